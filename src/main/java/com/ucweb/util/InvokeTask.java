/*
 * Runnable that calls a reflected method on a target and passes the return value to another
 * thread, signalling completion through a zero-permit semaphore.
 */
package com.ucweb.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;

final class InvokeTask implements Runnable {
    
    public InvokeTask(final Method m, final Object object, final Object... params) {
        this.method = m;
        this.target = object;
        this.args = params;
    }
    
    @Override
    public final void run() {
        try {
            this.result = this.method.invoke(this.target, this.args);
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        // Wakes the thread blocked in awaitResult, including after a caught exception, in which
        // case result stays null.
        this.semaphore.release();
    }

    final void awaitResult() {
        try {
            // If interrupted, this returns before run finishes, so getResult may still be null.
            this.semaphore.acquire();
        } catch (InterruptedException e) {
        }
    }
    
    public final Object getResult() { return this.result; }
    
    Semaphore semaphore = new Semaphore(0);
    
    Method method = null;
    Object target = null;
    Object[] args = null;

    Object result = null;
}
