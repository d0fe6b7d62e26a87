/*
 * Displays news text with one command that asks the server and one that returns to the More list.
 * refresh rebuilds both commands and resets the text to the localized default, so text set by
 * setNewsText is replaced whenever the language changes. Asking sets a waiting message and starts
 * a background upload; Uploader can later replace the text through Skleroznik.showNews.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class NewsForm extends Form implements CommandListener {

    // fields
    private StringItem newsItem = new StringItem("", "");

    private Command requestCommand;
    private Command backCommand;

    public NewsForm() {
        super("News");
        append(newsItem);
        refresh();
        setCommandListener(this);
    }

    public void refresh() {
        // On the first call from the constructor both command fields are still null, which
        // removeCommand ignores.
        removeCommands();
        createCommands();
        addCommands();
        updateLabels();
    }

    private void createCommands() {
        requestCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.checkNewsCmd),
                                  Command.BACK, 0);
        backCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.backCmd),
                                  Command.SCREEN, 0);
    }

    private void addCommands() {
        addCommand(requestCommand);
        addCommand(backCommand);
    }

    private void removeCommands() {
        removeCommand(requestCommand);
        removeCommand(backCommand);
   }

    private void updateLabels() {
        setTitle(ResourcesManager.getInstance().getString(ResourcesManager.newsTitle));
        newsItem.setText(ResourcesManager.getInstance().getString(ResourcesManager.newWordsText));
    }

    public void setNewsText(String text) {
        newsItem.setText(text);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == requestCommand) {
            // The waiting text is set before the thread starts, so it shows at once while the
            // request runs.
            setNewsText("Waiting server answer..");
            Skleroznik.sendUploadData();
        }
        // Both checks run on every call; a command can only be one of the two objects, so at most
        // one branch acts.
        if (c == backCommand) {
            Skleroznik.showMoreList();
        }
    }
}
