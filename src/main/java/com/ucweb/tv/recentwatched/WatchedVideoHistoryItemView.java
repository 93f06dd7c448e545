/*
 * One cell of a history grid: a poster frame that stacks four ImageViews, above a single-line
 * title. bindVideo shows the Stream's name, or its first URL when the name is empty. It decodes
 * the Stream's data bytes as a thumbnail and falls back to a theme drawable when there are no
 * bytes or they don't decode. setFocusedState and setNormalState swap the frame's theme drawables
 * and both drive the same Transition. requestPlay sends the bound Stream to the listener as
 * message 95.
 */
package com.ucweb.tv.recentwatched;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.animation.AnimationFactory;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation2.Transition;

@SuppressLint("ViewConstructor")
public class WatchedVideoHistoryItemView extends LinearLayout
{

    /**
     * Null until bindVideo is called; requestPlay and getVideo use whatever was bound last.
     */
    private Stream video;
    private MessageHandler listener;
    private TextView titleView;
    private FrameLayout posterFrame;
    private ImageView posterImage;
    private ImageView focusBorder;
    private ImageView focusOverlay;
    private ImageView thumbnailImage;
    private Transition focusState;
    private static final int itemWidth;
    private static final int itemHeight;
    private static final int framePadding;
    private static final int posterBleedLeft;
    private static final int posterBleedRight;
    private static final int posterBleedTop;
    private static final int posterBleedBottom;
    private static final int outerMargin;

    public WatchedVideoHistoryItemView(Context context, MessageHandler messagehandler)
    {
        super(context);
        listener = messagehandler;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        posterFrame = new FrameLayout(getContext());
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutparams.setMargins(outerMargin, outerMargin, outerMargin, outerMargin);
        posterFrame.setLayoutParams(layoutparams);
        posterImage = new ImageView(getContext());
        android.widget.FrameLayout.LayoutParams layoutparams1 = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Negative margins make posterImage extend past the frame by the scaled bleed on each
        // side, 35 units before scaling.
        layoutparams1.setMargins(-posterBleedLeft, -posterBleedTop, -posterBleedRight, -posterBleedBottom);
        posterImage.setLayoutParams(layoutparams1);
        focusBorder = new ImageView(getContext());
        android.widget.FrameLayout.LayoutParams layoutparams2 = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutparams2.setMargins(framePadding, framePadding, framePadding, framePadding);
        focusBorder.setLayoutParams(layoutparams2);
        focusOverlay = new ImageView(getContext());
        android.widget.FrameLayout.LayoutParams layoutparams3 = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        focusOverlay.setLayoutParams(layoutparams3);
        thumbnailImage = new ImageView(getContext());
        android.widget.FrameLayout.LayoutParams layoutparams4 = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutparams4.setMargins(framePadding, framePadding, framePadding, framePadding);
        thumbnailImage.setLayoutParams(layoutparams4);
        // Add order is draw order: posterImage at the back, then focusBorder, then the thumbnail,
        // with focusOverlay on top.
        posterFrame.addView(posterImage);
        posterFrame.addView(focusBorder);
        posterFrame.addView(thumbnailImage);
        posterFrame.addView(focusOverlay);
        titleView = new TextView(getContext());
        titleView.setSingleLine();
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        addView(posterFrame);
        addView(titleView);
        // focusState animates the whole posterFrame, so all four layers move together.
        focusState = AnimationFactory.create(4, posterFrame);
        titleView.setTextColor(ThemeManager.getTheme().getColor(171663543));
        focusBorder.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(715521133, -1, -1));
        // These are the same drawables that setNormalState sets, so a new cell starts with the
        // normal look.
        focusOverlay.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(666521262, -1, -1));
    }

    public final void bindVideo(Stream stream)
    {
        video = stream;
        String s = video.getName();
        TextView textview = titleView;
        String s1;
        // TextUtils.isEmpty is true for both null and "", so a record with no name shows its first
        // URL instead.
        if(TextUtils.isEmpty(s))
            s1 = video.getFirstUrl();
        else
            s1 = video.getName();
        textview.setText(s1);
        byte abyte0[] = stream.getData();
        // Missing bytes and bytes that BitmapFactory can't decode (it returns null) both fall back
        // to the same placeholder drawable.
        if(abyte0 != null)
        {
            Bitmap bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
            if(bitmap != null)
            {
                BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
                thumbnailImage.setBackgroundDrawable(bitmapdrawable);
            } else
            {
                thumbnailImage.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(540711485, -1, -1));
            }
        } else
        {
            thumbnailImage.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(540711485, -1, -1));
        }
    }

    public final void setNormalState()
    {
        // Clearing the image removes the poster that setFocusedState shows.
        posterImage.setImageDrawable(null);
        focusBorder.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(715521133, -1, -1));
        focusOverlay.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(666521262, -1, -1));
        // Both state methods call reverse on the one focusState. The only difference is the
        // auto-reverse flag set first: true here and false in setFocusedState.
        focusState.setAutoReverse(true).reverse();
    }

    public final void setFocusedState()
    {
        posterImage.setImageDrawable(ThemeManager.getTheme().getDrawable(79601065, -1, -1));
        focusBorder.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(656719497, -1, -1));
        focusOverlay.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(630374186, -1, -1));
        focusState.setAutoReverse(false).reverse();
    }

    public final void requestPlay()
    {
        // The message carries the Stream under key 445 and is recycled as soon as handleMessage
        // returns, so the listener has to read it during the call.
        Message2 message2 = Message2.obtain();
        message2.put(445, video);
        listener.handleMessage(95, message2, null);
        message2.recycle();
    }

    public final Stream getVideo()
    {
        return video;
    }

    /**
     * Every size is scaled once per class load. For example, a cell is 360 by 220 before scaling,
     * with a margin of 15 on each side.
     */
    static 
    {
        itemWidth = ScreenScale.scaleForScreen(360, 1);
        itemHeight = ScreenScale.scaleForScreen(220, 1);
        framePadding = ScreenScale.scaleForScreen(5, 1);
        posterBleedLeft = ScreenScale.scaleForScreen(35, 1);
        posterBleedRight = ScreenScale.scaleForScreen(35, 1);
        posterBleedTop = ScreenScale.scaleForScreen(35, 1);
        posterBleedBottom = ScreenScale.scaleForScreen(35, 1);
        outerMargin = ScreenScale.scaleForScreen(15, 0);
    }
}
