/*
 * Runs the Skleroznik MIDlet inside MicroEmulator without a window and gives the tests helpers
 * that act like a user. start builds an emulator context, starts the MIDlet with an in-memory
 * record store and waits for its first screen. The other helpers read the current Displayable,
 * fire a command by its label, select a list entry or press a key. Each action then calls flush,
 * so the display's event queue has run it before the test goes on. Waiting is done by polling the
 * current screen against a condition until a time limit.
 */
package core;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import unnamed.MenuList;

/** Starts the MIDlet in MicroEmulator without a window and works its screens as a user would. */
final class Phone {
    private Phone() {
    }

    /** Starts Skleroznik with an empty record store; returns once its first screen is shown. */
    static Displayable start() {
        // The context hands MicroEmulator a display component with no window, plus the J2SE input
        // method, display and font manager, so no screen is opened.
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                // Resources are loaded through the class of whichever MIDlet is current at the
                // time of the call.
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
        };
        Common common = new Common(context);
        // The arguments keep the record store in memory, so each start has no saved settings. They
        // also load the MIDlet with the system class loader and name core.Skleroznik as the MIDlet
        // to start.
        common.initParams(new Vector<>(List.of("--rms", "memory", "--appclassloader", "system", "core.Skleroznik")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        common.initMIDlet(true);
        // Skleroznik.getInstance is checked as well, because flush needs the MIDlet to look up its
        // Display.
        return await(d -> Skleroznik.getInstance() != null && d != null);
    }

    /** Starts the MIDlet and answers the first-run language choice with English. */
    static Displayable startInEnglish() {
        start();
        fire("Ok");
        return awaitTitle("Records list");
    }

    /** Shows the task list, then its More menu, in either language. */
    static Displayable more() {
        Skleroznik.showTaskList();
        await(d -> d == Skleroznik.getTaskList());
        // Index 4 is the More command in both languages, so this works before and after a language
        // switch.
        fire(labels(Skleroznik.getTaskList()).get(4));
        return await(d -> d instanceof MenuList);
    }

    static Displayable current() {
        DisplayAccess access = access();
        return access == null ? null : access.getCurrent();
    }

    static DisplayAccess access() {
        MIDletAccess midlet = MIDletBridge.getMIDletAccess();
        return midlet == null ? null : midlet.getDisplayAccess();
    }

    static Displayable await(Predicate<Displayable> condition) {
        // Polls every 20 ms for up to 10 seconds. The condition may be given null while no MIDlet
        // or screen is current.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Displayable d = current();
            if (condition.test(d)) {
                return d;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("screen not reached; current is " + describe(current()));
    }

    static Displayable awaitTitle(String title) {
        return await(d -> d != null && title.equals(d.getTitle()));
    }

    /** Fires the current screen's command with this label, as its soft key would. */
    static void fire(String label) {
        Displayable d = current();
        access().commandAction(command(d, label), d);
        flush();
    }

    /** Chooses the entry at this index of the current list, as its select key would. */
    static void choose(int index) {
        javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
        list.setSelectedIndex(index, true);
        access().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, list);
        flush();
    }

    static Command command(Displayable d, String label) {
        // labels keeps the order of the commands, so the index of the label is also the index of
        // the Command. When two labels are equal, the first one wins.
        int index = labels(d).indexOf(label);
        if (index < 0) {
            throw new AssertionError("no command " + label + " on " + describe(d));
        }
        return (Command) commands(d).get(index);
    }

    static List<String> labels(Displayable d) {
        List<String> labels = new ArrayList<>();
        for (Object c : commands(d)) {
            labels.add(((Command) c).getLabel());
        }
        return labels;
    }

    @SuppressWarnings("unchecked")
    static Vector<Object> commands(Displayable d) {
        try {
            // The command vector is read by calling Displayable's declared getCommands method by
            // reflection, with access checks turned off. Any reflection failure fails the test.
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector<Object>) m.invoke(d);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses and releases a key on the current screen, as the emulator's keypad does. */
    static void key(int code) {
        access().keyPressed(code);
        access().keyReleased(code);
        flush();
    }

    /** Waits until the display's event queue has run what was put in it before. */
    static void flush() {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially queues the latch countdown behind the events already waiting, so by the
        // time it runs those events have run. Waiting more than 10 seconds fails the test.
        Display.getDisplay(Skleroznik.getInstance()).callSerially(done::countDown);
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("event queue did not drain");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static String describe(Displayable d) {
        // Used in failure messages, e.g. "TextBox 'Help'", or "none" when nothing is current.
        return d == null ? "none" : d.getClass().getSimpleName() + " '" + d.getTitle() + "'";
    }
}
