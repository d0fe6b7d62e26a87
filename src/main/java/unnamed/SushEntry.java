package unnamed;

/**
 * Entry type for the 'S' list; all behaviour comes from ListItem.
 */
public class SushEntry extends ListItem {
    public SushEntry(String text) {
        super(text);
    }
}
