/*
 * A horizontal row of TagItemView entries, one per resolution name from ResolutionUtil, with each
 * entry's label tagged with its resolution string. Clicking a label sends message 140 carrying
 * that resolution. applyTheme and command 213 both run updateVisibility: it hides the row when the
 * current video lists no resolutions. Otherwise it enables the labels the video offers, dims the
 * rest, and shows an indicator only under the resolution chosen from the preferred setting.
 * refreshLabels maps each tag to display text from VideoSettings.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.core.Message2;
import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.ui.FocusListener;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.DimensionUtil;
import com.ucweb.tv.util.ResolutionUtil;
import com.ucweb.tv.video.playback.PlaybackManager;
import com.ucweb.tv.video.playback.VideoInfo;
import com.ucweb.tv.video.settings.VideoSettings;
import com.ucweb.ui.UiRefreshable;

import java.util.ArrayList;

public class VideoResolutionWidget extends LinearLayoutWithFocusMgr implements UiRefreshable {

    final int itemWidth = DimensionUtil.scale(36, 2);
    private static final int itemSpacing = DimensionUtil.scale(84, 1);
    FocusListener focusListener = new ResolutionFocusListener(this);
    MessageHandler messageHandler;

    public VideoResolutionWidget(final Context context, final MessageHandler messageHandler) {
        super(context);
        this.messageHandler = messageHandler;

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        ArrayList<String> allResolutions = ResolutionUtil.getResolutions();

        for (int i = 0; i < allResolutions.size(); i++) {
            String resolution = allResolutions.get(i);

            TagItemView titem = new TagItemView(this, context);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every item except the last gets right spacing, so with three resolutions only the
            // first two have a right margin and there is no trailing gap.
            if (i != allResolutions.size() - 1) {
                p.rightMargin = VideoResolutionWidget.itemSpacing;
            }
            titem.setLayoutParams(p);
            // The tag is read back as a String by refreshLabels and updateVisibility, which also
            // cast every child to TagItemView.
            titem.getLabel().setTag(resolution);
            this.addView(titem);
        }

        this.bindItemListeners();
    }

    // Asks the handler to switch playback to the given resolution
    static void switchResolution(VideoResolutionWidget widget, String resolution) {
        // Message2 are recycled right after handleMessage returns.
        Message2 params = Message2.obtain().put(255, resolution);
        widget.messageHandler.handleMessage(140, params, null);
        params.recycle();
    }

    private void bindItemListeners() {
    	final int childCount = this.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            TagItemView tagItem = (TagItemView) this.getChildAt(index);

            // Each label gets its own click listener, while the focus listener is shared.
            tagItem.getLabel().setOnClickListener(new ResolutionClickListener(this));
            tagItem.getLabel().setOnFocusChangeListener(focusListener);
        }
    }

    @Override
    public boolean processCommand(final int cmdId, final Message2 params, final Message2 callbacks) {
        boolean result = true;

        switch (cmdId) {
            case 213: {
                this.updateVisibility();
                break;
            }
            default: {
            	result = false;
            }
        }

        return result;
    }

    @Override
    public final void refreshLabels() {
        final int varCount = this.getChildCount();
        for(int i = 0; i < varCount;++i) {
            TagItemView taggedView = (TagItemView)this.getChildAt(i);
            String taggedStr = (String)taggedView.getLabel().getTag();

            String titleString = null;
            // A tag matching none of these branches gets null text.
            if ("normal".equals(taggedStr)) {
                titleString = VideoSettings.getInstance().getNormalLabel();
            } else if ("high".equals(taggedStr)) {
                titleString = VideoSettings.getInstance().getHighLabel();
            } else if (ResolutionUtil.isSuperResolution(taggedStr)) {
                titleString = VideoSettings.getInstance().getSuperLabel();
            }
            taggedView.getLabel().setText(titleString);
        }
    }

    @Override
    public final void applyTheme() {
        this.updateVisibility();
    }

    public final void updateVisibility() {
    	final VideoInfo videoInfo = PlaybackManager.getInstance().getCurrentVideo();

        // With no current video, nothing changes and the row keeps its previous state.
        if (videoInfo != null) {
            if (TextUtils.isEmpty(videoInfo.getAvailableResolutions())) {
                this.setVisibility(View.GONE);
                return;
            } else {
                this.setVisibility(View.VISIBLE);
            }

            for (int varCount = 0; varCount < this.getChildCount(); ++varCount) {
                TagItemView taggedView = (TagItemView) this.getChildAt(varCount);
                String taggedStr = (String) taggedView.getLabel().getTag();

                int ableFlag = View.GONE;
                boolean enableFlag = false;
                final String currentResolution = VideoSettings.getInstance().getPreferredResolution();

                // getAvailableResolutions() is a String, so this is a substring test: a "super"
                // tag also matches a list that contains only "super2".
                if (videoInfo.getAvailableResolutions().contains(taggedStr)) {
                    enableFlag = true;
                    // The selected resolution depends only on the video and the preferred setting,
                    // so every label is compared with the same value.
                    String tmp = ResolutionUtil.selectResolution(videoInfo.getAvailableResolutions(), currentResolution, true);

                    if (taggedStr.equals(tmp)) {
                        ableFlag = View.VISIBLE;
                    } else if (taggedStr.equals("super")
                            && ("super2".equals(tmp) || "real".equals(tmp))) {
                        ableFlag = View.VISIBLE;
                    } else {
                        ableFlag = View.GONE;
                    }
                }
                taggedView.getLabel().setTextColor(ThemeManager.getTheme().getColor( -61566538));
                taggedView.getLabel().setEnabled(enableFlag);
                taggedView.getLabel().setFocusable(enableFlag);
                taggedView.getLabel().setFocusableInTouchMode(enableFlag);

                if (!enableFlag) {
                    // Unavailable labels stay in the row but are nearly transparent and cannot
                    // take focus.
                    com.ucweb.ui.flux.proxy.ViewProxy.wrap(taggedView.getLabel()).setAlpha(0.1f);
                } else {
                    com.ucweb.ui.flux.proxy.ViewProxy.wrap(taggedView.getLabel()).setAlpha(1.0f);
                }
                taggedView.getIndicator().setBackgroundColor(ThemeManager.getTheme().getColor( -2112627241));
                // The indicator is visible only under the selected resolution; it is gone under
                // both the other available labels and the unavailable ones.
                taggedView.getIndicator().setVisibility(ableFlag);
            }
        }
    }
}
