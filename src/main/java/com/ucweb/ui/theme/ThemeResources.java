package com.ucweb.ui.theme;

/**
 * The theme (com.ucweb.ui.base.ThemeManager) under another name that its callers import.
 */
public interface ThemeResources extends com.ucweb.ui.theme.Theme {
}
