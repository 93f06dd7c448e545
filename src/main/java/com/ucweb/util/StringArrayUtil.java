/*
 * Case-insensitive membership test for a string in a string array.
 */
package com.ucweb.util;

import java.util.Locale;

/**
 * String工具类，包含了String相关操作支持
 */
public final class StringArrayUtil {
    
    /**
     * 判断给予的String 是否包含在String[]中。不区分大小写<br/>
     * @return true 包含， false 不包含
     */
    public static boolean containsIgnoreCase(final String[] array, final String str) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // A null array returns false, while a null str or a null element throws
                // NullPointerException.
                if (str.equalsIgnoreCase(array[i].toLowerCase(Locale.getDefault())) || str.equals(array[i])) {
                    return true;
                }
            }
        }
        return false;
    }
}
