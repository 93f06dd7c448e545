/*
 * A browser address bar that holds a navigation button, a divider, lead and action icons, the text
 * box, an operation button and a go button in one 38 dp row. The int field mode is a small state
 * machine: modes 0–2 follow tab state through a TabManager listener, showIdleMode moves to 6, and
 * focusForInput moves on to 3 or 5. Typing then moves among 3, 4 and 5 depending on whether the
 * text is empty or a URL, and hideInput and onInputDismissed lead back through 7. Clicks and
 * editor actions are turned into message ids for the MessageHandler, chosen by mode. setUrlText
 * strips the scheme for display, and setTextSilently writes the box without firing the text
 * watcher.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.activity.TouchPointTracker;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabManager;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.widget.navibar.BookmarkMultiFunctionButton;
import com.ucweb.ui.widget.navibar.TapDetector;
import com.ucweb.util.HardwareAccelUtil;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewUtil;

@SuppressLint("ViewConstructor")
public class UrlInputView extends FrameLayout
{
  private static final int PAD_2DP = ScreenUtil.scaleToPixels(2.0F);
  private static final int DIVIDER_WIDTH = ScreenUtil.scaleToPixels(1.5F);
  private static final int MARGIN_8DP = ScreenUtil.scaleToPixels(8.0F);
  private static final int HEIGHT_38DP = ScreenUtil.scaleToPixels(38.0F);
  private static final int TEXT_SIZE_18DP = ScreenUtil.scaleToPixels(18.0F);
  private static final int TEXT_PAD_4DP = ScreenUtil.scaleToPixels(4.0F);
  private static final int BUTTON_TEXT_SIZE = ScreenUtil.scaleToPixels(18.0F);
  private static final int BUTTON_PAD_10DP = ScreenUtil.scaleToPixels(10.0F);
  /**
   * Modes 3, 4 and 5 mean empty, non-URL and URL input; 6 is set by showIdleMode and 7 by
   * hideInput. Each handler switches on this value and does nothing in the modes it does not list.
   */
  int mode = 0;
  MessageHandler handler = null;
  private View divider = null;
  private LinearLayout container = null;
  EditText editText = null;
  private LinearLayout navContainer = null;
  private LinearLayout contentContainer = null;
  private BookmarkMultiFunctionButton navButton = null;
  private ImageView leadIcon = null;
  private ImageView actionIcon = null;
  /**
   * Holds the last text pushed in by setTextSilently or setContentToEditText, or the trimmed typed
   * text, so it can differ from what the box shows.
   */
  String currentText = "";
  ImageView operButton = null;
  private Button goButton = null;
  /**
   * Detached and reattached around programmatic writes in setTextSilently, so those writes do not
   * count as typing.
   */
  private TextWatcher textWatcher = new UrlTextWatcher();
  private FocusChangeListener focusListener = new FocusChangeListener();

    private class UrlTextWatcher implements TextWatcher
    {
	  public void afterTextChanged(Editable s) 
	  {
		onUrlTextChanged(s);
	  }
	  
	  public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	  {
	   
	  }
	   
	  public void onTextChanged(CharSequence s, int start, int before, int count) 
	  {
	   
	  }
    }
  
  private class FocusChangeListener implements View.OnFocusChangeListener 
  {
    public void onFocusChange(View content, boolean hasFocus)
    {
      onEditTextFocusChanged(hasFocus);
    }
  }



  TapDetector navibar = null;
  /**
   * The scheme that setUrlText last removed for display; onEditTextFocusChanged puts it back when
   * editing starts.
   */
  String urlPrefix = "";
  private Drawable normalBackground = null;
  private Drawable focusedBackground = null;
  private int leadIconRes = -1;
  private int actionIconRes = -1;
  private int operIconRes = -1;

   /**
    * Registered with TabManager in the constructor, so every tab model refresh runs
    * onModelStateChanged.
    */
   private Refreshable modelObserver=new Refreshable(){
   
      @Override
      public void refresh()
      {
        onModelStateChanged();
      }
    };

  private View.OnClickListener inputClickListener = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      onEditTextClicked();
    }
  };
  private View.OnClickListener operClickListener = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      onOperButtonClicked();
    }
  };
  /**
   * Returning false leaves the long press unconsumed, so the EditText still runs its own
   * long-click handling.
   */
  private View.OnLongClickListener longClickListener = new View.OnLongClickListener()
  {
    public boolean onLongClick(View view)
    {
      return false;
    }
  };
  /**
   * Returning false lets every touch reach the EditText's normal handling.
   */
  private View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    public boolean onTouch(View content, MotionEvent event)
    {
      return false;
    }
  };
  private View.OnClickListener goClickListener = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      onGoButtonClicked();
    }
  };
  TouchPointTracker tracker;
  private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
  {
    public boolean onEditorAction(TextView v, int actionCode, KeyEvent event)
    {
      handleEditorAction(actionCode, event);
      // Always consumes the action, so the EditText's default editor-action handling does not run.
      return true;
    }
  };

  private InputMethodManager inputMethodManager;

  // Syncs the display modes (0: idle, 1: loaded, 2: loading) with the current tab state.
  private void onModelStateChanged()
  {
      // Mode 0 stays put while getBool(8) is true; otherwise content and the operation button are
      // shown and getBool(4) chooses mode 2 with icon 233000125 or mode 1 with icon 80227535.
      TabManager tabManager = TabManager.getInstance();
      switch(this.mode) {
          case 0:
              if(!tabManager.getBool(8)) {
                  showFocusedState();
                  if(TabManager.getInstance().getBool(4)) {
                      setContentOperButton(233000125);
                      setMode(2);
                  } else {
                      setContentOperButton(80227535);
                      setMode(1);
                  }
              }
              break;
          // In modes 1 and 2, content is refreshed first, then getBool(8) sends the bar back to
          // mode 0 with the operation button hidden, or a change in getBool(4) swaps between 1 and
          // 2 along with their icon.
          case 1:
              refreshContent();
              if(tabManager.getBool(8)) {
                  setOperButtonEnabled(false);
                  setMode(0);
              } else if(tabManager.getBool(4)) {
                  setContentOperButton(233000125);
                  setMode(2);
              }
              break;
          case 2:
              refreshContent();
              if(tabManager.getBool(8)) {
                  setOperButtonEnabled(false);
                  setMode(0);
              } else if(!tabManager.getBool(4)) {
                  setContentOperButton(80227535);
                  setMode(1);
              }
              break;
          // Modes 3–7 ignore tab updates, so text being typed is not overwritten by the tab's
          // address.
          default:
              break;
      }
  }

  private void handleEditorAction(int actionCode, KeyEvent event)
  {
      switch(this.mode) {
          case 4:
          case 5:
          {
              // Accepts the IME search or go action, or action code 0 that comes with an Enter key
              // release; other actions, such as the Enter key press, are dropped.
              boolean imeAction = actionCode == EditorInfo.IME_ACTION_SEARCH || actionCode == EditorInfo.IME_ACTION_GO;
              boolean enterReleased = actionCode == 0 && event != null
                      && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
              if(!imeAction && !enterReleased) {
                  break;
              }
              // Message 784 is sent in URL mode 5 and 785 in text mode 4, the same ids
              // onGoButtonClicked uses.
              int messageId = this.mode == 5 ? 784 : 785;
              this.handler.handleMessage(messageId, null, null);
              break;
          }
          default:
              break;
      }
  }

  private void onUrlTextChanged(Editable editable)
  {
      switch(this.mode) {
          case 3:
          case 4:
          case 5:
              // A whitespace-only box leaves the button's visibility as it was, because the show
              // test trims and the hide test checks the raw length.
              if(editable != null && editable.toString().trim().length() > 0) {
                  this.operButton.setVisibility(View.VISIBLE);
              }
              if(editable == null || editable.length() == 0) {
                  this.operButton.setVisibility(View.GONE);
              }
              if(editable != null) {
                  // The trimmed text is sent as message 433 under key 37, and the pooled message
                  // is recycled as soon as the handler returns.
                  Message2 message = Message2.obtain();
                  message.put(37, editable.toString().trim());
                  this.handler.handleMessage(433, message, null);
                  message.recycle();
                  String text = editable.toString().trim();
                  this.currentText = text;
                  // Mode 3 moves to 5 or 4 once text appears; 4 and 5 fall back to 3 when emptied,
                  // and switch with each other when StringUtils.isUrl changes its answer.
                  switch(this.mode) {
                      case 3:
                          if(!TextUtils.isEmpty(text)) {
                              setOperButtonEnabled(true);
                              setContentOperButton(98608159);
                              updateGoButton(text);
                              if(StringUtils.isUrl(text)) {
                                  setMode(5);
                              } else {
                                  setMode(4);
                              }
                          }
                          break;
                      case 4:
                          if(TextUtils.isEmpty(text)) {
                              clearContent();
                              setMode(3);
                          } else if(StringUtils.isUrl(text)) {
                              updateGoButton(text);
                              setMode(5);
                          }
                          break;
                      case 5:
                          if(TextUtils.isEmpty(text)) {
                              clearContent();
                              setMode(3);
                          } else if(!StringUtils.isUrl(text)) {
                              updateGoButton(text);
                              setMode(4);
                          }
                          break;
                      default:
                          break;
                  }
              }
              break;
          default:
              break;
      }
  }

  private void onEditTextFocusChanged(boolean hasFocus)
  {
      switch(this.mode) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          {
              String text = this.editText.getText().toString();
              if(hasFocus) {
                  if(text != null && text.length() > 0) {
                      // Put the stripped scheme back while editing
                      if(!text.startsWith(this.urlPrefix)) {
                          this.editText.setText(this.urlPrefix + text);
                      }
                      this.editText.setSelection(this.editText.getText().length());
                      updateGoButton(this.editText.getText().toString());
                  }
              } else {
                  // Losing focus strips the scheme and trailing slash again for display.
                  setUrlText(this.editText.getText().toString());
              }
              // Text colour depends on focus, so it is recomputed after each focus change.
              refreshTextColor();
              break;
          }
          default:
              break;
      }
  }

  private void onEditTextClicked()
  {
      switch(this.mode) {
          case 0:
          case 1:
          case 2:
              // Only the display modes 0–2 turn a tap on the box into message 987.
              this.handler.handleMessage(987, null, null);
              break;
          default:
              break;
      }
  }

  private void onOperButtonClicked()
  {
      switch(this.mode) {
          case 1:
              // In modes 1 and 2 the operation button sends 367 or 368; in modes 4 and 5 it clears
              // the typed text and returns to mode 3.
              this.handler.handleMessage(367, null, null);
              break;
          case 2:
              this.handler.handleMessage(368, null, null);
              break;
          case 4:
          case 5:
              clearContent();
              setMode(3);
              break;
          default:
              break;
      }
  }

  private void onGoButtonClicked()
  {
      switch(this.mode) {
          case 3:
              // In empty-input mode 3 the go button sends 783, which pairs with the "cancel" label
              // that updateGoButton gives empty text.
              this.handler.handleMessage(783, null, null);
              break;
          case 4:
          case 5:
          {
              int messageId = this.mode == 4 ? 785 : 784;
              this.handler.handleMessage(messageId, null, null);
              break;
          }
          default:
              break;
      }
  }

  public UrlInputView(Context context, MessageHandler messageHandler)
  {
      super(context);
      // Set first because resetToDisplay, later in the constructor, can already send message 803
      // through the handler.
      this.handler = messageHandler;
    
      // The string is the standard input-method service name; focusForInput uses this manager to
      // show the soft keyboard.
      inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
      FrameLayout.LayoutParams nFLlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      // The same gravity is used throughout this layout.
      nFLlp.gravity = Gravity.CENTER_VERTICAL;
      setLayoutParams(nFLlp);
      setBackgroundDrawable(null);
      setPadding(0, 0, 0, 0);
      this.navContainer = new LinearLayout(context);
      nFLlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
      nFLlp.gravity = Gravity.CENTER_VERTICAL;
      this.navContainer.setLayoutParams(nFLlp);
      this.navButton = new BookmarkMultiFunctionButton(context, this.handler);
      this.navButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
      this.divider = new View(context);
      LinearLayout.LayoutParams nLLlp = new LinearLayout.LayoutParams(DIVIDER_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT);
      nLLlp.topMargin = MARGIN_8DP;
      nLLlp.bottomMargin = MARGIN_8DP;
      this.divider.setLayoutParams(nLLlp);
      this.navContainer.addView(this.navButton);
      this.navContainer.addView(this.divider);
      this.contentContainer = new LinearLayout(context);
      this.contentContainer.setGravity(Gravity.CENTER_VERTICAL);
      nFLlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      nFLlp.gravity = Gravity.CENTER_VERTICAL;
      this.contentContainer.setLayoutParams(nFLlp);
      this.leadIcon = new ImageView(context);
      nLLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      nLLlp.gravity = Gravity.CENTER_VERTICAL;
      this.leadIcon.setLayoutParams(nLLlp);
      this.actionIcon = new ImageView(context);
      nLLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      nLLlp.gravity = Gravity.CENTER_VERTICAL;
      this.actionIcon.setLayoutParams(nLLlp);
      this.editText = new EditText(context);
      this.editText.setGravity(Gravity.CENTER_VERTICAL);
      this.editText.setPadding(TEXT_PAD_4DP, 0, 0, 0);
      this.editText.setEllipsize(TextUtils.TruncateAt.END);
      this.editText.setFocusable(true);
      this.editText.setSingleLine();
      this.editText.setTextSize(0, TEXT_SIZE_18DP);
      this.editText.setBackgroundDrawable(null);
      this.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
      this.navibar = new TapDetector(context);
      this.tracker = new TouchPointTracker();
      this.editText.setOnTouchListener(this.touchListener);
      this.editText.setOnLongClickListener(this.longClickListener);
      this.editText.addTextChangedListener(this.textWatcher);
      this.editText.setImeOptions(268435458);
      this.editText.setOnFocusChangeListener(this.focusListener);
      this.editText.setOnEditorActionListener(this.editorActionListener);
      this.editText.setOnClickListener(inputClickListener);
      // Weight 1 makes the text box take all width left over by the icons and buttons.
      nLLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
      nLLlp.gravity = Gravity.CENTER_VERTICAL;
      this.editText.setLayoutParams(nLLlp);
      this.operButton = new ImageView(context);
      nLLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, HEIGHT_38DP);
      nLLlp.gravity = Gravity.CENTER_VERTICAL;
      this.operButton.setLayoutParams(nLLlp);
      this.operButton.setPadding(PAD_2DP, 0, PAD_2DP, 0);
      this.operButton.setOnClickListener(operClickListener);
      this.goButton = new Button(context);
      nLLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      nLLlp.gravity = Gravity.CENTER;
      this.goButton.setLayoutParams(nLLlp);
      this.goButton.setOnClickListener(goClickListener);
      this.goButton.setTextSize(0, BUTTON_TEXT_SIZE);
      this.contentContainer.addView(this.leadIcon);
      this.contentContainer.addView(this.actionIcon);
      this.contentContainer.addView(this.editText);
      this.contentContainer.addView(this.operButton);
      this.contentContainer.addView(this.goButton);
      this.container = new LinearLayout(context);
      this.container.setGravity(Gravity.CENTER_VERTICAL);
      this.container.setBackgroundDrawable(null);
      nFLlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, HEIGHT_38DP);
      nFLlp.gravity = Gravity.CENTER_VERTICAL;
      this.container.setLayoutParams(nFLlp);
      this.container.setPadding(PAD_2DP, PAD_2DP, PAD_2DP, PAD_2DP);
      // Resulting tree: this → container → navContainer (navButton, divider) and contentContainer
      // (leadIcon, actionIcon, editText, operButton, goButton).
      this.container.addView(this.navContainer);
      this.container.addView(this.contentContainer);
      addView(this.container);
      // TabManager keeps this listener for as long as it holds it, so tab changes reach this view
      // from here on.
      TabManager.getInstance().addListener(this.modelObserver);
      // Starts in display mode 0 with the box not focusable, the tab's address shown and the
      // input-only controls hidden.
      resetToDisplay();
      setOperButtonEnabled(false);
      setGoButtonVisible(false);
      // Runs after every child exists because it touches all of them. Its zero container padding
      // replaces the 2 dp padding set just above.
      applyTheme();
      refreshHint();
      HardwareAccelUtil.disableHardwareAcceleration(this.editText);
    
  }

  public final void showIdleMode()
  {
    switch(this.mode){
      case 0:
      case 1:
      case 2:
          // Only from modes 0–2: hides the navigation part and lead icon, shows the go button and
          // action icon for the tab's address, and enters mode 6.
          setNavButtonVisible(false);
          setLeadIconVisible(false);
          setGoButtonVisible(true);
          setActionIconVisible(true);
          updateGoButton(TabManager.getInstance().getString(1));
          updateContainerBackground(true);
          setMode(6);
          break;

     }

  }
  public final void hideInput(){
    
    switch(this.mode){
      case 3:
      case 4:
      case 5:
      case 6:
            // From any input mode 3–6, returns the widgets to display layout and marks mode 7
            // until onInputDismissed.
            resetToDisplay();
            setMode(7);
            break;
    }
  
  }
  public final void focusForInput(){
    
    switch(this.mode){
      case 6:
        // Only mode 6 responds. requestFocus runs onEditTextFocusChanged while still in mode 6, so
        // its setText does not hit the typing branches of onUrlTextChanged.
        this.editText.setOnClickListener(null);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        this.inputMethodManager.showSoftInput(this.editText, 0);
        this.editText.setHint(null);
        // Must come after requestFocus, because the focus handler moves the cursor to the end;
        // selecting all lets the first keystroke replace the address.
        this.editText.selectAll();
        // With getBool(8) true, input starts in empty mode 3 with no operation button; otherwise
        // it starts in URL mode 5 with icon 98608159.
        if (TabManager.getInstance().getBool(8))
        {
          setOperButtonEnabled(false);
          setMode(3);
        }
        else
        {
          setContentOperButton(98608159);
          setMode(5);
        }
        break;
    }
  
  }
  
  public final void onInputDismissed()
  {
  
      switch(this.mode)
      {
	case 7:
	      // Leaves mode 7 by the same getBool(8) and getBool(4) tests onModelStateChanged uses,
	      // landing in 0, 1 or 2.
	      if (TabManager.getInstance().getBool(8))
	      {
		setMode(0);
	      }
	      else
	      {
		showFocusedState();
		setOperButtonEnabled(true);
		if (TabManager.getInstance().getBool(4))
		{
		  setContentOperButton(233000125);
		  setMode(2);
		}
		else
		{
		  setContentOperButton(80227535);
		  setMode(1);
		}
	      }
	      break;
	default:
	      break;
      }
  }
  public void setContentToEditText(String s)
  {
      // currentText is stored in every mode, but the box only changes in modes 3–5; other modes
      // keep what they show.
      this.currentText = s;
      String displayText = StringUtils.toDisplayUrl(s);
      switch(this.mode) {
          case 3:
              // Mode 3 shows the display form and moves to 5 or 4 by whether that form is a URL.
              setUrlText(displayText);
              setOperButtonEnabled(true);
              setContentOperButton(98608159);
              updateGoButton(displayText);
              if(StringUtils.isUrl(displayText)) {
                  setMode(5);
              } else {
                  setMode(4);
              }
              break;
          case 4:
              // Modes 4 and 5 pass the raw string, and only a change in URL-ness switches mode and
              // refreshes the go button.
              setUrlText(s);
              if(StringUtils.isUrl(displayText)) {
                  updateGoButton(displayText);
                  setMode(5);
              }
              break;
          case 5:
              setUrlText(s);
              if(!StringUtils.isUrl(displayText)) {
                  updateGoButton(displayText);
                  setMode(4);
              }
      }
  }

  private void setMode(int mode) {
      // Assignment only; callers update widgets themselves before or after switching.
      if(this.mode != mode) {
          this.mode = mode;
      }
  }

  final void showFocusedState() {
      // Shows the tab's current address and the operation button, as used on leaving modes 0 and
      // 7.
      refreshContent();
      setOperButtonEnabled( true);
  }

  final void refreshContent() {
      // currentText gets the full address here, but if the box changes, setTextSilently replaces
      // it with the stripped form.
      this.currentText = TabManager.getInstance().getString( 1);
      setUrlText(this.currentText);
      // The lead icon is the secure-page image only when StringUtils.isSecure accepts the address;
      // -1 clears it.
      this.leadIconRes = StringUtils.isSecure(this.currentText) ? 635907977 : -1;
      updateLeadIcon();
  }

  final void clearContent() {
      setOperButtonEnabled(false);
      // Hides the operation button and empties the box without changing mode; callers that need
      // mode 3 set it themselves.
      setUrlText("");
      updateGoButton("");
  }

  private void updateContainerBackground(boolean focused) {
      // ViewUtil is used so the container's padding survives the background change.
      ViewUtil.setBackgroundKeepPadding(this.container,focused ? this.focusedBackground : this.normalBackground);
  }

  private void updateLeadIcon() {
      this.leadIcon.setImageDrawable(leadIconRes == -1 ? null : ThemeHolder.getTheme().getDrawable( leadIconRes, ScreenUtil.scaleToPixels(30.0F), -1));
  }

  private void setLeadIconVisible(boolean visible) {
      this.leadIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void setActionIconVisible(boolean visible) {
      FluxViewAnimator.setVisibility(this.actionIcon,visible ? View.VISIBLE : View.GONE);
  }

  private void setGoButtonVisible(boolean visible) {
      FluxViewAnimator.setVisibility(this.goButton,
                visible ? View.VISIBLE : View.GONE);
  }

  private void updateGoButton(String url) {
      // The action icon is one image for URLs and another for anything else, so this method never
      // sets the -1 no-image value.
      actionIconRes = StringUtils.isUrl(url) ? 803815646 : 706977302;
      this.actionIcon.setImageDrawable(actionIconRes == -1 ? null : ThemeHolder.getTheme().getDrawable(actionIconRes, ScreenUtil.scaleToPixels(30.0F), -1));
      this.goButton.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(209507446));
      this.goButton.setPadding(BUTTON_PAD_10DP, 0, BUTTON_PAD_10DP, 0);
      ResourceManager rm = ResourceManager.getInstance();
      // Label by text: empty gives "cancel", a URL gives "go", anything else gives "search", each
      // looked up with its key as fallback.
      String buttonText = TextUtils.isEmpty(url) ? rm.getString("cancel", "cancel") : 
	StringUtils.isUrl(url) ? rm.getString("go", "go") : rm.getString("search", "search");
      this.goButton.setText(buttonText);
  }

  private void setNavButtonVisible(boolean visible) {
      this.navContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void resetToDisplay() {
      // Makes the box a non-focusable tap target: the click listener is reattached and focus is
      // dropped, so taps go to onEditTextClicked.
      this.editText.setHint(ResourceManager.getInstance().getString("input_url_hint", "url"));
      this.editText.setOnClickListener(inputClickListener);
      this.editText.setFocusable(false);
      this.editText.setFocusableInTouchMode(false);
      this.editText.clearFocus();
      refreshContent();
      updateContainerBackground(false);
      setLeadIconVisible(true);
      setActionIconVisible(false);
      setGoButtonVisible(false);
      setOperButtonEnabled(false);
      setNavButtonVisible(true);
  }

  public final void performLongClickOnEditText() {
      // Removing the listener lets performLongClick go straight to the EditText's own long-press
      // behaviour; it is reattached right after.
      this.editText.setOnLongClickListener(null);
      this.editText.performLongClick();
      this.editText.setOnLongClickListener(longClickListener);
  }

  public final EditText getEditText() {
      return this.editText;
  }

  public final String getCurrentText() {
      return this.currentText;
  }

  public final View getNavButton() {
      return this.navButton;
  }

  private void setUrlText(String text) {
      if(text == null) {
          text = "";
      }
      urlPrefix = "";
      // Only http, https and ftp schemes are recognised, and null counts as empty.
      if(text.startsWith("http://")) {
          urlPrefix = "http://";
      } else if(text.startsWith("https://")) {
          urlPrefix = "https://";
      } else if(text.startsWith("ftp://")) {
          urlPrefix = "ftp://";
      }
      if(!urlPrefix.equals("https://")) {
          text = text.substring(this.urlPrefix.length());
          if(text.endsWith("/")) {
              text = text.substring(0,text.length() - 1);
          }
      }
      if(text != null && text.contains("file:///")) {
          setTextSilently("");
      } else if(this.editText.getText().toString().compareTo(text) != 0) {
          setTextSilently(text);
          if(this.editText.isFocused() && (text != null & text.length() > 0)) {
              this.editText.setSelection(this.editText.getText().length());
          }
          refreshTextColor();
      }
  }

  private void setTextSilently(String text) {
      this.currentText = text;
      String displayText = StringUtils.toDisplayUrl(text);
      // With the watcher detached, this write does not run onUrlTextChanged, so it sends no 433
      // and changes no mode.
      this.editText.removeTextChangedListener(this.textWatcher);
      this.editText.setText(displayText);
      this.editText.addTextChangedListener(this.textWatcher);

      // Reports the displayed form as message 803 under key 37 on every silent write.
      Message2 message= Message2.obtain();
      message.put(37, displayText);
      this.handler.handleMessage(803, message, null);
      message.recycle();
  }

  final void setOperButtonEnabled(boolean enabled) {
      this.operButton.setEnabled(enabled);
      // Disabled also means gone, so the button never shows greyed out.
      this.operButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  public void setContentOperButton(int iconRes) {
      // The drawable is only reloaded when the id changes; the initial -1 means no icon.
      if(this.operIconRes != iconRes) {
          this.operIconRes = iconRes;
          refreshOperIcon();
      }
  }

  private void refreshOperIcon() {
      // Loaded as a 36 dp square; applyTheme calls this again so the icon follows theme changes.
      this.operButton.setImageDrawable(operIconRes == -1 ? null :
          ThemeHolder.getTheme().getDrawable(operIconRes,
                  ScreenUtil.scaleToPixels(36.0F), ScreenUtil.scaleToPixels(36.0F)));
  }

  public final void refreshHint() {
      this.editText.setHint(ResourceManager.getInstance().getString("input_url_hint", "url"));
  }

  final void refreshTextColor() {
      ThemeManager theme = ThemeHolder.getTheme();
      // Focused and unfocused text use different theme colours; the unfocused one matches the hint
      // colour set in applyTheme.
      int textColor = this.editText.isFocused() ? theme.getColor( 1484770003) :theme.getColor( -1830980051);
      this.editText.setTextColor(textColor);
      this.navButton.updateIcon();
  }

  public final void applyTheme() {
      ThemeManager themeManager = ThemeHolder.getTheme();
      // The normal and focused backgrounds come from the same drawable id, so
      // updateContainerBackground switches between copies of one image.
      this.normalBackground = themeManager.getDrawable( 342013655);
      this.focusedBackground = themeManager.getDrawable( 342013655);
      this.container.setBackgroundDrawable(this.normalBackground);
      this.container.setPadding(0, 0, 0, 0);
      this.editText.setHintTextColor(themeManager.getColor( -1830980051));
      this.editText.setHighlightColor(themeManager.getColor( -168806726));
      refreshTextColor();
      this.navButton.updateIcon();
      this.divider.setBackgroundColor(themeManager.getColor(-547666838));
      this.goButton.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(209507446));
      // Padding is zero until updateGoButton next sets 10 dp on each side.
      this.goButton.setPadding(0, 0, 0, 0);
      this.goButton.setTextColor(themeManager.getColor( 115848687));
       updateLeadIcon();
      refreshOperIcon();
  }

  public final void insertText(String text) {
      int start = this.editText.getSelectionStart();
      int end = this.editText.getSelectionEnd();
      Editable editableText = this.editText.getText();
      // An empty box just takes the text; otherwise the current selection, or the cursor position
      // if nothing is selected, is replaced.
      if(TextUtils.isEmpty(editableText)) {
          this.editText.setText(text);
      } else {
          this.editText.setText(editableText.replace(start, end, text));
      }
  }

  public final String getTextOrEmpty() {
      Editable text = this.editText.getText();
      // Gives "" when the box is empty, so callers never see null.
      return TextUtils.isEmpty(text) ? "" : text.toString();
  }

  // Entry points for the listener classes of this package.
  static void onOperClicked(UrlInputView view) { view.onOperButtonClicked(); }

  static void onGoClicked(UrlInputView view) { view.onGoButtonClicked(); }

  /**
   * Clears without switching mode, unlike onOperButtonClicked, which also returns to mode 3.
   */
  static void onClearClicked(UrlInputView view) { view.clearContent(); }

  static void onEditorAction(UrlInputView view, int actionCode, KeyEvent event) { view.handleEditorAction(actionCode, event); }

  static void onTextEdited(UrlInputView view, Editable editable) { view.onUrlTextChanged(editable); }

  static void onFocusChanged(UrlInputView view, boolean hasFocus) { view.onEditTextFocusChanged(hasFocus); }

  /**
   * Forwards to the instance method of the same name, which reloads the tab's current address into
   * the box.
   */
  static void refreshContent(UrlInputView view) { view.refreshContent(); }
}
