/*
 * One row of the saved-video list. It inflates its layout, puts touch, click and long-press
 * listeners on the whole row, and shows a VideoThumb's name and host next to a checkbox. The click
 * and long-press listeners read video, adapter, checkBox, touchListener and contentView directly.
 * bindVideo sets the checkbox from the adapter's selectedIds, so the checked state follows the
 * video rather than the reused view.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.activity.TouchPointTracker;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.source.VideoThumb;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.util.ScreenUtil;

final class LocalVideoItemView extends LinearLayout implements DialogEventListener {

	/* Object I owned */
	private Context context;
	/**
	 * Set by bindVideo; null until the first bind.
	 */
	VideoThumb video;
	final FavoriteVideoListAdapter adapter;
	
	/* Views on me */
	View contentView;
	private TextView titleView;
	private ImageView thumbView;
	private TextView sourceView;
	CheckBox checkBox;
	
	/* Others */
	TouchPointTracker touchListener;
	
	public LocalVideoItemView(FavoriteVideoListAdapter adapter, final Context context) {
		super(context);
		this.adapter = adapter;
		this.context = context;
		
		/* Inflate layout and find views */
		final LayoutInflater inflater = LayoutInflater.from(this.context);
		// With attachToRoot true, inflate returns this row. contentView is therefore the row
		// itself, and long-press info anchors to the whole row.
		contentView = inflater.inflate(2130903082, this, true);
		thumbView = (ImageView) contentView.findViewById(2131558592);
		titleView = (TextView) contentView.findViewById(2131558593);
		sourceView = (TextView) contentView.findViewById(2131558594);
		checkBox =  (CheckBox) contentView.findViewById(2131558591);
		
		/* Init listener */
		touchListener = new TouchPointTracker();
		// The tracker records the down point on the same view that gets the click listeners, so
		// the long-press listener can report it.
		setOnTouchListener(touchListener);
		setOnClickListener(new LocalVideoItemClickListener(this));
		setOnLongClickListener(new LocalVideoItemLongClickListener(this));
		
		/* Init view */
		this.onThemeChanged();
		// refresh has an empty body, so the row shows no text until bindVideo is called.
		this.refresh();
	}

	@Override
	public final void refresh() {
	}
	
	public final void setCheckboxVisible(boolean isVisible) {
		if(isVisible) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
	}
	
	public final void bindVideo(VideoThumb video) {
		this.video = video;
		this.titleView.setText(this.video.getName());
		// Joins the localised source label and the host from getHost2 with a colon.
		this.sourceView.setText(String.format("%s:%s", ResourceManager.getInstance().getString("video_source", "source")
				, video.getHost2()));
		// The row is checked only when its URL is in selectedIds. Setting the state explicitly
		// clears whatever a reused row showed before.
		boolean isChecked = (this.video != null && adapter.selectedIds.contains(this.video.getUrl()));
		this.checkBox.setChecked(isChecked);
	}

	@Override
	public final void onThemeChanged() {
		this.titleView.setTextColor(ThemeHolder.getTheme().getColor(1484770003));
		this.sourceView.setTextColor(ThemeHolder.getTheme().getColor(-21902084));
		// The thumbnail background and the checkbox button are themed drawables scaled to fixed
		// sizes: 23.5 by 27 units and 20.5 units square.
		this.thumbView.setBackgroundDrawable(
				ThemeHolder.getTheme().getDrawable(
						725826945, 
						ScreenUtil.scaleToPixels(23.5f), 
						ScreenUtil.scaleToPixels(27.0f)));
		this.checkBox.setButtonDrawable(
				ThemeHolder.getTheme().getDrawable(
						251839013, 
						ScreenUtil.scaleToPixels(20.5f), 
						ScreenUtil.scaleToPixels(20.5f)));
	}
}
