/*
 * Builds one of four panel types by numeric id, giving each the same context and the handler
 * passed in.
 */
package com.ucweb.ui.panel;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;

/**
 * 界面中所有panel的构造工厂
 */
 public final class PanelFactory {
    //负责接收App内部的消息处理
    private final MessageHandler handler;
    //全局的上下文
    private final Context context;

    /**
     * The context is read from GlobalContext once, here, so every panel this factory makes shares
     * it.
     */
    public PanelFactory(MessageHandler handler) {
        this.handler = handler;
        /**加载整个应用程序的上下文*/
        this.context = GlobalContext.getCurrentContext();
    }

    /**
     * 按id创建panel
     */
    public final UcPanel createPanel(int type) {
        UcFullscreenPanel panel = null;
        switch (type) {
            case 1:
                panel = new MainMenuPanel(context, handler);
                break;
            case 2:
                panel = new DownLoadListFileManagerPanel(context, handler);
                break;
            case 3:
                panel = new BookmarkHistoryPanel(context, handler);
                break;
            case 4:
                panel = new MyVideoPanel(context, handler);
                break;
            // Unknown ids fall through with panel still null, so null is returned and PanelManager
            // neither caches nor shows anything.
            default:
                String message = "panel id " + type + " is undefined";
                break;
        }//end switch
        return panel;
    }
}
