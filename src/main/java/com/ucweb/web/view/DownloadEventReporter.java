/*
 * Turns each download-start callback into a pooled Message2 keyed by integers (37 url, 43 MIME
 * type, 42 content disposition, 44 the cookie for that url, 39 the page url, 45 length), passes it
 * to the dispatcher's fillTouchPoint, then recycles it.
 */
package com.ucweb.web.view;

import com.MelvaLor.webkit.CookieManager;
import com.MelvaLor.webkit.DownloadListener;
import com.ucweb.core.Message2;

/**
 * Download listener bridge that forwards download events to the view dispatcher.
 */
public final class DownloadEventReporter implements DownloadListener {
    private final U3WebViewImpl webView;
    private final U3ViewDispatcher handler;

    public DownloadEventReporter(U3WebViewImpl webView, U3ViewDispatcher U3ViewDispatcher) {
        this.webView = webView;
        this.handler = U3ViewDispatcher;
    }

    @Override
    public final void onDownloadStart(String url, String mimetype, String contentDisposition, long contentLength) {
        Message2 msg = Message2.obtain();
        msg.put(37, url);
        msg.put(43, mimetype);
        msg.put(42, contentDisposition);
        msg.put(44, CookieManager.getInstance().getCookie(url));
        msg.put(39, this.webView.getUrl());
        msg.put(45, Long.valueOf(contentLength));
        // The message is recycled right after this call returns, so the dispatcher must copy
        // whatever it needs rather than keep msg.
        this.handler.fillTouchPoint(msg);
        msg.recycle();
    }

    @Override
    public final void onDownloadStart(String url, String contentDisposition) {
        Message2 msg = Message2.obtain();
        msg.put(37, url);
        // This two-argument form fills the same keys, with null for the MIME type and 0 for the
        // length, so consumers read one layout for both forms.
        msg.put(43, null);
        msg.put(42, contentDisposition);
        msg.put(44, CookieManager.getInstance().getCookie(url));
        msg.put(39, this.webView.getUrl());
        msg.put(45, Long.valueOf(0L));
        this.handler.fillTouchPoint(msg);
        msg.recycle();
    }
}
