package com.ucweb.ui.skin;

/**
 * The theme (com.ucweb.ui.base.ThemeManager) under another name that its callers import.
 */
public interface Theme extends com.ucweb.ui.theme.Theme {
}
