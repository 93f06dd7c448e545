/*
 * Base for the UI manager that owns the activity's content. The constructor installs a
 * UiManagerBase$ViewRoot as the content view and keeps the controller that the root sends all
 * input to. onTouch, onKeyDown and onKeyUp route events back into the root's FrameLayout dispatch.
 * onItemAction and release work as a pair. The first saves the requested orientation, may overlay
 * a view in a TouchBlockerLayout and sends message 868. The second removes the overlay, sends 869
 * and restores the saved orientation.
 */
package com.ucweb.ui;

import android.app.Activity;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ucweb.controller.ActionListener;
import com.ucweb.web.callback.Lifecycle;

public abstract class UiManagerBase extends BaseTipView {
    public static final ViewGroup.LayoutParams MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    protected Activity activity;
    ActionListener controller;
    protected InputMethodManager inputMethodManager;
    private int originalOrientation;
    protected UiManagerBase$ViewRoot viewRoot;
    private FrameLayout contentContainer = null;
    private Lifecycle listener = null;
    /**
     * The root view's onLayout writes both fields. topOffset is the last top position seen in the
     * window, and firstLayout is cleared after the first layout.
     */
    int topOffset = 0;
    boolean firstLayout = true;

    static boolean access$1000(UiManagerBase x0) {
        x0.firstLayout = false;
        return false;
    }

    public UiManagerBase(Activity activity, ActionListener controller) {
        this.activity = activity;
        this.controller = controller;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        // The root reads manager.controller in every dispatch, so the controller is assigned above
        // before the root is built and attached.
        this.viewRoot = new UiManagerBase$ViewRoot(this, activity);
        this.activity.setContentView(this.viewRoot);
    }

    /**
     * Hook for subclasses; the base has nothing to set up.
     */
    public void init() {
    }

    protected final void hideKeyboard() {
        IBinder windowToken = this.viewRoot.getWindowToken();
        this.inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    @Override // com.ucweb.ui.BaseTipView
    public final IBinder getWindowToken() {
        return this.viewRoot.getWindowToken();
    }

    @Override // com.ucweb.ui.BaseTipView
    public boolean onTouch(MotionEvent event) {
        return this.viewRoot.callSuperTouchEvent(event);
    }

    @Override // com.ucweb.ui.BaseTipView
    public boolean onKeyDown(KeyEvent event) {
        return this.viewRoot.callSuperKeyEvent(event);
    }

    @Override // com.ucweb.ui.BaseTipView
    public final boolean onKeyUp(KeyEvent event) {
        return this.viewRoot.callSuperKeyEventPreIme(event);
    }

    @Override // com.ucweb.ui.BaseTipView
    public final void onItemAction(View view, int orientation, Lifecycle lifecycle) {
        // The current requested orientation is saved before any change so that release can restore
        // it. A second call before release overwrites the saved value.
        this.originalOrientation = this.activity.getRequestedOrientation();
        // A null view only changes the orientation and sends 868. With no overlay stored, release
        // skips the removal branch.
        if (view != null) {
            this.contentContainer = new TouchBlockerLayout(this.activity);
            this.contentContainer.addView(view, MATCH_PARENT_PARAMS);
            this.viewRoot.addView(this.contentContainer, MATCH_PARENT_PARAMS);
            this.listener = lifecycle;
        }
        // -1 keeps the current orientation.
        if (orientation != -1) {
            this.activity.setRequestedOrientation(orientation);
        }
        handleMessage(868, null, null);
    }

    @Override // com.ucweb.ui.BaseTipView
    public void release() {
        // The removal runs only when both a listener and an overlay are set. The overlay is
        // removed between onStop and onStart. contentContainer is then cleared, but the listener
        // reference stays.
        if (this.listener != null && this.contentContainer != null) {
            this.listener.onStop();
            this.viewRoot.removeView(this.contentContainer);
            this.contentContainer = null;
            this.listener.onStart();
        }
        handleMessage(869, null, null);
        // The saved orientation is restored even when no overlay was shown.
        this.activity.setRequestedOrientation(this.originalOrientation);
    }
}
