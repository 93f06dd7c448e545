/*
 * Handles the restart dialog's buttons: index 0 (OK) launches MainActivity and then finishes the
 * prompt, index 1 (Cancel) only finishes it, and other indices are ignored.
 */
package com.ucweb.activity;

import android.content.Intent;

import com.ucweb.ui.view.ButtonClickCallback;

final class RestartDialogListener implements ButtonClickCallback {

    final RestartActivity activity;

    RestartDialogListener(RestartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int which) {
        switch (which) {
            case 0:
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            case 1:
                activity.finish();
                break;
        }
    }
}
