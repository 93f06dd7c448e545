/*
 * Shows a question panel with a yes and a no button over a themed background color, and turns a
 * touch sequence that ends outside the panel into message 859 for the handler passed in. The
 * constructor inflates the layout, gives both buttons one click listener, and applies texts and
 * theme. On medium screens it then measures the layout once, pins the measured sizes into the
 * layout params and shrinks the panel to fit the display. setAutoClose posts one delayed task,
 * which is cancelled when the view is detached, and touchInside carries the outcome of each down
 * event to the matching up or cancel.
 */
package com.ucweb.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewScaler;

public class SatisfactionRequestView extends FrameLayout implements DialogCommandTarget {
    /**
     * Text and button sizes are computed once, when the class loads, so a later change in display
     * scaling does not reach them.
     */
    private static final int titleTextSize = ScreenUtil.scaleToPixels(21.0F);
    private static final int buttonTextSize = ScreenUtil.scaleToPixels(20.0F);
    private static final int buttonWidth = ScreenUtil.scaleToPixels(102.0F);
    private static final int buttonHeight = ScreenUtil.scaleToPixels(42.0F);
    /**
     * Receives message 859 when a touch sequence started outside the panel, or not handled by it,
     * ends.
     */
    MessageHandler listener;
    private ViewGroup contentLayout;
    private TextView questionText;
    private Button yesButton;
    private Button noButton;
    private ImageView imageView;
    private View panelView;
    /**
     * Ratio of the platform integer read by readInt(2, 1) to 320; a value of 480 gives 1.5, and it
     * scales the medium-screen sizes in the constructor and in onThemeChanged.
     */
    private float scale;
    /**
     * Set false by a down event outside the panel or one the panel did not handle, and set back to
     * true by the next up or cancel.
     */
    private boolean touchInside = true;
    /**
     * Pending task posted by setAutoClose, or null when none is scheduled; a non-null value blocks
     * a second post.
     */
    Runnable autoCloseTask = null;
    View.OnClickListener clickListener = new SatisfactionRequestClickListener(this);

    public SatisfactionRequestView(Context context, MessageHandler messageHandler) {
        super(context);
        this.listener = messageHandler;
        // Float division keeps the fraction: 480 / 320.0f gives 1.5, where integer division would
        // give 1.
        this.scale = PlatformInfoManager.getInstance().readInt(2, 1) / 320.0f;
        LayoutInflater.from(getContext()).inflate(2130903108, this, true);
        this.panelView = findViewById(2131558680);
        this.imageView = (ImageView) findViewById(2131558681);
        this.contentLayout = (LinearLayout) findViewById(2131558682);
        this.yesButton = (Button) findViewById(2131558683);
        this.noButton = (Button) findViewById(2131558684);
        this.questionText = (TextView) findViewById(2131558533);
        this.yesButton.setOnClickListener(this.clickListener);
        this.noButton.setOnClickListener(this.clickListener);
        this.questionText.setTextSize(0, titleTextSize);
        this.yesButton.setTextSize(0, buttonTextSize);
        this.noButton.setTextSize(0, buttonTextSize);
        // Texts and theme are applied before measuring, so the medium-screen sizes below include
        // the final strings and drawables.
        refresh();
        onThemeChanged();
        if (DisplayHelper.isMediumScreen()) {
            ((LayoutParams) this.contentLayout.getLayoutParams()).rightMargin = 0;
            // Both dimensions are measured with AT_MOST 5000, letting each child take its natural
            // size. Those sizes are then read back and written into the layout params, so later
            // layouts keep them.
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST);
            measure(widthMeasureSpec, widthMeasureSpec);
            int contentHeight = this.contentLayout.getMeasuredHeight();
            int contentWidth = this.contentLayout.getMeasuredWidth();
            int imageHeight = this.imageView.getMeasuredHeight();
            int imageWidth = this.imageView.getMeasuredWidth();
            LayoutParams imageParams = (LayoutParams) this.imageView.getLayoutParams();
            // Panel height is the image height plus its top margin plus 110 scaled units. The
            // content top margin below is this height minus the content height, which puts the
            // content's bottom edge exactly at the panel height.
            int panelHeight = imageHeight + imageParams.topMargin + ((int) (110.0f * this.scale));
            // The sum of content width and image width, checked against the screen width in
            // portrait below.
            int imageTop = contentWidth + imageWidth;
            imageParams.width = imageWidth;
            imageParams.height = imageHeight;
            LayoutParams contentParams = (LayoutParams) this.contentLayout.getLayoutParams();
            contentParams.topMargin = panelHeight - contentHeight;
            contentParams.rightMargin = imageWidth;
            contentParams.width = contentWidth;
            contentParams.height = contentHeight;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Requires the current global context to be an Activity, or the cast fails.
            Activity activity = (Activity) GlobalContext.getCurrentContext();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Configuration config = activity.getResources().getConfiguration();
            // Landscape (orientation 2) compares panelHeight with the display height, and portrait
            // (1) compares imageTop with the display width; anything that fits gives 1. Example:
            // landscape, panelHeight 800, heightPixels 600 gives 600 / 800 = 0.75.
            float scaleFactor = config.orientation == 2 && panelHeight > displayMetrics.heightPixels ? ((float) displayMetrics.heightPixels) / panelHeight : config.orientation == 1 && imageTop > displayMetrics.widthPixels ? ((float) displayMetrics.widthPixels) / imageTop : 1.0f;
            ViewScaler.scaleView(this.panelView, scaleFactor);
        }
    }

    public void setAutoClose() {
        if (this.autoCloseTask == null) {
            this.autoCloseTask = new SatisfactionRequestRunnable(this);
            // The task runs after 10 seconds on the main handler, unless onDetachedFromWindow
            // cancels it first.
            MainHandler.postDelayed(this.autoCloseTask, 10000L);
        }
    }

    @Override
    public final void refresh() {
        this.questionText.setText(ResourceManager.getInstance().getString("satisfied_request", "Do you satisfied?"));
        this.yesButton.setText(ResourceManager.getInstance().getString("satisfied_yes", "ok"));
        this.noButton.setText(ResourceManager.getInstance().getString("satisfied_no", "cancel"));
    }

    @Override
    public final void onThemeChanged() {
        ThemeManager theme = ThemeHolder.getTheme();
        setBackgroundColor(theme.getColor(-88776153));
        this.contentLayout.setBackgroundDrawable(theme.getDrawable(323361123));
        int width;
        int height;
        // Medium screens size the image drawable with this.scale, others with
        // ScreenUtil.scaleToPixels. With scale 1.5 the medium-screen image is 309 by 625 pixels,
        // because the int cast drops the .5 of 625.5.
        if (DisplayHelper.isMediumScreen()) {
            width = (int) (this.scale * 206.0f);
            height = (int) (this.scale * 417.0f);
            this.imageView.setBackgroundDrawable(theme.getDrawable(784136319, width, height));
        } else {
            width = ScreenUtil.scaleToPixels(206.0f);
            height = ScreenUtil.scaleToPixels(417.0f);
            this.imageView.setBackgroundDrawable(theme.getDrawable(784136319, width, height));
        }
        this.yesButton.setTextColor(theme.getColor(-155223496));
        this.yesButton.setBackgroundDrawable(theme.getDrawable(766728611, buttonWidth, buttonHeight));
        this.noButton.setTextColor(theme.getColor(-155223496));
        this.noButton.setBackgroundDrawable(theme.getDrawable(587716915, buttonWidth, buttonHeight));
        this.questionText.setTextColor(theme.getColor(1484770003));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.autoCloseTask != null) {
            MainHandler.cancel(this.autoCloseTask);
            // Clearing the field after cancelling lets a later setAutoClose schedule a new task.
            this.autoCloseTask = null;
        }
    }

    @Override
    public boolean processCommand(int commandId, Message2 input, Message2 output) {
        // Handles no commands; returning false reports every command as unhandled.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Touches are tested against the content panel's bounds and then passed to it in its own
        // coordinates. The frame returns true on every path, so it consumes every event.
        int left = this.contentLayout.getLeft();
        int top = this.contentLayout.getTop();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX() - ((float) left);
                float y = event.getY() - ((float) top);
                if (x < 0.0f || x > ((float) this.contentLayout.getWidth()) || y < 0.0f || y > ((float) this.contentLayout.getHeight())) {
                    // a touch that starts outside the content panel closes the view on release
                    this.touchInside = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!this.touchInside) {
                    this.touchInside = true;
                    this.listener.handleMessage(859, null, null);
                    return true;
                }
        }
        // The event is shifted into the content's coordinates for dispatch and shifted back
        // afterwards, because the caller still owns this same MotionEvent object.
        event.offsetLocation((float) (-left), (float) (-top));
        boolean ret = this.contentLayout.dispatchTouchEvent(event);
        event.offsetLocation((float) left, (float) top);
        if (action == MotionEvent.ACTION_DOWN) {
            // A down inside the panel that no child handled also clears touchInside, so its up or
            // cancel sends 859 as well.
            this.touchInside = ret;
        }
        return true;
    }
}
