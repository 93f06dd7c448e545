/*
 * Shows detected video sources as a vertical stack: a title, a divider and a `ScrollTabWidget`
 * holding up to two ListViews, one per source group. `setData` chooses between a single list under
 * a visible title and two swipeable tabs, and picks which tab opens first. Lists are built lazily
 * by `createListView` and share one `ItemClickListener` that reports taps to `host`.
 * `processCommand` re-applies strings or theme and invalidates each list's cached row styling.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.util.PackageUtil;
import com.ucweb.util.ScreenUtil;

//
// 视频地址解析主界面.
public class ResultContentView extends LinearLayout implements CommandHandler {
    //
    // 视频地址解析主界面.
    public ResultContentView(Context context, MessageHandler host) {
        super(context);

        // Fields.
        this.host = host;

        Context ctx = getContext();
        this.setOrientation(VERTICAL);
        // `padding`, `cursorHeight` and `textSize` are static, scaled once when the class loads
        // and shared by every instance.
        this.setPadding(padding, 0, padding, 0);

        titleView = new TextView(ctx);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        params.bottomMargin = padding / 2;
        titleView.setLayoutParams(params);

        divider = new View(ctx);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cursorHeight));

        tabWidget = new ScrollTabWidget(ctx);
        tabWidget.setTabItemTextSize(textSize);
        tabWidget.setCursorHeight(cursorHeight);
        // Zero height with weight 1 makes the tab widget take all vertical space left after the
        // title and divider.
        tabWidget.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        tabWidget.setTabItemTextColor(0, -547666838);
        tabWidget.setTabItemTextColor(1, 305218958);
        tabWidget.setCursorColor(-1263342960);
        tabWidget.setCursorBackgroundDrawable(1066844338);

        addView(titleView);
        addView(divider);
        addView(tabWidget);

        // No tabs exist yet, so this only colors the title and divider; each list gets its divider
        // when `createListView` builds it.
        refreshDividers();
        updateTitle();
    }

    public void setData(VideoSourceInfo[] data) {
        // At least two groups are required: index 0 feeds tab 0 and index 1 feeds tab 1. Passing
        // the same array object again does nothing, even if its contents changed.
        if (data == null || data.length < 2 || this.data == data) return;
        this.data = data;

        // If either group is empty, only one list is shown: tab 0 gets `data[1]` when it has URLs,
        // otherwise `data[0]`. Example: `data[0]` empty and `data[1]` with three URLs puts those
        // three into tab 0 under the title. A tab 1 list made by an earlier call stays in the
        // widget while the tab bar is hidden.
        if (data[0].isEmpty() || data[1].isEmpty()) {
            titleView.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            tabWidget.hideTabBar();
            tabWidget.setAllowMove(false);
            ResultListAdapter adapter = (ResultListAdapter) createListView(0).getAdapter();
            adapter.bindData(data[1].isEmpty() ? data[0] : data[1]);
            tabWidget.selectTab(0, false);
        } else {
            titleView.setVisibility(GONE);
            divider.setVisibility(GONE);
            tabWidget.showTabBar();
            tabWidget.setAllowMove(true);
            // Tab 0 is always created before tab 1, which keeps tab indices equal to the tags
            // `createListView` looks up.
            ResultListAdapter adapter = (ResultListAdapter) createListView(0).getAdapter();
            adapter.bindData(data[0]);
            adapter = (ResultListAdapter) createListView(1).getAdapter();
            adapter.bindData(data[1]);

            // Show the tab of the installed player first.
            boolean isQuvodPlayerInstalled = PackageUtil.isPackageInstalled("com.qvod.plugin.for_uc")
                    | PackageUtil.isPackageInstalled("com.qvod.player");
            boolean isBdhdPlayerInstalled = PackageUtil.isPackageInstalled("com.baidu.video");
            // If exactly one of the two player checks above is true, its tab opens first: either
            // of the first two packages selects tab 0, and the third selects tab 1. When both or
            // neither are true, tab 1 opens only if `data[1]` has primary URLs.
            if (isBdhdPlayerInstalled != isQuvodPlayerInstalled) {
                if (isQuvodPlayerInstalled) {
                    tabWidget.selectTab(0, false);
                } else if (isBdhdPlayerInstalled) {
                    tabWidget.selectTab(1, false);
                } else {
                    return;
                }
            } else {
                tabWidget.selectTab(data[1].primaryUrls.length > 0 ? 1 : 0, false);
            }
        }
    }

    /**
     * `getTabView` takes a tab index, so `tag` serves as that index. A list is created, styled,
     * titled by a string key chosen from the tag, and added only on first use.
     */
    private ListView createListView(int tag) {
        // 1. Look up the existing list view.
        ListView listView = (ListView) tabWidget.getTabView(tag);

        // 2. Create & fill it on first use.
        if (listView == null) {
            Context ctx = this.getContext();
            listView = new ListView(getContext());
            ResultListAdapter baseAdapter = new ResultListAdapter(ctx);
            listView.setAdapter(baseAdapter);
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setVerticalFadingEdgeEnabled(false);
            listView.setOnItemClickListener(itemClickListener);

            ThemeManager theme = ThemeHolder.getTheme();
            Drawable d = theme.getColorDrawable(-1579487238);
            listView.setDivider(d);

            // `Math.max` keeps the divider at least one pixel tall when scaling one unit rounds
            // down to zero.
            int pixels1 = Math.max(1, ScreenUtil.scaleToPixels(1.0f));
            listView.setDividerHeight(pixels1);

            // 3. Add to the tab widget.
            tabWidget.addTab(listView, tag == 0 ? "qvod_list_title" : "bdhd_list_title");
            this.updateTitle();
        }
        return listView;
    }

    private void updateTitle() {
        ResourceManager.getInstance();
        // Falls back to "List Title" when the key has no string.
        String s = ResourceManager.getInstance().getString("qvod_bdhd_list_title", "List Title");
        titleView.setText(s);
    }

    private void refreshDividers() {
        ThemeManager theme = ThemeHolder.getTheme();
        titleView.setTextColor(theme.getColor(305218958));
        divider.setBackgroundColor(theme.getColor(-1263342960));

        // Only lists already added are restyled here; lists created later get the current theme
        // inside `createListView`.
        for (int i = 0, count = tabWidget.getTabCount(); i < count; i++) {
            ListView listView = (ListView) tabWidget.getTabView(i);
            listView.setDivider(ThemeHolder.getTheme().getColorDrawable(-1579487238));
            listView.setDividerHeight(Math.max(1, ScreenUtil.scaleToPixels(1.0f)));
        }
    }

    @Override
    public boolean processCommand(int command, Message2 args, Message2 result) {
        switch (command) {
            case 2: // Refresh strings.
            case 3: // Renew theme.
                // Both commands then run the loop below. `resetPlaceholder` gives each adapter a
                // new tag, so every row re-applies theme and size the next time it is bound.
                if (command == 2) {
                    updateTitle();
                } else {
                    // Theme renewal is forwarded to the tab widget as its own command 406 before
                    // the local colors are refreshed.
                    tabWidget.processCommand(406, args, result);
                    refreshDividers();
                }
                for (int i = 0, count = tabWidget.getTabCount(); i < count; i++) {
                    ListView listView = (ListView) tabWidget.getTabView(i);
                    ((ResultListAdapter) listView.getAdapter()).resetPlaceholder();
                }
                break;
        }
        // Returns false even for the commands it handled.
        return false;
    }

    private final static int padding = ScreenUtil.scaleToPixels(16.0f);
    private final static int cursorHeight = ScreenUtil.scaleToPixels(3.0f);
    private final static float textSize = ScreenUtil.scaleValue(17.0f);

    final MessageHandler host; // bridged.
    /**
     * Kept only to detect a repeated `setData` call with the same array.
     */
    private VideoSourceInfo[] data;    // Dynamic.

    private TextView titleView;
    private View divider;
    private ScrollTabWidget tabWidget;

    /**
     * This one LayoutParams instance is set on every row view `ResultListAdapter` creates.
     */
    final static AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    /**
     * Field initializers run before the constructor body, so this listener exists before any list
     * is created.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
}
