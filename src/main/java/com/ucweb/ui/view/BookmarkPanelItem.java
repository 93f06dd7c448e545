/*
 * A bookmark list row with a checkbox, logo, title, subtitle, icon, "more" image and action image,
 * driven by integer field ids. setFieldData and setFieldVisibility route each id to one view or
 * value: 0 item id, 1 checkbox, 2 logo type, 3 title, 4 subtitle, 5 icon, 6 more, 7 action.
 * updateLogo picks the logo from logoType: a caller drawable tinted for night mode for type 1, or
 * a theme drawable for types 2 and 3. applyTheme runs at construction and again when
 * processCommand receives command 406.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.TabStore;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.StringUtils;

@SuppressLint("ViewConstructor")
public class BookmarkPanelItem extends FrameLayout implements CommandHandler {

    /**
     * Side length of the checkbox button drawable, 22 scaled to pixels.
     */
    private static final int iconSize = ScreenUtil.scaleToPixels(22.0F);
    /**
     * Logo size, taken from TabStore.iconSize and truncated to int.
     */
    private static final int logoWidth = (int)TabStore.iconSize;
    private static final int logoHeight = (int)TabStore.iconSize;


	/**
	 * Returned by the getId override in place of the View id; it is set through field 0.
	 */
	private int itemId = 0;
	private ImageView logoView = null;
	/**
	 * 1 means the caller-supplied drawable, and 2 or 3 mean theme drawables; any other value
	 * leaves the logo as it is.
	 */
	private int logoType = 0;
	private CheckBox checkBox = null;
	private TextView titleView = null;
	private TextView subtitleView = null;
	private ImageView iconView = null;
	private ImageView moreView = null;
	private ViewGroup container = null;
	/**
	 * Only stored and read back through isLeaf; this view's drawing does not use it.
	 */
	private boolean leaf = true;
	private ImageView actionView = null;

	public BookmarkPanelItem(Context context) {
		super(context);

        View layout = LayoutInflater.from(context).inflate(R.layout.search_and_url_input_bar, this);

        container = (ViewGroup) layout.findViewById(R.id.container);
        checkBox = (CheckBox) layout.findViewById(R.id.bookmark_item_checked);
        logoView = (ImageView) layout.findViewById(R.id.bookmark_item_logo);
        titleView = (TextView) layout.findViewById(R.id.bookmark_item_title);
        subtitleView = (TextView) layout.findViewById(R.id.bookmark_item_subtitle);
        iconView = (ImageView) layout.findViewById(R.id.bookmark_item_icon);
        moreView = (ImageView) layout.findViewById(R.id.bookmark_item_more);
        actionView = (ImageView) findViewById(R.id.bookmark_item_action);

        // Must come after every lookup above, because applyTheme dereferences each view.
        applyTheme();
	}

	public void setOnClickChangeListener(OnClickListener listener) {
		this.actionView.setOnClickListener(listener);
	}
	
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		this.checkBox.setOnCheckedChangeListener(listener);
	}

	/**
	 * Ids 0 and 2 and unknown ids do nothing, so the logo has no visibility switch here.
	 */
	public void setFieldVisibility(int fieldId, int visibility) {
		switch (fieldId) {
			case 1:
				checkBox.setVisibility(visibility);
				break;
			case 3:
				titleView.setVisibility(visibility);
				break;
			case 4:
				subtitleView.setVisibility(visibility);
				break;
			case 5:
				iconView.setVisibility(visibility);
				break;
			case 6:
				moreView.setVisibility(visibility);
				break;
			case 7:
				actionView.setVisibility(visibility);
				break;
		}
	}

	/**
	 * The value must be an Integer for ids 0 and 2, a String for 3 and 4, and a Drawable for 5. A
	 * wrong type throws ClassCastException, and null for 0 or 2 fails on unboxing. Setting id 2 to
	 * 1 reuses the drawable already in logoView, so setLogo is the way to supply a new image.
	 */
	public void setFieldData(int fieldId, Object value) {
		switch (fieldId) {
			case 0:
				itemId = (Integer)value;
				break;
			case 3:
				titleView.setText((String)value);
				break;
			case 4:
				String url = StringUtils.normalize((String) value);
				subtitleView.setText(url);
				break;
			case 5:
				iconView.setImageDrawable((Drawable)value);
				break;
			case 2:
				logoType = (Integer)value;
				updateLogo();
				break;
		}
	}

	/**
	 * The icon is used only when type is 1; for types 2 and 3 it is ignored and a theme drawable
	 * is shown.
	 */
	public void setLogo(int type, Drawable icon) {
		logoType = type;
		if (logoType == 1) {
			logoView.setImageDrawable(icon);
		}
		updateLogo();
	}

	public void setOnCheckedState(boolean check) {
		this.checkBox.setChecked(check);
	}

	public void setOnCheckedTag(Object data) {
		this.checkBox.setTag(data);
	}

	public void setOnClickedTag(Object data) {
		this.actionView.setTag(data);
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public final boolean isLeaf() {
		return leaf;
	}

	@Override
	public int getId() {
		return itemId;
	}

	@Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2) {
        switch (commandId) {
	        case 406: {
	            applyTheme();
	        } return true;
        }
		return false;
	}

	/**
	 * Resolves every resource from the current theme on each call. It ends with updateLogo because
	 * the logo also depends on the theme and night mode.
	 */
	private void applyTheme() {
		ThemeManager theme = ThemeHolder.getTheme();

		container.setBackgroundDrawable(theme.getDrawable(62271476));
		checkBox.setButtonDrawable(theme.getDrawable(139996315, iconSize, iconSize));
		titleView.setTextColor(theme.getColor(-1429801169));
		subtitleView.setTextColor(theme.getColor(-547666838));

   		int more_icon_size = ScreenUtil.scaleToPixels(23.0F);
   		int add_icon_size = ScreenUtil.scaleToPixels(28.0F);
   		iconView.setImageDrawable(theme.getDrawable(618155291, more_icon_size, more_icon_size));
		moreView.setImageDrawable(theme.getDrawable(715314766, add_icon_size, add_icon_size));
		actionView.setImageDrawable(theme.getDrawable(167000541, add_icon_size, add_icon_size));

		updateLogo();
	}

	private void updateLogo() {
        switch (logoType) {
	        case 1: {
	            // Tints or clears the drawable already in the logo view, checking the "night_mode"
	            // flag on every call.
	            Drawable logo = logoView.getDrawable();
	            if (SystemInfo.getInstance().getBool("night_mode")) {
	                ColorFilterUtil.applyTintFilter(logo);
	            } else {
	                ColorFilterUtil.clearColorFilter(logo);
	            }
	            logoView.setImageDrawable(logo);
            } break;
	        case 2: {
	            final ThemeManager theme = ThemeHolder.getTheme();
	            // Height is passed before width here, which has no effect because both equal
	            // TabStore.iconSize.
	            logoView.setImageDrawable(theme.getDrawable(785429689, logoHeight, logoWidth));
            } break;
	        case 3: {
	            final ThemeManager theme = ThemeHolder.getTheme();
	            logoView.setImageDrawable(theme.getDrawable(704066376, logoHeight, logoWidth));
            } break;
        }
	}
}
