/*
 * Builds a configured UcPopupWindow for a numeric popup type. Each case creates a content widget
 * with the shared context and message handler, then sets focus, outside-touch and input-method
 * modes, size, animation and background. It also attaches listeners that receive this factory for
 * layout, dismissal and outside touches. The layout listener is where the window actually gets
 * shown; PopupShowHandler, for example, calls showAtLocation with the values it is handed.
 */
package com.ucweb.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ucbrowser.tv.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.searchbox.SearchBoxEngineWidget;
import com.ucweb.ui.view.PopupArrowView;
import com.ucweb.ui.view.PopupDismissCallback;
import com.ucweb.ui.view.UcPopupWindow;
import com.ucweb.ui.widget.AddBookmarkAndQuickDialWidget;
import com.ucweb.ui.widget.BookmarkSelectPopupWidget;
import com.ucweb.ui.widget.ClosedRestoreTips;
import com.ucweb.ui.widget.DownloadTaskDetailWidget;
import com.ucweb.ui.widget.EditBookmarkPopupWidget;
import com.ucweb.ui.widget.EditorContextMenu;
import com.ucweb.ui.widget.InstallNewVersionView;
import com.ucweb.ui.widget.NaviSuggestionList;
import com.ucweb.ui.widget.PreReadTips;
import com.ucweb.ui.widget.QuickToolBarEditPopup;
import com.ucweb.ui.widget.QuickToolBarUserGuide;
import com.ucweb.ui.widget.SearchSuggestionList;
import com.ucweb.ui.widget.SingleFingerTutorial;
import com.ucweb.ui.widget.SwipeGestureTutorial;
import com.ucweb.ui.widget.UcContextMenu;
import com.ucweb.ui.widget.UserPersonalCenterWidget;
import com.ucweb.util.ScreenUtil;

public final class PopupFactory {

    /**
     * Handed to every content widget created here; package-visible, so listeners built with this
     * factory can reach it.
     */
    MessageHandler handler = null;

    /**
     * Context for every window and widget; set once in the constructor.
     */
    private Context context = null;

    public PopupFactory(Context ctx, MessageHandler messageHandler) {
        context = ctx;
        handler = messageHandler;
    }

    // Returns null for an unknown popup type.
    final UcPopupWindow createPopup(int type) {
        UcPopupWindow window = null;
        // Each case's break sits inside its if (true) block but still exits the switch, so no case
        // falls into the next one.
        switch (type) {
            case 24:
                if (true) {
                    window = new UcPopupWindow(context);
                    // The window is not outside-touchable but is focusable.
                    // INPUT_METHOD_NOT_NEEDED lets it take screen space regardless of whether a
                    // soft keyboard is shown.
                    window.setOutsideTouchable(false);
                    window.setFocusable(true);
                    window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                    window.setContentView(new UserPersonalCenterWidget(context, handler));
                    // Width is fixed from a dimension resource and height wraps the content; type
                    // 21 shares the DropDownPositioner placement.
                    window.setWidth(ScreenUtil.getDimensionPixels(R.dimen.user_personal_center_w));
                    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setLayoutListener(new DropDownPositioner(this));
                    window.setDismissListener(new ActionNotifier629c(this));
                    break;
                }
            case 20:
                if (true) {
                    // Context menus share one setup through wrapInPopup, as type 26 does.
                    window = wrapInPopup(new UcContextMenu(context, handler));
                    break;
                }
            case 7:
                if (true) {
                    window = new UcPopupWindow(context);
                    window.setOutsideTouchable(true);
                    // Suggestion lists work alongside typing. INPUT_METHOD_NEEDED keeps the popup
                    // usable while the input method is shown, and ADJUST_RESIZE is requested for
                    // the soft input. Types 7 and 8 set no width and attach no listeners here.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setContentView(new NaviSuggestionList(context, handler));
                    break;
                }
            case 8:
                if (true) {
                    // Same setup as type 7, with the search suggestion list as content.
                    window = new UcPopupWindow(context);
                    window.setOutsideTouchable(true);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    window.setContentView(new SearchSuggestionList(context, handler));
                    break;
                }
            case 9:
                if (true) {
                    window = new UcPopupWindow(context);
                    window.setOutsideTouchable(false);
                    window.setFocusable(true);
                    window.setContentView(new ClosedRestoreTips(context, handler));
                    window.setWidth(ScreenUtil.getDimensionPixels(R.dimen.closed_restore_tips_w));
                    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // PopupShowHandler shows this window at the anchor, gravity and offsets it
                    // receives, and a plain PopupDismissCallback handles dismissal.
                    window.setLayoutListener(new PopupShowHandler(this));
                    window.setDismissListener(new PopupDismissCallback());
                    break;
                }
            case 12:
                if (true) {
                    window = new UcPopupWindow(context);
                    window.setFocusable(true);
                    window.setOutsideTouchable(true);
                    window.setAnimationStyle(R.style.History);

                    AddBookmarkAndQuickDialWidget popup = new AddBookmarkAndQuickDialWidget(context, handler);
                    window.setContentView(popup);

                    // At least the dialog width from the resources.
                    int width = popup.getMaxWidth();
                    int dimension = GlobalContext.getResources().getDimensionPixelSize(R.dimen.dialog_xintu_width);
                    // For example, a maximum of 300 px against a resource width of 480 px gives
                    // 480, while 600 px stays 600. Equality changes nothing.
                    if (width <= dimension) {
                        width = dimension;
                    }
                    window.setWidth(width);
                    // Placement comes from LocationPositioner, which type 23 also uses. Dismissal
                    // and outside touches each go to their own notifier.
                    window.setLayoutListener(new LocationPositioner(this));
                    window.setDismissListener(new AddBookmarkAndQuickDialDismissNotifier(this));
                    window.setTouchOutsideListener(new AddBookmarkAndQuickDialTouchOutsideNotifier(this));
                    break;
                }
            case 14:
                if (true) {
                    window = new UcPopupWindow(context);
                    window.setFocusable(true);
                    window.setOutsideTouchable(true);
                    window.setAnimationStyle(R.style.History);

                    window.setContentView(new EditBookmarkPopupWidget(context, handler));
                    // Same focus, outside-touch and animation setup as type 12, but with no
                    // explicit width. Placement comes from LocationPositioner2, shared with type
                    // 18.
                    window.setLayoutListener(new LocationPositioner2(this));
                    window.setDismissListener(new EditBookmarkPopupDismissNotifier(this));
                    window.setTouchOutsideListener(new EditBookmarkPopupTouchOutsideNotifier(this));
                    break;
                }
            case 15:
                if (true) {
                    window = new UcPopupWindow(context);
                    // Not focusable, unlike type 16, so this popup does not take key focus from
                    // the window beneath it.
                    window.setFocusable(false);
                    window.setOutsideTouchable(true);
                    window.setContentView(new QuickToolBarEditPopup(context, handler));
                    // Both sides come from dimension resources instead of wrapping the content.
                    int width = ScreenUtil.getDimensionPixels(R.dimen.quick_tool_bar_edit_popup_width);
                    int height = ScreenUtil.getDimensionPixels(R.dimen.quick_tool_bar_edit_popup_height);
                    window.setWidth(width);
                    window.setHeight(height);
                    window.setLayoutListener(new QuickToolBarEditPopupPositioner(this));
                    window.setDismissListener(new ActionNotifier629b(this));
                    break;
                }
            case 16:
                if (true) {
                    window = new UcPopupWindow(context);
                    window.setFocusable(true);
                    window.setOutsideTouchable(true);
                    // Guide popup sized from resources and placed by DropDownPositioner2, which
                    // type 22 also uses.
                    window.setContentView(new QuickToolBarUserGuide(context, handler));
                    window.setWidth(ScreenUtil.getDimensionPixels(R.dimen.quick_tool_bar_user_guide_width));
                    window.setHeight(ScreenUtil.getDimensionPixels(R.dimen.quick_tool_bar_user_guide_height));
                    window.setLayoutListener(new DropDownPositioner2(this));
                    window.setDismissListener(new QuickToolBarUserGuideDismissNotifier(this));
                    break;
                }
            case 25:
                if (true) {
                    window = new UcPopupWindow(context);
                    // Full-screen tutorial on a colour taken from the current theme. It is
                    // focusable without outside touches and uses the same animation style as type
                    // 6. Types 25 and 6 differ only in content, layout listener and dismiss
                    // notifier.
                    window.setContentView(new SingleFingerTutorial(context, handler));
                    window.setBackgroundDrawable(
                            new ColorDrawable(ThemeHolder.getTheme().getColor(-88776153)));
                    int fullscreen = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setWidth(fullscreen);
                    window.setHeight(fullscreen);
                    window.setOutsideTouchable(false);
                    window.setFocusable(true);
                    window.setAnimationStyle(R.style.Bookmarks_divider_hori);

                    window.setLayoutListener(new PopupShowAction(this));
                    window.setDismissListener(new SingleFingerTutorialDismissNotifier(this));
                    break;
                }
            case 6:
                if (true) {
                    window = new UcPopupWindow(context);
                    // Same full-screen setup as type 25, but placed by DropDownLocator, the
                    // locator the context menus use.
                    window.setContentView(new SwipeGestureTutorial(context, handler));
                    window.setBackgroundDrawable(
                            new ColorDrawable(ThemeHolder.getTheme().getColor(-88776153)));
                    window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setOutsideTouchable(false);
                    window.setFocusable(true);
                    window.setAnimationStyle(R.style.Bookmarks_divider_hori);

                    window.setLayoutListener(new DropDownLocator(this));
                    window.setDismissListener(new SwipeGestureTutorialDismissNotifier(this));
                    break;
                }
            case 4:
                if (true) {
                    window = new UcPopupWindow(context);
                    DownloadTaskDetailWidget popup = new DownloadTaskDetailWidget(context, handler);
                    // The detail widget is centred inside a full-screen window with a theme
                    // background. centerContent is applied after the size is set.
                    popup.setGravity(Gravity.CENTER);
                    window.setContentView(popup);
                    window.setOutsideTouchable(true);
                    window.setFocusable(true);
                    window.setBackgroundDrawable(
                            new ColorDrawable(ThemeHolder.getTheme().getColor(-88776153)));
                    window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    window.centerContent();
                    // PopupShowAction shows the window, as in type 25. Dismissal goes to
                    // SecondMessageSender and outside touches to TouchEventListener.
                    window.setLayoutListener(new PopupShowAction(this));
                    window.setDismissListener(new SecondMessageSender(this));
                    window.setTouchOutsideListener(new TouchEventListener(this));
                    break;
                }
            case 26:
                // This case has no if block but its break behaves the same; it reuses the
                // context-menu setup of type 20.
                window = wrapInPopup(new EditorContextMenu(context, handler));
                break;
            case 21:
                if (true) {
                    window = new UcPopupWindow(context);
                    window.setOutsideTouchable(false);
                    window.setFocusable(true);
                    window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

                    // The search engine widget sits inside an arrow box padded top and bottom from
                    // resources. The window holds the box, not the widget itself.
                    PopupArrowView box = new PopupArrowView(context);
                    box.setArrowDirection(1, -2);

                    SearchBoxEngineWidget content = new SearchBoxEngineWidget(context, handler);
                    box.setContentView(content);
                    box.setPadding(0,
                            ScreenUtil.getDimensionPixels(R.dimen.quick_tool_bar_edit_gesture_hintview_padding_top),
                            0,
                            ScreenUtil.getDimensionPixels(R.dimen.quick_tool_bar_edit_gesture_hintview_padding_bottom));
                    window.setContentView(box);

                    // Fixed width from a resource with wrapped height, placed by
                    // DropDownPositioner like type 24.
                    window.setWidth(ScreenUtil.getDimensionPixels(R.dimen.dialog_searchbox_width));
                    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                    window.setLayoutListener(new DropDownPositioner(this));
                    window.setDismissListener(new SearchBoxEngineDismissNotifier(this));
                    break;
                }
            case 22:
                if (true) {
                    window = new UcPopupWindow(context);
                    window.setOutsideTouchable(false);
                    window.setFocusable(true);
                    window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

                    // Same arrow-box wrapping as type 21, but with both sides wrapping the content
                    // and placement by DropDownPositioner2.
                    PopupArrowView boardContentView = new PopupArrowView(context);
                    boardContentView.setArrowDirection(1, -1);

                    BookmarkSelectPopupWidget content = new BookmarkSelectPopupWidget(context, handler);
                    boardContentView.setContentView(content);
                    window.setContentView(boardContentView);

                    window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                    window.setLayoutListener(new DropDownPositioner2(this));
                    window.setDismissListener(new FirstMessageSender(this));
                    break;
                }
            case 23:
                if (true) {
                    window = new UcPopupWindow(context);
                    PreReadTips tips = new PreReadTips(context, handler);
                    // Focusable and sized with the same resources as type 16, but placed by
                    // LocationPositioner. No outside-touch mode is set here.
                    window.setFocusable(true);
                    window.setContentView(tips);
                    window.setWidth(ScreenUtil.getDimensionPixels(R.dimen.quick_tool_bar_user_guide_width));
                    window.setHeight(ScreenUtil.getDimensionPixels(R.dimen.quick_tool_bar_user_guide_height));
                    window.setLayoutListener(new LocationPositioner(this));
                    window.setDismissListener(new PreReadTipsDismissNotifier(this));
                    break;
                }
            case 18:
                if (true) {
                    window = new UcPopupWindow(context);
                    InstallNewVersionView popup = new InstallNewVersionView(context, handler);
                    popup.setGravity(Gravity.CENTER_VERTICAL);
                    // Sized from context resources with a theme background and centred content.
                    // Unlike most cases, no dismiss listener is attached.
                    window.setContentView(popup);
                    window.setOutsideTouchable(true);
                    window.setFocusable(true);
                    window.setBackgroundDrawable(
                            new ColorDrawable(ThemeHolder.getTheme().getColor(-1487148750)));
                    window.setWidth(context.getResources().getDimensionPixelSize(R.dimen.install_new_version_view_width));
                    window.setHeight(context.getResources().getDimensionPixelSize(R.dimen.install_new_version_view_height));
                    window.centerContent();
                    window.setLayoutListener(new LocationPositioner2(this));
                    break;
                }
            default:
                window = null;
                break;
        }
        return window;
    }

    /**
     * Shared by types 20 and 26. The window is focusable and not outside-touchable, wraps its
     * content, is placed by DropDownLocator, and reports dismissal and outside touches to
     * context-menu notifiers.
     */
    private UcPopupWindow wrapInPopup(View menu) {
        UcPopupWindow popup = new UcPopupWindow(context);
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popup.setLayoutListener(new DropDownLocator(this));
        popup.setDismissListener(new ContextMenuDismissNotifier(this));
        popup.setTouchOutsideListener(new ContextMenuTouchOutsideNotifier(this));

        popup.setContentView(menu);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return popup;
    }
}
