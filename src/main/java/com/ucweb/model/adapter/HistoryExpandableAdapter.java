/*
 * Groups browsing history records into day buckets for an expandable list. reload fills records
 * from HistoryModel, sorts them newest first with RecordTimeComparator, and counts how many fall
 * into each bucket in groupSizes. The extra last slot of groupSizes counts records no bucket
 * accepted, and getChild skips that many records before applying bucket offsets. Only buckets that
 * received records count as visible groups. mapGroupIndex turns a visible group position into its
 * bucket, so getChild, getChildrenCount and getGroup index the same layout.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.model.HistoryModel;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.source.HistorySource;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.HistoryExpandableListGroupItem;
import com.ucweb.ui.view.HistoryExpandableListRowItem;
import com.ucweb.ui.view.SafeBaseExpandableListAdapter;
import com.ucweb.util.DayBucketHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class HistoryExpandableAdapter extends SafeBaseExpandableListAdapter 
		implements ThemeChangeListener {
	
	/* Constants */
	private static final int GROUP_COUNT = 3;
	
	/* Objects */
	private Context context;
	/**
	 * Newest first after reload; getChild indexes it with offsets computed from groupSizes.
	 */
	private ArrayList<HistorySource> records;
	private HistoryModel recordStore;
	/**
	 * Maps a timestamp to a bucket index, or a negative value when none fits. reload rebuilds it
	 * when that happens.
	 */
	private DayBucketHelper dateBucketer;
	/**
	 * GROUP_COUNT + 1 slots: one count per bucket, plus a last slot for records that no bucket
	 * accepted.
	 */
	private int[] groupSizes;
	/**
	 * Number of buckets that received at least one record; getGroupCount returns it.
	 */
	private int visibleGroupCount;
	
	public HistoryExpandableAdapter(final Context context) {
		this.records = new ArrayList<HistorySource>();
		this.context = context;
		this.recordStore = HistoryModel.getInstance();
		this.dateBucketer = new DayBucketHelper(this.context);
		this.groupSizes = new int[GROUP_COUNT + 1];
		this.reload();
	}
	
	public final void onDataChanged() {
		this.reload();
	}
	
	public final void reload() {
		this.visibleGroupCount = 0;
		
		for(int i = 0; i < GROUP_COUNT + 1; i++) {
			this.groupSizes[i] = 0;
		}
		
		this.records.clear();
		this.recordStore.fillHistory(this.records);
		// Newest-first order keeps each bucket's records together, so the loop only has to notice
		// when the bucket index rises.
		Collections.sort(this.records, new RecordTimeComparator(this));
		
		int oldBucket = -1;
		final int length = this.records.size();
		for (int i = 0; i < length; i++)
		{
		    final long time = this.records.get(i).getTime();
		    int bucketId = this.dateBucketer.getDayBucket(time);
		    
		    // A negative bucket triggers one rebuild of the helper and one retry. If the result is
		    // still negative, the record is counted in the extra slot.
		    if (0 > bucketId)
		    {
		        this.dateBucketer = new DayBucketHelper(this.context);
		        bucketId = this.dateBucketer.getDayBucket(time);
		    }
		    
		    if (0 <= bucketId)
		    {
		        // A bucket higher than the last one seen opens a new visible group; e.g. buckets
		        // 0, 0, 1 give two groups of sizes 2 and 1.
		        if(oldBucket < bucketId) {
		            ++this.visibleGroupCount;
		            oldBucket = bucketId;
		            // Reaching the last bucket, index 2, ends the loop. That group gets length - i
		            // records, counting the current one, e.g. 6 when length is 10 and i is 4. The
		            // break skips the increment below.
		            if (GROUP_COUNT - 1 == bucketId)
		            {
                        // The oldest group takes all remaining records.
                        groupSizes[bucketId] = length - i;
                        break;
		            }
                } else {
                    // Records are sorted, so keep counting into the current group.
                    bucketId = oldBucket;
                }
		        
		        ++groupSizes[bucketId];
		    }
		    else
		    {
		        // Records that no bucket accepts are counted in the extra slot.
		        ++groupSizes[GROUP_COUNT];
		    }
		}
		
		this.notifyDataSetChanged();
	}

	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {
		// Record index = extra-slot count + sizes of all earlier buckets + childPosition. E.g.
		// sizes {3, 0, 2} with extra 1: visible group 1 maps to bucket 2, so child 0 is record 1 +
		// 3 + 0 = 4.
		int trueGroupPosition = mapGroupIndex(groupPosition);
		int recordPosition = childPosition + this.groupSizes[GROUP_COUNT];
		for(int i = 0; i < trueGroupPosition; i++) {
			recordPosition += this.groupSizes[i];
		}
		return this.records.get(recordPosition);
	}

	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, final View convertView, final ViewGroup parent) {
		HistoryExpandableListRowItem row = (HistoryExpandableListRowItem) convertView;
		if(row == null) {
			row = new HistoryExpandableListRowItem(this.context);
		}
		
		row.setData((HistorySource) getChild(groupPosition, childPosition));
		if(ThemeHolder.getTheme().needsRefresh(row)) {
			row.onThemeChanged();
		}
		return row;
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		return this.groupSizes[mapGroupIndex(groupPosition)];
	}
	
	// Maps a visible group position to its bucket, skipping empty buckets.
	private final int mapGroupIndex(final int group)
	{
	    // Positions outside 0 to GROUP_COUNT - 1 throw an AssertionError instead of returning a
	    // bucket.
	    if (0 > group || GROUP_COUNT <= group)
	    {
	        throw new AssertionError("group position out of range");
	    }
	    
	    int result = group;
	    // When every bucket or none is visible, the position is used as is. Otherwise the loop
	    // walks the buckets, counting only non-empty ones, and stops at the (position + 1)-th
	    // non-empty bucket.
	    if (this.visibleGroupCount != GROUP_COUNT
	            && 0 != this.visibleGroupCount)
	    {
	        int counter = group;
	        result = -1;
	        while (0 <= counter)
	        {
	            ++result;
	            if (0 != this.groupSizes[result])
	            {
	                --counter;
	            }
	        }
	    }
	    
	    return result;
	}

	@Override
	public final Object getGroup(final int groupPosition) {
		/* Get group title from resources */
		String dateStr;
		// Bucket 0 is labelled today, bucket 1 yesterday, and any other bucket gets the older
		// label.
		switch (mapGroupIndex(groupPosition)) {
		case 0:
		    dateStr = ResourceManager.getInstance()
                    .getString("today", "today");
			break;
		case 1:
		    dateStr = ResourceManager.getInstance()
                    .getString("yesterday", "yesterday");
			break;
		default:
		    dateStr = ResourceManager.getInstance().getString(
                    "three_days_ago", "older");
			break;
		}
        return dateStr;
	}

	@Override
	public final int getGroupCount() {
		return this.visibleGroupCount;
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded,
			final View convertView, final ViewGroup parent) {
		HistoryExpandableListGroupItem group = (HistoryExpandableListGroupItem) convertView;
		if(group == null) {
			group = new HistoryExpandableListGroupItem(this.context);
		}
		
		group.setState(isExpanded);
		group.setDate(getGroup(groupPosition).toString());
		if(ThemeHolder.getTheme().needsRefresh(group)) {
			group.onThemeChanged();
		}
		return group;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}

	@Override
	public final void onThemeChanged() {
		this.notifyDataSetChanged();
	}
}
