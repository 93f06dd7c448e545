/*
 * Default callbacks for URL loading, preread, layout, drawing, inspector and dialog events.
 * Subclasses may override any of them. Most methods do nothing, return false or return an empty
 * string. dispatchMessage sends its message to the target, and onPrereadRequest finishes the task
 * with state -1. Several methods build a descriptive string and then discard it.
 */
package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.os.Message;

public class WebViewClientAdapter
{

    public WebViewClientAdapter()
    {
    }

    /**
     * Returns false, so by default no URL is intercepted.
     */
    public boolean shouldInterceptUrl(String s)
    {
        return false;
    }

    public void onUrlChanged(String s)
    {
    }

    public void onLoadStart()
    {
    }

    public void onLoadEnd()
    {
    }

    public void onReceivedError(int i, String s, String s1)
    {
    }

    /**
     * Sends the message at once to its own target Handler; an override decides whether and when it
     * is sent.
     */
    public void dispatchMessage(Message message)
    {
        message.sendToTarget();
    }

    public void onResume()
    {
    }

    /**
     * By default no retry is requested.
     */
    public boolean shouldRetry()
    {
        return false;
    }

    public void onPause()
    {
    }

    public void onDestroyView()
    {
    }

    /**
     * Sets state -1 before calling complete, so every preread request ends at once with that state
     * unless overridden.
     */
    public void onPrereadRequest(PrereadTask preparetask)
    {
        preparetask.setState(-1);
        preparetask.complete();
    }

    public void onPrereadFinished(String s)
    {
        (new StringBuilder("onPrereadFinished, URL:")).append(s);
    }

    public void onPrereadPageOpened(String s)
    {
        (new StringBuilder("onPrereadPageOpened, URL:")).append(s);
    }

    public void onRenderProcessGone(PrereadInfo preparedinfo)
    {
    }

    public void onFocusChanged()
    {
    }

    public void onCanDecidePrereadState(String s, boolean flag)
    {
        (new StringBuilder("onCanDeciseIfAlreadyPrereadOrNot, URL:")).append(s).append("isPrereadPage: ").append(flag);
    }

    public void onReceivedResponse(String s)
    {
        (new StringBuilder("onReceivedResponse, URL:")).append(s);
    }

    public void onScaleChanged()
    {
    }

    public void onPageSnapshot(WebView webview, boolean flag, Bitmap bitmap, boolean flag1)
    {
    }

    /**
     * Returns false, so by default no key event is taken over.
     */
    public boolean shouldOverrideKeyEvent(String s)
    {
        return false;
    }

    public void onLayout()
    {
    }

    public void onDraw()
    {
    }

    public void onJsPrompt(String s)
    {
    }

    public void onShowWebCoreTips(int i, int j)
    {
        (new StringBuilder("showWebCoreTips, tipsId:")).append(i).append(", millisecond:").append(j);
    }

    /**
     * Returns an empty string for every command; the discarded string reads as.length first, so a
     * null argument array throws NullPointerException.
     */
    public String shellJsCommand(String s, String s1, String as[])
    {
        (new StringBuilder("shellJsCommand function=")).append(s).append(" url=").append(s1).append(" arg=").append(as.length);
        return "";
    }

    public void onSizeChanged(int i, int j, int k)
    {
    }

    public void onReceiveEditorContent(String s)
    {
        (new StringBuilder("WebViewClient.onReceiveEditorContent content = ")).append(s);
    }

    public void onDetach()
    {
    }

    public void onAttach()
    {
    }

    public void onRemoteInspectorAttached(int i)
    {
        (new StringBuilder("notifyRemoteInspectorAttached, lparam:")).append(i);
    }

    public void showDialog()
    {
    }

    public void dismissDialog()
    {
    }
}
