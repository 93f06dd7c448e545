/*
 * Advances TextFindController's find-bar state when a transition reports a state change. From
 * state 1 the widget is made visible and the state becomes 2. From state 3 the widget is removed
 * from the content group and the state returns to 0.
 */
package com.ucweb.ui;

import android.view.View;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class FindAnimationListener extends TransitionListener
{
    @Override
    public final void onStateChanged(Transition transition, boolean flag) {
        // A missing widget, like any other state, leaves everything unchanged.
        if(owner.findWidget == null) {
            return;
        }
        switch(owner.state) {
        case 1:
            owner.findWidget.setVisibility(View.VISIBLE);
            owner.state = 2;
            break;

        case 3:
            owner.getContentGroup().removeView(owner.findWidget);
            owner.state = 0;
            break;
        }
    }
    
    final TextFindController owner;

    FindAnimationListener(TextFindController textfindcontroller)
    {
        super();
        owner = textfindcontroller;
    }
}
