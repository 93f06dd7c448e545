/*
 * Lists dialog button layouts and maps each one to a button count and to localized button labels
 * on a UcDialogView.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.model.ResourceManager;

public enum DialogType
{
    NULL,
    OK,
    OKCancel,
    Cancel,
    ContinueOrNot,
    AutoPlayNextVideo,
    MediaPlayerVideoPlayError,
    DeleteSelectOrAll;
    
    /**
     * NULL gives 0; OK, Cancel and MediaPlayerVideoPlayError give 1; OKCancel, ContinueOrNot,
     * AutoPlayNextVideo and DeleteSelectOrAll give 2. A null argument throws NullPointerException
     * at the switch.
     */
    public static int getButtonCount(final DialogType dialogType)
    {
        int n = 0;
        switch (dialogType)
        {
            default:
                break;
            case OK:
            case Cancel:
            case MediaPlayerVideoPlayError:
                n = 1;
                break;
            case OKCancel:
            case ContinueOrNot:
            case AutoPlayNextVideo:
            case DeleteSelectOrAll:
                n = 2;
                break;
        }
        return n;
    }
    
    /**
     * Index 0 is the first button, and labels use ResourceManager strings with English fallbacks.
     * NULL, AutoPlayNextVideo and MediaPlayerVideoPlayError take the default branch and set no
     * labels, which leaves those labels to the caller.
     */
    public static void setupButtons(final UcDialogView ucDialogView, final DialogType dialogType)
    {
        switch (dialogType)
        {
            default:
            {
                return;
            }
            case OK:
            {
                ucDialogView.setButtonText(0, localize("ok", "ok"));
                break;
            }
            
            case Cancel:
            {
                ucDialogView.setButtonText(0, localize("cancel", "cancel"));
                break;
            }
            
            case OKCancel:
            {
                ucDialogView.setButtonText(0, localize("ok", "ok"));
                ucDialogView.setButtonText(1, localize("cancel", "cancel"));
                break;
            }
            
            case ContinueOrNot:
            {
                ucDialogView.setButtonText(0, localize("continue", "continue"));
                ucDialogView.setButtonText(1, localize("cancel", "cancel"));
                break;
            }
            
            case DeleteSelectOrAll:
            {
                ucDialogView.setButtonText(0, localize("delete_focus_history", "delete focus"));
                ucDialogView.setButtonText(1, localize("delete_all_history", "delete all"));
                break;
            }
        }
    }
    
    private static String localize(final String key, final String defValue)
    {
        return ResourceManager.getInstance().getString(key, defValue);
    }
}
