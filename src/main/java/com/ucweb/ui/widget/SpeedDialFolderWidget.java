/*
 * Shows the contents of one speed-dial folder in a centred, rounded panel laid over the speed
 * dial, with an editable title bar above a nested grid. openFolder detaches the chosen tile from
 * the outer speed dial and adds it here. The first onLayout after that places the tile at its grid
 * spot and starts animateFolder, which flips the tile away and the panel in while a background
 * colour fades in. closeFolder plays the same transition group reversed, and onFolderClosed
 * returns the tile to the speed dial. Outside taps, back and enter all go through handleBack,
 * which ends title editing before it will close the folder. Messages are passed up to the
 * listener, except message 327 while the folder is open and not in edit mode: that message closes
 * the folder first and is replayed once it has closed.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.drawable.RoundRectDrawable;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation.interpolator.EasingInterpolator;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.property.ColorPropertyHandler;
import com.ucweb.ui.view.DraggableTilesView;
import com.ucweb.ui.view.DraggableTilesView$TileView;
import com.ucweb.util.KeyboardUtils;
import com.ucweb.util.NumberUtils;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

public class SpeedDialFolderWidget extends ViewGroup implements CommandHandler, MessageHandler {

    private static final float cornerRadius = ScreenUtil.scaleValue(8F);
    private static final int titleHeight = ScreenUtil.scaleToPixels(56F);
    private static final int titleOffset = ScreenUtil.scaleToPixels(24F);

    private static final int titleTextSize = ScreenUtil.scaleToPixels(36F);
    private static final int iconSize = ScreenUtil.scaleToPixels(31F);
    private static final int panelMargin = ScreenUtil.scaleToPixels(12F);
    private static final int innerPadding = ScreenUtil.scaleToPixels(8F);
    /**
     * Space kept free for the clear button plus padding on both sides of it: iconSize + 2 *
     * innerPadding, which is 31 + 16 = 47 before scaling.
     */
    private static final int titleRightPadding = iconSize + innerPadding * 2;
    /**
     * Despite their names, these two bounds clamp the panel height in onMeasure.
     */
    private static final int minPanelWidth = ScreenUtil.scaleToPixels(350F);
    private static final int maxPanelWidth = ScreenUtil.scaleToPixels(600F);

    private FrameLayout container;
    private FrameLayout contentLayer;
    private RoundRectDrawable background;

    /**
     * Outer grid that the tile is detached from in openFolder and dropped back into in
     * onFolderClosed.
     */
    final SpeedDialWidget speedDial;
    /**
     * Receives every message and touch result that this widget does not consume itself.
     */
    final MessageHandler listener;
    private TransitionGroup tileAnimation;
    private TransitionGroup panelAnimation;
    private TransitionGroup animator;
    /**
     * Set on ACTION_DOWN and widened on ACTION_UP, so that only a gesture lying wholly outside the
     * panel counts as a dismiss.
     */
    private boolean touchStartedInside = false;

    private int panelWidth;

    /**
     * Tile taken from speedDial. It is set from openFolder until onFolderClosed, and onMeasure
     * reads it without a check, so it is expected to be set whenever this widget is measured.
     */
    DraggableTilesView$TileView draggedTile;
    SpeedDialWidget folderGrid;
    EditText titleEdit;
    ImageView clearButton;

    boolean opened = false;
    boolean editing = false;
    /**
     * Set by openFolder and used up by the next onLayout, so the flip starts only once the tile
     * has a measured size and a position.
     */
    boolean needsLayoutAnimation = false;
    /**
     * Makes onLayout place the tile with getTileAnchor instead of getTilePoint while the close
     * animation runs.
     */
    boolean closing = false;

    /**
     * A 327 message deferred by handleMessage. pendingIndex keeps its key-53 value until
     * onFolderClosed replays it.
     */
    boolean pendingReopen = false;
    int pendingIndex;

    // puts the tile back into the speed dial and notifies the listener
    static void onFolderClosed(SpeedDialFolderWidget widget) {
        widget.closing = false;
        widget.needsLayoutAnimation = false;
        // Clears the animator state left on the tile by the flip before the tile is handed back.
        FluxViewAnimator.resetView((View) widget.draggedTile);
        // The tile's current index in speedDial chooses the point where dropView puts it.
        Point point = widget.speedDial.getTilePoint(widget.speedDial.getTileIndex(widget.draggedTile));
        widget.speedDial.dropView(widget.draggedTile, point.x, point.y);
        widget.draggedTile = null;
        // Sends the grid's edit mode under key 97. Because 336 is not 327, handleMessage passes
        // this message straight to the listener.
        Message2 closedMsg = Message2.obtain().put(97, Boolean.valueOf(widget.folderGrid.isEditMode()));
        widget.handleMessage(336, closedMsg, null);
        closedMsg.recycle();
        // By this point opened is already false, so the replayed 327 goes to the listener and does
        // not trigger another close.
        if (widget.pendingReopen) {
            widget.pendingReopen = false;
            Message2 editMsg = Message2.obtain().put(65, Integer.valueOf(widget.folderGrid.getFolderId()))
                    .put(53, Integer.valueOf(widget.pendingIndex));
            widget.handleMessage(327, editMsg, null);
            editMsg.recycle();
        }
    }

    /**
     * Passes false, so this can only end title editing and never closes the folder. It returns
     * false when no editing is under way.
     */
    static boolean dismissEditing(SpeedDialFolderWidget widget) {
        return widget.handleBack(false);
    }

    public SpeedDialFolderWidget(Context context, MessageHandler listener, SpeedDialWidget speedDial) {
        super(context);

        this.listener = listener;
        this.speedDial = speedDial;

        setFocusable(true);
        setFocusableInTouchMode(true);

        container = new FrameLayout(context);
        background = new RoundRectDrawable().setRadius(cornerRadius, cornerRadius);
        container.setBackgroundDrawable(background);

        FluxViewAnimator.setViewFlags(container, 1);

        // Index -1 appends the container. The tile added later in openFolder therefore draws above
        // it.
        addView(container, -1);

        contentLayer = new FrameLayout(context);
        // Lets the theme drawable of the title bar show the pressed or focused state of its
        // children, such as the focused edit box.
        contentLayer.setAddStatesFromChildren(true);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                titleHeight, Gravity.TOP | Gravity.FILL_HORIZONTAL);
        contentParams.bottomMargin = panelMargin;
        contentParams.rightMargin = panelMargin;
        contentParams.topMargin = panelMargin;
        contentParams.leftMargin = panelMargin;
        container.addView(contentLayer, contentParams);

        titleEdit = new EditText(context);
        titleEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        titleEdit.setText("Title");
        titleEdit.setSelectAllOnFocus(true);
        titleEdit.setSingleLine();
        titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleEdit.setGravity(Gravity.CENTER);
        // The negative right padding cancels the right margin, so the centred text sits over the
        // whole bar and not just the narrower edit box.
        titleEdit.setPadding(0, 0, -titleRightPadding, 0);
        titleEdit.setBackgroundDrawable(null);
        titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        FluxViewAnimator.getOrCreate(titleEdit).setLayerType(3).setMode(3);

        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                titleHeight, Gravity.FILL);
        titleParams.leftMargin = innerPadding;
        titleParams.rightMargin = titleRightPadding;
        contentLayer.addView(titleEdit, titleParams);

        clearButton = new ImageView(context);
        clearButton.setVisibility(View.GONE);
        FrameLayout.LayoutParams clearParams = new FrameLayout.LayoutParams(iconSize, iconSize,
                Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        clearParams.rightMargin = innerPadding;
        contentLayer.addView(clearButton, clearParams);

        // The grid gets this widget as its handler, so its messages pass through handleMessage
        // before they reach the listener.
        folderGrid = new SpeedDialWidget(context, this);
        folderGrid.setAddItemType(0);
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.FILL_HORIZONTAL);
        // The grid starts below the title bar plus titleOffset and keeps the same gap at the
        // bottom.
        gridParams.topMargin = titleHeight + titleOffset;
        gridParams.bottomMargin = titleOffset;
        container.addView(folderGrid, gridParams);

        // setup animation containing all the sub scene animations
        animator = TransitionGroup.together(new Transition[]{
                TransitionGroup.sequence(new Transition[]{

                        // the tile flips away
                        tileAnimation = TransitionGroup.together(new Transition[]{
                                TransitionSet.createWithMode(1, new Object[0]),
                                TransitionSet.createWithMode(2, new Object[0]),
                                TransitionSet.createWithMode(11, new Object[0]).setTarget(0).setTagValue(-90),
                                TransitionSet.createWithMode(6, new Object[0]).setTarget(1).setTagValue(1.5F)
                        }),

                        // the panel flips in
                        panelAnimation = TransitionGroup.together(new Transition[]{
                                TransitionSet.createWithMode(1, new Object[0]),
                                TransitionSet.createWithMode(2, new Object[0]),
                                TransitionSet.createWithMode(11, new Object[0]).setTarget(90).setTagValue(0),
                                TransitionSet.createWithMode(6, new Object[0]).setTarget(0.5).setTagValue(1.0F)
                        }).setValues(new Object[]{container})
                }),

                // fade in the background behind the panel
                TransitionSet.create(ColorPropertyHandler.FACTORY, 1, new Object[]{this})
                        .setTarget(0)
                        .setTagValue(ThemeHolder.getTheme().getColor(-88776153))
                        .withRepeatLimit(200)
                        .withInterpolator((EasingInterpolator) null)

        }).withListener(new SpeedDialFolderAnimListener(this));

        // Each listener gets this widget so it can reach its fields, such as the editing flag and
        // handleBack.
        titleEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        titleEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));

        BookmarkManager.getInstance().registerObserver(new FolderDataObserver(this));

        // Runs last because it styles background, titleEdit, clearButton and contentLayer, which
        // must all exist by then.
        applyTheme();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * panelWidth becomes the exact container width in onMeasure. columnWidth is used as the grid's
     * left and right content padding.
     */
    public void setupFolderPanel(int panelWidth, int columnWidth, int columnCount, float columnPadding, float rowPadding) {
        this.panelWidth = panelWidth;
        folderGrid.setColumnCount(columnCount);
        folderGrid.setContentPadding(columnWidth, 0, columnWidth, 0);
        folderGrid.setColumnSpacing(2, columnPadding);
        folderGrid.setRowSpacing(2, rowPadding);
    }

    public final SpeedDialWidget getFolderGrid() {
        return folderGrid;
    }

    public final boolean isOpened() {
        return opened;
    }

    /**
     * Does nothing when a folder is already open. The animation is not started here but deferred
     * to onLayout through needsLayoutAnimation.
     */
    public final void openFolder(int position) {
        if (!opened) {
            opened = true;

            DraggableTilesView$TileView tileView = speedDial.detachTile(position);
            addView(tileView, ViewLayoutUtils.MATCH_PARAMS);

            needsLayoutAnimation = true;
            draggedTile = tileView;

            // The folder is looked up by its position, and its bookmarkKey becomes the grid's
            // folder id. refreshTitle then reads the title back through that id.
            BookmarkItem folder = BookmarkManager.getInstance()
                    .getItemByIndex(BookmarkManager.getInstance().getCount(), position);
            folderGrid.setFolderId(folder.bookmarkKey);
            // Resets the scroll so a newly opened folder starts at the top.
            folderGrid.scrollTo(0, 0);
            refreshTitle();
        }
    }

    /**
     * Ignored while the group is still playing. opened is cleared first because animateFolder
     * reads it to choose between the opening and closing settings and the direction.
     */
    public final void closeFolder() {
        if (opened && !animator.isPlaying()) {
            opened = false;
            closing = true;
            clearFocus();

            // The tile anchor is asked for with inner and async set, the same kind of point that
            // onLayout uses while closing is true.
            Point folderPoint = computeFolderPoint(true, true);
            // Offset from the tile's centre to this widget's centre. For example, a 1000x800
            // widget and a 200x160 tile at (100,200) give transX = 500 - 200 = 300 and transY =
            // 400 - 280 = 120.
            float transX = getWidth() / 2 - (folderPoint.x + draggedTile.getWidth() / 2);
            float transY = getHeight() / 2 - (folderPoint.y + draggedTile.getHeight() / 2);
            animateFolder(transX, transY);

            // Triggers onLayout again, which now places the tile with computeFolderPoint(true,
            // false) because closing is set.
            draggedTile.requestLayout();
        }
    }

    /**
     * Fills in the position, rotation, timing and interpolation of the shared transition group for
     * the current direction, then starts it. When opened is false, the group runs reversed.
     */
    private void animateFolder(float startX, float startY) {
        if (animator.getIteration() == 2) {
            // an animation is in progress, just turn its direction
            animator.setReversed(!opened);
            return;
        }

        final TransitionGroup tileAnimation = this.tileAnimation;
        final TransitionGroup panelAnimation = this.panelAnimation;

        // Only a fifth of the distance to the centre is travelled. The example offsets 300 and 120
        // become 60 and 24.
        startX *= 0.2;
        startY *= 0.2;

        // change the starting pos based on where the tile is
        ((TransitionSet) tileAnimation.getTransition(0)).setTarget(0).setTagValue(startX);
        ((TransitionSet) tileAnimation.getTransition(1)).setTarget(0).setTagValue(startY);
        ((TransitionSet) panelAnimation.getTransition(0)).setTarget(-startX).setTagValue(0);
        ((TransitionSet) panelAnimation.getTransition(1)).setTarget(-startY).setTagValue(0);

        // The rotation direction follows the side the tile lies on. A tile right of centre gives a
        // negative startX and takes the else branch, and so does an offset of exactly 0.
        if (startX > 0) {
            ((TransitionSet) tileAnimation.getTransition(2)).setTarget(0).setTagValue(-90);
            ((TransitionSet) panelAnimation.getTransition(2)).setTarget(90).setTagValue(0);

        } else { // rotate into the opposite direction
            ((TransitionSet) tileAnimation.getTransition(2)).setTarget(0).setTagValue(90);
            ((TransitionSet) panelAnimation.getTransition(2)).setTarget(-90).setTagValue(0);
        }

        // The tile's camera distance equals its width, which sets the perspective of the rotation.
        if (opened) { // opening
            FluxViewAnimator.getOrCreate(draggedTile).setCameraDistance(draggedTile.getWidth());

            // The tile is bound as the target only when opening. Closing reuses that binding, so
            // it relies on an earlier open.
            tileAnimation.setValues(new Object[]{draggedTile}).withDuration(100).withInterpolator((EasingInterpolator) null);
            panelAnimation.withDuration(300).withInterpolator(InterpolatorFactory.powerOut(2.0F));

        } else { // closing
            // Closing gives the tile 250 ms with a power-in ease and the panel 100 ms with no
            // interpolator set, the reverse of the opening timings.
            tileAnimation.withDuration(250).withInterpolator(InterpolatorFactory.powerIn(2.5F));
            panelAnimation.withDuration(100).withInterpolator((EasingInterpolator) null);
        }

        animator.setReversed(!opened).start();
    }

    /**
     * With inner set, the point comes from getTileAnchor (async flag, 350); otherwise it is the
     * tile's plain grid point. Either way it is converted from speedDial coordinates into this
     * widget's.
     */
    private Point computeFolderPoint(boolean inner, boolean async) {
        final int index = speedDial.getTileIndex(draggedTile);
        final Point point = inner ? speedDial.getTileAnchor(index, async, 350) : speedDial.getTilePoint(index);
        ViewLayoutUtils.translatePoint(point, speedDial, this);
        return point;
    }

    final void refreshTitle() {
        // When no bookmark has the grid's folder id, the previous title text stays as it is.
        BookmarkItem bookmark = BookmarkManager.getInstance().getItemById(folderGrid.getFolderId());
        if (bookmark != null) {
            titleEdit.setText(bookmark.title);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && opened) {
            // Regains focus whenever the window does, so that back and enter keep reaching
            // dispatchKeyEvent while the folder is open.
            requestFocus();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Takes focus as soon as it is attached, for the same key handling.
        requestFocus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A detached widget reports the event unhandled. An attached one always returns true, even
        // while the group is in any iteration other than 1 and the event is dropped without being
        // dispatched.
        if (getParent() != null) {
            if (animator == null || animator.getIteration() == 1) {
                final int eventAction = event.getAction();
                // Converts the touch point into the container's coordinate space so it can be
                // compared with the panel and the title bar.
                final float folderX = event.getX() - container.getLeft(),
                        folderY = event.getY() - container.getTop();

                if (editing) {
                    // a touch outside the title bar ends the editing
                    if (!ViewLayoutUtils.containsPoint(contentLayer, folderX, folderY)) {
                        // as we are consuming the 'up' event, the element being touched would
                        // not receive the 'cancel' event, so we pretend the 'cancel' event
                        // ourselves
                        if (eventAction == MotionEvent.ACTION_UP) {
                            handleBack(false);
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(event);
                        }

                        return true;

                    } else {
                        super.dispatchTouchEvent(event);
                    }

                } else {

                    // The bounds include the edges, so a touch exactly on the panel border counts
                    // as inside.
                    final boolean insideContainer = folderX >= 0 && folderX <= container.getWidth()
                            && folderY >= 0 && folderY <= container.getHeight();

                    switch (eventAction) {
                        case MotionEvent.ACTION_DOWN:
                            touchStartedInside = insideContainer;
                            break;

                        case MotionEvent.ACTION_UP:
                            // A gesture that ends inside the panel counts as inside even if it
                            // started outside.
                            touchStartedInside |= insideContainer;

                            // a touch that neither started nor ended inside the panel
                            // is treated as if the back key was pressed
                            if (!touchStartedInside) {
                                handleBack(true);
                                return true;
                            }
                            break;
                    }
                    final boolean handled = super.dispatchTouchEvent(event);
                    // An UP that no child consumed is reported to the listener as message 352.
                    if (eventAction == MotionEvent.ACTION_UP && !handled) {
                        listener.handleMessage(352, null, null);
                    }
                }

            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key releases are acted on. Back and enter return the result of handleBack directly,
        // so when that result is false the key never reaches the superclass.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ENTER:
                    return handleBack(true);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Editing is checked first, so one back press hides the keyboard and a second one closes the
     * folder. Returns true only when one of the two actions ran.
     */
    private boolean handleBack(boolean closeDialog) {
        if (editing) {
            titleEdit.clearFocus();
            KeyboardUtils.hideKeyboard(titleEdit.getWindowToken());

        } else if (closeDialog && opened) {
            closeFolder();

        } else {
            return false;
        }

        return true;
    }

    /**
     * Takes a point relative to folderGrid and shifts it into container coordinates. It then
     * checks it against the panel with a margin of 20% of a tile's size on the left, right and
     * top, and 40% below. A 200x160 tile gives x from -40 to width + 40 and y from -32 to height +
     * 64.
     */
    public final boolean isInsideFolder(float x, float y) {
        final SpeedDialWidget folderWidget = this.folderGrid;
        x += folderWidget.getLeft();
        y += folderWidget.getTop();
        final FrameLayout panel = this.container;
        return x >= -folderWidget.getTileWidth() * 0.2F && x <= panel.getWidth() + folderWidget.getTileWidth() * 0.2F
                && y >= -folderWidget.getTileHeight() * 0.2F && y <= panel.getHeight() + folderWidget.getTileHeight() * 0.4F;
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // The detached tile keeps exactly the tile size of the outer speed dial.
        draggedTile.measure(
                MeasureSpec.makeMeasureSpec(speedDial.getTileWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(speedDial.getTileHeight(), MeasureSpec.EXACTLY));

        int maxHeight = MeasureSpec.getSize(hSpec);
        // The panel height is 70% of the available height, clamped. At scale 1 an available height
        // of 1000 gives 700, clamped to 600, and 400 gives 280, raised to 350.
        int panelHeight = NumberUtils.clamp((int) (maxHeight * 0.7F), minPanelWidth, maxPanelWidth);
        int panelSpecWidth = MeasureSpec.makeMeasureSpec(panelWidth, MeasureSpec.EXACTLY);
        int panelSpecHeight = MeasureSpec.makeMeasureSpec(panelHeight, MeasureSpec.EXACTLY);
        container.measure(panelSpecWidth, panelSpecHeight);

        super.onMeasure(wSpec, hSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();

        int containerHeight = container.getMeasuredHeight();
        int containerWidth = container.getMeasuredWidth();
        // Centres the container. Integer division can leave an odd pixel on the right or bottom.
        int containerLeft = (width - containerWidth) / 2;
        int containerTop = (height - containerHeight) / 2;
        container.layout(containerLeft, containerTop, containerLeft + containerWidth, containerTop + containerHeight);

        // Sets the panel's perspective for its flip from its measured width, just as animateFolder
        // does for the tile.
        FluxViewAnimator.getOrCreate(container).setCameraDistance(containerWidth);

        // layout the tile in place
        DraggableTilesView$TileView draggedTile = this.draggedTile;
        if (draggedTile != null) {
            // Uses the anchor point while closing and the plain grid point otherwise, so the tile
            // lines up with the spot the current animation works from.
            Point point = computeFolderPoint(closing, false);
            draggedTile.layout(point.x, point.y, point.x + draggedTile.getMeasuredWidth(), point.y + draggedTile.getMeasuredHeight());

            if (needsLayoutAnimation) {
                needsLayoutAnimation = false;
                // The same offset to the centre that closeFolder computes, taken here from the
                // opening layout.
                float x = width / 2 - (point.x + draggedTile.getWidth() / 2);
                float y = height / 2 - (point.y + draggedTile.getHeight() / 2);
                animateFolder(x, y);
            }
        }
    }

    @Override
    public boolean handleMessage(int msgId, Message2 msg1, Message2 msg2) {
        boolean succeed;
        switch (msgId) {
            // Message 327 is deferred when the folder is open and not in edit mode: its key-53
            // index is saved, the folder closes, and onFolderClosed replays it. In every other
            // state it falls through to the listener.
            case 327:
                if (opened && !folderGrid.isEditMode()) {
                    pendingReopen = true;
                    pendingIndex = (Integer) msg1.get(53, true);
                    closeFolder();
                    succeed = true;
                    break;
                }
                // fall through
            default:
                succeed = listener.handleMessage(msgId, msg1, msg2);
        }

        return succeed;
    }

    private void applyTheme() {
        final ThemeManager themeManager = ThemeHolder.getTheme();
        // The panel colour, the title text and highlight colours, and the two drawables all come
        // from the current theme. The constructor and command 406 both call this.
        background.setColor(themeManager.getColor(-2676250));

        titleEdit.setTextColor(themeManager.getColor(1484770003));
        titleEdit.setHighlightColor(themeManager.getColor(-168806726));

        clearButton.setBackgroundDrawable(themeManager.getDrawable(88031885, iconSize, iconSize));
        contentLayer.setBackgroundDrawable(themeManager.getDrawable(160844225, -1, -1));
    }

    @Override
    public boolean processCommand(int cmdId, Message2 msg1, Message2 msg2) {
        boolean succeed = false;
        switch (cmdId) {
            // Command 406 restyles this widget and then passes the same command to the nested
            // grid. The method still returns false, even when it handled the command.
            case 406: {
                applyTheme();
                folderGrid.processCommand(cmdId, msg1, msg2);
                break;
            }

        }
        return succeed;
    }
}
