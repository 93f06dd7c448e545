package com.ucweb.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.tv.ui.theme.DefaultTheme;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.DialogType;
import com.ucweb.tv.ui.view.UcDialogView;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.ui.base.AssetDrawableCache;
import com.ucweb.ui.util.MainHandler;

/**
 * Asks whether to restart, with OK and Cancel; OK launches MainActivity.
 */
public class RestartActivity extends Activity {
    
    private static final String TAG = RestartActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context, main handler and native libraries must be ready before nativeRegisterSo is
        // called below.
        LifecycleDispatcher.pruneDone();
        GlobalContext.init(this);
        MainHandler.init();
        NativeLibLoader.loadLibraries(1);
        // When this returns false nothing below runs and no content view is set.
        if (AndroidBootBridge.nativeRegisterSo(MainHandler.getHandler(), 
                getAssets(), 2)) {
            ComponentRegistry.createInstance(new ActivityServices(this));
            Thread.currentThread().setName("RestartActivity");
            String tag = TAG;
            String trace = "after set: " + Thread.currentThread().getName();
            // Density and theme are set up before any dialog view is built.
            AssetDrawableCache.updateDensity();
            
            ThemeManager.getTheme().setProvider(DefaultTheme.INSTANCE);
            
            /**  生成内容View  */
            Intent cur = getIntent();
            if (cur == null) {
            	finish();
        	} else {
            
                // Each text falls back to an English default when its extra is missing.
                String dialogTitle = getExtra(cur, "dialog_title", "Sorry");
                String dialogContent = getExtra(cur, "dialog_content", "Sample App has crash, restart?");
                String btOk = getExtra(cur, "dialog_ok", "OK");
                String btCancel = getExtra(cur, "dialog_cancel", "Cancel");
            
                // requestWindowFeature has to come before setContentView, as Android requires.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                UcDialogView dialog = new UcDialogView(this, DialogType.OKCancel);
                DialogSimpleConfirmContentView content = new DialogSimpleConfirmContentView(this);
                dialog.setContentView(content);
                dialog.processCommand(8, null, null);
                content.setText(dialogContent);
                dialog.setTitle(dialogTitle);
                dialog.setButtonText(0, btOk);
                dialog.setButtonText(1, btCancel);
                dialog.setBottomButtonListener(new RestartDialogListener(this));
                setContentView(dialog);
            }

        }
    }
    
    /**
     * Returns defVal for a null intent or a missing extra; an empty string extra is kept as is.
     */
    private static String getExtra(Intent intent, String key, String defVal) {
        String result = defVal;
        if (intent != null) {
            String value = intent.getStringExtra(key);
            if (value != null) {
                result = value;
            }
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleDispatcher.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LifecycleDispatcher.dispatchDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs in reverse of the setup order in onCreate.
        AndroidBootBridge.nativeUnregisterSo();
        MainHandler.release();
        GlobalContext.clear();
        LifecycleDispatcher.pruneRemovable();
    }
}
