/*
 * Labelled usage figure: a title line plus a size and a unit text, inflated from a layout into a
 * vertical LinearLayout. Callers set all three texts through the setters; reloadText sets nothing,
 * so the title comes from the owner. Size and unit share one theme colour and the title uses
 * another. The DialogCommandTarget callbacks and commands 505 and 511 route to reloadText and
 * applyTheme.
 */
package com.ucweb.ui.widget.speedMode;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.DialogCommandTarget;
public class NetworkUsageDescriptonView extends LinearLayout
  implements CommandHandler, DialogCommandTarget
{
  private TextView titleView;
  private TextView sizeView;
  private TextView unitView;

  public NetworkUsageDescriptonView(Context context)
  {
    super(context);
    initViews();
    reloadText();
    applyTheme();
  }

  public NetworkUsageDescriptonView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initViews();
    reloadText();
    applyTheme();
  }

  public NetworkUsageDescriptonView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
    reloadText();
    applyTheme();
  }

  /**
   * Orientation is set before inflating, and the three text views are then looked up by id among
   * the inflated children.
   */
  private void initViews()
  {
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater.from(getContext()).inflate(2130903102, this, true);
    this.titleView = ((TextView)findViewById(2131558492));
    this.sizeView = ((TextView)findViewById(2131558671));
    this.unitView = ((TextView)findViewById(2131558672));
  }

  public final void reloadText()
  {
  }

  public final void applyTheme()
  {
    Theme localThemeResources = ThemeHolder.getTheme();
    this.titleView.setTextColor(localThemeResources.getColor(-1585233337));
    int i = localThemeResources.getColor(-2064403336);
    this.sizeView.setTextColor(i);
    this.unitView.setTextColor(i);
  }

  /**
   * The text and theme refreshes of DialogCommandTarget are this view's reloadText and applyTheme.
   */
  @Override
  public final void refresh()
  {
    reloadText();
  }

  @Override
  public final void onThemeChanged()
  {
    applyTheme();
  }

  /**
   * 505 is reported as handled without doing anything, since reloadText is empty; 511 reapplies
   * colours; any other id returns false.
   */
  @Override
  public boolean processCommand(int commandId, Message2 args, Message2 result)
  {
    boolean bool = true;
    switch (commandId)
    {
    case 505:
      break;
    case 511:
      applyTheme();
      break;
    default:
      bool = false;
      break;
    }
    return bool;
  }

  public final void setTitle(String title)
  {
    this.titleView.setText(title);
  }

  public final void setUnit(String unit)
  {
    this.unitView.setText(unit);
  }

  public final void setSize(String size)
  {
    this.sizeView.setText(size);
  }

  /**
   * Unit 0 is TypedValue.COMPLEX_UNIT_PX, so sizePx is taken as raw pixels; NetworkUsageSavedView,
   * for instance, passes dpToPx(35).
   */
  public final void setContentTextSize(int sizePx)
  {
    this.sizeView.setTextSize(0, sizePx);
  }
}
