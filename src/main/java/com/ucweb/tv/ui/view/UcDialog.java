/*
 * Dialog that shows a UcDialogView and turns its events into numbered messages. Button clicks
 * (628), back presses (629) and touches outside the content (630) each send a message obtained
 * from pendingMessage. Command 829 stores pendingMessage, and command 825 dismisses the dialog and
 * recycles it. handleMessage gives messageFilter the first chance and otherwise passes the message
 * to host. processCommand handles 825 and 829, reports every command to commandListener and also
 * forwards it to the content view.
 */
package com.ucweb.tv.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

public final class UcDialog extends Dialog implements CommandHandler, MessageHandler
{
    private DialogCommandListener commandListener;
    private UcDialogView contentView;
    DialogButtonCallback buttonListener;
    private final MessageHandler host;
    private DialogMessageFilter messageFilter;
    /**
     * Set by command 829 and recycled by 825; it is the source for outgoing click, back and
     * outside-touch messages and is null before the first 829.
     */
    Message2 pendingMessage;
    /**
     * Only key 1 is used; getState returns 0 until setState has been called.
     */
    private SparseIntArray state;
    
    public UcDialog(final Context context, final MessageHandler host, final DialogType dialogType)
    {
        super(context);
        this.state = new SparseIntArray();
        this.pendingMessage = null;
        this.buttonListener = new DialogButtonListener(this);
        this.host = host;
        // requestFeature must come before any content is set, so it runs ahead of the
        // setContentView call below.
        this.getWindow().requestFeature(1);
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Not cancelable, so the platform does not close the dialog on its own; back presses and
        // outside touches are sent as messages for the host to act on.
        this.setCancelable(false);
        this.contentView = new UcDialogView(context, dialogType);
        this.contentView.setBottomButtonListener(this.buttonListener);
        this.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Goes through super because this class overrides setContentView(View) to do nothing,
        // which keeps callers from replacing the dialog view.
        super.setContentView(this.contentView);
        // Width starts at UcDialogView.MIN_WIDTH and height wraps the content; setContentWidth
        // later changes the width through the content view.
        this.contentView.setLayoutParams(new FrameLayout.LayoutParams(
                UcDialogView.MIN_WIDTH,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.FILL));
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent motionEvent)
    {
        boolean handled;
        // Events the dialog window handles are not examined further; only unhandled events can
        // count as outside touches.
        if (super.dispatchTouchEvent(motionEvent))
        {
            handled = true;
        }
        else
        {
            final float motionX = motionEvent.getX();
            final float motionY = motionEvent.getY();
            // 点击的区域不是实际的对话框，而是父层view area
            if (motionX < 0.0f || motionX > this.contentView.getWidth() || motionY < 0.0f
                    || motionY > this.contentView.getHeight())
            {
                // The action is not checked, so every unhandled event outside the content box
                // sends 630, including each move and release of a gesture, and the event is still
                // reported unhandled.
                final Message2 processCmd = Message2.obtain(this.pendingMessage);
                this.handleMessage(630, processCmd, null);
                processCmd.recycle();
            }
            handled = false;
        }
        return handled;
    }
    
    @Override
    public final void onBackPressed()
    {
        final Message2 processCmd = Message2.obtain(this.pendingMessage);
        // Sends 629 instead of running the default dismiss, so whoever handles the message decides
        // whether the dialog closes.
        this.handleMessage(629, processCmd, null);
        processCmd.recycle();
    }
    
    @Override
    public final void setTitle(final CharSequence title)
    {
        this.contentView.setTitle(title);
    }
    
    /**
     * Titles given as resource ids are ignored; only text titles reach the content view.
     */
    @Override
    public final void setTitle(final int id)
    {
    }
    
    public final void setDialogTitle(final String text)
    {
        this.contentView.setTitle(text);
    }
    
    public final void hideTitle()
    {
        this.contentView.setTitleVisibility(View.GONE);
    }
    
    public final void setButtonText(final int id, final String text)
    {
        this.contentView.setButtonText(id, text);
    }
    
    public final void setContent(final CommandHandler commandHandler)
    {
        this.contentView.setContentView(commandHandler);
    }
    
    public final void setContent(final CommandHandler commandHandler,
            final FrameLayout.LayoutParams layoutParams)
    {
        this.contentView.setContentView(commandHandler, layoutParams);
    }
    
    /**
     * Ignored so the UcDialogView set in the constructor stays the window content; setContent puts
     * a CommandHandler inside it instead.
     */
    @Override
    public final void setContentView(final int n)
    {
    }
    
    /**
     * Ignored for the same reason as the int overload.
     */
    @Override
    public final void setContentView(final View view)
    {
    }
    
    public final void setContentWidth(final int width)
    {
        this.contentView.setWidth(width);
    }
    
    public final void setMessageFilter(final DialogMessageFilter messageFilter)
    {
        this.messageFilter = messageFilter;
    }
    
    public final void setCommandListener(final DialogCommandListener dialogCommandListener)
    {
        // Setting the same listener again does nothing. A new non-null listener receives commands
        // 406 and then 400 with null data, directly and before it is stored.
        if (this.commandListener != dialogCommandListener)
        {
            if (dialogCommandListener != null)
            {
                dialogCommandListener.onDialogCommand(this, 406, null);
                dialogCommandListener.onDialogCommand(this, 400, null);
            }
            this.commandListener = dialogCommandListener;
        }
    }
    
    public final void setState(final int n)
    {
        this.state.put(1, n);
    }
    
    public final CommandHandler getContent()
    {
        return this.contentView.getContentView();
    }

    public final int getState()
    {
        return this.state.get(1, 0);
    }

    @Override
    public final boolean handleMessage(final int n, final Message2 message2, final Message2 message3)
    {
        if (this.commandListener != null)
        {
            final DialogCommandListener listener = this.commandListener;
        }
        // A filter that returns true consumes the message; otherwise the host's result is
        // returned.
        return (this.messageFilter != null && this.messageFilter.onMessage(n, message2))
                || this.host.handleMessage(n, message2, null);
    }

    @Override
    public final boolean processCommand(int cmdId, Message2 dataSetGet, Message2 out)
    {
        boolean handled;
        switch (cmdId)
        {
            // Reports the command as handled whether or not a pending message existed.
            case 825:
            {
                this.dismiss();
                if (this.pendingMessage != null)
                {
                    this.pendingMessage.recycle();
                    this.pendingMessage = null;
                    handled = true;
                    break;
                }
                handled = true;
                break;
            }
            case 829:
            {
                // Keeps a message obtained from the command data as the source for later outgoing
                // dialog messages.
                this.pendingMessage = Message2.obtain(dataSetGet);
                handled = true;
                break;
            }
            default:
                handled = false;
                break;
        }
        // The listener sees every command, handled or not, after the dialog's own handling, so on
        // 825 pendingMessage is already null.
        if (this.commandListener != null)
        {
            this.commandListener.onDialogCommand(this, cmdId, dataSetGet);
        }
        // The non-short-circuit | makes the content view process every command, even one the
        // dialog already handled.
        return handled | this.contentView.processCommand(cmdId, dataSetGet, null);
    }
}
