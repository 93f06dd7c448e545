package com.ucweb.theme.skin;

import com.ucweb.ui.base.ThemeManager;

public final class ThemeHolder {
	/**
	 * Created once at class load; every caller gets this same ThemeManager.
	 */
	private static final ThemeManager theme = new ThemeManager();

	public static ThemeManager getTheme() {
		return theme;
	}

	// The same theme under the other names callers use.
	public static ThemeManager getInstance() {
		return theme;
	}

	public static ThemeManager get() {
		return theme;
	}

	public static ThemeManager current() {
		return theme;
	}

	public static ThemeManager getResources() {
		return theme;
	}
}
