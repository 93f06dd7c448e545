/*
 * Abstract cross-fade between two views, with a way to stop it.
 */
package com.ucweb.ui.view;

import android.view.View;

public abstract class ViewTransition {
    public abstract void crossFade(View view, View view2);

    public abstract void stop();
}
