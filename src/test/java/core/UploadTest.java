/*
 * Starts stubs/UploadServer.java as a separate Java process on a free port and collects its output
 * on a daemon thread. The MIDlet starts only after that server prints "listening". Tests then fire
 * the upload, download and debug entries of More and wait for the lines the server prints. The
 * download test uploads a state, changes tasks and words locally, then downloads and checks that
 * the uploaded state replaced the local one.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.NumericKeypad;
import unnamed.SettingsManager;
import unnamed.TaskListPage;

/** The upload jobs against the upload server's stand-in, reached through the JVM's proxy setting. */
public class UploadTest {
    private static Process server;
    /**
     * A StringBuffer is used because the reader thread appends to it while the test thread reads
     * it.
     */
    private static final StringBuffer serverOutput = new StringBuffer();

    @BeforeClass
    public static void start() throws IOException {
        int port;
        // Binds port 0 to get a free port from the system, then closes it so the server process
        // can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/UploadServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
                for (String line; (line = lines.readLine()) != null;) {
                    serverOutput.append(line).append('\n');
                }
            } catch (IOException e) {
                serverOutput.append(e);
            }
        });
        // Daemon, so the reader cannot keep the JVM running after the tests.
        reader.setDaemon(true);
        reader.start();
        awaitServerOutput("listening");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Phone.startInEnglish();
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    private static void awaitServerOutput(String text) {
        long end = System.currentTimeMillis() + 30000;
        while (!serverOutput.toString().contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("stand-in never printed '" + text + "':\n" + serverOutput);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void downloadBringsBackTheUploadedTasksAndWords() {
        TaskListPage list = Skleroznik.getTaskList();
        Skleroznik.showTaskAt("buy milk", 1, "edit-t");
        Phone.more();
        // Entry 5 of More uploads; the wait ends when the server prints the upload for login
        // noname.
        Phone.choose(5);
        awaitServerOutput("upload from noname");

        // Local state is then changed: the uploaded task is removed, another task is added, and
        // "Buy" with priority 0 is added and saved as a 'G' word.
        list.deleteTaskAt(0);
        Skleroznik.showTaskAt("walk dog", 2, "edit-t");
        SettingsManager.getInstance().addEntry("Buy", 'G', 0);
        SettingsManager.getInstance().save();
        Skleroznik.getMainCanvas().loadData();

        Phone.more();
        Phone.choose(6);
        awaitServerOutput("download for noname");
        // The download replaces the local tasks with the one uploaded task.
        Phone.await(d -> list.size() == 1 && "1:buy milk".equals(list.getString(0)));
        assertEquals("1:buy milk;", SettingsManager.getInstance().getTasksText());

        // the first word of the 'G' page is the first uploaded one again, not the later "Buy"
        Skleroznik.showMainCanvas();
        Phone.await(d -> d == Skleroznik.getMainCanvas());
        Phone.key('1');
        Phone.fire("Skip");
        Phone.fire("Skip");
        Phone.await(d -> d instanceof NumericKeypad);
        // Picking the first word and passing the two other pages files "Call" under priority 5,
        // after "1:buy milk".
        Phone.key('5');
        Phone.awaitTitle("Records list");
        assertEquals(2, list.size());
        assertEquals("5:Call", list.getString(1));
    }

    @Test
    public void aLoginOfAnyCharactersReachesTheServerAsTyped() {
        // The login holds '&', '+' and a space, and the server line must show it unchanged. The
        // finally block restores noname for the other tests.
        SettingsManager.getInstance().setLogin("ivan&co +1");
        try {
            Phone.more();
            Phone.choose(7);
            awaitServerOutput("debug from ivan&co +1:\n");
        } finally {
            SettingsManager.getInstance().setLogin("noname");
        }
    }

    @Test
    public void debugSendReachesTheStandInWithTheSettingsText() {
        Phone.more();
        Phone.choose(7);
        awaitServerOutput("debug from noname:\n");
        // The debug send, entry 7 of More, carries the settings text, which must contain a
        // login=noname line.
        assertTrue(serverOutput.toString(), serverOutput.toString().contains("login=noname\n"));
    }
}
