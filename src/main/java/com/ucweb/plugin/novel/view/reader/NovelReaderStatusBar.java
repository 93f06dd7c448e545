/*
 * Displays a reading status line: a left text and a battery icon on the left, and a right text
 * pushed to the right edge by a flexible spacer. Colours follow the stored reader theme index, and
 * the text is drawn at reduced alpha. The battery icon picks one of four drawables from the sticky
 * battery broadcast, and the constructor posts refreshRunnable to the main handler. processCommand
 * restyles on commands 0 and 116, sets the right text on 113 and reports every other command as
 * unhandled.
 */
package com.ucweb.plugin.novel.view.reader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.ScreenUtil;

public class NovelReaderStatusBar extends LinearLayout implements CommandHandler
{
   TextView leftText = null;
	private TextView rightText = null;
	private ImageView batteryIcon;
	private static final int horizontalPadding = ScreenUtil.scaleToPixels(16.0f);
	private static final int textMargin = ScreenUtil.scaleToPixels(26.0f);
	private static final int iconMargin = ScreenUtil.scaleToPixels(8.0f);
	private static final int batteryIconWidth = ScreenUtil.scaleToPixels(22.0f);
	private static final int batteryIconHeight = ScreenUtil.scaleToPixels(12.0f);
	private final int refreshDelayMs = 5000;

	public NovelReaderStatusBar(Context context)
	{
		super(context);

		this.setGravity(Gravity.CENTER_VERTICAL);
		this.leftText = new TextView(getContext());
		this.leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, horizontalPadding);
		this.leftText.setSingleLine(true);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(textMargin, 0, 0, 0);
		this.leftText.setLayoutParams(lp);
		this.leftText.setGravity(Gravity.CENTER_VERTICAL);
		this.rightText = new TextView(getContext());
		this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, horizontalPadding);
		this.rightText.setSingleLine(true);
		lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(textMargin, 0, textMargin, 0);
		this.rightText.setLayoutParams(lp);
		this.rightText.setGravity(Gravity.CENTER_VERTICAL);
		this.rightText.setEllipsize(TextUtils.TruncateAt.END);
		this.batteryIcon = new ImageView(getContext());
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(iconMargin, 0, 0, 0);
		this.batteryIcon.setLayoutParams(lp);
		this.applyTheme();
		// refreshRunnable is already built by its field initializer here, and it is posted before
		// the children are added.
		MainHandler.post(this.refreshRunnable);
		this.addView(this.leftText);
		this.addView(this.batteryIcon);
		// The zero-height spacer with weight 1 takes all free width, which pushes rightText to the
		// right edge.
		this.addView(new View(this.getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		this.addView(this.rightText);
	}

	private void applyTheme()
	{
		// Stays 0 when the theme index is not 1 to 4, which leaves the background unchanged and
		// makes the text fully transparent.
		int themeColor = 0x0;
		int theme = SystemInfo.getInstance().getInt("novel_reader_theme_index");
		ThemeManager manager = ThemeHolder.getTheme();
		// Theme 1 uses a drawable background sized by NovelReaderWidget.pageBackgroundSize, while
		// themes 2 to 4 use plain colours.
		switch(theme)
		{
		case 1:
			this.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(694568302, NovelReaderWidget.pageBackgroundSize, NovelReaderWidget.pageBackgroundSize));
			themeColor = manager.getColor(-2019003152);
			break;
		case 2:
			this.setBackgroundColor(manager.getColor(897900224));
			themeColor = manager.getColor(-1467769806);
			break;
		case 3:
			this.setBackgroundColor(manager.getColor(-1832586188));
			themeColor = manager.getColor(-1251886778);
			break;
		case 4:
			this.setBackgroundColor(manager.getColor(-1889984485));
			themeColor = manager.getColor(1578416485);
			break;
		default:
			break;
		}
		// clear the top alpha bit so the text is drawn semi-transparent
		themeColor &= 0x7fffffff;
		// For example, 0xFF333333 becomes 0x7F333333, so alpha drops from 255 to 127, and a colour
		// whose alpha is already below 0x80 passes through unchanged.
		this.leftText.setTextColor(themeColor);
		this.rightText.setTextColor(themeColor);

		// The battery icon is reloaded on every theme change because its drawables come from the
		// current theme.
		this.updateBatteryIcon();
	}

	@Override
	public boolean processCommand(int command, Message2 request, Message2 response)
	{
		boolean processed;
		switch(command)
		{
		case 0:
		case 116:
			this.applyTheme();
			processed = true;
			break;
		case 113:
			this.rightText.setText((String) Message2.getOrDefault(request, 60, ""));
			processed = true;
			break;
		default:
			// Unlike the menu views, this bar returns false for commands it does not handle.
			processed = false;
		}
		return processed;
	}

	/** Returns the battery level in percent, or -1 while charging. */
	private float readBatteryLevel()
	{
		// This fallback of 50 is returned when the broadcast lacks level or scale, or when any
		// exception is thrown, such as a null sticky intent being read.
		float level = 50.0F;
		try
		{
			// Passing a null receiver only returns the last sticky battery broadcast, and nothing
			// stays registered.
			Intent batteryIntent = this.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING)
			{
				level = -1.0f;
			}
			else
			{
				int batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int batteryScale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				if (batteryLevel != -1 && batteryScale != -1)
					level = batteryLevel * 100.0F / batteryScale;
			}
		}
		catch (Exception e)
		{
		}
		return level;
	}

	final void updateBatteryIcon()
	{
		float level = readBatteryLevel();
		ThemeManager manager = ThemeHolder.getTheme();
		// Bands are above 70, above 30 up to 70, and 0 up to 30. The charging value -1 fails every
		// test and gets the last drawable, while a level of 50 selects the second.
		if (level > 70)
			batteryIcon.setImageDrawable(manager.getDrawable(771808993, batteryIconWidth, batteryIconHeight));
		else if (level > 30)
			batteryIcon.setImageDrawable(manager.getDrawable(789342807, batteryIconWidth, batteryIconHeight));
		else if (level > -1)
			batteryIcon.setImageDrawable(manager.getDrawable(735482582, batteryIconWidth, batteryIconHeight));
		else
			batteryIcon.setImageDrawable(manager.getDrawable(619727295, batteryIconWidth, batteryIconHeight));
	}

	/**
	 * Built by a field initializer, which runs before the constructor body, so it exists when the
	 * constructor posts it.
	 */
	final Runnable refreshRunnable = new ClockTicker(this);
}
