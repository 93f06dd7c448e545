/*
 * Renders one home page tile from the row at position in a tab query. If the favicon loader
 * already holds a bitmap for the row's normalised icon URL, the tile shows that icon. Otherwise it
 * shows the row's title and issues one favicon request per URL. Gaining focus highlights the tile
 * with a front drawable, raises it above its siblings and reverses its transition with
 * auto-reverse off. Losing focus clears the highlight and reverses the transition with
 * auto-reverse on.
 */
package com.ucweb.tv.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.service.FaviconLoader;
import com.ucweb.tv.animation.AnimationFactory;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.util.StringUtils;

/**
 * "智能首页"的卡片条目
 */
@SuppressLint("InlinedApi")
public class BrowserWebPage$TileItemView extends RelativeLayout {

    private Transition animator;
    private ImageView backgroundView, iconView, frontView;
    private TextView titleView;
    private Context context;
    private int position = 0;
    /**
     * Records whether a favicon request has been issued for iconUrl; it is reset whenever the URL
     * changes.
     */
    private boolean iconLoaded = false;
    private String iconUrl = null;
    final BrowserWebPage owner;

    public BrowserWebPage$TileItemView(BrowserWebPage page, Context context, int position) {
        super(context);
        owner = page;
        this.context = context;
        animator = AnimationFactory.create(2, this);
        
        LayoutInflater.from(this.context).inflate(R.layout.homepage_tile_item, this);
        
        backgroundView = (ImageView) findViewById(R.id.im_bg);
        
        iconView = (ImageView) findViewById(R.id.im_icon);
        LayoutParams iconLL = ((RelativeLayout.LayoutParams)iconView.getLayoutParams());
        iconLL.setMargins(BrowserWebPage.TILE_MARGIN_X, BrowserWebPage.TILE_MARGIN_Y, BrowserWebPage.TILE_MARGIN_X, BrowserWebPage.TILE_MARGIN_Y);
        
        titleView = (TextView) findViewById(R.id.tv_title);
        
        frontView = (ImageView) findViewById(R.id.im_front);
        LayoutParams frontLL = ((RelativeLayout.LayoutParams)frontView.getLayoutParams());
        // The front view's margins are smaller by TILE_FRONT_INSET, so it reaches that far past
        // the icon area on each side: a margin of 20 and an inset of 2 leave 18.
        frontLL.setMargins(BrowserWebPage.TILE_MARGIN_X - BrowserWebPage.TILE_FRONT_INSET, BrowserWebPage.TILE_MARGIN_Y - BrowserWebPage.TILE_FRONT_INSET,
                BrowserWebPage.TILE_MARGIN_X - BrowserWebPage.TILE_FRONT_INSET, BrowserWebPage.TILE_MARGIN_Y - BrowserWebPage.TILE_FRONT_INSET);
        
        // Lets children draw past this tile's bounds.
        this.setClipChildren(false);
        backgroundView.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(401605888));
        
        setPosition(position);
    }
    
    public void setPosition(int position) {
        this.position = position;
        
        // The query runs again on every call, so a repeated setPosition picks up changed rows.
        TabRow pos = TabQuery.create(65).execute().getRow(this.position);
        
        String title = pos.getString(331);
        FaviconLoader faviconLoader = FaviconLoader.getInstance();
        
        String iconPngUrl = StringUtils.normalizeUrl(pos.getString(332));
        
        // TextUtils.equals treats two nulls as equal, so a repeated null URL does not reset the
        // flag.
        if (!TextUtils.equals(iconPngUrl, iconUrl))
            iconLoaded = false;
        
        iconUrl = iconPngUrl;
        Bitmap icon = faviconLoader.getFavicon(iconPngUrl, 4);
        
        boolean useIcon = icon != null;
        
        if (useIcon) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageBitmap(icon);
            // INVISIBLE, unlike GONE, keeps the title's layout space.
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.scaleForScreen(30, 0));
            titleView.setText(title);
            
            iconView.setVisibility(View.INVISIBLE);
            // Example: a first call with URL A and no cached bitmap requests A. Another call for A
            // before the icon arrives requests nothing. A change to B resets the flag and requests
            // B.
            if (!iconLoaded) {
                faviconLoader.requestFaviconForUrl(iconPngUrl);
                iconLoaded = true;
            }
        }
    }

    public final void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            owner.dispatchInitMessages();
            frontView.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(386388393));
            this.bringToFront();
        } else {
            frontView.setBackgroundDrawable(null);
        }
        
        // Auto-reverse is on when focus is lost and off when it is gained; reverse then runs the
        // transition.
        animator.setAutoReverse(!hasFocus).reverse();
    }
}
