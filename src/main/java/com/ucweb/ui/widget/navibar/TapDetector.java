/*
 * Touch listener that swallows the ACTION_UP of a gesture whose horizontal travel exceeded a slop
 * read from a dimension resource, so the view never gets that event. Shorter gestures pass through
 * untouched because every other path returns false.
 */
package com.ucweb.ui.widget.navibar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class TapDetector implements View.OnTouchListener {
    private int slop;
    private int downX;
    /**
     * Largest horizontal distance from downX seen since the last ACTION_DOWN; vertical movement is
     * never measured.
     */
    private int maxMove;

    public TapDetector(Context context) {
        slop = context.getResources().getDimensionPixelSize(2131492870);
        downX = 0;
        maxMove = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean tap = false;
        int x;
        int move;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getX();
                // Reset for each gesture so an earlier long drag cannot block a later tap.
                maxMove = 0;
                break;
            }

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL: {
                x = (int) event.getX();
                move = Math.abs(x - downX);
                maxMove = Math.max(maxMove, move);
                break;
            }

            case MotionEvent.ACTION_UP: {
                x = (int) event.getX();
                move = Math.abs(x - downX);
                maxMove = Math.max(maxMove, move);
                // Strictly greater, so travel equal to slop still counts as a tap. Example: down
                // at x=100, a move to 140 and up at 110 give maxMove 40; with a slop of 24 the up
                // is consumed.
                if (maxMove > slop) {
                    return true;
                }
                break;
            }
        }
        return tap;
    }
}
