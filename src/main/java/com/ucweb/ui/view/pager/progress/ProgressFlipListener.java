/*
 * Maps flip callbacks onto the controller: frames become progress, the press marks settling (state
 * 2), and the release returns to idle, which cancels the flip through setState, and then posts a
 * presenter refresh through MainHandler.
 */
package com.ucweb.ui.view.pager.progress;

import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.view.pager.flip.FlipListener;

final class ProgressFlipListener implements FlipListener {
    final ProgressController progress;

    ProgressFlipListener(final ProgressController progress) {
        this.progress = progress;
    }

    @Override
    public final void onProgress(final float progress) {
        this.progress.setProgress(progress);
    }

    @Override
    public final boolean onPress() {
        progress.setState(2);
        return true;
    }

    @Override
    public final void onRelease() {
        progress.setState(0);
        MainHandler.post(progress.refreshTask);
    }
}
