/*
 * Moves focus among the views of a container on D-pad directions and remembers the path, so
 * pressing the opposite direction returns focus to where it came from. handleFocus takes the
 * focused view, the group and a direction. An up or down entry request (justRequest) with a
 * focusable preferred view goes straight to that view and clears the history. Other moves first
 * look for a matching history record, then ask FocusFinder, and push the current view with the
 * reverse direction. When no target turns up, the FocusMode decides whether the move is swallowed
 * or reported as unhandled.
 */
package com.ucweb.tv.ui.focus;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.tv.util.FocusFinder;

public final class FocusGroup implements FocusHandler
{
    /**
     * Decides what handleFocus reports when no target is found; All reports false so the caller
     * may move focus out of the group.
     */
    private FocusMode mode = FocusMode.All;
    /**
     * When false, every move goes straight to FocusFinder and the history stack is neither read
     * nor written.
     */
    private boolean historyEnabled = true;
    
    /**
     * Takes focus on an up or down justRequest entry, but only while it is focusable; otherwise
     * the normal lookup runs.
     */
    private View preferredView;
    
    /**
     * Bounded FocusStack of (view, reverse direction) records built up as focus moves inside the
     * group.
     */
    private FocusStack history = new FocusStack();
    
    public final void setMode(FocusMode mode)
    {
        this.mode = mode;
    }
    
    public final void setPreferredView(View preferredView)
    {
        this.preferredView = preferredView;
    }
    
    public final void clearHistory()
    {
        history.clear();
    }
    
    public final void setHistoryEnabled(boolean enable)
    {
        historyEnabled = enable;
    }
    
    @Override
    public final boolean handleFocus(View focused, ViewGroup group, Direction direction, boolean justRequest)
    {
        boolean handled = false;

        if (direction != Direction.INVALID)
        {
            // Only an up or down justRequest with a focusable preferred view skips this branch and
            // goes to the else below.
            if (direction == Direction.LEFT || direction == Direction.RIGHT || !justRequest
                    || preferredView == null || !preferredView.isFocusable())
            {
                // 查找下一个焦点控件
                View target = null;

                if (historyEnabled)
                { // 查找上一个焦点控件
                    FocusRecord record = history.peek();
                    // Drops records for the view that is already focused, so a stale entry cannot
                    // send focus back to itself.
                    while (record != null && record.view == focused)
                    {
                        history.pop();
                        record = history.peek();
                    }

                    // Example: RIGHT from A to B pushed (A, LEFT); pressing LEFT on B finds that
                    // record and returns to A. On a justRequest entry the top record wins whatever
                    // the direction.
                    if (record != null && record.view != null && (justRequest || direction == record.direction))
                    {
                        target = record.view;
                        history.pop();
                    }
                    else
                    {
                        target = FocusFinder.findNextFocus(focused, group, direction);
                        // Entering with no neighbour in that direction falls back to the group's
                        // first focusable, visible descendant, and no record is pushed in that
                        // case.
                        if (justRequest && target == null)
                        {
                            target = findFirstFocusable(group);
                        }
                        else
                        {
                            FocusRecord top = history.peek();
                            if (top == null || top.view != focused)
                            {
                                Direction reverse;
                                switch (direction)
                                {
                                    case UP :
                                        reverse = Direction.DOWN;
                                        break;
                                    case DOWN :
                                        reverse = Direction.UP;
                                        break;
                                    case LEFT :
                                        reverse = Direction.RIGHT;
                                        break;
                                    case RIGHT :
                                        reverse = Direction.LEFT;
                                        break;
                                    default :
                                        reverse = Direction.INVALID;
                                        break;
                                }
                                // Storing the reverse direction lets the next press of that
                                // direction match the record in the check above; the record is
                                // pushed even when no target was found.
                                history.push(new FocusRecord(focused, reverse));
                            }
                        }
                    }
                }
                else
                {
                    target = FocusFinder.findNextFocus(focused, group, direction);
                }

                if (target != null)
                {
                    /** 正常的焦点类型 **/
                    target.requestFocus();
                    return true;
                }
                
                handled = false;
                // Nothing was found, so the mode decides whether the edge traps the move (true) or
                // lets the caller look outside the group (false).
                switch (mode)
                {
                    case All :
                        break;
                    case OnlyLeftAndRight :
                        if (direction == Direction.UP || direction == Direction.DOWN)
                        {
                            handled = true;
                        }
                        break;
                    case OnlyUpAndDown :
                        if (direction == Direction.LEFT || direction == Direction.RIGHT)
                        {
                            handled = true;
                        }
                        break;
                }
            }
            else
            {
                // 清除路径
                history.clear();
                // The result of requestFocus on the preferred view becomes the reported result.
                handled = preferredView.requestFocus();
            }
        }
        return handled;
    }
    
    /**
     * Depth-first in child order: a focusable, visible child is returned before its own children
     * are searched, and a ViewGroup child is searched whatever its visibility. A null group gives
     * null.
     */
    private View findFirstFocusable(ViewGroup group)
    {
        if (group != null)
        {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++)
            {
                View view = group.getChildAt(i);
                if (view.isFocusable() && view.getVisibility() == View.VISIBLE)
                {
                    return view;
                }
                if (view instanceof ViewGroup)
                {
                    view = findFirstFocusable((ViewGroup) view);
                    if (view != null)
                    {
                        return view;
                    }
                }
            }
        }
        return null;
    }
}
