/*
 * Builds the on-screen search keyboard and the views that draw its keys. buildKeyList turns the
 * requested layout into KeyItem entries and wraps them in a KeyBoardAdapter. That adapter later
 * calls createKeyView, which maps each entry's type to a view: 1 is a character button, 2 is an
 * image button drawn from a theme resource, and 3 is a hidden placeholder.
 */
package com.ucweb.tv.videosearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public final class KeyBoardBuilder {
	/**
	 * Scaled once at class load and shared by every character button.
	 */
	private static final int keyTextSize = ScreenScale.scaleForScreen(60, 2);
	private String keyChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ01234567890";
	Context context = null;

	public KeyBoardBuilder(Context ctx){
		context = ctx;
	}

	public final KeyBoardAdapter buildKeyList(KeyBoardType type) {
		if (type != null) {
			switch(type) {
				case FullQwerty: {
					List<KeyItem> items = new ArrayList<KeyItem>();
					// One type-1 key per character of keyChars, each with code 38 and the
					// character as its label; KeyClickListener sends that label together with the
					// code.
					for (int i = 0; i < keyChars.length(); i++) {
						items.add(new KeyItem(this, 1, 38, 0, "" + keyChars.charAt(i)));
					}
					// Hidden placeholder keys
					for(int i = 0; i < 3; i++) {
						items.add(new KeyItem(this, 3, 0, 0, null));
					}
					// Two type-2 image keys close the list with codes 39 and 40; their fourth
					// argument is a theme drawable id, read back through colorRes in
					// createKeyView.
					items.add(new KeyItem(this, 2, 39, 799715430, null));
					items.add(new KeyItem(this, 2, 40, 660590990, null));
					KeyBoardAdapter adapter = new KeyBoardAdapter(this);
					adapter.setItems(items);
					return adapter;
				}
			}
		}
		// A null type gives a null adapter.
		return null;
	}

	public static View createKeyView(KeyItem item, Context context) {
		View view = null;
		if(item != null) {
			switch(item.type) {
				case 1: {
					view = createLetterButton(item.label, context);
					break;
				}
				case 2: {
					int drawable = item.colorRes;
					ThemeManager manager = ThemeProvider.getTheme();
					ImageButton button = new ImageButton(context);
					view = button;
					// The button takes no clicks itself; key presses arrive through the panel's
					// tile click listener.
					button.setClickable(false);
					button.setBackgroundDrawable(manager.getDrawable(drawable, -1, -1));
					button.setPadding(0, 0, 0, 0);
					break;
				}
				case 3: {
					Button button = createLetterButton("", context);
					view = button;
					// Making it unfocusable keeps D-pad navigation off the placeholder.
					button.setVisibility(View.GONE);
					view.setFocusable(false);
					break;
				}
				// Unknown types and a null item both give a null view.
				default: break;
			}
		}
		return view;
	}

	private static Button createLetterButton(String text, Context context) {
		Button button = new Button(context);
		button.setClickable(false);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(0xffc1c5d7);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextSize(0, keyTextSize);
		// Text size unit 0 is pixels.
		button.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		return  button;
	}

}
