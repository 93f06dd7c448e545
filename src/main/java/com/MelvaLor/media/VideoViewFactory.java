/*
 * Picks the PlayerControl for a new player from a CPU feature bit, total memory, two remote
 * settings and a local preference value, and records the decision inputs as a dotted signature.
 * Vitamio is chosen only when the bit is set, memory exceeds the threshold and the library
 * initializes and loads; otherwise the preference's low byte picks a system-kind control.
 */
package com.MelvaLor.media;

import android.content.Context;

import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.DeviceMemory;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.CPU;

public final class VideoViewFactory {
    /**
     * Stays empty until a decision runs that is not a forced system choice; getSignature returns
     * the latest one.
     */
    private static String cachedSignature = "";

    public static PlayerControl create(Context ctx) {
        int score = 0;
        if ((CPU.getFeature() & 8) != 0) {
            score = 1;
        }
        int u3jsPlayer = WebSettings.getInstance().getIntValue("u3js_sVT");
        int memThresholdMb = WebSettings.getInstance().getIntValue("u3_sVM");
        // The threshold is in MB and total memory in bytes, e.g. 512 gives 536870912. The product
        // is computed as a long, so large thresholds do not wrap.
        boolean memAdequate = DeviceMemory.getTotalMemory() > memThresholdMb * 1024L * 1024L;
        PlayerType preferredType = PlayerType.SYSTEM;
        PlayerType chosenType;
        int prefValue = WebPreference.getConfigValue();
        decide: {
            if (prefValue >= 0) {
                // A non-negative preference whose low byte is 1 requests Vitamio; any other low
                // byte forces the system path and skips the signature.
                if ((prefValue & 0xFF) != 1) {
                    // a forced system player leaves the signature untouched
                    chosenType = PlayerType.SYSTEM;
                    break decide;
                }
                preferredType = PlayerType.VITAMIO;
            }
            if (score != 0 && memAdequate) {
                // Short-circuit order matters: the Vitamio checks run only when the settings have
                // not already picked the system player.
                if ((preferredType != PlayerType.VITAMIO && PlayerType.fromCode(u3jsPlayer) == PlayerType.SYSTEM)
                        || !Vitamio.isInitialized(ctx)
                        || !MediaPlayer.loadVitamioSo()) {
                    chosenType = PlayerType.SYSTEM;
                } else {
                    chosenType = PlayerType.VITAMIO;
                }
            } else {
                chosenType = PlayerType.SYSTEM;
            }
            // Example: CPU bit set, setting 2, enough memory and Vitamio chosen give 1.2.1.1.
            cachedSignature = (score != 0 ? "1" : "0") + "." + u3jsPlayer + "." + (memAdequate ? "1" : "0") + "." + (chosenType == PlayerType.VITAMIO ? "1" : "0");
        }
        if (!(chosenType == PlayerType.SYSTEM)) {
            return chosenType == PlayerType.VITAMIO ? new VitamioVideoView(ctx) : null;
        } else {
            int systemPref = WebPreference.getConfigValue();
            if (systemPref >= 0) {
                // Low byte 4 gives TextVideoView and 8 gives SurfaceVideoView; a negative value or
                // any other byte, including 1 after Vitamio was rejected, gives SystemVideoView.
                int kernel = systemPref & 0xFF;
                if (kernel == 4) {
                    return new TextVideoView(ctx);
                } else if (kernel == 8) {
                    return new SurfaceVideoView(ctx);
                } else {
                    return new SystemVideoView(ctx);
                }
            } else {
                return new SystemVideoView(ctx);
            }
        }
    }

    public static String getSignature() {
        return cachedSignature;
    }
}
