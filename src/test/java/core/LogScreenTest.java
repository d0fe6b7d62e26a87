/*
 * Checks the two clearing commands of the log screen: Clear screen empties what the screen shows,
 * and Clear history after it keeps earlier lines from coming back when a new line is logged.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Log;
import unnamed.LogScreen;

public class LogScreenTest {
    @BeforeClass
    public static void start() {
        Phone.startInEnglish();
    }

    /**
     * Makes the log screen current and waits until the emulator shows it, so that fired commands
     * reach it.
     */
    private static TextBox showLog() {
        Skleroznik.display.setCurrent(LogScreen.getInstance());
        return (TextBox) Phone.await(d -> d == LogScreen.getInstance());
    }

    @Test
    public void clearHistoryAfterClearScreenEmptiesTheScreenAndLaterLinesShow() {
        TextBox log = showLog();
        Log.logDebug("line before");
        Phone.fire("Clear screen");
        Phone.fire("Clear history");
        assertEquals("", log.getString());

        Log.logDebug("line after");
        assertTrue(log.getString(), log.getString().contains("line after"));
        // The earlier line stays gone once a new one is added, so the history was cleared and not
        // just the screen.
        assertFalse(log.getString(), log.getString().contains("line before"));
    }

    @Test
    public void clearScreenHidesWhatWasShownEachTime() {
        TextBox log = showLog();
        Log.logDebug("first line");
        Phone.fire("Clear screen");
        Log.logDebug("second line");
        Phone.fire("Clear screen");
        assertEquals("", log.getString());
    }
}
