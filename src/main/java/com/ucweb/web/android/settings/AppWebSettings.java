/*
 * Keeps one shared set of web view preferences and pushes them onto a WebSettingsWrapper.
 * getInstance creates the shared object on first use and registers a SettingsResetTask that clears
 * it. initialize then fills in the storage paths, the app cache quota manager and the default
 * values, and it must run before applySettings or applySetting read them. setSetting changes one
 * stored value and, except for private mode, notifies the ListenerHub listeners with the key.
 * applySetting copies one stored value onto a wrapper, and applySettings does this for a fixed
 * list of keys.
 */
package com.ucweb.web.android.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.web.AppCacheFileSize;
import com.ucweb.web.ListenerHub;
import com.ucweb.web.QuotaManager;
import com.ucweb.web.StatFsDiskSpace;
import com.ucweb.web.android.view.WebSettingsWrapper;
import com.ucweb.web.settings.WebSettingKey;

import java.util.ArrayList;

/**
 * Holds the web view settings and applies them to a {@link WebSettingsWrapper}.
 */
public final class AppWebSettings extends ListenerHub {
    /**
     * Package-visible so SettingsResetTask can set it back to null; the next getInstance call then
     * builds a fresh object that has not been initialized.
     */
    static AppWebSettings instance;
    private String appCachePath;
    private String databasePath;
    private String geolocationPath;
    /**
     * Built in initialize from the app cache directory and null until then, so AppCacheMaxSize
     * cannot be applied before initialize has run.
     */
    private QuotaManager appCacheManager;

    private boolean useWideViewPort;
    private boolean lightTouchEnabled;
    private boolean blockNetworkImage;
    private boolean javaScriptEnabled;
    private boolean javaScriptCanOpenWindows;
    private boolean loadsPageInOverviewMode;
    private boolean needInitialFocus;
    private boolean supportZoom;
    private boolean builtInZoomControls;
    private boolean privateMode;
    private boolean rememberPassword;
    private boolean saveFormData;
    private boolean appCacheEnabled;
    private boolean databaseEnabled;
    private boolean domStorageEnabled;
    private boolean geolocationEnabled;
    private int pluginState;

    private String userAgent;
    private int linkMode;
    private int layoutAlgorithm;
    private int defaultZoom;

    private final int minimumFontSize = 8;
    private final int minimumLogicalFontSize = 8;
    private final int defaultFontSize = 16;
    private final int defaultFixedFontSize = 13;

    /**
     * @return the instance of {@link AppWebSettings}. It will create a new instance if necessary
     */
    public static AppWebSettings getInstance() {
        // Each instance created here gets its own reset callback registered once. Its fields stay
        // at Java defaults (false, 0, null) until initialize is called.
        if (instance == null) {
            instance = new AppWebSettings();
            LifecycleDispatcher.addCallback(new SettingsResetTask());
        }
        return instance;
    }

    /**
     * Initializes the single instance of {@link AppWebSettings}
     *
     * @return always false
     */
    public final boolean initialize() {
        Context context = GlobalContext.getCurrentContext();
        // Context.getDir with mode 0 returns the named private app directory, creating it if it is
        // absent; only its path string is kept.
        appCachePath = context.getDir("appcache", 0).getPath();
        databasePath = context.getDir("databases", 0).getPath();
        geolocationPath = context.getDir("geolocation", 0).getPath();

        // The quota manager is given both the disk space and the current size of the app cache
        // directory; applySetting asks it for the quota when AppCacheMaxSize is applied.
        appCacheManager = new QuotaManager(context, new StatFsDiskSpace(appCachePath),
                new AppCacheFileSize(appCachePath));

        useWideViewPort = true;
        lightTouchEnabled = false;
        // Image blocking starts from the image component's "no_image" flag instead of a fixed
        // default, so it follows that component's current state at initialize time.
        blockNetworkImage = ComponentRegistry.getInstance().getImageComponent().getBool("no_image");
        javaScriptEnabled = true;
        pluginState = 0;
        javaScriptCanOpenWindows = false;
        loadsPageInOverviewMode = true;
        needInitialFocus = false;
        supportZoom = true;
        builtInZoomControls = true;
        privateMode = false;
        rememberPassword = true;
        saveFormData = true;
        pluginState = 0;
        layoutAlgorithm = 2;
        defaultZoom = 1;
        linkMode = 0;
        appCacheEnabled = true;
        databaseEnabled = true;
        domStorageEnabled = true;
        geolocationEnabled = true;
        // The user agent is read from the UI component once, here; after that it changes only
        // through setSetting with UserAgentString.
        userAgent = ComponentRegistry.getInstance().getUiComponent().resolve("currentUA");

        return false;
    }

    /**
     * Stores one value for a key without touching any wrapper, so the change takes effect only
     * when applySetting or applySettings runs. A null value returns false and changes nothing. The
     * value must match the cast for its key: Boolean for the Is keys, Integer for LinkMode,
     * PluginState, LayoutAlgorithm and DefaultZoom, and String for UserAgentString. Any other type
     * throws ClassCastException.
     */
    public final boolean setSetting(WebSettingKey key, Object value) {
        if (value == null) return false;
        boolean isSet = true;

        switch (key) {
            case IsAppCacheEnabled:
                appCacheEnabled = (Boolean) value;
                break;
            case IsDatabaseEnabled:
                databaseEnabled = (Boolean) value;
                break;
            case IsDomStorageEnabled:
                domStorageEnabled = (Boolean) value;
                break;
            case IsGeolocationEnabled:
                geolocationEnabled = (Boolean) value;
                break;
            case IsJavaScriptEnabled:
                javaScriptEnabled = (Boolean) value;
                break;
            case IsJavaScriptCanOpenWindowsAutomatically:
                javaScriptCanOpenWindows = (Boolean) value;
                break;
            case IsUseWideViewPort:
                useWideViewPort = (Boolean) value;
                break;
            case IsBlockNetworkImage:
                blockNetworkImage = (Boolean) value;
                break;
            case IsLightTouchEnabled:
                lightTouchEnabled = (Boolean) value;
                break;
            case IsSaveFormData:
                saveFormData = (Boolean) value;
                break;
            case IsRememberPassword:
                rememberPassword = (Boolean) value;
                break;
            case IsLoadsPageInOverviewMode:
                loadsPageInOverviewMode = (Boolean) value;
                break;
            case IsNeedInitialFocus:
                needInitialFocus = (Boolean) value;
                break;
            case IsSupportZoom:
                supportZoom = (Boolean) value;
                break;
            case IsBuiltInZoomControls:
                builtInZoomControls = (Boolean) value;
                break;
            case LinkMode:
                linkMode = (Integer) value;
                break;
            case PluginState:
                pluginState = (Integer) value;
                break;
            case LayoutAlgorithm:
                layoutAlgorithm = (Integer) value;
                break;
            case UserAgentString:
                userAgent = (String) value;
                break;
            case DefaultZoom:
                defaultZoom = (Integer) value;
                break;
            case IsPrivateMode:
                // Returning here skips the notification below. The new value reaches a wrapper
                // only when applySetting is called with IsPrivateMode.
                privateMode = (Boolean) value;
                // private mode changes are not broadcast to listeners
                return isSet;
            default:
                // A key with no stored field, such as MinimumFontSize or AppCachePath, changes
                // nothing and makes the method return false, yet execution still falls through to
                // the notification below.
                isSet = false;
        }

        // Listeners receive a one-element list holding only the key; the new value is not part of
        // the notification.
        ArrayList<Object> data = new ArrayList<Object>();
        data.add(key);
        notifyListeners(data);
        return isSet;
    }

    /**
     * Apply the settings to a {@link WebSettingsWrapper}
     *
     * @param settings the {@link WebSettingsWrapper}
     */
    public final void applySettings(WebSettingsWrapper settings) {
        // Pushes stored values onto the wrapper one key at a time in this order, including the
        // font sizes, the app cache quota and the three storage paths, which setSetting cannot
        // change. IsPrivateMode is not in the list, so the wrapper's private browsing state is
        // left as it was.
        applySetting(settings, WebSettingKey.IsAppCacheEnabled);
        applySetting(settings, WebSettingKey.IsDatabaseEnabled);
        applySetting(settings, WebSettingKey.IsDomStorageEnabled);
        applySetting(settings, WebSettingKey.IsGeolocationEnabled);
        applySetting(settings, WebSettingKey.IsJavaScriptEnabled);
        applySetting(settings, WebSettingKey.IsJavaScriptCanOpenWindowsAutomatically);
        applySetting(settings, WebSettingKey.IsBlockNetworkImage);
        applySetting(settings, WebSettingKey.IsSaveFormData);
        applySetting(settings, WebSettingKey.IsRememberPassword);
        applySetting(settings, WebSettingKey.IsLoadsPageInOverviewMode);
        applySetting(settings, WebSettingKey.IsNeedInitialFocus);
        applySetting(settings, WebSettingKey.IsSupportZoom);
        applySetting(settings, WebSettingKey.IsBuiltInZoomControls);
        applySetting(settings, WebSettingKey.LinkMode);
        applySetting(settings, WebSettingKey.PluginState);
        applySetting(settings, WebSettingKey.LayoutAlgorithm);
        applySetting(settings, WebSettingKey.UserAgentString);
        applySetting(settings, WebSettingKey.MinimumFontSize);
        applySetting(settings, WebSettingKey.MinimumLogicalFontSize);
        applySetting(settings, WebSettingKey.DefaultFontSize);
        applySetting(settings, WebSettingKey.DefaultFixedFontSize);
        applySetting(settings, WebSettingKey.DefaultZoom);
        // The quota is requested from the quota manager at this call, not cached from initialize.
        applySetting(settings, WebSettingKey.AppCacheMaxSize);
        applySetting(settings, WebSettingKey.AppCachePath);
        applySetting(settings, WebSettingKey.DatabasePath);
        applySetting(settings, WebSettingKey.GeolocationDatabasePath);
        applySetting(settings, WebSettingKey.IsLightTouchEnabled);
        applySetting(settings, WebSettingKey.IsUseWideViewPort);
    }

    /**
     * Apply a specific key of the {@link WebSettingKey}
     *
     * @param settings the {@link WebSettingsWrapper}
     * @param key      the {@link WebSettingKey}
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void applySetting(WebSettingsWrapper settings, WebSettingKey key) {
        // Keys that reach default leave the wrapper unchanged.
        switch (key) {
            case IsAppCacheEnabled:
                settings.setAppCacheEnabled(appCacheEnabled);
                break;
            case IsDatabaseEnabled:
                settings.setDatabaseEnabled(databaseEnabled);
                break;
            case IsDomStorageEnabled:
                settings.setDomStorageEnabled(domStorageEnabled);
                break;
            case IsGeolocationEnabled:
                settings.setGeolocationEnabled(geolocationEnabled);
                break;
            case IsJavaScriptEnabled:
                settings.setJavaScriptEnabled(javaScriptEnabled);
                break;
            case IsJavaScriptCanOpenWindowsAutomatically:
                settings.setJavaScriptCanOpenWindowsAutomatically(javaScriptCanOpenWindows);
                break;
            case IsUseWideViewPort:
                settings.setUseWideViewPort(useWideViewPort);
                break;
            case IsBlockNetworkImage:
                settings.setBlockNetworkImage(blockNetworkImage);
                break;
            case IsLightTouchEnabled:
                settings.setLightTouchEnabled(lightTouchEnabled);
                break;
            case IsSaveFormData:
                settings.setSaveFormData(saveFormData);
                break;
            case IsRememberPassword:
                settings.setSavePassword(rememberPassword);
                break;
            case IsLoadsPageInOverviewMode:
                settings.setLoadWithOverviewMode(loadsPageInOverviewMode);
                break;
            case IsNeedInitialFocus:
                settings.setNeedInitialFocus(needInitialFocus);
                break;
            case IsSupportZoom:
                settings.setSupportZoom(supportZoom);
                break;
            case IsBuiltInZoomControls:
                settings.setBuiltInZoomControls(builtInZoomControls);
                break;
            case LinkMode:
                // The stored LinkMode int is passed unchanged to setSupportMultipleWindows.
                settings.setSupportMultipleWindows(linkMode);
                break;
            case PluginState:
                settings.setPluginState(pluginState);
                break;
            case LayoutAlgorithm:
                settings.setLayoutAlgorithm(layoutAlgorithm);
                break;
            case UserAgentString:
                settings.setUserAgent(userAgent);
                break;
            case DefaultZoom:
                settings.setDefaultZoom(defaultZoom);
                break;
            case IsPrivateMode:
                applyPrivateMode(settings, privateMode);
                break;
            case MinimumFontSize:
                // The four font-size setters take no argument, so no value from this object is
                // passed for them.
                settings.setMinimumFontSize();
                break;
            case MinimumLogicalFontSize:
                settings.setMinimumLogicalFontSize();
                break;
            case DefaultFontSize:
                settings.setDefaultFontSize();
                break;
            case DefaultFixedFontSize:
                settings.setDefaultFixedFontSize();
                break;
            case AppCacheMaxSize:
                settings.setAppCacheMaxSize(appCacheManager.getCurrentQuota());
                break;
            case AppCachePath:
                settings.setAppCachePath(appCachePath);
                break;
            case DatabasePath:
                settings.setDatabasePath(databasePath);
                break;
            case GeolocationDatabasePath:
                settings.setGeolocationDatabasePath(geolocationPath);
                break;
            default:
                break;
        }
    }

    /*
    * Set the private mode.
    */
    public final void applyPrivateMode(WebSettingsWrapper wrapper, boolean isPrivate) {
        // Turning private mode on forces form data and password saving off on the wrapper without
        // changing saveFormData or rememberPassword here; turning it off restores those stored
        // choices. For example, with saveFormData true, applyPrivateMode(w, true) sends false, and
        // a later applyPrivateMode(w, false) sends true again.
        wrapper.setPrivateBrowsing(isPrivate);
        if (isPrivate) {
            wrapper.setSaveFormData(false);
            wrapper.setSavePassword(false);
        } else {
            wrapper.setSaveFormData(saveFormData);
            wrapper.setSavePassword(rememberPassword);
        }
    }

    /**
     * @return the instance of {@link QuotaManager}
     */
    public final QuotaManager getAppCacheManager() {
        // Null until initialize has run on this instance.
        return appCacheManager;
    }
}
