/*
 * Draws a single Drawable scaled and aligned by the view itself instead of by its bounds alone.
 * onLayout derives a scale from scaleType and the padded view size, applies it to the drawable
 * bounds (or to matrix when useMatrix is set), and turns gravity into offsetX and offsetY. onDraw
 * only translates by those offsets, concatenates matrix when used, and draws. setDrawable moves
 * the drawable callback and triggers relayout so onLayout sees the new intrinsic size. Padding is
 * taken either in pixels or, after setPermilPadding, as thousandths of the view size.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ucweb.ui.flux.util.compat.ViewCompat;

public class ProImageView extends ViewCompat {

    /**
     * Drawable
     */
    private Drawable drawable = null;

    /**
     * 绘制时使用的变换矩阵
     */
    private Matrix matrix = null;

    /**
     * 绘制时的XY坐标偏移量
     */
    private float offsetX = 0f;

    /**
     * Both offsets are written only in onLayout and read by onDraw and invalidateDrawable; a
     * gravity axis with no matching case keeps the previous value.
     */
    private float offsetY = 0f;

    /**
     * 缩放类型
     */
    private int scaleType = 1;

    /**
     * 为true时padding按view宽高的千分比计算
     */
    private boolean permilPadding = false;

    /**
     * 对齐方式
     */
    private int gravity = Gravity.CENTER;

    /**
     * 为true时通过matrix缩放绘制
     */
    private boolean useMatrix = false;

    public ProImageView(final Context context) {
        super(context);
    }

    public ProImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ProImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Moving the callback from the old drawable to the new one lets invalidateDrawable and
     * verifyDrawable redraw its animations. Passing null only detaches the old drawable and
     * requests a redraw but no relayout.
     */
    public final ProImageView setDrawable(final Drawable drawable) {
        if (this.drawable != drawable) {
            if (null != this.drawable) {
                this.drawable.setCallback(null);
            }

            this.drawable = drawable;

            if (null != drawable) {
                drawable.setCallback(this);

                // Pushes the current view state into a stateful drawable at once through
                // drawableStateChanged.
                refreshDrawableState();
                requestLayout();
            }
            invalidate();
        }
        return this;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Truncates the float to whole pixels and applies it to all four sides, turning per-mille mode
     * off.
     */
    public final ProImageView setPixelPadding(final float permillePadding) {
        this.permilPadding = false;
        final int padding = (int) permillePadding;
        super.setPadding(padding, padding, padding, padding);
        return this;
    }

    public final ProImageView setPermilPadding() {
        this.permilPadding = true;
        // In per-mille mode 200 means 20% of the width on each side; a 100px wide view gets 20px
        // left and right, leaving 60px.
        super.setPadding(200, 0, 200, 0);
        return this;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        if (null != this.drawable) {
            final float width = (float) (right - left);
            final float height = (float) (bottom - top);

            int paddingLeft   = getPaddingLeft();
            int paddingTop    = this.getPaddingTop();
            int paddingRight  = this.getPaddingRight();
            int paddingBottom = this.getPaddingBottom();

            if (this.permilPadding) {
                paddingLeft   = (int) (((float) paddingLeft   / 1000f) * width);
                paddingTop    = (int) (((float) paddingTop    / 1000f) * height);
                paddingRight  = (int) (((float) paddingRight  / 1000f) * width);
                paddingBottom = (int) (((float) paddingBottom / 1000f) * height);
            }

            final float realWidth  = width  - paddingLeft - paddingRight;
            final float realHeight = height - paddingTop  - paddingBottom;
            // Example: a 100x60 view with no padding and a 50x50 drawable gives scaleX 2 and
            // scaleY 1.2.
            float scaleX = realWidth  / this.drawable.getIntrinsicWidth();
            float scaleY = realHeight / this.drawable.getIntrinsicHeight();

            // Below, width is multiplied by scaleY and height by scaleX, so case 5's swap
            // stretches to fill exactly, case 3 fits the width, case 4 fits the height, and the
            // default keeps intrinsic size.
            switch (this.scaleType) {

            case 1:
                // Fit inside: with the numbers above both become 1.2, giving a 60x60 drawable that
                // leaves 20px on either side.
                scaleX = Math.min(scaleX, scaleY);
                scaleY = scaleX;
                break;

            case 3:
                scaleY = scaleX;
                break;

            case 4:
                scaleX = scaleY;
                break;

            case 5:
                final float temp = scaleX;
                scaleX = scaleY;
                scaleY = temp;

                break;

            case 2:
                // Fill and crop: both become 2, giving 100x100, and centering puts offsetY at -20
                // so the overflow is clipped equally above and below.
                scaleX = Math.max(scaleX, scaleY);
                scaleY = scaleX;
                break;

            default:
                scaleX = 1f;
                scaleY = 1f;
                break;
            }

            int drawableWidth  = this.drawable.getIntrinsicWidth();
            int drawableHeight = this.drawable.getIntrinsicHeight();

            if (drawableWidth > 0 && drawableHeight > 0) {
                drawableWidth  = Math.round(drawableWidth  * scaleY);
                drawableHeight = Math.round(drawableHeight * scaleX);

                if (this.useMatrix) {
                    this.matrix.setScale(scaleY, scaleX);

                    final int width3 = this.drawable.getIntrinsicWidth();
                    final int height3 = this.drawable.getIntrinsicHeight();
                    this.drawable.setBounds(0, 0, width3, height3);
                }
                else {
                    if (null != this.matrix) {
                        this.matrix.reset();
                    }

                    this.drawable.setBounds(0, 0, drawableWidth, drawableHeight);
                }
            }
            else {
                // Drawables without a positive intrinsic size, such as plain colors, are stretched
                // over the whole view, padding included.
                drawableWidth  = (int) width;
                drawableHeight = (int) height;
                this.drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }

            // 水平控制
            switch (this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {

            case Gravity.LEFT:
                this.offsetX = paddingLeft;
                break;

            case Gravity.RIGHT:
                this.offsetX = width - drawableWidth - paddingRight;
                break;

            case Gravity.CENTER_HORIZONTAL:
                // Centering uses the full width, so unequal left and right padding does not shift
                // the drawable.
                this.offsetX = (width - drawableWidth) / 2f;
                break;
            }

            // 垂直控制
            switch (this.gravity & Gravity.VERTICAL_GRAVITY_MASK) {

            case Gravity.TOP:
                this.offsetY = paddingTop;
                break;

            case Gravity.BOTTOM:
                this.offsetY = height - drawableHeight - paddingBottom;
                break;

            case Gravity.CENTER_VERTICAL:
                this.offsetY = (height - drawableHeight) / 2f;
                break;
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (null != this.drawable) {
            canvas.save();
            // Offsets come from onLayout; before the first layout both are 0.
            canvas.translate(this.offsetX, this.offsetY);
            if (this.useMatrix) {
                canvas.concat(this.matrix);
            }
            this.drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (null != this.drawable && this.drawable.isStateful()) {
            this.drawable.setState(getDrawableState());
        }
    }

    @Override
    public void invalidateDrawable(final Drawable dr) {
        if (dr == this.drawable) {
        	// With a matrix the drawn area differs from the bounds, so the whole view is redrawn.
        	if (useMatrix) {
        	    invalidate();
        	}
        	else {
                // Otherwise only the rectangle the drawable covers at its offset is invalidated.
                final Rect bounds = this.drawable.getBounds();

                final int scrollX = (int) this.offsetX;
                final int scrollY = (int) this.offsetY;

                invalidate(scrollX, scrollY, scrollX + bounds.right, scrollY + bounds.bottom);
        	}
        }
        else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        // Accepting the held drawable lets its scheduled animation callbacks reach this view.
        return (who == this.drawable) || super.verifyDrawable(who);
    }
}
