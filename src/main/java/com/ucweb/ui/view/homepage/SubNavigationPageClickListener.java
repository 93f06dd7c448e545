/*
 * Sends command 1133, with no message objects, to the page's parent handler when the header bar is
 * tapped.
 */
package com.ucweb.ui.view.homepage;

import android.view.View;

final class SubNavigationPageClickListener implements View.OnClickListener {
    final SubNavigationPage page;

    SubNavigationPageClickListener(final SubNavigationPage sub_navigation_page) {
        page = sub_navigation_page;
    }

    public final void onClick(final View v) {
        page.parentHandler.handleMessage(1133, null, null);
    }
}
