/*
 * Plain holder that TabStore.buildTabInfo fills from one row; -1 and null mark fields that were
 * never set.
 */
package com.ucweb.model;

public final class TabInfo {
    public int id = -1;
    public String title = null;
    public String url = null;
    public int type = -1;
    public int openFlag = -1;
}
