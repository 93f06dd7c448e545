/*
 * Turns remote-control key presses into numbered commands on a StateMachine. Each D-pad direction
 * puts a direction code under key 9 of a pooled Message2 (1 left, 2 up, 3 right, 4 down, the codes
 * MouseNavigator uses) and offers it as command 42. When 42 returns false, command 43 is sent with
 * a second message that receives results. Up and down also issue extra commands around that step,
 * center and Enter send 65, and any other key sends 64. On the normal path every Message2 obtained
 * is recycled before its case ends.
 */
package com.ucweb.tv.remote;

import android.view.InputEvent;
import android.view.KeyEvent;

import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class KeyEventHandler
{
    private StateMachine processor;

    public KeyEventHandler(StateMachine stateMachine) {
        processor = stateMachine;
    }

    public final boolean handleInputEvent(InputEvent event)
    {
        boolean flag;
        // Starts true, so a null event and any action other than ACTION_DOWN return true without
        // sending a command; only unlisted keys set it false.
        flag = true;

        // The cast comes first, so event must be a KeyEvent. Only ACTION_DOWN is
        // handled.
        KeyEvent keyEvent = (KeyEvent)event;
        if(event != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN)

        {
            switch(keyEvent.getKeyCode())
            {
                // Up sends 69 first, the command down falls back to, then offers direction 2 as
                // command 42.
                case KeyEvent.KEYCODE_DPAD_UP:
                    // 19
                    processor.processCommand(69, null, null);

                    Message2 message = Message2.obtain();
                    message.put(9, Integer.valueOf(2));

                    if(!processor.processCommand(42, message, null))
                    {
                        Message2 message1 = Message2.obtain();
                        processor.processCommand(43, message, message1);
                        // The branch depends on command 43 having stored a Boolean under 226 in
                        // message1; any other value makes the cast or unboxing throw. True picks
                        // 66, false picks 68.
                        boolean visibility = ((Boolean)message1.get(226)).booleanValue();
                        // message1 is recycled right after its value is read, before the follow-up
                        // command is sent.
                        message1.recycle();
                        if(visibility)
                            processor.processCommand(66, null, null);
                        else
                            processor.processCommand(68, null, null);
                    }
                    // The input message is recycled on both paths, after 42 and possibly 43 have
                    // used it.
                    message.recycle();
                    break;

                // Down mirrors up: it sends 68 first, the command up falls back to, offers
                // direction 4, and picks 67 or 69 from the same Boolean.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // 20
                    processor.processCommand(68, null, null);

                    Message2 message2 = Message2.obtain();
                    message2.put(9, Integer.valueOf(4));
                    if(!processor.processCommand(42, message2, null))
                    {
                        Message2 message3 = Message2.obtain();
                        processor.processCommand(43, message2, message3);
                        boolean visibility = ((Boolean)message3.get(226)).booleanValue();
                        message3.recycle();
                        if(visibility)
                            processor.processCommand(67, null, null);
                        else
                            processor.processCommand(69, null, null);
                    }
                    message2.recycle();
                    break;

                // Left and right only offer their direction; if 42 declines, 43 still runs, but
                // its result message is recycled unread.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // 21

                    Message2 message4 = Message2.obtain();
                    message4.put(9, Integer.valueOf(1));
                    if(!processor.processCommand(42, message4, null))
                    {
                        Message2 message5 = Message2.obtain();
                        processor.processCommand(43, message4, message5);
                        message5.recycle();
                    }
                    message4.recycle();
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 22

                    Message2 message6 = Message2.obtain();
                    message6.put(9, Integer.valueOf(3));
                    if(!processor.processCommand(42, message6, null))
                    {
                        Message2 message7 = Message2.obtain();
                        processor.processCommand(43, message6, message7);
                        message7.recycle();
                    }
                    message6.recycle();
                    break;

                // Center falls through to Enter, so both send 65.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // 23
                case KeyEvent.KEYCODE_ENTER:
                    // 66
                    processor.processCommand(65, null, null);
                    break;

                // Unlisted keys still send 64 but return false.
                default:
                    processor.processCommand(64, null, null);
                    flag = false;
                    break;
            }
        }
        return flag;
    }
}
