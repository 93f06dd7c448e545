/*
 * Empty vertical-or-horizontal LinearLayout subclass with only a context constructor.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.widget.LinearLayout;

public class NovelMenuWidget extends LinearLayout {

    public NovelMenuWidget(Context context) {
        super(context);
    }
}
