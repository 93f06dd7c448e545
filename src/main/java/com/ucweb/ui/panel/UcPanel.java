/*
 * FrameLayout that stacks a full-size outer layer under a content layer whose width and gravity
 * are set in code. A BasePanel controller is bound to the content layer and is asked to show, hide
 * and resize it; its listener resizes the content layer and removes the panel when finished.
 * Commands 1389, 1390 and 406 show, hide and re-theme the panel, and every command is passed on to
 * a content view that handles commands. Touches are always consumed, and a tap that starts outside
 * the content layer sends message 765.
 */
package com.ucweb.ui.panel;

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
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

public class UcPanel extends FrameLayout implements CommandHandler,
        MessageHandler {

    private final MessageHandler handler;

    private final FrameLayout outerLayer;
    private final FrameLayout contentLayer;
    /**
     * Shared by setContentGravity and setContentWidth, which both re-apply it to the content
     * layer.
     */
    private final FrameLayout.LayoutParams contentParams;

    private View childView;
    /**
     * Set together with childView by setContentView, so processCommand can forward without
     * checking the type again.
     */
    private boolean childHandlesCommands;

    private BasePanel controller;
    private boolean touchOutside = false;

    private Drawable contentBackground;
    private Drawable outerBackground;

    public UcPanel(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;

        outerLayer = new FrameLayout(context);
        contentLayer = new FrameLayout(context);

        addView(outerLayer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, Gravity.FILL));

        // The content layer starts zero wide, so none of it shows until applyWidth or the
        // controller gives it a width.
        contentParams = new FrameLayout.LayoutParams(0,
                ViewGroup.LayoutParams.FILL_PARENT, Gravity.LEFT
                        | Gravity.FILL_VERTICAL);
        addView(contentLayer, contentParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != this.controller) {
            controller.stop();
        }

        // childView is cleared so that, after re-attachment, setContentView with the same view
        // adds it again instead of skipping it.
        if (null != this.childView) {
            FluxViewAnimator.removeFromParent(this.childView);
            this.childView = null;
        }
    }

    private void updateBackgrounds() {
        if (null == this.contentBackground) {
            contentLayer.setBackgroundDrawable(ThemeHolder.getTheme()
                    .getDrawable(310655920, -1, -1));
        } else {
            contentLayer.setBackgroundDrawable(this.contentBackground);
        }

        if (null == this.outerBackground) {
            outerLayer.setBackgroundDrawable(ThemeHolder.getTheme()
                    .getColorDrawable(-88776153));
        } else {
            outerLayer.setBackgroundDrawable(this.outerBackground);
        }
    }

    public final UcPanel setContentBackground(Drawable drawable) {
        this.contentBackground = drawable;
        contentLayer.setBackgroundDrawable(this.contentBackground);
        return this;
    }


    public final UcPanel setOuterBackground(Drawable drawable) {
        this.outerBackground = drawable;
        outerLayer.setBackgroundDrawable(this.outerBackground);
        return this;
    }


    public final UcPanel setContentGravity(int gravity) {
        this.contentParams.gravity = gravity;
        this.contentLayer.setLayoutParams(contentParams);
        return this;
    }

    public final UcPanel setContentView(View view) {
        // Setting the current view again does nothing. A new view is first taken from any old
        // parent, because a view can have only one parent.
        if (this.childView != view) {
            if (null != view.getParent()) {
                FluxViewAnimator.removeFromParent(view);
            }
            childView = view;
            childHandlesCommands = (view instanceof CommandHandler);
            FluxViewAnimator.removeAllChildren(contentLayer);
            contentLayer.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        }
        return this;
    }

    public final UcPanel setController(BasePanel panel) {
        if (this.controller != panel) {
            // A replaced controller is stopped and unbound first, so it no longer drives the
            // content layer or calls back.
            if (null != this.controller) {
                this.controller.stop();
                
                /**解除之前的监听与view*/
                this.controller.setListener(null);
                this.controller.setView(null);
            }

            // Requires a non-null controller. panelCallback is already set here, because field
            // initializers run before this class's constructor body, and subclasses call
            // setController only after that.
            panel.setListener(this.panelCallback);
            panel.setView(contentLayer);
            this.controller = panel;
        }//end if
        return this;
    }

    protected void applyWidth(int width, boolean animated) {
        // Animated changes go to the controller's setSize; when not animated, or without a
        // controller, the width is set at once.
        if (animated && null != controller) {
            this.controller.setSize(width);
        } else {
            setContentWidth(width);
        }
    }

    /**
     * 控制主界面内容容器显示的宽度
     */
    public final void setContentWidth(int width) {
        this.contentParams.width = width;
        this.contentLayer.setLayoutParams(this.contentParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final float x = ev.getX();
                final float y = ev.getY();		//相对于容器父类的
                // The event coordinates and the content layer's edges are both relative to this
                // panel, so they compare directly. With content spanning 420 to 720 px, a press at
                // x=100 counts as outside.
                View v = this.contentLayer;

                //不是在容器内，相对于容器的父类
                touchOutside = (x < v.getLeft() || x > v.getRight() || y < v
                        .getTop()
                        || y > v.getBottom());
                break;

            case MotionEvent.ACTION_UP:
                if (touchOutside) {
                    touchOutside = false;
                    // Sent only on release after an outside press; a cancel in between clears the
                    // flag and sends nothing.
                    this.handleMessage(765, null, null);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchOutside = false;
                break;
            default:
                break;
        }//end switch

        super.dispatchTouchEvent(ev);
        // Always true, so the panel takes every touch even where its children did not handle it.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateBackgrounds();
    }

    @Override
    public boolean handleMessage(int commandId, Message2 args, Message2 result) {
        return handler.handleMessage(commandId, args, result);
    }

    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        boolean processed = false;

        switch (commandId) {
            case 1389:
                FluxViewAnimator.setVisibility(outerLayer, VISIBLE);
                if (null != this.controller) {
                    this.controller.show();
                }
                break;
            case 1390:
                FluxViewAnimator.setVisibility(outerLayer, INVISIBLE);
                if (null != this.controller) {
                    this.controller.hide();
                } else {
                    // Without a controller there is no hide to finish, so the panel leaves its
                    // parent at once.
                    FluxViewAnimator.removeFromParent((View) this);
                }
                break;
            case 406:
                this.updateBackgrounds();
                break;
            default:
                break;

        }

        //把主框架内一的一些状态转交给子view去处理
        if (childHandlesCommands && (null != this.childView)) {
            // The result comes only from the content view; the panel's own handling of 1389, 1390
            // and 406 does not make it true.
            processed = ((CommandHandler) this.childView).processCommand(commandId,
                    args, result);
        }
        return processed;
    }

    /**
     * Passes controller events back: a value change sets the content width, and finishing removes
     * the panel from its parent.
     */
    private final PanelListener panelCallback = new PanelCallback(this);

}
