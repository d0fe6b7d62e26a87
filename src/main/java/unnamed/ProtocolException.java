package unnamed;

/**
 * Builds a ListItem carrying the message; this class adds nothing else.
 */
public class ProtocolException extends ListItem {
    public ProtocolException(String message) {
        super(message);
    }
}
