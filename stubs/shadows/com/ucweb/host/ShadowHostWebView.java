/*
 * Part of the host stand-in (Robolectric stands for the TV): the system WebView (web core type 0).
 * A web engine is a renderer and is not rebuilt here; this shadow does the host's part that the
 * program waits for. Robolectric's WebView has no provider behind it: it records loadUrl and
 * nothing more, neither measures itself nor takes the frame its parent lays it out in (it stays
 * 0 x 0), nor takes focus.
 *
 * As a device's WebView does, this one fills the size its parent gives it (as tall as its content
 * where its height is left open; a page without content is 0 tall), takes, holds and answers its
 * frame, focus and keys as any view group does, and draws a plain white page (the page's content
 * is not rendered). loadUrl fetches the page (http and https on loopback, the only network here;
 * file:; data:; about:blank) on a worker thread and calls the clients on the main looper in a
 * device's order: once the answer has come (or while a slow one loads) onPageStarted,
 * doUpdateVisitedHistory, onProgressChanged 10, then 80, onReceivedTitle with the page's <title>
 * (not called for a page without one), 100, onPageFinished, and onReceivedIcon with the page's
 * icon (its <link rel=icon>, else /favicon.ico). A redirect asks shouldOverrideUrlLoading first,
 * as Android does for a navigation it did not start from loadUrl. An answer that is no page
 * (Content-Disposition: attachment, or a type the view doesn't show) goes to the download
 * listener and the current page stays. Requests carry the cookies that android.webkit.CookieManager
 * keeps for their address, and the cookies that answers set are kept there. A host that can't be
 * reached (any host but loopback, a refused connection) or a missing file gives onReceivedError
 * (the page then finishes, as a device's error page does); an HTTP error status gives
 * onReceivedHttpError and its body is the page. It keeps the back/forward list of the pages
 * shown, so canGoBack, goBack, goForward, goBackOrForward, reload, stopLoading, getUrl, getTitle,
 * getProgress and copyBackForwardList answer as on a device. Scripts are not run (javascript: URLs
 * change nothing). The rest of Robolectric's WebView shadow is kept.
 */
package com.ucweb.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(WebView.class)
public class ShadowHostWebView extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern LINK = Pattern.compile("<link\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ICON_REL = Pattern.compile("rel\\s*=\\s*[\"']?(shortcut )?icon\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern HREF = Pattern.compile("href\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w-]+)", Pattern.CASE_INSENSITIVE);
    /** The network's own thread; a device fetches off the main thread too. */
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "host-webview-net");
        thread.setDaemon(true);
        return thread;
    });
    /** The target of a navigation to a new page, after the current one. */
    private static final int NEW_PAGE = -1;
    /** A frame: the main looper looks for the network's answer this often. */
    private static final long FRAME_MS = 16;

    @RealObject
    private WebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The back/forward list: the pages shown, and the index of the current one. */
    private final List<Page> pages = new ArrayList<>();
    private int current = -1;
    /** The navigation under way, or null; its progress and the page's. */
    private Navigation loading;
    private int progress = 100;

    /** One page of the back/forward list. */
    private static final class Page {
        String url;
        final String originalUrl;
        String title;

        Page(String url) {
            this.url = url;
            this.originalUrl = url;
        }
    }

    /** A navigation: what is loaded, where it goes in the list, and the network's answer. */
    private final class Navigation {
        String url;
        final Map<String, String> headers;
        final String data;
        final String mimeType;
        final int target;
        final boolean reload;
        Future<Response> response;
        boolean started;
        boolean waited;
        /** A page's icon, fetched after the page. */
        boolean icon;

        Navigation(String url, Map<String, String> headers, String data, String mimeType, int target, boolean reload) {
            this.url = url;
            this.headers = headers;
            this.data = data;
            this.mimeType = mimeType;
            this.target = target;
            this.reload = reload;
        }
    }

    /** What the network answered: a page (status and body), a redirect, or an error. */
    private static final class Response {
        int status = 200;
        String reason = "OK";
        String mimeType = "text/html";
        String charset = "UTF-8";
        Map<String, String> headers = Collections.emptyMap();
        byte[] body = new byte[0];
        String location;
        int error;
        String description;
        /** Not a page: handed to the download listener (its Content-Disposition and length). */
        boolean download;
        String disposition;
        long length = -1;
        /** The page's icon's address. */
        String icon;

        static Response error(int error, String description) {
            Response response = new Response();
            response.error = error;
            response.description = description;
            return response;
        }
    }

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The page draws itself (a device's WebView never skips its own drawing).
        webView.setWillNotDraw(false);
        reflector(MeasuredView.class, webView).setMeasuredDimension(
                View.getDefaultSize(0, widthMeasureSpec), View.resolveSize(0, heightMeasureSpec));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(MeasuredView.class, webView).setFrame(left, top, right, bottom);
    }

    @Implementation
    protected boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return reflector(FocusedGroup.class, webView).requestFocus(direction, previouslyFocusedRect);
    }

    /** The focused view: the page itself, as any focused view (the provider would answer null). */
    @Implementation
    protected View findFocus() {
        return reflector(FocusedGroup.class, webView).findFocus();
    }

    /** A key goes through the view's own handling, as any view's (the provider would drop it). */
    @Implementation
    protected boolean dispatchKeyEvent(KeyEvent event) {
        return reflector(FocusedGroup.class, webView).dispatchKeyEvent(event);
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
    }

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url == null || url.isEmpty() || url.regionMatches(true, 0, "javascript:", 0, 11)) {
            return;
        }
        navigate(new Navigation(url, headers, null, null, NEW_PAGE, false));
    }

    @Override
    @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        String payload = "base64".equalsIgnoreCase(encoding) ? data : Uri.encode(data == null ? "" : data);
        String url = "data:" + (mimeType == null ? "text/html" : mimeType)
                + ("base64".equalsIgnoreCase(encoding) ? ";base64" : "") + "," + payload;
        navigate(new Navigation(url, null, null, null, NEW_PAGE, false));
    }

    @Override
    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        String url = baseUrl == null || baseUrl.isEmpty() ? "about:blank" : baseUrl;
        navigate(new Navigation(url, null, data == null ? "" : data, mimeType, NEW_PAGE, false));
    }

    @Override
    @Implementation
    protected String getUrl() {
        return current < 0 ? null : pages.get(current).url;
    }

    @Override
    @Implementation
    protected String getOriginalUrl() {
        return current < 0 ? null : pages.get(current).originalUrl;
    }

    @Override
    @Implementation
    protected String getTitle() {
        return current < 0 ? null : pages.get(current).title;
    }

    @Implementation
    protected int getProgress() {
        return progress;
    }

    @Override
    @Implementation
    protected boolean canGoBack() {
        return current > 0;
    }

    @Override
    @Implementation
    protected boolean canGoForward() {
        return current >= 0 && current < pages.size() - 1;
    }

    @Implementation
    protected boolean canGoBackOrForward(int steps) {
        int target = current + steps;
        return current >= 0 && target >= 0 && target < pages.size();
    }

    @Override
    @Implementation
    protected void goBack() {
        goBackOrForward(-1);
    }

    @Override
    @Implementation
    protected void goForward() {
        goBackOrForward(1);
    }

    @Override
    @Implementation
    protected void goBackOrForward(int steps) {
        if (steps != 0 && canGoBackOrForward(steps)) {
            int target = current + steps;
            navigate(new Navigation(pages.get(target).url, null, null, null, target, false));
        }
    }

    @Override
    @Implementation
    protected void reload() {
        super.reload();
        if (current >= 0) {
            navigate(new Navigation(pages.get(current).url, null, null, null, current, true));
        }
    }

    @Implementation
    protected void stopLoading() {
        Navigation stopped = loading;
        if (stopped == null) {
            return;
        }
        cancel();
        if (stopped.started) {
            // A device ends a stopped page as a finished one.
            finish(stopped);
        }
    }

    @Override
    @Implementation
    protected void destroy() {
        super.destroy();
        cancel();
    }

    @Override
    @Implementation
    protected WebBackForwardList copyBackForwardList() {
        List<WebHistoryItem> items = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            items.add(new Item(i, pages.get(i)));
        }
        return new BackForwardList(items, current);
    }

    /** Starts a navigation on the main looper, ending the one under way. */
    private void navigate(Navigation navigation) {
        cancel();
        loading = navigation;
        navigation.response = NETWORK.submit(() -> fetch(navigation));
        main.post(() -> await(navigation));
    }

    private void cancel() {
        if (loading != null) {
            loading.response.cancel(true);
            loading = null;
        }
    }

    /** The navigation commits: the page takes its place in the list and the clients hear it. */
    private void start(Navigation navigation) {
        if (loading != navigation) {
            return;
        }
        if (navigation.target == NEW_PAGE) {
            // A new page drops the pages ahead of the current one.
            while (pages.size() > current + 1) {
                pages.remove(pages.size() - 1);
            }
            pages.add(new Page(navigation.url));
            current = pages.size() - 1;
        } else {
            current = navigation.target;
        }
        pages.get(current).title = null;
        navigation.started = true;
        WebViewClient client = getWebViewClient();
        if (client != null) {
            client.onPageStarted(webView, navigation.url, null);
            client.doUpdateVisitedHistory(webView, navigation.url, navigation.reload);
        }
        progress(navigation, 10);
    }

    /** Looks for the network's answer once a frame, as the page's data comes in. */
    private void await(Navigation navigation) {
        if (loading != navigation) {
            return;
        }
        Response response;
        try {
            // Loopback answers at once: the first look waits for it (in real time), so a page comes
            // in the frame after it starts however busy the machine is; later looks only peek.
            response = navigation.response.get(navigation.waited ? 1 : 1000, TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.TimeoutException e) {
            navigation.waited = true;
            if (!navigation.started) {
                // A page that is slow to answer commits while it loads.
                start(navigation);
            }
            main.postDelayed(() -> await(navigation), FRAME_MS);
            return;
        } catch (Exception e) {
            response = Response.error(WebViewClient.ERROR_UNKNOWN, "net::ERR_FAILED");
        }
        WebViewClient client = getWebViewClient();
        if (response.download) {
            // Not a page: the current page stays, and the download listener gets the response.
            loading = null;
            DownloadListener listener = getDownloadListener();
            if (listener != null) {
                listener.onDownloadStart(navigation.url, webView.getSettings().getUserAgentString(),
                        response.disposition, response.mimeType, response.length);
            }
            if (navigation.started) {
                finish(navigation);
            }
            return;
        }
        if (!navigation.started && response.location == null) {
            // The page commits once its answer has come; the clients hear the rest after.
            start(navigation);
            main.post(() -> await(navigation));
            return;
        }
        if (response.location != null) {
            String location = response.location;
            Request redirect = new Request(location, true, "GET", Collections.emptyMap());
            if (client != null && client.shouldOverrideUrlLoading(webView, redirect)) {
                // The program took the navigation over; this one ends here.
                loading = null;
                return;
            }
            navigation.url = location;
            if (navigation.started) {
                pages.get(current).url = location;
            }
            navigation.response = NETWORK.submit(() -> fetch(navigation));
            navigation.waited = false;
            main.post(() -> await(navigation));
            return;
        }
        Request request = new Request(navigation.url, false, "GET",
                navigation.headers == null ? Collections.emptyMap() : navigation.headers);
        if (response.error != 0) {
            if (client != null) {
                client.onReceivedError(webView, request, new Error(response.error, response.description));
            }
        } else {
            if (response.status >= 400 && client != null) {
                client.onReceivedHttpError(webView, request, new WebResourceResponse(response.mimeType,
                        response.charset, response.status, response.reason, response.headers,
                        new ByteArrayInputStream(response.body)));
            }
            progress(navigation, 80);
            String title = titleOf(response);
            if (title != null) {
                pages.get(current).title = title;
                WebChromeClient chrome = getWebChromeClient();
                if (chrome != null) {
                    chrome.onReceivedTitle(webView, title);
                }
            }
        }
        if (loading == navigation) {
            loading = null;
            finish(navigation);
            if (response.icon != null) {
                receiveIcon(response.icon, current);
            }
        }
    }

    /** Fetches the page's icon and hands it to the chrome client while the page is shown. */
    private void receiveIcon(String address, int page) {
        NETWORK.submit(() -> {
            Navigation icon = new Navigation(address, null, null, null, page, false);
            icon.icon = true;
            Response response = http(icon, Uri.parse(address));
            Bitmap bitmap = response.error != 0 || response.status != 200 ? null
                    : BitmapFactory.decodeByteArray(response.body, 0, response.body.length);
            main.post(() -> {
                WebChromeClient chrome = getWebChromeClient();
                if (bitmap != null && chrome != null && current == page && loading == null) {
                    chrome.onReceivedIcon(webView, bitmap);
                }
            });
        });
    }

    private void finish(Navigation navigation) {
        progress(navigation, 100);
        WebViewClient client = getWebViewClient();
        if (client != null) {
            client.onPageFinished(webView, navigation.url);
        }
    }

    private void progress(Navigation navigation, int value) {
        progress = value;
        WebChromeClient chrome = getWebChromeClient();
        if (chrome != null) {
            chrome.onProgressChanged(webView, value);
        }
    }

    /** The network's part, on its own thread: the page's bytes, or why there are none. */
    private Response fetch(Navigation navigation) {
        String url = navigation.url;
        if (navigation.data != null) {
            Response response = new Response();
            response.mimeType = navigation.mimeType == null ? "text/html" : navigation.mimeType;
            response.body = navigation.data.getBytes(StandardCharsets.UTF_8);
            return response;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        switch (scheme) {
            case "about":
                return new Response();
            case "data":
                return data(url);
            case "file":
                return file(uri);
            case "http":
            case "https":
                return http(navigation, uri);
            default:
                return Response.error(WebViewClient.ERROR_UNSUPPORTED_SCHEME, "net::ERR_UNKNOWN_URL_SCHEME");
        }
    }

    private static Response data(String url) {
        int comma = url.indexOf(',');
        if (comma < 0) {
            return Response.error(WebViewClient.ERROR_BAD_URL, "net::ERR_INVALID_URL");
        }
        String meta = url.substring(5, comma);
        String payload = url.substring(comma + 1);
        Response response = new Response();
        boolean base64 = meta.endsWith(";base64");
        String type = base64 ? meta.substring(0, meta.length() - 7) : meta;
        Matcher charset = CHARSET.matcher(type);
        if (charset.find()) {
            response.charset = charset.group(1);
        }
        response.mimeType = type.isEmpty() ? "text/plain" : type.split(";")[0];
        try {
            response.body = base64 ? Base64.decode(payload, Base64.DEFAULT)
                    : URLDecoder.decode(payload.replace("+", "%2B"), response.charset).getBytes(response.charset);
        } catch (Exception e) {
            return Response.error(WebViewClient.ERROR_BAD_URL, "net::ERR_INVALID_URL");
        }
        return response;
    }

    private static Response file(Uri uri) {
        File file = new File(uri.getPath() == null ? "" : uri.getPath());
        if (!file.isFile()) {
            return Response.error(WebViewClient.ERROR_FILE_NOT_FOUND, "net::ERR_FILE_NOT_FOUND");
        }
        Response response = new Response();
        String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
        response.mimeType = type == null ? "text/plain" : type;
        try {
            response.body = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return Response.error(WebViewClient.ERROR_FILE, "net::ERR_ACCESS_DENIED");
        }
        return response;
    }

    private Response http(Navigation navigation, Uri uri) {
        String host = uri.getHost() == null ? "" : uri.getHost();
        if (!host.equals("127.0.0.1") && !host.equalsIgnoreCase("localhost") && !host.equals("[::1]")
                && !host.equals("::1")) {
            // The only network here is loopback: no other name resolves.
            return Response.error(WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(navigation.url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            String agent = webView.getSettings().getUserAgentString();
            if (agent != null && !agent.isEmpty()) {
                connection.setRequestProperty("User-Agent", agent);
            }
            if (navigation.headers != null) {
                for (Map.Entry<String, String> header : navigation.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // The cookies kept for the address go with the request, and those it sets are kept.
            CookieManager cookies = CookieManager.getInstance();
            String cookie = cookies.getCookie(navigation.url);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            Response response = new Response();
            response.status = connection.getResponseCode();
            for (java.util.Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String set : header.getValue()) {
                        cookies.setCookie(navigation.url, set);
                    }
                }
            }
            response.reason = connection.getResponseMessage() == null ? "" : connection.getResponseMessage();
            String location = connection.getHeaderField("Location");
            if (response.status / 100 == 3 && location != null) {
                response.location = new URL(new URL(navigation.url), location).toString();
                return response;
            }
            String type = connection.getContentType();
            if (type != null) {
                response.mimeType = type.split(";")[0].trim();
                Matcher charset = CHARSET.matcher(type);
                if (charset.find()) {
                    response.charset = charset.group(1);
                }
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            response.headers = headers;
            response.disposition = connection.getHeaderField("Content-Disposition");
            if (response.status / 100 == 2 && !navigation.icon && (!shownAsPage(response.mimeType)
                    || (response.disposition != null && response.disposition.trim().toLowerCase(Locale.ROOT).startsWith("attachment")))) {
                // The body is the download's, fetched again by whoever downloads it.
                response.download = true;
                response.length = connection.getContentLengthLong();
                return response;
            }
            InputStream body = response.status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.body = body == null ? new byte[0] : readAll(body);
            if (!navigation.icon && response.mimeType.contains("html")) {
                response.icon = new URL(new URL(navigation.url), iconOf(new String(response.body, StandardCharsets.ISO_8859_1))).toString();
            }
            return response;
        } catch (ConnectException e) {
            return Response.error(WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED");
        } catch (SocketTimeoutException e) {
            return Response.error(WebViewClient.ERROR_TIMEOUT, "net::ERR_TIMED_OUT");
        } catch (IOException e) {
            return Response.error(WebViewClient.ERROR_IO, "net::ERR_CONNECTION_RESET");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /** The address of the page's icon: its <link rel=icon>, else the site's /favicon.ico. */
    private static String iconOf(String html) {
        for (Matcher link = LINK.matcher(html); link.find(); ) {
            Matcher href = HREF.matcher(link.group());
            if (ICON_REL.matcher(link.group()).find() && href.find()) {
                return href.group(1);
            }
        }
        return "/favicon.ico";
    }

    /** Whether the web view shows a response of the type itself (else it is a download). */
    private static boolean shownAsPage(String type) {
        return type.startsWith("text/") || type.startsWith("image/") || type.startsWith("audio/")
                || type.startsWith("video/") || type.contains("html") || type.contains("xml") || type.contains("json");
    }

    /** The text of the page's <title>, or null when an HTML page has none. */
    private static String titleOf(Response response) {
        if (!response.mimeType.contains("html")) {
            return null;
        }
        Charset charset;
        try {
            charset = Charset.forName(response.charset);
        } catch (Exception e) {
            charset = StandardCharsets.UTF_8;
        }
        Matcher title = TITLE.matcher(new String(response.body, charset));
        if (!title.find()) {
            return null;
        }
        return title.group(1).replaceAll("\\s+", " ").trim().replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** The request the clients are told of. */
    private static final class Request implements WebResourceRequest {
        private final Uri url;
        private final boolean redirect;
        private final String method;
        private final Map<String, String> headers;

        Request(String url, boolean redirect, String method, Map<String, String> headers) {
            this.url = Uri.parse(url);
            this.redirect = redirect;
            this.method = method;
            this.headers = headers;
        }

        @Override public Uri getUrl() { return url; }
        @Override public boolean isForMainFrame() { return true; }
        @Override public boolean isRedirect() { return redirect; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return method; }
        @Override public Map<String, String> getRequestHeaders() { return headers; }
    }

    private static final class Error extends WebResourceError {
        private final int code;
        private final String description;

        Error(int code, String description) {
            this.code = code;
            this.description = description;
        }

        @Override public int getErrorCode() { return code; }
        @Override public CharSequence getDescription() { return description; }
    }

    private static final class Item extends WebHistoryItem {
        private final int id;
        private final String url;
        private final String originalUrl;
        private final String title;

        Item(int id, Page page) {
            this.id = id;
            this.url = page.url;
            this.originalUrl = page.originalUrl;
            this.title = page.title;
        }

        @Override public int getId() { return id; }
        @Override public String getUrl() { return url; }
        @Override public String getOriginalUrl() { return originalUrl; }
        @Override public String getTitle() { return title; }
        @Override public Bitmap getFavicon() { return null; }
        @Override protected Item clone() { return this; }
    }

    private static final class BackForwardList extends WebBackForwardList {
        private final List<WebHistoryItem> items;
        private final int index;

        BackForwardList(List<WebHistoryItem> items, int index) {
            this.items = items;
            this.index = index;
        }

        @Override public WebHistoryItem getCurrentItem() { return index < 0 ? null : items.get(index); }
        @Override public int getCurrentIndex() { return index; }
        @Override public WebHistoryItem getItemAtIndex(int i) { return i < 0 || i >= items.size() ? null : items.get(i); }
        @Override public int getSize() { return items.size(); }
        @Override protected BackForwardList clone() { return this; }
    }

    @ForType(ViewGroup.class)
    interface FocusedGroup {
        @Direct
        boolean requestFocus(int direction, Rect previouslyFocusedRect);

        @Direct
        View findFocus();

        @Direct
        boolean dispatchKeyEvent(KeyEvent event);
    }

    @ForType(View.class)
    interface MeasuredView {
        void setMeasuredDimension(int measuredWidth, int measuredHeight);

        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
