/*
 * Collects log lines in one static text buffer shared by every caller and filters them by
 * severity. Each line is echoed to the console and, depending on the flag bits, the whole history
 * is saved through SettingsManager. The part not cleared from view is then shown on the LogScreen.
 * The constructor loads the saved history and reads the output flags from settings, so getInstance
 * must run before the first static log call, which otherwise finds settings and buffer null.
 * Clearing the screen moves an offset into the buffer and removes no text.
 */
package unnamed;

import java.io.OutputStream;
import java.util.Date;

import javax.microedition.io.file.FileConnection;

public class Log {

    /**
     * Output targets are separate bits, so several can be set at once in flags; for example,
     * PRINT|RMS is 3.
     */
    public static int FLAG_PRINT = 1;
    public static int FLAG_RMS = 2;
    public static int FLAG_FILE = 4;
    public static int FLAG_SERVER = 8;
    /**
     * Lower values are more severe; a message is written when level is at or above its severity,
     * so with level set to DEBUG (3) all four log methods write.
     */
    private static int LEVEL_EXCEPTION = 0;
    private static int LEVEL_ERROR = 1;
    private static int LEVEL_WARNING = 2;
    private static int LEVEL_DEBUG = 3;
    private static int LEVEL_TRACE = 4;
    private static int MAX_SIZE = 10*1024;
    /**
     * Number of leading buffer characters hidden from the log screen; the screen's clear command
     * sets it.
     */
    private static int offset = 0;
    private static int level = LEVEL_DEBUG;
    private static int flags = FLAG_PRINT|FLAG_RMS;
    private static boolean timestamps = true;
    private static Log instance;
    private static SettingsManager settings;
    private static StringBuffer buffer;
    private static FileConnection file = null;
    private static OutputStream stream = null;
    private static boolean opened = false;
    private static boolean saving = false;
    private static boolean autoScroll = true;
    private static boolean verbose = true;
    private static boolean wrapping = true;
    public static boolean enabled = true;

    public Log() {
        settings = SettingsManager.getInstance();
        buffer = settings.getDebugHistory();
        System.out.println("72");
        instance = this;
        level = LEVEL_DEBUG;
        refreshFlags();
    }
    
    /**
     * Console output is always on; the RMS, file and server bits are added only when the matching
     * setting is enabled.
     */
    public void refreshFlags() {
        flags = FLAG_PRINT;
        if (settings.isDebugToRms()) {
            flags |= FLAG_RMS;
        }
        if (settings.isDebugToFile()) {
            flags |= FLAG_FILE;
        }
        if (settings.isDebugToServer()) {
            flags |= FLAG_SERVER;
        }
    }

    public static void saveLog() {
        settings.setDebugHistory(buffer);
    }    

    private static synchronized void write(String text) {
        // What the history's save logs is dropped: written, it would save, and log, once more.
        if (saving) {
            return;
        }
        Date date = new Date();
        String time = "";
        if (timestamps) {
            // Characters 4 to 18 of Date.toString(), in its "EEE MMM dd HH:mm:ss zzz yyyy" form,
            // give month, day and clock time without weekday, zone or year.
            time = " " + date.toString().substring(4, 19)+": ";
        }
        
        String out = time + text + "\n";
        
        // out to console
        if ((flags & FLAG_PRINT) != 0) {
            System.out.print(out);
        }

        // out to rms
        if ((flags & FLAG_RMS) != 0) {
            System.out.println("0");
            saving = true;
            saveLog();
            saving = false;
        }

        if ((flags & FLAG_FILE) != 0) {
        }
        
        if ((flags & FLAG_SERVER) != 0) {
        }

        buffer.append(out);
        // grow the log screen's capacity until the visible text fits
        while (MAX_SIZE < buffer.toString().substring(offset).length()) {
            MAX_SIZE *= 2;
            System.out.println("maxSize = " + MAX_SIZE);
            LogScreen.getInstance().setMaxSize(MAX_SIZE);
        }

        LogScreen.getInstance().setString(buffer.toString().substring(offset));

    }

    /**
     * level is never below LEVEL_EXCEPTION, so exception messages are always written.
     */
    public static void logException(String msg) {
        if (level >= LEVEL_EXCEPTION) {
            write("EXEPSHN: " + msg);
        }
    }

    public static void logError(String msg) {
        if (level >= LEVEL_ERROR) {
            write("ERROR  : " + msg);
        }
    }

    public static void logWarning(String msg) {
        if (level >= LEVEL_WARNING) {
            write("WARNING: " + msg);
        }
    }

    public static void logDebug(String msg) {
        if (level >= LEVEL_DEBUG) {
            write("DEBUG  : " + msg);
        }
    }

    public void setBuffer(StringBuffer sb) {
        buffer = sb;
        saveLog();
    }

    public StringBuffer getBuffer() {
        return buffer;
    }
    
    public void setOffset(int offs) {
        offset = offs;
    }
    
    public String getText() {
        return buffer.toString().substring(offset);
    }

    public static Log getInstance() {
        if (instance == null) {
            instance = new Log();
        }
        return instance;
    }


}
