// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.content.Context;

import android.graphics.Rect;
import android.os.Message;

/**
 * The engine's core thread, which takes numbered requests from the view. The plain core has no
 * page to act on, so requests are accepted and dropped.
 */
public class WebViewCore {

    /** What the core found under a touch point. */
    public static class WebKitHitTest {
        public int mHitTestX;
        public int mHitTestY;
        public boolean mEditable;
        public String mIntentUrl;
        public String mLinkUrl;
        public String mImageUrl;
        public int mNativeHighlightData;
        public HitTestResultExtra mHitTestResultExtra = new HitTestResultExtra();
        public Rect[] mEnclosingParentRects = new Rect[0];
    }

    /** Node details of a hit test. */
    public static class HitTestResultExtra {
        public int mNodeType;
        public boolean mDisableScale;
    }

    public static void pauseUpdates(WebViewCore core) {
    }

    public static void resumeUpdates(WebViewCore core) {
    }

    public void resume() {
    }

    int mNativeClass;

    /** The plain engine has no native storage to limit. */
    void nativeSetNewStorageLimit(int nativeClass, long limit) {
    }

    void postCoreMessage(int what, Object obj) {
        sendMessage(what, obj);
    }

    /** The view the core works for. */
    WebView mWebView;

    /** The plain engine's core draws nothing; it only keeps the view it works for. */
    void attachView(WebView view) {
        mWebView = view;
    }

    /** The context of the core's view; null while no view is attached. */
    public Context getContext() {
        return mWebView != null ? mWebView.getContext() : null;
    }

    /** A permission dialog's answer; the plain engine grants nothing itself. */
    void answerPermission(String origin, boolean allow, boolean remember) {
    }

    public static void onDrawFinished() {
    }

    public void sendMessage(int what) {
    }

    public void sendMessage(int what, Object obj) {
    }

    public void sendMessage(int what, int arg1) {
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
    }

    public void sendMessage(Message message) {
    }

    public void sendPriorityMessage(int what, int arg1, int arg2) {
    }

    public void sendPriorityMessage(int what, Object obj) {
    }

    public void resetDrawing() {
    }

    public void onUiDraw() {
    }

    public void serviceScriptedAnimations() {
    }

    public void serviceLayerAnimations() {
    }

    public int getViewportMode() {
        return 0;
    }
}
