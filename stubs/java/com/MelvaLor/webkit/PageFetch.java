// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The network's part of the engine's stand-in, on the engine's network thread: it fetches a page
 * (http and https on loopback, the only network here; file:; data:; about:) and reads its title.
 * An http request carries the engine's user agent and the cookies that the host's cookie store
 * (android.webkit.CookieManager) keeps for the address, whose answer's cookies are kept there; an
 * answer that is no page (Content-Disposition: attachment, or a type other than a page's) is a
 * download, whose body is left to the downloader. The engine's own network stack is not rebuilt;
 * the page is not parsed beyond its title.
 */
final class PageFetch {
    // The codes and texts the system WebView gives for the same failures.
    static final int ERROR_HOST_LOOKUP = -2;
    static final int ERROR_CONNECT = -6;
    static final int ERROR_IO = -7;
    static final int ERROR_TIMEOUT = -8;
    static final int ERROR_UNSUPPORTED_SCHEME = -10;
    static final int ERROR_FILE_NOT_FOUND = -14;

    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** The page's title (null when it has none), or the error that ended the fetch. */
    int error;
    String description;
    String title;
    /** A download: its type, Content-Disposition and length. */
    boolean download;
    String mimeType;
    String disposition;
    long length = -1;

    private PageFetch() {
    }

    static PageFetch fetch(String url) {
        PageFetch page = new PageFetch();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        try {
            switch (scheme) {
                case "about":
                    return page;
                case "data": {
                    int comma = url.indexOf(',');
                    String meta = comma < 0 ? "" : url.substring(5, comma);
                    String payload = comma < 0 ? "" : url.substring(comma + 1);
                    byte[] body = meta.endsWith(";base64") ? Base64.decode(payload, Base64.DEFAULT)
                            : URLDecoder.decode(payload.replace("+", "%2B"), "UTF-8").getBytes(StandardCharsets.UTF_8);
                    return page.read(body, meta);
                }
                case "file": {
                    File file = new File(uri.getPath() == null ? "" : uri.getPath());
                    if (!file.isFile()) {
                        return page.fail(ERROR_FILE_NOT_FOUND, "net::ERR_FILE_NOT_FOUND");
                    }
                    return page.read(Files.readAllBytes(file.toPath()), file.getName());
                }
                case "http":
                case "https":
                    return page.http(url, uri.getHost() == null ? "" : uri.getHost());
                default:
                    return page.fail(ERROR_UNSUPPORTED_SCHEME, "net::ERR_UNKNOWN_URL_SCHEME");
            }
        } catch (ConnectException e) {
            return page.fail(ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED");
        } catch (SocketTimeoutException e) {
            return page.fail(ERROR_TIMEOUT, "net::ERR_TIMED_OUT");
        } catch (IOException | IllegalArgumentException e) {
            return page.fail(ERROR_IO, "net::ERR_FAILED");
        }
    }

    private PageFetch http(String url, String host) throws IOException {
        if (!host.equals("127.0.0.1") && !host.equalsIgnoreCase("localhost") && !host.equals("[::1]")) {
            // The only network here is loopback: no other name resolves.
            return fail(ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            String agent = WebSettings.getInstance().getUserAgent(url);
            if (agent != null) {
                connection.setRequestProperty("User-Agent", agent);
            }
            android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
            String cookie = cookies.getCookie(url);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            int status = connection.getResponseCode();
            for (java.util.Map.Entry<String, java.util.List<String>> header : connection.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String set : header.getValue()) {
                        cookies.setCookie(url, set);
                    }
                }
            }
            // An answer without a type is read as a page, as the system core's stand-in reads it.
            String type = connection.getContentType() == null ? "text/html" : connection.getContentType().split(";")[0].trim();
            disposition = connection.getHeaderField("Content-Disposition");
            if (status / 100 == 2 && (!(type.startsWith("text/") || type.contains("html") || type.contains("xml")
                    || type.contains("json") || type.startsWith("image/") || type.startsWith("audio/") || type.startsWith("video/"))
                    || (disposition != null && disposition.trim().toLowerCase(Locale.ROOT).startsWith("attachment")))) {
                download = true;
                mimeType = type;
                length = connection.getContentLengthLong();
                return this;
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = stream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, read);
                    }
                }
            }
            return read(body.toByteArray(), String.valueOf(connection.getContentType()));
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the title of an HTML page (by its type or name). */
    private PageFetch read(byte[] body, String type) {
        if (type.contains("html")) {
            Matcher matcher = TITLE.matcher(new String(body, StandardCharsets.UTF_8));
            if (matcher.find()) {
                title = matcher.group(1).replaceAll("\\s+", " ").trim().replace("&lt;", "<").replace("&gt;", ">")
                        .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
            }
        }
        return this;
    }

    private PageFetch fail(int error, String description) {
        this.error = error;
        this.description = description;
        return this;
    }
}
