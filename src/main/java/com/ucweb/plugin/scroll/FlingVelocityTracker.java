/*
 * Measures how fast a scroll offset changes by feeding each value to an Android VelocityTracker as
 * the y of a synthetic event at x 0. startTracking opens a stream with an ACTION_DOWN, track
 * appends ACTION_MOVE points, getVelocity reads pixels per second, and stopTracking releases the
 * tracker. track and getVelocity do nothing or return 0 unless a stream is open.
 */
package com.ucweb.plugin.scroll;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * 用手工构建的ACTION_DOWN/ACTION_MOVE事件流追踪滚动偏移的速度。
 */
public final class FlingVelocityTracker {
	private VelocityTracker velocityTracker = null;
	private long downTime, eventTime, lastEventTime;
	
	public FlingVelocityTracker(){
	}
	
	public final void startTracking(int offset){
		if (velocityTracker != null) {
			velocityTracker.recycle();
		}

		velocityTracker = VelocityTracker.obtain();

		// construct a ACTION_DOWN event
		downTime = SystemClock.uptimeMillis();
		eventTime = downTime;
		MotionEvent event = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 0, offset, 0);
		velocityTracker.addMovement(event);
		event.recycle();		
	}
	
	public final void track(int offset){
		if(velocityTracker != null){
			// construct a ACTION_MOVE event
			final long now = SystemClock.uptimeMillis();
			// Event time advances by the real gap capped at 20 ms, so calls 5 ms and 80 ms apart
			// add 5 and 20.
			eventTime += Math.min(now-lastEventTime, 20);
			MotionEvent event = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_MOVE, 0, offset, 0);
			velocityTracker.addMovement(event);
			event.recycle();
			
			lastEventTime = now;
		}
	}
	
	public final void stopTracking(){
		if(velocityTracker != null){
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	public final int getVelocity(){
		int velocity = 0;
		
		if (velocityTracker != null) {
			velocityTracker.computeCurrentVelocity(1000);
			velocity = Math.round(velocityTracker.getYVelocity());
		}
		
		return velocity;
	}
	
	public final boolean isTracking(){
		return velocityTracker != null;
	}
}
