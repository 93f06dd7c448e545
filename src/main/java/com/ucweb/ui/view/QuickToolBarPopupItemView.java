/*
 * Builds one row of a quick toolbar popup from an inflated layout that holds an icon, a
 * single-line label and a checkbox. Callers pass string keys. setImageData turns the icon key into
 * a drawable id through ConstantLookup, and setStringData keeps the label key, which refresh
 * resolves to text through ResourceManager. applyTheme redraws the icon and the label color from
 * the current theme, so onThemeChanged and refresh let the row follow theme and language changes
 * without being rebuilt.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.util.ConstantLookup;
import com.ucweb.util.ScreenUtil;

public class QuickToolBarPopupItemView extends LinearLayout
    implements DialogEventListener {
    /**
     * Pixel sizes are computed once from scaled units. The checkbox drawable is drawn iconSize
     * square, and the label uses textSize as raw pixels because setTextSize is called with unit 0.
     */
    private static final int iconSize   = ScreenUtil.scaleToPixels(22.0F);
    private static final int textSize   = ScreenUtil.scaleToPixels(18.0F);
    private ImageView        imageView  = null;
    private int              imageId;
    private TextView         textView   = null;
    private String           text;
    private CheckBox         checkBox   = null;

    public QuickToolBarPopupItemView(Context ctx) {
        super(ctx);
        LayoutInflater.from(ctx).inflate(R.layout.quicktoolbarpopupitemview,
            this, true);
        this.imageView = (ImageView)this.findViewById(R.id.image);
        this.textView = (TextView)this.findViewById(R.id.text);
        this.checkBox = (CheckBox)this.findViewById(R.id.checkbox);

        this.textView.setSingleLine();
        this.textView.setTextSize(0, textSize);

        applyTheme();
    }

    public void setImageData(final String icon_id) {
        // The looked-up id is stored so later theme changes can reload the icon; applyTheme treats
        // -1 as no icon and clears the background.
        this.imageId = ConstantLookup.lookup(icon_id);
        applyTheme();
    }

    public void setStringData(final String text_id) {
        this.text = text_id;
        refresh();
    }

    /**
     * The checkbox is made non-clickable and non-focusable so it only shows the highlight state
     * and takes neither touches nor focus itself.
     */
    public void setCheckBoxData(boolean highlight) {
        this.checkBox.setButtonDrawable(ThemeHolder.getTheme().getDrawable(
            139996315, iconSize, iconSize));
        this.checkBox.setChecked(highlight);
        this.checkBox.setClickable(false);
        this.checkBox.setFocusable(false);
    }

    public final CheckBox getCheckBox() {
        return this.checkBox;
    }

    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();

        // The icon is set as the background drawable at a fixed 50-unit square, not at iconSize.
        this.imageView
            .setBackgroundDrawable(this.imageId == -1 ? null : theme
                .getDrawable(this.imageId, ScreenUtil.scaleToPixels(50.0F),
                    ScreenUtil.scaleToPixels(50.0F)));

        this.textView.setTextColor(theme.getColor(1469480269));
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }

    @Override
    public final void refresh() {
        this.textView.setText(ResourceManager.getInstance().getString(
            this.text, ""));
    }
}
