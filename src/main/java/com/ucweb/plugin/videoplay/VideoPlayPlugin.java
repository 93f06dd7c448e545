/*
 * Forwards a video-play message to the host as message 446 at most once, until command 118 re-arms
 * it. It also registers VideoPlayWebPlugin with itself as handler.
 */
package com.ucweb.plugin.videoplay;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.web.plugin.PluginRegistry;

public class VideoPlayPlugin extends PluginBase implements MessageHandler {
    /**
     * Starts armed; it is cleared after one forward or when tab int 14 reads 2, and only command
     * 118 sets it again.
     */
    private boolean playPending = true;

    public VideoPlayPlugin() {
        // Register web plugin for video play.
        PluginRegistry.getInstance().registerPlugin(VideoPlayWebPlugin.class, this);
    }

    @Override
    public boolean handleMessage(int type, Message2 msg, Message2 out) {
        boolean processed = true;
        switch (type) {
            case 1:
                if (playPending) {
                    // If int 14 reads 2, the flag stays false and later messages are dropped even
                    // after that value changes, until command 118 arrives.
                    playPending = TabManager.getInstance().getInt(14) != 2;
                }
                if (playPending) {
                    sendToHost(446, msg, null);
                    playPending = false;
                }
                break;
            default:
                processed = false;
        }
        return processed;
    }

    @Override
    public final boolean handlePostCommand(int command, Message2 msg, Message2 out) {
        return false;
    }

    @Override
    public final boolean handleCommand(int command, Message2 msg, Message2 out) {
        boolean processed = true;
        switch (command) {
            case 118:
                playPending = true;
                break;
            default:
                processed = false;
        }
        return processed;
    }
}
