/*
 * List row that shows a site's icon, title and url, inflated from a layout at a fixed height of 64
 * scaled units. setData fills the row from a Source, and setHighlightData fills it from a
 * suggestion and colors the matched range. iconState records which kind of icon is showing, so
 * that applyTheme can restyle the colors, the highlight span and the icon after a theme or
 * night-mode change.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.model.SuggestionItem;
import com.ucweb.model.source.Source;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.ScreenUtil;

public class WebsiteItemView extends FrameLayout {
    /**
     * One static params object gives every row the same 64-unit height.
     */
    static final AbsListView.LayoutParams itemLayoutParams;
    private final TextView urlView;
    private final TextView titleView;
    private final ImageView iconView;
    private final LinearLayout container;
    /**
     * 0 means no icon has been set yet, 1 the theme's default icon, and 2 a supplied bitmap.
     */
    private int iconState = 0;
    /**
     * Rebuilt by applyTheme, so highlights take the theme color that was current the last time it
     * ran.
     */
    private ForegroundColorSpan highlightSpan;

    static {
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ScreenUtil.scaleValue(64.0f));
    }

    public WebsiteItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.drawer_content_item, this);
        setLayoutParams(itemLayoutParams);

        container = (LinearLayout) findViewById(R.id.container);
        iconView = (ImageView) findViewById(R.id.ItemIcon);
        titleView = (TextView) findViewById(R.id.ItemTitle);
        urlView = (TextView) findViewById(R.id.ItemUrl);

        // Must follow the child lookups, because it styles them. It also creates highlightSpan,
        // which setHighlightData needs.
        applyTheme();
    }

    public void setData(Source source) {
        // A null source leaves the previous contents in place.
        if (source != null) {
            setIcon(source.getBitmap());
            titleView.setText(source.getTitle());
            urlView.setText(source.getUrl());
        }
    }

    public void setTitle(String str) {
        titleView.setText(str);
    }

    public void setUrl(String str) {
        urlView.setText(str);
    }

    public void setHighlightData(SuggestionItem suggestionItem) {
        setIcon(suggestionItem.getBitmap());
        CharSequence title = suggestionItem.getTitle();
        CharSequence url = suggestionItem.url;
        SpannableString spannable;
        // itemType 1 highlights within the url and itemType 2 within the title. Any other type
        // returns after setting the icon and leaves both texts unchanged.
        switch (suggestionItem.itemType) {
            case 1:
                spannable = SpannableString.valueOf(url);
                url = spannable;
                break;
            case 2:
                spannable = SpannableString.valueOf(title);
                title = spannable;
                break;
            default:
                return;
        }
        int matchStart = suggestionItem.matchStart;
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For example, matchStart 4 and matchLength 3 color
        // characters 4 through 6, and the range must lie inside the text.
        spannable.setSpan(highlightSpan, matchStart, suggestionItem.matchLength + matchStart, 33);
        titleView.setText(title);
        urlView.setText(url);
    }

    public void setIcon(Bitmap bitmap) {
        // A null bitmap switches the row to the theme's default icon through updateIcon.
        if (bitmap != null) {
            iconState = 2;
            iconView.setImageDrawable(new BitmapDrawable(bitmap));
        } else {
            iconState = 1;
        }
        updateIcon();
    }

    private void updateIcon() {
        ThemeManager theme = ThemeHolder.getTheme();
        Drawable imgDrawable;
        int iconSize;
        switch (iconState) {
            case 1:
                // The default icon is drawn 30 scaled units square.
                iconSize = ScreenUtil.scaleToPixels(30.0f);
                iconView.setImageDrawable(theme.getDrawable(803815646, iconSize, iconSize));
                break;
            case 2:
                imgDrawable = iconView.getDrawable();
                // A supplied bitmap is tinted in night mode and has its filter cleared otherwise,
                // so running this again after a mode change restyles it.
                if (SystemInfo.getInstance().getBool("night_mode")) {
                    ColorFilterUtil.applyTintFilter(imgDrawable);
                } else {
                    ColorFilterUtil.clearColorFilter(imgDrawable);
                }
                iconView.setImageDrawable(imgDrawable);
                break;
            default:
                break;
        }
    }

    public final void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();

        container.setBackgroundDrawable(theme.getDrawable(62271476));
        titleView.setTextColor(theme.getColor(1484770003));
        urlView.setTextColor(theme.getColor(-547666838));
        highlightSpan = new ForegroundColorSpan(theme.getColor(-950363738));
        // Runs last so that a theme switch also refreshes the icon.
        updateIcon();
    }
}
