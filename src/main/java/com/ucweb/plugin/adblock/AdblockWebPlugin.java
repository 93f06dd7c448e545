/*
 * Runs as a web plugin and answers two commands from AdblockPlugin. Command 1 evaluates a script
 * with the given selectors substituted for $param$. Command 2 reports under key 226 whether
 * RuleMatcher blocks a resource URL on a page URL.
 */
package com.ucweb.plugin.adblock;

import com.ucweb.core.Message2;
import com.ucweb.model.StringQueryHelper;
import com.ucweb.web.plugin.WebPlugin;

public class AdblockWebPlugin extends WebPlugin
{

    /**
     * Static, so the script is fetched and translated once per process and shared by every
     * instance.
     */
    private static String cachedScript = null;

    public AdblockWebPlugin()
    {
    }

    @Override
    public final void onAttach()
    {
    }

    @Override
    public boolean processCommand(int command, Message2 args, Message2 result)
    {
        switch (command)
        {
        case 1:
        {
            int scriptType = ((Integer)args.get(129)).intValue();
            String selectors = (String)args.get(354);
            String scriptKey = "";
            switch (scriptType)
            {
            case 0:
                scriptKey = "adfilter_inject_css";
                break;
            default:
                break;
            }
            if (cachedScript == null)
                cachedScript = translateScript(StringQueryHelper.queryString(scriptKey));
            // replace swaps every "$param$" occurrence; for example, selectors ".ad,#banner" take
            // the place of each marker in the template.
            evaluateScript(cachedScript.replace("$param$", selectors));
            break;
        }

        case 2:
        {
            String pageUrl = (String)args.get(384);
            String resourceUrl = (String)args.get(37);
            if (result != null)
                result.put(226, Boolean.valueOf(pageUrl != null && RuleMatcher.isBlocked(pageUrl, resourceUrl)));
            break;
        }

        default:
            return false;
        }
        return true;
    }

}
