/*
 * Renders one reader page into an offscreen RGB_565 bitmap and copies that bitmap to the screen in
 * onDraw. setPage stores the font size, line count, theme and the page's lines, then marks the
 * page dirty, and onDraw repaints the bitmap only while it is dirty. The bitmap is recreated on
 * attach and on a size change, and it is recycled on detach. While loading, a centered loading
 * string is drawn and a reset task is posted for six seconds later; detaching cancels that task.
 * The theme index chooses either a tiled background drawable or a flat color, and it also sets the
 * text color.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.util.MainHandler;

import java.util.List;

@SuppressLint("ViewConstructor")
public class NovelPageCanvasView extends LinearLayout {

    /**
     * Flat background color used when no tiled drawable is set; theme 1 sets it to 0 and uses a
     * drawable instead.
     */
    int bgColor = 0;
    final NovelPageTimeOutView timeOutView;

    private int themeIndex = -1;
    private boolean hasLayout = false;
    private int textSize = 0;
    private int lineCount = 0;
    boolean loading = false;

    private Bitmap bitmap;
    private BitmapDrawable backgroundDrawable = null;
    private Canvas canvas;
    private int width = 0;
    private int height = 0;
    private int lineSpacing = 0;
    private List<String> pageLines;
    private boolean needsRedraw = true;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    final Paint paint = new Paint(1);
    /**
     * Posted six seconds after a loading page is drawn; the task is cancelled before each new
     * post, so only one is ever pending.
     */
    private final Runnable timeoutTask;

    public NovelPageCanvasView(Context context, MessageHandler messagehandler) {
        super(context);
        paint.setTextAlign(Paint.Align.LEFT);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        timeOutView = new NovelPageTimeOutView(context, messagehandler);
        timeoutTask = new PageViewResetTask(this);
        resetBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas1) {
        // The bitmap is repainted only when marked dirty, so a plain invalidation just redraws the
        // cached page.
        if (needsRedraw) {
            drawContent();
            needsRedraw = false;
        }
        // Matching the canvas density stops the bitmap from being scaled when it is drawn.
        bitmap.setDensity(canvas1.getDensity());
        canvas1.drawBitmap(bitmap, 0.0F, 0.0F, null);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // Unchanged sizes are ignored, so the bitmap is not reallocated on every layout pass.
        if (width != newWidth || height != newHeight) {
            width = newWidth;
            height = newHeight;
            // Spacing depends on the new height, and the bitmap must be recreated and the theme
            // reloaded before drawContent paints into it.
            computeLineSpacing();
            resetBitmap();
            updateTheme();
            drawContent();
        }
    }

    private void resetBitmap() {
        recycleBitmap();
        // RGB_565 has no alpha channel and uses two bytes per pixel.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
    }

    private void recycleBitmap() {
        // A null or already recycled bitmap is skipped, so repeated calls do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            canvas = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching recycled the old bitmap, so a fresh one is needed; marking it dirty makes the
        // next onDraw repaint the page.
        resetBitmap();
        needsRedraw = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MainHandler.cancel(timeoutTask);
        recycleBitmap();
    }

    /**
     * A textSize of 0 or less keeps the previous size. A change of theme or hasLayout reloads the
     * theme colors and refreshes the timeout view.
     */
    public final void setPage(int textSize, int lineCount, int theme, boolean hasLayout, List<String> pageLines, boolean loading) {
        this.loading = loading;
        if (textSize > 0 && this.textSize != textSize) {
            this.textSize = textSize;
            paint.setTextSize(textSize);
        }
        if (this.lineCount != lineCount) {
            this.lineCount = lineCount;
        }
        this.pageLines = pageLines;
        computeLineSpacing();
        if (themeIndex != theme || this.hasLayout != hasLayout) {
            themeIndex = theme;
            this.hasLayout = hasLayout;
            updateTheme();
            timeOutView.refreshTheme();
        }
        needsRedraw = true;
    }

    // Spreads the height left over by the lines evenly between them.
    private void computeLineSpacing() {
        // With 0 or 1 line, the fixed page gap is used. Example: height 1000, 20 lines of 30 px,
        // reserved 60 and title bar 40 give (1000 - 600 - 100) / 19 = 15 px.
        lineSpacing = NovelReaderWidget.pageGap;
        if (lineCount > 1) {
            lineSpacing = (height - lineCount * textSize - (NovelReaderWidget.reservedHeight + NovelReaderWidget.titleBarHeight)) / (lineCount - 1);
        }
    }

    private void drawContent() {
        if (canvas != null) {
            // Clears any child views, so only the painted bitmap shows.
            removeAllViews();
            setWillNotDraw(false);
            drawBackground();
            if (!loading) {
                // A null page list leaves only the background drawn.
                if (pageLines == null) {
                    return;
                }
                // The first baseline is one text size below the title bar, and each later baseline
                // is textSize + lineSpacing lower. With a title bar of 40, size 30 and spacing 15,
                // the baselines are 70, 115 and 160.
                int top = NovelReaderWidget.titleBarHeight + textSize;
                for (int i = 0; i < pageLines.size(); i++) {
                    String s = pageLines.get(i);
                    canvas.drawText(s, NovelReaderWidget.sizeMedium, i * (textSize + lineSpacing) + top, paint);
                }
            } else {
                String s1 = ResourceManager.getInstance().getString("novel_page_data_loading", "novel_page_data_loading");
                // Centers the loading text: x is half the width minus half the text width, and the
                // baseline is moved by half of descent plus ascent so the glyphs sit on the
                // vertical center.
                int left = (int) ((float) (canvas.getWidth() / 2) - paint.measureText(s1) / 2.0F);
                int length = (int) ((float) (canvas.getHeight() / 2) - (paint.descent() + paint.ascent()) / 2.0F);
                canvas.drawText(s1, left, length, paint);
                // Cancelling first keeps a single pending timeout, which restarts on each loading
                // draw.
                MainHandler.cancel(timeoutTask);
                MainHandler.postDelayed(timeoutTask, 6000L);
            }
        }
    }

    final void drawBackground() {
        if (backgroundDrawable != null) {
            // Tiled in both directions to cover the whole view.
            backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(bgColor);
        }
    }

    private void updateTheme() {
        ThemeManager thememanager = ThemeHolder.getTheme();
        // Cleared first so that themes other than 1 use the flat color; an unknown index keeps the
        // previous bgColor and text color.
        backgroundDrawable = null;
        switch (themeIndex) {
            case 1:
                bgColor = 0;
                backgroundDrawable = (BitmapDrawable) ThemeHolder.getTheme().getDrawable(694568302, -1, -1);
                paint.setColor(thememanager.getColor(-2019003152));
                return;

            case 2:
                bgColor = thememanager.getColor(897900224);
                paint.setColor(thememanager.getColor(-1467769806));
                return;

            case 3:
                bgColor = thememanager.getColor(-1832586188);
                paint.setColor(thememanager.getColor(-1251886778));
                return;

            case 4:
                bgColor = thememanager.getColor(-1889984485);
                paint.setColor(thememanager.getColor(1578416485));
                return;

            default:
                return;
        }
    }
}
