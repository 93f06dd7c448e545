/*
 * Moves the current page container with touch and hides or shows the host toolbar as the gesture
 * goes. start, reached through command 136 or a host query in onAttach, creates the trackers and
 * FlingController and subscribes ModelObserver, which binds the current tab's container and picks
 * the state. Command 260 passes touch events through TouchTracker to handleTouch. Command 218
 * reports the page's scroll offset, which can launch a fling when the page returns to offset 0
 * after a downward swipe. FlingCallback reports through message 1 when a fling passes the pull
 * range, and post-commands 418 and 419 pause and restore state and toolbar.
 */
package com.ucweb.plugin.scroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.gesture.ViewOffsetUtil;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.ScreenUtil;

/**
 * Shifts the current page container by top margin plus translationY, within 0..pullThreshold, and
 * toggles the toolbar. HOME ignores touches, IDLING moves the container, and BOUNCING leaves
 * scrolling to the page.
 */
public class OverscrollPlugin extends PluginBase implements MessageHandler{
	private static final String TAG = OverscrollPlugin.class.getName();
	
	static final int STATE_HOME  	= 1;
	static final int STATE_IDLING 	= 2;
	static final int STATE_BOUNCING = 3;
	
	/** 下拉手势的临界距离 */
	private static final int pullThreshold = ScreenUtil.getDimensionPixels(2131492992);
	
	/** 系统触控slop乘以1.5 */
	private static final int touchSlop = (int)(ViewConfiguration.get(GlobalContext.getCurrentContext()).getScaledTouchSlop() * 1.5f);
	
	/** 向上甩动隐藏工具栏的速度阈值 */
	private static final int flingMinVelocity = ScreenUtil.scaleToPixels(1000.0f);
	
	/** 向下甩动显示工具栏的速度阈值 */
	private static final int flingMaxVelocity = ScreenUtil.scaleToPixels(3000.0f);
	
	private boolean initialized = false;
	
	/** 当前状态 */
	private int state = STATE_HOME;
	
	/** 是否在首页	 */
	boolean atBoundary = true;
	
	/** 当前的tabIndex */
	int currentPage = -1;
	
	/** 工具栏是否可见	 */
	private boolean toolbarVisible = true;
	
	/** 有没有挂起的动作	 */
	private boolean pendingTap = false;
	/**
	 * Adjusted y where a synthesized ACTION_DOWN began a pending tap; the release is compared with
	 * it using touchSlop.
	 */
	private float downY = 0;
	/**
	 * True while moves keep the container inside 0..pullThreshold; leaving that range upward, or
	 * downward with a pull, rewrites the event into an ACTION_DOWN.
	 */
	private boolean overscrolling = false;
	
	
		
	/** page容器的顶部偏移距离 */
	int scrollOffset;
	
	/** 暂停 */
	private boolean paused = false;
	
	
	/** 帮助类 */
	private FlingVelocityTracker velocityTracker;
	/**
	 * touchTracker and flingController, like velocityTracker, exist only after start, which is why
	 * handleCommand waits for initialized.
	 */
	FlingController flingController;
	TouchTracker touchTracker;
	
	/** 当前页面的容器view */
	View contentView;
	
	/** 当前的容器view的ViewAnimator */
	FluxViewAnimator animator;
	
	/** model观察 */
	private Refreshable observer = new ModelObserver(this);
	
	/** for pause */
	private int savedState;
	/**
	 * Set by post-command 418 from state and toolbarVisible, and restored by 419.
	 */
	private boolean savedVisible;
	
	@Override
	public final void onAttach() {
		if(initialized){
			// Reattaching after start skips the host query; state and the toolbar flag are reset
			// before refresh runs its transitions.
			state = STATE_IDLING;
			currentPage = -1; /* 重置currentPage，强制重新绑定当前页面 */
			toolbarVisible = true;
			TabManager.getInstance().addListener(observer);
			observer.refresh();
		}else{
			/* 从host查询状态，必要时初始化 */
			Message2 responder = Message2.obtain();
			sendToHost(335, null, responder);
			// The reply is unboxed directly, so it must hold a Boolean under key 244.
			boolean inited = (Boolean)responder.get(244);
			responder.recycle();
			if(inited) start();
		}
	}

	@Override
	public final void onDetach() {
		/* 还原所有页面容器的动画属性 */
		if(initialized){
			TabManager tabManager = TabManager.getInstance();
			
			Message2 receiver = Message2.obtain();
			Message2 resulter = Message2.obtain();
			
			// Every tab's container is requested with its id under key 104, reusing one request
			// and one reply, and gets margin pullThreshold and height -1.
			for(int i=0, count=tabManager.getInt(12); i<count; ++i){
				int tabid = tabManager.getInt(26, i);
				
				receiver.put(104, Integer.valueOf(tabid));
				sendToHost(270, receiver, resulter);
				FluxViewAnimator viewAnimator = FluxViewAnimator.getOrCreate((View)resulter.get(72, true));
				viewAnimator.setTopMargin(pullThreshold);
				viewAnimator.setHeight(-1.0f);
			}		
			receiver.recycle();
			resulter.recycle();

			setToolbarVisible(true, true);
			
			TabManager.getInstance().removeListener(observer);
		}		
	}
	
	private void start(){
		// Runs once; later calls, such as a repeated command 136, do nothing.
		if(!initialized){
			initialized = true;
			touchTracker = new TouchTracker();	
			velocityTracker = new FlingVelocityTracker();
			flingController = new FlingController(this);
			flingController.setMaxOffset(pullThreshold);
			TabManager.getInstance().addListener(observer);
			observer.refresh();
		}
	}
	
	/** 获取当前页面的容器View并绑定 */
	void bindContentView(){
		Message2 receiver = Message2.obtain();
		Message2 resulter = Message2.obtain();
		// Sent without the key 104 tab id that onDetach uses.
		sendToHost(270, receiver, resulter);
		View view = (View)resulter.get(72, true);
		receiver.recycle();
		resulter.recycle();
		
		contentView = view;
		animator = FluxViewAnimator.getOrCreate(view);
		
		flingController.setTarget(view);
		touchTracker.setView(view);
		animator.setHeight(getHeaderOffset());
	}
	
	/** 获取容器的offset */
	int queryScrollOffset(){
		Message2 responder = Message2.obtain();
		sendToHost(290, null, responder);
		int offset = (Integer)responder.get(63, true);
		responder.recycle();
		return offset;
	}
	
	/** 状态机维护 */
	void setState(int newState){
		// Leaving BOUNCING drops a pending tap. Entering BOUNCING zeroes margin and translationY. HOME
		// and IDLING show the toolbar.
		if(state != newState){
			switch(state){
			case STATE_BOUNCING:
				pendingTap = false;
				break;
			}
			
			switch(newState){
			case STATE_BOUNCING:
				if(animator!=null){
					animator.setTopMargin(0);					
					animator.setTranslationY(0);
				}
				break;
				
			case STATE_HOME:
			case STATE_IDLING:
				setToolbarVisible(true, true);
				break;
			}
			
			state = newState;
		}
	}
	
	/**
	 * @return 是否consume
	 */
	private boolean handleTouch(MotionEvent event){		
		// handled is set only on IDLING moves with a direction or by the recursive call; consumed
		// false marks an event left unclaimed.
		boolean handled = false, consumed = true;
		int action = event.getAction();
		
		if(action == MotionEvent.ACTION_DOWN){
			// Every ACTION_DOWN that reaches here ends a fling and any offset tracking and clears
			// overscrolling.
			flingController.stopFling();
			velocityTracker.stopTracking();
			overscrolling = false;
		}
		
		FluxViewAnimator animator = this.animator;
		
		switch(state){
		case STATE_IDLING:
			// 触摸引发的手势滚动
			switch(action){
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				/* 松手后按速度惯性滚动 */
				if(touchTracker.hasDirection()){
					// TranslationY is folded into the margin because FlingController reads only the
					// top margin.
					animator.setTopMargin(animator.getTopMargin()+animator.getTranslationY());
					animator.setTranslationY(0);
					// The finger's y velocity is negated for FlingController. With pullThreshold
					// 100 its threshold is 2000, so a downward release at 2500 px/s becomes -2500
					// and snaps the margin to 100 without a fling.
					int velocity = -(int)touchTracker.getVelocityY();
					Message2 responder = Message2.obtain();
					sendToHost(294, null, responder);
					int scrollLimit = (Integer)responder.get(75, true);
					responder.recycle();
					// The fling range is host key 75 plus pullThreshold minus the header offset.
					flingController.fling(velocity, scrollLimit + pullThreshold - getHeaderOffset());
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				if(touchTracker.hasDirection()){			
					// The proposed margin is the current margin plus translationY plus the last step's
					// delta.
					int topMargin = Math.round(animator.getTopMargin()+
							animator.getTranslationY()+touchTracker.getDeltaY());

					/* 上拉 */
					if(topMargin <0){
						// Pushing above margin 0 after moving the container turns this event into
						// an ACTION_DOWN shifted touchSlop lower, marks a pending tap, and leaves
						// the event unconsumed.
						if(overscrolling){
							overscrolling = false;
							pendingTap = true;
							downY = ViewOffsetUtil.getAdjustedTop(contentView, event.getY());
							event.setLocation(event.getX(), event.getY()+touchSlop);
							event.setAction(MotionEvent.ACTION_DOWN);
						}
						
						setState(STATE_BOUNCING);
						setToolbarVisible(false, true);
						consumed = false;
						
					}else{				
						/* 超出下拉临界值 */
						if(topMargin >= pullThreshold){
							// Only while overscrolling and pulled down is an ACTION_DOWN
							// re-synthesized, shifted touchSlop higher.
							if(overscrolling && touchTracker.isPulledDown()){
								overscrolling = false;								
								event.setLocation(event.getX(), event.getY()-touchSlop);
								event.setAction(MotionEvent.ACTION_DOWN);
							}
							consumed = false;
						
						/* 中间区域*/	
						}else{
							/* 刚进入中间区域时偏移事件坐标 */
							if(!overscrolling){
								overscrolling = true;
								// The 20 px shift follows the drag direction, and only this first
								// event in the region is returned unhandled.
								if(touchTracker.getDeltaY() > 0){
									event.setLocation(event.getX(), event.getY()+20);
									
								}else{
									event.setLocation(event.getX(), event.getY()-20);
								}
								consumed = false;
							}
						}
					}
					
					// Clamps the proposed margin to 0..pullThreshold and keeps its difference from
					// the margin as translationY: with pullThreshold 100 and margin 60, a proposal
					// of 130 gives 40 and one of -20 gives -60.
					int rotation = Math.max(0, Math.min(pullThreshold, topMargin)) - (int)animator.getTopMargin();
					/* 更新translationY属性 */
					animator.setTranslationY(rotation);
					
					handled = consumed;
				}
				break;
			}
			break;
			
		case STATE_BOUNCING:
			switch(action){
			case MotionEvent.ACTION_MOVE:				
				if(touchTracker.isPulledUp(pullThreshold)){
					setToolbarVisible(false, true);
				}
				
				// At page offset 0 a downward pull hands the same event to IDLING; the recursive
				// call cannot recurse again since the state is no longer BOUNCING.
				if(scrollOffset==0 && touchTracker.isPulledDown()){
					setState(STATE_IDLING);
					handled = handleTouch(event)||handled;
				}			
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(pendingTap){
					pendingTap = false;
					float y = ViewOffsetUtil.getAdjustedTop(contentView, event.getY());
					// A release within touchSlop of the synthesized down is turned into
					// ACTION_CANCEL.
					if(Math.abs(y - downY) <= touchSlop){						
						event.setAction(MotionEvent.ACTION_CANCEL);
					}
				}
			
				// Positive yVelocity means the finger moved down, which starts offset tracking so
				// that command 218 can fling once the page reaches offset 0.
				float yVelocity = touchTracker.getVelocityY();
				
				if(touchTracker.hasDirection()){
					/* 按甩动速度决定工具栏显示或隐藏 */				
					if(yVelocity < -flingMinVelocity)
						setToolbarVisible(false, true);
					else if(yVelocity > flingMaxVelocity){
						setToolbarVisible(true, true);
					}
				}
				
				/* 向下甩动时开始追踪滚动速度 */
				if(yVelocity > 0)
					velocityTracker.startTracking(scrollOffset);
				break;
			}
			break;
		}
	
		return handled;
	}
	
	

	/** 页面容器view调整后的高度 */
	static int getHeaderOffset(){
		return PlatformInfoManager.getInstance().readInt(9, 0);
	}

	private void setToolbarVisible(boolean visible, boolean anim) {
		// Sends host command 439 only on a change, with visibility under key 83 and animation
		// under key 93.
		if (toolbarVisible != visible) {
			toolbarVisible = visible;

			Message2 receiver = Message2.obtain()
					.put(83, Boolean.valueOf(visible))
					.put(93, Boolean.valueOf(anim));

			sendToHost(439, receiver, null);
			receiver.recycle();
		}
	}
	
	@Override
	public boolean handleMessage(int msg, Message2 args, Message2 results) {
		boolean lazy = false;
		switch(msg){
		case 1:
			// FlingCallback sends this when a fling passes maxOffset; the part beyond it, such as
			// offset 130 minus pullThreshold 100 giving 30, goes to the host under key 63 with
			// command 416.
			setState(STATE_BOUNCING);
			setToolbarVisible(false, true);
			
			/* 同步滚动距离给host */
			int change = flingController.getScrollRange();
			if(scrollOffset != change){
				scrollOffset = change;
				Message2 receiver = Message2.obtain().put(63, Integer.valueOf(change));
				sendToHost(416, receiver, null);
				receiver.recycle();
			}
			break;
		}
		
		return lazy;
	}

	@Override
	public final boolean handleCommand(int cmd, Message2 args, Message2 results) {	
		boolean lazy = false;
		
		// Before start, only command 136 is handled, since the trackers are still null.
		if(initialized ||
				cmd==136){
			
			switch(cmd){
			
			case 260:
				if(state != STATE_HOME){
					MotionEvent event = (MotionEvent)args.get(70, true);
					if(!paused && touchTracker.onTouchEvent(event)){
						lazy = handleTouch(event);
					}
					
					/* 告诉内部已经被占有 */
					if(lazy){
						results.put(71, Boolean.valueOf(true));
					}
				}
				// Command 260 always returns true; key 71 is set only when handleTouch reports the
				// event handled, and while paused the touch is dropped.
				lazy = true;
				break;
				
			case 154:{
				if(state != STATE_HOME && contentView != null){
					flingController.stopFling();
					// The height reset runs later through MainHandler, after any fling is stopped.
					MainHandler.post(new RelayoutTask(this));
				}
				lazy = true;
				break;
			}
			
			case 136:{
				start();
				lazy = true;
				break;
				
			}
			
            case 197: {
            	int attachType = (Integer) args.get(106, true);
                // Attach type 1 in IDLING puts the container back at margin pullThreshold.
                if(attachType == 1){
                    if(state == STATE_IDLING){
                    	flingController.stopFling();
                        animator.setTopMargin(pullThreshold);
                    }
                }
                
                lazy = true;

                break;
            }
			
			case 218:
				if(state != STATE_HOME){	
					int offset = (Integer)args.get(63, true);			
						
					if(!paused){
						// scrollOffset keeps a clamped value, but track receives the raw offset,
						// which may be negative.
						int scrollY = Math.max(0, offset);
						if(scrollOffset != scrollY){
							scrollOffset = scrollY;
	
							/* 追踪手势滚动速度，发动惯性滚动 */
							if(state == STATE_BOUNCING && velocityTracker.isTracking()){
								velocityTracker.track(offset);
	
								/* 滚动到顶部 */
								if(offset <= 0){
									int velocity = velocityTracker.getVelocity();
	
									// A negative velocity means the offset was falling toward the
									// top; the fling then gets no range limit.
									if(velocity < 0){
										setState(STATE_IDLING);
										flingController.fling(velocity, Integer.MAX_VALUE);
									}else{
										String tag = TAG;
										String s = "error tracked velocity:"+velocity;
									}
	
									velocityTracker.stopTracking();
								}
							}
						}
					}
				}
								
				lazy = true;
				
				break;
			
			}
		}
		return lazy;
	}

	@Override
	public final boolean handlePostCommand(int cmd, Message2 args, Message2 results) {
		switch(cmd){
		case 418:{
			if(!paused){
				paused = true;
				
				// A second 418 before 419 is ignored, so the first saved values survive.
				savedState = state;
				savedVisible = toolbarVisible;
				
				setToolbarVisible(false, false);
				setState(STATE_BOUNCING);
			}
			break;
		}
		
		case 419:{
			if(paused){
				paused = false;
				
				// Restoring HOME or IDLING from BOUNCING shows the toolbar through setState,
				// whatever savedVisible holds.
				setToolbarVisible(savedVisible, false);
				setState(savedState);
			}	
				
			break;
		}
		
		case 1409:{
			setToolbarVisible(true, true);
			break;
		}
		
		case 1410:{
			setToolbarVisible(false, true);
			break;
		}
		}
		
		return false;
	}
}
