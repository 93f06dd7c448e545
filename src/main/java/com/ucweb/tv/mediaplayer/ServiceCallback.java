/*
 * Wraps each command from the playback service in a CallbackMessage and posts it with zero delay.
 * The command therefore runs later through the controller's postDelayed rather than inside the
 * binder call.
 */
package com.ucweb.tv.mediaplayer;

import android.content.Intent;

import com.ucweb.tv.mediaplayer.binder.aidl.AIDLActivityStub;

final class ServiceCallback extends AIDLActivityStub {
    final PlaybackController owner;

    ServiceCallback(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public final void onCommand(int requestCode, Intent intent) {
        owner.postDelayed(new CallbackMessage(owner, requestCode, intent), 0);
    }
}
