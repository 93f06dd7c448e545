/*
 * Posted when a flip ends; it refreshes the presenter's views unless the controller has lost its
 * pager or the pager has lost its presenter by the time the task runs.
 */
package com.ucweb.ui.view.pager.progress;

final class PresenterRefreshTask implements java.lang.Runnable {
    final ProgressController progress;

    PresenterRefreshTask(final ProgressController progress) {
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (progress.pager != null && progress.pager.getPresenter() != null) {
            progress.pager.getPresenter().refresh();
        }
    }
}
