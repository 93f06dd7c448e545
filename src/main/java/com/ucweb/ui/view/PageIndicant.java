/*
 * A View that draws one indicator image per page in a row, with the focused page drawn in a
 * different image. The size depends only on the focused drawable, the page count and the interval.
 * updateSize recomputes it whenever one of these changes, and onMeasure reports it unchanged. XML
 * attributes feed the same setters, and setFocusedIndex only redraws without remeasuring.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ucbrowser.tv.R;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/**
 * 页面指示符控件
 */
public class PageIndicant extends View {

	private int pageCount = 1;
	private int focusedIndex = 0;
    private int interval = 0;

	private Marker customIndicant = null;
    private Drawable normalDrawable = null;
    private Drawable focusedDrawable = null;
	private int contentWidth = 0;
	private int contentHeight = 0;

	private final Rect drawBounds = new Rect();

	public PageIndicant(Context context) {
		super(context);
		applyAttributes(null);
	}

	public PageIndicant(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attrs) {
		if (attrs == null) {
			return;
		}

		// Indices 0 to 3 are matched against positions in the PageIndicant styleable. The interval
		// is multiplied by density, so 4 at density 2.0 becomes 8 px.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PageIndicant);
		int i;
		int attr;
		final int N = a.getIndexCount();
		float density = getContext().getResources().getDisplayMetrics().density;
		for (i = 0; i < N; ++i) {
			attr = a.getIndex(i);
			switch (attr) {
			case 0:
                setNormalIndicantDrawable(a.getDrawable(attr));
				break;
			case 1:
                setFocusedIndicantDrawable(a.getDrawable(attr));
				break;
			case 2:
				setInterval((int) (a.getInteger(attr, 0) * density));
				break;
			case 3:
				setNumberOfPage(a.getInteger(attr, 1));
				break;
			}
		}
		a.recycle();
	}

	/** 根据焦点图标、页数和间隔计算内容尺寸 */
	private void updateSize() {
        Drawable d = this.focusedDrawable;
        if (d != null) {
            try {
                // For example, 5 pages of a 10 px drawable with interval 6 give 5*10 + 4*6 = 74 px
                // wide and 10 px high. Without a focused drawable the size stays 0 by 0.
                contentWidth = pageCount * d.getIntrinsicWidth() + (pageCount - 1) * interval;
                contentHeight = d.getIntrinsicHeight();
            } catch (NullPointerException e) {
                final String errorInfo = "Focused Drawable null " + e;
            }
        }
	}

	// // ### Public method ///////////////////////////////////////////////////

	public void setCustomIndicantDrawable(Marker customIndicant) {
		this.customIndicant = customIndicant;
	}

	public void setNormalIndicantDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
        updateSize();
	}

    public void setFocusedIndicantDrawable(Drawable focusedDrawable) {
        this.focusedDrawable = focusedDrawable;
        updateSize();
    }

	public void setNumberOfPage(int numberOfPage) {
		// Non-positive counts are ignored, so pageCount is always at least 1. focusedIndex is not
		// clamped, so shrinking the count to or below it leaves no dot focused.
		if (numberOfPage <= 0) {
			return;
		}
		this.pageCount = numberOfPage;
		updateSize();
	}

	public void setFocusedIndex(int focusedIndex) {
		if (focusedIndex >= pageCount || focusedIndex < 0 || focusedIndex == this.focusedIndex) {
			return;
		}
		this.focusedIndex = focusedIndex;
		invalidate();
	}

	public void setInterval(int interval) {
		// Non-positive values are ignored, so once set, the interval cannot return to 0.
		if (interval <= 0) {
			return;
		}
		this.interval = interval;
		updateSize();
	}

	// ### Override ////////////////////////////////////////////////////////

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, and the view is always exactly its content size.
		setMeasuredDimension(contentWidth, contentHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (customIndicant != null) {
			Marker indicant = customIndicant;
		} else {
			ThemeManager mac = ThemeHolder.getTheme();
			Drawable normal, focused;
			int iw, ih;

            // When no drawable was set, the fallback images come from the theme at 10 scaled
            // pixels square.
            final int size = ScreenUtil.scaleToPixels(10);

            if (normalDrawable != null) {
                normal = normalDrawable;
            } else {
                normal = mac.getDrawable(783977053, size, size);
            }

            if (focusedDrawable != null) {
    			focused = focusedDrawable;
            } else {
			    focused = mac.getDrawable(783977053, size, size);
            }

			iw = focused.getIntrinsicWidth();
			ih = focused.getIntrinsicHeight();

			final int leftPadding = 0;
			final int topPadding = 0;
			if (drawBounds == null) {
				return;
			}
			drawBounds.set(leftPadding, topPadding, leftPadding + iw - 1,
					topPadding + ih - 1);

			for (int i = 0; i < pageCount; i++) {
				// Each dot starts (interval + iw) * i from the left. With iw 10 and interval 6,
				// dot 2 spans 32 to 41, so its right edge falls one pixel short of l + iw.
				int l = leftPadding + (interval + iw) * i;
				drawBounds.set(l, topPadding, l + iw - 1, topPadding + ih - 1);

				if (i != focusedIndex) {
					normal.setBounds(drawBounds);
					normal.draw(canvas);
				} else {
					focused.setBounds(drawBounds);
					focused.draw(canvas);
				}
			}
		}
	}

}
