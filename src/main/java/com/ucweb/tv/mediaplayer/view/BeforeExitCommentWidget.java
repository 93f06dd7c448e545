/*
 * Panel with a title, two bars for flower and egg counts, and a focusable comment row, stacked
 * vertically between two dividers. All texts are read once from MediaItemInfo when it is built,
 * and setCommentCount turns two counts into the bars' seek progress. A ProgressListener is
 * registered with PlaybackManager only while the panel is attached to a window. Focus and clicks
 * on the comment row go to BeforeExitFocusListener and BeforeExitClickListener, and
 * requestCommentFocus moves focus there.
 */
package com.ucweb.tv.mediaplayer.view;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.mediaplayer.playlist.MediaItemInfo;
import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.mediaplayer.playlist.ProgressListener;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
public class BeforeExitCommentWidget extends FrameLayout {

    BeforeExitOptionView flowerButton;
    BeforeExitOptionView eggButton;
    TextView commentLabel;
    ImageView commentIcon;

    MessageHandler listener;
    private LinearLayout rootLayout;
    private TextView titleView;
    private LinearLayout countRow;
    private LinearLayout commentRow;
    private ImageView topDivider;
    private ImageView bottomDivider;
    Theme theme;
    /**
     * Created once and final, so the same object is added on attach and removed on detach.
     */
    private final ProgressListener countListener;
    static final int maxWidth = ScreenScale.scaleForScreen(200, 2);
    private static final int flowerSpacing = ScreenScale.scaleForScreen(80, 1);
    static final int textSize = ScreenScale.scaleForScreen(36, 1);
    static final int iconSize = ScreenScale.scaleForScreen(70, 1);
    static final int defaultSize = ScreenScale.scaleForScreen(78, 2);
    /**
     * Both dividers get the same top and bottom margin.
     */
    private static final int dividerTopMargin = ScreenScale.scaleForScreen(10,
            2);
    private static final int dividerBottomMargin = ScreenScale.scaleForScreen(
            10, 2);
    private static final int iconWidth = ScreenScale.scaleForScreen(76, 1);
    private static final int iconHeight = ScreenScale.scaleForScreen(78, 2);

    public BeforeExitCommentWidget(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;
        theme = ThemeManager.getTheme();
        // The same context as the one passed to super, read back through getContext.
        Context context2 = getContext();
        // root
        rootLayout = new LinearLayout(context2);
        // Typed as MarginLayoutParams so one variable can hold both the FrameLayout and the
        // LinearLayout params and still set margins.
        ViewGroup.MarginLayoutParams lp;
        lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(lp);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // root->#title
        titleView = new TextView(context2);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(lp);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // root->#topDivier
        topDivider = new ImageView(context2);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = dividerTopMargin;
        lp.bottomMargin = dividerBottomMargin;
        topDivider.setLayoutParams(lp);
        // root->#countRow
        countRow = new LinearLayout(context2);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        countRow.setLayoutParams(lp);
        countRow.setOrientation(LinearLayout.HORIZONTAL);
        countRow.setGravity(Gravity.CENTER_VERTICAL);
        // root->countRow->#flowerButton
        flowerButton = new BeforeExitOptionView(this, context2);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Only the flower button gets a right margin, which separates it from the egg button.
        lp.rightMargin = flowerSpacing;
        flowerButton.setLayoutParams(lp);
        // root->countRow->#eggButton
        eggButton = new BeforeExitOptionView(this, context2);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        eggButton.setLayoutParams(lp);
        // root->#bottomDivider
        bottomDivider = new ImageView(context2);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = dividerTopMargin;
        lp.bottomMargin = dividerBottomMargin;
        bottomDivider.setLayoutParams(lp);
        // root->#commentRow
        commentRow = new LinearLayout(context2);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        commentRow.setLayoutParams(lp);
        commentRow.setOrientation(LinearLayout.HORIZONTAL);
        commentRow.setGravity(Gravity.CENTER_VERTICAL);
        // The row is made focusable so requestCommentFocus and the focus listener have a target.
        commentRow.setFocusable(true);
        // root->comment->#commentIcon
        commentIcon = new ImageView(context2);
        // The comment icon has a fixed scaled size, unlike the other children, which wrap their
        // content.
        lp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        commentIcon.setLayoutParams(lp);
        // root->comment->#commentLabel
        commentLabel = new TextView(context2);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        commentLabel.setLayoutParams(lp);
        commentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // -------------------------------------------------
        // rootLayout
        countRow.addView(flowerButton);
        countRow.addView(eggButton);
        commentRow.addView(commentIcon);
        commentRow.addView(commentLabel);
        rootLayout.addView(titleView);
        rootLayout.addView(topDivider);
        rootLayout.addView(countRow);
        rootLayout.addView(bottomDivider);
        rootLayout.addView(commentRow);
        this.addView(rootLayout);
        // -------------------------------------------------
        // set bg
        this.setBackgroundDrawable(theme.getDrawable(472974841));
        flowerButton.setIconDrawable(theme.getDrawable(53273905, -1, -1));
        eggButton.setIconDrawable(theme.getDrawable(50230851, -1, -1));
        commentIcon.setBackgroundDrawable(theme
                .getDrawable(41499682, -1, -1));
        commentLabel.setBackgroundDrawable(theme.getDrawable(371735481));
        // set text color
        titleView.setTextColor(theme.getColor(-2112627241));
        commentLabel.setTextColor(theme.getColor(-2112627241));
        // set style
        flowerButton.setTrackDrawable(this.getResources().getDrawable(
                R.drawable.comment_video_seekbar_flower));
        eggButton.setTrackDrawable(this.getResources().getDrawable(
                R.drawable.comment_video_seekbar_egg));
        // set divider
        topDivider.setBackgroundDrawable(theme.getDrawable(761004401, -1,
                -1));
        bottomDivider.setBackgroundDrawable(theme.getDrawable(761004401, -1,
                -1));
        // res
        titleView.setText(MediaItemInfo.getInstance().getSubtitle());
        flowerButton.setLabelText(MediaItemInfo.getInstance().getUrl());
        eggButton.setLabelText(MediaItemInfo.getInstance().getTitle());
        commentLabel.setText(MediaItemInfo.getInstance().getCoverUrl());
        // listener
        commentRow.setOnFocusChangeListener(new BeforeExitFocusListener(this));
        commentRow.setOnClickListener(new BeforeExitClickListener(this));
        // Registered with PlaybackManager only while attached, so a discarded widget is not kept.
        countListener = new BeforeExitCommentCountListener(this);
        // default comment count
        setCommentCount(0, 0);
    }

    public final void requestCommentFocus() {
        commentRow.requestFocus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removal on detach, so PlaybackManager holds the listener only while the
        // panel is attached.
        PlaybackManager.getInstance().addListener(countListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PlaybackManager.getInstance().removeListener(countListener);
    }

    /**
     * Counts above 100 become shares of 100; otherwise raw counts are used, plus 10 on both bars
     * when either is under 10. Examples: 300 and 100 give 75 and 25; 5 and 40 give 15 and 50; 30
     * and 60 stay 30 and 60.
     */
    public void setCommentCount(int flower, int egg) {
        if (flower > 100 || egg > 100) {
            // The float division keeps the share from truncating to 0 before scaling, and the int
            // cast then drops the fraction: 1 flower and 200 eggs give 0 and 100.
            int f = (int) ((float) flower / (flower + egg) * 100);
            flowerButton.setSeekProgress(f);
            eggButton.setSeekProgress(100 - f);
            return;
        }
        // min value is 10
        if (flower < 10 || egg < 10) {
            flowerButton.setSeekProgress(flower + 10);
            eggButton.setSeekProgress(egg + 10);
        } else {
            flowerButton.setSeekProgress(flower);
            eggButton.setSeekProgress(egg);
        }
    }
}
