/*
 * Shows the web collection as a three-row grid of tiles inside a horizontally scrolling panel, or
 * an empty prompt when WebCollectionManager holds no items. A WebCollectionAdapter feeds the
 * TilePanel, and its clicks and focus go to listeners built around this widget. refreshContent is
 * the one place that swaps between prompt and grid, recomputes columns and notifies the adapter.
 * processCommand takes commands routed from CollectionTabsWidget for paging, marking the focused
 * tile, adding an item from a message, clearing and removing. The inner WebCollectionTileItemView
 * draws one item with a cover, a favicon, a URL strip, a focus border and a scale transition.
 */
package com.ucweb.tv.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.FaviconLoader;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.HorizontalScrollTilePanel;
import com.ucweb.tv.ui.view.TilePanel;
import com.ucweb.tv.ui.view.ToastDuration;
import com.ucweb.tv.ui.view.ToastHelper;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;

@SuppressLint("ViewConstructor")
public class WebCollectionWidget extends LinearLayout implements CommandHandler, MessageHandler {
    static final int tileHorizontalMargin = ScreenScale.scaleForScreen(24, 1);
    static final int tileVerticalMargin = ScreenScale.scaleForScreen(24, 2);
    static final int tileMarginInset = ScreenScale.scaleForScreen(5, 2);
    private static final int sideMargin = ScreenScale.scaleForScreen(50, 1);
    private static final int contentTopMargin = ScreenScale.scaleForScreen(12, 2);
    private static final int contentBottomMargin = ScreenScale.scaleForScreen(110, 2);
    private static final int sidePadding = ScreenScale.scaleForScreen(110, 1);
    private Context context = null;
    TilePanel tilePanel;
    MessageHandler messageHandler = null;
    private int unitHeight = ScreenScale.scaleForScreen(248, 2);
    private int unitWidth = ScreenScale.scaleForScreen(408, 1);
    private final int verticalSpacing = -ScreenScale.scaleForScreen(20, 2);
    private final int horizontalSpacing = -ScreenScale.scaleForScreen(20, 1);

    /**
     * Stays -1 until setCurrentTabIndex is called; CollectionTabsWidget passes 1 for this widget.
     */
    int currentTabIndex = -1;
    /**
     * Command 100 remembers this tile, commands 103 and 122 use it, and 122 clears it afterwards.
     */
    private WebCollectionTileItemView focusedTile = null;
    private CollectionEmptyContainerPromptView emptyPrompt = null;
    private HorizontalScrollTilePanel scrollPanel = null;
    private final Refreshable collectionObserver = new WebCollectionRefreshListener(this);

    public WebCollectionWidget(Context context, MessageHandler msgHandler) {
        super(context);
        this.messageHandler = msgHandler;
        this.context = context;
        // Configures a 3-row panel. updateColumns has to come after the assignment above because
        // it calls the panel directly.
        if (this.tilePanel == null) {
            this.tilePanel = new TilePanel(this.context);
            this.tilePanel.setNumUnitRows(3);
            this.tilePanel.setUseFocusTraceRecorder(false);
            updateColumns();
            this.tilePanel.setVerticalSpacing(this.verticalSpacing);
            this.tilePanel.setHorizontalSpacing(this.horizontalSpacing);
            this.tilePanel.setUnitWidth(this.unitWidth);
            this.tilePanel.setUnitHeight(this.unitHeight);
            this.tilePanel.setLayoutMode(1);
            this.tilePanel.setAdapter(new WebCollectionAdapter(this, this.context));
            this.tilePanel.setFirstFocusView(0);
            // Tile clicks and focus changes go to listeners that hold this widget.
            this.tilePanel.setOnItemClickListener(new WebCollectionItemClickListener(this));
            this.tilePanel.setOnItemFocusListener(new WebCollectionFocusListener(this));
        }
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // scrollPanel takes all remaining height (weight 1) inside the margins and holds one child
        // at a time, either tilePanel or emptyPrompt, as refreshContent chooses.
        this.scrollPanel = new HorizontalScrollTilePanel(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        params.topMargin = contentTopMargin;
        params.bottomMargin = contentBottomMargin;
        params.leftMargin = sideMargin;
        params.rightMargin = sideMargin;
        addView(this.scrollPanel, params);
        this.scrollPanel.setHorizontalScrollBarEnabled(false);
        this.scrollPanel.setScrollbarFadingEnabled(false);
        this.scrollPanel.setHorizontalFadingEdgeEnabled(false);
        this.scrollPanel.setTilePanel(this.tilePanel);
        // Clipping is off on the panel, the scroll panel and this widget, so a focused tile that
        // is scaled by its transition and brought to front can draw past its slot.
        this.tilePanel.setClipChildren(false);
        this.scrollPanel.setClipChildren(false);
        this.scrollPanel.setFocusable(false);
        setClipChildren(false);
        // refreshContent needs scrollPanel, so it must follow the addView above. With an empty
        // list it already sends message 105 here, while the tab widget is still being built.
        refreshContent();
        FaviconLoader.getInstance().addListener(this.collectionObserver);
        setPadding(sidePadding, 0, sidePadding, 0);
    }

    public void setCurrentTabIndex(int tabIndex) {
        this.currentTabIndex = tabIndex;
    }

    /**
     * Columns are the item count divided by 3, rounded up, so three rows hold every item: 7 items
     * give 7/3 + 1 = 3 columns and 6 give 2. An empty list keeps 4 columns.
     */
    private void updateColumns() {
        int itemCount = WebCollectionManager.getInstance().getCount();
        if (itemCount <= 0) {
            this.tilePanel.setNumUnitColumns(4);
        } else {
            // Three rows of tiles; column count derived from the number of items
            int columns = itemCount % 3 == 0 ? itemCount / 3 : (itemCount / 3) + 1;
            this.tilePanel.setNumUnitColumns(columns);
        }
    }

    // Shows the empty prompt when nothing is collected, otherwise the tile grid
    private void refreshContent() {
        // Empty list: the prompt is built once and reused. Message 105 goes out only when the
        // prompt is not already showing, that is on the first show or a switch from the grid, so
        // the tab widget moves focus to the web bar once rather than on every refresh.
        if (WebCollectionManager.getInstance().getCount() <= 0) {
            if (this.emptyPrompt == null) {
                this.emptyPrompt = new CollectionEmptyContainerPromptView(this.context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The width matches the parent and the height wraps the
                // text.
                params.gravity = Gravity.CENTER;
                this.emptyPrompt.setLayoutParams(params);
                this.emptyPrompt.setFocusable(false);
                this.emptyPrompt.setPromptText(ResourceManager.getInstance().getString("no_web_collection_tip", ""));
                this.emptyPrompt.setSubPromptText(ResourceManager.getInstance().getString("web_collection_guide_tip", ""));
            }
            if (this.scrollPanel.getChildAt(0) != this.emptyPrompt) {
                this.messageHandler.handleMessage(105, null, null);
                this.scrollPanel.removeAllViews();
                this.scrollPanel.addView(this.emptyPrompt);
                return;
            }
            return;
        }
        // Non-empty list: columns are recomputed and the adapter notified on every call, even
        // while the grid is showing, so additions and removals are redrawn. The grid is re-added
        // only when something else was showing.
        updateColumns();
        this.tilePanel.getAdapter().notifyDataSetChanged();
        if (this.scrollPanel.getChildAt(0) != this.tilePanel) {
            this.scrollPanel.removeAllViews();
            this.scrollPanel.addView(this.tilePanel);
        }
        // The focus start is reset to item 0 on each refresh.
        this.tilePanel.setFirstFocusView(0);
    }

    @Override // com.ucweb.callback.CommandHandler
    public boolean processCommand(int commandId, Message2 param1, Message2 param2) {
        // Commands 31 and 32 return the scroll result, and every other command returns true. When
        // the scroll result is false, CollectionTabsWidget moves focus to the neighbouring tab
        // bar.
        switch (commandId) {
            case 31:
                return this.scrollPanel.scrollPage(1);
            case 32:
                return this.scrollPanel.scrollPage(0);
            case 100:
                // Command 100 marks the focused tile and reports message 59 upward only when the
                // focused child is a tile; otherwise focusedTile keeps its earlier value.
                View view = this.tilePanel.getFocusedChild();
                if (view != null && (view instanceof WebCollectionTileItemView)) {
                    this.focusedTile = (WebCollectionTileItemView) view;
                    this.focusedTile.setSelected(true);
                    this.messageHandler.handleMessage(59, null, null);
                    break;
                }
                break;
            case 103:
                this.focusedTile.setSelected(false);
                break;
            case 104:
                // param1 carries the title under key 37 and the URL under key 60, and without a
                // title nothing is added or shown. addItem's result picks the toast: 0 means
                // added, and the grid is refreshed; 1 means already present; anything else means
                // failed. Whatever the result, a favicon is requested when FaviconLoader has none
                // cached for the title value.
                String pageTitle = (String) param1.get(37);
                if (pageTitle != null) {
                    String url = (String) param1.get(60);
                    int errorCode = WebCollectionManager.getInstance().addItem(pageTitle, url);
                    if (errorCode == 0) {
                        refreshContent();
                        ToastHelper.show(1, ResourceManager.getInstance().getString("add_collection_success", ""), ToastDuration.Short);
                    } else if (errorCode == 1) {
                        ToastHelper.show(1, ResourceManager.getInstance().getString("repeat_add_collection", ""), ToastDuration.Short);
                    } else {
                        ToastHelper.show(1, ResourceManager.getInstance().getString("add_collection_fail", ""), ToastDuration.Short);
                    }
                    if (FaviconLoader.getInstance().getFavicon(pageTitle, 4) == null) {
                        FaviconLoader.getInstance().requestFaviconForUrl(pageTitle);
                        break;
                    }
                }
                break;
            case 121:
                // refreshContent then shows the prompt and sends message 105.
                WebCollectionManager.getInstance().clear();
                refreshContent();
                break;
            case 122:
                // Command 122 removes the item at the remembered tile's position and refreshes
                // only if the removal succeeded. focusedTile is cleared either way, so a second
                // 122 without a new 100 does nothing.
                if (this.focusedTile != null) {
                    int tilePosition = this.focusedTile.getPosition();
                    if (WebCollectionManager.getInstance().remove(tilePosition)) {
                        refreshContent();
                    }
                }
                this.focusedTile = null;
                break;
            case 125:
                // Command 125 is handed on to the tile panel unchanged.
                if (this.tilePanel != null) {
                    this.tilePanel.processCommand(commandId, param1, param2);
                    break;
                }
                break;
        }
        return true;
    }

    @SuppressLint("InlinedApi")
    public class WebCollectionTileItemView extends FrameLayout {
        private Context context;
        private ImageView coverView;
        private FrameLayout contentFrame;
        private ImageView coverImage;
        private Transition focusAnimator;
        private ImageView focusBorder;
        private TextView titleView;
        private final int titleHeight = ScreenScale.scaleForScreen(58, 2);
        private final int titleTextSize = ScreenScale.scaleForScreen(40, 1);
        /**
         * Index into WebCollectionManager shown by this tile; command 122 removes the item at this
         * index.
         */
        private int position = 0;

        public WebCollectionTileItemView(Context context, int position) {
            super(context);
            this.context = context;
            setFocusableInTouchMode(true);
            this.coverView = new ImageView(this.context);
            this.contentFrame = new FrameLayout(this.context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(WebCollectionWidget.tileHorizontalMargin, WebCollectionWidget.tileVerticalMargin, WebCollectionWidget.tileHorizontalMargin, WebCollectionWidget.tileVerticalMargin);
            this.contentFrame.setLayoutParams(params);
            this.coverImage = new ImageView(this.context);
            this.coverImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.titleView = new TextView(this.context);
            // A strip titleHeight tall at the foot of the tile.
            this.titleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.titleHeight, Gravity.BOTTOM));
            this.titleView.setSingleLine();
            // Text size unit 0 means pixels.
            this.titleView.setGravity(Gravity.LEFT);
            this.titleView.setTextSize(0, this.titleTextSize);
            this.titleView.setTextColor(Color.WHITE);
            this.focusBorder = new ImageView(this.context);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The border margins are the content margins minus tileMarginInset, so the border
            // extends that many pixels beyond the content on every side.
            params2.setMargins(WebCollectionWidget.tileHorizontalMargin - WebCollectionWidget.tileMarginInset, WebCollectionWidget.tileVerticalMargin - WebCollectionWidget.tileMarginInset, WebCollectionWidget.tileHorizontalMargin - WebCollectionWidget.tileMarginInset, WebCollectionWidget.tileVerticalMargin - WebCollectionWidget.tileMarginInset);
            this.focusBorder.setLayoutParams(params2);
            this.contentFrame.addView(this.coverImage);
            this.contentFrame.addView(this.titleView);
            addView(this.coverView);
            addView(this.contentFrame);
            addView(this.focusBorder);
            setClipChildren(false);
            // Transition on this tile with values 1.0 and 1.3. animateFocus flips its auto-reverse
            // and reverses it when it reports iteration 1.
            this.focusAnimator = TransitionSet.createWithMode(6, new Object[]{this}).setTarget(Float.valueOf(1.0f)).setTagValue(Float.valueOf(1.3f)).withRepeatLimit(100).withSpeedFactor(0);
            // setPosition writes to titleView and coverImage, so it can run only after all child
            // views exist.
            setPosition(position);
            this.coverView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.coverView.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(401605888));
            this.coverView.setPadding(0, 0, 0, 0);
            this.titleView.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(338217422));
            this.titleView.setPadding(0, 0, 0, 0);
            // setFocusVisual inside setPosition has just set titleView's selection, so this border
            // choice follows that call's outcome.
            if (this.titleView.isSelected()) {
                this.focusBorder.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(386388393));
            } else {
                this.focusBorder.setBackgroundDrawable(null);
            }
        }

        public void setPosition(int position) {
            this.position = position;
            // The strip shows the stored URL after one leading space. The favicon is looked up by
            // the stored title with argument 4, and a theme placeholder is used when none is
            // cached.
            String itemTitle = WebCollectionManager.getInstance().getItemTitle(position);
            String itemUrl = WebCollectionManager.getInstance().getItemUrl(position);
            this.titleView.setText(" " + itemUrl);
            Bitmap favicon = FaviconLoader.getInstance().getFavicon(itemTitle, 4);
            if (favicon == null) {
                this.coverImage.setImageDrawable(ThemeManager.getTheme().getDrawable(739332983, -1, -1));
            } else {
                this.coverImage.setImageDrawable(new BitmapDrawable(favicon));
            }
            // Focus visuals are applied again, so a focused tile that is given a new position
            // keeps its marquee, border and scale.
            setFocusVisual(isFocused());
            if (isFocused()) {
                animateFocus(isFocused());
            }
        }

        public final int getPosition() {
            return this.position;
        }

        /**
         * With focus, the title scrolls as an endless marquee (repeat -1), which needs the
         * TextView selected; the border is drawn; and the tile is brought to front with its parent
         * invalidated so it draws over its neighbours. Without focus, the title ellipsizes at the
         * end and the border is removed.
         */
        public final void setFocusVisual(boolean focus) {
            if (focus) {
                this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                this.titleView.setMarqueeRepeatLimit(-1);
                this.titleView.setHorizontallyScrolling(true);
                this.titleView.setSelected(true);
                this.focusBorder.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(386388393));
                bringToFront();
                if (getParent() != null && (getParent() instanceof ViewGroup)) {
                    ((ViewGroup) getParent()).invalidate();
                    return;
                }
                return;
            }
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            this.titleView.setSelected(false);
            this.focusBorder.setBackgroundDrawable(null);
        }

        public final void animateFocus(boolean focus) {
            // Auto-reverse is turned on only when losing focus.
            this.focusAnimator.setAutoReverse(!focus);
            if (this.focusAnimator.getIteration() == 1) {
                this.focusAnimator.reverse();
            }
        }
    }

    @Override // com.ucweb.callback.MessageHandler
    public boolean handleMessage(int callPlace, Message2 param1, Message2 param2) {
        return false;
    }
}
