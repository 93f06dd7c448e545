/*
 * Lays out the primary recommendation page as a row: a category entry bar on the left and a tile
 * panel of recommendations on the right. The constructor sizes the tile grid around the margin
 * each tile view adds, installs the adapter and listeners, and fills the bar with search, movie,
 * teleplay and rank entries. load, recycle and isLoaded pass through the children list in order.
 * handleMessage adds the page index to messages before passing them to the outer handler, and
 * command 125 goes to both the bar and the panel.
 */
package com.ucweb.tv.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.TilePanel;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级推荐页的根容器，包含了分类导航条和视频推荐。
 */
public class RecommendPagePrimaryStyleView extends LinearLayout
    implements CommandHandler, MessageHandler, Activatable {
  private static final int tileSpacing = ScreenScale.scaleForScreen(40, 1);
  private static final int entrySpacing = ScreenScale.scaleForScreen(10, 1);

  Context context;
  MessageHandler messageHandler;
  private CategoryEntryPanel entryBar;
  private TilePanel tilePanel;
  /**
   * Package-visible list of Activatables that load, recycle and isLoaded fan out to, in list
   * order.
   */
  ArrayList<Activatable> children;

  // 目标非空时向上层发送带参数的消息
  static void dispatchTarget(RecommendPagePrimaryStyleView view, String target, int first, int second, int third) {
    // TextUtils.isEmpty treats null as empty, so a null target sends nothing either.
    if (!TextUtils.isEmpty(target)) {
      Message2 message = Message2.obtain();
      message.put(37, target);
      message.put(29, Boolean.valueOf(true));
      message.put(30, Integer.valueOf(first));
      message.put(31, Integer.valueOf(second));
      message.put(32, Integer.valueOf(third));
      view.messageHandler.handleMessage(35, message, null);
      // The message is recycled right after the handler returns, so the handler must not keep it.
      message.recycle();
    }
  }

  public RecommendPagePrimaryStyleView(Context context, MessageHandler messageHandler) {
    super(context);

    this.context = context;
    this.messageHandler = messageHandler;
    children = new ArrayList<Activatable>();

    // Lets children draw outside their own bounds; the tile panel gets the same setting below.
    setClipChildren(false);
    setOrientation(LinearLayout.HORIZONTAL);

    entryBar = new CategoryEntryPanel(this.context, this);
    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    int topMargin = ScreenScale.scaleForScreen(25, 2);
    params1.topMargin = topMargin;
    params1.leftMargin = entrySpacing;
    entryBar.setLayoutParams(params1);
    entryBar.setUseFocusTraceRecorder(false);

    tilePanel = new TilePanel(this.context);
    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    // Each tile view carries horizontalMargin on both sides, so twice that is taken off the gap to
    // keep the visible space at tileSpacing; e.g. 40 scaled with a margin of 5 leaves a leftMargin
    // of 30.
    int leftMargin = tileSpacing - 2 * RecommendPageTileItemView.horizontalMargin;
    params2.leftMargin = leftMargin;

    topMargin = ScreenScale.scaleForScreen(25, 2);
    params2.topMargin = topMargin;
    tilePanel.setCacheMode(false);
    tilePanel.setLayoutParams(params2);
    int wx = ScreenScale.scaleForScreen(360, 1);
    int hy = ScreenScale.scaleForScreen(240, 2);
    // Unit size and spacing are corrected for tile margins in opposite directions, so the step
    // between tiles stays the scaled 360 + 15; with a margin of 5, a width of 370 plus a spacing
    // of 5 gives 375.
    wx += 2 * RecommendPageTileItemView.horizontalMargin;
    hy += 2 * RecommendPageTileItemView.verticalMargin;

    int sx = ScreenScale.scaleForScreen(15, 1);
    int sy = ScreenScale.scaleForScreen(15, 2);
    sx -= 2 * RecommendPageTileItemView.horizontalMargin;
    sy -= 2 * RecommendPageTileItemView.verticalMargin;

    tilePanel.setUnitWidth(wx);
    tilePanel.setUnitHeight(hy);
    tilePanel.setLayoutMode(1);
    tilePanel.setHorizontalSpacing(sx);
    tilePanel.setVerticalSpacing(sy);

    PrimaryTileAdapter adapter = new PrimaryTileAdapter(this);
    tilePanel.setAdapter(adapter);

    tilePanel.setChildFocusable(true);
    tilePanel.setClipChildren(false);

    tilePanel.setUseFocusTraceRecorder(false);

    addView(entryBar);
    addView(tilePanel);

    tilePanel.setOnItemFocusListener(new PrimaryFocusListener(this));
    tilePanel.setOnItemClickListener(new PrimaryItemClickListener(this));

    Theme theme = ThemeManager.getTheme();

    // Entries appear in the bar in the order they are added.
    List<CategoryEntry> entries = new ArrayList<CategoryEntry>();
    SystemInfo sysInfo = SystemInfo.getInstance();
    Drawable drawable = theme.getDrawable(645154668, -1, -1);
    String title = sysInfo.getString("recommend_entry_search");
    int entryId = 57;
    CategoryEntry entry = new CategoryEntry(entryId, title, drawable);
    entries.add(entry);

    drawable = theme.getDrawable(676684536, -1, -1);
    title = sysInfo.getString("recommend_entry_movie");
    entryId = 35;
    entry = new CategoryEntry(entryId, title, drawable);
    entries.add(entry);

    drawable = theme.getDrawable(745124298, -1, -1);
    title = sysInfo.getString("recommend_entry_teleplay");
    entryId = 35;
    entry = new CategoryEntry(entryId, title, drawable);
    entries.add(entry);

    drawable = theme.getDrawable(794832420, -1, -1);
    title = sysInfo.getString("recommend_entry_rank");
    entryId = 35;
    entry = new CategoryEntry(entryId, title, drawable);
    entries.add(entry);

    entryBar.setEntries(entries);
  }

  @Override
  public final void load() {
    int count = children.size();
    for (int i = 0; i < count; i++) {
      children.get(i).load();
    }
  }

  @Override
  public final void recycle() {
    int count = children.size();
    for (int i = 0; i < count; i++) {
      children.get(i).recycle();
    }
  }

  public void setIconRecyclable(boolean recyclable) {
    // dummy
  }

  @Override
  public final boolean isLoaded() {
    boolean ret = true;
    int count = children.size();
    for (int i = 0; i < count; i++) {
      // Uses the non-short-circuit &, so every child's isLoaded is called even after one returns
      // false; an empty list counts as loaded.
      ret = ret & children.get(i).isLoaded();
    }
    return ret;
  }

  @Override
  public boolean handleMessage(int type, Message2 arg1, Message2 result) {
    boolean consumed = true;
    switch (type) {
      case 7: {
        // Type 7 is sent with a fresh message holding only pageIndex under key 104; the incoming
        // arguments are not passed on.
        Message2 arg = Message2.obtain();
        arg.put(104, pageIndex);
        consumed = messageHandler.handleMessage(type, arg, result);
        arg.recycle();
      }
      break;

      case 109: {
        // Writes into the caller's message, so arg1 must not be null; e.g. a pageIndex of 0 stores
        // 1 under key 92.
        arg1.put(92, pageIndex + 1);
      } // 没有break，故继续向下执行默认分支

      default: {
        consumed = messageHandler.handleMessage(type, arg1, result);
      }
      break;
    }

    return consumed;
  }

  public final void refreshTiles() {
    // Only the tile at index 0 gets refreshTiles, and only when it is a TileCarouselView; the
    // adapter then reports that its data changed.
    View v = tilePanel.getViewAt(0);
    if (v != null && v instanceof TileCarouselView) {
      ((TileCarouselView) v).refreshTiles();
    }
    tilePanel.getAdapter().notifyDataSetChanged();
  }

  /**
   * Package-visible page index, starting at 0, that handleMessage reads.
   */
  int pageIndex = 0;

  @Override
  public boolean processCommand(int command, Message2 arg, Message2 result) {
    switch (command) {
      // The command goes to the bar and to the panel, each only if non-null; their results are
      // ignored, and false is always returned.
      case 125: {
        if (entryBar != null) {
          entryBar.processCommand(command, arg, result);
        }
        if (tilePanel != null) {
          tilePanel.processCommand(command, arg, result);
        }
      }
      break;

      default:
        break;
    }

    return false;
  }
}
