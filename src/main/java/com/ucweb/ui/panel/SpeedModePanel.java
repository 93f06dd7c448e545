package com.ucweb.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucbrowser.tv.R;
import com.ucweb.core.Message2;
import com.ucweb.callback.MessageHandler;
import com.ucweb.util.DensityUtil;

@SuppressLint("ViewConstructor")
public class SpeedModePanel extends UcFullscreenPanel {

    private static final int typefaceStyleId = DensityUtil.resolveResource(R.style.DownloadSignTypeface);

    public SpeedModePanel(Context context, MessageHandler messageHandler) {
        super(context, messageHandler);

        setContentGravity(5);
        setContent(new SpeedModeContent());
    }

    @Override
    public boolean processCommand(final int id, final Message2 param, final Message2 result) {
        boolean handled = true;
        switch (id) {
        case 1522:
            if (!tryShowFullscreen(true)) {
                applyWidth(this.typefaceStyleId, false);
            }
            break;

        default:
            handled = false;
            break;
        }

        // Non-short-circuit | means the superclass always sees every command, including command
        // 1522 handled here. The result is true if either this panel or the superclass handled it.
        return super.processCommand(id, param, result) | handled;
    }

}
