/*
 * Maps a private-browsing flag to the absolute path of one of two cookie database files in the
 * app's database directory.
 */
package com.ucweb.sysinfo;

import com.ucweb.core.GlobalContext;

final class CookieDbPaths {

    public static String getCookieDbPath(boolean privateBrowsing) {
        final String COOKIE_DB_PRIVATE_NAME = "webviewCookiesChromiumPrivate.db";
        final String COOKIE_DB_PUBLIC_NAME = "webviewCookiesChromium.db";

        String pvtPath = GlobalContext.getAppContext().getDatabasePath(COOKIE_DB_PRIVATE_NAME).getAbsolutePath();
        String pubPath = GlobalContext.getAppContext().getDatabasePath(COOKIE_DB_PUBLIC_NAME).getAbsolutePath();

        // true selects the private file and false the public one, and both paths are resolved
        // before the choice.
        return (true == privateBrowsing) ? pvtPath : pubPath;
    }
}
