/*
 * Controls when the video download bar is shown over the current page. It registers
 * VideoDetectWebPlugin with itself as handler and adds a VideoStateListener to the tab manager.
 * Detection results arrive as message 1 with a URL under key 322, and tab or full-screen changes
 * arrive through the listener; both paths end in showDownloadBar or hideDownloadBar. The bar is
 * created once and is added to or removed from the host with messages 395 and 399. The dismissed
 * flags, currentPageId and fullScreen are shared with the two listener classes in this package.
 */
package com.ucweb.plugin.videodownload;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.web.plugin.PluginRegistry;

public class VideoDownloadPlugin extends PluginBase implements MessageHandler {
    // Visibility state for video download bars. The flag are keyed with page id.
    // If the corresponding flag is true, the download bar will not be shown.
    final SparseBooleanArray dismissed = new SparseBooleanArray();

    // Download Bar view
    DownloadBarView downloadBar = null;

    // Page information
    int currentPageId = -1;
    boolean fullScreen;

    // Other Listeners
    private final Refreshable stateListener;
    /**
     * Id returned by the registry, which VideoStateListener uses to ask the web plugin for the
     * current page's detected URL.
     */
    final int registrationId;

    public VideoDownloadPlugin() {
        stateListener = new VideoStateListener(this);
        registrationId = PluginRegistry.getInstance().registerPlugin(VideoDetectWebPlugin.class, this);
        TabManager.getInstance().addListener(stateListener);
    }

    @Override
    public boolean handleMessage(int type, Message2 msg, Message2 out) {
        switch (type) {
            case 1: {
                String url = (String)msg.get(322);
                final int tabId = (Integer)msg.get(128,true);
                // A non-empty result clears the page's dismissed flag, so a fresh detection brings
                // back a bar the user had tapped away.
                if (!TextUtils.isEmpty(url)) {
                    dismissed.put(tabId, false);
                }
                // Results for background tabs only update the flag; the bar is shown or hidden
                // only for the current page when it is not in full screen.
                if (tabId == currentPageId && !fullScreen) {
                    showDownloadBar(url);
                }
                break;
            }
            case 2: {
                // Message 2 comes from the bar itself after a drag, carrying the new position in
                // thousandths, and is passed on to the host.
                sendToHost(1452, msg, null);
                break;
            }
            default:
                return false;
        }
        return true;
    }

    @Override
    public final boolean handleCommand(int command, Message2 msg, Message2 out) {
        boolean processed = false;
        switch (command) {
            case 185:
                hideDownloadBar();
                processed = true;
                break;
        }
        return processed;
    }

    @Override
    public final boolean handlePostCommand(int command, Message2 msg, Message2 out) {
        switch (command) {
            case 400:
                if (downloadBar != null) {
                    downloadBar.refresh();
                }
                break;
            case 406:
                if (downloadBar != null) {
                    downloadBar.onThemeChanged();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Show the download bar if necessary.
     */
    void showDownloadBar(String url) {
        // SparseBooleanArray.get returns false for pages never recorded, so those pages show the
        // bar; a null or empty URL always hides it.
        if (!TextUtils.isEmpty(url) && !dismissed.get(currentPageId)) {
            if (downloadBar == null) {
                // The view is built once and reused for every page; only its URL changes.
                downloadBar = new DownloadBarView(GlobalContext.getCurrentContext(), this);
                FrameLayout.LayoutParams downloadBarLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                downloadBar.setLayoutParams(downloadBarLayoutParams);
                downloadBar.setBarClickListener(new DownloadBarClickListener(this));
            }
            downloadBar.setUrl(url);
            // Adding the bar only when it has no parent keeps the host from being asked to attach
            // the same view twice.
            if (downloadBar != null && downloadBar.getParent() == null) {
                Message2 out = Message2.obtain();
                out.put(72, downloadBar);
                out.put(332, true);
                sendToHost(395, out, null);
                out.recycle();
            }
        } else {
            hideDownloadBar();
        }
    }

    /**
     * Hide the download bar if necessary.
     */
    final void hideDownloadBar() {
        // Nothing is sent when the bar was never created or is already detached, so repeated hides
        // send nothing.
        if (downloadBar != null && downloadBar.getParent() != null) {
            Message2 out = Message2.obtain();
            out.put(72, downloadBar);
            sendToHost(399, out, null);
            out.recycle();
        }
    }
}
