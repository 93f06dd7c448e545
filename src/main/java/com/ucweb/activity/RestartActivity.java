/*
 * Shows a two-button restart prompt inside a minimally booted process. onCreate sets up the global
 * context, the main handler, native libraries and a RestartServices component provider. It then
 * fills the dialog from intent extras with English fallbacks. OK starts MainActivity and Cancel
 * only finishes, both through RestartDialogListener, and onDestroy tears the setup down in reverse
 * order.
 */
package com.ucweb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.theme.skin.DefaultThemeDrawables;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.AssetDrawableCache;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.view.UcDialogView;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

public class RestartActivity extends Activity {

    private static final String className = RestartActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalContext.init(this);
        MainHandler.init();
        LifecycleDispatcher.pruneDone();
        NativeLibLoader.loadLibraries(1);
        // If native registration fails, onCreate stops here: no component provider is registered
        // and no dialog is shown.
        if (!AndroidBootBridge.nativeRegisterSo(MainHandler.getHandler(), getAssets(), 2)) {
            return;
        }
        // Reached only after the native registration succeeds.
        ComponentRegistry.createInstance(new RestartServices(this));
        Thread.currentThread().setName("RestartActivity");
        AssetDrawableCache.updateDensity();
        ThemeHolder.getTheme().setProvider(DefaultThemeDrawables.instance);
        Intent intent = getIntent();
        // A null intent ends the activity without a dialog, so the calls below always receive a
        // non-null intent.
        if (intent == null) {
            finish();
            return;
        }
        // Each text falls back to its English string when the extra is missing; for example, with
        // no "dialog_ok" extra the button reads "OK".
        String dialogTitle = getExtraOrDefault(intent, "dialog_title", "Sorry");
        String dialogContent = getExtraOrDefault(intent, "dialog_content", "UC Browser has crash, restart?");
        String dialogOk = getExtraOrDefault(intent, "dialog_ok", "OK");
        String dialogCancel = getExtraOrDefault(intent, "dialog_cancel", "Cancel");
        // Called before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        UcDialogView dialogView = new UcDialogView(this);
        DialogSimpleConfirmContentView contentView = new DialogSimpleConfirmContentView(this);
        dialogView.setContentView(contentView);
        contentView.setText(dialogContent);
        dialogView.setTitle(dialogTitle);
        dialogView.setButtonText(0, dialogOk);
        // Button 0 is OK and button 1 is Cancel; RestartDialogListener switches on these indices.
        dialogView.setButtonText(1, dialogCancel);
        dialogView.setBottomButtonListener(new RestartDialogListener(this));
        setContentView(dialogView);
    }

    private static String getExtraOrDefault(Intent intent, String key, String defaultValue) {
        String value;
        if (intent != null) {
            value = intent.getStringExtra(key);
            if (value != null) {
                defaultValue = value;
            }
        }
        return defaultValue;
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
        // Undoes onCreate in reverse: native registration first, then the dispatcher, handler and
        // global context that were set up before it.
        AndroidBootBridge.nativeUnregisterSo();
        LifecycleDispatcher.pruneRemovable();
        MainHandler.release();
        GlobalContext.clear();
    }
}
