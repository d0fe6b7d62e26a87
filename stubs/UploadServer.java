/*
 * Stand-in for the upload server that Skleroznik posts to (http://server.example/app/Upload.php),
 * which cannot be had. JDK only; it listens on 127.0.0.1 alone and keeps each login's data in
 * memory while it runs. It serves the actions the program sends:
 *   upload       - the body is writeUTF of the program's sections; kept for the login
 *   fileDownload - answers writeUTF of the login's data, tasks in the stored "priority:text;" form
 *   debugUpload  - the body is writeUTF of the debug text; kept and printed
 * Answers to upload and debugUpload come in ServerReply's form: one digit giving the count of
 * length digits, the decimal length, then the data.
 *
 * Run: java stubs/UploadServer.java PORT
 * and start the emulator with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadServer {
    private static final Map<String, String> uploads = new ConcurrentHashMap<>();
    private static final Map<String, String> debugTexts = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0]));
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", UploadServer::handle);
        server.start();
        System.out.println("UploadServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String action = String.valueOf(query.get("action"));
            String login = String.valueOf(query.get("login"));
            DataInputStream body = new DataInputStream(exchange.getRequestBody());
            switch (action) {
                case "upload": {
                    String text = body.readUTF();
                    uploads.put(login, text);
                    System.out.println("upload from " + login + ": " + text.length() + " characters");
                    send(exchange, 200, reply("Stored " + text.length() + " characters for " + login));
                    break;
                }
                case "debugUpload": {
                    String text = body.readUTF();
                    debugTexts.put(login, text);
                    System.out.println("debug from " + login + ":\n" + text);
                    send(exchange, 200, reply("Stored " + text.length() + " characters of debug for " + login));
                    break;
                }
                case "fileDownload": {
                    String text = uploads.get(login);
                    if (text == null) {
                        send(exchange, 404, new byte[0]);
                        break;
                    }
                    System.out.println("download for " + login);
                    send(exchange, 200, utf(downloadText(text)));
                    break;
                }
                default:
                    send(exchange, 400, new byte[0]);
            }
        }
    }

    /** The uploaded sections, with the tasks turned from one a line into "priority:text;" each. */
    static String downloadText(String uploaded) {
        StringBuilder tasks = new StringBuilder();
        for (String task : section(uploaded, "Tasks:\n", "\n\n").split("\n")) {
            if (!task.isEmpty()) {
                tasks.append(task).append(';');
            }
        }
        return "Tasks:\n" + tasks + "\n\n"
                + "Glagols:\n" + section(uploaded, "Glagols:\n", "\n\n") + "\n\n"
                + "Sushs:\n" + section(uploaded, "Sushs:\n", "\n\n") + "\n\n"
                + "Opreds:\n" + section(uploaded, "Opreds:\n", "\n") + "\n";
    }

    private static String section(String text, String header, String end) {
        int start = text.indexOf(header);
        if (start < 0) {
            return "";
        }
        start += header.length();
        int stop = text.indexOf(end, start);
        return stop < 0 ? text.substring(start) : text.substring(start, stop);
    }

    private static byte[] reply(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        String length = String.valueOf(data.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes((length.length() + length).getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        return out.toByteArray();
    }

    private static byte[] utf(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DataOutputStream(out).writeUTF(text);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] data) throws IOException {
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
