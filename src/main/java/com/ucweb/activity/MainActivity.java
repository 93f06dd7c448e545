/*
 * Hosts the browser UI and forwards Activity lifecycle events to a BrowserController created in
 * onCreate. Each callback sends the controller a numeric message code. Any Bundle, Intent or
 * request data travels in a pooled Message2 that is obtained, filled and recycled around one
 * handleMessage call. A static flag allows only one live instance: a second onCreate records a
 * state and kills the process, and onDestroy also kills the process after notifying the
 * controller.
 */
package com.ucweb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import com.ucweb.app.RuntimeInfoStore;
import com.ucweb.controller.BrowserController;
import com.ucweb.core.Message2;
import com.ucweb.ui.MainUiManager;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity {

    /**
     * Set in the first onCreate and cleared in onDestroy, which then ends the process; a true
     * value in onCreate means an earlier instance has not been destroyed.
     */
    private static boolean instanceAlive = false;
    /**
     * Only a weak reference is held here, so every callback checks get() for null before
     * dispatching.
     */
    private WeakReference<BrowserController> controllerRef = null;

    @Override
    public void onCreate(Bundle bundle) {
        if (instanceAlive) {
            // A second instance is not allowed: record the state and kill the process
            RuntimeInfoStore.putRuntimeInt("main_state", 3);
            Process.killProcess(Process.myPid());
        } else {
            instanceAlive = true;
            super.onCreate(bundle);
            BrowserController controller= new BrowserController(MainActivity.this);
            controller.setContentView(new MainUiManager(MainActivity.this, controller, controller));
            // The saved-state Bundle, which is null on a fresh start, goes to the controller under
            // key 76 with code 115. onSaveInstanceState uses the same key with code 130.
            Message2 message = Message2.obtain().put(76, bundle);
            controller.handleMessage(115, message, null);
            message.recycle();
            controllerRef = new WeakReference<BrowserController>(controller);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (controllerRef.get() != null) {
            controllerRef.get().handleMessage(116, null, null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (controllerRef.get() != null) {
            controllerRef.get().handleMessage(120, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controllerRef.get() != null) {
            controllerRef.get().handleMessage(117, null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controllerRef.get() != null) {
            controllerRef.get().handleMessage(118, null, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (controllerRef.get() != null) {
            controllerRef.get().handleMessage(119, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, then the controller gets code 121, and only after that do
        // gc and killProcess run.
        instanceAlive = false;
        if (controllerRef.get() != null) {
            controllerRef.get().handleMessage(121, null, null);
        }
        System.gc();
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (controllerRef.get() != null) {
            // The new Intent goes under key 341, the same key onActivityResult uses for its
            // Intent.
            Message2 message = Message2.obtain().put(341, intent);
            controllerRef.get().handleMessage(126, message, null);
            message.recycle();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (controllerRef.get() != null) {
            Message2 message = Message2.obtain().put(76, bundle);
            controllerRef.get().handleMessage(130, message, null);
            message.recycle();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (controllerRef.get() != null) {
            controllerRef.get().handleMessage(131, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (controllerRef.get() != null) {
            Message2 message = Message2.obtain()
                    .put(339, requestCode)
                    .put(340, resultCode)
                    .put(341, intent);
            controllerRef.get().handleMessage(132, message, null);
            message.recycle();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (controllerRef.get() != null) {
            controllerRef.get().handleMessage(133, null, null);
        }
    }
}
