/*
 * Hosts the player in one activity. onCreate sets up shared pieces in a fixed order: app context,
 * runtime mode, screen info, lifecycle, native libraries, crash handler, core, themes, view host
 * and launch extras, and finally a PlayerCore. The core is held only through a WeakReference. Key
 * and touch events, the pause and stop messages and resume are forwarded to it only while that
 * reference resolves; otherwise default dispatch applies. onDestroy releases the shared pieces
 * again.
 */
package com.ucweb.tv.videoplay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.ucweb.app.AppContext;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.base.Lifecycle;
import com.ucweb.base.RuntimeEnv;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.controller.InputType;
import com.ucweb.core.CoreModule;
import com.ucweb.tv.app.UcMobile;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.theme.ThemeType;
import com.ucweb.tv.ui.view.ViewHost;
import com.ucweb.ui.screen.ScreenInfo;
import com.ucweb.ui.theme.ThemeLoader;

import java.lang.ref.WeakReference;

public class MediaPlayerActivity extends Activity {

    /**
     * Created on the main thread with the activity and given to native library registration.
     * onDestroy removes its pending work and clears it.
     */
    private Handler handler = new Handler();
    /**
     * Starts as an empty reference, so get() returns null, and does not throw, before a core
     * exists.
     */
    private WeakReference<PlayerCore> playerRef = new WeakReference<>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppContext.init(this);

        RuntimeEnv.setMode(3);

        ScreenInfo.init();

        Lifecycle.onCreate();

        // If native registration fails, onCreate stops here. No crash handler, theme, view host,
        // keep-screen-on flag or PlayerCore is set up, so playerRef stays empty and every
        // forwarding method falls back.
        if (!AndroidBootBridge.nativeRegisterSo(handler, getAssets(), 2)) {
            return;
        }

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        CoreModule.init();

        ThemeLoader.init();

        ComponentRegistry.register(new BridgeCallback(this));

        ThemeManager.getInstance().applyTheme(ThemeType.DEFAULT);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ViewHost.attach(this);
        String version = getIntent().getStringExtra("version");
        // A missing or empty version is stored as "unknown". The build sequence below is handled
        // the same way.
        UcMobile.setVersion(TextUtils.isEmpty(version) ? "unknown" : version);

        String bseq = getIntent().getStringExtra("bseq");
        UcMobile.setBuildSeq(TextUtils.isEmpty(bseq) ? "unknown" : bseq);

        UcMobile.setCrashBackupFlag(getIntent().getBooleanExtra("crash_backup_flag", false));
        // Defaults to type 1 when the extra is absent.
        UcMobile.setCrashBackupType(getIntent().getIntExtra("crash_backup_type", 1));

        PlayerCore playerCore = new PlayerCore(MediaPlayerActivity.this);
        playerRef = new WeakReference<>(playerCore);
    }

    final void dispatchMessage(int messageCode) {
        if (playerRef.get() != null) {
            playerRef.get().handleMessage(messageCode, null, null);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a core exists, its result is returned and super is never called, so the core
        // decides all key handling. Touch events below follow the same rule.
        return playerRef.get() != null ? playerRef.get().dispatchInputEvent(InputType.Key, event) : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return playerRef.get() != null ? playerRef.get().dispatchInputEvent(InputType.Touch, ev) : super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sent after super.onPause so the core hears about the pause after the framework has
        // handled it.
        dispatchMessage(143);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Lifecycle.onStop();
        // Lifecycle is told first, then the core gets its own stop message.
        dispatchMessage(930);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerRef.get() != null) {
            // The core is destroyed before the native libraries are unregistered below.
            playerRef.get().destroy();
            playerRef = null;
        }

        AndroidBootBridge.nativeUnregisterSo();
        ScreenInfo.release();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        ViewHost.detach();
        AppContext.release();
        Lifecycle.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerRef.get() != null){
            // Resumes the core only if the reference still resolves.
            playerRef.get().resume();
        }
    }
}
