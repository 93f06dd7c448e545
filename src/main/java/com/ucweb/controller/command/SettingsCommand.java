/*
 * A settings state built on BackKeyHandler. Entry sends 1356 with the message and envelope; exit
 * sends 1352 with the message and return value. Command 421 applies one setting change, chosen by
 * name. Other commands push sub-states, forward the message under a paired code, or unwind while
 * persisting SystemInfo. Leaving by back also persists.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;

public final class SettingsCommand extends BackKeyHandler {
    SettingsCommand(byte ignored) {
        this();
    }

    private SettingsCommand() {
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 msg, Message2 envelope) {
        stateMachine.processCommand(1356, msg, envelope);
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 msg, Message2 envelope, Message2 retVal) {
        stateMachine.processCommand(1352, msg, retVal);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int command, Message2 message, Message2 envelope, final Message2 extras) {
        boolean handled = true;
        switch (command) {
            // Command 415 pushes SystemSettingsCommand above this state with the same message.
            case 415 : {
                        stateMachine.push(SystemSettingsCommandHolder.INSTANCE, message, null);
                        break;
            }
            case 118 : {
                stateMachine.processCommand(1482,
                        message, extras);
                break;
            }
            case 421: {
                // Key 243 must hold the setting name as a non-null String, because equals is
                // called on it. Branches that test key 240 unbox it as an Integer and compare it
                // with 1. Unknown names change nothing, but the command is still reported as
                // handled.
                String key = (String) message.get(243);
                // A value of -1 means no generic forwarding. For example, "disk_cache" sets 1009,
                // so 1009 and then 1113 are sent with the same message.
                int msgCode = -1;
                // Sends 1483 first. When 240 is 1, it pushes ZoomCommandHandler if flag 427 is
                // false or absent, and SettingsHandler otherwise. Any other value sends 1481
                // instead.
                if (key.equals("set_default_browser")) {
                    stateMachine.processCommand(1483, null, null);

                    if (1 == (Integer) message.get(240)) {
                        final boolean miniBrowser = (Boolean) Message2.getOrDefault(message,
                                                    427, false);

                        if (!miniBrowser) {
                              stateMachine.push(ZoomCommandHandler.getInstance(), message, null);
                        }else {
                            stateMachine.push(SettingsHandler.getInstance(), message, null);
                        }
                    }else {
                        stateMachine.processCommand(1481, message, null);
                    }
                } else if (key.equals("last_unclose_page")) {
                    msgCode = 1005;
                } else if (key.equals("retry_if_download_fail")) {
                    msgCode = 1006;
                } else if (key.equals("join_ux_plan")) {
                    msgCode = 1007;
                } else if (key.equals("pre_read_option")) {
                    msgCode = 1014;
                } else if (key.equals("adblock_option")) {
                    msgCode = 1008;
                } else if (key.equals("no_image")) {
                    // The "no_image", "auto_fullscreen" and "finger_gesture" settings pick between
                    // a pair of codes depending on whether 240 is 1. They leave msgCode at -1, so
                    // no 1113 follows.
                    if (1 == (Integer) message.get(240)) {
                        stateMachine.processCommand(759, message, null);
                    } else {
                        stateMachine.processCommand(760, message, null);
                    }
                } else if (key.equals("auto_font_size")) {
                    msgCode = 1002;
                } else if (key.equals("disk_cache")) {
                    msgCode = 1009;
                } else if (key.equals("auto_fullscreen")) {
                    if (1 == (Integer) message.get(240)) {
                        stateMachine.processCommand(768, message, null);
                    } else {
                        stateMachine.processCommand(769, message, null);
                    }
                } else if (key.equals("finger_gesture")) {
                    if (1 == (Integer) message.get(240)) {
                        stateMachine.processCommand(765, message, null);
                    } else {
                        stateMachine.processCommand(766, message, null);
                    }
                }

                if (-1 != msgCode) {
                        stateMachine.processCommand(msgCode, message, null);
                        stateMachine.processCommand(1113, message, null);
                    }
                break;
            }
            case 423:{
                stateMachine.push(ToggleFlagHolder.INSTANCE, message,null);
                break;
            }
            case 595:{
                stateMachine.processCommand(984, message, null);
                break;
            }
            case 586:{
                // Commands 586 and 587 both send 981. They differ only in the boolean written
                // under key 227, and that key is set on the incoming message itself.
                message.put(227, true);
                stateMachine.processCommand(981, message, null);
                break;
            }
            case 587:{
                message.put(227, false);
                stateMachine.processCommand(981, message, null);
                break;
            }
            case 594 :{
                stateMachine.push(CopyCommandHandlerHolder.instance, message, null);
                break;
            }
            case 425 :{
                stateMachine.push(ListHolder.INSTANCE, null, null);
                break;
            }
            case 1001 : {
                stateMachine.backTo(RootStateHolder.instance, null, null);
                stateMachine.push(InputEventHandler.getInstance(), message, null);
                break;
            }
            case 982 : {
                // Key 370 must hold a Boolean. Its value is stored as the "set_default_browser"
                // system setting, and when it is false, 1482 is also sent.
                final boolean is_check = (Boolean) message.get(370);
                SystemInfo.getInstance().setBool("set_default_browser", is_check);

                if (!is_check) {
                    stateMachine.processCommand(1482, message, null);
                }
                break;
            }
            case 983: {
                // This makes the same choice as the "set_default_browser" branch, but with the
                // sense flipped: here a true 370 pushes ZoomCommandHandler, while there a false
                // 427 does.
                final boolean isMiniBrowser = (Boolean) message.get(370);
                if (isMiniBrowser) {
                    stateMachine.push(ZoomCommandHandler.getInstance(), message, null);
                }else {
                    stateMachine.push(SettingsHandler.getInstance(), message, null);
                }
                break;
            }
            // Commands 765 and 409 unwind first and then call SystemInfo save. Command 765 unwinds
            // to the root state and 409 to the MessageHandlerHolder state.
            case 765 : {
                stateMachine.backTo(RootStateHolder.instance, null, null);
                SystemInfo.getInstance().save();
                break;
            }
            case 409 : {
                stateMachine.backTo(MessageHandlerHolder.instance, null, null);
                SystemInfo.getInstance().save();
                break;
            }
            // Commands 412 and 413 forward the message as 773 and 772 respectively, then unwind to
            // the root state.
            case 412 : {
                stateMachine.processCommand(773, message, null);
                stateMachine.backTo(RootStateHolder.instance, null, null);
                break;
            }
            case 413 : {
                stateMachine.processCommand(772, message, null);
                stateMachine.backTo(RootStateHolder.instance, null, null);
                break;
            }
            case 616 : {
                stateMachine.processCommand(1052,
                        null, null);
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }

    @Override
    public void onBack(StateMachine stateMachine) {
        // Back pops this state and then saves SystemInfo, just as the 765 and 409 exits do.
        stateMachine.popState(null, null);
        SystemInfo.getInstance().save();
    }
}
