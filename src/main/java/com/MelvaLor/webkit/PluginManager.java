/*
 * Loads plugin descriptions when constructed: each regular file in the plugin folder under the
 * app's data directory is parsed as a manifest into a PluginInfo and added to plugins. Queries
 * then check whether a MIME type has a plugin, or whether a URL lies under the data directory.
 */
package com.MelvaLor.webkit;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

final class PluginManager
{
	ArrayList<PluginInfo> plugins = new ArrayList();
	Context context;
	String pluginDir;
	String libDir;

	public PluginManager(Context c)
	{
		context = c;
		pluginDir = (context.getApplicationInfo().dataDir + "/UCPlugin/");
		libDir = (context.getApplicationInfo().dataDir + "/UCPlugin/lib");
		File[] pluginFiles = new File(this.pluginDir).listFiles();
		if (pluginFiles != null)
			for (int i = 0; i < pluginFiles.length; i++)
			{
				// Subdirectories are skipped. A file that fails to open is left out. A file whose
				// manifest fails to parse is still added, with its fields unset, because
				// parseManifest swallows its own errors.
				if (pluginFiles[i].isFile())
					try
					{
						FileReader fr = new FileReader(this.pluginDir + pluginFiles[i].getName());
						PluginInfo pi = new PluginInfo(this);
						try
						{
							PluginManifestParser.parseManifest(pi, fr);
						}
						finally
						{
							fr.close();
						}
						this.plugins.add(pi);
					}
					catch (Exception localException)
					{
					}
			}
	}

	public final boolean isPluginPath(String url) {
		// Returns true for any path under the data directory once at least one plugin is loaded,
		// not only for plugin files.
		if ((this.plugins.size() != 0) && (url.startsWith(this.context.getApplicationInfo().dataDir))) {
			return true;
		}
		return false;
	}

	public final boolean hasPlugin(String mimetype) {
		if (this.plugins.size() != 0) {
			for (int i = 0; i < this.plugins.size(); i++) {
				// The comparison ignores case, and plugins with no mimeType never match.
				if (this.plugins.get(i).mimeType != null && this.plugins.get(i).mimeType.equalsIgnoreCase(mimetype))
					return true;
			}
		}
		return false;
	}
}
