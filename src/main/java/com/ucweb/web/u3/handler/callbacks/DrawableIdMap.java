/*
 * Maps core drawable keys to theme drawable ids. For type 2 requests, ThemeResourceProvider asks
 * the current theme for the drawable, and keys absent here fall through to the fallback map.
 */
package com.ucweb.web.u3.handler.callbacks;

import java.util.HashMap;

/**
 * Theme drawable ids by core resource key, see {@link ThemeResourceProvider}.
 */
final class DrawableIdMap extends HashMap<String, Integer> {

	final ThemeResourceProvider owner;

	DrawableIdMap(ThemeResourceProvider outerRef) {
		super();

		this.owner = outerRef;

		put("drawable_text_selection_locator", 605491296);
		put("drawable_text_selection_left_handle", 580366116);
		put("drawable_text_selection_right_handle", 762992919);
		put("drawable_text_selection_magnifier", 562294590);
		put("drawable_text_selection_magnifier_mask", 765392789);
		put("scrollbar_handle_accelerated_anim2", 730737029);
		put("page_scrollbar", 208706730);
	}

}
