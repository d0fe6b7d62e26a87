/*
 * Lets the user pick English or Russian on a one-choice form; on Ok it stores the language code
 * with the default login "noname", saves the settings, reloads the program's language and opens
 * the task list.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class LanguageForm extends Form implements CommandListener {
    private static SettingsManager store;
    private ChoiceGroup languageChoice;
    private Command okCommand;

    public LanguageForm() {
        super("Choose language");
        store = SettingsManager.getInstance();
        languageChoice = new ChoiceGroup("Language", Choice.EXCLUSIVE);
        languageChoice.append("English", null);
        languageChoice.append("Russian", null);
        okCommand = new Command("Ok", Command.BACK, 0);
        append(languageChoice);
        addCommand(okCommand);
        setCommandListener(this);
    }

    /**
     * Choice index 1 gives "RU" and any other index, 0 included, gives "EN"; the login is reset to
     * "noname" in the stored settings and in Skleroznik before the language is reloaded.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            String language = "EN";
            if (languageChoice.getSelectedIndex() == 1) {
                language = "RU";
            }                
            store.setLang(language);
            store.setLogin("noname");
            store.save();
            Skleroznik.login = "noname";
            Skleroznik.initLanguage();
            Skleroznik.showTaskList();
        }
    }
}
