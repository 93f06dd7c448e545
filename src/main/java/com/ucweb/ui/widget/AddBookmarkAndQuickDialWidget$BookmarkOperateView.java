/*
 * One row of the add-bookmark popup: an icon, a label and, once the current page is saved, a close
 * button over a separator background. updateState checks whether the parent's page URL is stored
 * at the root of TabStore. refresh sets the label and measures the row's content width, and
 * onThemeChanged picks the icons and colors. Both of those read the state, so updateState has to
 * run first. Clicks and touches go to listeners owned by the parent widget.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabStore;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

/**
 * 包含标签及图标的菜单操作
 */
public class AddBookmarkAndQuickDialWidget$BookmarkOperateView extends FrameLayout implements DialogEventListener {
	
	private Context context = null;
	
	/** 书签、导航图标 **/
	private ImageView toggleIcon = null;
	
	/** 书签、导航文字说明 **/
	private TextView titleView = null;
	
	/** 图标与文字的分隔线，当已添加时，需要有"删除"按钮，分隔线显示 **/
	private View background = null;
	
	/** 删除按钮 **/
	private ImageView closeIcon = null;
	
	/** 为true时显示"添加"，否则显示"删除" **/
	private boolean isAdded = true;
	
	/** 书签文字的宽度 */
	private int width = 0;
	
	final AddBookmarkAndQuickDialWidget parentWidget;
	
	/**
	 * Listeners are read from the widget here, so the widget's listener fields must already be set
	 * when this constructor runs.
	 */
	public AddBookmarkAndQuickDialWidget$BookmarkOperateView(AddBookmarkAndQuickDialWidget widget, Context context) {
		super(context);
		
		parentWidget = widget;
		
		this.context = context;
		
		final LayoutInflater inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.before_exit_comment_seekbar, this, true);
		
		this.toggleIcon = (ImageView) this.findViewById(R.id.close_cancel_textview);
		this.titleView = (TextView) this.findViewById(R.id.dialogbutton_text);
		this.closeIcon = (ImageView) this.findViewById(R.id.dialogbutton_close);
		this.background = this.findViewById(R.id.dialogbutton_bg);
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleToPixels(18));
		titleView.setOnTouchListener(widget.touchListener);
		
		// 根据状态为关闭按钮（X）设置响应
		closeIcon.setOnClickListener(widget.toggleClickListener);
		
		// 扩大close按钮的点击区域
		final int expandSize = ScreenUtil.scaleToPixels(11);
		// Grows the close button's hit area by the same scaled amount on every side, so the small
		// icon is easier to hit.
		ViewUtil.expandTouchArea(closeIcon, false, expandSize, expandSize, expandSize, expandSize);
		setOnClickListener(widget.bookmarkClickListener);
	}
	
	public final int getContentWidth() {
		return width;
	}

	/** 根据是否有当前网址添加书签的信息，进行界面布局、响应状态更新 **/
	public final void updateState() {
		// A URL not yet stored at the root means the add action, so the close button and separator
		// are hidden; otherwise both show so the entry can be removed.
		isAdded = !TabStore.getInstance(5).containsUrlAtRoot(parentWidget.pageUrl);
		if(isAdded) {
			this.closeIcon.setVisibility(View.GONE);
			this.background.setVisibility(View.GONE);
		} else {
			this.closeIcon.setVisibility(View.VISIBLE);
			this.background.setVisibility(View.VISIBLE);
		}

	}
	
	@Override
	public final void onThemeChanged() {
		final ThemeManager theme = ThemeHolder.getTheme();
		
		int textColor = theme.getColor(1469480269);
		
		// The icon follows the state set by updateState; the close icon only gets a drawable when
		// the entry exists.
		if(isAdded) {
			this.toggleIcon.setBackgroundDrawable(theme.getDrawable(659164498, AddBookmarkAndQuickDialWidget.buttonSize, AddBookmarkAndQuickDialWidget.buttonSize));
		} else {
			this.toggleIcon.setBackgroundDrawable(theme.getDrawable(537056388, AddBookmarkAndQuickDialWidget.buttonSize, AddBookmarkAndQuickDialWidget.buttonSize));
			this.closeIcon.setImageDrawable(theme.getDrawable(23549321, AddBookmarkAndQuickDialWidget.buttonSize, AddBookmarkAndQuickDialWidget.buttonSize));

		}
		
		titleView.setTextColor(textColor);
		
		background.setBackgroundDrawable(theme.getColorDrawable(-1579487238));
		setBackgroundDrawable(theme.getDrawable(37463875));
	}
	
	@Override
	public final void refresh() {
		if(isAdded) {
			titleView.setText(ResourceManager.getInstance().getString("add_bookmark", "addbookmark"));
		}
		else {
			titleView.setText(ResourceManager.getInstance().getString("delete_bookmark", "deletebookmark"));
		}
		// Measures the label with at most 500 px and an unspecified height, then adds the label's
		// left margin and a scaled 100. For example, a margin of 20, a label of 130 and a scaled
		// extra of 100 give 250, which the parent's getMaxWidth compares.
		int spec = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
		titleView.measure(spec, 0);
		width = ((FrameLayout.LayoutParams) titleView.getLayoutParams()).leftMargin + titleView.getMeasuredWidth()
				+ (int) ScreenUtil.scaleValue(100);
	}
	
	public final boolean isAdded() {
		return this.isAdded;
	}		
}
