/*
 * Horizontal tab bar that keeps one tab-set widget at a time inside a frame with fading horizontal
 * edges: the default set in mode 1 and the alternate set in mode 2. updateMode picks mode 2 when
 * TabManager value 18 is positive. setMode then swaps the sets, discards the one not shown and
 * recolours the bar. Commands are passed on to currentTabSet, and messages from the tab sets
 * return to the outer handler through handleMessage.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;

@SuppressLint({"ViewConstructor"})
public class WebTabBar extends LinearLayout implements CommandHandler, MessageHandler {
    // When false, touches are swallowed, because dispatchTouchEvent still returns true without
    // passing them on. It is set to true in the constructor and not changed elsewhere in this
    // class.
    private boolean touchEnabled;
    private final MessageHandler listener;
    private FrameLayout container = null;
    // Whichever of defaultTabSet or altTabSet is currently in the frame.
    WebTabSetWidget currentTabSet = null;
    // Starts at 0, so the constructor's setMode(1) always runs its swap.
    private int currentMode;
    private WebTabSetWidget defaultTabSet = null;
    private WebTabSetWidget altTabSet = null;

    void updateMode() {
        // TabManager value 18 above zero selects mode 2; 0 or below selects mode 1. The tab count
        // is refreshed even when the mode does not change.
        setMode(TabManager.getInstance().getInt(18) > 0 ? 2 : 1);
        currentTabSet.refreshTabCount();
    }

    public WebTabBar(Context applicationContext, MessageHandler messageHandler) {
        super(applicationContext);
        touchEnabled = true;
        listener = messageHandler;
        // The parameter is replaced by this view's own context before the child views are built.
        applicationContext = getContext();
        setOrientation(LinearLayout.HORIZONTAL);
        container = new FrameLayout(applicationContext);
        container.setHorizontalFadingEdgeEnabled(true);
        // The fading edge is one tab-button width long.
        container.setFadingEdgeLength(ScreenUtil.getDimensionPixels(R.dimen.tab_button_width));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        // Created before setMode(1), so setMode finds it already present and adds it without
        // making another.
        defaultTabSet = createTabSet(false);
        setMode(1);
        defaultTabSet.applyTheme();
        TabManager.getInstance().addListener(new WebTabBarListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (touchEnabled) {
            super.dispatchTouchEvent(motionEvent);
        }
        return true;
    }

    public final View getTabButton() {
        return currentTabSet.getTabButton();
    }

    // Creates the requested set only when it is missing.
    private void ensureTabSet(boolean isAltMode) {
        if (!isAltMode) {
            if (defaultTabSet == null) {
                defaultTabSet = createTabSet(false);
            }
        } else if (altTabSet == null) {
            altTabSet = createTabSet(true);
        }
    }

    // Detaches the requested set from the frame and drops it, so the next switch back builds a new
    // one.
    private void removeTabSet(boolean isAltMode) {
        if (!isAltMode) {
            if (defaultTabSet != null) {
                container.removeView(defaultTabSet);
                defaultTabSet = null;
            }
        } else if (altTabSet != null) {
            container.removeView(altTabSet);
            altTabSet = null;
        }
    }

    // A call with the current mode does nothing. Otherwise the target set is created if needed,
    // the other set is removed and nulled, the target is added to the frame and becomes current,
    // and the bar is recoloured. Values other than 1 and 2 only update currentMode and the
    // colours.
    private void setMode(int tabMode) {
        if (currentMode != tabMode) {
            currentMode = tabMode;
            if (currentMode == 2) {
                if (altTabSet == null) {
                    ensureTabSet(true);
                }
                removeTabSet(false);
                container.addView(altTabSet);
                currentTabSet = altTabSet;
            } else if (currentMode == 1) {
                if (defaultTabSet == null) {
                    ensureTabSet(false);
                }
                removeTabSet(true);
                container.addView(defaultTabSet);
                currentTabSet = defaultTabSet;
            }
            updateTheme();
        }
    }

    private WebTabSetWidget createTabSet(boolean isAltSet) {
        WebTabSetWidget webTabSet = new WebTabSetWidget(getContext(), this, isAltSet);
        // Each set fills the whole frame.
        webTabSet.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL));
        return webTabSet;
    }

    @Override
    public boolean handleMessage(int param, Message2 param2, Message2 param3) {
        // Tab sets receive this bar as their handler, and their messages go straight on to the
        // outer listener.
        return listener.handleMessage(param, param2, param3);
    }

    @Override
    public boolean processCommand(int commandId, Message2 parameters, Message2 responses) {
        switch (commandId) {
            case 400:
                pauseTabSets();
                return true;
            case 406:
                updateTheme();
                return true;
            case 1296:
                currentTabSet.showTabList();
                return true;
            case 1297:
                int pos = TabManager.getInstance().getInt(11);
                currentTabSet.selectTab(pos);
                return true;
            case 1298:
                Float dragOffset = (Float) parameters.get(369);
                currentTabSet.onTabDrag(dragOffset.floatValue());
                return true;
            case 1299:
                Boolean endDrag = (Boolean) parameters.get(370);
                currentTabSet.endTabDrag(endDrag.booleanValue());
                return true;
            default:
                return false;
        }
    }

    // Resets the tab list of each set that exists and skips the null ones.
    public final void pauseTabSets() {
        if (defaultTabSet != null) {
            defaultTabSet.resetTabList();
        }
        if (altTabSet != null) {
            altTabSet.resetTabList();
        }
    }

    private void updateTheme() {
        // Mode 1 uses one background colour and any other mode the alternate colour. Both existing
        // sets are then re-themed.
        if (currentMode == 1) {
            setBackgroundColor(ThemeHolder.getTheme().getColor(-700875140));
        } else {
            setBackgroundColor(ThemeHolder.getTheme().getColor(1195065410));
        }
        if (defaultTabSet != null) {
            defaultTabSet.applyTheme();
        }
        if (altTabSet != null) {
            altTabSet.applyTheme();
        }
    }
}
