/*
 * Edits the stored settings: language, where debug output goes, debug level and how often news is
 * checked. loadSettings copies values from SettingsManager into the controls and runs each time
 * the form is shown; saving writes them back, stores them and calls Skleroznik.initLanguage so
 * every screen picks up the chosen language. The news choice is stored as the selected index in
 * text form, so the order of its five entries is the stored format.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

public class SettingsForm
        extends Form
        implements CommandListener {
    // fields
    private static SettingsManager settings;

    private ChoiceGroup languageGroup;
    private ChoiceGroup newsGroup;
    private ChoiceGroup debugGroup;
    private Gauge debugLevel;

    private Command saveCommand;
    private Command cancelCommand;

    public SettingsForm(String title) {
        super(title);
        settings = SettingsManager.getInstance();
        languageGroup = new ChoiceGroup("Language", ChoiceGroup.EXCLUSIVE);
        languageGroup.append("English", null);
        languageGroup.append("Russian", null);

        // MULTIPLE lets each target be on or off on its own; indexes 0, 1 and 2 stand for RMS,
        // file and server in both loadSettings and saveSettings.
        debugGroup = new ChoiceGroup("Write debug info to:", ChoiceGroup.MULTIPLE);

        for (int i = 0; i < 3; i++) {
            if (i == 0) debugGroup.append("RMS", null);
            if (i == 1) debugGroup.append("file", null);
            if (i == 2) debugGroup.append("server", null);
        }

        // Interactive gauge with values 0 to 4; the label lists five letters, one for each value.
        debugLevel = new Gauge("Debug level: X,E,W,D,I", true, 4, SettingsManager.defaultDebugLevel);

        newsGroup = new ChoiceGroup("News", ChoiceGroup.EXCLUSIVE);
        // Five blank entries; updateLabels fills their texts, and they must exist before
        // loadSettings selects one by index.
        newsGroup.append("", null);
        newsGroup.append("", null);
        newsGroup.append("", null);
        newsGroup.append("", null);
        newsGroup.append("", null);
        // Runs before the items are appended and before any command exists; it only touches the
        // controls.
        loadSettings();

        append(languageGroup);
        append(debugGroup);
        append(debugLevel);
        append(newsGroup);

        refresh();
        setCommandListener(this);
    }

    public void refresh() {
        removeCommands();
        createCommands();
        addCommands();
        updateLabels();
    }

    private void createCommands() {
        saveCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.saveCmd),
                                  Command.BACK, 0);
        cancelCommand = new Command(ResourcesManager.getInstance().getString(ResourcesManager.cancelCmd),
                                    Command.SCREEN, 0);
    }

    private void addCommands() {
        addCommand(saveCommand);
        addCommand(cancelCommand);
    }

    private void removeCommands() {
        removeCommand(saveCommand);
        removeCommand(cancelCommand);
    }

    private void updateLabels() {
        setTitle(ResourcesManager.getInstance().getString(ResourcesManager.settingsTitle));
        // Entry i gets the string keyed neverText, everyDayText, everyWeekText, everyMonthText and
        // everyLaunchText for i = 0 to 4, the same indexes that saveSettings stores.
        for (int i = 0; i < 5; i++) {
            if (i == 0)
                newsGroup.set(i, ResourcesManager.getInstance().getString(ResourcesManager.neverText), null);
            if (i == 1)
                newsGroup.set(i, ResourcesManager.getInstance().getString(ResourcesManager.everyDayText), null);
            if (i == 2)
                newsGroup.set(i, ResourcesManager.getInstance().getString(ResourcesManager.everyWeekText), null);
            if (i == 3)
                newsGroup.set(i, ResourcesManager.getInstance().getString(ResourcesManager.everyMonthText), null);
            if (i == 4)
                newsGroup.set(i, ResourcesManager.getInstance().getString(ResourcesManager.everyLaunchText), null);
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Save and cancel both end on the More list; only save writes settings and reapplies the
        // language. The cancel branch is empty, so edits stay in the controls until showSettings
        // calls loadSettings again.
        if (c == saveCommand) {
            saveSettings();
            Skleroznik.initLanguage();
       }
        if (c == cancelCommand) {
        }
        Skleroznik.showMoreList();
    }

    public void loadSettings() {
        boolean rms = settings.isDebugToRms();
        boolean file = settings.isDebugToFile();
        boolean server = settings.isDebugToServer();
        int debug = settings.getDebugLevel();
        debugLevel.setValue(debug);
        debugGroup.setSelectedIndex(0, rms);
        debugGroup.setSelectedIndex(1, file);
        debugGroup.setSelectedIndex(2, server);
        String lang = settings.getLang();
        // English is selected first so that any value other than "RU", null included, leaves it
        // chosen; in an EXCLUSIVE group, selecting index 1 then clears index 0.
        languageGroup.setSelectedIndex(0, true);
        if (lang != null && lang.equals("RU")) {
            languageGroup.setSelectedIndex(1, true);
        }
        String newsStr = settings.getNews();
        // A missing or empty value means 0; for example "3" selects the fourth entry. A
        // non-numeric string makes parseInt throw, and an index outside 0 to 4 makes
        // setSelectedIndex throw.
        int newsValue = 0;
        if (newsStr != null && !"".equals(newsStr)) {
            newsValue = Integer.parseInt(newsStr);
        }
        newsGroup.setSelectedIndex(newsValue, true);
        // Only the selected entry's label is reset from the string table.
        if (newsValue == 0)
            newsGroup.set(newsValue, ResourcesManager.getInstance().getString(ResourcesManager.neverText), null);
        if (newsValue == 1)
            newsGroup.set(newsValue, ResourcesManager.getInstance().getString(ResourcesManager.everyDayText), null);
        if (newsValue == 2)
            newsGroup.set(newsValue, ResourcesManager.getInstance().getString(ResourcesManager.everyWeekText), null);
        if (newsValue == 3)
            newsGroup.set(newsValue, ResourcesManager.getInstance().getString(ResourcesManager.everyMonthText), null);
        if (newsValue == 4)
            newsGroup.set(newsValue, ResourcesManager.getInstance().getString(ResourcesManager.everyLaunchText), null);
    }

    private void saveSettings() {
        settings.setDebugLevel(debugLevel.getValue());
        settings.setDebugToRms(debugGroup.isSelected(0));
        settings.setDebugToFile(debugGroup.isSelected(1));
        settings.setDebugToServer(debugGroup.isSelected(2));
        // Index 1 saves "RU"; index 0 saves "EN", which initLanguage treats like any other non-RU
        // value.
        String lang = "EN";
        if (languageGroup.getSelectedIndex() == 1) {
            lang = "RU";
        }
        // Stored as decimal text; the third entry, at index 2, becomes "2", which loadSettings
        // parses back.
        String news = "" + newsGroup.getSelectedIndex();
        settings.setLang(lang);
        settings.setNews(news);
        settings.save();
    }
}
