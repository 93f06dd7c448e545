package com.ucweb.tv.videosearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.service.DownloadCallback;
import com.ucweb.service.SilentDownloadCache;
import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.ui.view.TilePanel;
import com.ucweb.tv.util.ScreenScale;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos recommended when a search finds nothing, one poster tile each. Clicking a tile sends
 * message 41 with its url under key 37.
 */
public class RecommendVideoWidget extends FrameLayout {
    private static final int posterWidth = ScreenScale.scaleForScreen(240, 1);
    private static final int posterHeight = ScreenScale.scaleForScreen(320, 2);
    private static final int titleHeight = ScreenScale.scaleForScreen(50, 2);
    private static final int titleTextSize = ScreenScale.scaleForScreen(28, 2);
    private static final int tileMargin = ScreenScale.scaleForScreen(20, 1);

    final MessageHandler callback;
    List<SearchResult> items = new ArrayList<SearchResult>();
    private final TilePanel tilePanel;
    private final RecommendVideoAdapter adapter;

    public RecommendVideoWidget(Context context, MessageHandler callback) {
        super(context);
        this.callback = callback;
        this.tilePanel = new TilePanel(context);
        this.tilePanel.setNumUnitRows(1);
        this.tilePanel.setUnitWidth(posterWidth + tileMargin * 2);
        this.tilePanel.setUnitHeight(posterHeight + titleHeight + tileMargin * 2);
        this.tilePanel.setHorizontalSpacing(0);
        this.tilePanel.setVerticalSpacing(0);
        this.adapter = new RecommendVideoAdapter(this, context);
        this.tilePanel.setAdapter(this.adapter);
        addView(this.tilePanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null list shows no tiles.
     */
    public void setItems(List<SearchResult> results) {
        this.items = results == null ? new ArrayList<SearchResult>() : results;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * One recommended video: its poster, loaded through the download cache, over its title.
     */
    static final class RecommendVideoView extends LinearLayout implements DownloadCallback {
        final RecommendVideoWidget owner;
        String link = null;
        private String imageUrl = null;
        private final ImageView posterView;
        private final TextView titleView;

        RecommendVideoView(RecommendVideoWidget owner, Context context) {
            super(context);
            this.owner = owner;
            setOrientation(LinearLayout.VERTICAL);
            setPadding(tileMargin, tileMargin, tileMargin, tileMargin);
            setFocusableInTouchMode(true);
            this.posterView = new ImageView(context);
            this.posterView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(this.posterView, new LinearLayout.LayoutParams(posterWidth, posterHeight));
            this.titleView = new TextView(context);
            this.titleView.setSingleLine();
            this.titleView.setGravity(Gravity.CENTER);
            this.titleView.setTextSize(0, titleTextSize);
            this.titleView.setTextColor(ThemeProvider.getTheme().getColor(-2112627241));
            addView(this.titleView, new LinearLayout.LayoutParams(posterWidth, titleHeight));
            setOnClickListener(new RecommendClickListener(this));
            setOnFocusChangeListener(new RecommendFocusListener(owner));
        }

        final void bind(SearchResult result) {
            this.link = result.url;
            this.imageUrl = result.imageUrl;
            this.titleView.setText(result.title);
            Drawable poster = this.imageUrl == null ? null : SilentDownloadCache.getInstance().loadDrawable(this.imageUrl);
            this.posterView.setImageDrawable(poster);
            if (poster == null && this.imageUrl != null) {
                SilentDownloadCache.getInstance().download(this.imageUrl, this);
            }
        }

        /**
         * A poster that arrives after the view was bound to another video is dropped.
         */
        @Override
        public void onDownloadFinished(String key, boolean success) {
            if (success && key != null && key.equals(this.imageUrl)) {
                this.posterView.setImageDrawable(SilentDownloadCache.getInstance().loadDrawable(key));
            }
        }
    }
}
