/*
 * Builds a full-page guide for controlling the screen from a phone: a QR code column on the left
 * and a column of gesture illustrations on the right, all assembled once in the constructor.
 * Layout sizes come from ScreenScale when the class loads, and themed colors and icons come from
 * ThemeManager. Every visible string is looked up in ResourceManager by key. The QR image is
 * generated from the "pluginurl" system value when one is set; otherwise a themed placeholder
 * drawable is shown. The page handles no commands itself and forwards every message it receives to
 * the handler passed at construction.
 */
package com.ucweb.tv.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.BackButtonPage;
import com.ucweb.tv.util.QrCodeUtil;
import com.ucweb.tv.util.ScreenScale;

/**
 * 遥控页，用于教用户如何使用我们的手机遥控器
 */
@SuppressLint("ViewConstructor")
public class RemoteControlPage extends BackButtonPage implements CommandHandler,
		MessageHandler {
	/**
	 * Every size below is computed by ScreenScale once, when the class is loaded, and is shared by
	 * all instances of the page.
	 */
	private static final int frameHeight = ScreenScale.scaleForScreen(900, 2);
	private static final int frameWidth = ScreenScale.scaleForScreen(1300, 1);
	private static final int qrHintTextSize = ScreenScale.scaleForScreen(46, 0);
	private static final int qrHintTwoTextSize = ScreenScale.scaleForScreen(36,
			0);
	private static final int qrFrameWidth = ScreenScale.scaleForScreen(674, 1);
	private static final int qrFrameHeight = ScreenScale
			.scaleForScreen(574, 2);
	private static final int qrTopMargin = ScreenScale.scaleForScreen(2, 2);
	private static final int qrImageWidth = ScreenScale
			.scaleForScreen(426, 1);
	private static final int qrImageHeight = ScreenScale.scaleForScreen(426, 2);
	private static final int qrBottomMargin = ScreenScale
			.scaleForScreen(2, 2);
	private static final int badgeWidth = ScreenScale.scaleForScreen(260, 1);
	private static final int badgeHeight = ScreenScale.scaleForScreen(210, 2);
	private static final int gestureTextSize = ScreenScale
			.scaleForScreen(36, 0);
	static final int qrCodeSize = ScreenScale.scaleForScreen(200, 1);
	static final int qrCodeMargin = ScreenScale.scaleForScreen(250, 2);
	static final int hintMargin = ScreenScale.scaleForScreen(30, 0);
	private static final int hintTopMargin = ScreenScale.scaleForScreen(80, 2);
	private static final int gestureLeftMargin = ScreenScale.scaleForScreen(78,
			1);
	private static final int gestureRightMargin = ScreenScale.scaleForScreen(70,
			1);
	/**
	 * View tree built by the constructor: rootLayout holds qrColumn and gestureColumn. qrColumn
	 * stacks qrHintOne, qrFrame (qrImage with qrBadge over it) and qrHintTwo. gestureColumn stacks
	 * gestureHintOne, gestureRow (drag and click), gestureHintTwo and verticalRow (horizontal and
	 * vertical).
	 */
	private LinearLayout rootLayout;
	private LinearLayout qrColumn;
	private LinearLayout gestureColumn;
	private TextView qrHintOne;
	private FrameLayout qrFrame;
	private ImageView qrImage;
	private ImageView qrBadge;
	private TextView qrHintTwo;
	private TextView gestureHintOne;
	private LinearLayout gestureRow;
	private RemoteControlItemView dragHintView;
	private RemoteControlItemView clickHintView;
	private TextView gestureHintTwo;
	private LinearLayout verticalRow;
	private RemoteControlItemView horizontalHintView;
	private RemoteControlItemView verticalHintView;
	private Context context;
	private MessageHandler handler;

	/**
	 * Runs in three phases: it creates each view with its layout params, nests the views bottom-up
	 * and hands the root to setContentView, then applies theme colors, drawables and localized
	 * text. The styling phase dereferences every view field, so it must stay after the creation
	 * phase.
	 */
	public RemoteControlPage(Context context, MessageHandler handler) {
		super(context, handler);

		this.context = context;
		this.handler = handler;
		rootLayout = new LinearLayout(this.context);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		// FrameLayout params with CENTER gravity, so in a FrameLayout parent the root sits
		// centered at a fixed frameWidth by frameHeight.
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				frameWidth, frameHeight, Gravity.CENTER);
		rootLayout.setLayoutParams(rootParams);
		rootLayout.setFocusable(false);
		qrColumn = new LinearLayout(this.context);
		qrColumn.setOrientation(LinearLayout.VERTICAL);
		qrColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The right margin on the QR column is the gap between the two columns.
		qrParams.rightMargin = gestureRightMargin;
		qrColumn.setLayoutParams(qrParams);
		qrColumn.setFocusable(false);
		qrHintOne = new TextView(this.context);
		qrHintOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrHintTextSize);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		qrHintOne.setLayoutParams(textParams);
		qrFrame = new FrameLayout(this.context);
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
				qrFrameWidth, qrFrameHeight);
		// Top and bottom margins separate the QR frame from the hint texts above and below it.
		frameParams.topMargin = qrTopMargin;
		frameParams.bottomMargin = qrBottomMargin;
		qrFrame.setLayoutParams(frameParams);
		// qrImage is centered in the frame at qrImageWidth by qrImageHeight; the same qrImageWidth
		// is later passed to encodeQrCode as the bitmap size.
		qrImage = new ImageView(this.context);
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
				qrImageWidth, qrImageHeight, Gravity.CENTER);
		qrImage.setLayoutParams(imageParams);
		qrBadge = new ImageView(this.context);
		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
				badgeWidth, badgeHeight, Gravity.BOTTOM | Gravity.RIGHT);
		qrBadge.setLayoutParams(badgeParams);
		qrHintTwo = new TextView(this.context);
		qrHintTwo.setGravity(Gravity.CENTER_HORIZONTAL);
		qrHintTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrHintTwoTextSize);
		LinearLayout.LayoutParams qrHintTwoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		qrHintTwo.setLayoutParams(qrHintTwoParams);
		gestureColumn = new LinearLayout(this.context);
		gestureColumn.setOrientation(LinearLayout.VERTICAL);
		gestureColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams gestureColumnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gestureColumn.setLayoutParams(gestureColumnParams);
		gestureColumn.setFocusable(false);
		gestureHintOne = new TextView(this.context);
		gestureHintOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, gestureTextSize);
		LinearLayout.LayoutParams gestureHintParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gestureHintOne.setLayoutParams(gestureHintParams);
		gestureRow = new LinearLayout(this.context);
		gestureRow.setOrientation(LinearLayout.HORIZONTAL);
		gestureRow.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams gestureRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gestureRow.setLayoutParams(gestureRowParams);
		// Each gesture illustration is a RemoteControlItemView given this page and the context;
		// its icon, label color and text are set further down.
		dragHintView = new RemoteControlItemView(this, this.context);
		LinearLayout.LayoutParams dragParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dragHintView.setLayoutParams(dragParams);
		clickHintView = new RemoteControlItemView(this, this.context);
		LinearLayout.LayoutParams clickParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The second item of each row (click here, vertical below) gets gestureLeftMargin to space
		// it from the first.
		clickParams.leftMargin = gestureLeftMargin;
		clickHintView.setLayoutParams(clickParams);
		gestureHintTwo = new TextView(this.context);
		gestureHintTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, gestureTextSize);
		LinearLayout.LayoutParams gestureHintTwoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// hintTopMargin separates the second gesture hint from the drag and click row above it.
		gestureHintTwoParams.topMargin = hintTopMargin;
		gestureHintTwo.setLayoutParams(gestureHintTwoParams);
		verticalRow = new LinearLayout(this.context);
		verticalRow.setOrientation(LinearLayout.HORIZONTAL);
		verticalRow.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams verticalRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		verticalRow.setLayoutParams(verticalRowParams);
		horizontalHintView = new RemoteControlItemView(this, this.context);
		LinearLayout.LayoutParams horizontalHintViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		horizontalHintView.setLayoutParams(horizontalHintViewParams);
		verticalHintView = new RemoteControlItemView(this, this.context);
		LinearLayout.LayoutParams verticalHintViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		verticalHintViewParams.leftMargin = gestureLeftMargin;
		verticalHintView.setLayoutParams(verticalHintViewParams);
		// Child order matters: FrameLayout draws later children on top, so the badge overlays the
		// QR image, and each LinearLayout stacks its children in the order they are added.
		qrFrame.addView(qrImage);
		qrFrame.addView(qrBadge);
		gestureRow.addView(dragHintView);
		gestureRow.addView(clickHintView);
		verticalRow.addView(horizontalHintView);
		verticalRow.addView(verticalHintView);
		qrColumn.addView(qrHintOne);
		qrColumn.addView(qrFrame);
		qrColumn.addView(qrHintTwo);
		gestureColumn.addView(gestureHintOne);
		gestureColumn.addView(gestureRow);
		gestureColumn.addView(gestureHintTwo);
		gestureColumn.addView(verticalRow);
		rootLayout.addView(qrColumn);
		rootLayout.addView(gestureColumn);
		// setContentView comes from BackButtonPage and installs rootLayout as the page body.
		setContentView(rootLayout);

		// One theme color is shared by all texts and item labels on the page.
		int color = ThemeManager.getTheme().getColor(-2112627241);
		qrHintOne.setTextColor(color);
		qrHintTwo.setTextColor(color);
		qrBadge.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(786647999, -1, -1));

		gestureHintOne.setTextColor(color);
		dragHintView.setLabelColor(color);
		dragHintView.setIconDrawable(ThemeManager.getTheme().getDrawable(699257141, -1, -1));
		clickHintView.setLabelColor(color);
		clickHintView.setIconDrawable(ThemeManager.getTheme().getDrawable(563649747, -1, -1));
		gestureHintTwo.setTextColor(color);
		verticalHintView.setLabelColor(color);
		verticalHintView.setIconDrawable(ThemeManager.getTheme().getDrawable(539536995, -1, -1));
		horizontalHintView.setLabelColor(color);
		horizontalHintView.setIconDrawable(ThemeManager.getTheme().getDrawable(545457837, -1, -1));

		// Show a QR code for the plugin URL, falling back to the themed placeholder
		Drawable img = null;
		String link = SystemInfo.getInstance().getString("pluginurl");
		// Example: with pluginurl unset or empty, encoding is skipped; with a URL set but
		// encodeQrCode returning null, img also stays null. In both cases the themed placeholder
		// is used at the next step.
		if (TextUtils.isEmpty(link) == false) {
			Bitmap bmp = QrCodeUtil.encodeQrCode(link, qrImageWidth);
			if (bmp != null) {
				img = new BitmapDrawable(bmp);
			}
		}
		// The result is set as the background, not the image drawable, so it is stretched to the
		// view's qrImageWidth by qrImageHeight bounds.
		qrImage.setBackgroundDrawable(img != null ? img : ThemeManager
				.getTheme().getDrawable(689796147, -1, -1));
		// Every label is looked up by resource key only here, once; nothing in this class reloads
		// the texts later.
		qrHintOne.setText(ResourceManager.getInstance().getString(
				"remote_control_qr_hint_one", ""));
		qrHintTwo.setText(ResourceManager.getInstance().getString(
				"remote_control_qr_hint_two", ""));
		gestureHintOne.setText(ResourceManager.getInstance().getString(
				"remote_control_gesture_hint_one", ""));
		dragHintView.setLabelText(ResourceManager.getInstance().getString(
				"remote_control_gesture_drag_hint", ""));

		clickHintView.setLabelText(ResourceManager.getInstance().getString(
				"remote_control_gesture_click_hint", ""));
		gestureHintTwo.setText(ResourceManager.getInstance().getString(
				"remote_control_gesture_hint_two", ""));
		verticalHintView.setLabelText(ResourceManager.getInstance().getString(
				"remote_control_gesture_vertical_hint", ""));
		horizontalHintView
				.setLabelText(ResourceManager.getInstance().getString(
						"remote_control_gesture_horizontal_hint", ""));
	}

	/**
	 * Returns false for every command, reporting that this page handles none.
	 */
	@Override
	public boolean processCommand(int event, Message2 params, Message2 results) {
		return false;
	}

	/**
	 * Passes each message straight to the constructor's handler and returns its result, so that
	 * handler must be non-null.
	 */
	@Override
	public boolean handleMessage(int event, Message2 params, Message2 results) {
		return this.handler.handleMessage(event, params, results);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
