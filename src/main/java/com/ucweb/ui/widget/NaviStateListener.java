/*
 * Reacts to a header transition of MyNaviView, picking its branch from naviView.headerExpanded.
 * When an expansion starts, it switches the speed dial animator to mode 3. On a state change it
 * either forwards the search text to the parent handler (expanded) or hides the header, puts the
 * search box top margin back to topInset and returns the speed dial to mode 1.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class NaviStateListener extends TransitionListener {
    final MyNaviView naviView;

    NaviStateListener(MyNaviView view) {
        super();
        naviView = view;
    }

    @Override
    public final void onStart() {
        if (naviView.headerExpanded) {
            FluxViewAnimator.getOrCreate(naviView.speedDial).setMode(3);
        }
    }

    @Override
    public final void onStateChanged(Transition transition, boolean isComplete) {
        // Only calls with isComplete false do anything; a completed notification is ignored.
        if (isComplete) {
            return;
        }

        if (naviView.headerExpanded) {
            // Expanding: pass the search box query to the parent handler
            String query = naviView.searchBox.getSearchText();
            Message2 msg = Message2.obtain();
            msg.put(84, query);
            naviView.parentHandler.handleMessage(840, msg, null);
            // The message is recycled right after handleMessage returns.
            msg.recycle();
        } else {
            // Collapsing: hide header, reset margin
            naviView.searchBox.setHeaderVisible(false);
            FluxViewAnimator.getOrCreate(naviView.searchBox)
                .setTopMargin(naviView.topInset);
            FluxViewAnimator.getOrCreate(naviView.speedDial).setMode(1);
        }
    }
}
