/*
 * Lists the more-menu actions and sends each pick to the matching Skleroznik action; Back returns
 * to the task list. fillMenu fixes the entry order and commandAction chooses by selected index, so
 * the two must stay in step. refresh rebuilds the Back command and the entries from
 * ResourcesManager.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MenuList
extends List
implements CommandListener {
    private Command backCommand;

    public MenuList(String title) {
        // IMPLICIT, so choosing an entry sends List.SELECT_COMMAND.
        super(title, Choice.IMPLICIT);
        // refresh replaces the title given here with the more title from ResourcesManager.
        this.refresh();
        this.setCommandListener(this);
    }

    public void refresh() {
        this.detachCommand();
        this.createCommand();
        this.attachCommand();
        this.fillMenu();
    }

    private void createCommand() {
        this.backCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.backCmd), Command.BACK, 0);
    }

    private void detachCommand() {
        this.removeCommand(this.backCommand);
    }

    private void attachCommand() {
        this.addCommand(this.backCommand);
    }

    /**
     * deleteAll runs first, so a second refresh does not add the eight entries twice. Their
     * positions 0 to 7 are the indices that commandAction tests.
     */
    private void fillMenu() {
        this.setTitle(ResourcesManager.getInstance().getString(ResourcesManager.moreTitle));
        this.deleteAll();
        this.append(ResourcesManager.getInstance().getString(ResourcesManager.settingsText), null);
        this.append(ResourcesManager.getInstance().getString(ResourcesManager.helpText), null);
        this.append(ResourcesManager.getInstance().getString(ResourcesManager.feedbackText), null);
        this.append(ResourcesManager.getInstance().getString(ResourcesManager.aboutText), null);
        this.append(ResourcesManager.getInstance().getString(ResourcesManager.quitText), null);
        this.append(ResourcesManager.getInstance().getString(ResourcesManager.sendServerText), null);
        this.append(ResourcesManager.getInstance().getString(ResourcesManager.loadServerText), null);
        this.append(ResourcesManager.getInstance().getString(ResourcesManager.debugText), null);
    }

    public void commandAction(Command command, Displayable displayable) {
        // The index is read for every command but used only for SELECT_COMMAND.
        int n = this.getSelectedIndex();
        if (command == List.SELECT_COMMAND) {
            // Index map: 0 settings, 1 help, 2 feedback, 3 about, 4 exit, 5 upload tasks, 6
            // download tasks, 7 debug info. This matches the append order in fillMenu.
            if (n == 0) {
                Skleroznik.showSettings();
            }
            if (n == 1) {
                Skleroznik.showHelp();
            }
            if (n == 2) {
                Skleroznik.showFeedback();
            }
            if (n == 3) {
                Skleroznik.showAbout();
            }
            if (n == 7) {
                Skleroznik.sendDebugInfo();
            }
            if (n == 5) {
                Skleroznik.uploadTasks();
            }
            if (n == 6) {
                Log.logWarning("a");
                Skleroznik.downloadTasks();
            }
            if (n == 4) {
                Skleroznik.getInstance().exit();
            }
        }
        if (command == this.backCommand) {
            Skleroznik.showTaskList();
        }
    }
}
