/*
 * ACTION_MOVE events reaching onTouchEvent are consumed before ListView sees them; other actions
 * pass through.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

public class ImmovableListView extends ListView {

	public ImmovableListView(Context context) {
		super(context);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
