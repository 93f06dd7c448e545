/*
 * Answers the core's resource requests by key. a(key, type) picks a branch by type and looks the
 * key up in one of four maps filled at construction. It resolves the value through the current
 * theme, the storage component, the app resources or the legacy mapper, and hands the result back
 * through the object that UCMobileWebKit.e().s() returns. Theme image paths and the legacy string
 * set are handed over only once per instance, guarded by themeReady and langReady. A new instance
 * is therefore needed to rebuild them after a theme change, which WebShellFeature creates for
 * command 406.
 */
package com.ucweb.web.u3.handler.callbacks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.fc;
import com.MelvaLor.webkit.ff;
import com.ucweb.callback.LegacyMapper;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.web.u3.theme.ThemeHolder;

import java.io.File;
import java.util.HashMap;

/**
 * Supplies theme images, drawables, colors and localized strings that the
 * webkit core requests by key.
 */
public class ThemeResourceProvider implements ff {
	
	private static final String TAG = ThemeResourceProvider.class.getName();

	/**
	 * One shared static drawable, handed back for every drawable key that has neither a theme id
	 * nor a fallback id.
	 */
	public static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);

	public UCMobileWebKit webKit = null;

	private HashMap<String, Integer> drawableIds;
	private HashMap<String, Integer> colorIds;
	private HashMap<String, String> stringKeys;
	private HashMap<String, Integer> fallbackDrawableIds;

	/**
	 * Set by initDefaultTheme and never cleared, so type 1 builds the image paths only on its
	 * first request per instance.
	 */
	private boolean themeReady = false;
	/**
	 * Set once the type 4 branch has handed over its names, so later type 4 requests do nothing.
	 */
	private boolean langReady = false;

	/**
	 * Each map receives this provider as owner. The fallback map starts empty because its
	 * constructor adds no entries, so drawable keys outside drawableIds get the transparent
	 * drawable.
	 */
	public ThemeResourceProvider() {
		drawableIds = new DrawableIdMap(this);
		colorIds = new ColorIdMap(this);
		stringKeys = new StringKeyMap(this);
		fallbackDrawableIds = new FallbackDrawableMap(this);
	}

	/**
	 * Each name in fc.a is registered as <theme directory>/<name>.png, for example
	 * "theme/u3/night/x.png" for the night theme and name "x". The fc.b names always use the zh-cn
	 * directory, whatever the theme.
	 */
	private void initDefaultTheme() {
		// Theme images: <theme path>/<name>.png
		String resourceType = ThemeHolder.getTheme().getDirectory();
		// Fetched once and reused for both loops.
		fc sshInstance = UCMobileWebKit.e().s();
		for (int i = 0; i < fc.a.length; i++) {
			StringBuilder sb = new StringBuilder(resourceType).append(File.separator)
					.append(fc.a[i]).append(".png");
			String oss = new String(sb);
			sshInstance.b(fc.a[i], oss);
		}

		// Language images: theme/default_lang/zh-cn/<name>.png
		String lang = "zh-cn";
		// Built once as "theme/default_lang/zh-cn/" and reused as the prefix for every fc.b name.
		StringBuilder sb = new StringBuilder("theme/default_lang/").append(lang).append("/");
		String parentPath = new String(sb);
		for (int i = 0; i < fc.b.length; i++) {
			sb = new StringBuilder(parentPath).append(fc.b[i]).append(".png");
			sshInstance.b(fc.b[i], new String(sb));
		}

		this.themeReady = true;
	}

	/**
	 * Sets the resource requested by the core.
	 * @param key the resource key
	 * @param type 0: string, 1: theme images, 2: drawable, 3: color,
	 *            4: built-in texts
	 */
	@Override
	public final void a(String key, int type) {

		String message = "Start to notifyShellSetValue: " + type + ", and key: " + key;
		// Types 0, 2 and 3 answer through this object under the requested key; type 4 uses its own
		// fixed names.
		fc sshInstance = UCMobileWebKit.e().s();
		if (type == 0) {
			// For example, "submit" reads storage key "core_btn_default_submit", with "unknown"
			// passed as the default.
			String stringKey = stringKeys.get(key);
			String value = ComponentRegistry.getInstance().getStorageComponent().getString(stringKey,
					"unknown");
			sshInstance.a(key, value);
		} else if (type == 1) {
			if (themeReady == false) {
				initDefaultTheme();
				themeReady = true;
			}
		} else if (type == 2) {
			// Lookup order is the theme drawable by id, then the app drawable from the fallback
			// map, else the shared transparent drawable.
			Drawable d = TRANSPARENT_DRAWABLE;
			Integer drawableId = drawableIds.get(key);
			if (drawableId != null) {
				d = ThemeHolder.getTheme().getDrawable(drawableId.intValue(), -1, -1);
			} else {
				Integer systemDrawableId = fallbackDrawableIds.get(key);
				if (systemDrawableId != null) {
					d = GlobalContext.getCurrentContext().getResources()
							.getDrawable(systemDrawableId.intValue());
				}
			}
			sshInstance.a(key, d);
		} else if (type == 3) {
			// Opaque white is the default when colorIds has no entry for the key.
			int color = 0xffffffff;
			Integer colorId = colorIds.get(key);
			if (colorId != null)
				color = ThemeHolder.getTheme().getColor(colorId.intValue());
			sshInstance.a(key, color);

		} else if (type == 4) {
			// Hands 33 internal names to the core, each paired with LegacyMapper.mapId of a number
			// from 1 to 33. The attr name takes 33, and the rest follow 1 to 32 in order.
			if (!langReady) {
				sshInstance = UCMobileWebKit.e().s();
				LegacyMapper l = ComponentRegistry.getInstance().getLegacyComponent();
				sshInstance.b("android.internal.R.string.upload_file", l.mapId(1));
				sshInstance.b("android.internal.R.string.reset", l.mapId(2));
				sshInstance.b("android.internal.R.string.submit", l.mapId(3));
				sshInstance.b("android.internal.R.string.httpErrorTooManyRequests", l.mapId(4));
				sshInstance.b("android.internal.R.string.js_dialog_title_default", l.mapId(5));
				sshInstance.b("android.internal.R.string.js_dialog_title", l.mapId(6));
				sshInstance.b("android.internal.R.string.ok", l.mapId(7));
				sshInstance.b("android.internal.R.string.cancel", l.mapId(8));
				sshInstance.b("android.internal.R.string.js_dialog_before_unload", l.mapId(9));
				sshInstance.b("android.internal.R.string.httpErrorFileNotFound", l.mapId(10));
				sshInstance.b("android.internal.R.string.httpErrorBadUrl", l.mapId(11));
				sshInstance.b("android.internal.R.string.httpError", l.mapId(12));
				sshInstance.b("android.internal.R.string.today", l.mapId(13));
				sshInstance.b("android.internal.R.string.yesterday", l.mapId(14));
				sshInstance.b("android.internal.R.string.last_month", l.mapId(15));
				sshInstance.b("android.internal.R.string.older", l.mapId(16));
				sshInstance.b("android.internal.R.string.httpErrorUnsupportedScheme", l.mapId(17));
				sshInstance.b("android.internal.R.string.httpErrorRedirectLoop", l.mapId(18));
				sshInstance.b("android.internal.R.string.open_permission_deny", l.mapId(19));
				sshInstance.b("android.internal.R.string.text_copied", l.mapId(20));
				sshInstance.b("android.internal.R.string.save_password_label", l.mapId(21));
				sshInstance.b("android.internal.R.string.save_password_message", l.mapId(22));
				sshInstance.b("android.internal.R.string.save_password_notnow", l.mapId(23));
				sshInstance.b("android.internal.R.string.save_password_remember", l.mapId(24));
				sshInstance.b("android.internal.R.string.save_password_never", l.mapId(25));
				sshInstance.b("android.internal.R.attr.", l.mapId(33));
				sshInstance.b("android.internal.R.raw.nodomain", l.mapId(26));
				sshInstance.b("android.internal.R.raw.loaderror", l.mapId(27));
				sshInstance.b("android.internal.R.drawable.btn_check_off", l.mapId(28));
				sshInstance.b("android.internal.R.layout.js_prompt", l.mapId(29));
				sshInstance.b("android.internal.R.id.value", l.mapId(30));
				sshInstance.b("android.internal.R.id.message", l.mapId(31));
				sshInstance.b("android.internal.R.plurals.last_num_days", l.mapId(32));

				this.langReady = true;
			}

		} else {
			// Any other type sends nothing to the core.
			String error = "some thing wrong happen with type: " + type + ", and key: " + key;
		}
	}
}
