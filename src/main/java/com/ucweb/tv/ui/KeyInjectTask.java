/*
 * Sends one synthetic key press, down then up, for the stored key code through Instrumentation. If
 * that throws, a NotSupportedToastTask is posted through MainHandler instead.
 */
package com.ucweb.tv.ui;

import android.app.Instrumentation;

import com.ucweb.ui.util.MainHandler;

final class KeyInjectTask implements Runnable
{
    final int keyCode;
    final MainUiManager outer;

    KeyInjectTask(final MainUiManager outer, final int keyCode) 
    {
        this.outer = outer;
        this.keyCode = keyCode;
    }

    @Override
    public final void run()
    {
        try 
        {
            new Instrumentation().sendKeyDownUpSync(this.keyCode);
        }
        catch (Exception ex) 
        {
            MainHandler.post(new NotSupportedToastTask(this));
        }
    }
}
