/*
 * Builds a player view and its surface view, then loads by reflection the playback engine class
 * named in the init args and links it to both views. Any failure while loading, constructing or
 * casting that class makes the method return null.
 */
package com.ucweb.tv.mediaplayer;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.player.VideoPlayer;
import com.ucweb.tv.mediaplayer.view.MediaPlayerSurfaceView;
import com.ucweb.tv.mediaplayer.view.MediaPlayerView;

import java.lang.reflect.Constructor;

/**
 * 负责player实例的创建
 */
public final class MediaPlayerViewFactory {
    
    /**
     * 创建player
     * 
     * @param context 上下文
     * @param messageHandler 事件回调
     * @param defaultInitArgs 一些需要的实例属性
     * @return 返回的player实例，创建失败时为null
     */
    public static MediaPlayerView createMediaPlayerView(Context context, MessageHandler messageHandler, Message2 defaultInitArgs) {
        final MediaPlayerView playerView = new MediaPlayerView(context, messageHandler);
        // Both views are built before the engine is loaded and are simply dropped if loading
        // fails.
        final MediaPlayerSurfaceView mediaPlayerSurfaceView = new MediaPlayerSurfaceView(context, playerView);
        VideoPlayer videoPlayer = null;
        
        // 387: 播放内核实现类的类名
        final String playerImplementClassName = (String)defaultInitArgs.get(387, true);
        try {
            final Class playerImplClass = Class.forName(playerImplementClassName);
            final Class[] playerImplCtorArgsClassType = new Class[]{
                    Context.class,
                    MessageHandler.class,
            };
            // The class must have a public constructor that takes exactly (Context,
            // MessageHandler).
            final Constructor playerImplCtor = playerImplClass.getConstructor(playerImplCtorArgsClassType);

            // The surface view is passed as the MessageHandler argument.
            final Object playerImplCtorArgs[] = new Object[]{
                    context,
                    mediaPlayerSurfaceView,
            };

            // A result that is not a VideoPlayer throws ClassCastException, which the catch below
            // handles.
            videoPlayer = (VideoPlayer)playerImplCtor.newInstance(playerImplCtorArgs);
        } catch (Exception e) {
            return null;
        }
        
        // The adapter can only be set here, after the engine exists; the player view then receives
        // the wired surface view.
        mediaPlayerSurfaceView.setSurfaceViewAdapter(videoPlayer);
        playerView.setSurfaceView(mediaPlayerSurfaceView);
        
        return playerView;
    }

}
