/*
 * WebViewClient held by a TermOfUsePage; page loading behaves as in the base client, since
 * onPageFinished only calls super.
 */
package com.ucweb.ui.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TermOfUseWebViewClient extends WebViewClient {

	private TermOfUseWebViewClient(final TermOfUsePage termOfUsePage) {
		this.page = termOfUsePage;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	TermOfUseWebViewClient(final TermOfUsePage termOfUsePage, byte b) {
		this(termOfUsePage);
	}

	@Override
	public final void onPageFinished(final WebView webView, final String url) {
		super.onPageFinished(webView, url);
	}

	private final TermOfUsePage page;
}
