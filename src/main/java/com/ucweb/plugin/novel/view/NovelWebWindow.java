package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo.PlatformInfoManager;

/**
 * The novel store's web window: a NovelTitleBar over a web page. NovelContainer shows it for
 * commands 7 and 416 and passes it 0, 1, 204 and 412.
 * A link the page cannot show is kept in downloadInfo and reported as message 209 (URL under key
 * 37). NovelCommandHandler answers a valid one with command 412, which offers the download in the
 * title bar; its button then sends message 18.
 */
@SuppressLint("ViewConstructor")
public class NovelWebWindow extends LinearLayout implements CommandHandler {
    final MessageHandler listener;
    final NovelTitleBar titleBar;
    DownloadInfo downloadInfo = null;
    private final WebView webView;

    public NovelWebWindow(Context context, MessageHandler listener) {
        super(context);
        setOrientation(VERTICAL);
        this.listener = listener;
        this.titleBar = new NovelTitleBar(this, context);
        this.webView = new WebView(context);
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                onDownloadFound(url, contentDisposition, mimeType);
            }
        });
        addView(this.titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, this.titleBar.barHeight));
        addView(this.webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        setFocusableInTouchMode(true);
    }

    final void onDownloadFound(String url, String contentDisposition, String mimeType) {
        DownloadInfo info = new DownloadInfo(this, (byte) 0);
        info.taskName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        info.downloadUrl = url;
        // The same default path as NovelPlugin.sendDownloadTask.
        info.savePath = PlatformInfoManager.getInstance().readString(0x19, "/mnt/sdcard/");
        info.mimeType = mimeType;
        this.downloadInfo = info;
        Message2 message = Message2.obtain().put(37, url);
        this.listener.handleMessage(209, message, null);
        message.recycle();
    }

    /**
     * Leaves the page before the listener is told to show the bookshelf (message 3).
     */
    final void leavePage() {
        this.webView.stopLoading();
    }

    /**
     * Goes back in the page history; at its start the listener gets message 12, the back message
     * of the other novel views.
     */
    final boolean handleBack() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return this.listener.handleMessage(12, null, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            return handleBack();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean processCommand(int command, Message2 payload, Message2 extraInfo) {
        switch (command) {
            case 0:
            case 1:
                this.titleBar.invalidate();
                return true;
            case 7:
            case 416: {
                // A URL under key 37 is opened; without one the current page stays.
                Object url = Message2.getOrDefault(payload, 37, null);
                if (url instanceof String && ((String) url).length() > 0) {
                    this.downloadInfo = null;
                    this.titleBar.setDownloadState(-1, 0, null);
                    this.webView.loadUrl((String) url);
                }
                return true;
            }
            case 204:
                this.webView.reload();
                return true;
            case 412:
                if (this.downloadInfo != null)
                    this.titleBar.setDownloadState(0, 0, this.downloadInfo.mimeType);
                return true;
            default:
                return false;
        }
    }
}
