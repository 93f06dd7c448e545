/*
 * Layout wrapper that sizes a TabBar and its tab item views by mOrientation. When mOrientation is
 * 1 or 3, the bar gets a fixed width at full height and each item a fixed height at full width;
 * any other value swaps the two axes. The content width and title spacing are only stored by their
 * setters.
 */
package com.ucweb.tv.ui.view;

import android.widget.LinearLayout;

/**
 * Tab通用
 * 1.可设置Tab栏的大小
 * 2.可设置Tab标题的大小
 */
public class TabCommonBar extends LinearLayout {
    /* Tabbar 限制内容的View的宽度 */
    private int mContentWidth;
    /* 主体内容距离左右两边的距离 */
    private int mTitleContentSpace;
    /* 标题栏 */
    private TabBar mTabBar;
    /* 标题栏方向 */
    private int mOrientation;

    /**
     * 设置内容栏的宽度
     */
    public void setContentWidth(int contentWidth) {
        mContentWidth = contentWidth;
    }

    /**
     * 设置内容距离两部x坐标的距离
     */
    public void setTitleContentSpace(int titleContentSpace) {
        mTitleContentSpace = titleContentSpace;
    }

    /**
     * 设置标题栏的大小
     */
    public void setTabTitleSize(int titleSize) {
        // The cast requires the TabBar's parent to use LinearLayout params. The params are changed
        // in place without setLayoutParams, so the new size shows on the next layout pass.
        LinearLayout.LayoutParams params = (LayoutParams) mTabBar.getLayoutParams();
        if (params != null) {
			if (mOrientation == 1
                    || mOrientation == 3) {
                params.width = titleSize;
                params.height = LayoutParams.MATCH_PARENT;
            }else{
                params.width = LayoutParams.MATCH_PARENT;
                params.height = titleSize;
            }
        }
    }

    /**
     * NOTE: 必须在Tab标题添加完之后在 调用 该方法
     * 设置 tab标题item的大小
     */
    public void setTabTitleItemSize(int itemSize) {
        // Only the children present at call time are resized. For example, with mOrientation 1 and
        // itemSize 80, each item becomes full width and 80 pixels tall.
        int childCount = mTabBar.getChildCount();
        for(int i = 0 ; i < childCount ; i++){
            LinearLayout.LayoutParams itemParams = (LayoutParams) mTabBar.getChildAt(i).getLayoutParams();
            if(itemParams != null){
				if(mOrientation == 1 ||
                        mOrientation == 3){
					itemParams.width = LayoutParams.MATCH_PARENT;
					itemParams.height = itemSize;
                } else {
                    itemParams.width = itemSize;
                    itemParams.height = LayoutParams.MATCH_PARENT;
                }
            }
        }

    }

    protected TabCommonBar() {
        super(null);
    }
}
