/*
 * Runnable that drives PrimeScriptPlugin's injection loop.
 */
package com.ucweb.web.plugin;

final class PrimeInjector implements Runnable {
    final PrimeScriptPlugin plugin;

    PrimeInjector(PrimeScriptPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        // Keeps re-injecting the page script every 100 ms until stopped.
        if (!this.plugin.stopped) {
            // The stopped flag is checked on every run, so setting it ends the loop even when a
            // run is already posted.
            this.plugin.evaluateScript(this.plugin.pageScript);
            // Reposting the plugin's own injector field lets removeCallbacks(injector) cancel the
            // pending run.
            PrimeScriptPlugin.postDelayed(this.plugin.injector, 100);
        }
    }
}
