/*
 * Drives the Help entry of the More menu through the emulated phone, first in English, then in
 * Russian after the Settings form switches the language. A second test checks that showNews puts
 * its text as the first item of a News form. Both tests run on one started MIDlet and their order
 * is not fixed, so the language may already be Russian when the news test runs.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.SettingsManager;

public class HelpTest {
    @BeforeClass
    public static void start() {
        Phone.startInEnglish();
    }

    @Test
    public void helpShowsTheEnglishHelpThenTheRussianIntroAfterTheLanguageIsSwitched() {
        Skleroznik.showTaskList();
        Phone.awaitTitle("Records list");
        Phone.fire("More");
        Phone.awaitTitle("More");
        Phone.choose(1);
        TextBox help = (TextBox) Phone.awaitTitle("Help");
        assertTrue(help.getString(), help.getString().contains("choose 'Write new' on the task list"));

        Phone.fire("Back");
        Phone.awaitTitle("More");
        Phone.choose(0);
        Form settings = (Form) Phone.awaitTitle("Settings");
        ((ChoiceGroup) settings.get(0)).setSelectedIndex(1, true);
        // Choice 1 of the first group, set just above, is Russian; Save goes back to the More
        // menu, which is now titled in Russian.
        Phone.fire("Save");
        Phone.awaitTitle("Доп.функции");
        Phone.choose(1);
        help = (TextBox) Phone.awaitTitle("Помощь");
        assertTrue(help.getString(), help.getString().startsWith("Склерозник, v 1.1"));
    }

    @Test
    public void newsScreenIsTitledNewsAndShowsTheText() {
        Skleroznik.showNews("Version 1.2 is out");
        // the other test may have switched the language already
        boolean russian = "RU".equals(SettingsManager.getInstance().getLang());
        Form news = (Form) Phone.awaitTitle(russian ? "Новости" : "News");
        assertEquals("Version 1.2 is out", ((StringItem) news.get(0)).getText());
    }
}
