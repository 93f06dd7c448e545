package com.ucweb.tv.activity;

import android.content.Intent;

import com.ucweb.tv.ui.view.DialogButtonCallback;

final class RestartDialogListener implements DialogButtonCallback {
    
    final RestartActivity activity;
    
    RestartDialogListener(RestartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int buttonIndex) {
        // Button 0 starts MainActivity and then closes this screen; button 1 only closes it; other
        // indices are ignored.
        switch (buttonIndex) {
            case 0:
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            case 1:
                activity.finish();
                break;
            default:
                break;
        }
    }

}
