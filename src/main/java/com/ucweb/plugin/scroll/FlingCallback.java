/*
 * Advances a FlingController's OverScroller on each frame of its infinite animation and applies
 * the position through the controller's package-private fields. A finished scroller, or a position
 * that reaches or is clamped to 0, stops the fling. A changed position above maxOffset sends
 * message 1 to the owner, and one within it moves the view by translationY.
 */
package com.ucweb.plugin.scroll;

import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class FlingCallback extends TransitionListener{
	final FlingController controller;
	
	FlingCallback(FlingController flingController){
		controller = flingController;
	}
	
	@Override
	public final void onUpdate(Transition transition){
		if(!controller.scroller.computeScrollOffset()){
			controller.stopFling();
			
		}else{			
			int newScrollY = Math.max(controller.scroller.getCurrY(), 0);

			if(controller.offset != newScrollY){
				controller.offset = newScrollY;

				/* 到顶部，转交业务处理 */
				if(newScrollY > controller.maxOffset){
					controller.owner.handleMessage(1, null, null);
					
				/* 偏移TranslationY属性 */
				}else{
					// With maxOffset 50 and newScrollY 30 this gives 20, and the translationY becomes
					// 20 minus startOffset.
					int offset = Math.min(controller.maxOffset, controller.maxOffset-newScrollY);
					
					FluxViewAnimator.getOrCreate(controller.view)
							.setTranslationY(offset-controller.startOffset);
				}
			}

			if(newScrollY == 0){
				controller.stopFling();
			}
		}
	}
}
