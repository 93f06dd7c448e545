package com.ucweb.ui.widget;

final class SatisfactionRequestRunnable implements Runnable {
    final SatisfactionRequestView view;

    SatisfactionRequestRunnable(final SatisfactionRequestView satisfactionRequestView) {
        view = satisfactionRequestView;
    }

    @Override
    public final void run() {
        // The task is cleared first, so a later setAutoClose can post again. Any exception from
        // handling 860 is swallowed so it cannot escape run.
        view.autoCloseTask = null;
        try {
            view.listener.handleMessage(860, null, null);
        } catch (Exception e) {
        }
    }
}
