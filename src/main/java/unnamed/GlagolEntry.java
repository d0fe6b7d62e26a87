package unnamed;

/**
 * Same shape as ProtocolException: a ListItem built from the message.
 */
public class GlagolEntry extends ListItem {
    public GlagolEntry(String message) {
        super(message);
    }
}
