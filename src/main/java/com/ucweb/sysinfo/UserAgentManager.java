/*
 * Resolves user-agent strings through synchronous ActionService requests. resolve turns a type
 * name into a number using uaNames, sends it with action 12 and reads field 95 of the reply.
 * normalize picks a type from modes checked through action 13. split collects the non-empty
 * strings stored in table 28 for a named list.
 */
package com.ucweb.sysinfo;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.callback.PathResolver;
import com.ucweb.controller.RecordTable;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.service.ActionService;
import com.ucweb.sysinfo2.SystemInfo;

import java.util.Vector;

public final class UserAgentManager implements PathResolver {
    /**
     * Maps each number sent with action 12 to a type name; the keys 0 to 5 are inserted in order,
     * so each key equals its index.
     */
    private final SparseArray<String> uaNames = new SparseArray<String>();

    public UserAgentManager() {
        uaNames.put(0, "default");
        uaNames.put(1, "desktop");
        uaNames.put(2, "mobile");
        uaNames.put(3, "iPad");
        uaNames.put(4, "iPhone");
        uaNames.put(5, "XUCBrowserUA");
    }

    @Override
    public final String resolve(String uaType) {
        // "currentUA" in any letter case is replaced by the stored "ua" setting; any other name is
        // used as given.
        String ua = uaType.equalsIgnoreCase("currentUA") ? SystemInfo.getInstance().getString("ua")
                : uaType;
        if (ActionService.prepareAction(12)) {
            int uaValue = 0;
            // The loop stops before index 0, so "default" and unmatched names both send 0. For
            // example, "Mobile" matches index 2 and sends 2.
            for (int i = uaNames.size() - 1; i > 0; --i) {
                if (ua.equalsIgnoreCase(uaNames.valueAt(i))) {
                    uaValue = uaNames.keyAt(i);
                    break;
                }
            }
            ActionService.setIntAttribute(12, 115, uaValue);
            RecordTable record = ActionService.requestSync(12, 99);
            // Returns null when action 12 cannot be prepared or no record comes back.
            return (record == null) ? null : record.getString(95);
        }
        return null;
    }

    @Override
    public final String normalize(String type) {
        String uaType = "currentUA";
        // Modes 4, 5 and 9 are checked in that order, and the first one reported set picks the
        // type; if none is set, the current UA is resolved.
        if (hasUaFlag(type, 4))
            uaType = "mobile";
        else if (hasUaFlag(type, 5))
            uaType = "desktop";
        else if (hasUaFlag(type, 9))
            uaType = "iPad";
        return resolve(uaType);
    }

    @Override
    public final Vector<String> split(String uaType) {
        Vector<String> validUAList = null;

        String listName = null;
        if (uaType.equals("mobile"))
            listName = "ualist1";
        else if (uaType.equals("desktop"))
            listName = "ualist2";
        else if (uaType.equals("iPad"))
            listName = "ualist3";

        // An unrecognized type keeps srcId at -1, and the second query still runs with -1.
        int srcId = -1;
        if (!TextUtils.isEmpty(listName)) {
            TabCursor list = TabQuery.create(28).setColumn(3).whereText(131, 9, listName).execute();
            srcId = list.getIntValue();
        }

        TabCursor chunks = TabQuery.create(28).whereInt(4, 3, srcId).execute();
        // Returns null rather than an empty vector when no rows match; rows with empty text are
        // skipped, so a non-null result can still be empty.
        if (chunks.getCount() != 0) {
            validUAList = new Vector<String>();
            for (TabRow chunk : chunks) {
                String ua = chunk.getString(132);
                if (!TextUtils.isEmpty(ua)) {
                    validUAList.add(ua);
                }
            }
        }

        return validUAList;
    }

    /**
     * True only when action 13 can be prepared and its reply holds 2 in field 116 for this tab
     * reference and mode.
     */
    private static boolean hasUaFlag(String tabRef, int uaMode) {
        if (ActionService.prepareAction(13)) {
            ActionService.setIntAttribute(13, 120, uaMode);
            ActionService.setStringAttribute(13, 121, tabRef);
            RecordTable record = ActionService.requestSync(13, 103);
            return (record != null)
                    && (((Integer) record.getInt2(116)).intValue() == 2);
        }
        return false;
    }
}
