/*
 * Checks that choosing entry 4 of More, the exit entry, ends the MIDlet, and that MicroEmulator's
 * launcher then becomes current with its Launcher screen.
 */
package core;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import unnamed.MenuList;

public class QuitTest {
    @Test
    public void quitEndsTheMidletAndTheLauncherIsCurrentAgain() {
        Phone.startInEnglish();
        Phone.fire("More");
        MenuList more = (MenuList) Phone.awaitTitle("More");
        more.setSelectedIndex(4, true);
        Phone.access().commandAction(List.SELECT_COMMAND, more);
        Phone.await(d -> d != null && MIDletBridge.getCurrentMIDlet() instanceof Launcher && "Launcher".equals(d.getTitle()));
    }
}
