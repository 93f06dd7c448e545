/*
 * Worker handler for icon-database requests. Each message code maps to one native WebIconDatabase
 * call, or, for icon requests and bookmarks, to FavIconHandler.fetchIcon, which posts any icon it
 * finds back to the owner. Open, close, remove-all, retain and release take their string in
 * msg.obj. A request-icon message carries the listener in obj and the URL in the data bundle under
 * "url". Messages run one at a time on this handler's looper, in the order they were sent.
 */
package com.MelvaLor.webkit;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;

import java.util.HashMap;

final class IconDatabaseHandler extends Handler {
    final FavIconHandler owner;

    final static int MSG_OPEN = 0;
    final static int MSG_CLOSE = 1;
    final static int MSG_REMOVE_ALL = 2;
    final static int MSG_REQUEST_ICON = 3;
    final static int MSG_RETAIN_ICON = 4;
    final static int MSG_RELEASE_ICON = 5;
    final static int MSG_ADD_BOOKMARK = 6;

    IconDatabaseHandler(FavIconHandler favIconHandler) {
        owner = favIconHandler;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_OPEN:
                WebIconDatabase.nativeOpen((String) msg.obj);
                break;
            case MSG_CLOSE:
                WebIconDatabase.nativeClose();
                break;
            case MSG_REMOVE_ALL:
                WebIconDatabase.nativeRemoveAllIcons();
                break;
            case MSG_REQUEST_ICON: {
                final IconListener listener = (IconListener) msg.obj;
                final String url = msg.getData().getString("url");
                owner.fetchIcon(url, listener);
                break;
            }
            case MSG_RETAIN_ICON:
                WebIconDatabase.nativeRetainIconForPageUrl((String) msg.obj);
                break;
            case MSG_RELEASE_ICON:
                WebIconDatabase.nativeReleaseIconForPageUrl((String) msg.obj);
                break;
            // msg.obj must be a HashMap with the keys "listener", "contentResolver" and "where".
            // fetchIcon is called once for each bookmark URL the query returns.
            case MSG_ADD_BOOKMARK: {
                Cursor cursor = null;
                HashMap map = (HashMap) msg.obj;
                IconListener listener = (IconListener) map.get("listener");
                ContentResolver contentResolver = (ContentResolver) map.get("contentResolver");
                String url = (String) map.get("where");

                // The "where" string is passed as the selection clause of the bookmarks query. An
                // IllegalStateException ends the scan without being reported, and icons already
                // fetched stay posted.
                try {
                    cursor = contentResolver.query(Browser.BOOKMARKS_URI, new String[] {"url"}, url, null, null);
                    if (cursor.moveToFirst()) {
                        do {
                            owner.fetchIcon(cursor.getString(0), listener);
                        } while (cursor.moveToNext());
                    }
                } catch (IllegalStateException localIllegalStateException) {
                } finally {
                    // Runs whether the scan ends normally or by exception, so the cursor is always
                    // closed once it has been opened.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
