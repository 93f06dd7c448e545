/*
 * Implements the deprecated LegacyMapper lookups. mapKey turns an asset name into text by reading
 * the asset's bytes and passing them through the native M8 decoder. mapId translates small integer
 * keys into Android resource ids. A missing asset or a failed decode gives an empty string, and an
 * unknown key gives 0.
 */
package com.ucweb.plugin.adblock;

import android.content.res.Resources;

import com.ucbrowser.tv.R;
import com.ucweb.bridge.M8CodecBridge;
import com.ucweb.callback.LegacyMapper;
import com.ucweb.core.GlobalContext;
import com.ucweb.util.FileUtils;

@Deprecated
public final class AdblockResources implements LegacyMapper
{

    public AdblockResources()
    {
    }

    @Override
    @Deprecated
    public final String mapKey(String assetName)
    {
        // The asset is read through the current global context, so callers need no Context of
        // their own.
        byte encoded[] = FileUtils.readAssetBytes(GlobalContext.getCurrentContext(), assetName);
        String result;
        if (encoded != null)
        {
            byte decoded[] = M8CodecBridge.nativeM8Decode(encoded);
            if (decoded != null)
                result = new String(decoded);
            else
                result = "";
        } else
        {
            result = "";
        }
        return result;
    }

    @Override
    @Deprecated
    public final int mapId(int key)
    {
        int id;
        // Keys 1 through 33 each map to one value; 0, negatives and anything above 33 give 0. The
        // values mix view ids, dimens, a drawable, a string and a framework attribute, so callers
        // must know which resource type each key yields.
        switch (key)
        {
        default:
            id = 0;
            break;

        case 1:
            id = R.id.contextmenu_openlink_in_newtab_id;
            break;

        case 2:
            id = R.id.contextmenu_copy_link_id;
            break;

        case 3:
            id = R.id.contextmenu_select_text_id;
            break;

        case 4:
            id = R.id.contextmenu_view_image_id;
            break;

        case 5:
            id = R.id.bottom_bar_id;
            break;

        case 6:
            id = R.id.contextmenu_save_to_album_id;
            break;

        case 7:
            id = R.id.launch_product_query;
            break;

        case 8:
            id = R.id.quit;
            break;

        case 9:
            id = R.id.auto_focus;
            break;

        case 10:
            id = R.id.no_bitmap;
            break;

        case 11:
            id = R.id.camera_open_error;
            break;

        case 12:
            id = R.id.restart_preview;
            break;

        case 13:
            id = R.id.tv_dialog_simple_confirm;
            break;

        case 14:
            id = R.id.before_exit_comment_seekbar;
            break;

        case 15:
            id = R.id.download_manage_progress_percent;
            break;

        case 16:
            id = R.id.download_manage_progress_bar;
            break;

        case 17:
            id = R.id.camera_opened;
            break;

        case 18:
            id = R.id.return_scan_result;
            break;

        case 19:
            id = R.id.start_decode;
            break;

        case 20:
            id = R.id.stop_decode;
            break;

        case 21:
            id = R.id.bitmap_decode;
            break;

        case 22:
            id = R.id.camera_decode;
            break;

        case 23:
            id = R.id.decode_failed;
            break;

        case 24:
            id = R.id.decode_succeeded;
            break;

        case 25:
            id = R.id.decode_succeeded_click;
            break;

        case 26:
            id = R.dimen.status_bar_network_icon_rigthMargin;
            break;

        case 27:
            id = R.dimen.status_bar_time_tip_font_size;
            break;

        case 28:
            id = R.drawable.comment_video_seekbar_egg;
            break;

        case 29:
            // Keys 29 to 31 return literal resource values rather than R constants.
            id = 0x7f030034;
            break;

        case 30:
            id = 0x7f0d00df;
            break;

        case 31:
            id = 0x7f0d00de;
            break;

        case 32:
            id = R.string.title_copyright;
            break;

        case 33:
            // Key 33 is resolved at run time from the framework attribute
            // android:attr/webViewStyle; getIdentifier returns 0 if it is absent.
            id = Resources.getSystem().getIdentifier("webViewStyle", "attr", "android");
            break;
        }
        return id;
    }
}
