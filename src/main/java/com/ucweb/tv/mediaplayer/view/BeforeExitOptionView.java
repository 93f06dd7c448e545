/*
 * Builds one vertical option for the before-exit comment widget: a read-only vertical seek bar
 * above a focusable row holding an icon and a label. The constructor inflates the seek bar into
 * its own container, sizes the views from the widget's static dimensions, styles them from the
 * widget's theme and attaches the focus and click listeners to the row, so the row rather than the
 * whole option takes focus and clicks. The public setters then let the widget fill in the track,
 * icon, label and progress.
 */
package com.ucweb.tv.mediaplayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.tv.ui.view.UcSeekBar;

final class BeforeExitOptionView extends LinearLayout {

	final BeforeExitCommentWidget widget;

	ImageView              iconView;
	TextView               labelView;
	private UcSeekBar      seekBar;
	private FrameLayout    seekBarContainer;
	private LinearLayout   optionRow;

	public BeforeExitOptionView(BeforeExitCommentWidget widget, Context context) {

		super(context);
		this.widget = widget;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		Context ctx = this.getContext();
		this.seekBarContainer = new FrameLayout(ctx);
		this.seekBarContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LayoutInflater.from(ctx).inflate(R.layout.before_exit_comment_seekbar, this.seekBarContainer);
		this.seekBar = (UcSeekBar)this.seekBarContainer.findViewById(R.id.before_exit_comment_seekbar);
		// Width wraps and height is the widget's maxWidth, so the vertical bar's length is that
		// value.
		this.seekBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, BeforeExitCommentWidget.maxWidth));
		this.seekBar.setOrientation(LinearLayout.VERTICAL);
		// The bar is neither focusable nor draggable, so it only displays a value and D-pad focus
		// goes to the option row below it.
		this.seekBar.setFocusable(false);
		this.seekBar.setForbidUserDrag(true);

		this.optionRow = new LinearLayout(ctx);
		this.optionRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.optionRow.setOrientation(LinearLayout.HORIZONTAL);
		this.optionRow.setGravity(Gravity.CENTER_VERTICAL);
		// Only this row is focusable; the listeners are attached to it at the end of the
		// constructor, so focus and click feedback cover icon and label together.
		this.optionRow.setFocusable(true);

		this.iconView = new ImageView(ctx);
		this.iconView.setLayoutParams(new LinearLayout.LayoutParams(BeforeExitCommentWidget.iconSize,
		                                                           BeforeExitCommentWidget.defaultSize));
		this.labelView = new TextView(ctx);
		this.labelView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.labelView.setTextSize(0, BeforeExitCommentWidget.textSize);

		this.optionRow.addView(this.iconView);
		this.optionRow.addView(this.labelView);

		this.addView(this.seekBarContainer);
		this.addView(this.optionRow);

		this.seekBar.setThumb(this.widget.theme.getColorDrawable(-1487148750));
		this.labelView.setTextColor(this.widget.theme.getColor(-2112627241));
		this.labelView.setBackgroundDrawable(this.widget.theme.getDrawable(371735481));
		this.optionRow.setOnFocusChangeListener(new BeforeExitOptionFocusListener(this));
		this.optionRow.setOnClickListener(new BeforeExitOptionClickListener(this));
	}

	public void setTrackDrawable(Drawable drawable) {

		this.seekBar.setProgressDrawable(drawable);
	}

	public void setIconDrawable(Drawable drawable) {

		this.iconView.setBackgroundDrawable(drawable);
	}

	public void setLabelText(String text) {

		this.labelView.setText(text);
	}

	public void setSeekProgress(int progress) {

		// The maximum is reset to 100 on every call, so the argument is read as a percentage: 40
		// fills 40 of 100 steps.
		this.seekBar.setMax(100);
		this.seekBar.setProgress(progress);
	}
}
