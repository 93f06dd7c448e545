/*
 * A focusable vertical column whose content frame wraps an inner highlight frame, with any extra
 * views stacked below the content frame. Views passed to setHighlightContentView go inside the
 * highlight frame. setHighlighted swaps the highlight frame's background and drives a zoom
 * transition on this view. That transition is the one given to setZoomTransition, or one built
 * lazily from AnimationFactory on first use.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.animation.AnimationFactory;
import com.ucweb.ui.UiManagerBase;
import com.ucweb.ui.flux.animation2.Transition;

public class AnimationItemView extends LinearLayout {
	private FrameLayout contentFrame = null;
	private FrameLayout highlightFrame = null;
	private Transition zoomTransition;

	public AnimationItemView(final Context context) {
		super(context);

		this.setFocusableInTouchMode(true);
		// Children may draw past this view's bounds instead of being clipped.
		this.setClipChildren(false);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		this.contentFrame = new FrameLayout(context);
		this.highlightFrame = new FrameLayout(context);

		// Layout params are set before the frames are added, so addView keeps them instead of
		// generating defaults.
		this.setContentLayoutMode(1);

		this.contentFrame.addView(this.highlightFrame);
		this.addView(this.contentFrame);

		this.contentFrame.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(401605888));
	}

	public void setZoomTransition(Transition zoomTransition) {
		this.zoomTransition = zoomTransition;
	}

	// 0: wrap content, 1: fill the parent
	public void setContentLayoutMode(int layoutMode) {
		// Any mode other than 0 or 1 leaves both frames' current params unchanged.
		if (layoutMode == 0) {
			this.contentFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The highlight frame takes FrameLayout params because its parent is the content
			// frame.
			this.highlightFrame.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		} else if (layoutMode == 1) {
			this.contentFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			this.highlightFrame.setLayoutParams(UiManagerBase.MATCH_PARENT_PARAMS);
		}
	}

	public final void setHighlighted(final boolean highlighted) {
		if (highlighted) {

			this.highlightFrame.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(386388393));
		} else {
			this.highlightFrame.setBackgroundDrawable(null);
			// Clearing the background does not undo padding that a highlight drawable may have
			// applied, so the padding is reset to zero explicitly.
			this.highlightFrame.setPadding(0, 0, 0, 0);

		}
		// The transition is created on first use only when none was supplied through
		// setZoomTransition.
		if(zoomTransition == null){
			zoomTransition = AnimationFactory.create(2,this);
		}
		// Auto-reverse is off when highlighting and on when unhighlighting. The transition is
		// started only while getIteration() reports 1; otherwise only the reverse flag changes.
		zoomTransition.setAutoReverse((highlighted ? false : true));
		if (zoomTransition.getIteration() == 1) {
			zoomTransition.start();
		}
	}

	public void setHighlightContentView(final View view) {
		this.highlightFrame.addView(view);
	}

	public void setExtraView(final View view) {
		this.addView(view);
	}
}
