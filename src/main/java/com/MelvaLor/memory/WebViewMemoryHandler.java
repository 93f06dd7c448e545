/*
 * Reports how many WebViews are in the list on each check, and asks every listed WebView to free
 * memory on a true flag or on a level of exactly 3. The list is the caller's own, kept by
 * reference, so later changes by the caller show here.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.utils.MemoryEventDispatcher;
import com.MelvaLor.webkit.utils.MemoryStats;

import java.util.ArrayList;
import java.util.Iterator;

public final class WebViewMemoryHandler extends MemoryEventDispatcher {
	private ArrayList<WebView> webViews = null;

	public WebViewMemoryHandler(ArrayList<WebView> view) {
		this.webViews = view;
	}

	@Override
	protected final void onLevel(int trim) {
		// Only level 3 triggers the release; other levels, higher ones included, do nothing.
		if (trim == 3)
			onFlag(true);
	}

	@Override
	protected final void onCheck() {
		if (this.webViews != null)
			MemoryStats.getInstance().report("webview_cnt", this.webViews.size());
	}

	@Override
	protected final void onFlag(boolean on) {
		if ((on) && (this.webViews != null)) {
			Iterator<WebView> iterator = this.webViews.iterator();
			while (iterator.hasNext()) {
				WebView webView = iterator.next();
				webView.freeMemory();
			}
		}
	}
}
