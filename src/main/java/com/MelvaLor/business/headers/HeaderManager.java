/*
 * Rewrites outgoing request headers in place when the HUC setting is on, and stores two header
 * configs supplied through setHeaderConfig. modifyHeaders calls WebSettings.isResourceAccessible,
 * where a result of 0 means the rule applies, to decide whether to strip the HUC headers, the
 * extra UA header and the referer. It always replaces User-Agent with the per-url value. A referer
 * marked for removal is replaced by a random RefererList entry taken from getHeaderConfig. The
 * clearhuclist config is a growing comma list that getHeaderConfig returns once and then clears.
 */
package com.MelvaLor.business.headers;

import android.net.ParseException;
import android.webkit.URLUtil;

import com.MelvaLor.Network.UrlParser;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

public final class HeaderManager {
    private static HeaderManager instance;
    /**
     * Comma-joined values not yet read; null when nothing is pending.
     */
    private String clearHucList;
    /**
     * Holds every value ever added to clearhuclist and keeps them after reads, so the singleton
     * accepts each value only once in its lifetime.
     */
    private HashSet<String> clearHucSet;
    /**
     * Candidate referers from the last RefererList config; the entry "none" means no referer is
     * sent.
     */
    private Vector<String> refererList;

    static {
        instance = null;
    }

    private HeaderManager() {
        this.clearHucList = null;
        this.clearHucSet = new HashSet();
        this.refererList = new Vector();
    }

    public static synchronized HeaderManager getInstance() {
        HeaderManager headerManager;
        synchronized (HeaderManager.class) {
            if (instance == null) {
                instance = new HeaderManager();
            }
            headerManager = instance;
        }
        return headerManager;
    }

    public final synchronized void modifyHeaders(String url, int req_type, Map<String, String> headers) {
        boolean removeRefer = false;
        synchronized (this) {
            // A null url or header map, a missing settings object or HUC being disabled leaves
            // every header untouched, User-Agent included.
            if (url != null && headers != null && WebSettings.getInstance() != null && WebSettings.getInstance().getEnableHUC()) {
                boolean removeHUC;
                boolean removeXUA;
                if (WebSettings.getInstance().isResourceAccessible("ResHUCSwitch1", url) == 0) {
                    removeHUC = true;
                } else {
                    removeHUC = false;
                }
                if (WebSettings.getInstance().isResourceAccessible("ResHUCSwitch1XUA", url) == 0) {
                    removeXUA = true;
                } else {
                    removeXUA = false;
                }
                String referer = null;
                if (req_type == 0) {
                    if (headers.containsKey("Referer") && headers.get("Referer").length() > 0) {
                        referer = headers.get("Referer");
                    }
                    if (referer != null) {
                        // A non-network referer, or one that parses to an empty host, leaves
                        // removeRefer false.
                        if (URLUtil.isNetworkUrl(referer)) {
                            String anchorRemovedUrl = URLUtil.stripAnchor(referer);
                            try {
                                UrlParser parser = new UrlParser(anchorRemovedUrl);
                                if (parser.host != null && parser.host.length() > 0) {
                                    String urlAndHost = url + ";" + parser.host;
                                    removeRefer = WebSettings.getInstance().isResourceAccessible("ResHUCRefer", urlAndHost) == 0;
                                }
                            } catch (ParseException e) {
                                // an unparsable referer is left untouched
                            }
                        }
                    }
                }
                // Every request that reaches this point gets its User-Agent replaced, whatever the
                // removal rules decide.
                headers.remove("User-Agent");
                headers.put("User-Agent", WebSettings.getInstance().getUserAgent(url));
                // When preference FLAG_ID_213 is false, the extra UA header is removed even if the
                // resource rule kept it; a missing preference object keeps the rule's result.
                if (WebPreference.getInstance() != null && !WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_213)) {
                    removeXUA = true;
                }
                if (removeXUA) {
                    headers.remove("X-UCBrowser-UA");
                }
                if (removeHUC) {
                    headers.remove("Win-Open-Url");
                    headers.remove("X-Z-Ticket");
                    headers.remove("Connection");
                    // Accept is rewritten only if the caller already sent one, and never for
                    // req_type 3 or 4. Types 0 and 1 get the document list; other types get the
                    // broader list that includes image/png.
                    if (headers.containsKey("Accept") && req_type != 4 && req_type != 3) {
                        headers.remove("Accept");
                        if (req_type == 0 || req_type == 1) {
                            headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                        } else {
                            headers.put("Accept", "text/xml,text/html,application/xhtml+xml,image/png,text/plain,*/*;q=0.8");
                        }
                    }
                    // If present, Accept-Language becomes en-US in the international version and a
                    // two-language list otherwise.
                    if (headers.containsKey("Accept-Language")) {
                        headers.remove("Accept-Language");
                        if (WebSettings.getInstance().isInternationalVersion()) {
                            headers.put("Accept-Language", "en-US");
                        } else {
                            headers.put("Accept-Language", "zh-CN, en-US");
                        }
                    }
                }
                if (removeRefer) {
                    headers.remove("Referer");
                    // An empty pick, from an empty list or a "none" entry, leaves the request with
                    // no Referer at all.
                    String newReferer = getHeaderConfig("RefererList");
                    if (newReferer.length() > 0) {
                        headers.put("Referer", newReferer);
                    }
                }
            }
        }
    }

    public final synchronized void setHeaderConfig(String type, String value) {
        if (type != null && value != null) {
            // Duplicates are dropped by exact string. Example: adding "a", "b", "a" gives "a,b".
            // Once getHeaderConfig has read it, adding "a" again is ignored and adding "c" gives
            // "c".
            if (type.equals("clearhuclist")) {
                if (!this.clearHucSet.contains(value)) {
                    if (this.clearHucList == null) {
                        this.clearHucList = value;
                    } else {
                        this.clearHucList += "," + value;
                    }
                    this.clearHucSet.add(value);
                }
            } else if (type.equals("RefererList")) {
                // A RefererList config replaces the previous list and trims each entry, so "x.com,
                // none" gives ["x.com", "none"]. Types other than the two handled here are
                // ignored.
                this.refererList.clear();
                for (String add : value.split(",")) {
                    this.refererList.add(add.trim());
                }
            }
        }
    }

    public final synchronized String getHeaderConfig(String type) {
        if (type == null) {
            return "";
        }
        // Reading clearhuclist empties it, so each pending value is returned once, and later reads
        // return "" until new values arrive.
        if (type.equals("clearhuclist")) {
            if (this.clearHucList == null) {
                return "";
            }
            String str = this.clearHucList;
            this.clearHucList = null;
            return str;
        } else if (!type.equals("RefererList") || this.refererList.size() == 0) {
            return "";
        } else {
            Random random = new Random();
            // Each call draws a new index uniformly from the whole list.
            int r = random.nextInt(this.refererList.size());
            if (this.refererList.get(r).equals("none")) {
                return "";
            }
            return this.refererList.get(r);
        }
    }
}
