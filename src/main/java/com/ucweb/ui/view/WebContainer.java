/*
 * Hosts one page core (CoreView) in a frame with layers: a content layer holding the core and an
 * overlay layer, and a media layer added above it. Numbered messages are routed between the core,
 * the media players and an outer MessageHandler. Events come up through handleMessage, which
 * stamps them with this container's id and core type, updates url, progress and touch state, may
 * pass them to the plugin registry and in most cases ends at the outer handler. Commands come down
 * through processCommand, which changes layers or forwards to the core or the media players, then
 * tries dispatchWebCommand for core-only ids. The core is created lazily by initWebView, called
 * from the constructor when key 119 is present or from loadUrl; once command 458 runs, initWebView
 * refuses to build another.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.app.UcMobile;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.mediaplayer.PlayerFactory;
import com.ucweb.mediaplayer.UcMediaPlayer;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.WebContainerManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.SchemeUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewLayoutUtils;
import com.ucweb.web.CoreInfo;
import com.ucweb.web.CoreView;
import com.ucweb.web.LoadType;
import com.ucweb.web.factory.PluginContextFactory;
import com.ucweb.web.factory.WebViewFactory;
import com.ucweb.web.plugin.PluginContext;
import com.ucweb.web.plugin.PluginHost;
import com.ucweb.web.plugin.PluginRegistry;
import com.ucweb.web.plugin.PluginSession;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class WebContainer extends FrameLayout
        implements PluginHost {
    // Fills the container with a top margin taken from contentMarginTop; it holds contentHolder at
    // index 0 and overlayLayer above it.
    private final FrameLayout contentLayer;
    // Added after contentLayer, so it draws above it; commands 674 and 678 add and remove its
    // views.
    private final FrameLayout mediaLayer;
    // A child of contentLayer, so it shares the content margin; events 681/682 and commands
    // 685/689 manage its views.
    private final FrameLayout overlayLayer;
    // Id from WebContainerManager.addContainer; it is stamped into event params under key 116 and
    // identifies this container's plugin session.
    public final int registrationId;
    private final MessageHandler messageHandler;
    private CoreView webView;
    private WebContainerLayout contentHolder;
    // Newest player, which command 866 moves; mediaPlayers may hold null entries because a failed
    // creation is added too.
    private UcMediaPlayer mediaPlayer;
    private ArrayList<UcMediaPlayer> mediaPlayers;
    // Filled by command 486 and written back by 487, so it only has meaning after 486 has run.
    private int savedTopMargin;
    private int contentMarginTop;
    private int webCoreType;
    // Load stage reported by event 247 under key 106, where 3 marks a finished load; it starts at
    // 3 and loadUrl resets it to 0.
    private int loadProgress;
    private boolean secureMode;
    private String currentUrl;
    // Url of the last load that loadUrl started; event 254 clears it once the load has finished,
    // and commands 1528/1529 load it again while it is still set.
    private String pendingUrl;
    private boolean loadFinished;
    // Set by ACTION_CANCEL and cleared by ACTION_DOWN; events 252 and 253 are swallowed while it
    // is set.
    private boolean touchCancelled;
    // Set only by command 458; once true, initWebView throws instead of creating a core.
    private boolean destroyed;
    // Kept so a core created later gets the same color; 0 counts as unset and is not applied on
    // creation.
    private int backgroundColor;
    // Handed out once by event 1136 under key 343, then cleared.
    private boolean pendingMediaState;
  
    public WebContainer(Context context, MessageHandler handler, Message2 params, Message2 result) {
        super(context);
        mediaPlayer = null;
        mediaPlayers = new ArrayList<UcMediaPlayer>();
        contentMarginTop = 0;
        webCoreType = -1;
        loadProgress = 3;
        currentUrl = "";
        pendingUrl = "";
        loadFinished = false;
        touchCancelled = false;
        destroyed = false;
        backgroundColor = 0;
        // Registration happens before any core exists, so the id is already set for the first
        // message.
        registrationId = WebContainerManager.getInstance().addContainer(this);
        messageHandler = handler;
      
        // Keys 281, 343 and 55 override the defaults; key 55 falls back to the system-wide
        // web_core_type setting.
        secureMode = (Boolean) Message2.getOrDefault(params, 281, false);
        pendingMediaState = (Boolean) Message2.getOrDefault(params, 343, false);
        webCoreType = (Integer) Message2.getOrDefault(params, 55, 
                SystemInfo.getInstance().getInt("web_core_type"));
      
  
        contentLayer = new FrameLayout(context);
        mediaLayer = new FrameLayout(context);
        final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL);
        // contentMarginTop is still 0 here, so the margin stays 0 until setContentMarginTop
        // changes it.
        contentParams.topMargin = contentMarginTop;
        addView(contentLayer, contentParams);
        addView(mediaLayer, ViewLayoutUtils.FILL_PARAMS);

        overlayLayer = new FrameLayout(context);
        contentLayer.addView(overlayLayer, ViewLayoutUtils.FILL_PARAMS);

        boolean isSystemCore = webCoreType == 0;
        if (isSystemCore && PlatformInfoManager.getInstance().isEnabled(58)) {
            int webViewSandboxFlag = 2;
            FluxViewAnimator.setViewFlags(this, webViewSandboxFlag);
            FluxViewAnimator.setViewFlags(contentLayer, webViewSandboxFlag);
        } 

        // Only params carrying key 119 build the core now; otherwise creation waits for the first
        // loadUrl.
        if (Message2.contains(params, 119)) {
            initWebView(params, result);
            currentUrl = FileNameUtils.nullToEmpty(webView.getUrl());
        } 
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only whether the current gesture was cancelled is recorded; the event itself is passed
        // on unchanged.
        switch(ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchCancelled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchCancelled = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    
    // Each of contentHolder and the core is created only once, so loadUrl can call this on every
    // load. After a plain destroy() the core is null and a new one is built here, unless destroyed
    // is set.
    private void initWebView(Message2 params, Message2 result) {
        if(contentHolder == null) {
            contentHolder = new WebContainerLayout(this,getContext());
            contentLayer.addView(contentHolder, 0, ViewLayoutUtils.FILL_PARAMS);
        }
        if (webView == null) {
            if (destroyed) {
                throw new RuntimeException("Can't reuse a destroyed WebContainer");
            }
            // The message given to the factory and the core has keys 281 and 55 set to this
            // container's values and key 120 set to false.
            Message2 tempMsg = Message2.obtainCopy(params)
                    .put(281, secureMode)
                    .put(55, webCoreType)
                    .put(120, false);
            webView = WebViewFactory.createWebView(GlobalContext.getCurrentContext(), tempMsg, this);
          
            // Applies a color that was chosen before the core existed.
            if (backgroundColor != 0) {
                webView.setWebBackgroundColor(backgroundColor);
            }

            // The plugin session is registered before the first command reaches the core.
            PluginRegistry.getInstance().addSession(this);
            webView.dispatchCommand(tempMsg, result);
            
            tempMsg.recycle();
            // Index 0 places the core's view beneath any other child of contentHolder.
            contentHolder.addView(webView.getView(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL));
        } 
    }

    public final int getWebCoreType() {
        return webCoreType;
    }

    public final boolean canGoBack(Message2 msg) {
        // When key 396 is true this reports the core's isDestroyed, otherwise its isLoading; it is
        // false when there is no core.
        boolean onDestory = (Boolean) Message2.getOrDefault(msg, 396, false);
        boolean result = false;
        if (webView != null) {
            result = onDestory ? webView.isDestroyed() : webView.isLoading();
        } 
        return result;
    }

    public final String getCurrentUrl() {
        return currentUrl;
    }

    public final boolean isSecureMode() {
        return secureMode;
    }

    public final String getTitle() {
        return webView != null ? webView.getOriginalUrl() : "";
    }

    public final boolean isBlank() {
        boolean blankPage = false;
        // Blank means there is no core, or a finished load (stage 3) with an empty url and no
        // history in either direction. A core built from key 119 that has no url yet therefore
        // also counts as blank.
        if (webView == null || ((loadProgress == 3)
                && TextUtils.isEmpty(webView.getUrl()) && !webView.canGoBack() && !webView.canGoForward())) {
            blankPage = true;
        } 
        return blankPage;
    }

    public void setContentMarginTop(int top) {
        // An unchanged value skips setLayoutParams and so avoids a layout pass. While command 486
        // is in effect, a margin set here is replaced by the saved one when 487 runs.
        if (contentMarginTop != top) {
            contentMarginTop = top;
            if (contentLayer != null) {
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayer.getLayoutParams();
                params.topMargin = top;
                contentLayer.setLayoutParams(params);
            } 
        } 
    }

    public final void destroy() {
        // With no core this does nothing, so a second call has no effect. The core gets onPause
        // before the reference is dropped. destroyed is not set here, so a later loadUrl can build
        // a new core.
        if (null != webView) {
            contentHolder.removeAllViews();
            overlayLayer.removeAllViews();
            PluginRegistry.getInstance().removeSession(registrationId);
            webView.onPause();
            webView = null;
            mediaPlayer = null;
            mediaPlayers.clear();
        }
    }

    public final boolean loadUrl(Message2 msg) {
        String url = (String) Message2.getOrDefault(msg, 37, "");
        // Special-scheme urls go to the outer handler as message 645 and count as handled without
        // touching the core.
        boolean speSch = SchemeUtil.isSpecialScheme(url);
        boolean handled = false;
        if (speSch) {
            messageHandler.handleMessage(645, msg,  null);
            handled = true;
        } 
        else {
            boolean syncUrl = true;
            LoadType type = (LoadType) Message2.getOrDefault(msg, 59, LoadType.LoadUrl);
            switch(type) {
                case LoadUrl:
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    } 

                    // A LoadUrl message that carries key 119 and repeats currentUrl is not loaded
                    // again. For example, with currentUrl "a" and a message {37: "a", 119: ...},
                    // syncUrl is false and the method returns false. Without key 119 the same url
                    // is reloaded.
                    syncUrl = Message2.contains(msg, 119) && url.compareTo(currentUrl) == 0 ? false : true ;
                     if (syncUrl) {
                        url = StringUtils.normalizeUrl(url);
                        msg.put(37, url);
                    } 
                    break;
                default:
                    break;
            }
            // Load types other than LoadUrl always get here, even with an empty url.
            if (syncUrl) {
                loadFinished = false;
                pendingUrl = url;
                // For non-LoadUrl types currentUrl keeps the url before it is normalized, because
                // normalizing only happens on the next lines.
                currentUrl = url;
                // Creates the core if needed; after command 458 this throws.
                initWebView(null, null);
                // Normalizing here covers the other load types; a LoadUrl url was already
                // normalized above.
                url = StringUtils.normalizeUrl(url);
                msg.put(37, url);
                webView.handleCommand(msg);
                // Progress restarts at 0, so event 247 accepts stages from 1 upward again.
                loadProgress = 0;
                handled = true;
            } 
        }
        return handled;
    }

    public final void reload() {
        if (webView == null) {
            return;
        }
        // When the core has no url yet, the stored currentUrl is loaded through loadUrl; otherwise
        // the core's cache is cleared.
        if (TextUtils.isEmpty(webView.getUrl())) {
            if (TextUtils.isEmpty(currentUrl) != true) {
                Message2 loadingMsg = Message2.obtain().put(37, currentUrl);
                loadUrl(loadingMsg);
                loadingMsg.recycle();
            }
        } else {
            webView.clearCache();
        } 
    }

    public final void pauseWeb() {
        if (null != webView) {
            webView.onResume();
        }
    }

    public final void resumeWeb() {
        webView.stopLoading();
    }

    public final void stopWeb() {
        webView.destroy();
    }

    // The core's stopLoading goes back a page and its destroy goes forward; its goBack and
    // goForward pause and resume the view (commands 456 and 455).
    public final void goBack() {
        webView.stopLoading();
    }

    public final void goForward() {
        webView.destroy();
    }

    public final boolean canGoBack() {
        return webView != null ? webView.canGoBack() : false;
    }

    public final boolean canGoForward() {
        return webView != null ? webView.canGoForward() : false;
    }


    public final boolean captureBitmap(boolean fullScreen, Rect visibleRect, Rect srcRect,
                                       Bitmap img) {
       return   webView.drawSnapshot(fullScreen, visibleRect, srcRect, img);
    }

    @Override
    public final void evaluateConsole(Object javascriptObj, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(javascriptObj, name);
        } 
    }

    @Override
    public final void evaluateScript(String script) {
        if (webView != null) {
            webView.loadUrl(script);
        } 
    }

    public final int getWebScrollX() {
        return webView != null ? webView.getScrollX() : 0;
    }

    public final int getWebScrollY() {
        return webView != null ? webView.getScrollY() : 0;
    }

    public final int getContentHeight() {
        return webView != null ? webView.getContentHeight() : 0;
    }

    public final void scrollWebTo(int x, int y) {
        if (webView != null) {
            webView.scrollTo(x, y);
        } 
    }

    public void setWebBackgroundColor(int color) {
        // The color is stored even without a core, so initWebView can apply it later.
        backgroundColor = color;
        if (null != webView) {
            webView.setWebBackgroundColor(color);
        } 

    }

    /**
     * Command 588 (the controller's forwardToCore) hands the message to the page core.
     */
    public final void apply(Message2 msg) {
        if (webView != null) {
            webView.processCommand(588, msg, null);
        }
    }

    public final Bundle saveState() {
        return webView != null ?  webView.getSavedState() : null;
    }

    @Override
    public boolean handleMessage(int msgId, Message2 params, Message2 result) {
        // Non-null params are stamped with this container's id (116) and core type (55) before any
        // routing, so everything downstream sees the sender.
        if (params != null) {
            params.put(116, registrationId);
            params.put(55, webCoreType);
        }
      
        switch(msgId) {
            case 226:
                // Key 37 updates currentUrl, and the event then continues to the common routing
                // below.
                currentUrl = FileNameUtils.nullToEmpty((String) params.get(37));
                break;
            case 227:
                // Unlike the common path, this case does not check which thread it runs on before
                // dispatching to plugins.
                if (webView != null) {
                    PluginRegistry.getInstance().dispatchEvent(registrationId, msgId, params);
                } 
                return messageHandler.handleMessage(msgId, params, result);
            case 247:
                int progress = (Integer) params.getValue(106, true);
                                
                // Stage 0 is always accepted. A lower nonzero stage is dropped and returns false.
                // A jump of more than one first re-enters this method once for each skipped stage.
                // Example: with loadProgress 0 and stage 3, stages 1 and 2 are each fully routed
                // and stored, then stage 3 sets loadFinished and loadProgress becomes 3.
                if (progress != 0) {
                    if (progress < loadProgress) {
                       return false;
                    } else if ((progress - loadProgress) > 1) {
                        // report every skipped intermediate state in order
                        Message2 sendMsg = Message2.obtain();
                        for (int i = loadProgress + 1; i < progress; i++) {
                            sendMsg.put(106, i);
                            handleMessage(msgId, sendMsg,null);
                        }
                        sendMsg.recycle();
                    } 
                } 
                if (progress == 3) {
                    loadFinished = true;
                }
                loadProgress = progress;
                break;
            case 662:
                // Needs a core. An empty core url raises event 1077, and a changed url updates
                // currentUrl and raises 226; both go through the full routing of this method.
                final String curUrl = webView.getUrl();
                if (TextUtils.isEmpty(curUrl)) {
                    Message2 procUrlMsg = Message2.obtain();
                    handleMessage(1077, procUrlMsg, null);
                    procUrlMsg.recycle();
                } else {
                    if (!TextUtils.equals(currentUrl, curUrl)) {
                        currentUrl = curUrl;
                        Message2 syncMsg = Message2.obtain().put(37, currentUrl);
                        handleMessage(226, syncMsg, null);
                        syncMsg.recycle();
                    } 
                } 
                break;
            case 252:
            case 253:
                // While the gesture is cancelled these events are consumed and never reach the
                // outer handler.
                if (touchCancelled) {
                    return true;
                } 
                break;
            case 254:
                // pendingUrl is cleared only after a finished load, which stops commands 1528/1529
                // from loading it again.
                if (loadFinished && !TextUtils.isEmpty(pendingUrl)) {
                    pendingUrl = "";
                }
                // mailto links are handed over to the message handler
                String loadingUrl = (String) params.get(37);
                if (loadingUrl.startsWith("mailto:")) {
                    result.put(71, true);
                    messageHandler.handleMessage(646, params, result);
                    return true;
                }
                // With a plugin session context for this container, key 71 is set in result and
                // the event is consumed.
                if (PluginRegistry.getInstance().hasSessionContext(registrationId)) {
                    result.put(71, true);
                    return true;
                } 
              break;
            case 272:
                // Events 272 and 273 put the core's getUserAgent string, or an empty string if it
                // is null, into key 84 after clearing focus, then route normally.
                final String copiedUrl = webView.getUserAgent();
                webView.clearFocus();
                params.put(84, copiedUrl == null ? "" : copiedUrl);
                break;
            case 273:
                final String url = webView.getUserAgent();
                webView.clearFocus();
                params.put(84, url == null ? "" : url);
                break;
            case 771:
                String copyUrl = webView.getUserAgent();
                webView.clearFocus();
                Context context = getContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
                // Clipboard failures are ignored, and the toast is shown whether or not the text
                // was copied.
                if (clipboard != null && copyUrl != null) {
                    try {
                        clipboard.setText(copyUrl);
                    } catch (Exception e) {
                    }
                }
                UcToast.showTextWithIcon(2, ResourceManager.getInstance().getString("freecopy_copy_hint", "freecopy_copy_hint"), ToastDuration.Short);
                break;
            case 681:
                View addedView = (View) params.getValue(72, true);
                // Views are added only if they are not already in overlayLayer and removed only if
                // they are in it, so repeated messages have no further effect.
                if (overlayLayer != addedView.getParent()) {
                    overlayLayer.addView(addedView);
                } 
                break;
            case 682:
                View removedView = (View) params.getValue(72, true);
                if (overlayLayer == removedView.getParent()) {
                    overlayLayer.removeView(removedView);
                } 
                break;
            case 865:
                // The player is recorded even if creation returned null, and the outer handler is
                // notified with 917. The player then either receives 1402 or message 922 with an
                // error string is reported. This case never reaches the common routing.
                mediaPlayer = PlayerFactory.createPlayer(GlobalContext.getCurrentContext(), this, params);
                mediaPlayers.add(mediaPlayer);
                messageHandler.handleMessage(917, null, null);
                if (mediaPlayer != null) {
                    mediaPlayer.processCommand(1402, params, result);
                } else {
                    final Message2 statisticMsg = Message2.obtain();
                    statisticMsg.put(237, 1);
                    statisticMsg.put(238, ResourceManager.getInstance().getString(
                            "upgrade_exception", "upgradeexception"));
                    messageHandler.handleMessage(922, statisticMsg, null);
                    statisticMsg.recycle();
                } 
                return true;
            case 866:
                final ViewGroup parent = (ViewGroup) params.getValue(48, true);
                if (mediaPlayer != null) {
                    // The player is detached first because a view with a parent cannot be added to
                    // another ViewGroup.
                    ViewGroup oldParent = (ViewGroup) mediaPlayer.getParent();
                    if (oldParent != null) {
                        oldParent.removeView(mediaPlayer);
                    }
                    parent.addView(mediaPlayer);
                } 
                return true;
            case 1136:
                // The flag is handed out once, then cleared.
                params.put(343, pendingMediaState);
                pendingMediaState = false;
                break;
            default:
              break;
        }
        if (webView != null) {
            // Plugin events are sent only when a core exists and only on the main thread; the
            // outer handler receives the message either way.
            if (Thread.currentThread().getId() == UcMobile.mainThreadId) {
                PluginRegistry.getInstance().dispatchEvent(registrationId, msgId, params);
            } 
        }
        return messageHandler.handleMessage(msgId, params, result);
    }

    @Override
    public boolean processCommand(int msgId, Message2 params, Message2 result) {
        boolean handled = true;
        switch (msgId) {
            case 406:
                // The theme background is applied, then execution falls through so that both 406
                // and 400 reach the core and every media player.
                setWebBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
                // fall through
            case 400:
                handled = true;
                if (webView != null) {
                    webView.processCommand(msgId, params, result);
                } 
                dispatchToMediaPlayers(msgId, params, result);
                break;
            case 407:
                if (webView != null) {
                    webView.processCommand(msgId, params, result);
                }
                handled = true;
                break;
            case 455:
                if (webView != null) {
                    // 455 moves the core forward and then requests focus; 456 moves it back
                    // without a focus request.
                    webView.goForward();
                    requestFocus();
                }
                handled = true;
                break;
            case 456:
                if (webView != null) {
                    webView.goBack();
                }
                handled = true;
                break;
            case 458:
                // Players are told first, while mediaPlayers is still filled, because destroy()
                // clears the list. The early return skips dispatchWebCommand, which no longer has
                // a core to act on.
                dispatchToMediaPlayers(msgId, params, result);
                WebContainerManager.getInstance().removeContainer(this);
                destroyed = true;
                destroy();
                return true;
            case 486:
                final FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) contentLayer.getLayoutParams();
                // Example: with a margin of 48, 486 stores 48 and lays out at 0 with the media and
                // overlay layers hidden, and 487 puts 48 back and shows them.
                savedTopMargin = params2.topMargin;
                params2.topMargin = 0;
                contentLayer.setLayoutParams(params2);
                mediaLayer.setVisibility(View.GONE);
                overlayLayer.setVisibility(View.GONE);
                handled = true;
                break;
            case 487:
                final FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) contentLayer.getLayoutParams();
                params3.topMargin = savedTopMargin;
                contentLayer.setLayoutParams(params3);
                mediaLayer.setVisibility(View.VISIBLE);
                overlayLayer.setVisibility(View.VISIBLE);
                handled = true;
                break;
            case 634:
                if (null != result) {
                    // contentLayer is exposed under key 72 only when a result message is given.
                    result.put(72, contentLayer);
                } 
                handled = true;
                break;
            case 390:
                mediaLayer.setVisibility(View.GONE);
                overlayLayer.setVisibility(View.GONE);
                handled = true;
                break;
            case 391:
                mediaLayer.setVisibility(View.VISIBLE);
                overlayLayer.setVisibility(View.VISIBLE);
                handled = true;
                break;
            case 674:
                final View v = (View) params.getValue(72, true);
                final boolean canTop = (Boolean) Message2.getOrDefault(params, 79, false);
                // When key 79 is true the view goes to index 0, the bottom of the layer; otherwise
                // it goes on top. Key 72 must hold a View.
                if (canTop) {
                    mediaLayer.addView(v, 0);
                } else {
                    mediaLayer.addView(v);
                }
                handled = true;
                break;
            case 678:
                final View v1 = (View) params.getValue(72, true);
                mediaLayer.removeView(v1);
                handled = true;
                break;
            case 685:
                final View v2 = (View) params.getValue(72, true);
                final boolean canTopView = (Boolean) Message2.getOrDefault(params, 79, false);
                if (canTopView) {
                    overlayLayer.addView(v2, 0);
                } else {
                    overlayLayer.addView(v2);
                }
                handled = true;
                break;
            case 689:
                final View v3 = (View) params.getValue(72, true);
                overlayLayer.removeView(v3);
                handled = true;
                break;
            // forwarded to the media players
            case 763:
            case 959:
            case 961:
            case 962:
            case 963:
            case 1101:
            case 1403:
            case 1404:
            case 1486:
            case 1487:
            case 1488:
            case 1491:
            case 1493:
            case 1502:
            case 1504:
            case 1509:
            case 1510:
                dispatchToMediaPlayers(msgId, params, result);
                handled = true;
                break;
            case 1087:
                // Commands 1087 and 1159 need a non-null result; 1159 returns at once and skips
                // dispatchWebCommand.
                result.put(55, webCoreType);
                handled = true;
                break;
            case 1159:
                result.put(116, registrationId);
                return true;
            case 1168:
                requestFocus();
                handled = true;
                break;
            case 1171:
                if (webView != null) {
                    webView.clearCache();
                }
                handled = true;
                break;
            case 1322:
            case 1324:
            case 1326:
            case 1328:
                ((CoreView) params.get(56)).processCommand(msgId, params, null);
                handled = true;
                break;
            case 1467:
                if (result != null) {
                    result.put(408, ((FrameLayout.LayoutParams) contentLayer.getLayoutParams()).topMargin);
                }
                handled = true;
                break;
            case 1528:
            case 1529:
                // load the pending url again if there is one, else reload the page
                if (!TextUtils.isEmpty(pendingUrl)) {
                    // The reload message copies params and replaces key 37 with the pending url.
                    Message2 reloadMsg = Message2.obtainCopy(params).put(37, pendingUrl);
                    loadUrl(reloadMsg);
                    reloadMsg.recycle();
                } else {
                    reload();
                }
                handled = true;
                break;
            case 1558:
                final boolean forward = (Boolean) params.get(244);
                if (webView != null) {
                    webView.findNext(forward);
                }
                handled = true;
                break;
            case 1559:
                final String query = (String) params.get(84);
                // The result is 0 without a core or with an empty query.
                result.put(78, webView != null && !TextUtils.isEmpty(query) ? webView.getResourceId(query) : 0);
                handled = true;
                break;
            case 1560:
                if (webView != null) {
                    webView.pauseTimers();
                }
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        // The non-short-circuit | always runs dispatchWebCommand. Its ids do not appear above, so
        // it decides the result only for commands this switch left unhandled.
        return handled | dispatchWebCommand(msgId, params, result);
    }
    
    private boolean dispatchWebCommand(int msgId, Message2 params, Message2 result){
        // The result is true only when a core exists and the id matches a case; otherwise nothing
        // happens and false is returned.
        boolean handle = false;
        if (webView != null) {
            switch (msgId) {
                case 593:
                    webView.setVisible(false);
                    break;
                case 603:
                    webView.setVisible(true);
                    break;
                case 1420:
                    final ClipboardManager cm = (ClipboardManager) GlobalContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    final CharSequence clip = cm.getText();
                    if (clip != null) {
                        final String msg = clip.toString();
                        // The copied text goes in as a quoted string, pasted into the page's focused
                        // field; it is never run as script.
                        webView.evaluateJavascript("document.execCommand('insertText', false, "
                                + JSONObject.quote(msg) + ")");
                    }
                    break;
                case 608:
                    webView.setFullscreen(true);
                    break;
                case 598:
                    webView.setFullscreen(false);
                    break;
                case 746:
                    // The caller's result message is passed straight to the core; getValue reads
                    // key 134 from it.
                    webView.processCommand(msgId, params, result);
                    break;
                case 1088:
                    webView.sendCommand(params);
                    break;
                default:
                    return handle;
            }
            handle = true;
        }
        return handle;
    }
    
    @Override
    public final Object getValue(int key) {
        Object result = null;
        // Key 1 gives the core type and key 2 asks the core through command 746 for key 134; any
        // other key gives null.
        switch (key) {
            case 1:
                result = webCoreType;
                break;
            case 2:
              Message2 msg = Message2.obtain();
              dispatchWebCommand(746, null, msg);
              result = msg.get(134);
              msg.recycle();
              break;
             default:
                 break;
        }
        return result;
    }

    @Override
    public final int getCoreType() {
        return registrationId;
    }

  @Override
  public final PluginContext createContext(PluginSession session) {
      return PluginContextFactory.createPluginContext(session);
  }

    public final CoreInfo getWebCore() {
        return webView == null ? null : webView.getCoreInfo();
    }

    public final void setWebMode(int mode) {
        if (webView != null) {
            webView.setProgress(mode);
        }
    }

    public void setExpanded(boolean expanded) {
        if (webView != null) {
            webView.setExpanded(expanded);
        }
    }

    private void dispatchToMediaPlayers(int msgId, Message2 params, Message2 result) {
        // The size is read once, so a player added during dispatch is not reached in this pass;
        // null entries left by a failed creation are skipped.
        int size = mediaPlayers.size();
        for (int i = 0; i < size; i++) {
            UcMediaPlayer player = mediaPlayers.get(i);
            if (player != null) {
                player.processCommand(msgId, params, result);
            }
        }
    }
}
