/*
 * Speed mode settings screen: a header stacked above a frame holding the system settings list and
 * an acceleration panel, of which showMode makes one visible. speedMode mirrors the uc_proxy_type
 * setting: 1 when it is non-zero, 0 otherwise. Command 953 rereads the setting and syncs the
 * header and the visible child; 1247 refills the list; every other command is handed to the list.
 * onModeChanged redisplays the current mode and then notifies the change listener, if one is set.
 */
package com.ucweb.ui.widget.speedMode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.AccelerationConfig;
import com.ucweb.settings.ConfigManager;
import com.ucweb.ui.RefreshableWidget;
import com.ucweb.ui.widget.SystemSettingsList;
import com.ucweb.util.DensityUtil;

@SuppressLint({"ViewConstructor"})
public class SpeedModeSettings extends FrameLayout
  implements CommandHandler, RefreshableWidget
{
  // Always 0 or 1 when set by readProxyMode.
  int speedMode;
  MessageHandler observer;
  SpeedModeChangeListener changeListener;
  ModeHeaderView modeHeader;
  private SystemSettingsList systemList;
  private AccelerationPanel accelerationPanel;
  private LinearLayout container;
  private FrameLayout listContainer;

  // Writes 2 to enable and 0 to disable. isProxyEnabled treats any non-zero value as enabled, so
  // other stored values also map to mode 1.
  static void setProxyEnabled(boolean paramBoolean)
  {
    ConfigManager.getInstance().setInt("uc_proxy_type", paramBoolean ? 2 : 0);
  }

  static void onModeChanged(SpeedModeSettings paramSettings)
  {
    paramSettings.showMode(paramSettings.speedMode);
    if (paramSettings.changeListener != null)
      paramSettings.changeListener.onSpeedModeChanged();
  }

  public SpeedModeSettings(Context paramContext, MessageHandler paramMessageHandler)
  {
    super(paramContext);
    this.observer = paramMessageHandler;
    // The mode is read before the children are built, so the applyTheme call at the end of the
    // constructor shows the matching child.
    readProxyMode();
    this.container = new LinearLayout(getContext());
    this.container.setOrientation(LinearLayout.VERTICAL);
    this.modeHeader = new ModeHeaderView(this, getContext());
    this.systemList = new SystemSettingsList(getContext(), this.observer);
    this.systemList.setData(AccelerationConfig.getInstance().getItems("acceleration_plan"));
    this.accelerationPanel = new AccelerationPanel(this, getContext());
    this.listContainer = new FrameLayout(getContext());
    // The list has a fixed 250 dp height inside the shared frame, and the panel fills it; only one
    // of the two is visible at a time.
    this.listContainer.addView(this.systemList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(250.0F)));
    this.listContainer.addView(this.accelerationPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    this.container.addView(this.modeHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    this.container.addView(this.listContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    addView(this.container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    applyTheme();
    reloadText();
  }

  private void readProxyMode()
  {
    this.speedMode = isProxyEnabled() ? 1 : 0;
  }

  static boolean isProxyEnabled()
  {
    return ConfigManager.getInstance().getInt("uc_proxy_type") != 0;
  }

  // The list is emptied and then refilled from the acceleration_plan items on every call.
  @Override
  public final void reloadText()
  {
    this.modeHeader.reloadText();
    this.systemList.clearData();
    this.systemList.setData(AccelerationConfig.getInstance().getItems("acceleration_plan"));
    this.accelerationPanel.reloadText();
  }

  // Reapplies the current mode's visibility before theming the header, the list and the panel.
  @Override
  public final void applyTheme()
  {
    showMode(this.speedMode);
    this.modeHeader.applyTheme();
    this.systemList.loadData();
    this.accelerationPanel.applyTheme();
  }

  // 0 shows the acceleration panel, 1 shows the settings list
  final void showMode(int paramInt)
  {
    // Any value other than 0 or 1 leaves both children's visibility as it was.
    switch (paramInt)
    {
    default:
      return;
    case 0:
      this.accelerationPanel.setVisibility(View.VISIBLE);
      this.systemList.setVisibility(View.GONE);
      return;
    case 1:
    }
    this.accelerationPanel.setVisibility(View.GONE);
    this.systemList.setVisibility(View.VISIBLE);
  }

  public void setOnSpeedModeChangeListener(SpeedModeChangeListener paramSpeedModeChangeListener)
  {
    this.changeListener = paramSpeedModeChangeListener;
  }

  // For ids other than 953 and 1247, the list's own return value is passed back.
  @Override
  public boolean processCommand(int paramInt, Message2 paramMessageBundle1, Message2 paramMessageBundle2)
  {
    boolean bool = true;
    switch (paramInt)
    {
    case 953:
      this.systemList.setData(AccelerationConfig.getInstance().getItems("acceleration_plan"));
      readProxyMode();
      this.modeHeader.setMode(this.speedMode);
      showMode(this.speedMode);
      break;
    case 1247:
      this.systemList.setData(AccelerationConfig.getInstance().getItems("acceleration_plan"));
      break;
    default:
      bool = this.systemList.processCommand(paramInt, paramMessageBundle1, paramMessageBundle2);
      break;
    }
    return bool;
  }
}
