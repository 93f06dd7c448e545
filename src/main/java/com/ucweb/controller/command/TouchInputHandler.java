/*
 * A touch-driven state over bookmark items: entry sends 424 and exit sends 428. Each touch is
 * wrapped under key 70, sent as 444 and always consumed. A released back key that the base State
 * does not handle returns to the root state. onCommand forwards several codes, pushes prompt or
 * item-action states, and for codes 327, 331 and 357 looks up bookmarks in BookmarkManager by the
 * index and position carried in the message.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;

public final class TouchInputHandler extends State {

    @Override
    public boolean onTouchEvent(StateMachine machine, MotionEvent event) {
        Message2 msg = Message2.obtain().put(70, event);
        machine.processCommand(444, msg, null);
        msg.recycle();
        // Returns true even if command 444 did nothing, so this state always reports the touch as
        // handled.
        return true;
    }

    @Override
    public boolean onKeyDown(StateMachine machine, KeyEvent event) {
        // The base State gets the key first; the back fallback runs only when it returns false.
        boolean b = super.onKeyDown(machine, event);
        if (!b) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                b = machine.backTo(RootStateHolder.instance, null, null);
            }
        }
        return b;
    }

    @Override
    public void onEnter(StateMachine machine, State prev, Message2 args, Message2 sync) {
        machine.processCommand(424, args, null);
    }

    @Override
    public void onExit(StateMachine machine, State next, Message2 args, Message2 sync, Message2 ret) {
        machine.processCommand(428, args, null);
    }

    @Override
    public boolean onCommand(StateMachine machine, int code, Message2 args, Message2 sync, Message2 ret) {
        boolean ret2;
        switch (code) {
            case 306: {
                // Sets key 429 on the caller's args before sending 901, with ret passed through
                // for the answer.
                args.put(429, true);
                machine.processCommand(901, args, ret);
                ret2 = true;
                break;
            }
            case 315: {
                machine.processCommand(920, args, ret);
                ret2 = true;
                break;
            }
            case 319: {
                machine.push(AddMyNaviPromptHolder.INSTANCE, null, null);
                ret2 = true;
                break;
            }
            case 327: {
                // Keys 65 and 53 must hold Integers; a null value throws when it is unboxed.
                int index = (Integer) args.get(65);
                int position = (Integer) args.get(53);
                BookmarkManager.getInstance();
                BookmarkItem item = BookmarkManager.getItemByIndex(index, position);
                // If no item is found, nothing is sent but the code is still reported as handled.
                // Folders send 432; other items are pushed only when isVisible is true.
                if ( item != null ) {
                    if (item.isFolder()) {
                        machine.processCommand(432, args, null);
                    }
                    else if (item.isVisible()){
                        machine.push(KeyDispatchHolder.INSTANCE, args, ret);
                    }
                }
                ret2 = true;
                break;
            }
            case 331: {
            	int position = (Integer) args.get(53);
                // A non-negative position always pushes the item-action state. A negative one
                // pushes only when it is below getItemField(-1); for example, with that value at
                // -2, position -3 pushes and -1 does not.
                if (position < 0) {
                	BookmarkManager.getInstance();
                    if (position < BookmarkManager.getItemField(-1)) {
                    	machine.push(ItemActionHolder.INSTANCE, args, ret);
                    }
                } else {
                	machine.push(ItemActionHolder.INSTANCE, args, ret);
                }
                ret2 = true;
                break;
            }
            case 342: {
                machine.processCommand(886, args, ret);
                ret2 = true;
                break;
            }
            case 352: {
                Message2 msg = Message2.obtain();
                // Key 428 set to true goes along with the root transition; the message is recycled
                // once backTo returns.
                msg.put(428, true);
                machine.backTo(RootStateHolder.instance, msg, null);
                msg.recycle();
                ret2 = true;
                break;
            }
            case 357: {
                BookmarkManager.getInstance();
                // The count is passed as the first argument of findIndex and sent under key 65,
                // with the result under key 53, as command 878. For example, a count of 5 and key
                // 100 holding 2 send 65=5 and 53=findIndex(5, 2).
                int index = BookmarkManager.getCount();
                int iField = (Integer) args.get(100, true);
                BookmarkManager.getInstance();
                int nField = BookmarkManager.findIndex(index, iField);
                Message2 msg = Message2.obtain();
                msg.put(65, index);
                msg.put(53, nField);
                machine.processCommand(878, msg, null);
                msg.recycle();
                ret2 = true;
                break;
            }
            case 364: {
                machine.backTo(RootStateHolder.instance, null, null);
                ret2 = true;
                break;
            }
            default:
                ret2 = false;
                break;
        }
        return ret2;
    }
}
