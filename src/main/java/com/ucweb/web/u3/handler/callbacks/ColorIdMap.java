/*
 * Maps core color keys to theme color ids. ThemeResourceProvider passes a found id to the current
 * theme's getColor for type 3 requests, and a key absent here gets opaque white instead. Keys are
 * matched by exact string.
 */
package com.ucweb.web.u3.handler.callbacks;

import java.util.HashMap;

/**
 * Theme color ids by core resource key, see {@link ThemeResourceProvider}.
 */
final class ColorIdMap extends HashMap<String, Integer> {

	final ThemeResourceProvider owner;

	ColorIdMap(ThemeResourceProvider outerRef) {
		super();

		this.owner = outerRef;

		put("textSelectionBg", -977005541);
		put("textSelectionFg", -977005017);
		put("textSearchFilled", 435970708);
		put("textSelectionCaretStart", -1639578391);
		put("textSelectionCaretEnd", -1966245798);
		put("textSelectionCaretShadowStart", 2051938861);
		put("textSelectionCaretShadowEnd", 1731780734);
		put("focusFrameBorder", -100251706);
		put("focusFrameFilled", 2113500740);
		put("focusFrameBorderGrey", 1253248461);
		put("focusFrameFilledGrey", -417835093);
		put("scrollbarThumb", -237769747);
		put("scrollbarBg", -1563576658);
		put("contentEditableTextSelBg", -1342968690);
		put("contentEditableTextSelFg", -1342968166);
		put("textSearchBorder", -1777781738);
		put("webviewBg", 150921869);
	}

}
