/*
 * Hosts one of two homepage layouts: NavigationPageHD when platform flag 69 is set,
 * NavigationPagePhone otherwise. The chosen layout fills the frame below a top padding. The child
 * receives this page as its message handler, so its messages pass up through handleMessage to the
 * outer handler, while commands pass down to it.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

public class NavigationPage extends FrameLayout implements CommandHandler, MessageHandler
{
  private MessageHandler messageHandler;
  private View content;
  
  public NavigationPage(Context context, MessageHandler handler)
  {
    super(context);
    this.messageHandler = handler;
    
    if (PlatformInfoManager.getInstance().isEnabled(69))
      content = new NavigationPageHD(context, this);
    else {
      content = new NavigationPagePhone(context, this);
    }
    addView(content, ViewLayoutUtils.FILL_PARAMS);
    
    setPadding(0, 
      ScreenUtil.getDimensionPixels(2131492992), 0, 0);
  }
  
  public boolean handleMessage(int msgId, Message2 args, Message2 rst)
  {
    return this.messageHandler.handleMessage(msgId, args, rst);
  }
  
  /**
   * Both possible children implement CommandHandler, so this cast holds.
   */
  public boolean processCommand(int cmdId, Message2 args, Message2 rst) {
    return ((CommandHandler)this.content).processCommand(cmdId, args, rst);
  }
  
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    
    // Takes focus each time the page is attached.
    requestFocus();
  }
}
