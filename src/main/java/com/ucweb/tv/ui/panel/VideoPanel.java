/*
 * A right-aligned panel of fixed scaled width that hosts a media player widget and animates with a
 * PanelAnimator. Command 1214 sets the content background and records the media mode from para1.
 * It then hands para1 to the widget as command 1594 and installs the widget as content. Command
 * 1594 only records the mode.
 */
package com.ucweb.tv.ui.panel;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.mediaplayer.view.MediaPlayerPanelWidget;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
@SuppressLint("ViewConstructor")
public class VideoPanel extends UcPanel {

  /**
   * panel width
   */
  private static final int PANEL_WIDTH = ScreenScale.scaleForScreen(713, 0);
  private MediaPlayerPanelWidget playerWidget;
  private int mediaMode = 2;
  private Theme drawableProvider;
  private Context appContext;
  private MessageHandler messageHandler2;

  public VideoPanel(Context context, MessageHandler mh) {
    super(context, mh);
    appContext = context;
    messageHandler2 = mh;
    drawableProvider = ThemeManager.getTheme();
    playerWidget = new MediaPlayerPanelWidget(context, messageHandler2);

    // 从右侧滑入，调用alignContentRight()
    alignContentRight();
    // The width is set before any show, so the animator built on the first show reads PANEL_WIDTH
    // as its target.
    setWidth(PANEL_WIDTH);
    setController(new PanelAnimator());
  }

  public final int getMediaMode() {
    return mediaMode;
  }

  @Override
  public boolean processCommand(int command, Message2 para1, Message2 para2) {
    switch (command) {
      case 1214: {
        setContentBackground(drawableProvider.getDrawable(304797232));
        // para1 must be non-null and hold an Integer under key 81. Mode 1 or 2 is copied to key
        // 452; other values leave it unset.
        mediaMode = (Integer) para1.get(81);
        if (1 == mediaMode) {
          para1.put(452, 1);
        } else if (2 == mediaMode) {
          para1.put(452, 2);
        }
        playerWidget.processCommand(1594, para1, null);
        // 附加处播放界面
        setContentView(playerWidget);
        break;
      }
      case 1594: {
        mediaMode = (Integer) para1.get(81);
        if (1 == mediaMode) {
          para1.put(452, 1);
        } else if (2 == mediaMode) {
          para1.put(452, 2);
        }
      }
      default: {
        break;
      }
    }
    // The non-short-circuit | always runs the superclass handling, and the result is always true.
    return super.processCommand(command, para1, para2) | true;
  }

  @Override
  public boolean handleMessage(int msgCode, Message2 para1, Message2 para2) {
    return messageHandler2.handleMessage(msgCode, para1, para2);
  }
}
