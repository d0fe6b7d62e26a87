/*
 * Calls SettingsManager and TaskListPage directly on the started MIDlet, without working any
 * screens. Each test compares raw "priority:text" strings, as getRawText and the list's getString
 * return them.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GlagolEntry;
import unnamed.ListItem;
import unnamed.SettingsManager;
import unnamed.TaskListPage;

/** The rules that the jobs rest on: entry parsing, sorted insertion, the settings text. */
public class RulesTest {
    private final SettingsManager settings = SettingsManager.getInstance();

    @BeforeClass
    public static void start() {
        Phone.startInEnglish();
    }

    private static List<String> rawTexts(Vector<?> entries) {
        List<String> texts = new ArrayList<>();
        for (Object entry : entries) {
            texts.add(((ListItem) entry).getRawText());
        }
        return texts;
    }

    @Test
    public void entriesWithoutPriorityGetOneAndTextAfterTheLastSemicolonIsDropped() {
        Vector<?> entries = settings.parseEntries("Call;0:Make;unfinished", 'G');
        // Call has no priority and gets 1, "unfinished" follows the last semicolon and is dropped,
        // and priority 0 sorts first.
        assertEquals(List.of("0:Make", "1:Call"), rawTexts(entries));
        // Parsing with 'G' makes GlagolEntry objects.
        assertEquals(GlagolEntry.class, entries.get(0).getClass());
    }

    @Test
    public void entriesAreInsertedByPriorityThenTextIgnoringCaseEqualOnesAfter() {
        Vector<Object> list = new Vector<>();
        for (String raw : new String[] {"1:apple", "0:Zoo", "0:b", "0:B"}) {
            settings.insertSorted(list, new ListItem(raw));
        }
        // 0:b and 0:B are equal ignoring case, so the later B goes after b. Both sort before
        // 0:Zoo, and priority 1 comes after all of priority 0.
        assertEquals(List.of("0:b", "0:B", "0:Zoo", "1:apple"), rawTexts(list));
    }

    @Test
    public void settingsAreReadAndReplacedByNameAtTheStartOfALine() {
        String first = "glagols"; // the first line of the default settings
        String second = settings.getSetting("sushs");
        settings.setSetting(first, "0:One;");
        assertEquals("0:One;", settings.getSetting(first));
        assertEquals(second, settings.getSetting("sushs"));

        settings.setSetting("lang", "RU");
        assertEquals("RU", settings.getSetting("lang"));
        assertEquals("0:One;", settings.getSetting(first));

        assertNull(settings.getSetting("absent"));
        // A name matches only at the start of a line, so "ang" is not found inside "lang". Setting
        // an absent name adds it.
        assertNull(settings.getSetting("ang")); // only inside "lang"
        settings.setSetting("absent", "now here");
        assertEquals("now here", settings.getSetting("absent"));
    }

    @Test
    public void tasksAreInsertedByPriorityThenTextIgnoringCaseEqualOnesAfter() {
        TaskListPage list = Skleroznik.getTaskList();
        // insertTask returns the index it used: b goes to 0, Zoo after it, zz with priority 0
        // before both, and B after the equal b at 2.
        assertEquals(0, list.insertTask("b", 1));
        assertEquals(1, list.insertTask("Zoo", 1));
        assertEquals(0, list.insertTask("zz", 0));
        assertEquals(2, list.insertTask("B", 1));
        assertEquals(List.of("0:zz", "1:b", "1:B", "1:Zoo"), List.of(list.getString(0), list.getString(1),
                list.getString(2), list.getString(3)));
    }
}
