package com.MelvaLor.webkit;

/**
 * Fields describing one plugin, filled from its manifest by PluginManifestParser; any field the
 * manifest does not set stays null.
 */
final class PluginInfo
{
	String packageName;
	String versionName;
	String mimeType;
	String mimeDescription;
	String pluginName;
	String pluginFileName;
	String pluginDescription;
	final PluginManager manager;

	PluginInfo(PluginManager pm)
	{
		this.manager = pm;
	}
}
