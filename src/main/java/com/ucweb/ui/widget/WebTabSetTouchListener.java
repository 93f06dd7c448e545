/*
 * Feeds every touch on the attached view to the owner's gestureDetector and returns its result as
 * whether the event was consumed.
 */
package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class WebTabSetTouchListener implements View.OnTouchListener
{
    final WebTabSetWidget owner;

    WebTabSetTouchListener(WebTabSetWidget owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return owner.gestureDetector.onTouchEvent(motionevent);
    }//end onTouch()
}
// end WebTabSetTouchListener
