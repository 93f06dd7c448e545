/*
 * Builds the settings popup: a row of four radio buttons that choose a reader theme, and a row
 * with a font-size seek bar between two font icons. The stored theme index picks the button
 * checked at start, and the stored font size sets the initial seek position. Later changes go to
 * SettingCheckListener and SettingSeekListener. applyTheme loads every background and icon and
 * runs at construction and on command 0.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.UcSeekBar;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class NovelReaderSettingMenuView extends LinearLayout implements CommandHandler
{
	private static final int buttonSize;
	private static final int iconSize;
	private static final int buttonPadding;
	private static final int seekThumbSize;
	MessageHandler commandListener = null;
	/**
	 * One params instance is shared by all four theme buttons, and their equal weights give each
	 * button the same share of the row width.
	 */
	private final RadioGroup.LayoutParams buttonLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 17.0F);
	private LinearLayout fontSizeRow = null;
	private RadioGroup themeGroup;
	private RadioButton themeButtonOne;
	private RadioButton themeButtonTwo;
	private RadioButton themeButtonThree;
	private RadioButton themeButtonFour;
	private ImageView smallFontIcon;
	private ImageView largeFontIcon;
	private UcSeekBar fontSizeSeekBar;

	public NovelReaderSettingMenuView(Context context, MessageHandler commandListener)
	{
		super(context);
		this.commandListener = commandListener;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		this.themeGroup = new RadioGroup(this.getContext());
		this.themeGroup.setOrientation(LinearLayout.HORIZONTAL);
		this.themeGroup.setGravity(Gravity.CENTER);
		// Button ids 1 to 4 also serve as theme indexes, compared in createThemeButton against the
		// stored novel_reader_theme_index.
		this.themeButtonOne = this.createThemeButton(1);
		this.themeGroup.addView(this.themeButtonOne);
		this.themeButtonTwo = this.createThemeButton(2);
		this.themeGroup.addView(this.themeButtonTwo);
		this.themeButtonThree = this.createThemeButton(3);
		this.themeGroup.addView(this.themeButtonThree);
		this.themeButtonFour = this.createThemeButton(4);
		this.themeGroup.addView(this.themeButtonFour);
		// Shared by both rows: zero height with weight 1 makes the theme row and the font row
		// split the panel height equally.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
		this.addView(this.themeGroup, llp);

		this.fontSizeRow = new LinearLayout(this.getContext());
		this.fontSizeRow.setOrientation(LinearLayout.HORIZONTAL);
		this.fontSizeRow.setGravity(Gravity.CENTER);
		this.smallFontIcon = new ImageView(this.getContext());
		this.largeFontIcon = new ImageView(this.getContext());
		// The large font icon goes in first, the inflated seek bar follows, and the small icon is
		// added last, so the row reads large, bar, small from left to right.
		this.fontSizeRow.addView(this.largeFontIcon);
		// Inflating with the row as root attaches the seek bar to it, which is why the bar is then
		// looked up inside fontSizeRow.
		LayoutInflater.from(this.getContext()).inflate(R.layout.uc_seekbar, this.fontSizeRow);
		this.fontSizeSeekBar = (UcSeekBar)fontSizeRow.findViewById(R.id.uc_seekbar);
		this.fontSizeSeekBar.setOrientation(LinearLayout.HORIZONTAL);
		// With a maximum of 15 and the offset of 22, the bar covers font sizes 22 to 37; a stored
		// size of 26 gives progress 4.
		this.fontSizeSeekBar.setMax(15);
		// the seek bar starts at font size 22
		this.fontSizeSeekBar.setProgress(SystemInfo.getInstance().getInt("novel_reader_font_size") - 22);
		LinearLayout.LayoutParams seekLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		// Half the thumb size, rounded up, on each side keeps the thumb inside the bar at both
		// ends; a 33-pixel thumb gives 17 pixels of padding.
		this.fontSizeSeekBar.setPadding((seekThumbSize + 1) / 2, 0, (seekThumbSize + 1) / 2, 0);
		this.fontSizeSeekBar.setLayoutParams(seekLp);
		this.fontSizeRow.addView(this.smallFontIcon);
		this.addView(this.fontSizeRow, llp);
		this.setClickable(false);
		// Listeners are attached only after the initial checked button and progress are set, so
		// those initial values never reach them.
		this.themeGroup.setOnCheckedChangeListener(new SettingCheckListener(this));
		this.fontSizeSeekBar.setOnUcSeekBarChangeListener(new SettingSeekListener(this));
		this.applyTheme();
	}

	private RadioButton createThemeButton(int buttonId)
	{
		RadioButton radioButton = new RadioButton(this.getContext());
		// A transparent button drawable hides the radio circle, leaving only the compound drawable
		// set in styleThemeButton.
		radioButton.setButtonDrawable(android.R.color.transparent);
		radioButton.setId(buttonId);
		radioButton.setLayoutParams(this.buttonLayoutParams);
		// Only the button whose id equals the stored index is checked, so none is checked when
		// that index lies outside 1 to 4.
		if (buttonId == SystemInfo.getInstance().getInt("novel_reader_theme_index"))
			radioButton.setChecked(true);
		return radioButton;
	}

	private static void styleThemeButton(RadioButton button, int resId)
	{
		Drawable d = ThemeHolder.getTheme().getDrawable(resId, NovelReaderSettingMenuView.buttonSize, NovelReaderSettingMenuView.buttonSize);
		// setCompoundDrawables uses the drawable's existing bounds, so they are set first to give
		// the icon a size of buttonSize by buttonSize.
		d.setBounds(0, 0, NovelReaderSettingMenuView.buttonSize, NovelReaderSettingMenuView.buttonSize);
		button.setCompoundDrawables(d, null, null, null);
		button.setPadding(NovelReaderSettingMenuView.buttonPadding, NovelReaderSettingMenuView.buttonPadding, NovelReaderSettingMenuView.buttonPadding, NovelReaderSettingMenuView.buttonPadding);
	}

	@Override
	public boolean processCommand(int command, Message2 request, Message2 response)
	{
		switch(command)
		{
		case 0:
			this.applyTheme();
			break;
		default:
		}
		return true;
	}

	/**
	 * Runs again on command 0, so a skin change restyles the background, both font icons, the seek
	 * bar and all four theme buttons.
	 */
	private void applyTheme()
	{
		this.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(291222814, -1, -1));
		this.smallFontIcon.setImageDrawable(ThemeHolder.getTheme().getDrawable(634384777, iconSize, iconSize));
		this.largeFontIcon.setImageDrawable(ThemeHolder.getTheme().getDrawable(646690481, iconSize, iconSize));
		this.fontSizeSeekBar.setProgressDrawable(new ColorDrawable(ThemeHolder.getTheme().getColor(651520504)));
		this.fontSizeSeekBar.setThumb(ThemeHolder.getTheme().getDrawable(679699664, seekThumbSize, seekThumbSize));
		NovelReaderSettingMenuView.styleThemeButton(this.themeButtonOne, 207439164);
		NovelReaderSettingMenuView.styleThemeButton(this.themeButtonTwo, 81253490);
		NovelReaderSettingMenuView.styleThemeButton(this.themeButtonThree, 205809166);
		NovelReaderSettingMenuView.styleThemeButton(this.themeButtonFour, 122472095);
	}

	static
	{
		buttonSize = ScreenUtil.scaleToPixels(62.0F);
		iconSize = ScreenUtil.scaleToPixels(40.0F);
		buttonPadding = ScreenUtil.scaleToPixels(2.0f);
		seekThumbSize = ScreenUtil.scaleToPixels(33.0f);
	}
}
