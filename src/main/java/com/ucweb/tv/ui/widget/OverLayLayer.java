/*
 * An overlay FrameLayout that stacks pushed views and sends all touch and key input only to the
 * topmost one. viewStack holds the added children in push order, and focusStack remembers views to
 * refocus when overlays are popped or cleared. Each push, pop and clear reports to the
 * MessageHandler with message 5, and clearAll also sends 4. Construction registers an
 * OverLayChildFocusSetter with FocusManager.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.ui.focus.FocusManager;

import java.util.Stack;

public class OverLayLayer extends FrameLayout {
    private Stack<View> viewStack = new Stack<View>();
    private Stack<View> focusStack = new Stack<View>();
    private MessageHandler handler;

    public OverLayLayer(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;
        FocusManager.getInstance()
                .addListener(new OverLayChildFocusSetter(this));
    }

    @Override
    public boolean isShown() {
        // True only while at least one view is pushed, whatever the visibility of the layer.
        return getTopView() != null;
    }

    public final View getTopView() {
        return 0 < viewStack.size() ? viewStack.lastElement() : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Shifts the event by the top view's window position, so coordinates become relative to
        // that view. For example, raw (500, 300) with the view at (200, 100) becomes (300, 200).
        // If the view throws, the layer dispatches the already shifted event itself.
        View v = getTopView();
        if (null != v) {
            boolean rlt;
            int[] offset = new int[2];
            v.getLocationInWindow(offset);
            ev.setLocation(ev.getRawX() - (float) offset[0],
                    ev.getRawY() - (float) offset[1]);
            try {
                rlt = v.dispatchTouchEvent(ev);
            } catch (Exception e) {
                rlt = super.dispatchTouchEvent(ev);
            }
            return rlt;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View v = getTopView();
        // While an overlay is present, keys go only to the top view and never reach the children
        // below it.
        return v != null ? v.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    /**
     * pushView saves a focus view only when one is given, so the focus entry popped here is the
     * most recent one saved and may belong to an earlier overlay. It is refocused only if visible.
     * Message 5 is sent even when the stack is empty.
     */
    public final void popView() {
        View v = getTopView();
        if (null == v) {
            ;
        } else {
            if (0 < focusStack.size()) {
                View last = focusStack.pop();
                if (View.VISIBLE == last.getVisibility()) {
                    last.requestFocus();
                }
            }
            super.removeView(v);
            viewStack.pop();
        }
        handler.handleMessage(5, null, null);
        handler.handleMessage(5, null, null);
    }

    public final void clearAll() {
        if (0 < focusStack.size()) {
            // The earliest saved focus view gets focus before both stacks and all children are
            // dropped.
            View first = focusStack.firstElement();
            first.requestFocus();
        }
        focusStack.clear();
        viewStack.clear();
        super.removeAllViews();
        handler.handleMessage(5, null, null);
        handler.handleMessage(4, null, null);
    }

    /**
     * A null view throws. Existing layout params are kept, or else wrap-content centered params
     * are used. A view already on the stack changes nothing and sends no message. A view with
     * another ViewGroup parent is detached from it first.
     */
    public final void pushView(View view, View focusView) {
        if (view == null) {
            throw new UnsupportedOperationException("not support add null view");
        }
        FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) view
                .getLayoutParams();
        if (null == lp) {
            lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        boolean confirm = false;
        if (false == viewStack.contains(view)) {
            confirm = true;
            if (null != view.getParent() && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            super.addView(view, lp);
            viewStack.push(view);
        }
        if (confirm) {
            if (null != focusView) {
                // A focus view is recorded only when a new view was actually pushed.
                focusStack.add(focusView);
            }
            handler.handleMessage(5, null, null);
        }
    }
}
