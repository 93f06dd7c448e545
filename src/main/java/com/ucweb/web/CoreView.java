package com.ucweb.web;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

/**
 * One web core's view and controls. It also takes commands and messages through the same two
 * handler interfaces the dispatcher uses.
 */
public interface CoreView extends CommandHandler, MessageHandler
{
    // All the get/set functions
    View getView();
    int getContentHeight();
    Bundle getSavedState();
    String getUrl();
    String getOriginalUrl();
    int getProgress();
    int getScrollX();
    int getScrollY();
    String getUserAgent();
    float getScale();
    int getResourceId(String paramString);

    void setProgress(int paramInt);
    void setSize(int w, int h);
    void setVisible(boolean paramBoolean);
    void setFullscreen(boolean paramBoolean);
    void setFocusable(boolean paramBoolean);
    void setLongClickable(boolean paramBoolean);
    void setExpanded(boolean paramBoolean);
    void setIsVideoPlayInCore(boolean paramBoolean);
    void setWebBackgroundColor(int paramInt);

    void scrollTo(int paramInt1, int paramInt2);
    void addJavascriptInterface(Object paramObject, String paramString);

    boolean isDestroyed();

    boolean canGoBack();

    boolean canGoForward();

    boolean isLoading();

    boolean drawSnapshot(boolean paramBoolean, Rect paramRect, Rect paramRect2,
                         Bitmap targetBitmap);

    void onPause();
    void onResume();
    void pauseTimers();
    void stopLoading();
    void goBack();
    void goForward();
    void loadUrl(String paramString);
    void clearCache();
    void clearFocus();
    void clearHistory();
    void evaluateJavascript(String paramString);
    void destroy();
    void sendCommand(Message2 cmd);
    void handleCommand(Message2 msg);
    void dispatchCommand(Message2 cmd, Message2 msg);
    /**
     * Implementations that keep the CoreInfo defaults report status -1, flags 0 and a null name.
     */
    CoreInfo getCoreInfo();

    // The web page's own scroll, focus and click state, apart from the hosting view's.
    int getWebScrollX();
    int getWebScrollY();
    void scrollWebTo(int x, int y);
    void clearCoreFocus();
    void setCoreFocusable(boolean focusable);
    void setCoreLongClickable(boolean longClickable);
    void findNext(boolean forward);
}
