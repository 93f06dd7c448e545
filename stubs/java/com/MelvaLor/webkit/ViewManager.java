// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.view.View;

import java.util.ArrayList;

/** The child views (plugins, video) that a page places on its view. */
class ViewManager {
    final WebView host;
    final ArrayList<ChildView> children = new ArrayList<ChildView>();
    boolean visible;

    ViewManager(WebView host) {
        this.host = host;
    }

    /** One child view of the page. */
    class ChildView {
        View mView;
        final ViewManager manager = ViewManager.this;

        void removeViewOnUIThread() {
            children.remove(this);
            if (mView != null) {
                host.removeView(mView);
            }
        }
    }
}
