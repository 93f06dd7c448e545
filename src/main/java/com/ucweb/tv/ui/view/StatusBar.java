/*
 * Shows the status bar: the clock text, a network icon, a remote-control icon and text, and a left
 * icon with a tip. The constructor inflates the layout, creates the ClockTicker and NetworkMonitor
 * singletons and registers itself with both. Clock ticks then rewrite the time text, and network
 * changes swap the network icon. processCommand handles numeric message codes that set the
 * remote-control state or show and clear the left icon and tip. mRemoteControlConnected is the
 * state that refresh and onThemeChanged redraw from: onThemeChanged reloads the drawables from the
 * current theme, and refresh reloads the texts.
 */
package com.ucweb.tv.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.theme.Theme;

/**
 * 状态栏
 * 状态栏用于展示当前时间，是否链接的信息
 */
@SuppressLint("ViewConstructor")
public class StatusBar extends RelativeLayout
        implements Refreshable, TimeTickListener, DialogCommandTarget {

    /**
     * Both sizes come from ScreenScale and are applied below with COMPLEX_UNIT_PX, so they are
     * used as raw pixels with no further sp or dp scaling.
     */
    public static final int TEXT_SIZE = ScreenScale.scaleForScreen(30, 0);
    public static final int ICON_HEIGHT = ScreenScale.scaleForScreen(50, 2);

    private Context mContext = null;

    private ImageView mNetworkIcon = null;

    private TextView mTimeText = null;

    private ImageView mRemoteControlIcon = null;

    private TextView mRemoteControlText = null;

    private boolean mRemoteControlConnected = false;

    private ImageView mLeftIcon = null;

    private TextView mLeftTip = null;

    public StatusBar(Context context) {
        super(context);
        this.mContext = context;
        // The layout is attached to this view, so the findViewById lookups below must run after
        // this call to find its children.
        LayoutInflater.from(mContext).inflate(R.layout.tv_status_bar, this, true);

        mLeftIcon = findViewById(R.id.tv_left_icon);
        mLeftTip = findViewById(R.id.tv_left_tip);

        mTimeText = findViewById(R.id.tv_time_tip);
        mNetworkIcon = findViewById(R.id.im_network);
        mRemoteControlIcon = findViewById(R.id.im_remote_control);
        mRemoteControlText = findViewById(R.id.tv_remote_control);

        mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        mRemoteControlText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        mLeftTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);

        // Only the height is overridden, and only when the icon already has layout params;
        // otherwise it keeps the size from the layout file.
        if (mLeftIcon.getLayoutParams() != null) {
            mLeftIcon.getLayoutParams().height = ICON_HEIGHT;
        }
        /* 初始化时间单例 */
        ClockTicker.createInstance(mContext);
        /* 初始化网络监听单例 */
        NetworkMonitor.createInstance(mContext);
        /* 添加 时间 监听者 */
        ClockTicker.getInstance().addListener(this);
        /* 添加 网络 监听者 */
        NetworkMonitor.getInstance().addListener(this);
        /* 更新主题 */
        onThemeChanged();
        /* 更新 界面 */
        refresh();
    }

    /**
     * Picks one of two theme drawables from the connected flag. The drawable is fetched from the
     * current theme on every call, so calling this from onThemeChanged applies a new skin.
     */
    private void updateRemoteControlIcon(boolean connected) {
        // Stored so that onThemeChanged and refresh can redraw from the last known state.
        mRemoteControlConnected = connected;
        mRemoteControlIcon.setImageDrawable(ThemeManager.getTheme().getDrawable(
                connected ? 611132750 : 545749714,
                -1, -1));
    }

    /**
     * Wifi maps each of four signal levels to its own drawable, ethernet gets one drawable, and
     * any other network type gets a fallback drawable. The network type is read from the singleton
     * again for the ethernet check.
     */
    private void updateNetworkIcon() {
        Theme theme = ThemeManager.getTheme();
        if (NetworkMonitor.getInstance().getNetworkType() == NetworkType.WIFI_NETWORK) {
            WifiSignalLevel wifiLevel = NetworkMonitor.getInstance().getWifiLevel();
            // If the wifi level matches none of the four cases, the icon keeps its previous
            // drawable.
            switch (wifiLevel) {
                case NO_WIFI:
                    mNetworkIcon.setImageDrawable(theme.getDrawable(650124419, -1, -1));
                    break;
                case WIFI_STRONG:
                    mNetworkIcon.setImageDrawable(theme.getDrawable(600274261, -1, -1));
                    break;
                case WIFI_WEAK:
                    mNetworkIcon.setImageDrawable(theme.getDrawable(733198915, -1, -1));
                    break;
                case WIFI_MIDDLE:
                    mNetworkIcon.setImageDrawable(theme.getDrawable(735284402, -1, -1));
                    break;
            }
        } else if (NetworkMonitor.getInstance().getNetworkType() == NetworkType.ETHERNET_NETWORK) {
            mNetworkIcon.setImageDrawable(theme.getDrawable(660420169, -1, -1));
        } else {
            mNetworkIcon.setImageDrawable(theme.getDrawable(665814132, -1, -1));
        }
    }

    /**
     * 时间监听
     */
    @Override
    public final void onTick() {
        // Does the same as the first step of refresh, so the clock text stays correct between
        // ticks.
        String dataTime = ClockTicker.getInstance().formatDateTime();
        mTimeText.setText(dataTime);
    }

    /**
     * 网络状态刷新
     */
    @Override
    public final void onNetworkChanged() {
        updateNetworkIcon();
    }

    @Override
    public boolean processCommand(final int code, Message2 msg, final Message2 result) {
        switch (code) {
            // Code 27 stores the Boolean at key 77 and calls refresh, because
            // updateRemoteControlIcon changes only the icon and the text comes from refresh.
            case 27:
                if (msg != null) {
                    updateRemoteControlIcon((Boolean) msg.get(77));
                    refresh();
                }
                break;
            // Code 150 reads the int type at key 22 and the tip at key 23. Types 1000, 1001, 1003
            // and 1004 each pick a drawable, and any other type clears the icon. The tip is set
            // either way, so type 1002 shows the tip with no icon.
            case 150:
                int type = (int) msg.get(22);
                String tip = (String) msg.get(23);
                Theme theme = ThemeManager.getTheme();
                switch (type) {
                    case 1000:
                        mLeftIcon.setImageDrawable(theme.getDrawable(694019717, -1, -1));
                        break;
                    case 1001:
                        mLeftIcon.setImageDrawable(theme.getDrawable(719274903, -1, -1));
                        break;
                    case 1003:
                        mLeftIcon.setImageDrawable(theme.getDrawable(558818659, -1, -1));
                        break;
                    case 1004:
                        mLeftIcon.setImageDrawable(theme.getDrawable(752238232, -1, -1));
                        break;
                    default:
                        mLeftIcon.setImageDrawable(null);
                        break;
                }
                mLeftTip.setText(tip);
                break;
            case 151:
                // Clears the tip and icon only when the tip is non-empty, so an icon set with an
                // empty tip stays after code 151.
                if (!TextUtils.isEmpty(mLeftTip.getText())) {
                    mLeftTip.setText("");
                    mLeftIcon.setImageDrawable(null);
                }
                break;
        }
        return true;
    }

    /**
     * 状态栏刷新
     */
    @Override
    public final void refresh() {
        /* 刷新时间 */
        String dataTime = ClockTicker.getInstance().formatDateTime();
        mTimeText.setText(dataTime);
        /* 刷新远程控制 */
        String connected = mRemoteControlConnected ? "remote_control_connected" : "remote_control_not_connect";
        // The text depends on mRemoteControlConnected, so that flag must be set before refresh
        // runs, as code 27 does. The same key string is passed as both arguments.
        mRemoteControlText.setText(ResourceManager.getInstance().
                getString(connected, connected));
    }

    /**
     * 换肤
     */
    @Override
    public final void onThemeChanged() {
        /* 换肤 */
        updateNetworkIcon();
        /* 远程控制 换肤 */
        updateRemoteControlIcon(mRemoteControlConnected);
    }
}
