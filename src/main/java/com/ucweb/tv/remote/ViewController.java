/*
 * Base for controllers that animate one View and report to a ControllerListener; subclasses supply
 * start, play and reset, and setView calls reset whenever the view changes.
 */
package com.ucweb.tv.remote;

import android.view.View;

public abstract class ViewController
{

    protected View view;
    protected ControllerListener listener;

    public ViewController()
    {
    }

    public final void setView(View view)
    {
        // Compared by reference: setting the same view again skips reset, while switching to null
        // still calls it.
        if (this.view != view)
        {
            this.view = view;
            reset();
        }
    }

    public final void setListener(ControllerListener controllerlistener)
    {
        listener = controllerlistener;
    }

    public abstract void start();

    public abstract void play();

    public abstract void reset();

    public final void notifyEnd()
    {
        if (listener != null)
        {
            ControllerListener controllerlistener = listener;
        }
    }

    public final void notifyStop()
    {
        if (listener != null)
        {
            ControllerListener controllerlistener = listener;
        }
    }
}
