/*
 * Builds the home tab content: a vertical container holding a search bar and a horizontally
 * scrolling tile panel, four columns by three rows, fed by a most-visited adapter. Listeners
 * created with this page are set for tab focus, search button clicks and focus, and tile focus and
 * clicks, and one is registered with the favicon loader. Language text and theme drawables and
 * colours are applied at the end of construction and again by their change callbacks.
 * processCommand switches the tab icon, refreshes the tiles, forwards command 125, re-enables the
 * search button's click and pages the scroller.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucbrowser.tv.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.FaviconLoader;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
public class BrowserWebPage extends HomeTabView {

  private static final int SEARCH_BAR_WIDTH = ScreenScale.scaleForScreen(1580, 1);
  private static final int SEARCH_BAR_HEIGHT = ScreenScale.scaleForScreen(80, 2);
  private static final int SEARCH_TEXT_SIZE = ScreenScale.scaleForScreen(30, 2);
  private static final int HORIZONTAL_PADDING = ScreenScale.scaleForScreen(125, 1);

  private static final int SCROLL_TOP_MARGIN = ScreenScale.scaleForScreen(50, 2);

  private static final int TILE_WIDTH = ScreenScale.scaleForScreen(360, 1);
  private static final int TILE_HEIGHT = ScreenScale.scaleForScreen(200, 2);
  private static final int SEARCH_LEFT_MARGIN = ScreenScale.scaleForScreen(20, 1);
  static final int BUTTON_PADDING_LEFT = ScreenScale.scaleForScreen(20, 2);
  static final int TILE_MARGIN_X = ScreenScale.scaleForScreen(20, 1);
  static final int TILE_MARGIN_Y = ScreenScale.scaleForScreen(20, 2);
  static final int TILE_FRONT_INSET = ScreenScale.scaleForScreen(2, 0);

  /**
   * With equal scaled values this spacing is minus one tile margin, so adjacent units overlap by a
   * margin. If the panel steps units by unit width plus spacing, 360-wide tiles in 400-wide units
   * step by 380, leaving 20 between visible tiles.
   */
  private static final int TILE_SPACING_X = (ScreenScale.scaleForScreen(20, 1)) - (TILE_MARGIN_X * 2);
  private static final int TILE_SPACING_Y = (ScreenScale.scaleForScreen(20, 2)) - (TILE_MARGIN_Y * 2);
  private static final int SCROLL_LEFT_MARGIN = ScreenScale.scaleForScreen(65, 1);
  private static final int SCROLL_RIGHT_MARGIN = ScreenScale.scaleForScreen(65, 1);

  static final String TAG = BrowserWebPage.class.getName();

  private FrameLayout searchBar = null;
  Button searchButton = null;
  TilePanel tilePanel = null;
  private HorizontalScrollTilePanel scrollPanel;

  /**
   * Field initializers run before the constructor body, so this listener exists by the time it is
   * set on tabView.
   */
  FocusChangeAdapter focusListener = new SearchFocusListener(this);

  /**
   * 主要的整个界面.内含如下组件: <br>
   * 搜索框 <br>
   * 多卡片界面
   */
  public BrowserWebPage(Context context, MessageHandler messageHandler) {
    super(context, messageHandler);

    containerView = new LinearLayout(context);
    ((LinearLayout) containerView).setOrientation(LinearLayout.VERTICAL);
    ((LinearLayout) containerView).setGravity(Gravity.CENTER_HORIZONTAL);
    ((LinearLayout) containerView).setPadding(HORIZONTAL_PADDING, 0, HORIZONTAL_PADDING, 0);
    ((LinearLayout) containerView).setClipChildren(false);

    searchBar = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.search_and_url_input_bar, null);
    // onThemeChanged replaces this colour at the end of the constructor.
    searchBar.setBackgroundColor(Color.RED);
    searchBar.setPadding(1, 1, 1, 1);

    LinearLayout.LayoutParams sbll = new LinearLayout.LayoutParams(SEARCH_BAR_WIDTH, LinearLayout.LayoutParams.FILL_PARENT);

    // Overrides the FILL_PARENT height passed to the constructor.
    sbll.height = SEARCH_BAR_HEIGHT;
    sbll.leftMargin = SEARCH_LEFT_MARGIN;

    searchBar.setLayoutParams(sbll);

    searchButton = (Button) searchBar.findViewById(R.id.tv_priority_video_search);

    searchButton.setFocusableInTouchMode(true);
    searchButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    searchButton.setPadding(BUTTON_PADDING_LEFT, 0, 0, 0);
    searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SEARCH_TEXT_SIZE);

    // 卡片内部的容器
    tilePanel = new TilePanel(context);

    tilePanel.setUseFocusTraceRecorder(false);
    tilePanel.setClipChildren(false);
    tilePanel.setNumUnitColumns(4);
    tilePanel.setNumUnitRows(3);

    tilePanel.setVerticalSpacing(TILE_SPACING_Y);
    tilePanel.setHorizontalSpacing(TILE_SPACING_X);
    // Each unit holds a tile plus a margin on both sides, matching the margins TileItemView sets
    // on its icon; for example, 200 + 2 * 20 gives a unit height of 240.
    tilePanel.setUnitWidth(TILE_WIDTH + TILE_MARGIN_X * 2);
    tilePanel.setUnitHeight(TILE_HEIGHT + TILE_MARGIN_Y * 2);
    tilePanel.setAdapter(new MostVisitedTileAdapter(this, context));

    tilePanel.setFirstFocusView(tilePanel.getViewAt(0));

    // 卡片滚动部分
    scrollPanel = new HorizontalScrollTilePanel(context);
    LinearLayout.LayoutParams tpll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    tpll.leftMargin = SCROLL_LEFT_MARGIN;
    tpll.rightMargin = SCROLL_RIGHT_MARGIN;
    tpll.topMargin = SCROLL_TOP_MARGIN;

    scrollPanel.setLayoutParams(tpll);
    scrollPanel.setFocusable(false);
    scrollPanel.setClipChildren(false);
    scrollPanel.setHorizontalScrollBarEnabled(false);

    scrollPanel.setScrollbarFadingEnabled(false);
    scrollPanel.setHorizontalFadingEdgeEnabled(false);
    scrollPanel.setTilePanel(tilePanel);

    ((LinearLayout) containerView).addView(searchBar);
    ((LinearLayout) containerView).addView(scrollPanel);

    tabView.setOnFocusChangeListener(focusListener);
    searchButton.setOnClickListener(new SearchButtonClickListener(this));
    buttonFocusListener = new SearchButtonFocusListener(this);
    searchButton.setOnFocusChangeListener(buttonFocusListener);

    tilePanel.setOnItemFocusListener(new TileFocusChangeListener(this));
    tilePanel.setOnItemClickListener(new MostVisitedTileClickListener(this));

    FaviconLoader.getInstance().addListener(new TileRefreshListener(this));
    // Called only after every view it touches has been created.
    onLanguageChanged();
    onThemeChanged();
  }

  /**
   * Assigned in the constructor; command 126 relies on it being set.
   */
  private FocusChangeAdapter buttonFocusListener;

  @Override
  public final void onLanguageChanged() {
    searchButton.setText(ResourceManager.getInstance().getString("enter_url_or_search_video", "enter_url_or_search_video"));
  }

  @Override
  public final void onThemeChanged() {
    Theme theme = ThemeManager.getTheme();

    iconView.setImageDrawable(
        theme.getDrawable(
            692078204,
            -1,
            -1));
    searchBar.setBackgroundDrawable(theme.getDrawable(455770060));
    searchButton.setBackgroundDrawable(theme.getDrawable(332239051));
    searchButton.setTextColor(theme.getColor(-2112627241));
    // Padding is reapplied because setting a background drawable can replace a view's padding with
    // the drawable's own.
    searchButton.setPadding(BUTTON_PADDING_LEFT, 0, 0, 0);
  }

  /**
   * ----------------------------------
   * 响应Command Message
   */
  @Override
  public boolean processCommand(int cmd, Message2 para1, Message2 para2) {
    switch (cmd) {
      case 4:
        // Picks one of two icons according to whether tabView has focus when the command arrives.
        iconView.setImageDrawable(ThemeManager.getTheme().getDrawable(tabView.isFocused() ? 613031340 : 545796050, -1, -1));
        break;
      case 5: {
        iconView.setImageDrawable(ThemeManager.getTheme().getDrawable(692078204,
            -1, -1));
        break;
      }
      case 37: {
        tilePanel.getAdapter().notifyDataSetChanged();
        break;
      }
      case 125:
        // The tile panel's own result is dropped; 125 is reported as handled either way.
        if (tilePanel != null)
          tilePanel.processCommand(cmd, para1, para2);
        break;
      case 126:
        buttonFocusListener.setSuppressClick(false);
        break;
      case 31:
        // Unlike the other handled commands, paging returns what scrollPage reports rather than
        // true.
        return scrollPanel.scrollPage(1);
      case 32:
        return scrollPanel.scrollPage(0);
      default:
        // Unknown commands return false; every other case returns true.
        return false;
    }

    return true;
  }

}
