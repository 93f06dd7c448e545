package com.ucweb.language;

import android.view.View;

import com.ucweb.callback.MessageHandler;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.base.ViewState;

/**
 * Language manager class is used to keep the language in every view same.<br>
 * And when language version updated, every view need refresh then.
 * @see ViewState
 */
public final class LanguageManager {

    /**
     * Order matters. Index 1 is the English fallback used by applyLanguage, and the first entry
     * matching the device wins. A null region accepts any device region.
     */
    private static LanguageEntry[] languages = new LanguageEntry[]{
            new LanguageEntry(1, "zh", "CN", "zh-cn"),
            new LanguageEntry(2, "en", null, "en-us"),
            new LanguageEntry(3, "ru", null, "ru"),
            new LanguageEntry(4, "in", null, "id")};

    //This version is used to judge whether refresh or not
    private static int version = 1;

    private MessageHandler handler;

    public LanguageManager(MessageHandler handler)
    {
        this.handler = handler;
        // version is static, so constructing a manager resets it for every view, and views already
        // stamped 1 then count as current.
        version = 1;
    }

    /**
     * Judge if the tag of the view has the same version, and determine if need refresh.
     * @param view The view to judge.
     * @return true if need refresh, else false.
     */
    public static boolean needsRefresh(View view)
    {
        ViewState state;

        boolean refresh = false;
        // The tag must be null or a ViewState; any other tag object makes the cast below throw
        // ClassCastException.
        if (view.getTag() == null) {
            state = new ViewState();
            view.setTag(state);
        } else {
            state = (ViewState)view.getTag();
        }
        // Stamping the current version means only the first call per view after a language change
        // returns true.
        if(state.flags != version)
        {
            state.flags = version;

            refresh = true;
        }
        return refresh;
    }

    /**
     * Apply the stored language ID.
     * @return true if language changed, else false.
     */
    public final boolean useSystemLanguage()
    {
        // A stored id of 0, or one not in languages, makes applyLanguage follow the device
        // language.
        return applyLanguage(SystemInfo.getInstance().getInt("sys_language_id"));
    }

    /**
     * Set the given ID as language ID.
     * @param langId The ID of language.
     * @return true if language changed, else false.
     */
    public final boolean setLanguage(int langId)
    {
        // Returns false without touching stored values when the id already matches, even if "la"
        // disagrees with it.
        if(SystemInfo.getInstance().getInt("sys_language_id") == langId)
            return false;
        return applyLanguage(langId);
    }

    /**
     * Apply the device language when no language ID is stored yet.
     * @return true if language changed, else false.
     */
    public final boolean applyDefaultLanguage()
    {
        int langId = SystemInfo.getInstance().getInt("sys_language_id");
        // Runs only while the stored language id is 0.
        if(langId != 0)
            return false;
        return applyLanguage(langId);
    }

    /**
     * Apply the language id to the language.
     * @param langId language id, 0 to follow the device language.
     * @return true if language changed, else false.
     */
    private boolean applyLanguage(int langId)
    {
        boolean isChange = false;
        // index into languages, English unless found
        int index = 1;
        if(langId != 0)
        {
            boolean isFind = false;
            for(int i = 0; i < languages.length; ++i)
            {
                if(languages[i].id == langId)
                {
                    isFind = true;
                    index = i;
                    break;
                }
            }
            // Unknown ids are handled as 0 and later stored as 0, so the next call follows the
            // device again.
            if(!isFind)
                langId = 0;
        }
        if(langId == 0)
        {
            // The defaults are English's code and its null region, so a missing device region
            // matches any entry.
            String code = PlatformInfoManager.getInstance().readString(31, languages[1].code);
            String region = PlatformInfoManager.getInstance().readString(32, languages[1].region);
            for(int i = 0; i < languages.length; ++i)
            {
                // Example: device "zh"/"TW" misses the "CN" entry and no other zh entry exists, so
                // index stays 1 (English). Device "en"/"GB" matches English because its region is
                // null.
                if(code.equalsIgnoreCase(languages[i].code)
                        && (languages[i].region == null || region == null || region.equalsIgnoreCase(languages[i].region)))
                {
                    index = i;
                    break;
                }
            }
        }
        // Stored before the tag check, so a new id is saved even when the method returns false.
        SystemInfo.getInstance().setInt("sys_language_id", langId);

        String tag = SystemInfo.getInstance().getString("la");
        if(!tag.equalsIgnoreCase(languages[index].tag))
        {
            // 1140 is sent before "la" changes and 1141 after it, so handlers can act on both
            // sides of the switch.
            if(handler != null)
                handler.handleMessage(1140, null, null);
            SystemInfo.getInstance().setString("la", languages[index].tag);
            // Bumping version makes needsRefresh return true once for every view stamped with the
            // old version.
            version++;
            if(handler != null)
                handler.handleMessage(1141, null, null);
            isChange = true;
        }
        return isChange;
    }
}
