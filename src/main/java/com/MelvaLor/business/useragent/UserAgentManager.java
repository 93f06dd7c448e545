/*
 * Chooses the user-agent string for a request from configured tables and WebSettings. Callers fill
 * mUserAgent (key to UA text), mHostUserAgent (host to key), the host lists and the simple-UA
 * exclusions through the setters. getUserAgent2 is the entry point: it refreshes the static
 * international and debug flags, then tries the HUC list, then either the whitelist and
 * international tables or the China special list. The last resort is the setting-based choice of
 * simple, quick-mode or type-specific agent. isQuickMode and shouldUseSimpleUa read the
 * international flag as last set by getUserAgent2.
 */
package com.MelvaLor.business.useragent;

import android.os.Build;
import android.text.TextUtils;

import com.MelvaLor.ucflags.FlaggedLog;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Pattern;

public final class UserAgentManager {
    private static String SIMPLE_ACCEPT = "application/vnd.wap.xhtml+xml,application/xml,text/vnd.wap.wml,text/html,application/xhtml+xml,image/jpeg;q=0.5,image/png;q=0.5,image/gif;q=0.5,image/*;q=0.6,video/*,audio/*,*/*;q=0.6";
    /**
     * getSimpleUa builds this text once and reuses it across calls; it is rebuilt only while
     * empty.
     */
    private static String UC_SIMPLE_USERAGENT = null;
    private static boolean mDebug;
    private static UserAgentManager mInstance;
    /**
     * Refreshed from WebSettings at each getUserAgent2 call and false before the first; every
     * international or domestic branch reads this copy.
     */
    private static boolean mIsInternational;
    /**
     * True by default; setSimpleUAList turns it off with a list that starts with "disabled".
     */
    private static boolean mIsSimpleUserAgent;
    private final int OWN_DEFINED_UA_TYPE_DEFAULT = 1;
    private final int OWN_DEFINED_UA_TYPE_NONE = 0;
    private final int OWN_DEFINED_UA_TYPE_UC_CHROME = 2;
    private final int OWN_DEFINED_UA_TYPE_UC_IPHONE = 3;
    private final int OWN_DEFINED_UA_TYPE_UC_SURFING = 4;
    private final String SIM_UA_DISABLE = "disabled";
    private final String SIM_UA_HOST_SEPERATOR = "\\^\\^";
    private final String UC_DEFAULT_UA = "mobileuadefault";
    private final String UC_NONE_UA = "mobileuanone";
    private final String UC_QUICK_MODE_UA = "quickmodeua";
    private final String UC_UC_CHROME_UA = "mobileuachrome";
    private final String UC_UC_IPHONE_UA = "mobileuaiphone";
    private final String UC_UC_SURFING_UA = "mobileuasurfing";
    private final String UC_UC_USERAGENT_UA = "xucbrowserua";
    private final String US_CBT_USERAGENT_UA = "facebook_xdua";
    private final String US_CTC_USERAGENT_UA = "vodafoneua";
    private final String UT_LIST_CHINASPECIAL = "chinaspecialhostlist";
    private final String UT_LIST_HUC = "hucspecialhostlist";
    private final String UT_LIST_INTERNATIONAL_OTHERHOST = "interotherhost";
    private final String UT_LIST_INTERNATIONAL_SPECIAL = "interspecialhostlist";
    private final String UT_LIST_VODAFONE = "vodafonewhitelist";
    /**
     * Maps a host fragment, or "interotherhost", to a key in mUserAgent; only the international
     * path uses it.
     */
    private final HashMap<String, String> mHostUserAgent = new HashMap();
    private Vector<String> mHucHostList = new Vector();
    private Vector<String> mInterSpecialHostList = new Vector();
    /**
     * Maps a key to user-agent text. getUaValue returns "" for a missing key, while the direct get
     * calls return null.
     */
    private final HashMap<String, String> mUserAgent = new HashMap();
    private Vector<String> mUserAgentChinaSpecialHostList = new Vector();
    private Vector<String> mVodafoneWhitelist = new Vector();
    /**
     * Host fragments excluded from the simple agent. The list only grows, and duplicates are kept.
     */
    private Vector<String> simpleUaHosts = new Vector();

    static {
        mDebug = false;
        mIsSimpleUserAgent = true;
        mIsInternational = false;
        UC_SIMPLE_USERAGENT = null;
        mInstance = null;
    }

    private UserAgentManager() {
    }

    public static synchronized UserAgentManager getInstance() {
        UserAgentManager userAgentManager;
        synchronized (UserAgentManager.class) {
            if (mInstance == null) {
                mInstance = new UserAgentManager();
            }
            userAgentManager = mInstance;
        }
        return userAgentManager;
    }

    private synchronized String getChinaSpecialUa(String dochost) {
        int count = this.mUserAgentChinaSpecialHostList.size();
        for (int i = 0; i < count; i++) {
            // The first listed fragment contained in the host wins, and its text is looked up with
            // the fragment itself as the key. A fragment with no entry returns null, and
            // getUserAgent2 then falls back to getUaBySetting.
            if (dochost.contains(this.mUserAgentChinaSpecialHostList.get(i))) {
                return this.mUserAgent.get(this.mUserAgentChinaSpecialHostList.get(i));
            }
        }
        return null;
    }

    private synchronized String getHucUa(String url) {
        int count;
        // Matches against the full url, not the host, and reads the key "uc_" plus the fragment.
        // With HUC off or no entry the result is null, and the caller moves on.
        if (WebSettings.getInstance().getEnableHUC()) {
            count = this.mHucHostList.size();
            for (int i = 0; i < count; i++) {
                if (url.contains(this.mHucHostList.get(i))) {
                    return this.mUserAgent.get("uc_" + this.mHucHostList.get(i));
                }
            }
        }
        return null;
    }

    private synchronized String getInterSpecialUa(String dochost) {
        int count = this.mInterSpecialHostList.size();
        for (int i = 0; i < count; i++) {
            if (dochost.contains(this.mInterSpecialHostList.get(i))) {
                // Never returns null: an unmatched host uses the "interotherhost" mapping, and any
                // missing key gives "".
                return getUaValue(this.mHostUserAgent.get(this.mInterSpecialHostList.get(i)));
            }
        }
        String uaid = this.mHostUserAgent.get("interotherhost");
        return getUaValue(uaid);
    }

    private synchronized String getUaValue(String uaid) {
        return this.mUserAgent.containsKey(uaid) ? this.mUserAgent.get(uaid) : "";
    }

    /**
     * Precedence is the simple agent first, then quick mode, then the user-agent type setting 0 to
     * 4; any other type uses the default key. Example: type 2 with simple and quick mode off
     * returns the "mobileuachrome" entry.
     */
    private String getUaBySetting(String dochost) {
        String simpleUa = getSimpleUa(dochost);
        String uaBySetting;
        if (simpleUa != null) {
            if (mDebug) {
                FlaggedLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, getUserAgentBySetting, dochost:" + dochost + ", getSimpleUserAgent:" + simpleUa);
            }
            uaBySetting = simpleUa;
        } else if (isQuickMode()) {
            uaBySetting = getUaValue("quickmodeua");
        } else {
            switch (WebSettings.getInstance().getUserAgentType()) {
                case 0:
                    uaBySetting = getUaValue("mobileuanone");
                    break;
                case 1:
                    uaBySetting = getUaValue("mobileuadefault");
                    break;
                case 2:
                    uaBySetting = getUaValue("mobileuachrome");
                    break;
                case 3:
                    uaBySetting = getUaValue("mobileuaiphone");
                    break;
                case 4:
                    uaBySetting = getUaValue("mobileuasurfing");
                    break;
                default:
                    uaBySetting = getUaValue("mobileuadefault");
                    break;
            }
        }
        return uaBySetting;
    }

    private synchronized String getDefaultUserAgent() {
        String r;
        if (mIsInternational) {
            r = getUaValue(this.mHostUserAgent.get("interotherhost"));
        } else {
            // An empty host matches no exclusion, because simpleUaHosts never holds empty strings,
            // so the simple agent is used whenever simple mode is on.
            r = getUaBySetting("");
        }
        return r;
    }

    public final synchronized boolean isQuickMode() {
        boolean z;
        if (mIsInternational) {
            z = false;
        } else {
            // Quick mode needs the setting value 1 and is always off for the international
            // version, whatever the setting says.
            z = WebSettings.getInstance().getIsQuickMode() == 1;
        }
        return z;
    }

    private boolean isVodafoneWhitelisted(String host) {
        // hosts with letters match by suffix, numeric addresses by prefix
        boolean isLetter = Pattern.compile("[a-z]").matcher(host).find();
        int length;
        int i;
        if (isLetter) {
            synchronized (this) {
                length = this.mVodafoneWhitelist.size();
                for (i = 0; i < length; i++) {
                    if (host.endsWith(this.mVodafoneWhitelist.get(i))) {
                        return true;
                    }
                }
            }
        } else {
            synchronized (this) {
                length = this.mVodafoneWhitelist.size();
                for (i = 0; i < length; i++) {
                    if (host.startsWith(this.mVodafoneWhitelist.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final synchronized void setUserAgentControlList(String listType, Vector<String> userAgentList) {
        // The list type is matched case-insensitively and unknown types are ignored. The given
        // Vector itself is stored, so later changes the caller makes to it show up here.
        listType = listType.toLowerCase(Locale.ENGLISH);
        if (mDebug) {
            FlaggedLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setUserAgentControlList, listType:" + listType + ", uaControlList:" + userAgentList);
        }
        if (listType.equals("hucspecialhostlist")) {
            this.mHucHostList = userAgentList;
        } else if (listType.equals("chinaspecialhostlist")) {
            this.mUserAgentChinaSpecialHostList = userAgentList;
        } else if (listType.equals("vodafonewhitelist")) {
            this.mVodafoneWhitelist = userAgentList;
        } else if (listType.equals("interspecialhostlist")) {
            this.mInterSpecialHostList = userAgentList;
        }
    }

    public final synchronized void setUserAgent(String uaType, String userAgent) {
        if (mDebug) {
            FlaggedLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setUserAgent, uaType:" + uaType + ", uaValue:" + userAgent);
        }
        // Keys are lower-cased, so lookups must use lower-case keys. The list fragments that
        // getChinaSpecialUa and getHucUa use as keys are not lower-cased.
        this.mUserAgent.put(uaType.toLowerCase(Locale.ENGLISH), userAgent);
    }

    public final synchronized void setUserAgentHost(String header, String userAgentType) {
        if (mDebug) {
            FlaggedLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setUserAgentHost[International Version Use], host:" + header + ", uaType:" + userAgentType);
        }
        this.mHostUserAgent.put(header.toLowerCase(Locale.ENGLISH), userAgentType.toLowerCase(Locale.ENGLISH));
    }

    public final synchronized boolean shouldUseSimpleUa() {
        // Simple mode needs all three conditions: the list config enabling it, the
        // non-international flag from the last getUserAgent2 call, and the PagePreferSimple
        // setting.
        return (mIsSimpleUserAgent && !mIsInternational) && WebSettings.getInstance().getBoolValue("PagePreferSimple");
    }

    private synchronized void setEnableSimpleUA(boolean isSimpleUA) {
        if (mDebug) {
            FlaggedLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setEnableSimpleUA, enable:" + isSimpleUA);
        }
        mIsSimpleUserAgent = isSimpleUA;
    }

    public final synchronized void setSimpleUAList(String simpleUAList) {
        if (mDebug) {
            FlaggedLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setSimpleUAList, list:" + simpleUAList);
        }
        // Null or empty input changes nothing. Example: "A.com ^^ b.com" enables simple mode and
        // appends "a.com" and "b.com"; "Disabled" turns it off and keeps the existing host list.
        if (!TextUtils.isEmpty(simpleUAList)) {
            String simpleUAList2 = simpleUAList.toLowerCase(Locale.ENGLISH);
            if (simpleUAList2.startsWith("disabled")) {
                setEnableSimpleUA(false);
            } else {
                setEnableSimpleUA(true);
                for (String trim : simpleUAList2.split("\\^\\^")) {
                    String host = trim.trim();
                    if (!TextUtils.isEmpty(host)) {
                        this.simpleUaHosts.add(host);
                    }
                }
            }
        }
    }

    private synchronized String getSimpleUa(String dochost) {
        if (shouldUseSimpleUa()) {
            // hosts in the list are excluded from the simple user agent
            for (int i = 0; i < this.simpleUaHosts.size(); i++) {
                if (dochost.contains(this.simpleUaHosts.elementAt(i))) {
                    return null;
                }
            }
            // Built from the device model and the UBISiVersion setting the first time it is
            // needed; later calls reuse the cached text even if those values change.
            if (TextUtils.isEmpty(UC_SIMPLE_USERAGENT)) {
                String deviceName = Build.MODEL;
                String appVersion = WebSettings.getInstance().getStringValue("UBISiVersion");
                UC_SIMPLE_USERAGENT = "UCWEB/2.0 (MIDP-2.0; U; zh-CN; ";
                UC_SIMPLE_USERAGENT += deviceName;
                UC_SIMPLE_USERAGENT += ") U2/1.0.0 UCBrowser/";
                UC_SIMPLE_USERAGENT += appVersion;
                UC_SIMPLE_USERAGENT += "  U2/1.0.0 Mobile";
            }
            return UC_SIMPLE_USERAGENT;
        }
        return null;
    }

    public final synchronized String getSimpleAcceptHeader(String url) {
        String str;
        // The fixed accept list is returned only in simple mode and only when the url contains no
        // excluded host; a null or empty url skips the exclusion check.
        if (shouldUseSimpleUa()) {
            if (!TextUtils.isEmpty(url)) {
                for (int i = 0; i < this.simpleUaHosts.size(); i++) {
                    if (url.contains(this.simpleUaHosts.elementAt(i))) {
                        return "";
                    }
                }
            }
            str = SIMPLE_ACCEPT;
        } else {
            str = "";
        }
        return str;
    }

    public final String getXucbrowserUa(String url) {
        // Outside simple mode every url gets the "xucbrowserua" entry; in simple mode an empty url
        // gets "".
        if (shouldUseSimpleUa()) {
            // in simple mode only hosts excluded from it get this header
            int matched = 0;
            if (!TextUtils.isEmpty(url)) {
                for (int i = 0; i < this.simpleUaHosts.size(); i++) {
                    if (url.contains(this.simpleUaHosts.elementAt(i))) {
                        matched = 1;
                        break;
                    }
                }
            }
            if (matched == 0) {
                return "";
            }
        }
        return getUaValue("xucbrowserua");
    }

    public final String getFacebookUa(String url) {
        // Only the international version with a url containing one of the three fragments gets the
        // "facebook_xdua" entry; every other case, including a null url, returns "".
        return (!WebSettings.getInstance().isInternationalVersion() || url == null || !(url.contains("facebook.") || url.contains("fbcdn") || url.contains("akamaihd."))) ? "" : getUaValue("facebook_xdua");
    }

    public final String getUserAgent2(String domhost, String url) {
        // Both statics are rewritten on every call, before any helper reads them.
        mIsInternational = WebSettings.getInstance().isInternationalVersion();
        mDebug = WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_217);
        // An empty host skips all host lists and returns the default agent: the "interotherhost"
        // mapping when international, otherwise the setting-based agent.
        if (domhost.equals("")) {
            return getDefaultUserAgent();
        }
        String uaStr;
        String dochost = domhost.toLowerCase(Locale.ENGLISH);
        // A non-null result from the HUC list takes priority over both the international and the
        // domestic tables.
        String ua = getHucUa(url);
        if (ua != null) {
            uaStr = ua;
            if (mDebug) {
                FlaggedLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, HUC getUserAgent(" + dochost + ") =" + uaStr);
            }
        } else if (mIsInternational) {
            // A whitelisted host gets the whitelist's own UA entry; any other host goes through
            // the international special list and its fallback.
            if (isVodafoneWhitelisted(dochost)) {
                uaStr = getUaValue("vodafoneua");
            } else {
                uaStr = getInterSpecialUa(dochost);
            }
        } else {
            uaStr = getChinaSpecialUa(dochost);
            if (uaStr != null) {
                if (mDebug) {
                    FlaggedLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, Special UA getUserAgent(" + dochost + ") =" + uaStr);
                }
            } else {
                // The full url is passed here, so simple-UA exclusions are matched against the url
                // text rather than the host.
                uaStr = getUaBySetting(url);
            }
        }
        // For a non-empty host every path yields a non-null string, which is empty when the chosen
        // key has no entry.
        return uaStr;
    }
}
