/*
 * Routes clicks on the two emotion buttons of the satisfaction request view to its listener as
 * message 857 or 858.
 */
package com.ucweb.ui.widget;

import android.view.View;
import com.ucweb.R;

final class SatisfactionRequestClickListener implements View.OnClickListener {
    final SatisfactionRequestView view;

    SatisfactionRequestClickListener(final SatisfactionRequestView satisfactionRequestView) {
        view = satisfactionRequestView;
    }

    @Override
    // Emotion feedback button clicked handler
    public final void onClick(final View clickedButton) {
        // The button is identified by view id, so one listener serves both buttons, and a view
        // with any other id does nothing.
        switch (clickedButton.getId()) {
            case R.id.emotion_satisfied_tag:
                view.listener.handleMessage(857, null, null);
                return;
            case R.id.emotion_disappointed_tag:
                view.listener.handleMessage(858, null, null);
                return;
            default:
                return;
        }
    }
}
