/*
 * A title bar made of an icon and a text line inflated from tv_titlebar; its setters pass straight
 * to those two views. onThemeChanged does nothing, so the icon and text color stay as the caller
 * last set them.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.theme.skin.ThemeChangeListener;

public class CentralIconTextView extends FrameLayout implements ThemeChangeListener
{
    ImageView iconView;
    TextView textView;

    public CentralIconTextView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Delegates with defStyle 0, so initViews runs exactly once on this path too.
     */
    public CentralIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CentralIconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor calls this; the setters below would hit null fields without it.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tv_titlebar, this);
        iconView = (ImageView) findViewById(R.id.tv_titlebar_icon);
        textView = (TextView) findViewById(R.id.tv_titlebar_title);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    @Override
	public final void onThemeChanged() {
	}
}
