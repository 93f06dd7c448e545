/*
 * Holds one download's task name, URL, save path and MIME type, together with the web window it
 * belongs to.
 */
package com.ucweb.plugin.novel.view;

final class DownloadInfo
{
  public String taskName;
  public String downloadUrl;
  public String savePath;
  public String mimeType;
  final NovelWebWindow webWindow;
  
  private DownloadInfo(NovelWebWindow novelWebWindow)
  {
    this.webWindow = novelWebWindow;
  }
  
  DownloadInfo(NovelWebWindow novelWebWindow, byte unused)
  {
    this(novelWebWindow);
  }
}
