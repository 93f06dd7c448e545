/*
 * Shows the offline video download list, or an empty-state panel when the adapter has no rows,
 * with a storage-usage bar laid over the bottom edge. Commands to processCommand switch between
 * list and empty panel, reapply texts and theme, forward one message to the handler, and toggle
 * the adapter between modes 1 and 2. The adapter is bound to the ListView only in
 * onAttachedToWindow, which also resets it to mode 1. When system info key "la" equals "zh-cn",
 * the empty panel also shows a guide line and a link.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.adapter.HistoryListAdapter;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

@SuppressLint({"ViewConstructor"})
public class VideoDownloadList extends FrameLayout implements CommandHandler {
    // Created in the constructor but bound to listView only when the view is attached.
    HistoryListAdapter adapter = null;
    private Context context = null;
    private final int dividerHeight = ScreenUtil.scaleToPixels(12.0f);
    private RelativeLayout emptyView = null;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView guideText;
    MessageHandler handler = null;
    ListView listView = null;
    private final int listPadding = ScreenUtil.scaleToPixels(12.0f);
    private TextView linkText;
    TouchPointTracker touchListener = null;
    private ThemeManager themeResources;
    private final int storageHeight = ScreenUtil.scaleToPixels(28.0f);
    private StorageUsageWidget storageWidget;
    ResourceManager strings;

    public VideoDownloadList(Context ctx, MessageHandler msgHandler) {
        super(ctx);
        context = ctx;
        handler = msgHandler;
        strings = ResourceManager.getInstance();
        themeResources = ThemeHolder.getTheme();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated with a null root, so the layout file's root layout attributes are not applied;
        // the addView below supplies centred wrap-content params instead.
        emptyView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.download_list_empty, null, false);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_download_text_id);
        guideText = (TextView) emptyView.findViewById(R.id.empty_download_guide_text_id);
        linkText = (TextView) emptyView.findViewById(R.id.empty_download_videos_text_id);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adapter = new HistoryListAdapter(context, msgHandler);
        listView = new ListView(context);
        // The same listPadding is used on all four sides.
        listView.setPadding(listPadding, listPadding, listPadding, listPadding);
        listView.setLongClickable(true);
        listView.setClickable(true);
        touchListener = new TouchPointTracker();
        listView.setOnTouchListener(touchListener);
        // With a transparent cache colour hint, scrolling does not paint a solid colour over
        // the background.
        listView.setCacheColorHint(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParams);
        listView.setVerticalScrollBarEnabled(true);
        // Long clicks go to VideoItemLongClickListener, which receives this widget.
        listView.setOnItemLongClickListener(new VideoItemLongClickListener(this));
        addView(listView);
        storageWidget = new StorageUsageWidget(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, storageHeight);
        // The storage bar overlays the last storageHeight pixels of the
        // list.
        lp.gravity = Gravity.BOTTOM;
        addView(storageWidget, lp);
        // Runs only after every child view exists. Both applyTheme and bindEmptyState call
        // updateEmptyImage.
        applyTheme();
        bindEmptyState();
    }

    private void applyTheme() {
        // Uses the list's current background as the divider drawable. setDividerHeight comes
        // afterwards because setDivider resets the height to the drawable's intrinsic height.
        listView.setDivider(listView.getBackground());
        listView.setDividerHeight(dividerHeight);
        emptyText.setTextColor(themeResources.getColor(-409204272));
        guideText.setTextColor(themeResources.getColor(-409204272));
        linkText.setTextColor(themeResources.getColor(-950363738));
        updateEmptyImage();
        storageWidget.onThemeChanged();
    }

    private void updateEmptyImage() {
        // The zh-cn locale gets one drawable with 104.5 and 104.5 scaled size arguments; every
        // other locale gets another with 255 and 187.
        if (SystemInfo.getInstance().getString("la").equalsIgnoreCase("zh-cn")) {
            emptyImage.setImageDrawable(themeResources.getDrawable(740843126, ScreenUtil.scaleToPixels(104.5f), ScreenUtil.scaleToPixels(104.5f)));
        } else {
            emptyImage.setImageDrawable(themeResources.getDrawable(749701274, ScreenUtil.scaleToPixels(255.0f), ScreenUtil.scaleToPixels(187.0f)));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            adapter.notifyDataSetChanged();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    // Sets the empty-state texts from resources. The guide and the link are shown only for zh-cn
    // and hidden for every other locale. It ends by refreshing the storage bar's usage figure.
    private void bindEmptyState() {
        emptyText.setText(strings.getString("no_off_line_video", "no offline video"));
        linkText.setOnClickListener(new VideoMoreClickListener(this));
        updateEmptyImage();
        if (SystemInfo.getInstance().getString("la").equalsIgnoreCase("zh-cn")) {
            guideText.setText(strings.getString("uc_video_guide_prefix", "more videos in"));
            linkText.setText(strings.getString("uc_videos", "uc videos"));
            guideText.setVisibility(View.VISIBLE);
            linkText.setVisibility(View.VISIBLE);
        } else {
            guideText.setVisibility(View.GONE);
            linkText.setVisibility(View.GONE);
        }
        storageWidget.refreshUsage();
    }

    @Override
    public boolean processCommand(int command, Message2 params, Message2 result) {
        switch (command) {
            case 247:
            case 1101:
                // Commands 247 and 1101 choose by row count, so 0 rows shows the empty panel and
                // hides the list.
                if (adapter.getCount() <= 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                return true;
            case 400:
                bindEmptyState();
                return true;
            case 406:
                applyTheme();
                return true;
            case 1106:
                // Command 1106 is forwarded to the handler as message 1012 with the same
                // parameters and result.
                handler.handleMessage(1012, params, result);
                return true;
            case 1551:
                // Command 1551 toggles the mode. From mode 2 it sends the selected ids under key
                // 244 in message 1040 and returns to mode 1; from any other mode it enters mode 2.
                if (adapter.getMode() == 2) {
                    Message2 reply = Message2.obtain().put(244, adapter.getSelectedIds());
                    handler.handleMessage(1040, reply, null);
                    adapter.setMode(1);
                } else {
                    adapter.setMode(2);
                }
                adapter.notifyDataSetChanged();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        adapter.setMode(1);
        listView.setAdapter(adapter);
    }
}
