package com.ucweb.controller;

/**
 * One entry of the quick tools menu (table 13): its id, its button type, its title and, for a
 * page entry, its url.
 */
public final class QuickMenuItem {
    public int id;
    public int type;
    public String title;
    public String url;
}
