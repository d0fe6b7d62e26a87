package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.Display;

/**
 * The start: the language choice on the first run, while no login is stored, and the task list
 * after it.
 */
public class MainMenu {

    public MainMenu(String title) {
    }

    public void show(Display display) {
        if (Skleroznik.login == null) {
            Skleroznik.showLanguageForm();
        } else {
            Skleroznik.showTaskList();
        }
    }
}
