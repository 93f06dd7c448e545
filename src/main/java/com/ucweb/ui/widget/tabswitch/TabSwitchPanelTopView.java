/*
 * Shows two overlapping left-aligned icons at the top of the switcher, but only when platform flag
 * 69 is off; with the flag on, the view stays empty. Each icon's click listener is built with this
 * view and its own message id. Commands 1642 and 1643 choose which icon is visible, and the panel
 * sends them from its applyTheme according to night mode. Icon drawables come from the theme at a
 * fixed 56 by 35 dp size.
 */
package com.ucweb.ui.widget.tabswitch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.core.Message2;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.ui.flux.util.compat.FrameLayoutCompat;
import com.ucweb.util.DensityUtil;

@SuppressLint("ViewConstructor")
public class TabSwitchPanelTopView
        extends FrameLayoutCompat
        implements CommandHandler {
    private static final int iconWidth = DensityUtil.dpToPx(56.0f);
    private static final int iconHeight = DensityUtil.dpToPx(35.0f);
    MessageHandler messageHandler;
    private ImageView firstIcon;
    private ImageView secondIcon;

    public TabSwitchPanelTopView(Context context, MessageHandler handler) {
        super(context);
        messageHandler = handler;

        // With the flag on, both icons stay null, which is why setIconDrawable and processCommand
        // check for null.
        if (!PlatformInfoManager.getInstance().isEnabled(69)) {
            firstIcon = createIcon(context, 1139);
            secondIcon = createIcon(context, 1140);
            // Only the first icon shows until command 1643 swaps them.
            secondIcon.setVisibility(INVISIBLE);
        }

        applyTheme();
    }

    public final void applyTheme() {
        setIconDrawable(firstIcon, 117852324);
        setIconDrawable(secondIcon, 140532121);
    }

    /**
     * A null icon is ignored, so applyTheme can be called whether or not the icons exist.
     */
    private static void setIconDrawable(final ImageView icon, final int id) {
        if (icon != null) {
            Drawable drawable = ThemeHolder.getTheme().getDrawable(id, iconWidth, iconHeight);
            icon.setImageDrawable(drawable);
        }
    }

    private ImageView createIcon(Context context, int messageId) {
        ImageView view = new ImageView(context);
        view.setPadding(0, 0, 0, 0);
        view.setOnClickListener(new IconClickListener(this, messageId));

        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.LEFT;
        addView(view, params);
        return view;
    }

    @Override
    public boolean processCommand(int commandId, Message2 parameter, Message2 results) {
        // 1642 and 1643 report handled even when no icons exist; any other id returns false.
        boolean handled = true;

        switch (commandId) {
            case 1642:
                // the icons are only created when the feature is off
                if (firstIcon != null && secondIcon != null) {
                    secondIcon.setVisibility(View.INVISIBLE);
                    firstIcon.setVisibility(View.VISIBLE);
                }
                break;

            case 1643:
                if (firstIcon != null && secondIcon != null) {
                    firstIcon.setVisibility(View.INVISIBLE);
                    secondIcon.setVisibility(View.VISIBLE);
                }
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }
}
