/*
 * Classifies URLs by fixed, case-sensitive prefixes and rewrites store links between the market:
 * scheme and Play Store web addresses; every method calls startsWith on its argument, so null
 * input throws NullPointerException.
 */
package com.ucweb.util;

import java.util.ArrayList;

public final class SchemeUtil {
    public static boolean isSpecialScheme(String scheme) {
        return scheme.startsWith("vnd.")
                || scheme.startsWith("rtsp://")
                || scheme.startsWith("itms://")
                || scheme.startsWith("itpc://")
                || scheme.startsWith("mailto:")
                || scheme.startsWith("tel:")
                || scheme.startsWith("market://details?id=")
                || scheme.startsWith("market://search?q=pub:")
                || scheme.startsWith("market://search?q=")
                || scheme.startsWith("http://market://details?id=")
                || scheme.startsWith("com.lenovo.leos.appstore.aio.openapp.lenovoid:")
                || scheme.startsWith("http://com.lenovo.leos.appstore.aio.openapp.lenovoid:");
    }

    public static boolean isExtScheme(String scheme) {
        return scheme.startsWith("ext:");
    }

    public static boolean isPlayStoreUrl(String url) {
        return url.startsWith("market://details?id=")
                || url.startsWith("market://search?q=pub:")
                || url.startsWith("market://search?q=")
                || url.startsWith("http://play.google.com/store/apps/details?id=")
                || url.startsWith("http://play.google.com/store/search?q=pub:")
                || url.startsWith("http://play.google.com/store/search?q=")
                || url.startsWith("https://play.google.com/store/apps/details?id=")
                || url.startsWith("https://play.google.com/store/search?q=pub:")
                || url.startsWith("https://play.google.com/store/search?q=")
                || url.startsWith("http://com.lenovo.leos.appstore.aio.openapp.lenovoid:");
    }

    public static boolean isInnerFuncUrl(String url) {
        return url.startsWith("innerfunc://");
    }

    public static String toMarketUrl(String url) {
        if (url.startsWith("com.lenovo.leos.appstore.aio.openapp.lenovoid:")) {
            url = url.replace("com.lenovo.leos.appstore.aio.openapp.lenovoid:", "market://details?id=");
        } else if (url.startsWith("http://market://details?id=")) {
            url = url.replace("http://market://details?id=", "market://details?id=");
        } else if (!url.startsWith("market://")) {
            // With no http or https prefix, the empty prefix is used, so a bare
            // "play.google.com/store/..." is rewritten too.
            String prefix = "";
            if (url.startsWith("http://")) {
                prefix = "http://";
            } else if (url.startsWith("https://")) {
                prefix = "https://";
            }

            if (url.startsWith(prefix + "play.google.com/store/apps/")) {
                url = url.replace(prefix + "play.google.com/store/apps/", "market://");
            } else if (url.startsWith(prefix + "play.google.com/store/")) {
                url = url.replace(prefix + "play.google.com/store/", "market://");
            }
        }

        return url;
    }

    public static String toPlayStoreUrl(String url) {
        if (url.startsWith("market://")) {
            if (url.startsWith("market://details?id=")) {
                url = url.replace("market://", "https://play.google.com/store/apps/");
            } else {
                url = url.replace("market://", "https://play.google.com/store/");
            }
        }
        return url;
    }

    // Removes a fixed 12-character prefix, the length of "innerfunc://".
    public static String removeFixedPrefix(String url) {
        // Input shorter than 12 characters throws StringIndexOutOfBoundsException.
        return url.substring(12);
    }

    public static String removeCloudPrefix(String url) {
        // Strips at most one matching prefix, checked in list order; the list holds a single
        // entry.
        for (String cloudPrefix : prefixes) {
            if (url.startsWith(cloudPrefix)) {
                url = url.substring(cloudPrefix.length());
                break;
            }
        }
        return url;
    }

    private static final ArrayList<String> prefixes = new ArrayList<String>(16);
    static {
        prefixes.add("UCCloud://");
    }
}
