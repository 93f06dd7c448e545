package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.model.ResourceManager;
import com.ucweb.util.ScreenUtil;

/**
 * Title bar of the novel store's web window: a back button on the left, the bookshelf and
 * download buttons on the right. Each is a NovelTitleBarButton, sized from iconWidth and
 * iconHeight. The download button shows only while the window holds a download.
 */
@SuppressLint("ViewConstructor")
final class NovelTitleBar extends LinearLayout {
    final int iconWidth = ScreenUtil.scaleToPixels(36.0F);
    final int iconHeight = ScreenUtil.scaleToPixels(36.0F);
    final int barHeight = ScreenUtil.scaleToPixels(70.0F);
    final NovelTitleBarButton backButton;
    final NovelTitleBarButton shelfButton;
    final NovelTitleBarButton downloadButton;

    NovelTitleBar(NovelWebWindow webWindow, Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.backButton = new NovelTitleBarButton(this, context);
        this.backButton.setLabelText(ResourceManager.getInstance().getString("novel_back", "back"));
        this.backButton.setOnClickListener(new WebWindowCloseClickListener(webWindow));
        this.shelfButton = new NovelTitleBarButton(this, context);
        this.shelfButton.setLabelText(ResourceManager.getInstance().getString("novel_bookshelf", "bookshelf"));
        this.shelfButton.setOnClickListener(new WebWindowRefreshClickListener(webWindow));
        this.downloadButton = new NovelTitleBarButton(this, context);
        this.downloadButton.setOnClickListener(new WebWindowDownloadClickListener(webWindow));
        addView(this.backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The empty weighted view pushes the other two buttons to the right edge.
        addView(new View(context), new LayoutParams(0, 1, 1.0F));
        addView(this.shelfButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(this.downloadButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setDownloadState(-1, 0, null);
    }

    /**
     * state -1 hides the download button; 0 offers the download; 1 shows it started, and the
     * button no longer reacts. progress is a percentage shown while state is 1 and above 0.
     * mimeType, when known, follows the label.
     */
    final void setDownloadState(int state, int progress, String mimeType) {
        if (state < 0) {
            this.downloadButton.setVisibility(View.GONE);
            return;
        }
        String label;
        if (state == 0) {
            label = ResourceManager.getInstance().getString("novel_download", "download");
        } else {
            label = ResourceManager.getInstance().getString("novel_bookshelf_downloading", "downloading");
            if (progress > 0)
                label = label + " " + progress + "%";
        }
        if (mimeType != null && mimeType.length() > 0)
            label = label + " (" + mimeType + ")";
        this.downloadButton.setLabelText(label);
        this.downloadButton.setEnabled(state == 0);
        this.downloadButton.setVisibility(View.VISIBLE);
    }
}
