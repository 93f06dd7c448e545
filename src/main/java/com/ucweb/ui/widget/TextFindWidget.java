/*
 * Builds a find-in-page bar from a layout resource: a title label, an input field, and search,
 * clear and more icons separated by dividers. Icon clicks go to one shared click listener and text
 * edits to one text watcher, both built with this widget so they can reach findListener and the
 * input field. All styling comes from the Theme captured at construction and is re-applied by
 * onThemeChanged, which processCommand calls for command 406. setText fills the field, moves the
 * cursor to the end and can post a task that brings up the keyboard.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class TextFindWidget extends FrameLayout implements CommandHandler,
		DialogEventListener {
	private ImageView searchIcon;
	private ImageView clearIcon;
	private ImageView moreIcon;
	private ImageView dividerLeft;
	private ImageView dividerRight;
	private LinearLayout container;
	/**
	 * 标题
	 */
	TextView titleText;

	/**
	 * 搜索输入框
	 */
	EditText searchInput;

	private final Context context;
	final MessageHandler findListener;

	private final Theme theme;
	private View rootView;
	/**
	 * Medium screens shrink the horizontal paddings to 65%: editPaddingLeft is built from 7.8
	 * instead of 12, iconPadding from 15.6 instead of 24 and labelPadding from 3.25 instead of 5.
	 */
	private static final float scale = DisplayHelper.isMediumScreen() ? 0.65f : 1f;
	private static final int iconSize = ScreenUtil.scaleToPixels(28f);
	/**
	 * Keeps the divider at least one pixel wide even if scaling rounds it down to zero.
	 */
	private static final int dividerWidth = Math.max(ScreenUtil.scaleToPixels(1f),1);
	private static final int dividerHeight = ScreenUtil.scaleToPixels(25.5f);
	private static final int editPaddingLeft = ScreenUtil.scaleToPixels(12f * scale);
	private static final int editTextSize = ScreenUtil.scaleToPixels(18f);
	private static final int labelTextSize = ScreenUtil.scaleToPixels(16f);
	private static final int editHeight = ScreenUtil.scaleToPixels(30f);
	private static final int iconPadding = ScreenUtil.scaleToPixels(24f * scale);
	private static final int iconPaddingV = ScreenUtil.scaleToPixels(10f);
	private static final int labelPadding = ScreenUtil.scaleToPixels(5f * scale);


	/**
	 * Both listeners are created per instance with a reference to this widget and registered in
	 * the constructor.
	 */
	private TextWatcher textWatcher = new TextFindTextWatcher(this);
	private OnClickListener clickListener = new TextFindClickListener(this);

	/**
	 * Static so the helper classes can reach the input method service through any view's context.
	 */
	static InputMethodManager getInputMethodManager(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public TextFindWidget(Context context, MessageHandler findListener) {
		super(context);
		// 初始化参数
		this.context = context;
		this.findListener = findListener;
		// The theme is read once; onThemeChanged reuses this object and does not ask ThemeHolder
		// again.
		this.theme = ThemeHolder.getTheme();

		// 加载布局
		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.find_in_page_widget, this, true);
		this.searchInput = (EditText) rootView.findViewById(R.id.find_input);
		this.clearIcon = (ImageView) rootView.findViewById(R.id.find_clear_icon);
		this.searchIcon = (ImageView) rootView.findViewById(R.id.find_search_icon);
		this.moreIcon = (ImageView) rootView.findViewById(R.id.find_more_icon);
		this.dividerLeft = (ImageView) rootView.findViewById(R.id.find_divider_left);
		this.dividerRight = (ImageView) rootView.findViewById(R.id.find_divider_right);
		this.container = (LinearLayout) rootView.findViewById(R.id.find_search_container);
		this.titleText = (TextView) rootView.findViewById(R.id.find_label);

		// 注册事件
		searchIcon.setOnClickListener(this.clickListener);
		clearIcon.setOnClickListener(this.clickListener);
		moreIcon.setOnClickListener(this.clickListener);
		searchInput.addTextChangedListener(this.textWatcher);

		// 调整边距
		searchIcon.setPadding(iconPadding, iconPaddingV, iconPadding,iconPaddingV);
		clearIcon.setPadding(iconPadding, iconPaddingV, iconPadding,iconPaddingV);
		moreIcon.setPadding(iconPadding, iconPaddingV, iconPadding,iconPaddingV);

		// 初始化组件
		setFocusable(true);
		setFocusableInTouchMode(true);
		// refresh is empty, so onThemeChanged is what applies every size, colour and drawable for
		// the first time.
		refresh();
		onThemeChanged();
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void onThemeChanged() {

		searchIcon.setImageDrawable(this.theme.getDrawable(91772021, iconSize, iconSize));
		clearIcon.setImageDrawable(this.theme.getDrawable(260404331, iconSize, iconSize));
		moreIcon.setImageDrawable(this.theme.getDrawable(26397826, iconSize, iconSize));

		dividerLeft.setImageDrawable(this.theme.getDrawable(626906451, dividerWidth, dividerHeight));
		dividerRight.setImageDrawable(this.theme.getDrawable(626906451, dividerWidth, dividerHeight));

		container.setBackgroundDrawable(this.theme.getDrawable(403634845));

		titleText.setPadding(labelPadding, 0, labelPadding, 0);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		titleText.setTextColor(this.theme.getColor(401432923));

		searchInput.setTextColor(this.theme.getColor(480380079));
		searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
		searchInput.setHeight(editHeight);
		// Only the left padding is replaced; the other three sides keep the values from the
		// layout.
		searchInput.setPadding(editPaddingLeft, searchInput.getPaddingTop(), searchInput.getPaddingRight(), searchInput.getPaddingBottom());

		// Medium screens use a different background drawable for the whole bar.
		if (DisplayHelper.isMediumScreen()) {
			rootView.setBackgroundDrawable(this.theme.getDrawable(527217270));
		} else {
			rootView.setBackgroundDrawable(this.theme.getDrawable(324883198));
		}
	}

	@Override
	public boolean processCommand(int id, Message2 req, Message2 resp) {
		switch (id) {
		case 406:
			onThemeChanged();
			break;
		default:
			break;
		}
		// Returns false even after handling 406, so the caller keeps dispatching the command
		// elsewhere.
		return false;
	}

	public void setText(String text, boolean showKeyboard) {
		searchInput.setText(text);
		// TextUtils.isEmpty covers null and "", where there is no text to place the cursor after.
		if (!TextUtils.isEmpty(text)) {
			searchInput.setSelection(text.length()); //设定光标在文本后面
		}
		searchInput.requestFocus();
		if (showKeyboard) {
			// The keyboard task is posted to the input's message queue, so it runs after the focus
			// request and the current UI work instead of immediately.
			searchInput.post(new TextFindShowKeyboardTask(this));
		}
	}
}
