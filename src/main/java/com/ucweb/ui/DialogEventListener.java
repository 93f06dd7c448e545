/*
 * Groups the theme-change and refresh callbacks into one listener type.
 */
package com.ucweb.ui;

import com.ucweb.language.Refreshable;
import com.ucweb.theme.skin.ThemeChangeListener;

public interface DialogEventListener extends ThemeChangeListener, Refreshable {
}
