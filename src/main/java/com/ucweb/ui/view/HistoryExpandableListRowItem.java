/*
 * A history row showing a thumbnail, title and URL from a HistorySource. setData records in
 * imageState whether the source had a bitmap, and applyImage acts on that value. State 2 shows the
 * source bitmap, tinted in night mode and cleared otherwise. State 1 shows a theme placeholder at
 * thumbSize. applyTheme ends by calling applyImage, so a theme change reloads the placeholder or
 * re-tints the bitmap without fresh data.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.model.DefaultHistoryStore;
import com.ucweb.model.source.HistorySource;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ColorFilterUtil;

public class HistoryExpandableListRowItem extends FrameLayout implements ThemeChangeListener {

    /**
     * Thumbnail size from DefaultHistoryStore.thumbSize, truncated to int.
     */
    private static final int iconWidth = (int)DefaultHistoryStore.thumbSize;
    private static final int iconHeight = (int)DefaultHistoryStore.thumbSize;

	private ImageView iconView = null;
	private TextView titleView = null;
	private TextView subtitleView = null;
	private ViewGroup container = null;
	/**
	 * 0 before the first setData; applyImage does nothing then, and the icon stays as the layout
	 * defines it.
	 */
	private int imageState = 0;

    public HistoryExpandableListRowItem(Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.history_boomark_list_row_item, this);

        container = (ViewGroup) layout.findViewById(2131558604);
        iconView = (ImageView) layout.findViewById(R.id.liv_logo);
        titleView = (TextView) layout.findViewById(R.id.liv_title);
        subtitleView = (TextView) layout.findViewById(R.id.liv_subtitle);

        applyTheme();
    }

    public void setData(HistorySource source) {
        Bitmap bitmap = source.getBitmap();
        if (bitmap != null) {
            imageState = 2;
            // Must be set before applyImage, because state 2 reads the drawable back from the
            // view.
            iconView.setImageDrawable(new BitmapDrawable(bitmap));
        } else {
            // In state 1, applyImage replaces any bitmap left over from earlier data with the
            // placeholder.
            imageState = 1;
        }
        applyImage();
        titleView.setText(source.getTitle());
        subtitleView.setText(source.getUrl());
    }

    @Override
    public final void onThemeChanged() {
		applyTheme();
	}

    private void applyImage() {
        switch (imageState) {
	        case 1: {
	            ThemeManager theme = ThemeHolder.getTheme();
	            iconView.setImageDrawable(theme.getDrawable(69443240, iconWidth, iconHeight));
            }
            break;
	        case 2: {
    		    // Decides on every call, from the "night_mode" flag, whether to tint or clear the
    		    // bitmap.
    		    Drawable icon = iconView.getDrawable();
    		    if (SystemInfo.getInstance().getBool("night_mode")) {
    		        ColorFilterUtil.applyTintFilter(icon);
    		    } else {
    		        ColorFilterUtil.clearColorFilter(icon);
    		    }
    		    iconView.setImageDrawable(icon);
            }
            break;
        }
    }

    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();

        container.setBackgroundDrawable(theme.getDrawable(62271476));
        titleView.setTextColor(theme.getColor(1484770003));
        subtitleView.setTextColor(theme.getColor(-547666838));

        // Runs last so the image matches the theme just applied.
        applyImage();
    }
}
