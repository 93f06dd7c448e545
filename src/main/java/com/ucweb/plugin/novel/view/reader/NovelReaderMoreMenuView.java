/*
 * Shows two toggle rows stacked with a thin divider, used as the more popup of the reader menu.
 * Both rows send their messages to the handler passed in, which NovelReaderMenuView sets to
 * itself. Their ids are not among its handleMessage cases, so they go straight on to its outer
 * listener. refreshItems sets each row's state ids and icons, then resets a row depending on a
 * stored setting. It runs at construction and again on command 0.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class NovelReaderMoreMenuView extends LinearLayout implements CommandHandler
{
	private static final int dividerHeight;
	private MessageHandler commandListener = null;
	private MoreMenuRow lastLineItem;
	private MoreMenuRow habitItem;
	private View dividerView;
	int topMargin = ScreenUtil.scaleToPixels(22.0F);
	private int iconWidth = ScreenUtil.scaleToPixels(81.0F);
	private int iconHeight = ScreenUtil.scaleToPixels(38.0F);
	private int sideMargin = ScreenUtil.scaleToPixels(24.0F);
	int bottomMargin = ScreenUtil.scaleToPixels(26.0F);

	public NovelReaderMoreMenuView(Context context, MessageHandler commandListener)
	{
		super(context);

		this.commandListener = commandListener;

		ResourceManager resManager = ResourceManager.getInstance();
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		// Rows get the outer handler directly rather than this panel, so this class never sees
		// their messages.
		this.lastLineItem = new MoreMenuRow(this, getContext(), this.commandListener);
		this.lastLineItem.setLabel(resManager.getString("novel_show_last_line", "NOVEL_SHOW_LAST_LINE"));
		LinearLayout tmpDividerView = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
		llp.leftMargin = this.sideMargin;
		llp.rightMargin = this.sideMargin;
		tmpDividerView.setLayoutParams(llp);
		this.dividerView = tmpDividerView;
		this.habitItem = new MoreMenuRow(this, getContext(), this.commandListener);
		this.habitItem.setLabel(resManager.getString("novel_manipulate_habit", "NOVEL_MANIPULATE_HABIT"));
		// One params object with zero height and weight 1 is shared by both rows, so they split
		// the height left after the fixed-height divider equally.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
		this.addView(this.lastLineItem, llp);
		this.addView(this.dividerView);
		this.addView(this.habitItem, llp);
		this.refreshItems();
		this.setClickable(false);
	}

	@Override
	public boolean processCommand(int command, Message2 request, Message2 response)
	{
		switch(command)
		{
		case 0:
			this.refreshItems();
		default:
		}
		return true;
	}

	private void refreshItems()
	{
		this.lastLineItem.setStates(new int[] {110, 109},
				new Drawable[] {ThemeHolder.getTheme().getDrawable(706388136, this.iconWidth, this.iconHeight),
				ThemeHolder.getTheme().getDrawable(601687838, this.iconWidth, this.iconHeight)});
		// The last-line row is reset when its setting is true, while the habit row below is reset
		// when its setting is false.
		if (SystemInfo.getInstance().getBool("novel_show_last_line"))
			this.lastLineItem.resetState();
		this.habitItem.setStates(new int[] {112, 111},
				new Drawable[] {ThemeHolder.getTheme().getDrawable(631665861, this.iconWidth, this.iconHeight),
				ThemeHolder.getTheme().getDrawable(546091027, this.iconWidth, this.iconHeight)});
		if (!SystemInfo.getInstance().getBool("novel_use_right_hand"))
			this.habitItem.resetState();
		// The divider colour and panel background are reloaded on every refresh, so a theme change
		// on command 0 restyles them too.
		this.dividerView.setBackgroundDrawable(ThemeHolder.getTheme().getColorDrawable(-1579487238));
		this.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(291222814, -1, -1));
	}

	static
	{
		// the divider is at least one pixel high
		dividerHeight = Math.max(ScreenUtil.scaleToPixels(1.0f), 1);
	}
}
