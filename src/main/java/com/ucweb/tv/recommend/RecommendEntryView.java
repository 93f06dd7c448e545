/*
 * Shown on the recommend page when no tab pages can be built. A centered container holds a
 * spinning loading icon, and a fixed list of category entries is laid out above it. Command 57
 * swaps the icon for an error page. Message 34 puts the icon back and then forwards the message to
 * the parent. Other messages from the error page and entry panel, which receive this view as their
 * handler, are forwarded to the parent unchanged.
 */
package com.ucweb.tv.recommend;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.RotateImageView;

import java.util.ArrayList;
import java.util.List;

final class RecommendEntryView extends FrameLayout implements CommandHandler, MessageHandler
{
	/**
	 * Scaled once, when the class loads, and used for both the width and the height of the loading
	 * icon.
	 */
	private static final int ICON_SIZE = ScreenScale.scaleForScreen(90, 0);

	private Context                     context;
	private MessageHandler              parent;
	private LinearLayout                entryContainer;   // 内容容器
	private RotateImageView             rotateIcon;
	private RecommandLoadingErrorPage errorPage;
	private CategoryEntryPanel          entryList;

	public RecommendEntryView(Context context, MessageHandler parent)
	{
		super(context);
		this.context = context;
		this.parent = parent;
		
		setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.setClipChildren(false);

		entryContainer = new LinearLayout(this.context);
		entryContainer.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		rotateIcon = new RotateImageView(this.context);
		rotateIcon.start();
		rotateIcon.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		errorPage = new RecommandLoadingErrorPage(this.context, this);
		entryList = new CategoryEntryPanel(this.context, this);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    // Each margin is the sum of two separately scaled values, so the rounding of each part
	    // adds up.
	    lp.leftMargin = ScreenScale.scaleForScreen(35, 1) + ScreenScale.scaleForScreen(50, 1);
		lp.rightMargin = ScreenScale.scaleForScreen(5, 1) + ScreenScale.scaleForScreen(15, 1);
		lp.topMargin = ScreenScale.scaleForScreen(25, 2);
		entryList.setLayoutParams(lp);

		/**
		 * 先添加加载图标的容器，再添加分类入口列表。
		 */
		entryContainer.addView(rotateIcon);
		// FrameLayout draws later children on top, so the entry list is drawn over the centered
		// icon or error page.
		this.addView(entryContainer);
		this.addView(entryList); 
		// 加载图标
		rotateIcon.setImageDrawable(ThemeManager.getTheme().getDrawable(
				673350102, ICON_SIZE, ICON_SIZE));
		Theme theme = ThemeManager.getTheme();
		// The list order sets the display order: search, movie, teleplay, rank. Search is built
		// with command id 57 and the other three with 35.
		List<CategoryEntry> categoryList = new ArrayList<CategoryEntry>(); 
		//搜索
		CategoryEntry search = new CategoryEntry(57, SystemInfo.getInstance().getString("recommend_entry_search"), 
				theme.getDrawable(645154668, -1, -1)); 
		categoryList.add(search);
		//电影
		CategoryEntry movie = new CategoryEntry(35, SystemInfo.getInstance().getString("recommend_entry_movie"), 
				theme.getDrawable(676684536, -1, -1)); 
		categoryList.add(movie);
		//电视剧
		CategoryEntry teleplay = new CategoryEntry(35, SystemInfo.getInstance().getString("recommend_entry_teleplay"), 
				theme.getDrawable(745124298, -1, -1));
		categoryList.add(teleplay);
		//排行榜
		CategoryEntry rank = new CategoryEntry(35, SystemInfo.getInstance().getString("recommend_entry_rank"),
				theme.getDrawable(794832420, -1, -1));
		categoryList.add(rank);
		entryList.setEntries(categoryList);
	}
	
	@Override
	public boolean handleMessage(final int cmdID, Message2 param, Message2 extra)
	{
		boolean result = false;
		switch (cmdID)
		{
		case 34:
			// 重新显示加载图标，再交给父视图处理
			if (entryContainer != null){
				entryContainer.removeAllViews();
				entryContainer.addView(rotateIcon);
				break;
			}
			// Only reached when entryContainer is null: the method returns false without calling
			// the parent.
			return result;
		default:
			break;
		}
		// Every directive except 34 is forwarded unchanged. Directive 34 is forwarded only after
		// the icon has been restored.
		result = parent.handleMessage(cmdID, param, extra);
		return result;
	}
	
	@Override
	public boolean processCommand(int param, Message2 msg, Message2 result) {
		switch (param)
		{	
		// removeAllViews first, so the error page replaces the icon rather than sitting beside it.
		case 57:
			// 显示加载失败页
			if(entryContainer != null){
				entryContainer.removeAllViews();
				entryContainer.addView(errorPage);
			}
			break;
		case 125: {
			//刷新主题资源（排除上面已经set过的View）
			if (entryList != null) {
				entryList.processCommand(param, msg, result);
			}
			break;
		}
		default:
			break;
		}
		// Returns false for every command, including the ones it handled.
		return false;
	} 
}
