package unnamed;

/**
 * Same shape as ProtocolException: a ListItem built from the message.
 */
public class StorageException extends ListItem {
    public StorageException(String message) {
        super(message);
    }
}
