/*
 * Initializes the disk cache on its own thread. It copies a setting into CacheManager, opens the
 * database in mode 1 or 0 depending on a page setting, and loads the entries, stopping silently if
 * loading throws. A cache that CacheManager deems unusable is wiped through message 101 to
 * CacheRemoverHandler; otherwise CacheManager is told the load is done.
 */
package com.MelvaLor.Network;

import android.content.Context;

import com.MelvaLor.webkit.WebSettings;

final class CacheInitThread extends Thread {
    private Context context;

    public CacheInitThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        CacheManager.setNoFootmark(WebSettings.getInstance().getIsNoFootmark());
        short flag = 0;
        if (WebSettings.getInstance().getBoolValue("PageIsEnterpriseApplication")) {
            flag = 1;
        }

        if (CacheUtils.openDatabase(context.getApplicationContext(), (short)flag, "3rd")) {
            CacheManager.setDatabaseMode((short)flag);

            try {
                CacheUtils.loadEntries();
            } catch (Exception ignore) {
                return;
            }

            if (!CacheManager.isCacheUsable(this.context)) {
                CacheRemoverHandler.getInstance().sendEmptyMessage(101);
            } else {
                CacheManager.onCacheLoaded();
            }
        }

    }
}
