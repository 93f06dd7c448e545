package io.vov.vitamio.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/*
 * Stand-in for the CPU helper of the Vitamio player library: the processor features, read from
 * /proc/cpuinfo once.
 */
public final class CPU {
    public static final int FEATURE_ARM_V5TE = 1;
    public static final int FEATURE_ARM_V6 = 2;
    public static final int FEATURE_ARM_VFP = 4;
    public static final int FEATURE_ARM_V7A = 8;
    public static final int FEATURE_ARM_VFPV3 = 16;
    public static final int FEATURE_ARM_NEON = 32;
    public static final int FEATURE_X86 = 64;
    public static final int FEATURE_MIPS = 128;

    private static int features = -1;

    private CPU() {
    }

    /**
     * The FEATURE_* bits of this processor; 0 when /proc/cpuinfo can't be read.
     */
    public static synchronized int getFeature() {
        if (features < 0) {
            features = readFeatures();
        }
        return features;
    }

    private static int readFeatures() {
        int result = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase(Locale.US);
                String value = line.substring(colon + 1).trim().toLowerCase(Locale.US);
                if (key.equals("processor") && value.contains("armv")) {
                    result |= armArchitecture(value);
                } else if (key.equals("cpu architecture")) {
                    result |= armArchitecture("armv" + value);
                } else if (key.equals("features")) {
                    if (value.contains("vfp")) {
                        result |= FEATURE_ARM_VFP;
                    }
                    if (value.contains("vfpv3")) {
                        result |= FEATURE_ARM_VFPV3;
                    }
                    if (value.contains("neon") || value.contains("asimd")) {
                        result |= FEATURE_ARM_NEON;
                    }
                } else if (key.equals("vendor_id") || key.equals("flags")) {
                    result |= FEATURE_X86;
                } else if (key.equals("cpu model") && value.contains("mips")) {
                    result |= FEATURE_MIPS;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return result;
    }

    private static int armArchitecture(String value) {
        int index = value.indexOf("armv");
        int version = 0;
        for (int i = index + 4; i < value.length() && Character.isDigit(value.charAt(i)); i++) {
            version = version * 10 + (value.charAt(i) - '0');
        }
        int result = 0;
        if (version >= 5) {
            result |= FEATURE_ARM_V5TE;
        }
        if (version >= 6) {
            result |= FEATURE_ARM_V6;
        }
        if (version >= 7) {
            result |= FEATURE_ARM_V7A;
        }
        return result;
    }
}
