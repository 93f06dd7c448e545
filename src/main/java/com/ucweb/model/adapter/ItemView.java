/*
 * Builds one cell of the local video list: a thumbnail with a checkbox overlay on top, and under
 * it a title and a formatted file size. LocalVideoListAdapter.getView sets the checkbox
 * visibility, then the position, then the data, because setData reads the position to restore the
 * check state from the adapter's checkedPositions. Thumbnails come from ThumbnailCache with this
 * view as the callback, so a bitmap that loads later reaches accept. Theme colors and drawables
 * are applied in the constructor and again on each theme change.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.PageInfo;
import com.ucweb.model.PageStore;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.Callback;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ThumbnailCache;

public class ItemView extends LinearLayout implements ThemeChangeListener, Callback {
    
    private Context context = null;
    
    /**
     * The page last bound by setData; it stays null until a non-null PageInfo is passed.
     */
    PageInfo data = null;
    
    private FrameLayout thumbContainer;
    private LinearLayout textContainer;
    private FrameLayout checkContainer;
    private CheckBox checkBox;
    
    /**
     * Adapter index of the row this view shows; it is -1 until setPosition. setData uses it to
     * look up the check state.
     */
    int position = -1;
    
    /**
     * Both listener objects are built with this view at field initialisation and registered at the
     * end of the constructor.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new ItemCheckedChangeListener(this);
    
    private View.OnClickListener clickListener = new ItemActionClickListener(this);
    
    /**
     * The adapter whose checkedPositions list setData reads.
     */
    final LocalVideoListAdapter owner;
    
    private ImageView thumbView;
    private TextView titleView;
    private TextView subtitleView;
    
    public void setPosition(int position) {
        this.position = position;
    }
    
    public ItemView(LocalVideoListAdapter o, Context context) {
        super(context);
        owner = o;
        this.context = context;
        
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        
        thumbContainer = new FrameLayout(this.context);
        textContainer = new LinearLayout(this.context);
        textContainer.setOrientation(VERTICAL);

        // Both columns get the thumbnail width, so the text block lines up under the image.
        addView(thumbContainer,PageStore.thumbnailWidth,LayoutParams.WRAP_CONTENT);
        addView(textContainer,PageStore.thumbnailWidth,LayoutParams.WRAP_CONTENT);
        
        checkContainer = new FrameLayout(this.context);
        checkBox = new CheckBox(this.context);
        checkContainer.addView(checkBox, 
        		new FrameLayout.LayoutParams(
        				FrameLayout.LayoutParams.WRAP_CONTENT, 
        				FrameLayout.LayoutParams.WRAP_CONTENT, 
        				Gravity.CENTER));

        thumbView = new ImageView(this.context);
        thumbContainer.addView(thumbView, PageStore.thumbnailWidth, PageStore.thumbnailHeight);
        // Added after the image in the same FrameLayout and at the same size, so the checkbox
        // frame draws on top of the thumbnail, with the box centred.
        thumbContainer.addView(checkContainer, PageStore.thumbnailWidth, PageStore.thumbnailHeight);
        
        titleView = new TextView(this.context);
        subtitleView = new TextView(this.context);
        
        titleView.setSingleLine();
        subtitleView.setSingleLine();
        
        // Single line with a middle ellipsis keeps both the start and the end of a long name
        // visible.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        subtitleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        
        // Sizes are in pixels because the adapter's constants are already scaled by ScreenUtil.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LocalVideoListAdapter.titleTextSize);
        
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LocalVideoListAdapter.subtitleTextSize);
        
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams( 
        		LinearLayout.LayoutParams.WRAP_CONTENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);  
        paramsTitle.topMargin = LocalVideoListAdapter.titleTopMargin;
        paramsTitle.leftMargin = LocalVideoListAdapter.leftMargin;

        textContainer.addView(titleView, paramsTitle);
        
        LinearLayout.LayoutParams paramsSubtitle = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsSubtitle.topMargin = LocalVideoListAdapter.subtitleTopMargin;
        paramsSubtitle.leftMargin = LocalVideoListAdapter.leftMargin;

        textContainer.addView(subtitleView, paramsSubtitle);
        
        // Runs only after every child view exists, since applyTheme touches each of them.
        applyTheme();
        
        setOnClickListener(clickListener);
        checkBox.setOnCheckedChangeListener(checkListener);
    }
    
    /**
     * A null page is ignored and the previous content stays, which a recycled view would keep
     * showing.
     */
    public void setData(PageInfo pageInfo) {
        if (pageInfo != null) {
            this.data = pageInfo;
            
            titleView.setText(this.data.title);
            subtitleView.setText(FileNameUtils.formatFileSize(data.size));
            
            // Passing this registers the view for a later accept call; a null result shows the
            // placeholder drawable at thumbnail size.
            Bitmap bitmap = ThumbnailCache.getInstance().getBitmap(this.data.path, this);
            if (bitmap != null) {
            	ImageView image = this.thumbView;
            	if (image != null && bitmap != null) {
            		// The cached bitmap is cropped by PageStore and wrapped in a new drawable. It
            		// is tinted when the night_mode flag is on and has its filter cleared
            		// otherwise.
            		bitmap = PageStore.getInstance().cropThumbnail(bitmap);
	            	if (bitmap != null) {
		            	BitmapDrawable drawable = new BitmapDrawable(bitmap);
		            	if (SystemInfo.getInstance().getBool("night_mode")) {
		            		ColorFilterUtil.applyTintFilter(drawable);
		            	} else {
		            		ColorFilterUtil.clearColorFilter(drawable);
		            	}
		                image.setImageDrawable(drawable);
	            	}
            	}
            } else {
            	// 没有缩略图时显示默认图
            	thumbView.setImageDrawable(ThemeHolder.getTheme().getDrawable(593424006, PageStore.thumbnailWidth, PageStore.thumbnailHeight));
            }
            
            // The check state is restored from the adapter's list so a recycled view does not keep
            // the previous row's box. The int is boxed, so contains matches by value.
            boolean contain = owner.checkedPositions.contains(this.position);
            
            checkBox.setChecked(contain);
        }
    }
    
    /**
     * Flipping the box changes its state, so the registered checked-change listener is called.
     */
    public final void toggleChecked() {
        checkBox.setChecked(!checkBox.isChecked());
    }
    
    /**
     * GONE hides the whole overlay frame; the thumbnail under it is not affected.
     */
    public void setCheckVisibility(boolean visible) {
        checkContainer.setVisibility(visible ?
        		LinearLayout.VISIBLE :
        		LinearLayout.GONE);
    }
    
    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
    
    /**
     * Both containers use the same background drawable id, and the checkbox button drawable is
     * requested at 25 units scaled by ScreenUtil.
     */
    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        thumbContainer.setBackgroundDrawable(theme.getDrawable(138901414));
        textContainer.setBackgroundDrawable(theme.getDrawable(138901414));
        titleView.setTextColor(theme.getColor(1484770003));
        subtitleView.setTextColor(theme.getColor(-21902084));
        checkContainer.setBackgroundColor(theme.getColor(-88776153));
        checkBox.setButtonDrawable(
        		theme.getDrawable(95584792, 
        				ScreenUtil.scaleToPixels(25.0F), 
        				ScreenUtil.scaleToPixels(25.0F)));
    }

	/**
	 * Called by ThumbnailCache when a bitmap is ready. The path check makes a recycled view that
	 * now shows another page ignore the result. The bitmap is set directly, without the crop and
	 * tint that setData applies.
	 */
	@Override
	public final void accept(Object url) {
		if (data.path.equals((String) url)) {
            Bitmap bitmap = ThumbnailCache.getInstance().getBitmap(this.data.path);
            if (bitmap != null) {
            	thumbView.setImageBitmap(bitmap);
            }
        }
	}
}
