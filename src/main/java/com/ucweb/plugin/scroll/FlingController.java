package com.ucweb.plugin.scroll;

import android.view.View;
import android.widget.OverScroller;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.PropertyAnimator;

/**
 * Flings the target view upward with an OverScroller. FlingCallback applies each frame while the
 * infinite animator runs.
 */
public final class FlingController {
	/** 惯性滚动的view */
	View view;
	
	/** 惯性滚动发出消息给owner */
	MessageHandler owner;
	
	/** overscroller */
	OverScroller scroller;
	
	/** 动画 */
	private PropertyAnimator animator;
	
	/** 最大pullup的偏移距离 */
	int maxOffset;
	
	/** 速度低于此值的负数时直接复位，不做惯性滚动 */
	private int threshold;
	
	/** 当前已经惯性滚动的偏移距离 */
	int offset;
	
	/** 动画开始时view的顶部偏移 */
	int startOffset;
	
	/** 正在惯性滚动 */
	private boolean flinging = false;
	
	public FlingController(MessageHandler messageHandler){
		owner = messageHandler;
	}
	
	public final void setTarget(View view){
		stopFling();
		this.view = view;
	}
	
	/**
	 * @param delta 最大可移动的距离	 
	 */
	public final void setMaxOffset(int delta){
		maxOffset = delta;
		// The snap-back threshold is 20 times maxOffset. A maxOffset of 50 gives 1000, so a
		// velocity below -1000 snaps back instead of flinging.
		threshold = delta * 20;
	}
	
	public final int getScrollRange(){
		// This is the distance flung past maxOffset, never negative. An offset of 80 with
		// maxOffset 50 gives 30.
		return Math.max(0, offset - maxOffset);
	}
	
	/**
	 * A zero velocity does nothing. setTarget must have been called first.
	 */
	public final void fling(int velocity, int scrollRange){		
		if(velocity != 0){
			/* 直接弹回最顶端 */
			if(velocity < -threshold){
				FluxViewAnimator.getOrCreate(view).setTopMargin(maxOffset);
				
			/* 火箭式飞到最顶端 */
			}else{
				// The scroller and animator are created on the first fling and reused afterwards.
				if(scroller == null){
					scroller = new OverScroller(GlobalContext.getCurrentContext());				
					animator = PropertyAnimator.infinite()
								.withListener(new FlingCallback(this));					
				}

				// Stopping first folds any leftover translationY into the top margin before that
				// margin is read.
				stopFling();
				
				startOffset = (int)FluxViewAnimator.getOrCreate(view).getTopMargin();
				// The offset is measured down from maxOffset. A top margin of 20 with maxOffset 50
				// starts the scroller at 30.
				offset = maxOffset - startOffset;
				
				scroller.fling(0, offset, 0, velocity, 0, 0, Integer.MIN_VALUE, scrollRange);
				animator.start();
				flinging = true;
			}
		}
	}
	
	/**
	 * Folds translationY into the top margin and clears it, so the view keeps its combined position.
	 */
	public final void stopFling(){
		if(flinging){
			FluxViewAnimator viewAnimator = FluxViewAnimator.getOrCreate(view);
			
			if(viewAnimator.getTranslationY()!=0){
				viewAnimator.setTopMargin(viewAnimator.getTopMargin() + viewAnimator.getTranslationY());
				viewAnimator.setTranslationY(0);
			}
			
			scroller.abortAnimation();
			animator.withFraction(0f);
			flinging = false;
		}
	}
}
