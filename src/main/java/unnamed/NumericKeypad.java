/*
 * Full-screen 3-by-4 phone keypad for choosing a task's priority digit. setTarget stores the task
 * text, the mode and a digit to show in gray. A key press highlights its cell in yellow. On
 * release, a digit key passes text, digit and mode to Skleroznik.showTaskAt, while * and # only
 * flash.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class NumericKeypad extends Canvas implements CommandListener {
    /**
     * Top-left corner of each of the 12 cells in row-major order: 1 2 3, 4 5 6, 7 8 9, * 0 #.
     */
    private int[] x;
    private int[] y;
    private int dx;
    private int dy;
    private String taskText;
    private String mode;
    /**
     * Cell index of the last pressed key, 0 to 11; it is -1 when the code was not a keypad key or
     * the key was already dispatched.
     */
    private int key;
    private int digit;
    private int markedNumber;
    /**
     * 'p' while a key is held and 'r' after release; paint draws the yellow cell only in the 'p'
     * state.
     */
    private char status;
    private Command backCommand;
    private int startX;
    private int startY;
    private int red;
    private int green;
    private int blue;

    public NumericKeypad() {
        digit = 0;
        key = -1;
        status = 'r';
        dx = this.getWidth() / 3;
        dy = this.getHeight() / 4;
        x = new int[12];
        y = new int[12];
        // Cell i sits in column i % 3 and row i / 3; on a 240 by 320 canvas dx = 80 and dy = 80,
        // so cell 10 ("0") starts at (80, 240).
        for (int i = 0; i < 12; i++) {
            //x
            x[i] = dx * (i % 3);
            //y
            y[i] = dy * (i / 3);
        }        
        
        red = 255;
        green = 255;
        blue = 255;
        startX = (this.getWidth()-32)/2;
        startY = (this.getHeight()-96)/4;
        
        buildCommands();
        setCommandListener(this);
    }

    public void buildCommands() {
        removeCommands();
        createCommands();
        addCommands();
    }

    private void createCommands() {
        backCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.backCmd), Command.BACK, 0);
    }

    private void addCommands() {
        this.addCommand(backCommand);
    }

    private void removeCommands() {
        this.removeCommand(backCommand);
    }

    public void commandAction(Command command, Displayable displayable) {
    }

    public void keyPressed(int code) {
        key = -1;
        // The codes are the character codes of '1' to '9', '*', '0' and '#', each mapped to its
        // cell; any other code leaves key at -1 but still repaints.
        if (code == 49) {
            key = 0;
        }
        if (code == 50) {
            key = 1;
        }
        if (code == 51) {
            key = 2;
        }
        if (code == 52) {
            key = 3;
        }
        if (code == 53) {
            key = 4;
        }
        if (code == 54) {
            key = 5;
        }
        if (code == 55) {
            key = 6;
        }
        if (code == 56) {
            key = 7;
        }
        if (code == 57) {
            key = 8;
        }
        if (code == 42) {
            key = 9;
        }
        if (code == 48) {
            key = 10;
        }
        if (code == 35) {
            key = 11;
        }
        status = 'p'; //status button pressed
        repaint();
    }

    public void keyReleased(int code) {
        status = 'r'; //status button released
        repaint();
        dispatchKey();
    }
    
    public void dispatchKey() {
        // Only cells 0-8 and 10 are digits: cell k gives k + 1 and cell 10 gives 0. key is reset
        // so that a stray release without a new press dispatches nothing.
        if ((key >= 0 && key < 9) || key == 10) {
            digit = key + 1;
            if (key == 10) {
                digit = 0;
            }
            Skleroznik.showTaskAt(taskText, digit, mode);
            digit = 0;
            key = -1;
        }
    }
    
    public void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(0, 0, 0);
 Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
 int h = f.getHeight();
            // Set font of Canvas object
 g.setFont(f);
        
        int keyRe = -1;
        // The marked digit maps back to its cell the other way round: 0 goes to cell 10 and n to n
        // - 1. The -1 passed for a new task draws no gray cell.
        if (markedNumber >= 0 && markedNumber <= 9) {
            keyRe = markedNumber-1;
            if (markedNumber == 0) {
                keyRe = 10;
            }
            g.setColor(150, 150, 150);
            g.fillRect(x[keyRe], y[keyRe], dx, dy);
            g.setColor(0, 0, 0);
            g.drawRect(x[keyRe], y[keyRe], dx-1, dy-1);
        }        
        // Drawn after the gray cell, so a pressed marked key shows yellow.
        if (status == 'p' && key >= 0) {
            g.setColor(255, 220, 0);
            g.fillRect(x[key], y[key], dx, dy);
            g.setColor(0, 0, 0);
            g.drawRect(x[key], y[key], dx-1, dy-1);
        }
        
        for (int i = 0; i < 12; i++) {
            if (i < 9) {
                // A BOTTOM anchor at the cell's mid height plus half the font height centers the
                // label vertically.
                g.drawString(new String()+(i+1), x[i]+dx/2, y[i]+dy/2+h/2,
 Graphics.BOTTOM|Graphics.HCENTER);
            }
            if (i == 9) {
                g.drawString("*", x[i]+dx/2, y[i]+dy/2+h/2,
 Graphics.BOTTOM|Graphics.HCENTER);
            }
            if (i == 10) {
                g.drawString("0", x[i]+dx/2, y[i]+dy/2+h/2,
 Graphics.BOTTOM|Graphics.HCENTER);
            }
            if (i == 11) {
                g.drawString("#", x[i]+dx/2, y[i]+dy/2+h/2,
 Graphics.BOTTOM|Graphics.HCENTER);
            }
        }
    }
    
    /**
     * markedNumber is the digit whose cell is drawn gray.
     */
    public void setTarget(String taskText, String mode, int markedNumber) {
        this.taskText = taskText;
        this.mode = mode;
        this.markedNumber = markedNumber;
    }
}
