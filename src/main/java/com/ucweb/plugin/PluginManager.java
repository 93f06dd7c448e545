/*
 * Keeps one process-wide plugin registry, created by createInstance and cleared by
 * destroyInstance. attachPlugin builds a plugin from its class, caches it by class and adds it to
 * the active set. detachPlugin removes it from the active set but keeps the cached object, so a
 * later attach reuses the same instance and its state. dispatchCommand and dispatchPostCommand
 * offer each command to every active plugin, and plugins reach the host through sendToHost.
 */
package com.ucweb.plugin;

import com.ucweb.core.Message2;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;

public final class PluginManager
{
    /**
     * getInstance throws until createInstance has run; calling createInstance again replaces the
     * earlier manager and everything it holds.
     */
    private static PluginManager instance;

    /**
     * Entries are never removed, so a class is constructed only when it is not yet a key here.
     */
    private final HashMap<Class<?>, PluginBase> pluginsByClass;
    
    /**
     * Attached plugins; HashSet iteration order is unspecified, so the order in which plugins see
     * a command is not fixed.
     */
    private final HashSet<PluginBase> activePlugins;
    
    private final PluginHost host;

    public static void createInstance(PluginHost pluginhost)
    {
        instance = new PluginManager(pluginhost);
    }

    public static void destroyInstance()
    {
        instance = null;
    }

    public static boolean hasInstance()
    {
        return instance != null;
    }

    public static PluginManager getInstance()
    {
        if (instance == null)
            throw new RuntimeException("should call createInstance first");
        else
            return instance;
    }

    private PluginManager(PluginHost pluginhost)
    {
    	pluginsByClass = new HashMap<Class<?>, PluginBase>();
    	activePlugins = new HashSet<PluginBase>();
        host = pluginhost;
    }

    public final void attachPlugin(Class<?>pluginClass)
    {
        PluginBase pluginbase;
        if (pluginsByClass.containsKey(pluginClass))
        {
            pluginbase = pluginsByClass.get(pluginClass);
        } else
        {
            Constructor<?> constructor = null;
            try
            {
                // Only a no-argument constructor is accepted; a missing constructor or a failed
                // construction becomes a RuntimeException naming the class.
                constructor = pluginClass.getDeclaredConstructor(new Class[0]);
            }
            catch(Exception e)
            {
                throw new RuntimeException((new StringBuilder("Can't get valid constructor from plugin[")).append(pluginClass).append("]").toString());
            }
            try
            {
                pluginbase = (PluginBase)constructor.newInstance(new Object[0]);
            }
            catch(Exception e)
            {
                throw new RuntimeException((new StringBuilder("Can't create instance for plugin[")).append(pluginClass).append("]").toString());
            }
            pluginsByClass.put(pluginClass, pluginbase);
        }
        synchronized (this)
        {
            // Repeated attaches do nothing more: attach and onAttach run only when the plugin
            // moves into the active set.
            if (!activePlugins.contains(pluginbase))
            {
                activePlugins.add(pluginbase);
                pluginbase.attach(this);
                pluginbase.onAttach();
            }
        }
    }

    public final void detachPlugin(Class<?> pluginClass)
    {
        if (pluginsByClass.containsKey(pluginClass))
        {
            PluginBase pluginbase = pluginsByClass.get(pluginClass);
            synchronized (this)
            {
                if (activePlugins.contains(pluginbase))
                {
                    // onDetach runs before the back-reference is cleared, so the plugin can still
                    // send to the host from inside it.
                    pluginbase.onDetach();
                    pluginbase.attach(null);
                    activePlugins.remove(pluginbase);
                }
            }
        }
    }

    final boolean sendToHost(int command, Message2 args, Message2 result)
    {
        if (host != null)
            return host.processCommand(command, args, result);
        else
            return false;
    }

    public final boolean dispatchCommand(int command, Message2 args, Message2 result)
    {
    	// The manager's lock is held for the whole loop, so other threads cannot attach or detach
    	// plugins while a command is dispatched.
    	synchronized (this) {
	        boolean handled = false;
	        for (PluginBase pluginbase : activePlugins)
	        {
	            
	                // The non-short-circuit OR keeps calling every plugin after one has handled
	                // the command; the result is true if any plugin returned true.
	                boolean handledNow = handled | pluginbase.handleCommand(command, args, result);
	                handled = handledNow;            
	        }
	        return handled;
    	}
    }

    public final boolean dispatchPostCommand(int command, Message2 args, Message2 result)
    {
    	synchronized (this) {
	        boolean handled = false;
	        for (PluginBase pluginbase : activePlugins)
	        {
	            
	                // Same any-of rule as dispatchCommand, applied to handlePostCommand.
	                boolean handledNow = handled | pluginbase.handlePostCommand(command, args, result);
	                handled = handledNow;
	            
	        }
	        return handled;
    	}
    }
}
