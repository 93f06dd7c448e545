package com.ucweb.tv.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The line under the tab bar that marks the selected tab. moveTo places it under a tab at once and
 * lets a TabCursorAnimTask slide it there from where it was: animDistance is the way back to the
 * old place, and the task shrinks the offset to zero over animDuration ms after animDelay ms.
 */
final class TabCursor extends View {
    int animDelay = 0;
    int animDuration = 200;
    int animDistance = 0;
    private int left = 0;
    private int cursorWidth = 0;
    private int offset = 0;
    private final Paint paint = new Paint();
    private TabCursorAnimTask animTask;

    TabCursor(Context context) {
        super(context);
        this.paint.setColor(Color.WHITE);
    }

    /**
     * Moves the cursor under the tab that starts at x and is width wide. The first move, and a move
     * to where the cursor already is, do not animate.
     */
    final void moveTo(int x, int width) {
        boolean animate = this.cursorWidth > 0 && x != this.left;
        this.animDistance = this.left + this.offset - x;
        this.left = x;
        this.cursorWidth = width;
        if (this.animTask != null) {
            this.animTask.running = false;
            this.animTask = null;
        }
        if (animate) {
            this.offset = this.animDistance;
            this.animTask = new TabCursorAnimTask(this);
            this.animTask.execute();
        } else {
            this.offset = 0;
        }
        invalidate();
    }

    final void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.cursorWidth > 0) {
            int x = this.left + this.offset;
            canvas.drawRect(x, 0, x + this.cursorWidth, getHeight(), this.paint);
        }
    }
}
