/*
 * Finishes a swipe when the navigation animator reports a state change. For completed slides
 * (states 3 and 7) it hides the current page and notifies the host through 1475 and then 306 or
 * 310. It then either waits in state 9 for command 962 or cleans up at once. Reversed slides
 * (states 4 and 8) only drop the next view. Except for the state 9 case, both paths end with reset
 * and state 0, and other states are ignored.
 */
package com.ucweb.plugin.swipe;

import android.view.View;
import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class SwipeTransitionListener extends TransitionListener {
    final SwipeNavigationPlugin owner;

    SwipeTransitionListener(SwipeNavigationPlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(Transition from, boolean isDone) {
        switch (this.owner.state) {
            case 3:
            case 7:
                FluxViewAnimator.setVisibility(this.owner.currentView, View.INVISIBLE);
                break;
            default:
                break;
        }
        switch (this.owner.state) {
            case 3:
            case 7:
                Message2 msg = Message2.obtain();
                // State 3 sends 970 and navigation command 306; state 7 sends 971 and 310.
                msg.put(61, Integer.valueOf(this.owner.state == 3 ? 970 : 971));
                this.owner.sendToHost(1475, msg, null);
                msg.recycle();
                Message2 navMsg = Message2.obtain().put(410, Integer.valueOf(3));
                this.owner.sendToHost(this.owner.state == 3 ? 306 : 310, navMsg, null);
                navMsg.recycle();
                // A placeholder ImageView keeps both views in place until command 962 does the
                // cleanup.
                if (this.owner.hasImageView()) {
                    this.owner.setState(9);
                    return;
                }
                // The current view is detached and made visible again after being hidden above.
                FluxViewAnimator.removeFromParent(this.owner.currentView);
                FluxViewAnimator.setVisibility(this.owner.currentView, View.VISIBLE);
                break;
            case 4:
            case 8:
                if (this.owner.nextView != null) {
                    FluxViewAnimator.removeFromParent(this.owner.nextView);
                }
                break;
            default:
                return;
        }
        this.owner.reset();
        this.owner.setState(0);
    }
}
