/*
 * Returns the progress bar to display state 0 on every state change of its transition, whatever
 * the boolean passed in.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class WebTabProgressBarResetListener extends TransitionListener
{
    final WebTabProgressBar owner;

    WebTabProgressBarResetListener(WebTabProgressBar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(Transition transition, boolean flag)
    {
        owner.switchDisplayState(0);
    }

}
// end WebTabProgressBarResetListener
