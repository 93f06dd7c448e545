/*
 * Card for one tab in the tab switcher, holding a content area and a title bar with an action
 * button that overlaps the card's top edge. The content area stacks the caller's tab view, a
 * placeholder background and a color mask. setView puts the caller's view at the bottom of that
 * stack. setImageBitmap feeds a snapshot into the view when it is an image view, and shows the
 * placeholder when there is no usable bitmap. setMaskProgress drives the mask. Clicks on the
 * button and on the content area go to listener objects constructed with this widget.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.SystemSettingsItemClickListener;
import com.ucweb.ui.UiConfig;
import com.ucweb.ui.drawable.BitmapImageDrawable;
import com.ucweb.ui.flux.animator.FluxAnimator;
import com.ucweb.ui.flux.util.compat.FrameLayoutCompat;
import com.ucweb.ui.flux.util.compat.ImageViewCompat;
import com.ucweb.ui.vg.ColorStateDrawableFactory;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.ViewUtil;

@SuppressLint("ViewConstructor")
public class TabSwitchTabWidget extends FrameLayoutCompat implements SystemSettingsItemClickListener {
    private static final int buttonWidth = DensityUtil.dpToPx(55.0F);
    private static final int buttonPaddingLeft = DensityUtil.dpToPx(40.0F);
    private static final int containerHeight = DensityUtil.dpToPx(40.0F);
    private static final int labelRightMargin = buttonPaddingLeft;
    private static final int labelTextSize = DensityUtil.dpToPx(32.0F);
    private static final int containerTopMargin = -DensityUtil.dpToPx(12.0F);

    final MessageHandler observer;

    int position;
    private View view;
    private ContentView contentView;
    private FrameLayoutCompat labelContainer;
    private LabelView titleLabel;
    private VgImageButton actionButton;
    private TabSwitchTabBackgroundWidget backgroundWidget;
    private TabSwitchTabMaskWidget maskWidget;

    public TabSwitchTabWidget(Context context, MessageHandler observer) {
        super(context);

        this.observer = observer;
        contentView = new ContentView(context);
        FrameLayout.LayoutParams args = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The content area is pushed down by the configured top margin, while the title bar is
        // pinned to the top of the widget.
        args.topMargin = UiConfig.getInstance().getContentTopMargin();
        addView(contentView, args);

        labelContainer = new FrameLayoutCompat(context);
        {
            titleLabel = new LabelView(context);
            titleLabel.setTextSize(labelTextSize);
            args = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // The right margin keeps the title clear of the action button on the right. It uses
            // the same 0.55 enlargement as the rest of the bar.
            args.setMargins(0, 0, (int)(labelRightMargin / 0.55F), 0);
            titleLabel.setLayoutParams(args);
            labelContainer.addView(titleLabel);

            actionButton = new VgImageButton(context);
            args = new FrameLayout.LayoutParams(((int)(buttonWidth / 0.55F)), FrameLayout.LayoutParams.MATCH_PARENT);
            args.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            actionButton.setPadding((int)(buttonPaddingLeft / 0.55F), 0, 0, 0);
            actionButton.setLayoutParams(args);
            labelContainer.addView(actionButton);
        }
        // The bar height is the 40dp base divided by 0.55, about 72.7dp in pixels, truncated to
        // int. The label margin, the button width and the button padding are enlarged by the same
        // factor.
        int height = (int)(containerHeight / 0.55F);
        args = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP);
        // The negative margin lifts the bar 12dp above the widget's top edge. Clipping is turned
        // off below so that this part still draws.
        args.setMargins(0, containerTopMargin, 0, 0);
        addView(labelContainer, args);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        showLabel();

        backgroundWidget = new TabSwitchTabBackgroundWidget(context);
        backgroundWidget.setVisibility(View.INVISIBLE);
        // Child order sets drawing order. The placeholder is appended first, then the mask on top
        // of it, and setView later inserts the tab view at index 0 beneath both.
        contentView.addView(backgroundWidget, -1);
        maskWidget = new TabSwitchTabMaskWidget(context);
        contentView.addView(maskWidget, ViewUtil.MATCH_PARENT_PARAMS);

        // applyTheme runs only after the background and mask widgets exist, because it forwards to
        // both of them.
        applyTheme();
        setClipChildren(false);
        setClipToPadding(false);

        actionButton.setOnClickListener(new ResumeHelper(this));
        contentView.setOnClickListener(new ContentClickListener(this));
    }

    public final int getPosition() {
        return position;
    }

    public final View getView() {
        return view;
    }

    public final void setMaskProgress(float progress) {
        maskWidget.setProgress(progress);
    }

    public final void applyTheme() {
        Theme theme = ThemeHolder.getTheme();

        titleLabel.setTextColor(theme.getColor(1024868234));
        ColorStateDrawableFactory icon = (ColorStateDrawableFactory)theme.getDrawable(1561257322);
        actionButton.setDrawable(icon.tint(theme.getTint(-2057241541)));

        // The mask animator is rebuilt so its keyframe colors follow the new theme. The
        // placeholder's caption is reloaded along with its colors.
        maskWidget.setupAnimator();
        backgroundWidget.applyTheme();
        backgroundWidget.refreshTitle();
    }

    public final void hideLabel() {
        labelContainer.setVisibility(View.INVISIBLE);
    }

    public final void showLabel() {
        labelContainer.setVisibility(View.VISIBLE);
    }

    public void setView(View newView) {
        // Setting the same view again does nothing. Otherwise the previous view is detached, and
        // the new one is moved out of any other parent before being inserted beneath the
        // placeholder and mask.
        if (view != newView) {
            FluxAnimator.detachFromParent(view);

            if (newView != null) {
                if (newView.getParent() != contentView) {
                    FluxAnimator.detachFromParent(newView);
                }
                contentView.addView(newView, 0, ViewUtil.MATCH_PARENT_PARAMS);
            }
            view = newView;
        }
    }

    public final void showBackground() {
        // Visibility is written only when it actually changes.
        if (backgroundWidget.getVisibility() != View.VISIBLE) {
            backgroundWidget.setVisibility(VISIBLE);
        }
    }

    public final void hideBackground() {
        if (backgroundWidget.getVisibility() != View.INVISIBLE) {
            backgroundWidget.setVisibility(View.INVISIBLE);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitleText(final String text) {
        titleLabel.setText(text);
    }

    @Override
    public final void setImageBitmap(Bitmap bitmap) {
        View view = this.view;

        // Only an ImageViewCompat tab view takes a snapshot. For any other view, or for none, the
        // call changes nothing, including the placeholder.
        if (view instanceof ImageViewCompat) {
            ImageViewCompat imageView = (ImageViewCompat) view;
            // A null or recycled bitmap gives no drawable, which clears the image and reveals the
            // placeholder. A usable bitmap hides the placeholder.
            BitmapImageDrawable drawable = (bitmap == null || bitmap.isRecycled()) ? null : new BitmapImageDrawable(bitmap);

            if (drawable != null) {
                hideBackground();
            } else {
                showBackground();
            }
            imageView.setImageDrawable(drawable);
        }
    }
}
