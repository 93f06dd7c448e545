/*
 * Adapts the WebView client callbacks to a U3ViewDispatcher by calling one dispatcher method per
 * callback with the same arguments, returning its result for the boolean and String callbacks.
 * Which dispatcher method a callback reaches is fixed by each call here and often differs from the
 * callback's name, so read the call, not the name. Two callbacks, onReceivedResponse and
 * onCanDecidePrereadState, do nothing, and two extra public methods forward touch and scroll
 * events.
 */
package com.ucweb.web.view;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;

import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.PrereadTask;
import com.MelvaLor.webkit.PrereadInfo;
import com.MelvaLor.webkit.WebViewClientAdapter;

/**
 * Internal bridge that forwards WebView client callbacks to the U3 view dispatcher.
 */
public class WebViewClientBridge extends WebViewClientAdapter {
    /**
     * The only target of every forward; it is set once in the constructor and never null-checked,
     * so a null dispatcher throws NullPointerException on the first callback.
     */
    private U3ViewDispatcher handler;

    public WebViewClientBridge(U3ViewDispatcher U3ViewDispatcher) {
        this.handler = U3ViewDispatcher;
    }

    @Override
    public final boolean shouldInterceptUrl(String url) {
        return this.handler.queryUrlBlocked(url);
    }

    @Override
    public final void onUrlChanged(String url) {
        // Zoom is reset before the url change is announced, so the dispatcher already sees the
        // reset state when it is notified.
        this.handler.resetZoom();
        this.handler.notifyUrlChanged(url);
    }

    @Override
    public final void onLoadStart() {
        this.handler.zoomToFit();
    }

    @Override
    public final void onDetach() {
        this.handler.notifyNavigationChanged();
    }

    @Override
    public final void onAttach() {
        this.handler.onNewTabCreated();
    }

    @Override
    public final void onReceivedResponse(String url) {
    }

    @Override
    public final void onLoadEnd() {
        this.handler.onTabClosed();
    }

    @Override
    public final void onReceivedError(int errorCode, String description, String failingUrl) {
        this.handler.notifyErrorReceived(errorCode, description, failingUrl);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // The android.os.Message is passed on as it is; this class neither copies nor recycles it.
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onResume() {
        this.handler.onHideLoadingView();
    }

    @Override
    public final void onDestroyView() {
        this.handler.onShowLoadingView();
    }

    @Override
    public final void onPrereadFinished(String url) {
        this.handler.enableSwipe();
    }

    @Override
    public final void onPrereadPageOpened(String url) {
        this.handler.disableSwipe();
    }

    @Override
    public final void onCanDecidePrereadState(String url, boolean canOpen) {
    }

    @Override
    public final boolean shouldRetry() {
        // Returns the dispatcher's blocked state as the retry decision.
        return this.handler.isNavigationBlocked();
    }

    @Override
    public final void onPause() {
        this.handler.onAdBlockEnabled();
    }

    @Override
    public final void onPrereadRequest(PrereadTask prereadTask) {
        this.handler.finishSession(prereadTask);
    }

    @Override
    public final void onScaleChanged() {
        this.handler.onHistoryCleared();
    }

    @Override
    public final void onLayout() {
        this.handler.onCacheCleared();
    }

    @Override
    public final void onDraw() {
        this.handler.onCookiesCleared();
    }

    @Override
    public final boolean shouldOverrideKeyEvent(String url) {
        return this.handler.queryMimeSupported(url);
    }

    @Override
    public final void onPageSnapshot(WebView webView, boolean animateIn, Bitmap icon, boolean persisted) {
        this.handler.notifyPageSnapshot(webView, animateIn, icon, persisted);
    }

    @Override
    public final void onJsPrompt(String url) {
        this.handler.notifyNavigationCommitted(url);
    }

    @Override
    public final void onShowWebCoreTips(int x, int y) {
        // The x and y coordinates go through unchanged as the two arguments of setPageScale.
        this.handler.setPageScale(x, y);
    }

    @Override
    public final void onSizeChanged(int oldWidth, int width, int height) {
        // The three ints keep their order: oldWidth, width and height become the three arguments
        // of scrollWebViewBy.
        this.handler.scrollWebViewBy(oldWidth, width, height);
    }

    @Override
    public final void onReceiveEditorContent(String url) {
        this.handler.onFocusChanged();
    }

    @Override
    public final String shellJsCommand(String s, String s2, String[] strings) {
        // The dispatcher's string is returned unchanged, null included.
        return this.handler.queryUserAgent(s, s2, strings);
    }

    @Override
    public final void onFocusChanged() {
        this.handler.markLoadPending();
    }

    @Override
    public final void onRenderProcessGone(PrereadInfo rendererPriority) {
        this.handler.onNetworkStateChanged(rendererPriority);
    }

    @Override
    public final void onRemoteInspectorAttached(int level) {
        this.handler.onLowMemory();
    }

    /**
     * Not an override of the adapter; the owner calls this and handleScrollPosition directly to
     * feed touch and scroll data into the dispatcher.
     */
    public final void handleTouchEvent(MotionEvent event) {
        this.handler.onTouchEventRecorded(event);
    }

    public final void handleScrollPosition(int x, int y) {
        this.handler.notifyScrollChanged(x, y);
    }
}
