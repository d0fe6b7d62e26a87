/*
 * Singleton list screen whose rows mirror, one for one, the task vector loaded from
 * SettingsManager; entries read "priority:text". insertTask, deleteTaskAt and removeTask each edit
 * the row and the vector at the same index, then store the vector with saveTasks followed by save.
 * The select action and the commands lead through Skleroznik to the editor, the quick tracker, the
 * full list and the more menu, and the same vector is passed to the editor. parsePriority and
 * stripPrefix split an entry for TaskEditPage.
 */
package unnamed;

import core.Skleroznik;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class TaskListPage extends List implements CommandListener {
    private static TaskListPage instance;
    private Command quickTaskCommand;
    private Command newCommand;
    private Command deleteCommand;
    private Command fullListCommand;
    private Command moreCommand;
    private Vector tasks;
            
    public TaskListPage() {
        super("Tasks", Choice.IMPLICIT);
        instance = this;
        loadTasks();
        buildMenu();
        setCommandListener(this);
    }

    public static TaskListPage getInstance() {
        if (instance == null)
            instance = new TaskListPage();
        return instance;
    }

    /**
     * Appends one row per stored entry, in stored order, and keeps the vector itself as tasks.
     */
    public void loadTasks() {
        tasks = SettingsManager.getInstance().getTasks();
        for (int i = 0; i < tasks.size(); i++) {
            append((String)tasks.elementAt(i), null);
        }
    }

    public void buildMenu() {
        removeCommands();
        createCommands();
        addCommands();
        updateTitle();
    }

    private void createCommands() {
        quickTaskCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.quickTaskCmd), Command.BACK, 0);
        newCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.writeNewCmd), Command.SCREEN, 0);
        fullListCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.fullListCmd), Command.SCREEN, 1);
        deleteCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.deleteCmd), Command.SCREEN, 2);
        moreCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.moreCmd), Command.SCREEN, 3);
    }

    private void addCommands() {
        this.addCommand(quickTaskCommand);
        this.addCommand(newCommand);
        this.addCommand(fullListCommand);
        this.addCommand(deleteCommand);
        this.addCommand(moreCommand);
    }

    private void removeCommands() {
        this.removeCommand(quickTaskCommand);
        this.removeCommand(newCommand);
        this.removeCommand(fullListCommand);
        this.removeCommand(deleteCommand);
        this.removeCommand(moreCommand);
    }

    private void updateTitle() {
        setTitle(ResourcesManager.getInstance().getString(ResourcesManager.recordsListTitle));
    }

    public void commandAction(Command command, Displayable displayable) {
        // Read once up front; it is -1 when the list is empty.
        int index = getSelectedIndex();
        // quick tracker
        if (command == quickTaskCommand) {
            Skleroznik.showMainCanvas();
        }
        // new
        if (command == newCommand) {
            Skleroznik.showTaskEditor(tasks, -1, "new");
        }
        if (command == deleteCommand) {
            // Deletes only when a row exists and is selected.
            if (size() > 0 && index >= 0) {
                deleteTaskAt(index);
            }
        }
        if (command == moreCommand) {
            Skleroznik.showMoreList();
        }
        if (command == fullListCommand) {
            Skleroznik.showFullList();
        }        
        // SELECT_COMMAND is the implicit list's select action; it opens the chosen row in "edit-t"
        // mode.
        if (command == SELECT_COMMAND) {
            Skleroznik.showTaskEditor(tasks, index, "edit-t");
        }
    }

    public void uploadTasks() {
        // Sends the three stored texts together with the in-memory task vector.
        Uploader.startUpload(SettingsManager.getInstance().loadGlagolsText(),
                        SettingsManager.getInstance().loadSushsText(),
                        SettingsManager.getInstance().loadOpredsText(),
                        tasks);
    }

    public void downloadTasks() {
        Log.logWarning("c");
        Uploader.startDownload();
    }

    // inserts the task in case-insensitive sorted order and returns its position
    public int insertTask(String taskText, int priority) {
        // For example, with entries "1:apple" and "2:milk", inserting "Bread" at priority 1 gives
        // "1:bread", which sorts after "1:apple" but before "2:milk". It goes in at 1 and 1 is
        // returned; the priority digit is compared first.
        String taskTextPriority = "" + priority + ":" + taskText;
        int size = tasks.size();
        int before = 0;
        String prevTaskEl = "";
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String taskEl = (String)tasks.elementAt(i);
                if (taskEl.toLowerCase().compareTo(taskTextPriority.toLowerCase()) > 0) {
                    before = i;
                    insert(i, taskTextPriority, null);
                    tasks.insertElementAt(taskTextPriority, i);
                    break;
                }
            }
            // An unchanged size means no entry sorted after the new one, so it is appended and its
            // position is the old size.
            if (size == tasks.size()) {
                before = size;
                append(taskTextPriority, null);
                tasks.addElement(taskTextPriority);
            }
        } else {   
            before = size;
            append(taskTextPriority, null);
            tasks.addElement(taskTextPriority);            
        }
        
        SettingsManager.getInstance().saveTasks(tasks);
        SettingsManager.getInstance().save();
        return before;
    }

    public void deleteTaskAt(int index) {
        delete(index);
        tasks.removeElementAt(index);
        // Keeps a selection on the row that moved into the gap, or on the new last row: deleting
        // index 2 of 3 rows selects 1, and an emptied list gets no selection.
        if (size() != 0) {
            if (index == size()) {
                setSelectedIndex(index-1, true);
            } else {
                setSelectedIndex(index, true);
            }
        }
        SettingsManager.getInstance().saveTasks(tasks);
        SettingsManager.getInstance().save();
    }

    public void removeTask(String editText) {
        try {
            // Matches the whole "priority:text" entry and takes the first match; when none
            // matches, delete(-1) throws, which is logged and leaves the vector unchanged.
            int index = tasks.indexOf(editText);
            delete(index);
            tasks.removeElementAt(index);
            SettingsManager.getInstance().saveTasks(tasks);
            SettingsManager.getInstance().save();
        } catch (Exception e) {
            Log.logException("TaskListPage.removeTask.exception " + e.toString());
        }
    }
    
    public static int parsePriority(String task) {
        // Only the first character is read, so priorities are single digits: "3:call" gives 3.
        return Integer.parseInt(task.substring(0, 1));
    }
    
    public static String stripPrefix(String str) {
        // Drops the digit and the colon: "3:call" gives "call".
        return str.substring(2);
    }
    
    /**
     * Puts each entry on its own line, indented by four spaces; an empty vector gives "".
     */
    public String joinTasks() {
        String data = "";
        for (int i = 0; i < tasks.size(); i++) {
            data += "    " + tasks.elementAt(i) + "\n";
        }
        return data;
    }
}
