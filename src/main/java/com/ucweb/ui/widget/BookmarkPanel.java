/*
 * Shows the contents of one bookmark folder from a TabStore model in a DraggableTreeListView.
 * Around the list sit a side list of two cloud rows, an empty-state area with a sync widget, and a
 * bottom bar with Done, Select and New controls. The current folder is the tree view's adapter
 * data, or DBBridge's root id for the current dataType when that data is null, and most methods
 * work it out this way before asking the model for counts or child info. setData installs the
 * model and its observer, and setBookmarkCmdListener sets the target for the Message2 commands
 * built from clicks. Both must be called before the list and bar do useful work, since onItemClick
 * reads the model without a null check. Selection state is held in selectMode, selectedCount and
 * hasItems, which setItemChecked, updateCheckedState and updateCountText keep in step.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.bridge.DBBridge;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabInfo;
import com.ucweb.model.TabStore;
import com.ucweb.service.AccountManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.BookmarkPanelItem;
import com.ucweb.ui.view.DraggableTreeListView;
import com.ucweb.ui.view.ListLinearLayout;
import com.ucweb.util.DownloadTask;
import com.ucweb.util.ScreenUtil;

import java.util.HashMap;

/**
 * A panel-style presentation of bookmark folder contents. It displays the
 * items of the current folder in a draggable tree list, offers the ipad and
 * pc cloud folder entries, a bottom bar with Done, Select and New buttons,
 * a multi-select mode and the empty state display.
 *
 * @see BookmarkPanelAdapter
 * @see BookmarkPanelItem
 * @see BookmarkPanelVisibility
 */
public class BookmarkPanel extends FrameLayout implements
  View.OnClickListener,
  AdapterView.OnItemClickListener,
  AdapterView.OnItemLongClickListener,
  CommandHandler,
  MessageHandler
{
  /**
   * Folder model for the current dataType. It is null until setData finds one, so several methods
   * that can run before that test for null.
   */
  TabStore bookmarkModel = null;
  /**
   * Type value passed to TabStore and DBBridge. Only the value 5 allows long clicks and the side
   * list, and it is the value backToRoot returns to.
   */
  int dataType = 5;
  LinearLayout topBar = null;
  private ImageView emptyIcon = null;
  private TextView emptyText = null;
  /**
   * Records where the touch went down on the list, so onItemLongClick can pass those coordinates
   * to the DownloadTask it dispatches.
   */
  private TouchPointTracker touchTracker = new TouchPointTracker();
  Context context = null;
  private MessageHandler messageHandler = null;
  DraggableTreeListView treeListView = null;
  LinearLayout leftFooter = null;
  LinearLayout emptyContainer = null;
  BookmarkPanelAdapter adapter = null;
  CommandListener commandListener = null;
  private View footerBackground = null;
  private LinearLayout doneContainer = null;
  private LinearLayout selectContainer = null;
  private LinearLayout newItemButton = null;
  private TextView doneText = null;
  private ImageView newItemIcon = null;
  private TextView selectCountText = null;
  private ImageView selectIcon = null;
  /**
   * Set to true by setItemChecked(true) and cleared when unchecking or by updateCheckedState on a
   * non-empty folder; it is sent under key 77 with the Select command.
   */
  boolean selectMode = false;
  // whether this folder contain any item
  boolean hasItems = true;
  /**
   * Shown by updateCountText. It takes the folder's stored value when all items are checked, and
   * is 0 otherwise.
   */
  int selectedCount = 0;
  BookmarkSyncFolderEmptyWidget syncEmptyWidget = null;
  HashMap<Object, String> checkedItems = null;
  private ListLinearLayout listLayout;
  private HistoryRowView ipadFooterItem;
  private HistoryRowView pcFooterItem;

  CompoundButton.OnCheckedChangeListener checkedListener = new PanelCheckedListener(this);
  OnClickListener clickListener = new PanelItemClickListener(this);
  /**
   * Clamped to at least 1 so that a scaled value rounding down to 0 still draws a one-pixel
   * divider.
   */
  private static final int dividerThickness = Math.max(1, ScreenUtil.scaleToPixels(1));
  private DataSetObserver dataObserver = new PanelDataObserver(this);
  /**
   * Its isVisible() is the selecting flag that isSelecting, the click handlers, refreshSelectState
   * and updateFooter all test.
   */
  BookmarkPanelVisibility selectionController = new BookmarkPanelVisibility(this, (byte) 0);

  /**
   * Constructs a new BookmarkPanel and initializes the complete UI layout.
   * This constructor inflates the layout from XML resources, configures the
   * bottom bar with Done, Select, and New Item buttons, sets up the empty
   * state views, initializes the tree list view with its adapter, and
   * registers the event listeners. The panel starts in a non-selecting state
   * with the footer buttons updated accordingly.
   *
   * @param context The application context for accessing resources and inflating the layout.
   * @param messageHandler The message handler for inter-component communication.
   */
  public BookmarkPanel(final Context context, final MessageHandler messageHandler)
  {
    super(context);
    this.context = context;
    this.messageHandler = messageHandler;

    final Context c = getContext();
    // bookmark content view
    LayoutInflater.from(c).inflate(R.layout.seekbar_voice, this);

    // top bar
    topBar = (LinearLayout)findViewById(R.id.bookmarkSiblings);
    // This one LayoutParams object is shared by doneText, selectCountText and newItemIcon, so
    // editing it later changes all three views.
    final LinearLayout.LayoutParams paramsWW = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    paramsWW.gravity = Gravity.CENTER_VERTICAL;

    // 1.done button & text
    doneContainer = (LinearLayout)findViewById(R.id.bookmarkTitle);
    doneText = new TextView(c);
    doneText.setLayoutParams(paramsWW);
    doneText.setGravity(Gravity.CENTER_VERTICAL);
    doneContainer.addView(doneText);
    doneText.setText(ResourceManager.getInstance().getString("done", "done"));

    // 2.status text & tap to select button
    selectContainer = (LinearLayout)findViewById(R.id.bookmarkQuery);
    selectCountText = new TextView(c);
    selectCountText.setLayoutParams(paramsWW);
    selectIcon = new ImageView(c);
    // The third argument is a layout weight of 85, so the icon takes the spare width after the
    // count text and is pinned to the bottom right.
    selectIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 85));
    ((LinearLayout.LayoutParams)selectIcon.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
    ((LinearLayout.LayoutParams)selectIcon.getLayoutParams()).bottomMargin = ScreenUtil.getDimensionPixels(2131492980);
    selectContainer.setGravity(Gravity.CENTER_VERTICAL);
    selectContainer.addView(selectCountText);
    selectContainer.addView(selectIcon);

    // 3.new folder
    newItemButton = (LinearLayout)findViewById(R.id.bookmarkSyncSettings);
    newItemIcon = new ImageView(c);
    newItemIcon.setLayoutParams(paramsWW);
    newItemButton.addView(newItemIcon);

    // list empty view
    emptyIcon = (ImageView)findViewById(R.id.bookmarkPanelEmptyIcon);
    emptyText = (TextView)findViewById(R.id.bookmarkPanelEmptyDesc);
    emptyText.setText(ResourceManager.getInstance().getString("bookmark_no_item", "NoItem"));

    // footer background
    footerBackground = findViewById(R.id.live_video_record_panel);

    // tree list view
    treeListView = (DraggableTreeListView)findViewById(R.id.bookmarkPanel);
    leftFooter = (LinearLayout)findViewById(R.id.mediaFocusView);
    emptyContainer = (LinearLayout)findViewById(R.id.bookmarkPanelEmpty);

    // footer item
    listLayout = (ListLinearLayout)findViewById(R.id.scanningCloud);
    listLayout.setDividerThickness(dividerThickness);
    listLayout.setFooterDividerEnabled(true);
    listLayout.setOrientation(LinearLayout.VERTICAL);
    // The two side-list rows get different listeners, folder-tab for the first and history-tab for
    // the second; refreshText sets their titles and updateFooter sets their visibility.
    ipadFooterItem = new HistoryRowView(c);
    listLayout.addView(ipadFooterItem);
    pcFooterItem = new HistoryRowView(c);
    listLayout.addView(pcFooterItem);
    ipadFooterItem.setOnClickListener(new FolderTabClickListener(this));
    pcFooterItem.setOnClickListener(new HistoryTabClickListener(this));

    // The panel is passed as the widget's MessageHandler, so its messages reach the outer handler
    // through handleMessage.
    syncEmptyWidget = new BookmarkSyncFolderEmptyWidget(this.context, this);
    syncEmptyWidget.setLayoutParams(new LinearLayout.LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT
    ));
    emptyContainer.addView(syncEmptyWidget);

    // add click listeners
    doneContainer.setOnClickListener(this);
    newItemButton.setOnClickListener(this);
    // New stays unclickable until updateButtonState finds open children in the current folder.
    newItemButton.setClickable(false);
    selectContainer.setOnClickListener(this);

    // add list listeners
    if (treeListView != null)
    {
      adapter = new BookmarkPanelAdapter(this);
      treeListView.setAdapter(adapter);
      treeListView.setLongClickable(true);
      treeListView.setOnItemLongClickListener(this);
      treeListView.setOnItemClickListener(this);
      treeListView.setOnTouchListener(touchTracker);
      // Drag detection and position swaps are handled by package listeners that call back into
      // this panel.
      treeListView.setOnDragDectect(new HitTestListener(this));
      treeListView.setSwapListener(new PositionMoveListener(this));
    }

    // update UI
    updateFooter();
    updateButtonState();
    selectionController.hide();
  }

  // Entry points for the listener classes of this package.
  static int getCurrentFolderId(BookmarkPanel panel)
  {
    return panel.getRootFolderId();
  }

  /**
   * Runs syncCheckAllState for the panel, which can change hasItems, selectMode and selectedCount.
   */
  static void saveScrollState(BookmarkPanel panel)
  {
    panel.syncCheckAllState();
  }

  static void restoreScrollState(BookmarkPanel panel)
  {
    panel.refreshFolderTabs();
  }

  // root folder id of the current data type
  int getRootFolderId()
  {
    return DBBridge.getRootId(dataType);
  }

  // checks or unchecks the current folder depending on whether all of its items are checked
  void syncCheckAllState()
  {
    // Example: if there is no model, or the folder's stored value is 0, hasItems becomes false and
    // every child is unchecked. Otherwise the model's isLeaf result decides whether everything is
    // checked.
    int folderId;
    if (treeListView.getAdapterData() == null)
      folderId = DBBridge.getRootId(dataType);
    else
      folderId = (Integer)treeListView.getAdapterData();
    boolean allChecked;
    if ((bookmarkModel == null ? 0 : bookmarkModel.getStoredValue(folderId)) == 0)
    {
      hasItems = false;
      allChecked = false;
    }
    else
    {
      hasItems = true;
      allChecked = bookmarkModel.isLeaf(folderId);
    }
    setItemChecked(allChecked);
  }

  void refreshFolderTabs()
  {
    updateVisibility(false);
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    treeListView.setAdapter(adapter);
    updateVisibility(false);
  }

  void updateVisibility(boolean force)
  {
    // The side list shows only for dataType 5, and only when forced or at the root (adapter data
    // null). For example, setData(5) forces it on, while opening a sub-folder hides it on the next
    // unforced call.
    boolean visibillity = (dataType == 5)
      && (force || treeListView.getAdapterData() == null);
    listLayout.setVisibility(visibillity ? View.VISIBLE : View.GONE);
  }

  public final void setItemChecked(boolean isChecked)
  {
    int folderId = treeListView.getAdapterData() == null
      ? DBBridge.getRootId(dataType)
      : (int) treeListView.getAdapterData();
    // The stored value is read before setChildrenState changes the model, and that earlier value
    // becomes selectedCount when checking.
    int folderState = bookmarkModel.getStoredValue(folderId);
    bookmarkModel.setChildrenState(folderId, isChecked);
    // For a sub-folder, unchecking also clears the folder's own item state; the root folder is not
    // touched.
    if (!isChecked && DBBridge.getRootId(dataType) != folderId)
      bookmarkModel.applyItemState(folderId, false, false);
    // The list is refreshed before the count text and New button, so the rows already match the
    // model when the bar updates.
    adapter.notifyChanged();
    if (isChecked)
    {
      selectedCount = folderState;
      selectMode = true;
    }
    else
    {
      selectedCount = 0;
      selectMode = false;
    }
    updateCountText();
    updateButtonState();
  }

  public final void refreshSelectState()
  {
    // Does nothing outside selection mode, so New is re-evaluated only while selecting.
    if (selectionController.isVisible()) updateButtonState();
  }

  public final void notifyFolderChanged()
  {
    if (bookmarkModel != null)
    {
      // The message is recycled as soon as the handler returns, so the handler must not keep a
      // reference to it.
      Message2 msg = Message2.obtain().put(81, dataType);
      messageHandler.handleMessage(978, msg, null);
      msg.recycle();
    }
  }

  public final void refreshText()
  {
    final ResourceManager rm = ResourceManager.getInstance();
    ipadFooterItem.setTitle(rm.getString("cloud_bookmark_ipad", "ipad"));
    pcFooterItem.setTitle(rm.getString("cloud_bookmark_pc", "pc"));
    emptyText.setText(rm.getString("bookmark_no_item", "NoItem"));
    updateCountText();
    updateEmptyIcon();

    // Command 400 makes the sync empty widget reload its strings as well.
    syncEmptyWidget.processCommand(400, null, null);
  }

  public final void clearSelectedCount()
  {
    selectedCount = 0;
    updateCountText();
    updateCheckedState();
  }

  public final void applyTheme()
  {
    final ThemeManager tm = ThemeHolder.getTheme();

    // 侧边菜单栏list
    listLayout.setDivider(ThemeHolder.getTheme().getColorDrawable(-1579487238));
    ipadFooterItem.applyTheme();
    pcFooterItem.applyTheme();

    // 列表list
    treeListView.setDivider(new ColorDrawable(ThemeHolder.getTheme().getColor(-1579487238)));
    treeListView.setDividerHeight(ScreenUtil.getDimensionPixels(2131492985));
    treeListView.setSelector(ThemeHolder.getTheme().getColorDrawable(-1487148750));

    // 空书签
    updateEmptyIcon();

    // 底部按钮栏：
    // 1.done按钮 + 文字
    doneText.setTextColor(tm.getColor(-1429801169));
    doneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.getDimensionPixels(2131492984));
    // 2.xx项已选择 + icon
    selectCountText.setTextColor(tm.getColor(-1429801169));
    selectCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.getDimensionPixels(2131492984));
    selectIcon.setBackgroundDrawable(tm.getDrawable(680532965, ScreenUtil.scaleToPixels(12), ScreenUtil.scaleToPixels(12)));
    // 3.new按钮
    newItemIcon.setBackgroundDrawable(tm.getDrawable(5917523, ScreenUtil.scaleToPixels(30), ScreenUtil.scaleToPixels(30)));
    // 底栏背景色
    footerBackground.setBackgroundDrawable(tm.getColorDrawable(-1579487238));

    syncEmptyWidget.processCommand(406, null, null);

    // Calling notifyChanged last makes the list rows redraw with the theme values set above.
    adapter.notifyChanged();
  }

  /**
   * Processes commands dispatched to this panel's handler. Currently handles
   * the back-to-root navigation command by calling {@link #backToRoot()}.
   *
   * @param commandId The command identifier to process.
   * @param input Optional input parameters for the command.
   * @param output Optional output parameter for returning results.
   * @return true if the command was handled, false otherwise.
   */
  @Override
  public boolean processCommand(final int commandId, final Message2 input, final Message2 output)
  {
    switch (commandId)
    {
      // Command 1444 returns true only when backToRoot actually switched the type.
      case 1444:
        return backToRoot();
    }
    return false;
  }

  /**
   * Passes messages received from child components through to the
   * registered external message handler.
   *
   * @param messageId The message identifier specifying the type of message.
   * @param arg1 The first argument object containing message data.
   * @param arg2 The second argument object containing additional message data.
   * @return true if the message was handled, false otherwise.
   */
  @Override
  public boolean handleMessage(final int messageId, final Message2 arg1, final Message2 arg2)
  {
    // Every message is forwarded without a null check on the handler given to the constructor.
    return messageHandler.handleMessage(messageId, arg1, arg2);
  }

  /**
   * Attempts to navigate back to the root level of the bookmark hierarchy.
   */
  public final boolean backToRoot()
  {
    // Returns false when already at type 5, so a caller treating this as a back action can handle
    // it elsewhere.
    if (dataType != 5)
    {
      setData(5);
      return true;
    }
    return false;
  }

  public void setBookmarkCmdListener(CommandListener commandListener)
  {
    this.commandListener = commandListener;
  }

  public void setData(final int dataType)
  {
    // dataType changes even when TabStore has no model for the new type; in that case the old
    // model and its observer stay in use.
    this.dataType = dataType;

    // new model
    final TabStore newModel = TabStore.getInstance(dataType);
    if (newModel != null)
    {
      // Detaching the observer from the old model first stops it from notifying this panel after
      // the swap.
      if (bookmarkModel != null) bookmarkModel.removeObserver(dataObserver);
      bookmarkModel = newModel;
      bookmarkModel.addObserver(dataObserver);
      treeListView.setAdapter(adapter);
      adapter.notifyChanged();
    }

    // Forced so that type 5 shows the side list whatever the adapter data is, and any other type
    // hides it.
    updateVisibility(true);
  }

  public final void refreshOnShow(boolean selectingEnabled)
  {
    if (selectingEnabled)
    {
      refreshSelectState();
      // The count is reset after refreshSelectState, so a panel shown again starts from zero
      // selected items.
      selectedCount = 0;
      updateCountText();
      updateCheckedState();
    }
  }

  public final boolean isSelecting()
  {
    return selectionController.isVisible();
  }

  public final void startSelecting()
  {
    selectionController.show();
  }

  public final void stopSelecting()
  {
    selectionController.hide();
  }

  @Override
  public void onClick(View v)
  {
    // A message is obtained on every click, even for views not handled here, and is recycled once
    // at the end.
    final Message2 msg = Message2.obtain().put(81, dataType);
    if (v == newItemButton)
    {
      if (commandListener != null)
      {
        final int rootId = DBBridge.getRootId(dataType);
        // New sends the current folder id under key 212, falling back to the root when the list is
        // at the top level.
        msg.put(212, treeListView.getAdapterData() == null ? rootId : (Integer)treeListView.getAdapterData());
        commandListener.dispatch(1, msg);
      }
    }
    else if (v == doneContainer)
    {
      if (commandListener != null)
      {
        // Selection mode is hidden before command 7 is sent; with no command listener, Done does
        // nothing at all.
        stopSelecting();
        commandListener.dispatch(7, msg);
      }
    }
    else if (v == selectContainer)
    {
      if (commandListener != null)
      {
        msg.put(77, selectMode);
        msg.put(362, hasItems);
        msg.put(81, dataType);
        commandListener.dispatch(8, msg);
      }
    }
    msg.recycle();
  }

  public final DraggableTreeListView getTreeListView()
  {
    return treeListView;
  }

  /**
   * Returns the data type currently shown by the panel.
   */
  public final int getDataType()
  {
    return dataType;
  }

  final void updateFooter()
  {
    AccountManager.getInstance();
    // The cloud rows and the footer divider appear only for a logged-in account outside selection
    // mode. For example, starting selection while logged in hides both rows the next time this
    // method runs.
    final boolean isLoggedin = AccountManager.isLoggedIn() && !selectionController.isVisible();

    final int hideFlag = isLoggedin ? View.VISIBLE : View.GONE;
    listLayout.setFooterDividerEnabled(isLoggedin ? true : false);
    ipadFooterItem.setVisibility(hideFlag);
    pcFooterItem.setVisibility(hideFlag);
  }

  private void updateCheckedState()
  {
    final int folderId = treeListView.getAdapterData() == null
      ? DBBridge.getRootId(dataType)
      : (int)treeListView.getAdapterData();

    final int folderState = bookmarkModel == null ? 0 : bookmarkModel.getStoredValue(folderId);
    // An empty folder leaves selectMode as it was; a non-empty one always ends selection mode.
    if (folderState == 0) hasItems = false;
    else
    {
      hasItems = true;
      selectMode = false;
    }
  }

  final void updateButtonState()
  {
    final int folderId = treeListView.getAdapterData() == null
      ? DBBridge.getRootId(dataType)
      : (int)treeListView.getAdapterData();
    // New is enabled only when the model reports at least one open child in the current folder.
    // With no model the count is 0.
    int flag = bookmarkModel == null ? 0 : bookmarkModel.countOpenChildren(folderId);
    if (flag > 0)
    {
      newItemButton.setEnabled(true);
      newItemButton.setClickable(true);
    }
    else
    {
      newItemButton.setEnabled(false);
      newItemButton.setClickable(false);
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long identifier)
  {
    // Long clicks are refused while selecting, for a null view, and for any type other than 5.
    if (selectionController.isVisible() || view == null || dataType != 5) return false;

    // Crumb rows use up the long click without starting anything.
    if (view instanceof BookmarkCrumbFileWidget) return true;

    final BookmarkPanelItem item = (BookmarkPanelItem)view;
    final int tabId = item.getId();

    // A row id of -1 is skipped. For other rows a DownloadTask carries the list, the touch-down
    // point and the id, and the result of command 3 becomes the long-click result.
    if (tabId != -1 && commandListener != null)
    {
      final PointF pos = touchTracker.getDownPoint();
      final DownloadTask task = new DownloadTask(treeListView, pos.x, pos.y, tabId);
      final Message2 msg = Message2.obtain();
      msg.put(194, task);
      msg.put(81, dataType);
      final boolean handled = commandListener.dispatch(3, msg);
      msg.recycle();
      return handled;
    }
    return false;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long identifier)
  {
    // The adapter position is used directly as the child index within the current folder.
    int rootId = treeListView.getAdapterData() == null ? DBBridge.getRootId(dataType) : (Integer)treeListView.getAdapterData();
    TabInfo tab = bookmarkModel.getChildInfo(rootId, position);
    if (selectionController.isVisible())
    {
      BookmarkPanelItem item = (BookmarkPanelItem)view;
      if (item != null)
      {
        // In selection mode the row is passed true unless the tab's openFlag is 1; no command is
        // sent.
        boolean enabled = (tab.openFlag != 1);
        item.setOnCheckedState(enabled);
      }
    }
    else if (commandListener != null)
    {
      String url = tab.url;
      // Tabs with a null or empty url send nothing. Others send command 4 with the url under key
      // 37.
      if (!TextUtils.isEmpty(url))
      {
        Message2 msg = Message2.obtain();
        msg.put(37, url);
        msg.put(81, dataType);
        commandListener.dispatch(4, msg);
        msg.recycle();
      }
    }
  }

  final void updateCountText()
  {
    String selectCountTxt = ResourceManager.getInstance().getString("selected_count", "select $COUNT$ item(s)");
    // With selectedCount 3, the fallback text becomes "select 3 item(s)".
    selectCountTxt = selectCountTxt.replace("$COUNT$", String.valueOf(selectedCount));
    selectCountText.setText(selectCountTxt);
  }

  private void updateEmptyIcon()
  {
    final ThemeManager tm = ThemeHolder.getTheme();
    // The empty-state icon is drawn at 100 scaled pixels square, and its text colour is reset
    // together with it.
    emptyIcon.setImageDrawable(tm.getDrawable(660861936, ScreenUtil.scaleToPixels(100), ScreenUtil.scaleToPixels(100)));
    emptyText.setTextColor(tm.getColor(1066844338));
  }
}
