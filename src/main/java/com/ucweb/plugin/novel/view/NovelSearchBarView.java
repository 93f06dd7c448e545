/*
 * Builds the shelf's search bar: a themed background layer with a text layer on top that holds a
 * hint label and an icon. applyTheme sets the icon, the hint colour and the background, and
 * applyText sets the hint string. The constructor does neither, so the bar shows no icon, colour
 * or hint until both are called.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;

final class NovelSearchBarView extends FrameLayout {
    final NovelBookShelf shelf;
    private FrameLayout textLayer;
    private FrameLayout backgroundLayer;
    private ImageView iconView;

    private TextView hintView;
    
    public NovelSearchBarView(final NovelBookShelf shelf, final Context context) {
        super(context);
        this.shelf = shelf;
        
        this.textLayer = new FrameLayout(context);
        this.backgroundLayer = new FrameLayout(context);
        this.iconView = new ImageView(context);
        this.hintView = new TextView(context);
        // The hint and the icon are both placed at the left edge of the same FrameLayout, so their
        // left margins, gapExtra and mediumGap, alone decide where each one sits.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        params.leftMargin = this.shelf.gapExtra;
        this.textLayer.addView(this.hintView, params);
        this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shelf.gapMedium);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        params.leftMargin = this.shelf.mediumGap;
        this.textLayer.addView(this.iconView, params);
        // One params object serves both layers because both fill the bar; the background layer is
        // added first so it draws beneath the text.
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.addView(this.backgroundLayer, params);
        this.addView(this.textLayer, params);
    }
    
    public void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        // The icon drawable is requested at iconSize square to match its slot.
        this.iconView.setBackgroundDrawable(theme.getDrawable(633335685, this.shelf.iconSize, this.shelf.iconSize));
        this.hintView.setTextColor(theme.getColor(-1533158470));
        this.backgroundLayer.setBackgroundDrawable(theme.getDrawable(25134615));
    }
    
    public void applyText() {
        final ResourceManager res = ResourceManager.getInstance();
        this.hintView.setText(res.getString("novel_search_hint", "can search any novel"));
    }
}
