/*
 * List view that shows tree data by wrapping a TreeNodeAdapter in a TreeListAdapter and handing
 * that wrapper to the base ListView. The base ListView's click listener is set once, at
 * construction, to a TreeItemClickListener; the overridden setter only stores callers' listeners
 * in itemClickListener. Drawing switches to the slide handler's buffer while its direction is 1 or
 * 2.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class TreeListView extends ListView {

    /**
     * Null until setAdapter(TreeNodeAdapter) gets a non-null adapter; getItemViewTypeAt and
     * refreshAdapter use it without a null check, so they need one set.
     */
    public TreeListAdapter adapter = null;
    AdapterView.OnItemClickListener itemClickListener = null;
    SlideAnimHandler drawer = new SlideAnimHandler(this, (byte) 0);

    public TreeListView(Context context) {
        super(context);
        initClickListener();
    }

    public TreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public TreeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClickListener();
    }

    private void initClickListener() {
        super.setOnItemClickListener(new TreeItemClickListener(this));
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        if (drawer.direction != 1 && drawer.direction != 2) {
            super.dispatchDraw(canvas);
        } else {
            drawer.drawBuffer(canvas);
        }
    }

    // The children as the list itself draws them, for the slide animation's buffer.
    final void drawContent(final Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent e) {
        // The adapter, when one is set, gets the first chance at every key event.
        if (adapter != null && adapter.handleBackKey(e)) {
            return true;
        }
        return super.dispatchKeyEvent(e);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // 只保存监听器；基类的点击监听在构造时已设为TreeItemClickListener。
        itemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adpt) {
        // Always throws. The TreeNodeAdapter overload reaches ListView's setAdapter through super,
        // so the base list only ever receives a TreeListAdapter or null.
        throw new RuntimeException("For TreeListView, use setAdapter(ExpandableListAdapter) "
                        + "instead of setAdapter(ListAdapter)");
    }

    public final int getItemViewTypeAt(int pos) {
        // pos is relative to the first visible row and becomes an adapter position here. For
        // example, first visible 10 and pos 3 give 13; with 12 items that is out of range, so 4 is
        // returned.
        pos += getFirstVisiblePosition();
        if (pos < 0 || pos >= adapter.getCount()) {
            return 4;
        } else {
            return adapter.getItemViewType(pos);
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return super.getAdapter(); // return TreeListAdapter wrapper
    }

    // 下面是TreeListView实际使用的adapter设置和相关的自访问接口：
    public void setAdapter(TreeNodeAdapter adpt) {
        // Passing null detaches and drops the current wrapper, which requires one to exist.
        if (adpt != null) {
            adapter = new TreeListAdapter(this, adpt);
        } else {
            adapter.detach();
            adapter = null;
        }
        super.setAdapter(adapter); // 给基类setAdapter(TreeListAdapter)，注意不是TreeNodeAdapter
    }

    public final Object getAdapterData() {
        return adapter != null ? adapter.current : null;
    }

    public final void refreshAdapter() {
        // The current node is cleared first, so the rebind triggered by notifyDataSetChanged
        // shows the root level.
        TreeListAdapter.clearCurrent(adapter);
        adapter.notifyDataSetChanged();
    }
}
