/*
 * Registry of guide counters indexed by the three type constants, each backed by its own persisted
 * countdown key.
 */
package com.ucweb.tv.util;

import android.util.SparseArray;

/**
 *
 * 显示指导次数计数器
 *
 */

public final class GuideCounters {
    public static int PRESS_MENU_TOAST = 0;
    public static int REMOTE_GUIDE = 1;
    public static int SLIDE_GUIDE = 2;

    private SparseArray<GuideCounter> counters = new SparseArray<GuideCounter>();

    /**
     * Must run before shouldShow or markShown, because an unregistered type gets null from the
     * SparseArray and throws NullPointerException; calling it again replaces every counter and
     * clears its shown flag.
     */
    public final void init() {
        counters.put(PRESS_MENU_TOAST, new GuideCounter(this, "press_menu_show_more_toast_need_to_show_count"));
        counters.put(REMOTE_GUIDE, new GuideCounter(this, "install_remote_controller_guide_need_to_show_count"));
        counters.put(SLIDE_GUIDE, new GuideCounter(this, "double_finger_slide_guide_need_to_show_count"));
    }

    public final boolean shouldShow(final int type) {
        final GuideCounter counter = counters.get(type);
        return counter.canShow();
    }

    public final void markShown(final int type) {
        final GuideCounter counter = counters.get(type);
        counter.markShown();
    }

}
