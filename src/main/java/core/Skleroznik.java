/*
 * Acts as the MIDlet entry point and as a static hub through which every screen is reached. The
 * constructor loads saved settings, copies the stored login and password into public statics, and
 * builds one instance of each screen, holding each in a static field. Other classes switch screens
 * by calling the static show methods, which prepare the target screen's state and then hand it to
 * the shared Display. initLanguage refills the string table and makes each screen rebuild its
 * commands and labels, so it needs the constructor to have built them first. Network work is
 * passed on to Uploader or to the task list.
 */
package core;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AboutForm;
import unnamed.AccountForm;
import unnamed.AddWordForm;
import unnamed.FeedbackForm;
import unnamed.FullListBox;
import unnamed.HelpBox;
import unnamed.LanguageForm;
import unnamed.Log;
import unnamed.MainMenu;
import unnamed.MainPage;
import unnamed.MenuList;
import unnamed.NewsForm;
import unnamed.NumericKeypad;
import unnamed.ResourcesManager;
import unnamed.SettingsForm;
import unnamed.SettingsManager;
import unnamed.TaskEditPage;
import unnamed.TaskListPage;
import unnamed.Uploader;

public class Skleroznik extends MIDlet {

    /**
     * Set as the last step of the constructor's try block, so getInstance returns null if any
     * earlier step threw.
     */
    private static Skleroznik instance;
    
    /**
     * Obtained in the constructor; every show method calls setCurrent on it, so none of them can
     * work until the constructor has reached Display.getDisplay.
     */
    public static Display display;

    private static SettingsManager settings;

    private static MainPage mainCanvas;
    private static MenuList moreList;

    private static MainMenu mainMenu;

    private static SettingsForm settingsForm;
    private static AccountForm accountForm;
    private static AddWordForm addWordForm;
    private static TaskListPage taskList;
    private static FullListBox fullListBox;
    private static TaskEditPage taskEditPage;
    private static NumericKeypad numericKeypad;
    private static LanguageForm languageForm;
    private static HelpBox helpBox;
    private static FeedbackForm feedbackForm;
    private static NewsForm newsForm;
    private static AboutForm aboutForm;

    /**
     * Within this class these are set only once, in the constructor, from the values
     * SettingsManager loaded.
     */
    public static String login = null;
    public static String password = null;

    public Skleroznik() {
        try {
            new Log(); // init logger
            mainMenu = new MainMenu("Skleroznik");

            // Settings are loaded before any screen is built, so a screen that reads
            // SettingsManager in its constructor, such as SettingsForm, sees the stored values.
            settings = SettingsManager.getInstance();
            settings.load();
            display = Display.getDisplay(this);

            login = settings.getLogin();
            password = settings.getPass();

            moreList = new MenuList("More");
            
            settingsForm = new SettingsForm("Settings");
            accountForm = new AccountForm();
            mainCanvas = new MainPage();
            addWordForm = new AddWordForm();
            taskList = new TaskListPage();
            fullListBox = new FullListBox();
            taskEditPage = new TaskEditPage();
            numericKeypad = new NumericKeypad();
            languageForm = new LanguageForm();
            helpBox = new HelpBox();
            feedbackForm = new FeedbackForm();
            newsForm = new NewsForm();
            aboutForm = new AboutForm();
            instance = this;
        }
        catch (Exception e) {
            // An exception here is only logged; every screen after the failing step keeps a null
            // field, and the MIDlet still goes on to startApp.
            Log.logException("Skleroznik.counstructor.exception: " + e.toString());
        }
    }

    /**
     * Russian strings are chosen only when the saved code is exactly "RU"; null or any other value
     * selects English.
     */
    public static void initLanguage() {
        try {
            String lang = settings.getLang();
            if (lang != null && lang.equals("RU")) {
                ResourcesManager.getInstance().fillRussian();
            }
            else {
                ResourcesManager.getInstance().fillEnglish();
            }

            // Each screen rebuilds its commands or texts from the table just filled; listeners
            // compare commands by identity, so the newly created Command objects replace the old
            // ones.
            aboutForm.refresh();
            accountForm.refresh();
            numericKeypad.buildCommands();
            taskEditPage.initCommands();
            feedbackForm.refresh();
            newsForm.refresh();
            fullListBox.refresh();
            helpBox.refresh();
            mainCanvas.initCommands();
            moreList.refresh();
            addWordForm.updateUi();
            settingsForm.refresh();
            taskList.buildMenu();
        }
        catch (Exception e) {
            Log.logException("Skleroznik.initLang.exception: " + e.toString());
        }
    }

    public static Skleroznik getInstance() {
        return instance;
    }

    /**
     * The platform calls this on first start and again on resume after pauseApp, so the main menu
     * is shown each time.
     */
    public void startApp() {
        mainMenu.show(display);
    }

    public void pauseApp() {
    }

    public static MainPage getMainCanvas() {
        return mainCanvas;
    }

    public static TaskListPage getTaskList() {
        return taskList;
    }

    public static void showMainCanvas() {
        // A repaint is requested before switching, so the canvas draws current data when it
        // appears.
        mainCanvas.repaint();
        display.setCurrent(mainCanvas);
    }

    public static void showEditor(char type) {
        addWordForm.prepareNew(type);
        display.setCurrent(addWordForm);
    }

    public static void showTaskAt(String text, int priority, String mode) {
        // The task is inserted first and its returned position is used; only mode "edit-t" moves
        // the selection to it, and any other mode leaves the selection unchanged.
        int pos = taskList.insertTask(text, priority);
        if ("edit-t".equals(mode))
            taskList.setSelectedIndex(pos, true);
        showTaskList();
    }

    public static void showTaskList() {
        display.setCurrent(taskList);
    }

    public static void showFullList() {
        // The box is refilled before every display rather than once at construction.
        fullListBox.loadHistory();
        display.setCurrent(fullListBox);
    }

    public static void showTaskEditor(Vector tasks, int index, String mode) {
        // The vector is handed over before openTask, so the index refers into these tasks.
        taskEditPage.setTasks(tasks);
        taskEditPage.openTask(index, mode);
        display.setCurrent(taskEditPage);
    }

    public static void showKeypad(String task, String mode,
                                  int priority) {
        numericKeypad.setTarget(task, mode, priority);
        display.setCurrent(numericKeypad);
    }

    public static void showEditorAt(String word, int priority, char type) {
        addWordForm.prepareEdit(word, priority, type);
        display.setCurrent(addWordForm);
    }

    public static void showSettings() {
        settingsForm.loadSettings();
        display.setCurrent(settingsForm);
    }

    public static void showLanguageForm() {
        display.setCurrent(languageForm);
    }

    public static void showMoreList() {
        // Selection is reset to the first entry each time the list appears.
        moreList.setSelectedIndex(0, true);
        display.setCurrent(moreList);
    }

    public static void showHelp() {
        display.setCurrent(helpBox);
    }

    public static void showFeedback() {
        display.setCurrent(feedbackForm);
    }

    public static void showNews(String news) {
        newsForm.setNewsText(news);
        display.setCurrent(newsForm);
    }

    public static void showAbout() {
        display.setCurrent(aboutForm);
    }

    public static void sendUploadData() {
        // Appends a fixed suffix to the text Uploader already holds in its shared data field and
        // starts an upload thread; nothing from the screens is passed in.
        Uploader.startDatedUpload();
    }

    public static void uploadTasks() {
        taskList.uploadTasks();
    }

    public static void sendDebugInfo() {
        // The whole settings text becomes the debug payload, sent on a new thread.
        Uploader.startDebugUpload(SettingsManager.getInstance().getSettings());
    }

    public static void downloadTasks() {
        Log.logWarning("b");
        taskList.downloadTasks();
    }

    public void exit() {
        // destroyApp does nothing here; notifyDestroyed then tells the platform that the MIDlet
        // has ended.
        destroyApp(true);
        notifyDestroyed();
    }

    public void destroyApp(boolean unconditional) {
    }
}
