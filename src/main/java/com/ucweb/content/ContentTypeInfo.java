package com.ucweb.content;

import android.graphics.Point;
import android.view.View;

/**
 * What a long press or context menu is about, passed under key 216 and kept as the menu tag. The
 * views and lists that build it fill only the fields they know; the rest stay at their defaults.
 */
public final class ContentTypeInfo {
    /* The view pressed and the point, in its coordinates, the menu is anchored at. */
    public View view;
    public View anchorView;
    public View owner;
    public Point point;
    public Point anchor;
    public Point anchorPoint;
    public Point touchPoint;
    public Point location;
    public Point position;

    /* Page content: hit-test type, link and image urls, selected text and the page itself. */
    public int type;
    public String url;
    public String linkUrl;
    public String text;
    public String pageUrl;
    public String title;

    /* Download tasks and local files. */
    public int id;
    public int typeId;
    public int itemId;
    public int statusCode;
    public int status;
    public int state;
    public int mode;
    public int category;
    public int itemCategory;
    public String name;
    public String directory;
    public String filePath;
    public String extra;
}
