/*
 * Runs a reflected method on the main thread and returns its result, blocking a background caller
 * until the main looper has run it.
 */
package com.ucweb.util;

import android.os.Looper;

import com.ucweb.ui.util.MainHandler;

import java.lang.reflect.Method;

public final class MainThreadInvoker {

    public static Object invokeOnMainThread(Object target, final Method method, final Object... params) {
        Object result = null;
        
        if (method != null) {
            final InvokeTask task = new InvokeTask(method, target, params);
            
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                // Runs inline here, since waiting on the main thread for a posted task would never
                // return.
                task.run();
            } else {
                MainHandler.post(task);
                task.awaitResult();
            }
            
            result = task.getResult();
        }

        return result;
    }
}
