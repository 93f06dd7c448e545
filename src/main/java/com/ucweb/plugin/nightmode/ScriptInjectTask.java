/*
 * Runnable that NightModeScriptInjector posts 200 ms after running its CSS script; it runs the
 * shared JS script.
 */
package com.ucweb.plugin.nightmode;

final class ScriptInjectTask implements Runnable {
    final NightModeScriptInjector owner;

    ScriptInjectTask(NightModeScriptInjector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.evaluateScript(NightModeScriptInjector.jsScript);
    }
}
