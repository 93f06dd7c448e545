// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import java.util.HashMap;

/**
 * The engine's settings: one shared set of named values that the shell sets and the view reads.
 * Values never set read as false, 0 or null.
 */
public class WebSettings {
    private static WebSettings instance;

    /** Values of PageForceUserScalable: whether a page that fixes its scale may still be zoomed. */
    public static final int FORCE_USER_SCALABLE_DEFAULT = 0;
    public static final int FORCE_USER_SCALABLE_DISABLE = 1;
    public static final int FORCE_USER_SCALABLE_ENABLE = 2;

    /** Thread id of the core thread; 0 while no core thread runs. */
    static int sWebCoreThreadId;

    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public static synchronized WebSettings getInstance() {
        if (instance == null) {
            instance = new WebSettings();
        }
        return instance;
    }

    static boolean canChangeWebCoreThreadPriority() {
        return sWebCoreThreadId > 0;
    }

    public final void setValue(String key, Object value) {
        values.put(key, value);
    }

    public final boolean getBoolValue(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    public final int getIntValue(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    public final boolean sysInfoGetBool(String key) {
        return getBoolValue(key);
    }

    public final int getLayoutStyle() {
        return getIntValue("LayoutStyle");
    }

    public final int getUcCustomFontSize() {
        return getIntValue("UcCustomFontSize");
    }

    public final boolean getBuiltInZoomControls() {
        return getBoolValue("BuiltInZoomControls");
    }

    public final boolean getUseFixedViewport() {
        return getBoolValue("UseFixedViewport");
    }

    public final boolean getUseWideViewPort() {
        return getBoolValue("UseWideViewPort");
    }

    public final boolean getNavDump() {
        return getBoolValue("NavDump");
    }

    public final void setRenderPriority(RenderPriority priority) {
    }

    /**
     * The User-Agent of the chosen type (UserAgentType 0 to 3: the agents the program sets as
     * MobileUANone, MobileUADefault, MobileUAChrome, MobileUAIphone); null when it is empty.
     */
    public final String getUserAgentString() {
        String[] agents = {"MobileUANone", "MobileUADefault", "MobileUAChrome", "MobileUAIphone"};
        int type = getUserAgentType();
        String agent = getStringValue(agents[type >= 0 && type < agents.length ? type : 1]);
        return agent == null || agent.isEmpty() ? null : agent;
    }

    public final String getStringValue(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public final boolean getEnableHUC() {
        return getBoolValue("EnableHUC");
    }

    public final int getUserAgentType() {
        return getIntValue("UserAgentType");
    }

    public final int getIsQuickMode() {
        return getIntValue("IsQuickMode");
    }

    public final boolean isInternationalVersion() {
        return getBoolValue("InternationalVersion");
    }

    /** The User-Agent for a page: the chosen type's, as getUserAgentString. */
    public final String getUserAgent(String url) {
        return getUserAgentString();
    }

    /**
     * 1 when the string value named resName, a "|"-separated list, has an entry that url
     * contains; 0 otherwise (also when the list is not set).
     */
    public final int isResourceAccessible(String resName, String url) {
        String list = getStringValue(resName);
        if (list == null || url == null) {
            return 0;
        }
        for (String entry : list.split("\\|")) {
            if (entry.length() > 0 && url.contains(entry)) {
                return 1;
            }
        }
        return 0;
    }

    public final int getImageQuality() {
        return getIntValue("ImageQuality");
    }

    public final void setDoubleTapToastCount(int count) {
        setValue("DoubleTapToastCount", count);
    }

    public final boolean isNarrowColumnLayout() {
        return getBoolValue("NarrowColumnLayout");
    }

    public final boolean getLoadWithOverviewMode() {
        return getBoolValue("LoadWithOverviewMode");
    }

    public final boolean getEnableIntelligentLayout() {
        return getBoolValue("EnableIntelligentLayout");
    }
}
