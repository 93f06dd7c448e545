/*
 * Routes messages and gesture callbacks for a WebViewCore. Before initHandler runs, enqueue and
 * postAtFront keep messages in a pending list. initHandler records the calling thread's id and
 * priority, creates the Handler, replays the list in order and drops it, so later messages go to
 * the Handler directly. Most queue methods are synchronized on this object and do nothing after
 * destroy. Gesture callbacks pass touches, long presses, clicks and hit tests to the core's native
 * side, and they start or cancel a preconnection for tapped http links.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.MelvaLor.Network.NetworkRequestManager;
import com.MelvaLor.Network.PreConnectManager;
import com.MelvaLor.webkit.helper.MotionEventHelper;

import java.util.Iterator;
import java.util.LinkedList;

public final class WebViewCoreHandler implements GestureCallback
{
    final WebViewCore core;
    protected Handler handler;
    /**
     * Holds messages posted before initHandler; it becomes null afterwards, which tells every
     * queue method that the Handler exists.
     */
    LinkedList<Message> pendingMessages;
    private final int pendingCount;
    /**
     * Once set by destroy, enqueue, postAtFront, removeMessages, hasMessage and postDelayed do
     * nothing; reset does not check it.
     */
    private boolean destroyed;
    /**
     * Set in initHandler from whichever thread calls it.
     */
    int priority;
    int tid;
    boolean running;
    /**
     * Id of the preconnection started by the latest link tap, 0 when there is none; read and
     * written only under lock.
     */
    private int prefetchId;
    /**
     * A tap whose down time is earlier than this value starts no preconnection.
     */
    private long lastLinkTime;
    /**
     * Guards only prefetchId and is separate from the monitor the queue methods use.
     */
    private Object lock;

    WebViewCoreHandler(WebViewCore webviewcore)
    {
        core = webviewcore;
        pendingMessages = new LinkedList<>();
        pendingCount = 0;
        prefetchId = 0;
        lastLinkTime = 0L;
        lock = new Object();
    }

    // Creates the handler on the calling thread and flushes the messages queued before it existed.
    void initHandler()
    {
        tid = android.os.Process.myTid();
        priority = android.os.Process.getThreadPriority(tid);
        handler = new CoreMessageHandler(this);
        // Replay and nulling happen under the same monitor as enqueue, so nothing is added to the
        // list after it is flushed; queued A then B are sent A then B.
        synchronized(this)
        {
            int size = pendingMessages.size();
            for(int i = 0; i < size; i++)
                handler.sendMessage(pendingMessages.get(i));
            pendingMessages = null;
        }
    }

    @Override
    public final void onGestureStart()
    {
        // Clears any prefetch listener when a gesture starts, but only if the manager instance
        // exists.
        if(NetworkRequestManager.getInstance() != null)
            NetworkRequestManager.getInstance().clearPrefetchListener();
    }

    @Override
    public final void onGestureMove(int i, int j, int k)
    {
        core.dispatchGestureMove(i, j, k);
    }

    @Override
    public final boolean isGestureBusy()
    {
        return core.mGestureBusy;
    }

    @Override
    public final void onGestureTick(long l)
    {
        int i;
        // Reads the id under lock but cancels the connection outside it. If an id existed, l is
        // recorded as the link time, and the id is then cleared either way.
        synchronized(lock)
        {
            i = prefetchId;
        }
        if(i > 0)
        {
            PreConnectManager.getInstance().removeConnectionById(i);
            lastLinkTime = l;
        }
        synchronized(lock)
        {
            prefetchId = 0;
        }
    }

    @Override
    public final Looper getGestureLooper()
    {
        // Throws NullPointerException before initHandler, because handler is still null then.
        return handler.getLooper();
    }

    @Override
    public final boolean onGestureDispatch(GestureHost gesturehost, MotionEvent motionevent, int i, int j)
    {
        boolean flag = false;
        // With no native object (handle 0) nothing is dispatched and false is returned.
        if(core.mNativeClass != 0)
        {
            switch(i)
            {
            case 0:
            {
                // Copies each pointer's id and its coordinates, truncated toward zero, into
                // parallel arrays for the native call.
                int pointerCount = motionevent.getPointerCount();
                int ids[] = new int[pointerCount];
                int xs[] = new int[pointerCount];
                int ys[] = new int[pointerCount];
                for(int p = 0; p < pointerCount; p++)
                {
                    ids[p] = motionevent.getPointerId(p);
                    xs[p] = (int)motionevent.getX(p);
                    ys[p] = (int)motionevent.getY(p);
                }
                // Masking drops the pointer index bits, so an ACTION_POINTER_DOWN for pointer 1
                // (0x105) arrives as 5.
                int result = core.nativeHandleTouchEvent(core.mNativeClass, motionevent.getAction() & MotionEvent.ACTION_MASK, ids, xs, ys, pointerCount, MotionEventHelper.getPointerIndex(motionevent), motionevent.getMetaState());
                // Bit 4 of the result marks the touch as consumed by the page; bit 2 makes this
                // method return true.
                if((result & 4) > 0)
                    gesturehost.onTouchConsumedByPage();
                // A zero result reports an unhandled touch, except for ACTION_CANCEL or when
                // bit 1 of j is set.
                if(result == 0 && (motionevent.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_CANCEL && (j & 1) == 0)
                    gesturehost.onTouchNotHandled();
                if((result & 2) > 0)
                    flag = true;
                break;
            }
            case 3:
            {
                int pointerCount = motionevent.getPointerCount();
                int ids[] = new int[pointerCount];
                int xs[] = new int[pointerCount];
                int ys[] = new int[pointerCount];
                for(int p = 0; p < pointerCount; p++)
                {
                    ids[p] = motionevent.getPointerId(p);
                    xs[p] = (int)motionevent.getX(p);
                    ys[p] = (int)motionevent.getY(p);
                }
                // Only a WebViewCoreEx handles long presses, and any other core returns false; bit
                // 2 of the native result sets the return value.
                if(core instanceof WebViewCoreEx && (((WebViewCoreEx)core).nativeHandleLongPressEvent(core.mNativeClass, motionevent.getAction() & MotionEvent.ACTION_MASK, ids, xs, ys, pointerCount, MotionEventHelper.getPointerIndex(motionevent), motionevent.getMetaState()) & 2) > 0)
                    flag = true;
                break;
            }
            case 4:
            {
                // Coordinates are rounded here, unlike the truncation used for touches, and bit
                // 0x10 of j is passed as the flag.
                int x = Math.round(motionevent.getX());
                int y = Math.round(motionevent.getY());
                flag = core.nativeMouseClick(core.mNativeClass, x, y, (j & 0x10) > 0);
                // Message 208 goes to the UI handler after every click, whatever the native
                // result.
                core.mWebView.mUiHandler.obtainMessage(208).sendToTarget();
                break;
            }
            case 6:
            {
                int x = Math.round(motionevent.getX());
                int y = Math.round(motionevent.getY());
                WebViewCore.WebKitHitTest webkithittest = core.hitTest(x, y, core.mWebView.getScale(), true);
                // The hit test result is sent to the UI handler as message 131 before the link is
                // checked.
                core.mWebView.mUiHandler.obtainMessage(131, webkithittest).sendToTarget();
                if(webkithittest.mLinkUrl != null)
                {
                    String s = webkithittest.mLinkUrl;
                    long l = motionevent.getDownTime();
                    // Cancels any earlier preconnection first, which also moves lastLinkTime to
                    // this tap's down time.
                    onGestureTick(l);
                    // Only http links, matched case-insensitively, get a preconnection. A tap is
                    // skipped if its down time is older than lastLinkTime, for example down time
                    // 900 against 1000.
                    if(s.toLowerCase().startsWith("http://") && l >= lastLinkTime)
                    {
                        int id = PreConnectManager.getInstance().addPreConnection(s, 2);
                        synchronized(lock)
                        {
                            // Stored under lock so the next onGestureTick can cancel it.
                            prefetchId = id;
                        }
                    }
                }
                break;
            }
            default:
                break;
            }
        }
        return flag;
    }

    @Override
    public final boolean onGestureHit(int i, int j)
    {
        if(core instanceof WebViewCoreEx)
            return ((WebViewCoreEx)core).nativeIsInPluginBound(i, j);
        else
            return false;
    }

    @Override
    public final void onGestureEnd()
    {
        // A finished gesture triggers the native prefetch.
        core.nativePrefetch();
    }

    /**
     * Appends to the pending list before initHandler and sends to the Handler afterwards; after
     * destroy the message is dropped.
     */
    protected final synchronized void enqueue(Message message)
    {
        if(!destroyed)
            if(pendingMessages != null)
                pendingMessages.add(message);
            else
                handler.sendMessage(message);
    }

    protected final synchronized void removeMessages(int i)
    {
        if(!destroyed)
        {
            // Removing message 130 also clears the core's draw state. If drawing is paused, that
            // state is first saved as the pending draw state.
            if(i == 130)
            {
                if(core.mDrawIsPaused)
                    core.mPendingDrawState = core.mDrawState;
                core.clearDrawState();
            }
            if(pendingMessages != null)
                for(Iterator<Message> iterator = pendingMessages.iterator(); iterator.hasNext();)
                {
                    Message message = iterator.next();
                    if(message.what == i)
                        iterator.remove();
                }
            else
                handler.removeMessages(i);
        }
    }

    /**
     * Returns false before initHandler, even with a matching message pending, and false after
     * destroy.
     */
    private synchronized boolean hasMessage(int i)
    {
        if(!destroyed)
        {
            if(pendingMessages == null)
                return handler.hasMessages(i);
        }
        return false;
    }


    /**
     * Sends straight to handler without checking the pending list, so initHandler must already
     * have run.
     */
    private synchronized void postDelayed(Message message, long l)
    {
        if(!destroyed)
            handler.sendMessageDelayed(message, l);
    }

    /**
     * Before initHandler, inserts at index 0 so the message is replayed first: with A and B
     * pending, postAtFront C gives C, A, B.
     */
    protected final synchronized void postAtFront(Message message)
    {
        if(!destroyed)
            if(pendingMessages != null)
                pendingMessages.add(0, message);
            else
                handler.sendMessageAtFrontOfQueue(message);
    }

    /**
     * Clears draw state as removeMessages(130) does, then drops every queued message and callback.
     */
    final synchronized void reset()
    {
        if(core.mDrawIsPaused)
            core.mPendingDrawState = core.mDrawState;
        core.clearDrawState();
        if(pendingMessages != null)
            pendingMessages.clear();
        else
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only sets the flag, so messages already on the Handler are not removed.
     */
    final synchronized void destroy()
    {
        destroyed = true;
    }

}
