/*
 * Hosts an AndroidWebView in a FrameLayout and maps the CoreView interface onto it. The
 * constructor wires the WebView's clients to a WebViewCallbacks whose handler is this object.
 * Every callback command therefore passes through handleMessage, which updates load state and then
 * forwards the command to the message sink. Two flags, set by load and reload commands and cleared
 * by stop and history steps, decide when a finished page triggers an extra command to the sink.
 * Attaching to a window resumes the WebView and cookie syncing, detaching pauses both, and onPause
 * tears the view down for good.
 */
package com.ucweb.web.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.FloatMath;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.Message2;
import com.ucweb.callback.MessageHandler;
import com.ucweb.util.ReflectionUtils;
import com.ucweb.util.ViewLayoutUtils;
import com.ucweb.web.CoreInfo;
import com.ucweb.web.CoreView;
import com.ucweb.web.Listener;
import com.ucweb.web.LoadType;
import com.ucweb.web.android.settings.AppWebSettings;

import java.lang.reflect.Method;
import java.util.Map;

public class WebViewImpl extends FrameLayout implements CoreView {
    private final AndroidWebView webView;
    private final MessageHandler messageSink;
    final WebSettingsWrapper settings;
    private LongClickListener longClickListener;
    private Listener commandListener;
    /**
     * True after a non-empty URL is requested through handleCommand or command 254, or after
     * clearCache reloads; stopLoading and destroy clear it.
     */
    private boolean pendingLoad = false;
    /**
     * Set by command 247 with mode 0 and cleared by the next command 227.
     */
    private boolean pendingNavigation = false;
    /**
     * URL from the latest load command or 254 check, sent along with command 1136.
     */
    private String currentUrl = "";
    
    /**
     * Order matters here: the settings wrapper must exist before the global settings are applied
     * to it, and the listener registered here is removed in onPause. Private mode comes from key
     * 281 (default false) and the user agent from key 41; an empty value there keeps the WebView's
     * own user agent.
     */
    public WebViewImpl(Context context, MessageHandler messageSink, Message2 config) {
        super(context);
        commandListener = new EventDispatcher(this);
        this.messageSink = messageSink;
        webView = new AndroidWebView(context);
        settings = new WebSettingsWrapper(webView.getSettings());
        WebViewCallbacks callbackDelegate = new WebViewCallbacks(this, this);
        // WebViewClientImpl passes AndroidWebView's client filter, so it also receives touch and
        // scroll events.
        webView.setWebViewClient(new WebViewClientImpl(callbackDelegate));
        webView.setWebChromeClient(new WebChromeClientImpl(callbackDelegate));
        webView.setDownloadListener(new DownloadListenerImpl(this, callbackDelegate));
        longClickListener = new LongClickListener(this, callbackDelegate);
        webView.setOnLongClickListener(longClickListener);

        addView(webView, ViewLayoutUtils.FILL_PARAMS);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        AppWebSettings.getInstance().applySettings(this.settings);
        AppWebSettings.getInstance().addListener(commandListener);

        boolean privateMode = (Boolean) Message2.getOrDefault(config, 281, false);
        AppWebSettings.getInstance().applyPrivateMode(this.settings, privateMode);
        AppWebSettings.getInstance();
        
        applyUserAgent((String) Message2.getOrDefault(config, 41, ""));
    }

    public final AndroidWebView getWebView() {
        return webView;
    }

    @Override
    public final void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /**
     * The argument is run as script by prefixing javascript:; null or empty strings are ignored.
     */
    @Override
    public final void loadUrl(String url) {
        if (url != null && !url.isEmpty()) {
            webView.loadUrl("javascript:" + url);
        }
    }

    /**
     * Clears the WebView's resource cache, disk files included, and swallows any exception.
     */
    @Override
    public final void clearHistory() {
        try {
            webView.clearCache(true);
        } catch (Exception e) {
        }
    }

    /**
     * Clears highlighted find-in-page matches.
     */
    @Override
    public final void pauseTimers() {
        webView.clearMatches();
    }

    @Override
    public void computeScroll() {
        webView.computeScroll();
    }

    /**
     * Highlights every match of searchText and returns the match count from findAll.
     */
    @Override
    public final int getResourceId(String searchText) {
        return webView.findAll(searchText);
    }

    @Override
    public final void findNext(boolean forward) {
        webView.findNext(forward);
    }

    /**
     * Returns the content height in unscaled CSS pixels; getContentHeight below applies the zoom.
     */
    @Override
    public final int getProgress() {
        return webView.getContentHeight();
    }

    /**
     * Scales by the current zoom and rounds down: a content height of 1000 at scale 1.5 gives
     * 1500, and at 1.333 gives 1333.
     */
    @Override
    public final int getContentHeight() {
        return (int) FloatMath.floor(webView.getContentHeight() * webView.getScale());
    }
    
    /**
     * The URL under key 37 is recorded and applied to the user agent before loading. A missing
     * load type means a plain loadUrl; the other types read headers, data, MIME type, encoding and
     * base or history URLs from their own keys.
     */
    @Override
    public final void handleCommand(Message2 command) {
        LoadType loadType = (LoadType) Message2.getOrDefault(command, 59, LoadType.LoadUrl);
        String url = (String) command.get(37);

        currentUrl = url;
        // An empty or missing URL, as a plain data load may have, clears the pending load.
        if (!TextUtils.isEmpty(url))
        	pendingLoad = true;
        else
        	pendingLoad = false;
        
        applyUrlFlags(url);
        
        switch (loadType) {
          case LoadUrl:
             webView.loadUrl(url);
             break;
          case LoadUrlWithHeaders:
             Map<String, String> headers = (Map) command.get(47);
             webView.loadUrl(url, headers);
             break;
          case LoadData:
             String data = (String) command.get(48);
             String mediarange = (String) command.get(42);
             String encoding = (String) command.get(49);
             webView.loadData(data, mediarange, encoding);
             break;
          case LoadDataWithBaseUrl:
             String baseUrl = (String) command.get(50);
             data = (String) command.get(48);
             mediarange = (String) command.get(42);
             encoding = (String) command.get(49);
             String historyUrl = (String) command.get(51);
             webView.loadDataWithBaseURL(baseUrl, data, mediarange, encoding, historyUrl);
          }
    }

    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        this.webView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    public void setInitialScale(int scaleInPercent) {
        this.webView.setInitialScale(scaleInPercent);
        
    }

    public void setNetworkAvailable(boolean networkUp) {
        this.webView.setNetworkAvailable(networkUp);
    }

    @Override
    public final View getView() {
        return this;
    }


    /**
     * goForward resumes the WebView, restores the long-click listener and starts cookie syncing,
     * and then the WebView takes focus; onDetachedFromWindow undoes this through goBack.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.goForward();
        webView.requestFocus();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.goBack();
    }

    /**
     * Clears the pending load and steps the WebView back one history entry.
     */
    @Override
    public final void stopLoading() {
    	pendingLoad = false;
        webView.goBack();
    }
    
    

    /**
     * Clears the pending load and steps the WebView forward one history entry; the WebView itself
     * is destroyed in onPause.
     */
    @Override
    public final void destroy() {
    	pendingLoad = false;
        webView.goForward();
    }

    @Override
    public final String getUrl() {
        return webView.getUrl();
    }

    @Override
    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public final boolean canGoForward() {
        return webView.canGoForward();
    }

    /**
     * Pauses the WebView and cookie syncing and detaches the long-click listener; goForward
     * restores all three.
     */
    @Override
    public final void goBack() {
        webView.pauseWebView();
        webView.setOnLongClickListener(null);
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public final void goForward() {
        webView.resumeWebView();
        webView.setOnLongClickListener(longClickListener);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public final void onResume() {
        // Stops the current page load.
        webView.stopLoading();
    }

    /**
     * Reloads the page and marks the load pending, so a pending navigation plus the next finished
     * page can trigger command 1136.
     */
    @Override
    public final void clearCache() {
    	pendingLoad = true;
        webView.reload();
    }

    /**
     * True jumps to the top of the page; false scrolls up by half the view height. setVisible does
     * the same downward through pageDown.
     */
    @Override
    public final void setFullscreen(boolean inFullscreen) {
        webView.pageUp(inFullscreen);
    }

    @Override
    public final void setVisible(boolean isVisible) {
        webView.pageDown(isVisible);
    }

    /**
     * Permanent teardown: the WebView is paused, its clients detached (null also clears
     * AndroidWebView's forwarding listener) and destroyed, and this view's settings listener is
     * unregistered. A destroyed WebView must not be used again.
     */
    @Override
    public final void onPause() {
        webView.pauseWebView();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        AppWebSettings.getInstance().removeListener(commandListener);
    }

    public void setJsFlags(String flags) {
        this.webView.applyJsFlags(flags);
     
    }

    public void setNetworkType(String status, String metered) {
        this.webView.applyNetworkType(status, metered);
    }

    /**
     * Saves the WebView's history and state into a new Bundle, which dispatchCommand can restore.
     */
    @Override
    public final Bundle getSavedState() {
        Bundle outState = new Bundle();
        webView.saveState(outState);
        return outState;
    }

   

    

    /**
     * Key 119 carries either a saved Bundle, which restores state, or a platform Message whose obj
     * is a WebViewTransport. In the second case this WebView is placed in the transport, the
     * message is sent, and key 226 in the result reports it. Any other value is ignored.
     */
    @Override
    public final void dispatchCommand(Message2 command, Message2 result) {
        Object value = Message2.getOrDefault(command, 119, null);
        if (value != null) {
            if (value instanceof Bundle) {
                Bundle bundle = (Bundle) value;
                webView.restoreState(bundle);
            } else if (value instanceof Message) {
                Message msg = (Message) value;
                WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
                transport.setWebView(webView);
                msg.sendToTarget();
                if (result != null)
                    result.put(226, true);
            }
        }
    }


    /**
     * Sends the platform Message under key 146, if any, to its target.
     */
    @Override
    public final void sendCommand(Message2 command) {
        Message message = (Message) command.get(146);
        if (message != null) {
            message.sendToTarget();
        }
        
    }

    @Override
    public void setVisibility(int visibility){
    	webView.setVisibility(visibility);
    }
    
    /**
     * Returns the page title.
     */
    @Override
    public final String getOriginalUrl() {
        return webView.getTitle();
    }

    /**
     * Works by SDK level. Below 11, emulateShiftHeld is invoked by reflection and true is
     * returned. From 16 a long click is performed with the listener detached, so LongClickListener
     * doesn't see it. Between those, selectText is tried by reflection. Only the first branch
     * returns true.
     */
    @Override
    public final boolean isLoading() {
        int sdk = Build.VERSION.SDK_INT;
        boolean result = false;
        if (sdk < 11) {
            ReflectionUtils.invokeMethod(webView, "emulateShiftHeld", new Object[0]);
            result = true;
        } else if (sdk >= 16) {
            webView.setOnLongClickListener(null);
            webView.performLongClick();
            webView.setOnLongClickListener(longClickListener);
        } else {
            hasSelectedText();
        }
        return result;
    }

    /**
     * This and the later methods with empty bodies do nothing; isDestroyed and drawSnapshot return
     * false on every call.
     */
    @Override
    public final void evaluateJavascript(String javascript) {
    }

    @Override
    public final int getWebScrollX() {
        return webView.getScrollX();
    }

    @Override
    public final int getWebScrollY() {
        return webView.getScrollY();
    }

    @Override
    public final boolean isDestroyed() {
        return false;
    }

    @Override
    public final boolean drawSnapshot(boolean skipVideoDecoding, Rect clip, Rect scale, Bitmap result) {
        return false;
    }

    @Override
    public final void clearCoreFocus() {
    }

    @Override
    public final void setCoreLongClickable(boolean enable) {
    }

    @Override
    public final void setCoreFocusable(boolean focusable) {
    }

    @Override
    public final void scrollWebTo(int x, int y) {
        webView.scrollTo(x, y);
    }

    @Override
    public void setWebBackgroundColor(int color) {
        webView.setBackgroundColor(color);
    }

    @Override
    public void setIsVideoPlayInCore(boolean isPlay) {
    }

    @Override
    public boolean processCommand(int messageId, Message2 arguments, Message2 result) {
        return false;
    }

    /**
     * Every command from WebViewCallbacks passes here first and is then forwarded to the sink with
     * the same arguments, returning the sink's answer. Example: a reload sends 247 with mode 0,
     * which sets pendingNavigation. When the page then finishes (227) while pendingLoad is still
     * true, 1136 goes to the sink with the current URL before 227 itself is forwarded.
     */
    @Override
    public boolean handleMessage(int messageId, Message2 arguments, Message2 result) {
        switch (messageId) {
        case 247: {
            int mode = (Integer) arguments.getValue(106, true);
            if (mode == 0)
                pendingNavigation = true;
            break;
        }
        case 227: {
        	if (pendingLoad && pendingNavigation) {
                arguments.put(480, false);
                arguments.put(37, currentUrl);
            	messageSink.handleMessage(1136, arguments, result);
        	}
        	pendingNavigation = false;
            break;
        }
        // Command 254 comes from sendUrlCheck. Key 147 is set only when the URL changed the user
        // agent, and key 148 always; the sink sees both before it writes its answer into the
        // result.
        case 254: {
            String url = (String) arguments.get(37);
            currentUrl = url;
            boolean changed = applyUrlFlags(url);
            if (changed)
                arguments.put(147, true);
            arguments.put(148, true);
            if (!TextUtils.isEmpty(url))
            	pendingLoad = true;
            else
            	pendingLoad = false;
        }
        }
        return messageSink.handleMessage(messageId, arguments, result);
    }

    @Override
    public final CoreInfo getCoreInfo() {
        // Each call wraps a fresh copy of the history list.
        return new BackForwardCoreInfo(webView.copyBackForwardList());
    }

    @Override
    public final void setProgress(int progress) {
        // Moves through history by the given number of steps, negative meaning back.
        webView.goBackOrForward(progress);
    }

    @Override
    public final void setSize(int width, int height) {
        // Starts a fling that uses width and height as the x and y velocities.
        webView.flingScroll(width, height);
    }

    @Override
    public final float getScale() {
        return webView.getScale();
    }

    @Override
    public final String getUserAgent() {
        return "";
    }
    
    /**
     * Invokes public selectText by reflection and reports true only if the returned value prints
     * as true. A missing method, a failed call or a null return all give false.
     */
    private boolean hasSelectedText() {
        boolean hasSelectedText = false;
        try {
            Method selectText = WebView.class.getMethod("selectText");
            try {
                Object v = selectText.invoke(webView);
                hasSelectedText = ("true".equals(v.toString()));
            } catch (Exception iae) {
            }
        } catch (SecurityException ex) {
        } catch (NoSuchMethodException ex) {
        }
        return hasSelectedText;
    }
    
    /**
     * Asks the UI component for a user agent to use for url. An empty URL or empty answer leaves
     * the user agent alone and returns false; otherwise it returns whether the settings reported a
     * change.
     */
    private boolean applyUrlFlags(String url) {
        boolean isUserAgentChanged = false;
        if (!TextUtils.isEmpty(url)) {
            String userAgent = ComponentRegistry.getInstance().getUiComponent().normalize(url);
            if (!TextUtils.isEmpty(userAgent)) {
                isUserAgentChanged = settings.setUserAgent(userAgent);
            }
        }
        return isUserAgentChanged;
    }
    
    private void applyUserAgent(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgent(userAgent);
        }
    }

	/**
	 * Passes through to AndroidWebView, whose onMeasure then lifts the height limit.
	 */
	@Override
	public void setExpanded(boolean expanded) {
		if (webView != null)
			webView.setExpanded(expanded);
	}
	
 }
