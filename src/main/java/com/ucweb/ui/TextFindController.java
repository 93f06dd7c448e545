/*
 * Controls the in-page text find bar, a TextFindWidget added to a content group obtained from the
 * listener. The state field runs 0 (absent), 1 (added, transition pending), 2 (visible) and 3
 * (hiding). show and hide move it to 1 and 3, and FindAnimationListener completes 1 to 2 and 3 to
 * 0 when the transition reports. Commands 937 and 1561 show and hide the bar, 524 shifts its top
 * margin, and other commands go to the widget.
 */
package com.ucweb.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.widget.TextFindWidget;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

public final class TextFindController
    implements CommandHandler, MessageHandler
{

    public final TextFindWidget getFindWidget()
    {
        return findWidget;
    }

    /**
     * Acts only in state 0; any other state returns at once, so repeated calls never add the
     * widget twice.
     */
    final void show(boolean flag)
    {
        TextFindWidget textfindwidget;
        ViewGroup viewgroup;
        String s;
        switch(state)
        {
        case 0:
            break;

        default:
            return;
        }
        // The widget, both transitions and the TabManager registration are all created once, on
        // the first show.
        if(findWidget == null)
        {
            findWidget = new TextFindWidget(context, this);
            showAnimation = TransitionSet.createWithMode(2, new Object[0]).setTarget(Float.valueOf(ScreenUtil.scaleValue(-60F))).setTagValue(Integer.valueOf(0)).withRepeatLimit(100).setValues(new Object[] {
                findWidget
            }).withListener(animListener);
            hideAnimation = TransitionSet.createWithMode(2, new Object[] {
                findWidget
            }).setTagValue(Integer.valueOf(0)).withRepeatLimit(300).withInterpolator(InterpolatorFactory.powerOut(1.5F));
            TabManager.getInstance().addListener(stateListener);
        }
        viewgroup = getContentGroup();
        int i;
        // Medium screens get full width. Other screens get a fixed scaled
        // width.
        if(DisplayHelper.isMediumScreen())
            i = FrameLayout.LayoutParams.MATCH_PARENT;
        else
            i = ScreenUtil.scaleToPixels(585F);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(i, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        int k;
        // adjustTopMargin decides whether the bar sits below a fixed dimension or at the very top.
        // It is true by default and last set by command 524.
        if(adjustTopMargin)
            k = ScreenUtil.getDimensionPixels(0x7f0c0080);
        else
            k = 0;
        layoutparams.topMargin = k;
        viewgroup.addView(findWidget, layoutparams);
        textfindwidget = findWidget;
        // The widget starts with TabManager string 32, and flag is passed on to setText.
        s = TabManager.getInstance().getString(32);
        textfindwidget.setText(s, flag);
        showAnimation.withAutoStart(false).withSkipToStart();
        state = 1;
    }

    /**
     * Acts only in states 1 and 2. The soft keyboard is hidden from the widget's window, and
     * FindAnimationListener removes the widget once the transition reports in state 3.
     */
    final void hide()
    {
        switch(state)
        {
        case 1:
        case 2:
            break;

        default:
            return;
        }
        if(findWidget != null)
        {

            ((InputMethodManager)GlobalContext.getSystemService("input_method")).hideSoftInputFromWindow(findWidget.getWindowToken(), 0);
            showAnimation.withAutoStart(true).withSkipToStart();
        }
        state = 3;
    }

    /**
     * Sends message 163 to the listener and reads the ViewGroup under key 72 from the reply, which
     * is then recycled. Returns null when the reply holds none.
     */
    final ViewGroup getContentGroup()
    {
        Message2 message2 = Message2.obtain();
        listener.handleMessage(163, null, message2);
        ViewGroup viewgroup = (ViewGroup)Message2.getOrDefault(message2, 72, null);
        message2.recycle();
        return viewgroup;
    }

    @Override
    public final boolean processCommand(int i, Message2 message2, Message2 message2_1)
    {
        switch(i)
        {
        // Unrecognised commands go to the widget when it exists; every path returns true.
        default:
            if(findWidget != null)
                findWidget.processCommand(i,message2,message2_1);
            return true;

        case 937:
            show(true);
            return true;

        case 1561: 
            hide();
            return true;

        case 524: 
            break;
        }
        // Key 83 must hold a Boolean. Key 93 defaults to true and controls whether hideAnimation
        // is retargeted.
        boolean flag = ((Boolean)message2.getValue(83, true)).booleanValue();
        boolean flag1 = ((Boolean)Message2.getOrDefault(message2, 93, Boolean.valueOf(true))).booleanValue();
        if(findWidget != null)
            switch(state)
            {
            case 1:
            case 2:
                int j = ScreenUtil.getDimensionPixels(0x7f0c0080);
                int k;
                int l;
                // With dimension d, a true flag gives margin d and target -d, and a false flag
                // gives margin 0 and target d. For example, d = 48 gives 48 and -48.
                if(flag)
                    k = j;
                else
                    k = 0;
                FluxViewAnimator fluxviewanimator = FluxViewAnimator.getOrCreate(findWidget);
                if(flag)
                    l = -j;
                else
                    l = j;
                fluxviewanimator.setTopMargin(k);
                if(flag1)
                    hideAnimation.setTarget(Integer.valueOf(l)).withSkipToStart();
                break;
            }
        // Stored even when there is no widget, so the next show uses it.
        adjustTopMargin = flag;
        return true;
    }

    /**
     * Forwards to the listener and always returns false, whatever the listener returns.
     */
    @Override
    public final boolean handleMessage(int i, Message2 message2, Message2 message2_1)
    {
        listener.handleMessage(i, message2, message2_1);
        return false;
    }

    public TextFindController(Context context1, MessageHandler messagehandler)
    {
        adjustTopMargin = true;
        stateListener = new FindStateListener(this);
        animListener = new FindAnimationListener(this);
        
        context = context1;
        listener = messagehandler;
    }

    private Context context;
    MessageHandler listener;
    TextFindWidget findWidget;
    private boolean adjustTopMargin;
    private TransitionSet showAnimation;
    private TransitionSet hideAnimation;
    /**
     * Find-bar state from 0 to 3, also read and written by FindAnimationListener.
     */
    int state;
    private Refreshable stateListener;
    private TransitionListener animListener;
}
