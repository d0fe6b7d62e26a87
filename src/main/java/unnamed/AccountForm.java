/*
 * Collects a login and a password. On Save it writes both to SettingsManager, persists them,
 * copies them into Skleroznik's login and password fields and moves to the task list. refresh
 * swaps in a freshly labelled Save command and relabels the title and both fields from
 * ResourcesManager. The fields start empty, and nothing here reads the stored values back into
 * them.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class AccountForm
extends Form
implements CommandListener {
    /**
     * Static, but reassigned to the SettingsManager instance on each construction.
     */
    private static SettingsManager store;
    private TextField loginField;
    private TextField passwordField;
    private Command saveCommand;

    public AccountForm() {
        super("Account data");
        store = SettingsManager.getInstance();
        this.loginField = new TextField("Login", "", 32, TextField.ANY);
        // PASSWORD masks the input. Each field takes at most 32 characters.
        this.passwordField = new TextField("Password", "", 32, TextField.PASSWORD);
        this.append(this.loginField);
        this.append(this.passwordField);
        this.refresh();
        this.setCommandListener(this);
    }

    public void refresh() {
        this.detachCommand();
        this.createCommand();
        this.attachCommand();
        this.applyLabels();
    }

    private void createCommand() {
        this.saveCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.saveCmd), Command.BACK, 0);
    }

    private void attachCommand() {
        this.addCommand(this.saveCommand);
    }

    private void detachCommand() {
        this.removeCommand(this.saveCommand);
    }

    private void applyLabels() {
        this.setTitle(ResourcesManager.getInstance().getString(ResourcesManager.accountDataTitle));
        this.loginField.setLabel(ResourcesManager.getInstance().getString(ResourcesManager.loginText));
        this.passwordField.setLabel(ResourcesManager.getInstance().getString(ResourcesManager.passwordText));
    }

    /**
     * The values go to the store first and are persisted by save(). The same strings are then
     * copied into Skleroznik's static fields before the task list is shown.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == this.saveCommand) {
            store.setLogin(this.loginField.getString());
            store.setPass(this.passwordField.getString());
            store.save();
            Skleroznik.login = this.loginField.getString();
            Skleroznik.password = this.passwordField.getString();
            Skleroznik.showTaskList();
        }
    }
}
