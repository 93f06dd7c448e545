/*
 * Extends the base WebView with the browser's touch, scroll, fling, zoom, drawing, text-selection,
 * find-highlight and keyboard handling, and passes many page actions to the WebViewCore as
 * numbered messages. Touch input enters through onTouchEvent and the gesture detector into
 * handleTouch, which tracks touchMode, the snap axis and drag deltas, scrolls the page, a
 * scrolling layer or an edit field, and on release may start a fling that computeScroll advances
 * frame by frame. Drawing runs from draw to onDraw to drawContent, which picks the GL functor, the
 * shared tile cache or a direct native draw, then overlays find matches, selection and highlight
 * paths. The start and end of a scroll or zoom are paired through coreScrollOptimized,
 * jsBridgeActive and threadPriorityApplied, so core updates, timers and thread priorities are
 * paused or boosted once and restored once; the last two flags are static and shared by every
 * instance.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.MelvaLor.MediaPlayer.MediaPlayerManager;
import com.MelvaLor.business.stat.DrawStats;
import com.MelvaLor.business.stat.StatManager;
import com.MelvaLor.utils.LooperMonitor;
import com.MelvaLor.utils.PageState;
import com.MelvaLor.utils.WPTPerformanceLog;
import com.MelvaLor.webkit.helper.CanvasHelper;
import com.MelvaLor.webkit.helper.GLFunctorHelper;
import com.MelvaLor.webkit.helper.TraceHelper;
import com.MelvaLor.webkit.utils.DebugTools;
import com.MelvaLor.webkit.utils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewEx extends WebView {
   /**
    * Static and shared by every instance: it starts true and drawContent clears it the first time
    * any instance draws on a hardware-accelerated canvas. While it is false, canUseTileCache
    * returns false and invalidateRegion and the tile-cache part of onDrawUpdate do nothing.
    */
   private static boolean drawingEnabled = true;
   /**
    * Static guard so the main looper monitor is installed only by the first instance constructed
    * in the process.
    */
   private static boolean mainLooperInitialized = false;
   /**
    * Default and night-mode colors for find matches; the constructor starts from the default pair
    * and applyTheme copies the night pair into selectionFillColor and selectionBorderColor in
    * night mode.
    */
   private static int defaultSelectionFillColor = -13312;
   private static int defaultSelectionBorderColor = 1728039936;
   private static int nightSelectionFillColor = -8428032;
   private static int nightSelectionBorderColor = 863987200;
   private static boolean threadBoostFlag = false;
   /**
    * Static flag set by pauseBackgroundWork and cleared by resumeBackgroundWork, so background
    * work is paused once and resumed once even when several instances scroll.
    */
   private static boolean jsBridgeActive = false;
   /**
    * Static flag that makes setThreadPriorityBoost apply its boost once and restore once, however
    * many boost or restore calls arrive in between.
    */
   private static boolean threadPriorityApplied = false;
   /**
    * Captured by the first setThreadPriorityBoost call on whatever thread makes that call; -1
    * means not captured yet.
    */
   private static int uiThreadId = -1;
   private static int uiThreadPriority = 0;
   /**
    * Android thread priorities are nice values where a lower number gets more CPU: during a scroll
    * or zoom the UI thread goes to -2 and the web core thread to 10, and the render thread goes to
    * 9 unless setThreadPriorityBoost picks 1 or 0 for faster multi-core CPUs.
    */
   private static int uiThreadBoostPriority = -2;
   private static int webCoreThreadDefaultPriority = 0;
   private static int webCoreThreadBoostPriority = 10;
   private static int renderThreadDefaultPriority = 0;
   private static int renderThreadBoostPriority = 9;
   /**
    * Output folder for savePageshot on external storage; the path is built once when the class
    * loads.
    */
   static final String pageshotDirectory = Environment.getExternalStorageDirectory().getPath() + "/UCDownloads/Pageshot/";
   private static boolean threadPriorityBoosted = false;
   private static int unusedThreadId = -1;
   /**
    * System touch slop in pixels; snapSlop is four times it, so with a slop of 16 an axis-locked
    * drag unlocks only after the finger is more than 64 pixels from the snap anchor on the other
    * axis.
    */
   private int touchSlop;
   private int snapSlop;
   FastScroller fastScroller;
   /**
    * Last position on each axis where the finger moved or a snap axis was chosen; the distance
    * from it decides when a snap lock is released in handleTouch.
    */
   private int snapAnchorX;
   private int snapAnchorY;
   /**
    * View x of the last ACTION_DOWN, used only to tell which page edge is being pulled when scroll
    * statistics are collected.
    */
   private int touchDownX;
   /**
    * Fling limits set in the constructor from the system values and flingFactor; maxFlingVelocity
    * clamps each fling component on release, and low, mid and high are 20, 40 and 80 percent of
    * it.
    */
   private int minFlingVelocity;
   private int maxFlingVelocity;
   private int lowFlingVelocity;
   private int midFlingVelocity;
   private int highFlingVelocity;
   /**
    * Both equal the system scroll friction times flingDamping, so a smaller damping gives a lower
    * friction and a longer fling.
    */
   private float flingFriction;
   private float scrollerFriction;
   private ScrollListener scrollListener = null;
   /**
    * Vertical velocity recorded at the first drag move of a gesture; on release its sign is
    * compared with the fling velocity to decide whether the fling direction gets corrected.
    */
   private float flingVelocityAccum = 0.0F;
   private ScrollPerformanceStats performanceLogger = new ScrollPerformanceStats();
   private boolean videoPlayInCore = false;
   private Field privateFlagsField = null;
   private boolean useSystemDraw = false;
   /**
    * Guards deviceSize, which getDeviceSize and updateDeviceSize can reach from different threads.
    */
   private Object scrollLock = new Object();
   /**
    * Cached device size stored in the screen's current orientation; 0 on either axis means it has
    * not been filled yet.
    */
   private Point deviceSize = new Point(0, 0);
   Point viewportSize = new Point();
   /**
    * Zoom state captured by saveZoomState; handleTouch compares the live scale with savedScale to
    * decide whether pans after a pinch are counted in statistics.
    */
   private float savedScale;
   private float savedMinScale;
   private float savedMaxScale;
   private int savedScrollX;
   private int savedScrollY;
   /**
    * Highlight data indexed by type 0 or 1 and filled by onHighlightManagerDataChanged;
    * highlightScales keeps the scale each path was built for, so drawContent rebuilds a path after
    * the zoom changes.
    */
   private Rect[][] highlightRects = new Rect[2][];
   private Path[] highlightPaths = new Path[2];
   private float[] highlightScales = new float[2];
   private Paint[] highlightPaints = new Paint[2];
   private int[] highlightStrokeWidths = new int[2];
   private int[] highlightStrokeColors = new int[2];
   private int[] highlightFillColors = new int[2];
   private int selectionFillColor;
   private int selectionBorderColor;
   /**
    * Paint and outline for find-in-page matches; findPaint is created by findAll, and until then
    * onDraw draws no matches.
    */
   private Paint findPaint;
   private Path findPath;
   /**
    * Find-match rectangles in layer content coordinates with the layer id of each, as stored by
    * setFindRects; onDraw maps them into view space.
    */
   Rect[] handleRects;
   int[] handleLayerIds;
   /**
    * Turns on drawSelection in onDraw; set when selection rectangles arrive from a handle drag.
    */
   boolean showHandles;
   private boolean handlesDragging;
   /**
    * Selection rectangles with the layer id of each, stored by onSelectionRectsChanged and
    * outlined by drawSelection.
    */
   Rect[] selectionRects;
   int[] selectionLayerIds;
   Path selectionPath;
   private Paint selectionPaint;
   private int selectionColor;
   private int caretColor;
   private Paint caretPaint;
   /**
    * Scale at the moment the current zoom began, set by onZoomStart; drawContent divides the live
    * scale by it to stretch tile-cache content while zooming.
    */
   protected float pageScale;
   InputHelper inputConnectionHelper;
   private boolean ignoreShellTouch;
   boolean inputEnhanced;
   boolean isScrolling;
   private boolean diagonalScroll;
   protected boolean zoomScrolling;
   protected boolean flingStopped;
   /**
    * True once onSoftInputChanged has shrunk the view for an adaptive layout; it blocks a second
    * shrink and makes getBottomInset return only the base inset.
    */
   private boolean keyboardShowing;
   /**
    * True while core updates are paused for a scroll or zoom; the resume paths check it so
    * resumeUpdates runs once for each pause.
    */
   private boolean coreScrollOptimized;
   boolean touchScrolling;
   private int scrollDirectionLock;
   /**
    * Result of classifyDirection for the latest drag move; 0 means the move went against the
    * previous direction.
    */
   private int scrollDirection;
   /**
    * Most recent non-zero drag delta on each axis, computed as previous minus current touch
    * position, so a finger moving right or down gives a negative value.
    */
   private int totalDeltaX;
   private int totalDeltaY;
   /**
    * Small drag deltas that went against the current scroll direction, held back until their sum
    * passes the drag trigger distance in handleTouch.
    */
   private int pendingDeltaX;
   private int pendingDeltaY;
   /**
    * Types 1 and 2 turn native sync draw on; type 1 also turns off scroll optimisations and the
    * tile cache.
    */
   private int webViewType;
   private float flingFactor;
   private float flingDamping;
   private boolean zoomStateSaved;
   /**
    * Set around drawContent by drawToBitmap when GL is enabled; it makes canUseTileCache false so
    * the capture uses a direct native draw.
    */
   private boolean drawingToBitmap;
   /**
    * While true, onDrawUpdate ignores draw updates unless GL is enabled.
    */
   private boolean suppressDrawUpdates;
   /**
    * Millisecond thresholds for draw-time buckets: drawCounts[i] counts software draws slower than
    * the i-th threshold, so bucket 0 counts every draw.
    */
   private final int[] drawCountThresholds;
   private int[] drawCounts;
   private String currentUrl;
   /**
    * Picture updates since the last statistics reset; onNavigate reports it together with
    * drawCounts.
    */
   private int pageLoadCount;
   private boolean hasBigOverflowScroll;
   private InputEnhanceController inputEnhanceController;
   SoftKeyboardListener softKeyboardListener;
   DragTracker flingHelper;
   /**
    * Event time of the last pinch frame that raised the scale above savedScale; pans within 5
    * seconds of it are counted in statistics.
    */
   private long lastLongPressTime;
   private boolean reportedHorizontalPan;
   private boolean reportedVerticalPan;
   private boolean trackPanAfterZoom;
   /**
    * Scratch objects for the canvas clip, matrix and its nine values, reused on each draw and
    * passed to the native draw calls.
    */
   private final Rect clipBoundsRect;
   private final Matrix drawMatrix;
   private final float[] drawMatrixValues;
   /**
    * Scratch region that gathers native animation areas in drawContent and is emptied after each
    * use.
    */
   private Region animationRegion;
   boolean pageLoaded;
   private boolean horizontalScrollBarEnabled;
   /**
    * zoomAnimating is true between onZoomAnimationStart and onZoomAnimationEnd; the fields below
    * hold the scale, tile-cache eligibility and scrolled viewport captured by
    * captureZoomStartState.
    */
   boolean zoomAnimating;
   boolean zoomCacheInvalidated;
   boolean cachedDrawEnabled;
   float zoomStartScale;
   Rect zoomStartViewport;
   private WindowFeatureHelper windowFeatureHelper;
   /**
    * Set when a draw services animations; the next service request from outside a draw then skips
    * once, for layer and scripted animations respectively.
    */
   private boolean animationServicedInDraw;
   private boolean coreAnimationServicedInDraw;
   private MediaPlayerManager mediaPlayer;
   private TouchHighlightHelper touchHelper;

   void notifyFindListener() {
      if (this.findIsUp && this.findListener != null) {
         FindListener listener = this.findListener;
      }

   }

   /**
    * Sends native highlight event 6 with no touch point and the given data; showTouchHighlight
    * sends the same event with point 0,0 and the hit test's highlight data.
    */
   void dismissHighlight(int data) {
      this.nativeOnHighlightEvent(6, -1, -1, data);
   }

   /**
    * Applies a selection result from the core: the input method, the native selection and the
    * selection controller are updated in that order, and an active controller moves touch handling
    * into mode 3.
    */
   void updateTextSelection(int generation, SelectionData data) {
      assert data.nodePointer == 0 || this.editTextPointer == data.nodePointer;
      // The input method hears the new range only for the current text generation and the focused
      // edit field, so a result produced for older text or another node leaves the IME cursor
      // alone.
      if (generation == this.textGeneration && this.getInputConnection() != null && data.nodePointer != 0 && this.editTextPointer == data.nodePointer) {
         this.getInputConnection().updateSelection(data.selectionStart, data.selectionEnd);
      }

      nativeSetTextSelection(this.mNativeClass, data.selectionHandle);
      // Handles are hidden only when the selection is inside the focused edit field, an input
      // connection exists and its text is empty; a selection anywhere else shows them.
      boolean showHandles = data.nodePointer == 0 || this.editTextPointer != data.nodePointer || this.getInputConnection() == null || this.getInputConnection().getEditable().length() != 0;
      this.selectionController.onSelectionUpdated(data, showHandles);
      if (this.selectionController.isActive()) {
         // Mode 3 is the mode handleTouch uses for drags, so later moves take the drag path while
         // a selection is active.
         this.touchMode = 3;
      }

   }

   /**
    * Runs a touch step deferred by the private handler: action 0 replays the event through
    * handleTouch, 3 performs a long press at the last hit test, 4 opens an intent URL or zooms to
    * the overview, and 5 handles a double tap.
    */
   void handleDelayedTouch(MotionEvent event, int action) {
      switch(action) {
      case 0:
         this.handleTouch(event);
         break;
      case 3:
         if (this.hitTestResult != null) {
            if (this.webViewCore != null) {
               // The core learns the long-press point from lastHitTest before the view's own
               // long-click handling runs.
               this.webViewCore.sendPriorityMessage(907, this.lastHitTest.mHitTestX, this.lastHitTest.mHitTestY);
            }

            this.performLongClick();
         }
         break;
      case 4:
         if (this.lastHitTest != null && this.lastHitTest.mIntentUrl != null) {
            // Sound effect 0 is the platform click sound.
            this.playSoundEffect(0);
            this.openIntentUrl(this.lastHitTest.mIntentUrl);
            break;
         }

         // Without an intent URL, a tap in viewport mode 1 zooms out to the overview unless the
         // page is already there.
         if (this.getViewportMode() == 1 && this.lastHitTest != null && !this.zoomManager.isInZoomOverview()) {
            this.zoomManager.zoomToOverview();
         }
         break;
      case 5:
         this.lastTouchX = Math.round(event.getX());
         this.lastTouchY = Math.round(event.getY());
         // A double tap on an editable node is sent to the core as message 555 with its point
         // instead of zooming; a hit test whose extra disables scaling blocks the zoom too.
         if (this.lastHitTest != null && this.lastHitTest.mEditable && this.webViewCore != null) {
            Point point = new Point(this.lastHitTest.mHitTestX, this.lastHitTest.mHitTestY);
            this.webViewCore.sendMessage(555, point);
            break;
         }

         if (this.hitTestResult != null && this.hitTestResult.extra.mDisableScale) {
            break;
         }

         this.zoomManager.handleDoubleTap(this.lastTouchX, this.lastTouchY);
         break;
      default:
         break;
      }

   }

   /**
    * Copies a core hit test into a new HitTestData, or clears the result for null. The extra
    * string depends on the node type: the link URL for types 1 and 7, the image URL for 5 and 8,
    * and otherwise the intent URL if there is one.
    */
   void setHitTestResult(WebViewCore.WebKitHitTest test) {
      if (test == null) {
         this.hitTestResult = null;
      } else {
         this.hitTestResult = new HitTestData();
         this.hitTestResult.extra = test.mHitTestResultExtra;
         this.hitTestResult.setType(test.mHitTestResultExtra.mNodeType);
         this.hitTestResult.setImageUrl(test.mImageUrl);
         this.hitTestResult.setLinkUrl(test.mLinkUrl);
         switch(this.hitTestResult.getType()) {
         case 1:
         case 7:
            this.hitTestResult.setExtra(test.mLinkUrl);
            break;
         case 5:
         case 8:
            this.hitTestResult.setExtra(test.mImageUrl);
            break;
         default:
            if (test.mIntentUrl != null) {
               this.hitTestResult.setExtra(test.mIntentUrl);
            }
            break;
         }
      }

   }

   /**
    * A tap on an editable node either opens the keyboard or, when the core declines, zooms as a
    * double tap at the last touch point.
    */
   void onEditableTap(boolean showKeyboard) {
      if (showKeyboard) {
         this.showSoftKeyboard();
      } else {
         this.zoomManager.handleDoubleTap(this.lastTouchX, this.lastTouchY);
      }

   }

   /**
    * Stores find-match rectangles and the layer id of each, then invalidates so onDraw outlines
    * them; onDraw reads both arrays only up to the shorter length.
    */
   void setFindRects(Rect[] rects, int[] layerIds) {
      this.handleRects = rects;
      this.handleLayerIds = layerIds;
      this.invalidate();
   }

   void showTouchHighlight(WebViewCore.WebKitHitTest test) {
      if (test != null) {
         this.nativeOnHighlightEvent(6, 0, 0, test.mNativeHighlightData);
      }

   }

   /**
    * Scrolls one page up when the last touch lies in the upper half below the title and one page
    * down otherwise, keeping 24 pixels of overlap; a view of 48 pixels or less moves half its
    * height. A height of 800 gives a step of 776 and a height of 40 gives 20. Nothing happens
    * before the native side exists.
    */
   void scrollByPageFromTouch() {
      if (this.lastTouchY - this.getVisibleTitleHeight() < this.getHeight() / 2) {
         if (this.mNativeClass != 0) {
            int height = this.getHeight();
            int distance = height > 48 ? -height + 24 : -height / 2;
            this.userScrolled = true;
            this.updateUserScrolling(true);
            this.scrollVerticallyBy(distance);
            // flingStopped makes a touch down during this page scroll skip the fling-stopping
            // branch of handleTouch.
            this.flingStopped = true;
         }
      } else if (this.mNativeClass != 0) {
         int height = this.getHeight();
         if (height > 48) {
            height -= 24;
         } else {
            height /= 2;
         }

         this.userScrolled = true;
         this.updateUserScrolling(true);
         this.scrollVerticallyBy(height);
         this.flingStopped = true;
      }

   }

   void resetInputEnhanceState() {
      this.getInputEnhanceController().setState(4);
   }

   /**
    * Captures the whole page at the current scale into JPEG files: for each slice it scrolls
    * there, forces drawContent to paint that slice through forcedVisibleRect, draws into a reused
    * bitmap and writes it at quality 100, then shows a toast naming the file. It returns at the
    * first failed allocation, draw or write, keeping the slices already saved; URLs starting with
    * "ext" are skipped.
    */
   void savePageshot() {
      String url = this.getUrl();
      if (url != null && !url.startsWith("ext")) {
         String name = url.replaceFirst("(http|https|ftp)://", "").replaceAll("[\\\\/:*?\"<>|%#]", "-").trim();
         String prefix = System.currentTimeMillis() + "-" + name.substring(0, Math.min(99, name.length()));
         int width = (int)(this.getContentWidth() * this.getScale());
         int height = (int)(this.getContentHeight() * this.getScale());
         // the page is captured in slices of at most 30000 pixels, one file each
         int pageCount = (height + 29999) / 30000;
         Rect sourceRect = new Rect();
         Rect targetRect = new Rect();
         Bitmap bitmap = null;
         boolean saved = true;
         int top = 0;

         // A scaled content height of 65000 gives 3 slices of 30000, 30000 and 5000 pixels, with
         // top advancing by each slice.
         for(int page = 1; page <= pageCount; ++page) {
            int sliceHeight;
            if (pageCount == page) {
               sliceHeight = height - top;
            } else {
               sliceHeight = 30000;
            }

            sourceRect.set(0, top, width + 0, top + sliceHeight);
            targetRect.set(0, 0, width, sliceHeight);
            // Scrolling first matters because drawToBitmap translates by the current scroll
            // position, which puts the slice top at the bitmap origin.
            this.scrollTo(0, top);
            top += sliceHeight;
            // The bitmap is reused while slices keep the same size, so usually only the shorter
            // last slice allocates again; an OutOfMemoryError leaves it null and ends the capture.
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != sliceHeight) {
               bitmap = null;

               try {
                  bitmap = BitmapEx.createBitmap(width, sliceHeight, Bitmap.Config.ARGB_8888);
               } catch (OutOfMemoryError e) {
                  ;
               }
            }

            if (bitmap == null) {
               return;
            }

            // drawContent uses forcedVisibleRect in place of the on-screen rectangle, so content
            // outside the screen gets painted; it is cleared right after this draw.
            this.forcedVisibleRect = new RectF(sourceRect.left, sourceRect.top, sourceRect.right, sourceRect.bottom);
            boolean drawn = this.drawToBitmap(targetRect, sourceRect, bitmap);
            this.forcedVisibleRect = null;
            if (!drawn) {
               return;
            }

            String path = pageshotDirectory + prefix + "-" + page + ".jpg";
            FileOutputStream stream = null;

            try {
               File file = new File(path);
               stream = new FileOutputStream(file);
               // When compress reports failure the stream is left for the finally block to close
               // and saved stays true, so the loop carries on to the next slice.
               if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                  stream.flush();
                  stream.close();
                  stream = null;
               }
            } catch (Exception e) {
               saved = false;
            } finally {
               if (stream != null) {
                  try {
                     stream.close();
                  } catch (Exception e) {
                     ;
                  }
               }
            }

            if (!saved) {
               return;
            }

            Toast.makeText(this.getContext(), "Saved pageshot: " + path, Toast.LENGTH_LONG).show();
         }
      }

   }

   void notifyClient() {
      this.callbackProxy.notifyClient();
   }

   public void setIsVideoPlayInCore(boolean value) {
      this.videoPlayInCore = value;
   }

   public final boolean isVideoPlayInCore() {
      return this.videoPlayInCore;
   }

   public WebViewEx(Context context) {
      this(context, (AttributeSet)null);
   }

   public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
      this(context, attrs, defStyle, (byte)0);
   }

   /**
    * Every public constructor ends in the private one; this two-argument form passes a style
    * attribute whose resource id is looked up by name.
    */
   public WebViewEx(Context context, AttributeSet attrs) {
      this(context, attrs, UCMobileWebKit.getInstance().getResourceId("android.internal.R.attr."));
   }

   /**
    * Sets every per-instance default, installs the main looper monitor once per process, creates
    * the selection controller and then derives slop and fling tuning from the device. Low-end
    * devices get flingFactor 0.7 and damping 0.3, others 1.3 and 0.7, and large screens override
    * these below. The byte parameter only sets this signature apart from the public three-argument
    * constructor.
    */
   private WebViewEx(Context context, AttributeSet attrs, int defStyle, byte b) {
      super(context, attrs, defStyle, (byte)0);
      this.selectionFillColor = defaultSelectionFillColor;
      this.selectionBorderColor = defaultSelectionBorderColor;
      this.findPaint = null;
      this.findPath = null;
      this.handleRects = null;
      this.handleLayerIds = null;
      this.showHandles = false;
      this.handlesDragging = false;
      this.selectionRects = null;
      this.selectionLayerIds = null;
      this.selectionPath = null;
      this.selectionPaint = new Paint();
      this.selectionColor = 637534208;
      this.caretColor = -13460514;
      this.caretPaint = new Paint();
      this.pageScale = 1.0F;
      this.inputConnectionHelper = null;
      this.ignoreShellTouch = true;
      this.inputEnhanced = false;
      this.isScrolling = false;
      this.diagonalScroll = false;
      this.zoomScrolling = false;
      this.flingStopped = false;
      this.keyboardShowing = false;
      this.coreScrollOptimized = false;
      this.touchScrolling = false;
      this.scrollDirectionLock = 0;
      this.scrollDirection = 1;
      this.totalDeltaX = 0;
      this.totalDeltaY = 0;
      this.pendingDeltaX = 0;
      this.pendingDeltaY = 0;
      this.webViewType = 0;
      this.flingFactor = 1.0F;
      this.flingDamping = 1.0F;
      this.zoomStateSaved = false;
      this.drawingToBitmap = false;
      this.suppressDrawUpdates = false;
      this.drawCountThresholds = new int[]{-1, 5, 10, 15, 50, 200};
      this.drawCounts = new int[6];
      this.currentUrl = null;
      this.pageLoadCount = 0;
      this.hasBigOverflowScroll = false;
      this.inputEnhanceController = null;
      this.softKeyboardListener = null;
      this.flingHelper = null;
      this.lastLongPressTime = 0L;
      this.reportedHorizontalPan = false;
      this.reportedVerticalPan = false;
      this.trackPanAfterZoom = false;
      this.clipBoundsRect = new Rect();
      this.drawMatrix = new Matrix();
      this.drawMatrixValues = new float[9];
      this.animationRegion = new Region();
      this.pageLoaded = false;
      this.horizontalScrollBarEnabled = true;
      this.zoomAnimating = false;
      this.zoomCacheInvalidated = false;
      this.cachedDrawEnabled = true;
      this.zoomStartScale = 1.0F;
      this.zoomStartViewport = new Rect();
      this.windowFeatureHelper = null;
      this.animationServicedInDraw = false;
      this.coreAnimationServicedInDraw = false;
      this.mediaPlayer = null;
      this.touchHelper = new TouchHighlightHelper(this);
      if (!mainLooperInitialized) {
         mainLooperInitialized = true;
         LooperMonitor.install(Looper.getMainLooper());
      }

      this.selectionController = new SelectionController(this, this.webViewCore);
      CanvasHelper.init();
      ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
      this.touchSlop = configuration.getScaledTouchSlop();
      this.snapSlop = (int)((float)this.touchSlop * 4.0F);
      if (DeviceProfile.isLowEndDevice()) {
         this.flingFactor = 0.7F;
         this.flingDamping = 0.3F;
      } else {
         this.flingFactor = 1.3F;
         this.flingDamping = 0.7F;
      }

      // large screens get their own fling tuning
      int screenHeight = DeviceUtils.getScreenHeight();
      // Tablets get 1.0 and 0.3; other large screens get 0.6 and 0.4 on low-end devices or 0.8 and
      // 0.6 otherwise, and only these non-tablet cases set largeScreen.
      if (DeviceUtils.getScreenWidth() >= 720 || screenHeight >= 1280) {
         if (DeviceUtils.isTablet()) {
            this.flingFactor = 1.0F;
            this.flingDamping = 0.3F;
         } else {
            if (DeviceProfile.isLowEndDevice()) {
               this.flingFactor = 0.6F;
               this.flingDamping = 0.4F;
            } else {
               this.flingFactor = 0.8F;
               this.flingDamping = 0.6F;
            }

            this.largeScreen = true;
         }
      }

      float distancePerSec = ViewConfiguration.getScrollFriction();
      float minVelocity = (float)configuration.getScaledMinimumFlingVelocity();
      float maxVelocity = (float)configuration.getScaledMaximumFlingVelocity();
      // The minimum is divided and the maximum multiplied by flingFactor: with system values 50
      // and 8000 and a factor of 1.3, flings range from 38 to 10400, and low, mid and high become
      // 2080, 4160 and 8320.
      this.minFlingVelocity = (int)(minVelocity / this.flingFactor);
      this.maxFlingVelocity = (int)(maxVelocity * this.flingFactor);
      this.lowFlingVelocity = (int)((float)this.maxFlingVelocity * 0.2F);
      this.midFlingVelocity = (int)((float)this.maxFlingVelocity * 0.4F);
      this.highFlingVelocity = (int)((float)this.maxFlingVelocity * 0.8F);
      // Friction is the system value times flingDamping, so a system friction of 0.015 with
      // damping 0.7 gives 0.0105; an existing scroller receives it at once.
      this.flingFriction = this.scrollerFriction = distancePerSec * this.flingDamping;
      if (this.scroller != null) {
         this.scroller.setFriction(this.scrollerFriction);
      }

      if (DebugTools.flingLogEnabled) {
         String msg = "doFling " + Build.MODEL + ", velocity=" + this.minFlingVelocity + "(" + minVelocity + " / " + this.flingFactor + ") ~ " + this.maxFlingVelocity + "(" + maxVelocity + " * " + this.flingFactor + "), low=" + this.lowFlingVelocity + " mid=" + this.midFlingVelocity + " high=" + this.highFlingVelocity + ", friction=" + this.flingFriction + "(" + distancePerSec + " * " + this.flingDamping + ")";
      }

      // The theme is applied here without a core update, and initPrivateFlagsField then decides
      // whether draw takes the plain system path.
      this.applyTheme(false);
      this.initPrivateFlagsField();
   }

   /**
    * Walks up the superclass chain to View and opens its private mPrivateFlags field through
    * reflection for use in draw. The plain system draw is chosen when the field cannot be read,
    * when GL is enabled, or on SDK 10 and below; reflection errors leave the field null.
    */
   private void initPrivateFlagsField() {
      Class c;
      for(c = this.getClass().getSuperclass(); c != null && c.getName() != View.class.getName(); c = c.getSuperclass()) {
         ;
      }

      if (c != null) {
         try {
            this.privateFlagsField = c.getDeclaredField("mPrivateFlags");
            if (this.privateFlagsField != null) {
               this.privateFlagsField.setAccessible(true);
            }
         } catch (Exception e) {
            ;
         }
      }

      if (this.privateFlagsField == null || UCMobileWebKit.isGLEnabled() || Build.VERSION.SDK_INT <= 10) {
         this.useSystemDraw = true;
      }

   }

   /**
    * Tears down in order: helpers, the tile cache, then onZoomEnd to undo any thread boost or
    * paused core updates left by a zoom, then running animation and scroll state, and finally the
    * base resources.
    */
   @Override
   public final void destroyResources() {
      this.clearHelpers();
      this.releaseTileCache();
      this.onZoomEnd();
      this.abortAnimation();
      this.resetScrollState();
      super.destroyResources();
   }

   /**
    * Only records the color used by the native draws and the drawColor fallbacks in onDraw; super
    * is not called, so the View background itself stays as it is.
    */
   @Override
   public void setBackgroundColor(int color) {
      this.backgroundColor = color;
   }

   /**
    * Reapplies the theme and pushes it to the core; any exception from resources or reflection is
    * dropped.
    */
   @Override
   public final void onThemeChanged() {
      try {
         this.applyTheme(true);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Fills the cache on first use under scrollLock and returns a new Point, so callers cannot
    * change the cached size.
    */
   @Override
   public final Point getDeviceSize() {
      Point point = new Point(0, 0);
      synchronized(this.scrollLock) {
         if (this.deviceSize.x == 0 || this.deviceSize.y == 0) {
            this.updateDeviceSizeLocked();
         }

         point.set(this.deviceSize.x, this.deviceSize.y);
         return point;
      }
   }

   @Override
   protected final void updateDeviceSize() {
      synchronized(this.scrollLock) {
         this.updateDeviceSizeLocked();
      }
   }

   /**
    * Must run with scrollLock held. When the screen is narrower than tall the device width and
    * height are kept, otherwise they are swapped, so a device reporting 1080 by 1920 while in
    * landscape is cached as 1920 by 1080. Without a kit instance the cache is left unchanged.
    */
   private void updateDeviceSizeLocked() {
      UCMobileWebKit ctx = UCMobileWebKit.getInstance();
      if (ctx != null) {
         int width = ctx.getDeviceWidth();
         int height = ctx.getDeviceHeight();
         if (ctx.getScreenWidth() < ctx.getScreenHeight()) {
            this.deviceSize.set(width, height);
         } else {
            this.deviceSize.set(height, width);
         }
      }

   }

   /**
    * Does nothing until both the kit instance and the core exist. It refreshes the background
    * color, selection and fast-scroller themes, picks find and selection colors for night or day,
    * and swaps the scrollbar thumb drawable through reflection on View's scroll cache.
    */
   private void applyTheme(boolean updateCore) {
      UCMobileWebKit ctx = UCMobileWebKit.getInstance();
      if (ctx != null && this.webViewCore != null) {
         // Only a non-zero background is replaced with the theme color, so a background set to 0
         // stays 0.
         if (this.backgroundColor != 0) {
            this.setBackgroundColor(ctx.getColorResource("webviewBg"));
         }

         if (this.selectionController != null) {
            this.selectionController.updateTheme();
         }

         boolean isNight = this.getSettings().sysInfoGetBool("IsNightMode");
         if (isNight) {
            this.selectionFillColor = nightSelectionFillColor;
            this.selectionBorderColor = nightSelectionBorderColor;
         } else {
            this.selectionFillColor = ctx.getColorResource("textSearchBorder");
            this.selectionBorderColor = ctx.getColorResource("textSearchFilled");
         }

         if (isNight) {
            this.selectionColor = 532872959;
            this.caretColor = -13460514;
         } else {
            this.selectionColor = 637534208;
            this.caretColor = -13460514;
         }

         if (this.fastScroller != null) {
            this.fastScroller.updateTheme();
         }

         try {
            // Reflection on the platform scroll cache can fail on any platform version; every
            // failure is swallowed and leaves the default thumbs.
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object cache = scrollCacheField.get(this);
            if (cache != null) {
               Field scrollBarField = cache.getClass().getDeclaredField("scrollBar");
               scrollBarField.setAccessible(true);
               Object scrollBar = scrollBarField.get(cache);
               Class scrollBarClass = scrollBar.getClass();
               Method verticalDrawableMeth = scrollBarClass.getMethod("setVerticalThumbDrawable", new Class[]{Drawable.class});

               verticalDrawableMeth.invoke(scrollBar, UCMobileWebKit.getInstance().getDrawable("page_scrollbar"));
               Method horizontalDrawableMeth = scrollBarClass.getMethod("setHorizontalThumbDrawable", new Class[]{Drawable.class});

               horizontalDrawableMeth.invoke(scrollBar, UCMobileWebKit.getInstance().getDrawable("page_scrollbar"));
            }
         } catch (Exception e) {
            ;
         }

         // With updateCore set, a view shown on screen asks the core to redraw with message 603; a
         // hidden view drops its drawing state instead and, under GL, also clears its native
         // surface collections.
         if (updateCore) {
            WebViewCore core = this.getWebViewCore();
            if (core != null) {
               if (this.isVisibleOnScreen()) {
                  core.sendMessage(603);
               } else {
                  core.resetDrawing();
                  if (UCMobileWebKit.isGLEnabled()) {
                     this.nativeClearSurfaceCollections(this.mNativeClass);
                  }
               }
            }
         }

      }
   }

   public final int getTextGeneration() {
      return this.textGeneration;
   }

   @Override
   public void setHasBigOverflowScroll(boolean value) {
      this.hasBigOverflowScroll = value;
   }

   /**
    * Records scale, zoom limits and scroll position and sets zoomStateSaved; savedScale becomes
    * the baseline handleTouch compares against during pinches.
    */
   @Override
   protected final void saveZoomState() {
      this.savedScale = this.zoomManager.getScale();
      this.savedMinScale = this.minZoomScale;
      this.savedMaxScale = this.maxZoomScale;
      this.savedScrollX = this.getScrollX();
      this.savedScrollY = this.getScrollY();
      this.zoomStateSaved = true;
   }

   @Override
   protected final float getSavedScale() {
      return this.savedScale;
   }

   @Override
   public final boolean selectText() {
      // Native highlight event 7 is sent before the selection controller takes over; selectAll
      // sends the same event first.
      this.nativeOnHighlightEvent(7, 0, 0, 0);
      return this.selectionController.selectText();
   }

   @Override
   public final void selectAll() {
      this.nativeOnHighlightEvent(7, 0, 0, 0);
      this.selectionController.selectAll();
   }

   public final void insertText(String text) {
      // Empty text, a missing core or no input connection make this do nothing.
      if (text.length() > 0 && this.webViewCore != null && this.getInputConnection() != null) {
         this.getInputConnection().insertText(text);
      }

   }

   /**
    * Records the type, turns native sync draw on for types 1 and 2 and tells the core with message
    * 919; updateSyncDrawMode reapplies the same sync-draw rule.
    */
   public void setWebViewType(int type) {
      this.webViewType = type;
      this.nativeSetNeedsSyncDraw(this.mNativeClass, this.webViewType == 2 || this.webViewType == 1);
      if (this.webViewCore != null) {
         this.webViewCore.sendMessage(919, this.webViewType);
      }

   }

   @Override
   protected final void updateSyncDrawMode() {
      this.nativeSetNeedsSyncDraw(this.mNativeClass, this.webViewType == 2 || this.webViewType == 1);
   }

   public final InputHelper getInputHelper() {
      return this.inputConnectionHelper;
   }

   /**
    * Created on first use, so callers such as getBottomInset and isKeyboardShown get a controller
    * even before any input.
    */
   final InputEnhanceController getInputEnhanceController() {
      if (this.inputEnhanceController == null) {
         this.inputEnhanceController = new InputEnhanceController(this);
      }

      return this.inputEnhanceController;
   }

   public final Rect getEditTextBounds() {
      return this.editTextContentBounds;
   }

   public final void dismissSoftKeyboard() {
      this.hideSoftKeyboard();
   }

   /**
    * Null until onCreateInputConnection has built the input helper, and null again if the helper
    * has no connection.
    */
   final WebViewInputConnection getInputConnection() {
      return this.inputConnectionHelper != null?this.inputConnectionHelper.getInputConnection():null;
   }

   /**
    * Builds the input helper on the first request and lets its connection fill the editor info;
    * the returned connection may still be null.
    */
   @Override
   public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
      if (this.inputConnectionHelper == null) {
         this.inputConnectionHelper = new InputHelper(this, this.webViewCore);
      }

      if (this.getInputConnection() != null) {
         this.getInputConnection().setupEditorInfo(outAttrs);
      }

      return this.getInputConnection();
   }

   /**
    * Draws the selection as one filled outline plus corner marks. Rectangles that are empty or
    * only one pixel wide are skipped at both ends, each remaining rectangle is mapped through its
    * layer into view space, and their union becomes selectionPath; the first rectangle gives the
    * left corners and the last gives the right ones.
    */
   private void drawSelection(Canvas canvas) {
      // Mark thickness is 2 pixels times the scale with a minimum of 1, so scale 1.5 gives 3.
      int cursorWidth = (int)(2.0F * this.getScale());
      if (cursorWidth <= 0) {
         cursorWidth = 1;
      }

      int cursorHeight = 1;
      Point[] cursorPositions = new Point[4];
      if (this.selectionPath != null) {
         this.selectionPath.reset();
      }

      if (this.selectionRects != null && this.selectionLayerIds != null) {
         Region selectionRegion = new Region();
         int size = Math.min(this.selectionRects.length, this.selectionLayerIds.length);

         int startIndex;
         for(startIndex = 0; startIndex < size; ++startIndex) {
            Rect rect = this.selectionRects[startIndex];
            if (!rect.isEmpty() && rect.width() > 1) {
               break;
            }
         }

         int endIndex;
         for(endIndex = size - 1; endIndex >= 0; --endIndex) {
            Rect rect = this.selectionRects[endIndex];
            if (!rect.isEmpty() && rect.width() > 1) {
               break;
            }
         }

         // When every rectangle is narrow the scans end with startIndex at size and endIndex at
         // -1, no region is built and the path, reset above, stays empty.
         if (startIndex >= 0 && startIndex < size && endIndex >= 0 && endIndex < size) {
            for(int i = startIndex; i <= endIndex; ++i) {
               Rect r = new Rect(this.selectionRects[i]);
               this.nativeMapLayerRect(this.mNativeClass, this.selectionLayerIds[i], r);
               r = this.contentToViewRect(r);
               if (i == startIndex) {
                  cursorPositions[0] = new Point(r.left, r.top);
                  cursorPositions[3] = new Point(r.left, r.bottom);
                  // Mark length is a quarter of the first line's height, so a 40-pixel line gives
                  // 10.
                  cursorHeight = r.height() / 4;
               }

               if (i == endIndex) {
                  cursorPositions[1] = new Point(r.right, r.top);
                  cursorPositions[2] = new Point(r.right, r.bottom);
               }

               selectionRegion.union(r);
            }
         }

         if (!selectionRegion.isEmpty()) {
            if (this.selectionPath == null) {
               this.selectionPath = new Path();
            }

            selectionRegion.getBoundaryPath(this.selectionPath);
            this.selectionPath.close();
         }
      }

      if (this.selectionPaint != null && this.selectionPath != null && !this.selectionPath.isEmpty()) {
         this.selectionPaint.setStyle(Paint.Style.FILL);
         this.selectionPaint.setColor(this.selectionColor);
         canvas.drawPath(this.selectionPath, this.selectionPaint);
         // Marks are drawn only when longer than thick. Each is an L of three rectangles drawn at
         // the origin and rotated by 90 degrees times its index, so the mark at top left opens
         // right and down, the top right one opens down and left, and so on clockwise.
         if (cursorHeight > cursorWidth && this.caretPaint != null) {
            this.caretPaint.setColor(this.caretColor);
            this.caretPaint.setStyle(Paint.Style.FILL);
            Rect corner = new Rect(0, 0, cursorWidth, cursorWidth);
            Rect verticalBar = new Rect(0, cursorWidth, cursorWidth, cursorHeight);
            Rect horizontalBar = new Rect(cursorWidth, 0, cursorHeight, cursorWidth);

            for(int i = 0; i < 4; ++i) {
               if (cursorPositions[i] != null) {
                  canvas.save();
                  canvas.translate((float)cursorPositions[i].x, (float)cursorPositions[i].y);
                  canvas.rotate((float)(90 * i));
                  canvas.drawRect(corner, this.caretPaint);
                  canvas.drawRect(verticalBar, this.caretPaint);
                  canvas.drawRect(horizontalBar, this.caretPaint);
                  canvas.restore();
               }
            }
         }

      }
   }

   /**
    * Sends the new scale to the core as message 900.
    */
   @Override
   protected final void notifyScaleChanged(float scale) {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(900, Float.valueOf(scale));
      }

   }

   /**
    * Maps the key to a focus direction, drops the direction when no view can take focus that way,
    * and forwards the event through the input helper with command 103 on key down and 104 for any
    * other action; D-pad presses also play a navigation sound.
    */
   @Override
   protected final void sendKeyEvent(KeyEvent event) {
      short direction = 0;
      switch(event.getKeyCode()) {
      case KeyEvent.KEYCODE_DPAD_UP:
         // The values are View's FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT and FOCUS_RIGHT constants, and
         // TAB uses FOCUS_BACKWARD or FOCUS_FORWARD, as focusSearch expects.
         direction = 33;
         break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
         direction = 130;
         break;
      case KeyEvent.KEYCODE_DPAD_LEFT:
         direction = 17;
         break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
         direction = 66;
         break;
      case KeyEvent.KEYCODE_TAB:
         if (event.isShiftPressed()) {
            direction = 1;
         } else {
            direction = 2;
         }
      }

      if (direction != 0) {
         try {
            // An IllegalArgumentException from focusSearch keeps the direction; any other error is
            // rethrown.
            if (this.focusSearch(direction) == null) {
               direction = 0;
            }
         } catch (IllegalArgumentException e) {
            ;
         } catch (Throwable e) {
            throw e;
         }
      }

      int cmd = 104;
      int keyDirection = 0;
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
         cmd = 103;
         switch(event.getKeyCode()) {
         case KeyEvent.KEYCODE_DPAD_UP:
            // Values 1 to 4 are the platform navigation sounds for left, up, right and down.
            keyDirection = 2;
            break;
         case KeyEvent.KEYCODE_DPAD_DOWN:
            keyDirection = 4;
            break;
         case KeyEvent.KEYCODE_DPAD_LEFT:
            keyDirection = 1;
            break;
         case KeyEvent.KEYCODE_DPAD_RIGHT:
            keyDirection = 3;
         }

         if (keyDirection != 0) {
            this.playSoundEffect(keyDirection);
         }
      }

      if (this.inputConnectionHelper != null) {
         // Without an input helper the event is not forwarded anywhere.
         this.inputConnectionHelper.sendKey(cmd, direction, event);
      }

   }

   /**
    * While the input controller is showing, a height change moves the view bottom by the
    * difference: growing from 100 to 140 with a bottom of 1000 sets the bottom to 960.
    */
   public void setInputEnhanceControllerHeight(int height) {
      int oldHeight = this.getInputEnhanceController().getHeight();
      this.getInputEnhanceController().setHeight(height);
      if (this.getInputEnhanceController().isShowing() && oldHeight != height) {
         this.setViewBottom(this.getBottom() - (height - oldHeight));
         this.invalidate();
      }

   }

   public final int getSelectionToolbarHeight() {
      return this.selectionController.getToolbarHeight();
   }

   /**
    * While the view is not already shrunk for the keyboard, adds the space from the keyboard top,
    * less the title, down to the end of the input controller, plus the selection toolbar while a
    * selection is active. With keyboard top 500, title 100 and controller height 80, the extra
    * inset is 480.
    */
   @Override
   protected final int getBottomInset() {
      int actualHeight;
      if (this.keyboardShowing) {
         actualHeight = super.getBottomInset();
      } else {
         int keyboardTop = this.getInputEnhanceController().getKeyboardTop();
         int controllerHeight = keyboardTop > 0?keyboardTop - this.getVisibleTitleHeight() + this.getInputEnhanceController().getHeight():0;
         int suggestionsHeight = 0;
         if (this.selectionController.isActive()) {
            suggestionsHeight = this.selectionController.getToolbarHeight();
         }

         actualHeight = controllerHeight + super.getBottomInset() + suggestionsHeight;
      }

      return actualHeight;
   }

   @Override
   protected final void showSoftKeyboard() {
      this.getInputEnhanceController().setKeyboardHidden(false);
      if (this.softKeyboardListener != null) {
         if (this.getInputConnection() != null) {
            this.getInputConnection().getEditable().toString();
         }

         SoftKeyboardListener listener = this.softKeyboardListener;
      } else if (this.inputConnectionHelper != null) {
         // With a valid edit field the input restarts and the client is asked to show the keyboard
         // with the field's type and text size; otherwise message 219 is posted to run after 1 ms.
         if (this.getInputConnection() != null && this.getInputConnection().getEditTextType() != EditTextType.INVALID) {
            this.inputConnectionHelper.restartInput();
            this.callbackProxy.onSoftKeyboardRequest(true, this.getInputConnection().getEditTextType(), this.getInputConnection().getTextSize());
         } else {
            this.privateHandler.sendEmptyMessageDelayed(219, 1L);
         }
      }

   }

   /**
    * Without a listener but with an input helper, marks the keyboard hidden, tells the client,
    * sends client message 1 and queues message 220; keyboardShowing is cleared in every case.
    */
   @Override
   protected final void hideSoftKeyboard() {
      if (this.softKeyboardListener != null) {
         SoftKeyboardListener listener = this.softKeyboardListener;
      } else if (this.inputConnectionHelper != null) {
         this.getInputEnhanceController().setKeyboardHidden(true);
         this.callbackProxy.onSoftKeyboardRequest(false, EditTextType.INVALID, -1.0D);
         this.callbackProxy.sendMessage(1, Boolean.valueOf(true));
         this.privateHandler.sendEmptyMessageDelayed(220, 1L);
      }

      this.keyboardShowing = false;
   }

   public void setSoftKeyboardListener(SoftKeyboardListener listener) {
      this.softKeyboardListener = listener;
   }

   /**
    * Draws the current visible content rectangle at scale 1 onto a capture canvas: through the GL
    * functor on hardware canvases, otherwise with a direct native draw using the canvas's own
    * matrix.
    */
   public final void drawForCapture(Canvas canvas) {
      RectF visibleRect = new RectF();
      this.calcVisibleContentRect(visibleRect);
      if (GLFunctorHelper.isHardwareAccelerated(canvas)) {
         Rect clip = this.hasGlRects?this.glClipRect:null;
         Rect globalVisibleRect = this.hasGlRects?this.glViewportRect:null;
         GLFunctorHelper.callDrawGLFunction(canvas, this.nativeCreateDrawGLFunction(this.mNativeClass, clip, globalVisibleRect, visibleRect, 1.0F, 1, this.glFunctorState, this.glPreviewMode, this.zoomManager.isAnimating() || this.zoomManager.isPreviewAnimating()));
      } else {
         DrawFilter drawFilter = this.zoomFilter;
         // While a fling runs or a velocity tracker exists, the zoom filter is set and noPic is
         // passed as true, unless a mode-3 drag is held still; in all other states no filter is
         // set. The filter is cleared after the draw.
         boolean noPic = this.scroller.isFinished() && this.velocityTracker == null || this.touchMode == 3 && this.heldMotionless == 2;
         noPic = !noPic;
         if (noPic) {
            drawFilter = this.zoomFilter;
         } else {
            drawFilter = null;
         }

         canvas.setDrawFilter(drawFilter);
         canvas.getClipBounds(this.clipBoundsRect);
         canvas.getMatrix(this.drawMatrix);
         this.drawMatrix.getValues(this.drawMatrixValues);
         this.nativeDraw(canvas, visibleRect, this.backgroundColor, 1, canvas.getWidth(), canvas.getHeight(), this.drawMatrixValues, false, noPic, CanvasHelper.getCanvasHandle(canvas));
         canvas.setDrawFilter((DrawFilter)null);
      }

   }

   public final boolean isHandleVisible(int handleId) {
      return this.nativeIsHandleVisible(handleId);
   }

   public void setTextSelectionCaretVisibility(boolean visible) {
      this.nativeSetTextSelectionCaretVisibility(visible);
   }

   public final void getSelectionBoundingRect(Rect ret) {
      this.nativeGetSelectionBoundingRect(ret);
   }

   public final int getHandleLayerId(int direction, Point start, QuadF quad) {
      return this.nativeGetHandleLayerId(this.mNativeClass, direction, start, quad);
   }

   public final int getHandleLayerIdExtra(int direction, Rect rect) {
      return this.nativeGetHandleLayerIdExtra(direction, rect);
   }

   /**
    * Invalidates only when the visibility actually changes.
    */
   public final void setHighlightsVisible(boolean shouldShow) {
      if (this.highlightsVisible != shouldShow) {
         this.highlightsVisible = shouldShow;
         this.invalidate();
      }

   }

   @Override
   public final void dismissSelection() {
      this.selectionController.exitSelection(true);
      if (this.isKeyboardShown()) {
         this.hideSoftKeyboard();
      }

   }

   // 0: against the previous direction, 1: horizontal, 2: vertical, 3: no previous movement
   private static int classifyDirection(int originVx, int originVy, int infVx, int infVy) {
      // When both new components are non-zero the weaker is dropped first: with previous (5, -10)
      // and new (3, 4), x becomes 0, the y product is -40 and the result is 0; with previous (0,
      // 0) both products are 0 and the result is 3.
      if (infVx != 0 && infVy != 0) {
         if (Math.abs(infVx) > Math.abs(infVy)) {
            infVy = 0;
         } else {
            infVx = 0;
         }
      }

      return originVx * infVx >= 0 && originVy * infVy >= 0?(originVx * infVx > 0?1:(originVy * infVy > 0?2:3)):0;
   }

   public void setShellIgnoreThisTouchEvent(boolean shellIgnoreThisTouchEvent) {
      this.ignoreShellTouch = shellIgnoreThisTouchEvent;
   }

   public final boolean isInputEnhanced() {
      return this.inputEnhanced;
   }

   private DragTracker getFlingHelper() {
      if (this.flingHelper == null) {
         this.flingHelper = new DragTracker(this);
      }

      return this.flingHelper;
   }

   /**
    * Clamps the target to 0..max on each axis, then scrolls the edit field in mode 10, the
    * scrolling layer in mode 9 or the page otherwise, and reports whether either axis was clamped.
    * From 100 with delta 50 and max 120 it scrolls to 120 and returns true.
    */
   private boolean scrollClamped(int scrollDeltaX, int scrollDeltaY, int currentScrollX, int currentScrollY, int maxScrollX, int maxScrollY) {
      this.computeHorizontalScrollRange();
      this.computeHorizontalScrollExtent();
      this.computeVerticalScrollRange();
      this.computeVerticalScrollExtent();
      int newScrollX = currentScrollX + scrollDeltaX;
      int newScrollY = currentScrollY + scrollDeltaY;
      int right = maxScrollX + 0;
      int bottom = maxScrollY + 0;
      boolean clampedX;
      if (newScrollX > right) {
         newScrollX = right;
         clampedX = true;
      } else if (newScrollX < 0) {
         clampedX = true;
         newScrollX = 0;
      } else {
         clampedX = false;
      }

      boolean clampedY;
      if (newScrollY > bottom) {
         newScrollY = bottom;
         clampedY = true;
      } else if (newScrollY < 0) {
         clampedY = true;
         newScrollY = 0;
      } else {
         clampedY = false;
      }

      if (this.touchMode == 10) {
         this.scrollEditTextTo(newScrollX, newScrollY);
      } else if (this.touchMode == 9) {
         this.scrollLayerTo(newScrollX, newScrollY);
      } else {
         this.scrollTo(newScrollX, newScrollY);
      }

      return clampedX || clampedY;
   }

   /**
    * Advances the scroller each frame. While it runs, layer and edit-field scrolls are clamped to
    * their own ranges and the page follows the scroller directly; on the last step the final
    * position is applied and scroll state, core updates, background work and finish listeners are
    * wound down. The scroll listener hears the page position on every call.
    */
   @Override
   public void computeScroll() {
      int maxScrollY = 0;
      TraceHelper.begin("computeScroll");
      if (this.scroller.computeScrollOffset()) {
         int scrollX = this.getScrollX();
         int scrollY = this.getScrollY();
         int finalScrollX = this.scroller.getCurrX();
         int finalScrollY = this.scroller.getCurrY();
         this.invalidate();
         if (!this.scroller.isFinished()) {
            int maxScrollX;
            if (this.touchMode == 9) {
               scrollX = this.scrollingLayerRect.left;
               scrollY = this.scrollingLayerRect.top;
               maxScrollX = this.scrollingLayerRect.right;
               maxScrollY = this.scrollingLayerRect.bottom;
            } else if (this.touchMode == 10) {
               scrollX = this.getEditTextScrollX();
               scrollY = this.getEditTextScrollY();
               maxScrollX = this.getEditTextMaxScrollX();
               maxScrollY = this.getEditTextMaxScrollY();
            } else {
               // For the page, maxScrollX and maxScrollY stay 0 here; only the clamped layer and
               // edit-field paths read them.
               maxScrollX = 0;
            }

            if (this.touchMode == 10) {
               this.scrollClamped(finalScrollX - scrollX, finalScrollY - scrollY, scrollX, scrollY, maxScrollX, maxScrollY);
            } else if (this.touchMode == 9) {
               this.scrollClamped(finalScrollX - scrollX, finalScrollY - scrollY, scrollX, scrollY, maxScrollX, maxScrollY);
            } else {
               this.scrollTo(finalScrollX, finalScrollY);
            }
         } else {
            if (this.touchMode == 10) {
               this.scrollEditTextTo(finalScrollX, finalScrollY);
            } else if (this.touchMode == 9) {
               this.scrollLayerTo(finalScrollX, finalScrollY);
            } else {
               this.scrollXTo(finalScrollX);
               this.scrollYTo(finalScrollY);
            }

            // With statistics on, flings ending away from the top and bottom are recorded as type
            // 0 and those ending at an edge as type 2; handleTouch records type 1 when a touch
            // stops a fling.
            if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch") && this.scroller.isFinished()) {
               if (this.getScrollY() != 0 && this.getScrollY() != this.computeMaxScrollY()) {
                  FlingStats.getInstance().record(0, this.scroller.getCurrY());
               } else {
                  FlingStats.getInstance().record(2, this.scroller.getCurrY());
               }
            }

            this.resetScrollState();
            this.updateUserScrolling(false);
            this.resumeBackgroundWork();
            if (!this.inputBlocked) {
               // maxScrollY is still 0 on this path, so the argument comes down to whether no
               // selection is active.
               this.onScrollEnd(!this.selectionController.isActive() || maxScrollY != 0);
            }

            this.notifyScrollFinished();
         }
      } else {
         super.computeScroll();
      }

      if (this.scrollListener != null) {
         this.scrollListener.onScrolled(this.getScrollX(), this.getScrollY());
      }

      TraceHelper.end();
   }

   /**
    * Sends the chosen items of a list box of the given type as message 123; selectListBoxItem
    * sends one index and cancelListBoxSelection sends -2 on priority message 124.
    */
   public final void selectListBoxItems(int type, SparseBooleanArray object) {
      this.webViewCore.sendMessage(123, type, 0, object);
   }

   public final void selectListBoxItem(int val) {
      this.webViewCore.sendPriorityMessage(124, val, 0);
   }

   public final void cancelListBoxSelection() {
      this.webViewCore.sendPriorityMessage(124, -2, 0);
   }

   /**
    * Touch state machine. It reduces all pointers to their average point, lets the scale detector
    * take pinches, then drives touchMode: a down stops a fling or starts a tap or double-tap wait,
    * moves pick a snap axis and scroll the page, a layer or an edit field, and an up completes a
    * tap or starts a fling. lastTouchX and lastTouchY carry the reference point between events,
    * and every delta is previous minus current.
    */
   private void handleTouch(MotionEvent event) {
      ScaleDetector detector = this.zoomManager.getScaleDetector();
      int action = event.getActionMasked();
      boolean isPointerUp = action == MotionEvent.ACTION_POINTER_UP;
      // streamComplete is true when a pointer goes down or up; the reference point then jumps to
      // the new average so the pointer change does not read as a drag.
      boolean streamComplete = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN;
      int skipIndex = -1;
      if (isPointerUp) {
         skipIndex = event.getActionIndex();
      }

      float sumX = 0.0F;
      float sumY = 0.0F;
      int count = event.getPointerCount();

      for(int i = 0; i < count; ++i) {
         if (skipIndex != i) {
            sumX += event.getX(i);
            sumY += event.getY(i);
         }
      }

      // On a pointer-up the leaving pointer is left out of the average: with pointers at (100,
      // 200) and (300, 400) and pointer 1 lifting, the average is (100, 200).
      int div = isPointerUp?count - 1:count;
      float spanX = sumX / (float)div;
      float spanY = sumY / (float)div;
      if (streamComplete) {
         this.lastTouchX = Math.round(spanX);
         this.lastTouchY = Math.round(spanY);
         this.lastTouchTime = event.getEventTime();
         this.cancelLongPress();
         this.privateHandler.removeMessages(4);
      }

      if (detector != null) {
         detector.onTouchEvent(event);
         if (detector.isInProgress()) {
            // Pans after this pinch are tracked only when it raised the scale above savedScale and
            // the viewport is neither mode 2 nor mode 1 in overview.
            boolean trackPan = !(this.getViewportMode() == 1 && this.isOverviewMode());
            if (this.getViewportMode() == 2) {
               trackPan = false;
            }

            if (trackPan && this.zoomManager.getScale() > this.savedScale) {
               this.lastLongPressTime = event.getEventTime();
               this.reportedHorizontalPan = false;
               this.reportedVerticalPan = false;
               this.trackPanAfterZoom = true;
            } else {
               this.trackPanAfterZoom = false;
            }

            this.lastTouchTime = event.getEventTime();
            detector.getFocusX();
            detector.getFocusY();
            this.cancelLongPress();
            this.privateHandler.removeMessages(4);
            this.setShellIgnoreThisTouchEvent(false);
            // While a pinch is in progress nothing else handles the event.
            return;
         }
      }

      // A second finger going down cancels the current touch and is handled as a fresh down at the
      // new average point; moves whose average is negative are dropped.
      if (action == MotionEvent.ACTION_POINTER_DOWN) {
         this.cancelTouch();
         action = MotionEvent.ACTION_DOWN;
      } else if (action == MotionEvent.ACTION_MOVE && (spanX < 0.0F || spanY < 0.0F)) {
         return;
      }

      int rawX = Math.round(spanX);
      int rawY = Math.round(spanY);
      ScaleDetector currentDetector = this.zoomManager.getScaleDetector();
      long eventTime = event.getEventTime();
      // Coordinates are clamped to the last pixel of the view, and contentX and contentY are the
      // same point in page content coordinates.
      int x = Math.min(rawX, this.getViewWidth() - 1);
      int y = Math.min(rawY, this.getViewHeightWithTitle() - 1);
      int deltaX = this.lastTouchX - x;
      int deltaY = this.lastTouchY - y;
      int contentX = this.viewToContentX(this.getScrollX() + x);
      int contentY = this.viewToContentY(this.getScrollY() + y);
      switch(action) {
      case MotionEvent.ACTION_DOWN:
         this.lastTouchX = x;
         this.lastTouchY = y;
         this.totalDeltaX = 0;
         this.totalDeltaY = 0;
         this.flingVelocityAccum = 0.0F;
         this.diagonalScroll = false;
         if (!this.isKeyboardShown()) {
            this.getInputEnhanceController().setTouching(false);
         }

         this.selectionController.onContentTouchDown(contentX, contentY);
         this.confirmMove = false;
         if (!this.pendingAnimation.isFinished()) {
            this.pendingAnimation.finish();
         }

         // A touch that lands during a running fling stops it and enters mode 2 with the move
         // already confirmed, so the next move drags at once.
         if (!this.scroller.isFinished() && !this.flingStopped) {
            this.scroller.forceStop();
            this.touchMode = 2;
            this.confirmMove = true;
            this.updateUserScrolling(false);
            if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
               FlingStats.getInstance().record(1, this.scroller.getCurrY());
            }
         } else if (this.privateHandler.hasMessages(5)) {
            this.privateHandler.removeMessages(5);
            if (deltaX * deltaX + deltaY * deltaY < this.doubleTapSlopSquare) {
               this.touchMode = 6;
            } else {
               this.touchMode = 1;
            }
         } else {
            this.touchMode = 1;
            this.selectionController.onTouchDown(rawX, rawY);
         }

         // Outside a selection, messages 3 and 4 are queued at 300 ms and 1000 ms; moving past the
         // slop or lifting the finger removes them.
         if (!this.selectionController.isActive() && (this.touchMode == 1 || this.touchMode == 6)) {
            this.privateHandler.sendEmptyMessageDelayed(3, 300L);
            this.privateHandler.sendEmptyMessageDelayed(4, 1000L);
         }

         this.startTouch((float)x, (float)y, eventTime);
         if (this.isEditingText) {
            this.touchInEditText = this.editTextContentBounds.contains(contentX, contentY);
         }

         this.touchDownX = x;
         int downScrollX = this.getScrollX();
         int downScrollY = this.getScrollY();
         this.getFlingHelper().onTouchDown(x, y, downScrollX, downScrollY);
         break;
      case MotionEvent.ACTION_UP:
         this.selectionController.onTouchUp();
         this.selectionController.hideMagnifier();
         this.setShellIgnoreThisTouchEvent(true);
         this.isScrolling = false;
         // A finished handle drag inside an edit field ends the touch here, skipping tap and fling
         // handling and the reset of the drag totals.
         if (!this.confirmMove && this.isEditingText && this.selectionController.isHandleTouched() && this.selectionController.isHandleMoved()) {
            this.stopTouch();
            break;
         }

         this.lastTouchUpTime = eventTime;
         if (this.hasAnchor) {
            this.anchorY = 0;
            this.anchorX = 0;
         }

         // Modes 1, 4 and 5 end as taps when no move was confirmed, queuing the double-tap wait if
         // the selection did not use the tap and zoom is possible; with a confirmed move they fall
         // through to the drag release below.
         switch(this.touchMode) {
         case 1:
         case 4:
         case 5:
            this.privateHandler.removeMessages(3);
            this.privateHandler.removeMessages(4);
            if (!this.confirmMove) {
               if (!this.selectionController.onTap(rawX, rawY) && this.touchMode == 1 && (this.canZoomIn() || this.canZoomOut())) {
                  this.privateHandler.sendEmptyMessageDelayed(5, (long)ViewConfiguration.getDoubleTapTimeout());
               }
               break;
            }
         case 3:
         case 9:
         case 10:
            if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
               this.performanceLogger.onTouchUp();
            }

            this.privateHandler.removeMessages(8);
            // A fling starts only when the last move was within 250 ms of the release; a slower
            // release springs back instead and ends the scroll.
            if (eventTime - this.lastTouchTime <= 250L) {
               this.heldMotionless = 3;
               if (this.velocityTracker != null) {
                  int maxX = this.computeMaxScrollX();
                  int maxY = this.computeMaxScrollY();
                  this.velocityTracker.computeCurrentVelocity(1000, this.maximumFling);
                  int vX = (int)this.velocityTracker.getXVelocity();
                  int vY = (int)this.velocityTracker.getYVelocity();
                  // For page flings the velocity is checked against the drag: scrollDirection 3
                  // aborts, and in the cases below the velocity sign is forced to match the last
                  // drag delta. Because deltas are previous minus current, a negative totalDeltaY
                  // means the finger last moved down, which matches a positive vY.
                  if (this.touchMode != 9 && this.scrollingLayer == 0) {
                     int snap = classifyDirection((int)this.lastVelX, (int)this.lastVelY, vX, vY);
                     if (this.scrollDirection == 3) {
                        this.abortAnimation();
                        break;
                     }

                     if ((this.scrollDirection == 0 || this.totalDeltaY * vY > 0) && (snap == 0 || this.flingVelocityAccum * (float)vY < 0.0F)) {
                        if (2 != (this.snapScrollMode & 2) && (this.totalDeltaX == 0 || this.totalDeltaY != 0 || Math.abs(vX) <= Math.abs(vY))) {
                           if (4 == (this.snapScrollMode & 4) || this.totalDeltaY != 0 && this.totalDeltaX == 0 && Math.abs(vY) > Math.abs(vX)) {
                              if (this.totalDeltaY < 0) {
                                 vY = Math.abs(vY);
                              } else {
                                 vY = -Math.abs(vY);
                              }
                           }
                        } else {
                           vX = this.totalDeltaX < 0?Math.abs(vX):-Math.abs(vX);
                        }
                     }
                  }

                  int scrollX = this.getScrollX();
                  int scrollY = this.getScrollY();
                  int overscroll = this.overscrollDistance;
                  int overfling = this.overflingDistance;
                  if (this.touchMode == 9) {
                     scrollX = this.scrollingLayerRect.left;
                     scrollY = this.scrollingLayerRect.top;
                     maxX = this.scrollingLayerRect.right;
                     maxY = this.scrollingLayerRect.bottom;
                     overfling = 0;
                     overscroll = 0;
                  } else if (this.touchMode == 10) {
                     scrollX = this.getEditTextScrollX();
                     scrollY = this.getEditTextScrollY();
                     maxX = this.getEditTextMaxScrollX();
                     maxY = this.getEditTextMaxScrollY();
                     overfling = 0;
                     overscroll = 0;
                  }

                  // A snap axis zeroes the other velocity: horizontal snap keeps only vX, vertical
                  // snap keeps only vY.
                  if (this.snapScrollMode != 0) {
                     if ((this.snapScrollMode & 2) == 2) {
                        vY = 0;
                     } else {
                        vX = 0;
                     }
                  }

                  // There is nothing to fling when the velocity lies only on an axis with no
                  // range, such as horizontal velocity with maxX 0; the scroll ends and, except on
                  // low-end devices, springs back if out of range.
                  if (maxX == 0 && vY == 0 || maxY == 0 && vX == 0) {
                     this.onScrollEnd(!this.selectionController.isActive());
                     if (!DeviceProfile.isLowEndDevice() && this.scroller.springBack(scrollX, scrollY, maxX, maxY)) {
                        this.invalidate();
                     }
                     break;
                  }

                  this.scroller.startScroll(scrollX, scrollY, 0, 0, 1);
                  float currentVelocity = this.scroller.getCurrVelocity();
                  float speed = (float)Math.hypot((double)vX, (double)vY);
                  // On devices that are not low-end, a fling faster than a fifth of the previous
                  // one and in about the same direction adds the previous vector scaled by the
                  // share of speed left: if the old fling had speed 4000 and 1000 remains, a
                  // quarter of the old vector is added.
                  if (!DeviceProfile.isLowEndDevice() && this.lastVelocity > 0.0F && currentVelocity > 0.0F && speed > this.lastVelocity * 0.2F) {
                     float angle = (float)Math.abs(Math.atan2((double)this.lastVelY, (double)this.lastVelX) - Math.atan2((double)vY, (double)vX));
                     // keep accelerating a fling that continues in about the same direction
                     if (angle > 5.6548667F || angle < 0.62831855F) {
                        vX = (int)((float)vX + this.lastVelX * currentVelocity / this.lastVelocity);
                        vY = (int)((float)vY + currentVelocity * this.lastVelY / this.lastVelocity);
                        speed = (float)Math.hypot((double)vX, (double)vY);
                     }
                  }

                  // At the start or end of an axis, a velocity weaker than the other axis is
                  // dropped, so a mostly vertical fling at the left edge does not also push
                  // sideways.
                  if ((scrollX == 0 || scrollX == maxX) && Math.abs(vX) < Math.abs(vY)) {
                     vX = 0;
                  }

                  if ((scrollY == 0 || scrollY == maxY) && Math.abs(vY) < Math.abs(vX)) {
                     vY = 0;
                  }

                  // When overfling is larger than overscroll, velocity that would push further
                  // past an edge already overscrolled to its limit is dropped.
                  if (overscroll < overfling) {
                     if (vX > 0 && scrollX == -overscroll || vX < 0 && scrollX == maxX + overscroll) {
                        vX = 0;
                     }

                     if (vY > 0 && scrollY == -overscroll || vY < 0 && scrollY == maxY + overscroll) {
                        vY = 0;
                     }
                  }

                  // Velocities are scaled by flingFactor and clamped to maxFlingVelocity: with vY
                  // -9000, factor 0.8 and a limit of 6400, flingY becomes -6400 and the scroller
                  // receives +6400, since the page scrolls opposite to the finger.
                  int flingX = (int)((float)vX * this.flingFactor);
                  int flingY = (int)((float)vY * this.flingFactor);
                  if (this.maxFlingVelocity > 0) {
                     flingX = Math.min(this.maxFlingVelocity, Math.max(-this.maxFlingVelocity, flingX));
                     flingY = Math.min(this.maxFlingVelocity, Math.max(-this.maxFlingVelocity, flingY));
                  }

                  Math.abs(flingX);
                  float absFlingY = (float)Math.abs(flingY);
                  // The fast scroller is created on the first fling fast enough for
                  // FastScroller.shouldShow, and gets every fling after that.
                  if (this.fastScroller != null) {
                     this.fastScroller.onFling(absFlingY);
                  } else if (FastScroller.shouldShow(absFlingY, this.maximumFling, this.flingFactor)) {
                     this.fastScroller = new FastScroller(this.getContext(), this);
                     this.fastScroller.onFling(absFlingY);
                  }

                  this.flingStopped = false;
                  this.lastVelX = (float)flingX;
                  this.lastVelY = (float)flingY;
                  this.lastVelocity = speed;
                  WebView.flingStarted = true;
                  // Horizontal overfling is turned off on pages with no horizontal range.
                  this.scroller.fling(scrollX, scrollY, -flingX, -flingY, maxX, maxY, maxX == 0?0:overfling, overfling);
                  if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
                     if (!FlingStats.getInstance().hasYdpi()) {
                        float ydpi = this.getContext().getResources().getDisplayMetrics().ydpi;
                        FlingStats.getInstance().setYdpi(ydpi);
                     }

                     if (this.scroller.getStartVelocity() != 0.0F) {
                        FlingStats.getInstance().recordFling(this.scroller.getStartVelocity(), this.scroller.getCurrY());
                     }
                  }

                  // Background work stays paused until the scroll-finished message, set for just
                  // after the fling's duration, or until the scroll ends.
                  this.pauseBackgroundWork();
                  this.scheduleScrollFinishedAfterFling();
                  this.invalidate();
               }
               break;
            }

            // The slow-release path: springs back into range and marks the touch as held still
            // before falling through to end the scroll.
            if (this.scroller.springBack(this.getScrollX(), this.getScrollY(), this.computeMaxScrollX(), this.computeMaxScrollY())) {
               this.invalidate();
            }

            this.heldMotionless = 2;
            this.invalidate();
         // A touch that only stopped a fling ends here; lastVelocity is reset, so the next fling
         // gets no added speed.
         case 2:
            this.lastVelocity = 0.0F;
            this.onScrollEnd(!this.selectionController.isActive());
            break;
         // A release in mode 6 becomes mode 7, which later moves ignore; the pending tap and
         // long-press timers are cleared.
         case 6:
            this.privateHandler.removeMessages(3);
            this.privateHandler.removeMessages(4);
            this.touchMode = 7;
            break;
         default:
            break;
         }

         // Every release except the handle-drag exit above reaches this point and clears the drag
         // totals.
         this.stopTouch();
         this.totalDeltaX = 0;
         this.totalDeltaY = 0;
         break;
      case MotionEvent.ACTION_MOVE:
         if (this.velocityTracker != null) {
            this.velocityTracker.computeCurrentVelocity(1000, this.maximumFling);
            int vX = (int)this.velocityTracker.getXVelocity();
            int vY = (int)this.velocityTracker.getYVelocity();
            // The first move beyond the touch slop confirms the drag: tap and long-press timers
            // are removed, mode 6 falls back to 1, and the handler is told a drag started.
            if (!this.confirmMove && deltaX * deltaX + deltaY * deltaY >= this.touchSlopSquare) {
               this.privateHandler.removeMessages(3);
               this.privateHandler.removeMessages(4);
               this.confirmMove = true;
               if (this.touchMode == 6) {
                  this.touchMode = 1;
               }

               ((PrivateHandlerEx)this.privateHandler).onDragStarted(7);
            }

            // When the selection controller consumes the move, only the reference point follows
            // the finger.
            if (this.selectionController.onTouchMove(rawX, rawY)) {
               this.lastTouchX = x;
               this.lastTouchY = y;
               break;
            }

            // Mode 7, entered after a double-tap release, ignores moves.
            if (this.touchMode != 7) {
               int prevX = this.lastTouchX;
               int prevY = this.lastTouchY;
               boolean startedFromFling;
               // The first real move of a drag switches to mode 3: it picks a snap axis from this
               // delta unless a pinch is running, and records the delta as the starting totals and
               // vY as the velocity baseline.
               if (this.touchMode != 3 && this.touchMode != 9 && this.touchMode != 10 && (deltaX != 0 || deltaY != 0)) {
                  if (!this.confirmMove) {
                     break;
                  }

                  if (currentDetector == null || !currentDetector.isInProgress()) {
                     int absX = Math.abs(deltaX);
                     int absY = Math.abs(deltaY);
                     // Jitters under 4 pixels across and 2 down leave the snap mode unchanged. A
                     // delta of (20, 8) snaps horizontal since 20 is over 15.2; vertical snap
                     // needs |deltaY| above 0.81 times |deltaX| when deltaY is negative and above
                     // 0.94 times when positive.
                     if (absX > 3 || absY > 1) {
                        if ((float)absX > 1.9F * (float)absY) {
                           this.snapScrollMode = 2;
                           this.snapPositive = deltaX > 0;
                        } else if (deltaY < 0 && (float)absY > 0.81F * (float)absX || deltaY > 0 && (float)absY > (float)absX * 0.94F) {
                           this.snapScrollMode = 4;
                           this.snapPositive = deltaY > 0;
                        }
                     }

                     this.snapAnchorX = x;
                     this.snapAnchorY = y;
                  }

                  this.scrollDirectionLock = this.snapScrollMode;
                  startedFromFling = this.touchMode == 2;
                  this.setShellIgnoreThisTouchEvent(true);
                  this.touchMode = 3;
                  this.lastTouchX = x;
                  this.lastTouchY = y;
                  this.totalDeltaX = deltaX;
                  this.totalDeltaY = deltaY;
                  this.flingVelocityAccum = (float)vY;
                  this.setDragStart((float)x, (float)y);
                  this.beginDrag();
               } else {
                  startedFromFling = false;
               }

               if (deltaX == 0 && deltaY == 0) {
                  break;
               }

               // A snapped drag unlocks when the cross-axis move is 1.5 times the main one and the
               // finger is more than snapSlop from the anchor; bit 1 is set when the drag reverses
               // along the snap axis by more than touchSlop.
               if (this.snapScrollMode == 2 || this.snapScrollMode == 4) {
                  int absX = Math.abs(deltaX);
                  int absY = Math.abs(deltaY);
                  int anchorDistanceX = Math.abs(this.snapAnchorX - x);
                  int anchorDistanceY = Math.abs(this.snapAnchorY - y);
                  if (this.snapScrollMode == 2) {
                     if ((float)absY > 1.5F * (float)absX && anchorDistanceY > this.snapSlop) {
                        this.snapScrollMode = 0;
                     }

                     if ((float)absX > (float)absY * 1.5F && (this.snapPositive?deltaX < -this.touchSlop:deltaX > this.touchSlop)) {
                        this.snapScrollMode |= 1;
                     }
                  } else {
                     if ((float)absX > 1.5F * (float)absY && anchorDistanceX > this.snapSlop) {
                        this.snapScrollMode = 0;
                     }

                     if ((float)absY > (float)absX * 1.5F && (this.snapPositive?deltaY < -this.touchSlop:deltaY > this.touchSlop)) {
                        this.snapScrollMode |= 1;
                     }
                  }
               }

               // diagonalScroll is true for clearly horizontal moves, by delta, or failing that by
               // velocity with a 1.9 ratio under horizontal snap and 3.8 otherwise; when true,
               // starting to scroll does not cancel the pending tap and long press.
               this.diagonalScroll = (float)Math.abs(deltaX) > 1.9F * (float)Math.abs(deltaY)?true:(Math.abs(deltaY) <= Math.abs(deltaX) && (this.snapScrollMode & 2) == 2?(float)Math.abs(vX) > 1.9F * (float)Math.abs(vY):(float)Math.abs(vX) > 3.8F * (float)Math.abs(vY));
               if (this.snapScrollMode != 0) {
                  if ((this.snapScrollMode & 2) == 2) {
                     deltaY = 0;
                  } else {
                     deltaX = 0;
                  }
               }

               // heldMotionless 0 marks real movement; 2 marks a move within the slop, which
               // drawForCapture treats as held still.
               if (deltaX * deltaX + deltaY * deltaY > this.touchSlopSquare) {
                  this.heldMotionless = 0;
               } else {
                  this.heldMotionless = 2;
               }

               this.getFlingHelper().onTouchMove(x, y);
               this.lastTouchTime = eventTime;
               boolean followTouch;
               moveHandling: {
                  if (this.velocityTracker == null) {
                     followTouch = true;
                  } else {
                     if ((deltaX | deltaY) != 0) {
                        int scrollX = this.getScrollX();
                        int scrollY = this.getScrollY();
                        int maxX = this.computeMaxScrollX();
                        int maxY = this.computeMaxScrollY();
                        // Deltas become content units with floor, so at scale 2 a 5-pixel move
                        // gives 2; only the layer and edit-field paths use these, and the page
                        // path replaces them with the raw deltas.
                        int scrollDeltaX = (int)Math.floor((double)((float)deltaX * this.zoomManager.getInvScale()));
                        int scrollDeltaY = (int)Math.floor((double)((float)deltaY * this.zoomManager.getInvScale()));
                        this.touchMode = 3;
                        int previousDirection = this.scrollDirection;
                        if (deltaX == 0 && deltaY == 0) {
                           followTouch = true;
                           break moveHandling;
                        }

                        this.velocityTracker.computeCurrentVelocity(1000, this.maximumFling);
                        int velocityX = (int)this.velocityTracker.getXVelocity();
                        int velocityY = (int)this.velocityTracker.getYVelocity();
                        // A move with no history to compare (3) while already scrolling only feeds
                        // the velocity to the drag tracker and keeps the previous direction.
                        this.scrollDirection = classifyDirection(this.totalDeltaX, this.totalDeltaY, deltaX, deltaY);
                        if (this.touchMode != 9 && this.scrollingLayer == 0 && this.isScrolling && this.scrollDirection == 3) {
                           this.getFlingHelper().onDragVelocity(velocityX, velocityY);
                           this.scrollDirection = previousDirection;
                           followTouch = true;
                           break moveHandling;
                        }

                        // Edit-field scrolling wins when the touch began inside the field and the
                        // field can scroll this way; it stops any animation and uses the field's
                        // own range.
                        if (this.isEditingText && this.touchInEditText && this.canScrollEditText(deltaX, deltaY)) {
                           scrollX = this.getEditTextScrollX();
                           maxX = this.getEditTextMaxScrollX();
                           scrollY = this.getEditTextScrollY();
                           maxY = this.getEditTextMaxScrollY();
                           this.touchMode = 10;
                           this.abortAnimation();
                           followTouch = false;
                        } else if (this.scrollingLayer != 0) {
                           int right = this.scrollingLayerRect.right;
                           int bottom = this.scrollingLayerRect.bottom;
                           int layerX = Math.max(0, Math.min(this.scrollingLayerRect.left + scrollDeltaX, right));
                           int layerY = Math.max(0, Math.min(this.scrollingLayerRect.top + scrollDeltaY, bottom));
                           if (layerX != this.scrollingLayerRect.left || layerY != this.scrollingLayerRect.top || (scrollDeltaX | scrollDeltaY) == 0) {
                              this.touchMode = 9;
                              scrollX = this.scrollingLayerRect.left;
                              scrollY = this.scrollingLayerRect.top;
                              maxY = bottom;
                              maxX = right;
                              followTouch = false;
                           } else {
                              followTouch = true;
                              scrollDeltaX = deltaX;
                              scrollDeltaY = deltaY;
                           }
                        } else {
                           followTouch = true;
                           scrollDeltaX = deltaX;
                           scrollDeltaY = deltaY;
                        }

                        if (this.touchMode == 10) {
                           this.scrollClamped(scrollDeltaX, scrollDeltaY, scrollX, scrollY, maxX, maxY);
                        } else if (this.touchMode == 9) {
                           this.scrollClamped(scrollDeltaX, scrollDeltaY, scrollX, scrollY, maxX, maxY);
                        } else {
                           // With statistics on, a nearly horizontal drag at the left or right
                           // page edge is recorded as an edge pull with its speed and distance.
                           if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
                              if (!ScrollPerformanceStats.hasDensity()) {
                                 float density = this.getContext().getResources().getDisplayMetrics().density;
                                 ScrollPerformanceStats.setDensity(density);
                              }

                              if (!ScrollPerformanceStats.hasXdpi()) {
                                 float xdpi = this.getContext().getResources().getDisplayMetrics().xdpi;
                                 ScrollPerformanceStats.setXdpi(xdpi);
                              }

                              int edgeOffset = this.lastTouchX - scrollDeltaX - this.touchDownX;
                              boolean atEdge = this.getScrollX() == 0 && edgeOffset > 0 || this.getScrollX() == maxX && edgeOffset < 0;
                              if (atEdge && scrollDeltaX > 0 && scrollDeltaY >= -2 && scrollDeltaY <= 2) {
                                 this.performanceLogger.recordLeftEdgePull(Math.abs(velocityX), Math.abs(scrollDeltaX));
                              } else if (atEdge && scrollDeltaX < 0 && scrollDeltaY >= -2 && scrollDeltaY <= 2) {
                                 this.performanceLogger.recordRightEdgePull(Math.abs(velocityX), Math.abs(scrollDeltaX));
                              }
                           }

                           // pinLocX and pinLocY keep the move inside the page's scroll range.
                           int pinnedDeltaX = this.pinLocX(scrollX + scrollDeltaX) - scrollX;
                           if (scrollDeltaX == pinnedDeltaX) {
                              pinnedDeltaX = scrollDeltaX;
                           }

                           int pinnedDeltaY = this.pinLocY(scrollY + scrollDeltaY) - scrollY;
                           if (scrollDeltaY == pinnedDeltaY) {
                              pinnedDeltaY = scrollDeltaY;
                           }

                           int accumulatedX = this.pendingDeltaX + pinnedDeltaX;
                           int accumulatedY = this.pendingDeltaY + pinnedDeltaY;
                           int dragTriggerDistanceSquare = this.touchSlopSquare * 2;
                           // The hold ends once the collected move reaches twice touchSlopSquare
                           // in squared length; until then the page does not move.
                           if (this.scrollDirection == 0 && this.isScrolling && (accumulatedX * accumulatedX + accumulatedY * accumulatedY < dragTriggerDistanceSquare || this.scrollDirection != 0)) {
                              // small moves against the current direction are collected before scrolling
                              if (accumulatedX * accumulatedX + accumulatedY * accumulatedY < dragTriggerDistanceSquare && this.scrollDirection == 0) {
                                 // totalDeltaY takes this move when the last total was under 3
                                 // pixels and this move is at least four times it, or when the
                                 // pending sum has outgrown a total above half the slop, so the
                                 // next direction test uses the new heading.
                                 if (Math.abs(this.totalDeltaY) < 3 && Math.abs(pinnedDeltaY) >= Math.abs(this.totalDeltaY) * 4 || Math.abs(this.pendingDeltaY) > Math.abs(this.totalDeltaY) && Math.abs(this.totalDeltaY) > this.touchSlop / 2) {
                                    this.totalDeltaY = pinnedDeltaY;
                                 }

                                 this.pendingDeltaX += pinnedDeltaX;
                                 this.pendingDeltaY += pinnedDeltaY;
                              }
                           } else {
                              // The first scrolling move applies only a quarter of the delta, 5
                              // pixels of a 20-pixel move, and sets the direction to vertical when
                              // pinnedDeltaY is greater than pinnedDeltaX as signed values,
                              // otherwise horizontal.
                              if (!this.isScrolling) {
                                 if (pinnedDeltaX != 0 || pinnedDeltaY != 0) {
                                    this.scrollClamped(pinnedDeltaX / 4, pinnedDeltaY / 4, scrollX, scrollY, maxX, maxY);
                                 }

                                 if (pinnedDeltaY > pinnedDeltaX) {
                                    this.scrollDirection = 2;
                                 } else {
                                    this.scrollDirection = 1;
                                 }
                              } else if (pinnedDeltaX != 0 || pinnedDeltaY != 0) {
                                 this.scrollClamped(pinnedDeltaX, pinnedDeltaY, scrollX, scrollY, maxX, maxY);
                              }

                              boolean moved = scrollX != this.getScrollX() || scrollY != this.getScrollY();
                              if (!this.isScrolling) {
                                 if (!this.diagonalScroll) {
                                    this.gestureDetector.cancelPendingTap();
                                    this.gestureDetector.cancelLongPressTimer();
                                 }

                                 this.isScrolling = true;
                              }

                              this.getFlingHelper().onDragVelocity(velocityX, velocityY);
                              if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch") && !this.ignoreShellTouch) {
                                 this.performanceLogger.onDrag();
                              }

                              // Non-zero moves become the new totals and clear the held-back sums
                              // on their axis.
                              if (pinnedDeltaX != 0) {
                                 this.pendingDeltaX = 0;
                                 this.totalDeltaX = pinnedDeltaX;
                              }

                              if (pinnedDeltaY != 0) {
                                 this.pendingDeltaY = 0;
                                 this.totalDeltaY = pinnedDeltaY;
                              }

                              if (velocityX != 0) {
                                 this.lastVelX = (float)velocityX;
                              }

                              if (velocityY != 0) {
                                 this.lastVelY = (float)velocityY;
                              }

                              // On the first move that actually changes the scroll position, the
                              // core is told scrolling began and, unless the view type is 1,
                              // threads are boosted and core updates paused once; onScrollEnd
                              // undoes both.
                              if (!this.touchScrolling && moved) {
                                 this.touchScrolling = true;
                                 WebViewCoreEx.setScrolling(true);
                                 if (this.allowsScrollOptimization()) {
                                    setThreadPriorityBoost(true);
                                    if (!this.coreScrollOptimized && this.canOptimizeForScroll()) {
                                       WebViewCore.pauseUpdates(this.webViewCore);
                                       this.coreScrollOptimized = true;
                                    }
                                 }
                              }
                           }
                        }
                     } else {
                        followTouch = true;
                     }

                     // When built-in zoom controls are off and the page is above minimum scale,
                     // the custom zoom controls are shown or kept up and their hide timer restarts
                     // on every move.
                     if (!this.getSettings().getBuiltInZoomControls()) {
                        boolean showZoomControls = !this.zoomManager.isAtMinScale();
                        if (this.zoomControls != null && showZoomControls) {
                           if (this.zoomControls.getVisibility() == View.VISIBLE) {
                              this.privateHandler.removeCallbacks(this.zoomControlsHider);
                           } else {
                              this.zoomControls.show(showZoomControls);
                           }

                           this.privateHandler.postDelayed(this.zoomControlsHider, (long)this.zoomControlsTimeout);
                        }
                     }
                  }
               }

               // A drag that began by catching a fling marks the shell to ignore this touch and
               // sets inputEnhanced.
               if (startedFromFling) {
                  this.setShellIgnoreThisTouchEvent(true);
                  this.inputEnhanced = true;
               }

               if (followTouch) {
                  this.lastTouchX = x;
                  this.lastTouchY = y;
                  if (deltaX != 0) {
                     this.snapAnchorX = x;
                  }

                  if (deltaY != 0) {
                     this.snapAnchorY = y;
                  }
               } else {
                  // When a layer or edit field took the move, the reference point advances only by
                  // the part used, converted back to view pixels, so the rounding remainder joins
                  // the next delta.
                  int usedX = this.contentToViewDimension((int)Math.floor((double)((float)deltaX * this.zoomManager.getInvScale())));
                  int usedY = this.contentToViewDimension((int)Math.floor((double)((float)deltaY * this.zoomManager.getInvScale())));
                  if (this.lastTouchX != prevX || this.lastTouchY != prevY) {
                     this.lastTouchX = prevX;
                     this.lastTouchY = prevY;
                  }

                  this.lastTouchX -= usedX;
                  this.lastTouchY -= usedY;
               }

               this.userScrolled = true;
               // Within 5 seconds of a zoom-in pinch and after its first 300 ms, the first mostly
               // horizontal move and the first mostly vertical move with negative deltaY are each
               // reported once.
               if (this.trackPanAfterZoom && followTouch) {
                  long sinceZoom = eventTime - this.lastLongPressTime;
                  if (sinceZoom > 5000L) {
                     this.trackPanAfterZoom = false;
                     break;
                  }

                  if (sinceZoom > 300L) {
                     if (!this.reportedHorizontalPan && Math.abs(deltaX) >= Math.abs(deltaY)) {
                        StatManager.getInstance().addStat("finzo_04");
                        this.reportedHorizontalPan = true;
                     }

                     if (!this.reportedVerticalPan && Math.abs(deltaY) >= Math.abs(deltaX) && deltaY < 0) {
                        StatManager.getInstance().addStat("finzo_05");
                        this.reportedVerticalPan = true;
                     }
                  }
               }
            }
         }
         break;
      case MotionEvent.ACTION_CANCEL:
         // A cancelled drag springs back into range before the touch is cancelled.
         if (this.touchMode == 3) {
            this.scroller.springBack(this.getScrollX(), this.getScrollY(), this.computeMaxScrollX(), this.computeMaxScrollY());
            this.invalidate();
         }

         this.cancelTouch();
         break;
      default:
         break;
      }

   }

   /**
    * Each touch lifecycle hook runs the base step first and then tells the selection controller;
    * touchScrolling is cleared when a touch is cancelled or stopped.
    */
   @Override
   protected final void cancelTouch() {
      super.cancelTouch();
      this.selectionController.onTouchCancel();
      if (this.touchScrolling) {
         this.touchScrolling = false;
      }

   }

   @Override
   protected final void stopTouch() {
      super.stopTouch();
      if (this.touchScrolling) {
         this.touchScrolling = false;
      }

      // When no fling followed a page or layer drag and no selection is active, animation is
      // aborted and the core hears that user scrolling stopped.
      if (this.scroller.isFinished() && !this.selectionController.isActive() && (this.touchMode == 3 || this.touchMode == 9)) {
         this.abortAnimation();
         this.updateUserScrolling(false);
      }

      this.selectionController.onTouchStopped();
   }

   @Override
   protected final void startTouch(float x, float y, long time) {
      super.startTouch(x, y, time);
      this.selectionController.onTouchStarted();
   }

   public final void resetZoomAnchor() {
      this.anchorX = 0;
      this.anchorY = 0;
      this.hasAnchor = false;
   }

   /**
    * Supplies the subclass handler; handleTouch casts privateHandler to PrivateHandlerEx and
    * relies on this override.
    */
   @Override
   protected final PrivateHandler createPrivateHandler() {
      return new PrivateHandlerEx(this);
   }

   /**
    * A multi-character event, KEYCODE_UNKNOWN with characters, is sent as a down command then an
    * up command; it is reported handled even without an input helper.
    */
   @Override
   public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
      boolean handled = false;
      if (!this.inputBlocked && keyCode == KeyEvent.KEYCODE_UNKNOWN && event.getCharacters() != null) {
         if (this.inputConnectionHelper != null) {
            this.inputConnectionHelper.sendKey(103, 0, event);
            this.inputConnectionHelper.sendKey(104, 0, event);
         }

         handled = true;
      }

      return handled;
   }

   @Override
   protected final boolean isEnterKey(int keyCode) {
      return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
   }

   /**
    * Any key ends an active selection first. Then, with the native side present and input not
    * blocked, KEYCODE_CALL toggles the debug overlay when the debug toggle is on, and other
    * non-system keys the client does not intercept go through sendKeyEvent.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled = false;
      if (this.inputConnectionHelper != null) {
         InputHelper.onHardKeyDown();
      }

      if (this.selectionController.isActive()) {
         this.selectionController.exitSelection(false);
      }

      if (!this.inputBlocked && this.mNativeClass != 0) {
         if (this.debugToggleEnabled && keyCode == KeyEvent.KEYCODE_CALL) {
            // Flips debugOverlayShown and redraws when it turns on; handled is then set to true
            // either way.
            handled = !this.debugOverlayShown;
            this.debugOverlayShown = handled;
            if (this.debugOverlayShown) {
               this.invalidate();
            }

            handled = true;
         } else if (!event.isSystem() && !this.callbackProxy.isKeyEventIntercepted()) {
            // On the first press of an enter-like key, message 114 is queued for one second later;
            // onKeyUp removes it, so it fires only while the key is still held. If a selection is
            // still active the press is consumed here.
            if (this.isEnterKey(keyCode)) {
               this.exitTouchMode();
               if (event.getRepeatCount() == 0) {
                  if (this.selectionController.isActive()) {
                     return true;
                  }

                  this.centerKeyHeld = true;
                  Message panMsg = this.privateHandler.obtainMessage(114);
                  this.privateHandler.sendMessageDelayed(panMsg, 1000L);
               }
            }

            // With nav dump on, keys 4 to 8 dump the display, DOM or render tree, and the key is
            // still forwarded afterwards.
            if (this.getSettings().getNavDump()) {
               switch(keyCode) {
               case KeyEvent.KEYCODE_4:
                  this.dumpDisplayTree();
                  break;
               case KeyEvent.KEYCODE_5:
               case KeyEvent.KEYCODE_6:
                  this.dumpDomTree(keyCode == KeyEvent.KEYCODE_5);
                  break;
               case KeyEvent.KEYCODE_7:
               case KeyEvent.KEYCODE_8:
                  this.dumpRenderTree(keyCode == KeyEvent.KEYCODE_7);
               }
            }

            this.sendKeyEvent(event);
            handled = true;
         }
      }

      return handled;
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      boolean handled = false;
      if (this.inputConnectionHelper != null) {
         InputHelper.onHardKeyUp();
      }

      if (!this.inputBlocked && this.mNativeClass != 0) {
         // A call key released over a hit test of type 2 opens the dialer with the hit test's
         // extra string as the URI.
         if (keyCode == KeyEvent.KEYCODE_CALL && this.hitTestResult != null && this.hitTestResult.getType() == 2) {
            String number = this.hitTestResult.getExtra();
            Intent dial = new Intent("android.intent.action.DIAL", Uri.parse(number));
            this.getContext().startActivity(dial);
            handled = true;
         } else if (!event.isSystem() && !this.callbackProxy.isKeyEventIntercepted()) {
            if (this.isEnterKey(keyCode)) {
               // Releasing an enter-like key cancels the held-key message and ends an active
               // selection instead of forwarding the key.
               this.privateHandler.removeMessages(114);
               this.centerKeyHeld = false;
               if (this.selectionController.isActive()) {
                  this.selectionController.exitSelection(false);
                  return true;
               }
            }

            this.sendKeyEvent(event);
            handled = true;
         }
      }

      return handled;
   }

   /**
    * Touches are handled only for a clickable or long-clickable view with a native side and a
    * gesture detector. The view first takes focus if it can, the fast scroller gets the first
    * claim, and the gesture detector gets the event with the scroll offset less the title height
    * and the inverse scale.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      boolean handled = false;
      if (this.mNativeClass != 0 && (this.isClickable() || this.isLongClickable()) && this.gestureDetector != null) {
         if (this.isFocusable() && this.isFocusableInTouchMode() && !this.isFocused()) {
            this.requestFocus();
         }

         if (this.fastScroller != null && this.fastScroller.onTouchEvent(event)) {
            handled = true;
         } else if (this.gestureDetector.onTouchEvent(event, this.getScrollX(), this.getScrollY() - this.getVisibleTitleHeight(), this.zoomManager.getInvScale())) {
            this.gestureDetector.flush();
            handled = true;
         }
      }

      return handled;
   }

   /**
    * Tightens the base check: the view and every ViewGroup ancestor must be VISIBLE, and the walk
    * stops at the first hidden one.
    */
   @Override
   public final boolean isVisibleOnScreen() {
      boolean visible = super.isVisibleOnScreen();
      if (visible) {
         visible = this.getVisibility() == View.VISIBLE;
         if (visible) {
            for(ViewParent p = this.getParent(); p != null && p instanceof ViewGroup; p = p.getParent()) {
               visible = ((ViewGroup)p).getVisibility() == View.VISIBLE;
               if (!visible) {
                  return visible;
               }
            }
         }
      }

      return visible;
   }

   /**
    * The base handler runs only on SDK 8 and later. A VISIBLE report becomes INVISIBLE when the
    * view is not really shown, and the core receives that corrected value with message 500; when
    * not visible, animation stops and the tile cache is released.
    */
   @Override
   public void onVisibilityChanged(View changedView, int visibility) {
      if (Build.VERSION.SDK_INT >= 8) {
         super.onVisibilityChanged(changedView, visibility);
      }

      boolean currentVisibility = this.isVisibleOnScreen();
      VisibilityTracker.onVisibilityChanged(this, currentVisibility);
      if (visibility == View.VISIBLE && !currentVisibility) {
         visibility = View.INVISIBLE;
      }

      if (visibility == View.VISIBLE) {
         PageState.currentUrl = this.getUrl();
      }

      if (visibility != View.VISIBLE) {
         this.abortAnimation();
      }

      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(500, visibility);
      }

      if (visibility != View.VISIBLE) {
         this.releaseTileCache();
      }

   }

   /**
    * When scrolling stops, message 916 carries the current scrollSequence to the core.
    */
   @Override
   protected final void updateUserScrolling(boolean scrolling) {
      this.setIsUserScrolling(scrolling);
      if (this.webViewCore != null && !scrolling) {
         this.webViewCore.sendPriorityMessage(916, 0, this.scrollSequence);
      }

   }

   /**
    * The fast scroller follows the vertical position, and the selection controller is refreshed
    * only when it asks for scroll updates.
    */
   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
      if (this.fastScroller != null) {
         this.fastScroller.onScroll(t);
      }

      if (this.selectionController.isScrollUpdateNeeded()) {
         this.selectionController.onScroll();
      }

   }

   /**
    * Returns false, meaning draw directly, while drawingEnabled is off, while capturing to a
    * bitmap, for view type 1, with a big overflow scroll, or, outside type 2 and viewport mode 1,
    * when the page is less than 0.5 percent taller than the view; with an 800-pixel view, content
    * under 804 pixels is drawn directly.
    */
   private boolean canUseTileCache() {
      boolean needsSyncDraw = this.drawingToBitmap || this.webViewType == 1 || 2 != this.webViewType && this.getViewportMode() != 1 && this.contentToViewDimension(this.contentHeight) < 1.005D * (double)this.getHeight() || this.hasBigOverflowScroll;
      return drawingEnabled && !needsSyncDraw;
   }

   private void releaseTileCache() {
      UCMobileWebKit.getInstance().getTileCache().release(this);
   }

   /**
    * The tile cache is shared through the kit instance; a dirty rectangle is added only while this
    * view owns it.
    */
   private void invalidateTileCache(int l, int t, int r, int b) {
      TileCache tileCache = UCMobileWebKit.getInstance().getTileCache();
      if (tileCache.isOwner(this)) {
         tileCache.addDirtyRect(l, t, r, b);
      }

   }

   /**
    * Invalidates each rectangle of a content region in the view and the same area in the tile
    * cache, scaled to tile pixels with outward rounding; negative coordinates are cut off first,
    * which changes the caller's region. At scale 1.5 a rect (10, 10, 21, 21) marks tiles 15 to 32
    * on each axis.
    */
   @Override
   public final void invalidateRegion(Region region) {
      if (drawingEnabled) {
         region.op(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, Region.Op.INTERSECT);
         RegionIterator iterator = new RegionIterator(region);
         Rect rect = new Rect();
         float scale = this.zoomManager.getScale();

         while(iterator.next(rect)) {
            this.viewInvalidate(rect.left, rect.top, rect.right, rect.bottom);
            this.invalidateTileCache((int)Math.floor((double)((float)rect.left * scale)), (int)Math.floor((double)((float)rect.top * scale)), (int)Math.ceil((double)((float)rect.right * scale)), (int)Math.ceil((double)((float)rect.bottom * scale)));
         }
      }

   }

   /**
    * Unless updates are suppressed without GL, the base update runs. A full invalidation also
    * resets the owned tile cache, and the update region is then cut to the cache's dirty bounds,
    * turned from tile pixels into content units: at scale 2, bounds (10, 20, 101, 201) become (5,
    * 10, 51, 101).
    */
   @Override
   final void onDrawUpdate(DrawUpdate event, boolean isUiEvent) {
      if (!this.suppressDrawUpdates || UCMobileWebKit.isGLEnabled()) {
         super.onDrawUpdate(event, isUiEvent);
         if (drawingEnabled) {
            if (event.fullInvalidate) {
               TileCache tileCache = UCMobileWebKit.getInstance().getTileCache();
               if (tileCache.isOwner(this)) {
                  tileCache.invalidate();
               }

               this.invalidate();
            }

            Rect dirtyRect = UCMobileWebKit.getInstance().getTileCache().getDirtyBounds();
            dirtyRect.set((int)((float)dirtyRect.left / this.zoomManager.getScale()), (int)((float)dirtyRect.top / this.zoomManager.getScale()), (int)((float)dirtyRect.right / this.zoomManager.getScale()) + 1, (int)((float)dirtyRect.bottom / this.zoomManager.getScale()) + 1);
            event.invalRegion.op(dirtyRect, Region.Op.INTERSECT);
            this.invalidateRegion(event.invalRegion);
         }
      }

   }

   /**
    * Nothing is drawn in full-screen mode. Before the native side exists, or with no content and
    * no history picture, only the background is painted; otherwise animations are serviced,
    * content is drawn below the title, and find matches, selection, the fast scroller and debug
    * info are drawn on top.
    */
   @Override
   protected void onDraw(Canvas canvas) {
      if (this.webViewCore != null) {
         WPTPerformanceLog.mark();
         long ts = System.currentTimeMillis();
         if (!this.isFullScreen()) {
            if (this.mNativeClass == 0) {
               canvas.drawColor(this.backgroundColor);
            } else if (this.contentWidth == 0 && this.contentHeight == 0 && this.historyPicture == null) {
               canvas.drawColor(this.backgroundColor);
            } else {
               TraceHelper.begin("WebView.Draw");
               this.serviceScriptedAnimations(true);
               if (GLFunctorHelper.isHardwareAccelerated(canvas)) {
                  this.zoomManager.onGLDraw();
               } else {
                  this.webViewCore.onUiDraw();
               }

               int saveCount = canvas.save();
               // Content sits below the visible title height, and the saved count restores exactly
               // this translation afterwards.
               canvas.translate(0.0F, (float)this.getVisibleTitleHeight());
               this.drawContent(canvas);
               canvas.restoreToCount(saveCount);
               if (this.debugToggleEnabled && this.debugOverlayShown) {
                  this.invalidate();
               }

               WebViewCore.onDrawFinished();
               if (this.findIsUp) {
                  if (this.findPath != null) {
                     this.findPath.reset();
                  }

                  // Each match rectangle grows by 2 pixels per side in content space, is mapped
                  // through its layer and converted to view space, and all are unioned so touching
                  // matches fill as one outline.
                  if (this.handleRects != null && this.handleLayerIds != null) {
                     Region findRegion = new Region();
                     int size = Math.min(this.handleRects.length, this.handleLayerIds.length);

                     for(int i = 0; i < size; ++i) {
                        Rect rect = new Rect(this.handleRects[i]);
                        rect.set(rect.left - 2, rect.top - 2, rect.right + 2, rect.bottom + 2);
                        this.nativeMapLayerRect(this.mNativeClass, this.handleLayerIds[i], rect);
                        findRegion.union(this.contentToViewRect(rect));
                     }

                     if (!findRegion.isEmpty()) {
                        if (this.findPath == null) {
                           this.findPath = new Path();
                        }

                        this.findPath.reset();
                        findRegion.getBoundaryPath(this.findPath);
                        this.findPath.close();
                     }
                  }

                  if (this.findPaint != null && this.findPath != null && !this.findPath.isEmpty()) {
                     this.findPaint.setStyle(Paint.Style.FILL);
                     this.findPaint.setColor(this.selectionBorderColor);
                     canvas.drawPath(this.findPath, this.findPaint);
                  }
               }

               if (this.showHandles) {
                  this.drawSelection(canvas);
               }

               if (this.fastScroller != null) {
                  this.fastScroller.draw(canvas);
               }

               TraceHelper.end();
               DebugTools.drawDebugInfo(ts, this, canvas, this.getWidth(), this.getHeight(), this.getScrollX(), this.getScrollY());
               WPTPerformanceLog.mark();
               // When reportDrawTiming is set, the request time, this draw's start and its end go
               // to the core once as message 912.
               if (this.reportDrawTiming) {
                  WPTPerformanceLog.mark();
                  this.reportDrawTiming = false;
                  if (this.webViewCore != null) {
                     Bundle bundle = new Bundle();
                     bundle.putLong("rqDis", this.drawRequestTime);
                     bundle.putLong("rpDis", ts);
                     bundle.putLong("t1d", System.currentTimeMillis());
                     this.webViewCore.sendMessage(912, bundle);
                  }
               }
            }
         }

      }
   }

   @Override
   public void draw(Canvas canvas) {
      // useSystemDraw, chosen in initPrivateFlagsField, skips the private flag check entirely.
      if (this.useSystemDraw) {
         super.draw(canvas);
      } else {
         // redraw again when the view's private flags say the drawing cache is being rebuilt
         boolean needsInvalidate;
         try {
            if (this.privateFlagsField != null) {
               needsInvalidate = (((Integer)this.privateFlagsField.get(this)).intValue() & 0x600000) == 4194304;
            } else {
               needsInvalidate = false;
            }
         } catch (Exception e) {
            needsInvalidate = false;
         }

         if (needsInvalidate) {
            this.invalidate();
         }

         super.draw(canvas);
      }

   }

   /**
    * Draws the page at the current zoom onto a canvas already shifted for the title. It restarts
    * the held-still timer during drags, evaluates native layer animations, draws through the GL
    * functor, the shared tile cache or a direct native draw, then overlays highlights and
    * selection; a history picture bypasses all of this.
    */
   @Override
   protected final void drawContent(Canvas canvas) {
      if (this.drawHistory) {
         canvas.scale(this.zoomManager.getScale(), this.zoomManager.getScale());
         canvas.drawPicture(this.historyPicture);
      } else if (this.mNativeClass != 0) {
         long ts;
         if (GLFunctorHelper.isHardwareAccelerated(canvas)) {
            // drawingEnabled is static, so the first hardware-canvas draw in any instance turns
            // tile-cache drawing and region invalidation off for all instances.
            drawingEnabled = false;
            ts = 0L;
         } else {
            ts = System.currentTimeMillis();
         }

         boolean drawPreferred = this.zoomManager.isPreviewing();
         if ((!this.scroller.isFinished() || this.velocityTracker != null) && this.touchMode == 3) {
            int heldState = this.heldMotionless;
         }

         // During a drag each draw cancels and reposts message 8 at 100 ms: state 1 goes to 0 and
         // straight back to 1 with a fresh message, so the message fires only after 100 ms without
         // a draw.
         if (this.touchMode == 3) {
            if (this.heldMotionless == 1) {
               this.privateHandler.removeMessages(8);
               this.heldMotionless = 0;
            }

            if (this.heldMotionless == 0) {
               this.privateHandler.sendMessageDelayed(this.privateHandler.obtainMessage(8), 100L);
               this.heldMotionless = 1;
            }
         }

         this.zoomManager.getScale();
         int saveCount = canvas.save();
         int contentOffsetX;
         int contentOffsetY;
         float invScale;
         boolean drawPreview;
         // During a zoom preview the zoom manager draws its animation and supplies the offset and
         // scale used for the cached tiles below.
         if (drawPreferred) {
            this.zoomManager.animateZoom(canvas);
            contentOffsetX = this.zoomManager.zoomAnimation.offsetX;
            contentOffsetY = this.zoomManager.zoomAnimation.offsetY;
            float rawScale = this.zoomManager.zoomAnimation.rawScale;
            invScale = this.zoomManager.zoomAnimation.scale;
            drawPreview = true;
         } else {
            contentOffsetY = 0;
            contentOffsetX = 0;
            invScale = 1.0F;
            drawPreview = false;
         }

         boolean hasNativeAnim = false;
         // Native layer animations are evaluated only for software draws while core updates are
         // not paused. With the tile cache, only animation areas inside its dirty bounds are
         // invalidated; otherwise the whole view is; message 196 goes to the core in both cases.
         if (!this.coreScrollOptimized && this.mNativeClass != 0 && !GLFunctorHelper.isHardwareAccelerated(canvas) && this.nativeEvaluateLayersAnimations(this.mNativeClass)) {
            hasNativeAnim = true;
            if (drawingEnabled && this.canUseTileCache()) {
               this.nativeGetAnimationRegions(this.mNativeClass, this.animationRegion, Region.Op.UNION);
               Rect dirtyRect = UCMobileWebKit.getInstance().getTileCache().getDirtyBounds();
               dirtyRect.set((int)((float)dirtyRect.left / this.zoomManager.getScale()), (int)((float)dirtyRect.top / this.zoomManager.getScale()), (int)((float)dirtyRect.right / this.zoomManager.getScale()) + 1, (int)((float)dirtyRect.bottom / this.zoomManager.getScale()) + 1);
               this.animationRegion.op(dirtyRect, Region.Op.INTERSECT);
               this.webViewCore.sendMessage(196);
               if (!this.animationRegion.isEmpty()) {
                  this.invalidateRegion(this.animationRegion);
                  this.animationRegion.setEmpty();
                  this.invalidate();
               }

               hasNativeAnim = true;
            } else {
               this.webViewCore.sendMessage(196);
               this.invalidate();
            }
         }

         int bottomPadding = 0;
         // bottomPadding is 1 when selection handles should be drawn and find is not up; native
         // draws receive it and it gates the selection drawing below.
         if (!this.findIsUp && this.selectionController.shouldDrawHandles()) {
            bottomPadding = 1;
         }

         this.calcVisibleContentRect(this.visibleContentRect);
         // forcedVisibleRect, set by savePageshot, replaces the on-screen rectangle so off-screen
         // slices get drawn.
         if (this.forcedVisibleRect != null) {
            this.visibleContentRect.left = this.forcedVisibleRect.left;
            this.visibleContentRect.top = this.forcedVisibleRect.top;
            this.visibleContentRect.right = this.forcedVisibleRect.right;
            this.visibleContentRect.bottom = this.forcedVisibleRect.bottom;
         }

         if (GLFunctorHelper.isHardwareAccelerated(canvas)) {
            Rect clip = this.hasGlRects?this.glClipRect:null;
            Rect viewport = this.hasGlRects?this.glViewportRect:null;
            int glButtonState = this.glFunctorState;
            // The GL functor receives the state as it was before this draw; state 1 moves to 2 and
            // records the preview mode, state 3 moves to 0.
            if (this.glFunctorState == 1) {
               this.glFunctorState = 2;
               this.glPreviewMode = drawPreferred;
            } else if (this.glFunctorState == 3) {
               this.glFunctorState = 0;
            }

            boolean animating = this.zoomManager.isAnimating() || this.zoomManager.isPreviewAnimating();
            GLFunctorHelper.callDrawGLFunction(canvas, this.nativeCreateDrawGLFunction(this.mNativeClass, clip, viewport, this.visibleContentRect, this.getScale(), bottomPadding, glButtonState, this.glPreviewMode, animating));
         } else if (!canvas.getClipBounds().isEmpty()) {
            boolean invalidated;
            if (drawingEnabled) {
               if (this.canUseTileCache()) {
                  TileCache glWebViewState = UCMobileWebKit.getInstance().getTileCache();
                  int invW = this.getViewWidth();
                  this.getViewHeight();
                  // If this view cannot acquire the shared tile cache, drawing falls back to the
                  // direct native draw below.
                  if (glWebViewState.acquire(this, invW)) {
                     canvas.save();
                     TileCache tileCache = UCMobileWebKit.getInstance().getTileCache();
                     // A zoom preview draws the cached tiles offset and scaled, an ongoing zoom
                     // stretches them by the live scale over pageScale, 1.5 when going from 2 to
                     // 3, and otherwise tiles are drawn for the visible rectangle; the first two
                     // need a cache that does not ask for a redraw.
                     if (drawPreview && !tileCache.needsRedrawFlag()) {
                        canvas.translate((float)contentOffsetX, (float)contentOffsetY);
                        tileCache.drawScaled(canvas, invScale, this.backgroundColor);
                     } else if (this.zoomManager.isZooming() && !tileCache.needsRedrawFlag()) {
                        tileCache.drawScaled(canvas, this.zoomManager.getScale() / this.pageScale, this.backgroundColor);
                     } else {
                        canvas.translate(this.visibleContentRect.left * this.zoomManager.getScale(), this.visibleContentRect.top * this.zoomManager.getScale());
                        float currentScale = this.zoomManager.getScale();
                        UCMobileWebKit.getInstance().getTileCache().draw(canvas, this, this.visibleContentRect, currentScale, this.backgroundColor);
                     }

                     canvas.restore();
                     // When the cache holds no content yet, the page is drawn directly on top of
                     // it; native extras are then drawn at content scale over everything.
                     if (!tileCache.hasContentFlag()) {
                        canvas.save();
                        canvas.translate((float)contentOffsetX, (float)contentOffsetY);
                        canvas.scale(this.zoomManager.getScale(), this.zoomManager.getScale());
                        canvas.getClipBounds(this.clipBoundsRect);
                        canvas.getMatrix(this.drawMatrix);
                        this.drawMatrix.getValues(this.drawMatrixValues);
                        this.nativeCacheDraw(canvas, this.visibleContentRect, this.backgroundColor, 0, canvas.getWidth(), canvas.getHeight(), this.drawMatrixValues, true, CanvasHelper.getCanvasHandle(canvas));
                        canvas.restore();
                     }

                     invalidated = true;
                     int extraSaveCount = canvas.save();
                     canvas.scale(this.zoomManager.getScale(), this.zoomManager.getScale());
                     Matrix matrix = canvas.getMatrix();
                     float[] values = new float[9];
                     matrix.getValues(values);
                     this.nativeDrawExtraOnly(canvas, bottomPadding, canvas.getWidth(), canvas.getHeight(), values, hasNativeAnim, CanvasHelper.getCanvasHandle(canvas));
                     canvas.restoreToCount(extraSaveCount);
                  } else {
                     invalidated = false;
                  }
               } else {
                  this.releaseTileCache();
                  invalidated = false;
               }
            } else {
               invalidated = false;
            }

            // The direct native draw used when the tile cache is off, unavailable or cannot be
            // acquired.
            if (!invalidated) {
               canvas.scale(this.zoomManager.getScale(), this.zoomManager.getScale());
               canvas.getClipBounds(this.clipBoundsRect);
               canvas.getMatrix(this.drawMatrix);
               this.drawMatrix.getValues(this.drawMatrixValues);
               this.nativeDraw(canvas, this.visibleContentRect, this.backgroundColor, bottomPadding, canvas.getWidth(), canvas.getHeight(), this.drawMatrixValues, false, false, CanvasHelper.getCanvasHandle(canvas));
               canvas.setDrawFilter((DrawFilter)null);
            }
         }

         canvas.restoreToCount(saveCount);
         if (!GLFunctorHelper.isHardwareAccelerated(canvas)) {
            this.updateRectsForGL();
         }

         if (this.highlightsVisible) {
            boolean drawn = false;

            // The loop stops after the first highlight drawn, so type 0 wins when both have a
            // path; a path is rebuilt when the scale differs from the one it was built for.
            for(int i = 0; i < 2 && !drawn; ++i) {
               float scale = this.getScale();
               if (scale != this.highlightScales[i]) {
                  this.updateHighlightPath(i);
               }

               if (this.highlightPaints[i] != null && this.highlightPaths[i] != null && !this.highlightPaths[i].isEmpty()) {
                  if (this.highlightPaints[i].getPathEffect() == null) {
                     this.highlightPaints[i].setPathEffect(new CornerPathEffect(2.0F * scale));
                  }

                  this.highlightPaints[i].setStyle(Paint.Style.FILL);
                  this.highlightPaints[i].setColor(this.highlightFillColors[i]);
                  canvas.drawPath(this.highlightPaths[i], this.highlightPaints[i]);
                  this.highlightPaints[i].setStyle(Paint.Style.STROKE);
                  // Stroke width follows the zoom: width 3 at scale 1.5 rounds to 5 pixels.
                  int strokeWidth = Math.round((float)this.highlightStrokeWidths[i] * scale);
                  this.highlightPaints[i].setStrokeWidth(strokeWidth >= 0?(float)strokeWidth:0.0F);
                  this.highlightPaints[i].setColor(this.highlightStrokeColors[i]);
                  canvas.drawPath(this.highlightPaths[i], this.highlightPaints[i]);
                  drawn = true;
               }
            }
         }

         if (this.selectionController.isActive() && bottomPadding == 1) {
            this.selectionController.draw(canvas);
            this.selectionController.drawHandles(canvas, this.visibleContentRect, this.lastTouchX, this.lastTouchY);
         }

         if (bottomPadding == 2 && this.touchMode == 4) {
            this.touchMode = 5;
         }

         // With statistics on, a software draw's time fills the buckets: 12 ms increments buckets
         // 0, 1 and 2, since 12 exceeds -1, 5 and 10 but not 15.
         if (!GLFunctorHelper.isHardwareAccelerated(canvas) && WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
            int elapsed = (int)(System.currentTimeMillis() - ts);

            for(int i = 0; i < 6 && elapsed > this.drawCountThresholds[i]; ++i) {
               ++this.drawCounts[i];
            }
         }
      }

   }

   public final void requestHighlight(int highlightType) {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendPriorityMessage(565, highlightType, -1);
      }

   }

   @Override
   protected void onHighlightVisibilityChanged(int type, int visibility) {
      if (this.getWebViewCore() != null) {
         this.webViewCore.sendPriorityMessage(502, type, visibility);
      }

   }

   /**
    * Rebuilds one highlight type's outline from its stored content rectangles, converted to view
    * space and moved up by the title height because drawContent runs on a canvas already shifted
    * down by it. A null rectangle array clears the path, types outside 0 and 1 are ignored, and
    * the current scale is recorded.
    */
   private void updateHighlightPath(int type) {
      if (type >= 0 && type < 2) {
         if (this.highlightRects[type] == null) {
            this.highlightPaths[type] = null;
         } else {
            Region region = new Region();
            int titleHeight = this.getVisibleTitleHeight();

            for(Rect r : this.highlightRects[type]) {
               if (r != null) {
                  Rect viewRect = this.contentToViewRect(r);
                  viewRect.offset(0, -titleHeight);
                  region.union(viewRect);
               }
            }

            if (this.highlightPaths[type] == null) {
               this.highlightPaths[type] = new Path();
            }

            this.highlightPaths[type].reset();
            region.getBoundaryPath(this.highlightPaths[type]);
            this.highlightPaths[type].close();
         }

         this.highlightScales[type] = this.getScale();
      }

   }

   /**
    * Replaces one highlight type's data: the corner effect is cleared so the next draw builds one
    * for the current scale, the old outline is invalidated with a 6-pixel margin, the rectangles
    * are stored grown by a flag-chosen inset, and the new outline is built and invalidated.
    */
   @Override
   protected void onHighlightManagerDataChanged(int type, int flags, int strokeWidth, int strokeColor, int fillColor, Rect[] highlightRects) {
      if (type >= 0 && type < 2) {
         if (this.highlightPaints[type] == null) {
            this.highlightPaints[type] = new Paint();
            this.highlightPaints[type].setStrokeJoin(Paint.Join.ROUND);
            this.highlightPaints[type].setStrokeCap(Paint.Cap.ROUND);
            this.highlightPaints[type].setAntiAlias(true);
         }

         this.highlightPaints[type].setPathEffect(null);
         this.highlightStrokeWidths[type] = strokeWidth;
         this.highlightStrokeColors[type] = strokeColor;
         this.highlightFillColors[type] = fillColor;
         if (this.highlightPaths[type] != null && !this.highlightPaths[type].isEmpty()) {
            RectF bounds = new RectF();
            this.highlightPaths[type].computeBounds(bounds, true);
            bounds.offset(0.0F, (float)this.getVisibleTitleHeight());
            this.invalidate((int)(bounds.left - 6.0F), (int)(bounds.top - 6.0F), (int)(bounds.right + 6.0F), (int)(bounds.bottom + 6.0F));
            this.highlightPaths[type] = null;
         }

         if (highlightRects != null && highlightRects.length > 0) {
            this.highlightRects[type] = new Rect[highlightRects.length];
            // The first matching flag sets the inset: 1 gives 1, 2 gives 2, 4 or 64 give -1 which
            // shrinks rectangles, 32 gives 2, 8 gives 0, and otherwise both axes use half the
            // stroke plus 1, so stroke 4 gives 3.
            int insetY = strokeWidth / 2 + 1;
            int insetX;
            if ((flags & 1) != 0) {
               insetX = 1;
               insetY = 1;
            } else if ((flags & 2) != 0) {
               insetX = 2;
               insetY = 2;
            } else if ((flags & 4) == 0 && (flags & 64) == 0) {
               if ((flags & 32) != 0) {
                  insetX = 2;
                  insetY = 2;
               } else if ((flags & 8) != 0) {
                  insetX = 0;
                  insetY = 0;
               } else {
                  insetX = insetY;
               }
            } else {
               insetX = -1;
               insetY = -1;
            }

            for(int i = 0; i < highlightRects.length; ++i) {
               // A null input rectangle is stored as an empty one, so indexes match the caller's
               // array.
               Rect rect = new Rect(0, 0, 0, 0);
               if (highlightRects[i] != null) {
                  rect.union(highlightRects[i]);
                  rect.set(rect.left - insetX, rect.top - insetY, rect.right + insetX, rect.bottom + insetY);
               }

               this.highlightRects[type][i] = rect;
            }
         } else {
            this.highlightRects[type] = null;
         }

         this.updateHighlightPath(type);
         if (this.highlightPaths[type] != null && !this.highlightPaths[type].isEmpty()) {
            RectF bounds = new RectF();
            this.highlightPaths[type].computeBounds(bounds, true);
            bounds.offset(0.0F, (float)this.getVisibleTitleHeight());
            this.invalidate((int)(bounds.left - 6.0F), (int)(bounds.top - 6.0F), (int)(bounds.right + 6.0F), (int)(bounds.bottom + 6.0F));
         }

      }
   }

   @Override
   public final HitTestData getHitTestResult() {
      return this.hitTestResult;
   }

   public void setPrivateBrowsing(boolean enabled) {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(601, enabled?1:0);
      }

   }

   /**
    * Attaches data to the history entry before the current one; nothing happens when the list
    * returns no item there. The next two methods do the same for the current and the following
    * entry.
    */
   public void setPreviousItemCustomData(Object data) {
      WebBackForwardList webBack = this.callbackProxy.getBackForwardList();
      int currentIndex = webBack.getCurrentIndex();
      WebHistoryItem previousItem = webBack.getItemAtIndex(currentIndex - 1);
      if (previousItem != null) {
         previousItem.setCustomData(data);
      }

   }

   public void setCurrentItemCustomData(Object data) {
      WebBackForwardList webBack = this.callbackProxy.getBackForwardList();
      WebHistoryItem currentItem = webBack.getCurrentItem();
      if (currentItem != null) {
         currentItem.setCustomData(data);
      }

   }

   public void setNextItemCustomData(Object data) {
      WebBackForwardList webBack = this.callbackProxy.getBackForwardList();
      int currentIndex = webBack.getCurrentIndex();
      WebHistoryItem nextItem = webBack.getItemAtIndex(currentIndex + 1);
      if (nextItem != null) {
         nextItem.setCustomData(data);
      }

   }

   /**
    * Reads the back-forward list while holding its lock; with a clear pending or no later entry,
    * native code decides whether a preread page can serve as forward.
    */
   @Override
   public final boolean canGoForward() {
      boolean canGoBackOrForward = false;
      WebBackForwardList list = this.callbackProxy.getBackForwardList();
      synchronized(list) {
         canGoBackOrForward = !list.isClearPending() && list.getCurrentIndex() < list.getSize() - 1;
         if (!canGoBackOrForward) {
            canGoBackOrForward = this.nativeCanGoPrereadPage();
         }

         return canGoBackOrForward;
      }
   }

   /**
    * Returns false without sending anything when there is no core, no bitmap, or either rectangle
    * has zero width or height; otherwise a synchronous request with the view size is queued as
    * priority message 310.
    */
   public final boolean requestScreenshot(boolean isSolid, Rect rect, Rect selectionArea, Bitmap alphaChannel) {
      boolean requested = false;
      WebViewCore webViewCore = this.getWebViewCore();
      if (webViewCore != null && alphaChannel != null && rect.width() != 0 && rect.height() != 0 && selectionArea.width() != 0 && selectionArea.height() != 0) {
         ScreenshotRequest request = new ScreenshotRequest();
         request.id = -1;
         request.async = false;
         request.solid = isSolid;
         request.srcRect = rect;
         request.dstRect = selectionArea;
         request.bitmap = alphaChannel;
         request.viewWidth = this.getViewWidth();
         request.viewHeight = this.getViewHeightWithTitle();
         webViewCore.sendPriorityMessage(310, request);
         requested = true;
      }

      return requested;
   }

   /**
    * Renders drawContent into the bitmap, scaling when target and source sizes differ and
    * translating so the current scroll position, adjusted by the title offset, lands at the target
    * origin. Any Throwable while drawing gives false, as do empty rectangles or a null bitmap.
    */
   private boolean drawToBitmap(Rect target, Rect source, Bitmap bitmap) {
      boolean drawn = true;
      if (bitmap != null && target.width() != 0 && target.height() != 0 && source.width() != 0 && source.height() != 0) {
         Canvas canvas = new Canvas(bitmap);
         if (target.width() != source.width() || target.height() != source.height()) {
            // A 1000 by 30000 source drawn into a 500 by 15000 target is scaled by 0.5 on both
            // axes.
            canvas.scale((float)target.width() / (float)source.width(), (float)target.height() / (float)source.height());
         }

         canvas.translate((float)target.left, (float)target.top);
         canvas.translate((float)(-this.getScrollX()), (float)(-(this.getScrollY() - this.getTitleOffset())));

         try {
            if (UCMobileWebKit.isGLEnabled()) {
               this.drawingToBitmap = true;
            }

            this.drawContent(canvas);
            if (UCMobileWebKit.isGLEnabled()) {
               this.drawingToBitmap = false;
            }
         } catch (Throwable e) {
            if (UCMobileWebKit.isGLEnabled()) {
               this.drawingToBitmap = false;
            }

            drawn = false;
         }
      } else {
         drawn = false;
      }

      return drawn;
   }

   public final void requestSelectAll() {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(504);
      }

   }

   public final void requestCopy() {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(505);
      }

   }

   public final void requestCut() {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(506);
      }

   }

   public final void requestPaste() {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(507);
      }

   }

   public final void requestDelete() {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(508);
      }

   }

   public final void requestUndo() {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(509);
      }

   }

   public final void requestRedo() {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(510);
      }

   }

   public final void requestClearSelection() {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(515);
      }

   }

   public static void warmUp() {
   }

   /**
    * Writes the View's bottom coordinate directly through the reflected bottomField, without a
    * layout pass; returns false when the field is missing or the write fails.
    */
   private boolean setViewBottom(int bottom) {
      boolean ret = false;
      if (this.bottomField != null) {
         try {
            this.bottomField.set(this, bottom);
            ret = true;
         } catch (Exception e) {
            ;
         }
      }

      return ret;
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // While shown on screen, the input controller learns the new bottom before the base layout
      // runs; a pass with unchanged bounds still applies a pending viewport update.
      if (this.isVisibleOnScreen()) {
         this.getInputEnhanceController().onLayoutBottom(bottom);
      }

      super.onLayout(changed, left, top, right, bottom);
      if (!changed && this.viewportUpdatePending) {
         this.updateViewport(false);
      }

      this.updateRectsForGL();
   }

   /**
    * For a fixed layout the core gets message 920 with the state and the bottom in content units,
    * title subtracted unless full screen, plus x and y in its data. For an adaptive layout, states
    * 1 and 3 shrink the view above the keyboard and input controller once, marked by
    * keyboardShowing, and state 0 clears that mark.
    */
   public final void onSoftInputChanged(int x, int y, int state, int bottom) {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         if (!this.isAdaptiveLayout()) {
            Message message = Message.obtain(null, 920, state, this.viewToContentY(bottom - (!this.isFullScreen()?this.getTitleHeight():0)));
            message.getData().putInt("x", x);
            message.getData().putInt("y", y);
            core.sendMessage(message);
         } else if (this.isAdaptiveLayout() && (state == 1 || state == 3)) {
            int titleHeight = !this.isFullScreen()?this.getVisibleTitleHeight():0;
            // With bottom 1200, keyboard top 700, title 100 and controller height 80, the new
            // bottom is 1200 - 600 - 80 = 520.
            if (this.getInputEnhanceController().isShowing() && !this.keyboardShowing && this.setViewBottom(this.getBottom() - (this.getInputEnhanceController().getKeyboardTop() - titleHeight) - this.getInputEnhanceController().getHeight())) {
               this.keyboardShowing = true;
               this.invalidate();
            }
         } else if (state == 0) {
            this.keyboardShowing = false;
         }
      }

   }

   /**
    * A font-size change also sends message 901 and a user-scalable change updates the zoom
    * manager; every key is then recorded in statistics and forwarded to the core as message 600.
    */
   public final void onSettingsChange(String preference) {
      if (preference.equals("UCCustomFontSize")) {
         WebViewCore core = this.getWebViewCore();
         if (core != null) {
            core.sendMessage(901);
         }
      } else if (preference.equals("PageForceUserScalable")) {
         this.zoomManager.updateUserScalable();
      }

      WebViewCore core = this.getWebViewCore();
      StatManager.getInstance().onSettingChanged(preference, this);
      String message = "WebViewEx.java, onSettingsChange, key=" + preference;
      if (core != null) {
         core.sendMessage(600, preference);
      }

   }

   public final void setUiLocked(boolean uiLocked) {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(530, uiLocked?1:0);
      }

   }

   public final void requestReflow() {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(533);
      }

   }

   /**
    * Excludes a vertical scrollbar that does not overlay the content, and never returns less than
    * 0.
    */
   @Override
   final int getViewWidth() {
      int width;
      if (!this.overlayVerticalScrollbar && this.isVerticalScrollBarEnabled()) {
         width = this.getWidth() - this.getVerticalScrollbarWidth();
      } else {
         width = this.getWidth();
      }

      if (width < 0) {
         width = 0;
      }

      return width;
   }

   @Override
   public final void clearMatches() {
      this.setFindIsUp(false);
      super.clearMatches();
   }

   /**
    * Returns 0 without a core; otherwise ends any selection, creates the find paint on first use
    * and marks find as up before the base search runs.
    */
   @Override
   public final int findAll(String search) {
      int result;
      if (this.webViewCore == null) {
         result = 0;
      } else {
         this.selectionController.exitSelection(true);
         if (this.findPaint == null) {
            this.findPaint = new Paint();
         }

         this.setFindIsUp(true);
         result = super.findAll(search);
      }

      return result;
   }

   /**
    * Sends the search text with its case and multi-match options to the core as message 863;
    * nothing is sent without a core.
    */
   public final void findText(String search, boolean caseSensitive, boolean allowMulti) {
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         FindRequest request = new FindRequest();
         request.text = search;
         request.caseSensitive = caseSensitive;
         request.allowMulti = allowMulti;
         core.sendMessage(863, request);
      }

   }

   /**
    * Passes the listener and its timing value to the core in message 864; without a core the
    * listener is not registered.
    */
   public void setInjectJSListener(InjectJSListener listener, int when) {
      if (this.webViewCore != null) {
         Message message = Message.obtain(null, 864);
         message.arg1 = when;
         message.obj = listener;
         this.webViewCore.sendMessage(message);
      }

   }

   @Override
   public final int getViewportMode() {
      return this.webViewCore != null?this.webViewCore.getViewportMode():0;
   }

   @Override
   protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
      super.onFocusChanged(focused, direction, previouslyFocusedRect);
      WebViewCore core = this.getWebViewCore();
      if (core != null) {
         core.sendMessage(551, focused?1:0);
      }

   }

   @Override
   protected final void onPageFinished() {
      this.nativeNotifyPageLoadFinished(this.mNativeClass, true);
      PageState.currentUrl = this.getUrl();
   }

   @Override
   public void scrollTo(int x, int y) {
      super.scrollTo(x, y);
   }

   public final void sendClientEvent(String name) {
      this.callbackProxy.onClientEvent(name);
   }

   /**
    * Stops a running scroller first so pinScrollBy starts from where the page actually is.
    */
   final boolean scrollVerticallyBy(int distance) {
      if (!this.scroller.isFinished()) {
         this.scroller.abortAnimation();
      }

      return this.pinScrollBy(0, distance, true);
   }

   @Override
   protected final void resetScrollState() {
      super.resetScrollState();
      this.flingStopped = false;
   }

   /**
    * Boosts threads, records pageScale for stretching tile-cache content, and pauses core updates
    * unless a scroll already paused them; onZoomEnd undoes both.
    */
   @Override
   protected final void onZoomStart() {
      setThreadPriorityBoost(true);
      this.pageScale = this.zoomManager.getScale();
      if (!this.coreScrollOptimized) {
         WebViewCore.pauseUpdates(this.webViewCore);
         this.coreScrollOptimized = true;
      }

   }

   @Override
   protected final void onZoomEnd() {
      setThreadPriorityBoost(false);
      if (this.coreScrollOptimized) {
         WebViewCore.resumeUpdates(this.webViewCore);
         this.coreScrollOptimized = false;
      }

   }

   /**
    * The finished flag gates only the resume of core updates; thread priorities and background
    * work are restored either way.
    */
   @Override
   protected final void onScrollEnd(boolean finished) {
      WebViewCoreEx.setScrolling(false);
      setThreadPriorityBoost(false);
      if (finished && this.coreScrollOptimized) {
         WebViewCore.resumeUpdates(this.webViewCore);
         this.coreScrollOptimized = false;
      }

      this.resumeBackgroundWork();
   }

   /**
    * Does nothing unless settings allow changing thread priority. The first call records the
    * calling thread as the UI thread with its priority and picks the render boost: 0 with two or
    * more cores at a max frequency of 2000 or more, 1 at 1500 or more, else 9. Boost and restore
    * each take effect once through threadPriorityApplied, and errors from the process calls are
    * dropped.
    */
   private static void setThreadPriorityBoost(boolean boost) {
      if (WebSettings.canChangeWebCoreThreadPriority()) {
         try {
            if (uiThreadId < 0) {
               uiThreadId = android.os.Process.myTid();
               uiThreadPriority = android.os.Process.getThreadPriority(uiThreadId);
               if (DeviceUtils.getCpuCount() >= 2 && DeviceUtils.getCpuMaxFreq() >= 2000) {
                  renderThreadBoostPriority = 0;
               } else if (DeviceUtils.getCpuCount() >= 2 && DeviceUtils.getCpuMaxFreq() >= 1500) {
                  renderThreadBoostPriority = 1;
               }

               if (DebugTools.threadLogEnabled) {
                  String message = "UI threadId=" + uiThreadId + ", priority=" + uiThreadPriority + ", cpu=" + DeviceUtils.getCpuCount() + ", freq=" + DeviceUtils.getCpuMaxFreq();
               }
            }

            if (boost) {
               if (!threadPriorityApplied) {
                  if (uiThreadId > 0) {
                     android.os.Process.setThreadPriority(uiThreadId, uiThreadBoostPriority);
                  }

                  // The render thread is changed only when its boost differs from its default of
                  // 0.
                  if (WebView.renderThreadId > 0 && renderThreadBoostPriority != renderThreadDefaultPriority) {
                     android.os.Process.setThreadPriority(WebView.renderThreadId, renderThreadBoostPriority);
                  }

                  if (WebSettings.sWebCoreThreadId > 0) {
                     android.os.Process.setThreadPriority(WebSettings.sWebCoreThreadId, webCoreThreadBoostPriority);
                  }

                  threadPriorityApplied = true;
               }
            } else if (threadPriorityApplied) {
               if (uiThreadId > 0) {
                  android.os.Process.setThreadPriority(uiThreadId, uiThreadPriority);
               }

               if (WebView.renderThreadId > 0 && renderThreadBoostPriority != renderThreadDefaultPriority) {
                  android.os.Process.setThreadPriority(WebView.renderThreadId, renderThreadDefaultPriority);
               }

               if (WebSettings.sWebCoreThreadId > 0) {
                  android.os.Process.setThreadPriority(WebSettings.sWebCoreThreadId, webCoreThreadDefaultPriority);
               }

               threadPriorityApplied = false;
            }
         } catch (Throwable e) {
            ;
         }
      }

   }

   /**
    * Unless the view type is 1 or work is already paused, pauses core work when the core allows
    * scroll optimisation and pauses the timer controller, then sets the shared flag that
    * resumeBackgroundWork checks.
    */
   @Override
   protected final void pauseBackgroundWork() {
      if (this.allowsScrollOptimization() && !jsBridgeActive) {
         if (JWebCoreJavaBridge.getInstance() != null && this.canOptimizeForScroll()) {
            WebViewCoreEx.pauseForScroll();
         }

         if (JWebCoreJavaBridge.getTimerController() != null && !JWebCoreJavaBridge.getTimerController().isPaused()) {
            JWebCoreJavaBridge.getTimerController().pause();
         }

         jsBridgeActive = true;
      }

   }

   @Override
   protected final void resumeBackgroundWork() {
      if (jsBridgeActive) {
         jsBridgeActive = false;
         if (JWebCoreJavaBridge.getInstance() != null) {
            WebViewCoreEx.resumeAfterScroll();
         }

         if (JWebCoreJavaBridge.getTimerController() != null && JWebCoreJavaBridge.getTimerController().isPaused()) {
            JWebCoreJavaBridge.getTimerController().resume();
         }
      }

   }

   /**
    * Cores that are not WebViewCoreEx are allowed; a WebViewCoreEx core decides through native
    * code.
    */
   private boolean canOptimizeForScroll() {
      return !(this.webViewCore instanceof WebViewCoreEx) || ((WebViewCoreEx)this.webViewCore).nativeCanOptimizateForScroll();
   }

   private boolean allowsScrollOptimization() {
      boolean manualFlush = this.webViewType == 1;
      return !manualFlush;
   }

   /**
    * Replaces any pending message 7, so only the latest schedule fires.
    */
   @Override
   protected final void scheduleScrollFinished(int delayMillis) {
      this.privateHandler.removeMessages(7);
      this.privateHandler.sendEmptyMessageDelayed(7, (long)delayMillis);
   }

   /**
    * A 2000 ms fling schedules the message at 2100 ms; with the scroller idle nothing is
    * scheduled.
    */
   @Override
   protected final void scheduleScrollFinishedAfterFling() {
      if (!this.scroller.isFinished()) {
         this.scheduleScrollFinished((int)((double)this.scroller.getDuration() * 1.05D));
      }

   }

   @Override
   protected final void scheduleScrollFinishedDefault() {
      this.scheduleScrollFinished(3000);
   }

   @Override
   public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
      this.horizontalScrollBarEnabled = horizontalScrollBarEnabled;
      this.updateHorizontalScrollBar(horizontalScrollBarEnabled);
   }

   /**
    * The bar shows only when enabled and the content is more than 4 percent wider than the view in
    * content units; with 1000 visible, content of 1040 or less hides it.
    */
   private void updateHorizontalScrollBar(boolean enabled) {
      int width = this.viewToContentDimension(this.getWidth());
      super.setHorizontalScrollBarEnabled(enabled && (float)this.contentWidth > (float)width * 1.04F);
   }

   @Override
   public final void updateContentSize(boolean isRecompute) {
      super.updateContentSize(isRecompute);
      this.updateHorizontalScrollBar(this.horizontalScrollBarEnabled);
   }

   @Override
   protected final void onZoomAnimationStart() {
      this.zoomAnimating = true;
      this.captureZoomStartState();
   }

   /**
    * Unless the cache was already invalidated during the zoom, releases the tile cache and marks
    * the whole page at the new scale, below the title, dirty; the start state is then captured
    * again for the next zoom.
    */
   @Override
   protected final void onZoomAnimationEnd() {
      if (!this.zoomCacheInvalidated) {
         this.releaseTileCache();
         float newscale = this.getScale();
         int titleHeight = this.getVisibleTitleHeight();
         this.invalidateTileCache(0, titleHeight, (int)((float)this.getContentWidth() * newscale), (int)(newscale * (float)this.getContentHeight()) + titleHeight);
      }

      this.captureZoomStartState();
      this.zoomAnimating = false;
   }

   /**
    * Records scale, tile-cache eligibility and the visible viewport moved by scroll position and
    * title height, and clears the invalidation mark.
    */
   private void captureZoomStartState() {
      this.zoomStartScale = this.getScale();
      this.zoomCacheInvalidated = false;
      this.cachedDrawEnabled = this.canUseTileCache();
      this.zoomStartViewport.set(0, 0, this.getViewWidth(), this.getViewHeight());
      this.zoomStartViewport.offset(this.getScrollX(), this.getScrollY() + this.getTitleHeight());
   }

   @Override
   protected final boolean isZoomAnimationRunning() {
      return this.zoomAnimating && this.zoomManager.isZooming();
   }

   public void setWindowFeature(String feature, String value) {
      if (this.windowFeatureHelper == null) {
         this.windowFeatureHelper = new WindowFeatureHelper(this);
      }

      this.windowFeatureHelper.setWindowFeature(feature, value);
   }

   public final void setCallbackProperty(String key, String value, boolean when) {
      if (this.callbackProxy != null) {
         this.callbackProxy.setProperty(key, value, when);
      }

   }

   public void setSyncDrawForSwitchWindow() {
      this.nativeSetOneShotSyncDraw(this.mNativeClass, true);
   }

   /**
    * A service made during draw sets a flag so the next request from outside a draw skips once,
    * separately for scripted and native layer animations; each draw-time service thereby stands in
    * for one later request.
    */
   @Override
   void serviceScriptedAnimations(boolean fromDraw) {
      if (this.scriptedAnimationsEnabled) {
         if (fromDraw) {
            this.coreAnimationServicedInDraw = true;
            this.webViewCore.serviceScriptedAnimations();
         } else if (this.coreAnimationServicedInDraw) {
            this.coreAnimationServicedInDraw = false;
         } else {
            this.webViewCore.serviceScriptedAnimations();
         }
      }

      TraceHelper.begin(fromDraw?"serviceScriptedAnimations_onDraw":"serviceScriptedAnimations");
      if (this.nativeHasScheduleAnimation(this.mNativeClass)) {
         if (fromDraw) {
            this.animationServicedInDraw = true;
         } else if (this.animationServicedInDraw) {
            this.animationServicedInDraw = false;
            TraceHelper.end();
            return;
         }

         this.webViewCore.serviceLayerAnimations();
      }

      TraceHelper.end();
   }

   /**
    * Synchronized so concurrent first calls share one manager.
    */
   public final synchronized MediaPlayerManager getMediaPlayerManager() {
      if (this.mediaPlayer == null) {
         this.mediaPlayer = new MediaPlayerManager(this.getContext());
      }

      return this.mediaPlayer;
   }

   public final void setScrollListener(ScrollListener listener) {
      this.scrollListener = listener;
   }

   public final void removeScrollListener() {
      this.scrollListener = null;
   }

   final boolean isInputEnhanceHidden() {
      return !this.getInputEnhanceController().isShowing();
   }

   final boolean isKeyboardShown() {
      return !this.getInputEnhanceController().keyboardHidden;
   }

   /**
    * Returns whether the touch highlight changed; a change also requests one synchronous native
    * draw.
    */
   @Override
   protected final boolean updateTouchHighlight(DrawUpdate event) {
      if (event != null && event.highlightPoint != null) {
         boolean needInval = this.touchHelper.update(event.highlightState, event.highlightPoint.x, event.highlightPoint.y);
         if (needInval) {
            this.nativeSetOneShotSyncDraw(this.mNativeClass, true);
         }

         return needInval;
      } else {
         return false;
      }
   }

   /**
    * With statistics on, reports the draw buckets and picture count for the page being left,
    * unless its URL is missing or contains ext:, then clears them; under GL the buckets come from
    * native counts. The URL passed in becomes the page reported next time.
    */
   @Override
   protected final void onNavigate(String preUrl) {
      if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
         if (this.currentUrl != null && !this.currentUrl.contains("ext:")) {
            if (UCMobileWebKit.isGLEnabled() && this.mNativeClass != 0) {
               for(int i = 0; i < 6; ++i) {
                  this.drawCounts[i] = this.nativeGetDrawCount(this.mNativeClass, i);
               }
            }

            DrawStats.getInstance().report(this.drawCounts, this.pageLoadCount, this.currentUrl);
            this.resetDrawStats();
         } else {
            this.resetDrawStats();
         }
      }

      this.currentUrl = preUrl;
   }

   @Override
   public final void onPictureUpdated() {
      super.onPictureUpdated();
      ++this.pageLoadCount;
   }

   /**
    * Clears the buckets, the native render counts under GL, and the picture count.
    */
   private void resetDrawStats() {
      for(int i = 0; i < 6; ++i) {
         this.drawCounts[i] = 0;
      }

      if (UCMobileWebKit.isGLEnabled() && this.mNativeClass != 0) {
         this.nativeClearRenderStat(this.mNativeClass);
      }

      this.pageLoadCount = 0;
   }

   @Override
   public final void setHardwareAccelerated(boolean acceleration) {
      if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
         this.performanceLogger.setHardwareAccelerated(acceleration);
      }

   }

   @Override
   final void requestCoreRelayout() {
      if (this.webViewCore != null) {
         this.webViewCore.sendMessage(922);
      }

   }

   /**
    * In adaptive layout, a page more than 4 percent wider than the view is reported with its zoom,
    * layout style, font size and screen settings.
    */
   @Override
   public final void reportWidePage() {
      if (this.isAdaptiveLayout()) {
         int width = this.viewToContentDimension(this.getWidth());
         if ((float)this.contentWidth > (float)width * 1.04F) {
            String url = this.getUrl();
            float zoom = this.zoomManager.getViewportInfo().getInitialScale();
            float pageScale = this.getScale();
            int browserFeature = WebSettings.getInstance().getLayoutStyle();
            int customFontSize = WebSettings.getInstance().getUcCustomFontSize();
            int screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
            float scale = this.getContext().getResources().getDisplayMetrics().density;
            StatManager.getInstance().recordWidePage(url, zoom, pageScale, browserFeature, customFontSize, screenWidth, scale);
         }
      }

   }

   /**
    * A negative coordinate keeps the current position on that axis, and both negative does
    * nothing; the scroll, with one synchronous native draw, happens only when the pinned target
    * differs from the current scroll.
    */
   @Override
   protected final void scrollToContentPoint(Point point) {
      assert point != null;
      if (point.x >= 0 || point.y >= 0) {
         int x = point.x;
         if (x < 0) {
            x = this.viewToContentX(this.getScrollX());
         }

         int y = point.y;
         if (y < 0) {
            y = this.viewToContentY(this.getScrollY());
         }

         int sx = this.pinLocX(this.contentToViewX(x));
         int sy = this.pinLocY(this.contentToViewY(y));
         int ox = this.getScrollX();
         int oy = this.getScrollY();
         if (sx != ox || sy != oy) {
            this.nativeSetOneShotSyncDraw(this.mNativeClass, true);
            this.scrollContentTo(x, y, false);
         }

      }
   }

   /**
    * While handles are dragged, rectangles from the drag are always taken and turn the handles on;
    * otherwise they are taken only while handles are shown, and autoHide queues message 247 for
    * one second later. Each accepted update invalidates the view.
    */
   @Override
   protected final void onSelectionRectsChanged(SelectionRectsData msg) {
      if (msg != null) {
         if (msg.fromDrag && this.handlesDragging) {
            this.privateHandler.removeMessages(247);
            this.selectionRects = msg.rects;
            this.selectionLayerIds = msg.layerIds;
            this.showHandles = true;
         } else {
            if (!this.showHandles) {
               return;
            }

            this.selectionRects = msg.rects;
            this.selectionLayerIds = msg.layerIds;
            if (msg.autoHide && !this.handlesDragging) {
               this.privateHandler.removeMessages(247);
               Message message = this.privateHandler.obtainMessage(247);
               this.privateHandler.sendMessageDelayed(message, 1000L);
            }
         }

         this.invalidate();
      }

   }

   /**
    * Cancels a pending message 247, marks the handle drag and sends the pinch focus point,
    * converted to content coordinates, as priority message 923.
    */
   @Override
   protected final void onSelectionDragStart(ScaleDetector detector) {
      if (this.webViewCore != null) {
         if (this.privateHandler.hasMessages(247)) {
            this.privateHandler.removeMessages(247);
         }

         this.handlesDragging = true;
         int scrollX = Math.round(detector.getFocusX()) + this.getScrollX();
         int scrollY = Math.round(detector.getFocusY()) + this.getScrollY();
         this.webViewCore.sendPriorityMessage(923, this.viewToContentX(scrollX), this.viewToContentY(scrollY));
      }

   }

   /**
    * Ends the handle drag and queues message 247 after 1.5 seconds, half a second longer than the
    * autoHide delay.
    */
   @Override
   protected final void onSelectionDragEnd() {
      this.handlesDragging = false;
      Message message = this.privateHandler.obtainMessage(247);
      this.privateHandler.sendMessageDelayed(message, 1500L);
   }

   /**
    * Native entry points; the ones taking a nativeClass argument are called with mNativeClass.
    */
   private native void nativeClearRenderStat(int nativeClass);

   private native int nativeGetDrawCount(int nativeClass, int index);

   private native int nativeGetHandleLayerIdExtra(int direction, Rect rect);

   private native void nativeGetSelectionBoundingRect(Rect rect);

   private native boolean nativeHasScheduleAnimation(int nativeClass);

   private native boolean nativeIsHandleVisible(int handleId);

   protected native boolean nativeCanGoPrereadPage();

   protected native String nativeGetPageEncoding();

   protected native int nativeGetPageSize();

   protected native String nativeGetPrereadUrl();

   protected native String nativeGetRemoteHttpsCertificate(String url);

   protected native void nativeNotifyPageLoadFinished(int nativeClass, boolean finished);

   protected native void nativeOnHighlightEvent(int event, int x, int y, int data);

   protected native void nativeSetNeedsSyncDraw(int nativeClass, boolean enabled);

   protected native void nativeSetOneShotSyncDraw(int nativeClass, boolean enabled);

   protected native void nativeSetTextSelectionCaretVisibility(boolean visible);

   protected native void nativeUpdateTextSelectionForFindText(int index);

}
