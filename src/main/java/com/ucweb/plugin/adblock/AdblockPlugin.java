/*
 * Switches AdblockWebPlugin on or off and routes two tab commands to it. The constructor follows
 * the stored adblock_option setting, and post-command 1008 follows the Boolean under key 244.
 * Command 247 gets a selector list for the tab's URL from RuleSelector and passes it to the web
 * plugin to evaluate. Command 839 asks the web plugin whether a resource is blocked and copies the
 * answer under key 226 into the caller's result.
 */
package com.ucweb.plugin.adblock;

import android.text.TextUtils;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.util.StringUtils;
import com.ucweb.web.plugin.PluginRegistry;

public class AdblockPlugin extends PluginBase implements MessageHandler
{
    /**
     * Id returned by registerPlugin and used as the target of every processCommand call below;
     * disableFilter leaves it at its last value.
     */
    private int filterId;

    public AdblockPlugin()
    {
        // Only a stored value of exactly 1 enables filtering; any other value unregisters the web
        // plugin.
        if(SystemInfo.getInstance().getInt("adblock_option") == 1)
            enableFilter();
        else
            disableFilter();
    }
		private void enableFilter()
	    {
	        filterId = PluginRegistry.getInstance().registerPlugin(AdblockWebPlugin.class, this);
	    }

	    private static void disableFilter()
	    {
	        PluginRegistry.getInstance().unregisterPlugin(AdblockWebPlugin.class);
	    }

	    @Override
	    public final boolean handlePostCommand(int command, Message2 args, Message2 result)
	    {
	        boolean flag;
	        switch (command)
	        {
	        default:
	            flag = false;
	            break;

	        case 1008: 
	            // A missing key 244 counts as false and disables filtering; either way the command
	            // is reported as handled.
	            if(((Boolean)Message2.getOrDefault(args, 244, Boolean.valueOf(false))).booleanValue())
	            {
	            	enableFilter();
	            } else
	            {
	            	disableFilter();
	            }
	            flag = true;
	            break;
	        }
	        return flag;
	    }

	    @Override
	    public final boolean handleCommand(int command, Message2 args, Message2 result)
	    {
	        switch (command) 
	        {
	        case 247: 
	        {
	            TabManager tabmanager = TabManager.getInstance();
	            int tabId = ((Integer)args.get(116)).intValue();
	            int filterMode = ((Integer)args.getValue(106, true)).intValue();
	            // Tabs whose boolean 22 is false are not served, and the command is reported
	            // unhandled.
	            if(!tabmanager.getBool(22, tabId))
	                return false;
	            // When the tab's int 14 is not 0 the command returns true without injecting
	            // anything; a requested mode of 0 returns false, and an empty or internal URL
	            // returns true.
	            if(TabManager.getInstance().getInt(14, tabId) == 0)
	            {
	                if(filterMode == 0)
	                    return false;
	                String url = tabmanager.getString(1, tabId);
	                if(!TextUtils.isEmpty(url) && !StringUtils.isInternalUrl(url))
	                {
	                    String ruleSets[] = RuleSelector.selectRuleSets(url);
	                    if(ruleSets != null && ruleSets.length != 0)
	                    {
	                        // Whenever selectRuleSets returns an array it holds mode "1" and type
	                        // "0", so injection happens only for filterMode 1, with script type 0.
	                        int expectedMode = Integer.valueOf(ruleSets[0]).intValue();
	                        int scriptType = Integer.valueOf(ruleSets[1]).intValue();
	                        String selectors = ruleSets[2];
	                        if(expectedMode == filterMode)
	                        {
	                            Message2 request = Message2.obtain().put(129, Integer.valueOf(scriptType)).put(354, selectors);
	                            PluginRegistry.getInstance().processCommand(tabId, filterId, 1, request, result);
	                            request.recycle();
	                        }
	                    }
	                }
	            }
	            break;
	        }

	        case 839: 
	        {
	            TabManager tabmanager = TabManager.getInstance();
	            int tabId = ((Integer)args.get(116)).intValue();
	            if(!tabmanager.getBool(22, tabId))
	                return false;
	            // The request is a copy of the incoming arguments, so the web plugin reads the
	            // page and resource URLs from their original keys. Only the key 226 answer is
	            // copied back, and only when the caller supplied a result.
	            Message2 request = Message2.copyOf(args);
	            Message2 response = Message2.obtain();
	            PluginRegistry.getInstance().processCommand(tabId, filterId, 2, request, response);
	            if(result != null)
	                result.put(226, response.get(226));
	            request.recycle();
	            response.recycle();
	            break;
	        }

	        default:
	            return false;
	        }
	        return true;
	    }
		@Override
		public boolean handleMessage(int command, Message2 args, Message2 result) {
			return false;
		}
	    
}
