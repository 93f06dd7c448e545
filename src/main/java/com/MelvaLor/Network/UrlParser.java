package com.MelvaLor.Network;

import android.net.ParseException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a URL into scheme, host, port and path. A missing scheme is "http"; a missing port is
 * the scheme's (443 for https, 80 otherwise); a missing path is "/". The fragment is dropped and
 * the query stays in the path. Example: "Example.com:8080/a?b#c" gives http, example.com, 8080,
 * "/a?b". Throws ParseException for null, an unknown scheme or a bad port.
 */
public final class UrlParser {
    private static final Pattern URL_PATTERN = Pattern.compile(
            "(?:([a-zA-Z][a-zA-Z0-9+.-]*)://)?"      // scheme
            + "(?:[^@/?#]*@)?"                          // user info, dropped
            + "(\\[[0-9a-fA-F:.]+\\]|[^:/?#]*)"         // host
            + "(?::([^/?#]*))?"                         // port
            + "([^#]*)"                                 // path and query
            + "(?:#.*)?", Pattern.DOTALL);

    public String scheme;
    public String host;
    public int port;
    public String path;

    public UrlParser(String url) throws ParseException {
        if (url == null) {
            throw new ParseException("null url");
        }
        Matcher m = URL_PATTERN.matcher(url.trim());
        if (!m.matches()) {
            throw new ParseException("bad url: " + url);
        }
        scheme = m.group(1) == null ? "http" : m.group(1).toLowerCase(Locale.ENGLISH);
        if (!scheme.equals("http") && !scheme.equals("https") && !scheme.equals("file")) {
            throw new ParseException("bad scheme: " + url);
        }
        host = m.group(2).toLowerCase(Locale.ENGLISH);
        String portText = m.group(3);
        if (portText == null || portText.length() == 0) {
            port = scheme.equals("https") ? 443 : 80;
        } else {
            try {
                port = Integer.parseInt(portText);
            } catch (NumberFormatException e) {
                throw new ParseException("bad port: " + url);
            }
            if (port < 0 || port > 65535) {
                throw new ParseException("bad port: " + url);
            }
        }
        path = m.group(4);
        if (path.length() == 0 || path.charAt(0) != '/') {
            path = "/" + path;
        }
    }
}
