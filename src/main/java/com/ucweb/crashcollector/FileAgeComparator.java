/*
 * Orders File objects by lastModified ascending, so sorting puts the oldest file first and equal
 * times compare as 0. Being a raw Comparator, it throws ClassCastException for elements that are
 * not File.
 */
package com.ucweb.crashcollector;

import java.io.File;
import java.util.Comparator;

/**
 * 以文件最后修改时间作为比较
 */
final class FileAgeComparator
        implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        long l1 = ((File) first).lastModified();
        long l2 = ((File) second).lastModified();
        int i;
        if (l1 <= l2) {
            if (l1 < l2) {
                i = -1;
            } else {
                i = 0;
            }
        } else {
            i = 1;
        }
        return i;
    }
}
