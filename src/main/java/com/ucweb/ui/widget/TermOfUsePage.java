/*
 * Shows a terms-of-use page: a bundled HTML asset in a WebView with JavaScript enabled, an agree
 * checkbox that starts checked, and a button. Clicking the button reports the checkbox state to
 * the listener as message 606, and the first completed layout is reported once as message 636.
 * Padding around the content is recomputed on every measure from a platform layout-type value,
 * while refresh and onThemeChanged re-apply text and colours.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.util.HardwareAccelUtil;
import com.ucweb.util.ScreenUtil;

public class TermOfUsePage extends LinearLayout implements View.OnClickListener, DialogEventListener {

	private static final int iconSize;
	private static final int buttonPaddingH;
	private static final int buttonPaddingV;
	private WebView webView = null;
	private CheckBox agreeCheckBox = null;
	private TextView rememberText = null;
	private Button agreeButton = null;
	/**
	 * Cleared after the first onLayout, so message 636 goes out once per page instance.
	 */
	private boolean firstLayout = true;
	private MessageHandler listener = null;
	
	static {
		iconSize = ScreenUtil.scaleToPixels(22);
		buttonPaddingH = ScreenUtil.scaleToPixels(20);
		buttonPaddingV = ScreenUtil.scaleToPixels(12);
	}
	
	public TermOfUsePage(Context context, MessageHandler listener) {
		super(context);
		this.listener = listener;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (inflater != null) {
			inflater.inflate(R.layout.term_of_use_page, this);
		}
		setOrientation(LinearLayout.VERTICAL);
		webView = (WebView) findViewById(R.id.web_view);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);
		rememberText = (TextView) findViewById(R.id.remember_text);
		agreeButton = (Button) findViewById(R.id.agree_button);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new TermOfUseWebViewClient());

		// check box默认选中状态
		agreeCheckBox.setChecked(true);
		agreeButton.setOnClickListener(this);
		// This sets horizontal padding to twice the text size, but applyTheme runs later in the
		// constructor and replaces it with buttonPaddingH and buttonPaddingV, so those values are
		// the ones in effect.
		agreeButton.setPadding((int)(agreeButton.getTextSize()*2), 0, (int)(agreeButton.getTextSize()*2), 0);
		
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// The asset file name comes from the "term_of_use_page" string resource; with the ""
		// default the URL is just the asset root.
		webView.loadUrl("file:///android_asset/" + ResourceManager.getInstance().getString("term_of_use_page", ""));
		HardwareAccelUtil.disableHardwareAcceleration(webView); 
		applyTheme();
		applyText();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int horizRemove = 0;
		int vertRemove = 0;

		// Layout type 2 insets the content by 13% of the width on each side and 10% of the height
		// top and bottom, type 1 by 14% both ways, and any other value leaves no padding; a 1000
		// by 800 spec with type 2 gives 130 left and right and 80 top and bottom.
		int layoutType = PlatformInfoManager.getInstance().readInt(35, 0);
		if (layoutType == 2)
		{
			horizRemove = (int) (width * 0.13f);
			vertRemove = (int) (height * 0.10f);
		}
		else if (layoutType == 1)
		{
			horizRemove = (int) (width * 0.14f);
			vertRemove = (int) (height * 0.14f);
		}

		// Padding is set before super.onMeasure so the children are measured inside the reduced
		// area.
		setPadding(horizRemove, vertRemove, horizRemove, vertRemove);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		Message2 message = Message2.obtain();
		// The checkbox state travels under key 180, and the message is recycled as soon as
		// handleMessage returns, so the listener must not keep it.
		message.put(180, agreeCheckBox.isChecked());
		listener.handleMessage(606, message, null);
		message.recycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The WebView is destroyed and the field nulled, so applyTheme must not run on this
		// instance after detach.
		webView.destroy();
        webView = null;
	}

	private void applyText() {
		rememberText.setText(ResourceManager.getInstance().getString("remember_my_choose", ""));
		agreeButton.setText(ResourceManager.getInstance().getString("agree_and_continue", ""));
	}

	private void applyTheme() {
		this.setBackgroundColor(0xffF2F2F2);
		webView.setBackgroundColor(0xffF2F2F2);
		rememberText.setTextColor(Color.BLACK);
		agreeButton.setTextColor(Color.WHITE);

		// The checkbox drawable is requested at iconSize square, 22 scaled units.
		Drawable drawable = ThemeHolder.getTheme().getDrawable(139996315, iconSize, iconSize);
		agreeCheckBox.setButtonDrawable(drawable);

		drawable = ThemeHolder.getTheme().getDrawable(50520772);
		agreeButton.setBackgroundDrawable(drawable);
		agreeButton.setPadding(buttonPaddingH, buttonPaddingV, buttonPaddingH, buttonPaddingV);
	}

	private class TermOfUseWebViewClient extends WebViewClient {
	}

	@Override
	public final void refresh() {
		applyText();
	}

	@Override
	public final void onThemeChanged() {
		applyTheme();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 只在第一次布局完成时通知
		if (firstLayout) {
			this.listener.handleMessage(636, null, null);
			firstLayout = false;
		}
	}
}
