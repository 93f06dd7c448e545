/*
 * Shows a QR code of the string TabManager holds under key 1, below a tip row of icon and text,
 * and asks for the bottom-left corner of a frame parent. The code is encoded when the view is
 * attached and dropped when it is detached, so a detached view holds no bitmap. setUrl encodes
 * again only when the text changes.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabManager;
import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.util.QrCodeUtil;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;

public class WebViewBarcode extends LinearLayout {
	private final int tipTextSize = ScreenScale.scaleForScreen(26, 0);
	private final int qrSize = ScreenScale.scaleForScreen(386, 0);
	
	private LinearLayout textRow;
	private ImageView tipIcon;
	private TextView tipText;
	private ImageView qrView;
	private Bitmap qrBitmap;
	private String url;
	private Context context;
	
	boolean attached = false;
	
	private Refreshable stateListener = new WebViewBarcodeListener(this);
	
	public WebViewBarcode(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		textRow = new LinearLayout(this.context);
		textRow.setOrientation(HORIZONTAL);
		textRow.setGravity(Gravity.CENTER_VERTICAL);
		
		tipIcon = new ImageView(this.context);
		tipText = new TextView(this.context);
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
		tipText.setText(ResourceManager.getInstance().getString("qrcode_tip_text", "using a mobile phone to Browse"));
		textRow.addView(tipIcon);
		textRow.addView(tipText);
		
		qrView = new ImageView(this.context);
		LayoutParams l2 = new LayoutParams(qrSize, qrSize);
		addView(textRow);
		addView(qrView, l2);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
		
		setLayoutParams(lp);
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		TabManager.getInstance().addListener(stateListener);
		ThemeManager theme = ThemeProvider.getTheme();
		setBackgroundDrawable(theme.getDrawable(521562066));
		tipIcon.setBackgroundDrawable(theme.getDrawable(755926050, -1, -1));
		tipText.setTextColor(Color.BLACK);
	}
	
	final void setUrl(String u) {
		if (!TextUtils.isEmpty(u)) {
			// Null or empty input keeps the current code, and an equal string skips the costly
			// encode; the old bitmap is recycled before it is replaced.
			if ((url == null) || ((url != u) && !u.equals(url))) {
				recycleBitmap();
				qrBitmap = QrCodeUtil.encodeQrCode(u, qrSize);
				if (qrBitmap != null) {
					BitmapDrawable bd = new BitmapDrawable(qrBitmap);
					qrView.setBackgroundDrawable(bd);
				} else {
					qrView.setBackgroundDrawable(null);
				}
				// url is recorded even when encoding returns null, so the same text is not tried
				// again until it changes.
				url = u;
			}
		}
	}
	
	private void recycleBitmap() {
		if (null != qrBitmap) {
			qrBitmap.recycle();
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setUrl(TabManager.getInstance().getString(1));
		attached = true;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The drawable is cleared before the bitmap it wraps is recycled, so the view never draws
		// a recycled bitmap. Clearing url forces a fresh encode on the next attach.
		qrView.setBackgroundDrawable(null);
		url = null;
		attached = false;
		recycleBitmap();
	}
}
