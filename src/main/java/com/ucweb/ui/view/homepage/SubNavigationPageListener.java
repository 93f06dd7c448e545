/*
 * Handles a swipe found by the page's vertical swipe detector. It sets touchPending so the page's
 * next touch cancels the content's touch, sends command 1134 to the parent handler and returns
 * true.
 */
package com.ucweb.ui.view.homepage;

import com.ucweb.ui.gesture.GestureListener;

final class SubNavigationPageListener extends GestureListener {
    final SubNavigationPage page;

    SubNavigationPageListener(final SubNavigationPage sub_navigation_page) {
        page = sub_navigation_page;
    }

    @Override
    public final boolean query(final Object arg) {
        page.touchPending = true;
        page.parentHandler.handleMessage(1134, null, null);
        return true;
    }
}
