/*
 * Web plugin that PluginRegistry attaches while night mode is registered. On attach it loads three
 * scripts into shared statics once and runs the CSS script; the JS script follows 200 ms later
 * through ScriptInjectTask. On detach it runs the revert script, and on destroy it cancels any
 * pending JS run. It reports attach and destroy to NightModePlugin as messages 1 and 2, with its
 * night-mode check under key 77.
 */
package com.ucweb.plugin.nightmode;

import com.ucweb.core.Message2;
import com.ucweb.model.StringQueryHelper;
import com.ucweb.web.plugin.WebPlugin;

public class NightModeScriptInjector extends WebPlugin {
    /**
     * Package-visible so ScriptInjectTask can read it; the three scripts are shared by every
     * instance and are loaded on the first attach that passes the check.
     */
    static String jsScript;
    private static String cssScript;
    private static String revertScript;
    private Runnable delayedInject = new ScriptInjectTask(this);

    public NightModeScriptInjector() {
    }

    @Override
    public final void onAttach() {
        boolean nightModeOn = this.isNightModeEnabled();
        if(nightModeOn) {
            if(cssScript == null) {
                cssScript = translateScript(StringQueryHelper.queryString("nightmode_apply_css"));
                jsScript = translateScript(StringQueryHelper.queryString("nightmode_apply_js"));
                revertScript = translateScript(StringQueryHelper.queryString("nightmode_revert"));
            }

            this.injectStyles();
        }

        Message2 messageToCore = Message2.obtain().put(77, nightModeOn);
        this.sendToCore(1, messageToCore);
        messageToCore.recycle();
    }

    @Override
    public final void onDetach() {
        if(this.isNightModeEnabled()) {
            this.evaluateScript(revertScript);
        }
    }

    @Override
    public final void onDestroy() {
        boolean nightModeOn = this.isNightModeEnabled();
        if(nightModeOn) {
            this.removeCallbacks(this.delayedInject);
        }

        Message2 messageToCore = Message2.obtain().put(77, nightModeOn);
        this.sendToCore(2, messageToCore);
        messageToCore.recycle();
    }

    /**
     * Removing the callback before posting keeps one pending JS run, 200 ms after the latest call,
     * even when message 247 arrives repeatedly.
     */
    private void injectStyles() {
        this.evaluateScript(cssScript);
        this.removeCallbacks(this.delayedInject);
        this.postDelayed(this.delayedInject, 200L);
    }

    @Override
    public final void onMessage(int what, Message2 message) {
        switch(what) {
            case 247:
                // Re-injects only when the check passes and key 106 holds 1.
                if(this.isNightModeEnabled() && (Integer)message.get(106, true) == 1) {
                    this.injectStyles();
                }
                break;
            default:
                break;
        }

    }

    private boolean isNightModeEnabled() {
        // True only when host value 1 is the integer 0.
        return (Integer)this.getHostValue(1) == 0;
    }
}
