/*
 * Hosts the media player. onCreate boots the shared runtime, and only when native registration
 * succeeds does it build the component registry, crash handler, theme and PlayerActivityHandler.
 * Back and volume keys and the pause and stop events go to that handler as messages. Each is
 * guarded by a null check, since the handler stays null when registration fails. onDestroy
 * releases what onCreate set up.
 */
package com.ucweb.mediaplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.DefaultThemeDrawables;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.AssetDrawableCache;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.FullScreenHelper;
import com.ucweb.util.ScreenWakeLock;

public class UcMediaPlayerActivity extends Activity {

    PlayerActivityHandler playerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalContext.init(this);
        MainHandler.init();
        LifecycleDispatcher.pruneDone();
        NativeLibLoader.loadLibraries(3);

        // Everything below depends on this registration; on failure the activity stays up with no
        // controller.
        if (AndroidBootBridge.nativeRegisterSo(MainHandler.getHandler(), getAssets(), 2)) {
            ComponentRegistry.createInstance(new PlayerComponentFactory(this));
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
            DisplayHelper.applyAdjustedMetrics();
            AssetDrawableCache.updateDensity();
            ThemeHolder.getTheme().setProvider(DefaultThemeDrawables.instance);
            // true ^ true is false, so full screen is switched off here; onDestroy sets it back to
            // true.
            FullScreenHelper.setFullScreen(this, true ^ true);
            SystemInfo.getInstance().load();
            this.playerController = new PlayerActivityHandler(this);
            // Stream 3 is AudioManager.STREAM_MUSIC.
            setVolumeControlStream(3);

            if (PlatformInfoManager.getInstance().isEnabled(62)) {
                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Returning true consumes these keys, so the player controller decides what these keys do.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // The key code travels under key 244 as message 915; the message is recycled
                // whether or not a controller exists.
                com.ucweb.core.Message2 msg = com.ucweb.core.Message2.obtain().put(244, Integer.valueOf(keyCode));
                if (this.playerController != null) {
                    this.playerController.handleMessage(915, msg, null);
                }
                msg.recycle();
                break;
            default:
                handled = false;
                break;
        }
        if (handled) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleDispatcher.dispatchPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wake lock is held only between onResume and onPause.
        ScreenWakeLock.getInstance().acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenWakeLock.getInstance().release();
        if (this.playerController != null) {
            // The controller gets 881 on pause and 877 on stop, the latter before
            // LifecycleDispatcher.dispatchDestroy runs.
            this.playerController.handleMessage(881, null, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.playerController != null) {
            this.playerController.handleMessage(877, null, null);
        }
        LifecycleDispatcher.dispatchDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Full screen is restored first, then the native registration, main handler and global
        // context are released in turn.
        FullScreenHelper.setFullScreen(this, true);
        AndroidBootBridge.nativeUnregisterSo();
        LifecycleDispatcher.pruneRemovable();
        MainHandler.release();
        GlobalContext.clear();
    }
}
