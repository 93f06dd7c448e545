/*
 * Builds and binds the edit-mode animation for speed dial tiles. obtain creates a group of three
 * transitions, and bindView fills in their targets: the tile's icon container, an optional bound
 * IconOrTextView taken from the item view pool, and the tile itself. Selected tiles run the three
 * together, and other tiles run them in sequence. onViewRecycled returns the bound view to the
 * pool once the tile is no longer selected.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.util.animation.AnimatorFactory;

final class SpeedDialItemAnimator extends AnimatorFactory
{
	@Override
	public final Transition obtain()
	{
		// The order matters, because bindView addresses these transitions by index 0, 1 and 2.
		// EDIT_ROTATE_DURATION serves as both the first transition's repeat limit and the second
		// one's repeat interval.
		return TransitionGroup.together(new Transition[]{
				  TransitionSet.createWithMode(10, new Object[0])
					.setTarget(0).setTagValue(90)
					.withInterpolator(InterpolatorFactory.backIn())
					.withRepeatLimit(EDIT_ROTATE_DURATION)
				, TransitionSet.createWithMode(10, new Object[0])
					.setTarget(-90).setTagValue(0).withRepeatInterval(EDIT_ROTATE_DURATION)
					.withInterpolator(InterpolatorFactory.backOut(EDIT_ROTATE_AMPLITUDE))
					.withRepeatLimit(200)
				, TransitionSet.createWithMode(6, new Object[0])
					.setTarget(1f).setTagValue(BOUND_ITEM_SCALE_MIN)
					.withInterpolator(InterpolatorFactory.powerInOut())
					.withRepeatLimit(BOUND_ITEM_SCALE_DURATION)
				});
	}
	
	/**
	 * For a selected item, a pooled IconOrTextView in selected state is attached and kept in
	 * boundItem so onViewRecycled can return it. Returning true keeps the manager from setting the
	 * view as the whole set's target.
	 */
	@Override
	public final boolean bindView(Transition transition, View view)
	{
		final SpeedDialWidget$SpeedDialItemView item = (SpeedDialWidget$SpeedDialItemView)view;
		
		if(item.selected)
		{
			// 从对象池取出绑定元素，显示为选中状态
			IconOrTextView boundItem = SpeedDialWidget$SpeedDialItemView.viewPool.obtain();
			boundItem.showSelectedIcon();
			
			((FrameLayout.LayoutParams)(boundItem.getLayoutParams())).bottomMargin = SpeedDialWidget$SpeedDialItemView.scaleBase;
			
			// 记录并添加绑定元素
			item.boundItem = boundItem;
			// Inserting at getChildCount() - 1 places the bound view just before the current last
			// child.
			item.addView(boundItem, item.getChildCount() - 1);
		}
		
		TransitionGroup tgroup = (TransitionGroup)transition;
		
		// 关联过渡动画与各个视图
		tgroup.getTransition(0).setTargets(new Object[]{item.iconContainer});
		tgroup.getTransition(1).setTargets(new Object[]{item.boundItem});
		tgroup.getTransition(2).setTargets(new Object[]{view});
		tgroup.setSequential(!item.selected);
		
		return true;
	}
	
	@Override
	public final boolean canReuse(Transition transition)
	{
		// Pausing and then returning true lets the same transition be handed out again.
		transition.pause();
		return true;
	}
	
	@Override
	public final void onViewRecycled(View view)
	{
		final SpeedDialWidget$SpeedDialItemView item = (SpeedDialWidget$SpeedDialItemView)view;
		// A selected tile keeps its bound view; the view is released only once the selection has
		// ended.
		if(!item.selected && item.boundItem != null)
		{
			item.removeView(item.boundItem);
			SpeedDialWidget$SpeedDialItemView.viewPool.recycle(item.boundItem);
			item.boundItem = null;
		}
	}
	
	/** 编辑模式下，图标动画旋转幅度(度) */
	private static final float EDIT_ROTATE_AMPLITUDE = 2.0f;
	
	/** 编辑模式下，图标的动画时长 */
	private static final int EDIT_ROTATE_DURATION = 230;
	
	/** 编辑模式下，绑定元素的缩放终值 */
	private static final float BOUND_ITEM_SCALE_MIN = 1.1f;
	
	/** 编辑模式下，绑定元素的动画时长 */
	private static final int BOUND_ITEM_SCALE_DURATION = 300;
}
