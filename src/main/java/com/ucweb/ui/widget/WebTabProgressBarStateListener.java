/*
 * Keeps WebTabProgressBar in step with TabManager on each refresh. It first drops stored stage
 * timings for tabs that lack flag 22 or flag 4. While the global flag 4 is set, it advances the
 * stage for the same tab, or records and restores state when the current tab changed, and shows
 * state 1. Once that flag clears, a bar in state 1 goes to 0 or 2.
 */
package com.ucweb.ui.widget;

import com.ucweb.collect.SparseFloatArray;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class WebTabProgressBarStateListener implements Refreshable
{
    final WebTabProgressBar owner;

    WebTabProgressBarStateListener(WebTabProgressBar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void refresh()
    {
        final TabManager model = TabManager.getInstance();

        SparseFloatArray listM = owner.stageTimings;
        // The loop runs backward because removeAt shifts later entries down.
        for (int j = listM.size() - 1; j >= 0; --j)
        {
            int tabId = listM.keyAt(j);
            if (!model.getBool(22, tabId)
                    || !model.getBool(4, tabId))
            {
                listM.removeAt(j);
            }
        }
        boolean progressing = model.getBool(4);
        int currentTabId = model.getInt(11);
        if (progressing)
        {
            if (owner.currentIndex == currentTabId)
            {
                int progress = model.getInt(10);
                int stageOfProgress = WebTabProgressBar.stageForValue(progress);
                // For the same tab the stage only moves forward. With currentStage 1 and
                // stageForValue returning 3, it jumps to 3; a result of 1 or less changes nothing.
                if (owner.currentStage < stageOfProgress)
                {
                    owner.setStage(stageOfProgress, -1L);
                }
            } else
            {
                // A different current tab restarts the animation. The progress is recorded before
                // currentIndex is switched.
                owner.recordProgress();
                owner.currentIndex = currentTabId;
                owner.restoreStage();
            }
            owner.switchDisplayState(1);
        } else if (owner.displayState == 1)
        {
            // The current tab changed after progress stopped, so the old tab's progress is
            // recorded and the bar goes to state 0.
            if (owner.currentIndex != currentTabId)
            {
                owner.recordProgress();
                owner.switchDisplayState(0);
            } else
            {
                // Flag 8 or flag 24 gives state 0; otherwise the bar moves to state 2.
                if (model.getBool(8) || model.getBool(24))
                {
                    owner.switchDisplayState(0);
                } else if (owner.displayState != 0)
                {
                    owner.switchDisplayState(2);
                }
            }
        }
    }

}
// end WebTabProgressBarStateListener
