/*
 * Builds a horizontal button row from the groups loaded for "mainmenu_head", leaving out one group
 * while platform flag 67 is on. The row width is split evenly into itemWidth. A
 * MainMenuButtonAdapter bound to this container supplies the buttons, and refreshTheme re-applies
 * the divider and notifies that adapter.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.PageActionRegistry;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.widget.ActionButtonAdapter;
import com.ucweb.ui.widget.ActionButtonContainer;
import com.ucweb.util.ScreenUtil;

import java.util.List;

/**
 * 主菜单头的容器
 */
public class MainMenuHeadContainer extends ActionButtonContainer {
    
    static final int itemHeight = ScreenUtil.scaleToPixels(52);
    int itemWidth = 0;
    
    /**
     * Math.max keeps the divider at least one pixel wide even if scaling 1 yields 0.
     */
    private static final int dividerWidth = Math.max(1, ScreenUtil.scaleToPixels(1));
    
    private ActionButtonAdapter adapter3;
    private List<SourceGroup> items;
    private MessageHandler callback;

    public MainMenuHeadContainer(Context context, MessageHandler callback) {
        super(context);
        this.callback = callback;

        PageActionRegistry.getInstance();
        items = PageActionRegistry.loadGroups("mainmenu_head");

        // 标志67开启时，移除id为14的项
        final PlatformInfoManager platformInfoManager = PlatformInfoManager.getInstance();
        if (platformInfoManager.isEnabled(67)) {
            // Removes only the first group with id 14. The break right after the removal stops the
            // loop from walking the shifted list.
            for(int i = 0; i < items.size(); ++i) {
                SourceGroup ms = items.get(i);
                if(ms.getId() == 14) {
                    items.remove(ms);
                    break;
                }
            }
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        
        if (items.size() > 0) {
            // This is integer division: for example, 600 px over 4 items gives 150. With no items
            // the division is skipped and itemWidth stays 0.
            itemWidth = ScreenUtil.getDimensionPixels(2131492989) / items.size();
        }

        adapter3 = new MainMenuButtonAdapter(this, context, this.callback);
        adapter3.setItems(items);
        setAdapter(adapter3);
    }

    public final void refreshTheme() {
        setDividerWidth(dividerWidth);
        setDivider(ThemeHolder.getTheme().getColorDrawable(-1579487238));
        if (adapter3 != null) {
            adapter3.notifyChanged2();
        }
    }

}
