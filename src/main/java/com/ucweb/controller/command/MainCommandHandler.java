/*
 * The main command state: a BackKeyHandler whose back action pops it. Entry and exit send
 * different commands depending on whether the neighbouring state is MessageHandlerHolder.instance.
 * For that state they send 1269 and 1346; otherwise entry sends 1397 then 1075, and exit sends
 * 1399. onCommand maps each listed code either to a pushed sub-state, such as zoom, download
 * manager or video download, or to a forwarded command, and returns false for anything else.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class MainCommandHandler extends BackKeyHandler {
    @Override
    public void onEnter(StateMachine current, State prev, Message2 arg, Message2 sync) {
        // Coming back from the message state skips the 1397 and 1075 entry sequence.
        if (prev == MessageHandlerHolder.instance) {
            current.processCommand(1269, arg, sync);
        } else {
            current.processCommand(1397, arg, sync);
            current.processCommand(1075, arg, null);
        }
    }

    @Override
    public void onExit(StateMachine current, State next, Message2 arg, Message2 sync, Message2 ret) {
        if (next == MessageHandlerHolder.instance) {
            // ret is passed through so the exit command can write its result for the caller.
            current.processCommand(1346, arg, ret);
        } else {
            current.processCommand(1399, arg, ret);
        }
    }

    @Override
    public boolean onCommand(StateMachine current, int code, Message2 arg, Message2 sync, Message2 ret) {
        // Every listed case counts as handled; only default sets this to false.
        boolean ret2 = true;
        switch (code) {
            case 513: {
                current.push(ZoomHolder.INSTANCE, arg, null);
                break;
            }
            case 515: {
                current.processCommand(855, arg, null);
                break;
            }
            /*
            Push the download manager state
             */
            case 517: {
                current.push(DownloadManagerHandlerHolder.INSTANCE, arg, null);
                break;
            }
            case 522: {
                current.processCommand(860, arg, null);
                break;
            }
            case 523: {
                current.processCommand(861, arg, null);
                break;
            }
            case 526: {
                current.push(ModeNineHolder.INSTANCE, arg, null);
                break;
            }
            case 574:
                // Sends the same 1075 that entry sends from any state other than the message
                // state.
                current.processCommand(1075, arg, null);
                break;
            case 581: {
                current.push(ModeHolder.INSTANCE, arg, null);
                break;
            }
            /*
            Pop out the current state
            */
            case 584: {
                current.popState(null, null);
                break;
            }
            case 586: {
                // 586 and 587 both forward to 981 and differ only in key 227: true for 586, false
                // for 587. Both write into arg, so it must be non-null.
                arg.put(227, true);
                current.processCommand(981, arg, null);
                break;
            }
            case 587: {
                arg.put(227, false);
                current.processCommand(981, arg, null);
                break;
            }
            case 588: {
                current.push(PageSaveCommandHolder.INSTANCE, arg, null);
                break;
            }
            case 589: {
                // 589 and 641 push the same state; 589 first sets key 202 to 0 on the caller's
                // message.
                arg.put(202, 0);
                current.push(VideoDownloadCommandHolder.INSTANCE, arg, null);
                break;
            }
            case 599: {
                current.processCommand(985, arg, null);
                break;
            }
            case 613: {
                current.processCommand(1016, null, null);
                break;
            }
            case 638: {
                current.push(SaveHolder.INSTANCE, arg, null);
                break;
            }
            case 641: {
                current.push(VideoDownloadCommandHolder.INSTANCE, arg, null);
                break;
            }
            case 643: {
                current.processCommand(1083, arg, null);
                break;
            }
            case 644: {
                current.processCommand(1084, null, null);
                break;
            }
            case 765: {
                // Unlike 1074, this passes arg and ret on to the root transition.
                current.backTo(RootStateHolder.instance, arg, ret);
                break;
            }
            case 1074: {
                // The order is fixed: back to the root state, push the video panel, then send 1075
                // after the push.
                current.backTo(RootStateHolder.instance, null, null);
                current.push(MyVideoPanelHolder.instance, null, null);
                current.processCommand(1075, null, null);
                break;
            }
            default:
                ret2 = false;
                break;
        }
        return ret2;
    }

    @Override
    public void onBack(StateMachine machine) {
        // Back pops just this state, whereas codes 765 and 1074 unwind to the root.
        machine.popState(null, null);
    }
    //======================= Singleton IMPL ============================
    public static MainCommandHandler getInstance() {return MainCommandHandlerHolder.INSTANCE;}
}
