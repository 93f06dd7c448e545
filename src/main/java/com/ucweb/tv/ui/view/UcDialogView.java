/*
 * Builds a vertical dialog from the uc_dialog layout: a title, a content container holding a
 * caller-supplied CommandHandler view, and a row of equally weighted buttons whose count comes
 * from the DialogType. All sizes are screen-scaled once, in static constants. Theme colors and
 * drawables are applied at construction and again on the theme command. processCommand handles
 * theme, style and focus commands itself, then passes every command to the content view and ORs in
 * its result.
 */
package com.ucweb.tv.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class UcDialogView extends LinearLayout implements CommandHandler {

  /**
   * Computed once at class load through ScreenScale, so a later change in screen scale does not
   * affect existing values.
   */
  public static final int MIN_WIDTH = ScreenScale.scaleForScreen(700, 2);
  public static final int TITLE_TEXT_SIZE = ScreenScale.scaleForScreen(60, 0);
  public static final int TITLE_HEIGHT = ScreenScale.scaleForScreen(40, 2);
  /**
   * Negative, so the button row starts left of its container's inner edge, offsetting part of each
   * button's BUTTON_LEFT_MARGIN.
   */
  public static final int BUTTON_PADDING_LEFT = -ScreenScale.scaleForScreen(15, 1);
  public static final int BUTTON_PADDING_RIGHT = ScreenScale.scaleForScreen(15, 1);
  public static final int BUTTON_LEFT_MARGIN = ScreenScale.scaleForScreen(30, 1);
  public static final int BUTTONS_CONTAINER_HEIGHT = ScreenScale.scaleForScreen(180, 2);
  public static final int BUTTON_TEXT_SIZE = ScreenScale.scaleForScreen(40, 0);
  // / 内容区域上下边距
  public static final int CONTENT_MARGIN = ScreenScale.scaleForScreen(50, 2);
  // / 弹框中内容的padding
  public static final int PADDING_LEFT = ScreenScale.scaleForScreen(50, 1);
  public static final int PADDING_RIGHT = ScreenScale.scaleForScreen(50, 1);
  public static final int PADDING_BOTTOM = ScreenScale.scaleForScreen(46, 2);
  public static final int PADDING_TOP = ScreenScale.scaleForScreen(46, 2);

  /**
   * A single instance is shared by every dialog whose content is set without explicit params, so
   * it must not be modified after setup.
   */
  private static final FrameLayout.LayoutParams DEFAULT_CONTENT_PARAMS;

  static {
    DEFAULT_CONTENT_PARAMS = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    // / 设置上下边距
    DEFAULT_CONTENT_PARAMS.bottomMargin = CONTENT_MARGIN;
    DEFAULT_CONTENT_PARAMS.topMargin = CONTENT_MARGIN;
  }
  private static final LinearLayout.LayoutParams BUTTON_PARAMS;
  static {
    // Zero width with weight 1 splits the row's width equally among the buttons; this one params
    // object is shared by every button.
    BUTTON_PARAMS = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,
        1.0f);
    BUTTON_PARAMS.leftMargin = BUTTON_LEFT_MARGIN;
    BUTTON_PARAMS.gravity = Gravity.CENTER_VERTICAL;
  }

  /**
   * May be null, in which case applyStyle does nothing.
   */
  private final DialogType style;
  private TextView titleView;
  private FrameLayout contentContainer;
  private LinearLayout buttonsContainer;

  private CommandHandler contentView;
  /**
   * Null when the dialog type has no buttons; the button setters check for this.
   */
  ArrayList<Button> buttons;
  private FocusChangeAdapter buttonFocusListener;

  DialogButtonCallback bottomButtonListener;
  /**
   * One listener serves every button and receives this dialog.
   */
  View.OnClickListener buttonClickListener = new DialogButtonClickListener(this);

  public UcDialogView(final Context context, final DialogType type) {
    super(context);
    style = type;
    final int buttonCount = DialogType.getButtonCount(type);
    setupViews(context, buttonCount);
  }

  private void setupViews(final Context context, final int buttonCount) {
    // add button focus listener.
    this.buttonFocusListener = new DialogFocusAdapter(this);

    setOrientation(LinearLayout.VERTICAL);
    // Inflating with this view as root attaches the layout's children directly, so the
    // findViewById calls below find them.
    LayoutInflater.from(context).inflate(R.layout.uc_dialog, this);

    titleView = (TextView) findViewById(R.id.uc_dialog_title);
    contentContainer = (FrameLayout) findViewById(R.id.uc_dialog_content_container);
    buttonsContainer = (LinearLayout) findViewById(R.id.uc_dialog_buttons_container);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);
    if (buttonCount > 0) {
      buttons = new ArrayList<Button>(buttonCount);
      final LayoutInflater inflater = LayoutInflater.from(context);
      Button button;
      for (int i = 0; i < buttonCount; i++) {
        // Inflating without a parent drops the root's XML layout params, so BUTTON_PARAMS is set
        // explicitly next.
        button = (Button) inflater.inflate(R.layout.uc_button1, null, false);
        button.setLayoutParams(BUTTON_PARAMS);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE);
        // Button backgrounds and text colors are set only here; applyTheme does not update them
        // later.
        button.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(
            0x0866636A, -1, -1));
        button.setOnClickListener(buttonClickListener);
        button.setOnFocusChangeListener(buttonFocusListener);
        button.setTextColor(ThemeManager.getTheme().getColor(0x8213DDD7));
        button.setFocusableInTouchMode(true);
        buttonsContainer.addView(button);
        buttons.add(button);
      }
    } else {
      buttonsContainer.setVisibility(View.GONE);
    }
    // The container height is set even when it is hidden because there are no buttons.
    ViewGroup.LayoutParams params = buttonsContainer.getLayoutParams();
    if (null != params) {
      ((LinearLayout.LayoutParams) params).height = BUTTONS_CONTAINER_HEIGHT;
    }
    buttonsContainer.setPadding(BUTTON_PADDING_LEFT, 0, BUTTON_PADDING_RIGHT, 0);
    // Theme first, then DialogType.setupButtons for the chosen type.
    applyTheme();
    applyStyle();
  }

  public void setTitle(final CharSequence s) {
    if (titleView != null) {
      titleView.setText(s);
    }
  }

  public void setTitleVisibility(int visibility) {
    titleView.setVisibility(visibility);
  }

  /**
   * An out-of-range index throws IndexOutOfBoundsException from ArrayList.get.
   */
  public void setButtonText(final int index, final String text) {
    if (buttons != null) {
      buttons.get(index).setText(text);
    }
  }

  public void setButtonEnabled(final int index, final boolean enabled) {
    if (buttons != null) {
      buttons.get(index).setEnabled(enabled);
    }
  }

  public void setButtonVisibility(final int index, final boolean visible) {
    if (null != buttons) {
      final int count = buttons.size();
      if (index < 0 || index >= count) {
        // an out-of-range index is not rejected here
      }
      // An index outside 0 to count-1 throws IndexOutOfBoundsException here.
      buttons.get(index).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setContentView(final CommandHandler v) {
    setContentView(v, null);
  }

  /**
   * Adds the view without removing any earlier one, so repeated calls stack views in the container
   * while contentView keeps only the latest. v must be a View, or the cast throws
   * ClassCastException.
   */
  public void setContentView(final CommandHandler v,
      FrameLayout.LayoutParams params) {
    contentView = v;
    if (null == params) {
      params = DEFAULT_CONTENT_PARAMS;
    }
    contentContainer.addView((View) v, params);
  }

  /**
   * Widths below MIN_WIDTH are ignored. getLayoutParams returns null until params are set, and
   * then this throws NullPointerException; setHeight has the same precondition but no minimum.
   */
  public void setWidth(final int width) {
    if (width >= MIN_WIDTH) {
      final ViewGroup.LayoutParams params = getLayoutParams();
      params.width = width;
      setLayoutParams(params);
    }
  }

  public void setHeight(final int height) {
    final ViewGroup.LayoutParams params = getLayoutParams();
    params.height = height;
    setLayoutParams(params);
  }

  public void setBottomButtonListener(DialogButtonCallback l) {
    bottomButtonListener = l;
  }

  public final CommandHandler getContentView() {
    return contentView;
  }

  private void applyStyle() {
    if (null != style) {
      // Only runs when a style exists.
      DialogType.setupButtons(this, style);
    }
  }

  private void applyTheme() {
    final Theme theme = ThemeManager.getTheme();
   titleView.setTextColor(theme.getColor(0x8213DDD7));
    this.setBackgroundDrawable(theme.getDrawable(0x11503284));
    // / 设置内容的padding
    this.setPadding(PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM);
  }

  @Override
  public boolean processCommand(final int cmd, final Message2 arg,
      final Message2 result) {
    boolean handled = true;
    switch (cmd) {
      case 406:
        applyTheme();
        break;
      case 400:
        applyStyle();
        break;
      case 8:
        if (null != buttonFocusListener) {
          buttonFocusListener.setSuppressClick(false);
          if (null != buttons && buttons.size() > 0) {
            if (buttons.get(0).hasFocus()) {
              buttonFocusListener.setSuppressClick(true);
            } else {
              buttons.get(0).requestFocus();
            }
          }
        }
        break;
      default:
        handled = false;
        break;
    }
    if (null != contentView) {
      handled |= contentView.processCommand(cmd, arg, null);
    }
    return handled;
  }
}
