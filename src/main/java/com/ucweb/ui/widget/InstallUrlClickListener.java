/*
 * On click, sends the full file location under key 276 as command 406 to the install view's
 * listener.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class InstallUrlClickListener
  implements View.OnClickListener
{
  final InstallNewVersionView view;

  InstallUrlClickListener(InstallNewVersionView installNewVersionView)
  {
    this.view = installNewVersionView;
  }

  @Override
  public final void onClick(View v)
  {
    // The two parts are joined with no separator, so filePath must end with one; for example
    // "/sdcard/" + "a.apk" gives "/sdcard/a.apk".
    String str = this.view.filePath + this.view.fileName;
    Message2 localMessage2 = Message2.obtain();
    localMessage2.set(276, str);
    this.view.listener.handleMessage(406, localMessage2, null);
    localMessage2.recycle();
  }
}
