/*
 * Wraps a U3WebView in a FrameLayout and exposes it through the CoreView interface, turning
 * integer-keyed Message2 commands into engine calls and passing engine messages up to the observer
 * given at construction. The constructor wires the engine callbacks through setWebClient and
 * registers a settings listener; window attach and detach resume and pause the engine through
 * goForward and goBack, and onPause removes the clients and the settings listener. A floating copy
 * menu is created here, handed out with selection messages and moved when selection bounds change.
 */
package com.ucweb.web.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.FloatMath;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.webkit.RenderPriority;
import com.MelvaLor.webkit.SelectionBounds;
import com.MelvaLor.webkit.WebViewHolder;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.util.ViewLayoutUtils;
import com.ucweb.web.CoreInfo;
import com.ucweb.web.CoreView;
import com.ucweb.web.Listener;
import com.ucweb.web.LoadType;
import com.ucweb.web.u3.model.SettingsDefaults;

import java.util.Map;

public class U3WebViewImpl extends FrameLayout implements CoreView {

    /**
     * Given WRAP_CONTENT FrameLayout params at construction; handleMessage 690 relies on that type
     * when it casts getLayoutParams.
     */
    private WebViewFreeCopyMenu copyMenu = null;
    
    final U3WebView webView;
    private final MessageHandler observer;
    /**
     * Registered with SettingsDefaults in the constructor and removed only in onPause.
     */
    private Listener webEventHandler = new WebEventHandler(this);
    /**
     * Kept so goForward can reattach it after goBack removed it from the engine.
     */
    private WebViewLongClickListener longClickListener;
    
    public U3WebViewImpl(Context context, MessageHandler mhmsg) {
        super(context);
        observer = mhmsg;
        webView = new U3WebView(context);
        // webView must already exist here, since setWebClient installs every callback on it; this
        // instance fills both dispatcher arguments.
        setWebClient(new U3ViewDispatcher(this, this));
        addView(webView, ViewLayoutUtils.FILL_PARAMS);
        webView.getSettings().setRenderPriority(RenderPriority.HIGH);
        SettingsDefaults.getInstance().addListener(webEventHandler);
        copyMenu = new WebViewFreeCopyMenu(context, this);
        copyMenu.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
    
    /**
     * Returns true for each listed id and false for any other.
     */
    @Override
    public boolean processCommand(int commandId, Message2 arg1, Message2 arg2) {
        switch (commandId) {
            case 400: {
                copyMenu.processCommand(400, arg1, arg2);
                break;
            }
            case 406: {
                copyMenu.processCommand(406, arg1, arg2);
                break;
            }
            case 407:
                webView.selectText();
                break;
            case 1322: {
                // Key 379 must hold the array; an empty array cancels the selection, otherwise its
                // size and entries go to the engine.
                SparseBooleanArray array = (SparseBooleanArray)arg1.get(379);
                int size = array.size();
                if (size <= 0) {
                    webView.cancelListSelection();
                    break;
                }
                webView.setMultipleListSelection(size, array);
                break;
            }
            case 1324: {
                // Key 380 must hold a non-null Integer, as it is unboxed; a negative index such as
                // -1 cancels instead of selecting.
                Integer selected = (Integer)arg1.get(380);
                if (selected.intValue() < 0) {
                    webView.cancelListSelection();
                    break;
                }
                int index = selected;
                webView.setSingleListSelection(index);
                break;
            }
            case 1326:
            case 1328:
                webView.cancelListSelection();
                break;
            default:
                return false;
        }
        return true;
    }
    
    @Override
    public final View getView() {
        return this;
    }
    
    /**
     * A null client removes the web client, chrome client and download listener; a non-null call
     * builds new bridges around the same dispatcher.
     */
    public void setWebClient(U3ViewDispatcher client) {
        WebViewClientBridge webClient = null;
        if (client != null) {
            webClient = new WebViewClientBridge(client);
        }
        // U3WebView accepts this bridge or null, so its own webClient field is updated for touch
        // and scroll reports.
        webView.setWebViewClient(webClient);
        
        WebViewCallbackBridge chromeClient = null;
        if (client != null) {
            chromeClient = new WebViewCallbackBridge(client);
        }
        webView.setWebChromeClient(chromeClient);
        
        DownloadEventReporter reporter = null;
        if (client != null) {
            reporter = new DownloadEventReporter(this, client);
        }
        webView.setDownloadListener(reporter);
        
        if (client != null) {
            longClickListener = new WebViewLongClickListener(client);
        }
        webView.setOnLongClickListener(longClickListener);
        
        // The current global context must be an Activity here or the cast throws
        // ClassCastException.
        webView.setOnCreateContextMenuListener((Activity) GlobalContext.getCurrentContext());
    }
    
    @Override
    public final void handleCommand(Message2 msg) {
        // The load type comes from key 59 and defaults to LoadUrl when absent; the URL is always
        // read from key 37.
        LoadType  type = (LoadType)Message2.getOr(msg, 59, LoadType.LoadUrl);
        String url = (String)msg.get(37); 
        switch (type) {
            case LoadUrl:
                webView.loadUrl(url);
                break ;
            case LoadUrlWithHeaders:
                // Key 47 must hold a String-to-String header map; the unchecked cast is not
                // verified here.
                webView.loadUrlWithHeaders(url, (Map<String, String>)msg.get(47));
                break;
                
            case LoadData:
                // Keys 48, 42 and 49 feed the three data arguments; LoadDataWithBaseUrl adds key
                // 50 before and key 51 after them.
                webView.loadData( (String)msg.get(48),
            	                  (String)msg.get(42),
            	                  (String)msg.get(49));
                break;
                
            case LoadDataWithBaseUrl:
                webView.loadDataWithBaseUrl((String)msg.get(50), 
                                            (String)msg.get(48),
                                            (String)msg.get(42),
                                            (String)msg.get(49),
                                            (String)msg.get(51));
                break;
                
            case LoadPB:
                // A PB load goes through loadUrl with a scheme prefix; for example a.pb becomes
                // ext:lp:a.pb.
                url = "ext:lp:" + url; 
                U3WebView.clinitNoop();
                webView.loadUrl(url); 
                break;
            default:
                break;
        }
    }
    
    @Override
    public final void stopLoading() {
        webView.stopLoading();
    }
    
    @Override
    public final void destroy() {
        webView.destroy();
    }
    
    @Override
    public final String getUrl() {
        return webView.getUrl();
    }
    
    @Override
    public final String getOriginalUrl() {
        // The page's title, as the system core's view answers: WebContainer.getTitle reads it here.
        return webView.getTitle();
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
     * Only pauses the engine and removes long clicks, with no navigation; onDetachedFromWindow
     * calls it.
     */
    @Override
    public final void goBack() {
        webView.pauseWebView();
        webView.setOnLongClickListener(null);
    }
    
    /**
     * Resumes the engine and restores the saved long-click listener; onAttachedToWindow calls it.
     */
    @Override
    public final void goForward() {
	    webView.resumeWebView();
	    webView.setOnLongClickListener(longClickListener);
    }
    
    /**
     * Clearing the web client also clears U3WebView's bridge field, so touch and scroll reports
     * stop; onResume only resumes the engine and reattaches none of this.
     */
    @Override
    public final void onPause() {
        webView.pauseWebView();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.releaseResources();
        SettingsDefaults.getInstance().removeListener(webEventHandler);
    }
    
    @Override
    public final void onResume() {
        webView.resumeEngine();
    }
    
    @Override
    public final void clearCache() {
        webView.clearCacheFiles();
    }
    
    @Override
    public final void clearHistory() {
        // Any exception from the engine's history clearing is discarded.
        try {
            webView.clearHistoryList();
        }catch (Exception ex) {
        }
    }
    
    @Override
    public final void pauseTimers() {
        webView.pauseEngineTimers();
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
    public final void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }
    
    /**
     * Runs script rather than a page: null or empty input is ignored, otherwise alert(1) becomes
     * javascript:alert(1).
     */
    @Override
    public final void loadUrl(String scriptSrc) {
        if ((null == scriptSrc) || (scriptSrc.isEmpty())) {
            return;
        }
        webView.loadUrl("javascript:" + scriptSrc);
    }
    
    @Override
    public final void setFullscreen(boolean fullscreen) {
        webView.setFullscreen(fullscreen);
    }
    
    @Override
    public final void setVisible(boolean visible) {
        webView.setVisible(visible);
    }
    
    @Override
    public final int getResourceId(String regId) {
        return webView.getResourceId(regId);
    }
    
    @Override
    public final void findNext(boolean forward) {
        webView.findNext(forward);
    }

    @Override
    public final void setCoreFocusable(boolean focusable) {
        webView.setFocusableFlag(focusable);
    }
    
    @Override
    public final int getProgress() {
        return webView.getProgress();
    }
    
    /**
     * Progress times vertical scale, floored; for example progress 80 at scale 1.5 gives 120.
     */
    @Override
    @SuppressLint("FloatMath")
	public final int getContentHeight() {
        return (int)FloatMath.floor(webView.getProgress() * webView.getVerticalScaleState());
    }
    
    @Override
    public final Bundle getSavedState() {
        // Each call returns a fresh Bundle filled by the engine.
        Bundle savedState = new Bundle();
        webView.saveState(savedState);
        return savedState;
    }
    
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        webView.setHttpAuthUsernamePassword(host, realm, username, password);
    }
    
    public void setInitialScale(int scaleInPercent) {
        webView.setInitialScale(scaleInPercent);
    }
    
    public void setNetworkAvailable(boolean networkUp) {
        webView.setNetworkAvailable(networkUp);
    }
    
    public void setJsFlags(String flags) {
        webView.setJsFlags(flags);
    }
    
    public void setNetworkType(String normalizedSubtypeName, String detailedSubtypeName) {
        webView.setNetworkType(normalizedSubtypeName, detailedSubtypeName);
    }
    
    @Override
    public final void dispatchCommand(Message2 package_in, Message2 package_out) {
        // Key 119 may hold a Bundle to restore, or a Message whose obj must be a WebViewHolder;
        // the holder receives this web view before the message is sent, and any other type is
        // ignored.
        Object state = Message2.getOr(package_in, 119, null);
        if (state != null) {
            if ( state instanceof Bundle) { 
                webView.restoreState((Bundle)state); 
            } else if (state instanceof Message) {
                Message msg = (Message)state;
                ((WebViewHolder)msg.obj).setWebView(webView);
                msg.sendToTarget();
            }
        }
    }
    
    @Override
    public final void sendCommand(Message2 msgIn) {
        // Key 146 may hold a Message to send back; when it is absent nothing happens.
        Message msgBack = (Message)msgIn.get(146);
        if (msgBack != null) {
            msgBack.sendToTarget();
        }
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
	public void onAttachedToWindow() {
		// Super runs first, then the engine resumes and the web view requests focus.
		super.onAttachedToWindow();
		goForward();
		webView.requestFocus();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		goBack();
	}

    public final U3WebView getWebView() {
        return webView;
    }
    
    @Override
    public boolean handleMessage(int what, Message2 arg1, Message2 arg2) {
        // Most cases only add data to arg1 and then fall through to the observer at the end, so
        // the observer still sees the original id.
        switch (what) {
            case 254:{
                String url = (String)arg1.get(37);
                // For these schemes the method returns false and the observer is not told; for
                // example about:blank stops here while an http URL is forwarded.
                if ((null != url)
                        && ((url.startsWith("file://")) 
	                    || (url.startsWith("about:"))
	                    || (url.startsWith("content://"))
	                    || (url.startsWith("javascript:"))
	                    || (url.startsWith("rtsp://"))
	                    || (url.startsWith("data:")))){
                    return false;
                } 
                break;
            }
            case 681: {
            	// The copy menu is placed in arg1 under key 72 for the observer.
            	arg1.put(72, copyMenu);
                break;
            }
            case 682: {
            	arg1.put(72, copyMenu);
                break;
            }
            case 768: {
            	arg1.put(72, copyMenu);
            	// The observer gets 682 with a null arg2, then 771, then 768 itself at the end;
            	// 769 and 770 follow the same pattern with 272 and 273.
            	observer.handleMessage(682, arg1, null);
            	observer.handleMessage(771, arg1, arg2);
                break;
            }
            case 769: {
            	arg1.put(72, copyMenu);
            	observer.handleMessage(682, arg1, null);
            	observer.handleMessage(272, arg1, arg2);
            	break;
            }
            case 770: {
            	arg1.put(72, copyMenu);
            	observer.handleMessage(682, arg1, null);
            	observer.handleMessage(273, arg1, arg2);
            	break;
            }
            case 690:{
                // Key 360 must hold the selection bounds; the menu computes its offsets from them,
                // and those become its left and top margins.
                SelectionBounds selectionBounds = (SelectionBounds)arg1.get(360, true);
                copyMenu.updatePosition(selectionBounds.topLeft, selectionBounds.bottomRight, selectionBounds.leftHandle, selectionBounds.rightHandle);
                LayoutParams params = (LayoutParams)copyMenu.getLayoutParams();
                params.leftMargin = copyMenu.getOffsetX();
                params.topMargin = copyMenu.getOffsetY();
                copyMenu.setLayoutParams(params);
                break;
            }
            case 1143:{
                // The highlight index comes from key 138.
                Integer current_index = (Integer)arg1.get(138);
                webView.notifyCoreHighlight(current_index);
                break;
            }
        }
        return observer.handleMessage(what, arg1, arg2);
    }
    
    @Override
    public final boolean isLoading() {
        return (webView != null) ? webView.isLoadingPage() : false;
    }
    
    @Override
    public final void clearCoreFocus() {
        if (webView != null) {
            webView.clearFocusState();
        }
    }
    
    @Override
    public void setExpanded(boolean expanded) {
        if(webView != null) {
            webView.setExpanded(expanded);
        }
	}
    
    @Override
    public final String getUserAgent() { return (webView != null) ? webView.getUserAgent() : ""; }
    
    @Override
    public final void setCoreLongClickable(boolean longClickable) { webView.setLongClickableFlag(longClickable); }
    
    @Override
    public final void evaluateJavascript(String exp) { webView.evaluateJavascript(exp); }
    
	/**
	 * Calling this destroys the engine; webView is final and set in the constructor, so the result
	 * is true after construction.
	 */
	@Override
	public final boolean isDestroyed() {
	    boolean returnValue = false;
	    if (webView != null) {
	        webView.destroyEngine();
	        returnValue = true;
	    }
		return returnValue;
	}

	@Override
	public final boolean drawSnapshot(boolean isCaptureAll, Rect srcRect, Rect dstRect, Bitmap bitmap) {
	    return webView.drawSnapshot(isCaptureAll, srcRect, dstRect, bitmap);
	}

	/**
	 * Each call wraps the engine's current history in a new adapter.
	 */
	@Override
	public final CoreInfo getCoreInfo() { return new BackForwardListAdapter(webView.getHistory()); }

	@Override
	public final void setProgress(int progressInPercent) {
		webView.setProgressValue(progressInPercent);
	}

	@Override
	public final void setSize(int width, int visibleHeight) {
		webView.setSize(width, visibleHeight);
	}
		
	@Override
	public final float getScale() {
		// The same vertical factor that getContentHeight multiplies by.
		return webView.getVerticalScaleState();
	}

	@Override
	public void setIsVideoPlayInCore(boolean isVideoPlay) {
		webView.setIsVideoPlayInCore(isVideoPlay);
	}
}
