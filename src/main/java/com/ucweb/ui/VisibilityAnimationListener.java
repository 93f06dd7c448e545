package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

/**
 * Makes quickToolQuickToolImage visible when the transition starts and sets it to GONE once its state
 * changes.
 */
final class VisibilityAnimationListener extends TransitionListener {
    final MainUiManager owner;
    
    VisibilityAnimationListener(MainUiManager owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStart() {
        owner.quickToolQuickToolImage.setVisibility(View.VISIBLE);
    }
    @Override
    public final void onStateChanged(Transition transition, boolean inloop) {
        owner.quickToolQuickToolImage.setVisibility(View.GONE);
    }
}
