/*
 * Singleton bridge between the player's command system and the bound client. Commands that
 * AIDLMediaPlayerService.dispatchCommand turns into Message2 objects (ids 182 and 1581 to 1587)
 * are handed to the CommandHandler given at creation. Ids 1588 to 1591 go the other way: their
 * Message2 values are copied into Intent extras and pushed to the registered client through the
 * service. createInstance must run before getInstance, and the service reference follows the
 * service's start, bind and unbind calls. It also stores a name/url pair and an active flag
 * through plain setters and getters.
 */
package com.ucweb.tv.mediaplayer.binder.aidl;

import android.app.Activity;
import android.content.Intent;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.model.Stream;

import java.io.Serializable;

public final class AIDLCommandDispatcher implements CommandHandler {

    /**
     * Null until the service starts, binds or a client registers, and null again after unbind; the
     * outgoing cases check it and silently drop the command while it is null.
     */
    private AIDLMediaPlayerService service = null;
    private static AIDLCommandDispatcher instance;
    private CommandHandler processor = null;
    private Activity hostActivity = null;
    // [S-Pattern] Singleton-Pattern
    private String url;
    private String name;
    private boolean active;

    private AIDLCommandDispatcher(Activity activity, CommandHandler commandprocessor) {
        processor = commandprocessor;
        hostActivity = activity;
    }

    /**
     * Only the first call builds the instance; later calls are ignored even with a different
     * activity or processor, so release must run first to replace them.
     */
    public final static void createInstance(Activity activity, CommandHandler commandprocessor) {
        if (instance == null)
            instance = new AIDLCommandDispatcher(activity, commandprocessor);
    }
    
    /**
     * After this, getInstance throws until createInstance runs again; the processor stays
     * referenced by this object.
     */
    public final void release() {
        instance = null;
        hostActivity = null;
    }

    public final static AIDLCommandDispatcher getInstance() {
        if (instance == null) {
            throw new IllegalStateException("should call createInstance() firstly");
        }

        return instance;
    }

    public final void setService(AIDLMediaPlayerService service) {
        this.service = service;
    }

    public final String getUrl() {
        return url;
    }

    public final String getName() {
        return name;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setNameAndUrl(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public final boolean isActive() {
        return active;
    }


    // helps to convert command exchange among Activities into the one among
    // Services
    @Override
    public final boolean processCommand(int commandId, Message2 message, Message2 returnValue) {
        // The result is true for every id, including ids that hit the default branch and do
        // nothing.
        boolean returnflag = true;

        int i = commandId;
        switch (i) {
        default:
            break;
        
        // These ids, like 182 and 1581 to 1587, are passed unchanged to the processor, whose own
        // return value is ignored.
        case 1582:
        case 1583:
        case 1584:
            processor.processCommand(commandId, message, returnValue);
            break;
        case 182:
            processor.processCommand(commandId, message, returnValue);
            break;
        case 1581:
        case 1585:
        case 1586:
        case 1587:
            processor.processCommand(commandId, message, returnValue);
            break;
            
        // The Boolean under key 77 picks the payload: when true the extras are the string under
        // key 37 and the Stream under key 445, otherwise only the key 37 string; the same Boolean
        // is sent as success_flag, and the Intent goes out as client command 1.
        case 1588:
            if (service != null) {
                Intent resetMsg = new Intent();
                boolean isTV = ((Boolean) message.get(77)).booleanValue();
                if (isTV) {
                    resetMsg.putExtra("page_url", (String)message.get(37));
                    resetMsg.putExtra("video_item", (Stream) message.get(445));
                } else {
                    resetMsg.putExtra("page_url", (String)message.get(37));
                }
                resetMsg.putExtra("success_flag", isTV);
                service.forwardToActivity(1, resetMsg);
            }
            break;

        // Keys 78, 324 and 81 are unboxed, so each must hold an Integer; the five values are sent
        // as client command 2.
        case 1589:
            if (service != null && message != null) {
                Intent startCMMsg = new Intent().putExtra("page_urls", (String)message.get(48)).putExtra("count",
                                        ((Integer) message.get(78)).intValue()).putExtra("current_pisode",
                                                ((Integer) message.get(324)).intValue()).putExtra("request_url",
                                                        (String)message.get(37)).putExtra("type", ((Integer) message.get(81)).intValue());
                service.forwardToActivity(2, startCMMsg);
            }
            break;

        // The key 37 string and the Serializable under key 48 are sent as client command 3.
        case 1590:
            if (service != null && message != null) {
                Intent startGalleryMsg = new Intent().putExtra("img_src", (String)message.get(37)).putExtra(
                                             "img_data", (Serializable)message.get(48));
                service.forwardToActivity(3, startGalleryMsg);
            }
            break;
        // The Integers under keys 448 and 449 are sent as client command 4 with the extra names
        // shown.
        case 1591:
            if (service != null && message != null) {
                Intent parisediMsg = new Intent().putExtra("comment_uo", (Integer)message.get(448)).putExtra(
                                         "comment_down", (Integer)message.get(449));
                service.forwardToActivity(4, parisediMsg);
            }
            break;
        }
        return returnflag;
    }
}
