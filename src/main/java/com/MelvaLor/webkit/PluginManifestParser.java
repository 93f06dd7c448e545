/*
 * Fills a PluginInfo from a plugin manifest XML using an XmlPullParser. The manifest element
 * supplies package and versionName. A meta-data element sets one field when its name attribute is
 * mimetype, mimedescription, pluginname, pluginfilename or plugindescription, taking the value
 * from the attribute that follows. Element and attribute names are matched without regard to case.
 * Any parse error stops reading silently, and fields already set are kept.
 */
package com.MelvaLor.webkit;

import android.util.Xml;

import java.io.FileReader;

import org.xmlpull.v1.XmlPullParser;

final class PluginManifestParser
{
	public static void parseManifest(PluginInfo pi, FileReader fr)
	{
		XmlPullParser parser = Xml.newPullParser();
		try
		{
			parser.setInput(fr);
			while (true)
			{
				// In XmlPullParser, 1 is END_DOCUMENT and 2 is START_TAG; every other event is
				// skipped.
				int ret = parser.next();
				if (ret == 1)
					break;
				if (ret == 2)
				{
					String elements = parser.getName();
					if (elements.equalsIgnoreCase("manifest"))
					{
						for (int j = 0; j != parser.getAttributeCount(); j++)
							if (parser.getAttributeName(j).equalsIgnoreCase("package"))
							{
								pi.packageName = parser.getAttributeValue(j);
							}
							else if (parser.getAttributeName(j).equalsIgnoreCase("versionName"))
							{
								pi.versionName = parser.getAttributeValue(j);
							}
					}
					else if (elements.equalsIgnoreCase("meta-data"))
					{
						// attributes are read as name/value pairs
						for (int i = 0; i < parser.getAttributeCount(); i += 2)
						{
							// For example, in a meta-data element with name="pluginname" followed
							// by a value attribute "X", index 0 is name and index 1 supplies "X"
							// to pluginName. A pair whose first attribute is not name is skipped
							// whole.
							if (!parser.getAttributeName(i).equalsIgnoreCase("name"))
								continue;
							String meta_data_name = parser.getAttributeValue(i);
							if (meta_data_name.equalsIgnoreCase("mimetype"))
								pi.mimeType = parser.getAttributeValue(i + 1);
							else if (meta_data_name.equalsIgnoreCase("mimedescription"))
								pi.mimeDescription = parser.getAttributeValue(i + 1);
							else if (meta_data_name.equalsIgnoreCase("pluginname"))
								pi.pluginName = parser.getAttributeValue(i + 1);
							else if (meta_data_name.equalsIgnoreCase("pluginfilename"))
								pi.pluginFileName = parser.getAttributeValue(i + 1);
							else if (meta_data_name.equalsIgnoreCase("plugindescription"))
								pi.pluginDescription = parser.getAttributeValue(i + 1);
						}
					}
				}
			}
		}
		catch (Exception localException)
		{
		}
	}
}
