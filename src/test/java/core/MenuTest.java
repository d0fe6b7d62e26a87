/*
 * Works the More menu: the Settings form with its four controls, the Feedback and About texts, and
 * a switch to Russian that is checked on the menu, task list, editor, grid, word form and priority
 * keypad. The tests share one MIDlet and run in name order, so the switch in
 * settingsSwitchTheLanguageOfEveryScreen comes after the tests that look for English titles.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.AddWordForm;
import unnamed.Log;
import unnamed.MenuList;
import unnamed.NumericKeypad;
import unnamed.SettingsManager;
import unnamed.TaskEditPage;

@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the language is switched last
public class MenuTest {
    @BeforeClass
    public static void start() {
        Phone.startInEnglish();
    }

    private static String text(Displayable form) {
        return ((StringItem) ((Form) form).get(0)).getText();
    }

    @Test
    public void debugAndNewsChoicesAreShownAndTheSavedOnesKept() {
        // The stored news choice "2" must show as index 2 of the fourth group. Save must keep it
        // while also storing debug to the record store from the second group.
        SettingsManager.getInstance().setNews("2");
        Phone.more();
        Phone.choose(0);
        Form settings = (Form) Phone.awaitTitle("Settings");
        assertEquals(4, settings.size());
        assertEquals(2, ((ChoiceGroup) settings.get(3)).getSelectedIndex());
        ((ChoiceGroup) settings.get(1)).setSelectedIndex(0, true); // debug info to RMS
        Phone.fire("Save");
        Phone.awaitTitle("More");
        assertEquals("2", SettingsManager.getInstance().getNews());
        assertTrue(SettingsManager.getInstance().isDebugToRms());

        // A new Log reads the debug targets from the settings again, so the next line goes to the
        // record store. The finally block turns that off and rebuilds the Log, so later tests log
        // as before.
        new Log(); // as at the next start, which reads the debug targets
        try {
            Log.logDebug("logged after the restart");
        } finally {
            SettingsManager.getInstance().setDebugToRms(false);
            new Log();
        }
    }

    @Test
    public void feedbackAndAboutShowTheirTextsAndGoBackToMore() {
        Phone.more();
        // Index 2 of More is Feedback and index 3 is About. Each Back returns to More, and Back
        // there returns to the task list.
        Phone.choose(2);
        Displayable feedback = Phone.awaitTitle("Feedback");
        assertTrue(text(feedback), text(feedback).startsWith("This application is under beta-testing"));
        Phone.fire("Back");
        Phone.awaitTitle("More");

        Phone.choose(3);
        Displayable about = Phone.awaitTitle("About");
        assertTrue(text(about), text(about).startsWith("Skleroznik v1.1"));
        Phone.fire("Back");
        Phone.awaitTitle("More");
        Phone.fire("Back");
        Phone.awaitTitle("Records list");
    }

    @Test
    public void settingsSwitchTheLanguageOfEveryScreen() {
        Phone.more();
        Phone.choose(0);
        Form settings = (Form) Phone.awaitTitle("Settings");
        ((ChoiceGroup) settings.get(0)).setSelectedIndex(1, true);
        Phone.fire("Save");
        MenuList menu = (MenuList) Phone.awaitTitle("Доп.функции");
        assertEquals("Настройки", menu.getString(0));
        assertEquals("Выход", menu.getString(4));

        Phone.fire("Назад");
        Displayable list = Phone.awaitTitle("Список записей");
        // Index 4 of the list's commands is the More command, which Phone.more relies on in either
        // language.
        assertEquals(List.of("Быстрый набор", "Написать новое", "Полный текст", "Удалить", "Еще.."), Phone.labels(list));
        Phone.fire("Написать новое");
        Displayable editor = Phone.await(d -> d instanceof TaskEditPage);
        assertEquals("Ручная запись", editor.getTitle());
        assertEquals(List.of("Сохранить", "Отменить"), Phone.labels(editor));
        Phone.fire("Отменить");

        Phone.awaitTitle("Список записей");
        Phone.fire("Быстрый набор");
        Displayable grid = Phone.await(d -> d == Skleroznik.getMainCanvas());
        assertEquals(List.of("Новое", "Пропустить", "Список записей", "Редактирование", "Удаление", "Еще.."),
                Phone.labels(grid));
        Phone.fire("Новое");
        Displayable word = Phone.await(d -> d instanceof AddWordForm);
        assertEquals("Новое", word.getTitle());
        assertEquals(List.of("Сохранить", "Отменить"), Phone.labels(word));
        Phone.fire("Отменить");
        Phone.await(d -> d == grid);
        // Key '1' picks a word on the first grid page, and the two Skips pass the next pages.
        // After that the priority keypad shows only its Back command.
        Phone.key('1');
        Phone.fire("Пропустить");
        Phone.fire("Пропустить");
        Displayable keypad = Phone.await(d -> d instanceof NumericKeypad);
        assertEquals(List.of("Назад"), Phone.labels(keypad));
    }
}
