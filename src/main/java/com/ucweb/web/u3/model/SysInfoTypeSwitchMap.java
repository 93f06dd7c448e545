/*
 * Builds a table from each WebSettingKey constant's ordinal to a fixed integer, filled once when
 * this class initializes. The array gets one zeroed slot per constant of the enum loaded at
 * runtime. The static block then stores the numbers 1 through 216, one per named key, and guards
 * each store on its own. Indexing the array with a key's ordinal() yields that key's number, or 0
 * if this block stored nothing for it.
 */
package com.ucweb.web.u3.model;

import com.ucweb.web.settings.WebSettingKey;

// Maps each key's ordinal to a fixed case index; keys missing at runtime are skipped.
final class SysInfoTypeSwitchMap {
    /**
     * The length comes from WebSettingKey.values() when this class initializes, so every ordinal
     * of that runtime enum, 0 to length minus 1, is a valid index and no store below can go out of
     * bounds. A new int array starts filled with 0, and 0 is what any unassigned key reads as.
     * This initializer sits above the static block, so it runs first in textual order. If the
     * block ran first, each store would hit a null array and throw NullPointerException, which the
     * handlers below do not catch.
     */
    static final int[] settingKeyOrdinals = new int[WebSettingKey.values().length];

    static {
        // Each key gets its own try, so a missing constant skips only its own store. A single try
        // around all of them would abandon every later assignment at the first NoSuchFieldError.
        // That error is raised when the referenced constant does not exist in the WebSettingKey
        // class loaded at runtime, and it surfaces before ordinal() is called, so nothing is
        // written for that key. Any other throwable, such as a failure to initialize WebSettingKey
        // itself, is not caught and makes this class's initialization fail.
        try {
            // Worked example: if UserAgentString has ordinal 0, slot 0 becomes 1, and
            // settingKeyOrdinals[WebSettingKey.UserAgentString.ordinal()] reads back 1 afterwards.
            // The numbers are fixed in this code, while the ordinals come from the runtime enum.
            // Reordering or inserting constants in WebSettingKey therefore changes which slot is
            // written, but not the number stored for a given key.
            settingKeyOrdinals[WebSettingKey.UserAgentString.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Keys are reached by name, never by position.
            // ID_SYS_INFO_TYPE_INSTALL_IS_FIRST_INSTALL gets 2 whatever its ordinal is, so enums
            // with different orderings fill different slots yet give each named key the same
            // number.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_INSTALL_IS_FIRST_INSTALL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            // Distinct constants have distinct ordinals, and each key named in this block appears
            // once, so no store overwrites another. The order of these try blocks therefore has no
            // effect on the final contents of the array.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_INSTALL_IS_NEW_VERSION.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            // The numbers run consecutively from 1, one per block, with no gaps, so the last value
            // stored is 216. Because 1 is the lowest number used, 0 stays free to mean that a key
            // has no entry.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_INSTALL_IS_NEW_INSTALL.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            // The empty handler drops the error without logging or setting any flag. The only
            // trace a missing ID_SYS_INFO_TYPE_SPEECH_INPUT_STATE leaves is that no slot ends up
            // holding 5.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_SPEECH_INPUT_STATE.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            // Example of a skipped key: if the runtime enum lacked
            // ID_SYS_INFO_TYPE_IS_CUSTOM_SKIN_BG_MODE, the field reference throws before ordinal()
            // runs and the catch swallows the error. Execution then moves to the next try, which
            // still stores 7 for ID_SYS_INFO_TYPE_IS_SHELL_PAINTING.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_IS_CUSTOM_SKIN_BG_MODE.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_IS_SHELL_PAINTING.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            // Keys with the UI_ segment in their names take the numbers 8 through 23, in the order
            // these blocks list them.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_FONT_NAME.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_CURRENT_THEME.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            // The entries hold only these fixed numbers and never a setting's value. Reading slot
            // 10 says which key it is, not whether that setting is on or off.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_IS_NIGHT_MODE.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_FULL_SCREEN_MODE.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            // Case numbers and ordinals are independent. If ID_SYS_INFO_TYPE_UI_OPERATION_MODE
            // happened to have ordinal 12, the stored 12 would match its index only by chance, so
            // neither value can stand in for the other.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_OPERATION_MODE.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_SCREEN_SENSOR_MODE.ordinal()] = 13;
        } catch (NoSuchFieldError e13) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_BRIGHTNESS.ordinal()] = 14;
        } catch (NoSuchFieldError e14) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_IS_FULL_SCREEN.ordinal()] = 15;
        } catch (NoSuchFieldError e15) {
        }
        try {
            // Each block only stores and never reads. The final table therefore depends only on
            // which constants exist in the runtime WebSettingKey and on their ordinals.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_NEED_SHOW_HELP.ordinal()] = 16;
        } catch (NoSuchFieldError e16) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_SHOW_PIC_VIEW_SAVE_NOTE.ordinal()] = 17;
        } catch (NoSuchFieldError e17) {
        }
        try {
            // The JVM runs class initialization once, under its initialization lock. Threads that
            // use settingKeyOrdinals after initialization has finished all see the fully filled
            // table, never a partly filled one.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_SCROLL_ANIMATION.ordinal()] = 18;
        } catch (NoSuchFieldError e18) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_PORTRAIT_FULL_SCREEN.ordinal()] = 19;
        } catch (NoSuchFieldError e19) {
        }
        try {
            // The final modifier fixes only the array reference; the int entries remain writable
            // from anywhere in this package. A later write to a slot would change the number every
            // reader sees for that key.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_LANDSCAPE_FULL_SCREEN.ordinal()] = 20;
        } catch (NoSuchFieldError e20) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_SUPPORT_RECEIVE_BC_MSG.ordinal()] = 21;
        } catch (NoSuchFieldError e21) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_SHOW_CLOSE_TABS_DLG.ordinal()] = 22;
        } catch (NoSuchFieldError e22) {
        }
        try {
            // The UI_ run of numbers ends at 23 with this key. Keys with the PAGE_ segment in
            // their names follow from 24.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UI_SHOW_STARTUP_GUIDE.ordinal()] = 23;
        } catch (NoSuchFieldError e23) {
        }
        try {
            // PAGE_ keys take 24 through 58 here, but three more keys with PAGE_ in their names
            // appear much later at 212 to 214. A name prefix therefore does not map to one
            // contiguous range of numbers.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_PREREAD_KEYWORDS.ordinal()] = 24;
        } catch (NoSuchFieldError e24) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ZOOM_MULTIPLIER.ordinal()] = 25;
        } catch (NoSuchFieldError e25) {
        }
        try {
            // Keys with similar names still get separate numbers:
            // ID_SYS_INFO_TYPE_PAGE_ZOOM_MULTIPLIER has 25 and this key has 26. A lookup tells
            // them apart only through their separate ordinals.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_DEFAULT_ZOOM_MULTIPLIER.ordinal()] = 26;
        } catch (NoSuchFieldError e26) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LAYOUT_STYLE.ordinal()] = 27;
        } catch (NoSuchFieldError e27) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_BG_COLOR.ordinal()] = 28;
        } catch (NoSuchFieldError e28) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINE_SPACING.ordinal()] = 29;
        } catch (NoSuchFieldError e29) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IMAGE_QUALITY.ordinal()] = 30;
        } catch (NoSuchFieldError e30) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINK_UNDERLINE_TYPE.ordinal()] = 31;
        } catch (NoSuchFieldError e31) {
        }
        try {
            // A missing constant affects only its own block. If this key failed, numbers 31 and 33
            // would still be stored for the keys on either side of it.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_PAGE_ENCODING.ordinal()] = 32;
        } catch (NoSuchFieldError e32) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_FORM_SAVE.ordinal()] = 33;
        } catch (NoSuchFieldError e33) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINK_OPEN_POLICY.ordinal()] = 34;
        } catch (NoSuchFieldError e34) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_CURSOR_SPEED.ordinal()] = 35;
        } catch (NoSuchFieldError e35) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_DEFAULT_FONT_SIZE.ordinal()] = 36;
        } catch (NoSuchFieldError e36) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_MINIMUM_FONT_SIZE.ordinal()] = 37;
        } catch (NoSuchFieldError e37) {
        }
        try {
            // There is no arithmetic relation between a key's ordinal and its number. The mapping
            // exists only as the pairs written out here, so a number has to be read from the table
            // rather than computed.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_DEFAULT_ENCODING.ordinal()] = 38;
        } catch (NoSuchFieldError e38) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_POPUP_WINDOW_POLICY.ordinal()] = 39;
        } catch (NoSuchFieldError e39) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_MY_NAVI_ITEM_COUNTS.ordinal()] = 40;
        } catch (NoSuchFieldError e40) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_BACK_LIGHT_TIME_OUT.ordinal()] = 41;
        } catch (NoSuchFieldError e41) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_STARTUP_OPEN_PAGE.ordinal()] = 42;
        } catch (NoSuchFieldError e42) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_URL_SAFE_INFO_LEVEL.ordinal()] = 43;
        } catch (NoSuchFieldError e43) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_UC_CUSTOM_FONT_SIZE.ordinal()] = 44;
        } catch (NoSuchFieldError e44) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_UC_FONT_SIZE_FLOAT.ordinal()] = 45;
        } catch (NoSuchFieldError e45) {
        }
        try {
            // The catch variables are never read, and each handler body is empty, so control
            // passes straight on to the next key's try.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_INTELLIGENT_LAYOUT.ordinal()] = 46;
        } catch (NoSuchFieldError e46) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_AD_BLOCK.ordinal()] = 47;
        } catch (NoSuchFieldError e47) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_PAGE_SEG_SIZE.ordinal()] = 48;
        } catch (NoSuchFieldError e48) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_WIN_ANIMER.ordinal()] = 49;
        } catch (NoSuchFieldError e49) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_IMAGE_FOCUSED.ordinal()] = 50;
        } catch (NoSuchFieldError e50) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_AUTHOR_AND_USER_STYLE.ordinal()] = 51;
        } catch (NoSuchFieldError e51) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_FONT_SMOOTH.ordinal()] = 52;
        } catch (NoSuchFieldError e52) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_SMART_READER.ordinal()] = 53;
        } catch (NoSuchFieldError e53) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IS_TOUCH_SCROLL_MODE.ordinal()] = 54;
        } catch (NoSuchFieldError e54) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_PAGE_UP_DOWN.ordinal()] = 55;
        } catch (NoSuchFieldError e55) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IS_VOLUME_KEY_SCROLL_MODE.ordinal()] = 56;
        } catch (NoSuchFieldError e56) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_HAS_PROMPT_VOLUME_KEY_SCROLL.ordinal()] = 57;
        } catch (NoSuchFieldError e57) {
        }
        try {
            // The PAGE_ run ends at 58 with
            // ID_SYS_INFO_TYPE_PAGE_ENABLE_FORCE_DEFAULT_VLINK_COLOR. Keys with NETWORK_ in their
            // names start at 59.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_FORCE_DEFAULT_VLINK_COLOR.ordinal()] = 58;
        } catch (NoSuchFieldError e58) {
        }
        try {
            // NETWORK_ keys fill 59 through 77 in this run. Three more follow at 175 to 177, and
            // ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR_WIFI comes at 210, so finding every
            // NETWORK_ entry means reading the whole block.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT.ordinal()] = 59;
        } catch (NoSuchFieldError e59) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ACCESS_POINT_LAST_USED.ordinal()] = 60;
        } catch (NoSuchFieldError e60) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_UCPROXY_ADDR.ordinal()] = 61;
        } catch (NoSuchFieldError e61) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_UPLOAD_ADDR.ordinal()] = 62;
        } catch (NoSuchFieldError e62) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_NETDISK_ADDR.ordinal()] = 63;
        } catch (NoSuchFieldError e63) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_SHARE_SERVER_URL.ordinal()] = 64;
        } catch (NoSuchFieldError e64) {
        }
        try {
            // This key gets 65, and its _WIFI counterpart gets 210. They are separate constants
            // with separate ordinals, so they never share a slot.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR.ordinal()] = 65;
        } catch (NoSuchFieldError e65) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_UC_ACCEPT_MARK.ordinal()] = 66;
        } catch (NoSuchFieldError e66) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_USER_AGENT_TYPE.ordinal()] = 67;
        } catch (NoSuchFieldError e67) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_CD_RECYLCE.ordinal()] = 68;
        } catch (NoSuchFieldError e68) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_STATS_SERVICE_UPLOAD_MODE.ordinal()] = 69;
        } catch (NoSuchFieldError e69) {
        }
        try {
            // Whether this key exists has no bearing on the keys around it. Numbers 69 and 71 are
            // stored for their keys whether or not 70 is.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_USE_FOXY_SERVER.ordinal()] = 70;
        } catch (NoSuchFieldError e70) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_DISPATCHER_OK.ordinal()] = 71;
        } catch (NoSuchFieldError e71) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_CAN_CONNECT_FOXY.ordinal()] = 72;
        } catch (NoSuchFieldError e72) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ENABLE_TZIP.ordinal()] = 73;
        } catch (NoSuchFieldError e73) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ENABLE_LOAD_TIME_STATS.ordinal()] = 74;
        } catch (NoSuchFieldError e74) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_USE_UCPROXY_SECURITY.ordinal()] = 75;
        } catch (NoSuchFieldError e75) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_SUPPORT_SEC_GZIP.ordinal()] = 76;
        } catch (NoSuchFieldError e76) {
        }
        try {
            // This NETWORK_ run ends at 77; the ADVANCED_ keys take 78 through 86 next.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_SECURITY_GZIP_WHITE_LIST.ordinal()] = 77;
        } catch (NoSuchFieldError e77) {
        }
        try {
            // ADVANCED_ keys also reappear later, at 178 and 179, so their numbers are split the
            // same way as the NETWORK_ and PAGE_ ones.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_PAGE_CACHE_SIZE.ordinal()] = 78;
        } catch (NoSuchFieldError e78) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_DISK_CACHE_MODE.ordinal()] = 79;
        } catch (NoSuchFieldError e79) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_PREREAD_OPTIONS.ordinal()] = 80;
        } catch (NoSuchFieldError e80) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_BACK_FORWARD_LIST_SIZE.ordinal()] = 81;
        } catch (NoSuchFieldError e81) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_ENABLE_JAVA_SCRIPT.ordinal()] = 82;
        } catch (NoSuchFieldError e82) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PAGE_CACHE.ordinal()] = 83;
        } catch (NoSuchFieldError e83) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_ENABLE_PLUGIN.ordinal()] = 84;
        } catch (NoSuchFieldError e84) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_WIFI_OPTIMIZE.ordinal()] = 85;
        } catch (NoSuchFieldError e85) {
        }
        try {
            // After this key come the path-named keys at 87 and 88, followed by the DOWNLOAD_
            // keys.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_UPLOAD_STATS_SERVICE.ordinal()] = 86;
        } catch (NoSuchFieldError e86) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_USDATA_PATH.ordinal()] = 87;
        } catch (NoSuchFieldError e87) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_HELP_PATH.ordinal()] = 88;
        } catch (NoSuchFieldError e88) {
        }
        try {
            // DOWNLOAD_ keys occupy 89 through 99, in the order listed below.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_SAVE_PATH.ordinal()] = 89;
        } catch (NoSuchFieldError e89) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_SEGMENT_SIZE.ordinal()] = 90;
        } catch (NoSuchFieldError e90) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_CONCURRENT_TASK_NUM.ordinal()] = 91;
        } catch (NoSuchFieldError e91) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_THREAD_NUM_PER_TASK.ordinal()] = 92;
        } catch (NoSuchFieldError e92) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RETRY_TIMES.ordinal()] = 93;
        } catch (NoSuchFieldError e93) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_MAX_RECORD_NUM.ordinal()] = 94;
        } catch (NoSuchFieldError e94) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_TASK_RETRY_INTERVAL.ordinal()] = 95;
        } catch (NoSuchFieldError e95) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_RUN_TASK_ALGORITHM.ordinal()] = 96;
        } catch (NoSuchFieldError e96) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_TASK_CREATION_NOTICE.ordinal()] = 97;
        } catch (NoSuchFieldError e97) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_TASK_COMPLETION_NOTICE.ordinal()] = 98;
        } catch (NoSuchFieldError e98) {
        }
        try {
            // The DOWNLOAD_ run stops at 99; keys with UBI_ in their names start at 100.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_DOWNLOAD_DOWNLOAD_SCAN_LEVEL.ordinal()] = 99;
        } catch (NoSuchFieldError e99) {
        }
        try {
            // UBI_ keys take 100 through 127 here. Three more, ID_SYS_INFO_TYPE_UBI_MAC,
            // ID_SYS_INFO_TYPE_UBI_ANDROID_ID and ID_SYS_INFO_TYPE_UBI_SI_IS_INTER_VERSION, appear
            // later at 187, 195 and 209.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SN.ordinal()] = 100;
        } catch (NoSuchFieldError e100) {
        }
        try {
            // ID_SYS_INFO_TYPE_UBI_SN and ID_SYS_INFO_TYPE_UBI_SN2 are separate constants, so they
            // get separate slots holding 100 and 101.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SN2.ordinal()] = 101;
        } catch (NoSuchFieldError e101) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_DN.ordinal()] = 102;
        } catch (NoSuchFieldError e102) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_CP_PARAM.ordinal()] = 103;
        } catch (NoSuchFieldError e103) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_IMEI.ordinal()] = 104;
        } catch (NoSuchFieldError e104) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_IMSI.ordinal()] = 105;
        } catch (NoSuchFieldError e105) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_MODEL.ordinal()] = 106;
        } catch (NoSuchFieldError e106) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_USER_AGENT.ordinal()] = 107;
        } catch (NoSuchFieldError e107) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_SMS_NO.ordinal()] = 108;
        } catch (NoSuchFieldError e108) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_LI.ordinal()] = 109;
        } catch (NoSuchFieldError e109) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_GI.ordinal()] = 110;
        } catch (NoSuchFieldError e110) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_WIFI.ordinal()] = 111;
        } catch (NoSuchFieldError e111) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_SCREEN_WIDTH.ordinal()] = 112;
        } catch (NoSuchFieldError e112) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MI_SCREEN_HEIGHT.ordinal()] = 113;
        } catch (NoSuchFieldError e113) {
        }
        try {
            // Keys named with UBI_SI_ run from 114 through 124. Only
            // ID_SYS_INFO_TYPE_UBI_SI_IS_INTER_VERSION falls outside that run, at 209.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PLATFORM.ordinal()] = 114;
        } catch (NoSuchFieldError e114) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_VERSION.ordinal()] = 115;
        } catch (NoSuchFieldError e115) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BRAND_ID.ordinal()] = 116;
        } catch (NoSuchFieldError e116) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PROFILE_ID.ordinal()] = 117;
        } catch (NoSuchFieldError e117) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BUILD_SEQ.ordinal()] = 118;
        } catch (NoSuchFieldError e118) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PRD.ordinal()] = 119;
        } catch (NoSuchFieldError e119) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_LANG.ordinal()] = 120;
        } catch (NoSuchFieldError e120) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BTYPE.ordinal()] = 121;
        } catch (NoSuchFieldError e121) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_BMODE.ordinal()] = 122;
        } catch (NoSuchFieldError e122) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_PVER.ordinal()] = 123;
        } catch (NoSuchFieldError e123) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_CH.ordinal()] = 124;
        } catch (NoSuchFieldError e124) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_DYNAMIC_INITED.ordinal()] = 125;
        } catch (NoSuchFieldError e125) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_UCC_FAVO_SERVER_ADDR.ordinal()] = 126;
        } catch (NoSuchFieldError e126) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_UCC_UPLOAD_FAVO_ADDR.ordinal()] = 127;
        } catch (NoSuchFieldError e127) {
        }
        try {
            // Keys with the RECORD_ segment take 128 through 160, one number each, in this order.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PRE_THEME_NAME.ordinal()] = 128;
        } catch (NoSuchFieldError e128) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_LAST_DOWNLOAD_SAVE_PATH.ordinal()] = 129;
        } catch (NoSuchFieldError e129) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_LAST_PAGE_SAVE_PATH.ordinal()] = 130;
        } catch (NoSuchFieldError e130) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_LAST_PICTURE_SAVE_PATH.ordinal()] = 131;
        } catch (NoSuchFieldError e131) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_LAST_FILE_BROWSE_PATH.ordinal()] = 132;
        } catch (NoSuchFieldError e132) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PRE_IMAGE_QUALITY.ordinal()] = 133;
        } catch (NoSuchFieldError e133) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_V.ordinal()] = 134;
        } catch (NoSuchFieldError e134) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_X_OFFSET_H.ordinal()] = 135;
        } catch (NoSuchFieldError e135) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_V.ordinal()] = 136;
        } catch (NoSuchFieldError e136) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PAGE_ICON_Y_OFFSET_H.ordinal()] = 137;
        } catch (NoSuchFieldError e137) {
        }
        try {
            // Worked example with a gap: if this key and the next were both absent at runtime, 138
            // and 139 would go unstored. The keys holding 137 and 140 would still get their
            // numbers, because each store is guarded on its own.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_MYNAVI_USAGE_TIPS_DISPLAYED_COUNT.ordinal()] = 138;
        } catch (NoSuchFieldError e138) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_MYNAVI_ITEM_COUNT.ordinal()] = 139;
        } catch (NoSuchFieldError e139) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_INDEX.ordinal()] = 140;
        } catch (NoSuchFieldError e140) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_INIT_WINDOW_STRING_COUNT.ordinal()] = 141;
        } catch (NoSuchFieldError e141) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_PRE_READ_TIP_TIMES.ordinal()] = 142;
        } catch (NoSuchFieldError e142) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_ZOOM_WIDGET_TIP_COUNT.ordinal()] = 143;
        } catch (NoSuchFieldError e143) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_THUMBNAIL_ZOOM_TIP_COUNT.ordinal()] = 144;
        } catch (NoSuchFieldError e144) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_START_APP_COUNT.ordinal()] = 145;
        } catch (NoSuchFieldError e145) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_DELETE_FILE_WITH_TASK.ordinal()] = 146;
        } catch (NoSuchFieldError e146) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_HAS_INCOMPLETED_UPGRADE_TASK.ordinal()] = 147;
        } catch (NoSuchFieldError e147) {
        }
        try {
            // Keys whose names only differ in their final words, such as the IS_SHOW_..._TIP group
            // from 148 through 156, are still separate constants with their own ordinals and
            // numbers.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_READER_TIP.ordinal()] = 148;
        } catch (NoSuchFieldError e148) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_SMART_SAFE_URL_TIP.ordinal()] = 149;
        } catch (NoSuchFieldError e149) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_TIP.ordinal()] = 150;
        } catch (NoSuchFieldError e150) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_WIFI_TIP.ordinal()] = 151;
        } catch (NoSuchFieldError e151) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_GESTURE_TIP.ordinal()] = 152;
        } catch (NoSuchFieldError e152) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_ZOOM_WIDGET.ordinal()] = 153;
        } catch (NoSuchFieldError e153) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_BROWSER_MODE_TIP.ordinal()] = 154;
        } catch (NoSuchFieldError e154) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_QUICK_MODE_TIP.ordinal()] = 155;
        } catch (NoSuchFieldError e155) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_IS_SHOW_TRAFFIC_SAVE_TIP.ordinal()] = 156;
        } catch (NoSuchFieldError e156) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_RECORD_MOST_VISIT.ordinal()] = 157;
        } catch (NoSuchFieldError e157) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_HAS_SHOW_LACK_MEMORY_DIALOG.ordinal()] = 158;
        } catch (NoSuchFieldError e158) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_ENABLE_SPEECH_INPUT.ordinal()] = 159;
        } catch (NoSuchFieldError e159) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_RECORD_SHOW_SPEECH_INPUT_GUIDE.ordinal()] = 160;
        } catch (NoSuchFieldError e160) {
        }
        try {
            // ID_SYS_INFO_TYPE_IS_NO_FOOTMARK_MODE takes 161, directly after the RECORD_ run that
            // ended at 160.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_IS_NO_FOOTMARK_MODE.ordinal()] = 161;
        } catch (NoSuchFieldError e161) {
        }
        try {
            // This constant is named ID_SYS_INFO_RECORD_READER_AUTO_UPDATE_IN_WIFI, without the
            // TYPE_ segment. The field is resolved by that exact name, so if WebSettingKey spelled
            // it any other way, NoSuchFieldError would be raised and 162 would go unstored.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_RECORD_READER_AUTO_UPDATE_IN_WIFI.ordinal()] = 162;
        } catch (NoSuchFieldError e162) {
        }
        try {
            // Keys with the CDCB_ segment take 163 through 171.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_ADDRESS_BAR.ordinal()] = 163;
        } catch (NoSuchFieldError e163) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_VISIT_HISTORY.ordinal()] = 164;
        } catch (NoSuchFieldError e164) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_SEARCH_HISTORY.ordinal()] = 165;
        } catch (NoSuchFieldError e165) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_CACHE.ordinal()] = 166;
        } catch (NoSuchFieldError e166) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FLASH_CACHE.ordinal()] = 167;
        } catch (NoSuchFieldError e167) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_COOKIE.ordinal()] = 168;
        } catch (NoSuchFieldError e168) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_US_DATA.ordinal()] = 169;
        } catch (NoSuchFieldError e169) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_TRAFFIC.ordinal()] = 170;
        } catch (NoSuchFieldError e170) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CDCB_IS_CLEAR_FORM_DATA.ordinal()] = 171;
        } catch (NoSuchFieldError e171) {
        }
        try {
            // From here on, the numbers 172 through 216 go to keys with mixed name prefixes rather
            // than to one run per prefix.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ALIPAY_IS_SUPPORT.ordinal()] = 172;
        } catch (NoSuchFieldError e172) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CSIMAXAD.ordinal()] = 173;
        } catch (NoSuchFieldError e173) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CSIPREFIX.ordinal()] = 174;
        } catch (NoSuchFieldError e174) {
        }
        try {
            // The three NETWORK_AD_FILTER_ keys take 175 to 177, well apart from the earlier
            // NETWORK_ run that ended at 77.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_RULE.ordinal()] = 175;
        } catch (NoSuchFieldError e175) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_APP_RULE.ordinal()] = 176;
        } catch (NoSuchFieldError e176) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_AD_FILTER_HOST_LIST.ordinal()] = 177;
        } catch (NoSuchFieldError e177) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_MOBILE_NETWORK.ordinal()] = 178;
        } catch (NoSuchFieldError e178) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_UCPROXY_WIFI.ordinal()] = 179;
        } catch (NoSuchFieldError e179) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_VIA_PROXY.ordinal()] = 180;
        } catch (NoSuchFieldError e180) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_WAP_CONTROL.ordinal()] = 181;
        } catch (NoSuchFieldError e181) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_TELEPHONE_NETWORK_TYPE.ordinal()] = 182;
        } catch (NoSuchFieldError e182) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CPU_ARCH.ordinal()] = 183;
        } catch (NoSuchFieldError e183) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_DNS_CONTROL_FLAG.ordinal()] = 184;
        } catch (NoSuchFieldError e184) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_DNS_REQUEST_IP.ordinal()] = 185;
        } catch (NoSuchFieldError e185) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PROXYLANG.ordinal()] = 186;
        } catch (NoSuchFieldError e186) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_MAC.ordinal()] = 187;
        } catch (NoSuchFieldError e187) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PREREAD_REGEX.ordinal()] = 188;
        } catch (NoSuchFieldError e188) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_SD_PATH.ordinal()] = 189;
        } catch (NoSuchFieldError e189) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_ERROR_LOG_SAVE_ROM_PATH.ordinal()] = 190;
        } catch (NoSuchFieldError e190) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CP_SET_PARAM.ordinal()] = 191;
        } catch (NoSuchFieldError e191) {
        }
        try {
            // The three MX_KEY_ keys get 192, 193 and 194. As with every entry, only a fixed
            // number is stored for each of them, never any value tied to the key.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_MX_KEY_VER.ordinal()] = 192;
        } catch (NoSuchFieldError e192) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_MX_KEY_TEST.ordinal()] = 193;
        } catch (NoSuchFieldError e193) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_MX_KEY_RAND.ordinal()] = 194;
        } catch (NoSuchFieldError e194) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_ANDROID_ID.ordinal()] = 195;
        } catch (NoSuchFieldError e195) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_ACCOUNT_TICKET.ordinal()] = 196;
        } catch (NoSuchFieldError e196) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_JOIN_UE_IMPROVEMENT.ordinal()] = 197;
        } catch (NoSuchFieldError e197) {
        }
        try {
            // Keys with UA in their names take every number from 198 through 208. This is separate
            // from UserAgentString, which got 1 at the top.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_HTML5_VIDEO_UA.ordinal()] = 198;
        } catch (NoSuchFieldError e198) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_X_UCBROWSER_UA.ordinal()] = 199;
        } catch (NoSuchFieldError e199) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_NONE.ordinal()] = 200;
        } catch (NoSuchFieldError e200) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_DEFAULT.ordinal()] = 201;
        } catch (NoSuchFieldError e201) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_CHROME.ordinal()] = 202;
        } catch (NoSuchFieldError e202) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_MOBILE_UA_IPHONE.ordinal()] = 203;
        } catch (NoSuchFieldError e203) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_VODAFONE_UA.ordinal()] = 204;
        } catch (NoSuchFieldError e204) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_INTER_SPECIAL_QUICK_UA.ordinal()] = 205;
        } catch (NoSuchFieldError e205) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_OFFLINE_VIDEO_IPHONE_UA.ordinal()] = 206;
        } catch (NoSuchFieldError e206) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_OFFLINE_VIDEO_DEFAULT_UA.ordinal()] = 207;
        } catch (NoSuchFieldError e207) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_QUICK_MODE_UA.ordinal()] = 208;
        } catch (NoSuchFieldError e208) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_UBI_SI_IS_INTER_VERSION.ordinal()] = 209;
        } catch (NoSuchFieldError e209) {
        }
        try {
            // The _WIFI form of the foxy server address key takes 210, 145 numbers after the plain
            // form's 65.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_NETWORK_FOXY_SERVER_ADDR_WIFI.ordinal()] = 210;
        } catch (NoSuchFieldError e210) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_CHINA_SPECIAL_HOST_LIST.ordinal()] = 211;
        } catch (NoSuchFieldError e211) {
        }
        try {
            // The PAGE_ path keys at 212 to 214 extend the PAGE_ numbers, which otherwise stop at
            // 58.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ON_ROM_PATH.ordinal()] = 212;
        } catch (NoSuchFieldError e212) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ON_SDCARD_PATH.ordinal()] = 213;
        } catch (NoSuchFieldError e213) {
        }
        try {
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_PAGE_SHARE_PATH.ordinal()] = 214;
        } catch (NoSuchFieldError e214) {
        }
        try {
            // ID_SYS_INFO_TYPE_IS_QUICK_MODE takes 215, next to last.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_IS_QUICK_MODE.ordinal()] = 215;
        } catch (NoSuchFieldError e215) {
        }
        try {
            // 216 is the highest number stored. A key added here needs the next unused number,
            // 217, in its own try block. Reusing a number already given out would make two keys
            // read back the same value, and this table could no longer tell them apart.
            settingKeyOrdinals[WebSettingKey.ID_SYS_INFO_TYPE_IS_BUTTON_SCROLL_MODE.ordinal()] = 216;
        } catch (NoSuchFieldError e216) {
        }
    }
}
