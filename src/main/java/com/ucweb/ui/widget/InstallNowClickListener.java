/*
 * On click, calls the install view's listener with command 405, passing no message and no extra
 * argument.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class InstallNowClickListener
  implements View.OnClickListener
{
  final InstallNewVersionView view;

  InstallNowClickListener(InstallNewVersionView installNewVersionView)
  {
    this.view = installNewVersionView;
  }

  @Override
  public final void onClick(View v)
  {
    this.view.listener.handleMessage(405, null, null);
  }
}
