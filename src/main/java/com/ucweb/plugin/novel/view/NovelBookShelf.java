/*
 * Builds the bookshelf screen by stacking a header tab view, a search bar, a draggable grid of
 * book tiles and an empty-shelf view in one FrameLayout. The constructor works out all dimensions
 * once, and many of them shrink on medium screens. reloadBooks fetches the books from
 * NovelRepository, passes them to the adapter and then switches between the grid and the empty
 * view. While select mode or tile edit mode is active, handleBack takes the back key. Selection
 * counts and chosen book ids go to messageHandler as messages 301 and 210.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.plugin.novel.data.BookInfo;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint({"ViewConstructor"})
public class NovelBookShelf extends FrameLayout
        implements CommandHandler {
    MessageHandler messageHandler;
    // Read once when the class loads, so a later change in screen class is not picked up.
    private static final boolean compactLayout = DisplayHelper.isMediumScreen();
    final int coverWidth;
    final int coverHeight;
    // 0.65 on compact layouts and 1.0 otherwise; it only affects the cover and icon sizes.
    private final float scale;
    final int labelTopMargin;
    final int labelGap;
    final int iconSize;
    final int tinyGap;
    final int smallGap;
    final int mediumGap;
    final int edgeMargin;
    final int sectionGap;
    final int bottomMargin;
    final int innerMargin;
    final int dividerHeight;
    final int cornerInset;
    private final int headerHeight;
    private final int tabHeight;
    private final int maxTabWidth;
    private final int maxShelfWidth;

    final int sideInset;

    final int topInset;

    final int tabMargin;

    private final int searchTopOffset;

    private final int footerHeight;

    final int panelWidth;

    final int panelHeight;

    final int smallItemWidth;

    final int itemWidth;

    final int badgeSize;

    final int iconPadding;

    final int iconInset;

    final int iconOffset;

    private final int gridItemWidth;

    final int gridHeight;

    final int gridOffset;

    private final int gridSidePadding;

    private final int gridRowSpacing;

    private final int gridColumnSpacing;

    final int gapSmall;

    final int gapMedium;

    final int gapLarge;

    final int gapExtra;

    final int tinyInset;

    final int smallInset;

    NovelShelfTabView header;

    private NovelSearchBarView tabs;

    DraggableTilesWidget tilesWidget;

    private BookShelfAddItemView emptyView;

    NovelBookShelfAdapter adapter;

    List<BookInfo> books;

    boolean selectMode;
    OnClickListener onTopClickListener;
    OnClickListener onTabClickListener;
    OnClickListener onEditClickListener;
    OnClickListener onEmptyClickListener;
    private OnClickListener onTabBarClickListener;
    private DimensionListener dragHandlerImpl;

    static void removeBookDownloads(int bookId) {
        NovelRepository.getInstance();
        // A null result is treated as no tasks; each matching task is removed with the flag set to
        // true.
        List<TaskBundle> tasks = NovelRepository.listMatchingServices(bookId, 0);
        if (tasks != null) {
            int size = tasks.size();
            for (int i = 0; i < size; i++) {
                VideoDownloadManager.getInstance().removeTask(tasks.get(i).getTaskId(), true);
            }
        }
    }

    // 有下载任务时写入进度，否则按书的状态判断
    static boolean queryDownloadProgress(int bookId, Message2 message) {
        boolean result = false;
        NovelRepository.getInstance();
        List<TaskBundle> tasks = NovelRepository.listMatchingServices(bookId, 1);
        boolean hasTask;
        if (tasks != null && tasks.size() > 0) {
            TaskBundle task = tasks.get(0);
            int total = task.getInt(34, 1);
            int progress;
            // A task reporting more than one part uses part counts, otherwise byte counts.
            // Example: 1 of 4 parts gives 1*100/4 = 25; 50 of 200 bytes gives 25; a zero byte
            // total gives 0. The multiplication comes before the division so that integer division
            // does not round to 0.
            if (total > 1) {
                progress = task.getInt(35, 0) * 100 / total;
            } else {
                long totalSize = task.getLong(15);
                long doneSize = task.getLong(16);
                progress = totalSize > 0L ? (int) (doneSize * 100L / totalSize) : 0;
            }
            message.put(57, Integer.valueOf(progress));
            hasTask = true;
        } else {
            hasTask = false;
        }
        // Without a task, only the book's status decides the result; a missing book gives false.
        if (!hasTask) {
            NovelRepository.getInstance();
            BookInfo book = NovelRepository.getBook(bookId);
            if (book != null && (book.status == 3 || book.status == 1)) {
                result = true;
            }
        } else {
            result = hasTask;
        }
        return result;
    }

    // Assumes books has already been loaded by reloadBooks. Nothing is sent when no book is
    // selected.
    static void sendSelectedBooks(NovelBookShelf shelf) {
        List<Integer> ids = new ArrayList<>();
        int size = shelf.books.size();
        for (int i = 0; i < size; i++) {
            if (shelf.books.get(i).isSelected) {
                ids.add(Integer.valueOf(shelf.books.get(i).bookId));
            }
        }
        int count = ids.size();
        if (count > 0) {
            Message2 message = Message2.obtain();
            // The id list goes out under key 420 in message 210. The same message object is then
            // cleared and reused for message 301, which carries 301 under key 61 and the count
            // under key 78.
            message.put(420, ids);
            shelf.messageHandler.handleMessage(210, message, null);
            message.clear();
            message.put(61, Integer.valueOf(301));
            message.put(78, Integer.valueOf(count));
            shelf.messageHandler.handleMessage(301, message, null);
            message.recycle();
        }
    }

    /**
     * 书架类 初始化 1.顶部菜单 2.搜索框 3.拖动块 4.空书架视图
     * */
    public NovelBookShelf(Context context, MessageHandler messageHandler) {
        super(context);
        // Compact layouts use 0.65 for cover and icon sizes, while the sizes below use a separate
        // 0.83 factor.
        this.scale = (compactLayout ? 0.65F : 1.0F);

        this.coverWidth = ScreenUtil.scaleToPixels(70.0F * this.scale);

        this.coverHeight = ScreenUtil.scaleToPixels(60.0F * this.scale);

        this.labelTopMargin = ScreenUtil.scaleToPixels(17.0F);

        this.labelGap = ScreenUtil.scaleToPixels(19.0F);

        this.iconSize = ScreenUtil.scaleToPixels(23.0F * this.scale);

        this.tinyGap = ScreenUtil.scaleToPixels(4.0F);


        this.smallGap = ScreenUtil.scaleToPixels(4.0F);

        this.mediumGap = ScreenUtil.scaleToPixels(12.0F);

        this.edgeMargin = ScreenUtil.scaleToPixels(23.0F);

        this.sectionGap = ScreenUtil.scaleToPixels(11.0F);

        this.bottomMargin = ScreenUtil.scaleToPixels(25.0F);

        this.innerMargin = ScreenUtil.scaleToPixels(22.0F);

        this.dividerHeight = ScreenUtil.scaleToPixels(2.0F);

        this.cornerInset = ScreenUtil.scaleToPixels(22.0F);
        this.headerHeight = ScreenUtil.scaleToPixels(61.0F);

        this.tabHeight = ScreenUtil.scaleToPixels(48.0F);

        this.maxTabWidth = ScreenUtil.scaleToPixels(400.0F);

        this.maxShelfWidth = ScreenUtil.scaleToPixels(577.0F);

        this.sideInset = ScreenUtil.scaleToPixels(22.0F);

        this.topInset = ScreenUtil.scaleToPixels(16.0F);

        this.tabMargin = ScreenUtil.scaleToPixels(42.0F);

        // Example: itemWidth becomes 135 * 0.83 = 112.05 before scaling on compact layouts, and
        // 135 otherwise.
        this.searchTopOffset = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 55.0F);

        this.footerHeight = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 45.0F);

        this.panelWidth = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 136.0F);

        this.panelHeight = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 162.0F);

        this.smallItemWidth = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 108.0F);

        this.itemWidth = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 135.0F);

        this.badgeSize = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 28.0F);

        this.iconPadding = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 38.0F);

        this.iconInset = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 32.0F);

        this.iconOffset = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 40.0F);

        this.gridItemWidth = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 136.0F);

        this.gridHeight = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 210.0F);

        this.gridOffset = ScreenUtil.scaleToPixels((compactLayout ? 0.83F : 1.0F) * 53.0F);


        // Compact screens use much smaller grid padding and column gaps (10 and 3 against 90 and
        // 25), which lets more columns fit in DraggableTilesWidget's column formula.
        this.gridSidePadding = ScreenUtil.scaleToPixels(compactLayout ? 10.0F : 90.0F);


        this.gridRowSpacing = ScreenUtil.scaleToPixels(30.0F * (!compactLayout ? 1.0F : 0.83F));


        this.gridColumnSpacing = ScreenUtil.scaleToPixels(compactLayout ? 3.0F : 25.0F);

        this.gapSmall = ScreenUtil.scaleToPixels(18.0F);

        this.gapMedium = ScreenUtil.scaleToPixels(21.0F);

        this.gapLarge = ScreenUtil.scaleToPixels(20.0F);

        this.gapExtra = ScreenUtil.scaleToPixels(19.0F);

        this.tinyInset = ScreenUtil.scaleToPixels(4.0F);

        this.smallInset = ScreenUtil.scaleToPixels(12.0F);

        this.header = null;

        this.tabs = null;//搜索

        this.tilesWidget = null;

        this.emptyView = null;

        this.adapter = null;
        this.books = null;

        this.selectMode = false;

        this.onTopClickListener = new ShelfRefreshClickListener(this);
        this.onTabClickListener = new ShelfAddClickListener(this);
        this.onEditClickListener = new ShelfManageClickListener(this);
        this.onEmptyClickListener = new ShelfEditToggleListener(this);
        this.onTabBarClickListener = new ShelfSettingsClickListener(this);
        this.dragHandlerImpl = new ShelfReorderListener(this);

        this.messageHandler = messageHandler;

        this.header = new NovelShelfTabView(this,context);
        this.tabs = new NovelSearchBarView(this,context);//搜索
        this.tabs.setOnClickListener(this.onTabBarClickListener);

        this.tilesWidget = new DraggableTilesWidget(context);//拖动块

        // The adapter must exist before setAdapter is called.
        this.adapter = new NovelBookShelfAdapter(this, (byte)0);
        this.tilesWidget.setAdapter(this.adapter);
        this.tilesWidget.setDragHandler(this.dragHandlerImpl);
        // Each of these setters makes the widget recount its columns, so after the last one the
        // count reflects the shelf's own width, padding and spacing.
        this.tilesWidget.setItemWidth(this.gridItemWidth);
        this.tilesWidget.setContentPadding(this.gridSidePadding, 0, this.gridSidePadding, 0);
        this.tilesWidget.setRowSpacing(this.gridRowSpacing);
        this.tilesWidget.setColumnSpacing(this.gridColumnSpacing);

        this.emptyView = new BookShelfAddItemView(this,context);

        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.headerHeight);
        addView(this.header, headerParams);

        // The width here is replaced by updateTabWidth at the end
        // of the constructor.
        FrameLayout.LayoutParams tabsParams = new FrameLayout.LayoutParams(this.maxTabWidth, this.tabHeight, Gravity.CENTER_HORIZONTAL);
        // Puts the search bar below the header plus a fixed offset.
        tabsParams.topMargin = (this.headerHeight + this.searchTopOffset);
        addView(this.tabs, tabsParams);

        FrameLayout.LayoutParams tilesParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // This fills the frame, but the grid inside it is bottom-aligned and sized in onMeasure.
        addView(this.tilesWidget, tilesParams);

        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // Starts the empty view just below the search bar.
        emptyParams.topMargin = (this.headerHeight + this.searchTopOffset + this.tabHeight);
        addView(this.emptyView, emptyParams);

        setFocusableInTouchMode(true);

        // Both calls touch header, tabs, emptyView and adapter, so they can only run once all four
        // have been created.
        resetViews();
        applyBackground();

        updateTabWidth();
    }

    public boolean processCommand(int command, Message2 payload, Message2 extraInfo) {
        switch (command) {
            case 0:
                applyBackground();
                break;
            case 1:
                resetViews();
                break;
            case 26:
                // The value at key 72 must be a NovelBookItemView, the tile whose delete was
                // confirmed (message 428). A missing value is ignored.
                Object o = Message2.getValue(payload, 72, null);
                if (o != null)
                    ((NovelBookItemView) o).removeCurrentBook();
                break;
            default:
                break;
        }
        // Returns false even when the command is handled.
        return false;
    }

    public final void reloadBooks() {
        NovelRepository.getInstance();
        // Replaces the whole list, so earlier selection flags are lost.
        this.books = NovelRepository.listBooks();
        Iterator localIterator = this.books.iterator();
        while (localIterator.hasNext()) {
            BookInfo localBookInfo = (BookInfo) localIterator.next();
            NovelRepository.getInstance();
            // Only flagged books have isVisible set to true; flags on the other books are left as
            // the repository returned them.
            if (NovelRepository.isFlagged(localBookInfo.bookId))
                localBookInfo.isVisible = true;
        }
        this.adapter.setItems(this.books);
        updateVisibility();
    }

    /**
     * Reports the number of selected books under key 78 in message 301, the same message that
     * handleBack sends with 0 when it leaves select mode.
     */
    final void onSelectCountChanged() {
        int count = 0;
        // A shelf that has not been loaded yet reports 0.
        if (this.books != null) {
            for (BookInfo book : this.books) {
                if (book.isSelected)
                    count++;
            }
        }
        Message2 localMessage2 = Message2.obtain();
        localMessage2.put(78, Integer.valueOf(count));
        this.messageHandler.handleMessage(301, localMessage2, null);
        localMessage2.recycle();
    }

    public final void refreshItems() {
        this.adapter.notifyChanged();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean bool1;
        // While the edit mask is active it gets each touch first, and normal dispatch is used only
        // when it does not consume the touch.
        if (this.tilesWidget.isDragging()) {
            bool1 = this.tilesWidget.dispatchTileTouch(ev);

            if (!bool1)
                bool1 = super.dispatchTouchEvent(ev);
        } else {
            bool1 = super.dispatchTouchEvent(ev);
        }
        return bool1;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back-key release is consumed only if handleBack acts.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
            return handleBack();
        return super.dispatchKeyEvent(event);
    }

    final boolean handleBack() {
        boolean bool1 = true;
        // Select mode is left first; edit mode is left only when select mode is not active. The
        // method returns false when neither is active, so the back key continues to
        // NovelContainer.
        if (this.selectMode) {
            this.header.setTab(1);

            this.selectMode = false;

            this.adapter.notifyChanged();

            Message2 localMessage2 = Message2.obtain();
            // Reports a selection count of 0 because leaving select mode ends the selection.
            localMessage2.put(78, Integer.valueOf(0));
            this.messageHandler.handleMessage(301, localMessage2, null);

            localMessage2.recycle();
        } else if (this.tilesWidget.isDragging()) {
            this.tilesWidget.refresh();
        } else {
            bool1 = false;
        }
        return bool1;
    }

    private void resetViews() {
        this.header.refreshTexts();
        this.tabs.applyText();
        this.emptyView.refreshText();
    }

    private void applyBackground() {
        //设置背景
        BitmapDrawable localBitmapDrawable = (BitmapDrawable)ThemeHolder.getTheme().getDrawable(553190234, -1, -1);
        localBitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        localBitmapDrawable.setDither(true);
        setBackgroundDrawable(localBitmapDrawable);

        this.header.applyTheme();
        this.tabs.applyTheme();
        // Redraws the tiles with the new theme.
        this.adapter.notifyChanged();
        this.emptyView.applyTheme();
    }

    public final void updateVisibility() {
        if ((this.books != null) && (this.books.size() > 0)) {
            this.tilesWidget.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.tilesWidget.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i = View.MeasureSpec.getSize(heightMeasureSpec);

        // The grid gets whatever height is left below the fixed bars. Example: with a scale of 1
        // pixel per unit and a height of 1000, this leaves 1000 - (61 + 55 + 48 + 45) = 791.
        i -= (this.headerHeight + this.searchTopOffset + this.tabHeight + this.footerHeight);

        this.tilesWidget.setHeight(i);

        // The grid height is set before super.onMeasure, so this measure pass already uses it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateTabWidth();
    }

    private void updateTabWidth() {
        int width = this.maxShelfWidth;
        // Key 35 equal to 1 selects the narrower 400 width instead of 577.
        if (PlatformInfoManager.getInstance().readInt(35, 0) == 1) {
            width = this.maxTabWidth;
        }
        // Caps the width at 67% of the value under key 5. Example: 720 gives (int) 482.4 = 482 and
        // min(577, 482) = 482. When key 5 is absent, its default is the width itself, so the
        // result is 67% of that width.
        width = Math.min(width, (int) (0.67F * PlatformInfoManager.getInstance().readInt(5, width)));

        // New params replace the old ones and keep the same top margin as the constructor.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, this.tabHeight, Gravity.CENTER_HORIZONTAL);
        layoutParams.topMargin = (this.headerHeight + this.searchTopOffset);
        this.tabs.setLayoutParams(layoutParams);
    }

}
