/*
 * Callback that a PanelController fires through notifyListener when its panel is dismissed.
 */
package com.ucweb.tv.ui.panel;

public interface PanelListener {
    /** 动画已经全部完成*/
    void onDismiss();
}
