package com.MelvaLor.utils;

import android.os.Build;

import com.MelvaLor.business.useragent.UserAgentManager;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Small shared helpers of the web core: host checks, time formatting, sizes and fields. Not the
 * same class as com.ucweb.util.FileUtils.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for a dotted IPv4 address such as "10.1.2.3" (four parts, each 0..255). */
    public static boolean isIpAddress(String host) {
        if (host == null) {
            return false;
        }
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** The User-Agent configured for the host, or null when there is none. */
    public static String getUserAgentForHost(String host) {
        String dochost = host != null ? host : "";
        return UserAgentManager.getInstance().getUserAgent2(dochost, dochost);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 3725000 gives "1:02:05". */
    public static String formatTime(long millis) {
        long seconds = Math.max(millis, 0L) / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds / 60L % 60L;
        long secs = seconds % 60L;
        if (hours > 0L) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, secs);
    }

    /** Milliseconds as the time text with the raw value: 65000 gives "01:05 (65000ms)". */
    public static String formatMillis(long millis) {
        return formatTime(millis) + " (" + millis + "ms)";
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    /**
     * The largest size with the content's aspect ratio that fits in maxWidth x maxHeight, as
     * {width, height}. An unknown content size gives the whole area.
     */
    public static int[] fitSize(int maxWidth, int maxHeight, int contentWidth, int contentHeight) {
        if (contentWidth <= 0 || contentHeight <= 0) {
            return new int[] { maxWidth, maxHeight };
        }
        if ((long) maxWidth * contentHeight <= (long) maxHeight * contentWidth) {
            return new int[] { maxWidth, (int) ((long) maxWidth * contentHeight / contentWidth) };
        }
        return new int[] { (int) ((long) maxHeight * contentWidth / contentHeight), maxHeight };
    }

    /**
     * The value of the first field of the object (its class or a superclass) that holds an
     * instance of the given type, or null.
     */
    public static Object findListenerOfType(Object target, Class<?> type) {
        if (target == null) {
            return null;
        }
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!type.isAssignableFrom(field.getType()) && field.getType() != Object.class) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(target);
                    if (type.isInstance(value)) {
                        return value;
                    }
                } catch (Exception e) {
                    // inaccessible field: try the next one
                }
            }
        }
        return null;
    }
}
