/*
 * Shows three tabs above one shared list: tab 1 loads no items here, tab 2 loads all items from
 * tab store 5, and tab 3 loads history requested with Integer.MAX_VALUE. selectTab swaps the
 * adapter's items, points the underline animation at the chosen tab, and decides whether the empty
 * icon shows. setup attaches the adapter and selects tab 1; currentTab starts at 0, so that first
 * call is not skipped. Command 400 relabels the tabs and 406 reapplies colors, with
 * updateEmptyIcon and updateEmptyText reading the per-tab state that selectTab stores.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.FavoriteModel;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabStore;
import com.ucweb.model.source.Source;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.view.CentralIconTextView;
import com.ucweb.ui.view.ModelChangeListener;
import com.ucweb.util.ScreenUtil;

import java.util.List;

public class MyNaviEditTabView extends LinearLayout implements CommandHandler {
    /**
     * A scaled one-unit thickness with a floor of one pixel, used for every separator line.
     */
    private static final int dividerHeight = Math.max(1, ScreenUtil.scaleToPixels(1.0F));
    private TextView recommendTab;
    private TextView bookmarkTab;
    private TextView historyTab;
    private TransitionSet animator;

    private View[] tabSeparators;
    private View separator;
    private View bottomLine;

    private ListView listView;
    private CentralIconTextView emptyIcon;

    NaviTabAdapter adapter;
    ModelChangeListener websiteListener;
    /**
     * 0 matches no tab, so the first selectTab(1) passes the equality check.
     */
    int currentTab = 0;

    Context context;

    /**
     * The highlighted tab view; null before the first selection.
     */
    private TextView selectedTab;
    /**
     * -1 means the current tab has no empty-state icon.
     */
    private int emptyIconRes;
    private String emptyTextKey;

    public MyNaviEditTabView(Context ctx) {
        this(ctx, null);
    }

    public MyNaviEditTabView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
        init(context);
        recommendTab.setOnClickListener(new NaviTabFirstClickListener(this));
        bookmarkTab.setOnClickListener(new NaviTabSecondClickListener(this));
        historyTab.setOnClickListener(new NaviTabThirdClickListener(this));
        listView.setOnItemClickListener(new NaviTabItemClickListener(this));
    }

    private void init(Context ctx) {
        LayoutInflater.from(context).inflate(2130903099, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);

        recommendTab = (TextView) findViewById(R.id.navi_tab_recommend);
        bookmarkTab = (TextView) findViewById(R.id.navi_tab_bookmark);
        historyTab = (TextView) findViewById(R.id.navi_tab_history);
        tabSeparators = new View[] { findViewById(R.id.navi_tab_sep1),
                findViewById(R.id.navi_tab_sep2), findViewById(R.id.navi_tab_sep3) };
        separator = findViewById(R.id.navi_tab_separator);
        // The three tab separators get this value as their height, while the single separator gets
        // it as its width.
        for (View v : tabSeparators) {
            v.getLayoutParams().height = dividerHeight;
        }
        separator.getLayoutParams().width = dividerHeight;
        bottomLine = findViewById(R.id.navi_tab_line);

        // The animation acts on the underline view; selectTab later sets its tag value to the
        // chosen tab's top.
        animator = TransitionSet.createWithMode(2, new Object[] { bottomLine })
                .withRepeatLimit(150).withSpeedFactor(0)
                .withInterpolator(InterpolatorFactory.powerOut(2.0F));

        listView = (ListView) findViewById(R.id.navi_tab_listview);
        emptyIcon = (CentralIconTextView) findViewById(R.id.navi_tab_empty_icon);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);

        adapter = new NaviTabAdapter(this);
        applyTheme();
        updateTabTitles();
    }

    public void setOnWebsiteItemClickListener(ModelChangeListener l) {
        this.websiteListener = l;
    }

    public void setup() {
        listView.setAdapter(adapter);
        selectTab(1);
    }

    final void selectTab(int index) {
        // Selecting the current tab again does nothing, so repeated taps do not reload the list.
        if (currentTab != index) {
            currentTab = index;
            List<Source> items = null;
            if (selectedTab != null) {
                selectedTab.setSelected(false);
                selectedTab = null;
            }
            switch (index) {
            case 1:
                selectedTab = recommendTab;
                // Tab 1 leaves items null, so the adapter receives null.
                emptyIconRes = -1;
                emptyTextKey = null;
                break;
            case 2:
                selectedTab = bookmarkTab;
                emptyIconRes = 660861936;
                emptyTextKey = "bookmark_no_item";
                items = TabStore.getInstance(5).getAllItems(true);
                break;
            case 3:
                selectedTab = historyTab;
                emptyIconRes = 687280810;
                emptyTextKey = "no_history";
                items = HistoryModel.getInstance().getHistory(Integer.MAX_VALUE);
                break;
            // An unknown index returns here after currentTab has changed and the old tab was
            // deselected, so no tab is left selected.
            default:
                return;
            }
            // The chosen tab's top coordinate becomes the animation's tag value, and the animation
            // is marked dirty.
            animator.setTagValue(Integer.valueOf(selectedTab.getTop())).withDirty();
            adapter.setItems(items);
            // Index 1 is tested first, so size() is never called on tab 1's null list; for
            // example, a bookmark tab with 0 items shows the icon, while a history tab with 3
            // items hides it.
            emptyIcon.setVisibility(index == 1 || items.size() != 0 ? View.INVISIBLE : View.VISIBLE);
            updateEmptyIcon();
            updateEmptyText();
            selectedTab.setSelected(true);
        }
    }

    private void updateEmptyIcon() {
        ThemeManager theme = ThemeHolder.getTheme();
        // The drawable is set only when the list is empty and the tab has an icon id; the text
        // color is applied either way.
        if (adapter.getCount() == 0 && emptyIconRes != -1) {
            int iconSize = ScreenUtil.scaleToPixels(100.0F);
            emptyIcon.setIcon(theme.getDrawable(emptyIconRes, iconSize, iconSize));
        } else {
            emptyIcon.setIcon(null);
        }
        emptyIcon.setTextColor(theme.getColor(1066844338));
    }

    private void updateEmptyText() {
        // The text changes only when the list is empty and the tab has a key, with "no item" as
        // the fallback; otherwise the previous text stays.
        if (adapter.getCount() == 0 && emptyTextKey != null) {
            emptyIcon.setText(ResourceManager.getInstance().getString(emptyTextKey, "no item"));
        }
    }

    @Override
    public boolean processCommand(int id, Message2 msg, Message2 result) {
        // Returns true for 400 and 406 only; 406 also calls the adapter's resetTag after the new
        // colors are applied.
        boolean ret = true;
        switch (id) {
        case 400:
            updateTabTitles();
            break;
        case 406:
            applyTheme();
            adapter.resetTag();
            break;
        default:
            ret = false;
        }
        return ret;
    }

    private void updateTabTitles() {
        ResourceManager strings = ResourceManager.getInstance();
        // Runs before the labels change; during init emptyTextKey is still null, so it does
        // nothing then.
        updateEmptyText();
        recommendTab.setText(strings.getString("recommendation", "recommend"));
        bookmarkTab.setText(strings.getString("bookmark", "bookmark"));
        historyTab.setText(strings.getString("history", "history"));
        Paint p = new Paint();
        p.setTextSize(recommendTab.getTextSize());
        // All three tabs get the same width: the widest label, measured at the recommend tab's
        // text size, plus 16 scaled units, but never less than 72. For example, labels of 40, 55
        // and 48 px at scale 1 give 55 + 16 = 71, which is raised to 72.
        float maxWidth = Math.max(
                Math.max(p.measureText(recommendTab.getText().toString()),
                        p.measureText(bookmarkTab.getText().toString())),
                p.measureText(historyTab.getText().toString()));
        int intMaxWidth = Math.max((int) (maxWidth + ScreenUtil.scaleValue(16.0F)), (int) ScreenUtil.scaleValue(72.0F));
        recommendTab.setWidth(intMaxWidth);
        bookmarkTab.setWidth(intMaxWidth);
        historyTab.setWidth(intMaxWidth);
        // The favorites model is reloaded on every relabel, including the one during init.
        FavoriteModel.getInstance().reload();
    }

    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        recommendTab.setTextColor(theme.getColorStateList(-1192953576));
        bookmarkTab.setTextColor(theme.getColorStateList(-1192953576));
        historyTab.setTextColor(theme.getColorStateList(-1192953576));
        int lineColor = theme.getColor(-1579487238);
        for (View v : tabSeparators) {
            v.setBackgroundColor(lineColor);
        }
        separator.setBackgroundColor(lineColor);
        // The underline uses a different color from the separators.
        int lineColor2 = ThemeHolder.getTheme().getColor(-950363738);
        bottomLine.setBackgroundColor(lineColor2);
        listView.setDivider(ThemeHolder.getTheme().getColorDrawable(-1579487238));
        listView.setDividerHeight(Math.max(ScreenUtil.scaleToPixels(1.0F), 1));
        // Recomputes the empty icon so its drawable and text color follow the new theme.
        updateEmptyIcon();
    }
}
