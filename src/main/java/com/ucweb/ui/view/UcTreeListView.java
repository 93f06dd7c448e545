/*
 * Combines a breadcrumb bar, a divider and a ListView, all inflated from one layout resource, into
 * a tree browser whose navigation lives in UcTreeListAdapter. setAdapter builds that adapter from
 * a TreeDataSource and refreshes the breadcrumb. navigate, canGoBack and refresh3 then delegate to
 * the adapter, so they need it to be non-null. saveScroll and restoreScroll read and restore the
 * list position as an index plus a top offset, and onThemeChanged recolours the list and divider
 * and forwards command 406 to the crumbs.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ucweb.activity.TouchPointTracker;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;

public class UcTreeListView extends LinearLayout implements DialogEventListener {

    /**
     * Found by id in init; its segment clicks go to a TreeListNavListener bound to this view.
     */
    UcLevelCrumbsView        crumbsView                  = null;
    private View              divider                     = null;

    ListView                  listView                    = null;
    Object                    data                        = null;
    private Object            extra                       = null;

    /**
     * Overwritten each time saveScroll runs.
     */
    int                       firstVisiblePosition        = 0;
    int                       firstVisibleOffset          = 0;

    UcTreeListAdapter          adapter                     = null;

    /**
     * Only stored here; the list's own item listener is the TreeListItemClickListener set in init.
     */
    AdapterView.OnItemClickListener itemClickListener           = null;

    public UcTreeListView(Context context) {
        super(context);
        init(context);
    }

    public UcTreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The inflated layout must contain views with these three ids, the first a UcLevelCrumbsView
     * and the third a ListView, or the casts and calls below fail.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(2130903129, this, true);
        this.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(0, 0, 0, 0);

        crumbsView = (UcLevelCrumbsView) findViewById(2131558743);
        divider = findViewById(2131558744);
        listView = (ListView) findViewById(2131558745);

        crumbsView.setOnLevelItemClickListener(new TreeListNavListener(this));
        listView.setOnItemClickListener(new TreeListItemClickListener(this));

        // Passes false because the crumbs are still empty here and apply their own theme whenever
        // setPath runs.
        this.applyTheme(false);
    }

    /**
     * Needs setAdapter to have built an adapter first.
     */
    public final void navigate(String path) {
        adapter.navigateUpTo(path);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    public void setOnTouchListener(TouchPointTracker listener) {
        listView.setOnTouchListener(listener);
    }

    /**
     * Returns whatever adapter.navigateUp reports.
     */
    public final boolean canGoBack() {
        return this.adapter.navigateUp();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setListDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public void setListDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public final ListView getListView() {
        return listView;
    }

    /**
     * A null provider clears the list's adapter. dataSource goes to the adapter and is also kept
     * in extra, and data is kept as given.
     */
    public void setAdapter(TreeDataSource dataProvider, Object dataSource, Object data) {
        if (dataProvider != null) {
            adapter = new UcTreeListAdapter(this, dataProvider, dataSource);
        } else {
            adapter = null;
        }

        listView.setAdapter(adapter);
        this.data = data;
        this.extra = dataSource;

        if (adapter != null) {
            // The breadcrumb updates only when an adapter exists, so clearing the adapter leaves
            // the old crumbs showing.
            adapter.updateBreadcrumb();
        }
    }

    public final void refresh3() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes focus from touch before setSelectionFromTop and drops it right after. The pair
     * returned by saveScroll can be passed back as position and offset.
     */
    public final void restoreScroll(int position, int offset) {
        listView.requestFocusFromTouch();
        listView.setSelectionFromTop(position, offset);
        listView.clearFocus();

    }

    public final int[] saveScroll() {
        final int[] pos = new int[2];

        firstVisiblePosition = listView.getFirstVisiblePosition();

        View topView = listView.getChildAt(0);
        // The offset is the top of the first visible child in pixels; an empty list gives 0.
        firstVisibleOffset = (topView == null) ? 0 : topView.getTop();

        pos[0] = firstVisiblePosition;
        pos[1] = firstVisibleOffset;

        return pos;
    }

    private void applyTheme(boolean setCrumbs) {
        final ThemeManager theme = ThemeHolder.getTheme();

        // The selector and the cache colour hint share one theme colour.
        listView.setSelector(new ColorDrawable(theme.getColor(-1487148750)));
        divider.setBackgroundColor(theme.getColor(1944703464));
        listView.setCacheColorHint(theme.getColor(-1487148750));

        if (setCrumbs) {
            // The crumbs handle command 406 by reapplying their own theme.
            crumbsView.processCommand(406, null, null);
        }
    }

    /**
     * Has no effect in this view.
     */
    @Override
    public final void refresh() {}

    @Override
    public final void onThemeChanged() {
        this.applyTheme(true);
    }

}
