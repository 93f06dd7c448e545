/*
 * Right-aligned panel that shows either the main menu or a sub-view inside a cross-fading
 * UcViewSwitcher. Command 1389 installs the switcher and shows the menu taken from args key 72.
 * Other commands either switch to the view under key 72 with a type-specific width or fullscreen,
 * or animate back to the menu. Every command then also reaches UcPanel and, if it handles
 * commands, the switcher's current view.
 */
package com.ucweb.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcViewSwitcher;
import com.ucweb.ui.view.ViewCrossFader;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class MainMenuPanel extends UcFullscreenPanel {

    private UcViewSwitcher viewSwitcher;
    private MainMenu mainMenu;

    public MainMenuPanel(Context context, MessageHandler handler) {
        super(context, handler);
        setContentGravity(Gravity.RIGHT);
        viewSwitcher = new UcViewSwitcher(context).setSwitchListener(new ViewCrossFader());
        setController(new ExpandPanel());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // By now UcPanel has removed the switcher from the content layer and cleared childView, so
        // the next 1389 adds the switcher again.
        viewSwitcher.reset();
    }

    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        boolean processed = true;
        switch (commandId) {
            case 1342:
            case 1350:
            case 1354:
                showMenu(true);
                break;
            case 1265:
                // Expects args to hold a View under key 72; when fullscreen is not required, the
                // width changes with animation through the controller.
                viewSwitcher.showView((View) args.get(72));
                if (!tryShowFullscreen(true)) {
                    applyWidth(getTitleResId(1), true);
                }
                break;
            case 1358:
                viewSwitcher.showView((View) args.get(72));
                if (!tryShowFullscreen(true)) {
                    applyWidth(getTitleResId(3), true);
                }
                break;
            case 1273:
                viewSwitcher.showView((View) args.get(72));
                if (!tryShowFullscreen(true)) {
                    applyWidth(getTitleResId(2), true);
                }
                break;
            case 1276:
                viewSwitcher.showView((View) args.get(72));
                if (!tryShowFullscreen(true)) {
                    applyWidth(getTitleResId(4), true);
                }
                break;
            case 1389:
                setContentView(viewSwitcher);
                // Kept so that the menu commands can switch back to it; on first display it is
                // shown without animation.
                mainMenu = (MainMenu) args.get(72);
                showMenu(false);
                break;
            default:
                processed = false;
                break;
        }
        // UcPanel always runs first; after it, the switcher's current view is also asked if it
        // handles commands, and its result is or-ed in.
        processed = processed | super.processCommand(commandId, args, result);
        if (viewSwitcher.getCurrentView() instanceof CommandHandler) {
            processed = processed | ((CommandHandler) viewSwitcher.getCurrentView()).processCommand(commandId, args, result);
        }
        return processed;
    }

    private void showMenu(boolean animated) {
        viewSwitcher.showView(mainMenu);
        // Clears the fullscreen flag so that onMeasure stops re-applying the full width while the
        // menu shows at its own width.
        resetFullscreenState();
        applyWidth(getTitleResId(0), animated);
    }

    @Override
    public final void applyWidth(int width, boolean animated) {
        // The switcher's current view gets the same width before the content layer is resized, so
        // the two match.
        viewSwitcher.getCurrentView().getLayoutParams().width = width;
        super.applyWidth(width, animated);
    }

    /**
     * Maps a type to a width from ScreenUtil. Types 1, 2 and 4 match the widths of
     * BookmarkHistoryPanel, DownLoadListFileManagerPanel and MyVideoPanel, and unknown types give
     * 0.
     */
    private static int getTitleResId(int type) {
        int titleResid = 0;
        switch (type) {
            case 0:
                titleResid = ScreenUtil.getDimensionPixels(2131492989);
                break;
            case 1:
                titleResid = ScreenUtil.getDimensionPixels(2131492976);
                break;
            case 2:
                titleResid = ScreenUtil.getDimensionPixels(2131492883);
                break;
            case 3:
                titleResid = ScreenUtil.getDimensionPixels(2131492881);
                break;
            case 4:
                titleResid = ScreenUtil.getDimensionPixels(2131492884);
                break;
        }
        return titleResid;
    }
}
