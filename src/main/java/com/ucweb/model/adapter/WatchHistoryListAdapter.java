/*
 * Shows watch history as an expandable list grouped by day. rebuildGroups loads every entry from
 * WatchHistoryStore, sorts them newest first and files each into a WatchHistoryGroup chosen by
 * DayBucketHelper. The rebuild runs in the constructor and again before each notifyDataSetChanged
 * reaches the base adapter, so the list reads the store as it is at that moment. Groups appear in
 * the order their first entry arrived, so the bucket holding the newest entry comes first. The
 * static pixel sizes here are shared with the row and header views.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.language.LanguageManager;
import com.ucweb.model.WatchHistoryStore;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.SafeBaseExpandableListAdapter;
import com.ucweb.util.DayBucketHelper;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class WatchHistoryListAdapter extends SafeBaseExpandableListAdapter {
    static final int GROUP_TEXT_SIZE = ScreenUtil.scaleToPixels(18.0F);
    static final int ITEM_TITLE_SIZE = ScreenUtil.scaleToPixels(19.0F);
    static final int SUBTITLE_SIZE = ScreenUtil.scaleToPixels(15.0F);
    static final int ITEM_BOTTOM_MARGIN = ScreenUtil.scaleToPixels(9.0F);
    static final int GROUP_SPACING = ScreenUtil.scaleToPixels(44.0F);
    static final int TEXT_LEFT_MARGIN = ScreenUtil.scaleToPixels(8.0F);
    static final int GROUP_ICON_SIZE = ScreenUtil.scaleToPixels(15.0F);
    static final int TIMELINE_WIDTH = ScreenUtil.scaleToPixels(3.0F);
    static final int TIMELINE_DOT_SIZE = ScreenUtil.scaleToPixels(7.0F);
    static final int PADDING_HORIZONTAL = ScreenUtil.scaleToPixels(10.0F);
    static final int PADDING_VERTICAL = ScreenUtil.scaleToPixels(5.0F);

    private Context context;
    /**
     * Holds at most one group per type, because addEntry looks a type up before creating it.
     */
    private final List<WatchHistoryGroup> groups;

    public WatchHistoryListAdapter(Context c) {
        groups = new ArrayList<WatchHistoryGroup>();
        context = c;
        rebuildGroups();
    }
    
    @Override
    public final void notifyDataSetChanged() {
        rebuildGroups();
        // The base adapter is notified only after the rebuild, so redrawn views read the new
        // groups.
        super.notifyDataSetChanged();
    }
    
    private WatchHistoryGroup findGroup(int type) {
        // A linear scan is enough, since there is one group per day bucket in use.
        for (Iterator<WatchHistoryGroup> i = groups.iterator(); i.hasNext();) {
            WatchHistoryGroup group = i.next();
            if (group.getType() == type) {
                return group;
            }
        }
        return null;
    }

    private void addEntry(WatchHistoryEntry entry) {
        if (entry != null) {
            // A new DayBucketHelper is built for each entry and picks the bucket from the entry's
            // timestamp.
            int type = new DayBucketHelper(context).getDayBucket(entry.timestamp);
            if (findGroup(type) == null) {
                if (findGroup(type) == null) {
                    groups.add(new WatchHistoryGroup(this, type));
                }
            }
            
            WatchHistoryGroup g = findGroup(type);
            if (g != null) {
                if (entry != null) {
                    g.entries.add(entry);
                }
            }
        }
    }
    
    private void rebuildGroups() {
        // Clearing first drops groups whose entries have left the store.
        groups.clear();
        List<WatchHistoryEntry> historyEntries = new ArrayList<WatchHistoryEntry>();
        WatchHistoryStore.getInstance();
        WatchHistoryStore.loadHistory(historyEntries);
        // Entries arrive newest first, so each group's entries list also ends up newest first.
        Collections.sort(historyEntries, new HistoryOrderComparator(this));
        
        for (WatchHistoryEntry entry : historyEntries) {
            addEntry(entry);
        }
    }
    
    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        WatchHistoryGroup group = groups.get(groupPosition);
        return group.entries.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        WatchHistoryGroup group = groups.get(groupPosition);
        // An out-of-range child position yields null instead of throwing.
        WatchHistoryEntry entry =
            childPosition >= 0 && childPosition < group.entries.size()
            ? group.entries.get(childPosition) : null;
        return entry;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // The group id is its day-bucket type, which stays the same when groups shift position.
        return groups.get(groupPosition).getType();
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, which change when entries are added, and this is why
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        WatchHistoryListAdapter$WatchHistoryGroupItem view = (WatchHistoryListAdapter$WatchHistoryGroupItem) convertView;
        if (view == null) {
            view = new WatchHistoryListAdapter$WatchHistoryGroupItem(this, context);
            view.setClickable(false);
        }
        WatchHistoryGroup group = (WatchHistoryGroup) getGroup(groupPosition);
        view.setData(group);

        if (ThemeHolder.getTheme().needsRefresh(view)) {
            view.onThemeChanged();
        }

        return view;
    }

    @Override
    public final View getChildView(
        int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        WatchHistoryListAdapter$WatchHistoryItem view = (WatchHistoryListAdapter$WatchHistoryItem) convertView;
        if (view == null) {
            view = new WatchHistoryListAdapter$WatchHistoryItem(this, context);
        }
        WatchHistoryEntry entry = (WatchHistoryEntry) getChild(groupPosition, childPosition);
        view.setData(entry);
        if (ThemeHolder.getTheme().needsRefresh(view)) {
            view.onThemeChanged();
        }

        // After a language change the row re-reads its localized texts.
        if (LanguageManager.needsRefresh(view)) {
            view.refresh();
        }

        return view;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Splits seconds into hours, minutes and seconds; for example, 3725 gives {1, 2, 5}. A
     * negative input leaves all three at 0.
     */
    private static int[] splitDuration(long seconds) {
        int[] list = new int[3];
        if (seconds >= 0) {
            int hour = (int) (seconds / 3600);
            int min = (int) ((seconds % 3600) / 60);
            int sec = (int) (seconds % 60);

            list[0] = hour;
            list[1] = min;
            list[2] = sec;
        }

        return list;
    }

    public static String formatDuration(long seconds) {
        String res = "";

        int[] duration = splitDuration(seconds);
        if (duration != null && duration.length >= 3) {
            // Each part is padded to two digits, so 3725 becomes 01:02:05. Hours have no upper
            // limit, so 360000 seconds gives 100:00:00.
            String hour = duration[0] < 10 ? "0" + duration[0] : "" + duration[0];
            String min = duration[1] < 10 ? hour + ":0" + duration[1] : hour + ":" + duration[1];
            String sec = duration[2] < 10 ? min + ":0" + duration[2] : min + ":" + duration[2];
            res = sec;
        }
        return res;
    }

    public static String formatWatchPosition(long seconds) {
        String res = "";

        int[] duration = splitDuration(seconds);
        if (duration != null && duration.length >= 3) {
            // Any time under 60 seconds, with hours and minutes both 0, shows the
            // less-than-a-minute text instead of a clock value.
            if (duration[0] == 0 && duration[1] == 0) {
                res = ResourceManager.getInstance().getString("watch_history_less_one_min", "watch history less than one min");
            } else {
                // Otherwise the position label is followed directly by the clock value; for
                // example, 65 seconds adds 00:01:05.
                res = ResourceManager.getInstance().getString("watch_history_position", "watch position") + formatDuration(seconds);
            }
        }
        return res;
    }
}
