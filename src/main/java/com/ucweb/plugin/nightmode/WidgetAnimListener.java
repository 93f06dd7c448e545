/*
 * Listener placed on the widget's mask fade by show and hideAnimated. After a show it passes the
 * mode to the plugin as message 3 and schedules hideTask in 600 ms; after a hide it sends message
 * 4.
 */
package com.ucweb.plugin.nightmode;

import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class WidgetAnimListener extends TransitionListener {
    final NightModeSwitchWidget widget;

    WidgetAnimListener(NightModeSwitchWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onStateChanged(Transition animation, boolean isForward) {
        // Detaches itself first, so each attach gives one report.
        this.widget.maskFadeAnim.withListener((TransitionListener)null);
        if(this.widget.visible) {
            Message2 hostMsg = Message2.obtain().put(279, this.widget.nightMode);
            this.widget.callback.handleMessage(3, hostMsg, null);
            hostMsg.recycle();
            // hideTask rechecks visible, so it does nothing if the plugin already started the
            // hide.
            this.widget.postDelayed(this.widget.hideTask, 600L);
        } else {
            this.widget.callback.handleMessage(4, null, null);
        }
    }
}
