/*
 * Adapts Android's WebView stack to the CoreHandler contract. Construction makes a WebView on the
 * application context, accept calls initialize on the AppWebSettings instance, and processCommand
 * maps numbered commands to setting writes or data clearing. Commands 997, 999 and 1000 carry text
 * under key 244, which the first switch rewrites in place to a number that the second switch reads
 * back as an Integer, so both switches must agree on those IDs. handleMessage always returns
 * false.
 */
package com.ucweb.web.android.webcore;

import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.web.CoreHandler;
import com.ucweb.web.android.settings.AppWebSettings;
import com.ucweb.web.settings.WebSettingKey;

public final class AndroidWebCore extends CoreHandler
{
    private WebView webView = null;

    public AndroidWebCore(MessageHandler para)
    {
        super(para);
        webView = new WebView(GlobalContext.getAppContext());
    }

    @Override
    public final boolean accept(Message2 msg)
    {
        // CoreDispatcher stores this core whatever initialization returns.
        return AppWebSettings.getInstance().initialize();
    }

    @Override
    public final boolean handleMessage(int msgType, Message2 arg1, Message2 arg2)
    {
        // No message is handled here, so the caller always sees false.
        return false;
    }

    @Override
    public final boolean processCommand(int MessageID, Message2 inputPara, Message2 outputPara)
    {
        // Convert the setting strings to their numeric values.
        if (inputPara != null)
        {
            // Key 244 holds the command's value; only a non-null value for 997, 999 or 1000 is
            // converted, and 991 keeps its string.
            Object linkMode = inputPara.get(244);
            if (linkMode != null)
            {
                switch (MessageID)
                {
                    case 999:
                        // 'Current Page' becomes 0, any other text 1.
                        if ("Current Page".equals((String) linkMode))
                        {
                            inputPara.put(244, Integer.valueOf(0));
                        }
                        else
                        {
                            inputPara.put(244, Integer.valueOf(1));
                        }
                        break;

                    case 1000:
                        // 'Not Save' becomes 2, 'Auto Save' 1, anything else 0.
                        if ("Not Save".equals((String) linkMode))
                        {
                            inputPara.put(244, Integer.valueOf(2));
                        }
                        else if ("Auto Save".equals((String) linkMode))
                        {
                            inputPara.put(244, Integer.valueOf(1));
                        }
                        else
                        {
                            inputPara.put(244, Integer.valueOf(0));
                        }
                        break;

                    case 997:
                        // 'off' becomes 1, 'on' 0, any other text 2.
                        if ("off".equals((String) linkMode))
                        {
                            inputPara.put(244, Integer.valueOf(1));
                        }
                        else if ("on".equals((String) linkMode))
                        {
                            inputPara.put(244, Integer.valueOf(0));
                        }
                        else
                        {
                            inputPara.put(244, Integer.valueOf(2));
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        switch (MessageID)
        {
            // 759 and 760 switch IsBlockNetworkImage on and off, as 749 and 750 do for
            // IsPrivateMode.
            case 759:
                return AppWebSettings.getInstance().setSetting(WebSettingKey.IsBlockNetworkImage, true);

            case 760:
                return AppWebSettings.getInstance().setSetting(WebSettingKey.IsBlockNetworkImage, false);

            case 991:
                // The user agent is the unconverted string under key 244.
                String userAgent = (String) inputPara.get(244);
                return AppWebSettings.getInstance().setSetting(WebSettingKey.UserAgentString, userAgent);

            case 997:
                // Reads the number set by the first switch, e.g. 'on' arrives as 0.
                int pluginState = ((Integer) inputPara.get(244)).intValue();

                return AppWebSettings.getInstance().setSetting(WebSettingKey.PluginState, pluginState);

            case 999:
                int linkMode = ((Integer) inputPara.get(244)).intValue();

                return AppWebSettings.getInstance().setSetting(WebSettingKey.LinkMode, linkMode);

            case 1000:
                int pwdSaveState = ((Integer) inputPara.get(244)).intValue();

                // Only 'Not Save' turns form data saving off; 0 and 1 both turn it on.
                if (pwdSaveState == 2)
                {
                    return AppWebSettings.getInstance().setSetting(WebSettingKey.IsSaveFormData, false);
                }
                else
                {
                    return AppWebSettings.getInstance().setSetting(WebSettingKey.IsSaveFormData, true);
                }

            case 749:
                return AppWebSettings.getInstance().setSetting(WebSettingKey.IsPrivateMode, true);

            case 750:
                return AppWebSettings.getInstance().setSetting(WebSettingKey.IsPrivateMode, false);

            case 1284:
            {
                try
                {
                    // Cookies are cleared from CookieManager, then every row of the cookies table
                    // is deleted in the database at the path the network component stores under
                    // 39; failure of that database step is ignored.
                    CookieManager.getInstance().removeAllCookie();

                    String cookiePath = ComponentRegistry.getInstance().getNetworkComponent().readString(39, "");
                    ComponentRegistry.getInstance().getNetworkComponent().readString(40, "");
                    SQLiteDatabase cookieDatabase = null;

                    try
                    {
                        cookieDatabase = SQLiteDatabase.openDatabase(cookiePath, null,
                                SQLiteDatabase.OPEN_READWRITE);
                        cookieDatabase.delete("cookies", null, null);
                    }
                    catch (Exception exception)
                    {
                        // discard
                    }
                    finally
                    {
                        // Closing in finally releases the database even when delete throws.
                        if (cookieDatabase != null)
                        {
                            cookieDatabase.close();
                        }
                    }

                    // Returns true even if the database step failed; only an exception from the
                    // other steps reaches break and then false.
                    return true;
                }
                catch (Exception exception)
                {
                    String errorString = "Clear Cookies using android webcore:"
                            + exception.toString();
                    // Cannot clear cookies with exceptions thrown.
                }
            }
            break;

            case 1285:
            {
                try
                {
                    // Clears HTTP auth credentials, saved usernames and passwords, and form data;
                    // any exception leads to false.
                    WebViewDatabase wvd = WebViewDatabase.getInstance(GlobalContext.getAppContext());

                    wvd.clearHttpAuthUsernamePassword();
                    wvd.clearUsernamePassword();
                    wvd.clearFormData();
                    return true;
                }
                catch (Exception exception)
                {
                    String errorString = "Clear FormPassWrod exception using android webcore:"
                            + exception.toString();
                    // Cannot clear password with exceptions thrown.
                }
            }
            break;

            case 1286:
            {
                // Wipes all WebStorage data and geolocation permissions; exceptions here are not
                // caught.
                WebStorage.getInstance().deleteAllData();
                GeolocationPermissions.getInstance().clearAll();

                return true;
            }
        }

        // Unlisted IDs and failed clearing both return false.
        return false;
    }
}
