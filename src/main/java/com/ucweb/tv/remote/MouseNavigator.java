/*
 * Moves the DeviceMouseWidget pointer or scrolls a CoreView one step in a direction: 1 and 3 act
 * along x (negative, positive) and 2 and 4 along y. Both methods multiply their step by 4 when the
 * previous call to either came less than 150 ms earlier, because they share one timestamp.
 * moveWidget checks the widget's position against platform screen limits before handing a
 * fractional delta to MouseInjector.moveWithinBounds. scrollWebView passes screen-scaled distances
 * to CoreView.setSize. Each returns whether it acted. Steps, limits and margins are static and set
 * once when the class loads.
 */
package com.ucweb.tv.remote;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.controller.RecordTable;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.service.ActionService;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.remote.view.DeviceMouseWidget;
import com.ucweb.tv.remote.view.MouseContainer;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.web.CoreView;

public final class MouseNavigator
{
    /**
     * Scroll distances before ScreenScale.scaleForScreen adjusts them for the screen.
     */
    private static int scrollRightDistance;
    private static int scrollLeftDistance;
    private static int scrollDownDistance;
    private static int scrollUpDistance;
    /**
     * Right and bottom limits, read once from PlatformInfoManager keys 5 and 6 with a default of
     * 0.
     */
    private static int rightLimit;
    private static int bottomLimit;
    /**
     * Distance from the top at or above which up moves stop; between it and twice it, up moves use
     * the unscaled step.
     */
    private static int scrollThreshold;
    /**
     * Time of the last moveWidget or scrollWebView call, 0 before the first.
     */
    private static long callTag;
    /**
     * Step multiplier for the current call, either 1 or 4.
     */
    private static float scale;
    /**
     * Steps are fractions of the container size: 0.01 along x and 0.02 along y per move.
     */
    private static float leftStep;
    private static float upStep;
    private static float rightStep;
    private static float downStep;
    /**
     * MouseInjector.getEdgeOffset reads this too, so changing it shifts both the right-limit test
     * here and the right clamp there.
     */
    public static int rightMargin;
    public static int bottomMargin;

    public static boolean moveWidget(int direction, MouseContainer container, DeviceMouseWidget widget)
    {
        boolean flag;
        // Position is the layout offset plus the translation kept in the animator's translationX (x)
        // and translationY (y) values, as MouseInjector writes them.
        int x = (int)FluxViewAnimator.getOrCreate(widget).getTranslationX() + widget.getLeft();
        int y = (int)FluxViewAnimator.getOrCreate(widget).getTranslationY() + widget.getTop();
        int width = widget.getWidth();
        int height = widget.getHeight();
        flag = false;
        // Calls less than 150 ms apart move four times as far: a left step becomes -0.04 of the
        // container width.
        scale = isRepeatedCall() ? 4F : 1.0F;
        switch(direction)
        {
            default:
                break;

            case 1:
                // Left is allowed while the point 0.39285713 of the width in from the widget's
                // left edge is still right of 0: x -30 with width 112 gives -30 + 44 = 14, so it
                // moves.
                if((float)x + (float)width * 0.39285713F > 0.0F)
                {
                    MouseInjector.moveWithinBounds(container, widget, direction, -leftStep * scale, 0.0F);
                    flag = true;
                }
                break;

            case 2:
                if(y > scrollThreshold)
                {
                    // Within twice the threshold the step stays at 1x, even on fast repeats.
                    if(y <= scrollThreshold * 2)
                    {
                        MouseInjector.moveWithinBounds(container, widget, direction, 0.0F, -upStep * 1.0F);
                    } else
                    {
                        MouseInjector.moveWithinBounds(container, widget, direction, 0.0F, -upStep * scale);
                    }
                    flag = true;
                }
                break;

            case 3:
                // Right is allowed while that same reference point plus rightMargin is below
                // rightLimit.
                if((float)x + (float)width * 0.39285713F + (float)rightMargin < rightLimit)
                {
                    MouseInjector.moveWithinBounds(container, widget, direction, rightStep * scale, 0.0F);
                    flag = true;
                }
                break;

            case 4:
                // Down compares the point 0.2371134 of the height below the top, plus
                // bottomMargin, with bottomLimit.
                if((float)y + (float)height * 0.2371134F + (float)bottomMargin < bottomLimit)
                {
                    MouseInjector.moveWithinBounds(container, widget, direction, 0.0F, downStep * scale);
                    flag = true;
                }
                break;
        }
        return flag;
    }

    public static boolean scrollWebView(int direction, CoreView webView)
    {
        boolean flag;
        flag = false;
        // A null view returns false without touching callTag.
        if(webView != null)
        {
            scale = isRepeatedCall() ? 4F : 1.0F;
            int scrollX , scrollY;
            switch(direction)
            {
                default:
                    break;

                case 1:
                    // Direction 1 passes a negative x delta: if scaleForScreen returned 350, a
                    // fast repeat would pass -1400.
                    scrollX = (int)((float)(-ScreenScale.scaleForScreen(scrollLeftDistance, 0)) * scale);
                    scrollY = 0;
                    webView.setSize(scrollX, scrollY);
                    flag = true;
                    break;

                case 2:
                    // Up acts only while the view's first child reports a scrollY above 0; getView
                    // must be a ViewGroup with a child, or the cast or the call throws.
                    if(((ViewGroup)webView.getView()).getChildAt(0).getScrollY() > 0)
                    {
                        scrollX = 0;
                        scrollY = (int)((float)(-ScreenScale.scaleForScreen(scrollUpDistance, 0)) * scale);
                        webView.setSize(scrollX, scrollY);
                        flag = true;
                    }
                    break;

                case 3:
                    scrollX = (int)((float)ScreenScale.scaleForScreen(scrollRightDistance, 0) * scale);
                    scrollY = 0;
                    webView.setSize(scrollX, scrollY);
                    flag = true;
                    break;

                case 4:
                    // Down acts only while getProgress() times getScale() exceeds the view's
                    // height plus the child's current scrollY. For example, 3000 against 720 +
                    // 2000 acts, but 3000 against 720 + 2300 does not.
                    int scrollMax = (int)(webView.getProgress() * webView.getScale());
                    int minHeight = ((View)webView).getHeight();
                    int scrollY1 = ((ViewGroup)webView.getView()).getChildAt(0).getScrollY();
                    if(scrollMax > minHeight + scrollY1)
                    {
                        webView.setSize(0, (int)((float)ScreenScale.scaleForScreen(scrollDownDistance, 0) * scale));
                        flag = true;
                    }
                    break;
            }
        }
        return flag;
    }

    // true when called again within 150 ms of the previous call
    private static boolean isRepeatedCall()
    {
        long l = System.currentTimeMillis();
        // Calls at 1000, 1100 and 1300 ms give false, true, false; the timestamp updates on every
        // call, so a steady stream of fast calls stays repeated.
        boolean flag = 0L != callTag && l - callTag < 150L;
        callTag = l;
        return flag;
    }

    public static boolean isMouseModeEnabled()
    {
        // Reads the mouse_mode flag from SystemInfo on every call.
        return SystemInfo.getInstance().getBool("mouse_mode");
    }

    public static boolean isServiceEnabled(String s)
    {
        // Only if action 13 can be prepared: sets int attribute 120 to 8 and string attribute 121
        // to s, makes request 103 synchronously, and returns true only when the record's field 116
        // is 2. A null record or a failed preparation gives false.
        if(ActionService.prepareAction(13)){
            ActionService.setIntAttribute(13, 120, 8);
            ActionService.setStringAttribute(13, 121, s);
            RecordTable rTable = ActionService.requestSync(13, 103);
            if(rTable != null)
            {
                // The value under 116 must be an Integer, or the cast throws.
                int i = ((Integer)rTable.getInt2(116)).intValue();
                if(i == 2)
                    return true;
            }
        }

        return false;
    }

    static{
        leftStep = 0.01F;
        upStep = 0.02F;
        rightStep = 0.01F;
        downStep = 0.02F;
        // Twice the screen-scaled 56; like the limits below, it is computed once at class load.
        scrollThreshold = 2 * ScreenScale.scaleForScreen(56, 2);

        bottomLimit = PlatformInfoManager.getInstance().readInt(6, 0);
        rightLimit = PlatformInfoManager.getInstance().readInt(5, 0);

        bottomMargin = 1;
        rightMargin = 2;
        scrollUpDistance = 500;
        scrollDownDistance = 500;
        scrollLeftDistance = 350;
        scrollRightDistance = 350;

        callTag = 0L;
    }
}
