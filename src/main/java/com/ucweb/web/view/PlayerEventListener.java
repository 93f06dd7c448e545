/*
 * Turns player events and control hookups into numbered commands on a MessageHandler, packing any
 * data into pooled Message2 objects that are recycled once the handler calls return. onEvent maps
 * each PlayerEvent2 case to one or two command numbers. setControl remembers the PlaybackControl
 * for getControl and announces it. attachTo announces a view along with whether controls should
 * show, which it takes from the flag set by setControlsHidden, so that flag must be set before
 * attachTo to take effect.
 */
package com.ucweb.web.view;

import android.os.Bundle;
import android.view.View;

import com.MelvaLor.MediaPlayer.PlayerControl;
import com.MelvaLor.MediaPlayer.PlayerEvent2;
import com.MelvaLor.MediaPlayer.PlaybackControl;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

public final class PlayerEventListener implements PlayerControl {

    private MessageHandler messageHandler = null;
    private boolean controlsHidden = false;
    private PlaybackControl currentPlayer = null;

    public PlayerEventListener(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public final void setControlsHidden(boolean controlsHidden) {
        this.controlsHidden = controlsHidden;
    }

    @Override
    public final void onEvent(PlayerEvent2 what, Object ext) {
        // Events outside the listed cases are ignored; for ONLOAD, ext is cast to Bundle, so any
        // other non-null type throws ClassCastException.
        switch (what) {
        case ONLOAD: {
            Message2 message = Message2.obtain();
            // The same empty message goes to 898 and then to 909 before it is recycled.
            messageHandler.handleMessage(898, message, null);
            messageHandler.handleMessage(909, message, null);
            message.recycle();

            Bundle bundle = (Bundle) ext;
            if (bundle != null) {
                String title = bundle.getString("title");
                String videoUrl = bundle.getString("videoUrl");
                // Sent only when a Bundle is supplied; missing keys come back as null from
                // Bundle.getString, and keys 326, 324 and 90 always carry the fixed values 0, 0
                // and 2.
                final Message2 msg = Message2.obtain()
                        .put(60, title)
                        .put(37, videoUrl)
                        .put(39, bundle.getString("pageUrl"))
                        .put(326, 0)
                        .put(324, 0)
                        .put(90, 2);
                messageHandler.handleMessage(876, msg, null);
                msg.recycle();
            }
            break;
        }
        case ENTERFULLSCREEN: {
            messageHandler.handleMessage(1003, null, null);
            break;
        }
        case ONPREPARED: {
            messageHandler.handleMessage(908, null, null);
            break;
        }
        case PAUSE: {
            messageHandler.handleMessage(1002, null, null);
            break;
        }
        case PLAY: {
            messageHandler.handleMessage(999, null, null);
            break;
        }
        case EXITFULLSCREEN: {
            messageHandler.handleMessage(1004, null, null);
            break;
        }
        case ONCOMPLETION: {
            // Completion sends two commands in this order: 901, then 875.
            messageHandler.handleMessage(901, null, null);
            messageHandler.handleMessage(875, null, null);
            break;
        }
        case ONDESTROY: {
            Message2 message = Message2.obtain();
            messageHandler.handleMessage(899, message, null);
            message.recycle();
            break;
        }
        default:
            break;
        }
    }

    @Override
    public final void setControl(PlaybackControl control) {
        currentPlayer = control;
        Message2 message = Message2.obtain().put(48, control);

        messageHandler.handleMessage(913, message, null);
        message.recycle();
    }

    @Override
    public final void attachTo(View view) {        
        // Key 418 carries the inverse of controlsHidden, so the default of false means controls
        // are shown.
        Message2 message = Message2.obtain().put(48, view)
                .put(418, !controlsHidden);
        
        messageHandler.handleMessage(914, message, null);
        message.recycle();
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final PlaybackControl getControl() {
        return currentPlayer;
    }

}
