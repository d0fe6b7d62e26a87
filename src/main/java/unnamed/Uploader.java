/*
 * Runs network requests on background threads: each static start method stores its request in
 * shared static fields (action, data, debugText) and starts a new Uploader, whose run reads action
 * and dispatches to one request method. Every request opens a connection through ConnectionManager
 * with a query carrying the action and percent-encoded credentials, writes a body, reads the reply
 * and closes everything, with close releasing what is left when a step throws. Downloaded text is
 * split into sections and stored through SettingsManager before the screens reload. run sees
 * whatever action the latest start call left.
 */
package unnamed;

import core.Skleroznik;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

public class Uploader extends Thread {

    private static DataOutputStream uploadOut = null;
    private static DataInputStream uploadIn = null;

    /**
     * Set by the start methods and read once in run; only "list", "uploadData", "downloadData",
     * "news" and "debug" lead anywhere, and any other value makes the thread end without doing
     * anything.
     */
    private static String action;
    /**
     * Starts empty; startUpload replaces it, while startDatedUpload appends to whatever it already
     * holds, and nothing in this class clears it after an upload.
     */
    private static String data = "";
    private static String debugText;

    private static HttpConnection connection = null;
    private static DataOutputStream responseOut = null;
    private static DataInputStream responseIn = null;
    private static int pendingVersion = -1;
    private static int newsVersion;

    /**
     * Builds a body of four sections, each a header, its content and a blank line; for tasks
     * ["a","b"] the body starts "Tasks:\na\nb\n\n\n". The last section ends with one newline,
     * matching how downloadData finds the end of each section.
     */
    public static void startUpload(String glagols, String sushs,
                                   String opreds, Vector tasks) {
        try {
            String tasksText = "";
            for (int i = 0; i < tasks.size(); i++)
                tasksText = tasksText + tasks.elementAt(i) + "\n";

            data = "Tasks:\n";
            data += tasksText + "\n\n";
            data += "Glagols:\n";
            data += glagols + "\n\n";
            data += "Sushs:\n";
            data += sushs + "\n\n";
            data += "Opreds:\n";
            data += opreds + "\n";
            action = "uploadData";
            // Each call makes a new thread; run picks the request from action.
            new Uploader().start();
        }
        catch (Exception ex) {
            Log.logException("Uploader.startUploadData exception: " + ex.toString());
        }
    }

    public static void startDownload() {
        Log.logWarning("d");
        try {
            action = "downloadData";
            new Uploader().start();
        }
        catch (Exception ex) {
            Log.logException("Uploader.startDownloadData exception: " + ex.toString());
        }
    }

    /**
     * Unlike the other start methods there is no try here, so a failure to start the thread
     * reaches the caller.
     */
    public static void startDebugUpload(String message) {
        action = "debug";
        debugText = message;
        new Uploader().start();
    }

    public static void startDatedUpload() {
        data += "2008-09-12";
        action = "uploadData";
        new Uploader().start();
    }

    public void run() {
        try {
            // The list and debug branches catch their own exceptions under a separate log tag;
            // fetchNews rethrows to the outer catch, and uploadData and downloadData catch
            // internally.
            if (action.equals("list")) {
                try {
                    fetchList();
                } catch (Exception ex) {
                    Log.logDebug("Uploader.run1: " + ex.toString());
                    ex.printStackTrace();
                }
            }
            else if (action.equals("uploadData")) {
                uploadData();
            }
            else if (action.equals("downloadData")) {
                Log.logWarning("e");
                downloadData();
            }
            else if (action.equals("news")) {
                fetchNews();
            }
            else if (action.equals("debug")) {
                try {
                    sendDebug();
                } catch (Exception ex) {
                    Log.logDebug("Uploader.run7: " + ex.toString());
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex) {
            Log.logDebug("Uploader.run: " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Sends a one-byte body, builds a ServerReply from the response stream and parses
     * ServerReply.getData as text into newsVersion. On any failure it shows an error text on the
     * news screen and rethrows, which run's outer catch logs.
     */
    public void fetchNews() throws Exception {
        HttpConnection c = null;
        DataOutputStream os = null;
        DataInputStream is = null;

        try {
            Log.logWarning("start getting news");
            String query = "?action=getNews&version=12&login=abc";

            StringBuffer sb = new StringBuffer();
            SettingsManager.getInstance();
            sb.append("http://upload.example/skleroznik/Upload.php").append(query);
            Log.logWarning(sb.toString());

            c = ConnectionManager.openConnection(query);

            // Opening output stream and passing user action and other data.
            os = ConnectionManager.openOutputStream(c);

            // A single zero byte is the body; write(int) sends only the low byte of the value.
            int data = 0;
            os.write(data);
            os.flush();
            os.close();
            os = null;

            is = ConnectionManager.openInputStream(c);
            ServerReply reply = new ServerReply(is);
            is.close();
            is = null;
            c.close();
            c = null;
            Log.logDebug("finish reupload");

            // Data that is not a decimal number makes parseInt throw, and the catch below handles
            // it like a network failure.
            newsVersion = Integer.parseInt(new String(ServerReply.getData()));
        }
        catch (Exception ex) {
            Log.logException("Uploader.getNews: something wrong here! " + ex.toString());
            Skleroznik.showNews("Sorry, server error.");
            throw ex;
        }
        finally {
            close(c, is, os);
        }
    }

    /**
     * Logs an error and sends nothing when data is empty. The reply is only logged: non-empty data
     * as debug, empty data as a warning.
     */
    public void uploadData() {
        try {
            if (!data.equals("")) {
                ServerReply replyText = uploadText(data);

                if (replyText != null) {
                    if (!"".equals(ServerReply.getDataString())) {
                        Log.logDebug("Uploader.uploadFile: answer is: " + ServerReply.getDataString());
                    }
                    else {
                        Log.logWarning("Uploader.uploadFile: Error 3");
                    }
                }
            }
            else {
                Log.logError("Uploader.uploadFile: Error 1");
            }
        }
        catch (Exception ex) {
            Log.logException("Uploader.uploadFile: " + ex.toString());
        }
    }

    /**
     * Expects the same section layout that startUpload builds. Each section runs from just after
     * its header to the next double newline, or to the next single newline for the last one; for
     * "Tasks:\nx\n\n" the tasks text is "x". A missing header gives indexOf -1, so the search
     * starts at the header length minus one; if no terminator follows, endOffset is -1 and
     * substring throws, which the catch logs.
     */
    public void downloadData() {
        Log.logWarning("f");
        try {
            String rep = downloadText();
            Log.logWarning("h");
            Log.logWarning("rep = " + rep);
            // An empty reply leaves stored data and screens unchanged.
            if (!"".equals(rep)) {
                Log.logDebug("Uploader.downloadData: answer is: " + rep);
                String temp = "Tasks:\n";
                int offset = rep.indexOf(temp);
                int endOffset = rep.indexOf("\n\n", offset + temp.length());
                SettingsManager.getInstance().setTasksText(rep.substring(offset + temp.length(), endOffset));
                temp = "Glagols:\n";
                offset = rep.indexOf(temp);
                endOffset = rep.indexOf("\n\n", offset + temp.length());
                SettingsManager.getInstance().setGlagolsText(rep.substring(offset + temp.length(), endOffset));
                temp = "Sushs:\n";
                offset = rep.indexOf(temp);
                endOffset = rep.indexOf("\n\n", offset + temp.length());
                SettingsManager.getInstance().setSushsText(rep.substring(offset + temp.length(), endOffset));
                temp = "Opreds:\n";
                offset = rep.indexOf(temp);
                endOffset = rep.indexOf("\n", offset + temp.length());
                SettingsManager.getInstance().setOpredsText(rep.substring(offset + temp.length(), endOffset));
                Log.logWarning("i");
                // Saves, then reloads the settings so the main canvas and task list rebuild from
                // the stored text; the task list is emptied before loadTasks refills it.
                SettingsManager.getInstance().save();

                SettingsManager.getInstance().load();
                Skleroznik.getMainCanvas().loadData();
                Skleroznik.getTaskList().deleteAll();
                Skleroznik.getTaskList().loadTasks();
            }
            Log.logWarning("j");
        }
        catch (Exception ex) {
            Log.logException("Uploader.downloadData: " + ex.toString());
        }
    }

    /**
     * Credentials travel in the query, percent-encoded. writeUTF sends a two-byte length followed
     * by modified UTF-8, so a body over 65535 encoded bytes makes it throw; that is logged and
     * rethrown.
     */
    public synchronized ServerReply uploadText(String uploadText) throws Exception {
        ServerReply reply = null;
        HttpConnection c = null;
        DataOutputStream os = null;
        DataInputStream is = null;

        try {
            byte[] textData = uploadText.getBytes();
            Log.logDebug("start upload");
            String query = "?action=upload&login=" +
                    encode(SettingsManager.getInstance().getLogin()) +
                    "&pass=" + encode(SettingsManager.getInstance().getPass()) +
                    "_";

            c = ConnectionManager.openConnection(query);

            // Opening output stream and passing user action and other data.
            os = ConnectionManager.openOutputStream(c);
            try {
                os.writeUTF(uploadText);
            }
            catch (Exception ex) {
                Log.logException("Uploader.upload exc: " + ex.toString());
                throw ex;
            }
            os.flush();
            os.close();
            // Each handle is nulled after it is closed, so the finally block closes only what a
            // failure left open.
            os = null;

            is = ConnectionManager.openInputStream(c);
            reply = new ServerReply(is);
            is.close();
            is = null;
            c.close();
            c = null;
            Log.logDebug("finish upload");
        }
        catch (Exception ex) {
            Log.logException("Uploader.upload: something wrong here!");
            throw ex;
        }
        finally {
            Log.logException("Uploader.upload: finallizing");
            close(c, is, os);
        }
        return reply;
    }

    /**
     * Sends a single zero byte and reads the reply with readUTF, so the answer must be a two-byte
     * length followed by modified UTF-8 text; the result is what downloadData splits into
     * sections.
     */
    public synchronized String downloadText() throws Exception {
        Log.logWarning("g");
        HttpConnection c = null;
        DataOutputStream os = null;
        DataInputStream is = null;

        try {
            Log.logWarning("start download");
            String query = "?action=fileDownload&login=" +
                    encode(SettingsManager.getInstance().getLogin()) +
                    "&pass=" + encode(SettingsManager.getInstance().getPass());

            c = ConnectionManager.openConnection(query);

            // Opening output stream and passing user action and other data.
            os = ConnectionManager.openOutputStream(c);

            os.writeByte(0);
            os.flush();
            Log.logWarning("aa");
            os.close();
            os = null;
            Log.logWarning("bb");

            is = ConnectionManager.openInputStream(c);
            Log.logWarning("cc");
            String responseText = is.readUTF();
            Log.logWarning("dd");
            is.close();
            is = null;
            c.close();
            c = null;
            Log.logWarning("finish download");
            return responseText;
        }
        catch (Exception ex) {
            Log.logException("Uploader.download: something wrong here!");
            throw ex;
        }
        finally {
            close(c, is, os);
        }
    }

    
    // DEBUG info
    public void sendDebug() throws Exception {
        // Sends debugText with writeUTF and reads only the response code, discarding any body; no
        // input stream is opened, so is stays null throughout.
        HttpConnection c = null;
        DataOutputStream os = null;
        DataInputStream is = null;

        try {
            Log.logDebug("start debug send");
            String query = "?action=debugUpload&login=" +
                    encode(SettingsManager.getInstance().getLogin()) +
                    "&pass=" + encode(SettingsManager.getInstance().getPass());

            c = ConnectionManager.openConnection(query);

            // Opening output stream and passing user action and other data.
            os = ConnectionManager.openOutputStream(c);
            try {
                os.writeUTF(debugText);
            }
            catch (Exception ex) {
                Log.logException("Upload.executeHttp exc: " + ex.toString());
                throw ex;
            }
            os.flush();
            os.close();
            os = null;

            // The request is sent when its response is asked for.
            c.getResponseCode();
            c.close();
            c = null;
            Log.logDebug("finish debug send");
        }
        catch (Exception ex) {
            Log.logException("Uploader.uploadDebug: something wrong here!");
            throw ex;
        }
        finally {
            close(c, is, os);
        }
    }

    

    /**
     * Requests the list with the stored credentials and a one-byte body, then turns the reply data
     * into a vector of lines.
     */
    public Vector fetchList() throws Exception {
        ServerReply reply = null;
        HttpConnection c = null;
        DataOutputStream os = null;
        DataInputStream is = null;

        try {
            Log.logDebug("start getList send");
            String query = "?action=getList&login=" +
                    encode(SettingsManager.getInstance().getLogin()) +
                    "&pass=" + encode(SettingsManager.getInstance().getPass());
            c = ConnectionManager.openConnection(query);

            // Opening output stream and passing user action and other data.
            os = ConnectionManager.openOutputStream(c);
            os.write(0);
            os.flush();
            os.close();
            os = null;

            // Reading input stream and getting server response data.
            is = ConnectionManager.openInputStream(c);
            reply = new ServerReply(is);
            is.close();
            is = null;
            c.close();
            c = null;

            Log.logDebug("finish getList send");
            String coded = new String(ServerReply.getData());

            Vector totalData = new Vector();
            int offset = 0;
            int offsetTmp = coded.indexOf('\n');
            // Lines are cut at each newline; text after the last newline is dropped, and the loop
            // stops when a newline sits at position 0. For example "a\nb\nc" gives ["a","b"], and
            // "\na\n" gives an empty vector.
            while (offsetTmp > 0) {
                String dataLine = coded.substring(offset, offsetTmp);
                totalData.addElement(dataLine);
                offset = offsetTmp + 1;
                offsetTmp = coded.indexOf('\n', offset);
            }
            return totalData;
        }
        catch (Exception ex) {
            Log.logException("Uploader.requestList: something wrong here!");
            throw ex;
        }
        finally {
            close(c, is, os);
        }
    }

    // Closes what a failed request left open; each one on its own, so one failure leaves no other open.
    private static void close(HttpConnection c, InputStream is, OutputStream os) {
        // Order is output, input, then connection; a null handle means that step already closed
        // it.
        try { if (os != null) os.close(); } catch (Exception e) {}
        try { if (is != null) is.close(); } catch (Exception e) {}
        try { if (c != null) c.close(); } catch (Exception e) {}
    }

    // Percent-encodes a query value's UTF-8 bytes, so that every character reaches the server as typed.
    private static String encode(String value) throws Exception {
        // String.valueOf turns a null value into the text "null", which is then encoded like any
        // other text.
        byte[] bytes = String.valueOf(value).getBytes("UTF-8");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps negative bytes to 128–255 so the hex digits index correctly;
            // a space (32) becomes "%20", and the UTF-8 bytes of 'é' (0xC3 0xA9) become "%C3%A9".
            int b = bytes[i] & 0xff;
            // Letters, digits and -_.~ pass unchanged; every other byte is escaped.
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) != -1) {
                sb.append((char)b);
            } else {
                sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return sb.toString();
    }

}
