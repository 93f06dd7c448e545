/*
 * Holds one ThemeManager, created when the class loads and returned by every getTheme call.
 */
package com.ucweb.theme.skin;

import com.ucweb.ui.base.ThemeManager;

public final class ThemeHolder {
	private static final ThemeManager theme = new ThemeManager();

	public static ThemeManager getTheme() {
		return theme;
	}
}
