/*
 * Hosts the book contents widget as a full-screen panel that slides in from the right, shown
 * through a view switcher that cross-fades views. It sits between the owner and
 * NovelContentWidget. Commands 0, 1, 5 and 301 from the owner go down to the content widget and
 * then to the base panel. Messages coming up from the content widget go to the owner, with message
 * 765 renamed to 117. The back key is offered to the owner as message 12 first.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.panel.ExpandPanel;
import com.ucweb.ui.panel.UcFullscreenPanel;
import com.ucweb.ui.view.UcViewSwitcher;
import com.ucweb.ui.view.ViewCrossFader;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class NovelPanel extends UcFullscreenPanel {

    /**
     * Pixel dimension read from a resource once per instance, used as the panel width when
     * full-screen display is refused.
     */
    private final int bottomBarHeight =
            ScreenUtil.getDimensionPixels(2131492886);

    private MessageHandler receiver;
    private NovelContentWidget contentWidget;
    private UcViewSwitcher viewSwitcher;

    public NovelPanel(Context ctx, MessageHandler msgHandler) {
        super(ctx, msgHandler);
        this.receiver = msgHandler;
        setContentGravity(Gravity.RIGHT);
        // The content widget gets this panel as its handler, so its outgoing messages pass through
        // handleMessage below.
        contentWidget = new NovelContentWidget(ctx, this);
        viewSwitcher = new UcViewSwitcher(ctx).setSwitchListener(new ViewCrossFader());
        setController(new ExpandPanel());
        setContentView(viewSwitcher);
        // If full-screen display is not granted, the panel falls back to the fixed width read
        // above.
        if (!tryShowFullscreen(true)) {
            applyWidth(bottomBarHeight, true);
        }
        viewSwitcher.showView(contentWidget);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The content view is set again on each attach, so the switcher is back in place whenever
        // the panel returns to a window.
        setContentView(viewSwitcher);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 返回键先交给 receiver 处理
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Only the release of Back is offered to the receiver; if it returns false, the event,
            // and every key press, goes through normal dispatch.
            if (receiver.handleMessage(12, null, null)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean processCommand(int command, Message2 msg1, Message2 msg2) {
        switch (command) {
            case 0:
                // ON_THEME_CHANGED
            case 1:
                // ON_REFRESH
            case 5:
                // 载入书籍
            case 301:
                // The four cases fall through on purpose to share this one call; the base panel
                // still sees every command afterwards and its result is returned.
                contentWidget.processCommand(command, msg1, msg2);
                break;
            default:
                break;
        }
        return super.processCommand(command, msg1, msg2);
    }

    @Override
    public boolean handleMessage(int what, Message2 msg1, Message2 anchor) {
        switch (what) {
            case 765:
                // Message 765 reaches the owner as 117 with the same payload; every other code
                // passes unchanged.
                return receiver.handleMessage(117, msg1, anchor);
            default:
                return receiver.handleMessage(what, msg1, anchor);
        }
    }
}
