package com.ucweb.language;

/**
 * Definition of supported languages and locales.
 */
final class LanguageEntry
{

	/**
	 * ID definition
	 */
	public final int id;

	/**
	 * Language code
	 */
	public final String code;

	/**
	 * Country/region code, or null for any region
	 */
	public final String region;

	/**
	 * The 'la' value stored for this language
	 */
	public final String tag;

	/**
	 * Keep id 0 unused, because LanguageManager treats 0 as "follow the device language".
	 */
	LanguageEntry(int id, String code, String region, String tag)
	{
		this.id = id;
		this.code = code;
		this.region = region;
		this.tag = tag;
	}

}
