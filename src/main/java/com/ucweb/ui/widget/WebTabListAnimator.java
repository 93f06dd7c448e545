/*
 * Animates a row of tab items in a LinearLayout, laid out left to right as the offset math
 * assumes. It covers removing an item (animateOut), inserting one (animateIn), and scrolling the
 * row's parent so an item shows. One mainAnimation groups the item's own transitions, a shift of
 * the siblings after it, and a move of the parent scroll. animateIn and animateOut only
 * reconfigure that group and choose its listener. scrollIntoView uses the separate
 * scrollToAnimation.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

public final class WebTabListAnimator
{
    private LinearLayout container = null;

    private TransitionGroup mainAnimation = null;
    private TransitionSet moveAnimation = null;
    private TransitionSet scrollAnimation = null;
    private TransitionSet scrollToAnimation = null;
    private TransitionSet fadeOutAnimation;
    private TransitionSet fadeInAnimation;
    private TransitionGroup sequenceAnimation;

    private TransitionListener showListener = null;
    private TransitionListener hideListener = null;
    private View pendingView;
    private int viewportWidth;
    private int itemWidth;
    private int itemSpacing;

    public WebTabListAnimator(WebTabList owner, LinearLayout layout)
    {
        this.container = layout;

        fadeOutAnimation = TransitionSet.createWithMode(12);
        fadeInAnimation = TransitionSet.createWithMode(6);
        TransitionSet zoomAnimation = TransitionSet.createWithMode(4)
                .setTagValue(Float.valueOf(0.0F));
        TransitionSet zoomOutAnimation = TransitionSet.createWithMode(5)
                .setTagValue(Float.valueOf(1.0F));

        // setA holds zoomAnimation and zoomOutAnimation with duration 0, so they take effect at
        // once inside sequenceAnimation.
        TransitionGroup setA = TransitionGroup.together(zoomAnimation, zoomOutAnimation)
                .withDuration(0).withTargetValue(3);
        sequenceAnimation = TransitionGroup.together(fadeOutAnimation, fadeInAnimation, setA);

        scrollAnimation = TransitionSet.createWithMode(1);
        moveAnimation = TransitionSet.createWithMode(106, owner);
        // mainAnimation holds three parts: sequenceAnimation applied to the item itself,
        // scrollAnimation to the siblings after it, and moveAnimation whose tag is a target
        // scrollX for the parent. It uses a powerOut(1.0) interpolator and a duration of 300.
        mainAnimation = ((TransitionGroup) TransitionGroup.together(sequenceAnimation, scrollAnimation, moveAnimation).finishBuild())
                .withInterpolator(InterpolatorFactory.powerOut(1.0F)).withDuration(300);

        // Kept outside mainAnimation so scrollIntoView can run it on its own.
        scrollToAnimation = TransitionSet.createWithMode(106, owner)
                .withInterpolator(InterpolatorFactory.powerOut(1.0F))
                .withRepeatLimit(300);
    }//end <init>

    public final View takePendingView()
    {
        View view = pendingView;
        pendingView = null;
        return view;
    }//end takePendingView()

    public final void setHideListener(TransitionListener listener)
    {
        hideListener = listener;
    }//end setHideListener()

    public final void setShowListener(TransitionListener listener)
    {
        showListener = listener;
    }//end setShowListener()

    public final void stopAnimation()
    {
        mainAnimation.seekToDefaultTransition();
    }//end stopAnimation()

    public final void playReverse()
    {
        if (mainAnimation != null)
        {
            mainAnimation.setReversed(false).start();
        }
    }//end playReverse()

    public final void playForward()
    {
        if (mainAnimation != null)
        {
            mainAnimation.setReversed(true).start();
        }
    }//end playForward()

    public final void setProgress(float a)
    {
        if (mainAnimation != null)
        {
            mainAnimation.withFraction(a);
        }
    }//end setProgress()

    public final void cancelAnimation()
    {
        if (mainAnimation != null)
        {
            mainAnimation.rewindTransition();
        }
    }//end cancelAnimation()

    /**
     * Until this is called, all three are 0 and every slot offset comes out 0. The values share
     * units with getScrollX and getWidth.
     */
    public final void setMetrics(int viewportWidth, int itemWidth, int itemSpacing)
    {
        this.viewportWidth = viewportWidth;
        this.itemWidth = itemWidth;
        this.itemSpacing = itemSpacing;
    }//end setMetrics()

    public final void animateOut(WebTabItem item)
    {
        mainAnimation.seekToDefaultTransition();

        // indexOfChild gives -1 when item is not a child, which makes getChildViews take every
        // child.
        int index = container.indexOfChild(item);
        // Siblings after the item start at 0 and move one slot left: with itemWidth 100 and
        // itemSpacing 10, the target is -110. When item is the last child the range is empty and
        // null is passed.
        scrollAnimation.setValues(getChildViews(index + 1, container.getChildCount() - 1))
                .withSpeedFactor(4)
                .setTarget(Integer.valueOf(-(itemWidth + itemSpacing))).setTagValue(Integer.valueOf(0));
        sequenceAnimation.setValues(new Object[]{item});
        fadeOutAnimation.withSpeedFactor(4).setTarget(Integer.valueOf(0)).setTagValue(Float.valueOf(1.0F));
        fadeInAnimation.withSpeedFactor(4).setTarget(Integer.valueOf(0)).setTagValue(Float.valueOf(1.0F));
        scrollToAnimation.withStopAll();
        // Re-enables moveAnimation, which scrollIntoView may have disabled, and aims it at
        // computeScrollTarget for the item's slot.
        moveAnimation.withEnabled(true).setTagValue(Integer.valueOf(computeScrollTarget(index)));
        // The group is set up here but not started.
        mainAnimation.setListener(hideListener).setReversed(false);
    }//end animateOut()

    public final void animateIn(WebTabItem tab)
    {
        mainAnimation.seekToDefaultTransition();
        pendingView = tab;
        int index = container.indexOfChild(tab);
        // The reverse of animateOut: siblings start one slot left, for example at -110, and end at
        // 0.
        scrollAnimation.setValues(getChildViews(index + 1, container.getChildCount() - 1))
                .withSpeedFactor(3)
                .setTarget(Integer.valueOf(0)).setTagValue(Integer.valueOf(-(itemWidth + itemSpacing)));
        sequenceAnimation.setValues(new Object[]{tab});
        fadeOutAnimation.withSpeedFactor(3).setTarget(Float.valueOf(1.0F)).setTagValue(Integer.valueOf(0));
        fadeInAnimation.withSpeedFactor(3).setTarget(Float.valueOf(1.0F)).setTagValue(Integer.valueOf(0));
        scrollToAnimation.withStopAll();

        TransitionSet animation = moveAnimation.withEnabled(true);
        int tag = 0;
        if (container != null && container.getParent() != null)
        {
            View view = (View) container.getParent();
            int scrollX = view.getScrollX();
            int scrollEnd = scrollX + view.getWidth();
            // Example: viewportWidth 600, slot 110, scrollX 200 and parent width 300 give
            // scrollEnd 500. Then 600 - 110 - 500 = -10, so the tag is 190. With viewportWidth 800
            // the difference is positive, min yields 0, and the tag stays 200.
            tag = Math.min(0, viewportWidth - (itemWidth + itemSpacing) - scrollEnd)
                    + view.getScrollX();
        }

        animation.setTagValue(Integer.valueOf(tag));
        mainAnimation.setListener(showListener).setReversed(false);
    }//end animateIn()

    public final void scrollIntoView(WebTabItem item)
    {
        if (container != null && container.getParent() != null)
        {
            View viewParent = (View) container.getParent();
            int scrollX = viewParent.getScrollX();
            int target = computeScrollTarget(container.indexOfChild(item));
            boolean flag = target != scrollX;

            // While mainAnimation plays, retarget only if moveAnimation's current value differs
            // from target and is either still at scrollX or right of the target. With scrollX 0
            // and target 130, a current value of 0 or 200 retargets; 50 does not.
            if (flag && mainAnimation.isPlaying())
            {
                int current = ((Number) this.moveAnimation.getAnimatedValue()).intValue();
                flag = current != target && (current == scrollX || target < current);
            }

            if (flag)
            {
                // moveAnimation is disabled before scrollToAnimation restarts at the
                // new target.
                this.moveAnimation.setEnabled(false);
                this.scrollToAnimation.setTagValue(Integer.valueOf(target)).withSkipToStart();
            }
        }
    }//end scrollIntoView()

    /**
     * Returns the children from start to end inclusive, or null when the range is empty or out of
     * bounds, for example when start equals the child count.
     */
    private Object[] getChildViews(int start, int end)
    {
        LinearLayout layout = this.container;
        View[] result = null;
        if (start >= 0 && start <= end && end < layout.getChildCount())
        {
            result = new View[end - start + 1];
            for (int i = 0, j = start; j <= end; ++i, ++j)
            {
                result[i] = layout.getChildAt(j);
            }
        }
        return result;
    }//end getChildViews()

    /**
     * Treats child i as spanning from (itemWidth + itemSpacing) * i to that plus itemWidth, and
     * returns the nearest scrollX that shows it. With width 100, slot 110 and parent width 300 at
     * scrollX 0, index 3 spans 330 to 430 and yields 130. At scrollX 400, index 2 yields 220. The
     * left edge wins when both sides overflow, and the result is 0 when the row has no parent.
     */
    private int computeScrollTarget(int itemIndex)
    {
        if (container != null && container.getParent() != null)
        {
            View viewParent = (View) container.getParent();
            int scrollX = viewParent.getScrollX();
            int scrollEnd = viewParent.getWidth() + scrollX;
            int itemStart = (itemWidth + itemSpacing) * itemIndex;
            int itemEnd = itemStart + itemWidth;
            int delta = 0;
            if (itemStart < scrollX)
            {
                delta = itemStart - scrollX;
            } else if (itemEnd > scrollEnd)
            {
                delta = itemEnd - scrollEnd;
            }
            return scrollX + delta;
        }
        return 0;
    }//end computeScrollTarget()
}
// end WebTabListAnimator
