/*
 * Injects a shared video play script into pages after they load and relays the play reports the
 * script makes. On message 247 for a valid, loaded, non-internal page, a synchronous action query
 * returns a string that decides whether the script runs as is, runs with its stub function
 * replaced, or does not run. onVideoPlay posts each non-empty URL as message 1, and onJsMessage
 * forwards message 1 to the core.
 */
package com.ucweb.plugin.videoplay;

import com.ucweb.controller.RecordTable;
import com.ucweb.core.Message2;
import com.ucweb.model.StringQueryHelper;
import com.ucweb.model.TabManager;
import com.ucweb.service.ActionService;
import com.ucweb.util.StringUtils;
import com.ucweb.web.plugin.JsMethod;
import com.ucweb.web.plugin.WebPlugin;

public class VideoPlayWebPlugin extends WebPlugin {
    /**
     * Loaded once for all instances, when the first one attaches.
     */
    private static String playScript;

    @Override
    public final void onAttach() {
        if (playScript == null) {
            playScript = translateScript(StringQueryHelper.queryString("video_play"));
        }
    }

    @Override
    public final void onMessage(int type, Message2 msg) {
        switch (type) {
            case 247: {
                final TabManager manager = TabManager.getInstance();
                final int id = (Integer) msg.get(116);
                if (manager.getBool(22, id)) {
                    int result = (Integer) msg.get(106, true);
                    if (result == 2) {
                        String url = manager.getString(1, id);
                        boolean ignore = StringUtils.isInternalUrl(url);
                        if (url != null && !ignore) {
                            if (ActionService.prepareAction(13)) {
                                ActionService.setIntAttribute(13,
                                        120,
                                        3);
                                ActionService.setStringAttribute(13,
                                        121,
                                        url);
                                RecordTable q = ActionService.requestSync(13,
                                        104);
                                if (q != null) {
                                    String value = q.getString(117);
                                    // The value no_access_info skips the script for this page, and
                                    // unknown runs it unchanged.
                                    if (value.equals("no_access_info")) {
                                        break;
                                    }
                                    if (value.equals("unknown")) {
                                        evaluateScript(playScript);
                                        break;
                                    }
                                    // Any other reply is treated as script text that replaces the
                                    // exact stub function definition; if the script lacks that
                                    // text, replace leaves it unchanged.
                                    evaluateScript(playScript.replace(
                                            "function checkAdvertisement(){return false;}", value));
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

    @Override
    protected final void onJsMessage(int type, Message2 msg) {
        switch (type) {
            case 1: {
                sendToCore(type, msg);
                break;
            }
            default:
                break;
        }
    }

    @JsMethod(module = "WebVideoPlayWebPlugin", name = "onVideoPlay")
    public void onVideoPlay(String url){
        // Empty URLs are dropped; a URL that is kept travels under key 322.
        if (!url.isEmpty()) {
            Message2 message = Message2.obtain().put(322, url);
            postMessage(1, message);
            message.recycle();
        }
    }
}
