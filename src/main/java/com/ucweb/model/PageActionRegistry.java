package com.ucweb.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.ButtonOption;
import com.ucweb.model.source.SourceGroup;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Maps page-action tags to action ids and loads menu button groups from the menu tables.
 */
public final class PageActionRegistry
{
    // ========== 页面动作id ==========
    // --- Page actions ---
    private static final int BA_PAGE_HOME = 474;						// 主页
    private static final int BA_PAGE_FORWARD = 473;						// 前进
    private static final int BA_PAGE_BACKWARD = 472;					// 后退
    private static final int BA_PAGE_UP = 552;							// 上翻一屏
    private static final int BA_PAGE_DOWN = 553;						// 下翻一屏
    private static final int BA_PAGE_TOP = 554;							// 顶部
    private static final int BA_PAGE_BOTTOM = 555;						// 底部
    private static final int BA_PAGE_REFRESH = 559;						// 刷新
    private static final int BA_PAGE_STOP_REFRESH = 560;				// 停止刷新
    // --- Tab actions ---
    private static final int BA_TAB_CLOSE = 558;						// 关闭该页
    private static final int BA_TAB_NEW = 557;							// 新建
    private static final int BA_TAB_SWITCH = 556;						// 切换
    // --- Bookmark ---
    private static final int BA_BOOKMARK_ADD = 561;						// 添加书签
    // --- Page style ---
    private static final int BA_NIGHT_MODE = 568;						// 夜间模式
    private static final int BA_DAYTIME_MODE = 569;						// 日间模式
    // --- Main menu ---
    private static final int BA_MAINMENU = 475;							// 主菜单
    // --- Private mode ---
    private static final int BA_ENTER_PRIVATE_MODE = 1007;				// 无痕模式
    private static final int BA_EXIT_PRIVATE_MODE = 1008;				// 退出无痕
    // --- Quick menu ---
    private static final int BA_SHOW_QUICK_MENU = 1009;					// 显示快捷功能还原
    private static final int BA_HIDE_QUICK_MENU = 1010;					// 隐藏快捷功能还原

    /**
     * Package-visible so a reset callback can clear it. getInstance creates it lazily.
     */
    static PageActionRegistry instance = null;
    /** button tag → page action id mapping */
    private final Hashtable<String, Integer> pageIds = new Hashtable<String, Integer>();

    /**
     * Fills the tag → action id map.
     */
    private PageActionRegistry()
    {
        // 页面动作
        pageIds.put("page_home", BA_PAGE_HOME);							// 主页
        pageIds.put("page_forward", BA_PAGE_FORWARD);					// 前进
        pageIds.put("page_backward", BA_PAGE_BACKWARD);					// 后退
        pageIds.put("page_up", BA_PAGE_UP);								// 上翻一屏
        pageIds.put("page_down", BA_PAGE_DOWN);							// 下翻一屏
        pageIds.put("page_top", BA_PAGE_TOP);							// 顶部
        pageIds.put("page_bottom", BA_PAGE_BOTTOM);						// 底部
        pageIds.put("page_refresh", BA_PAGE_REFRESH);					// 刷新
        pageIds.put("page_stop_refresh", BA_PAGE_STOP_REFRESH);			// 停止刷新
        // 标签动作
        pageIds.put("tab_close", BA_TAB_CLOSE);							// 关闭该页
        pageIds.put("tab_new", BA_TAB_NEW);								// 新建
        pageIds.put("tab_switch", BA_TAB_SWITCH);						// 切换
        pageIds.put("bookmark_add", BA_BOOKMARK_ADD);					// 添加书签
        // 页面风格
        pageIds.put("night_mode", BA_NIGHT_MODE);						// 夜间模式
        pageIds.put("daytime_mode", BA_DAYTIME_MODE);					// 日间模式
        // 主菜单
        pageIds.put("mainmenu", BA_MAINMENU);							// 主菜单
        // 无痕模式
        pageIds.put("enter_private_mode", BA_ENTER_PRIVATE_MODE);		// 无痕模式
        pageIds.put("exit_private_mode", BA_EXIT_PRIVATE_MODE);			// 退出无痕
        // 快捷功能还原
        pageIds.put("show_quick_menu", BA_SHOW_QUICK_MENU);				// 显示快捷功能还原
        pageIds.put("hide_quick_menu", BA_HIDE_QUICK_MENU);				// 隐藏快捷功能还原
    }

    /** Returns the shared instance, creating it and registering its reset callback on first use. */
    public static PageActionRegistry getInstance()
    {
        // Each new instance registers its own reset callback, so after a reset the next call
        // registers another one.
        if (instance == null)
        {
            instance = new PageActionRegistry();
            LifecycleDispatcher.addCallback(new CacheResetTask());
        }
        return instance;
    }
    /**
     * Resolve action id for the given tag key via the pageIds map; falls back to home action.
     * @param key  Key name; falls back to "page_home" if key not found
     * @return action id of the tag
     */
    public final int getPageId(String key)
    {
        // The key must not be null, because Hashtable.containsKey throws NullPointerException on
        // null.
        if (pageIds.containsKey(key))
        {
            return pageIds.get(key);
        }
        // Any unknown tag resolves to the home action id, 474.
        return pageIds.get("page_home");
    }
    /**
     * Loads the id → title entries of the given title group (table 41).
     * @param groupId  title group id
     * @return titles keyed by button id; empty if the group does not exist
     */
    public static SparseArray<String> loadTitles(int groupId)
    {
        // A button id whose title is null or empty gets no entry in the result.
        SparseArray<String> titles = new SparseArray<String>();
        // Column 3 of the table-41 row under the root whose column 180 equals groupId; -1 means no
        // such group.
        int id2titleGroupRow = TabQuery.create(41)
            .setColumn(3)
            .whereInt(4, 3, DBBridge.getRootId(41))
            .whereInt(180, 3, groupId)
            .execute()
            .getIntValue();
        int rootId = id2titleGroupRow;
        if (-1 != rootId)
        {//加载title
            // The group's title rows are the rows whose column 4 holds the value read above.
            TabCursor id2titleRows = TabQuery.create(41)
                .whereInt(4, 3, rootId)
                .execute();
            for (TabRow row : id2titleRows)
            {
                int id = row.getInt(181);
                String title = row.getString(183);
                if (!TextUtils.isEmpty(title))
                {
                    // Keys usually arrive in increasing order, where append is cheapest. A
                    // repeated id replaces the earlier title.
                    titles.append(id, title);
                }
            }
        }
        return titles;
    }

    /**
     * Loads the button options of the given button group (table 39).
     * @param groupId  button group id
     * @return options keyed by button id; empty if the group does not exist
     */
    public static SparseArray<ButtonOption> loadEntries(int groupId)
    {
        // Rows are read the same way as in loadTitles, from table 39 with group column 173.
        SparseArray<ButtonOption> options = new SparseArray<ButtonOption>();
        int buttonId2nameGroupRow = TabQuery.create(39)
            .setColumn(3)
            .whereInt(4, 3, DBBridge.getRootId(39))
            .whereInt(173, 3, groupId)
            .execute()
            .getIntValue();
        // -1 means no such group, and an empty map is returned.
        int rootId = buttonId2nameGroupRow;
        if (-1 == rootId)
        {
            return options;
        }

        TabCursor buttonId2nameRows = TabQuery.create(39)
            .whereInt(4, 3, rootId)
            .execute();

        for (TabRow row : buttonId2nameRows)
        {
            int id = row.getInt(174);

            String location = row.getString(172);
            int loadmethod = row.getInt(58);
            // The title is left empty here. loadGroups sets it from the matching title group.
            ButtonOption option = new ButtonOption(
                "",
                location,
                loadmethod);
            options.append(id, option);
        }

        return options;
    }

    /**
     * Loads the button groups of a button tag (table 40), attaching the titles to the button options.
     * Stops at the first group that has no titles or no options.
     * @param tag  Button tag key
     * @return the loaded groups
     */
    public static List<SourceGroup> loadGroups(String tag)
    {
        // Group rows are found under the single tag row, and each one names a button group and a
        // title group.
        List<SourceGroup> groups = new ArrayList<SourceGroup>();
        TabCursor groupRows = TabQuery.create(40)
            .whereInt(4, 3, DBBridge.getRootId(40))
            .whereText(176, 9, tag)
            .execute();
        // The tag must match exactly one row. Zero or several matches give an empty list.
        if (groupRows.getCount() == 1)
        {
            // Column 3 of the tag row is the parent value for its group rows.
            int rootId = groupRows.getRow(0).getInt(3);

            TabCursor sourceGroupRows = TabQuery.create(40)
                .whereInt(4, 3, rootId)
                .execute();

            SparseArray<ButtonOption> options = null;
            SparseArray<String> ids2Title = null;
            for (TabRow row: sourceGroupRows)
            {
                int buttonidGroup = row.getInt(177);
                int id2titleGroup = row.getInt(178);
                options = loadEntries(buttonidGroup);
                ids2Title = loadTitles(id2titleGroup);
                // Groups already added are kept. The group that is missing titles or options, and
                // every group after it, is dropped.
                if (ids2Title.size() == 0 || options.size() == 0)
                {
                    break;
                }
                // Each group is identified by its title group id.
                SourceGroup group = new SourceGroup(id2titleGroup);
                ButtonOption option = null;

                int size = ids2Title.size();

                for (int i = 0; i < size; ++i)
                {
                    int id = ids2Title.keyAt(i);
                    // A title id with no option of its own gets a freshly loaded copy of the group's
                    // first option, so each slot keeps its own title.
                    option = (options.get(id) == null) ? loadEntries(buttonidGroup).valueAt(0) : options.get(id);
                    option.setTitle(ids2Title.valueAt(i));
                    group.addSource(option);
                }

                groups.add(group);
            }

        }
        return groups;
    }
}
