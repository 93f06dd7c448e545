/*
 * Turns WebView client events into numbered commands on a MessageHandler; WebViewImpl supplies
 * itself as that handler. Most senders obtain a pooled Message2, fill keyed values, call
 * handleMessage synchronously and recycle the message right after, so receivers must not keep
 * those messages. Messages handed in by a caller are not recycled here and stay the caller's. The
 * press coordinates from each touch and the last URL from sendLoadUrl are kept as state and added
 * to later messages. The static methods are stubs or direct forwards for callbacks that need no
 * instance state.
 */
package com.ucweb.web.android.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.web.FileChooserRequest;
import com.ucweb.web.android.settings.AppWebSettings;
import com.ucweb.web.callback.Callback;

public class WebViewCallbacks {

    private final MessageHandler handler;
    /**
     * Last URL given to sendLoadUrl, null until then; it is sent with every intercepted request.
     */
    private String currentUrl;
    private final WebViewImpl webViewImpl;
    private static final String TAG = WebViewCallbacks.class.getName();
    /**
     * Screen coordinates of the last press. The same Point object is put into messages, so a
     * receiver that keeps it sees later presses.
     */
    private final Point rawTouchPoint = new Point(0, 0);
    /**
     * View-local coordinates of the last press, used by handleLongClick when the message carries
     * no point.
     */
    private final Point localTouchPoint = new Point(0, 0);
    
    public WebViewCallbacks(WebViewImpl webViewImpl, MessageHandler commandHandler) {
        this.webViewImpl = webViewImpl;
        this.handler = commandHandler;
    }

    /**
     * Adds the raw press point under key 170 and sends command 662; the caller keeps ownership of
     * the message.
     */
    public final void sendTouchPoint(Message2 message) {
        message.put(170, rawTouchPoint);
        handler.handleMessage(662, message, null);
    }

    /**
     * Fills in the local press point only when key 53 is empty, then adds the current URL and the
     * view, and returns the handler's answer.
     */
    public final boolean handleLongClick(Message2 message) {
        Point point = (Point) message.get(53);
        if (point == null) {
            message.put(53, localTouchPoint);
            String tag = TAG;
        }
        message.put(39, webViewImpl.getUrl());
        message.put(56, webViewImpl);
        return handler.handleMessage(253, message, null);
    }

    public final void sendStopMessage() {
        Message2 message = Message2.obtain();
        handler.handleMessage(255, message, null);
        message.recycle();
    }

    public final boolean handleMessageParams(Message2 arg, Message2 r) {
        return handler.handleMessage(252, arg, r);
    }

    /**
     * Asks the handler whether url may load. The answer is read from key 71 of the result, and
     * false is returned when the handler leaves it unset. WebViewImpl sees this command 254 first
     * and updates its URL and user agent before passing it on.
     */
    public final boolean sendUrlCheck(String url) {
        Message2 command = Message2.obtain().put(37, url);
        Message2 result = Message2.obtain();
        handler.handleMessage(254, command, result); 
        boolean canLoad = (Boolean) Message2.getOrDefault(result, 71, false);
        command.recycle();
        result.recycle();
        return canLoad;
    }

    /**
     * Mode 0 under key 106 makes WebViewImpl mark a pending navigation; sendGoForwardMessage sends
     * mode 3, which doesn't.
     */
    public final void sendReloadMessage() {
        Message2 message = Message2.obtain().put(106, 0);
        handler.handleMessage(247, message, null);  
        message.recycle();
    }

    public final void sendGoForwardMessage() {
        Message2 message = Message2.obtain().put(106, 3);
        handler.handleMessage(247, message, null);  
        message.recycle();
    }
    

    /**
     * Records url for shouldInterceptRequest, then reports it together with the current back and
     * forward availability.
     */
    public final void sendLoadUrl(String url) {
    	currentUrl = url;
        Message2 message = Message2.obtain();
        message.put(37, url);
        message.put(150, webViewImpl.canGoBack());
        message.put(151, webViewImpl.canGoForward());
        handler.handleMessage(226, message, null); 
        message.recycle();
    }
    
    public final void sendProgress(int progress) {
    	Message2 message = Message2.obtain();
    	message.put(57, progress);
    	handler.handleMessage(228, message, null);  
    	message.recycle();
    }


    public final void sendSslError(SslErrorHandler SslErrorHandler) {
    	Message2 message = Message2.obtain();
    	message.put(254, SslErrorHandler);
    	handler.handleMessage(718, message, null);  
    	message.recycle();
	}
    
    /**
     * Sends the page URL under key 384 and the requested URL under key 37. It returns null, which
     * lets the WebView load normally, unless the handler sets key 226 to true in the result.
     */
    public final WebResourceResponse shouldInterceptRequest(String url) {
    	WebResourceResponse result = null;
	    Message2 message = Message2.obtain();
	    Message2 arg = Message2.obtain();
	    message.put(384, currentUrl);
	    message.put(37, url);
	    handler.handleMessage(839, message, arg);
	    boolean shouldProcess =  arg.get(226) != null ? (Boolean) arg.get(226) : false;
	    message.recycle();
	    arg.recycle();
	    // An empty response replaces the requested resource
	    if (shouldProcess)
	    	result = new WebResourceResponse(null, null, null);
	    return result;
	}

    public final void sendPageFinished(String url) {
        Message2 message = Message2.obtain().put(60, url);
        handler.handleMessage(227, message, null); 
        message.recycle();
    }

    public final void fillUrlParams(Message2 arg) {
        if (webViewImpl != null) {
            arg.put(37, webViewImpl.getUrl());
        }
        handler.handleMessage(647, arg, null);
    }

    /**
     * Only presses (ACTION_DOWN) update the points; moves and releases leave the last press in
     * place.
     */
    public final void recordTouch(MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN: {
            rawTouchPoint.set((int) event.getRawX(), (int) event.getRawY());
            localTouchPoint.set((int) event.getX(), (int) event.getY());
          }
        }
    }


    public final void sendScrollOffset(int scrollX, int scrollY) {
        Message2 message = Message2.obtain().put(62, scrollX).put(63, scrollY); 
        handler.handleMessage(268, message, null); 
        message.recycle();
    }


    /**
     * Each of these three returns true whatever the handler does, so the dialog counts as handled
     * here. The JsResult goes to the handler under key 181 so the receiver can answer it.
     */
    public final boolean sendJsAlert(String sourceUrl, String message, JsResult result) {
        sendJsDialog(sourceUrl, message, result, 665);
        return true;
    }

    public final boolean sendJsConfirm(String sourceUrl, String message, JsResult result) {
        sendJsDialog(sourceUrl, message, result, 666);
        return true;
    }
    
    public final boolean sendJsPrompt(String sourceUrl, String message, JsPromptResult result) {
        sendJsDialog(sourceUrl, message, result, 667);
        return true;
    }

    /**
     * A null source URL falls back to the view's current URL, and a null message to an empty
     * string, so the message text sent is never null.
     */
    private void sendJsDialog(String sourceUrl, String message, JsResult result, int command) {
        if (sourceUrl == null) {
            sourceUrl = webViewImpl.getUrl();
        }
        if (message == null) {
            message = "";
        }
        Message2 commandMessage = Message2.obtain()
                .put(37, sourceUrl) 
                .put(146, message)  
                .put(181, result); 
        handler.handleMessage(command, commandMessage, null); 
        commandMessage.recycle();
    }


    /**
     * Bundles the result callback and accept value into a FileChooserRequest under key 336.
     */
    public final void sendFileChooser(Callback<Uri> resultCallback, String acceptUrl) {
        FileChooserRequest fileChooserRequest = new FileChooserRequest(resultCallback, acceptUrl); 
        Message2 message = Message2.obtain().put(336, fileChooserRequest);
        handler.handleMessage(674, message, null); 
        message.recycle();
    }

    /**
     * The platform callback is wrapped in a CustomViewCallbackAdapter, whose onStart reports the
     * custom view as hidden.
     */
    public final void sendCustomView(View view, int level, WebChromeClient.CustomViewCallback customViewCallback) {
        Message2 message = Message2.obtain()
                .put(259, view)  
                .put(260, level) 
                .put(261, new CustomViewCallbackAdapter(customViewCallback)); 
        handler.handleMessage(672, message, null); 
        message.recycle();
    }

    public final void sendHideCustomView() {
        Message2 message = Message2.obtain();
        handler.handleMessage(673, message, null); 
        message.recycle();
    }

    /**
     * The static methods from here on either do nothing, return a fixed answer, or hand straight
     * to the platform or the shared settings.
     */
    public static void onRequestFocus() {
    }

    public static void sendMessageToTarget(Message message) {
        message.sendToTarget();
    }

    public static void onCloseWindow() {
    }

    public static void onHideCustomViewEvent() {
    }

    /**
     * Every HTTP auth request passed here is cancelled.
     */
    public static void cancelHttpAuth(HttpAuthHandler handler) {
        handler.cancel();
    }

    public static void onGeolocationHidePrompt() {
    }

    public static void onGeolocationShowPrompt() {
    }

    public static boolean onFileChooserHidden() {
        return false;
    }

    public static Bitmap getDefaultVideoPoster() {
    	return null;
    }

    public static View getVideoLoadingView() {
    	return null;
    }

    public static void onPermissionRequestCanceled() {
    }

    public static void onDatabaseQuotaExceededHidden() {
    }

    /**
     * Delegates the quota decision, together with the updater that answers it, to the app cache
     * manager of the shared AppWebSettings; updateAppCacheQuota does the same for app cache
     * quotas.
     */
    public static void updateDatabaseQuota(long estimatedSize, long spaceNeeded, long quota, WebStorage.QuotaUpdater quotaUpdater){
    	AppWebSettings appSettings = AppWebSettings.getInstance();
    	appSettings.getAppCacheManager().onQuotaRequest(estimatedSize, spaceNeeded, quota, quotaUpdater);
    }

    public static void onReachedMaxAppCacheSize() {
    }

    public static void onAppCacheQuotaHidden() {
    }

    public static boolean onJsTimeout() {
        return false;
    }

    public static boolean onNoCacheStatus() {
        return true;
    }

    public static void updateAppCacheQuota(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater){
    	AppWebSettings appSettings = AppWebSettings.getInstance();
    	appSettings.getAppCacheManager().onAppCacheQuotaRequest(requiredStorage, quota, quotaUpdater);
    }

    public static void onPageCommitVisible() {
    }
}
