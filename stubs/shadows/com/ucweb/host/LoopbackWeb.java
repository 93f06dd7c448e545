/*
 * Stand-in for the web and the product's servers' files (the host's part: the network, which a run
 * can't reach): a small HTTP server on loopback that serves the files under stubs/web (GET and
 * HEAD, byte ranges, 404 for what is not there), and the transcoding server (/transcode?url=, the
 * core's trans_server_url): it answers the page that it is given, fetched, as it is (nothing here
 * needs a page reshaped for the TV). The start runner starts it; anything that asks for its address
 * first starts it too. The stand-ins' data names this server as {web}, which resolve
 * turns into its address.
 */
package com.ucweb.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoopbackWeb {
    public static final String PLACEHOLDER = "{web}";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static HttpServer server;
    /** Files that a run makes rather than keeps in stubs/web (a large download), by their path. */
    private static final Map<String, File> GENERATED = new ConcurrentHashMap<>();

    private LoopbackWeb() {
    }

    /** The folder that is served: stubs/web of the project. */
    public static File root() {
        return new File(System.getProperty("user.dir"), "stubs/web");
    }

    /** Starts the server once per process and answers its address, http://127.0.0.1:port. */
    public static synchronized String base() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", LoopbackWeb::serve);
            server.createContext("/transcode", LoopbackWeb::transcode);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "loopback-web");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves a file that the run made under the given path (starting with /), as if in stubs/web. */
    public static void serveGenerated(String path, File file) {
        GENERATED.put(path, file);
    }

    /** The text with each {web} replaced by the server's address. */
    public static String resolve(String text) {
        return text == null || !text.contains(PLACEHOLDER) ? text : text.replace(PLACEHOLDER, base());
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            File file = GENERATED.getOrDefault(path, new File(root(), path));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (path.contains("..") || !file.isFile()) {
                answer(exchange, 404, head, "text/html", new byte[0]);
                return;
            }
            long length = file.length();
            long start = 0;
            long end = length - 1;
            int status = 200;
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
            if (matcher != null && matcher.matches()) {
                start = Long.parseLong(matcher.group(1));
                if (!matcher.group(2).isEmpty()) {
                    end = Math.min(end, Long.parseLong(matcher.group(2)));
                }
                if (start >= length || start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    answer(exchange, 416, head, "text/plain", new byte[0]);
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.getResponseHeaders().set("Content-Type", type(file.getName()));
            long count = end - start + 1;
            exchange.sendResponseHeaders(status, head ? -1 : (count == 0 ? -1 : count));
            if (!head) {
                try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
                    in.seek(start);
                    byte[] buffer = new byte[16384];
                    while (count > 0) {
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                        if (read < 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        count -= read;
                    }
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void transcode(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            String page = query == null || !query.startsWith("url=") ? "" : URLDecoder.decode(query.substring(4), "UTF-8");
            byte[] body;
            try (InputStream in = new URL(page).openStream()) {
                body = in.readAllBytes();
            } catch (IOException e) {
                answer(exchange, 502, false, "text/html", new byte[0]);
                return;
            }
            answer(exchange, 200, "HEAD".equals(exchange.getRequestMethod()), "text/html", body);
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, int status, boolean head, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String type(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null && name.endsWith(".mp4")) {
            type = "video/mp4";
        }
        return type == null ? "application/octet-stream" : type;
    }
}
