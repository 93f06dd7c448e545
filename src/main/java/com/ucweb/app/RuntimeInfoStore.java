/*
 * Reads and writes ints in the uc_runtime_info preferences through GlobalContext, which must be
 * initialised first; every error is swallowed.
 */
package com.ucweb.app;

import com.ucweb.core.GlobalContext;

public final class RuntimeInfoStore {
    
    public static void putRuntimeInt(String name, int value) {
        try {
            GlobalContext.getSharedPreferences("uc_runtime_info").edit().putInt(name, value).commit();
        } catch (Throwable ignored) {
        }
    }

    /**
     * @return -1 表示不存在
     */
    public static int getRuntimeInt(String name) {
        // A failed read also yields -1, so a stored -1 cannot be told apart from a missing key.
        int v = -1;
        try {
            v = GlobalContext.getSharedPreferences("uc_runtime_info").getInt(name, -1);
        } catch (Exception ignored) {
        }
        return v;
    }
}
