/*
 * Builds a player together with its surface view and with a back end loaded by class name through
 * reflection. The class named under key 387 must be a VideoPlayer with a (Context, MessageHandler)
 * constructor, and it receives the surface view as its handler. Any failure returns null before
 * anything is wired.
 */
package com.ucweb.mediaplayer;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.player.VideoPlayer;

public final class PlayerFactory {
    public static UcMediaPlayer createPlayer(Context context, MessageHandler observer, Message2 properties) {
        UcMediaPlayer mediaPlayer = new UcMediaPlayer(context, observer, properties);
        UcMediaPlayerSurfaceView surfaceView = new UcMediaPlayerSurfaceView(context, mediaPlayer);
        String classname = (String) properties.get(387, true);
        VideoPlayer player;
        try {
            // Passing false delays static initialisation of the class until the constructor call
            // below.
            Class<?> playerClass = Class.forName(classname, false, PlayerFactory.class.getClassLoader());
            if (!VideoPlayer.class.isAssignableFrom(playerClass)) {
                return null;
            }
            player = (VideoPlayer) playerClass.getConstructor(new Class[]{Context.class, MessageHandler.class}).newInstance(new Object[]{context, surfaceView});
        } catch (Exception e) {
            return null;
        }
        surfaceView.setSurfaceViewAdapter(player);
        mediaPlayer.setSurfaceView(surfaceView);
        return mediaPlayer;
    }
}
