/*
 * Keeps one panel per id, built on first demand by a PanelFactory and then cached, and swaps it
 * into a single container. Command 1389 shows a panel by the id under args key 357, 1390 hides a
 * cached one, and any other command is broadcast to every cached panel. Messages from the panels
 * come back through handleMessage to the outer handler. attach must run before any show, because
 * it sets both the container and the factory.
 */
package com.ucweb.ui.panel;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

/**
 * 所有panel框架的管理者
 */
public final class PanelManager implements CommandHandler, MessageHandler {
    //管理器管理的Panel数组，key：不同的panelID,值：每个panel
    private final SparseArray<UcPanel> panels;
    //panel的容器类
    private FrameLayout container;
    //应用程序内部的消息监听器
    private MessageHandler handler;
    //构建所有panel的工厂类
    private PanelFactory factory;


    public PanelManager(MessageHandler handler) {
        this.panels = new SparseArray<UcPanel>();

        this.handler = handler;
    }

    /**
     * 设置panel的容器并创建工厂
     *
     * @param container panel的容器
     */
    public final void attach(FrameLayout container) {
        this.container = container;
        // The factory gets this manager as its handler, so the panels' messages pass through
        // handleMessage.
        this.factory = new PanelFactory(this);
    }

    @Override
    public final boolean processCommand(int commandId, Message2 args, Message2 result) {
        boolean processed = false;
        switch (commandId) {
            case 1389:
                int idShow = 0;
                View contentView = null;
                UcPanel panel = null;
                if (null != args.get(357)) {
                    idShow = (Integer) args.get(357);
                    // A cached panel is reused, so it keeps its state between shows.
                    panel = this.panels.get(idShow);
                    if (null == panel) {
                        panel = this.factory.createPanel(idShow);
                        if (null != panel) {
                            this.panels.put(idShow, panel);
                        }
                    }
                    // Content under key 72 is optional; without it the panel keeps whatever
                    // content it had.
                    if (null != panel && null != args.get(72)) {
                        contentView = (View) args.get(72);
                        panel.setContentView(contentView);
                    }
                }
                if (null != panel) {
                    // Only one panel sits in the container at a time; the previous panel is taken
                    // out directly, not through its 1390 hide.
                    FluxViewAnimator.removeAllChildren(this.container);
                    this.container.addView(panel);
                    panel.processCommand(1389, args, null);
                }
                // Reported as handled even when no id was given or no panel was found.
                processed = true;
                break;
            case 1390:
                int idHide = 0;
                UcPanel panelForHideing = null;
                if (null != args.get(357)) {
                    idHide = (Integer) args.get(357);
                    // Hiding never creates a panel, so an id that was never shown is ignored.
                    panelForHideing = this.panels.get(idHide);
                }
                if (null != panelForHideing) {
                    panelForHideing.processCommand(1390, null, null);
                }
                processed = true;
                break;
            default:
                int i = 0;
                for (int num = this.panels.size(); i < num; i++) {
                    UcPanel panelSwitcher = this.panels.valueAt(i);
                    // Non-short-circuit |, so every cached panel sees the command whether shown or
                    // not; the result is true if any panel handled it.
                    processed = processed | panelSwitcher.processCommand(commandId,
                            args, result);
                }
                break;
        }//end switch
        return processed;
    }

    @Override
    public final boolean handleMessage(int commandId, Message2 args, Message2 result) {
        return this.handler.handleMessage(commandId, args, result);
    }
}
