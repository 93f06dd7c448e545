package com.ucweb.defaultbrowser;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.ucweb.core.GlobalContext;

/**
 * Whether this app is the system's default handler for web links, and the steps to change it:
 * clearing our own default, or opening a link chooser so the user can pick one with "always".
 */
public final class DefaultBrowserChecker {

    private static final DefaultBrowserChecker INSTANCE = new DefaultBrowserChecker();

    /* A plain web link: the intent the system resolves to the default browser. */
    private static final String PROBE_URL = "http://";

    private DefaultBrowserChecker() {
    }

    public static DefaultBrowserChecker getInstance() {
        return INSTANCE;
    }

    private static ResolveInfo resolveDefault() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PROBE_URL));
        return GlobalContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /** True when web links open here without asking. */
    public boolean isDefaultBrowser() {
        ResolveInfo info = resolveDefault();
        return info != null && info.activityInfo != null
                && GlobalContext.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * True when some app, this one or another, is the default; false while the system still
     * asks (it then resolves to its own chooser, which is not a browser).
     */
    public boolean isDefaultChosen() {
        ResolveInfo info = resolveDefault();
        if (info == null || info.activityInfo == null) {
            return false;
        }
        Intent browsers = new Intent(Intent.ACTION_VIEW, Uri.parse(PROBE_URL));
        for (ResolveInfo candidate : GlobalContext.getPackageManager().queryIntentActivities(browsers, 0)) {
            if (candidate.activityInfo != null
                    && candidate.activityInfo.packageName.equals(info.activityInfo.packageName)
                    && candidate.activityInfo.name.equals(info.activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    /** Drops this app's own default, so the system asks again. */
    public void clearDefault() {
        GlobalContext.getPackageManager().clearPackagePreferredActivities(GlobalContext.getPackageName());
    }

    /** Opens a web link through the system chooser, where the user can make a browser the default. */
    public void setDefault() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PROBE_URL));
        intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            GlobalContext.getAppContext().startActivity(intent);
        } catch (RuntimeException e) {
            intent.setComponent(null);
            GlobalContext.getAppContext().startActivity(intent);
        }
    }

    /** Shows the settings page of the app that is the default now, where its default can be cleared. */
    public void checkDefault() {
        ResolveInfo info = resolveDefault();
        if (info == null || info.activityInfo == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", info.activityInfo.packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalContext.getAppContext().startActivity(intent);
    }

    /** The state saved under "set_default_browser". */
    public String getState() {
        return String.valueOf(isDefaultBrowser());
    }
}
