package com.ucweb.ui.widget.navibar;

import android.content.Context;
import android.widget.ImageView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.widget.Corner;
import com.ucweb.ui.widget.WidgetContainerWithTips;

/**
 * Icon container whose tips sit in the right-top corner.
 */
public class IconButton extends WidgetContainerWithTips {

    /**
     * Created in the constructor but only added to the layout by setTipsview.
     */
    private ImageView iconView       = null;
    private int       iconWidth      = -1;
    private int       iconHeight     = -1;

    public IconButton(final Context context, final MessageHandler handler) {
        super(context, handler);

        this.iconView = new ImageView(context);
        super.setDisplayType(Corner.RIGHT_TOP, 0, 0);
    }

    /**
     * Only stored, and used by the next setIcon. Call this first, or the icon is requested at -1 x
     * -1.
     */
    public void setButtonSize(final int w, final int h) {
        this.iconWidth = w;
        this.iconHeight = h;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Mirrors the enabled state onto the icon view so the two stay in step.
        this.iconView.setEnabled(enabled);
    }

    public final void setIcon(final int iconResId) {
        // Any tip on display is hidden whenever the icon changes.
        super.hideTips();
        this.iconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(iconResId, this.iconWidth,
                this.iconHeight));
    }

    public void setTipsview(int type) {
        addContent(iconView, type);
    }

    /**
     * The state of the option on show: the tip type whose badge the button shows, and reports
     * when clicked.
     */
    public void setState(int state) {
        setTipType(state);
    }

    /** Shows the icon of the current option; subclasses that have options pick it. */
    public void updateIcon() {
    }
}
