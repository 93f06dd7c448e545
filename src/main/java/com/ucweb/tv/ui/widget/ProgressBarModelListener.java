/*
 * Refreshable that brings a WebTabProgressBar in line with TabManager on each refresh. It first
 * prunes the bar's per-tab timeline. It then either advances the bar for the tab id read under key
 * 11, or hands progress over from the previous tab. When the key-4 flag is off, it moves the bar
 * out of state 1 into state 0 or 2.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.collect.SparseFloatArray;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class ProgressBarModelListener implements Refreshable {
    final WebTabProgressBar bar;

    ProgressBarModelListener(final WebTabProgressBar _bar) {
        bar = _bar;
    }

    @Override
    public final void refresh() {
        final TabManager tabHost = TabManager.getInstance();
        final SparseFloatArray timeline = bar.timeline;
        // drop tabs that no longer exist or have stopped loading
        for (int i = timeline.size() - 1; i >= 0; --i) {
            final int tabId = timeline.keyAt(i);
            final boolean tabExists = tabHost.getBool(22, tabId);
            if (!tabExists || !tabHost.getBool(4, tabId)) {
                timeline.removeAt(i);
            }
        }

        final boolean loading = tabHost.getBool(4);
        final int currentId = tabHost.getInt(11);
        if (loading) {
            // Same tab: the step only moves forward, so a percent under key 10 that maps to a
            // lower step is ignored.
            if (bar.tabId == currentId) {
                final int newStep =
                        WebTabProgressBar.percentToStep(tabHost
                                .getInt(10));
                if (bar.currentStep < newStep) {
                    WebTabProgressBar.startStep(bar, newStep);
                }
            } else {
                // saveProgress runs while tabId still names the previous tab, and restoreProgress
                // runs after it names the current one.
                WebTabProgressBar.saveProgress(bar);
                bar.tabId = currentId;
                WebTabProgressBar.restoreProgress(bar);
            }

            WebTabProgressBar.switchState(bar, 1);
        } else if (bar.state == 1) {
            if (bar.tabId != currentId) {
                WebTabProgressBar.saveProgress(bar);
                WebTabProgressBar.switchState(bar, 0);
            } else if (tabHost.getBool(8)
                    || tabHost.getBool(24)) {
                WebTabProgressBar.switchState(bar, 0);
            } else if (bar.state != 0) {
                // Reached when the tab is unchanged and neither key 8 nor key 24 is set.
                WebTabProgressBar.switchState(bar, 2);
            }
        }
    }
}
