/*
 * Builds two rows: a flower icon, a display-only seek bar and an egg icon on top, and below them a
 * count row with an icon and hint text on a themed background. The seek bar is inflated from a
 * layout and made non-focusable and non-draggable, so only setCommentCount moves it. Unlike the
 * sibling widgets, this one takes no CommandTarget and does not call setCommentCount while being
 * built. Until the first update, the bar keeps whatever range and progress the inflated layout
 * gives it. A HintPlaybackListener is registered with PlaybackState.
 */
package com.ucweb.tv.videoplay.mediaplayer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.UcSeekBar;
import com.ucweb.tv.util.DimenUtil;
import com.ucweb.tv.videoplay.mediaplayer.data.CommentStrings;
import com.ucweb.tv.videoplay.mediaplayer.data.PlaybackState;
import com.ucweb.ui.theme.Theme;

/**
 * Compact hint panel that summarises comment reactions. Shows a seek bar
 * that reflects the flower/egg ratio between two icons, and a hint row
 * with an icon and a text label.
 */
public class FlowerAndEggHintWidget extends FrameLayout {

    private LinearLayout rootLayout;
    private LinearLayout primaryRow;
    private FrameLayout seekBarFrame;
    private UcSeekBar seekBar;
    private ImageView primaryIcon;
    private ImageView secondaryIcon;
    private LinearLayout countRow;
    private ImageView countIcon;
    private TextView countLabel;

    /**
     * Static sizes computed once at class load. The second scale argument differs between widths
     * and heights.
     */
    private static final int textSize = DimenUtil.scale(36, 1);
    private static final int iconWidth = DimenUtil.scale(70, 1);
    private static final int iconHeight = DimenUtil.scale(78, 2);
    private static final int countIconWidth = DimenUtil.scale(45, 1);
    private static final int countIconHeight = DimenUtil.scale(36, 2);
    private static final int horizontalPadding = DimenUtil.scale(20, 1);

    private Theme theme;

    /**
     * @param context current context
     */
    public FlowerAndEggHintWidget(Context context) {
        super(context);

        theme = ThemeManager.getInstance();

        Context context1 = getContext();

        // WRAP_CONTENT, so the panel's size is driven by its rows rather than its parent.
        rootLayout = new LinearLayout(context1);
        rootLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        primaryRow = new LinearLayout(context1);
        primaryRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        primaryRow.setOrientation(LinearLayout.HORIZONTAL);
        primaryRow.setGravity(Gravity.CENTER_VERTICAL);

        primaryIcon = new ImageView(context1);
        primaryIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));

        seekBarFrame = new FrameLayout(context1);
        // Weight 1 with MATCH_PARENT width lets the seek bar take the width left between the two fixed-size
        // icons.
        seekBarFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        // Passing seekBarFrame as the root attaches the inflated views to it, so the findViewById
        // below searches inside that frame.
        LayoutInflater.from(context1).inflate(R.layout.panel_comment_video_seekbar, seekBarFrame);
        seekBar = (UcSeekBar) seekBarFrame.findViewById(R.id.panel_comment_video_seekbar);
        // Stretches the bar across the width of its container.
        seekBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setFocusable(false);
        // Together with setFocusable(false), this makes the bar display-only: the D-pad cannot
        // focus it and dragging cannot move it.
        seekBar.setForbidUserDrag(true);

        secondaryIcon = new ImageView(context1);
        secondaryIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));

        countRow = new LinearLayout(context1);
        countRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        countRow.setOrientation(LinearLayout.HORIZONTAL);
        countRow.setGravity(Gravity.CENTER_VERTICAL);

        countIcon = new ImageView(context1);
        countIcon.setLayoutParams(new LinearLayout.LayoutParams(countIconWidth, countIconHeight));

        countLabel = new TextView(context1);
        countLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Unit 0 (COMPLEX_UNIT_PX) keeps the scaled size in pixels.
        countLabel.setTextSize(0, textSize);

        primaryRow.addView(primaryIcon);
        primaryRow.addView(seekBarFrame);
        primaryRow.addView(secondaryIcon);
        countRow.addView(countIcon);
        countRow.addView(countLabel);
        rootLayout.addView(primaryRow);
        rootLayout.addView(countRow);

        addView(rootLayout);

        primaryIcon.setBackgroundDrawable(theme.getSizedDrawable(594371710, -1, -1));
        secondaryIcon.setBackgroundDrawable(theme.getSizedDrawable(627786432, -1, -1));
        countIcon.setBackgroundDrawable(theme.getSizedDrawable(558592438, -1, -1));
        // The thumb is a state drawable, so it can change look with the bar's view state.
        seekBar.setThumb(theme.getStateDrawable(-1487148750));

        countLabel.setTextColor(theme.getColor(-2112627241));
        countRow.setBackgroundDrawable(theme.getDrawable(150837455));
        // Only horizontal padding is added, so the row's height still comes from the icon and
        // label.
        countRow.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.comment_video_seekbar));
        countLabel.setText(CommentStrings.getInstance().getHintText());

        // The listener gets this widget, presumably to update it when playback state changes.
        PlaybackState.getInstance().addListener(new HintPlaybackListener(this));
    }

    /**
     * Updates the seek bar with the given flower and egg counts.
     * When both counts are equal the bar sits in the middle.
     *
     * @param flowerCount number of flowers
     * @param eggCount    number of eggs
     */
    public void setCommentCount(int flowerCount, int eggCount) {
        if (flowerCount == eggCount) {
            // Equal counts, including 0 and 0, always map to progress 1 of 2, so the thumb sits in
            // the middle and a range of 0 never occurs.
            seekBar.setMax(2);
            seekBar.setProgress(1);
        } else {
            // The range is the total and the progress is the flower share. For example, 30 flowers
            // and 10 eggs give 30 out of 40, so the thumb sits three quarters along.
            seekBar.setMax(flowerCount + eggCount);
            seekBar.setProgress(flowerCount);
        }
    }
}
