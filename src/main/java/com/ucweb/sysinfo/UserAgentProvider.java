/*
 * Gets the platform's default WebView user agent once, caches it in a static field, and extracts
 * the WebKit token from it. If building the WebView fails, the empty string is cached, so the
 * lookup is never retried. getWebKitVersion falls back to the bare "AppleWebKit" whenever no
 * version follows.
 */
package com.ucweb.sysinfo;

import android.webkit.WebSettings;
import android.webkit.WebView;
import com.ucweb.core.GlobalContext;

final class UserAgentProvider {
    private static String cachedUserAgent = null;

    public static String getUserAgent() {
        String str;
        if (cachedUserAgent != null) {
            str = cachedUserAgent;
        } else {
            try {
                WebView webView = new WebView(GlobalContext.getAppContext());
                WebSettings settings = webView.getSettings();
                // Setting null makes WebSettings fall back to the system default user agent, which
                // is then read back.
                settings.setUserAgentString(null);
                cachedUserAgent = settings.getUserAgentString();
                webView.destroy();
            } catch (Exception exception) {
                cachedUserAgent = "";
            }
            str = cachedUserAgent;
        }
        return str;
    }

    public static String getWebKitVersion() {
        String userAgent = getUserAgent();
        if (userAgent == null) {
            return "AppleWebKit";
        }
        String str = "AppleWebKit";
        if (!userAgent.contains(str)) {
            return str;
        }
        int indexOf = userAgent.indexOf(str);
        // 11 is the length of "AppleWebKit"; a version must follow as "/..."
        int slashIndex = indexOf + 11;
        if (slashIndex >= userAgent.length() || userAgent.charAt(slashIndex) != '/') {
            return str;
        }
        // 41 is ')', which closes the WebKit token
        int endIndex = userAgent.indexOf(41, indexOf);
        // indexOf returns -1 when no ')' exists, which falls below indexOf.
        if (endIndex < indexOf) {
            return str;
        }
        endIndex++;
        str = userAgent.substring(indexOf, endIndex);
        return str != null ? str : "AppleWebKit";
    }
}
