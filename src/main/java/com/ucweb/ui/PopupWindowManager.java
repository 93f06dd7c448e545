/*
 * Owns popup windows keyed by integer id. getPopup creates each popup lazily through PopupFactory
 * and caches it. The show methods apply deferred updates and push the popup onto popupStack, and
 * dismissals take it off again. Each popup's extra int is a bitmask of pending work, with bit 1
 * for a refresh and bit 2 for a theme change; refresh() and onThemeChanged() set these bits and
 * the next show runs them. processCommand handles its own codes, then broadcasts every command to
 * the stacked popups.
 */
package com.ucweb.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcPopupWindow;

import java.util.Iterator;
import java.util.Stack;

public final class PopupWindowManager
    implements CommandHandler, MessageHandler, DialogEventListener
{

    // Runs the refresh (flag 1) and theme change (flag 2) that were deferred while the popup was hidden
    private static void applyPendingUpdates(UcPopupWindow ucpopupwindow)
    {
        // The bits are tested independently, so an extra of 3 runs both refresh and
        // onThemeChanged. Resetting to 0 afterwards keeps the next show from repeating them.
        if(hasExtraFlag(ucpopupwindow, 1))
        {
            ucpopupwindow.refresh();
        }
        if(hasExtraFlag(ucpopupwindow, 2))
        {
            ucpopupwindow.onThemeChanged();
        }
        ucpopupwindow.setExtra(0);
    }

    /**
     * Returns the cached popup for id i, or builds one. A null from the factory is not cached but
     * is returned, and the show methods dereference the result, so i must be an id the factory
     * builds.
     */
    private UcPopupWindow getPopup(int i)
    {
        UcPopupWindow ucpopupwindow1 = popupWindows.get(i);
        if(ucpopupwindow1 != null)
            return ucpopupwindow1;
        UcPopupWindow ucpopupwindow = popupFactory.createPopup(i);
        if(ucpopupwindow != null)
        {
            // a new popup has every pending update flag set
            ucpopupwindow.setExtra(-1);
            popupWindows.put(i, ucpopupwindow);
        } else
        {
            String s = "Failed to create popupWindow " + i;
        }
        return ucpopupwindow;
    }

    /**
     * Deferred updates run before the popup is shown. The popup is pushed so that later broadcasts
     * and command 458 reach it.
     */
    public final void showAtLocation(int i, View view, int j, int k, int l)
    {
        UcPopupWindow ucpopupwindow = getPopup(i);
        applyPendingUpdates(ucpopupwindow);
        ucpopupwindow.showAtLocation(view, j, k, l);
        popupStack.push(ucpopupwindow);
    }

    public final void showAsDropDown(int i, View view, int j, int k)
    {
        showAsDropDownWithCommand(i, view, j, k, null);
    }

    /**
     * Sends command 1105 with the optional message once the popup is on screen.
     */
    public final void showAsDropDownWithCommand(int i, View view, int j, int k, Message2 message2)
    {
        UcPopupWindow ucpopupwindow = getPopup(i);
        applyPendingUpdates(ucpopupwindow);
        ucpopupwindow.showAsDropDown(view, j, k);
        ucpopupwindow.processCommand(1105, message2, null);
        popupStack.push(ucpopupwindow);
    }

    public final void showAtLocationQuiet(int i, View view, int j, int k, int l)
    {
        showAtLocationWithCommand(i, view, j, k, l, null);
    }

    /**
     * Unlike showAtLocation, the popup is not shown directly; it is given the layout through
     * notifyLayoutChanged, then receives 1105 and is pushed.
     */
    public final void showAtLocationWithCommand(int i, View view, int j, int k, int l, Message2 message2)
    {
        UcPopupWindow ucpopupwindow = getPopup(i);
        applyPendingUpdates(ucpopupwindow);
        ucpopupwindow.notifyLayoutChanged(view, j, k, l);
        ucpopupwindow.processCommand(1105, message2, null);
        popupStack.push(ucpopupwindow);
    }

    /**
     * Creates the popup if needed, so a command reaches the popup even when it is not showing.
     */
    final void sendCommand(int i, int j, Message2 message2)
    {
        UcPopupWindow ucpopupwindow = getPopup(i);
        ucpopupwindow.processCommand(j, message2, null);
    }

    /**
     * A negative width, such as a layout constant like WRAP_CONTENT, is replaced by measuring the
     * content view with spec mode 0 (unspecified), so the view reports its natural width. When
     * there is no content view, the negative value is returned.
     */
    final int getPopupWidth(int i)
    {
        int j = getPopup(i).getWidth();
        if(j < 0)
        {
            View view = getPopup(i).getContentView();
            if(view != null)
            {
                view.measure(
                        android.view.View.MeasureSpec.makeMeasureSpec(-2, 0),
                        android.view.View.MeasureSpec.makeMeasureSpec(-2, 0));
                return view.getMeasuredWidth();
            }
        }
        return j;
    }

    /**
     * Uses the same measuring fallback as getPopupWidth, fixed to popup 16 and reporting height.
     */
    final int getPopupHeight()
    {
        int i = getPopup(16).getHeight();
        if(i < 0)
        {
            View view = getPopup(16).getContentView();
            if(view != null)
            {
                view.measure(android.view.View.MeasureSpec.makeMeasureSpec(-2, 0), android.view.View.MeasureSpec.makeMeasureSpec(-2, 0));
                return view.getMeasuredHeight();
            }
        }
        return i;
    }

    final void setPopupWidth(int i, int j)
    {
        UcPopupWindow ucpopupwindow = getPopup(i);
        ucpopupwindow.setWidth(j);
    }

    /**
     * WRAP_CONTENT, applied to popup 12.
     */
    final void wrapPopupHeight()
    {
        UcPopupWindow ucpopupwindow = getPopup(12);
        ucpopupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads only the cache, so asking about a popup never created returns false without building
     * it.
     */
    public final boolean isPopupShowing(int i)
    {
        UcPopupWindow ucpopupwindow = popupWindows.get(i);
        return ucpopupwindow != null && ucpopupwindow.isShowing();
    }

    public final void updateTipsPosition(int i, int j)
    {
        UcPopupWindow ucpopupwindow = popupWindows.get(15);
        if(ucpopupwindow != null && ucpopupwindow.isShowing())
            ucpopupwindow.update(i, j, -1, -1);
    }

    public final void updatePopupAnchor(int i, View view, int j, int k)
    {
        UcPopupWindow ucpopupwindow = popupWindows.get(i);
        if(ucpopupwindow != null && ucpopupwindow.isShowing())
            ucpopupwindow.update(view, j, k);
    }

    public final void updatePopupBounds(int i, View view, int j, int k, int l, int i1)
    {
        UcPopupWindow ucpopupwindow = popupWindows.get(i);
        if(ucpopupwindow != null && ucpopupwindow.isShowing())
            ucpopupwindow.update(view, j, k, l, i1);
    }

    /**
     * Acts only on popups in the stack. The popup receives 1185 before it is dismissed, and errors
     * from either step are ignored. It is removed from the stack even if dismissal throws. An id
     * never created looks up null, which the stack does not contain.
     */
    public final void dismissPopup(int i)
    {
        UcPopupWindow ucpopupwindow = popupWindows.get(i);
        if(popupStack.contains(ucpopupwindow))
        {
            try
            {
                ucpopupwindow.processCommand(1185, null, null);
                ucpopupwindow.dismiss();
            }
            catch(Exception exception) { }
            popupStack.remove(ucpopupwindow);
        }
    }

    /**
     * Forwards popup messages to the listener given at construction and drops the second payload.
     */
    @Override
    public final boolean handleMessage(int i, Message2 message2, Message2 message2_1)
    {
        return listener.handleMessage(i, message2, null);
    }

    @Override
    public final boolean processCommand(int i, Message2 message2, Message2 message2_1)
    {
        switch(i)
        {
        default:
            break;

        // Dismisses every stacked popup the same way dismissPopup does, then empties the stack.
        // The broadcast below then reaches no popup, so 458 returns false.
        case 458:
            for(Iterator iterator = popupStack.iterator(); iterator.hasNext();)
            {
                UcPopupWindow ucpopupwindow3 = (UcPopupWindow)iterator.next();
                try
                {
                    ucpopupwindow3.processCommand(1185, null, null);
                    ucpopupwindow3.dismiss();
                }
                catch(Exception exception1) { }
            }

            popupStack.clear();
            break;

        // Shows the popup carried in key 198, which must be present. Key 64 is passed as gravity
        // and keys 62 and 63 as x and y, each defaulting to 0 when absent. Key 65 overrides the
        // default anchor.
        case 1181: 
            Integer integer1 = (Integer)message2.get(64);
            if(integer1 == null)
                integer1 = Integer.valueOf(0);
            Integer integer2 = (Integer)message2.get(62);
            if(integer2 == null)
                integer2 = Integer.valueOf(0);
            Integer integer3 = (Integer)message2.get(63);
            if(integer3 == null)
                integer3 = Integer.valueOf(0);
            UcPopupWindow ucpopupwindow5 = (UcPopupWindow)message2.getValue(198, true);
            View view = (View)message2.get(65);
            int j = integer1.intValue();
            int k = integer2.intValue();
            int l = integer3.intValue();
            View view1;
            if(view != null)
                view1 = view;
            else
                view1 = anchorView;
            applyPendingUpdates(ucpopupwindow5);
            ucpopupwindow5.setMessageTarget(this);
            ucpopupwindow5.showAtLocation(view1, j, k, l);
            // The popup is pushed before the broadcast below, so it also receives 1181.
            popupStack.push(ucpopupwindow5);
            break;

        // Dismisses the popup in key 198 without sending it 1185. The other stacked popups still
        // receive 1185 through the broadcast.
        case 1185: 
            UcPopupWindow ucpopupwindow2 = (UcPopupWindow)message2.getValue(198, true);
            if(popupStack.contains(ucpopupwindow2))
            {
                try
                {
                    ucpopupwindow2.dismiss();
                }
                catch(Exception exception) { }
                popupStack.remove(ucpopupwindow2);
            }
            break;
        }
        // Every command, including those handled above, is offered to each stacked popup. The
        // result is true when any popup returns true.
        boolean flag = false;
        for(Iterator iterator1 = popupStack.iterator(); iterator1.hasNext();)
        {
            UcPopupWindow ucpopupwindow1 = (UcPopupWindow)iterator1.next();
            boolean flag1 = ucpopupwindow1.processCommand(i, message2, null);
            flag |= flag1;
        }

        return flag;
    }

    /**
     * anchorView is the anchor used by command 1181 when key 65 is absent.
     */
    public PopupWindowManager(Context context, View view, MessageHandler messagehandler)
    {
        popupWindows = new SparseArray<UcPopupWindow>();
        popupStack = new Stack<UcPopupWindow>();
        listener = messagehandler;
        anchorView = view;
        popupFactory = new PopupFactory(context, this);
        this.context = context;
    }

    private static void addExtraFlag(UcPopupWindow ucpopupwindow, int i)
    {
        int j = ucpopupwindow.getExtra();
        ucpopupwindow.setExtra(i | j);
    }

    private static boolean hasExtraFlag(UcPopupWindow ucpopupwindow, int i)
    {
        int j = ucpopupwindow.getExtra();
        return (j & i) != 0;
    }

    /**
     * Marks every cached popup for refresh, then refreshes the stacked ones immediately and clears
     * only their bit 1; for example, an extra of 3 becomes 2. Hidden popups keep bit 1 until their
     * next show.
     */
    @Override
    public final void refresh()
    {
        int j;
        UcPopupWindow ucpopupwindow1;
        Iterator iterator;

        for(int i = 0; i < popupWindows.size(); i++)
            addExtraFlag(popupWindows.valueAt(i), 1);

        iterator = popupStack.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ucpopupwindow1 = (UcPopupWindow)iterator.next();
            ucpopupwindow1.refresh();
            j = ucpopupwindow1.getExtra();
            ucpopupwindow1.setExtra(j & ~1);
        } while(true);
    }

    private final SparseArray<UcPopupWindow> popupWindows;
    private final View anchorView;
    private final MessageHandler listener;
    /**
     * Popups shown through this manager, in show order. Commands 458 and 1185 and dismissPopup
     * take them off.
     */
    private final Stack<UcPopupWindow> popupStack;
    private final PopupFactory popupFactory;
    private final Context context;

	/**
	 * Sets bit 2 on every cached popup and applies the theme immediately to the stacked ones.
	 * Their bit 2 stays set, so applyPendingUpdates calls onThemeChanged again on their next show.
	 */
	@Override
	public final void onThemeChanged() {
		
        UcPopupWindow ucpopupwindow1;
        Iterator iterator;
        for(int i = 0; i < popupWindows.size(); i++)
            addExtraFlag(popupWindows.valueAt(i), 2);

        iterator = popupStack.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ucpopupwindow1 = (UcPopupWindow)iterator.next();
            ucpopupwindow1.onThemeChanged();
        } while(true);
	}
}
