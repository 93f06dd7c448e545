/*
 * Row view for the edit-bookmark list. It inflates a layout holding a title and an icon, indents
 * the title by the item's level, and paints itself from the current theme. The constructor reads
 * the indent step from resources and applies the theme once. onThemeChanged and the adapter apply
 * it again later. The icon's visibility is set by the caller.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

final class EditBookmarkItemView extends LinearLayout implements ThemeChangeListener {
	final EditBookmarkPopupWidget widget;
	private Context context = null;
	private TextView titleView = null;
	private ImageView iconView = null;
	private int indentPadding = 0;

    public EditBookmarkItemView(EditBookmarkPopupWidget editBookmarkPopupWidget, Context context) {
		super(context);
		widget = editBookmarkPopupWidget;
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.download_manage_progress, this, true);
        // The indent step must be read before any bind call, because bind multiplies it by the
        // level.
        this.indentPadding = context.getResources().getDimensionPixelSize(2131492900);
        this.titleView = (TextView) findViewById(R.id.title);
        this.iconView = (ImageView) findViewById(R.id.icon);
        applyTheme();
    }

    public final void setIconVisibility(int visibility) {
        this.iconView.setVisibility(visibility);
    }

    public final void bind(EditBookmarkItem item) {
        // A null item leaves the row showing whatever it was last bound to, which matters for
        // recycled rows.
        if (item != null) {
            // Only the left padding changes, to level times the step. With a 10px step, level 0
            // sits flush and level 2 gets 20px. The other three sides keep their current values.
            this.titleView.setPadding(this.indentPadding * item.level, this.titleView.getPaddingTop(), this.titleView.getPaddingRight(), this.titleView.getPaddingBottom());
            this.titleView.setText(item.title);
        }
    }

    final void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        setBackgroundDrawable(theme.getDrawable(62271476));
        this.titleView.setTextColor(theme.getColor(1469480269));
        // The icon drawable is requested at the same scaled size in both dimensions, so it is
        // square.
        int scaleToPixels = ScreenUtil.scaleToPixels(20.0f);
        this.iconView.setBackgroundDrawable(theme.getDrawable(786554930, scaleToPixels, scaleToPixels));
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }
}
