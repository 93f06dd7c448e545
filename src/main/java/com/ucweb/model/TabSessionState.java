/*
 * Holds the tabs restored from a saved Bundle and which of them was active.
 */
package com.ucweb.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于描述保存tab 信息的数据类型
 *
 */
public final class TabSessionState {
    
    /** 各个 tab 信息的列表 */
    public final List<TabState> tabs;
    
    /**
     * 保存下来的活动tab 的索引
     */
    public int activeIndex;
    
    public TabSessionState() {
        this.tabs = new ArrayList<TabState>();
        this.activeIndex = -1;
    }
    
    public final int getTabCount() {
        return this.tabs.size();
    }
    
    public static TabSessionState restore(Bundle bundle) {
        TabSessionState ret = null;
        // A null bundle or a tab_count of 0 returns null rather than an empty state.
        if ((bundle != null) 
         && ((bundle.getInt("tab_count")) != 0)) {
            int size = bundle.getInt("tab_count");
            ret = new TabSessionState();
            ret.activeIndex = bundle.getInt("tab_active_index");
            String[] urls = bundle.getStringArray("tab_urls");
            int[] homepage_states = bundle.getIntArray("tab_homepage_states");
            // tab_urls and tab_homepage_states are read as parallel arrays by tab position and
            // must hold at least tab_count entries. Each tab's extra Bundle is stored under its
            // position as a decimal key, such as 0 or 1.
            for (int i = 0; i < size; ++i) {
                TabState tab = new TabState(urls[i], homepage_states[i], bundle.getBundle(String.valueOf(i)));
                ret.tabs.add(tab);
            }
        }
        return ret;
    }
}
