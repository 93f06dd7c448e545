/*
 * Builds, in code, a vertical exit panel: a title, a divider, a row with flower and egg
 * CommentButtons, a second divider, and a focusable exit button made of an icon and a label.
 * Drawables and colours come from the ThemeManager instance by numeric id, plus two bar drawables
 * from app resources. All texts come from CommentStrings. Focus and clicks on the exit button, and
 * playback-state changes, go to separate listener classes that receive this widget. Those classes
 * can reach the package-private fields. The bars start from counts 0 and 0.
 */
package com.ucweb.tv.videoplay.mediaplayer.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.command.CommandTarget;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.DimenUtil;
import com.ucweb.tv.videoplay.mediaplayer.data.CommentStrings;
import com.ucweb.tv.videoplay.mediaplayer.data.PlaybackState;
import com.ucweb.ui.theme.Theme;

/**
 * Panel with a title, a flower/egg row and a focusable exit button.
 */
public class FlowerAndEggExitWidget extends FrameLayout {

    private LinearLayout contentLayout;
    private TextView titleView;
    private ImageView dividerTop;
    private LinearLayout countRow;
    private ImageView dividerBottom;
    private LinearLayout exitButton;
    /**
     * Package-private, so same-package classes such as the listeners can reach these buttons and
     * the exit icon and label.
     */
    CommentButton flowerButton;
    CommentButton eggButton;
    ImageView exitIcon;
    TextView exitLabel;

    /**
     * Computed once when the class loads. Changing screen scaling later does not resize them.
     */
    static final int panelWidth = DimenUtil.scale(200, 2);
    static final int textSize = DimenUtil.scale(36, 1);
    private static final int itemSpacing = DimenUtil.scale(80, 1);
    static final int iconSize = DimenUtil.scale(70, 1);
    static final int barHeight = DimenUtil.scale(78, 2);
    private static final int iconWidth = DimenUtil.scale(76, 1);
    private static final int iconHeight = DimenUtil.scale(78, 2);
    private static final int verticalMargin = DimenUtil.scale(10, 2);
    private static final int bottomMargin = DimenUtil.scale(10, 2);

    Theme theme;
    CommandTarget exitData;

    /**
     * @param context  current context
     * @param exitData command target
     */
    public FlowerAndEggExitWidget(Context context, CommandTarget exitData) {
        super(context);
        this.exitData = exitData;
        theme = ThemeManager.getInstance();
        Context context1 = getContext();
        contentLayout = new LinearLayout(context1);
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context1);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is used as raw pixels with no
        // further density scaling.
        titleView.setTextSize(0, textSize);
        dividerTop = new ImageView(context1);
        // The divider is 1 pixel tall and MATCH_PARENT wide, so it spans the content column.
        android.widget.LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.topMargin = verticalMargin;
        dividerParams.bottomMargin = bottomMargin;
        dividerTop.setLayoutParams(dividerParams);
        countRow = new LinearLayout(context1);
        countRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        countRow.setOrientation(LinearLayout.HORIZONTAL);
        countRow.setGravity(Gravity.CENTER_VERTICAL);
        // Each CommentButton is built with this widget as its first argument.
        flowerButton = new CommentButton(this, context1);
        android.widget.LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the flower button carries a right margin, which is what separates it from the egg
        // button.
        rowParams.rightMargin = itemSpacing;
        flowerButton.setLayoutParams(rowParams);
        eggButton = new CommentButton(this, context1);
        eggButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dividerBottom = new ImageView(context1);
        android.widget.LinearLayout.LayoutParams dividerParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams1.topMargin = verticalMargin;
        dividerParams1.bottomMargin = bottomMargin;
        dividerBottom.setLayoutParams(dividerParams1);
        exitButton = new LinearLayout(context1);
        exitButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        exitButton.setOrientation(LinearLayout.HORIZONTAL);
        exitButton.setGravity(Gravity.CENTER_VERTICAL);
        // Only the exit button is made focusable here, so it is what focusExit targets.
        exitButton.setFocusable(true);
        exitIcon = new ImageView(context1);
        exitIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
        exitLabel = new TextView(context1);
        exitLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        exitLabel.setTextSize(0, textSize);
        countRow.addView(flowerButton);
        countRow.addView(eggButton);
        exitButton.addView(exitIcon);
        exitButton.addView(exitLabel);
        contentLayout.addView(titleView);
        contentLayout.addView(dividerTop);
        contentLayout.addView(countRow);
        contentLayout.addView(dividerBottom);
        contentLayout.addView(exitButton);

        addView(contentLayout);

        setBackgroundDrawable(theme.getDrawable(472974841));

        // A width and height of -1 are passed to each sized lookup.
        flowerButton.setIcon(theme.getSizedDrawable(53273905, -1, -1));
        eggButton.setIcon(theme.getSizedDrawable(50230851, -1, -1));
        exitIcon.setBackgroundDrawable(theme.getSizedDrawable(41499682, -1, -1));
        exitLabel.setBackgroundDrawable(theme.getDrawable(371735481));
        titleView.setTextColor(theme.getColor(-2112627241));
        exitLabel.setTextColor(theme.getColor(-2112627241));
        flowerButton.setBarDrawable(getResources().getDrawable(R.drawable.comment_video_seekbar_flower));
        eggButton.setBarDrawable(getResources().getDrawable(R.drawable.comment_video_seekbar_egg));
        dividerTop.setBackgroundDrawable(theme.getSizedDrawable(761004401, -1, -1));
        dividerBottom.setBackgroundDrawable(theme.getSizedDrawable(761004401, -1, -1));
        titleView.setText(CommentStrings.getInstance().getExitTitle());
        flowerButton.setLabel(CommentStrings.getInstance().getFlowerText());
        eggButton.setLabel(CommentStrings.getInstance().getEggText());
        exitLabel.setText(CommentStrings.getInstance().getExitText());
        // The listeners are given this widget rather than individual views.
        exitButton.setOnFocusChangeListener(new ExitFocusListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
        PlaybackState.getInstance().addListener(new ExitPlaybackListener(this));
        // Goes through the second branch of setCommentCount, so both bars start at 10.
        setCommentCount(0, 0);
    }

    /** Requests focus on the exit button. */
    public final void focusExit() {
        exitButton.requestFocus();
    }

    /**
     * Updates the flower/egg bars in this exit summary.
     * If either count is above 100, the bars show percentages of the total.
     * Otherwise, if either count is below 10, both are increased by 10.
     *
     * @param flowerCount number of flowers
     * @param eggCount    number of eggs
     */
    public void setCommentCount(int flowerCount, int eggCount) {
        if (flowerCount > 100 || eggCount > 100) {
            // The float cast avoids integer division, which would give 0. For example, 150 and 50
            // give 0.75 × 100, so 75 and 25. 101 and 200 give 33.55, which truncates to 33, so the
            // egg bar shows 67. The two values always add up to 100.
            int flowerPercent = (int) ((float) flowerCount / (flowerCount + eggCount) * 100);
            flowerButton.setValue(flowerPercent);
            eggButton.setValue(100 - flowerPercent);
        } else if (flowerCount < 10 || eggCount < 10) {
            // For example, 5 and 50 become 15 and 60. The +10 goes to both counts even when only
            // one of them is small.
            flowerButton.setValue(flowerCount + 10);
            eggButton.setValue(eggCount + 10);
        } else {
            // Both counts are between 10 and 100 here, so they are shown unchanged.
            flowerButton.setValue(flowerCount);
            eggButton.setValue(eggCount);
        }
    }
}
