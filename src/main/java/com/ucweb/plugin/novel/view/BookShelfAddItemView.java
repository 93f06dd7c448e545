/*
 * Builds a shelf grid cell as a vertical, centered stack: a fixed-size cover frame with an icon
 * centered inside it, and a text label below. The constructor only creates and sizes the views and
 * gives both clickable parts the owning shelf's onEditClickListener. applyTheme takes the frame
 * color, the icon, the label color and the label background from the current ThemeHolder theme.
 * refreshText sets the label string through ResourceManager, so the two can be called
 * independently.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/**
 * Grid cell whose cover and label share the shelf's onEditClickListener. It has no colors or text
 * until applyTheme and refreshText run.
 */
final class BookShelfAddItemView extends LinearLayout {

    /**
     * ScreenUtil.scaleToPixels converts each size to pixels once per instance; the cover frame
     * always gets a fixed itemWidth by itemHeight box.
     */
    private final int itemWidth = ScreenUtil.scaleToPixels(149.0f);
    private final int itemHeight = ScreenUtil.scaleToPixels(185.0f);
    private final int coverBottomMargin = ScreenUtil.scaleToPixels(25.0f);

    /**
     * The label is wider than the cover (245 against 149 before scaling), so with centered gravity
     * it overhangs both edges of the cover.
     */
    private final int labelWidth = ScreenUtil.scaleToPixels(245.0f);
    private final int labelTextSize = ScreenUtil.scaleToPixels(20.0f);
    private final int iconSize = ScreenUtil.scaleToPixels(44.0f);
    private final int labelPadding = ScreenUtil.scaleToPixels(5.0f);

    private FrameLayout coverFrame = null;
    private ImageView coverImage = null;
    private TextView labelView = null;
    final NovelBookShelf shelf;

    public BookShelfAddItemView(NovelBookShelf shelf, Context context) {
        super(context);
        this.shelf = shelf;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        coverFrame = new FrameLayout(context);
        coverImage = new ImageView(context);
        labelView = new TextView(context);
        // COMPLEX_UNIT_PX is required because labelTextSize is already in pixels; the one-argument
        // setTextSize would treat it as sp and scale it a second time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        labelView.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        coverFrame.addView(coverImage, imageParams);

        // The bottom margin on the cover frame is what separates the cover from the label beneath
        // it.
        LayoutParams coverFrameParam = new LayoutParams(itemWidth, itemHeight);
        coverFrameParam.bottomMargin = coverBottomMargin;
        addView(coverFrame, coverFrameParam);

        LayoutParams labelParam = new LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(labelView, labelParam);

        coverFrame.setOnClickListener(shelf.onEditClickListener);
        labelView.setOnClickListener(shelf.onEditClickListener);
    }

    public void applyTheme() {
        ThemeManager themeManager = ThemeHolder.getTheme();
        coverFrame.setBackgroundColor(themeManager.getColor(1066725869));
        coverImage.setBackgroundDrawable(themeManager.getDrawable(741664726, iconSize, iconSize));
        labelView.setTextColor(themeManager.getColor(1467285166));
        labelView.setBackgroundDrawable(themeManager.getDrawable(237629422));
        // Padding is set after the background because setting a background drawable can replace
        // the view's padding with the drawable's own padding.
        labelView.setPadding(labelPadding, labelPadding, labelPadding, labelPadding);
    }

    public void refreshText() {
        ResourceManager rm = ResourceManager.getInstance();
        labelView.setText(rm.getString("novel_bookshelf_getbooks", "to get novels"));
    }
}
