/*
 * Returns column 160 of the table 30 row whose column 159 matches sql.
 */
package com.ucweb.model;

public final class StringQueryHelper {
    public static String queryString(String sql) {
        return TabQuery.create(30).setColumn(160).whereText(159, 9, sql).execute().getStringValue();
    }
}
