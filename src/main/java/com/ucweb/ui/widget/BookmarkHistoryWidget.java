/*
 * Bookmarks-and-history panel: a title bar with a left and a right button sits above a scrolling
 * tab widget. Tab 0 is a BookmarkPanel and tab 1 is an expandable history list with an empty-state
 * view. Tab changes show the left button on the bookmark tab and the right button on the history
 * tab. processCommand routes text (400) and theme (406) refreshes, history reloads and the
 * bookmark selection mode, which hides the title and locks the tab bar; showTitle and
 * restoreTabBar undo those steps. Attaching reloads history and refreshes a stale theme or text,
 * and detaching ends selection mode.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.adapter.HistoryExpandableAdapter;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.DraggableTreeListView;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.ui.view.SelectionListener;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

@SuppressLint("ViewConstructor")
public class BookmarkHistoryWidget extends FrameLayout implements CommandHandler, MessageHandler, SelectionListener {

	BookmarkPanel bookmarkPanel = null;
	TouchPointTracker touchListener = new TouchPointTracker();

	ScrollTabWidget tabWidget = null;
	/**
	 * Height of the tab strip, scaled once when the class loads.
	 */
	private static int tabbarHeight = (int) ScreenUtil.scaleValue(45);
	private LinearLayout historyView = null;
	private LinearLayout emptyView = null;
	private ImageView emptyIcon = null;
	private TextView emptyText = null;

	private TextView titleText = null;
	private PanelTopTitleContainer titleContainer = null;

	private ImageView leftButton = null;
	ImageView rightButton = null;
	private OnClickListener rightButtonClickListener = new BookmarkHistoryClickListener(this);
	private CommandListener bookmarkCommandListener = new HistoryCommandHandler(this);
	private OnChildSelectedListener historyLongClickListener = new ItemSelectionListener(this);

	
	/**
	 * Receives message 543 and every message passed to handleMessage.
	 */
	MessageHandler commandHandler;
	HistoryExpandableListView historyList;
	HistoryExpandableAdapter historyAdapter;

	/** 向外部处理器发送消息543 */
	void notifyHandler() {
		// The message comes from a pool and is recycled right after the call, so the handler must
		// not keep it.
		Message2 message = Message2.obtain();
		commandHandler.handleMessage(543, message, null);
		message.recycle();
	}

	/** 恢复标签栏并允许切换标签 */
	void restoreTabBar() {
		// Reverses the tab-bar part of command 1372.
		tabWidget.setAllowTabChangging(true);
		tabWidget.showTabBar();
	}

	public BookmarkHistoryWidget(Context context, MessageHandler commandHandler) {
		super(context);
		this.commandHandler = commandHandler;
		LayoutInflater.from(getContext()).inflate(R.layout.system_settings_item_text, this);
		setPadding(ScreenUtil.scaleToPixels(2), 0, 0, 0);
		final int HorizontalPadding = ScreenUtil.getDimensionPixels(2131492885);
		final int VerticalPadding = ScreenUtil.scaleToPixels(6);

		leftButton = new ImageView(getContext());
		// The left side gets only half the horizontal padding.
		leftButton.setPadding(HorizontalPadding / 2, VerticalPadding, HorizontalPadding, VerticalPadding);
		leftButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		rightButton = new ImageView(getContext());
		rightButton.setScaleType(ImageView.ScaleType.CENTER);
		rightButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		rightButton.setPadding(HorizontalPadding, rightButton.getPaddingTop(), HorizontalPadding, rightButton.getPaddingBottom());

		titleContainer = (PanelTopTitleContainer) findViewById(R.id.bookmark_history_title_container);
		titleContainer.addContent(leftButton);
		titleContainer.addContent(rightButton);
		titleText = titleContainer.getTitleView();
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(2131492983));
		// Hidden at the start to match tab 0, the state onPositionChanged keeps for the bookmark
		// tab.
		rightButton.setVisibility(View.GONE);
		titleContainer.getLeftContainer().setOnClickListener(new HistoryClickListener(this));

        leftButton.setOnClickListener(new SyncClickListener(this));
		tabWidget = (ScrollTabWidget) findViewById(R.id.bookmark_history_tabwidget);
		historyView = (LinearLayout) LayoutInflater.from(getContext()).inflate(2130903086, null);
		emptyView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.tv_inputting_view, null);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		bookmarkPanel = new BookmarkPanel(getContext(), this);
		bookmarkPanel.setData(5);
		bookmarkPanel.setBookmarkCmdListener(bookmarkCommandListener);
		bookmarkPanel.setLayoutParams(ViewLayoutUtils.MATCH_PARAMS);

		// Tab order matters: onPositionChanged treats index 0 as bookmarks and index 1 as history.
		tabWidget.addTab(bookmarkPanel, "bookmark");
		tabWidget.addTab(historyView, "history");
		tabWidget.setTabbarHeight(tabbarHeight);
		tabWidget.setTabbarContainerPadding(0, 0, 0, 0);
		tabWidget.setTabItemTextColor(1, -950363738);
		tabWidget.setTabItemTextColor(0, -547666838);
		tabWidget.setCursorColor(-950363738);
		tabWidget.setCursorBackgroundDrawable(1066844338);

		rightButton.setOnClickListener(rightButtonClickListener);
		tabWidget.setOnTabChangedListener(this);

		historyList = (HistoryExpandableListView) historyView.findViewById(R.id.history_expandable_list);
		historyList.setGroupIndicator(null);
		historyAdapter = new HistoryExpandableAdapter(getContext());
		historyList.setAdapter(historyAdapter);
		// The right button is enabled only while history has at least one group; refreshHistory
		// reapplies this after each reload.
		rightButton.setEnabled(historyAdapter.getGroupCount() != 0);
		historyList.setOnHistoryItemLongClickListener(historyLongClickListener);
		historyList.setOnTouchListener(touchListener);
        historyList.setOnChildClickListener((new ChildClickListener(this)));
        historyList.setListEmptyView(emptyView);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.empty_icon);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(ResourceManager.getInstance().getString("no_history", "NoItem"));
	}

	@Override
	public final void onPositionChanged(int index) {

		// Only indexes 0 and 1 change the buttons, and any other index leaves them as they are.
		// Visibility is compared first so unchanged views are not set again.
		if (index == 0) {
			if (leftButton.getVisibility() != View.VISIBLE) {
				leftButton.setVisibility(View.VISIBLE);
			}
			if (rightButton.getVisibility() != View.GONE) {
				rightButton.setVisibility(View.GONE);
			}
		} else if (index == 1) {
			if (leftButton.getVisibility() != View.GONE) {
				leftButton.setVisibility(View.GONE);
			}
			if (rightButton.getVisibility() != View.VISIBLE) {
				rightButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public final View getLeftButton() {
		return leftButton;
	}

	final void showTitle() {
		if (titleContainer.getVisibility() != View.VISIBLE) {
			titleContainer.setVisibility(View.VISIBLE);
		}
	}

	private void refreshHistory() {
        // The reload must come before the enable check, which reads the new group count.
        historyAdapter.reload();
        rightButton.setEnabled(historyAdapter.getGroupCount() != 0);
	}
	


	@Override
	public boolean processCommand(int cmdCode, Message2 args, Message2 result) {
		boolean handled = true;
		switch (cmdCode) {
		case 400:
            refreshText();
			break;
        case 406:
            refreshTheme();
            break;
		case 1114:
			 // args must hold an Integer under key 81, and a missing value throws when unboxed.
			 // Only type 1 reloads history; other types report the command as unhandled.
			 final int dataType = ((Integer) args.get(81)).intValue();
             if (dataType == 1) {
                 refreshHistory();
             }else {
                handled = false;
             }
			break;
        case 1115:
            if (bookmarkPanel != null) {
                bookmarkPanel.refreshSelectState();
            }
			break;
        case 1238:
            // Key 77 must hold a Boolean; the panel receives its negation.
            final boolean isSelect = (Boolean)args.get(77);
            bookmarkPanel.setItemChecked(!isSelect);
            break;
        case 1239:
            final boolean isStartSelect = (Boolean)args.get(77);
            bookmarkPanel.refreshOnShow(isStartSelect);
            break;
        case 1240:
            historyAdapter.onDataChanged();
            break;
        case 1372:
            // Enters selection mode: the selected count is cleared, the title and tab bar are
            // hidden, and tab switching stays locked until showTitle and restoreTabBar run.
            bookmarkPanel.clearSelectedCount();
            if (titleContainer.getVisibility() != View.GONE) {
                titleContainer.setVisibility(View.GONE);
            }
            tabWidget.setAllowTabChangging(false);
            tabWidget.hideTabBar();
            bookmarkPanel.startSelecting();
            bookmarkPanel.refreshSelectState();
            break;
        case 1442:
            DraggableTreeListView treeListView = bookmarkPanel.getTreeListView();
            // Reports the tree list's adapter data under key 212, or -1 when it has none; result
            // must be non-null.
            int v = treeListView.getAdapterData() != null ? ((Integer) treeListView.getAdapterData()).intValue() : -1;
            result.put(212, Integer.valueOf(v));
            break;
        case 1444:
			// The handled flag comes from the tab widget.
			handled = tabWidget.processCommand(cmdCode, args, result);
			break;
        default:
			handled = false;
		}
		return handled;
	}
	
    private void refreshText() {
        titleText.setText(ResourceManager.getInstance().getString("bookmark_and_history", "bookmarkhistory"));
        emptyText.setText(ResourceManager.getInstance().getString("no_history", "NoItem"));
        // Also re-themes the empty view, then forwards 400 to the bookmark panel's and the tab
        // widget's own text refresh.
        refreshEmptyView();
        bookmarkPanel.refreshText();
        tabWidget.processCommand(400, null, null);
    }
	private void refreshEmptyView() {
        final ThemeManager theme = ThemeHolder.getTheme();
        // Shared by the text and theme refreshes; the icon is requested at 100 scaled px square.
        emptyIcon.setImageDrawable(theme.getDrawable(687280810,
                ScreenUtil.scaleToPixels(100), ScreenUtil.scaleToPixels(100)));
        emptyText.setTextColor(theme.getColor(1066844338));
	}
	
	private void refreshTheme() {
		final ThemeManager theme = ThemeHolder.getTheme();
		titleText.setTextColor(theme.getColor(-1429801169));
		leftButton.setImageDrawable(theme.getDrawable(174821554, ScreenUtil.scaleToPixels(30), ScreenUtil.scaleToPixels(30)));
		rightButton.setImageDrawable(theme.getDrawable(5917523, ScreenUtil.scaleToPixels(30), ScreenUtil.scaleToPixels(30)));
		tabWidget.setTabbarBg(theme.getColorDrawable(1853860688));
        refreshEmptyView();
		titleContainer.applyTheme();
		bookmarkPanel.applyTheme();
		historyList.applyDividers();
		// The theme goes to the child views first and then to the tab widget. The adapter is
		// notified last so the visible history rows are rebound with the new theme.
		tabWidget.processCommand(406, null, null);
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// History is reloaded on each attach, and the adapter is set again before the first group
		// is expanded.
		refreshHistory();
		historyList.setAdapter(historyAdapter);
		historyList.expandGroup(0);
        // Theme and text are refreshed only when ThemeHolder or LanguageManager report this view
        // as stale.
        if (ThemeHolder.getTheme().needsRefresh(this)) {
            refreshTheme(); 
        }
        if (LanguageManager.needsRefresh(this)) {
            refreshText();
        }
	}

	@Override
	protected void onDetachedFromWindow() {

		if (bookmarkPanel != null) {
		    // Leaving the screen during selection stops selecting and brings the title back before
		    // the panel is told its folder changed.
		    if (bookmarkPanel.isSelecting()) {
		        bookmarkPanel.stopSelecting();
		        showTitle();
		    }
			bookmarkPanel.notifyFolderChanged();
		}
		super.onDetachedFromWindow();
	}

    @Override
    public boolean handleMessage(int msgCode, Message2 msgObject, Message2 result) {
        // Every message is passed on unchanged and its result returned.
        return commandHandler.handleMessage(msgCode, msgObject, result);
    }


}
