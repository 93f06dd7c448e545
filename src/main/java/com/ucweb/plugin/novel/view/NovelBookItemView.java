/*
 * Draws one tile of the book shelf grid, either a book (cover, title, badges, download progress or
 * a selection checkbox) or the extra tile in edit mode, which shows only a bookmark image. The
 * adapter sets the mode with setEditMode, then the position, then book data through bind and
 * either progress or bindState, and finally applyTheme. Three listeners read the shared position
 * and busy fields and the owning shelf's book list and handler to turn taps and checks into shelf
 * messages. Integer type codes pick child views in setViewVisibility and setViewBackground.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.plugin.novel.data.BookInfo;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.plugin.novel.data.ReaderServiceClient;
import com.ucweb.service.TaskBundle;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ViewUtil;

import java.io.File;
import java.util.List;

final class NovelBookItemView extends FrameLayout implements TileSlotCallback {
    private final LayoutParams rootParams;
    private final LayoutParams centerParams; 
    private final LayoutParams fullParams;
    private final LayoutParams badgeParams; 
    private final LayoutParams statusParams;
    private final LayoutParams editParams;  
    private final LayoutParams titleParams;
    private final LayoutParams hintParams;  
    private final LayoutParams checkParams; 
    private final LayoutParams overlayParams;
    private final LayoutParams nameParams;  
    private final LayoutParams progressParams; 
    private final LayoutParams percentParams;
    
    final NovelBookShelf shelf;
    
    private FrameLayout coverContainer = null; 
    private FrameLayout coverFrame = null;
    private FrameLayout infoFrame = null; 
    private FrameLayout progressFrame = null;
    
    private ImageView   coverImage = null;
    private ImageView   badgeImage  = null;
    private ImageView   statusImage = null;
    private ImageView   editButton = null;
    private TextView    titleView = null;
    
    private ImageView   bookmarkImage = null;   
    private CheckBox    checkBox  = null;
    private TextView    nameView  = null;
    private TextView    statusText = null; 
    
    private View       progressBar    = null;
    private TextView    percentText = null;
    
    /**
     * True only for the extra tile after the last book. setEditMode switches the visible children
     * from it, and isAvailable reports it to the adapter and the tap listener.
     */
    private boolean editMode = false;
    /**
     * Index of this tile's book in shelf.books. Every listener reads it on each event, so it must
     * be updated with setPosition whenever the tile is rebound or books before it are removed.
     */
    int     position = 0;
    /**
     * While true, BookItemTapListener ignores taps on the tile. The adapter sets it from its busy
     * argument and shows the edit button at the same time.
     */
    boolean busy = false;
    
    public NovelBookItemView(final NovelBookShelf shelf, final Context context) {
        super(context);
        this.shelf = shelf;
        // The cover container is top-aligned with a bottom margin of gridOffset, and the title
        // below is exactly gridOffset tall at the bottom, so the title fills the strip the margin
        // leaves free.
        this.rootParams = new LayoutParams(this.shelf.itemWidth, this.shelf.panelHeight, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        this.rootParams.bottomMargin = this.shelf.gridOffset;
        // This one params object is shared by the cover, info and progress frames, so all three
        // are smallItemWidth by panelWidth, centered, and overlay each other exactly.
        this.centerParams = new LayoutParams(this.shelf.smallItemWidth, this.shelf.panelWidth, Gravity.CENTER);
        this.fullParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
        
        this.badgeParams = new LayoutParams(this.shelf.badgeSize, this.shelf.badgeSize, Gravity.BOTTOM | Gravity.RIGHT);
        this.statusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        this.editParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        this.titleParams = new LayoutParams(this.shelf.smallItemWidth, this.shelf.gridOffset, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        
        this.hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.checkParams = new LayoutParams(this.shelf.iconPadding, this.shelf.iconPadding, Gravity.CENTER);
        this.overlayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        this.nameParams.topMargin = this.shelf.gapLarge;
        // The progress bar starts zero pixels wide; showProgress later animates its width to a
        // fraction of its parent's width.
        this.progressParams = new LayoutParams(0, this.shelf.tinyGap, Gravity.BOTTOM | Gravity.LEFT); 
        this.percentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); 
        this.percentParams.bottomMargin = this.shelf.smallGap;

        this.coverContainer = new FrameLayout(context);
        this.coverFrame = new FrameLayout(context);
        this.infoFrame = new FrameLayout(context);
        this.progressFrame = new FrameLayout(context); 

        this.bookmarkImage = new ImageView(context);
        this.coverImage = new ImageView(context);
        this.badgeImage  = new ImageView(context);
        this.statusImage = new ImageView(context);
        this.editButton = new ImageView(context);
        this.titleView  = new TextView(context);
        
        this.titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        this.titleView.setMaxLines(2);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shelf.gapSmall);
        this.checkBox = new CheckBox(context);
        this.nameView = new TextView(context);
        this.statusText = new TextView(context); 
        
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shelf.labelTopMargin);
        this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shelf.labelTopMargin);
        
        this.progressBar = new View(context);
        this.percentText = new TextView(context);        
        this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shelf.labelTopMargin);
        this.percentText.setTextColor(Color.WHITE);

        // Inside the cover frame the cover image fills the frame, the badge and status icons share
        // the bottom-right corner, and the bookmark image is centered.
        this.coverFrame.addView(this.coverImage, this.fullParams);
        this.coverFrame.addView(this.badgeImage, this.badgeParams); 
        this.coverFrame.addView(this.statusImage, this.statusParams);
        this.coverFrame.addView(this.bookmarkImage, this.hintParams);
        
        this.infoFrame.addView(this.nameView, this.nameParams);
        this.infoFrame.addView(this.checkBox, this.checkParams);
        this.infoFrame.addView(this.statusText, this.overlayParams);

        this.progressFrame.addView(this.percentText, this.percentParams);
        this.progressFrame.addView(this.progressBar, this.progressParams);

        // Later children draw on top, so the progress frame covers the info frame, which covers
        // the cover frame; the edit button sits at the container's top-right corner.
        this.coverContainer.addView(this.coverFrame, this.centerParams);
        this.coverContainer.addView(this.editButton, this.editParams);
        this.coverContainer.addView(this.infoFrame, this.centerParams);
        this.coverContainer.addView(this.progressFrame, this.centerParams);

        this.addView(this.coverContainer, this.rootParams);
        this.addView(this.titleView, this.titleParams);

        // editMode is still false here, so every new tile starts in normal book mode.
        this.setEditMode(this.editMode);

        // Each listener keeps this view and reads its position and busy fields when the event
        // arrives, not at construction.
        this.editButton.setOnClickListener(new BookItemClickListener(this));
        this.checkBox.setOnCheckedChangeListener(new BookItemCheckListener(this));
        this.setOnClickListener(new BookItemTapListener(this));
    }
    
    /**
     * Reports the shelf's select mode; while it is true the adapter binds checkbox state instead
     * of download progress.
     */
    @Override
    public boolean isLocked() {
        return this.shelf.selectMode;
    }
    
    /**
     * Reports edit mode; true means this is the extra tile, not a book.
     */
    @Override
    public boolean isAvailable() {
        return this.editMode;
    }

    /**
     * Must run after setEditMode, because the cover frame's background is chosen from the current
     * editMode; the adapter calls it last in getItemView.
     */
    public void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        {
            final int infoBackgroundColor = theme.getColor(-571933354);
            this.infoFrame.setBackgroundColor(infoBackgroundColor);
            this.progressFrame.setBackgroundColor(infoBackgroundColor);
            
            final int progressColor = theme.getColor(-243581939);
            this.progressBar.setBackgroundColor(progressColor);
        }
        this.titleView.setTextColor(theme.getColor(-2031206404));
        {
            final Drawable coverFrameDrawable = (this.editMode) ? theme.getDrawable(113275862) : theme.getDrawable(511116044);
            this.coverFrame.setBackgroundDrawable(coverFrameDrawable);
            
            // A background drawable can impose its own padding on the view, so padding is reset to
            // zero after setting it to keep the cover flush with the frame.
            this.coverFrame.setPadding(0, 0 ,0, 0);
        }
        // Each drawable is requested at the size of the slot it fills, and the first argument
        // picks the child through setViewBackground's type codes.
        this.setViewBackground(1, theme.getDrawable(652626678, this.shelf.iconInset, this.shelf.iconInset));
        this.setViewBackground(0, theme.getDrawable(17932283, this.shelf.iconOffset, this.shelf.iconOffset));
        this.setViewBackground(3, theme.getDrawable(678142367, this.shelf.badgeSize, this.shelf.badgeSize));
        this.setViewBackground(2, theme.getDrawable(652849921, this.shelf.badgeSize, this.shelf.badgeSize));
        this.setViewBackground(5, theme.getDrawable(27364229, this.shelf.iconPadding, this.shelf.iconPadding));
    }
    
    /**
     * A null item leaves the tile unchanged. The cover is decoded from coverUrl when a file exists
     * at that path, otherwise the default cover resource is used. coverUrl must not be null,
     * because File rejects a null path.
     */
    public void bind(final BookInfo item) {
        if (item != null) {
            Drawable cover;
            final String coverPath = item.coverUrl;
            if (new File(coverPath).exists()) {
                cover = Drawable.createFromPath(coverPath);
            } else {
                cover = ResourceManager.getInstance().getDrawable("novel_default_cover", -1, -1);
            }
            ThemeHolder.getTheme().clearColorFilter(cover);
            
            final String title = item.title;
            this.titleView.setText(title);
            this.setViewBackground(4, cover);
            // The badge shows only for downloaded books. The status icon shows only for books that
            // are not downloaded and are serial, so isDownloaded false with isSerial true shows
            // the status icon and hides the badge.
            this.setViewVisibility(2,item.isDownloaded == true ? View.VISIBLE : View.GONE);
            this.setViewVisibility(3, (item.isDownloaded == false & item.isSerial == true) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Edit mode leaves only the bookmark image visible, and normal mode shows the cover and title.
     * Both branches hide the badge, status icon, edit button, info and progress frames, so callers
     * must show those again with setViewVisibility after each call, as the adapter does.
     */
    public void setEditMode(final boolean b) {
        this.editMode = b;
        if (this.editMode) {
            this.bookmarkImage.setVisibility(View.VISIBLE);
            this.coverImage.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
            this.badgeImage.setVisibility(View.GONE);
            this.statusImage.setVisibility(View.GONE);
            this.editButton.setVisibility(View.GONE);
            this.infoFrame.setVisibility(View.GONE);
            this.progressFrame.setVisibility(View.GONE);
        } else {
            this.bookmarkImage.setVisibility(View.GONE);
            this.coverImage.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.VISIBLE);
            this.badgeImage.setVisibility(View.GONE);
            this.statusImage.setVisibility(View.GONE);
            this.editButton.setVisibility(View.GONE);
            this.infoFrame.setVisibility(View.GONE);
            this.progressFrame.setVisibility(View.GONE);
        }
    }
    
    /**
     * Removing from the list shifts every later book down one index, so other tiles hold stale
     * positions until setPosition is called on them again.
     */
    public void removeCurrentBook() {
        final int currentPos = this.position;
        // The tile slot is cleared with the same position before the list entry is removed, while
        // that index still names this book.
        this.shelf.tilesWidget.clearSlot(currentPos);
        {
            final BookInfo book = this.shelf.books.remove(currentPos);
            NovelRepository.getInstance().removeFlagged(book.bookId);
            NovelRepository.getInstance().evictChapters(book.bookId);
            ReaderServiceClient.getInstance().isBookInShelf(book.bookId);
            NovelBookShelf.removeBookDownloads(book.bookId);
            this.shelf.updateVisibility();
        }
        // report the new number of books on the shelf
        final Message2 msg = Message2.obtain().put(78, NovelRepository.getInstance().countBooks());
        // The message is recycled as soon as handleMessage returns, so the handler must not keep a
        // reference to it.
        this.shelf.messageHandler.handleMessage(303, msg, null);
        msg.recycle();
    }
    
    /**
     * When setChecked changes the state it fires BookItemCheckListener, which writes into
     * shelf.books at position, so setPosition must come first, as it does in the adapter.
     */
    public void bindState(final BookInfo item) {
        this.checkBox.setChecked(item.isSelected);
        final List<TaskBundle> tasks = NovelRepository.getInstance().listMatchingServices(item.bookId, 1);
        boolean downloading = false;
        // A book counts as downloading when any matching task exists or its status is 1 or 3.
        if ((tasks != null && tasks.size() > 0) || item.status == 1 || item.status == 3) {
            downloading = true;
        }
        // For example, isDownloaded false, isSerial true and nothing downloading gives true and
        // false, so the name and checkbox show. isDownloaded false with isSerial false shows the
        // status text instead.
        if (!item.isDownloaded && (!item.isSerial || downloading)) {
            this.nameView.setVisibility(View.GONE);
            this.checkBox.setVisibility(View.GONE);
            this.statusText.setVisibility(View.VISIBLE);
            String desc;
            if (downloading) {
                desc = ResourceManager.getInstance().getString("novel_bookshelf_downloading", "downloading");
            } else {
                desc = ResourceManager.getInstance().getString("novel_bookshelf_downloaded", "downloaded");
            }
            this.statusText.setText(desc);
        } else {
            this.nameView.setVisibility(View.VISIBLE);
            this.checkBox.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.GONE);
            ViewUtil.expandTouchArea(this.checkBox, true, 0, 0, 0, 0);
        }
    }

    /**
     * p is a percentage: with a parent 200 pixels wide and p of 45, the bar is animated to 90
     * pixels. Before the parent is laid out, getWidth returns 0 and the bar stays zero wide.
     */
    public void showProgress(final int p) {
        final View parent = (View) this.progressBar.getParent();
        final int width = parent.getWidth();
        FluxViewAnimator.getOrCreate(this.progressBar).setWidth(width * (p / 100.0f));
        this.progressBar.setVisibility(View.VISIBLE);
        this.percentText.setText(p + "%");
    }
    
    /**
     * Hides the bar and reuses the percent text for a message, as the adapter does for books being
     * parsed.
     */
    public void showMessage(final String msg) {
        this.progressBar.setVisibility(View.GONE);
        this.percentText.setText(msg);
    }
    
    public void setBusy(final boolean busy) {
        this.busy = busy;
    }
    
    public void setPosition(final int position) {
        this.position = position;
    }
    
    public int getPosition() {
        return this.position;
    }
    
    // type: 0 edit button, 2 badge, 3 status icon, 5 info frame, 6 progress frame
    public void setViewVisibility(final int type, final int value) {
        // Type values not listed fall through and change nothing.
        switch (type) {
            case 0: {
                this.editButton.setVisibility(value);
                break;
            }
            case 2: {
                this.badgeImage.setVisibility(value);
                break;
            }
            case 3: {
                this.statusImage.setVisibility(value);
                break;
            }
            case 5: {
                this.infoFrame.setVisibility(value);
                break;
            }
            case 6: {
                this.progressFrame.setVisibility(value);
                break;
            }
        }
    }
    
    /**
     * Type codes: 1 bookmark, 4 cover, 2 badge, 3 status icon, 5 checkbox button, 0 edit button;
     * others are ignored. These codes differ from setViewVisibility, where 5 means the info frame.
     */
    private void setViewBackground(final int type, final Drawable value) {
        switch (type) {
            case 1: {
                this.bookmarkImage.setBackgroundDrawable(value);
                break;
            }
            case 4: {
                this.coverImage.setBackgroundDrawable(value);
                break;
            }
            case 2: {
                this.badgeImage.setBackgroundDrawable(value);
                break;
            }
            case 3: {
                this.statusImage.setBackgroundDrawable(value);
                break;
            }
            case 5: {
                this.checkBox.setButtonDrawable(value);
                break;
            }
            case 0: {
                this.editButton.setBackgroundDrawable(value);
                break;
            }
        }
    }
}
