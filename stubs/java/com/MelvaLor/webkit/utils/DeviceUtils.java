// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.utils;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Device facts read from the system. */
public final class DeviceUtils {
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Highest maximum frequency of the CPUs in MHz, read from the kernel's cpufreq files; 0 when
     * the host has none.
     */
    public static int getCpuMaxFreq() {
        int maxKhz = 0;
        File[] cpus = new File("/sys/devices/system/cpu").listFiles();
        if (cpus != null) {
            for (File cpu : cpus) {
                File freq = new File(cpu, "cpufreq/cpuinfo_max_freq");
                if (!cpu.getName().matches("cpu\\d+") || !freq.canRead()) {
                    continue;
                }
                try (BufferedReader reader = new BufferedReader(new FileReader(freq))) {
                    maxKhz = Math.max(maxKhz, Integer.parseInt(reader.readLine().trim()));
                } catch (IOException | NumberFormatException e) {
                    // unreadable: this CPU counts as unknown
                }
            }
        }
        return maxKhz / 1000;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
