/*
 * Shows and hides the on-screen keyboard through the input method service, fetched from
 * GlobalContext on each call. Showing targets a view with the implicit flag; hiding targets a
 * window token with no flags.
 */
package com.ucweb.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ucweb.core.GlobalContext;

public final class KeyboardUtils {

	private static final Rect TMP_RECT = new Rect();

	public static void showKeyboard(View view) {
		InputMethodManager manager = (InputMethodManager) GlobalContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(IBinder windowToken) {
		InputMethodManager manager = (InputMethodManager) GlobalContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(windowToken, 0);
	}

}
