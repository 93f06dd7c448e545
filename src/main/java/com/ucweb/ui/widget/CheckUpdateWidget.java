/*
 * Shows a found-new-version notice from an inflated layout: two label-and-value pairs of
 * TextViews, themed in two colours and filled from ResourceManager strings. processCommand
 * re-themes on 406 and reloads strings on 400. On 829 it writes the strings under keys 268 and 269
 * of the input message into titleValue and versionText. The view is focusable, including in touch
 * mode.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;

public class CheckUpdateWidget extends LinearLayout implements CommandHandler {

	private TextView titleText;
	private TextView titleValue;
	private TextView versionText;
	private TextView versionValue;

	public CheckUpdateWidget(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.tv_video_search_panel, this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(LinearLayout.VERTICAL);
        titleText = (TextView) findViewById(R.id.urlHistoryTitle);
        titleValue = (TextView) findViewById(R.id.tree_item_title);
        versionText = (TextView) findViewById(R.id.timerInfo);
        versionValue = (TextView) findViewById(2131558489);

        applyTheme();
        updateText();
	}
	
	private void applyTheme() {
	    final ThemeManager theme = ThemeHolder.getTheme();
	    // titleColor goes to titleText and versionText, and versionColor to titleValue and
	    // versionValue.
	    final int titleColor = theme.getColor(1484770003);
	    final int versionColor = theme.getColor(305218958);

	    titleText.setTextColor(titleColor);
	    titleValue.setTextColor(versionColor);
	    versionText.setTextColor(titleColor);
	    versionValue.setTextColor(versionColor);
	}
    private void updateText()
    {
      final ResourceManager rm = ResourceManager.getInstance();
      // Only titleText and versionValue get resource strings; the other two views are filled by
      // command 829.
      titleText.setText(rm.getString("found_new_version", "found_new_version"));
      versionValue.setText(rm.getString("update_to_new_version", "update_to_new_version"));
    }
    
	@Override
	public boolean processCommand(int command, Message2 input, Message2 output) {
		switch (command)
        {
		  case 406:
            applyTheme();
            break;
          case 400:
            updateText();
            break;
		  case 829:
		    // Command 829 needs a non-null input, and the casts expect String values, or null, at
		    // keys 268 and 269.
		    final String title = (String)input.get(268);
		    final String version = (String)input.get(269);
		    titleValue.setText(title);
		    versionText.setText(version);
		    break;
		  // Unknown commands return false; each handled case breaks out and returns true.
		  default:
            return false;
		}
		return true;
	}

}
