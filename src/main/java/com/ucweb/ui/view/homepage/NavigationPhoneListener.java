/*
 * Settles the phone navigation page when one of its transitions reports a state change. The
 * transition and flag arguments are not read; only the page's state field decides what happens.
 */
package com.ucweb.ui.view.homepage;

import android.view.View;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class NavigationPhoneListener extends TransitionListener {
    final NavigationPagePhone phone;

    NavigationPhoneListener(final NavigationPagePhone navigation_page_phone) {
        phone = navigation_page_phone;
    }

    @Override
    public final void onStateChanged(final Transition transition, final boolean arg1) {
        // State 2 ends in state 0, with the sub-page hidden and focus cleared from the site
        // container. State 3 ends in state 1, with the scroll view hidden and focus given to the
        // sub-page. In both cases the two icon views are shown again, the transition image is
        // hidden and the selected item's badge is recomputed. Any other state is left as it is.
        switch (phone.state) {
            case 2:
                phone.subPage.getIconView().setVisibility(View.VISIBLE);
                FluxViewAnimator.setVisibility(phone.transitionImage, View.INVISIBLE);
                FluxViewAnimator.setVisibility(phone.subPage, View.INVISIBLE);
                phone.selectedItem.getIconView().setVisibility(View.VISIBLE);
                phone.selectedItem.refreshBadge();
                phone.sitesContainer.clearFocus();
                phone.state = 0;
                return;
            case 3:
                phone.subPage.getIconView().setVisibility(View.VISIBLE);
                FluxViewAnimator.setVisibility(phone.transitionImage, View.INVISIBLE);
                FluxViewAnimator.setVisibility(phone.scrollView, View.INVISIBLE);
                phone.selectedItem.getIconView().setVisibility(View.VISIBLE);
                phone.selectedItem.refreshBadge();
                phone.subPage.requestFocus();
                phone.state = 1;
                return;
        }
    }
}
