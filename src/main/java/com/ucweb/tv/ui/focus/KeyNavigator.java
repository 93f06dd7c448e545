/*
 * Turns D-pad key-down events into focus moves. handleKeyEvent maps the key to a Direction and
 * finds the nearest FocusHandler ancestor of the focused view. That handler gets the move if it is
 * a ViewGroup that has focus and accepts it. Otherwise the navigator climbs from the focused view
 * toward rootView and asks FocusFinder at each level. A target that is itself a FocusHandler
 * becomes the stored handler and gets a justRequest call; any other target just requests focus.
 * The stored handler carries over between events until reset or replaced.
 */
package com.ucweb.tv.ui.focus;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ucweb.tv.util.FocusFinder;

/**
 * 按键焦点管理器，负责处理按键事件并将焦点传递给合适的View。
 */
public final class KeyNavigator
{
    private View focusedView;
    /**
     * Kept across events; findFocusHandler replaces it only when it is not a ViewGroup that has
     * focus.
     */
    private FocusHandler focusHandler;
    
    /**
     * 当有按键事件产生时，通知该对象进行处理。可能的结果：<br>
     * - 事件内容为空或为KeyUp事件，则返回false，表示无法处理；<br>
     * - 事件内容为非方向键时，返回false；<br>
     * - 如果当前焦点View在处理范围内，则调用{@link FocusHandler}的实现，并且不向上查找FocusHandler类型的父节点；<br>
     * - 如果当前焦点View不在处理范围内，则向上查找最近的FocusHandler类型的父节点，找到则执行实现逻辑，否则由系统在View层次中进行普通路径的遍历；<br>
     * - 一般情况下，FocusHandler返回false时，会向其上级FocusHandler发出焦点请求，未找到则调用系统逻辑。<br>
     * 
     * @return 事件已被处理返回true，否则返回false。
     */
    public final boolean handleKeyEvent(KeyEvent keyEvent, View focusedView, View rootView)
    {
        // From here any key-down counts as handled, so every D-pad press returns true even when
        // focus does not move; other keys leave at the default case below.
        boolean handled = (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN);
        
        if (handled)
        {      
            this.focusedView = focusedView;
            Direction direction = Direction.INVALID;
            
            // 处理事件拿到的方向值
            switch (keyEvent.getKeyCode())
            {
                case KeyEvent.KEYCODE_DPAD_UP :
                    direction = Direction.UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN :
                    direction = Direction.DOWN;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT :
                    direction = Direction.LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT :
                    direction = Direction.RIGHT;
                    break;
                default :
                    return false;
            }

            findFocusHandler(this.focusedView);
            // The handler gets a null group, so a FocusGroup's findFirstFocusable fallback finds
            // nothing here.
            if (focusHandler == null || !(focusHandler instanceof ViewGroup)
                    || !((ViewGroup) focusHandler).hasFocus()
                    || !focusHandler.handleFocus(this.focusedView, null, direction, false))
            {
                View target = null;
                
                View currentView = this.focusedView;
                // Example: from a button in a row inside a list, it first searches the row from
                // the button, then the list from the row. It stops at rootView, at a parent that
                // is not a ViewGroup, or once a target is found.
                while (currentView != null && currentView.getParent() != null
                        && currentView.getParent() instanceof ViewGroup && target == null
                        && currentView != rootView)
                {
                    target = FocusFinder.findNextFocus(currentView, (ViewGroup) currentView.getParent(),
                            direction);
                    currentView = (View) currentView.getParent();
                }
                
                if (target != null)
                {
                    // Cleared first so that a plain target does not leave the previous handler in
                    // place.
                    focusHandler = null;
                    if (target instanceof FocusHandler)
                    {
                        focusHandler = (FocusHandler) target;
                        ((FocusHandler) target).handleFocus(this.focusedView, null, direction, true);
                    }
                    else
                    {
                        target.requestFocus();
                    }
                }
            }
        }
        return handled;
    }
    
    /**
     * Makes the next event look up the handler again from the focused view.
     */
    public final void reset()
    {
        focusHandler = null;
    }
    
    public final void findFocusHandler(View focusedView)
    {
        if (focusedView != null && focusedView.isFocusable()
                && (focusHandler == null || !(focusHandler instanceof ViewGroup) || !((ViewGroup) focusHandler)
                        .hasFocus()))
        {
            // Walks the ViewParent chain; if no ancestor implements FocusHandler, the field keeps
            // its previous value.
            ViewParent parent = focusedView.getParent();
            while (parent != null && !(parent instanceof FocusHandler))
            {
                parent = parent.getParent();
            }
            if (parent != null)
            {
                focusHandler = (FocusHandler) parent;
            }
        }
    }
}
