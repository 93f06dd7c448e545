/*
 * A FrameLayout that hosts dialog content in an inflated inner container and paints a bubble
 * background with a small arrow from theme nine-patch pieces. The direction picks which set of
 * pieces is used: directions 1 and 4 are laid across the width, and 2 and 3 along the height. The
 * offset picks where the arrow sits on that side, either a preset alignment or a pixel position
 * clamped by computeArrowOffset. DialogCommandTarget calls go to the content view only when it
 * implements that interface.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.util.ScreenUtil;

/**
 * 带有小三角的弹出框的基ContentView
 */
public class PopupArrowView extends FrameLayout implements DialogCommandTarget {

	private static final int paddingTop = ScreenUtil.scaleToPixels(13);
	private static final int paddingBottom = ScreenUtil.scaleToPixels(13);
	private static final int paddingLeft = ScreenUtil.scaleToPixels(6);
	private static final int paddingRight = ScreenUtil.scaleToPixels(6);
	
	private FrameLayout container = null;
	private View contentView = null;

	private int arrowOffset = -1; // position of the arrow, -1: center,
									// -2: alignStart, -3: alignEnd
	private int arrowDirection = 1;

	private LayoutInflater inflater = null;

	public PopupArrowView(Context context) {
		this(context, null);
	}

	public PopupArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflater = LayoutInflater.from(context);
		if (null != inflater) {
			inflater.inflate(2130903101, this);
		}
		container = (FrameLayout) findViewById(2131558663);

		context.getResources();
		
		// FrameLayout skips onDraw by default, so without this the bubble would never be painted.
		// The outer view has no padding so the pieces reach its edges, while the container's
		// padding keeps the content inside them.
		setWillNotDraw(false);
		setPadding(0, 0, 0, 0);
		container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	/**
	 * 设置真正的内容View
	 * 
	 * @param view
	 */
	public void setContentView(View view) {
		contentView = view;
		// Old children are removed and the soft keyboard is hidden only when existing content is
		// being replaced. Passing null leaves the container empty.
		if (container.getChildCount() > 0) {
			container.removeAllViews();

			InputMethodManager imm = (InputMethodManager) container
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			try {
				imm.hideSoftInputFromWindow(container.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				// 忽略隐藏输入法时的异常
			}
		}
		if (contentView != null) {
			container.addView(contentView);
		}
	}

	public void setContentView(int layoutId) {
		setContentView(LayoutInflater.from(getContext()).inflate(layoutId,
				null));
	}

	public void setArrowDirection(int direction, int offset) {
		arrowDirection = direction;
		arrowOffset = offset;
	}

	public void setContainerPadding(int left, int top, int right, int bottom) {
		container.setPadding(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		NinePatchDrawable  np1, np2, np3;
		int w, h;
		int e1, e2, e3, center2;
		w = getWidth();
		h = getHeight();
		switch (arrowDirection) {
		// With -3 or -2, a fixed-width piece sits at the left edge and a second piece stretches
		// over the rest. Otherwise a left strip, the arrow piece and a right strip are split at
		// the offset from computeArrowOffset, and the arrow piece is drawn last.
		case 1:
			if (-3 == arrowOffset) {
				np2 = loadNinePatch(363232739);
				np1 = loadNinePatch(412669535);
				
				e1= np2.getIntrinsicWidth();
				np2.setBounds(0, 0, e1, h);		
				np2.draw(canvas);
				
				np1.setBounds(e1,0,w,h);
				np1.draw(canvas);
			} else if (-2 == arrowOffset) {
				np1 = loadNinePatch(522365500);
				np2 = loadNinePatch(504243412);
				e1= np1.getIntrinsicWidth();
				np1.setBounds(0, 0, e1 ,h);		
				np1.draw(canvas);
				
				np2.setBounds(e1,0,w,h);
				np2.draw(canvas);
			} else {
				np1 = loadNinePatch(363232739);
				np2 = loadNinePatch(321243465);
				np3 = loadNinePatch(504243412);
				e1= np1.getIntrinsicWidth();
				e2 = np2.getIntrinsicWidth();
				e3 = np3.getIntrinsicWidth();			
				center2 = computeArrowOffset(e2, w, e1, e3);
				np1.setBounds(0,0,center2,h);
				np1.draw(canvas);
				
				np3.setBounds(center2 + e2, 0, w, h);
				np3.draw(canvas);
				
				np2.setBounds(center2, 0, center2+e2,h);
				np2.draw(canvas);
			}
			break;
		case 2:
			// Here only -2 gets the two-piece layout, with a fixed-height piece at the bottom.
			// Other offsets, -3 included, are positioned along the height.
			if (-2 == arrowOffset) {
				np1 = loadNinePatch(339567163);
				np2 = loadNinePatch(498587033);
				e1 = np2.getIntrinsicHeight();
				np1.setBounds(0, 0, w, h - e1);
				np1.draw(canvas);
				
				np2.setBounds(0, h - e1, w ,h);
				np2.draw(canvas);
			} else {
				np1 = loadNinePatch(339567163);
				np2 = loadNinePatch(316807449);
				np3 = loadNinePatch(345421842);
				e1 = np1.getIntrinsicHeight();
				e2 = np2.getIntrinsicHeight();
				e3 = np3.getIntrinsicHeight();
				center2 = computeArrowOffset(e2, h, e1, e3);
				np1.setBounds(0, 0, w, center2);
				np1.draw(canvas);
				
				np2.setBounds(0, center2, w, center2 + e2);
				np2.draw(canvas);
				
				np3.setBounds(0, center2 + e2, w, h);
				np3.draw(canvas);
			}
			break;
		case 3:
			// Here only -3 gets the two-piece layout, with a fixed-height bottom piece. Other
			// offsets are positioned along the height.
			if (-3 == arrowOffset) {
				np1 = loadNinePatch(339567163);
				np2 = loadNinePatch(451935706);
				e1 = np2.getIntrinsicHeight();
				np1.setBounds(0, 0, w, h - e1);
				np1.draw(canvas);
		
				np2.setBounds(0, h - e1, w, h);
				np2.draw(canvas);
			} else {
				np1 = loadNinePatch(339567163);
				np2 = loadNinePatch(382748500);
				np3 = loadNinePatch(345421842);
				e1 = np1.getIntrinsicHeight();
				e2 = np2.getIntrinsicHeight();
				e3 = np3.getIntrinsicHeight();
				center2 = computeArrowOffset(e2, h, e1, e3);
				np1.setBounds(0, 0, w, center2);
				np1.draw(canvas);

				np2.setBounds(0, center2, w, center2 + e2);
				np2.draw(canvas);

				np3.setBounds(0, center2 + e2, w, h);
				np3.draw(canvas);
			}
			break;
		case 4:
			// Always draws three pieces across the width, whatever the offset.
			np1 = loadNinePatch(363232739);
			np2 = loadNinePatch(287632376);
			np3 = loadNinePatch(504243412);
			e1 = np1.getIntrinsicWidth();
			e2 = np2.getIntrinsicWidth();
			e3 = np3.getIntrinsicWidth();
			center2 = computeArrowOffset(e2, w, e1, e3);
			np1.setBounds(0, 0, center2, h);
			np1.draw(canvas);
			
			np2.setBounds(center2, 0, center2 + e2, h);
			np2.draw(canvas);
			
			np3.setBounds(center2 + e2, 0, w, h);
			np3.draw(canvas);
			break;
		default:
			break;
		}
		// The background pieces are painted here, and the framework draws the children afterwards,
		// so the content sits on top.
		super.onDraw(canvas);
	}

	/**
	 * Returns the arrow's leading edge along whole, kept clear of the fixed left and right pieces.
	 * With whole 300, arrow 20, left 10 and right 10: -1 gives 140, -3 gives 300 clamped to 270,
	 * and -2 gives 0 raised to 10. The left clamp runs last, so when whole is too small, as with
	 * 30, the result is 10.
	 */
	private int computeArrowOffset(int arrow, int whole, int left, int right) {
		int center;
		switch (arrowOffset) {
		// alignEnd
		case -3:
			center = whole;
			break;
		// alignStart
		case -2:
			center = 0;
			break;
		// center in the center
		case -1:
			center = (whole - arrow) / 2;
			break;
		default:
			center = arrowOffset;
		}

		if (center + arrow > whole - right) {
			center = whole - arrow - right;
		}
		if (center < left) {
			center = left;
		}
		return center;
	}

	private boolean hasCommandContent() {
		return contentView != null && contentView instanceof DialogCommandTarget;
	}

	private static NinePatchDrawable loadNinePatch(int resId) {
		// The theme must return a NinePatchDrawable for each id used here, or the cast fails.
		// Pieces are fetched from the current theme on every draw.
		return (NinePatchDrawable) ThemeHolder.getTheme().getDrawable(resId);
	}

	//! ### DialogCommandTarget //////////////////////////
	@Override
    public boolean processCommand(int commandCode, Message2 data, Message2 param2) {
        if (!hasCommandContent()) {
            return false;
        }
        return ((DialogCommandTarget) contentView).processCommand(commandCode, data, null);
    }

	@Override
    public final void refresh() {
        if (hasCommandContent()) {
            ((DialogCommandTarget) contentView).refresh();
        }
    }

    @Override
	public final void onThemeChanged() {
		if(hasCommandContent()) {
			((DialogCommandTarget) contentView).onThemeChanged();
		}
        // Redrawing re-fetches the nine-patch pieces from the new theme.
        invalidate();
	}

}
