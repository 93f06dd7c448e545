/*
 * Dismissable info bar whose text is a localized HTML string with a theme colour substituted for
 * its $COLOR$ placeholder. The layout is inflated straight into this FrameLayout, and the text and
 * the close icon get click listeners built on this bar. Language (400) and theme (406) commands
 * rerun updateText, and theme changes also reload the background and the close icon. The
 * ResourceManager and the theme are fetched once in the constructor and reused afterwards.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/* 尾部信息栏 */
@SuppressLint("ViewConstructor")
public class DownloadListBottomTips extends FrameLayout
        implements CommandHandler, DialogEventListener {

    MessageHandler messageHandler;

    private TextView textView;
    private ImageView closeIcon;

    private View     rootView;

    private Context context;

    private ResourceManager strings;
    private ThemeManager    theme;

    /**
     * Close icon edge length: 17 scaled to pixels.
     */
    private final int iconSize = ScreenUtil.scaleToPixels( 17 );

    public DownloadListBottomTips(final Context context, final MessageHandler msgHandler) {
        super(context);

        this.context = context;
        this.messageHandler = msgHandler;

        strings = ResourceManager.getInstance();
        theme = ThemeHolder.getTheme();

        rootView = LayoutInflater.from(this.context).inflate(2130903064, this, true);

        textView = (TextView) rootView.findViewById(R.id.tips_text);
        textView.setOnClickListener( new DownloadListBottomTipsFirstClickListener( this ) );

        closeIcon = (ImageView) rootView.findViewById(R.id.tips_close);
        closeIcon.setOnClickListener( new DownloadListBottomTipsSecondClickListener( this ) );

        refresh();
        onThemeChanged();
    }

    @Override
    public final void refresh() {
        updateText();
    }

    @Override
    public final void onThemeChanged() {
        // The text is rebuilt here as well, because both of its colours come from the theme.
        updateText();
        rootView.setBackgroundDrawable(theme.getDrawable(482920053));
        closeIcon.setImageDrawable(theme.getDrawable(232319687, iconSize, iconSize));
    }

    private void updateText() {
        String text = strings.getString("video_download_position_change_tips", "video has removed to my videos");

        // Keeps only the RGB part and formats it as lowercase hex without zero padding. For
        // example, 0xFF00A0FF becomes "a0ff", not "00a0ff".
        int color = theme.getColor(214532604) & 0xFFFFFF;
        String htmlUrlClr = String.format("%x", color);
        text = text.replace("$COLOR$", htmlUrlClr);

        color = theme.getColor(214532603);
        textView.setTextColor(color);
        // Html.fromHtml parses the text after substitution, so the placeholder is replaced first.
        textView.setText(Html.fromHtml(text));
    }

    @Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2) {
        switch (commandId) {
            case 400:
            {
                updateText();
                break;
            }
            case 406:
            {
                onThemeChanged();
                break;
            }
            default: {
            }
        }

        // Returns false even for the commands it handles.
        return false;
    }

}
