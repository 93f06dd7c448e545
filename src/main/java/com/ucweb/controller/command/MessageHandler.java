/*
 * Menu state pushed over the root state. Entering runs command 805, and leaving runs 1391.
 * onCommand maps each menu entry either to a pushed panel state, which leaves this menu beneath
 * it, or to a forwarded command followed by backTo the root, which unwinds the menu. Back unwinds
 * to the root, and a menu-key release returns to this state's own instance. Unlisted commands
 * return false.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;

import com.ucweb.core.Message2;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.sysinfo2.SystemInfo;

public final class MessageHandler extends BackKeyHandler
{
    /**
     * The byte constructor only delegates to the private one, so MessageHandlerHolder in this
     * package can build the single instance.
     */
    MessageHandler(byte b)
    {
        this();
    }

    private MessageHandler()
    {
    }

    @Override
    public final void onBack(StateMachine sm)
    {
        // Unwinds to the shared RootStateHandler instance.
        sm.backTo(RootStateHolder.instance, null, null);
    }

    @Override
    public final void onEnter(StateMachine sm, State from, Message2 out, Message2 in)
    {
        sm.processCommand(805, null, null);
    }

    @Override
    public final void onExit(StateMachine sm, State to, Message2 out, Message2 in, Message2 data)
    {
        sm.processCommand(1391, null, null);
    }

    @Override
    public final boolean onKeyDown(StateMachine sm, KeyEvent event)
    {
        boolean flag;
        // A menu release backs to this
        // state's own instance; other keys go to the back-key handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP)
        {
            // The key counts as handled only when backTo reports success.
            flag = sm.backTo(MessageHandlerHolder.instance, null, null);
        } else
        {
            flag = super.onKeyDown(sm, event);
        }
        return flag;
    }

    @Override
    public final boolean onCommand(StateMachine sm, int command, Message2 in, Message2 extra, Message2 data)
    {
        boolean stop = false;
        String message = (new StringBuilder("handleMessage ")).append(command).toString();
        switch(command)
        {
        default:
            break;

        // 394 and 574 both push MainCommandHandlerHolder.INSTANCE; 394 forwards data as well as
        // in, while 574 passes null for it.
        case 394:
            sm.push(MainCommandHandlerHolder.INSTANCE, in, data);
            stop = true;
            break;

        case 395:
            // While "open_barocde_first" is false or absent, command 1054 runs directly and the menu
            // closes.
            if(!SystemInfo.getInstance().getBool("open_barocde_first"))
            {
                sm.processCommand(1054, null, null);
                sm.backTo(RootStateHolder.instance, in, data);
                stop = true;
                break;
            }
            // Written false before choosing between the "zh-cn" path and the
            // BarcodeShortcutPromptHolder state.
            SystemInfo.getInstance().setBool("open_barocde_first", false);
            // Only a stored "la" value of "zh-cn" runs 1076 then 1054 and returns to the base
            // state. Any other value, including none, pushes BarcodeShortcutPromptHolder.
            if("zh-cn".equals(SystemInfo.getInstance().getString("la")))
            {
                sm.processCommand(1076, null, null);
                sm.processCommand(1054, null, null);
                sm.backTo(RootStateHolder.instance, in, data);
                stop = true;
                break;
            }
            // Because the flag was just cleared, only the first 395 after it is set reaches this
            // prompt or the "zh-cn" path; later 395s take the direct 1054 branch.
            sm.pushState(BarcodeShortcutPromptHolder.INSTANCE, null, null, true);
            stop = true;
            break;

        case 396:
            sm.processCommand(771, in, null);
            sm.backTo(RootStateHolder.instance, null, null);
            stop = true;
            break;

        case 397:
            // Command 937 gets a fresh pooled message with key 96 set to 1.
            sm.processCommand(937, Message2.obtain().put(96, Integer.valueOf(1)), null);
            sm.backTo(RootStateHolder.instance, null, null);
            stop = true;
            break;

        // 398 and 400 push the settings and bookmark-history panels with both in and data, keeping
        // the menu beneath them.
        case 398:
            sm.push(SettingsCommandHolder.INSTANCE, in, data);
            stop = true;
            break;

        // 399 runs 840 but neither pushes nor unwinds, so the menu stays on top.
        case 399:
            sm.processCommand(840, null, null);
            stop = true;
            break;

        case 400:
            sm.push(BookmarkHistoryPanelHandler.getInstance(), in, data);
            stop = true;
            break;

        case 401:
            sm.processCommand(1576, null, null);
            // 401 runs 1576 before pushing MyVideoPanelHolder.instance, while 1013 pushes the same
            // panel with no command first.
            sm.push(MyVideoPanelHolder.instance, in, null);
            stop = true;
            break;

        case 402:
            // Key 244 must hold a Boolean: true forwards 1528 and false forwards 1529. A missing
            // key fails on unboxing.
            sm.processCommand(((Boolean)in.get(244)).booleanValue() ? 1528 : 1529, in, data);
            sm.backTo(RootStateHolder.instance, null, null);
            stop = true;
            break;

        case 568:
        case 569:
            sm.backTo(RootStateHolder.instance, null, null);
            stop = true;
            break;

        case 574:
            sm.push(MainCommandHandlerHolder.INSTANCE, in, null);
            stop = true;
            break;

        case 765:
            sm.backTo(RootStateHolder.instance, null, null);
            stop = true;
            break;

        // 1007 and 1008 use pushState with the flag true, passing in but not data.
        case 1007:
            sm.pushState(DismissFiftyOneHolder.INSTANCE, in, null, true);
            stop = true;
            break;

        case 1008:
            sm.pushState(DismissFiftyTwoHolder.INSTANCE, in, null, true);
            stop = true;
            break;

        case 1009:
            // 1009 and 1010 forward in as 756 and 757 respectively, then unwind to the root.
            sm.processCommand(756, in, null);
            sm.backTo(RootStateHolder.instance, null, null);
            stop = true;
            break;

        case 1010:
            sm.processCommand(757, in, null);
            sm.backTo(RootStateHolder.instance, null, null);
            stop = true;
            break;

        case 1013:
            sm.push(MyVideoPanelHolder.instance, in, null);
            stop = true;
            break;
        }
        return stop;
    }

}
