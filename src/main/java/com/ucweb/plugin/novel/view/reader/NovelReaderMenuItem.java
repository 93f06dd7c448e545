/*
 * Icon view that shows one of several drawables, paired with state ids in parallel arrays and
 * chosen by currentState. Clicks on the icon go to a listener built around this item, and the
 * handler given at construction is stored in commandTarget. setSingleState and setStates replace
 * both arrays together and reset to the first state, while setToLastState jumps to the final one.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.callback.MessageHandler;

@SuppressLint("ViewConstructor")
public class NovelReaderMenuItem extends FrameLayout {

    MessageHandler commandTarget;
    Drawable stateDrawables[];
    int stateIds[] = null;
    int currentState;
    ImageView iconView;

    public NovelReaderMenuItem(Context context, MessageHandler messagehandler) {
        super(context);
        stateDrawables = null;
        stateIds = null;
        // -1 means no state has been set yet.
        currentState = -1;
        commandTarget = messagehandler;
        iconView = new ImageView(context);
        iconView.setOnClickListener(new MenuItemClickListener(this));
        addView(iconView);
    }

    /**
     * Sets index 0 even when there are no drawables, in which case the icon stays unchanged.
     */
    public final void resetState() {
        currentState = 0;
        if (stateDrawables != null && stateDrawables.length > 0) {
            iconView.setImageDrawable(stateDrawables[currentState]);
        }
    }

    public void setToLastState() {
        if (stateDrawables != null && stateDrawables.length > 0) {
            currentState = stateDrawables.length - 1;
            iconView.setImageDrawable(stateDrawables[currentState]);
        }
    }

    /**
     * A null drawable leaves the current states in place and returns false.
     */
    public final boolean setSingleState(int i, Drawable drawable) {
        if (drawable != null) {
            stateIds = new int[1];
            stateIds[0] = i;
            stateDrawables = new Drawable[1];
            stateDrawables[0] = drawable;
            resetState();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rejects null, empty or differently sized arrays and keeps the current states; two ids with
     * three drawables, for example, return false. The arrays are kept by reference, so later edits
     * by the caller change the states.
     */
    public final boolean setStates(int ids[], Drawable drawables[]) {
        if (ids == null || drawables == null) {
            return false;
        }
        if (ids.length == 0 || drawables.length == 0) {
            return false;
        }
        if (ids.length != drawables.length) {
            return false;
        } else {
            stateIds = null;
            stateDrawables = null;
            stateIds = ids;
            stateDrawables = drawables;
            resetState();
            iconView.setImageDrawable(stateDrawables[currentState]);
            return true;
        }
    }

}
