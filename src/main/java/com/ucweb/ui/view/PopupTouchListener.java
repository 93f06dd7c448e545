/*
 * Serves as the popup's touch interceptor. A down press outside the touched view's bounds, or an
 * ACTION_OUTSIDE event, is reported to the popup's touch-outside listener and consumed. A press
 * inside the bounds, and every other action, returns false so normal dispatch continues.
 */
package com.ucweb.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener
{
	final UcPopupWindow popup;

	PopupTouchListener(UcPopupWindow popup)
	{
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				// The bounds are inclusive, so a press exactly at the view's width or height
				// counts as inside.
				if (x >= 0 && x <= v.getWidth() && y >= 0 && y <= v.getHeight())
				{
					if (popup.stateListener != null)
					{
						PopupStateListener listener = popup.stateListener;
					}
					// Touches inside the popup are not consumed
					break;
				}
				else
				{
					if (popup.touchOutsideListener != null)
					{
						TouchOutsideListener listener = popup.touchOutsideListener;
						listener.onTouchOutside(event);
					}
				}
				return true;
			}

			case MotionEvent.ACTION_OUTSIDE:
			{
				if (popup.touchOutsideListener != null)
				{
					TouchOutsideListener listener = popup.touchOutsideListener;
					listener.onTouchOutside(event);
				}
				return true;
			}
		}
		return false;
	}
}
