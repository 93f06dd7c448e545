/*
 * Static helpers that decide where the Vitamio native library lives and drive its upgrade. The
 * stored index "vplayer_so_path" selects one entry of Global.LIBS_PATHS under the base directory:
 * choseLibPath publishes that slot at init, and getEmptyVitamioSoPath picks the slot a downloaded
 * copy is handed to LibraryExtractThread for. startCheckUpgrade first lets isVitamioSoDownloading
 * resume or finish a pending download, and otherwise reports CPU features and library versions
 * through ActionService. The static flags set in initVitamioPlayer gate and feed that report, so
 * calling it first makes the report reflect the real init result.
 */
package com.ucweb.mediaplayer;

import android.text.TextUtils;

import io.vov.vitamio.Global;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.CPU;

import com.ucweb.core.GlobalContext;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;

import java.io.File;

public class VitamioPlayerHelper {
    /**
     * Fallback base directory when platform info key 21 or the bundle's key 18 has no value.
     */
    private static final String DATA_DIR = "/data/data/com.uc.browser.hd/";
    private static boolean mAutoCheckUpgrade = true;
    /**
     * Slot index into Global.LIBS_PATHS last chosen by choseLibPath or getEmptyVitamioSoPath.
     */
    static int mVitamioSoPath = 0;
    /**
     * Starts true and is cleared only when Vitamio.isInitialized throws; while false,
     * startCheckUpgrade does nothing.
     */
    private static boolean mInitComplete = true;

    public static void initVitamioPlayer() {
        choseLibPath();
        try {
            // Reported later as attribute 87, 1 when initialized.
            mAutoCheckUpgrade = Vitamio.isInitialized(GlobalContext.getAppContext());
        } catch (Exception e) {
            mInitComplete = false;
        }
    }

    /**
     * Reports the CPU features and the installed library version to request an upgrade.
     */
    public static void startCheckUpgrade() {
        // isVitamioSoDownloading has side effects: it may restart or finish a pending task on the
        // way to returning true.
        if (!isVitamioSoDownloading() && mInitComplete) {
            String architecture = PlatformInfoManager.getInstance().readString(42, "");
            // x86 devices send no report at all.
            if (!TextUtils.isEmpty(architecture) && architecture.contains("x86")) {
                return;
            }
            int capture = CPU.getFeature();
            architecture = null;
            // Bit 8 wins over bit 2, so a mask with both reports v7; with neither, bit 0x40 ends
            // the method, and otherwise architecture stays null. Example: 0x28 gives architecture
            // v7, architecturev7 true, architecturev6 0 and architecturev4 0.
            if ((capture & 8) > 0) {
                architecture = "v7";
            } else if ((capture & 2) > 0) {
                architecture = "v6";
            } else if ((capture & 0x40) > 0) {
                // this feature set alone is not reported
                return;
            }
            String architecturev7;
            if ((capture & 0x20) > 0) {
                architecturev7 = "true";
            }else {
                architecturev7 = "false";
            }
            String architecturev6;
            if ((capture & 4) > 0) {
                architecturev6 = "1";
            }else {
                architecturev6 = "0";
            }
            String architecturev4;
            if ((capture & 0x10) > 0) {
                architecturev4 = "1";
            }else {
                architecturev4 = "0";
            }
            String mplayerVer2 = Vitamio.getVersion();
            String mplayerVer1 = Vitamio.getChildVer();
            // An empty version, or one for which compareVersion("1", version) is false, is
            // reported as 0.0.0.0.
            if (TextUtils.isEmpty(mplayerVer2) || !Vitamio.compareVersion("1", mplayerVer2)) {
                mplayerVer2 = "0.0.0.0";
            }
            if (TextUtils.isEmpty(mplayerVer1)) {
                mplayerVer1 = "";
            }
            // If prepareAction(3) fails, nothing is sent and no error is raised.
            if (ActionService.prepareAction(3)) {
                ActionService.setIntAttribute(3, 87, mAutoCheckUpgrade ? 1 : 0);
                ActionService.setStringAttribute(3, 90, architecture);
                ActionService.setStringAttribute(3, 91, architecturev6);
                ActionService.setStringAttribute(3, 92, architecturev4);
                ActionService.setStringAttribute(3, 93, architecturev7);
                ActionService.setStringAttribute(3, 95, "1");
                ActionService.setStringAttribute(3, 96, mplayerVer1);
                ActionService.setStringAttribute(3, 94, mplayerVer2);
                ActionService.setIntAttribute(3, 89, 2);
                ActionService.requestAsync(3, 13);

            }
        }
    }

    public static String getVitamioSoBasePath() {
        return PlatformInfoManager.getInstance().readString(21, DATA_DIR);
    }

    public static String getVitamioSoName() {
        return "vitamio.so";
    }

    public static void onVitamioSoDownloadSuccess(TaskBundle bundle) {
        // Path and name are joined without a separator, so the path must end with one.
        String vitamioSoSrcPath = bundle.getString(18, DATA_DIR);
        String vitamioSoSrcName = bundle.getName();
        String vitamioSoSrcFile = vitamioSoSrcPath + vitamioSoSrcName;
        // Choosing the target may delete an unusable file or move mVitamioSoPath to the next slot.
        String vitamioSoDstFile = getEmptyVitamioSoPath();
        String mplayerVer = SystemInfo.getInstance().getString("vplayer_version");
        VideoDownloadManager.getInstance().setTaskEnabled(bundle.getTaskId(), false);
        Thread t = new LibraryExtractThread("VitamioSoUpdate", vitamioSoSrcFile, vitamioSoDstFile, mplayerVer);
        // Priority 3 is below Thread.NORM_PRIORITY, keeping the copy behind normal work.
        t.setPriority(3);
        t.start();
    }

    private static boolean isVitamioSoDownloading() {
        // Status key 14 defaults to 1004 when absent, so such a bundle is restarted; any bundle
        // found counts as downloading, even one finished here.
        TaskBundle bundle = VideoDownloadManager.getInstance().findFailedTask();
        if (bundle != null) {
            if (bundle.getInt(14, 1004) == 1002 || bundle.getInt(14, 1004) == 1004) {
                VideoDownloadManager.getInstance().startTask(bundle.getTaskId());
            } else if (bundle.getInt(14, 1004) == 1003) {
                onVitamioSoDownloadSuccess(bundle);
            }
            return true;
        }
        return false;
    }

    private static String getEmptyVitamioSoPath() {
        String basePath = getVitamioSoBasePath();
        String result;
        int choseLibraryIndex = SystemInfo.getInstance().getInt("vplayer_so_path");
        // An out-of-range stored index falls back to slot 0.
        if (choseLibraryIndex < 0 || choseLibraryIndex >= Global.LIBS_PATHS.length) {
            choseLibraryIndex = 0;
        }

        result = basePath + Global.LIBS_PATHS[choseLibraryIndex];
        try {
            File f = new File(result);
            // A missing file, or an existing one while isInitialized is false (deleted first),
            // keeps the current slot; otherwise, or on any exception, the next slot is used.
            if (!f.exists()) {
                return result;
            } else if (!Vitamio.isInitialized(GlobalContext.getAppContext())) {
                f.delete();
                return result;
            }
        } catch (Exception e) {}
        choseLibraryIndex++;
        // Wraps around: with two paths, slot 1 becomes 0. Only this branch updates mVitamioSoPath,
        // and the stored index is not changed here.
        choseLibraryIndex = choseLibraryIndex % Global.LIBS_PATHS.length;
        mVitamioSoPath = choseLibraryIndex;

        result = basePath + Global.LIBS_PATHS[choseLibraryIndex];
        return result;
    }

    public static String getUsingLibPath() {
        // Same clamped index as choseLibPath, but no state is changed.
        int choseLibraryIndex = SystemInfo.getInstance().getInt("vplayer_so_path");
        if (choseLibraryIndex < 0 || choseLibraryIndex >= Global.LIBS_PATHS.length) {
            choseLibraryIndex = 0;
        }
        String result = getVitamioSoBasePath() + Global.LIBS_PATHS[choseLibraryIndex];

        return result;
    }

    private static void choseLibPath() {
        int choseLibraryIndex = SystemInfo.getInstance().getInt("vplayer_so_path");
        if (choseLibraryIndex < 0 || choseLibraryIndex >= Global.LIBS_PATHS.length) {
            choseLibraryIndex = 0;
        }
        Global.gVitamioSoPath = getVitamioSoBasePath() + Global.LIBS_PATHS[choseLibraryIndex];
        mVitamioSoPath = choseLibraryIndex;
    }
}
