/*
 * Runs the download-manager menu state: entry sends 856 with the caller's arguments, and exit
 * sends 932. A chosen item (533) reads the task id, url and name from the item's ContentTypeInfo.
 * Depending on the item's tag, it then pushes a detail, delete or rename state with those values,
 * or pops and sends 864 to restart the task. Commands 532 and 534, and any event, pop this state.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.data.ContextMenuItemData;

public final class DownloadManagerHandler extends BaseCommand {
    @Override
    public void onEnter(StateMachine machine, State prev, Message2 args, Message2 sync) {
        machine.processCommand(856, args, null);
    }

    @Override
    public void onExit(StateMachine machine, State next, Message2 args, Message2 sync, Message2 ret) {
        machine.processCommand(932, null, null);
    }

    @Override
    public boolean onCommand(StateMachine machine, int code, Message2 args, Message2 sync, Message2 ret) {
        boolean ret2;
        switch (code) {
            case 532:
            case 534: {
                machine.popState(null, null);
                ret2 = true;
                break;
            }
            case 533: {
                ContextMenuItemData item = (ContextMenuItemData) args.get(195);
                String action = item.itemTag;
                ContentTypeInfo dm = (ContentTypeInfo) item.menuTag;
                int dID = dm.id;
                String url = dm.url;
                String filePath = dm.name;

                Message2 msg = Message2.obtain();
                // Key 272 carries the task id into each follow-up state or command.
                msg.put(272, dID);

                if (action.equals("download_mgr_task_detail")) {
                    // The detail state gets only the task id; delete adds the url under key 273,
                    // and rename adds the url plus the file path under key 188.
                    machine.pushState(WindowCommandHandlerHolder.INSTANCE, msg, null, true);
                }
                else if (action.equals("download_mgr_delete_task")) {
                    msg.put(273, url);
                    machine.pushState(ContrastHolder.INSTANCE, msg, null, true);
                }
                else if (action.equals("download_mgr_rename")) {
                    msg.put(273, url);
                    msg.put(188, filePath);
                    machine.pushState(ModeTenHolder.INSTANCE, msg, null, true);
                }
                else if (action.equals("download_mgr_restart_task")) {
                    // Pops before sending 864, so the restart command is handled after this menu
                    // state is gone.
                    machine.popState(null, null);
                    machine.processCommand(864, msg, null);
                }
                // Unknown tags still recycle msg and return true.
                msg.recycle();
                ret2 = true;
                break;
            }
            default:
                ret2 = false;
                break;
        }
        return ret2;
    }

    @Override
    public void onEvent(StateMachine machine, int eventId) {
        machine.popState(null, null);
    }
}
