/*
 * Lays out a vertical page. The top row, of fixed scaled height, holds a back button on the left,
 * a weighted spacer, and a menu tips view that stays hidden until showMenuTips. Below it is a
 * container whose single child setContentView swaps. The back button takes focus on attach, and a
 * finger lifted over the button's span sends message 47 to the handler instead of being
 * dispatched.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.util.ViewLayoutUtils;

/**
 * 带Back按钮按钮的页面
 */
@SuppressLint("ViewConstructor")
public class BackButtonPage extends LinearLayout {

  private static final int BUTTON_HEIGHT = ScreenScale.scaleForScreen(86, 2);
  private static final int BUTTON_WIDTH = ScreenScale.scaleForScreen(168, 1);
  private static final int BUTTON_LEFT_MARGIN =
      ScreenScale.scaleForScreen(18, 1);
  private static final int MENU_RIGHT_MARGIN =
      ScreenScale.scaleForScreen(155, 1);
  private static final int MENU_LEFT_MARGIN =
      ScreenScale.scaleForScreen(20, 1);

  public MessageHandler messageHandler;
  private ImageButton backButton;
  private MenuTipsView menuTips;
  private FrameLayout contentContainer;

  public BackButtonPage(Context context, MessageHandler messageHandler) {
    super(context);
    this.messageHandler = messageHandler;
    setOrientation(LinearLayout.VERTICAL);
    setLayoutParams(ViewLayoutUtils.FILL_PARAMS);
    Context vc = getContext();

    LinearLayout l = new LinearLayout(vc);
    l.setOrientation(LinearLayout.HORIZONTAL);

    backButton = new ImageButton(vc);
    backButton.setFocusableInTouchMode(true);
    LinearLayout.LayoutParams bll = new LinearLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
    bll.leftMargin = BUTTON_LEFT_MARGIN;
    backButton.setLayoutParams(bll);

    backButton.setFocusableInTouchMode(true);

    // A zero-width spacer with weight 1 takes the row's spare width, pushing the menu tips to the
    // right edge.
    View movingView = new View(vc);
    LinearLayout.LayoutParams mvl =
        new LinearLayout.LayoutParams(0, 1);
    mvl.weight = 1;
    movingView.setLayoutParams(mvl);

    menuTips = new MenuTipsView(vc);
    LinearLayout.LayoutParams mtll =
            new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
    mtll.rightMargin = MENU_RIGHT_MARGIN;
    mtll.leftMargin  = MENU_LEFT_MARGIN;
    mtll.gravity = Gravity.CENTER_VERTICAL;
    menuTips.setLayoutParams(mtll);
    menuTips.setFocusableInTouchMode(false);

    l.addView(backButton);
    l.addView(movingView);
    l.addView(menuTips);
    // Hidden until showMenuTips; GONE takes no space in the row.
    menuTips.setVisibility(View.GONE);
    contentContainer = new FrameLayout(vc);
    LinearLayout.LayoutParams tpll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT);
    tpll.topMargin = 0;
    contentContainer.setLayoutParams(tpll);

    // Replaces the FILL_PARAMS set above; this later call is the one that stays.
    setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    // The top row is as tall as the back button and spans the full width.
    addView(l, new FrameLayout.LayoutParams(
        LayoutParams.FILL_PARENT, BUTTON_HEIGHT));
    addView(contentContainer);

    backButton.setOnClickListener(new BackButtonClickListener(this));

    Theme theme = ThemeManager.getTheme();
    setBackgroundDrawable(theme.getDrawable(
        550961566,
        -1,
        -1));

    backButton.setBackgroundDrawable(theme.getDrawable(150629855, -1, -1));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Focus goes to the back button on every attach, through the overridable focusBackButton.
    focusBackButton();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    boolean consumed;
    switch (event.getAction()) {
      // Only the lift is intercepted. The press and moves still reach the children, but a lift
      // over the button becomes message 47 and is not dispatched.
      case MotionEvent.ACTION_UP: {

        float x = event.getX();
        float y = event.getY();
        // The row is the button's parent, so adding the row's left converts the button's
        // row-relative left and right into page coordinates. Example: with row left 0 and the
        // button at 18 to 186, x is accepted only strictly between 18 and 186.
        View my = (View) backButton.getParent();
        if (x > my.getLeft() + backButton.getLeft() && x < my.getLeft() + backButton.getRight()
            && y > my.getTop() && y < my.getBottom()) {
          messageHandler.handleMessage(47, null, null);
          consumed = true;
        } else {
          consumed = super.dispatchTouchEvent(event);
        }
        break;
      }
      default:
        consumed = super.dispatchTouchEvent(event);
    }

    return consumed;
  }

  /**
   * Shows the tips view before setting its text; repeated calls just replace the text.
   */
  public final void showMenuTips(String tips) {
    if (menuTips != null) {
      menuTips.setVisibility(VISIBLE);
      menuTips.setMenuTipsText(tips);
    }
  }

  /**
   * 将页面的显示内容，替换为parameter页面
   *
   * @param contentView 子页面
   */
  public void setContentView(View contentView) {
    // Any previous content is removed first, so the container holds at most the view passed last.
    contentContainer.removeAllViews();
    contentContainer.addView(contentView);
  }

  /**
   * Subclasses can override this to choose another view to focus on attach.
   */
  protected void focusBackButton() {
    backButton.requestFocus();
  }
}
