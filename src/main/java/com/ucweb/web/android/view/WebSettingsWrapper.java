/*
 * Wraps an Android WebSettings so callers can set it with plain booleans and integer codes.
 * Integer codes are looked up in SparseArrays filled by the constructor, and a code without an
 * entry falls back to a fixed default instead of failing. The user agent is cached so an unchanged
 * value is not reapplied, font sizes are fixed constants, and private browsing is set through
 * reflection.
 */
package com.ucweb.web.android.view;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.ZoomDensity;

import java.lang.reflect.Method;

public final class WebSettingsWrapper {
    /**
     * Plugin codes 0, 1 and 2 map to ON, OFF and ON_DEMAND; all three maps are filled in the
     * constructor and never changed afterwards.
     */
    private final SparseArray<PluginState> pluginStates = new SparseArray();
    /**
     * Codes 2 and 3 both map to NARROW_COLUMNS, so the two have the same effect once applied.
     */
    private final SparseArray<LayoutAlgorithm> layoutAlgorithms = new SparseArray();
    private final WebSettings settings;
    /**
     * The Integer keys in the constructor are unboxed to int, so these keys behave like the
     * others: 0 FAR, 1 MEDIUM, 2 CLOSE.
     */
    private final SparseArray<ZoomDensity> zoomDensities = new SparseArray();
    /**
     * Last user agent that setUserAgent passed to WebSettings; each new call is compared against
     * it, and it tracks only calls made here.
     */
    private String userAgent = "";

    public WebSettingsWrapper(WebSettings settings) {
        this.settings = settings;
        this.pluginStates.put(0, PluginState.ON);
        this.pluginStates.put(1, PluginState.OFF);
        this.pluginStates.put(2, PluginState.ON_DEMAND);
        this.layoutAlgorithms.put(0, LayoutAlgorithm.NORMAL);
        this.layoutAlgorithms.put(1, LayoutAlgorithm.SINGLE_COLUMN);
        this.layoutAlgorithms.put(2, LayoutAlgorithm.NARROW_COLUMNS);
        this.layoutAlgorithms.put(3, LayoutAlgorithm.NARROW_COLUMNS);
        this.zoomDensities.put(Integer.valueOf(0), ZoomDensity.FAR);
        this.zoomDensities.put(Integer.valueOf(1), ZoomDensity.MEDIUM);
        this.zoomDensities.put(Integer.valueOf(2), ZoomDensity.CLOSE);
    }

    /**
     * This setter and the other boolean, path and size setters pass the value straight through to
     * WebSettings without caching or checking it.
     */
    public final void setAppCacheEnabled(boolean value) {
        this.settings.setAppCacheEnabled(value);
    }

    public final void setDatabaseEnabled(boolean value) {
        this.settings.setDatabaseEnabled(value);
    }

    public final void setDomStorageEnabled(boolean value) {
        this.settings.setDomStorageEnabled(value);
    }

    public final void setGeolocationEnabled(boolean value) {
        this.settings.setGeolocationEnabled(value);
    }

    public final void setAppCacheMaxSize(long value) {
        this.settings.setAppCacheMaxSize(value);
    }

    public final void setAppCachePath(String value) {
        this.settings.setAppCachePath(value);
    }

    public final void setDatabasePath(String value) {
        this.settings.setDatabasePath(value);
    }

    public final void setGeolocationDatabasePath(String value) {
        this.settings.setGeolocationDatabasePath(value);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void setJavaScriptEnabled(boolean enabled) {
        this.settings.setJavaScriptEnabled(enabled);
    }

    public final void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        this.settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    /**
     * Unknown codes fall back to ON; for example, setPluginState(5) applies ON, while
     * setPluginState(1) applies OFF.
     */
    public final void setPluginState(int index) {
        PluginState state = PluginState.ON;
        if (this.pluginStates.indexOfKey(index) >= 0) {
            state = this.pluginStates.get(index);
        }
        this.settings.setPluginState(state);
    }

    /**
     * Unknown codes fall back to NORMAL, so setLayoutAlgorithm(-1) and setLayoutAlgorithm(0) have
     * the same effect.
     */
    public final void setLayoutAlgorithm(int index) {
        LayoutAlgorithm layoutAlgorithm = LayoutAlgorithm.NORMAL;
        if (this.layoutAlgorithms.indexOfKey(index) >= 0) {
            layoutAlgorithm = this.layoutAlgorithms.get(index);
        }
        this.settings.setLayoutAlgorithm(layoutAlgorithm);
    }

    // Returns true only when the user agent actually changed.
    public final boolean setUserAgent(String userAgent) {
        boolean result = false;
        // Example: setUserAgent("A") applies the value and returns true; a second
        // setUserAgent("A") returns false without touching WebSettings, and null always returns
        // false.
        if (userAgent != null && !this.userAgent.equals(userAgent)) {
            this.settings.setUserAgentString(userAgent);
            this.userAgent = userAgent;
            result = true;
        }
        return result;
    }

    public final void setUseWideViewPort(boolean value) {
        this.settings.setUseWideViewPort(value);
    }

    public final void setBlockNetworkImage(boolean value) {
        this.settings.setBlockNetworkImage(value);
    }

    /**
     * These four setters take no argument and always apply fixed sizes: minimum 8, minimum logical
     * 8, default 16, default fixed 13.
     */
    public final void setMinimumFontSize() {
        this.settings.setMinimumFontSize(8);
    }

    public final void setMinimumLogicalFontSize() {
        this.settings.setMinimumLogicalFontSize(8);
    }

    public final void setDefaultFontSize() {
        this.settings.setDefaultFontSize(16);
    }

    public final void setDefaultFixedFontSize() {
        this.settings.setDefaultFixedFontSize(13);
    }

    /**
     * Unknown codes fall back to MEDIUM, the same value that code 1 gives.
     */
    public final void setDefaultZoom(int index) {
        ZoomDensity value = ZoomDensity.MEDIUM;
        if (this.zoomDensities.indexOfKey(index) >= 0) {
            value = this.zoomDensities.get(index);
        }
        this.settings.setDefaultZoom(value);
    }

    public final void setLightTouchEnabled(boolean value) {
        this.settings.setLightTouchEnabled(value);
    }

    public final void setSaveFormData(boolean value) {
        this.settings.setSaveFormData(value);
    }

    public final void setSavePassword(boolean value) {
        this.settings.setSavePassword(value);
    }

    public final void setLoadWithOverviewMode(boolean value) {
        this.settings.setLoadWithOverviewMode(value);
    }

    public final void setNeedInitialFocus(boolean value) {
        this.settings.setNeedInitialFocus(value);
    }

    public final void setSupportZoom(boolean value) {
        this.settings.setSupportZoom(value);
    }

    public final void setBuiltInZoomControls(boolean value) {
        this.settings.setBuiltInZoomControls(value);
    }

    public final void setSupportMultipleWindows(int value) {
        // Only 0 disables multiple windows; every other value, including negative ones, enables
        // them.
        if (value == 0) {
            this.settings.setSupportMultipleWindows(false);
        } else {
            this.settings.setSupportMultipleWindows(true);
        }
    }

    // Hidden WebSettings API, reached through reflection; failures are ignored.
    public final void setPrivateBrowsing(boolean privateBrowsing) {
        try {
            // getDeclaredMethod searches only the runtime class of settings, not its superclasses,
            // so the call does nothing when that class does not declare the method.
            Method method = this.settings.getClass().getDeclaredMethod("setPrivateBrowsingEnabled", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            try {
                method.invoke(this.settings, new Object[]{Boolean.valueOf(privateBrowsing)});
            } catch (Exception e) {
            }
        } catch (SecurityException se) {
        } catch (NoSuchMethodException e_nsm) {
        }
    }
}
