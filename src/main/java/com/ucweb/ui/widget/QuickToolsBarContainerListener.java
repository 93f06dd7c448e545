/*
 * Ends a transition of the tools bar container. It tells the bar the orientation, saves a location
 * index and settles the container into a resting state.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class QuickToolsBarContainerListener extends TransitionListener {
    final QuickToolsBarContainer container;

    QuickToolsBarContainerListener(final QuickToolsBarContainer quickToolsBarContainer) {
        container = quickToolsBarContainer;
    }

    @Override
    public final void onStateChanged(final Transition transition, final boolean state) {
        // States 6 and 7 save location 0 and 1 in one orientation. State 8 saves 2 in the other. They
        // settle in 2, 3 and 4. Other states ignore the callback.
        switch (container.state) {
            case 6:
                // The bar learns the orientation before the location is saved and the state is
                // set. States 6 and 7 pass false, and only state 8 passes true.
                container.toolsBar.onOrientationChanged(false);
                container.saveLocation(0);
                container.setState(2);
                return;
            case 7:
                container.toolsBar.onOrientationChanged(false);
                container.saveLocation(1);
                container.setState(3);
                return;
            case 8:
                container.toolsBar.onOrientationChanged(true);
                container.saveLocation(2);
                container.setState(4);
                return;
        }
    }
}
