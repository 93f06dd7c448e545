/*
 * Keeps one `VideoPanelView` per browser tab, keyed by tab id, and launches external players for
 * chosen video URLs. Detected sources arrive as message 2, or through `SessionSyncListener` when
 * the active tab changes; `showResults` creates the tab's panel on first use and hands it to the
 * host. Message 1 launches a tapped URL. Message 2 also auto-launches one URL per tab, guarded by
 * `loadedFlags`, which message 3 and tab closing reset. Commands pause launching, adjust the
 * panels' top margin and styling, and queue a player installer download.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.service.StatsReporter;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.web.plugin.PluginRegistry;

//
// Video player plugin.
public class VideoPlayerPlugin extends PluginBase implements MessageHandler {
    //
    // Video player plugin.
    public VideoPlayerPlugin() {
        lastVersion = -1;
        pageViews = new SparseArray<VideoPanelView>();
        loadedFlags = new SparseBooleanArray();

        // Register the video detecting web plugin.
        int id = PluginRegistry.getInstance().registerPlugin(VideoDetectPlugin.class, this);
        // This id is what `SessionSyncListener` passes to `PluginRegistry` to reach a tab's
        // `VideoDetectPlugin`.
        pluginId = id;

        // Listen the session synchronization event.
        tabStateListener = new SessionSyncListener(this);
        TabManager.getInstance().addListener(tabStateListener);
    }

    final void showResults(int tabId, VideoSourceInfo[] data) {
        // 1. Ignore the invalid data.
        if (data == null || data.length == 0) return;

        // 2. Find out that whether we've got a panel view for the session.
        VideoPanelView panel = pageViews.get(tabId);
        // Null or empty data returns early, so a tab gets a panel only once it has at least one
        // source group.
        if (panel == null) {
            // Create a new panel view for this tab and hand it to the host.
            panel = new VideoPanelView(GlobalContext.getCurrentContext(), this);
            // The panel is pinned to the right edge and spans the full height below its top
            // margin.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.FILL_VERTICAL);
            // `headerHeight` stays 0 until command 136 measures it, so earlier panels get no
            // margin; command 161 later re-applies the margin to every panel.
            params.topMargin = topMarginEnabled ? headerHeight : 0;
            panel.setLayoutParams(params);
            pageViews.append(tabId, panel);

            Message2 args = Message2.obtain()
                    .put(116, Integer.valueOf(tabId))
                    .put(72, panel);
            // Host command 371 receives the tab id under key 116 and the panel under key 72.
            sendToHost(371, args, null);
            args.recycle();
        }

        // 3. Fill the data into the panel view for presenting.
        if (panel.showResults(data)) {
            // The statistic is recorded only when the panel's `showResults` returns true.
            StatsReporter.getInstance();
            StatsReporter.recordEvent(43);
        }
    }

    /**
     * While paused, from command 117 until 118, launches are dropped without any prompt.
     */
    private void launchVideo(int type, String url, boolean promptInstall) {
        // 1. Ignore while paused.
        if (paused) return;

        // 2. Prepare the intent.
        int statid = 0;
        boolean bCreated = false;
        Context ctx = GlobalContext.getCurrentContext();
        Intent intent = new Intent();
        switch (type) {
            case 1: {
                intent.setDataAndType(Uri.parse(url), "video/*");
                intent.putExtra("play_position", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Try the player's action first, then the plugin's action.
                intent.setAction("QvodPlayer.VIDEO_PLAY_ACTION");
                try {
                    ctx.startActivity(intent);
                    bCreated = true;
                } catch (Exception e) {
                }

                // Reached only when starting with the first action threw; `statid` ends as 41
                // whichever action succeeds.
                if (!bCreated) {
                    intent.setAction("QvodPlugin.UC.VIDEO_PLAY_ACTION");
                    statid = 41;
                    try {
                        ctx.startActivity(intent);
                        bCreated = true;
                    } catch (Exception e) {
                    }
                }
                statid = 41;
            }
            break;
            case 2: {
                intent.setAction("com.baidu.search.video");
                intent.putExtra("bdhdurl", url);
                intent.putExtra("PackageName", GlobalContext.getPackageName());
                // The explicit class name limits this intent to that one activity; if it cannot
                // start, `bCreated` stays false.
                intent.setClassName("com.baidu.video", "com.baidu.video.ui.ThirdInvokeActivtiy");
                statid = 44;
                try {
                    ctx.startActivity(intent);
                    bCreated = true;
                } catch (Exception ignored) {
                    // Alright, we are unable to handle this.
                }
            }
            break;
            default:
                // Unknown types do nothing, not even prompt.
                return;
        }

        // 3. Report the launch, or ask the host to guide the user.
        if (bCreated) {
            StatsReporter.getInstance();
            StatsReporter.recordEvent(statid);
        } else if (promptInstall) {
            Message2 msg = Message2.obtain().put(81, Integer.valueOf(type));
            msg.put(61, Integer.valueOf(993));
            this.sendToHost(1500, msg, null);
            msg.recycle();
        }
    }

    @Override
    public boolean handleMessage(int messageId, Message2 args, Message2 results) {
        switch (messageId) {
            case 1: {
                // Sent when a video item is clicked.
                int type = (Integer) args.fetch(81, true);
                String url = (String) args.fetch(37, true);
                launchVideo(type, url, true);
            }
            break;

            case 2: {
                int id = (Integer) args.get(128);
                // Results apply only when flag 13 holds for the tab id under key 128.
                if (TabManager.getInstance().getBool(13, id)) {
                    VideoSourceInfo[] data = (VideoSourceInfo[]) args.get(48);
                    showResults(id, data);

                    // For a newly navigated web page, we would like to autoload
                    // the first top video if it exists.
                    if (data != null && !loadedFlags.get(id)) {
                        // Find out the first top video.
                        int type = -1;
                        // The first source with primary URLs supplies its first one; failing that,
                        // the first source with exactly one other URL is used. Example: A with
                        // others [x, y] and B with others [z], neither having primary URLs,
                        // launches B's z because A has two.
                        String item = null;
                        for (VideoSourceInfo source : data) {
                            if (source.primaryUrls.length > 0) {
                                type = source.type;
                                item = source.primaryUrls[0];
                                break;
                            }
                        }
                        if (item == null) {
                            for (VideoSourceInfo source : data) {
                                if (source.otherUrls.length == 1) {
                                    type = source.type;
                                    item = source.otherUrls[0];
                                    break;
                                }
                            }
                        }

                        // Launch!
                        if (item != null) {
                            // Setting the flag first means a repeat message for the same page
                            // cannot launch again. The flag stays set even when the launch fails
                            // or is dropped while paused.
                            loadedFlags.put(id, true);    // Set flags first !
                            launchVideo(type, item, false);
                        }
                    }
                }
            }
            break;

            case 3: {
                int id = (Integer) args.get(128);
                VideoPanelView panel = pageViews.get(id);
                if (panel != null) panel.hide();
                // Clearing the flag lets the next results on this tab auto-launch again.
                loadedFlags.put(id, false);
            }
            break;

            default:
                return false;
        }
        return true;
    }

    @Override
    public final boolean handleCommand(int command, Message2 args, Message2 result) {
        boolean ret = false;
        switch (command) {
            case 117:
                paused = true;
                break;
            case 118:
                paused = false;
                break;
            case 136: {
                Message2 r = Message2.obtain();
                sendToHost(282, null, r);
                // Host command 282 returns a view under key 72, and its current height becomes the
                // header height; existing panels keep their margin until command 161 changes it.
                View v = (View) r.fetch(72, true);
                r.recycle();

                headerHeight = v.getHeight();
            }
            break;

            case 161: {
                boolean top = (Boolean) args.fetch(83, true);
                // Margins are re-applied only on a change, and calling `setLayoutParams` on each
                // panel makes the new margin take effect.
                if (top != topMarginEnabled) {
                    topMarginEnabled = top;
                    int m = top ? headerHeight : 0;

                    // Apply to all the current panels.
                    SparseArray<VideoPanelView> views = pageViews;
                    for (int i = 0, count = pageViews.size(); i < count; i++) {
                        VideoPanelView panel = views.valueAt(i);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
                        params.topMargin = m;
                        panel.setLayoutParams(params);
                    }
                }
            }
            break;

            case 260: {
                MotionEvent event = (MotionEvent) args.fetch(70, true);
                // Only a DOWN collapses the panel of the tab under key 116; other actions are
                // ignored but still reported as handled.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    int tabId = (Integer) args.fetch(116, true);
                    VideoPanelView panel = pageViews.get(tabId);
                    if (panel != null) panel.collapse();
                }
            }
            break;

            default:
                // Unhandled commands return false, and every handled one returns true.
                return ret;
        }
        ret = true;
        return ret;
    }

    @Override
    public final boolean handlePostCommand(int command, Message2 args, Message2 result) {
        boolean ret = false;
        switch (command) {
            case 400:
                // Command 400 is relayed to each panel as command 2, and 406 as command 3.
                for (int i = 0, count = pageViews.size(); i < count; i++) {
                    VideoPanelView panel = pageViews.valueAt(i);
                    panel.processCommand(2, args, result);
                }
                break;
            case 406:
                for (int i = 0, count = pageViews.size(); i < count; i++) {
                    VideoPanelView panel = pageViews.valueAt(i);
                    panel.processCommand(3, args, result);
                }
                break;
            case 1198:
                String url;
                String fileName;
                String messageId;
                // Types 1 and 2 each select a download URL setting, a statistic, a file name and a
                // toast string key; any other type throws.
                int type = (Integer) args.fetch(81, true);
                switch (type) {
                    case 1:	// TYPE_QVOD
                        // Look up the download URL.
                        url = SystemInfo.getInstance().getString("qvodplayer_download_url");
                        StatsReporter.getInstance();
                        StatsReporter.recordEvent(42);
                        fileName = "QvodPlayer.apk";
                        messageId = "qvod_player_downloading";
                        break;
                    case 2:	// TYPE_BDHD
                        url = SystemInfo.getInstance().getString("bdhdplayer_download_url");
                        StatsReporter.getInstance();
                        StatsReporter.recordEvent(45);
                        fileName = "BaiduPlayer.apk";
                        messageId = "bdhd_player_downloading";
                        break;

                    default:
                        throw new RuntimeException("invalid video type");
                }

                TaskBundle task = new TaskBundle();
                task.putString(19, url);

                task.putString(17, fileName);
                // The target directory comes from key 188 when present, otherwise from a fixed
                // default path; the same URL is stored under both 19 and 20.
                fileName = (String) Message2.getOrDefault(args, 188, "/mnt/sdcard/UCDownloadsHD");
                task.putString(18, fileName);
                task.putInt(24, 4);
                task.putString(20, url);
                task.putString(22, null);
                int size = SystemInfo.getInstance().getInt("downloadtask_maxnum");
                // At the limit, one queued task is removed first. Example: with a limit of 5 and 5
                // tasks counted, one is removed and the new task brings the count back to 5.
                if (VideoDownloadManager.getInstance().getTaskCount(1002) >= size) {
                    VideoDownloadManager.getInstance().removeFirstTask();
                }

                VideoDownloadManager.getInstance().addTask(task);

                ResourceManager r = ResourceManager.getInstance();
                String msg = r.getString(messageId, "downloading");
                UcToast.showTextWithIcon(2, msg, ToastDuration.Short);
                break;
            default:
                return ret;
        }
        ret = true;
        return ret;
    }

    final int pluginId;
    final SparseArray<VideoPanelView> pageViews;
    /**
     * Per tab id, true once an auto-launch has been attempted for the current page.
     */
    final SparseBooleanArray loadedFlags;
    /**
     * The last active tab id `SessionSyncListener` acted on; -1 means none yet.
     */
    int lastVersion;
    private final Refreshable tabStateListener; // bridged.

    private int headerHeight;    // Dynamic.
    private boolean topMarginEnabled = true;
    private boolean paused = false;
}
