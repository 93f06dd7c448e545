/*
 * Boots native and app-wide services, builds a PlaybackController, and turns key events and
 * lifecycle callbacks into numbered commands for it. The controller is held only through a weak
 * reference, and each forwarding path checks that reference first, so commands are dropped when
 * the controller is gone or was never made. Setup runs only if native registration succeeds.
 * onDestroy releases the controller and tears down the same shared services.
 */
package com.ucweb.tv.mediaplayer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.tv.app.UcMobile;
import com.ucweb.tv.ui.theme.DefaultTheme;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.ToastHelper;
import com.ucweb.ui.base.AssetDrawableCache;
import com.ucweb.ui.util.MainHandler;

import java.lang.ref.WeakReference;

public class MediaPlayerActivity extends Activity {
    /**
     * The handler passed into native registration; onDestroy clears its pending callbacks and
     * messages and then sets the field to null.
     */
    private Handler handler = new Handler();

    /**
     * The activity's only reference to the controller. It stays null when native registration
     * fails and is set back to null after release in onDestroy.
     */
    private WeakReference<PlaybackController> controllerRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalContext.init(this);
        NativeLibLoader.loadLibraries(3);
        MainHandler.init();
        LifecycleDispatcher.pruneDone();
        // Everything below, including crash handling and the controller, runs only when native
        // registration succeeds; on failure the activity stays up with no controller.
        if (AndroidBootBridge.nativeRegisterSo(handler, getAssets(), 2)) {
            // Replaces the process-wide default handler, so an uncaught exception on any thread
            // goes through CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
            PlatformInfoManager.getInstance();
            AssetDrawableCache.updateDensity();
            ComponentRegistry.createInstance(new ComponentFactory(this));
            ThemeManager.getTheme().setProvider(DefaultTheme.INSTANCE);
            getWindow().setFlags(128, 128);
            ToastHelper.setAppContext(this);
            // Missing or empty version and build extras fall back to "unknown", and the
            // crash-backup extras default to false and 1.
            String version = getIntent().getStringExtra("version");
            UcMobile.setVersionName(TextUtils.isEmpty(version) ? "unknown" : version);
            String buildSeq = getIntent().getStringExtra("bseq");
            UcMobile.setBuildSeq(TextUtils.isEmpty(buildSeq) ? "unknown" : buildSeq);
            UcMobile.setCrashBackupFlag(getIntent().getBooleanExtra("crash_backup_flag", false));
            UcMobile.setCrashBackupType(getIntent().getIntExtra("crash_backup_type", 1));
            // The controller is created last, after the registry, the theme and the values read
            // from the intent above are in place.
            controllerRef = new WeakReference<PlaybackController>(new PlaybackController(this));
        }
    }

    /**
     * Forwards a command id to the controller if it is still reachable; otherwise the call is
     * silently dropped.
     */
    final void sendCommand(int i) {
        if (controllerRef != null && controllerRef.get() != null)
            controllerRef.get().sendCommand(i);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        // Back and menu releases are reported as handled even when no controller receives the
        // command.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                sendCommand(1107);
                handled = true;
                break;
            case KeyEvent.KEYCODE_MENU:
                sendCommand(1106);
                handled = true;
                break;
            default:
                handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        PlaybackController controller = controllerRef != null ? controllerRef.get() : null;
        // With no controller, every key goes to the default Activity handling.
        if (controller == null)
            handled = super.onKeyDown(keyCode, event);
        else if (controller == null || !controller.isFullscreen() && !controller.isPanelLocked()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // While the controller is loading, center, left, right and enter presses are
                    // swallowed without sending a command; up, down and the volume keys send
                    // theirs regardless.
                    if (controller == null || controller.isLoading()) {
                        handled = true;
                    } else {
                        controller.sendCommand(1094);
                        handled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (controller == null || controller.isLoading()) {
                        handled = true;
                    } else {
                        controller.sendCommand(1096);
                        handled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    controller.sendCommand(1092);
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (controller == null || controller.isLoading()) {
                        handled = true;
                    } else {
                        controller.sendCommand(1095);
                        handled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    controller.sendCommand(1093);
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    if (controller != null && !controller.isLoading())
                        controller.sendCommand(1094);
                    handled = true;
                    break;
                // The volume keys reuse the up and down commands and are consumed instead of being
                // passed to the superclass.
                case KeyEvent.KEYCODE_VOLUME_UP:
                    controller.sendCommand(1092);
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    controller.sendCommand(1093);
                    handled = true;
                    break;
                default:
                    handled = super.onKeyDown(keyCode, event);
            }
        } else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        sendCommand(1002);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleDispatcher.dispatchPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        LifecycleDispatcher.dispatchDestroy();
        sendCommand(877);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the controller before native unregistration and the teardown of the shared
        // helpers, then drops the reference so later sendCommand calls do nothing.
        if (controllerRef != null && controllerRef.get() != null) {
            controllerRef.get().release();
            controllerRef = null;
        }
        AndroidBootBridge.nativeUnregisterSo();
        MainHandler.release();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        ToastHelper.reset();
        GlobalContext.clear();
        LifecycleDispatcher.pruneRemovable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controllerRef != null && controllerRef.get() != null) {
            // Resume is forwarded only to a controller that still exists; pause and stop go
            // through sendCommand with ids 1002 and 877 instead.
            controllerRef.get().onResume();
        }
    }

}
