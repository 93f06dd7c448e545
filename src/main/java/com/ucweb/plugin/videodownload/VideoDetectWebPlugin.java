/*
 * Runs a video detection script in web pages and keeps the latest detected video URL for its page.
 * When a loaded tab passes the checks in onMessage, the page URL is shortened, remembered in
 * lastUrl and substituted into the shared script, which is then evaluated. onVideoDetectionChanged
 * splits a comma-separated result and posts it as message 1 with the same keys onJsMessage reads.
 * onJsMessage accepts a result only if it is trusted or matches lastUrl, then stores it and
 * forwards it to the core. processCommand 1 hands the stored URL out, and all of this runs only
 * while host value 1 is 0.
 */
package com.ucweb.plugin.videodownload;

import com.ucweb.controller.RecordTable;
import com.ucweb.core.Message2;
import com.ucweb.model.StringQueryHelper;
import com.ucweb.model.TabManager;
import com.ucweb.service.ActionService;
import com.ucweb.util.StringUtils;
import com.ucweb.web.plugin.JsMethod;
import com.ucweb.web.plugin.WebPlugin;

public class VideoDetectWebPlugin extends WebPlugin {
    /**
     * Shared by all instances and loaded once, either on attach or lazily on first use.
     */
    private static String detectScript;
    /**
     * Shortened URL of the page the script was last run for, used to reject results that belong to
     * an earlier page.
     */
    private String lastUrl;
    private String detectedUrl = null;

    @Override
    public final void onAttach() {
        if (isVideoDetectionEnabled() && detectScript == null) {
            detectScript = translateScript(StringQueryHelper.queryString("video_detect"));
        }
    }

    @Override
    public boolean processCommand(int cmd, Message2 msg, Message2 out) {
        boolean processed = true;
        if (isVideoDetectionEnabled()) {
            switch (cmd) {
                case 1:
                    if (out != null) {
                        // Writes the last accepted detection under key 37; it is null before any
                        // result arrives and after a new page resets it.
                        out.put(37, detectedUrl);
                    }
                    break;
                default:
                    processed = false;
            }
        }
        return processed;
    }

    @Override
    protected final void onJsMessage(int type, Message2 msg) {
        switch (type) {
            case 1: {
                String webUrl = (String)msg.get(37);
                String videoDetectedUrl = (String)msg.get(322);
                // The cast unboxes, so the message must carry a Boolean under key 323.
                boolean alwaysTrust = (Boolean)msg.get(323);
                // Return if the result is expired.
                if (!alwaysTrust && (lastUrl == null || lastUrl.compareTo(webUrl) != 0)) {
                    break;
                }
                // An accepted result replaces the stored URL even when it is null, so a page with
                // no video clears it.
                detectedUrl = videoDetectedUrl;
                sendToCore(type, msg);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onMessage(int type, Message2 msg) {
        if (isVideoDetectionEnabled()) {
            switch (type) {
                case 247: {
                    final TabManager tabManager = TabManager.getInstance();
                    final int tab = (Integer)msg.get(116);
                    if (tabManager.getBool(22, tab)) {
                        int result = (Integer)msg.get(106,true);
                        if (result == 2) {
                            String url = tabManager.getString(1, tab);
                            // Pages without a URL and internal pages are skipped.
                            if (url != null && !StringUtils.isInternalUrl(url)) {
                                // A synchronous action query decides whether detection runs for
                                // this URL; a non-zero int under key 116 in the reply allows it.
                                if (ActionService.prepareAction(13)) {
                                    ActionService.setIntAttribute(13,
                                            120,
                                            1);
                                    ActionService.setStringAttribute(13,
                                            121,
                                            url);
                                    RecordTable q = ActionService.requestSync(13,
                                            103);
                                    if (q != null) {
                                        if ((Integer) q.getInt2(116) != 0) {
                                            String shortUrl = StringUtils.shortenUrl(url);
                                            lastUrl = shortUrl;
                                            // Clearing the stored URL here means processCommand
                                            // reports nothing until the new page's result is
                                            // accepted.
                                            detectedUrl = null;
                                            if (shortUrl != null) {
                                                // The script is also loaded here in case onAttach
                                                // ran while detection was off.
                                                if (detectScript == null) {
                                                    detectScript = translateScript(StringQueryHelper.queryString("video_detect"));
                                                }
                                                // The shortened URL is substituted for every $url$
                                                // placeholder in the script before it runs.
                                                evaluateScript(detectScript.replace("$url$", shortUrl));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @JsMethod(module = "WebVideoDetectorWebPlugin", name = "onVideoDetectionChanged")
    public void onVideoDetectionChanged(String results){
        if (isVideoDetectionEnabled()) {
            // Expects url,detectedUrl,flag: for the input a,,false the middle field is empty and
            // becomes null, and the flag is false unless its text is true, ignoring case.
            String[] resultArray = results.split(",");
            String url = resultArray[0];
            String videoDetectedUrl = resultArray[1];
            boolean alwaysTrust = Boolean.parseBoolean(resultArray[2]);
            if (videoDetectedUrl.isEmpty()) {
                videoDetectedUrl = null;
            }
            Message2 message = Message2.obtain()
                    .put(37, url)
                    .put(322, videoDetectedUrl)
                    .put(323, alwaysTrust);
            postMessage(1, message);
            message.recycle();
        }
    }

    private boolean isVideoDetectionEnabled() {
        return (Integer)getHostValue(1) == 0;
    }
}
