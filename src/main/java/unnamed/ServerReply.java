/*
 * Reads one length-prefixed reply from a stream during construction and keeps its bytes and their
 * text in static fields. Each new reply therefore replaces the last one for every reader of
 * getData and getDataString.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ServerReply {

    public String text = null;
    private static byte[] data;
    private static String dataString;

    public ServerReply(DataInputStream dataStream) throws IOException {
        readAll(dataStream);
    }

    public static byte[] getData() {
        return data;
    }

    public static void setDataString(String ds) {
        dataString = ds;
    }

    public static String getDataString() {
        return dataString;
    }    
    
    // reply format: one digit giving the count of length digits, the decimal length, then the data
    private static void readAll(DataInputStream dataStream) throws IOException {
        try {
            Log.logWarning("SR-35");
            Log.logWarning("dataStream = " + dataStream.toString());
            // Subtracting 48 turns an ASCII digit into its value; end of stream (-1) gives -49,
            // which is rejected below.
            int lengthOfLength = dataStream.read()-48;
            Log.logWarning("lengthOfLength = " + lengthOfLength);
            if (lengthOfLength < 0 || lengthOfLength > 9) {
                throw new IOException("Invalid length prefix: " + lengthOfLength);
            }
            int length = 0;
            // For example, "3120" followed by 120 bytes: the length of length is 3, and digits 1,
            // 2, 0 build 12 and then 120.
            for (int i = 0; i < lengthOfLength; i++) {
                int digit = dataStream.read() - 48;
                if (digit < 0 || digit > 9) {
                    throw new IOException("Invalid length digit: " + digit);
                }
                length = length * 10 + digit;
            }            
            Log.logWarning("length = " + length);
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int remaining = length;
            // Reads at most 1024 bytes at a time and never past the declared length; if the stream
            // ends early the loop stops and data holds fewer bytes than declared.
            while (remaining > 0) {
                int n = dataStream.read(chunk, 0, Math.min(chunk.length, remaining));
                if (n < 0) {
                    break;
                }
                received.write(chunk, 0, n);
                remaining -= n;
            }
            data = received.toByteArray();
            // Text is decoded with the platform's default encoding.
            setDataString(new String(data));
            Log.logDebug("data = " + new String(data));
        } catch (Exception e) {
            // Logged and passed on, so that no caller takes the previous reply for this one.
            Log.logException("ServerReply.readAll" + ": " + e.toString());
            throw e;
        }
    }
}
