/*
 * Reuses up to ten StringBuilders across threads: obtain takes a pooled one or makes a new one,
 * and recycle returns the text and keeps the cleared builder if there is room.
 */
package com.MelvaLor.Network.dns;

import java.util.LinkedList;

public final class StringBuilderPool {
private static final Object lock = new Object();
private static int poolSize = 0;
private static LinkedList<StringBuilder> pool = new LinkedList();

public static StringBuilder obtain() {
        synchronized (lock) {
            if (poolSize > 0) {
                poolSize--;
                StringBuilder stringBuilder = pool.removeFirst();
                
                return stringBuilder;
            }
        }
        return new StringBuilder(100);
    }

/**
 * A builder must not be used after recycle, since a later obtain may hand it out again.
 */
public static String recycle(StringBuilder sb) {
        String result = sb.toString();
        synchronized (lock) {
            if (poolSize < 10) {
                sb.delete(0, sb.length());
                pool.add(sb);
                poolSize++;
            }
        }
        return result;
    }
}
