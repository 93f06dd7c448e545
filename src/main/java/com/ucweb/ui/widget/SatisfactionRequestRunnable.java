package com.ucweb.ui.widget;

final class SatisfactionRequestRunnable implements Runnable {
    final SatisfactionRequestView view;

    SatisfactionRequestRunnable(final SatisfactionRequestView satisfactionRequestView) {
        view = satisfactionRequestView;
    }

    @Override
    public final void run() {
        // The panel is hidden first. Any exception from handling 860 is swallowed so it cannot
        // escape run.
        SatisfactionRequestView.hidePanel(view);
        try {
            view.listener.handleMessage(860, null, null);
        } catch (Exception e) {
        }
    }
}
