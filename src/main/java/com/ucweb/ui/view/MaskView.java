/*
 * A FrameLayout that masks touch input and coordinates layout for delegated views. While touch is
 * disabled it swallows every event and, if recording is on, keeps the last down or move position,
 * which it replays as a synthetic ACTION_DOWN once touch is re-enabled. While touch is enabled, an
 * up that no child consumes sends message 364 to the handler. Skippable views are flagged to skip
 * layout during this container's own measure and layout passes.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

import java.util.ArrayList;

public class MaskView extends FrameLayout implements MessageHandler {

	private boolean touchEnabled = true;
	private boolean recordPendingTouch = false;
	private boolean hasPendingTouch = false;
	private boolean touchStartedInside = false;
	private float lastTouchX, lastTouchY;

	private MessageHandler handler;

	public MaskView(Context context, MessageHandler listener) {
		super(context);
		this.handler = listener;
	}

	public void setTouchEnabled(boolean enabled) {
		touchStartedInside = false;
		touchEnabled = enabled;
		if (touchEnabled == false) {
			hasPendingTouch = false;
		} else if (hasPendingTouch) {
			hasPendingTouch = false;
			// The replay runs only after touchEnabled is true, so the event reaches the children
			// instead of being recorded again. Both times are set to now, and recycle returns the
			// event to the pool after dispatch.
			MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
					lastTouchX, lastTouchY, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0, 0);
			dispatchTouchEvent(event);
			event.recycle();
		}
	}

	public void setIsRecordPendingTouchWhenTouchDisabled(boolean record) {
		recordPendingTouch = record;
	}

	private ArrayList<SkipLayoutable> skippableViews;

	public void setLayoutSkippableViews(SkipLayoutable... views) {
		if (skippableViews == null) {
			skippableViews = new ArrayList<SkipLayoutable>();
		}
		for (SkipLayoutable view : views) {
			// Marks each view as delegated through ViewLayouter and keeps it in the list so
			// clearSkippableViews can undo the mark. Adding the same view twice lists it twice.
			ViewLayouter.setDelegated(view, true);
			skippableViews.add(view);
		}
	}

	public final void clearSkippableViews() {
		if (skippableViews != null) {
            for (SkipLayoutable view : skippableViews) {
                ViewLayouter.setDelegated(view, false);
            }
			skippableViews.clear();
		}
	}

	private void setSkippingLayout(boolean skipping) {
		if (skippableViews != null) {
            for (SkipLayoutable view : skippableViews) {
                view.setWillSkipLayout(skipping);
            }
		}
	}

	// ### Overrides //////////////////////////////////////////////
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchEnabled == false) {
			if (recordPendingTouch) {
				// Down and move fall through and store the coordinates. Up and cancel clear the
				// pending touch, and other actions are swallowed without being recorded.
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					hasPendingTouch = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					hasPendingTouch = false;
					return true;
				case MotionEvent.ACTION_MOVE:
					break;
				default:
					return true;
				}
				lastTouchX = ev.getX();
				lastTouchY = ev.getY();
			}
		} else {
			final boolean result = super.dispatchTouchEvent(ev);
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartedInside = true;
				break;
			case MotionEvent.ACTION_UP:
				// A false result means no child consumed the up, so the handler receives message
				// 364.
				if (touchStartedInside && result == false) {
					handler.handleMessage(364, null, null);
				}
				break;
			}
		}

		// Every branch returns true, so events never reach views beneath the mask.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The skip flag stays set only for this container's own measure pass and is cleared right
		// after it.
		setSkippingLayout(true);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setSkippingLayout(false);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		setSkippingLayout(true);
		super.onLayout(changed, left, top, right, bottom);
		setSkippingLayout(false);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		if (skippableViews != null) {
            for (SkipLayoutable view : skippableViews) {
                ViewLayouter.getLayouter(view).requestLayout();
            }
		}
	}

	// ### MessageHandler //////////////////////////////////////////////
    
	@Override
	public boolean handleMessage(int msgId, Message2 data, Message2 param2) {
		return handler.handleMessage(msgId, data, param2);
	}
	
}
