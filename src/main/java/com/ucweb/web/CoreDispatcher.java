/*
 * Routes commands to web core handlers that the installed CoreFactory creates on demand, one per
 * core type read from Message2 key 55. Commands 1288 and 1289 only set up handlers and return
 * true; every other command is forwarded to all registered handlers. Messages go to the host given
 * at construction, which every new handler also receives. No handler can be created until
 * setRendererFactory supplies a factory.
 */
package com.ucweb.web;

import android.util.SparseArray;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.Message2;

public final class CoreDispatcher implements CommandHandler, MessageHandler
{
    private CoreFactory factory;
    private final MessageHandler host;
    /**
     * Handlers keyed by core type; a stored entry is never replaced or removed by this class.
     */
    private final SparseArray<CoreHandler> handlers = new SparseArray<>();
    private int flags = 0;

    public CoreDispatcher(MessageHandler handler)
    {
        host = handler;
    }

    public final void setRendererFactory(CoreFactory coreFactory)
    {
        factory = coreFactory;
    }

    /**
     * Returns whether a handler exists for the type under key 55, using 0 when the key is absent.
     * Without a factory it returns false. An existing entry skips creation. Otherwise a non-null
     * result from the factory is first given the same message through accept and then stored,
     * whatever accept returns.
     */
    private boolean ensureHandler(Message2 msg)
    {
        boolean result;

        if (factory == null)
        {
            result = false;
        }
        else
        {
            int intValue = ((Integer) (Message2.getOrDefault(msg, 55, Integer.valueOf(0)))).intValue();
            if (handlers.indexOfKey(intValue) >= 0)
            {
                result = true;
            }
            else
            {
                CoreHandler handler = factory.create(msg, host);
                if (handler == null)
                {
                    result = false;
                }
                else
                {
                    handler.accept(msg);
                    handlers.put(intValue, handler);
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public final boolean processCommand(int MessageID, Message2 input, Message2 output)
    {
        boolean handled = false;

        switch (MessageID)
        {
            case 1289:
                ensureHandler(input);
                handled = true;
                break;

            case 1288:
                // Forces type 0 so the default core is ensured first; this overwrites any caller
                // value at key 55.
                input.put(55, Integer.valueOf(0));
                ensureHandler(input);

                handled = true;
                MessageHandler hst = host;
                int coreType;

                // When key 77 is true and the network component reports 61 enabled, the host gets
                // message 926 carrying type 2 in a temporary message that is recycled right after.
                if (Message2.contains(input, 77))
                {
                    if (((Boolean) input.get(77)).booleanValue())
                    {
                        if (ComponentRegistry.getInstance().getNetworkComponent().isEnabled(61))
                        {
                            coreType = 2;

                            Message2 msg = Message2.obtain().put(55, Integer.valueOf(coreType));
                            hst.handleMessage(926, msg, null);
                            msg.recycle();
                        }
                    }
                }

                // A nonzero stored web_core_type also gets a handler, so after 1288 the registry
                // can hold type 0 plus one more, and input keeps that type at key 55.
                coreType = ComponentRegistry.getInstance().getImageComponent().getInt("web_core_type");

                if (coreType != 0)
                {
                    input.put(55, Integer.valueOf(coreType));
                    ensureHandler(input);
                }

                host.handleMessage(138, null, null);
                break;

            default:
                break;
        }

        // Starts at true, so with no handlers any command reports true; the non-short-circuit &
        // still runs every handler after a false, e.g. true, false, true gives false.
        boolean result = true;
        if (!handled)
        {
            int size = handlers.size();
            for (int i = 0; i < size; i++)
            {
                CommandHandler handler = handlers.valueAt(i);
                if (handler != null)
                {
                    result = handler.processCommand(MessageID, input, output) & result;
                }
            }
        }

        return result;
    }

        @Override
        public final boolean handleMessage(int msgType, Message2 arg1, Message2 arg2)
        {
            boolean result = host.handleMessage(msgType, arg1, arg2);
            
            return result;
        }
}
