/*
 * Declares the contract for a web page view: an Android View plus page state such as URL,
 * progress, scroll and scale, navigation and loading controls, JavaScript hooks, pause and resume,
 * and teardown. Because it extends CommandHandler and MessageHandler, an implementation also takes
 * numbered commands and messages with Message2 payloads, besides the direct Message2 methods
 * sendCommand, handleCommand and dispatchCommand.
 */
package com.ucweb.web;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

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
    int getResourceId(String searchText);

    void setProgress(int progress);
    void setSize(int w, int h);
    void setVisible(boolean isVisible);
    void setFullscreen(boolean inFullscreen);
    void setFocusable(boolean focusable);
    void setLongClickable(boolean longClickable);
    void setExpanded(boolean expanded);
    void setIsVideoPlayInCore(boolean isPlay);
    void setWebBackgroundColor(int color);

    void scrollTo(int x, int y);
    void addJavascriptInterface(Object object, String name);

    boolean isDestroyed();

    boolean canGoBack();

    boolean canGoForward();

    boolean isLoading();

    boolean drawSnapshot(boolean skipVideoDecoding, Rect clip, Rect scale,
                         Bitmap targetBitmap);

    void onPause();
    void onResume();
    void pauseTimers();
    void stopLoading();
    void goBack();
    void goForward();
    void loadUrl(String url);
    void clearCache();
    void clearFocus();
    void clearHistory();
    void evaluateJavascript(String javascript);
    void destroy();
    void sendCommand(Message2 cmd);
    void handleCommand(Message2 msg);
    void dispatchCommand(Message2 cmd, Message2 msg);
    /**
     * Unless the returned object overrides CoreInfo, it reports status -1, flags 0 and a null
     * name.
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
