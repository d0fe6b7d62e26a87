/*
 * Shows the help text from ResourcesManager in a text box, with a Back command that returns to the
 * more list. refresh replaces the command with a newly labelled one and reloads the title and the
 * text. Any edits made in the box are overwritten.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class HelpBox
extends TextBox
implements CommandListener {
    private Command backCommand;

    public HelpBox() {
        // Holds up to 10240 characters.
        super("Help", "", 10240, TextField.ANY);
        this.refresh();
        this.setCommandListener(this);
    }

    /**
     * The old command is removed before the new one is added, so only one Back command stays on
     * the box after repeated calls.
     */
    public void refresh() {
        this.detachCommand();
        this.createCommand();
        this.attachCommand();
        this.applyTexts();
    }

    private void createCommand() {
        this.backCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.backCmd), Command.BACK, 0);
    }

    private void attachCommand() {
        this.addCommand(this.backCommand);
    }

    private void detachCommand() {
        this.removeCommand(this.backCommand);
    }

    private void applyTexts() {
        this.setTitle(ResourcesManager.getInstance().getString(ResourcesManager.helpTitle));
        this.setString(ResourcesManager.getInstance().getString(ResourcesManager.introText));
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            Skleroznik.showMoreList();
        }
    }
}
