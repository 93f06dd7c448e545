/*
 * Builds the main reaction widget: a top row of two focusable halves over a display-only seek bar.
 * One half holds the flower icon and label, the other the egg label and icon in mirrored order.
 * Focus and clicks on each half go to their own listener classes, which receive this widget.
 * Playback-state changes go to a WidgetPlaybackListener. As a CommandHandler, it moves focus to
 * the flower half when it receives its one command code and reports every other code as unhandled.
 * It starts from counts 0 and 0, which centres the bar.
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
import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.command.CommandTarget;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.UcSeekBar;
import com.ucweb.tv.util.DimenUtil;
import com.ucweb.tv.videoplay.mediaplayer.data.CommentStrings;
import com.ucweb.tv.videoplay.mediaplayer.data.PlaybackState;
import com.ucweb.ui.theme.Theme;

/**
 * Main comment reaction widget showing flower/egg icons plus labels and a
 * seek bar that reflects the proportion of reactions. Implements
 * {@link CommandHandler} to move focus to the flower row on command.
 */
public class FlowerAndEggWidget extends FrameLayout implements CommandHandler {

    private LinearLayout outerLayout;
    private LinearLayout topRow;
    private LinearLayout primaryRow;
    /**
     * Icons and labels are package-private, so same-package listener classes can reach them.
     */
    ImageView primaryIcon;
    TextView primaryLabel;
    private LinearLayout secondaryRow;
    ImageView secondaryIcon;
    TextView secondaryLabel;
    private FrameLayout seekBarFrame;
    private UcSeekBar seekBar;

    /**
     * Sizes computed once at class load. Text and width values use one scale mode, heights the
     * other.
     */
    private static final int textSize = DimenUtil.scale(36, 1);
    private static final int iconWidth = DimenUtil.scale(70, 1);
    private static final int iconHeight = DimenUtil.scale(78, 2);
    private static final int rightMargin = DimenUtil.scale(80, 1);

    /**
     * Command target supplied by the creator and stored package-private.
     */
    CommandTarget eventData;
    Theme theme;

    /**
     * @param context  current context
     * @param eventData command target
     */
    public FlowerAndEggWidget(Context context, CommandTarget eventData) {
        super(context);
        this.eventData = eventData;
        theme = ThemeManager.getInstance();
        Context context1 = getContext();
        outerLayout = new LinearLayout(context1);
        // The centre gravity in these FrameLayout params centres the whole column horizontally
        // inside this widget.
        outerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        topRow = new LinearLayout(context1);
        topRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);
        primaryRow = new LinearLayout(context1);
        // Both rows are MATCH_PARENT wide with weight 1, so they split the top row equally. Only the flower
        // row carries the right margin, which leaves a gap between the two.
        android.widget.LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        primaryParams.rightMargin = rightMargin;
        primaryRow.setLayoutParams(primaryParams);
        primaryRow.setOrientation(LinearLayout.HORIZONTAL);
        primaryRow.setGravity(Gravity.CENTER_VERTICAL);
        // Both halves are focusable, so the D-pad can move between them and each can receive
        // clicks.
        primaryRow.setFocusable(true);
        primaryIcon = new ImageView(context1);
        primaryIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
        primaryLabel = new TextView(context1);
        primaryLabel.setTextSize(0, textSize);
        // The weighted label takes whatever width is left in its half after the fixed-size icon.
        primaryLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        secondaryRow = new LinearLayout(context1);
        android.widget.LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        secondaryRow.setLayoutParams(secondaryParams);
        secondaryRow.setOrientation(LinearLayout.HORIZONTAL);
        secondaryRow.setGravity(Gravity.CENTER_VERTICAL);
        secondaryRow.setFocusable(true);
        secondaryLabel = new TextView(context1);
        secondaryLabel.setTextSize(0, textSize);
        secondaryLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        secondaryIcon = new ImageView(context1);
        secondaryIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
        seekBarFrame = new FrameLayout(context1);
        // Without a weight here, the bar frame spans the full width of the column below the top
        // row.
        seekBarFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context1).inflate(R.layout.panel_comment_video_seekbar, seekBarFrame);
        seekBar = (UcSeekBar) seekBarFrame.findViewById(R.id.panel_comment_video_seekbar);
        seekBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setFocusable(false);
        // Keeps the bar display-only. Focus stays on the two halves and only setCommentCount moves
        // the thumb.
        seekBar.setForbidUserDrag(true);

        primaryRow.addView(primaryIcon);
        primaryRow.addView(primaryLabel);
        // Label before icon, the reverse of the flower half, so both icons sit at the outer edges
        // of the top row.
        secondaryRow.addView(secondaryLabel);
        secondaryRow.addView(secondaryIcon);
        topRow.addView(primaryRow);
        topRow.addView(secondaryRow);
        outerLayout.addView(topRow);
        outerLayout.addView(seekBarFrame);
        addView(outerLayout);

        // The same flower and egg drawable ids that the exit widget uses for its buttons.
        primaryIcon.setBackgroundDrawable(theme.getSizedDrawable(53273905, -1, -1));
        secondaryIcon.setBackgroundDrawable(theme.getSizedDrawable(50230851, -1, -1));
        seekBar.setThumb(theme.getStateDrawable(-1487148750));
        primaryLabel.setTextColor(theme.getColor(-2112627241));
        secondaryLabel.setTextColor(theme.getColor(-2112627241));
        // Both labels share one background and text colour, so they look the same apart from their
        // text.
        primaryLabel.setBackgroundDrawable(theme.getDrawable(371735481));
        secondaryLabel.setBackgroundDrawable(theme.getDrawable(371735481));
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.comment_video_seekbar));
        primaryLabel.setText(CommentStrings.getInstance().getFlowerText());
        secondaryLabel.setText(CommentStrings.getInstance().getEggText());
        // Each half has its own focus and click listener class, and every listener receives this
        // widget.
        primaryRow.setOnFocusChangeListener(new PrimaryFocusListener(this));
        primaryRow.setOnClickListener(new PrimaryClickListener(this));
        PlaybackState.getInstance().addListener(new WidgetPlaybackListener(this));
        secondaryRow.setOnFocusChangeListener(new SecondaryFocusListener(this));
        secondaryRow.setOnClickListener(new SecondaryClickListener(this));

        // Equal counts put the thumb in the middle until real counts arrive.
        setCommentCount(0, 0);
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
            // Any equal pair, including 0 and 0, gives progress 1 of 2. This centres the thumb and
            // avoids a range of 0.
            seekBar.setMax(2);
            seekBar.setProgress(1);
        } else {
            // For example, 3 flowers and 9 eggs give progress 3 out of 12, so the thumb sits a
            // quarter of the way along.
            seekBar.setMax(flowerCount + eggCount);
            seekBar.setProgress(flowerCount);
        }
    }

    @Override
    public boolean processCommand(int commandCode, Message2 scriptInterface, Message2 commandData) {
        switch (commandCode) {
            case 1659:
                // Returning true tells the caller that this handler consumed the command.
                primaryRow.requestFocus();
                return true;
            default:
                // Every other code reports false, so it stays unhandled by this widget.
                return false;
        }
    }
}
