/*
 * Follows a single-pointer gesture in y coordinates adjusted by ViewOffsetUtil for the bound view,
 * keeping the last two points, a gesture origin and a vertical direction, and measures y velocity
 * with an Android VelocityTracker. The getters reflect only the events given to onTouchEvent.
 * Events with more than one pointer are not tracked; they end the velocity stream and keep its
 * last value.
 */
package com.ucweb.plugin.scroll;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.ucweb.ui.gesture.GestureDispatcher;
import com.ucweb.ui.gesture.ViewOffsetUtil;

final class TouchTracker extends GestureDispatcher<TouchTracker>{
	/**
	 * Here RIGHT marks y rising between moves, LEFT marks y falling, and NONE means no vertical
	 * direction yet or a horizontal drag.
	 */
	private static final int NONE 	= 0;
	private static final int LEFT 	= 1;
	private static final int RIGHT 	= 2;
	
	private View view;	
	private float prevX, prevY;
	private float curX, curY;
	private float downX, downY;
	private int direction = NONE;
	private float velocityY;
	private VelocityTracker velocityTracker = null;
	
	TouchTracker(){
	}
	
	public final void setView(View view){
		this.view = view;
	}
	
	public final boolean onTouchEvent(MotionEvent event){
		/* ignore multi touch */
		if(event.getPointerCount() > 1){
			computeVelocity();
			return false;
		}
		
		int action = event.getActionMasked();
		float rawX = event.getX();
		float rawY = event.getY();
		float x = rawX;
		float y = ViewOffsetUtil.getAdjustedTop(view, rawY);
		
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();						
		}
		
		// The tracker sees the adjusted y, and then the event is restored because the caller still
		// reads its raw coordinates.
		event.setLocation(x, y);
		velocityTracker.addMovement(event);
		event.setLocation(rawX, rawY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			curX =  x;
			curY =  y;	
			prevX =  x;
			prevY =  y;
			velocityY = 0;
			direction = NONE;
			downX = x;
			downY = y;
			break;
			
		case MotionEvent.ACTION_MOVE:
			prevX = curX;
			prevY = curY;
			curX =  x;
			curY =  y;			
			
			boolean horizontal = Math.abs(y-downY) < Math.abs(x-downX);
			
			if(horizontal){					
				direction = NONE;
				
			}else{					
				int cmp = Float.compare(y, prevY);

				if(cmp != 0){
					int slope = cmp > 0 ? RIGHT : LEFT;
					
					// A reversal moves the origin to the turning point: a down at y 100 followed
					// by moves to 160 and then 150 gives RIGHT, then LEFT with downY 160.
					if(slope != direction){
						/* 滑动方向的改变，重置 */
						if(direction != NONE){
							/* 以上一个点作为新的起点 */ 
							downX = prevX;
							downY = prevY;
						}
						direction = slope;
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			computeVelocity();
			break;
		}
		
		return true;
	}
	
	private void computeVelocity(){
		if(velocityTracker != null){
			velocityTracker.computeCurrentVelocity(1000);
			velocityY = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;				
		}
	}
	
	public final float getDeltaY(){
		return curY - prevY;
	}
	
	public final boolean isPulledUp(int delta){		
		float deltaY = curY - downY;
		return  deltaY < -delta 
				&& Math.abs(deltaY) > Math.abs(curX-downX);
	}

	public final boolean isPulledDown(){
		float deltaY = curY - downY;
		return deltaY > 0 && Math.abs(deltaY) > Math.abs(curX-downX);
	}

	public final boolean hasDirection(){
		return direction!=NONE;
	}
	
	/**
	 * Reads a live value mid-gesture; after a release or a multi-pointer event it returns the
	 * value cached by computeVelocity.
	 */
	public final float getVelocityY(){
		if(velocityTracker != null){
			velocityTracker.computeCurrentVelocity(1000);
			velocityY = velocityTracker.getYVelocity();
		}
		
		return velocityY;
	}
}
