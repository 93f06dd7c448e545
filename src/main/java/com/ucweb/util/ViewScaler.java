/*
 * Scales a view tree in place by one factor. For each view it scales the text size, the padding,
 * and the positive layout sizes and margins. It then recurses into each child, read from
 * ViewGroup's private mChildren array through reflection. The null check on entry passes over
 * empty array slots, and if the field cannot be read the children stay unscaled.
 */
package com.ucweb.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 视图缩放工具
 */
public final class ViewScaler {
	/**
	 * 缩放视图（不会缩放背景）
	 * @param view 要缩放的视图，为null时不处理
	 * @param scale 缩放比例
	 */
	public static void scaleView(View view, float scale) {
		if (view != null) {
			//缩放字体
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				// Text size is cut down to whole pixels: 15px at scale 1.5 gives 22.5, set as
				// 22px. Padding below rounds up instead, so 5 at 1.5 becomes 8.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textView.getTextSize() * scale));
			}
			//缩放padding
			view.setPadding((int)Math.ceil(view.getPaddingLeft() * scale),
					(int)Math.ceil(view.getPaddingTop() * scale),
					(int)Math.ceil(view.getPaddingRight() * scale),
					(int)Math.ceil(view.getPaddingBottom() * scale));
			//缩放尺寸
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				// Only positive sizes are scaled. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
				// negative, so they keep their meaning.
				if (params.width > 0) {//大于0才进行缩放
					params.width = (int)Math.ceil(params.width * scale);
				}
				if (params.height > 0) {
					params.height = (int)Math.ceil(params.height * scale);
				}
				if (params instanceof ViewGroup.MarginLayoutParams) {//缩放margin
					ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)params;
					// Zero and negative margins are left as they are.
					if (marginParams.leftMargin > 0) {
						marginParams.leftMargin = (int)Math.ceil(marginParams.leftMargin * scale);
					}
					if (marginParams.rightMargin > 0) {
						marginParams.rightMargin = (int)Math.ceil(marginParams.rightMargin * scale);
					}
					if (marginParams.topMargin > 0) {
						marginParams.topMargin = (int)Math.ceil(marginParams.topMargin * scale);
					}
					if (marginParams.bottomMargin > 0) {
						marginParams.bottomMargin = (int)Math.ceil(marginParams.bottomMargin * scale);
					}
				}
			}
			//遍历子视图
			if (view instanceof ViewGroup) {
				View[] children = null;
				try {
					Field field = ViewGroup.class.getDeclaredField("mChildren"); 
			        field.setAccessible(true);
			        children = (View[])field.get(view);
				} catch (NoSuchFieldException e) {
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				} 
		        if (children != null) {
					for (View child : children) {
						scaleView(child, scale);
					}
		        }
			}
		}
	}
	
}
