/*
 * The remote control card: it extends MenuItem with a QR code image and a hint line below the
 * title, and shows connection status as its title instead of a label key. HomeMenuPage pushes
 * status through updateConnectionText, and the stored flag lets updateText restore the right title
 * after a language change. applyTheme builds the QR bitmap from the system's plugin URL. Focus
 * changes move the icon up and enlarge the QR image.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.QrCodeUtil;
final class RemoteControlItem extends MenuItem {

    final HomeMenuPage owner3;
    private ImageView qrView = null;
    private TextView qrHintView = null;
    /**
     * Starts false, so the title reads not connected until HomeMenuPage delivers command 27.
     */
    private boolean connected = false;

    public RemoteControlItem(HomeMenuPage homemenupage, Context context) {
        super(homemenupage, context);
        owner3 = homemenupage;
        buildViews(context);
    }

    @Override
    protected final void buildViews(Context context) {
        super.buildViews(context);

        qrView = new ImageView(context);
        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(HomeMenuPage.largeIconSize, HomeMenuPage.largeIconSize);
        qrParams.topMargin = HomeMenuPage.qrTopMargin;
        qrView.setLayoutParams(qrParams);

        qrHintView = new TextView(context);
        qrHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeMenuPage.hintTextSize);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = HomeMenuPage.hintTopMargin;
        qrHintView.setLayoutParams(hintParams);
        contentLayout.addView(qrView);
        contentLayout.addView(qrHintView);
    }

    @Override
    public final void updateText() {
        super.updateText();
        qrHintView.setText(ResourceManager.getInstance().getString(
                "settings_qr_hint", "settings_qr_hint"));
        updateConnectionText(connected);
    }

    /**
     * Each branch passes the key's fallback text as the default for ResourceManager.
     */
    final void updateConnectionText(boolean isConnected) {
        connected = isConnected;
        if (this.connected) {
            titleView.setText(ResourceManager.getInstance().getString(
                    "remote_control_is_connected", "remote_control_is_connected"));
        } else {
            titleView.setText(ResourceManager.getInstance().getString(
                    "remote_control_is_not_connect", "remote_control_is_not_connected"));
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        Theme themeManager = ThemeManager.getTheme();
        // Replaces the icon set from iconRes with this fixed drawable.
        iconView.setBackgroundDrawable(themeManager.getDrawable(643583399, -1, -1));
        qrView.setBackgroundDrawable(themeManager.getDrawable(689796147, -1, -1));
        qrHintView.setTextColor(themeManager.getColor(-2112627241));

        // The bitmap is encoded at largeIconSize pixels. An empty or missing URL, or a null bitmap
        // from QrCodeUtil, falls back to the same theme drawable set just above.
        String pluginUrl = SystemInfo.getInstance().getString("pluginurl");
        Drawable drawable = null;
        if (!TextUtils.isEmpty(pluginUrl)) {
            Bitmap bitmap = QrCodeUtil.encodeQrCode(pluginUrl, HomeMenuPage.largeIconSize);
            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
            }
        }
        if (drawable == null) {
            drawable = themeManager.getDrawable(689796147, -1, -1);
        }
        qrView.setBackgroundDrawable(drawable);
    }

    @Override
    protected final void onFocusStateChanged(boolean hasFocus) {
        int iconTop;
        int qrSize;
        int hintSize;
        if (hasFocus) {
            iconTop = HomeMenuPage.focusedIconTop;
            qrSize = HomeMenuPage.focusedQrWidth;
            hintSize = HomeMenuPage.focusedQrHeight;
        } else {
            iconTop = HomeMenuPage.iconTopMargin;
            qrSize = HomeMenuPage.largeIconSize;
            hintSize = HomeMenuPage.largeIconSize;
        }
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(HomeMenuPage.iconWidth, HomeMenuPage.iconHeight);
        iconParams.topMargin = iconTop;
        iconView.setLayoutParams(iconParams);
        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(qrSize, hintSize);
        qrParams.topMargin = HomeMenuPage.qrTopMargin;
        qrView.setLayoutParams(qrParams);
    }
}
