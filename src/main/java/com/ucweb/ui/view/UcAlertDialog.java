/*
 * A title-less, non-cancelable dialog whose content is a UcDialogView. It turns button presses,
 * back presses and unconsumed touches outside the view into messages 628, 629 and 630, each built
 * from a copy of the pending message and recycled after handling. In handleMessage, the
 * interceptor's onPreMessage and then the filter can consume a message before the focus-clearing
 * branch or the parent handler sees it. Commands arrive through processCommand: 825 dismisses the
 * dialog and releases the pending message, 829 stores a copy of the given message, and every
 * command is also shown to the interceptor and forwarded to the dialog view.
 */
package com.ucweb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.util.KeyboardUtils;

/**
 * Dialog wrapping an internal UcDialogView, which contains the title view and the button row.<br>
 * Messages go to the interceptor, then to the filter, and otherwise to the parent message handler.<p>
 */
public final class UcAlertDialog extends Dialog implements CommandHandler, MessageHandler
{
	// Properties
	private final MessageHandler parentTarget;
	private UcDialogView dialogView;
	/**
	 * Holds the extra integer under key 1; getExtra returns 0 until setExtra is called.
	 */
	private SparseIntArray intValues = new SparseIntArray();
	/**
	 * Nothing in this class changes this flag, so message 630 is always consumed by the
	 * focus-clearing branch unless the interceptor or the filter takes it first.
	 */
	private boolean clearFocusOnCancel = true;
	private MessageInterceptor messageInterceptor;
	private MessageFilter messageFilter;
	/**
	 * The dialog's own copy, used as the template for messages 628, 629 and 630 and recycled by
	 * command 825.
	 */
	Message2 pendingMessage = null;

	///////////////////////////////////////////////////////////////////
	/////////////////////  Perpetual Properties ///////////////////////
	///////////////////////////////////////////////////////////////////

	// Listeners
	ButtonClickCallback buttonListener = new DialogButtonListener(this);

	///////////////////////////////////////////////////////////////////
	/////////////////////  Constructing & Destroy ////////////////////
	///////////////////////////////////////////////////////////////////

	public UcAlertDialog(Context context, MessageHandler handler, ButtonType buttonType)
	{
		super(context);
		parentTarget = handler;

		// Initialize dialog view and its paddings
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		// Disable cancel on touch outside or back-press
		setCancelable(false);

		// Calls super.setContentView because this class's own setContentView overloads do nothing.
		dialogView = new UcDialogView(context, buttonType);
		dialogView.setBottomButtonListener(buttonListener);
		super.setContentView(dialogView);
		// Width comes from UcDialogView.dialogWidth, and the height wraps the content.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UcDialogView.dialogWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.FILL);
		dialogView.setLayoutParams(layoutParams);
	}
	// ~

	///////////////////////////////////////////////////////////////////
	/////////////////////  Dispatch  & Notify //////////////////////////
	///////////////////////////////////////////////////////////////////

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only an event that no view consumed and that lies outside the dialog view's bounds
		// produces message 630; even then the event is reported as unhandled.
		if (super.dispatchTouchEvent(ev))
		{
			return true;
		}
		else
		{
			float x = ev.getX();
			float y = ev.getY();
			if (x < 0 || x > dialogView.getWidth() || y < 0 || y > dialogView.getHeight())
			{
				// Touched outside: report it as message 630
				Message2 msgClone = Message2.copy(pendingMessage);
				handleMessage(630, msgClone, null);
				msgClone.recycle();
			}
			return false;
		}
	}

	@Override
	public final void onBackPressed()
	{
		// Back pressed: report it as message 629
		Message2 msgClone = Message2.copy(pendingMessage);
		// super is not called, so the dialog stays open unless a handler of 629 closes it.
		handleMessage(629, msgClone, null);
		msgClone.recycle();
	}
	// ~

	///////////////////////////////////////////////////////////////////
	/////////////////////  Methods or Attribute Wrappers ////////////////
	///////////////////////////////////////////////////////////////////

	@Override
	public final void setTitle(CharSequence text)
	{
		dialogView.setTitle(text);
	}
	
	public final void setTitleText(String text)
	{
		dialogView.setTitle(text);
	}

	@Override
	public final void setTitle(int textResId)
	{
		// Unsupported
	}

	/**
	 * Returns this so that calls can be chained.
	 */
	public final UcAlertDialog hideTitle()
	{
		dialogView.setTitleVisibility(View.GONE);
		return this;
	}

	public final void setButtonText(int index, String text)
	{
		dialogView.setButtonText(index, text);
	}

	public final void setSecondButtonEnabled(boolean enabled)
	{
		dialogView.setButtonEnabled(1, enabled);
	}

	public final void setFirstButtonVisible(boolean visible)
	{
		dialogView.setButtonVisibility(0, visible);
	}

	public final void setCustomContent(CommandHandler handler)
	{
		dialogView.setContentView(handler);
	}
	
	public final void setCustomContent(CommandHandler handler, FrameLayout.LayoutParams params)
	{
		dialogView.setContentView(handler, params);
	}

	@Override
	public final void setContentView(View view)
	{
		// Unsupported
	}

	@Override
	public final void setContentView(int layoutResId)
	{
		// Unsupported
	}

	/**
	 * Sets both the window and the dialog view to the same width.
	 */
	public final void setDialogWidth(int width)
	{
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		window.setAttributes(params);

		dialogView.setWidth(width);
	}

	/**
	 * Sets both the window and the dialog view to the same height.
	 */
	public final void setDialogHeight(int height)
	{
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = height;
		window.setAttributes(params);

		dialogView.setHeight(height);
	}

	public final void setMessageFilter(MessageFilter messageFilter)
	{
		this.messageFilter = messageFilter;
	}

	/** Sets the interceptor; a newly set one first receives messages 406 and 400. */
	public final void setMessageInterceptor(MessageInterceptor interceptor)
	{
		// Setting the same interceptor again does nothing, so it receives 406 and 400 only once.
		// Those two calls go straight to the interceptor and bypass handleMessage.
		if (messageInterceptor != interceptor)
		{
			if (interceptor != null)
			{
				interceptor.onMessage(this, 406, null);
				interceptor.onMessage(this, 400, null);
			}
			messageInterceptor = interceptor;
		}
	}

	/**
	 * The setListener overloads choose the filter or the interceptor by argument type.
	 */
	public final void setListener(MessageFilter messageFilter)
	{
		setMessageFilter(messageFilter);
	}

	public final void setListener(MessageInterceptor interceptor)
	{
		setMessageInterceptor(interceptor);
	}


	public final ButtonType getButtonType()
	{
		return dialogView.getConfig();
	}

	public final Message2 getPendingMessage()
	{
		return pendingMessage;
	}

	public final void setPendingMessage(Message2 message)
	{
		// This stores the result of Message2.copy rather than the caller's message. Command 825
		// recycles it.
		pendingMessage = Message2.copy(message);
	}

	public final void setExtra(int extraData)
	{
		intValues.put(1, extraData);
	}

	public final CommandHandler getCustomContent()
	{
		return dialogView.getContentView();
	}
	
	public final int getExtra()
	{
		return intValues.get(1, 0);
	}
	// ~

	///////////////////////////////////////////////////////////////////
	///////////////////// Implemented Interface ///////////////////////
	///////////////////////////////////////////////////////////////////

	@Override
	public final boolean handleMessage(int what, Message2 msg, Message2 defaultResponse)
	{
		// defaultResponse is not used, and the parent always receives null as its third argument.
		// The result is true when any earlier stage consumed the message; otherwise it is whatever
		// the parent returns.
		if (messageInterceptor != null && messageInterceptor.onPreMessage(this, what, msg))
		{
			return true;
		}
		if (messageFilter != null && messageFilter.filterMessage(this, what, msg))
		{
			return true;
		}
		else if (what == 630 && clearFocusOnCancel)
		{
			// Hide keyboard when touched outside
			View focus = getWindow().getCurrentFocus();
			if (focus != null)
			{
				KeyboardUtils.hideKeyboard(focus.getWindowToken());
				focus.clearFocus();
			}
			// Message2 630 is consumed even when nothing has focus, so it never reaches
			// parentTarget while clearFocusOnCancel is true.
			return true;
		}
		else
		{
			return parentTarget.handleMessage(what, msg, null);
		}
	}

	@Override
	public final boolean processCommand(int what, Message2 msg, Message2 response)
	{
		// Commands 825 and 829 are always reported as handled; any other command counts as handled
		// only if the dialog view says so. The interceptor sees every command after the local case
		// has run, and its result does not affect the return value.
		boolean intercepted;
		switch (what)
		{
			case 825:
			{
				if (isShowing())
				{
					dismiss();
				}

				if (pendingMessage != null)
				{
					pendingMessage.recycle();
					pendingMessage = null;
				}
				intercepted = true;
				break;
			}

			case 829:
			{
				setPendingMessage(msg);
				intercepted = true;
				break;
			}

			default:
			{
				intercepted = false;
				break;
			}
		}
		if (messageInterceptor != null)
		{
			messageInterceptor.onMessage(this, what, msg);
		}
		// Uses |= so that the dialog view is consulted even when a local case already handled the
		// command.
		intercepted |= dialogView.processCommand(what, msg, null);
		return intercepted;
	}
}
