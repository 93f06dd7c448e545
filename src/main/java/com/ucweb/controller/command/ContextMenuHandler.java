/*
 * Runs a context-menu state. On entry it asks the machine, through command 930, to build the menu,
 * and it leaves at once unless the reply marks the menu modal. On exit it sends 932. A chosen item
 * (command 533) first returns the machine to the root state. It then reads the item's string tag
 * and the ContentTypeInfo attached to it, and maps that tag onto at most one follow-up command,
 * which carries the link or page address in a shared message. Commands 532 and 534, and any event,
 * also return to the root state.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.data.ContextMenuItemData;
import com.ucweb.model.TabManager;

public final class ContextMenuHandler extends BaseCommand {

    @Override
    public void onEnter(final StateMachine machine,
                        final State prev, final Message2 args, final Message2 sync) {

        // Reply message that command 930 fills; it is recycled as soon as the modal flag has been
        // read.
        Message2 menu = Message2.obtain();

        machine.processCommand(930, args, menu);
        // If key 422 is missing, the menu counts as not modal, so the state pops itself without
        // waiting for a selection.
        boolean modal = (Boolean) Message2.getOrDefault(menu, 422, false);
        menu.recycle();

        if (!modal) {
            machine.popState(null, null);
        }
    }

    @Override
    public void onExit(StateMachine machine, State next, Message2 args, Message2 sync, Message2 ret) {
        machine.processCommand(932, null, null);
    }

    @Override
    public void onEvent(StateMachine machine, int eventId) {
        // Every event id is treated alike: the menu is dismissed by unwinding to the root state.
        machine.backTo(RootStateHolder.instance, null, null);
    }

    @Override
    public boolean onCommand(StateMachine machine, int code, Message2 args, Message2 sync, Message2 ret) {
        boolean ret2;
        switch (code) {
            case 532:
            case 534: {
                machine.backTo(RootStateHolder.instance, null, null);
                ret2 = true;
                break;
            }
            case 533: {
                // Unwinding happens before the item is handled, so the follow-up commands below
                // run with the root state current, not this menu.
                machine.backTo(RootStateHolder.instance, null, null);
                // Key 195 must hold a ContextMenuItemData whose menuTag is a ContentTypeInfo;
                // otherwise the casts throw.
                ContextMenuItemData menuItem = (ContextMenuItemData) args.get(195);

                String command = menuItem.itemTag;
                ContentTypeInfo res = (ContentTypeInfo) menuItem.menuTag;
                String url = res.url;
                // Uses linkUrl when it is non-null and non-empty, and url otherwise; for example,
                // an empty linkUrl falls back to url.
                String name = res.linkUrl != null && !res.linkUrl.isEmpty() ? res.linkUrl : res.url;
                int type = res.type;

                Message2 msg = Message2.obtain();
                // Key 37 carries the address for most actions below; web_view_image overwrites it
                // with url.
                msg.put(37, name);

                if (command.equals("web_open_in_background")
                        || command.equals("web_open_in_new_tab")
                        || command.equals("web_view_image")) {

                    if (command.equals("web_open_in_background")) {
                        // Only the background variant sets key 288 to true.
                        msg.put(288, true);
                    } else if (command.equals("web_view_image")) {
                        msg.put(37, url);
                    }
                    // Only types 1, 2, 3 and 6 open a tab, through command 232 with key 108 false
                    // and key 113 taken from TabManager's getInt(11); for any other type these
                    // three actions send nothing.
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                        case 6:
                            msg.put(108, false);
                            msg.put(113, TabManager.getInstance().getInt(11));
                            machine.processCommand(232, msg, null);
                            break;
                        default:
                            break;
                    }
                } else if (command.equals("web_copy_link")) {
                    // The copied text goes under key 192. Only types 1 and 2 have a copy command,
                    // 934 and 935 respectively; any other type sends nothing.
                    msg.put(192, name);
                    if (type == 1) {
                        machine.processCommand(934, msg, null);
                    } else if (type == 2) {
                        machine.processCommand(935, msg, null);
                    }
                } else if (command.equals("web_free_copy")
                        || command.equals("web_select")
                        || command.equals("web_select_all")) {
                    if (command.equals("web_select_all")) {
                        msg.put(396, true);
                    }
                    // Sends 1561 with no arguments before 324; select-all also sets key 396 on the
                    // message.
                    machine.processCommand(1561, null, null);
                    machine.processCommand(324, msg, null);
                } else if (command.equals("web_add_to_my_navi")) {
                    // Only type 6 sends 939; any other type does nothing.
                    if (type == 6) {
                        machine.processCommand(939, msg, null);
                    }
                } else if (command.equals("web_save_image")) {
                    msg.put(216, res);
                    machine.processCommand(980, msg, null);
                } else if (command.equals("web_target_save")) {
                    msg.put(216, res);
                    machine.processCommand(980, msg, null);
                } else if (command.equals("web_link_share")) {
                    machine.processCommand(979, msg, null);
                } else if (command.equals("web_page_share")) {
                    machine.processCommand(771, msg, null);
                } else if (command.equals("web_close_this_window")) {
                    machine.processCommand(237, null, null);
                } else if (command.equals("web_add_bookmark")) {
                    machine.processCommand(1283, null, null);
                } else if (command.equals("web_paste")) {
                    machine.processCommand(1420, null, null);
                } else if (command.equals("web_find_in_page")) {
                    // Builds its own message with key 96 set to 2 instead of using msg.
                    machine.processCommand(937,
                            Message2.obtain().put(96, 2), null);
                }
                // msg is recycled on every path, including unknown tags, which send no command at
                // all.
                msg.recycle();
                ret2 = true;
                break;
            }
            default:
                // Codes other than 532, 533 and 534 return false.
                ret2 = false;
                break;
        }
        return ret2;
    }

    /**
     * Package-private constructor; the shared instance lives in ContextMenuHandlerHolder.
     */
    ContextMenuHandler() {}
}
