/*
 * Shows the tasks joined by TaskListPage in one editable text box, with a Back command that
 * returns to the task list. Only loadHistory fills the text; the constructor and refresh do not.
 * The box therefore shows the tasks as of the last loadHistory call.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class FullListBox
extends TextBox
implements CommandListener {
    private Command backCommand;

    public FullListBox() {
        super("Full list", "", 102400, TextField.ANY);
        this.refresh();
        this.setCommandListener(this);
    }

    public void refresh() {
        this.detachCommand();
        this.createCommand();
        this.attachCommand();
        this.applyTitle();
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

    private void applyTitle() {
        this.setTitle(ResourcesManager.getInstance().getString(ResourcesManager.fullListTitle));
    }

    /**
     * setString throws IllegalArgumentException if the joined text is longer than the box's
     * maximum size, which is at most 102400 characters.
     */
    public void loadHistory() {
        this.setString(TaskListPage.getInstance().joinTasks());
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            Skleroznik.showTaskList();
        }
    }
}
