package com.ucweb.ui.resource;

/**
 * The theme (com.ucweb.ui.base.ThemeManager) under another name that its callers import.
 */
public interface Theme extends com.ucweb.ui.theme.Theme {
}
