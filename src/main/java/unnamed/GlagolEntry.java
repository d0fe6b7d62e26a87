package unnamed;

/**
 * Entry type for the 'G' list; all behaviour comes from ListItem.
 */
public class GlagolEntry extends ListItem {
    public GlagolEntry(String text) {
        super(text);
    }
}
