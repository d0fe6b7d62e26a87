/*
 * Feeds ServerReply ASCII answers laid out as one digit giving the length of the length, then the
 * length, then the data, and checks what getDataString returns.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ServerReply;

public class ServerReplyTest {
    @BeforeClass
    public static void start() {
        Phone.start(); // ServerReply logs, and the log needs the emulator's screens
    }

    private static void read(String answer) throws IOException {
        new ServerReply(new DataInputStream(new ByteArrayInputStream(answer.getBytes(StandardCharsets.US_ASCII))));
    }

    @Test
    public void readsTheDataAfterTheLengthOfItsLength() throws IOException {
        // '2' says the length has two digits, so the length is 11, "Hello world" is read and the
        // rest is ignored.
        read("211Hello world and more");
        assertEquals("Hello world", ServerReply.getDataString());

        read("19abc"); // the stream ends early: what came is kept
        assertEquals("abc", ServerReply.getDataString());
    }

    @Test
    public void aBadLengthFailsTheReply() {
        assertThrows(IOException.class, () -> read("x3abc"));
        // 'x' is no digit, and "a3" after the 2 is no number.
        assertThrows(IOException.class, () -> read("2a3abc"));
    }
}
