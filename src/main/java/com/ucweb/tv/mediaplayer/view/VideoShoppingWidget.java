/*
 * Shows a shopping card for the playing video in one of two states chosen by bindVideo. The paid
 * state shows a tips bar, a poster banner, and a thumbnail with the poster's author and date; the
 * unpaid state hides the tips bar and poster and shows only the bottom row with an icon, a title
 * and the poster's title. The constructor inflates the layout, sizes its parts from screen-scaled
 * constants and attaches one shared click listener and one shared focus listener to both the tips
 * bar and the bottom row. processCommand then handles a focus request (1593) and a reload of
 * poster and icon from the shared media info holder (1595), while handleMessage accepts nothing.
 */
package com.ucweb.tv.mediaplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.model.Poster;
import com.ucweb.tv.mediaplayer.playlist.MediaInfoHolder;
import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.RoundImageView;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;

@SuppressLint("ViewConstructor")
public class VideoShoppingWidget extends LinearLayoutWithFocusMgr implements CommandHandler, MessageHandler
{
    private static final int ICON_SIZE              = ScreenScale.scaleForScreen(120, 0);
    private static final int PADDING_TOP            = ScreenScale.scaleForScreen(0, 2);
    private static final int PADDING_LEFT           = ScreenScale.scaleForScreen(18, 1);
    private static final int DIVIDER_WIDTH          = ScreenScale.scaleForScreen(2, 1);
    private static final int DIVIDER_HEIGHT         = ScreenScale.scaleForScreen(80, 2);
    private static final int ICON_PADDING_RIGHT     = ScreenScale.scaleForScreen(5, 1);
    private static final int POSTER_MARGIN_LEFT     = ScreenScale.scaleForScreen(18, 1);
    private static final int POSTER_MARGIN_TOP      = ScreenScale.scaleForScreen(18, 2);
    private static final int POSTER_MARGIN_RIGHT    = ScreenScale.scaleForScreen(18, 1);
    private static final int TIPS_MARGIN_TOP        = ScreenScale.scaleForScreen(13, 2);
    private static final int TIPS_MARGIN_LEFT       = ScreenScale.scaleForScreen(18, 1);
    private static final int TIPS_MARGIN_RIGHT      = ScreenScale.scaleForScreen(18, 1);
    private static final int TIPS_HEIGHT            = ScreenScale.scaleForScreen(108, 2);
    private static final int TITLE_TEXT_SIZE        = ScreenScale.scaleForScreen(42, 0);
    private static final int TIPS_TEXT_SIZE         = ScreenScale.scaleForScreen(36, 0);
    private static final int SUBTITLE_TEXT_SIZE     = ScreenScale.scaleForScreen(30, 0);
    /**
     * Negative, so the subtitle is pulled up toward the title by the scaled amount.
     */
    private static final int SUBTITLE_MARGIN_TOP    = -ScreenScale.scaleForScreen(15, 2);
    private static final int POSTER_WIDTH           = ScreenScale.scaleForScreen(481, 1);
    /**
     * Upper bound for the poster height computed in applyPoster.
     */
    private static final int POSTER_MAX_HEIGHT      = ScreenScale.scaleForScreen(630, 2);

    private Context     context;
    /**
     * False by default and while processCommand 1593 requests focus; set to true once that request
     * returns.
     */
    private boolean     ignoreFocus;
    MessageHandler      listener;
    ThemeManager        drawables;
    LinearLayout        tipsLayout;
    TextView            tipsText;
    ImageView           iconView;
    TextView            titleView;
    TextView            subtitleView;
    private RoundImageView posterView;
    private LinearLayout bottomLayout;
    private ImageView   dividerView;

    private VideoShoppingClickListener  clickListener;
    private VideoShoppingFocusListener  focusListener;

    public VideoShoppingWidget(Context context, MessageHandler handler)
    {
        super(context);
        this.context    = context;
        this.listener   = handler;
        // The current theme from ThemeProvider; it supplies every drawable and color used below.
        this.drawables  = ThemeProvider.getTheme();

        setOrientation(LinearLayout.VERTICAL);
        // Inflation into this widget has to come first: the three findViewById lookups below only
        // find views from this layout.
        LayoutInflater.from(this.context).inflate(R.layout.video_shopping, this);
        tipsLayout   = (LinearLayout) findViewById(R.id.tipsLL);
        posterView   = (RoundImageView) findViewById(R.id.mid);
        bottomLayout = (LinearLayout) findViewById(R.id.botLL);
        
        ((LinearLayout.LayoutParams) tipsLayout.getLayoutParams()).height       = TIPS_HEIGHT;
        ((LinearLayout.LayoutParams) tipsLayout.getLayoutParams()).leftMargin   = TIPS_MARGIN_LEFT;
        ((LinearLayout.LayoutParams) tipsLayout.getLayoutParams()).rightMargin  = TIPS_MARGIN_RIGHT;

        LinearLayout tipsContainer = new LinearLayout(context);
        tipsText = new TextView(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER_HORIZONTAL;
        tipsContainer.addView(tipsText, containerParams);
        
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.topMargin = TIPS_MARGIN_TOP;
        tipsContainer.setGravity(Gravity.CENTER);
        
        posterView.setScaleType(ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams posterParams = new LinearLayout.LayoutParams(POSTER_WIDTH, LayoutParams.WRAP_CONTENT);
        posterParams.leftMargin     = POSTER_MARGIN_LEFT;
        posterParams.topMargin      = POSTER_MARGIN_TOP;
        posterParams.rightMargin    = POSTER_MARGIN_RIGHT;
        posterView.setLayoutParams(posterParams);
        
        iconView    = new ImageView(context);
        dividerView = new ImageView(context);
        iconView.setScaleType(ScaleType.FIT_CENTER);
        // Only the right padding changes, which spaces the icon from the divider added after it;
        // the other three sides keep their current values.
        iconView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(), ICON_PADDING_RIGHT, iconView.getPaddingBottom());
        titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subtitleView = new TextView(context);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = SUBTITLE_MARGIN_TOP;
        subtitleView.setLayoutParams(subtitleParams);
        LinearLayout textContainer = new LinearLayout(context); // contains title & subtitle
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        textContainer.addView(titleView);
        textContainer.addView(subtitleView);
        
        // Left and top padding come from the scaled constants, while right and bottom are copied
        // from textContainer, which still has a new LinearLayout's default padding here.
        bottomLayout.setPadding(PADDING_LEFT, PADDING_TOP, textContainer.getPaddingRight(), textContainer.getPaddingBottom());
        
        tipsLayout.addView(tipsContainer, params1);
        // Children are added in the order icon, divider, text block, which is the order they take
        // in the bottom row.
        bottomLayout.addView(iconView, new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE));
        bottomLayout.addView(dividerView, new LinearLayout.LayoutParams(DIVIDER_WIDTH, DIVIDER_HEIGHT));
        bottomLayout.addView(textContainer);

        // Initialize texts
        tipsText.setTextSize(0, TIPS_TEXT_SIZE);
        titleView.setTextSize(0, TITLE_TEXT_SIZE);
        subtitleView.setTextSize(0, SUBTITLE_TEXT_SIZE);
        // Set background
        subtitleView.setBackgroundDrawable(drawables.getDrawable(371735481));
        titleView.setBackgroundDrawable(drawables.getDrawable(371735481));
        
        // One click listener instance and one focus listener instance are shared by the tips bar
        // and the bottom row.
        this.clickListener = new VideoShoppingClickListener(this, (byte) 0);
        this.focusListener = new VideoShoppingFocusListener(this, (byte) 0);
        this.tipsLayout.setOnFocusChangeListener(this.focusListener);
        this.bottomLayout.setOnFocusChangeListener(this.focusListener);
        this.tipsLayout.setOnClickListener(this.clickListener);
        this.bottomLayout.setOnClickListener(this.clickListener);
    }

    /**
     * Makes the bottom row inert: not enabled, not focusable, and title, subtitle and icon
     * deselected so no focused look stays on them.
     */
    private void disableBottomSection()
    {
        this.bottomLayout.setEnabled(false);
        this.bottomLayout.setFocusable(false);
        this.subtitleView.setSelected(false);
        this.titleView.setSelected(false);
        this.iconView.setSelected(false);
    }

    /**
     * Makes the tips bar inert in the same way and deselects its text.
     */
    private void disableTipsSection()
    {
        this.tipsLayout.setEnabled(false);
        this.tipsLayout.setFocusable(false);
        this.tipsText.setSelected(false);
    }

    /**
     * Reads key 77 as the paid flag, 454 as the shop code and 453 as the Poster. In both states a
     * shop code of 2 enables the section that can take focus, and any other value disables it.
     */
    public final void bindVideo(Message2 param) 
    {
        final boolean   paid    = (Boolean) param.get(77, false);
        final int       shop    = (Integer) param.get(454, false);
        final Poster    poster  = (Poster)  param.get(453);

        if (paid)
        {
            // Enabling focus in touch mode also makes the bar focusable again after an earlier
            // disableTipsSection call.
            if (2 == shop)
            {
                this.tipsLayout.setEnabled(true);
                this.tipsLayout.setFocusableInTouchMode(true);
            }
            else
            {
                this.disableTipsSection();
            }
            this.tipsLayout.setVisibility(View.VISIBLE);
            this.posterView.setVisibility(View.VISIBLE);
            // In the paid state the bottom row never takes focus; only the tips bar can, and only
            // when the shop code is 2.
            this.disableBottomSection();            
            this.tipsLayout.setBackgroundDrawable(drawables.getDrawable(317876080));
            this.tipsLayout.setPadding(0,0,0,0);
            this.tipsText.setTextColor(drawables.getColorStateList(-1791401530));
            // The tips text comes from key 456 when the shop code is 2 and from key 457 otherwise.
            if (2 == shop)
            {
                this.tipsText.setText((String) param.get(456));
            }
            else
            {
                this.tipsText.setText((String) param.get(457));
            }
            // The banner and thumbnail are decoded from the poster, and a null result falls back
            // to a theme placeholder in applyPoster or applyIcon.
            this.applyPoster(poster.decodeBanner());
            this.applyIcon(poster.decodeThumbnail());
            this.dividerView.setBackgroundDrawable(this.drawables.getColorDrawable(-1579487238));
            this.titleView.setText(poster.getAuthor());
            this.subtitleView.setText(poster.getDate());
        }
        else // UnPaid
        {
            // In the unpaid state the tips bar is always disabled and hidden, so only the bottom
            // row can take focus, and only when the shop code is 2; that case also takes its title
            // from key 456, while other codes use key 458 and a different icon.
            if (2 == shop)
            {
                this.bottomLayout.setEnabled(true);
                this.bottomLayout.setFocusableInTouchMode(true);
            }  
            else
            {
                this.disableBottomSection();
            }
            this.disableTipsSection();
            this.tipsLayout.setVisibility(View.GONE);
            this.posterView.setVisibility(View.GONE);
            // Clears any thumbnail image left by an earlier paid bind, so only the background icon
            // set next shows.
            this.iconView.setImageDrawable(null);
            if (2 == shop)
            {
                this.iconView.setBackgroundDrawable(this.drawables.getDrawable(191795978, -1, -1));
                this.titleView.setText((String) param.get(456));
            }
            else
            {
                this.iconView.setBackgroundDrawable(this.drawables.getDrawable(584687281, -1, -1));
                this.titleView.setText((String) param.get(458));
            }
            this.dividerView.setBackgroundDrawable(this.drawables.getColorDrawable(-1579487238));
            this.titleView.setTextColor(this.drawables.getColor(-2112627241));
            this.subtitleView.setTextColor(this.drawables.getColor(-2112627241));
            // A null poster title becomes an empty subtitle.
            String suptitle = (poster.getTitle() == null) ? "" : poster.getTitle();
            this.subtitleView.setText(suptitle);
        }
    }

    private void applyPoster(Bitmap bitmap)
    {
        // A missing bitmap falls back to a theme placeholder drawable.
        Drawable foreground = ((null == bitmap) ? this.drawables.getDrawable(566887284, -1, -1)
                                                : new BitmapDrawable(bitmap));

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) this.posterView.getLayoutParams();
        // Height is what scaleToDrawable returns for POSTER_WIDTH and this drawable, capped at
        // POSTER_MAX_HEIGHT: a result of 700 against a cap of 630 gives 630, while 500 stays 500.
        p.height = (ScreenScale.scaleToDrawable(POSTER_WIDTH, foreground) > POSTER_MAX_HEIGHT)?POSTER_MAX_HEIGHT
                                                                                             :ScreenScale.scaleToDrawable(POSTER_WIDTH, foreground);
        this.posterView.setLayoutParams(p);
        // The picture is set as the background, so it stretches to the computed box; the
        // FIT_CENTER scale type set earlier applies only to image content.
        this.posterView.setBackgroundDrawable(foreground);
    }

    private void applyIcon(Bitmap bitmap)
    {
        // Unlike the poster, the icon is set as image content, so FIT_CENTER keeps its aspect
        // ratio inside the ICON_SIZE square.
        Drawable foreground = ((null == bitmap) ? this.drawables.getDrawable(552856998, -1, -1)
                                                : new BitmapDrawable(bitmap));
        this.iconView.setImageDrawable(foreground);
    }

    @Override
    public boolean handleMessage(int id, Message2 param1, Message2 param2)
    {
        // Handles no message ids and always returns false.
        return false;
    }

    @Override
    public boolean processCommand(int id, Message2 param1, Message2 param2)
    {
        // Returns true for the two handled ids; the default branch makes it false for any other
        // id.
        boolean accept = true;
        switch (id)
        {
            // Focus goes to the tips bar when it is visible, which only happens in the paid state,
            // and to the bottom row otherwise.
            case 1593:
            {
                this.ignoreFocus = false;            
                if (this.tipsLayout.getVisibility() == View.VISIBLE)
                {
                    this.tipsLayout.requestFocus();
                }
                else
                {
                    this.bottomLayout.requestFocus();
                }
                this.ignoreFocus = true;
            }
            break;
            case 1595:
            {
                // Reloads both images from the poster held by MediaInfoHolder; when none is held
                // nothing changes, but the command still counts as handled.
                if ((null != this.posterView) && (null != this.iconView))
                {
                    Poster videoInfo = MediaInfoHolder.getInstance().getMediaInfo();
                    if (null != videoInfo)
                    {
                        this.applyPoster(videoInfo.decodeBanner());
                        this.applyIcon(videoInfo.decodeThumbnail());
                    }
                }
            }
            break;
            default:
            {
                accept = false;
            }
            break;
        }
        return accept;
    }
}
