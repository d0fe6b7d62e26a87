/*
 * Text editor for one task of a shared task vector whose entries read "priority:text". openTask in
 * mode "new" shows an empty box with Save and Cancel. In "edit-t" or "edit-f" it loads the entry
 * at an index, shows its priority in the title and offers next and previous navigation. Saving
 * hands the text to the keypad screen through Skleroznik.showKeypad, where the priority is chosen;
 * in edit modes the old entry is first removed from TaskListPage. setTasks must be called before
 * an edit mode is opened.
 */
package unnamed;

import core.Skleroznik;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class TaskEditPage extends TextBox implements CommandListener {
    private static Command saveCommand;
    private static Command nextCommand;
    private static Command prevCommand;
    private static Command fullListCommand;
    private static Command exclusiveCommand;
    private static Command backCommand;
    private static Command cancelCommand;
    private Vector tasks;
    private String mode;
    private String body;
    private int index;
    private int priority;
    
    /**
     * The labels set here are replaced at once by initCommands with localized ones from
     * ResourcesManager.
     */
    public TaskEditPage() {
        super("Writing task", "", 10*1024, TextField.ANY);
        nextCommand = new Command("Next task", Command.BACK, 0);
        prevCommand = new Command("Prev. task", Command.SCREEN, 0);
        saveCommand = new Command("Save", Command.SCREEN, 1);
        fullListCommand = new Command("Full list", Command.SCREEN, 2);
        exclusiveCommand = new Command("Exclusive", Command.SCREEN, 3);
        backCommand = new Command("Back", Command.SCREEN, 4);
        cancelCommand = new Command("Cancel", Command.SCREEN, 5);
        initCommands();
        setCommandListener(this);
    }    

    /**
     * Cancel is added with the others and then taken away, so outside "new" mode only next,
     * previous, save and back show.
     */
    public void initCommands() {
        removeCommands();
        createCommands();
        addCommands();
        setEditTitle();
        this.removeCommand(cancelCommand);
    }

    /**
     * Restores the edit command set after a "new" session, keeping the existing Command objects.
     */
    public void showCommands() {
        removeCommands();
        addCommands();
        this.removeCommand(cancelCommand);
    }

    private void createCommands() {
        nextCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.nextRecordCmd), Command.BACK, 0);
        prevCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.prevRecordCmd), Command.SCREEN, 0);
        saveCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.saveCmd), Command.SCREEN, 1);
        backCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.backCmd), Command.SCREEN, 2);
        cancelCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.cancelCmd), Command.SCREEN, 3);
    }

    private void addCommands() {
        this.addCommand(nextCommand);
        this.addCommand(prevCommand);
        this.addCommand(saveCommand);
        this.addCommand(cancelCommand);
        this.addCommand(backCommand);
    }

    private void removeCommands() {
        this.removeCommand(nextCommand);
        this.removeCommand(prevCommand);
        this.removeCommand(saveCommand);
        this.removeCommand(cancelCommand);
        this.removeCommand(backCommand);
    }
    
    private void setEditTitle() {
        setTitle(ResourcesManager.getInstance().getString(ResourcesManager.writingTaskTitle));
    }
    
    public void openTask(int index, String mode) {
        this.index = index;
        this.mode = mode;
        this.body = "";
        
        // "new" keeps only Save and Cancel and clears the box; body stays empty.
        if ("new".equals(this.mode)) {
            removeCommands();
            addCommand(saveCommand);
            addCommand(cancelCommand);
            setTitle(ResourcesManager.getInstance().getString(ResourcesManager.writingTaskTitle));
            setString("");
        }
        if ("edit-t".equals(this.mode) || "edit-f".equals(this.mode)) {
            // For "3:buy milk", priority is 3 and body is "buy milk"; the save path needs both to
            // rebuild the old entry.
            String taskEl = (String)tasks.elementAt(index);
            priority = TaskListPage.parsePriority(taskEl);
            setTitle(ResourcesManager.getInstance().getString(ResourcesManager.writingTaskTitle) + priority);
            body = TaskListPage.stripPrefix(taskEl);
            loadTaskAt(index);
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        // Read before any branch, so Save uses the text as typed.
        String data = getString();
        if (command == nextCommand) {
            // Wraps around: with 3 tasks, next from index 2 goes to 0 and previous from 0 goes to
            // 2. The list selection follows before the task is reloaded.
            index++;
            if (index >= tasks.size()) {
                index = 0;
            }
            TaskListPage.getInstance().setSelectedIndex(index, true);
            openTask(index, mode);
        }
        if (command == prevCommand) {
            index--;
            if (index < 0) {
                index = tasks.size()-1;
            }
            TaskListPage.getInstance().setSelectedIndex(index, true);
            openTask(index, mode);
        }
        // Save does nothing when the text is empty or when SettingsManager.hasForbiddenChars
        // reports it.
        if (command == saveCommand && !"".equals(data) && !SettingsManager.hasForbiddenChars(data)) { 
            if ("new".equals(mode)) {
                showCommands();
                // A new task goes on as "edit-t" with marked number -1, so no keypad cell is
                // grayed.
                Skleroznik.showKeypad(data, "edit-t", -1);
            }
            if ("edit-t".equals(mode) || "edit-f".equals(mode)) {
                // The old entry is removed by its original priority and text before the edit form
                // gets the new text and the old priority.
                TaskListPage.getInstance().removeTask(priority + ":" + body);
                Skleroznik.showKeypad(data, mode, priority);
            }
        }
        // Cancel acts only for a new task, and Back only in "edit-t".
        if (command == cancelCommand && "new".equals(mode)) {
            showCommands();
            Skleroznik.showTaskList();
        }
        if (command == backCommand && "edit-t".equals(mode)) {
            Skleroznik.showTaskList();
        }
    }

    public void setTasks(Vector tasks) {
        this.tasks = tasks;
    }
    
    private void loadTaskAt(int index) {
        this.index = index;
        setString(TaskListPage.stripPrefix((String)tasks.elementAt(index)));
    }
}
