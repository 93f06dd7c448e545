/*
 * Presents the panel's bookmark model as a folder tree for the draggable tree list, where node
 * keys are Integer folder ids and null means the panel's current folder. Rows are
 * BookmarkPanelItem views filled from the model's child info, and the root view is a crumb widget
 * showing panel.checkedItems, an ordered map of folder keys to titles. getChildView resets that
 * map to one root crumb when it renders the current folder, and onCurrentChanged appends or trims
 * crumbs as the current folder moves. A crumb click returns through levelListener to the tree
 * adapter's setCurrent, and notifyChanged decides which of the list, left footer and empty
 * container shows.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ucweb.model.TabInfo;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.FaviconLoader;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.ui.view.BookmarkPanelItem;
import com.ucweb.ui.view.DraggableTreeListView;
import com.ucweb.ui.view.TreeNodeAdapter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BookmarkPanelAdapter extends TreeNodeAdapter
    implements ThemeChangeListener
{
    Callback levelListener;
    final BookmarkPanel panel;

    public BookmarkPanelAdapter(BookmarkPanel bookmarkpanel)
    {
        super();
        levelListener = new LevelClickListener(this);
        panel = bookmarkpanel;
    }

    /**
     * Turns a node key into a folder id: null gives getCurrentFolderId(panel) and Integer 7 gives
     * 7, while a non-null key of any other type fails the cast.
     */
    private int resolvePosition(Object obj)
    {
        int j = BookmarkPanel.getCurrentFolderId(panel);
        int i = j;
        if (obj != null)
        {
            i = ((Integer)obj).intValue();
        }
        return i;
    }

    @Override
    public final void collapseAll()
    {
        // The check-all state is synced before the button refresh, and the cloud entries are
        // refreshed after it.
        BookmarkPanel.saveScrollState(panel);
        panel.updateButtonState();
        BookmarkPanel.restoreScrollState(panel);
    }

    @Override
    public final int getChildId(Object obj, int i)
    {
        return panel.bookmarkModel.getChildId(resolvePosition(obj), i);
    }

    @Override
    public final View getChildView(Object obj, int i, View view)
    {
        int j = resolvePosition(obj);
        // Rendering a child of the current folder resets the crumbs to one entry mapping this key
        // to the bookmark/bookmark resource string, which drops any deeper crumbs.
        if (j == BookmarkPanel.getCurrentFolderId(panel))
        {
            panel.checkedItems = new LinkedHashMap();
            panel.checkedItems.put(obj, ResourceManager.getInstance().getString("bookmark", "bookmark"));
        }
        BookmarkPanelItem bookmarkpanelitem = (BookmarkPanelItem)view;
        // New rows get themselves as their check and click tags, which the panel's listeners cast
        // back to BookmarkPanelItem through getTag.
        if (bookmarkpanelitem == null)
        {
            Context context = panel.context;
            DraggableTreeListView draggabletreelistview = panel.treeListView;
            bookmarkpanelitem = new BookmarkPanelItem(context);
            bookmarkpanelitem.setOnCheckedTag(bookmarkpanelitem);
            bookmarkpanelitem.setOnClickedTag(bookmarkpanelitem);
        }
        TabInfo bookmarkinfo = panel.bookmarkModel.getChildInfo(j, i);
        if (bookmarkinfo != null)
        {
            bookmarkpanelitem.setFieldData(0, bookmarkinfo.id);
            bookmarkpanelitem.setFieldData(3, bookmarkinfo.title);
            // type 10 marks a folder
            if (bookmarkinfo.type == 10)
            {
                // From here i is a folder flag, 1 for a folder and 0 otherwise, and no longer the
                // child index.
                i = 1;
            } else
            {
                i = 0;
            }
            String s = bookmarkinfo.url;
            LogoHolder logoholder;
            // Logo type 2 is a folder with no drawable, type 1 carries the cached favicon for the
            // url, and type 3 means getFavicon returned null.
            if (i != 0)
            {
                logoholder = new LogoHolder(this, 2, null);
            } else
            {
                Bitmap bitmap = FaviconLoader.getInstance().getFavicon(s, 0);
                if (bitmap != null)
                {
                    BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
                    logoholder = new LogoHolder(this, 1, bitmapdrawable);
                } else
                {
                    logoholder = new LogoHolder(this, 3, null);
                }
            }
            bookmarkpanelitem.setLogo(logoholder.type, logoholder.logo);
            bookmarkpanelitem.setLeaf(i == 0);
            // The checked listener is detached while openFlag (1 means checked) is applied, so
            // that setting a recycled row's state is not reported to the panel as a user check.
            bookmarkpanelitem.setOnCheckedChangeListener(null);
            bookmarkpanelitem.setOnCheckedState(bookmarkinfo.openFlag == 1);
            bookmarkpanelitem.setOnCheckedChangeListener(panel.checkedListener);
            bookmarkpanelitem.setOnClickChangeListener(panel.clickListener);
            // Fields 1, 6 and 7 show only while editing.
            if (panel.selectionController.isVisible())
            {
                bookmarkpanelitem.setFieldVisibility(1, View.VISIBLE);
                bookmarkpanelitem.setFieldVisibility(6, View.VISIBLE);
                bookmarkpanelitem.setFieldVisibility(7, View.VISIBLE);
            } else
            {
                bookmarkpanelitem.setFieldVisibility(1, View.GONE);
                bookmarkpanelitem.setFieldVisibility(6, View.GONE);
                bookmarkpanelitem.setFieldVisibility(7, View.GONE);
            }
            // Folders show field 5 in place of field 4, which for other items holds the url.
            if (bookmarkinfo.type == 10)
            {
                bookmarkpanelitem.setFieldVisibility(4, View.GONE);
                bookmarkpanelitem.setFieldVisibility(5, View.VISIBLE);
            } else
            {
                bookmarkpanelitem.setFieldVisibility(4, View.VISIBLE);
                bookmarkpanelitem.setFieldVisibility(5, View.GONE);
                bookmarkpanelitem.setFieldData(4, bookmarkinfo.url);
            }
        }
        bookmarkpanelitem.processCommand(406, null, null);
        return bookmarkpanelitem;
    }

    @Override
    public final int getItemCount(Object obj)
    {
        // Without a model the tree is empty; otherwise the folder's stored value serves as its
        // child count.
        if (panel.bookmarkModel == null)
        {
            return 0;
        } else
        {
            int i = resolvePosition(obj);
            return panel.bookmarkModel.getStoredValue(i);
        }
    }

    @Override
    public final Object getParent(Object obj)
    {
        // Needs a non-null Integer key; the model's getNextId for that id is returned as the
        // parent key.
        obj = (Integer)obj;
        return Integer.valueOf(panel.bookmarkModel.getNextId(((Integer) (obj)).intValue()));
    }

    @Override
    public final View getRootView(View view)
    {
        BookmarkCrumbFileWidget bookmarkcrumbfilewidget = (BookmarkCrumbFileWidget)view;
        if (bookmarkcrumbfilewidget == null)
        {
            bookmarkcrumbfilewidget = new BookmarkCrumbFileWidget(panel.context);
        }
        bookmarkcrumbfilewidget.setOnLevelItemClickListener(levelListener);
        // The crumbs are the shared checkedItems map, as last changed by getChildView or
        // onCurrentChanged.
        bookmarkcrumbfilewidget.setCrumbs(panel.checkedItems);
        return bookmarkcrumbfilewidget;
    }

    @Override
    public final boolean isExpandable(View view)
    {
        return ((BookmarkPanelItem)view).isLeaf();
    }

    @Override
    public final void notifyChanged()
    {
        super.notifyChanged();
        panel.updateFooter();
        // Visibility depends on the current folder's count, not on the key the list shows. With
        // zero items, types 48 and 51 show the empty container with syncEmptyWidget set to that
        // type, and other types show only the left footer; with items, only the list shows.
        if (panel.bookmarkModel != null)
        {
            if (panel.bookmarkModel.getStoredValue(BookmarkPanel.getCurrentFolderId(panel)) == 0)
            {
                switch (panel.dataType)
                {
                default:
                    panel.leftFooter.setVisibility(View.VISIBLE);
                    panel.treeListView.setVisibility(View.GONE);
                    panel.emptyContainer.setVisibility(View.GONE);
                    break;

                case 48:
                    panel.leftFooter.setVisibility(View.GONE);
                    panel.treeListView.setVisibility(View.GONE);
                    panel.emptyContainer.setVisibility(View.VISIBLE);
                    panel.syncEmptyWidget.setDataType(48);
                    break;

                case 51:
                    panel.leftFooter.setVisibility(View.GONE);
                    panel.treeListView.setVisibility(View.GONE);
                    panel.emptyContainer.setVisibility(View.VISIBLE);
                    panel.syncEmptyWidget.setDataType(51);
                    break;
                }
            } else
            {
                panel.leftFooter.setVisibility(View.GONE);
                panel.emptyContainer.setVisibility(View.GONE);
                panel.treeListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCurrentChanged(Object obj)
    {
        int flag = 0;
        int j = resolvePosition(obj);
        new EmptyIterator(this);
        // Crumbs are walked in insertion order. A crumb that resolves to the new folder keeps its
        // place and all later ones are removed; if none matches, the folder's title is appended.
        // An empty map gets nothing, since only a non-matching entry sets flag1. Example: with
        // crumbs {null, 5} and current 9, the title of 9 is appended; then current null matches
        // the first crumb and drops 5 and 9.
        Iterator iterator = panel.checkedItems.entrySet().iterator();
        int flag1 = 0;
        while (true)
        {
            if (!iterator.hasNext())
            {
                flag = flag1;
                break;
            }
            if (j != resolvePosition(((Map.Entry)iterator.next()).getKey()))
            {
                flag1 = 1;
                continue;
            }
            // drop every crumb after the selected level
            while (iterator.hasNext())
            {
                iterator.next();
                iterator.remove();
            }
            break;
        }
        if (flag != 0)
        {
            panel.checkedItems.put(obj, panel.bookmarkModel.getTitle(j));
        }
    }

    @Override
    public final void onThemeChanged()
    {
        // Re-runs the whole notifyChanged, including the base notification, the footer update and
        // the visibility choice.
        notifyChanged();
    }
}
