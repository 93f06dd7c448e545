/*
 * Runnable that the widget posts 600 ms after its show fade ends; it starts the animated hide only
 * while the widget is still visible.
 */
package com.ucweb.plugin.nightmode;

final class HideWidgetTask implements Runnable {
    final NightModeSwitchWidget widget;

    HideWidgetTask(NightModeSwitchWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        if(this.widget.visible) {
            this.widget.hideAnimated();
        }
    }
}
