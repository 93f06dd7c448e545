/*
 * Shows short messages in a styled toast, with an optional icon. showText and showTextWithIcon
 * reuse one shared instance. It is built on first use against the current context, together with a
 * lifecycle callback that clears it later. Each show reinflates the layout only if needed, then
 * sets the icon and text, maps the duration and shows the toast.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

public final class UcToast extends Toast {
    /**
     * Fixed padding, scaled to pixels by ScreenUtil, that is reapplied after each background
     * change.
     */
    private static final int horizontalPadding = ScreenUtil.scaleToPixels(36.0f);
    /**
     * The shared toast, null until the first show and null again after ToastDismissTask runs.
     */
    static UcToast instance;
    private static final int verticalPadding = ScreenUtil.scaleToPixels(24.0f);
    private LinearLayout container;
    /**
     * Icon drawable id for the last type shown; -1 means no icon.
     */
    private int iconColorRes = -1;
    private ImageView iconView;
    private TextView messageView;

    public static void showText(String message, ToastDuration duration) {
        // Null and empty text are both ignored here.
        if (!TextUtils.isEmpty(message)) {
            if (instance == null) {
                instance = new UcToast(GlobalContext.getCurrentContext());
                LifecycleDispatcher.addCallback(new ToastDismissTask());
            }
            instance.showTips(0, message, duration);
        }
    }

    public static void showTextWithIcon(int type, String message, ToastDuration duration) {
        // Only null is ignored here; an empty message is still shown.
        if (message != null) {
            if (instance == null) {
                instance = new UcToast(GlobalContext.getCurrentContext());
                LifecycleDispatcher.addCallback(new ToastDismissTask());
            }
            instance.showTips(type, message, duration);
        }
    }

    public static void dismiss() {
        // Sent on a theme change (406): the shown toast takes the new theme and stays.
        if (instance != null) {
            instance.applyTheme();
        }
    }

    private UcToast(Context context) {
        super(context);
    }

    private void showTips(int type, String message, ToastDuration duration) {
        // This gravity is set only at the end of this method.
        // It therefore marks a toast this method already set up; otherwise the layout is inflated
        // and its views looked up again.
        if (getGravity() != (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) || getView() == null) {
            setView(LayoutInflater.from(GlobalContext.getCurrentContext()).inflate(2130903128, null));
            View rootView = getView();
            this.container = (LinearLayout) rootView.findViewById(2131558740);
            this.messageView = (TextView) rootView.findViewById(2131558742);
            this.iconView = (ImageView) rootView.findViewById(2131558741);
            applyTheme();
        }
        // Types 1 to 4 pick an icon. Any other nonzero type keeps the previous id, so type 9 after
        // type 2 shows type 2's icon, or no drawable if the id is still -1.
        switch (type) {
            case 0:
                this.iconColorRes = -1;
                break;
            case 1:
                this.iconColorRes = 548918060;
                break;
            case 2:
                this.iconColorRes = 619550523;
                break;
            case 3:
                this.iconColorRes = 737770012;
                break;
            case 4:
                this.iconColorRes = 788231153;
                break;
            default:
                break;
        }
        if (type == 0) {
            this.iconView.setVisibility(View.GONE);
        } else {
            applyIcon();
            this.iconView.setVisibility(View.VISIBLE);
        }
        this.messageView.setText(message);
        // Long maps to Toast.LENGTH_LONG (1); anything else maps to LENGTH_SHORT (0).
        int i = duration == ToastDuration.Long ? 1 : 0;
        setDuration(i);
        // The current offsets are kept; only the gravity changes.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, getXOffset(), getYOffset());
        show();
    }

    private void applyIcon() {
        // With -1, the image view keeps whatever drawable it already had.
        if (this.iconColorRes != -1) {
            this.iconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(this.iconColorRes, -1, -1));
        }
    }

    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        ViewUtil.setBackgroundKeepPadding(this.container, theme.getDrawable(318394921));
        // After the themed background goes on, the padding is forced back to the fixed values.
        this.container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        this.messageView.setTextColor(theme.getColor(-155223497));
        applyIcon();
    }
}
