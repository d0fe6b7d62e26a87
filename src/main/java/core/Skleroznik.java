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

    private static Skleroznik instance;
    
    public static Display display;

    private static SettingsManager settings;

    private static MainPage mainCanvas;
    private static MenuList moreList;

    private static MainMenu mainMenu;

    private static SettingsForm settingsForm;
    private static AccountForm infoScreen;
    private static AddWordForm textEditor;
    private static TaskListPage taskList;
    private static FullListBox statusScreen;
    private static TaskEditPage selectionList;
    private static NumericKeypad editForm;
    private static LanguageForm aboutScreen;
    private static HelpBox progressScreen;
    private static FeedbackForm feedbackForm;
    private static NewsForm newsForm;
    private static AboutForm helpScreen;

    public static String login = null;
    public static String password = null;

    public Skleroznik() {
        try {
            new Log(); // init logger
            mainMenu = new MainMenu("Skleroznik");

            settings = SettingsManager.getInstance();
            settings.load();
            display = Display.getDisplay(this);

            login = settings.getLogin();
            password = settings.getPass();

            moreList = new MenuList("More");
            
            settingsForm = new SettingsForm("Settings");
            infoScreen = new AccountForm();
            mainCanvas = new MainPage();
            textEditor = new AddWordForm();
            taskList = new TaskListPage();
            statusScreen = new FullListBox();
            selectionList = new TaskEditPage();
            editForm = new NumericKeypad();
            aboutScreen = new LanguageForm();
            progressScreen = new HelpBox();
            feedbackForm = new FeedbackForm();
            newsForm = new NewsForm();
            helpScreen = new AboutForm();
            instance = this;
        }
        catch (Exception e) {
            Log.logException("Skleroznik.counstructor.exception: " + e.toString());
        }
    }

    public static void initLanguage() {
        try {
            String lang = settings.getLang();
            if (lang != null && lang.equals("RU")) {
                ResourcesManager.getInstance().fillRussian();
            }
            else {
                ResourcesManager.getInstance().fillEnglish();
            }

            helpScreen.refresh();
            infoScreen.refresh();
            editForm.buildCommands();
            selectionList.initCommands();
            feedbackForm.refresh();
            newsForm.refresh();
            statusScreen.refresh();
            progressScreen.refresh();
            mainCanvas.initCommands();
            moreList.refresh();
            textEditor.updateUi();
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
        mainCanvas.repaint();
        display.setCurrent(mainCanvas);
    }

    public static void showEditor(char field) {
        textEditor.prepareNew(field);
        display.setCurrent(textEditor);
    }

    public static void showTaskAt(String text, int index, String spec) {
        int pos = taskList.insertTask(text, index);
        if ("edit-t".equals(spec))
            taskList.setSelectedIndex(pos, true);
        showTaskList();
    }

    public static void showTaskList() {
        display.setCurrent(taskList);
    }

    public static void showStatus() {
        statusScreen.loadHistory();
        display.setCurrent(statusScreen);
    }

    public static void showSelection(Vector tasks, int number, String text) {
        selectionList.setTasks(tasks);
        selectionList.openTask(number, text);
        display.setCurrent(selectionList);
    }

    public static void showEditForm(String part, String text,
                                    int number) {
        editForm.setTarget(part, text, number);
        display.setCurrent(editForm);
    }

    public static void showEditorAt(String text, int number, char field) {
        textEditor.prepareEdit(text, number, field);
        display.setCurrent(textEditor);
    }

    public static void showSettings() {
        settingsForm.loadSettings();
        display.setCurrent(settingsForm);
    }

    public static void showAbout() {
        display.setCurrent(aboutScreen);
    }

    public static void showMoreList() {
        moreList.setSelectedIndex(0, true);
        display.setCurrent(moreList);
    }

    public static void showProgress() {
        display.setCurrent(progressScreen);
    }

    public static void showFeedback() {
        display.setCurrent(feedbackForm);
    }

    public static void showNews(String news) {
        newsForm.setNewsText(news);
        display.setCurrent(newsForm);
    }

    public static void showHelp() {
        display.setCurrent(helpScreen);
    }

    public static void sendUploadData() {
        Uploader.startDatedUpload();
    }

    public static void reloadTasks() {
        taskList.saveTasks();
    }

    public static void sendDebugInfo() {
        Uploader.startDebugUpload(SettingsManager.getInstance().getSettings());
    }

    public static void refreshTasks() {
        Log.logWarning("b");
        taskList.exitPage();
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    public void destroyApp(boolean unconditional) {
    }
}
