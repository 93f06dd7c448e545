/*
 * A horizontal panel of a tappable icon column and a ResultContentView, run as a three-state
 * machine: hidden, shown and collapsed. showResults fills the results and reveals a hidden panel,
 * a click on the icon column toggles between shown and collapsed, and hide removes it. Each change
 * goes through setState, which sets visibility, rotates the icon, starts a slide on the shared
 * PanelAnimator and then applies a right margin for the new state. The result area's width is
 * recomputed on attach and on configuration change, and theme and other commands are forwarded to
 * the result view.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ScreenUtil;

final class VideoPanelView extends LinearLayout implements CommandHandler, MessageHandler {

    private static final int ICON_PADDING = ScreenUtil.scaleToPixels(12f);
    private static final int COLLAPSED_WIDTH = ScreenUtil.scaleToPixels(55f);
    private static final int PANEL_HEIGHT = ScreenUtil.scaleToPixels(133f);  

    /**
     * Static, so every panel shares the width last computed by updateWidth; setState and
     * applyStateOffset both read it.
     */
    private static int panelWidth;

    /**
     * One animator for all panels; each slideIn first stops whatever slide was running.
     */
    private static final PanelAnimator animator = new PanelAnimator();
    
    private final MessageHandler listener;
    
    private ResultContentView resultView;
    private ImageView iconView;
    private FrameLayout iconContainer;
    
    private static final int STATE_HIDE = 0;
    private static final int STATE_SHOW = 1;
    private static final int STATE_COLLAPSE = 2;
    private int state = STATE_HIDE;		
		
	public VideoPanelView(Context context, MessageHandler listener) {
		super(context);
		
		this.listener = listener;
				
		setOrientation(LinearLayout.HORIZONTAL);
		
		//initialize the layout
		Context c = getContext();
		
		iconContainer = new FrameLayout(c);
		iconContainer.setPadding(ICON_PADDING, 0, 0, 0);
		// Fixed size; its width is added to panelWidth for the slide in from hidden in setState.
		LayoutParams p = new LayoutParams(COLLAPSED_WIDTH, PANEL_HEIGHT);
		p.gravity = Gravity.CENTER_VERTICAL;
		iconContainer.setLayoutParams(p);
		
		iconView = new ImageView(c);
		iconContainer.addView(iconView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));		
				
		// The result view is given this panel, which implements both handler interfaces; messages
		// reaching handleMessage go straight to the listener passed in.
		resultView = new ResultContentView(c, this);
		
        addView(iconContainer);
        addView(resultView);
        
        iconContainer.setOnClickListener(new PanelClickListener(this));
                
		// Must follow the creation of resultView, because updateWidth sets its layout params.
		updateWidth();				
        applyTheme();
	}
	
	private void setState(int state) {
		// Asking for the current state does nothing, so repeated calls never restart a slide.
		if (this.state != state) {
            switch (state) {
                case STATE_HIDE:
                    FluxViewAnimator.setVisibility(this, View.GONE);
                    animator.cancel();
                    break;
                case STATE_SHOW:
                    FluxViewAnimator.setVisibility(this, View.VISIBLE);
                    FluxViewAnimator.getOrCreate(iconView).setRotation(180f);
                    // The slide length depends on the previous state: from collapsed only the
                    // result area moves (panelWidth, 300), from hidden the icon column too (e.g. a
                    // 110 px column and panelWidth 360 px start at 470, with 500).
                    if (this.state == STATE_COLLAPSE) {
                        animator.slideIn(this, panelWidth, 300);
                    } else {
                        animator.slideIn(this, COLLAPSED_WIDTH + panelWidth, 500);
                    }                    
                    break;
                case STATE_COLLAPSE:
                    FluxViewAnimator.setVisibility(this, View.VISIBLE);
                    FluxViewAnimator.getOrCreate(iconView).setRotation(0f);
                    // A negative start value, the opposite direction of the slides into the shown
                    // state.
                    animator.slideIn(this, -panelWidth, 300);                    
                    break;
            }
            // Stored before applyStateOffset, which reads the field rather than a parameter.
            this.state = state;
            applyStateOffset();
        }		
	}

    /**
     * Shown clears the right margin, collapsed sets it to minus panelWidth, and hidden leaves it
     * untouched because the view is GONE.
     */
    private void applyStateOffset() {
        switch (state) {
            case STATE_SHOW:
                FluxViewAnimator.getOrCreate(this).setRightMargin(0f);
                break;
            case STATE_COLLAPSE:
                FluxViewAnimator.getOrCreate(this).setRightMargin(-panelWidth);
                break;
        }
    }
	
	/**
	 * Data is replaced in every state, but only a hidden panel is revealed; true means this call
	 * showed it, and a collapsed panel stays collapsed.
	 */
	public final boolean showResults(VideoSourceInfo[] list) {
		resultView.setData(list);
		if (state == STATE_HIDE) {
			setState(STATE_SHOW);
			return true;
		}
		return false;
	}
	
	public final void hide() {
		setState(STATE_HIDE);
	}
	
	/**
	 * Only a shown panel collapses; a hidden one stays hidden.
	 */
	public final void collapse() {
		if (state == STATE_SHOW) {
			setState(STATE_COLLAPSE);
		}
	}
	
	/**
	 * Any state but collapsed goes to collapsed, including hidden, which makes the panel visible
	 * in its collapsed form.
	 */
	public final void toggle() {
		if (state == STATE_COLLAPSE) {
			setState(STATE_SHOW);
		} else {
			setState(STATE_COLLAPSE);
		}
	}
    
    private void updateWidth() {
    	// Re-running applyStateOffset keeps a collapsed panel's margin equal to the new width
    	// after rotation or reattach.
    	panelWidth = (int)ScreenUtil.clampWidth(0.5f, 320f, 400f);
    	resultView.setLayoutParams(new LinearLayout.LayoutParams(panelWidth, LayoutParams.MATCH_PARENT));
        applyStateOffset();
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
    	// Always reports the event as handled, whatever the children returned, so touches on the
    	// panel are not offered to views behind it.
    	super.dispatchTouchEvent(ev);
    	return true;    	
    }
    
    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	updateWidth();
    }
    
    @Override
    protected final void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	updateWidth();
    }    
    
	private void applyTheme() {
        final ThemeManager tm = ThemeHolder.getTheme();
        setBackgroundDrawable(tm.getDrawable(499399506));
        iconView.setImageDrawable(
            tm.getDrawable(651300725,
                ScreenUtil.scaleToPixels(12f),  ScreenUtil.scaleToPixels(19f)));
	}

	@Override
	public final boolean handleMessage(int type, Message2 msg, Message2 result) {
        return listener.handleMessage(type, msg, result);
	}
	
	@Override
	public final boolean processCommand(int id, Message2 msg, Message2 result) {
		// Command 3 restyles this panel and then the result view, command 2 only reaches the
		// result view, and other ids are ignored; the result is always false.
		switch (id) {
			case 3:
				applyTheme();
				resultView.processCommand(id, msg, result); 
				break;
			case 2:
				resultView.processCommand(id, msg, result);
				break;
		}
		return false;
	}
}
