/*
 * Holds the current progress, the pager it drives and its metrics, and notifies the registered
 * listeners whenever setProgress changes the value.
 */
package com.ucweb.ui.view.pager.progress;

import com.ucweb.ui.view.pager.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class ProgressSource  {

    public ViewPager pager;
    public float progress;
    public ProgressMetrics metrics = new ProgressMetrics();
    private final List<ProgressListener> listeners = new ArrayList<ProgressListener>();

    public final void setPager(final ViewPager pager) {
        this.pager = pager;
    }

    public final ProgressMetrics getMetrics() {
        return metrics;
    }

    public final void addListener(final ProgressListener listener) {
        listeners.add(listener);
    }

    public final void clearListeners() {
        listeners.removeAll(listeners);
    }

    public final float getProgress() {
        return progress;
    }

    public final void setProgress(final float current) {
        // An equal value is ignored, which ends the write-back loop between a listener and this
        // source; null entries are skipped. Listeners must not be added or cleared from inside
        // onProgress, because the list is walked with an iterator.
        if (progress != current) {
            progress = current;

            for (ProgressListener l : listeners) {
                if (null != l) {
                    l.onProgress(progress);
                }
            }
        }
    }
}
