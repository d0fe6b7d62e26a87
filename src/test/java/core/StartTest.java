/*
 * Checks the first run on an empty record store: the language form comes first, and Ok on it
 * stores EN and the login noname before the records list shows.
 */
package core;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

import unnamed.SettingsManager;

public class StartTest {
    @Test
    public void firstStartAsksForTheLanguageThenShowsTheRecordsList() {
        Displayable first = Phone.start();
        assertEquals("Choose language", first.getTitle());

        Phone.fire("Ok");

        Phone.awaitTitle("Records list");
        assertEquals("EN", SettingsManager.getInstance().getLang());
        assertEquals("noname", SettingsManager.getInstance().getLogin());
        assertEquals("noname", Skleroznik.login);
    }
}
