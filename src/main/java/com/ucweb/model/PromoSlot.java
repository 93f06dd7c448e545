/*
 * Holds one promotion read from table 59. The first row matched against DBBridge.getRootId(59)
 * supplies its time window, delay, URL, quota and texts, and every row supplies an image path with
 * an orientation flag. shouldShow reloads all of this whenever checkImagesExist finds the cached
 * images incomplete, then decides from the date window and the last shown time. The getters return
 * what that call left, and getFlags and getBitmap need images already loaded by shouldShow.
 */
package com.ucweb.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.DisplayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * <code>PromoSlot</code> manages the state changes of a promotional slot
 * such as appear and disappear, depending on the rows of table 59
 */
public final class PromoSlot
{
	public static PromoSlot getInstance()
	{
		if (instance == null)
		{
			instance = new PromoSlot();
			LifecycleDispatcher.addCallback(new PromoSlotResetTask());
		}

		return instance;
	}

	static PromoSlot instance = null;

	public PromoSlot()
	{
		this.name = "";
		this.url = "";
		this.imagePaths = null;
		this.imageFlags = null;
		this.delay = -1;
		this.startTime = -1;
		this.endTime = -1;
		this.lastShownTime = -1;
		this.type = -1;
		this.quota = 0;
		this.quotaUsed = 0;
		this.message = "";
		this.extra = "";
	}

	private boolean checkImagesExist()
	{
		// Fails while either time is still -1, so a fresh instance loads on its first shouldShow;
		// any missing file clears imagePaths to force another reload.
		boolean ok = this.imagePaths != null && this.startTime != -1 && this.endTime != -1;

		if (ok)
		{
			for (String path : this.imagePaths)
			{
				if ( !new File(path).exists() )
				{
					this.imagePaths = null;
					ok = false;
					break;
				}
			}
		}

		return ok;
	}

	public final boolean shouldShow()
	{
		if ( !this.checkImagesExist() )
		{
			TabCursor tabCursor = TabQuery.create(59).whereInt(3, 3, DBBridge.getRootId(59)).execute();
			tabCursor.getCount();
			TabRow tabRow = tabCursor.getRow(0);
			this.startTime = tabRow.getInt(236);
			this.endTime = tabRow.getInt(237);
			this.delay = tabRow.getInt(240);
			this.url = tabRow.getString(241);
			this.name = tabRow.getString(238);
			this.lastShownTime = tabRow.getInt(244);
			this.type = tabRow.getInt(239);
			this.quota = tabRow.getInt(246);
			this.message = tabRow.getString(245);
			this.extra = tabRow.getString(247);
			this.quotaUsed = tabRow.getInt(248);

			this.imagePaths = null;
			// Images come from every row of the table, not only the row read above; rows whose
			// image size cannot be read are dropped.
			tabCursor = TabQuery.create(59).execute();
			boolean ok = false;
			if (tabCursor.getCount() > 0)
			{
				ArrayList<String> imagePathList = new ArrayList<String>();
				ArrayList<Integer> imageFlagList = new ArrayList<Integer>();
				for (TabRow r : tabCursor)
				{
					String image = r.getString(243);
					Point imageSize = BitmapUtil.getImageSize(image);

					if (imageSize != null)
					{
						imagePathList.add(image);
						// 2: wider than high, 1: higher than wide, 3: square
						if (imageSize.x > imageSize.y)
						{
							imageFlagList.add(2);
						}
						else if (imageSize.x < imageSize.y)
						{
							imageFlagList.add(1);
						}
						else
						{
							imageFlagList.add(3);
						}
					}
				}
				imageFlagList.size();
				imagePathList.size();
				if (imagePathList.size() > 0 && imageFlagList.size() > 0)
				{
					this.imagePaths = new String[imagePathList.size()];
					imagePathList.toArray( this.imagePaths );

					this.imageFlags = new Integer[imagePathList.size()];
					imageFlagList.toArray( this.imageFlags );

					ok = true;
				}
			}

			if ( !ok )
			{
				return false;
			}

			if ( !this.checkImagesExist() )
			{
				return false;
			}
		}

		Date today = new Date();
		// Times are stored in seconds and multiplied by 1000 for Date; the window excludes both of
		// its ends.
		Date startDate = new Date(this.startTime * 1000L);
		Date endDate = new Date(this.endTime * 1000L);
		final boolean validDate = today.after(startDate) && today.before(endDate);

		if (validDate)
		{
			if (this.lastShownTime == -1)
			{
				// Never shown before: a positive delay grows by 2500 ms, so 1000 becomes 3500,
				// otherwise it becomes 2500. The field keeps its value across calls.
				if (this.delay > 0)
				{
					this.delay += 2500;
				}
				else
				{
					this.delay = 2500;
				}
			}
			else
			{
				// Shown before: the delay becomes 2500, and the slot shows only when more than
				// 43200000 ms, twelve hours, have passed since lastShownTime.
				this.delay = 2500;
				Date oldDate = new Date(this.lastShownTime * 1000L);
				return today.getTime() - oldDate.getTime() > 43200000L;
			}
		}

		return validDate;
	}

	public final boolean hasQuota()
	{
		// A quota of zero or less means no limit; otherwise a quota of 5 with 4 used gives true,
		// and with 5 used gives false.
		return this.quota > 0 && this.quota > this.quotaUsed || this.quota <= 0;
	}

	public final int getDelay()
	{
		return this.delay;
	}

	public final int getType()
	{
		return this.type;
	}

	public final String getUrl()
	{
		return this.url;
	}

	public final String getMessage()
	{
		return this.message;
	}

	public final int getFlags()
	{
		this.checkImagesExist();
		int flags = 0;
		// ORs all flags together, so one wide image (2) and one tall image (1) give 3.
		for (Integer flag : this.imageFlags)
		{
			flags |= flag.intValue();
		}
		return flags;
	}

	public final Bitmap getBitmap(int flags)
	{
		Bitmap bitmap = null;
		this.checkImagesExist();
		if (this.imagePaths == null)
		{
			return null;
		}
		if (flags != -1)
		{
			String path = "";
			int i = 0;
			while (i < this.imageFlags.length)
			{
				// Takes the first image in load order whose flag shares a bit with the mask, so a
				// square image (3) matches mask 1 or mask 2.
				if ((this.imageFlags[i] & flags) != 0)
				{
					path = this.imagePaths[i];
					break;
				}
				++i;
			}
			new File(path).exists();
			if ( !TextUtils.isEmpty(path) )
			{
				Bitmap backup = BitmapFactory.decodeFile(path);
				Point displaySize = DisplayHelper.getScreenSize();
				if (backup != null && displaySize != null)
				{
					// An image that fits the screen is returned as decoded. A larger one is scaled
					// to the screen size and the original recycled, and the result stays null if
					// scaling throws.
					if (backup.getWidth() <= displaySize.x && backup.getHeight() <= displaySize.y)
					{
						bitmap = backup;
					}
					else
					{
						try
						{
							bitmap = BitmapUtil.scaleBitmap(backup, displaySize.x, displaySize.y);
						}
						catch (Throwable e)
						{
						}
						backup.recycle();
					}
				}
			}
		}
		else
		{
			// A mask of -1 skips matching and decodes the first image without scaling.
			bitmap = BitmapFactory.decodeFile(this.imagePaths[0]);
		}
		return bitmap;
	}

	private String name;
	private String url;
	private String[] imagePaths;
	private Integer[] imageFlags;
	private int delay;
	private long startTime;
	private long endTime;
	private long lastShownTime;
	private int type;
	private int quota;
	private int quotaUsed;
	private String message;
	private String extra;
}
