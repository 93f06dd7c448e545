/*
 * On click, sends commands 33 and then 34, with no messages, to the error page's handler.
 */
package com.ucweb.tv.recommend;

import android.view.View;

final class LoadingErrorClickListener implements View.OnClickListener {
	LoadingErrorClickListener(RecommandLoadingErrorPage parent) {
		errorPage = parent;
	}

	final RecommandLoadingErrorPage errorPage;

	@Override
	public final void onClick(View v) {
		errorPage.messageHandler.handleMessage(33, null, null);
		errorPage.messageHandler.handleMessage(34, null, null);
	}
}
