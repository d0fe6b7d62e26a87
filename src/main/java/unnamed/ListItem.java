/*
 * Holds one entry's raw text and an image, and derives the label shown for the entry.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ListItem {
    private String rawText;
    private Image image = null;

    public ListItem(String rawText) {
        this.rawText = rawText;
    }

    public Image getImage() {
        return this.image;
    }

    public String getRawText() {
        return this.rawText;
    }

    /**
     * Cuts at the first colon: "1:milk" gives "milk", "a:b:c" gives "b:c", and text without a
     * colon is returned whole.
     */
    public String getLabel() {
        String label = this.rawText;
        int n = this.rawText.indexOf(':');
        if (n != -1) {
            label = this.rawText.substring(n + 1);
        }
        return label;
    }
}
