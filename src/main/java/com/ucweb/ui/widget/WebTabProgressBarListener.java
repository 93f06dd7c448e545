/*
 * Calls updateProgress on the bar for every update tick of its transition; state changes are not
 * handled here.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class WebTabProgressBarListener extends TransitionListener
{
    final WebTabProgressBar owner;

    WebTabProgressBarListener(WebTabProgressBar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onUpdate(Transition transition)
    {
        owner.updateProgress();
    }

}
// end WebTabProgressBarListener
