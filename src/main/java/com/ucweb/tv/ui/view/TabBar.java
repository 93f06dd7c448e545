/*
 * Tab strip that remembers a current tab and routes focus to it. handleFocus declines when there
 * is no current tab or it is not focusable. With forceFocus set it focuses that tab directly.
 * Otherwise it delegates to its own FocusGroup, which setBorderSwitchMode and setFirstFocusView
 * configure.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ucweb.tv.ui.focus.Direction;
import com.ucweb.tv.ui.focus.FocusGroup;
import com.ucweb.tv.ui.focus.FocusHandler;
import com.ucweb.tv.ui.focus.FocusMode;

/**
 * TabBar 抽象一个fragment中 的选项卡栏
 */
public class TabBar extends LinearLayout implements FocusHandler {
    /* 当前选中的tab */
    private View mCurrentTab;
    /* TabBar自己的焦点组 */
    private FocusGroup mFocusGroup = new FocusGroup();

    public TabBar(Context context) {
        super(context);
    }

    /**
     * 当前tab为null才设置
     */
    public final void setCurrentTabIfAbsent(View tab) {
        // The first non-null tab wins until setCurrentTab replaces it; passing null here while no
        // tab is set changes nothing.
        if (mCurrentTab == null) {
            mCurrentTab = tab;
        }
    }

    /**
     * 设置当前选中的tab
     */
    public void setCurrentTab(View tab) {
        mCurrentTab = tab;
    }

    /**
     * 让当前tab获取焦点
     */
    @Override
    public final boolean handleFocus(View currentFocusView, ViewGroup containner, Direction direct,
                                     boolean forceFocus) {
        if (mCurrentTab == null || !mCurrentTab.isFocusable()) {
            /* 没有当前tab */
            return false;
        }
        /* 获取焦点 */
        if (forceFocus) {
            mCurrentTab.requestFocus();
            return true;
        }
        // Passes this bar rather than the given container, so the group works over this bar's
        // children.
        return mFocusGroup.handleFocus(currentFocusView, this, direct, forceFocus);
    }

    /**
     * 设置边界切换 的模式
     */
    public void setBorderSwitchMode(FocusMode mode) {
        if (mFocusGroup != null) {
            mFocusGroup.setMode(mode);
        }
    }

    /**
     * 设置获取焦点的子节点
     */
    public void setFirstFocusView(View firstFocusView) {
        if (mFocusGroup != null) {
            mFocusGroup.setPreferredView(firstFocusView);
        }
    }
}
