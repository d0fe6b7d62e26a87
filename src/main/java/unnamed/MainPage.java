/*
 * Draws a 3 by 4 grid of entries on a canvas and lets the user build a phrase in three steps,
 * picking from three lists loaded from SettingsManager in the order G, S, O. A key press selects a
 * cell or a page in handleKey and highlights it. The release calls activateSelection, which stores
 * the pick, moves to the next list and, after the third pick, opens the keypad with the joined
 * phrase. The edit and delete commands change actionMode, so the next pick opens the editor or
 * removes the entry instead. rebuildPage copies the current page of the current list into
 * pageItems, which paint and drawCell read.
 */
package unnamed;

import core.Skleroznik;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainPage
extends Canvas
implements CommandListener {
    /**
     * The three lists, replaced by loadData; mode decides which one is shown.
     */
    private Vector glagolItems;
    private Vector opredItems;
    private Vector sushItems;
    /**
     * Lines for the cell being drawn; drawCell resets it and wrapText fills it.
     */
    private Vector wrappedLines;
    /**
     * The 12 cells of the current page; a slot is null when the list has no item for it.
     */
    private ListItem[] pageItems;
    /**
     * Zero-based page of the current list; page p covers items 12p to 12p + 11.
     */
    private int pageIndex = 0;
    /**
     * -1 for no pick, 0 to 11 for a cell, 12 for the pass slot that FIRE or Skip selects.
     */
    private int selectedIndex;
    /**
     * Current list: 'G' uses glagolItems, 'S' uses sushItems, 'O' uses opredItems. Only
     * activateSelection moves it forward.
     */
    private char mode = 'G';
    /**
     * 'c' is normal, 'd' means the next pick deletes, 'e' means the next pick edits.
     */
    private char actionMode = 'c';
    /**
     * Top-left corner of each cell, set once in the constructor from the screen size.
     */
    private int[] cellX;
    private int[] cellY;
    private int cellWidth;
    private int cellHeight;
    /**
     * Horizontal padding, used only when counting how many lines a text needs.
     */
    private int margin = 5;
    /**
     * Picks of the three steps; an empty string means the step was passed.
     */
    private String selectedGlagol;
    private String selectedSush;
    private String selectedOpred;
    private int pendingState = 0;
    /**
     * 'p' while a key is held, 'r' after release. Only 'p' highlights the selected
     * cell.
     */
    private char pressState;
    private String[] labels;
    public SettingsManager store;
    private Command moreCommand;
    private Command newCommand;
    private Command skipCommand;
    private Command editCommand;
    private Command deleteCommand;
    private Command cancelCommand;
    private Command taskListCommand;
    private int offsetX;
    private int offsetY;
    private int fillRed;
    private int fillGreen;
    private int fillBlue;

    public MainPage() {
        this.selectedIndex = -1;
        this.pressState = 'r';
        // For example, a 240 by 320 screen gives (240 - 1) / 3 = 79 by (320 - 1) / 4 = 79 cells.
        // Cell 5 (column 2, row 1) then starts at 158, 79.
        this.cellWidth = (this.getWidth() - 1) / 3;
        this.cellHeight = (this.getHeight() - 1) / 4;
        this.cellX = new int[12];
        this.cellY = new int[12];
        for (int i = 0; i < 12; ++i) {
            this.cellX[i] = this.cellWidth * (i % 3);
            this.cellY[i] = this.cellHeight * (i / 3);
        }
        this.loadData();
        this.fillRed = 255;
        this.fillGreen = 255;
        this.fillBlue = 255;
        this.offsetX = (this.getWidth() - 32) / 2;
        this.offsetY = (this.getHeight() - 96) / 4;
        this.labels = new String[5];
        this.initCommands();
        this.setCommandListener(this);
    }

    /**
     * Builds new Command objects, so it also picks up changed labels from ResourcesManager;
     * refreshCommands reuses the existing ones.
     */
    public void initCommands() {
        this.removeCommands();
        this.createCommands();
        this.addCommands();
    }

    /**
     * Removes all seven commands, including Cancel, and adds back the six normal ones, restoring
     * the normal command set.
     */
    public void refreshCommands() {
        this.removeCommands();
        this.addCommands();
    }

    private void createCommands() {
        // The last argument sets the priority order.
        this.newCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.newCmd), Command.BACK, 0);
        this.skipCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.skipCmd), Command.SCREEN, 0);
        this.taskListCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.recordsListCmd), Command.SCREEN, 1);
        this.editCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.editingCmd), Command.SCREEN, 2);
        this.deleteCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.deletingCmd), Command.SCREEN, 3);
        this.cancelCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.cancelCmd), Command.SCREEN, 4);
        this.moreCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.moreCmd), Command.SCREEN, 5);
    }

    private void removeCommands() {
        this.removeCommand(this.newCommand);
        this.removeCommand(this.skipCommand);
        this.removeCommand(this.taskListCommand);
        this.removeCommand(this.editCommand);
        this.removeCommand(this.deleteCommand);
        this.removeCommand(this.cancelCommand);
        this.removeCommand(this.moreCommand);
    }

    /**
     * Cancel is left out; only edit and delete mode add it.
     */
    private void addCommands() {
        this.addCommand(this.newCommand);
        this.addCommand(this.skipCommand);
        this.addCommand(this.taskListCommand);
        this.addCommand(this.editCommand);
        this.addCommand(this.deleteCommand);
        this.addCommand(this.moreCommand);
    }

    public void loadData() {
        this.glagolItems = SettingsManager.getInstance().getGlagols();
        this.sushItems = SettingsManager.getInstance().getSushs();
        this.opredItems = SettingsManager.getInstance().getOpreds();
        this.rebuildPage();
    }

    /**
     * Fills all 12 slots from the current list, with null past the end. For example, 15 items on
     * page 1 fill slots 0 to 2 with items 12 to 14 and leave slots 3 to 11 null.
     */
    public void rebuildPage() {
        this.pageItems = new ListItem[12];
        int itemCount = 0;
        if (this.mode == 'G') {
            itemCount = this.glagolItems.size();
        }
        if (this.mode == 'S') {
            itemCount = this.sushItems.size();
        }
        if (this.mode == 'O') {
            itemCount = this.opredItems.size();
        }
        int i = this.pageIndex * 12;
        while (i < (this.pageIndex + 1) * 12) {
            if (i < itemCount) {
                if (this.mode == 'G') {
                    this.pageItems[i % 12] = (GlagolEntry)this.glagolItems.elementAt(i);
                }
                if (this.mode == 'S') {
                    this.pageItems[i % 12] = (SushEntry)this.sushItems.elementAt(i);
                }
                if (this.mode == 'O') {
                    this.pageItems[i % 12] = (OpredEntry)this.opredItems.elementAt(i);
                }
            } else {
                this.pageItems[i % 12] = null;
            }
            ++i;
        }
    }

    /**
     * Each command is matched by identity, and the repaint at the end runs whatever the command
     * was.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == this.moreCommand) {
            Skleroznik.showMoreList();
        }
        if (c == this.newCommand) {
            Skleroznik.showEditor(this.mode);
        }
        // Skip acts as a FIRE press and release at once. handleKey sets slot 12, and
        // activateSelection passes the current step with an empty pick.
        if (c == this.skipCommand) {
            this.handleKey(-10);
            this.activateSelection();
        }
        // Edit and delete strip every command except Cancel and only set actionMode; the next cell
        // pick in activateSelection does the work.
        if (c == this.editCommand) {
            this.removeCommands();
            this.addCommand(this.cancelCommand);
            this.actionMode = 'e';
            this.repaintPage();
        }
        if (c == this.deleteCommand) {
            this.removeCommands();
            this.addCommand(this.cancelCommand);
            this.actionMode = 'd';
            this.repaintPage();
        }
        // refreshCommands restores the normal commands and drops Cancel.
        if (c == this.cancelCommand) {
            this.refreshCommands();
            this.actionMode = 'c';
        }
        if (c == this.taskListCommand) {
            Skleroznik.showTaskList();
        }
        this.repaint();
    }

    @Override
    public void keyPressed(int keycode) {
        this.handleKey(keycode);
    }

    /**
     * Called by keyPressed and by Skip. It sets selectedIndex, pages on UP or DOWN and marks the
     * key as pressed; the pick itself waits for keyReleased.
     */
    public void handleKey(int keycode) {
        // -10 is no key code, so it is not looked up: a device may throw for it.
        int gameAction = keycode == -10 ? 0 : this.getGameAction(keycode);
        // Reset first, so a key that maps to nothing leaves no pick and the paging tests below can
        // see that.
        this.selectedIndex = -1;
        // FIRE, like -10, picks slot 12, which passes the level with an empty label.
        if (gameAction == FIRE) {
            this.selectedIndex = 12;
        }
        if (keycode == -10) {
            this.selectedIndex = 12;
        }
        // Keys '1' to '9', then '*', '0' and '#', map to cells 0 to 11 in keypad layout.
        if (keycode == KEY_NUM1) {
            this.selectedIndex = 0;
        }
        if (keycode == KEY_NUM2) {
            this.selectedIndex = 1;
        }
        if (keycode == KEY_NUM3) {
            this.selectedIndex = 2;
        }
        if (keycode == KEY_NUM4) {
            this.selectedIndex = 3;
        }
        if (keycode == KEY_NUM5) {
            this.selectedIndex = 4;
        }
        if (keycode == KEY_NUM6) {
            this.selectedIndex = 5;
        }
        if (keycode == KEY_NUM7) {
            this.selectedIndex = 6;
        }
        if (keycode == KEY_NUM8) {
            this.selectedIndex = 7;
        }
        if (keycode == KEY_NUM9) {
            this.selectedIndex = 8;
        }
        if (keycode == KEY_STAR) {
            this.selectedIndex = 9;
        }
        if (keycode == KEY_NUM0) {
            this.selectedIndex = 10;
        }
        if (keycode == KEY_POUND) {
            this.selectedIndex = 11;
        }
        // UP moves back one page, but only when no cell key was recognised. Before
        // the first page it wraps to the last page.
        if (gameAction == UP && this.selectedIndex < 0) {
            --this.pageIndex;
            if (this.pageIndex < 0) {
                // Starts from the G list size and is replaced for S and O.
                int itemCount = this.glagolItems.size();
                if (this.mode == 'S') {
                    itemCount = this.sushItems.size();
                }
                if (this.mode == 'O') {
                    itemCount = this.opredItems.size();
                }
                this.pageIndex = (itemCount - 1) / 12;
                if (this.pageIndex < 0) {
                    this.pageIndex = 0;
                }
            }
            this.rebuildPage();
        }
        // DOWN moves forward one page and wraps to page 0 after the last page.
        if (gameAction == DOWN && this.selectedIndex < 0) {
            ++this.pageIndex;
            int itemCount = this.glagolItems.size();
            if (this.mode == 'S') {
                itemCount = this.sushItems.size();
            }
            if (this.mode == 'O') {
                itemCount = this.opredItems.size();
            }
            // With 25 items the last page is (25 - 1) / 12 = 2, so DOWN from page 2 goes to 3 and
            // wraps to 0.
            if (this.pageIndex > (itemCount - 1) / 12) {
                this.pageIndex = 0;
            }
            this.rebuildPage();
        }
        // Set even when no cell was picked. paint uses it with selectedIndex to highlight the cell
        // while the key is down.
        this.pressState = 'p';
        this.repaint();
    }

    /**
     * The selection takes effect on release, after the highlight drawn on press.
     */
    public void keyReleased(int keycode) {
        this.pressState = 'r';
        this.activateSelection();
        this.repaint();
    }

    /**
     * Acts only on a cell holding an item or on slot 12; an empty cell does nothing. Edit and
     * delete mode need a cell from 0 to 11, so slot 12 in those modes falls through to the step
     * below and leaves actionMode unchanged.
     */
    public void activateSelection() {
        if (this.selectedIndex >= 0 && this.selectedIndex < 12 && this.pageItems[this.selectedIndex] != null || this.selectedIndex == 12) {
            if (this.actionMode == 'e' && this.selectedIndex >= 0 && this.selectedIndex < 12) {
                this.refreshCommands();
                // The raw text's first character is parsed as the priority digit, so "1:milk"
                // gives the editor "milk", 1 and the current mode. A non-digit there throws
                // NumberFormatException.
                Skleroznik.showEditorAt(this.pageItems[this.selectedIndex].getLabel(), Integer.parseInt(this.pageItems[this.selectedIndex].getRawText().substring(0, 1)), this.mode);
                this.actionMode = 'c';
            } else if (this.actionMode == 'd' && this.selectedIndex >= 0 && this.selectedIndex < 12) {
                this.refreshCommands();
                this.commitEntry(this.pageItems[this.selectedIndex].getLabel());
                this.actionMode = 'c';
            } else if (this.mode == 'G') {
                this.selectedGlagol = "";
                if (this.selectedIndex != 12) {
                    this.selectedGlagol = this.pageItems[this.selectedIndex].getLabel();
                }
                this.mode = 'S';
                this.pageIndex = 0;
                this.rebuildPage();
            } else if (this.mode == 'S') {
                this.selectedSush = "";
                if (this.selectedIndex != 12) {
                    this.selectedSush = this.pageItems[this.selectedIndex].getLabel();
                }
                this.mode = 'O';
                this.pageIndex = 0;
                this.rebuildPage();
            } else if (this.mode == 'O') {
                this.selectedOpred = "";
                if (this.selectedIndex != 12) {
                    this.selectedOpred = this.pageItems[this.selectedIndex].getLabel();
                }
                // The third pick closes the cycle. mode returns to G before the phrase is built,
                // so the grid is ready for the next phrase.
                this.mode = 'G';
                this.pageIndex = 0;
                this.rebuildPage();
                this.repaint();
                // Only non-empty parts are joined, with single spaces. For example, "a", "" and "c"
                // give "a c". If all three are empty, no form opens.
                if (!this.selectedGlagol.equals("") || !this.selectedSush.equals("") || !this.selectedOpred.equals("")) {
                    String phrase = this.selectedGlagol;
                    if (!this.selectedSush.equals("")) {
                        if (phrase.equals("")) {
                            phrase = this.selectedSush;
                        } else {
                            phrase = phrase + " " + this.selectedSush;
                        }
                    }
                    if (!this.selectedOpred.equals("")) {
                        if (phrase.equals("")) {
                            phrase = this.selectedOpred;
                        } else {
                            phrase = phrase + " " + this.selectedOpred;
                        }
                    }
                    Skleroznik.showKeypad(phrase, "edit-t", -1);
                }
            }
        }
        // Cleared so that a later release without a new press picks nothing.
        this.selectedIndex = -1;
    }

    /**
     * Saves only when removeEntry reports a removal, then reloads all three lists on the canvas
     * that Skleroznik.getMainCanvas returns.
     */
    private void commitEntry(String entry) {
        if (SettingsManager.getInstance().removeEntry(entry, this.mode)) {
            SettingsManager.getInstance().save();
        }
        Skleroznik.getMainCanvas().loadData();
    }

    private void repaintPage() {
        this.repaint();
    }

    /**
     * Draws the grey backdrop, then each of the 12 cells. The highlight here is drawn even for an
     * empty cell, and drawCell repeats it inside the cell image for filled cells. Any exception,
     * such as a bad priority digit, is logged and the rest of the frame is skipped.
     */
    @Override
    public void paint(Graphics graphics) {
        try {
            graphics.setColor(150, 150, 150);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.setColor(0, 0, 0);
            Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
            graphics.setFont(font);
            int i = 0;
            while (i < 12) {
                ListItem item = this.pageItems[i];
                if (this.pressState == 'p' && i == this.selectedIndex) {
                    graphics.setColor(255, 220, 0);
                    graphics.fillRect(this.cellX[i] + 1, this.cellY[i] + 1, this.cellWidth - 2, this.cellHeight - 2);
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(this.cellX[i] + 1, this.cellY[i] + 1, this.cellWidth - 2, this.cellHeight - 2);
                }
                if (item != null) {
                    // The cell is opaque, so the item's image goes over it.
                    this.drawCell(graphics, font, item.getRawText(), i);
                    Image image = item.getImage();
                    if (image != null) {
                        graphics.drawImage(image, this.cellX[i], this.cellY[i], Graphics.TOP | Graphics.LEFT);
                    }
                }
                ++i;
            }
        }
        catch (Exception exception) {
            Log.logException("MainPage.paint exception: " + exception.toString());
        }
    }

    /**
     * Renders one cell off-screen and copies it to the cell's corner plus one pixel: background by
     * priority, the press highlight, the text split into lines, then a black border. The raw text
     * must start with a priority digit and hold the label from index 2, as in "1:milk".
     */
    private void drawCell(Graphics graphics, Font font, String rawText, int cellIndex) {
        int lineGap = 2;
        Image image = Image.createImage(this.cellWidth - 1, this.cellHeight - 1);
        Graphics cellGraphics = image.getGraphics();
        this.drawCellBackground(cellGraphics, cellIndex, Integer.parseInt(rawText.substring(0, 1)));
        if (this.pressState == 'p' && cellIndex == this.selectedIndex) {
            cellGraphics.setColor(255, 220, 0);
            cellGraphics.fillRect(0, 0, this.cellWidth - 2, this.cellHeight - 2);
            cellGraphics.setColor(0, 0, 0);
            cellGraphics.drawRect(0, 0, this.cellWidth - 2, this.cellHeight - 2);
        }
        if (this.actionMode == 'c') {
            cellGraphics.setColor(0, 0, 0);
        }
        String text = rawText.substring(2);
        int fontHeight = font.getHeight();
        int textWidth = font.charsWidth(text.toCharArray(), 0, text.length());
        // Lines needed for the text within the cell minus margins. For example, a 79 pixel cell
        // leaves 79 - 10 - 2 = 67 pixels, so 150 pixels of text give 150 / 67 + 1 = 3 lines.
        int lineCount = textWidth / (this.cellWidth - 2 * this.margin - 2) + 1;
        // Must be reset for each cell, because wrapText appends to it.
        this.wrappedLines = new Vector();
        this.wrapText(font, text, lineCount);
        int i = 0;
        while (i < this.wrappedLines.size()) {
            // In edit and delete mode each line is first drawn in black one pixel left, right, up
            // and down, which outlines the coloured copy drawn after it.
            if (this.actionMode == 'e' || this.actionMode == 'd') {
                cellGraphics.setColor(0, 0, 0);
                if (lineCount / 2 * 2 == lineCount) {
                    // With one line, the baseline is at cellHeight / 2 + fontHeight / 2, which
                    // centres the text.
                    cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2 - 1, this.cellHeight / 2 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount - 1 - i * 2) * lineGap, Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2 - 1, this.cellHeight / 2 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount / 2 - i) * lineGap * 2, Graphics.BOTTOM | Graphics.HCENTER);
                }
                if (lineCount / 2 * 2 == lineCount) {
                    cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2 + 1, this.cellHeight / 2 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount - 1 - i * 2) * lineGap, Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2 + 1, this.cellHeight / 2 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount / 2 - i) * lineGap * 2, Graphics.BOTTOM | Graphics.HCENTER);
                }
                if (lineCount / 2 * 2 == lineCount) {
                    cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2, this.cellHeight / 2 - 1 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount - 1 - i * 2) * lineGap, Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2, this.cellHeight / 2 - 1 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount / 2 - i) * lineGap * 2, Graphics.BOTTOM | Graphics.HCENTER);
                }
                if (lineCount / 2 * 2 == lineCount) {
                    cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2, this.cellHeight / 2 + 1 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount - 1 - i * 2) * lineGap, Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2, this.cellHeight / 2 + 1 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount / 2 - i) * lineGap * 2, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
            // Colour of the main copy: black normally, green in edit mode, red in delete mode.
            if (this.actionMode == 'c') {
                cellGraphics.setColor(0, 0, 0);
            }
            if (this.actionMode == 'e') {
                cellGraphics.setColor(50, 255, 50);
            }
            if (this.actionMode == 'd') {
                cellGraphics.setColor(255, 100, 100);
            }
            // Even and odd line counts use different gap terms. For two lines, with fontHeight 16
            // and cellHeight 80, the base is 40 + 8 - 8 = 40, and (1 - 2i) * 2 gives baselines 42
            // and 54. For three lines the base is 32, and (1 - i) * 4 gives baselines 36, 48 and
            // 60.
            if (lineCount / 2 * 2 == lineCount) {
                cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2, this.cellHeight / 2 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount - 1 - i * 2) * lineGap, Graphics.BOTTOM | Graphics.HCENTER);
            } else {
                cellGraphics.drawString((String)this.wrappedLines.elementAt(i), this.cellWidth / 2, this.cellHeight / 2 + fontHeight / 2 - (lineCount - 1) * fontHeight / 2 + fontHeight * i + (lineCount / 2 - i) * lineGap * 2, Graphics.BOTTOM | Graphics.HCENTER);
            }
            ++i;
        }
        // The border is drawn last, so nothing drawn into the cell image covers it.
        cellGraphics.setColor(0, 0, 0);
        cellGraphics.drawRect(0, 0, this.cellWidth - 2, this.cellHeight - 2);
        graphics.drawImage(image, this.cellX[cellIndex] + 1, this.cellY[cellIndex] + 1, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Priority 0 gets a strong tint of the current list's colour and 1 a lighter one; 2 is white.
     * Any other value sets no colour, so the fill uses whatever colour the graphics already has.
     */
    private void drawCellBackground(Graphics graphics, int cellIndex, int priority) {
        if (priority == 0) {
            if (this.mode == 'G') {
                graphics.setColor(255, 160, 160);
            }
            if (this.mode == 'O') {
                graphics.setColor(255, 255, 50);
            }
            if (this.mode == 'S') {
                graphics.setColor(120, 255, 120);
            }
        }
        if (priority == 1) {
            if (this.mode == 'G') {
                graphics.setColor(255, 210, 200);
            }
            if (this.mode == 'O') {
                graphics.setColor(255, 255, 150);
            }
            if (this.mode == 'S') {
                graphics.setColor(200, 255, 180);
            }
        }
        if (priority == 2) {
            graphics.setColor(255, 255, 255);
        }
        graphics.fillRect(0, 0, this.cellWidth - 2, this.cellHeight - 2);
    }

    // Splits the text into the given number of lines of roughly equal width.
    private void wrapText(Font font, String text, int lineCount) {
        int textWidth = font.charsWidth(text.toCharArray(), 0, text.length());
        char[] chars = text.toCharArray();
        int lineStart = 0;
        // Starting at 2 means the first measured span is three characters.
        int lineEnd = 2;
        int lineWidth = 0;
        // Each line except the last grows one character at a time until it is at least this wide,
        // and the last line takes the rest. For example, 150 pixels over 3 lines target 50 per
        // line. Lines break by width only, so a word can be split across lines.
        int targetWidth = textWidth / lineCount;
        int line = 0;
        while (line < lineCount - 1) {
            while (lineWidth < targetWidth) {
                ++lineEnd;
                lineWidth = font.charsWidth(chars, lineStart, lineEnd - lineStart);
            }
            this.wrappedLines.addElement(text.substring(lineStart, lineEnd));
            // The next line starts where this one ended. lineEnd moves one past that, so the next
            // measured span starts at two characters.
            lineStart = lineEnd++;
            lineWidth = 0;
            ++line;
        }
        this.wrappedLines.addElement(text.substring(lineStart));
    }

}
