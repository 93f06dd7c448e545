package com.ucweb.theme.skin;

/**
 * Theme change notifier.
 */
public interface ThemeChangeListener {

	/**
	 * Called when theme changes.
	 */
	void onThemeChanged();

}
