package com.ucweb.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * Text and URL helpers: the URL/keyword decision of the address bar, and the forms in which URLs
 * are stored, compared and shown.
 */
public final class StringUtils {
    /** Pages the browser serves itself. */
    private static final String[] LOCAL_PREFIXES = {"file://", "local://", "content://", "ext:", "innerfunc://"};
    /** Addresses that are no web page. */
    private static final String[] SPECIAL_PREFIXES = {"about:", "javascript:", "data:", "mailto:", "tel:"};

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The URL/keyword decision: true for text with a scheme ("http://...", "about:blank") and for
     * a bare address such as "www.example.com/a", "example.org:8080" or "192.168.0.1"; false for
     * blank text, text with white space, and words without a dotted host ("news", "3.14").
     */
    public static boolean isUrl(String text) {
        if (isBlank(text)) {
            return false;
        }
        String t = text.trim();
        for (int i = 0; i < t.length(); i++) {
            if (Character.isWhitespace(t.charAt(i))) {
                return false;
            }
        }
        if (hasScheme(t)) {
            return true;
        }
        return isHost(hostOf(t));
    }

    /** True for http and https URLs and for bare addresses, which load over http. */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String t = url.trim().toLowerCase(Locale.ENGLISH);
        if (t.startsWith("http://") || t.startsWith("https://")) {
            return true;
        }
        return !hasScheme(t) && isUrl(t);
    }

    public static boolean isSecure(String url) {
        return url != null && url.trim().toLowerCase(Locale.ENGLISH).startsWith("https://");
    }

    public static boolean isBlankUrl(String url) {
        return isBlank(url) || "about:blank".equalsIgnoreCase(url.trim());
    }

    public static boolean isLocalPage(String url) {
        return url != null && startsWithAny(url.trim(), LOCAL_PREFIXES);
    }

    /** A blank address counts as special too, so it is neither reported nor stored. */
    public static boolean isSpecialPage(String url) {
        return isBlank(url) || startsWithAny(url.trim(), SPECIAL_PREFIXES);
    }

    public static boolean isInternalUrl(String url) {
        return isLocalPage(url) || isSpecialPage(url);
    }

    /** The trimmed URL, with "http://" put in front of an address that has no scheme. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String t = url.trim();
        if (t.length() == 0 || hasScheme(t)) {
            return t;
        }
        return "http://" + t;
    }

    /**
     * The short form that the address bar shows and that compares equal whether or not the
     * scheme was typed: trimmed, without a leading "http://" and without one trailing slash.
     */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String t = url.trim();
        if (t.toLowerCase(Locale.ENGLISH).startsWith("http://")) {
            t = t.substring(7);
        }
        if (t.endsWith("/")) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }

    /** The URL with its trailing slashes removed, for comparisons that ignore case. */
    public static String toComparableUrl(String url) {
        if (url == null) {
            return null;
        }
        String t = url;
        while (t.endsWith("/")) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }

    public static boolean isSameUrl(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return toComparableUrl(normalizeUrl(a)).equalsIgnoreCase(toComparableUrl(normalizeUrl(b)));
    }

    /** The URL with its %-escapes decoded as UTF-8; text that does not decode is returned as is. */
    public static String toDisplayUrl(String url) {
        if (url == null || url.indexOf('%') < 0) {
            return url;
        }
        try {
            return URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException e) {
            return url;
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /** %-escapes, as UTF-8, the characters that may not stand in a URL: controls, spaces, non-ASCII. */
    public static String encodeUrl(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                sb.append(c);
                continue;
            }
            int end = i + 1;
            if (Character.isHighSurrogate(c) && end < url.length()) {
                end++;
            }
            byte[] bytes;
            try {
                bytes = url.substring(i, end).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return url;
            }
            for (byte b : bytes) {
                sb.append('%').append(String.format(Locale.ENGLISH, "%02X", b & 0xff));
            }
            i = end - 1;
        }
        return sb.toString();
    }

    /** The URL without its query and fragment. */
    public static String shortenUrl(String url) {
        if (url == null) {
            return null;
        }
        int cut = url.length();
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        if (q >= 0) {
            cut = q;
        }
        if (h >= 0 && h < cut) {
            cut = h;
        }
        return url.substring(0, cut);
    }

    /**
     * A title for a page that has none: the address without scheme, "www." and path, so
     * "http://www.example.com/a" gives "example.com"; the text itself when it has no host.
     */
    public static String titleFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String t = url.trim();
        int scheme = t.indexOf("://");
        String host = hostOf(scheme >= 0 ? t.substring(scheme + 3) : t);
        if (isBlank(host)) {
            return url;
        }
        return host.toLowerCase(Locale.ENGLISH).startsWith("www.") ? host.substring(4) : host;
    }

    /** An image the download manager cannot fetch: no URL, or one that is not http(s). */
    public static boolean isUnsavableImageUrl(String url) {
        return isBlank(url) || !isHttpUrl(url);
    }

    /** text when it is a complete URL with a scheme and a valid address, else null. */
    public static String parseUrl(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        if (!t.contains("://") || !isUrl(t)) {
            return null;
        }
        try {
            URL url = new URL(t);
            return isHost(url.getHost()) ? t : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private static boolean startsWithAny(String s, String[] prefixes) {
        String lower = s.toLowerCase(Locale.ENGLISH);
        for (String p : prefixes) {
            if (lower.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    /** "scheme://..." or one of the known single-colon schemes ("about:", "ext:", ...). */
    private static boolean hasScheme(String s) {
        int colon = s.indexOf(':');
        if (colon <= 0) {
            return false;
        }
        for (int i = 0; i < colon; i++) {
            char c = s.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (i > 0 && ((c >= '0' && c <= '9') || c == '+' || c == '-' || c == '.'));
            if (!ok) {
                return false;
            }
        }
        return s.startsWith("//", colon + 1) || startsWithAny(s, LOCAL_PREFIXES) || startsWithAny(s, SPECIAL_PREFIXES);
    }

    /** The part before the first '/', '?' or '#', without a numeric ":port". */
    private static String hostOf(String s) {
        int end = s.length();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        String host = s.substring(0, end);
        int colon = host.lastIndexOf(':');
        if (colon >= 0) {
            String port = host.substring(colon + 1);
            if (port.length() == 0 || port.length() > 5) {
                return "";
            }
            for (int i = 0; i < port.length(); i++) {
                if (!Character.isDigit(port.charAt(i))) {
                    return "";
                }
            }
            host = host.substring(0, colon);
        }
        return host;
    }

    /** "localhost", a dotted IPv4 address, or dotted labels ending in a name of two or more letters. */
    private static boolean isHost(String host) {
        if (host == null || host.length() == 0) {
            return false;
        }
        if (host.equalsIgnoreCase("localhost")) {
            return true;
        }
        String[] labels = host.split("\\.", -1);
        if (labels.length < 2) {
            return false;
        }
        boolean numeric = true;
        for (String label : labels) {
            if (label.length() == 0 || label.startsWith("-") || label.endsWith("-")) {
                return false;
            }
            for (int i = 0; i < label.length(); i++) {
                char c = label.charAt(i);
                if (!Character.isLetterOrDigit(c) && c != '-') {
                    return false;
                }
                if (!Character.isDigit(c)) {
                    numeric = false;
                }
            }
        }
        if (numeric) {
            if (labels.length != 4) {
                return false;
            }
            for (String label : labels) {
                if (label.length() > 3 || Integer.parseInt(label) > 255) {
                    return false;
                }
            }
            return true;
        }
        String tld = labels[labels.length - 1];
        if (tld.length() < 2) {
            return false;
        }
        for (int i = 0; i < tld.length(); i++) {
            if (!Character.isLetter(tld.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
