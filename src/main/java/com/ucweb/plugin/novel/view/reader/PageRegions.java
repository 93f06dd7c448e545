/*
 * Holds the rectangles that divide the reading page into tap areas: `bounds`, plus a two-slot
 * `zones` array that `ReaderTouchListener` scans. `setRegionMode` switches slot 0 between
 * `leftZone` and `altLeftZone`, while slot 1 always stays `rightZone`.
 */
package com.ucweb.plugin.novel.view.reader;

import android.graphics.Rect;

//
//    文字阅读页面的区域定义.
public final class PageRegions {
    //
    // 文字阅读页面的区域定义.
    public PageRegions() {
        // Every Rect starts empty, and an empty Rect contains no point, so no tap matches any area
        // until the rectangles are given real coordinates.
        zones = new Rect[2];
        bounds = new Rect();
        leftZone = new Rect();
        rightZone = new Rect();
        centerZone = new Rect();
        altLeftZone = new Rect();
        zones[0] = leftZone;
        zones[1] = rightZone;
    }

    //
    // 根据指定的区域模式调整操作区域 (1: 使用 altLeftZone).
    public final void setRegionMode(int mode) {
        switch (mode) {
            case 1:
                zones[0] = altLeftZone;
                zones[1] = rightZone;
                break;
            default:
                zones[0] = leftZone;
                zones[1] = rightZone;
                break;
        }
    }

    Rect[] zones;    // 操作区域集合.
    Rect bounds;
    Rect leftZone;
    Rect rightZone;
    Rect centerZone;
    Rect altLeftZone;
}
