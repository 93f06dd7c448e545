package com.ucweb.web.u3.handler.callbacks;

import java.util.HashMap;

/**
 * App resource drawable ids by core resource key, used when the theme has no
 * drawable for the key; see {@link ThemeResourceProvider}.
 */
final class FallbackDrawableMap extends HashMap<String, Integer> {

	final ThemeResourceProvider owner;

	/**
	 * Has no entries, so type 2 keys missing from DrawableIdMap get the transparent drawable.
	 */
	FallbackDrawableMap(ThemeResourceProvider outerRef) {
		super();

		this.owner = outerRef;
	}

}
