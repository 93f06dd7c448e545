/*
 * Builds and holds the process-wide table of default browser settings. A lazily created single
 * instance maps each WebSettingKey to the name that listeners receive, and routes values into a
 * SettingsGroupList through one dispatch switch. loadDefaults must run first: it fills the name
 * map, creates the group list, then pushes fixed literals and values read from ComponentRegistry
 * components through applyValue. update later applies one value and, when the key has a name,
 * passes that name to the inherited notifyListeners; checkPaths re-applies the locale directories
 * and two identity strings without notifying. applyValue turns every exception into a false
 * result, and uaTypeOf and localeDir derive a user-agent type code and a language directory.
 */
package com.ucweb.web.u3.model;

import android.text.TextUtils;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;
import com.ucweb.callback.PathResolver;
import com.ucweb.web.ListenerHub;
import com.ucweb.web.settings.WebSettingKey;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds one SettingsGroupList and one key-to-name map, and inherits notifyListeners, which update
 * feeds with the names of changed keys. A new instance has only prereadRules filled in. Until
 * loadDefaults runs, groups is null and keyNames is empty, so update returns false for every key,
 * and any applyValue case that reaches the group list throws inside its try block and reports
 * false.
 */
public final class SettingsDefaults extends ListenerHub {

    /**
     * Set once in the constructor and handed unchanged to the group list under
     * ID_SYS_INFO_TYPE_PREREAD_REGEX by loadDefaults; its record layout is described where it is
     * built.
     */
    private final String prereadRules;
    /**
     * The same '#' character that begins every tag inside prereadRules. loadDefaults stores it on
     * its own as the preread keywords value, so changing it here changes that stored value but not
     * the tags already written as literals into prereadRules.
     */
    private final String separator = "#";
    private final int defaultLevel = 3;
    private final int lowLevel = 0;
    private final int noneLevel = 0;
    private final int firstLevel = 1;
    private final int secondLevel = 2;
    private final int thirdLevel = 3;
    private final int idleState = 0;
    private final int activeState = 1;
    private final int offState = 0;
    private final int onState = 1;
    private final int mixedState = 2;
    private final int smallSize = 80;
    private final int mediumSize = 100;
    private final int largeSize = 120;
    private final int xlargeSize = 140;
    /**
     * Package-visible and static; getInstance fills it on demand and handleExit sets it back to
     * null, after which the next getInstance builds a new object.
     */
    static SettingsDefaults instance = null;
    /**
     * Replaced by a new list on every loadDefaults call, which discards whatever earlier loads or
     * update calls stored. Every applyValue case writes through it, so it has to exist before any
     * setting can be stored.
     */
    private SettingsGroupList groups = null;
    /**
     * Maps each key to the string listeners receive from update. A key absent from this map can
     * still be applied, but update then returns false and notifies nobody. Only loadDefaults fills
     * the map.
     */
    private final HashMap<WebSettingKey, String> keyNames = new HashMap<WebSettingKey, String>();

    /**
     * Computes only prereadRules; every other setting waits for loadDefaults, so constructing an
     * instance touches no component.
     */
    public SettingsDefaults() {
        // Builds the preread rules as a run of records, each written as '#regex#' pattern '#key#'
        // key '#len#' number, so the whole value starts with the tag marker and has no trailing
        // separator. The first seven records share one anchored pattern shape: up to four non-word
        // characters, optional whitespace, a fixed character, optional whitespace, an optional
        // second character, optional whitespace, then a last character that differs per record and
        // is repeated as that record's key. The later records use the Latin words next, page and
        // chapter, or the '>' sign, as keys.
        prereadRules = "#regex#^\\W{0,4}\\s?"
                + "\u4e0b\\s?\u4e00?\\s?\u9875" + "\\s?\\W{0,4}$"
                + "#key#" + "\u9875" + "#len#" + "15"
                + "#regex#^\\W{0,4}\\s?"
                + "\u4e0b\\s?\u4e00?\\s?\u5f20" + "\\s?\\W{0,4}$"
                + "#key#" + "\u5f20" + "#len#" + "15"
                + "#regex#^\\W{0,4}\\s?"
                + "\u4e0b\\s?\u4e00?\\s?\u56fe" + "\\s?\\W{0,4}$"
                + "#key#" + "\u56fe" + "#len#" + "15"
                + "#regex#^\\W{0,4}\\s?"
                + "\u4e0b\\s?\u4e00?\\s?\u7ae0" + "\\s?\\W{0,4}$"
                + "#key#" + "\u7ae0" + "#len#" + "15"
                + "#regex#^\\W{0,4}\\s?"
                + "\u4e0b\\s?\u4e00?\\s?\u8282" + "\\s?\\W{0,4}$"
                + "#key#" + "\u8282" + "#len#" + "15"
                + "#regex#^\\W{0,4}\\s?"
                + "\u4e0b\\s?\u4e00?\\s?\u56de" + "\\s?\\W{0,4}$"
                + "#key#" + "\u56de" + "#len#" + "15"
                + "#regex#^\\W{0,4}\\s?"
                + "\u4e0b\\s?\u4e00?\\s?\u6761" + "\\s?\\W{0,4}$"
                + "#key#" + "\u6761" + "#len#" + "15"
                + "#regex#^\\[?>{1,2}\\]?$#key#>#len#4"
                + "#regex#^?$#key#?#len#1"
                + "#regex#^\\W{0,4}\\s?next\\s?\\W{0,4}$#key#next#len#14"
                + "#regex#^\\W{0,4}\\s?next\\s?page\\s?\\W{0,4}$#key#page#len#19"
                + "#regex#^\\W{0,4}\\s?next\\s?chapter\\s?\\W{0,4}$#key#chapter#len#22"
                + "#regex#^\\W{0,4}\\s?>\\s?\\W{0,4}$#key#>#len#11";
    }

    /**
     * Get the one shared instance of <code>SettingsDefaults</code>,
     * creating it and registering an exit handler on first use.
     * @return instance of <code>SettingsDefaults</code> itself
     */
    public static SettingsDefaults getInstance() {
        if (instance == null) {
            // The new object holds only prereadRules, so a caller still needs loadDefaults before
            // update or checkPaths can store or announce anything.
            instance = new SettingsDefaults();
            // A new ExitHandler is passed to the dispatcher each time an instance is created here,
            // not only the first time in the life of the process.
            LifecycleDispatcher.addCallback(new ExitHandler());
        }
        return instance;
    }

    /**
     * Drops the shared instance when the program exits, so a later getInstance starts afresh and
     * registers its exit handler again.
     */
    static void handleExit() {
        // Only the static reference is cleared; a caller still holding the old object keeps using
        // it, with its groups and keyNames left exactly as they were.
        instance = null;
    }

    /**
     * Load all default settings into <code>SettingsDefaults</code> instance
     * from components like <code>ComponentRegistry</code>.
     * @param config a <code>Message2</code> object that may carry an ad filter rule
     * @return always <code>true</code>
     */
    public final boolean loadDefaults(Message2 config) {
        // Clearing first makes the map equal to the list below after every call, so repeated
        // loadDefaults calls rebuild it rather than add to it.
        keyNames.clear();
        // These names are what update hands to listeners, and they need not echo the key:
        // ID_SYS_INFO_TYPE_IS_BUTTON_SCROLL_MODE becomes IsReadMode, and further down
        // ID_SYS_INFO_TYPE_USDATA_PATH becomes SystemSettingLang. Renaming an entry changes the
        // string every listener receives for that key.
        keyNames.put(WebSettingKey.UserAgentString, "UserAgent");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_IS_NO_FOOTMARK_MODE, "IsNoFootmark");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_IS_QUICK_MODE, "IsQuickMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_IS_BUTTON_SCROLL_MODE, "IsReadMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_INSTALL_IS_FIRST_INSTALL, "InstallIsFirstInstall");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_INSTALL_IS_NEW_VERSION, "InstallIsNewVersion");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_INSTALL_IS_NEW_INSTALL, "InstallIsNewInstall");
        // ID_SYS_INFO_TYPE_WAP_USER_AGENT has a name here but no case in applyValue, so update on
        // it stores nothing yet still notifies listeners and returns true.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_WAP_USER_AGENT, "WapUserAgent");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_SPEECH_INPUT_STATE, "SpeechInputState");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_IS_CUSTOM_SKIN_BG_MODE, "IsCustomSkinBgMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_IS_SHELL_PAINTING, "IsShellPainting");
        // Each of the sixteen UI keys from here through ID_SYS_INFO_TYPE_UI_SHOW_STARTUP_GUIDE
        // also has a case in applyValue, so update both stores and announces them.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_FONT_NAME, "FontName");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_CURRENT_THEME, "CurrentTheme");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_IS_NIGHT_MODE, "IsNightMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_FULL_SCREEN_MODE, "FullScreenMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_OPERATION_MODE, "OperationMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_SCREEN_SENSOR_MODE, "ScreenSensorMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_BRIGHTNESS, "ScreenBrightnessCommon");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_IS_FULL_SCREEN, "FullScreen");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_NEED_SHOW_HELP, "NeedShowHelp");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_SHOW_PIC_VIEW_SAVE_NOTE, "PicViewSaveNote");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_SCROLL_ANIMATION, "ScrollAnimation");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_PORTRAIT_FULL_SCREEN, "PortraitFullScreen");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_LANDSCAPE_FULL_SCREEN, "LandscapeFullScreen");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_SUPPORT_RECEIVE_BC_MSG, "SupportReceiveBcMsg");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_SHOW_CLOSE_TABS_DLG, "UIShowCloseTabsDlg");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UI_SHOW_STARTUP_GUIDE, "UIShowStartupGuide");
        // The preread keywords value announced under this name is the separator character that
        // loadDefaults stores, not a list of words.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_PREREAD_KEYWORDS, "PagePrereadKeywords");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ZOOM_MULTIPLIER, "ZoomMultiplier");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_DEFAULT_ZOOM_MULTIPLIER, "DefaultZoomMultiplier");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LAYOUT_STYLE, "LayoutStyle");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_BG_COLOR, "BackgroundColor");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINE_SPACING, "LabelLineSpace");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IMAGE_QUALITY, "ImageQuality");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINK_UNDERLINE_TYPE, "LinkUnderline");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_PAGE_ENCODING, "PageEncoding");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_FORM_SAVE, "FormSave");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINK_OPEN_POLICY, "LinkOpenPolicy");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_CURSOR_SPEED, "CursorSpeed");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_DEFAULT_FONT_SIZE, "DefaultFontSize");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_MINIMUM_FONT_SIZE, "MinimumFontSize");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_DEFAULT_ENCODING, "DefaultEncoding");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_POPUP_WINDOW_POLICY, "PopupWindowPolicy");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_MY_NAVI_ITEM_COUNTS, "MyNaviItemCounts2");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_BACK_LIGHT_TIME_OUT, "BackLightTimeOut");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_STARTUP_OPEN_PAGE, "StartupOpenPage");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_URL_SAFE_INFO_LEVEL, "AddressSafe");
        // UCFontSize has no case in applyValue, while the float and custom-size keys on the next
        // two lines do; update on this int key only notifies listeners.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_UC_FONT_SIZE_INT, "UCFontSize");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_UC_FONT_SIZE_FLOAT, "UCFontSizeFloat");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_UC_CUSTOM_FONT_SIZE, "UCCustomFontSize");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_INTELLIGENT_LAYOUT, "PageEnableIntelligentLayout");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_AD_BLOCK, "EnableAdBlock");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_PAGE_SEG_SIZE, "EnablePageSegSize");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_WIN_ANIMER, "PageWinAnimer");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_IMAGE_FOCUSED, "EnableImageFocused");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_AUTO_LOAD_IMAGE, "AutoLoadImage");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_AUTHOR_AND_USER_STYLE, "EnableAuthorAndUserStyle");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_FONT_SMOOTH, "FontSmooth");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_SMART_READER, "EnableSmartReader");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IS_TOUCH_SCROLL_MODE, "TouchScrollMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_PAGE_UP_DOWN, "HasPromptPageUpDown");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IS_VOLUME_KEY_SCROLL_MODE, "VolumeKeyScrollMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_VOLUME_KEY_SCROLL, "HasPromptVolumeKeyScroll");
        // Network names mix styles, such as net_disk_url and share_url beside
        // NetworkUseFoxyServer; listeners match the literal strings, so each must be kept exactly
        // as written.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT, "AccessPoint");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT_LAST_USED, "AccessPointLastUsed");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_UCPROXY_ADDR, "UcproxyAddr");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_UPLOAD_ADDR, "UcUploadAddr");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_NETDISK_ADDR, "net_disk_url");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_SHARE_SERVER_URL, "share_url");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR, "FoxyServerAddr");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_UC_ACCEPT_MARK, "uc_accept_mark");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_USER_AGENT_TYPE, "UserAgentType");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_CD_RECYLCE, "CD_Recycle");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_STATS_SERVICE_UPLOAD_MODE, "upload_order");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_USE_FOXY_SERVER, "NetworkUseFoxyServer");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_DISPATCHER_OK, "NetworkDispatcherOK");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_CAN_CONNECT_FOXY, "NetworkCanConnectFoxy");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ENABLE_TZIP, "NetworkEnableTZip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ENABLE_LOAD_TIME_STATS, "NetworkEnableLoadTimeStats");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_VIA_PROXY, "NetworkViaProxy");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_WAP_CONTROL, "wap_control");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_DNS_CONTROL_FLAG, "NetworkDnsControlFlag");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_DNS_REQUEST_IP, "ucdns_request_ip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_USE_UCPROXY_SECURITY, "NetworkUseUcproxySecurity");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_SUPPORT_SEC_GZIP, "NetworkSupportSecGZip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_SECURITY_GZIP_WHITE_LIST, "NetworkSecGzipWhitelist");
        // Advanced settings whose stored form can differ from the value passed in: disk cache mode
        // and preread options are given as Boolean and turned into numbers inside applyValue.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_PAGE_CACHE_SIZE, "CachePageNumber");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_DISK_CACHE_MODE, "DiskCacheMode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_PREREAD_OPTIONS, "PrereadOptions");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_BACK_FORWARD_LIST_SIZE, "BackForwardListNumber");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_ENABLE_JAVA_SCRIPT, "EnableJavaScript");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PAGE_CACHE, "UsePageCache");
        // ID_SYS_INFO_TYPE_USDATA_PATH is announced as SystemSettingLang; its value is the
        // language directory from localeDir, which is also why checkPaths re-applies it.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_USDATA_PATH, "SystemSettingLang");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PLUGIN, "EnablePlugin");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_WIFI_OPTIMIZE, "AdvancedWifiOptimize");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_UPLOAD_STATS_SERVICE, "AdvancedUploadStatsService");
        // Every download key here has a case in applyValue, and loadDefaults gives each one a
        // default, most of them Integer literals.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_SAVE_PATH, "SavePath");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_SEGMENT_SIZE, "SegmentSize");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_CONCURRENT_TASK_NUM, "ConcurrentTaskNum");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_THREAD_NUM_PER_TASK, "DownloadThreadNumPerTask");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RETRY_TIMES, "MaxRetryTimes");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RECORD_NUM, "MaxRecordNum");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_TASK_RETRY_INTERVAL, "TaskRetryInterval");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_RUN_TASK_ALGORITHM, "RunTaskAlgorithm");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_TASK_CREATION_NOTICE, "TaskCreationNotice");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_TASK_COMPLETION_NOTICE, "TaskCompletionNotice");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_DOWNLOAD_SCAN_LEVEL, "DownloadSafeLevel");
        // Identity keys: the SI entries are filled from the image component by short string keys,
        // the MI entries from the network component by numeric ids.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SN, "UBISn");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SN2, "UBISn2");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_DN, "UBIDn");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_CP_PARAM, "UBICpParam");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_IMEI, "UBIMiImei");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_IMSI, "UBIMiImsi");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_MODEL, "UBIMiModel");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_USER_AGENT, "UBIMiUserAgent");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_SMS_NO, "UBIMiSmsNo");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_LI, "UBIMiLi");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_GI, "UBIMiGi");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_WIFI, "UBIMiWifi");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_SCREEN_WIDTH, "UBIMiScreenWidth");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_SCREEN_HEIGHT, "UBIMiScreenHeight");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PLATFORM, "UBISiPlatform");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_VERSION, "UBISiVersion");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BRAND_ID, "UBISiBrandId");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PROFILE_ID, "UBISiProfileId");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BUILD_SEQ, "UBISiBuildSeq");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PRD, "UBISiPrd");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_LANG, "UBISiLang");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BTYPE, "UBISiBtype");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BMODE, "UBISiBmode");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PVER, "UBISiPver");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_CH, "UBISiCh");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_DYNAMIC_INITED, "UBIDynamicInited");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_UCC_FAVO_SERVER_ADDR, "UBIUccFavoServerAddr");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_UCC_UPLOAD_FAVO_ADDR, "UBIUccUploadFavoAddr");
        // Record keys hold remembered paths, counters and tip flags; loadDefaults resets the
        // counters and flags it sets on every load.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PRE_THEME_NAME, "LastUsedThemeName");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_LAST_DOWNLOAD_SAVE_PATH, "LastDownloadSavePath");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_LAST_PAGE_SAVE_PATH, "LastPageSavePath");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_LAST_PICTURE_SAVE_PATH, "LastPictureSavePath");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_LAST_FILE_BROWSE_PATH, "LastFileBrowsePath");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PRE_IMAGE_QUALITY, "LastUsedImageQuality");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_V, "PageIconXOffsetV");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_H, "PageIconXOffsetH");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_V, "PageIconYOffsetV");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_H, "PageIconYOffsetH");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_MYNAVI_USAGE_TIPS_DISPLAYED_COUNT, "MynaviUsageTipsDisplayedCount");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_MYNAVI_ITEM_COUNT, "Mynavi_item_count");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_INDEX, "RecordInit_window_string_index");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_COUNT, "RecordInit_window_string_count");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PRE_READ_TIP_TIMES, "PrereadTipTimes");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_ZOOM_WIDGET_TIP_COUNT, "ShowZoomWidgetTipCount");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_THUMBNAIL_ZOOM_TIP_COUNT, "ShowThumbnailZoomTipCount");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_START_APP_COUNT, "StartAppCount");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_DELETE_FILE_WITH_TASK, "IsDeleteFileWithTask");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_HAS_INCOMPLETED_UPGRADE_TASK, "HasIncompletedUpgradeTask");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_READER_TIP, "IsShowSmartReaderTip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_SAFE_URL_TIP, "IsShowSmartSafeUrlTip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_TIP, "IsShowZoomTip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_WIFI_TIP, "IsShowWifiTip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_GESTURE_TIP, "IsShowGestureTip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_WIDGET, "IsShowZoomWidget");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_BROWSER_MODE_TIP, "IsShowBrowserModeTip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_QUICK_MODE_TIP, "IsShowQuickModeTip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_TRAFFIC_SAVE_TIP, "IsShowTrafficSaveTip");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_RECORD_MOST_VISIT, "RecordMostVisit");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_HAS_SHOW_LACK_MEMORY_DIALOG, "HasShowLackMemoryDialog");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_ENABLE_SPEECH_INPUT, "RecordEnableSpeechInput");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_SPEECH_INPUT_GUIDE, "ShowSpeechInputGuide");
        // ID_SYS_INFO_TYPE_RECORD_SHOW_VOICE_ICON_OF_INPUTBOX has a name but no case in
        // applyValue, so update on it only notifies.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_VOICE_ICON_OF_INPUTBOX, "ShowVoiceIconOfInputBox");
        keyNames.put(WebSettingKey.ID_SYS_INFO_RECORD_READER_AUTO_UPDATE_IN_WIFI, "IsReaderAutoUpdateInWifi");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_ADDRESS_BAR, "IsClearAddressBar");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_VISIT_HISTORY, "IsClearVisitHistory");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_SEARCH_HISTORY, "IsClearSearchHistory");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_CACHE, "IsClearCache");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FLASH_CACHE, "IsClearFlashCache");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_COOKIE, "IsClearCookie");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_US_DATA, "IsClearUsData");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_TRAFFIC, "IsClearTraffic");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FORM_DATA, "IsClearFormData");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ALIPAY_IS_SUPPORT, "AlipayIsSupport");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CSIMAXAD, "csi_maxad");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CSIPREFIX, "csi_prefix");
        // The three ad filter entries get their values from different places in loadDefaults: the
        // rule from the config message, the app rule and host list from mapKey.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_RULE, "adblock_rule");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_APP_RULE, "adblock_app_rule");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_HOST_LIST, "adv_dnlist");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_MOBILE_NETWORK, "UCProxyMobileNetwork");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_WIFI, "UCProxyWifi");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_TELEPHONE_NETWORK_TYPE, "UBIMiNetwork");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CPU_ARCH, "CpuArch");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_HELP_PATH, "HelpPagePath");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PROXYLANG, "U3ProxyLanguage");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MAC, "UBIMiMac");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_PREREAD_REGEX, "PrereadLanguage");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CP_SET_PARAM, "CPSetParam");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_ANDROID_ID, "UBIMiId");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_MX_KEY_VER, "MxKeyVer");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_MX_KEY_TEST, "MxKeyTest");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_MX_KEY_RAND, "MxKeyRand");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ACCOUNT_TICKET, "AccountTicket");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_JOIN_UE_IMPROVEMENT, "JoinUeImprovement");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR_WIFI, "WifiFoxyServerAddr");
        // For these user-agent keys the listener name equals the name applyValue stores the string
        // under with putUserAgent, e.g. MobileUAChrome for both.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_CHROME, "MobileUAChrome");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_IPHONE, "MobileUAIphone");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_NONE, "MobileUANone");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_DEFAULT, "MobileUADefault");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_HTML5_VIDEO_UA, "Html5VideoUA");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_X_UCBROWSER_UA, "XUCBrowserUA");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_OFFLINE_VIDEO_DEFAULT_UA, "OfflineVideoDefaultUA");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_OFFLINE_VIDEO_IPHONE_UA, "OfflineVideoIphoneUA");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_VODAFONE_UA, "VodafoneUA");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_INTER_SPECIAL_QUICK_UA, "InterSpecialQuickUA");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_QUICK_MODE_UA, "QuickModeUA");
        // Apart from ID_SYS_INFO_TYPE_UBI_SI_IS_INTER_VERSION, the list keys from here through
        // ID_SYS_INFO_TYPE_ALIPAY_BLACK_LIST have no case in applyValue; update accepts them,
        // stores nothing and notifies listeners.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_VODAFONE_WHITE_LIST, "VodafoneWhiteList");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_HTML5_VIDEO_WHITE_LIST, "Html5VideoWhiteList");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_HTML5_OFFLINE_VIDEO_BLACK_LIST, "Html5OfflineVideoBlackList");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_INTER_SPECIAL_SITE_UA_LIST, "InterSpecialSiteUAList");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_IS_INTER_VERSION, "UBISiIsInterVersion");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_DIRECT_WAP_LIST, "ResDirectWap");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_AUTO_FLASH, "ResAutoFlash");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_READ_MODE_LIST, "ResReadModeList");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_WIN_OPEN_LIST, "ResWinOpen");
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_ALIPAY_BLACK_LIST, "ResAlipayBlackList");
        // chinaspecialhostlist matches the list name applyValue passes to putList, so listeners
        // and the stored host list share one name. Any value given for this key is ignored, since
        // the case rebuilds the list from the UI component.
        keyNames.put(WebSettingKey.ID_SYS_INFO_TYPE_CHINA_SPECIAL_HOST_LIST, "chinaspecialhostlist");

        // A fresh group list for each load; everything stored before this call is dropped along
        // with the old list.
        this.groups = new SettingsGroupList();
        // The three groups are added in this fixed order before the first applyValue call below.
        this.groups.addGroup(new ModeConstants());
        this.groups.addGroup(new DefaultHostConfig());
        this.groups.addGroup(new TestConfig());
        ComponentRegistry registry = ComponentRegistry.getInstance();
        // Base directory for SD-card files: the network component's string for id 25, given a
        // literal path as second argument, then File.separator, a fixed folder name and another
        // File.separator. If readString yields /a, sdcardDir is /a/, the folder name and a
        // trailing slash, so callers append file names directly.
        String sdcardDir = registry.getNetworkComponent().readString(25, "/mnt/sdcard")
                + File.separator
                + "UCDownloadsHD" + File.separator;
        // ROM-side base directory from id 22, always ending in File.separator; it feeds the ROM
        // error-log path and the page share path.
        String romDir = registry.getNetworkComponent().readString(22, "/data/data/com.uc.browser.hd/files") + File.separator;
        // config may be null, in which case the ad filter rule is not set by this call.
        if (config != null) {
            // The cast runs outside applyValue's try block, so a non-String at this slot throws
            // out of loadDefaults instead of producing a false result.
            String adUrls = (String) config.get(48);
            // TextUtils.isEmpty treats null and the empty string alike, so either one skips the
            // rule.
            if (!TextUtils.isEmpty(adUrls)) {
                applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_RULE, adUrls);
            }
        }
        // The UI component resolves user-agent strings by type name here and, in the special-host
        // case of applyValue, also splits out host lists.
        PathResolver uaResolver = registry.getUiComponent();
        // The none variant is stored as an empty string, which uaTypeOf would classify as type 0.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_NONE, "");
        // Mobile, iPad and desktop strings come from the resolver; applyValue files the iPad
        // string under MobileUAIphone and the desktop string under MobileUAChrome.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_DEFAULT, uaResolver.resolve("mobile"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_IPHONE, uaResolver.resolve("iPad"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_CHROME, uaResolver.resolve("desktop"));
        // Both offline-video user agents are literal strings, so they don't change when the
        // resolver's strings do.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_OFFLINE_VIDEO_DEFAULT_UA,
                "Mozilla/5.0 (Linux; U; Android 4.0.3; zh-CN; Nexus 7 Build/KTU84L) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/9.7.0.398 U3/0.8.0 Mobile Safari/533.1");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_OFFLINE_VIDEO_IPHONE_UA,
                "Mozilla/5.0 (iPhone; U; CPU iPhone OS 4_3_2 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8H7 Safari/6533.18.5 UCBrowser/9.7.0.398");
        // The current string is reduced by uaTypeOf before applyValue runs: equal to the iPad
        // string gives 3, equal to the desktop string gives 2, empty gives 0, anything else gives
        // 1. That call runs outside applyValue's try block.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_USER_AGENT_TYPE,
                uaTypeOf(uaResolver.resolve("currentUA")));
        // Passing null is fine because the special-host case never reads obj; it rebuilds the host
        // map and list from the resolver.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CHINA_SPECIAL_HOST_LIST, null);
        // The flag reaches applyValue as an Object and must box to Boolean to match the case's
        // cast; on a mismatch applyValue returns false, which loadDefaults does not check.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_AD_BLOCK,
                registry.getImageComponent().getBool("adblock_option"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_INTELLIGENT_LAYOUT,
                registry.getImageComponent().getBool("auto_font_size"));
        // The app rule and host list are both built from the same folder prefix joined with
        // File.separator; applyValue stores whatever mapKey returns.
        String appFile = registry.getLegacyComponent().mapKey(
                "01" + File.separator + "appRule");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_APP_RULE, appFile);
        String hostFile = registry.getLegacyComponent().mapKey(
                "01" + File.separator + "hostList");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_HOST_LIST, hostFile);
        // The rule string and the separator are stored under two different keys, the regex rules
        // and the preread keywords.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PREREAD_REGEX, prereadRules);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_PREREAD_KEYWORDS, separator);
        // One flag becomes a number inside applyValue: true is stored as 3, false as 0.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_PREREAD_OPTIONS,
                registry.getImageComponent().getBool("pre_read_option"));
        // Both entries read the same no_image flag but convert it differently in applyValue: true
        // gives image quality 0 and disk cache mode 1, false gives 2 and 0. Reinterpreting the
        // flag affects both settings.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IMAGE_QUALITY,
                registry.getImageComponent().getBool("no_image"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_DISK_CACHE_MODE,
                registry.getImageComponent().getBool("no_image"));
        // Identity strings come from the image component by short key; each is read once here, and
        // only la and bid are read again later, by checkPaths.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SN, registry.getImageComponent().getString("sn"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_DN, registry.getImageComponent().getString("dn"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_CP_PARAM,
                registry.getImageComponent().getString("cpparam"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_VERSION,
                registry.getImageComponent().getString("version"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BMODE,
                registry.getImageComponent().getString("bmode"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BRAND_ID,
                registry.getImageComponent().getString("bid"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PRD, registry.getImageComponent().getString("prd"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PVER,
                registry.getImageComponent().getString("pver"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BUILD_SEQ,
                registry.getImageComponent().getString("bseq"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_LANG, registry.getImageComponent().getString("la"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BTYPE,
                registry.getImageComponent().getString("btype"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PLATFORM,
                registry.getImageComponent().getString("fr"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PROFILE_ID,
                registry.getImageComponent().getString("pfid"));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_CH, registry.getImageComponent().getString("ch"));
        // The second serial is reset to an empty string on every load rather than read from a
        // component.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SN2, "");
        // Device strings are read from the network component by numeric id with an empty string as
        // second argument; these calls run before applyValue, outside its try block.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_IMEI, registry.getNetworkComponent().readString(11, ""));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_IMSI, registry.getNetworkComponent().readString(12, ""));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_MODEL, registry.getNetworkComponent().readString(28, ""));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_LI, registry.getNetworkComponent().readString(14, ""));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_GI, registry.getNetworkComponent().readString(15, ""));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_WIFI, registry.getNetworkComponent().readString(16, ""));
        // Screen width and height are read as ints with 640 and 960 as second arguments, then
        // boxed to Integer to match the cases' casts.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_SCREEN_WIDTH, registry.getNetworkComponent().readInt(5, 640));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_SCREEN_HEIGHT, registry.getNetworkComponent().readInt(6, 960));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CPU_ARCH, registry.getNetworkComponent().readString(42, ""));
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_MAC, registry.getNetworkComponent().readString(13, ""));
        // Error-log paths append httplog, a separator and httplog.zip to the base directories
        // built above: with sdcardDir /a/F/ the SD path is /a/F/httplog/httplog.zip, and the ROM
        // path is the same suffix under romDir.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_SD_PATH, sdcardDir + "httplog" + File.separator + "httplog.zip");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_ROM_PATH, romDir + "httplog" + File.separator + "httplog.zip");
        // localeDir is evaluated for each call, here and again for ID_SYS_INFO_TYPE_USDATA_PATH,
        // so both get the same directory unless the components change in between; an empty string
        // means no matching directory was found.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_HELP_PATH, localeDir());
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_IS_NIGHT_MODE,
                registry.getImageComponent().getBool("night_mode"));
        // Fixed Boolean defaults: each literal autoboxes to Boolean, which the matching case casts
        // back.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_IS_CUSTOM_SKIN_BG_MODE, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_IS_SHELL_PAINTING, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_IS_FULL_SCREEN, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_NEED_SHOW_HELP, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_SHOW_PIC_VIEW_SAVE_NOTE, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_SCROLL_ANIMATION, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_PORTRAIT_FULL_SCREEN, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_LANDSCAPE_FULL_SCREEN, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_SUPPORT_RECEIVE_BC_MSG, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_PAGE_SEG_SIZE, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_IMAGE_FOCUSED, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_AUTO_LOAD_IMAGE, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_AUTHOR_AND_USER_STYLE, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_FONT_SMOOTH, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_SMART_READER, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IS_TOUCH_SCROLL_MODE, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_PAGE_UP_DOWN, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IS_VOLUME_KEY_SCROLL_MODE, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_VOLUME_KEY_SCROLL, false);
        // This key is applied here but has no keyNames entry, so a later update on it would store
        // the value yet return false and notify nobody.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_FORCE_DEFAULT_VLINK_COLOR, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_ENABLE_JAVA_SCRIPT, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PAGE_CACHE, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PLUGIN, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_WIFI_OPTIMIZE, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_USE_FOXY_SERVER, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_DISPATCHER_OK, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_CAN_CONNECT_FOXY, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ENABLE_TZIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ENABLE_LOAD_TIME_STATS, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_USE_UCPROXY_SECURITY, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_SUPPORT_SEC_GZIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_DYNAMIC_INITED, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_DELETE_FILE_WITH_TASK, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_HAS_INCOMPLETED_UPGRADE_TASK, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_READER_TIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_SAFE_URL_TIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_TIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_WIFI_TIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_GESTURE_TIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_WIDGET, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_BROWSER_MODE_TIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_QUICK_MODE_TIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_TRAFFIC_SAVE_TIP, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_HAS_SHOW_LACK_MEMORY_DIALOG, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_ENABLE_SPEECH_INPUT, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_SPEECH_INPUT_GUIDE, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_IS_NO_FOOTMARK_MODE, false);
        applyValue(WebSettingKey.ID_SYS_INFO_RECORD_READER_AUTO_UPDATE_IN_WIFI, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_ADDRESS_BAR, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_VISIT_HISTORY, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_SEARCH_HISTORY, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_CACHE, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FLASH_CACHE, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_COOKIE, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_US_DATA, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_TRAFFIC, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FORM_DATA, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ALIPAY_IS_SUPPORT, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_MOBILE_NETWORK, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_WIFI, false);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_JOIN_UE_IMPROVEMENT, true);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_IS_INTER_VERSION, false);
        // Integer defaults must stay int literals, since the cases cast to Integer; a long or
        // other boxed type would throw inside applyValue and leave the setting unset.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_FULL_SCREEN_MODE, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_OPERATION_MODE, 1);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_SCREEN_SENSOR_MODE, -1);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UI_BRIGHTNESS, -1);
        // Zoom multipliers must be float literals: the case casts to Float, so 1.5 written without
        // the f would box to Double, throw ClassCastException inside applyValue and return false,
        // which loadDefaults ignores.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ZOOM_MULTIPLIER, 1.5f);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_DEFAULT_ZOOM_MULTIPLIER, 1.5f);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LAYOUT_STYLE, 1);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_BG_COLOR, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINE_SPACING, 2);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINK_UNDERLINE_TYPE, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_PAGE_ENCODING, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_FORM_SAVE, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINK_OPEN_POLICY, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_CURSOR_SPEED, 12);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_DEFAULT_FONT_SIZE, 14);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_MINIMUM_FONT_SIZE, 12);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_DEFAULT_ENCODING, 1);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_POPUP_WINDOW_POLICY, 1);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_MY_NAVI_ITEM_COUNTS, 9);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_BACK_LIGHT_TIME_OUT, 50);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_STARTUP_OPEN_PAGE, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_URL_SAFE_INFO_LEVEL, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_UC_FONT_SIZE_FLOAT, 1.0f);
        // Access point and its last-used copy start as the same literal string.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT, "Default");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT_LAST_USED, "Default");
        // Server addresses are literal defaults; an update call on the same key replaces them
        // until the next loadDefaults.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_UCPROXY_ADDR, "proxy.example");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_UPLOAD_ADDR, "http://upload.example:8011/upload.php");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_NETDISK_ADDR, "ext:a:http://netdisk.example/ucnd/index.php/dispatcher?command=selectfile&uc_param_str=frpfvesscpmilaprnisieint");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_SHARE_SERVER_URL, "http://share.example/bloggear2/UCtweet2/share?uc_param_str=dnvefrpfbicpla");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR, "foxy.example:80");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_UC_ACCEPT_MARK, "UC");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_CD_RECYLCE, 10800);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_STATS_SERVICE_UPLOAD_MODE, 2);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_PAGE_CACHE_SIZE, 10);
        // Takes the same localeDir value as the help path; checkPaths re-applies the two together.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_USDATA_PATH, localeDir());
        // Reads the same id 25 as sdcardDir but with a different literal second argument and
        // without the folder name, so the download path and sdcardDir can differ.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_SAVE_PATH, registry.getNetworkComponent().readString(25, "/sdcard/UcDownloadsHD/"));
        // 300 << 10 is 307200, boxed to Integer for the segment-size case.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_SEGMENT_SIZE, 300 << 10);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_CONCURRENT_TASK_NUM, 3);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_THREAD_NUM_PER_TASK, 2);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RETRY_TIMES, 3);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RECORD_NUM, 50);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_TASK_RETRY_INTERVAL, 5);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_RUN_TASK_ALGORITHM, 1);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_TASK_CREATION_NOTICE, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_TASK_COMPLETION_NOTICE, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_DOWNLOAD_SCAN_LEVEL, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_UCC_FAVO_SERVER_ADDR, "http://favorites.example/favo/Favo/index?uc_param_str=dnssfrveprlnpf");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_UCC_UPLOAD_FAVO_ADDR, "http://favorites.example/favo/Favo/upload?uc_param_str=dnssfrveprlnpf");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PRE_IMAGE_QUALITY, 2);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_V, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_H, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_V, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_H, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_MYNAVI_USAGE_TIPS_DISPLAYED_COUNT, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_INDEX, 2);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_COUNT, 4);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PRE_READ_TIP_TIMES, 0);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_ZOOM_WIDGET_TIP_COUNT, 3);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_THUMBNAIL_ZOOM_TIP_COUNT, 3);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_RECORD_START_APP_COUNT, 1);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CSIMAXAD, 5);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_CSIPREFIX, "http://ads.example/csi/?uc_param_str=pffrvessbilicpntbtlaln");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_VIA_PROXY, -1);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_WAP_CONTROL, 0);
        // Network type starts as a literal string rather than a value read from the device.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_TELEPHONE_NETWORK_TYPE, "WIFI");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_DNS_CONTROL_FLAG, 0);
        // The DNS entries form one '|'-separated string of three items, stored as given.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_DNS_REQUEST_IP, "203.0.113.1|203.0.113.2|203.0.113.3");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PROXYLANG, "0");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_ANDROID_ID, "0000000000000000");
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR_WIFI, "foxy-wifi.example:80");
        // The ROM page path reads id 21, which differs from romDir's id 22, and gets its own
        // trailing File.separator; the SD-card and share paths on the next two lines reuse
        // sdcardDir and romDir unchanged.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ON_ROM_PATH, registry.getNetworkComponent().readString(21, "/data/data/com.uc.browser.hd") + File.separator);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ON_SDCARD_PATH, sdcardDir);
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_PAGE_SHARE_PATH, romDir);
        // Quick mode takes an Integer, unlike the neighbouring mode flags that take Boolean, so
        // update callers must pass an int for this key.
        applyValue(WebSettingKey.ID_SYS_INFO_TYPE_IS_QUICK_MODE, 0);
        // No applyValue result is checked, so this return says nothing about whether each default
        // was stored.
        return true;
    }

    /**
     * Update the value to a specified key in <code>SettingsDefaults</code>
     * instance and notify listeners if the key is valid.
     * @param key the <code>WebSettingKey</code> object to identify the key
     *     to be updated
     * @param value the <code>Object</code> object of value corresponding to
     *     the <code>WebSettingKey</code> object
     * @return <code>true</code> if the key is valid, <code>false</code>
     *     if the key is invalid
     */
    public final boolean update(WebSettingKey key, Object value) {
        // The value is applied before the key is checked and the result is dropped, so a key
        // without a name still reaches the group list, and a value that fails its cast still
        // notifies when the key has a name.
        applyValue(key, value);
        boolean result;
        // The return depends only on keyNames, which stays empty until loadDefaults has run.
        if (!keyNames.containsKey(key)) {
            result = false;
        } else {
            // Listeners get a one-element list holding the key's name; for example,
            // ID_SYS_INFO_TYPE_UI_IS_NIGHT_MODE gives a list with IsNightMode.
            ArrayList changed = new ArrayList();
            changed.add(keyNames.get(key));
            notifyListeners(changed);
            result = true;
        }
        return result;
    }

    /**
     * Re-applies the two locale directories and the la and bid identity strings without notifying
     * listeners. Returns true only when all four applyValue calls report success; before
     * loadDefaults has created groups each call fails and the result is false.
     */
    public final boolean checkPaths() {
        // &= evaluates every right-hand side even after a failure, so all four settings are
        // attempted regardless of earlier results.
        boolean result = true;
        ComponentRegistry registry = ComponentRegistry.getInstance();
        // localeDir and the getString calls run before applyValue, outside its try block, so their
        // exceptions escape checkPaths instead of turning into false.
        result &= applyValue(WebSettingKey.ID_SYS_INFO_TYPE_USDATA_PATH, localeDir());
        result &= applyValue(WebSettingKey.ID_SYS_INFO_TYPE_HELP_PATH, localeDir());
        result &= applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_LANG, registry.getImageComponent().getString("la"));
        result &= applyValue(WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BRAND_ID, registry.getImageComponent().getString("bid"));
        return result;
    }

    /**
     * Routes one value to the group list by key. The value's runtime type must match the cast in
     * its case: Boolean, Integer, Float or String. Any exception, from a wrong type, a null that
     * gets unboxed, a null key reaching the switch, or a group list not yet created, is caught and
     * becomes false. A key with no case matches nothing and still returns true, so true means only
     * that nothing threw.
     */
    private boolean applyValue(WebSettingKey Net, Object obj) {
        boolean result = false;
        try {
            switch (Net) {
                case UserAgentString:
                    // The raw string is reduced by uaTypeOf and stored through the same setter as
                    // ID_SYS_INFO_TYPE_NETWORK_USER_AGENT_TYPE, so both keys write one type code;
                    // the string itself is not passed on.
                    this.groups.setUserAgentType(uaTypeOf((String) obj));
                    break;
                case ID_SYS_INFO_TYPE_INSTALL_IS_FIRST_INSTALL:
                    // Boolean cases call booleanValue here, so a null obj throws
                    // NullPointerException and the method returns false.
                    this.groups.setFirstInstall(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_INSTALL_IS_NEW_VERSION:
                    this.groups.setNewVersion(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_INSTALL_IS_NEW_INSTALL:
                    this.groups.setNewInstall(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_SPEECH_INPUT_STATE:
                    this.groups.setSpeechInputState(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_IS_CUSTOM_SKIN_BG_MODE:
                    this.groups.setCustomSkinBgMode(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_IS_SHELL_PAINTING:
                    this.groups.setShellPainting(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_FONT_NAME:
                    this.groups.setFontName((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UI_CURRENT_THEME:
                    this.groups.setCurrentTheme((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UI_IS_NIGHT_MODE:
                    this.groups.setNightMode(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_FULL_SCREEN_MODE:
                    // A value that is not an Integer throws ClassCastException at this cast, and
                    // the method returns false without touching the group list.
                    this.groups.setFullScreenMode((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_UI_OPERATION_MODE:
                    this.groups.setOperationMode((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_UI_SCREEN_SENSOR_MODE:
                    this.groups.setScreenSensorMode((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_UI_BRIGHTNESS:
                    this.groups.setBrightness((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_UI_IS_FULL_SCREEN:
                    this.groups.setFullScreen(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_NEED_SHOW_HELP:
                    this.groups.setNeedShowHelp(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_SHOW_PIC_VIEW_SAVE_NOTE:
                    this.groups.setShowPicViewSaveNote(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_SCROLL_ANIMATION:
                    this.groups.setScrollAnimation(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_PORTRAIT_FULL_SCREEN:
                    this.groups.setPortraitFullScreen(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_LANDSCAPE_FULL_SCREEN:
                    this.groups.setLandscapeFullScreen(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_SUPPORT_RECEIVE_BC_MSG:
                    this.groups.setSupportReceiveBcMsg(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_SHOW_CLOSE_TABS_DLG:
                    this.groups.setShowCloseTabsDlg(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UI_SHOW_STARTUP_GUIDE:
                    this.groups.setShowStartupGuide(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_PREREAD_KEYWORDS:
                    this.groups.setPrereadKeywords((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ZOOM_MULTIPLIER:
                    // Float cases need a Float object; an Integer or Double for these keys fails
                    // the cast.
                    this.groups.setZoomMultiplier(((Float) obj).floatValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_DEFAULT_ZOOM_MULTIPLIER:
                    this.groups.setDefaultZoomMultiplier(((Float) obj).floatValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_LAYOUT_STYLE:
                    this.groups.setLayoutStyle((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_BG_COLOR:
                    this.groups.setBackgroundColor((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_LINE_SPACING:
                    this.groups.setLineSpacing((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_IMAGE_QUALITY:
                    // true maps to quality 0 and false to 2, so the stored quality is chosen from
                    // a flag rather than passed in; loadDefaults feeds it the no_image flag.
                    this.groups.setImageQuality(((Boolean) obj).booleanValue() ? 0 : 2);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_LINK_UNDERLINE_TYPE:
                    this.groups.setLinkUnderlineType((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_PAGE_ENCODING:
                    this.groups.setPageEncoding((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_FORM_SAVE:
                    this.groups.setFormSave((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_LINK_OPEN_POLICY:
                    this.groups.setLinkOpenPolicy((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_CURSOR_SPEED:
                    this.groups.setCursorSpeed((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_DEFAULT_FONT_SIZE:
                    this.groups.setDefaultFontSize((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_MINIMUM_FONT_SIZE:
                    this.groups.setMinimumFontSize((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_DEFAULT_ENCODING:
                    this.groups.setDefaultEncoding((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_POPUP_WINDOW_POLICY:
                    this.groups.setPopupWindowPolicy((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_MY_NAVI_ITEM_COUNTS:
                    this.groups.setMyNaviItemCounts((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_BACK_LIGHT_TIME_OUT:
                    this.groups.setBackLightTimeOut((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_STARTUP_OPEN_PAGE:
                    this.groups.setStartupOpenPage((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_URL_SAFE_INFO_LEVEL:
                    this.groups.setUrlSafeInfoLevel((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_UC_CUSTOM_FONT_SIZE:
                    this.groups.setUcCustomFontSize((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_UC_FONT_SIZE_FLOAT:
                    this.groups.setUcFontSizeFloat(((Float) obj).floatValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ENABLE_INTELLIGENT_LAYOUT:
                    this.groups.setIntelligentLayoutEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ENABLE_AD_BLOCK:
                    this.groups.setAdBlockEnabled((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ENABLE_PAGE_SEG_SIZE:
                    this.groups.setPageSegSizeEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_WIN_ANIMER:
                    this.groups.setPageWinAnimer(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ENABLE_IMAGE_FOCUSED:
                    this.groups.setImageFocusedEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ENABLE_AUTHOR_AND_USER_STYLE:
                    this.groups.setAuthorAndUserStyleEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ENABLE_FONT_SMOOTH:
                    this.groups.setFontSmoothEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ENABLE_SMART_READER:
                    this.groups.setSmartReaderEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_IS_TOUCH_SCROLL_MODE:
                    this.groups.setTouchScrollMode(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_PAGE_UP_DOWN:
                    this.groups.setHasPromptPageUpDown(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_IS_VOLUME_KEY_SCROLL_MODE:
                    this.groups.setVolumeKeyScrollMode(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_VOLUME_KEY_SCROLL:
                    this.groups.setHasPromptVolumeKeyScroll(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ENABLE_FORCE_DEFAULT_VLINK_COLOR:
                    this.groups.setForceDefaultVlinkColor((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT:
                    this.groups.setAccessPoint((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT_LAST_USED:
                    this.groups.setAccessPointLastUsed((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_UCPROXY_ADDR:
                    this.groups.setUcproxyAddr((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_UPLOAD_ADDR:
                    this.groups.setUploadAddr((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_NETDISK_ADDR:
                    this.groups.setNetdiskAddr((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_SHARE_SERVER_URL:
                    this.groups.setShareServerUrl((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR:
                    this.groups.setFoxyServerAddr((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_UC_ACCEPT_MARK:
                    this.groups.setUcAcceptMark((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_USER_AGENT_TYPE:
                    // Takes the type code directly as an Integer, whereas the UserAgentString case
                    // derives it from a string; loadDefaults applies uaTypeOf before calling with
                    // this key.
                    this.groups.setUserAgentType((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_CD_RECYLCE:
                    this.groups.setCdRecycle((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_STATS_SERVICE_UPLOAD_MODE:
                    this.groups.setStatsUploadMode((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_USE_FOXY_SERVER:
                    this.groups.setUseFoxyServer(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_DISPATCHER_OK:
                    this.groups.setDispatcherOk(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_CAN_CONNECT_FOXY:
                    this.groups.setCanConnectFoxy(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_ENABLE_TZIP:
                    this.groups.setTZipEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_ENABLE_LOAD_TIME_STATS:
                    this.groups.setLoadTimeStatsEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_USE_UCPROXY_SECURITY:
                    this.groups.setUseUcproxySecurity(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_SUPPORT_SEC_GZIP:
                    this.groups.setSupportSecGzip(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_SECURITY_GZIP_WHITE_LIST:
                    this.groups.setSecGzipWhiteList((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_PAGE_CACHE_SIZE:
                    this.groups.setPageCacheSize((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_DISK_CACHE_MODE:
                    // true gives disk cache mode 1, false gives 0.
                    this.groups.setDiskCacheMode(((Boolean) obj).booleanValue() ? 1 : 0);
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_PREREAD_OPTIONS:
                    // true gives preread options 3, false gives 0; this key can store no other
                    // value.
                    this.groups.setPrereadOptions(((Boolean) obj).booleanValue() ? 3 : 0);
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_BACK_FORWARD_LIST_SIZE:
                    this.groups.setBackForwardListSize((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_ENABLE_JAVA_SCRIPT:
                    this.groups.setJavaScriptEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PAGE_CACHE:
                    this.groups.setPageCacheEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PLUGIN:
                    this.groups.setPluginEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_WIFI_OPTIMIZE:
                    this.groups.setWifiOptimize(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_UPLOAD_STATS_SERVICE:
                    this.groups.setUploadStatsService(((Boolean) obj).booleanValue());
                    break;
                // Both path cases take the string from localeDir in loadDefaults and checkPaths,
                // where an empty string means the language directory was not found.
                case ID_SYS_INFO_TYPE_USDATA_PATH:
                    this.groups.setUsDataPath((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_HELP_PATH:
                    this.groups.setHelpPath((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_SAVE_PATH:
                    this.groups.setDownloadSavePath((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_SEGMENT_SIZE:
                    this.groups.setSegmentSize((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_CONCURRENT_TASK_NUM:
                    this.groups.setConcurrentTaskNum((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_THREAD_NUM_PER_TASK:
                    this.groups.setThreadNumPerTask((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RETRY_TIMES:
                    this.groups.setMaxRetryTimes((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RECORD_NUM:
                    this.groups.setMaxRecordNum((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_TASK_RETRY_INTERVAL:
                    this.groups.setTaskRetryInterval((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_RUN_TASK_ALGORITHM:
                    this.groups.setRunTaskAlgorithm((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_TASK_CREATION_NOTICE:
                    this.groups.setTaskCreationNotice((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_TASK_COMPLETION_NOTICE:
                    this.groups.setTaskCompletionNotice((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_DOWNLOAD_DOWNLOAD_SCAN_LEVEL:
                    this.groups.setDownloadScanLevel((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SN:
                    this.groups.setUbiSn((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SN2:
                    this.groups.setUbiSn2((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_DN:
                    this.groups.setUbiDn((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_CP_PARAM:
                    this.groups.setUbiCpParam((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_IMEI:
                    this.groups.setImei((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_IMSI:
                    this.groups.setImsi((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_MODEL:
                    this.groups.setModel((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_USER_AGENT:
                    this.groups.setMiUserAgent((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_SMS_NO:
                    this.groups.setSmsNo((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_LI:
                    this.groups.setMiLi((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_GI:
                    this.groups.setMiGi((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_WIFI:
                    this.groups.setMiWifi((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_SCREEN_WIDTH:
                    this.groups.setScreenWidth((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MI_SCREEN_HEIGHT:
                    this.groups.setScreenHeight((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_PLATFORM:
                    this.groups.setPlatform((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_VERSION:
                    this.groups.setVersion((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_BRAND_ID:
                    this.groups.setBrandId((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_PROFILE_ID:
                    this.groups.setProfileId((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_BUILD_SEQ:
                    this.groups.setBuildSeq((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_PRD:
                    this.groups.setPrd((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_LANG:
                    this.groups.setLanguage((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_BTYPE:
                    this.groups.setBtype((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_BMODE:
                    this.groups.setBmode((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_PVER:
                    this.groups.setPver((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_CH:
                    this.groups.setChannel((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_DYNAMIC_INITED:
                    this.groups.setUbiDynamicInited(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_UBI_UCC_FAVO_SERVER_ADDR:
                    this.groups.setFavoServerAddr((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_UCC_UPLOAD_FAVO_ADDR:
                    this.groups.setUploadFavoAddr((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_PRE_THEME_NAME:
                    this.groups.setLastThemeName((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_LAST_DOWNLOAD_SAVE_PATH:
                    this.groups.setLastDownloadSavePath((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_LAST_PAGE_SAVE_PATH:
                    this.groups.setLastPageSavePath((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_LAST_PICTURE_SAVE_PATH:
                    this.groups.setLastPictureSavePath((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_LAST_FILE_BROWSE_PATH:
                    this.groups.setLastFileBrowsePath((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_PRE_IMAGE_QUALITY:
                    this.groups.setLastImageQuality((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_V:
                    this.groups.setPageIconXOffsetV((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_H:
                    this.groups.setPageIconXOffsetH((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_V:
                    this.groups.setPageIconYOffsetV((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_H:
                    this.groups.setPageIconYOffsetH((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_MYNAVI_USAGE_TIPS_DISPLAYED_COUNT:
                    this.groups.setMynaviUsageTipsDisplayedCount((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_MYNAVI_ITEM_COUNT:
                    this.groups.setMynaviItemCount((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_INDEX:
                    this.groups.setInitWindowStringIndex((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_COUNT:
                    this.groups.setInitWindowStringCount((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_PRE_READ_TIP_TIMES:
                    this.groups.setPrereadTipTimes((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_SHOW_ZOOM_WIDGET_TIP_COUNT:
                    this.groups.setShowZoomWidgetTipCount((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_SHOW_THUMBNAIL_ZOOM_TIP_COUNT:
                    this.groups.setShowThumbnailZoomTipCount((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_START_APP_COUNT:
                    this.groups.setStartAppCount((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_DELETE_FILE_WITH_TASK:
                    this.groups.setDeleteFileWithTask(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_HAS_INCOMPLETED_UPGRADE_TASK:
                    this.groups.setHasIncompletedUpgradeTask(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_READER_TIP:
                    this.groups.setShowSmartReaderTip(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_SAFE_URL_TIP:
                    this.groups.setShowSmartSafeUrlTip(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_TIP:
                    this.groups.setShowZoomTip(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_SHOW_WIFI_TIP:
                    this.groups.setShowWifiTip(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_SHOW_GESTURE_TIP:
                    this.groups.setShowGestureTip(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_WIDGET:
                    this.groups.setShowZoomWidget(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_SHOW_BROWSER_MODE_TIP:
                    this.groups.setShowBrowserModeTip(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_SHOW_QUICK_MODE_TIP:
                    this.groups.setShowQuickModeTip(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_IS_SHOW_TRAFFIC_SAVE_TIP:
                    this.groups.setShowTrafficSaveTip(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_RECORD_MOST_VISIT:
                    this.groups.setRecordMostVisit(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_HAS_SHOW_LACK_MEMORY_DIALOG:
                    this.groups.setHasShowLackMemoryDialog(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_ENABLE_SPEECH_INPUT:
                    this.groups.setSpeechInputEnabled(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_RECORD_SHOW_SPEECH_INPUT_GUIDE:
                    this.groups.setShowSpeechInputGuide(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_IS_NO_FOOTMARK_MODE:
                    this.groups.setNoFootmarkMode(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_RECORD_READER_AUTO_UPDATE_IN_WIFI:
                    this.groups.setReaderAutoUpdateInWifi(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_ADDRESS_BAR:
                    this.groups.setClearAddressBar(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_VISIT_HISTORY:
                    this.groups.setClearVisitHistory(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_SEARCH_HISTORY:
                    this.groups.setClearSearchHistory(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_CACHE:
                    this.groups.setClearCache(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FLASH_CACHE:
                    this.groups.setClearFlashCache(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_COOKIE:
                    this.groups.setClearCookie(((Boolean) obj).booleanValue());
                    break;
                case ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_US_DATA:
                    this.groups.setClearUsData((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_TRAFFIC:
                    this.groups.setClearTraffic((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FORM_DATA:
                    this.groups.setClearFormData((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_ALIPAY_IS_SUPPORT:
                    this.groups.setAlipaySupported((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_CSIMAXAD:
                    this.groups.setCsiMaxAd((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_CSIPREFIX:
                    this.groups.setCsiPrefix((String) obj);
                    break;                
                case ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_RULE:
                    // loadDefaults sets this only when the config message carries a non-empty
                    // rule.
                    this.groups.setAdFilterRule((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_APP_RULE:
                    this.groups.setAdFilterAppRule((String) obj);
                    break;                
                case ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_HOST_LIST:
                    this.groups.setAdFilterHostList((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_MOBILE_NETWORK:
                    this.groups.setUcproxyMobileNetwork((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_WIFI:
                    this.groups.setUcproxyWifi((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_VIA_PROXY:
                    this.groups.setViaProxy((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_WAP_CONTROL:
                    this.groups.setWapControl((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_TELEPHONE_NETWORK_TYPE:
                    this.groups.setNetworkType((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_CPU_ARCH:
                    this.groups.setCpuArch((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_DNS_CONTROL_FLAG:
                    this.groups.setDnsControlFlag((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_DNS_REQUEST_IP:
                    this.groups.setDnsRequestIp((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_PROXYLANG:
                    this.groups.setProxyLanguage((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_MAC:
                    this.groups.setMac((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_PREREAD_REGEX:
                    this.groups.setPrereadRegex((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_SD_PATH:
                    this.groups.setErrorLogSdPath((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_ROM_PATH:
                    this.groups.setErrorLogRomPath((String) obj);
                    break;                    
                case ID_SYS_INFO_TYPE_CP_SET_PARAM:
                    this.groups.setCpSetParam((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_MX_KEY_VER:
                    this.groups.setMxKeyVer((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_MX_KEY_TEST:
                    this.groups.setMxKeyTest((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_MX_KEY_RAND:
                    this.groups.setMxKeyRand((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_ANDROID_ID:
                    this.groups.setAndroidId((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_ACCOUNT_TICKET:
                    this.groups.setAccountTicket((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_JOIN_UE_IMPROVEMENT:
                    this.groups.setJoinUeImprovement((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_HTML5_VIDEO_UA:
                    // User-agent keys store the string under a fixed name through putUserAgent,
                    // the same name keyNames gives the key; the special-host case below uses the
                    // same call with host names as the name.
                    this.groups.putUserAgent("Html5VideoUA", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_X_UCBROWSER_UA:
                    this.groups.putUserAgent("XUCBrowserUA", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_MOBILE_UA_NONE:
                    this.groups.putUserAgent("MobileUANone", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_MOBILE_UA_DEFAULT:
                    this.groups.putUserAgent("MobileUADefault", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_MOBILE_UA_CHROME:
                    this.groups.putUserAgent("MobileUAChrome", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_MOBILE_UA_IPHONE:
                    this.groups.putUserAgent("MobileUAIphone", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_VODAFONE_UA:
                    this.groups.putUserAgent("VodafoneUA", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_INTER_SPECIAL_QUICK_UA:
                    this.groups.putUserAgent("InterSpecialQuickUA", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_OFFLINE_VIDEO_IPHONE_UA:
                    this.groups.putUserAgent("OfflineVideoIphoneUA", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_OFFLINE_VIDEO_DEFAULT_UA:
                    this.groups.putUserAgent("OfflineVideoDefaultUA", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_QUICK_MODE_UA:
                    this.groups.putUserAgent("QuickModeUA", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_UBI_SI_IS_INTER_VERSION:
                    this.groups.setInterVersion((Boolean) obj);
                    break;
                case ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR_WIFI:
                    this.groups.setWifiFoxyServerAddr((String) obj);
                    break;
                case ID_SYS_INFO_TYPE_CHINA_SPECIAL_HOST_LIST: {
                    // Maps every special host to the user agent of its type and collects all hosts
                    PathResolver resolver = ComponentRegistry.getInstance()
                            .getUiComponent();
                    // Maps each of the three type names to the string the resolver returns for it;
                    // the names are also the arguments passed to split below.
                    HashMap uaByType = new HashMap();
                    uaByType.put("mobile", resolver.resolve("mobile"));
                    uaByType.put("desktop", resolver.resolve("desktop"));
                    uaByType.put("iPad", resolver.resolve("iPad"));
                    Vector allHosts = new Vector();
                    // HashMap iteration order is unspecified, so the order of hosts in allHosts,
                    // and which user agent a host ends with when it appears in two types' lists,
                    // follow that order rather than the put order above.
                    Iterator keyiter = uaByType.keySet().iterator();
                    while (keyiter.hasNext()) {
                        String key = (String) keyiter.next();
                        // A null result is skipped, so that type adds no hosts and no user-agent
                        // entries.
                        Vector hostlist = resolver.split(key);
                        if (hostlist != null) {
                            int hostcount = hostlist.size();
                            for (int i = 0; i < hostcount; ++i) {
                                String hostelm = (String) hostlist.get(i);
                                String uaelm = (String) uaByType.get(key);
                                // Each host is registered with the user agent of the type whose
                                // list it came from.
                                this.groups.putUserAgent(hostelm, uaelm);
                            }
                            // The whole list, duplicates included, is appended after its hosts are
                            // registered.
                            allHosts.addAll(hostlist);
                        }
                    }
                    // putList is called even when no type returned hosts, in which case the list
                    // is empty.
                    this.groups.putList("chinaspecialhostlist", allHosts);
                    break;
                }
                case ID_SYS_INFO_TYPE_PAGE_ON_ROM_PATH:
                    // The three path keys store their strings under fixed names; loadDefaults
                    // supplies the ROM page path, sdcardDir and romDir.
                    this.groups.putPath("PageOnROMPath", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_ON_SDCARD_PATH:
                    this.groups.putPath("PageOnSDcardPath", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_PAGE_SHARE_PATH:
                    this.groups.putPath("PageSharePath", (String) obj);
                    break;
                case ID_SYS_INFO_TYPE_IS_QUICK_MODE:
                    // The quick mode value must be an Integer, unlike the Boolean mode flags
                    // beside it.
                    this.groups.setQuickMode((Integer) obj);
                    break;
                case ID_SYS_INFO_TYPE_IS_BUTTON_SCROLL_MODE:
                    this.groups.setButtonScrollMode(((Boolean) obj).booleanValue());
                    break;
            }
            // Reached for every key, matched or not, as long as the chosen case did not throw.
            result = true;
        } catch (Exception e) {
            // The exception is discarded; callers only see false.
            result = false;
        }
        return result;
    }

    /**
     * Classifies a user-agent string by comparing it with the resolver's iPad and desktop strings.
     * Null or empty gives 0, an exact iPad match 3, an exact desktop match 2, and anything else,
     * the resolver's mobile string included, 1. iPad is checked first, so if both resolved strings
     * were equal the result would be 3.
     */
    private static int uaTypeOf(String ua) {
        int result;
        // The empty check comes first, so no resolver lookups happen for a null or empty string.
        if (TextUtils.isEmpty(ua)) {
            result = 0;
        } else {
            PathResolver resolver = ComponentRegistry.getInstance()
                    .getUiComponent();
            // TextUtils.equals tolerates a null resolved string; it simply never matches a
            // non-empty ua.
            if (TextUtils.equals(ua, resolver.resolve("iPad"))) {
                result = 3;
            } else if (TextUtils.equals(ua, resolver.resolve("desktop"))) {
                result = 2;
            } else {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Builds the language directory as dir/lang/, where dir is the network component's string for
     * id 24 with null as second argument and lang is the la string. Returns an empty string when
     * either part is empty or the directory does not exist. Example: with dir /d and lang en and
     * /d/en present the result is /d/en/; without /d/en it is empty.
     */
    private static String localeDir() {
        String dir = ComponentRegistry.getInstance().getNetworkComponent()
                .readString(24, null);
        String lang = ComponentRegistry.getInstance().getImageComponent().getString(
                "la");
        String helpDir = "";
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(lang)) {
            File dirFile = new File(dir, lang);
            // Existence is checked on each call, so a directory created later is found by the next
            // call, such as the one checkPaths makes.
            if (!dirFile.exists()) {
                helpDir = "";
            } else {
                helpDir = dirFile.getAbsolutePath();
                // Appends '/' only when it is missing, so callers can append file names directly
                // without doubling the slash.
                if (!helpDir.endsWith("/")) {
                    helpDir += "/";
                }
            }
        }
        return helpDir;
    }
}
