/*
 * Works the records list: Write new with the task editor and priority keypad, editing an entry
 * with moves from record to record, deleting, and the full-list text. After each change the list
 * items are compared with the stored tasks, which must hold the same strings in the same order.
 * The tests share one MIDlet, so each test only checks the entries it made and their order
 * relative to each other.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.NumericKeypad;
import unnamed.SettingsManager;
import unnamed.TaskEditPage;
import unnamed.TaskListPage;

public class TaskListTest {
    private final TaskListPage list = Skleroznik.getTaskList();

    @BeforeClass
    public static void start() {
        Phone.startInEnglish();
    }

    @Before
    public void showList() {
        Skleroznik.showTaskList();
        Phone.awaitTitle("Records list");
    }

    private List<String> items() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(list.getString(i));
        }
        return items;
    }

    /**
     * A task is filed only after Save and a priority key on the keypad. The key digit becomes the
     * prefix, e.g. '3' gives "3:Milk".
     */
    private void writeNew(String text, char priority) {
        Phone.fire("Write new");
        TextBox editor = (TextBox) Phone.await(d -> d instanceof TaskEditPage);
        editor.setString(text);
        Phone.fire("Save");
        Phone.await(d -> d instanceof NumericKeypad);
        Phone.key(priority);
        Phone.awaitTitle("Records list");
    }

    @Test
    public void writeNewFilesTheTaskInSortedPlaceSelectedAndStored() {
        writeNew("omega", '5');
        writeNew("alpha", '2');
        writeNew("Milk", '3');

        int milk = items().indexOf("3:Milk");
        // Milk sits between alpha and omega because priority 3 falls between 2 and 5, and it stays
        // selected.
        assertEquals(items().indexOf("2:alpha") + 1, milk);
        assertEquals(items().indexOf("5:omega") - 1, milk);
        assertEquals(milk, list.getSelectedIndex());
        assertEquals(items(), new ArrayList<Object>(SettingsManager.getInstance().getTasks()));
    }

    @Test
    public void saveRefusesEmptyTextAndTextWithSeparators() {
        int size = list.size();
        Phone.fire("Write new");
        TextBox editor = (TextBox) Phone.await(d -> d instanceof TaskEditPage);
        // Empty text, and text with ':' or ';' (the separators of the stored entries), are
        // refused: the editor stays current and the list size is unchanged.
        for (String text : new String[] {"", "a:b", "a;b"}) {
            editor.setString(text);
            Phone.fire("Save");
            assertSame(editor, Phone.current());
        }
        Phone.fire("Cancel");
        Phone.awaitTitle("Records list");
        assertEquals(size, list.size());
    }

    @Test
    public void editingOpensTheTaskWrapsAroundAndRefilesItUnderTheNewPriority() {
        writeNew("first", '0');
        writeNew("zz last", '1'); // the same text under another priority stays
        writeNew("zz last", '9');
        // The last index holds "9:zz last", since 9 is the highest priority and "zz last" sorts
        // after the other texts there.
        int last = list.size() - 1;

        Phone.choose(last);
        TextBox editor = (TextBox) Phone.await(d -> d instanceof TaskEditPage);
        // The editor title ends with the task's priority digit.
        assertEquals("Writing task9", editor.getTitle());
        assertEquals("zz last", editor.getString());
        // Next record from the last entry wraps to entry 0 and selects it; Prev record goes back
        // to the last.
        Phone.fire("Next record");
        assertEquals(list.getString(0).substring(2), editor.getString());
        assertEquals(0, list.getSelectedIndex());
        Phone.fire("Prev record");
        assertEquals("zz last", editor.getString());

        editor.setString("now first");
        Phone.fire("Save");
        Phone.await(d -> d instanceof NumericKeypad);
        // Saving with key '0' removes "9:zz last" and files "0:now first", while "1:zz last"
        // stays.
        Phone.key('0');
        Phone.awaitTitle("Records list");
        assertFalse(items().contains("9:zz last"));
        assertTrue(items().contains("1:zz last"));
        assertTrue(items().contains("0:now first"));
        assertEquals(items(), new ArrayList<Object>(SettingsManager.getInstance().getTasks()));
    }

    @Test
    public void deleteRemovesTheSelectedTaskAndFullListShowsEveryTask() {
        writeNew("delete me", '6');
        list.setSelectedIndex(items().indexOf("6:delete me"), true);
        Phone.fire("Delete");
        assertFalse(items().contains("6:delete me"));
        assertEquals(items(), new ArrayList<Object>(SettingsManager.getInstance().getTasks()));

        Phone.fire("Full list");
        Displayable full = Phone.awaitTitle("Full list");
        StringBuilder expected = new StringBuilder();
        for (String item : items()) {
            // Full list shows each item after four spaces, one per line.
            expected.append("    ").append(item).append('\n');
        }
        assertEquals(expected.toString(), ((TextBox) full).getString());
        Phone.fire("Back");
        Phone.awaitTitle("Records list");
    }
}
