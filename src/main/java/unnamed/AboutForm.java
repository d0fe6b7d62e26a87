/*
 * Shows a form with one text item holding the about text and a single Back command that returns to
 * the more list. refresh rebuilds the command and relabels the title and text from
 * ResourcesManager. The constructor calls it once, and calling it again updates the labels in
 * place.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class AboutForm
extends Form
implements CommandListener {
    private StringItem textItem;
    private Command backCommand;

    public AboutForm() {
        super("About");
        this.textItem = new StringItem("", "");
        this.append(this.textItem);
        this.refresh();
        this.setCommandListener(this);
    }

    /**
     * The old command is detached before a new one is built, so repeated calls leave one Back
     * command. A Command's label cannot be changed, so the new one carries the current string.
     */
    public void refresh() {
        this.detachCommand();
        this.createCommand();
        this.attachCommand();
        this.applyLabels();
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

    private void applyLabels() {
        this.setTitle(ResourcesManager.getInstance().getString(ResourcesManager.aboutTitle));
        this.textItem.setText(ResourcesManager.getInstance().getString(ResourcesManager.aboutProgramText));
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            Skleroznik.showMoreList();
        }
    }
}
