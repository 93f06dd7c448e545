/*
 * Moves an on-screen pointer widget and acts at its position. moveWithinBounds adds a fraction of
 * the container size to the widget's translation and clamps it around zero. clickWidget and
 * hoverWidget add that translation to the layout position to find the point, then inject events
 * there through one shared Instrumentation. shouldTriggerLongPress and resetTimer keep a
 * five-second timer tied to the widget's visibility. All state is static, so every caller shares
 * the same timer. MouseNavigator drives moveWithinBounds and supplies the rightMargin that
 * getEdgeOffset reads.
 */
package com.ucweb.tv.remote;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Instrumentation;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.tv.remote.view.DeviceMouseWidget;
import com.ucweb.tv.remote.view.MobileMouseWidget;
import com.ucweb.tv.remote.view.MouseContainer;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

/**
 * Injects synthetic pointer events at the pointer widget's tip and clamps its movement.
 * Translation is kept in the animator's translationX (x) and translationY (y) values.
 */
@SuppressLint({"Recycle", "InlinedApi"})
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class MouseInjector
{
    // Shared by all injections; sendPointerSync waits until the event has been dispatched, so the
    // caller blocks on each event.
    private static Instrumentation instrumentation;
    // Visibility seen by the previous shouldTriggerLongPress call; a trigger can fire only when
    // two calls in a row see VISIBLE.
    private static int lastVisibility;
    // Start of the current five-second window in wall-clock milliseconds; 0 means no window is
    // running.
    private static long lastTapTime;

    // Sends down then up with the same downTime, forming a tap. DeviceMouseWidget taps at
    // its horizontal centre one sixth down, MobileMouseWidget at its centre, any other group at
    // (0,0).
    public static void clickWidget(ViewGroup group)
    {
        float alpha = 0.0F;
        float rotation = 0.0F;

        if (group instanceof DeviceMouseWidget)
        {
            // Tap x is layout left plus translation plus half the width, halved in int: left 100,
            // translation 20 and width 57 give 100 + 20 + 28 = 148.
            alpha = FluxViewAnimator.getOrCreate(group).getTranslationX() + (float) group.getLeft();
            alpha += group.getWidth() / 2;
            rotation = FluxViewAnimator.getOrCreate(group).getTranslationY() + (float) group.getTop();
            // Tap y is one sixth of the height below the translated top, also in int: top 0,
            // translation 40 and height 97 give 40 + 16 = 56.
            rotation += group.getHeight() / 6;
        }else if (group instanceof MobileMouseWidget )
        {
            alpha = FluxViewAnimator.getOrCreate(group).getTranslationX() + (float) group.getLeft();
            alpha += group.getWidth() / 2;
            rotation = FluxViewAnimator.getOrCreate(group).getTranslationY() + (float) group.getTop();
            rotation += group.getHeight() / 2;
        }

        long time = SystemClock.uptimeMillis();

        instrumentation.sendPointerSync(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, alpha, rotation, 0));
        instrumentation.sendPointerSync(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, alpha, rotation, 0));
    }

    public static void moveWithinBounds(MouseContainer container, ViewGroup group, int direction, float xDelta, float yDelta)
    {
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();
        int groupWidth = group.getWidth();
        int groupHeight = group.getHeight();

        // The offsets are the largest translation allowed in either direction; a group that is
        // neither widget keeps them at 0, so its translation is clamped to 0.
        float offsetX = 0.0F;
        float offsetY = 0.0F;

        if (group instanceof DeviceMouseWidget)
        {
            // Half the spare room, computed in int: container 1280 and widget 112 give 584. For a
            // DeviceMouseWidget the direction's edge offset is added to both the x and the y
            // limit, so a left move with width 112 adds about 44 to each, giving 628 for x.
            offsetX = ((containerWidth - groupWidth) / 2);
            offsetX += getEdgeOffset(group, direction);
            offsetY = ((containerHeight - groupHeight) / 2);
            offsetY += getEdgeOffset(group, direction);
        }else if (group instanceof MobileMouseWidget)
        {
            offsetX = ((containerWidth - groupWidth) / 2);
            // The mobile widget may go a quarter of its width further horizontally; its vertical
            // limit gets nothing extra.
            offsetX += groupWidth / 4;
            offsetY = ((containerHeight - groupHeight) / 2);
        }

        // Deltas are fractions of the container size added to the current translation: an xDelta
        // of -0.01 in a 1280-wide container moves 12.8 px toward negative x.
        float newX = containerWidth * xDelta + FluxViewAnimator.getOrCreate(group).getTranslationX();
        float newY = containerHeight * yDelta + FluxViewAnimator.getOrCreate(group).getTranslationY();
        // Clamps into [-offset, offset]: with an x limit of 628, a target of 640 becomes 628 and
        // -700 becomes -628.
        float finalX = Math.max(Math.min(newX,  offsetX), - offsetX);
        float finalY = Math.max(Math.min(newY,  offsetY), - offsetY);

        FluxViewAnimator.getOrCreate(group).setTranslationX(finalX);
        FluxViewAnimator.getOrCreate(group).setTranslationY(finalY);
    }

    // Sends hover enter, move and exit at the tip. Only DeviceMouseWidget gets a
    // computed point; others hover at (0,0).
    public static void hoverWidget(ViewGroup group)
    {
        float alpha = 0.0F;
        float rotation = 0.0F;

        if(group instanceof DeviceMouseWidget){
            alpha = FluxViewAnimator.getOrCreate(group).getTranslationX() + (float)group.getLeft();
            alpha += group.getWidth() / 2;
            rotation = FluxViewAnimator.getOrCreate(group).getTranslationY() + (float)group.getTop();
            rotation += group.getHeight() / 6;
        }

        long times = SystemClock.uptimeMillis();

        instrumentation.sendPointerSync(MotionEvent.obtain(times, SystemClock.uptimeMillis(), MotionEvent.ACTION_HOVER_ENTER, alpha, rotation, 0));
        instrumentation.sendPointerSync(MotionEvent.obtain(times, SystemClock.uptimeMillis(), MotionEvent.ACTION_HOVER_MOVE, alpha, rotation, 0));
        instrumentation.sendPointerSync(MotionEvent.obtain(times, SystemClock.uptimeMillis(), MotionEvent.ACTION_HOVER_EXIT, alpha, rotation, 0));
    }

    // Extra room past half the spare space for a DeviceMouseWidget in the given direction.
    // Directions 1 and 3 use fractions of the width and 2 and 4 fractions of the height; 3 also
    // subtracts MouseNavigator.rightMargin. Any other direction or widget gives 0. With width 112
    // and rightMargin 2, direction 3 gives 68 - 2 = 66.
    private static float getEdgeOffset(ViewGroup group, int direction)
    {
        float result = 0.0F;

        if(group instanceof DeviceMouseWidget){
            switch (direction){
                case 1:
                    result = (float)group.getWidth() * 0.39285713F;
                    break;
                case 2:
                    result = (float)group.getHeight() * 0.2371134F;
                    break;
                case 3:
                    result = (float)group.getWidth() * 0.60714287F - (float)MouseNavigator.rightMargin;
                    break;
                case 4:
                    result = (float)group.getHeight() * 0.7628866F;
                    break;
            }
        }

        return result;
    }

    // Fires on a later call once the widget has stayed VISIBLE for more than five seconds of
    // wall-clock time since its window began, then starts a new window. A widget that is not
    // visible clears the window and returns force. Visible calls at t, t+3000 and t+6000 ms return
    // false, false, true, and the next window starts at t+6000.
    public static boolean shouldTriggerLongPress(ViewGroup group, boolean force)
    {
        boolean result = false;

        int visibility = group.getVisibility();
        long now = System.currentTimeMillis();

        if(visibility == View.VISIBLE){
            if(0L == lastTapTime){
                lastTapTime = now;
            } else if(visibility == lastVisibility && now - lastTapTime > 5000L){
                lastTapTime = now;
                result = true;
            }
        } else {
            lastTapTime = 0L;
            result = force;
        }

        lastVisibility = visibility;

        return result;
    }

    // Starts a window now but records the last visibility as GONE, so the first visible call
    // afterwards only records VISIBLE and cannot fire. A later visible call fires once five
    // seconds have passed since the reset.
    public static void resetTimer()
    {
        lastTapTime = System.currentTimeMillis();
        lastVisibility = View.GONE;
    }

    static
    {
        // The initial state matches a cleared timer: no window running and last visibility GONE.
        instrumentation = new Instrumentation();
        lastTapTime = 0L ;
        lastVisibility = View.GONE;
    }
}
