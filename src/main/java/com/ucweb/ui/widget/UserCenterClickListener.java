/*
 * Any click sends an empty message to the personal center widget's handler as message 952, then
 * recycles it.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class UserCenterClickListener implements View.OnClickListener {

	UserCenterClickListener(final UserPersonalCenterWidget userPersonalCenterWidget) {
		this.widget = userPersonalCenterWidget;
	}

	@Override
	public final void onClick(final View view) {
		Message2 arg1 = Message2.obtain();
		this.widget.handler.handleMessage(952, arg1, null);
		arg1.recycle();
	}

	final UserPersonalCenterWidget widget;
}
