/*
 * Suggestion view with three tabs in a ScrollTabWidget: history, most visited and bookmarks. A
 * search list sits over the tabs and is hidden until needed. Commands 1081 and 1080 swap between
 * the search list and the tabs, and 1236 fills the search list. refreshLists loads the history and
 * most-visited models, showing the clear-history row only when history exists and a guide text
 * when most-visited is empty. refreshContent sets the translated texts and styles the guide, and
 * applyTheme restyles every child only when the theme reports this view needs an update.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.MostVisitedModel;
import com.ucweb.model.entry.SuggestionItem;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.view.OnTabChangedListener;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.ViewUtil;
import com.ucweb.util.ViewUtil2;

import java.util.List;

@SuppressLint(value={"ViewConstructor"})
public class NaviSuggestionContainer
extends FrameLayout
implements DialogCommandTarget {
    private static int tabbarHeight;
    private static final int rowHeight;
    // Package-visible, unlike the other sizes, and set once in the static block.
    static final int rowBottomMargin;
    private static final int clearTextSize;
    private static final int iconWidth;
    private static final int iconHeight;
    private static final int guideTextSize;
    private static final int guideSpanSize;
    private static final int dividerHeight;
    private Context context = null;
    MessageHandler messageHandler = null;
    private LinearLayout clearRow = null;
    private ImageView clearIcon = null;
    private TextView clearLabel = null;
    // The listener and span objects are created once and reused each time the guide text is
    // rebuilt.
    OnTabChangedListener tabChangeListener = new TabChangeHandler(this);
    private BookmarkCmdListener bookmarkListener = new BookmarkCmdHandler(this);
    ClickableSpan guideLinkSpan = new GuideLinkSpan(this);
    AlignmentSpan guideAlignSpan = new GuideAlignmentSpan(this);
    private ScrollTabWidget tabWidget;
    private HistoryLayout historyContainer;
    NaviSuggestionList historyList;
    private View divider;
    private FrameLayout mostVisitedContainer;
    // The guide sits behind the most-visited list; refreshLists shows it only when that list is
    // empty.
    LinearLayout guideContainer;
    private TextView guideText;
    NaviSuggestionList mostVisitedList;
    private NaviBookmarkPanel bookmarkPanel;
    private NaviSuggestionList searchList;

    // Hides the clear row and its divider together.
    static void hideClearRow(NaviSuggestionContainer container) {
        container.setClearRowVisible(false);
    }

    public NaviSuggestionContainer(Context context, MessageHandler messageHandler) {
        super(context);
        this.context = context;
        this.messageHandler = messageHandler;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.tabWidget = new ScrollTabWidget(this.context);
        this.addView(this.tabWidget, layoutParams);
        this.historyContainer = new HistoryLayout(this, this.context);
        // Vertical, so the history tab stacks the list, divider and clear row from top to bottom.
        this.historyContainer.setOrientation(1);
        this.historyList = new NaviSuggestionList(this.context, this.messageHandler);
        this.historyList.setDescriptTag("history");
        LinearLayout.LayoutParams historyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.historyContainer.addView(this.historyList, historyParams);
        this.divider = new View(this.context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
        this.historyContainer.addView(this.divider, dividerParams);
        this.clearRow = new LinearLayout(this.context);
        this.clearRow.setOrientation(LinearLayout.HORIZONTAL);
        // Centres the icon and label in the row.
        this.clearRow.setGravity(Gravity.CENTER);
        this.clearRow.setOnClickListener(new ClearHistoryClickListener(this));
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        rowParams.bottomMargin = rowBottomMargin;
        this.clearRow.setLayoutParams(rowParams);
        this.clearIcon = new ImageView(this.context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconParams.rightMargin = DensityUtil.dpToPx(11.0f);
        this.clearIcon.setLayoutParams(iconParams);
        this.clearLabel = new TextView(this.context);
        this.clearLabel.setTextSize(0, clearTextSize);
        this.clearRow.addView(this.clearIcon);
        this.clearRow.addView(this.clearLabel);
        this.historyContainer.addView(this.clearRow);
        this.tabWidget.addTab(this.historyContainer, "history");
        // The most-visited tab layers the list over the guide in one frame; refreshLists keeps
        // exactly one of them visible.
        this.mostVisitedContainer = new FrameLayout(this.context);
        this.mostVisitedContainer.setLayoutParams(ViewUtil.FILL_LAYOUT_PARAMS);
        this.guideContainer = new LinearLayout(this.context);
        this.guideContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dpToPx(55.0f);
        this.guideContainer.setPadding(padding, padding, padding, padding);
        this.guideText = new TextView(this.context);
        this.guideText.setMovementMethod(LinkMovementMethod.getInstance());
        this.guideText.setTextSize(0, guideTextSize);
        LinearLayout.LayoutParams guideTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.guideContainer.addView(this.guideText, guideTextParams);
        LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.guideContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        this.mostVisitedContainer.addView(this.guideContainer, guideParams);
        this.mostVisitedList = new NaviSuggestionList(this.context, this.messageHandler);
        this.mostVisitedList.setDescriptTag("mosvisited");
        this.mostVisitedList.setLayoutParams(ViewUtil.FILL_LAYOUT_PARAMS);
        this.mostVisitedContainer.addView(this.mostVisitedList);
        this.tabWidget.addTab(this.mostVisitedContainer, "most_visited");
        this.bookmarkPanel = new NaviBookmarkPanel(this.context, this.messageHandler);
        // The bookmark panel is set to type 5 before it is added as the third tab.
        this.bookmarkPanel.setData(5);
        this.bookmarkPanel.setBookmarkCmdListener(this.bookmarkListener);
        this.bookmarkPanel.setLayoutParams(ViewUtil.PANEL_LAYOUT_PARAMS);
        this.tabWidget.addTab(this.bookmarkPanel, "bookmark");
        this.tabWidget.setTabItemTextSize(DensityUtil.dpToPx(17.0f));
        this.tabWidget.setTabbarHeight(tabbarHeight);
        this.tabWidget.setCursorHeight(DensityUtil.dpToPx(4.0f));
        this.tabWidget.setTabItemTextColor(1, -950363738);
        this.tabWidget.setTabItemTextColor(0, 797138453);
        this.tabWidget.setCursorColor(1669664914);
        this.tabWidget.setCursorBackgroundDrawable(1066844338);
        this.tabWidget.setTabbarBgColorId(-1261991963);
        this.tabWidget.setOnTabChangedListener(this.tabChangeListener);
        // Added to this frame last, so when visible it covers the tabs; it starts GONE.
        this.searchList = new NaviSuggestionList(this.context, this.messageHandler);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.searchList.setVisibility(View.GONE);
        this.addView(this.searchList, layoutParams);
        // Themes the views it has just built; applyTheme applies only if the theme reports this
        // view needs an update.
        this.applyTheme();
    }

    // Maps a tab index to the tag given to that tab's list, so index 1 returns "mosvisited" rather
    // than the tab title "most_visited". Indexes other than 0, 1 and 2 give null.
    static String getTabName(int index) {
        switch (index) {
            default: {
                return null;
            }
            case 0: {
                return "history";
            }
            case 1: {
                return "mosvisited";
            }
            case 2: 
        }
        return "bookmark";
    }

    /**
     * The text refresh of DialogEventListener is this class's refreshContent.
     */
    @Override
    public final void refresh() {
        refreshContent();
    }

    public final void refreshContent() {
        ConfigStore configStore = ConfigStore.getInstance();
        this.clearLabel.setText(configStore.getString("clear_record", "Clear History"));
        this.bookmarkPanel.refreshLabels();
        String highlight = configStore.getString("most_visited_guide_highlight_text", "Youtube");
        String guide = configStore.getString("most_visited_guide", "");
        if (!TextUtils.isEmpty(guide)) {
            // Each '|' becomes a line break. For "Hi|Tap here", the first line "Hi" (indexes 0 to
            // 2) gets 1.17x size, the line-height span and the alignment span.
            String text = guide.replace('|', '\n');
            SpannableString spannableString = new SpannableString(text);
            int lineEnd = text.indexOf(10);
            if (lineEnd >= 0) {
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either end of a span is
                // not styled by it.
                spannableString.setSpan(new RelativeSizeSpan(1.17f), 0, lineEnd, 33);
                spannableString.setSpan(new GuideLineHeightSpan(guideSpanSize), 0, lineEnd, 33);
                spannableString.setSpan(this.guideAlignSpan, 0, lineEnd, 33);
            }
            // Only the first occurrence of the highlight text becomes clickable, and if it is
            // absent no link is added.
            int highlightStart = text.indexOf(highlight);
            if (highlightStart >= 0) {
                spannableString.setSpan(this.guideLinkSpan, highlightStart, highlightStart + highlight.length(), 33);
            }
            // An empty guide string leaves the previous guide text in place, but the tab titles
            // are still refreshed.
            this.guideText.setText(spannableString);
        }
        this.tabWidget.refreshTexts();
    }

    @Override
    public final void onThemeChanged() {
        this.applyTheme();
    }

    private void applyTheme() {
        Theme themeResources = ThemeHolder.getTheme();
        // Skips everything when the theme reports that this view is already up to date.
        if (!themeResources.needsUpdate(this)) {
            return;
        }
        this.setBackgroundColor(themeResources.getColor(203953398));
        this.divider.setBackgroundColor(ThemeHolder.getTheme().getColor(-1579487238));
        this.searchList.refreshTheme();
        this.tabWidget.onThemeChanged();
        this.historyList.refreshTheme();
        this.mostVisitedList.refreshTheme();
        ViewUtil2.setDrawable(this.clearIcon, themeResources.getScaledDrawable(753419016, iconWidth, iconHeight));
        this.clearLabel.setTextColor(themeResources.getColor(-1842833417));
        this.guideText.setTextColor(themeResources.getColor(-409204272));
        this.bookmarkPanel.applyTheme();
    }

    private void setClearRowVisible(boolean visible) {
        this.clearRow.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void refreshLists() {
        List<SuggestionItem> historyItems = HistoryModel.getInstance().getItems();
        this.historyList.setItems(historyItems);
        // The clear row and divider are shown only when history has items; historyItems is used
        // without a null check.
        this.setClearRowVisible(!historyItems.isEmpty());
        List<SuggestionItem> mostVisitedItems = MostVisitedModel.getInstance().getItems();
        this.mostVisitedList.setItems(mostVisitedItems);
        // A null or empty most-visited result hides the list and shows the guide. The checks skip
        // visibility calls when nothing would change, and the else branch switches only while the
        // list is not already GONE.
        if (mostVisitedItems != null && !mostVisitedItems.isEmpty()) {
            if (this.mostVisitedList.getVisibility() != View.VISIBLE || this.guideContainer.getVisibility() != View.GONE) {
                this.mostVisitedList.setVisibility(View.VISIBLE);
                this.guideContainer.setVisibility(View.GONE);
            }
        } else if (this.mostVisitedList.getVisibility() != View.GONE) {
            this.mostVisitedList.setVisibility(View.GONE);
            this.guideContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean processCommand(int command, Message2 params, Message2 result) {
        // Commands 1236, 1081 and 1080 return true and any other returns false. 1236 reads key 276
        // from params, so params must not be null.
        switch (command) {
            default: {
                return false;
            }
            case 1236: {
                List items = (List)params.get(276);
                this.searchList.setItems(items);
                return true;
            }
            case 1081: {
                // Showing the search list hides the tabs, and 1080 below does the reverse; each
                // acts only when the target view is not already visible.
                if (this.searchList.getVisibility() != View.VISIBLE) {
                    this.searchList.setVisibility(View.VISIBLE);
                    this.tabWidget.setVisibility(View.GONE);
                }
                return true;
            }
            case 1080: 
        }
        if (this.tabWidget.getVisibility() != View.VISIBLE) {
            this.searchList.setVisibility(View.GONE);
            this.tabWidget.setVisibility(View.VISIBLE);
        }
        return true;
    }

    static {
        tabbarHeight = DensityUtil.dpToPx(55.0f);
        rowHeight = DensityUtil.dpToPx(50.0f);
        rowBottomMargin = DensityUtil.dpToPx(10.0f);
        clearTextSize = DensityUtil.dpToPx(20.0f);
        iconWidth = DensityUtil.dpToPx(20.0f);
        iconHeight = iconWidth;
        guideTextSize = DensityUtil.dpToPx(17.0f);
        guideSpanSize = DensityUtil.dpToPx(27.0f);
        // Math.max keeps the divider at least one pixel high on low-density screens.
        dividerHeight = Math.max(1, DensityUtil.dpToPx(1.0f));
    }
}
