/*
 * Starts the pending download on click. It sends the task name, URL and save path to the window's
 * listener as message 18, then sets the title bar's download state.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.core.Message2;

final class WebWindowDownloadClickListener
  implements View.OnClickListener
{
  final NovelWebWindow webWindow;
  
  WebWindowDownloadClickListener(NovelWebWindow novelWebWindow)
  {
    this.webWindow = novelWebWindow;
  }
  
  @Override
  public final void onClick(View v)
  {
    // Without download info the click does nothing. The title bar is updated only after the
    // message has been sent.
    if (this.webWindow.downloadInfo != null)
    {
      String[] arrayOfString = { this.webWindow.downloadInfo.taskName, this.webWindow.downloadInfo.downloadUrl, this.webWindow.downloadInfo.savePath };
      Message2 localMessage2 = Message2.obtain().put(244, arrayOfString);
      this.webWindow.listener.handleMessage(18, localMessage2, null);
      localMessage2.recycle();
      this.webWindow.titleBar.setDownloadState(1, 0, this.webWindow.downloadInfo.mimeType);
    }
  }
}
