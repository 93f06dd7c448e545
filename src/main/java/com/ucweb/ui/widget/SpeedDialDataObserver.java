/*
 * Registered by SpeedDialAdapter. On each data change it recounts first, so the views it notifies
 * see the new item count.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

final class SpeedDialDataObserver extends DataSetObserver
{
	final SpeedDialAdapter adapter;
	final SpeedDialWidget widget;
	
	SpeedDialDataObserver(SpeedDialAdapter adapter, SpeedDialWidget widget)
	{
		this.adapter = adapter;
		this.widget = widget;
	}
	
	@Override
	public final void onChanged()
	{
		adapter.reloadCount();
		adapter.notifyChanged();
	}
}
