/*
 * Centered, forced-fullscreen panel with a fade controller that shows one of two tips widgets,
 * each built on first use. Command 1486 shows the error tips with two icon buttons, and 1491 shows
 * the cache tips with two text buttons. Commands 400 and 406 refresh the text and the theme of
 * whichever widgets exist.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.view.Gravity;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;

public class PlayErrorPanel extends UcFullscreenPanel {

    private PlayTipsWidget errorTips = null;
    private PlayTipsWidget cacheTips = null;
    private Context context = null;

    public PlayErrorPanel(Context context, MessageHandler handler) {
        super(context, handler);
        this.context = context;
        setController(new FadePanel());
        // Makes tryShowFullscreen succeed on any screen, so the tips always get the full panel
        // width.
        setForceFullscreen(true);
        setContentGravity(Gravity.CENTER);
    }

    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        boolean processed = true;
        switch (commandId) {
            case 1486:
                if (errorTips == null) {
                    // Built once and then reused. The panel itself is the handler, so button
                    // clicks pass through UcPanel.handleMessage to this panel's handler with
                    // message ids 746 and 745.
                    errorTips = new PlayTipsWidget(context, this);
                    errorTips.setTitle("play_error_tips");
                    errorTips.setIconDrawable(787110507);
                    errorTips.addButton("back_to_page", 706939198, 746);
                    errorTips.addButton("reload", 744896152, 745);
                }
                setContentView(errorTips);
                tryShowFullscreen(false);
                // Shows the panel through UcPanel as 1389 would. Its return value is ignored, and
                // UcPanel still receives 1486 after the switch.
                super.processCommand(1389, args, result);
                break;

            case 1491:
                if (cacheTips == null) {
                    cacheTips = new PlayTipsWidget(context, this);
                    cacheTips.setTitle("play_cache_tips");
                    cacheTips.setIconDrawable(787110507);
                    cacheTips.addTextButton("cache", 920);
                    cacheTips.addTextButton("wait", 921);
                }
                setContentView(cacheTips);
                tryShowFullscreen(false);
                super.processCommand(1389, args, result);
                break;

            case 400:
                if (errorTips != null) {
                    errorTips.refreshText();
                }
                if (cacheTips != null) {
                    cacheTips.refreshText();
                }
                break;

            case 406:
                if (errorTips != null) {
                    errorTips.applyTheme();
                }
                if (cacheTips != null) {
                    cacheTips.applyTheme();
                }
                break;

            default:
                processed = false;
                break;
        }
        return processed | super.processCommand(commandId, args, result);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ThemeManager theme = ThemeHolder.getTheme();
        // Set after super, whose updateBackgrounds has already applied the defaults, so these
        // theme colors win.
        setOuterBackground(theme.getColorDrawable(-88776153));
        setContentBackground(theme.getColorDrawable(-88776153));
    }

}
