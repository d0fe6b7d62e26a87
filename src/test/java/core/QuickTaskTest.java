/*
 * Tests the quick-task grid: keys pick a word on each page, Skip passes a page, and Up and Down
 * change page with wrap-around. The priority keypad then files the joined words as a task on the
 * list. Other tests add, edit and delete 'G' words through the word form and check the stored
 * entries. A @Before method opens the grid from the task list for each test. All tests share one
 * MIDlet, so words added in one may be present in another.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AddWordForm;
import unnamed.ListItem;
import unnamed.MainPage;
import unnamed.NumericKeypad;
import unnamed.SettingsManager;
import unnamed.TaskListPage;

public class QuickTaskTest {
    private final MainPage grid = Skleroznik.getMainCanvas();
    private final TaskListPage list = Skleroznik.getTaskList();

    @BeforeClass
    public static void start() {
        Phone.startInEnglish();
    }

    @Before
    public void showGrid() {
        Skleroznik.showTaskList();
        Phone.awaitTitle("Records list");
        Phone.fire("Quick task");
        Phone.await(d -> d == grid);
    }

    private static List<String> glagols() {
        List<String> words = new ArrayList<>();
        for (Object entry : SettingsManager.getInstance().getGlagols()) {
            words.add(((ListItem) entry).getRawText());
        }
        return words;
    }

    private static List<Object> tasks() {
        return new ArrayList<Object>(SettingsManager.getInstance().getTasks());
    }

    private void finishTask(char priority) {
        Phone.await(d -> d instanceof NumericKeypad);
        Phone.key(priority);
        Phone.awaitTitle("Records list");
    }

    private static Form newWord(String word, int popularity) {
        Phone.fire("New");
        Form form = (Form) Phone.await(d -> d instanceof AddWordForm);
        ((TextField) form.get(0)).setString(word);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(popularity, true);
        Phone.fire("Save");
        return form;
    }

    @Test
    public void keysPickAWordOnEachPageSkipPassesAPageAndUpDownPageAndWrap() {
        for (int i = 1; i <= 13; i++) {
            // Zero-padding makes w01 to w13 sort in number order as text.
            SettingsManager.getInstance().addEntry("w" + (i < 10 ? "0" : "") + i, 'G', 2);
        }
        grid.loadData(); // 'G' now holds 0:Call, 0:Make, 1:Write, 2:w01 ... 2:w13: two pages

        // Since '1' is cell 0 and '4' is cell 3, cells 0 to 2 hold Call, Make and Write, and cell
        // 11 holds w09. With "for" and keypad key '2', the task becomes "2:w09 for".
        Phone.key('#'); // cell 11 of the first page
        Phone.fire("Skip");
        Phone.key('1'); // "0:for", first of the 'O' page
        finishTask('2');
        assertTrue(tasks().toString(), tasks().contains("2:w09 for"));

        Phone.fire("Quick task");
        Phone.await(d -> d == grid);
        // Down, Down, Up ends on the second of the two pages, which holds w10 to w13; its cell 3
        // is w13.
        Phone.key(grid.getKeyCode(Canvas.DOWN));
        Phone.key(grid.getKeyCode(Canvas.DOWN)); // past the last page: the first again
        Phone.key(grid.getKeyCode(Canvas.UP)); // before the first page: the last
        Phone.key('4'); // cell 3 of the second page: w13
        Phone.key('3'); // "1:record"
        Phone.fire("Skip");
        finishTask('0');
        assertTrue(tasks().toString(), tasks().contains("0:w13 record"));
        // The newly filed task is the selected entry of the list.
        assertEquals("0:w13 record", list.getString(list.getSelectedIndex()));
    }

    @Test
    public void newEditingAndDeletingChangeTheWordsOfThePage() {
        newWord("Aaa", 0);
        Phone.await(d -> d == grid);
        // Priority 0, then the text ignoring case, places Aaa before 0:Call.
        assertEquals("0:Aaa", glagols().get(0));

        int size = glagols().size();
        newWord("aAA", 2); // the same word in another case and priority
        Phone.await(d -> d == grid);
        Form form = newWord("a:b", 1);
        assertSame(form, Phone.current());
        Phone.fire("Cancel");
        Phone.await(d -> d == grid);
        // The count is unchanged: aAA, which equals Aaa ignoring case, added no entry, and a:b was
        // refused with its form left current.
        assertEquals(size, glagols().size());

        Phone.fire("Editing");
        // In editing mode Cancel is the only command, and a key opens that cell's word in the form
        // instead of picking it.
        assertEquals(List.of("Cancel"), Phone.labels(grid));
        Phone.key('1');
        form = (Form) Phone.await(d -> d instanceof AddWordForm);
        assertEquals("Aaa", ((TextField) form.get(0)).getString());
        assertEquals(0, ((ChoiceGroup) form.get(1)).getSelectedIndex());
        ((TextField) form.get(0)).setString("Bbb");
        ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true);
        Phone.fire("Save");
        Phone.await(d -> d == grid);
        assertFalse(glagols().contains("0:Aaa"));
        int bbb = glagols().indexOf("1:Bbb");

        Phone.fire("Deleting");
        // '1' plus an index gives the key of that cell for the first nine cells.
        Phone.key('1' + bbb);
        assertFalse(glagols().contains("1:Bbb"));
        assertEquals(size - 1, glagols().size());
        // With Aaa edited away and Bbb deleted, the stored 'G' text begins with Call again.
        assertTrue(SettingsManager.getInstance().getSetting("glagols").startsWith("0:Call;"));
    }

    @Test
    public void cancelLeavesEditingAndDeleting() {
        List<String> words = glagols();
        Phone.fire("Editing");
        Phone.fire("Cancel");
        Phone.fire("Deleting");
        Phone.fire("Cancel");
        assertTrue(Phone.labels(grid).contains("New"));

        // After Cancel the grid is back in picking mode: the key keeps the grid current and
        // changes no words.
        Phone.key('1'); // picks the word instead
        assertSame(grid, Phone.current());
        assertEquals(words, glagols());
        Phone.fire("Skip");
        Phone.fire("Skip");
        finishTask('8');
        // substring(2) drops the two-character priority prefix of the first word, because the task
        // text is the word alone, filed under keypad priority 8.
        assertTrue(tasks().toString(), tasks().contains("8:" + words.get(0).substring(2)));
    }
}
