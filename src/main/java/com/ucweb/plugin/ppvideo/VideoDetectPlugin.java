/*
 * Runs a detection script in a web page and turns the string reported back into `VideoSourceInfo`
 * groups. `onMessage` subtype 1 clears earlier results and, after an optional action check,
 * evaluates the script. `onVideoDetected`, exposed to JavaScript, parses the report and posts
 * message 2. `onJsMessage` keeps that array and forwards it to core. `processCommand` 1 hands the
 * kept array to callers such as `SessionSyncListener`, and message 3 to core signals that results
 * were dropped.
 */
package com.ucweb.plugin.ppvideo;

import com.ucweb.controller.RecordTable;
import com.ucweb.core.Message2;
import com.ucweb.model.StringQueryHelper;
import com.ucweb.model.TabManager;
import com.ucweb.service.ActionService;
import com.ucweb.util.FileNameUtils;
import com.ucweb.web.plugin.JsMethod;
import com.ucweb.web.plugin.WebPlugin;

import java.util.ArrayList;

//
// A web plugin for detecting videos in web pages.
public class VideoDetectPlugin extends WebPlugin {
    @JsMethod(name = "onVideoDetected", module = "PPVideoWebPlugin")
    public void onVideoDetected(String arg) {
        // 1. Split the detected videos.
        String[] lines = FileNameUtils.splitString(arg, "^", true, true);
        // The report is parsed as triples: a type integer, then the primary URLs and the other
        // URLs, each list joined by backquotes.
        ArrayList<VideoSourceInfo> data = new ArrayList<VideoSourceInfo>(2);
        boolean containsPlayableUrl = false;

        // 2. Parse each video source.
        int[] r = new int[1];
        try {
            // Parsing stops at the first entry that is not an integer. Any exception, including a
            // missing second or third line of a triple, discards the whole report. A report whose
            // groups are all empty also posts nothing.
            for (int i = 0; i < lines.length && FileNameUtils.tryParseInt(lines[i], r); i += 3) {
                VideoSourceInfo source = new VideoSourceInfo(r[0], FileNameUtils.splitString(lines[i + 1], "`", false, true), FileNameUtils.splitString(lines[i + 2], "`", false, true));
                data.add(source);
                // Update the flag for checking whether there're non-empty sources.
                containsPlayableUrl |= !source.isEmpty();
            }

            // Ignore pages that don't contain any videos.
            if (!containsPlayableUrl) return;
        } catch (Exception e) {
            return;
        }

        // 3. Send the data to host.
        VideoSourceInfo[] arr = new VideoSourceInfo[data.size()];
        data.toArray(arr);

        Message2 m = Message2.obtain().put(48, arr);
        postMessage(2, m);
        m.recycle();
    }


    @Override
    protected final void onJsMessage(int msgId, Message2 msgArgs) {
        switch (msgId) {
            case 2:
                // Message 2 is the one `onVideoDetected` posts; the array is kept for
                // `processCommand` and passed on to core.
                videos = (VideoSourceInfo[]) msgArgs.fetch(48, true);
                sendToCore(msgId, msgArgs);
                break;
        }
    }

    @Override
    public final void onAttach() {
        if (detectScript == null) {
            // `detectScript` is static, so the script is queried and translated once and then
            // shared by every instance.
            detectScript = translateScript(StringQueryHelper.queryString("ppvideo_detect"));
        }
    }

    @Override
    public final void onDestroy() {
        // Id 3 is the one `VideoPlayerPlugin.handleMessage` uses to hide a tab's panel and clear
        // its auto-launch flag.
        sendToCore(3, null);
    }

    @Override
    public final void onMessage(int msgId, Message2 msgArgs) {
        switch (msgId) {
            case 247:
                int subtype = (Integer) msgArgs.fetch(106, true);

                switch (subtype) {
                    case 1:
                        // Clear the old videos.
                        VideoSourceInfo[] oldVideos = videos;
                        // Core is told to clear only when results existed, so repeated page events
                        // send no extra message.
                        if (oldVideos != null) {
                            videos = null;
                            sendToCore(3, null);
                        }

                        // Detect videos in the web page.
                        TabManager state = TabManager.getInstance();
                        // Detection runs only while flag 22 holds for this plugin's core type; the
                        // page URL is read under key 1.
                        if (state.getBool(22, getCoreType())) {
                            String url = state.getString(1, getCoreType());
                            // If `prepareAction(13)` returns false, the check is skipped and
                            // detection still runs. Otherwise a null record or a zero at key 116
                            // stops it.
                            if (ActionService.prepareAction(13)) {
                                ActionService.setIntAttribute(13, 120, 2);
                                ActionService.setStringAttribute(13, 121, url);
                                RecordTable rt = ActionService.requestSync(13, 103);
                                // Skip the detection unless the action allows it.
                                if (rt == null || ((Integer) rt.getInt2(116)) == 0) return;
                            }

                            evaluateScript(detectScript);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public boolean processCommand(int command, Message2 args, Message2 result) {
        boolean ret = false;
        switch (command) {
            case 1:
                // Returns true even without a result message; `videos` is null when nothing was
                // detected or the results were cleared.
                if (result != null) result.put(48, videos);
                ret = true;
                break;
        }
        return ret;
    }

    private VideoSourceInfo[] videos; // Dynamic.
    private static String detectScript;
}
