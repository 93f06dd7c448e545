/*
 * Loads, caches and stores site icons through ActionService action 5. getFavicon checks
 * BitmapCache first, and on a miss loads Base64 text synchronously, decodes it into a Bitmap and
 * caches it under the same type and key. saveFavicon stores a bitmap as Base64-encoded PNG, and
 * requestFavicon issues an asynchronous request. getInstance creates the singleton lazily and
 * registers a FaviconResetTask, which later drops the instance, clears its listeners and recycles
 * its cached bitmaps.
 */
package com.ucweb.service;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.ucweb.controller.RecordTable;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabDataManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.SchemeUtil;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;

public class FaviconLoader {

	private static final String LOG_TAG = FaviconLoader.class.getName();

	static FaviconLoader instance = null;
	private FaviconRequestHolder requestHandler = null;
	/**
	 * Refreshed in order of addition by notifyListeners.
	 */
	final ArrayList<Refreshable> listeners = new ArrayList<Refreshable>();

	final BitmapCache cache = new BitmapCache(this);

	public static FaviconLoader getInstance() {
		if (instance == null) {
			instance = new FaviconLoader();
			LifecycleDispatcher.addCallback(new FaviconResetTask());
		}
		return instance;
	}
	

	public static void saveFavicon(final String url, final Bitmap favicon) {
		byte[] buffer = BitmapUtil.bitmapToPngBytes(favicon);
		byte[] imgBytes = Base64.encode(buffer, Base64.DEFAULT);

		boolean success = ActionService.prepareAction(5);
		if (success) {
			ActionService.setStringAttribute(5,
					17, url == null ? "" : url);
			ActionService.setBytesAttribute(5,
					19, imgBytes);
			ActionService.setIntAttribute(5,
					24, 0);
			ActionService.requestSync(5,
					26);
		}
	}

	private static byte[] loadFavicon(final String urlText, int iconType) {
		boolean success = ActionService.prepareAction(5);

		if (success) {
			ActionService.setStringAttribute(5,
					17, urlText);
			ActionService.setIntAttribute(5,
					24, iconType);
			final RecordTable outRecord = ActionService.requestSync(
					5, 32);
			if (outRecord != null) {
				String iconstr = outRecord.getString(25);

				// Returns null when preparation fails, no record arrives, the text is empty or the
				// Base64 is invalid.
				if (!TextUtils.isEmpty(iconstr)) {
					try {
						final byte[] bin = Base64.decode(iconstr.getBytes(),
								Base64.DEFAULT);
						return bin;
					} catch (final IllegalArgumentException e) {
					}
				}
			}
		}
		return null;
	}	

	public final Bitmap getFavicon(final String url, int type) {
		Bitmap bmp = null;

		if (!TextUtils.isEmpty(url)) {
			String key = url;
			// Only type 4 rewrites the key: inner-function URLs lose their fixed prefix, other
			// URLs are normalized. The same key serves the cache and the load, so both stay
			// consistent.
			if (4 == type) {
				if (SchemeUtil.isInnerFuncUrl(url)) {
					key = SchemeUtil.removeFixedPrefix(url);
				} else {
					key = StringUtils.normalizeUrl(key);
				}
			}

			Bitmap value = cache.getBitmap(type, key);

			if (value != null) {
				bmp = value;
			} else {
				final byte[] bin = loadFavicon(key, type);
				if (bin != null) {
					// If toBitmap yields null, the cached reference returns null later and the
					// next call loads again.
					bmp = BitmapUtil.toBitmap(bin);
					cache.putBitmap(type, key, bmp);
				}
			}
		}
		return bmp;
	}

	public static void clearFavicons() {
		TabDataManager.getInstance().load(31);
	}	

	public final void requestFavicon(final String urlText,
			final String defaultIcon, final int iconType) {
		if (requestHandler == null) {
			requestHandler = new FaviconRequestHolder(this);
		}

		String text = urlText;

		// Nothing is sent when defaultIcon is empty.
		boolean success = !TextUtils.isEmpty(defaultIcon)
				&& ActionService.prepareAction(5);
		if (success) {
			ActionService.setIntAttribute(5,
					24, iconType);
			
			// Type 4 sends the configured result width and height instead of the URL text.
			if(4 == iconType){
				ActionService.setIntAttribute(5,
						15, SystemInfo.getInstance().getInt(
								"FaviconResultWidth"));
				ActionService.setIntAttribute(5,
						16, SystemInfo.getInstance().getInt(
								"FaviconResultHeight"));
			} else {
				ActionService.setStringAttribute(5,
						17, text);				
			}
			
			ActionService.setStringAttribute(5,
					18, defaultIcon);
			ActionService.requestAsync(5,
					25);
			
		}
	}

	public final void requestFaviconForUrl(final String url) {
		// The URL is passed as defaultIcon, so it travels in attribute 18 with type 4.
		requestFavicon(null, url, 4);
	}

	public final void addListener(final Refreshable refreshable) {
		listeners.add(refreshable);
	}

	public final void removeListener(final Refreshable refreshable) {
		listeners.remove(refreshable);
	}

	public final void notifyListeners() {
		// The size is read once, so a listener added during a refresh is not called in this round.
		final int count = listeners.size();
		for (int i = 0; i < count; i++) {
			listeners.get(i).refresh();
		}
	}
}
