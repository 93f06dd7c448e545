/*
 * Vertical home screen that stacks a swipeable top view above an optional indicator strip, and
 * sits between both of them and a parent message handler. Messages coming up from the top view
 * pass through handleMessage, which answers or rewrites a few codes and forwards the rest to the
 * parent. Commands coming down pass through processCommand, which hands them to the top view, the
 * bottom strip or both. The strip is added only once the top view reports more than one screen.
 * The first layout sends one message to the parent, and the first draw posts one runnable.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.NoOpListener;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ScreenUtil;
import com.ucweb.web.CoreView;
import com.ucweb.web.LoadType;
import com.ucweb.web.factory.WebViewFactory;

@SuppressLint("ViewConstructor")
public class HomePage extends LinearLayout implements CommandHandler, MessageHandler {
    /**
     * Shared by all instances and computed once, when the class loads: 20 scaled units converted
     * to pixels.
     */
    private static int bottomViewHeight = ScreenUtil.scaleToPixels(20.0f);
    MessageHandler parentHandler;
    private Context context;
    HomePageBottomView bottomView = null;
    private HomePageTopView topView = null;
    /**
     * Last screen count read from the top view. Starting at 0 means the first updateBottomView
     * call records any non-zero count.
     */
    private int screenCount = 0;
    private CoreView pageLoader = null;
    /**
     * One-shot flags: each is flipped on the first draw or layout, so its action runs only once
     * per instance.
     */
    private boolean hasDrawn = false;
    private boolean needsFirstLayout = true;
    private HomeScrollListener topViewListener = new HomePageScrollListener(this);

    public HomePage(Context context, MessageHandler parentHandler) {
        super(context);
        this.parentHandler = parentHandler;
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        this.topView = new HomePageTopView(context, this);
        this.topView.setOnCustomListener(this.topViewListener);
        // MATCH_PARENT width with height 0 and weight 1 gives the top view all the height the
        // bottom view does not use.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        addView(this.topView, layoutParams);
        // Must run after the top view is added, because it reads that view's screen count and
        // appends the strip below it.
        updateBottomView();
        if (PlatformInfoManager.getInstance().isEnabled(58)) {
            FluxViewAnimator.setViewFlags(this, 2);
        }
    }

    /**
     * Records every change in the count, but builds the strip at most once: the first time the
     * count exceeds 1 while no strip exists. For example, counts 1 then 3 create a strip for 3
     * screens, and a later change to 2 only updates screenCount.
     */
    private void updateBottomView() {
        if (this.screenCount != this.topView.getScreenCount()) {
            this.screenCount = this.topView.getScreenCount();
            if (this.screenCount > 1 && this.bottomView == null) {
                this.bottomView = new HomePageBottomView(this.context, this.screenCount);
                // Added after the weighted top view, so the strip takes a fixed bottomViewHeight
                // at the bottom and the top view shrinks to make room.
                addView(this.bottomView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomViewHeight));
            }
        }
    }

    /**
     * Pauses the background web view before dropping the reference. Repeated calls do nothing once
     * the field is null.
     */
    private void releasePageLoader() {
        if (this.pageLoader != null) {
            this.pageLoader.onPause();
            this.pageLoader = null;
        }
    }

    @Override
    public boolean handleMessage(int what, Message2 msgReq, Message2 msgRep) {
        // Codes 254 and 284 are consumed here, and 253 is filtered by key code. Everything else
        // goes to the parent unchanged, including 253 with an unlisted key code.
        switch (what) {
            case 254:
                // Sets key 71 to true on the reply and forwards the request to the parent as code
                // 280 instead of 254.
                msgRep.set(71, Boolean.valueOf(true));
                this.parentHandler.handleMessage(280, msgReq, msgRep);
                return true;
            case 284:
                updateBottomView();
                return true;
            case 253:
                // Slot 52 must hold an Integer. Code 1 is rewritten to 6 before forwarding, codes
                // 0, 2 and 3 are swallowed, and any other code passes through.
                int keyCode = ((Integer) msgReq.get(52)).intValue();
                if (keyCode == 1) {
                    msgReq.set(52, Integer.valueOf(6));
                } else if (keyCode == 0 || keyCode == 3 || keyCode == 2) {
                    return true;
                }
                break;
        }
        return this.parentHandler.handleMessage(what, msgReq, msgRep);
    }

    @Override
    public boolean processCommand(int what, Message2 msgReq, Message2 msgRep) {
        // Returns false only for unlisted codes, which lets the caller tell whether this view took
        // the command.
        switch (what) {
            case 400:
            case 406:
                // 400 and 406 go to both children. The strip may not exist, so it is null-checked.
                this.topView.processCommand(what, msgReq, msgRep);
                if (this.bottomView != null) {
                    this.bottomView.processCommand(what, msgReq, msgRep);
                }
                return true;
            case 407:
                this.topView.processCommand(407, null, null);
                return true;
            case 455:
            case 456:
            case 498:
            case 503:
            case 509:
            case 516:
            case 517:
            case 593:
            case 598:
            case 603:
            case 608:
            case 1172:
            case 1173:
            case 1174:
                // For these codes the top view's own result is returned, not a fixed true.
                return this.topView.processCommand(what, msgReq, msgRep);
            case 458:
                this.topView.processCommand(what, msgReq, msgRep);
                // The top view sees 458 before the background web view is paused and dropped.
                releasePageLoader();
                return true;
            case 1092:
                // The web view is created only once, and later 1092 commands do nothing while it
                // exists. One pooled message first configures creation (key 281 true, key 55
                // zero), then carries a fixed address and the LoadUrl type as the load command. It
                // is recycled only after both uses.
                if (this.pageLoader == null) {
                    Message2 msg = Message2.obtain();
                    msg.set(281, Boolean.valueOf(true)).set(55, Integer.valueOf(0));
                    this.pageLoader = WebViewFactory.createWebView(GlobalContext.getCurrentContext(), msg, NoOpListener.INSTANCE);
                    msg.set(37, "http://www.baidu.com");
                    msg.set(59, LoadType.LoadUrl);
                    this.pageLoader.handleCommand(msg);
                    msg.recycle();
                }
                return true;
            case 1093:
                releasePageLoader();
                return true;
            case 1311:
                return this.topView.processCommand(what, msgReq, msgRep);
            case 1312:
                this.topView.scrollToNext();
                this.topView.processCommand(what, msgReq, msgRep);
                return true;
            case 1313:
                this.topView.scrollToPrevious();
                this.topView.processCommand(what, msgReq, msgRep);
                return true;
            case 1315:
            case 1316:
            case 1317:
            case 1318:
            case 1379:
            case 1382:
            case 1415:
            case 1419:
            case 1448:
            case 1603:
                this.topView.processCommand(what, msgReq, msgRep);
                return true;
        }
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only the first draw posts the notifier, stamped with the time after that draw finished.
        // Posting runs it after the current drawing pass returns.
        if (!this.hasDrawn) {
            this.hasDrawn = true;
            long now = System.currentTimeMillis();
            post(new HomeTimestampNotifier(this, now));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Message 285 reaches the parent once, after the first layout has completed. Clearing the
        // flag keeps later layouts silent.
        if (this.needsFirstLayout) {
            this.parentHandler.handleMessage(285, null, null);
            this.needsFirstLayout = false;
        }
    }
}
