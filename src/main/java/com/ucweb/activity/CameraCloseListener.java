/*
 * Handles the camera error dialog's button: index 0 finishes the CameraActivity, and other indices
 * are ignored.
 */
package com.ucweb.activity;

import com.ucweb.ui.view.ButtonClickCallback;

final class CameraCloseListener implements ButtonClickCallback {

    final CameraActivity activity;

    CameraCloseListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int which) {
        switch (which) {
            case 0:
                activity.finish();
                break;
        }
    }
}
