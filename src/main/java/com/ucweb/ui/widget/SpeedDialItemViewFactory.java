/*
 * Pool callbacks for IconOrTextView tiles. create builds a view that fills its parent. onAcquire
 * applies the current corner radius each time a view is handed out. onRecycle empties the view and
 * detaches it.
 */
package com.ucweb.ui.widget;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.core.GlobalContext;
import com.ucweb.collect.ObjectPoolCallbacks;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

final class SpeedDialItemViewFactory extends ObjectPoolCallbacks
{
	@Override
	public final Object create()
	{
		IconOrTextView view = new IconOrTextView(GlobalContext.getCurrentContext());
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL));
		return view;
	}
	
	@Override
	public final void onAcquire(Object o)
	{
		IconOrTextView view = (IconOrTextView)o;
		view.setCornerRadius(SpeedDialWidget$SpeedDialItemView.cornerRadius);
	}
	
	@Override
	public final void onRecycle(Object o)
	{
		IconOrTextView view = (IconOrTextView)o;
		// setContent(0, null) leaves the view in icon state with no image and a zero color; the
		// view is then detached and its animator state is reset.
		view.setContent(0, null);
		SpeedDialWidget$SpeedDialItemView.resetChildLayout(view);
		
		FluxViewAnimator.removeFromParent(view);
		
		FluxViewAnimator.resetView(view);
	}
}
