/*
 * Base listener for web page events in which every method has a default body, so a subclass
 * overrides only what it needs. Most methods have no effect. Boolean queries answer false, except
 * shouldSaveState, which answers true. getPlaceholderBitmap and createMediaPlayer answer null.
 * Methods that receive a callback complete it at once with a default: quota callbacks get the
 * given quota or 0, upload and permission choosers get null, and value queries get -1.
 */
package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.MelvaLor.MediaPlayer.PlayerControl;

import java.util.HashMap;
import java.util.Vector;

public class WebEventListener {
    
    public WebEventListener() {
    }

    public void onProgress(int newProgress) {}
    public void onTitle(String title) {}
    public void onFavicon(Bitmap icon) {}

    public void onCloseWindow() {}

    public void onShowCustomView(View view, int requestedOrientation, ActionCallback cb) {}

    public void onHideCustomView() {}

    /**
     * The default creates no window, returns false and leaves resultMsg unsent.
     */
    public boolean onCreateWindow(boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public void onPageStart() {}

    public void onPageFinish() {
    }

    public boolean isLoadingBlocked() {
        return false;
    }
    public boolean needsRestore() {
        return false;
    }
    public boolean hasNoImages() {
        return false;
    }
    public boolean canRetry() {
        return false;
    }

    /**
     * The default accepts the requested quota as it is by passing it straight back.
     */
    public void onQuotaExceeded(long quota, QuotaCallback cb) {
        cb.onStorageLimitChanged(quota);
    }

    //callback default 0
    public void onQuotaReset(QuotaCallback cb) {
        cb.onStorageLimitChanged(0);
    }

    public void onLoadStart() {}
    public void onAppCacheHit() {}
    public boolean shouldSaveState() {
        return true;
    }
    
    @Deprecated
    public void onLegacyEvent() {}

    /**
     * Calls onLegacyEvent, so a subclass that overrides only that deprecated hook still sees these
     * requests; then answers false.
     */
    public boolean handleRequest(FeatureRequest request) {
        request.getOrigin();
        request.getMessage();
        request.getFeature();
        onLegacyEvent();
        return false;
    }

    public Bitmap getPlaceholderBitmap() {
        return null;
    }

    public void onUrlChanged(String url) {}

    public void onSaveFormData() {}
    public void onRestoreState() {}
    public void onFullscreenChanged(boolean fullScreen) {}

	public void onPause(){}
	public void onResume(){}
	public void onReset(){}
	public void onErrorCode(int type){}
	public void onStop(){}
	public void onClear(){}
	public void onDestroy(){}
	public void onShow(){}
	public void onHide(){}

	public void onEnterFullscreen(){}
	public void onExitFullscreen(){}
	public void onRefresh(){}
	public void onEventType(int type){}
	public void onUrlEvent(String url){}
	public void onExtras(HashMap map){}
	public void onShowSelectionMenu(WebView webView,boolean show){
        String info = "onShowSelectionMenu:"+show;
    }
    public void onSelectionPosition(SelectionBounds bound){
        String info = "onSetSelectionMenuPosition:  lefttop:"+bound.topLeft+" ;rightbottom:"+bound.bottomRight+" ;lefhandle:"+bound.leftHandle+";righthandle:"+bound.rightHandle;
    }

    public void onUploadRequest(ResultCallback<Uri> chooser) {
        chooser.accept(null);
    }

    public void onPermissionRequest(ResultCallback<String[]> chooser) {
        chooser.accept(null);
    }

    public void onQueryValue(ResultCallback<Integer> cb) {
        cb.accept(-1);
    }

    public void onSizeChanged() {
    }
    public void onLayout() {
    }

    public void onAttach(){}
    public void onDetach(){}
    public void onBack() {}
    public void onForward() {}
    public void onTabRules(WebView webView, Vector<String> result, Vector<String> fromList) {}
    public void onReload(){}
    public void onClearCache(){}
    public void onClearHistory(){}
    public void onUcfMessage (String ucfType, String ucfValue) {
        String info = "WebChromeClient handleUCFMessage: " + " ucfType:" + ucfType + "ucfValue:" + ucfValue;
    }
    public void onFlush(){}
    public void onToggle(boolean isWebview){}
    /**
     * Unlike onToggle(boolean), this overload returns a value, which is false by default.
     */
    public boolean onToggle() {
        return false;
    }
    public void onNodeReady() {}
    public void onUrlEvent1() {}
    public void onViewEvent() {}

    /**
     * The default answers null right away.
     */
    public void onUriResult(UriResult result) {
        result.set(null);
    }
    /**
     * Each permission gets its own source entry here, while onPermissionResultSingle uses one
     * source for all tags.
     */
    public void onPermissionResult(String[] permissionTags, int[] permissionGranted, int[] permissionSource) {}
    public void onPermissionResultSingle(String[] permissionTags, int[] permissionGranted, int permissionSource) {}
    public void onPlugin(String name){}
    public void onMimeType(String mimeType) {
        String info = "onReceivedMIMEType, MIMEType: " + mimeType;
    }
    public void onAdBlockEvent(int adType) {
        String info = "ADBlock onWebViewEvent, type: " + adType;
    }
    /**
     * A subclass returns its own PlayerControl here; the default supplies none.
     */
    public PlayerControl createMediaPlayer(boolean mainPlayer) { return null;}
}
