/*
 * Classifies this launch as a new install, a same-version start or an upgrade by comparing the
 * current version code with the code saved in RuntimeInfoStore. The state is fixed when the
 * singleton is built, and the stored code changes only through saveVersion. A lifecycle reset
 * drops the instance, so the next getInstance computes the state again.
 */
package com.ucweb.sysinfo;

import android.content.SharedPreferences;

import com.ucweb.app.RuntimeInfoStore;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;

import java.io.File;

public final class VersionTracker {
    static VersionTracker instance;

    private final int currentVersion;

    private final int previousVersion;

    /**
     * 0 means new install, 1 means same version and 2 means upgrade.
     */
    private final int upgradeState;

    public static VersionTracker getInstance() {
        if (instance == null) {
            instance = new VersionTracker();
            LifecycleDispatcher.addCallback(new VersionTrackerReset());
        }
        return instance;
    }

    private VersionTracker() {
        currentVersion = PlatformInfoManager.getInstance()
                .readInt(37, -1);

        int prevVersion = RuntimeInfoStore.getRuntimeInt("version_code");

        // A stored 120 with a current 130 gives 2, and equal codes give 1. A current code lower
        // than the stored one gives 0 and is reported as a new install.
        if (prevVersion != -1) {
            if (currentVersion == prevVersion)
                upgradeState = 1;
            else if (currentVersion > prevVersion)
                upgradeState = 2;
            else
                upgradeState = 0;
        } else {
            // With no stored code, a marker left by an older install makes this launch an upgrade.
            if (isLegacyInstall())
                upgradeState = 2;
            else
                upgradeState = 0;
        }

        previousVersion = prevVersion;
    }

    public final boolean isNewInstall() {
        return upgradeState == 0;
    }

    public final boolean isUpgrade() {
        return upgradeState == 2;
    }

    public final boolean isNewOrUpgraded() {
        return isNewInstall() || isUpgrade();
    }

    public final void saveVersion() {
        RuntimeInfoStore.putRuntimeInt("version_code", currentVersion);
        // Also saves the code this launch compared against.
        RuntimeInfoStore.putRuntimeInt("old_version_code", previousVersion);
    }

    public final int getPreviousVersionCode() {
        return previousVersion;
    }

    public final int getCurrentVersionCode() {
        return currentVersion;
    }

    /**
     * The data file is checked before the preference, and each marker that is found is removed, so
     * it can make this method return true only once.
     */
    private static boolean isLegacyInstall() {
        try {
            String cachePath = PlatformInfoManager
                    .getInstance()
                    .readString(24, "");
            File id = new File(cachePath + "/ucdata.dat");
            if (id.exists()) {
                id.delete();
                return true;
            }

            SharedPreferences preferences = GlobalContext.getSharedPreferences("version_pref");
            if (preferences.getInt("VersionCode", 0) > 0) {
                preferences.edit().clear().commit();
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }
}
