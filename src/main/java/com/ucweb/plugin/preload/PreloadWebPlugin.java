/*
 * Injects preload-related JavaScript into a page and relays page callbacks. onAttach loads two
 * script templates once into static fields shared by every instance. onMessage injects the detect
 * script when the page status is 2, and processCommand injects the notification script with state
 * "1" or "2". onPreloadCallback passes URLs reported by page script back as message 1.
 */
package com.ucweb.plugin.preload;

import com.ucweb.core.Message2;
import com.ucweb.model.StringQueryHelper;
import com.ucweb.web.plugin.JsMethod;
import com.ucweb.web.plugin.WebPlugin;

public class PreloadWebPlugin extends WebPlugin {

    /**
     * Both templates stay null until the first onAttach; applyTargetState and onMessage depend on
     * that having happened.
     */
    private static String notificationTemplate;
    private static String detectTemplate;
    private static String preloadingColor = "#ff9900";
    private static String preloadedColor = "#66ff00";
    private static String preloadingState = "1";
    private static String preloadedState = "2";

    /**
     * Substitutes a state code into the notification template; preloadingState yields the template
     * with "1" in place of the placeholder.
     */
    private static String applyTargetState(String state) {
        return notificationTemplate.replace("$PRELOAD_TARGET_STATE$", state);
    }

    @Override
    public final void onAttach() {
        // Only detectTemplate is tested, so both templates are loaded together on the first attach
        // and reused afterwards.
        if (detectTemplate == null) {
            detectTemplate = translateScript(StringQueryHelper.queryString("preload_detect"));
            notificationTemplate = translateScript(StringQueryHelper.queryString("preload_notification"));
        }
    }

    @Override
    public boolean processCommand(int msgId, Message2 data, Message2 reply) {
        boolean consume = true;
        switch (msgId) {
        case 1:
            evaluateScript(applyTargetState(preloadingState));
            break;
        case 2:
            evaluateScript(applyTargetState(preloadedState));
            break;
        default:
            consume = false;
            break;
        }
        return consume;
    }

    @Override
    protected final void onJsMessage(int msgId, Message2 msg) {
        switch (msgId) {
        case 1:
            msg.clear();
            // The message is cleared and rebuilt: host values 1 and 2 go under keys 55 and 134,
            // and it is sent to core under the same id.
            msg.put(55, getHostValue(1));
            msg.put(134, getHostValue(2));
            sendToCore(msgId, msg);
            break;
        default:
        }
    }

    @Override
    public final void onMessage(int msgId, Message2 msg) {
        switch (msgId) {
        case 247:
            int hypugin_page_status = ((Integer) msg.get(106, true)).intValue();
            if (hypugin_page_status == 2) {
                // Fills every placeholder of the detect template: a fixed regex, the color hint
                // flag, the two colors and the same two state codes that processCommand later
                // passes in.
                evaluateScript(detectTemplate.replace("$PRELOAD_REGEX$", "^\u4e0b\u4e00\ufffd").replace("$COLOR_HINT$", String.valueOf(true)).replace("$PRELOADED_COLOR$", preloadedColor).replace("$PRELOADING_COLOR$", preloadingColor).replace("$PRELOAD_STATE_PRELOADED$", preloadedState).replace("$PRELOAD_STATE_PRELOADING$", preloadingState));
            }
            break;
        default:
        }
    }

    @JsMethod(module = "PreloadWebPlugin", name = "onPreloadCallback")
    public void onPreloadCallback(String preload_url) {
        // Called from page script; the URL goes under key 37 in a pooled message that is recycled
        // right after posting.
        Message2 callback_info = Message2.obtain().put(37, preload_url);
        postMessage(1, callback_info);
        callback_info.recycle();
    }
}
