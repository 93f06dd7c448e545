package com.ucweb.settings;

/**
 * What "clear data" removes. The choice is stored as one int under the "clear_data" setting:
 * 1 browser history, 2 browsing data, 4 cookies, 8 form passwords; 5 means history and cookies.
 */
public final class ClearDataOptions {
    public boolean browserHistory;
    public boolean browsingData;
    public boolean cookies;
    public boolean formPassword;

    public static ClearDataOptions parse(int flags) {
        ClearDataOptions options = new ClearDataOptions();
        options.browserHistory = (flags & 1) != 0;
        options.browsingData = (flags & 2) != 0;
        options.cookies = (flags & 4) != 0;
        options.formPassword = (flags & 8) != 0;
        return options;
    }
}
