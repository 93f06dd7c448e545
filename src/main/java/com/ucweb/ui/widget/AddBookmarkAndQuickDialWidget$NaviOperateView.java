/*
 * One row of the popup for the navigation action: an icon and a label whose text and icon depend
 * on whether BookmarkManager already contains the parent widget's page URL. updateState sets that
 * flag, refresh sets the label and computes the content width, and onThemeChanged picks the icon.
 * A click on the row goes to the parent's naviClickListener.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.BookmarkManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/**
 * 导航Button
 */
public class AddBookmarkAndQuickDialWidget$NaviOperateView extends FrameLayout implements DialogEventListener {
	private Context context = null;
	
	/** 导航图标 **/
	private ImageView iconView = null;
	
	/** 导航文字说明 **/
	private TextView labelView = null;
	
	/** 为true时显示"添加"，否则显示"删除" **/
	private boolean isAdded = true;
	
	/** 导航文字的宽度 */
	private int width = 0;
	
	final AddBookmarkAndQuickDialWidget parentWidget;
	
	
	/**
	 * Label touches use the parent's touch listener, which is shared with the bookmark row.
	 */
	public AddBookmarkAndQuickDialWidget$NaviOperateView(AddBookmarkAndQuickDialWidget widget, Context context) {
		super(context);
		
		parentWidget = widget;
		
		this.context = context;
		
		final LayoutInflater inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.home_page_tab, this, true);
		
		this.iconView = (ImageView) this.findViewById(R.id.close_cancel_textview);
		this.labelView = (TextView) this.findViewById(R.id.dialogbutton_text);		
		
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleToPixels(18));
		labelView.setOnTouchListener(widget.touchListener);
		
		// 点击导航
		setOnClickListener(widget.naviClickListener);

	}
	
	public final int getContentWidth() {
		return width;
	}

	@Override
	public final void onThemeChanged() {
		final ThemeManager theme = ThemeHolder.getTheme();
		
		// The icon follows isAdded, so updateState must run before this for the icon to match the
		// page.
		if(isAdded) {
			iconView.setBackgroundDrawable(theme.getDrawable(709249970, AddBookmarkAndQuickDialWidget.buttonSize, AddBookmarkAndQuickDialWidget.buttonSize));
		} else {
			iconView.setBackgroundDrawable(theme.getDrawable(797182276, AddBookmarkAndQuickDialWidget.buttonSize, AddBookmarkAndQuickDialWidget.buttonSize));

		}
		
		labelView.setTextColor(theme.getColor(1484770003));
		setBackgroundDrawable(theme.getDrawable(37463875));
	}
	
	@Override
	public final void refresh() {
		if(isAdded) {
			labelView.setText(ResourceManager.getInstance().getString("add_my_navi", "add_my_navi"));
		}
		else {
			labelView.setText(ResourceManager.getInstance().getString("delete_my_navi", "delete_my_navi"));
		}
		
		// Width is the label's left margin plus its measured width (at most 500 px) plus a scaled
		// 40, e.g. 20 + 110 + 40 = 170; the parent takes the larger of this and the bookmark row's
		// width.
		int spec = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
		iconView.measure(spec, 0);
		labelView.measure(spec, 0);
		width = ((FrameLayout.LayoutParams) labelView.getLayoutParams()).leftMargin + labelView.getMeasuredWidth()
				+ (int) ScreenUtil.scaleValue(40);
	}
	
	/** 根据当前状态（是否已添加），来确定响应的图标 **/
	public final void updateState() {

		BookmarkManager.getInstance();
		// A URL already known to BookmarkManager switches the row to the delete action.
		if(BookmarkManager.containsUrl(parentWidget.pageUrl)) {
			isAdded = false;
		} else {
			isAdded = true;
		}
	}
	
	public final boolean isAdded() {
		return this.isAdded;
	}
	
}
