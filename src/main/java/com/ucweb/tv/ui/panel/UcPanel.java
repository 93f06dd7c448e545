/*
 * Shows a content layer over a backdrop layer that fills the panel, both children of one
 * FrameLayout; the caller sets the content width and side. Command 1214 reverses the backdrop
 * transition with auto-reverse off and calls the controller's show. Command 1219 reverses it with
 * auto-reverse on and calls hide. The listener installed on the controller removes the panel from
 * its parent when notified, and that in turn detaches the content view. Each command is then
 * passed to the content view if that view is a CommandHandler, and messages go to the handler
 * given at construction.
 */
package com.ucweb.tv.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;

/**
 * normal panel
 */
public class UcPanel extends FrameLayout implements CommandHandler, MessageHandler {
    
    private final MessageHandler messageHandler;
    private final FrameLayout contentLayer;
    private final LayoutParams contentParams;
    private final FrameLayout backdropLayer;
    private       Transition   animator;
    
    private View            contentView;
    /**
     * Cached in setContentView so processCommand can skip content views that are not
     * CommandHandlers.
     */
    private boolean         contentHandlesCommands;
    private PanelController controller;
    private Drawable        backgroundDrawable;
    
    public UcPanel(Context context, MessageHandler mh) {
        super(context);
        messageHandler = mh;
        
        backdropLayer = new FrameLayout(context);
        contentLayer = new FrameLayout(context);
        
        addView(backdropLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL | Gravity.LEFT));
        // The width starts at 0, so the content layer has no width until setWidth is called. The
        // controller reads this width as its animation target.
        contentParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.FILL_VERTICAL | Gravity.LEFT);
        addView(contentLayer, contentParams);
        
        if (animator == null) {
            // Backdrop transition bound to backdropLayer. processCommand only reverses it,
            // choosing auto-reverse per command.
            animator = TransitionSet.createWithMode(0xc)
                    .setTarget(0.0f).setTagValue(1.0f)
                    .withRepeatLimit(200).setValues(backdropLayer);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (controller != null) {
            // Stops any running panel animation so it does not keep driving a detached view.
            controller.cancel();
        }
        
        // The content view sits in contentLayer. Removing it and nulling the reference lets a
        // later setContentView with the same view add it again.
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
            contentView = null;
        }
    }
    
    /**
     * 设置显示在内容部分的的背景效果
     */
    public final UcPanel setContentBackground(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        contentLayer.setBackgroundDrawable(this.backgroundDrawable);
        return this;
    }
    
    /**
     * 内容部分保持在右对齐的位置上. 在右侧显示的Panel可以调用此函数.
     * 
     */
    public final UcPanel alignContentRight() {
        // Sets the gravity to RIGHT alone, replacing FILL_VERTICAL | LEFT; the layer keeps its
        // MATCH_PARENT height.
        contentParams.gravity = Gravity.RIGHT;
        contentLayer.setLayoutParams(contentParams);
        return this;
    }
    
    /**
     * 设置显示的子界面，同一个自界面多次设置并不会二次使用.
     * 
     * @param subview 子界面
     */
    public final UcPanel setContentView(View subview) {
        // Compared by reference: passing the current view again does nothing, and null empties the
        // layer.
        if (contentView != subview) {
            contentView = subview;
            contentHandlesCommands = contentView instanceof CommandHandler;
            contentLayer.removeAllViews();
            if (contentView != null) {
                // Full width and wrapped height, pinned to the bottom of the content layer.
                contentLayer.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        }
        
        return this;
    }
    
    /**
     * 切换控制, 显示位置.
     * 
     * @param controller   Controller
     */
    public final UcPanel setController(PanelController controller) {
        if (this.controller != controller) {
            // The old controller is stopped and unhooked from its listener and anchor before the
            // new one is wired in, so it can no longer dismiss this panel.
            if (this.controller != null) {
                this.controller.cancel();
                this.controller.setListener(null);
                this.controller.setAnchorView(null);
            }
            // controller must be non-null here. setAnchorView triggers the new controller's
            // refresh against the content layer.
            controller.setListener(listener);
            controller.setAnchorView(contentLayer);
            this.controller = controller;
        }
        return this;
    }
    
    /**
     * 设置内容部分的宽度
     * 
     * @param width 内容部分的宽度
     */
    public void setWidth(int width) {
        contentParams.width = width;
        // Call this before the first show or hide, because the controller captures the width when
        // it builds its animation.
        contentLayer.setLayoutParams(contentParams);
    }
    
    /**
     * Touches inside the content layer go to the children and always count as consumed. A strip at
     * its bottom, scaled from 200, counts as outside. Touches outside are not dispatched but are
     * consumed too, so the rest of the gesture comes here. Lifting the finger there sends message
     * 1089.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consumed;
        float x;
        float y;
        x = event.getX();
        y = event.getY();
        View clipup = contentLayer;
        // Example: content spanning x 1207 to 1920 and y 0 to 1080, with the band scaling to 200,
        // puts a touch at (1500, 950) outside, since 950 > 1080 - 200.
        boolean outOfBounds = x < clipup.getLeft() || x > clipup.getRight() || y < clipup.getTop() || (y > clipup.getBottom() - ScreenScale.scaleForScreen(200, 2));
        if (!outOfBounds) {
            super.dispatchTouchEvent(event);
            consumed = true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleMessage(1089, null, null);
            }
            consumed = true;
        }

        return consumed;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // The theme colour is applied on every attach, so a panel re-added after a theme switch
        // picks up the current colour.
        backdropLayer.setBackgroundDrawable(ThemeManager.getTheme().getColorDrawable(-1487148750));
    }
    
    
    /**
     * setController installs this on each controller. Removing the panel here leads to
     * onDetachedFromWindow, which cancels the controller and releases the content view.
     */
    private final PanelListener listener = new PanelListener() {
        @Override
        public void onDismiss() {
            if (getParent() != null) {
                ((ViewGroup)getParent()).removeView(UcPanel.this);
            }
        }
    };
    
    /* implements MessageHandler */
    
    @Override
    public boolean handleMessage(int msgCode, Message2 para1, Message2 para2) {
        return messageHandler.handleMessage(msgCode, para1, para2);
    }
    
    /**
     * 子类会重写processCommand 但如果子类不用处理命令 也需要响应命令
     * 
     */
    @Override
    public boolean processCommand(int command, Message2 para1, Message2 para2) {
        switch (command) {
            case 1214:
                // Auto-reverse is off for show (1214) and on for hide (1219).
                animator.setAutoReverse(false).reverse();
                if (controller != null)
                    controller.show();
                break;
            
            case 1219:
                animator.setAutoReverse(true).reverse();
                if (controller != null)  {
                    controller.hide();
                } else {
                    // Without a controller there is no animation to wait for, so the panel leaves
                    // its parent at once.
                    if (getParent() != null)
                        ((ViewGroup)getParent()).removeView(this);
                }
                break;
        }
        // Both handled commands still reach the content view. The result is false when there is no
        // content view or it is not a CommandHandler.
        return contentHandlesCommands && contentView != null && ((CommandHandler)contentView).processCommand(command, para1, para2);
    }
}
