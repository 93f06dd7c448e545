package com.ucweb.web.view;

import java.util.ArrayList;

import com.ucweb.web.Listener;

/**
 * Hears SettingsDefaults changes and hands each changed setting name to the U3 view.
 */
final class WebEventHandler implements Listener {
    final U3WebViewImpl owner;

    WebEventHandler(U3WebViewImpl owner) {
        this.owner = owner;
    }

    /**
     * Each entry is the stored name of a changed setting, for example "ZoomMultiplier".
     */
    @Override
    public final void onEvent(ArrayList<Object> eventParams) {
        for (int i = 0; i < eventParams.size(); i++) {
            owner.webView.onSettingsChange((String) eventParams.get(i));
        }
    }
}
