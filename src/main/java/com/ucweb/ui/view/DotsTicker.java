/*
 * Steps the view's frame offset forward one, wrapping at dotCount, then redraws the view.
 */
package com.ucweb.ui.view;

final class DotsTicker implements Runnable {
    final LaunchPageDotsAnimationView view;
    
    DotsTicker(final LaunchPageDotsAnimationView view) {
        this.view = view;
    }
    
    @Override
    public final void run() {
        // Example: with dotCount 3, offset 2 becomes 3 and then 0.
        view.frameOffset = ++view.frameOffset % view.dotCount;
        view.invalidate();
    }
}
