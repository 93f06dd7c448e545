/*
 * A PopupWindow that wraps the caller's view in an internal container, so the window's actual
 * content is the container and the caller's view is its child. The caller's view must implement
 * DialogCommandTarget, because processCommand, refresh and onThemeChanged are passed to it, while
 * handleMessage goes to the message target. Touches go through a PopupTouchListener, which reads
 * the touch-outside listener held here. Background drawables are applied to the container instead
 * of the window.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.DialogEventListener;

public final class UcPopupWindow extends PopupWindow implements CommandHandler, MessageHandler, DialogEventListener
{
	///////////////////////////////////////////////////////////////////
	/////////////////////  Perpetual Properties ///////////////////////
	///////////////////////////////////////////////////////////////////

	// Listeners
	TouchOutsideListener touchOutsideListener = null;
	PopupStateListener stateListener = null;
	PopupDismissCallback dismissListener = null;
	/**
	 * Returned by getBackground; the window's own background is set to null in the constructor.
	 */
	private Drawable contentBackground = null;
	DialogCommandTarget contentView = null;
	private InterceptRelativeLayout container = null;
	private ViewLayoutCallback layoutListener = null;
	/**
	 * Holds the extra integer under key 1; getExtra returns 0 until setExtra is called.
	 */
	private SparseIntArray intValues = new SparseIntArray();

	// Targets
	MessageHandler messageTarget = null;

	// Temporary
	Context context = null;
	View.OnTouchListener touchListener = new PopupTouchListener(this);

	///////////////////////////////////////////////////////////////////
	/////////////////////  Constructing & Destroy ////////////////////
	///////////////////////////////////////////////////////////////////

	public UcPopupWindow(Context context)
	{
		super(context);
		// The window itself gets no background, and any background set later goes onto the
		// container.
		super.setBackgroundDrawable(null);
		setTouchInterceptor(touchListener);
		container = new InterceptRelativeLayout(this, context);
		container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	public final void setMessageTarget(MessageHandler target)
	{
		messageTarget = target;
	}

	@Override
	public final Drawable getBackground()
	{
		return contentBackground;
	}

	@Override
	public final void setBackgroundDrawable(Drawable background)
	{
		contentBackground = background;
		// container is null until the constructor assigns it, so a call that arrives before then
		// only records the drawable.
		if (container != null)
		{
			container.setBackgroundDrawable(background);
		}
	}

	@Override
	public final View getContentView()
	{
		return (View) contentView;
	}

	@Override
	public final void setContentView(View contentView)
	{
		// Casting a view that is not a DialogCommandTarget throws ClassCastException. null is
		// allowed and leaves the container empty.
		this.contentView = (DialogCommandTarget) contentView;
		// Replacing content removes the old child and asks the input method manager to hide the
		// soft keyboard; any exception from that call is ignored.
		if (container.getChildCount() > 0)
		{
			// Clear old content & meanwhile hide soft keyboard
			container.removeAllViews();
			InputMethodManager manager = (InputMethodManager) container.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			try
			{
				manager.hideSoftInputFromWindow(container.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			catch (Exception e)
			{
			}
		}
		if (this.contentView != null)
		{
			container.addView((View) this.contentView);
		}
		// The container, not the given view, becomes the PopupWindow's content, which is why
		// getContentView returns the stored field instead.
		super.setContentView(container);
	}

	public final void centerContent()
	{
		container.setGravity(Gravity.CENTER);
	}

	public final void setTouchOutsideListener(TouchOutsideListener listener)
	{
		touchOutsideListener = listener;
	}

	public final void setDismissListener(PopupDismissCallback listener)
	{
		dismissListener = listener;
	}
	// ~

	///////////////////////////////////////////////////////////////////
	///////////////////// Implemented Interface ///////////////////////
	///////////////////////////////////////////////////////////////////

	@Override
	public final boolean processCommand(int what, Message2 p, Message2 outMsg)
	{
		// Returns false when there is no content.
		return contentView != null && contentView instanceof DialogCommandTarget ? contentView.processCommand(what, p, outMsg) : false;
	}

	@Override
	public final boolean handleMessage(int what, Message2 p, Message2 outMsg)
	{
		// Returns false when no message target is set.
		return messageTarget != null ? messageTarget.handleMessage(what, p, outMsg) : false;
	}

	public final void setLayoutListener(ViewLayoutCallback listener)
	{
		layoutListener = listener;
	}

	/**
	 * Passes this popup, followed by the arguments in the same order, to the layout listener;
	 * nothing happens without one.
	 */
	public final void notifyLayoutChanged(View view, int width, int tag, int height)
	{
		if (layoutListener != null)
		{
			layoutListener.onLayoutChanged(this, view, width, tag, height);
		}
	}

	public final void setExtra(int extraData)
	{
		intValues.put(1, extraData);
	}
	
	public final int getExtra()
	{
		return intValues.get(1, 0);
	}
	
	@Override
	public final void refresh()
	{
		if (layoutListener != null)
		{
			ViewLayoutCallback listener = layoutListener;
		}
		if (contentView instanceof DialogCommandTarget)
		{
			contentView.refresh();
		}
	}

	@Override
	public final void onThemeChanged()
	{
		if (layoutListener != null)
		{
			ViewLayoutCallback listener = layoutListener;
		}
		if (contentView instanceof DialogCommandTarget)
		{
			contentView.onThemeChanged();
		}
	}
}
