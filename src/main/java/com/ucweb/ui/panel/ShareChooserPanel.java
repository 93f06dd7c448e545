/*
 * Right-aligned panel that shows a ShareChooserWidget, at full width when required and at a fixed
 * width otherwise. It paints both layers with one theme color on attach and on command 406.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.view.Gravity;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.widget.ShareChooserWidget;
import com.ucweb.util.ScreenUtil;

public class ShareChooserPanel extends UcFullscreenPanel{
	private ShareChooserWidget chooserWidget;
	private static final int chooserWidth = ScreenUtil.scaleToPixels(500);
	
	public ShareChooserPanel(Context context, MessageHandler handler) {
		super(context, handler);
		setContentGravity(Gravity.RIGHT);
		// No controller is set, so applyWidth always resizes at once, and UcPanel removes the
		// panel directly on 1390.
		chooserWidget = new ShareChooserWidget(getContext(), this);
	}

	@Override
	public boolean processCommand(int commandId, Message2 args, Message2 result) {
		boolean processed = true;

		switch (commandId){
		case 1389:
			setContentView(chooserWidget);
			if (!tryShowFullscreen(true)) {
				applyWidth(chooserWidth, true);
			}
			break;
			
		case 406:
			ThemeManager theme = ThemeHolder.getTheme();
			setOuterBackground(theme.getColorDrawable(-1487148750));
			setContentBackground(theme.getColorDrawable(-1487148750));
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
		setOuterBackground(theme.getColorDrawable(-1487148750));
		setContentBackground(theme.getColorDrawable(-1487148750));
		
		// Sends 406 to the widget directly, whether or not the widget is the content view yet.
		chooserWidget.processCommand(406, null, null);
	}
}
