/*
 * Builds a feedback form from an inflated layout with a title, two type radio buttons, opinion,
 * phone and e-mail fields and a tips line, then colors and labels it from the current theme and
 * resource strings. The owner drives it through processCommand. Command 829 resets the form using
 * the phone and e-mail stored in SystemInfo. Command 1199 copies the trimmed fields into a
 * Message2 and from there into attributes of action handle 15 before an asynchronous request, and
 * 1200 passes the trimmed phone and e-mail to the MessageHandler as message 761. The static
 * checkInput validates the opinion and e-mail and reports the outcome through the same handler.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.SessionService;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;

import java.util.regex.Pattern;

public class FeedbackWidget extends LinearLayout implements CommandHandler {
	private TextView titleView;
	private RadioButton typeRadio1;
	private RadioButton typeRadio2;
	EditText opinionEdit;

	private EditText phoneEdit;
	private TextView tipsView;

	EditText emailEdit;

	/**
	 * 0 when the first radio button is checked and 1 otherwise; written only by command 1199.
	 */
	private int feedbackType = 0;

	/**
	 * Trimmed copy of the opinion text, refreshed both by checkInput and by command 1199.
	 */
	String opinion;

	private String phone;

	String email;

	/**
	 * Set once in the constructor; receives messages 529, 530 and 761 from this class.
	 */
	final MessageHandler messageHandler;

	// Reads the opinion and e-mail fields and reports whether the feedback can be sent.
	static boolean checkInput(FeedbackWidget widget) {
		// Both fields are re-read and trimmed on every call, so the result always reflects the
		// current text.
		boolean valid = false;
		widget.opinion = widget.opinionEdit.getText().toString().trim();
		widget.email = widget.emailEdit.getText().toString().trim();
		if (widget.email != null && !"".equals(widget.email)
				&& !Pattern.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
				widget.email)) {
			Message2 data = Message2.obtain();
			widget.messageHandler.handleMessage(529, data, null);
			// The message is recycled right after handleMessage returns.
			data.recycle();
		} else if (widget.opinion != null && !"".equals(widget.opinion)) {
			Message2 data = Message2.obtain();
			widget.messageHandler.handleMessage(530, data, null);
			data.recycle();
			valid = true;
		} else {
			// An empty opinion sends the same 529 as a bad e-mail, so the two cases give the
			// handler identical messages.
			Message2 data = Message2.obtain();
			widget.messageHandler.handleMessage(529, data, null);
			data.recycle();
		}
		return valid;
	}

	public FeedbackWidget(Context context, MessageHandler handler) {
		super(context);
		messageHandler = handler;

		// Inflating with this widget as root puts the layout's views inside it, which is what the
		// findViewById calls below search.
		LayoutInflater.from(context).inflate(2130903077, this);
		// The same dimension pads the left and right sides; the float from getDimension is
		// truncated by the cast.
		int side = (int)this.getResources().getDimension(2131492998);
		setPadding(side, 0, side, 0);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOrientation(LinearLayout.VERTICAL);
		titleView = (TextView) findViewById(R.id.row1);
		typeRadio1 = (RadioButton) findViewById(R.id.type1);
		typeRadio2 = (RadioButton) findViewById(R.id.type2);
		opinionEdit = (EditText) findViewById(R.id.opinion);
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		emailEdit = (EditText) findViewById(R.id.email_address);
		tipsView = (TextView) findViewById(R.id.tips);

		// Both calls dereference every view field, so they must run after all the lookups above.
		applyTheme();
		applyTexts();

		opinionEdit.addTextChangedListener(new FeedbackTextWatcher(this));
		emailEdit.addTextChangedListener(new FeedbackSecondTextWatcher(this));
	}

	/**
	 * Reads three colors and one background drawable from the current theme and applies them to
	 * every child; it runs from the constructor and on command 406, each time overwriting the
	 * previous values.
	 */
	private void applyTheme() {
		ThemeManager tm = ThemeHolder.getTheme();
		int textColor = tm.getColor(1484770003);
		int hintColor = tm.getColor(-547666838);
		int higLightColor = tm.getColor(-168806726);

		titleView.setTextColor(textColor);
		typeRadio1.setTextColor(textColor);
		typeRadio2.setTextColor(textColor);

		opinionEdit.setTextColor(textColor);
		opinionEdit.setHintTextColor(hintColor);
		opinionEdit.setHighlightColor(higLightColor);
		opinionEdit.setBackgroundDrawable(tm
				.getDrawable(114303934));
		// The opinion field wraps over several lines without horizontal scrolling, while the phone
		// and e-mail fields get specific input types below.
		opinionEdit.setSingleLine(false);
		opinionEdit.setHorizontalScrollBarEnabled(false);

		phoneEdit.setTextColor(textColor);
		phoneEdit.setHintTextColor(hintColor);
		phoneEdit.setHighlightColor(higLightColor);
		phoneEdit.setBackgroundDrawable(tm
				.getDrawable(114303934));
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

		emailEdit.setTextColor(textColor);
		emailEdit.setHintTextColor(hintColor);
		emailEdit.setHighlightColor(higLightColor);
		emailEdit.setBackgroundDrawable(tm
				.getDrawable(114303934));
		emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		tipsView.setTextColor(textColor);
	}

	/**
	 * Each lookup passes the same key as both arguments; runs from the constructor and again on
	 * command 400.
	 */
	private void applyTexts() {
		ResourceManager resourceManager = ResourceManager.getInstance();
		titleView
				.setText(resourceManager.getString("feedback_opinion_title", "feedback_opinion_title"));
		typeRadio1.setText(resourceManager.getString("feedback_opinion_type1",
				"feedback_opinion_type1"));
		typeRadio2.setText(resourceManager.getString("feedback_opinion_type2",
				"feedback_opinion_type2"));
		opinionEdit.setHint(resourceManager.getString(
				"feedback_opipion_desc1_title", "feedback_opipion_desc1_title"));
		phoneEdit.setHint(resourceManager.getString("feedback_opinion_phone_title",
				"feedback_opinion_phone_title"));
		emailEdit.setHint(resourceManager.getString("feedback_opinion_email_title",
				"feedback_opinion_email_title"));
		tipsView.setText(resourceManager.getString("feedback_opinion_tips",
				"feedback_opinion_tips"));
	}

	@Override
	public boolean processCommand(int cmdId, Message2 param1, Message2 param2) {
		// Known ids return true, and unknown ids fall to default and return false, so the caller
		// can offer them elsewhere.
		boolean retVal = true;

		switch (cmdId) {
		case 829:
			String userPhone = SystemInfo.getInstance().getString("feedback_user_phone");
			String userEmail = SystemInfo.getInstance().getString("feedback_user_email");
			// Missing stored values become empty strings before they reach setText.
			if (userPhone == null) {
				userPhone = "";
			}
			if (userEmail == null) {
				userEmail = "";
			}
			phoneEdit.setText(userPhone);
			emailEdit.setText(userEmail);
			// Clearing the opinion, selecting the first type and focusing the opinion field gives
			// a fresh form each time 829 arrives.
			opinionEdit.setText("");
			typeRadio1.setChecked(true);
			typeRadio2.setChecked(false);
			opinionEdit.requestFocus();
			break;
		case 1199:
			SessionService.startSession();
			Message2 feedbackContent = Message2.obtain();
			// Example: with the first radio button checked the type is 0; in any other state,
			// including neither checked, it is 1.
			feedbackType = typeRadio1.isChecked() ? 0
					: 1;

			opinion = opinionEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			email = emailEdit.getText().toString().trim();

			// Keys 81, 354, 352 and 353 hold type, opinion, phone and e-mail, and are read back
			// from this message by the attribute calls below.
			feedbackContent.put(81, Integer.valueOf(feedbackType));
			feedbackContent.put(354, opinion);
			feedbackContent.put(352, phone);
			feedbackContent.put(353, email);

			final int handle = 15;
			
			// If handle 15 cannot be prepared, the command still counts as handled, and no
			// attributes are set and no request is made.
			if (!ActionService
					.prepareAction(handle))
				return true;
			
			// Attributes 136, 134, 137 and 138 receive type, opinion, phone and e-mail; the casts
			// match the value types put above.
			ActionService.setIntAttribute(handle,
					136,
					((Integer) feedbackContent.get(81))
							.intValue());
			ActionService.setStringAttribute(
					handle,
					134,
					(String) feedbackContent
							.get(354));
			ActionService
					.setStringAttribute(
							handle,
							137,
							(String) feedbackContent
									.get(352));
			ActionService
					.setStringAttribute(
							handle,
							138,
							(String) feedbackContent
									.get(353));
			
			// Request 113 is asynchronous, so processCommand returns without waiting for its
			// outcome.
			ActionService.requestAsync(handle,
					113);
			break;
		case 1200:
			// Sends the current trimmed phone and e-mail without updating the phone and email
			// fields.
			Message2 data = Message2.obtain();
			data.put(352, phoneEdit.getText().toString()
					.trim());
			data.put(353, emailEdit.getText().toString()
					.trim());
			messageHandler.handleMessage(761,
					data, null);
			data.recycle();
			break;
		case 406:
			applyTheme();
			break;
		case 400:
			applyTexts();
			break;
		default:
			retVal = false;
			break;
		}

		return retVal;
	}
}
