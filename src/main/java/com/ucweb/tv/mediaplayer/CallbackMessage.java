/*
 * Carries one request code and intent so that a later run passes them to the owner's
 * handleActivityResult; ServiceCallback posts it with no delay.
 */
package com.ucweb.tv.mediaplayer;

import android.content.Intent;

final class CallbackMessage implements Runnable {
    final PlaybackController owner;
    int index;
    Intent intent;

    public CallbackMessage(PlaybackController controller, int index, Intent intent) {
        owner = controller;
        this.index = index;
        this.intent = intent;
    }

    @Override
    public final void run() {
        owner.handleActivityResult(index, intent);
    }
}
