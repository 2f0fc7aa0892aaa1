package standin.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The HTTP plumbing the server stand-ins share: a server socket on this machine's loopback
 * address that reads each request (request line, headers, body) and answers with the JSON that
 * {@link #respond} computes from it, or 404 when that is null.
 */
public abstract class LoopbackServer implements Runnable {
    public final ServerSocket socket;
    public volatile int requestCount;

    protected LoopbackServer() throws IOException {
        socket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
    }

    /** The JSON answer for a request target (path and query) and its body; null: not found. */
    protected abstract String respond(String target, String body) throws IOException;

    /** Starts answering on a daemon thread. */
    protected void startThread(String name) {
        Thread thread = new Thread(this, name);
        thread.setDaemon(true);
        thread.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                // closed or a broken client: next one
            }
        }
    }

    public void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        if (requestLine == null) {
            return;
        }
        int contentLength = 0;
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                contentLength = Integer.parseInt(line.substring(15).trim());
            }
        }
        // Content-Length counts the body's UTF-8 bytes, not its chars.
        StringBuilder text = new StringBuilder();
        for (int left = contentLength, c; left > 0 && (c = in.read()) >= 0; ) {
            text.append((char) c);
            left -= c < 0x80 ? 1 : c < 0x800 || Character.isSurrogate((char) c) ? 2 : 3;
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        String body = respond(target, text.toString());
        int status = 200;
        if (body == null) {
            status = 404;
            body = "{\"code\":404,\"success\":false,\"msg\":\"not found\"}";
        } else {
            requestCount++;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    public static String escape(String text) {
        return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
