/*
 * Shows a single localized notice with one back command that returns to the More list; refresh
 * rebuilds the command and the texts from ResourcesManager so the form follows a language change.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class FeedbackForm extends Form implements CommandListener {

    // fields
    private StringItem messageItem = new StringItem("", "");

    private Command backCommand;

    public FeedbackForm() {
        super("Feedback");
        append(messageItem);
        refresh();
        setCommandListener(this);
    }

    public void refresh() {
        // The old command is removed before a new one is created; on the first call from the
        // constructor backCommand is still null, and removeCommand ignores null.
        removeCommands();
        createCommands();
        addCommands();
        updateLabels();
    }

    private void createCommands() {
        backCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.backCmd),
                                  Command.BACK, 0);
    }

    private void addCommands() {
        addCommand(backCommand);
    }

    private void removeCommands() {
        removeCommand(backCommand);
    }

    private void updateLabels() {
        setTitle(ResourcesManager.getInstance().getString(ResourcesManager.feedbackTitle));
        messageItem.setText(ResourcesManager.getInstance().getString(ResourcesManager.betaNoticeText));
    }

    public void commandAction(Command c, Displayable d) {
        // Comparison is by identity, so only the Command made by the latest refresh matches.
        if (c == backCommand) {
            Skleroznik.showMoreList();
        }
    }
}
