/*
 * Links the host's night-mode commands to a full-screen switch overlay and to a per-page script
 * injector. Commands 568 and 569 store the "night_mode" flag and show the overlay in a reused
 * popup window. Command 135 restores the stored state without the overlay, and post-command 816
 * turns night mode off. setNightModeState registers or unregisters NightModeScriptInjector and
 * reports the state to the host under 406. The injector's messages 1 and 2 add and drop a
 * ColorView per window, and the widget's messages 3 and 4 apply the state after its fade-in and
 * hand the window back after its fade-out.
 */
package com.ucweb.plugin.nightmode;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.plugin.PluginBase;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.view.ColorView;
import com.ucweb.ui.view.UcPopupWindow;
import com.ucweb.util.ViewLayoutUtils;
import com.ucweb.web.plugin.PluginRegistry;

public class NightModePlugin extends PluginBase implements MessageHandler {
    /**
     * ColorView per window hash code; created only on the first enabling call to
     * setNightModeState, filled on message 1 and emptied on message 2.
     */
    private SparseArray<View> taggedViews;
    /**
     * Widget and popup window are built together on the first showOverlay call and reused on every
     * later call.
     */
    private NightModeSwitchWidget overlayWidget;
    private UcPopupWindow overlayWindow;

    public NightModePlugin() {
    }

    @Override
    public boolean handleMessage(int what, Message2 message, Message2 opt) {
        int windowHashCode;
        switch(what) {
            // Sent by the injector on attach; key 77 carries its night-mode check, so a view is
            // made only while that check passed.
            case 1:
                if((Boolean)Message2.getOrDefault(message, 77, false)) {
                    windowHashCode = (Integer)message.get(128, true);
                    ColorView colorView = (new ColorView(GlobalContext.getCurrentContext())).useDefaultColor();
                    colorView.setLayoutParams(ViewLayoutUtils.FILL_PARAMS);
                    this.taggedViews.append(windowHashCode, colorView);
                    // Forwarded to the host under 385 with the hash code under 116, the new view
                    // under 72 and 79 set to true.
                    message.put(116, windowHashCode).put(72, colorView).put(79, true);
                    this.sendToHost(385, message, null);
                }
                break;
            // Sent by the injector on destroy; a hash code with no entry forwards a null view
            // under 72 to the host under 389.
            case 2:
                if((Boolean)Message2.getOrDefault(message, 77, false)) {
                    windowHashCode = (Integer)message.get(128, true);
                    View genericView = this.taggedViews.get(windowHashCode);
                    this.taggedViews.remove(windowHashCode);
                    message.put(116, windowHashCode).put(72, genericView);
                    this.sendToHost(389, message, null);
                }
                break;
            // Sent by WidgetAnimListener after the show fade; the widget's mode arrives under 279
            // and is applied with show set to true.
            case 3:
                this.setNightModeState((boolean)message.get(279, true), true);
                // Starts the fade-out at once; the listener posts hideTask only after this
                // returns, so that later task finds visible false and does nothing.
                this.overlayWidget.cancelAndHide();
                break;
            // Sent by the listener after the hide fade, returning the same popup window to the
            // host under 1185.
            case 4:
                Message2 hostMessage = Message2.obtain().put(198, this.overlayWindow);
                this.sendToHost(1185, hostMessage, null);
                hostMessage.recycle();
                break;
            default:
                break;
        }

        return false;
    }

    private void showOverlay(boolean enabled) {
        // The flag is stored before the overlay plays, so a later command 135 restores this
        // choice.
        SystemInfo.getInstance().setBool("night_mode", enabled);
        if(this.overlayWindow == null) {
            UcPopupWindow ucPopupWindow = new UcPopupWindow(GlobalContext.getCurrentContext());
            overlayWidget = new NightModeSwitchWidget(GlobalContext.getCurrentContext(), this);
            ucPopupWindow.setContentView(overlayWidget);
            ucPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            ucPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ucPopupWindow.setOutsideTouchable(false);
            ucPopupWindow.setFocusable(true);
            overlayWindow = ucPopupWindow;
        }

        // The window goes to the host under 1181 before the widget starts its animations.
        Message2 msg = Message2.obtain().put(198, this.overlayWindow);
        this.sendToHost(1181, msg, null);
        msg.recycle();
        overlayWidget.show(enabled);
    }

    /**
     * enabled chooses register or unregister; show goes to the host under key 69 with the state
     * under 279.
     */
    private void setNightModeState(boolean enabled, boolean show) {
        // taggedViews is never cleared here, so views stay stored after night mode is turned off.
        if(enabled && this.taggedViews == null) {
            this.taggedViews = new SparseArray();
        }

        if(enabled) {
            PluginRegistry.getInstance().registerPlugin(NightModeScriptInjector.class, this);
        } else {
            PluginRegistry.getInstance().unregisterPlugin(NightModeScriptInjector.class);
        }

        Message2 messageInfo = Message2.obtain().put(279, enabled).put(69, show);
        this.sendToHost(406, messageInfo, null);
        messageInfo.recycle();
    }

    @Override
    public final boolean handleCommand(int cmd, Message2 msg, Message2 obsolete) {
        switch(cmd) {
            case 135:
                // Restores without the overlay, going by the stored "night_mode" value.
                this.setNightModeState(SystemInfo.getInstance().getBool("night_mode"), false);
                return true;
            default:
                return false;
            case 568:
                this.showOverlay(true);
                return true;
            case 569:
                this.showOverlay(false);
                return true;
        }
    }

    @Override
    public final boolean handlePostCommand(int cmd, Message2 msg, Message2 obsolete) {
        switch(cmd) {
            // Turns night mode off with show true but leaves the stored "night_mode" value as it
            // was.
            case 816:
                this.setNightModeState(false, true);
                return true;
            default:
                return false;
        }
    }
}
