/*
 * Builds a menu with a 3x3 grid of item views inside a square panel, a larger home button laid
 * over the centre, and a MultiWindowMenuView on its right that stays hidden until showMultiWindow.
 * Static helpers map an item type from 1 to 9 to its row offset, background sheet, icon and label,
 * taking the menu as an argument. The rotated edge and corner sheets are built on attach and
 * recycled on detach. refreshIcons reflects TabManager state in the refresh, back, forward and
 * collect items. handleMessage updates a page counter before passing every message on to the outer
 * handler.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.tv.collection.WebCollectionManager;
import com.ucweb.tv.multiwin.MultiWindowMenuView;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.view.FrameLayoutWithFocusMgr;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class WebViewMenu extends LinearLayoutWithFocusMgr implements
        CommandHandler, MessageHandler {
    /**
     * All sizes are scaled once per class load in the static block below.
     */
    static final int gap, homeIconSize, menuMargin, panelSize, buttonSize,
            wideButtonWidth, smallPadding, rowSizeA, rowSizeB, rowSizeC;

    private static final int iconSize, strokeWidth, homeSize,
            multiWindowWidth, pageNumberLeft, pageNumberSize, pageNumberTop,
            pageNumberTextSize;

    static {
        // In base units three 200-unit cells span the 600 of panelSize, so the grid fills the
        // panel.
        iconSize = ScreenScale.scaleForScreen(200, 0);
        strokeWidth = ScreenScale.scaleForScreen(4, 0);

        buttonSize = ScreenScale.scaleForScreen(84, 0);
        wideButtonWidth = ScreenScale.scaleForScreen(100, 1);
        rowSizeA = ScreenScale.scaleForScreen(30, 0);
        rowSizeB = ScreenScale.scaleForScreen(40, 0);
        rowSizeC = ScreenScale.scaleForScreen(50, 0);
        smallPadding = ScreenScale.scaleForScreen(26, 0);
        gap = ScreenScale.scaleForScreen(10, 0);
        homeIconSize = ScreenScale.scaleForScreen(81, 0);
        // homeSize (283 base) is larger than one cell (200), so the home button spills past the
        // centre cell into its neighbours.
        homeSize = ScreenScale.scaleForScreen(283, 0);
        panelSize = ScreenScale.scaleForScreen(600, 0);
        menuMargin = ScreenScale.scaleForScreen(60, 0);
        // The menu's total width is panelSize plus this value: 600 + 402 in base units.
        multiWindowWidth = ScreenScale.scaleForScreen(402, 1);
        
        pageNumberSize = ScreenScale.scaleForScreen(28, 0);
        // The counter spans 494 to 522 across and 274 to 302 down, inside the right-column,
        // middle-row cell (400-600, 200-400) occupied by item 6.
        pageNumberLeft = ScreenScale.scaleForScreen(494, 0);
        pageNumberTop = ScreenScale.scaleForScreen(274, 0);
        pageNumberTextSize = ScreenScale.scaleForScreen(26, 0);
    }

    /**
     * Anti-aliased, stroke-only paint of width strokeWidth; its colour comes from the theme at the
     * end of the constructor.
     */
    Paint strokePaint = null;
    Drawable normalBackground = null;
    Drawable expandedBackground = null;
    Drawable panelOverlay = null;
    Drawable dividerDrawable = null;

    /**
     * Corner cells use sheetA and its rotations, and edge cells use sheetB and its rotations; the
     * 90, 180 and 270 variants stay null until onAttachedToWindow builds them.
     */
    Drawable sheetA, sheetA90, sheetA180, sheetA270;
    Drawable sheetB, sheetB90, sheetB180, sheetB270;
    Drawable homeSheet, siteSearchIcon, refreshIcon, collectIcon, backIcon,
            homeIcon, multiWindowIcon, forwardIcon, downloadIcon, settingIcon;
    /**
     * The home button is also in itemViews; this field keeps direct access to it.
     */
    WebViewMenuItemView homeButton = null;
    /**
     * The centre cell's spacer; command 81 moves focus onto it.
     */
    private View spacerView = null;

    FrameLayoutWithFocusMgr panel = null;
    MultiWindowMenuView multiWindowView = null;

    private WebViewMenuItemView refreshButton = null;
    private WebViewMenuItemView backButton = null;
    private WebViewMenuItemView forwardButton = null;
    private WebViewMenuItemView collectButton = null;
    private TextView pageNumberView = null;
    /**
     * Starts at 1, rises on event 70 and falls on event 73; nothing bounds it, so repeated 73
     * events can take it to 0 or below.
     */
    private int pageNumber = 1;

    /**
     * Holds every bitmap made by transformDrawable so that recycleBitmaps can free them on detach.
     */
    private final List<Bitmap> bitmaps;
    /**
     * Every item view except the spacer, in items order, with home last.
     */
    private final List<WebViewMenuItemView> itemViews;

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * initItems attaches them.
     */
    private FocusChangeAdapter focusListener = new MenuFocusListener(this);
    private View.OnClickListener clickListener = new MenuClickListener(this);
    private Refreshable modelListener = new MenuDismissListener(this);

    private final Context context;
    final MessageHandler messageHandler;

    /**
     * The offset follows the item's grid row: 1-3 (top) get rowSizeA, 4 and 6 (middle) get
     * rowSizeB, 7-9 (bottom) get rowSizeC, and home gets homeIconSize. For example, type 8 gives
     * rowSizeC, 50 base units. Type 0 and unknown types give 0.
     */
    static int getIconOffset(int type) {
        int offset = 0;
        switch (type) {
            case 1:
            case 2:
            case 3:
                offset = rowSizeA;
                break;
            case 4:
            case 6:
                offset = rowSizeB;
                break;
            case 5:
                offset = homeIconSize;
                break;
            case 7:
            case 8:
            case 9:
                offset = rowSizeC;
                break;
            default:
                break;
        }
        return offset;
    }

    /**
     * Going clockwise round the grid adds 90 degrees per step. Corners: 1 gets sheetA, 3 gets
     * sheetA90, 9 gets sheetA180 and 7 gets sheetA270. Edges: 4 gets sheetB, 2 gets sheetB90, 6
     * gets sheetB180 and 8 gets sheetB270. Before the first attach, every result except sheetA,
     * sheetB and homeSheet is null.
     */
    static Drawable getSheetDrawable(WebViewMenu menu, int type) {
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = menu.sheetA;
                break;
            case 2:
                drawable = menu.sheetB90;
                break;
            case 3:
                drawable = menu.sheetA90;
                break;
            case 4:
                drawable = menu.sheetB;
                break;
            case 5:
                drawable = menu.homeSheet;
                break;
            case 6:
                drawable = menu.sheetB180;
                break;
            case 7:
                drawable = menu.sheetA270;
                break;
            case 8:
                drawable = menu.sheetB270;
                break;
            case 9:
                drawable = menu.sheetA180;
                break;
            default:
                break;
        }
        return drawable;
    }

    /**
     * Returns whatever the field holds now, so the refresh and collect icons reflect the last
     * choice made by refreshIcons.
     */
    static Drawable getIconDrawable(WebViewMenu menu, int type) {
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = menu.siteSearchIcon;
                break;
            case 2:
                drawable = menu.refreshIcon;
                break;
            case 3:
                drawable = menu.collectIcon;
                break;
            case 4:
                drawable = menu.backIcon;
                break;
            case 5:
                drawable = menu.homeIcon;
                break;
            case 6:
                drawable = menu.multiWindowIcon;
                break;
            case 7:
                drawable = menu.forwardIcon;
                break;
            case 8:
                drawable = menu.downloadIcon;
                break;
            case 9:
                drawable = menu.settingIcon;
                break;
            default:
                break;
        }
        return drawable;
    }

    /**
     * Each type looks up its own resource key through ResourceManager; type 0 and unmatched types
     * keep the initial empty label.
     */
    static String getItemLabel(int type) {
        String label = "";
        switch (type) {
            case 1:
                label = ResourceManager.getInstance().getString("site_search", "site and search");
                break;
            case 2:
                label = ResourceManager.getInstance().getString("refresh_stop", "refresh and stop");
                break;
            case 3:
                label = ResourceManager.getInstance().getString("collect", "collect");
                break;
            case 4:
                label = ResourceManager.getInstance().getString("backward", "back");
                break;
            case 5:
                label = ResourceManager.getInstance().getString("tv_homepage", "homepage");
                break;
            case 6:
                label = ResourceManager.getInstance().getString("mutiwindow", "mutiwindow");
                break;
            case 7:
                label = ResourceManager.getInstance().getString("forward", "forward");
                break;
            case 8:
                label = ResourceManager.getInstance().getString("download", "download");
                break;
            case 9:
                label = ResourceManager.getInstance().getString("setting", "setting");
                break;
            default:
                break;
        }
        return label;
    }

    /**
     * The padding is reset after the background swap because setBackgroundDrawable applies the new
     * drawable's padding to the view.
     */
    static void showMultiWindow(WebViewMenu menu) {
        menu.multiWindowView.setVisibility(View.VISIBLE);
        menu.panel.setBackgroundDrawable(menu.expandedBackground);
        menu.panel.setPadding(0, 0, 0, 0);
    }

    static void hideMultiWindow(WebViewMenu menu) {
        menu.multiWindowView.setVisibility(View.GONE);
        menu.panel.setBackgroundDrawable(menu.normalBackground);
        menu.panel.setPadding(0, 0, 0, 0);
    }

    /**
     * Sends command 75 with the current tab id under key 104 and no result; params is recycled as
     * soon as the call returns, so the receiver must not keep it.
     */
    static void syncCurrentTab(WebViewMenu menu) {
        Message2 params = Message2.obtain();
        params.put(104, Integer.valueOf(TabManager.getInstance().getInt(11)));
        menu.multiWindowView.processCommand(75, params, null);
        params.recycle();
    }

    /**
     * The panel and multiWindowView must exist before initItems, which adds the items to the panel
     * and hides the multi-window view. The panel is added first, so it sits to the left in this
     * horizontal layout.
     */
    public WebViewMenu(Context context, final MessageHandler messageHandler) {
        super(context);

        this.context = context;
        this.messageHandler = messageHandler;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        bitmaps = new ArrayList<Bitmap>();
        itemViews = new ArrayList<WebViewMenuItemView>();
        panel = new MenuIconView(this, context);
        multiWindowView = new MultiWindowMenuView(context, this);
        initItems();

        // Falls back to 1920 when no value is available.
        int screenWidth = PlatformInfoManager.getInstance().readInt(5, 1920);
        addView(panel, new LayoutParams(panelSize, panelSize));
        addView(multiWindowView, new LayoutParams(multiWindowWidth, panelSize));
        
        // init pageNumView
        pageNumberView = new TextView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pageNumberSize, pageNumberSize);
        lp.leftMargin = pageNumberLeft;
        lp.topMargin = pageNumberTop;
        // Added after the grid items, so the frame draws the counter above them.
        panel.addView(pageNumberView, lp);
        pageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageNumberTextSize);
        pageNumberView.setGravity(Gravity.CENTER);
        pageNumberView.setText(String.valueOf(pageNumber));

        // centred vertically, with the panel centred horizontally on the screen
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(panelSize + multiWindowWidth,
                panelSize, Gravity.CENTER_VERTICAL);
        // Centres the panel rather than the whole menu: a screen 1920 wide and a panel 600 wide
        // give a margin of 660, with the multi-window view extending to the right of the panel.
        lp2.leftMargin = (screenWidth - panelSize) / 2;
        setLayoutParams(lp2);
        setOrientation(HORIZONTAL);

        recycleBitmaps();

        ThemeManager theme = com.ucweb.tv.ui.theme.ThemeManager.getTheme();
        normalBackground = theme.getDrawable(367591757);
        expandedBackground = theme.getDrawable(432163315);
        dividerDrawable = theme.getDrawable(441767176);

        // Only the unrotated sheets are loaded here; their rotations need onAttachedToWindow.
        sheetA = theme.getDrawable(803121652, iconSize, iconSize);
        homeSheet = theme.getDrawable(703532700, homeSize, homeSize);
        sheetB = theme.getDrawable(776294586, iconSize, iconSize);

        panelOverlay = theme.getDrawable(739456479, -1, -1);

        siteSearchIcon =  theme.getDrawable(668611116, buttonSize, buttonSize);
        refreshIcon =  theme.getDrawable(666512475, buttonSize, buttonSize);
        collectIcon =  theme.getDrawable(641512431, buttonSize, buttonSize);
        backIcon =  theme.getDrawable(545706899, buttonSize, buttonSize);
        forwardIcon =  theme.getDrawable(634704853, buttonSize, buttonSize);
        homeIcon =  theme.getDrawable(559437003, wideButtonWidth, buttonSize);
        multiWindowIcon =  theme.getDrawable(675748717, buttonSize, buttonSize);
        downloadIcon =  theme.getDrawable(707756472, buttonSize, buttonSize);
        settingIcon =  theme.getDrawable(577922412, buttonSize, buttonSize);

        strokePaint.setColor(theme.getColor(-403947158));
        // The panel starts with the normal background, which matches the multi-window view being
        // hidden.
        panel.setBackgroundDrawable(normalBackground);
        panel.setPadding(0, 0, 0, 0);
        pageNumberView.setTextColor(theme.getColor(-61566538));
    }

    /**
     * Adds the grid items to the panel and records them. The list order sets both the drawing
     * order and the itemViews order, and home goes last so it is drawn above the cells it
     * overlaps.
     */
    private void initItems() {
        // 0 is an empty spacer in the centre cell; the home button (5) is laid over it
        List<Integer> items = new ArrayList<Integer>();
        items.add(1);
        items.add(2);
        items.add(3);
        items.add(4);
        items.add(0);
        items.add(6);
        items.add(7);
        items.add(8);
        items.add(9);
        items.add(5);

        int size = items.size();
        for (int i = 0; i < size; ++i) {
            int id = items.get(i);
            View item = null;
            if (id == 0) {
                item = spacerView = new View(context);
            } else {
                item = new WebViewMenuItemView(this, context, id);
                itemViews.add((WebViewMenuItemView) item);
                if (id == 5) {
                    homeButton = (WebViewMenuItemView) item;
                }
            }

            item.setTag(id);

            // Home has no margins and Gravity.CENTER, so it is centred in the panel: (600 - 283) /
            // 2 = 158.5 base units from each edge. Every other item is one iconSize cell placed by
            // its margins.
            FrameLayout.LayoutParams lp = id == 5 ? new FrameLayout.LayoutParams(
                    homeSize,
                    homeSize,
                    Gravity.CENTER)
                    : new FrameLayout.LayoutParams(
                            iconSize,
                            iconSize);

            // Each cell's margins are (column * iconSize, row * iconSize); for example, item 9
            // lands at (400, 400) in base units, the bottom-right cell.
            switch (id) {
                case 0:
                    lp.leftMargin = iconSize;
                    lp.topMargin = iconSize;
                    break;
                case 1:// site and search
                    lp.leftMargin = 0;
                    lp.topMargin = 0;
                    break;
                case 2:// refresh and stop
                    lp.leftMargin = iconSize;
                    lp.topMargin = 0;
                    break;
                case 3:// collect
                    lp.leftMargin = iconSize * 2;
                    lp.topMargin = 0;
                    break;
                case 4:// back
                    lp.leftMargin = 0;
                    lp.topMargin = iconSize;
                    break;
                case 6:// multi window
                    lp.leftMargin = iconSize * 2;
                    lp.topMargin = iconSize;
                    break;
                case 7:// forward
                    lp.leftMargin = 0;
                    lp.topMargin = iconSize * 2;
                    break;
                case 8:// download
                    lp.leftMargin = iconSize;
                    lp.topMargin = iconSize * 2;
                    break;
                case 9:// setting
                    lp.leftMargin = iconSize * 2;
                    lp.topMargin = iconSize * 2;
                    break;
                default:
                    break;
            }

            panel.addView(item, lp);
            // Home is left out of touch-mode focus and the focus listener, but it still gets the
            // click listener below.
            if (id != 5) {
                // setFocusableInTouchMode(true) also makes the view focusable, so the spacer can
                // take focus later.
                item.setFocusableInTouchMode(true);
                item.setOnFocusChangeListener(focusListener);
            }
            item.setOnClickListener(clickListener);

            // These four references are kept for refreshIcons.
            switch (id) {
                case 2:
                    refreshButton = (WebViewMenuItemView) item;
                    break;
                case 3:
                    collectButton = (WebViewMenuItemView) item;
                    break;
                case 4:
                    backButton = (WebViewMenuItemView) item;
                    break;
                case 7:
                    forwardButton = (WebViewMenuItemView) item;
                    break;
                default:
                    break;
            }
        }

        multiWindowView.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The rotations are built before the items refresh, so any getSheetDrawable call from here
        // on gets real drawables instead of null. Each attach makes new bitmaps, and the matching
        // detach recycles them.
        sheetA90 = transformDrawable(sheetA, 3);
        sheetA180 = transformDrawable(sheetA, 4);
        sheetA270 = transformDrawable(sheetA, 5);

        sheetB90 = transformDrawable(sheetB, 3);
        sheetB180 = transformDrawable(sheetB, 4);
        sheetB270 = transformDrawable(sheetB, 5);

        int size = itemViews.size();
        for (int i = 0; i < size; ++i) {
            itemViews.get(i).refreshFocusState();
            itemViews.get(i).refreshLabel();
        }
        refreshIcons();
        // Registered here and removed in onDetachedFromWindow, so the listener is only live while
        // the menu is attached.
        TabManager.getInstance().addListener(modelListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TabManager.getInstance().removeListener(modelListener);
        // Until the next attach rebuilds them, the rotated sheet fields point at drawables whose
        // bitmaps are recycled, so they must not be drawn while the menu is detached.
        recycleBitmaps();
    }

    private void recycleBitmaps() {
        int size = bitmaps.size();
        for (int i = 0; i < size; ++i) {
            bitmaps.get(i).recycle();
        }
        bitmaps.clear();
    }

    /**
     * Returns a transformed copy of a BitmapDrawable, or null for null input; any other Drawable
     * type throws ClassCastException. Transform 1 mirrors horizontally, 2 mirrors vertically, 3
     * rotates 90 degrees, 4 rotates 180 and 5 rotates -90; this class only uses 3 to 5. For
     * example, a 200x100 bitmap under transform 3 comes out 100x200.
     */
    private Drawable transformDrawable(Drawable drawable, int transform) {
        Drawable result = null;
        if (drawable != null) {
            Bitmap origin = ((BitmapDrawable) drawable).getBitmap();
            int width = origin.getWidth();
            int height = origin.getHeight();

            Matrix matrix = new Matrix();
            switch (transform) {
                case 1:
                    matrix.postScale(-1, 1);
                    break;
                case 2:
                    matrix.postScale(1, -1);
                    break;
                case 3:
                    matrix.postRotate(90);
                    break;
                case 4:
                    matrix.postRotate(180);
                    break;
                case 5:
                    matrix.postRotate(-90);
                    break;
                default:
                    origin = null;
                    break;
            }
            if (origin != null) {
                Canvas canvas = new Canvas();
                origin = Bitmap.createBitmap(origin, 0, 0, width, height,
                        matrix, true);
                canvas.drawBitmap(origin, matrix, new Paint());
            }

            // Every result is tracked here, so recycleBitmaps frees it on detach.
            bitmaps.add(origin);
            result = new BitmapDrawable(origin);
        }

        return result;
    }

    /**
     * Reads TabManager's flags under keys 4, 6 and 7 and the string under key 1, then picks the
     * refresh and collect icons and sets back and forward enabled. backButton and forwardButton
     * must already exist, which holds only after initItems has run.
     */
    final void refreshIcons() {
        final boolean isLoading = TabManager.getInstance().getBool(4);
        final boolean backEnabled = TabManager.getInstance().getBool(6);
        final boolean forwardEnabled = TabManager.getInstance().getBool(7);

        refreshIcon = isLoading ? com.ucweb.tv.ui.theme.ThemeManager.getTheme().getDrawable(584252082, buttonSize, buttonSize)
                : com.ucweb.tv.ui.theme.ThemeManager.getTheme().getDrawable(666512475, buttonSize, buttonSize);
        // An item is restyled only when its background is not the exact drawable object just
        // chosen.
        if (refreshButton != null && refreshButton.getBackground() != refreshIcon) {
            refreshButton.refreshFocusState();
        }

        backButton.setItemEnabled(backEnabled);
        forwardButton.setItemEnabled(forwardEnabled);

        String url = TabManager.getInstance().getString(1);
        // The collect icon depends on whether WebCollectionManager's containsTitle returns true
        // for the string read under key 1.
        boolean isCollected = WebCollectionManager.getInstance().containsTitle(url);

        ThemeManager themeManager = com.ucweb.tv.ui.theme.ThemeManager.getTheme();
        collectIcon = isCollected ? themeManager.getDrawable(725226618, buttonSize, buttonSize)
                : themeManager.getDrawable(641512431, buttonSize, buttonSize);
        if (collectButton != null && collectButton.getBackground() != collectIcon) {
            collectButton.refreshFocusState();
        }
    }

    /**
     * Restyles every item for the icons refreshIcons has just picked.
     */
    final void updateItemStates() {
        int size = itemViews.size();
        for (int i = 0; i < size; ++i) {
            itemViews.get(i).refreshFocusState();
        }
    }

    /**
     * Events 70 and 73 change the counter before being forwarded, and every event reaches
     * messageHandler. The method returns true whatever the outer handler reports.
     */
    @Override
    public boolean handleMessage(int event, Message2 params, Message2 result) {
        switch (event) {
        case 70:
            pageNumber = pageNumber + 1;
            pageNumberView.setText(String.valueOf(pageNumber));
            messageHandler.handleMessage(event, params, result);
            break;
        case 73:
            pageNumber = pageNumber - 1;
            pageNumberView.setText(String.valueOf(pageNumber));
            messageHandler.handleMessage(event, params, result);
            break;
        default:
            messageHandler.handleMessage(event, params, result);
            break;
        }
        return true;
    }

    /**
     * Only command 81 is handled: it clears click suppression, puts focus on the centre spacer,
     * resets the panel's focus and forwards command 82 with the same params and result to the
     * multi-window view. Any other command returns false.
     */
    @Override
    public boolean processCommand(int command, Message2 params, Message2 result) {
        boolean processed = true;

        switch (command) {
            case 81:
                focusListener.setSuppressClick(false);

                spacerView.requestFocus();
                panel.resetFocus();
                multiWindowView.processCommand(82, params, result);
                break;
            default:
                processed = false;
        }

        return processed;
    }

}
