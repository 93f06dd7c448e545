/*
 * Builds a home navigation screen: a search box pinned to the top and a speed dial grid anchored
 * to the bottom, with a folder panel and an edit controller created only when first needed. The
 * constructor creates both main children, and refreshLayout sets column count, insets and the
 * search box top margin from a platform setting. onMeasure then sizes the children from the
 * current insets before the frame measures them. Commands from the host are handled here or passed
 * down to the children. Messages from the children are passed up to the parent handler, and
 * commands 1312/1313 also slide the header in or out through animateHeader.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.service.BookmarkManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation2.Interpolators;
import com.ucweb.ui.searchbox.SearchBoxWidget;
import com.ucweb.ui.view.ViewLayouter;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;
import com.ucweb.util.ViewTouchUtil;

public class MyNaviView extends FrameLayout implements CommandHandler, MessageHandler {

    /* ********************************************************************** */
    /* DEFAULT LAYOUT PARAMS                                                  */
    /* ********************************************************************** */

    private static final int baseMargin = ScreenUtil.getDimensionPixels(R.dimen.locationbar_padding_top);
    /**
     * Each size constant is chosen once, when the class loads, from
     * DisplayHelper.isMediumScreen(), so a screen-class change later has no effect on them.
     */
    private static final int defaultTopOffset = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 12f : 30f) + baseMargin;
    private static final int expandedTopOffset = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 12f : 56f) + baseMargin;
    /**
     * Fraction handed to ScreenUtil.clampScaleX in onMeasure as the search box's preferred width,
     * before the inset limit is applied.
     */
    private static final float searchWidthRatio = DisplayHelper.isMediumScreen() ? 0.75f : 0.60f;

    private static final int searchBottomGap = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 12f : 24f);
    private static final int sideInsetCompact = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 30f : 42f);
    private static final int sideInsetNormal = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 64f : 96f);

    private static final int contentTopPaddingCompact = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 12f : 56f);
    private static final int contentTopPadding = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 12f : 24f);
    private static final float columnSpacing = DisplayHelper.isMediumScreen() ? 0.10f : 0.14f;
    private static final float rowSpacing = DisplayHelper.isMediumScreen() ? 0.06f : 0.12f;

    /**
     * Lower bound on the folder panel's horizontal inset computed in onMeasure.
     */
    private static final int minTileHeight = ScreenUtil.scaleToPixels(20f);

    /* ******************************************************************** */
    /* VIEW.                                                                */
    /* ******************************************************************** */

    int topInset;
    /**
     * Set by refreshLayout to the compact or normal inset; used both for speed dial content
     * padding and for the folder tile size in onMeasure.
     */
    private int sideInset;

    /**
     * True when the platform setting read in refreshLayout equals 1; selects the compact column
     * count, insets, top offset and padding.
     */
    private boolean compactLayout = false;

    SpeedDialWidget speedDial;
    private ViewLayouter layouter;

    SearchBoxWidget searchBox;
    private SpeedDialFolderWidget folderPanel;
    /**
     * Created lazily by ensureController; stays null until an edit or folder command arrives, so
     * every other use checks for null first.
     */
    SpeedDialEditMaskView controller;

    /* ******************************************************************** */
    /* STATE.                                                               */
    /* ******************************************************************** */

    boolean headerExpanded = false;

    /**
     * Both header animations are built on the first animateHeader call and reused on every later
     * call.
     */
    private TransitionSet headerAnimation;
    private TransitionGroup headerGroupAnimation;

    /**
     * Shared by the main grid and the folder grid, so tile operations from either reach the same
     * listener.
     */
    private final com.ucweb.ui.view.TileDragListener tileListener = new TileDragListener(this);
    MessageHandler parentHandler;

    /* ******************************************************************** */
    /* INITIALIZATION.                                                      */
    /* ******************************************************************** */

    public MyNaviView(Context context, MessageHandler parentHandler) {
        super(context);
        // Must be non-null: handleMessage forwards every message to it without a check.
        this.parentHandler = parentHandler;

        Context ctx = getContext();
        this.searchBox = new SearchBoxWidget(ctx, this);
        this.searchBox.setGravity(Gravity.CENTER_HORIZONTAL);
        // Width 0 is only a placeholder; onMeasure assigns the real width on every pass.
        addView(this.searchBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        ctx = getContext();
        this.speedDial = new SpeedDialWidget(ctx, this);
        speedDial.setFolderId(BookmarkManager.getInstance().getCount());
        speedDial.setTileOperationListener(tileListener);

        layouter = new ViewLayouter(ctx).setTarget(speedDial);
        layouter.addView(speedDial, ViewLayoutUtils.FILL_PARAMS);
        // Height 0 is replaced in onMeasure with the space left below the search box; bottom
        // gravity keeps the grid flush with the bottom edge.
        addView(layouter, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL));

        this.speedDial.setColumnSpacing(2, columnSpacing);
        this.speedDial.setRowSpacing(2, rowSpacing);

        // Runs last because it sets the column count and padding on speedDial and the top margin
        // on searchBox, so both must already exist.
        refreshLayout();
    }

    /* ******************************************************************** */
    /* MEASUREMENT AND POSITIONING                                          */
    /* ******************************************************************** */

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // Height excludes topInset, so the grid is sized only from the area below the search box's
        // top offset.
        final int w = MeasureSpec.getSize(wSpec), h = MeasureSpec.getSize(hSpec) - topInset;

        int searchInset = compactLayout ? sideInsetCompact : sideInsetNormal;

        /* Setup navi search view dimensions. */
        ViewGroup.LayoutParams layouterParams = searchBox.getLayoutParams();
        // Takes the smaller of the width left after both side insets and the scaled preferred
        // width, so on a narrow screen the insets win.
        layouterParams.width = Math.min(w - (searchInset * 2), (int) ScreenUtil.clampScaleX(searchWidthRatio, 0));

        /* Setup speed dial dimensions (bottom anchored). */
        ViewGroup.LayoutParams lp = layouter.getLayoutParams();
        // Example: a 1000 px tall spec with topInset 60, panel height 100 and gap 24 gives the
        // grid 1000 − 60 − 100 − 24 = 816 px.
        lp.height = h - SearchBoxWidget.getPanelHeight() - searchBottomGap;

        /* SpeedDialWidget folder panel size. */
        if (folderPanel != null) {

            // Tile size is recomputed first so getTileWidth below matches the current width and
            // side inset.
            speedDial.computeTileSize(w - sideInset * 2);

            /* Setup folder grid dismensions. */
            final int gridCols = speedDial.getColumnCount();
            final int tileWidth = speedDial.getTileWidth();

            final float columnGap = columnSpacing * 0.8f;
            // The folder grid uses one column fewer than the main grid, but never fewer than two:
            // 4 columns give 3, while 2 or 3 give 2.
            final int effectiveCols = Math.max(gridCols - 1, 2);
            final int horizontalInset = Math.max((int) (tileWidth * columnGap), minTileHeight);

            // Example: tileWidth 100, columnSpacing 0.14 gives gap 0.112; with 3 columns and an
            // inset of 20, width = (int)(100 × (3 + 2 × 0.112) + 40) = (int)362.4 = 362.
            final int panelWidth = (int) (tileWidth * (effectiveCols + (effectiveCols - 1) * columnGap) + horizontalInset * 2);
            final float rowGap = columnGap,  verticalGap = rowSpacing;

            folderPanel.setupFolderPanel(panelWidth, horizontalInset, effectiveCols, rowGap, verticalGap);
        }

        // The layout params above are changed before this call so the children are measured with
        // the new sizes in this same pass.
        super.onMeasure(wSpec, hSpec);
    }

    /* ******************************************************************** */
    /* ANIMATION                                                            */
    /* ******************************************************************** */

    private void animateHeader(boolean expand) {

        // A repeated request for the current state does nothing, so repeated 1312 or 1313 commands
        // cause no restart.
        if (expand == this.headerExpanded) {
            return;
        } else this.headerExpanded = expand;

        // Lazy creation means no animation objects exist until the header first changes state.
        if (headerAnimation == null) {
            headerAnimation = TransitionSet.createWithMode(2, searchBox)
                    .setTagValue(0).withRepeatLimit(250)
                    .withInterpolator(Interpolators.powerOut(2f))
                    .withListener(new NaviStateListener(this));

            headerGroupAnimation = TransitionGroup.together(
                    TransitionSet.createWithMode(12), TransitionSet.createWithMode(2))
                    .setValues(speedDial).withDuration(250).withTargetValue(350)
                    .withInterpolator(Interpolators.powerOut(2f));
        }

        final FluxViewAnimator anim = FluxViewAnimator.getOrCreate(searchBox);
        final float speedDialOffset = speedDial.getHeight() / 4;

        // The visual top position is the layout margin plus the current translation, so a run that
        // was stopped halfway starts from where the box is now.
        final int topMargin = (int) (anim.getTopMargin() + anim.getTranslationY());
        // Margin that leaves only the part below SearchBoxWidget.HEADER_HEIGHT showing at
        // topInset.
        final int hiddenMargin = topInset - SearchBoxWidget.HEADER_HEIGHT;

        // Stopping and resetting both animations first keeps a previous run from fighting the new
        // one.
        headerAnimation.withStopAll();
        headerGroupAnimation.seekToDefaultTransition();

        // On expand the margin drops to 0 and the header is shown; the second group transition
        // gets a quarter of the speed dial height.
        if (expand) {
            anim.setTopMargin(0);
            searchBox.setHeaderVisible(true);
            ((TransitionSet) headerGroupAnimation.getTransition(0)).setTagValue(0);
            ((TransitionSet) headerGroupAnimation.getTransition(1)).setTagValue((int) speedDialOffset);
        } else {
            // On collapse the margin goes straight to the hidden position; headerAnimation below
            // then animates from the old visual position.
            anim.setTopMargin(hiddenMargin);
            ((TransitionSet) headerGroupAnimation.getTransition(0)).setTagValue(1);
            ((TransitionSet) headerGroupAnimation.getTransition(1)).setTagValue(0);
        }

        // The target is the distance between the previous visual top and the hidden margin.
        headerAnimation.setTarget(topMargin - hiddenMargin).setTagValue(0);
        headerAnimation.withDirty();
        headerGroupAnimation.reverseTransition();
    }

    /* ******************************************************************** */
    /* VISUALS.                                                             */
    /* ******************************************************************** */

    private void refreshLayout() {

        // Key 35 is read with default 1, so compact layout is used when the setting is absent.
        compactLayout = PlatformInfoManager.getInstance().readInt(35, 1) == 1;

        if (compactLayout) {
            topInset = expandedTopOffset;
        } else {
            topInset = defaultTopOffset;
        }

        // While the header is expanded, animateHeader owns the top margin, so only the collapsed
        // state resets it to topInset.
        if (!headerExpanded) {
            searchBox.setHeaderVisible(false);
            LayoutParams params = (LayoutParams) searchBox.getLayoutParams();
            params.topMargin = topInset;
        }

        int paddingTop;

        // Compact mode uses fewer columns (2 or 3 instead of 3 or 4 by screen class) and wider
        // padding values.
        if (compactLayout) {
            speedDial.setColumnCount(DisplayHelper.isMediumScreen() ? 2 : 3);
            sideInset = sideInsetCompact;
            paddingTop = contentTopPaddingCompact;
        } else {
            speedDial.setColumnCount(DisplayHelper.isMediumScreen() ? 3 : 4);
            sideInset = sideInsetNormal;
            paddingTop = contentTopPadding;
        }

        // Only the left, top and right sides get padding; the bottom stays 0 so tiles reach the
        // bottom edge.
        speedDial.setContentPadding(sideInset, paddingTop, sideInset, 0);
    }

    /* ******************************************************************** */
    /* MESSAGE HANDLING.                                                    */
    /* ******************************************************************** */

    @Override
    public boolean handleMessage(final int msg, Message2 msgObj, Message2 respObj) {
        switch (msg) {
        case 336: {
            // Command 336 closes an open folder first but is not consumed; it still goes to the
            // parent below.
            if (controller != null) controller.dismissFolder();
        } break;
        }
        // Every message ends here, so the parent's return value is what the caller sees.
        return parentHandler.handleMessage(msg, msgObj, respObj);
    }

    /* ******************************************************************** */
    /* COMMAND PROCESSING.                                                  */
    /* ******************************************************************** */

    @Override
    public boolean processCommand(final int cmd, Message2 msgObj, Message2 respObj) {
        switch (cmd) {
        /** Refresh title bar. */
        case 400: {
            searchBox.processCommand(cmd, msgObj, respObj);
        } return true;

        /** Refresh panel theme. */
        case 406: {
            setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
            searchBox.processCommand(cmd, msgObj, respObj);
            speedDial.processCommand(cmd, msgObj, respObj);
            if (folderPanel != null) folderPanel.processCommand(cmd, msgObj, respObj);
        } return true;

        /** Refresh panel layout. */
        case 407: {
            refreshLayout();
            searchBox.processCommand(cmd, msgObj, respObj);
        } return true;


        case 498: {
            ensureController();
            controller.enterEditMode(msgObj, respObj);


        } return true;

        case 503: {
            if (controller != null) controller.exitEditMode(layouter);

        } return true;

        /** Opens speed dial folder. */
        case 509: {
            // Expects an Integer under key 53; a missing value fails on unboxing.
            int itemId = (Integer) msgObj.get(53);

            ensureController();

            // The folder panel is built once and then reused; it shares the tile listener and is
            // registered with the controller.
            if (folderPanel == null) {
                folderPanel = new SpeedDialFolderWidget(getContext(), this, speedDial);
                folderPanel.getFolderGrid().setTileOperationListener(tileListener);
                controller.setFolderWidget(folderPanel);
            }

            controller.showFolder(itemId);
            // The controller is placed in the response under key 72 so the caller can reach the
            // opened folder.
            respObj.putValue(72, controller);
        } return true;

        case 516: {
            int target = (Integer) msgObj.getValue(65, true);
            int folderId = (Integer) msgObj.getValue(53, true);

            // The main grid is checked before the folder grid; if neither has the target folder
            // id, nothing changes.
            SpeedDialWidget grid = null;
            if (target == speedDial.getFolderId()) {
                grid = speedDial;
            } else {
                if (folderPanel != null && target == folderPanel.getFolderGrid().getFolderId()) {
                    grid = folderPanel.getFolderGrid();
                }
            }
            if (grid != null) grid.setFolderId(folderId);
        } return true;

        case 517: {
            int target = (Integer) msgObj.getValue(65, true);

            if (folderPanel != null && target == folderPanel.getFolderGrid().getFolderId()) {
                // The folder panel closes only when it shows the target and the bookmark field for
                // that id is 0.
                if (BookmarkManager.getInstance().getItemField(target) == 0) {
                    folderPanel.closeFolder();
                }
            }
        } return true;

        case 1312: {
            searchBox.processCommand(cmd, msgObj, respObj);
            animateHeader(true);
        } return true;

        case 1313: {
            searchBox.processCommand(cmd, msgObj, respObj);
            animateHeader(false);
        } return true;

        case 1316: {
            respObj.putValue(72, searchBox);
        } return true;

        case 1315:
        case 1317:
        case 1318:
        case 1379:
        case 1382:
        case 1415:
        case 1419:
        case 1448: {
            searchBox.processCommand(cmd, msgObj, respObj);
        } return true;

        /* Reports whether the touch event lies inside the search box. */
        case 1311: {
            // The only case whose result depends on input; the event is read from key 70.
            return ViewTouchUtil.isTouchInsideView((MotionEvent) msgObj.get(70), searchBox);
        }

        }
        // Commands not listed above are reported as unhandled.
        return false;
    }

    /**
     * Creates the edit controller on first use; later calls keep the same instance.
     */
    private void ensureController() {
        if (controller == null) {
            controller = new SpeedDialEditMaskView(getContext(), this, speedDial);
        }
    }
}
