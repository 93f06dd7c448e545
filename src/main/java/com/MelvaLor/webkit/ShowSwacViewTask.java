package com.MelvaLor.webkit;

import android.view.View;

/**
 * Second half of HideSwacViewTask: shows the hidden Swac view again.
 */
final class ShowSwacViewTask implements Runnable {
    final HideSwacViewTask task;

    ShowSwacViewTask(HideSwacViewTask t) {
        task = t;
    }

    @Override
    public final void run() {
        task.view.mView.setVisibility(View.VISIBLE);
    }
}
