/*
 * Text screen that shows the log's visible text and offers commands to leave, clear the view, wipe
 * the whole history or upload it. It is a singleton built on Log's singleton, and Log pushes each
 * new line into it through getInstance and setString.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class LogScreen extends TextBox implements CommandListener {
    private static LogScreen instance;
    private static Log logger;
    private static Command backCommand;
    private static Command clearScreenCommand;
    private static Command clearHistoryCommand;
    private static Command sendCommand;

    public LogScreen() {
        // The initial capacity of 10*1024 equals Log's starting MAX_SIZE, which Log doubles and
        // passes on when the text outgrows it.
        super("Logger", "", 10*1024, TextField.ANY);
        logger = Log.getInstance();
        instance = this;
        buildCommands();
        setCommandListener(this);
    }

    public static LogScreen getInstance() {
        if (instance == null)
            instance = new LogScreen();
        return instance;
    }

    /**
     * Removing first lets the commands be rebuilt with labels from ResourcesManager after a
     * language change; on the first call the fields are null, which removeCommand ignores.
     */
    public void buildCommands() {
        removeCommands();
        createCommands();
        addCommands();
    }

    private void createCommands() {
        backCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.backCmd), Command.BACK, 0);
        clearScreenCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.clearScreenCmd), Command.BACK, 1);
        clearHistoryCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.clearHistoryCmd), Command.BACK, 2);
        sendCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.sendServerCmd), Command.BACK, 3);
    }

    private void addCommands() {
        this.addCommand(backCommand);
        this.addCommand(clearScreenCommand);
        this.addCommand(clearHistoryCommand);
        this.addCommand(sendCommand);
    }

    private void removeCommands() {
        this.removeCommand(backCommand);
        this.removeCommand(clearScreenCommand);
        this.removeCommand(clearHistoryCommand);
        this.removeCommand(sendCommand);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            Skleroznik.showMoreList();
        }
        if (command == clearScreenCommand) {
            // Moving the offset to the buffer's end hides everything logged so far while keeping
            // it in the history and in uploads.
            logger.setOffset(logger.getBuffer().length());
            this.setString(logger.getText());
        }
        if (command == clearHistoryCommand) {
            // Back to 0 first, because setBuffer's save logs, and an old offset could exceed the
            // empty buffer and make substring throw.
            logger.setOffset(0);
            logger.setBuffer(new StringBuffer());
            logger.saveLog();
            this.setString("");
        }
        if (command == sendCommand) {
            // Sends the full buffer, including text hidden by a clear-screen.
            Uploader.startDebugUpload(logger.getBuffer().toString());
        }
    }
}
