/*
 * Builds the home menu tab: four cards in a row (remote control, downloads, history, settings)
 * held in one focus-managing frame. Its screen-scaled layout constants are shared by the card
 * classes in this package. Clicks on any card go to a single ItemClickListener, and focus on the
 * tab view goes to ItemFocusCallback; both reach back into this page's fields. processCommand
 * routes incoming messages to the tab icon or to one card. applyTheme and updateText fan out to
 * all four cards, so every card field must be set before either runs.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;

public final class HomeMenuPage extends HomeTabView {

    /**
     * ScreenScale's second argument follows one pattern across these constants: 1 for horizontal
     * values, 2 for vertical ones, and 0 for text and square sizes.
     */
    private static final int firstItemLeft = ScreenScale.scaleForScreen(160, 1);
    private static final int itemTopMargin = ScreenScale.scaleForScreen(44, 2);
    private static final int itemHeight = ScreenScale.scaleForScreen(710, 2);
    private static final int itemWidth = ScreenScale.scaleForScreen(430, 1);
    private static final int itemSpacing = ScreenScale.scaleForScreen(15, 1);
    static final int marginX = ScreenScale.scaleForScreen(20, 1);
    static final int marginY = ScreenScale.scaleForScreen(20, 2);
    //FontSize
    static final int textSize = ScreenScale.scaleForScreen(38, 0);
    static final int cornerRadius = ScreenScale.scaleForScreen(5, 0);
    //focus
    static final int focusInsetX = ScreenScale.scaleForScreen(3, 1);
    static final int focusInsetY =  ScreenScale.scaleForScreen(3, 2);
    //icon
    static final int iconWidth = ScreenScale.scaleForScreen(160, 1);
    static final int iconHeight = ScreenScale.scaleForScreen(160, 2);
    static final int iconTopMargin = ScreenScale.scaleForScreen(162, 2);
    //focused icon
    static final int focusedIconTop = ScreenScale.scaleForScreen(28, 2);
    //large icon(qr)
    static final int largeIconSize = ScreenScale.scaleForScreen(120, 0);
    //Text
    static final int hintTextSize = ScreenScale.scaleForScreen(27, 0);
    static final int qrTopMargin = ScreenScale.scaleForScreen(44, 2);
    static final int hintTopMargin = ScreenScale.scaleForScreen(10, 2);
    static final int focusedQrWidth = ScreenScale.scaleForScreen(300, 1);
    static final int focusedQrHeight = ScreenScale.scaleForScreen(300, 2);

    //items
    RemoteControlItem remoteControlItem = null;
    /**
     * Package-visible so ItemClickListener can tell the cards apart by identity.
     */
    MenuItem downloadItem = null;
    MenuItem historyItem = null;
    MenuItem settingsItem = null;
    private FocusChangeAdapter focusListener = new ItemFocusCallback(this);
    View.OnClickListener clickListener = new ItemClickListener(this);

    public HomeMenuPage(Context context, MessageHandler callback) {
        super(context, callback);

        FrameLayoutWithFocusMgr allItems = new FrameLayoutWithFocusMgr(this.context);
        allItems.setFirstFocusView(remoteControlItem);
        containerView = allItems;

        remoteControlItem = new RemoteControlItem(this, context);
        remoteControlItem.setIconRes(643583399);
        remoteControlItem.setGradientColors(new int[] {  // 渐变颜色
                637303511,
                637303512,
                637303513 });
        remoteControlItem.setLabelKey(null);
        remoteControlItem.setFocusableInTouchMode(true);
        allItems.addView(remoteControlItem, createItemParams(0));

        downloadItem = new MenuItem(this, context);       
        downloadItem.setContent(new DownloadSummaryItem(this, context));
        downloadItem.setIconRes(729776238);
        downloadItem.setGradientColors(new int[] {
                1615370044, 
                1615370045,
                1615370046 });
        downloadItem.setLabelKey("downloadmanager");
        downloadItem.setFocusableInTouchMode(true);
        allItems.addView(downloadItem, createItemParams(1));
        
        historyItem = new MenuItem(this, context);
        historyItem.setIconRes(586328377);
        historyItem.setGradientColors(new int[] {
                457250958, 
                457250959, 
                457250960 });
        historyItem.setLabelKey("browse_history");
        historyItem.setFocusableInTouchMode(true);
        allItems.addView(historyItem, createItemParams(2));

        settingsItem = new MenuItem(this, context);
        settingsItem.setIconRes(626680480);
        settingsItem.setGradientColors(new int[] {
                1168693682, 
                1168693683, 
                1168693684 });
        settingsItem.setLabelKey("settings");
        settingsItem.setFocusableInTouchMode(true);
        allItems.addView(settingsItem, createItemParams(3));

        tabView.setOnFocusChangeListener(focusListener);
        remoteControlItem.setOnClickListener(clickListener);
        downloadItem.setOnClickListener(clickListener);
        historyItem.setOnClickListener(clickListener);
        settingsItem.setOnClickListener(clickListener);

        // Run last because both methods walk all four card fields, which are only assigned above.
        applyTheme();
        updateText();
    }

    @Override
    public final boolean processCommand(int commandId, Message2 args1, Message2 args2) {
        switch (commandId) {
        case 4:
            // Picks between two drawables depending on whether the tab view currently holds focus.
            iconView.setImageDrawable(ThemeManager.getTheme().getDrawable(
                    tabView.isFocused() ? 738841085 : 652309829, -1, -1));
            break;
        case 5:
            iconView.setImageDrawable(ThemeManager.getTheme().getDrawable(
                    572839725, -1, -1));
            break;
        case 27:
            if (null != args1) {
                // args1 must carry a Boolean under key 77; a null args1 leaves the title unchanged
                // but the command still counts as handled.
                Boolean stateObject = (Boolean) args1.get(77);
                boolean connected = stateObject.booleanValue();
                remoteControlItem.updateConnectionText(connected);
            }
            break;
        case 47:
            // Reaches DownloadSummaryItem through MenuItem.processCommand, which refreshes the
            // summary. Its false result is ignored, and the command counts as handled here.
            downloadItem.processCommand(commandId, args1, args2);
            break;
        case 128:
            // Commands 128 to 131 each clear one card's focus-listener flag, in the cards'
            // left-to-right order.
            remoteControlItem.resetFocus();
            break;
        case 129:
            downloadItem.resetFocus();
            break;
        case 130:
            historyItem.resetFocus();
            break;
        case 131:
            settingsItem.resetFocus();
            break;
        default:
            // Unknown commands return false; every listed case returns true.
            return false;
        }

        return true;
    }

    @Override
    public final void applyTheme() {
        // Resets the tab icon to the same drawable command 5 uses, then re-themes each card.
        iconView.setImageDrawable(ThemeManager.getTheme().getDrawable(572839725,
                                                                      -1, -1));
        remoteControlItem.applyTheme();
        downloadItem.applyTheme();
        historyItem.applyTheme();
        settingsItem.applyTheme();
    }

    @Override
    public final void updateText() {
        remoteControlItem.updateText();
        downloadItem.updateText();
        historyItem.updateText();
        settingsItem.updateText();
    }
 
    /**
     * Places card index at a fixed top margin, with a left offset stepping by itemWidth +
     * itemSpacing - 2 * marginX. Each card draws its content inset by marginX on both sides, so
     * neighboring frames overlap by 2 * marginX and the visible cards sit exactly itemSpacing
     * apart. Unscaled, 160 + index * (430 + 15 - 40) gives 160, 565, 970 and 1375 for indices 0 to
     * 3.
     */
    private static FrameLayout.LayoutParams createItemParams(int index) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        params.topMargin = itemTopMargin;
        params.leftMargin = firstItemLeft + index * (itemWidth + itemSpacing - marginX * 2);
        return params;
    }
}
