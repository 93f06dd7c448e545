/*
 * When the view gains focus, reports it to the error page's handler as command 7 and raises the
 * view above its siblings; losing focus does nothing.
 */
package com.ucweb.tv.recommend;

import android.view.View;

final class LoadingErrorFocusListener implements View.OnFocusChangeListener {
	LoadingErrorFocusListener(RecommandLoadingErrorPage parent) {
		errorPage = parent;
	}

	final RecommandLoadingErrorPage errorPage;

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			errorPage.messageHandler.handleMessage(7, null,
					null);
			v.bringToFront();
		}
	}
}
