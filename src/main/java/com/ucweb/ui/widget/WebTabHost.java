/*
 * Hosts one WebContainer per tab plus a lazily created HomePage, and swaps which of them is
 * attached as this layout's child through setActiveView. Containers are created by addTab and
 * stored in a SparseArray keyed by each container's registrationId, which serves as the tab id in
 * messages under key 104. processCommand first handles commands not tied to one tab (broadcasts,
 * session save and restore, home page commands), then routes the rest to the container or home
 * page of the tab named by key 104, falling back to activeTabId. handleMessage relays messages
 * tagged with a tab id under key 116 to the outer MessageHandler, mapping several message codes to
 * others, and forwards anything it did not consume unchanged. TabManager's state, read through
 * numbered getBool and getInt queries, decides most routing choices.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabSessionState;
import com.ucweb.model.TabState;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.ScreenUtil;

public class WebTabHost extends FrameLayout
                        implements CommandHandler, MessageHandler {

	/**
	 * Header bar height in pixels, resolved once when the class loads and set by addTab as the
	 * content top margin of each new container.
	 */
	private static final int contentMarginTop = ScreenUtil
			.getDimensionPixels(R.dimen.cc_tabheaderbar_height);
	/**
	 * Stays -1 until onActiveTabChanged first runs; processCommand uses it as the tab id when a
	 * message carries no key 104.
	 */
	int activeTabId = -1;
    /**
     * Filled by addTab; onTabClosed removes one entry and command 458 clears them all.
     */
    final SparseArray<WebContainer> containers;
    private final MessageHandler messageHandler;
    /**
     * Created on first need by ensureHomePage, so code that may run earlier either checks for null
     * or calls ensureHomePage first.
     */
    HomePage homePage;

    private final Refreshable modelListener = new WebTabHostListener(this);

    public WebTabHost(Context context, MessageHandler handler) {
        super(context);
        messageHandler = handler;
        containers = new SparseArray<WebContainer>();
		// Registration comes after containers and messageHandler are assigned, so a callback
		// arriving from TabManager finds both set.
		TabManager.getInstance().addListener(modelListener);
    }

    /**
     * A repeated call for the tab that is already active does nothing, so the view is not re-added
     * or refocused. When TabManager.getBool(8) holds, the home page is shown in place of the tab's
     * container.
     */
    void onActiveTabChanged(int tabId) {
        if (activeTabId != tabId) {
            activeTabId = tabId;
            final View view;
            if (TabManager.getInstance().getBool(8)) {
                ensureHomePage();
                view = homePage;
            } else {
                view = containers.get(tabId);
            }
            setActiveView(view);
            view.requestFocus();
        }
    }

    /**
     * When getBool(13, tabId) holds, the attached view is detached and activeView cleared, so a
     * later setActiveView does not try to remove it again. The container gets command 458 before
     * its map entry is dropped; the home page gets 1093 only for a secure-mode container of web
     * core type 0 while getInt(18) is 0, the counterpart of the 1092 that addTab sends.
     */
    void onTabClosed(int tabId) {
        final TabManager mgr = TabManager.getInstance();
        if (mgr.getBool(13, tabId)) {
            FluxViewAnimator.removeFromParent(activeView);
            activeView = null;
        }
        final int index = containers.indexOfKey(tabId);
        if (index >= 0) {
            final WebContainer container = containers.valueAt(index);
            container.processCommand(458, null, null);
            containers.remove(tabId);
            if (container.isSecureMode() && container.getWebCoreType() == 0 && mgr.getInt(18) == 0
                    && homePage != null) {
                homePage.processCommand(1093, null, null);
            }
        }
    }

    /**
     * Only creates and sizes the home page to fill the host; attaching it is left to
     * setActiveView.
     */
    final void ensureHomePage() {
        if (homePage == null) {
            homePage = new HomePage(getContext(), this);
            homePage.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					Gravity.FILL));
        }
    }

    /**
     * When args is null a pooled message is obtained and recycled at the end; a caller's args are
     * not recycled and come back holding the new tab id under 104, and ret gets the same id. The
     * container is not attached here; it appears only once setActiveView picks it.
     */
    private void addTab(Message2 args, Message2 ret) {
        boolean created = false;
        if (args == null) {
            args = Message2.obtain();
            created = true;
        }

        // A caller's value for 281 is kept; otherwise it becomes true only when some tab is
        // already active and getBool(9) holds.
        if (!Message2.contains(args, 281)) {
            args.put(281, activeTabId >= 0 &&
            		   TabManager.getInstance().getBool(9));
        }
        final WebContainer container = new WebContainer(getContext(), this, args, ret);
        container.setContentMarginTop(contentMarginTop);

        container.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.FILL));
        
        container.setWebBackgroundColor(ThemeHolder.getTheme().getColor(
        		171663543));
        final int tabId = container.registrationId;
        containers.append(tabId, container);

        args.put(104, tabId);
        if (null != ret) {
            ret.put(104, tabId);
        }
        // Sent after the tab id is stored in args, so the outer handler sees the new id.
        messageHandler.handleMessage(174, args, null);
        // Key 108 defaults to false, so the home page gets 1092 only for an explicitly flagged tab
        // in secure mode with web core type 0.
        final boolean active = (Boolean) Message2.getOrDefault(args, 108, false);
        if (active && container.isSecureMode() && container.getWebCoreType() == 0) {
            ensureHomePage();
            homePage.processCommand(1092, null, null);
        }
        if (created) { args.recycle(); }
    }

    /**
     * Reports 178 with the tab id and state; the message is recycled as soon as the call returns,
     * so the handler must not keep it.
     */
    private void notifyTabState(int id, int state) {
        final Message2 msg = Message2.obtain()
        			.put(104, id) // tab id
                    .put(109, state); // State

        messageHandler.handleMessage(178, msg, null);
        msg.recycle();
    }

    /**
     * Attaches the container first, then reports 185 and 189 with one message carrying its id,
     * title and url.
     */
    private void notifyTabShown(WebContainer container) {
    	setActiveView(container);
        final int tabId = container.registrationId;
        final Message2 msg = Message2.obtain();
        msg.put(104, tabId);
        msg.put(60, container.getTitle());
        msg.put(37, container.getCurrentUrl());
        messageHandler.handleMessage(185, msg, null);
        messageHandler.handleMessage(189, msg, null);
        msg.recycle();
    }
    
    final void showHomePage() {
    	ensureHomePage();
        setActiveView(homePage);
    }
    
    View activeView;
     
    /**
     * The replaced view is removed from this host by removeFromParent, so only the active view
     * stays a child; the parent check keeps a view that is already a child from being added twice.
     */
    private void setActiveView(final View view) 
    {
        // Compared by identity, so passing the current view is a no-op.
        if (activeView != view)
        {
        	if (null != activeView)
        	{
        		// The old view is toggled GONE then VISIBLE before it is removed.
        		activeView.setVisibility(View.GONE);
        		activeView.setVisibility(View.VISIBLE);
        		FluxViewAnimator.removeFromParent(activeView);
        	}
            if (view.getParent() != this)
            {
                addView(view);
            }
            activeView = view;
        }
    }
    
    /**
     * The outer handler answers in ret under key 71; no answer counts as not intercepted.
     * Returning true in every case reports the event as consumed, so the parent keeps sending the
     * rest of the gesture here even when no child used it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) 
    {
        // The message handler gets the first chance to intercept the touch event.
        Message2 msg = Message2.obtain().put(70, ev);
        Message2 ret = Message2.obtain();
        messageHandler.handleMessage(214, msg, ret);
        final boolean isIntercepted = (Boolean) Message2.getOrDefault(ret, 71, false);
        msg.recycle();
        ret.recycle();
        if (!isIntercepted)
        {
        	super.dispatchTouchEvent(ev);
        	
        }
        return true;
    }
    
    private boolean isHomePageShown() {
        // setActiveView removes the home page once another view becomes active, so this is true
        // only while the home page is the shown view.
        return homePage != null && homePage.getParent() != null;
    }

    /**
     * Two passes: a first switch for commands that need no tab id, returning true once done is
     * set, then a second switch that resolves tabId. The second pass returns false for unknown
     * commands and for 568 and 573 when they do nothing.
     */
    @Override
    public boolean processCommand(int command, Message2 msg, Message2 ret) {
        boolean done = false;
        switch (command) {
            // Broadcast to the home page and every container.
            case 400:
            case 406:
            case 407:
            {

                if (homePage != null) {
                    homePage.processCommand(command, msg, ret);
                }

                final SparseArray<WebContainer> containers = this.containers;
                // The home page gets the command first, then containers from the highest index
                // down.
                for (int i = containers.size() - 1; i >= 0; i--) {
                    final WebContainer container = containers.valueAt(i);
                    container.processCommand(command, msg, ret);
                }
                done = true;
                break;
            }

            // Containers and the home page each get 458 before the map is cleared; the home page
            // itself stays in its field.
            case 458: {
                final int size = containers.size();
                for (int i = 0; i < size; i++) {
                    containers.valueAt(i).processCommand(command, msg, ret);
                }
                if (homePage != null) {
                    homePage.processCommand(command, msg, ret);
                }
                containers.clear();
                done = true;
                break;
            }

            // Save the tab session into the given bundle.
            case 462: {
                // Bundle layout: each tab's state under its index as a string, as are urls and
                // states, in TabManager order. For example, ids 4, 7, 9 with 7 active give keys
                // "0", "1", "2" and tab_active_index 1.
                final Bundle bundle = (Bundle) msg.getObject(76, true);
                final TabManager mgr = TabManager.getInstance();
                final int count = mgr.getInt(17);
                final String[] urls = new String[count];
                final int[] homepageStates = new int[count];
                final SparseArray<WebContainer> containers = this.containers;
                // When getBool(9) holds, 0 stands in for the active id; otherwise getInt(11)
                // supplies it.
                final int activeId = mgr.getBool(9) ? 0 : mgr.getInt(11);
                for (int i = 0; i < count; i++) {
                    final int tabId = mgr.getInt(19, i);
                    final int homepageState = mgr.getInt(15, tabId);
                    final WebContainer container = containers.get(tabId);
                    // The url is stored as empty when getBool(8, tabId) holds and getBool(5) does
                    // not. A container is read for every listed tab id, so each id TabManager
                    // reports must have an entry in the map.
                    final String url = mgr.getBool(8, tabId) && !mgr.getBool(5) ? "" : container.getCurrentUrl();
                    homepageStates[i] = homepageState;
                    urls[i] = url;
                    final Bundle state = container.saveState();
                    bundle.putBundle(String.valueOf(i), state);
                    if (tabId == activeId) {
                        bundle.putInt("tab_active_index", i);
                    }
                }
                bundle.putStringArray("tab_urls", urls);
                bundle.putIntArray("tab_homepage_states", homepageStates);
                bundle.putInt("tab_count", count);
                done = true;
                break;
            }

			// Restore the tab session.
			case 467: {
				// With a null or empty session, done stays false, so 467 falls to the second
				// switch's default and returns false.
				final TabSessionState state = (TabSessionState) msg.getObject(483, true);
				if ( null != state && state.tabs.size() > 0 ) {
					final int activeIndex = state.activeIndex;
					int activeId = -1;
					final Message2 innerMsg = Message2.obtain();
					final Message2 innerRet = Message2.obtain();
					for (int i = 0; i < state.tabs.size(); i++) {
						final TabState item = state.tabs.get(i);
						final String url = item.url;
						final int homepageState = item.homepageState;
						final Bundle extras = item.extras;

						// innerMsg and innerRet are reused for every tab; clearing innerMsg keeps
						// one tab's keys from reaching the next.
						innerMsg.clear();
						innerMsg.put(37, url);
						innerMsg.put(108, homepageState != 0);
						innerMsg.put(288, false);
						innerMsg.put(343, true);
						innerMsg.put(119, extras);
						addTab(innerMsg, innerRet);

						final int tabId = (Integer) innerRet.getObject(104, true);
						// For example, tabs ("a", 0), ("", 2), ("b", 1) with activeIndex 1: only
						// "a" is loaded, each tab's state is reported, and ret gets the second
						// tab's id under 174. An activeIndex outside the list leaves -1.
						if (!TextUtils.isEmpty(url) && homepageState != 1) {
							this.containers.get(tabId).loadUrl(innerMsg);
						}
						notifyTabState(tabId, homepageState);

						if (i == activeIndex) {
							activeId = tabId;
						}
					}
					innerMsg.recycle();
					innerRet.recycle();
					if (null != ret) {
						ret.put(174, activeId);
					}
					done = true;
				}
				break;
			}

            // Acknowledged with true and no action.
            case 484:
            case 485:
                done = true;
                break;

            // Commands for the home page.
            case 498:
            case 503:
            case 509:
            case 516:
            case 517:
            case 1172:
            case 1173:
            case 1174:
            case 1312:
            case 1313:
            case 1315:
            case 1316:
            case 1317:
            case 1318:
            case 1379:
            case 1382:
            case 1415:
            case 1419:
            case 1448:
			case 1603: {
				if (homePage != null) {
					homePage.processCommand(command, msg, ret);
				}
				done = true;
				break;
			}
			case 1311: {
				// Unlike the commands above, the result is the home page's own answer; with no
				// home page, done is false and the default of the second switch returns false.
				done = homePage != null && homePage.processCommand(command, msg, ret);
				break;
			}
			// The home page is created only when a ret is there to receive it under key 72.
			case 1464: {
				if (ret != null) {
					ensureHomePage();
					ret.put(72, homePage);
				}
				done = true;
				break;
			}
			default:
				break;
		}
		if (done) {
			return true;
		}

		// An explicit key 104 wins over the active tab, so callers can target a background tab.
		final int tabId = (Integer) Message2.getOrDefault(msg, 104, activeTabId);
		switch (command) {
			// Commands for the tab's container.
			case 390:
			case 391:
			case 486:
			case 487:
			case 634:
			case 763:
			case 959:
			case 961:
			case 962:
			case 963:
			case 1161:
			case 1322:
			case 1324:
			case 1326:
			case 1328:
			case 1403:
			case 1404:
			case 1420:
			case 1467:
			case 1486:
			case 1487:
			case 1488:
			case 1491:
			case 1493:
			case 1502:
			case 1504:
			case 1509:
			case 1510:
			case 1528:
			case 1529: {
				// Skips the -1 left in activeTabId before any tab has been active.
				if (tabId >= 0) {
					this.containers.get(tabId).processCommand(command, msg, ret);
				}
				break;
			}

			// Commands for the home page or the container, whichever the tab shows.
			case 455:
			case 456:
			case 593:
			case 598:
			case 603:
			case 608:
			case 1088:
			case 1168: {
				if (tabId >= 0) {
					final TabManager mgr = TabManager.getInstance();
					if (mgr.getBool(8, tabId)) {
						homePage.processCommand(command, msg, ret);
					} else {
						this.containers.get(tabId).processCommand(command, msg, ret);
					}
				}
				break;
			}

			case 545:
				addTab(msg, ret);
				break;

			// When getBool(8, tabId) holds, the container is destroyed first if getInt(15) is 3
			// and made active if getBool(13, tabId) holds. After a successful load, key 50 stands
			// in for a missing url under 37 before 185 is reported.
			case 558:
			{
				final TabManager mgr = TabManager.getInstance();
				final WebContainer container = this.containers.get(tabId);
				if (mgr.getBool(8, tabId)) {
					if ( mgr.getInt(15) == 3 ) {
						container.destroy();
					}
					if (mgr.getBool(13, tabId)) {
						setActiveView(container);
					}
				}
				if (container.loadUrl(msg)) {
					msg.put(118, true);
					if (!msg.has(37) && msg.has(50)) {
						msg.put(37, msg.get(50));
					}
					messageHandler.handleMessage(185, msg, null);
				}
				break;
			}
			// State 2 is reported whether or not the container was paused and the home page shown.
			case 563: {
				if ( TabManager.getInstance().getBool(13, tabId) ) {
					this.containers.get(tabId).pauseWeb();
					showHomePage();
				}
				notifyTabState(tabId, 2);
				break;
			}
			// Runs only when getBool(6, tabId) holds and returns directly, skipping the shared
			// return true. A tab showing the home page swaps back to its container if it is
			// current; otherwise history is tried, and with nothing to go back to the tab is
			// paused and reported as state 3 when it has no parent or its parent fails
			// getBool(22). A parent id of 0 meets neither test, so false is returned.
			case 568: {
				final TabManager mgr = TabManager.getInstance();
				if (mgr.getBool(6, tabId)) {
				    final WebContainer con = this.containers.get(tabId);
					final boolean isHomePage = mgr.getBool(8, tabId);
					final boolean isCurrent = tabId == mgr.getInt(11);
					if (isHomePage) {
						if (isCurrent) {
							notifyTabShown(con);
							return true;
						}
					} else {
						if (con.canGoBack()) {
							con.goBack();
							return true;
						}
						final int parentId = mgr.getInt(27, tabId);
						final boolean noParent = -1 == parentId;
						final boolean parentIsKilled = parentId > 0 && !mgr.getBool(22, parentId);

						// No parent tab, or the parent tab is gone
						if (noParent || parentIsKilled) {
							con.pauseWeb();
							if (isCurrent && mgr.getBool(13, tabId)) {
								showHomePage();
							}
							notifyTabState(tabId, 3);
							return true;
						}
					}
				}
				return false;
			}
			// Mirrors 568 for forward navigation: the container is shown again only when the tab
			// is current and getInt(15, tabId) is 3.
			case 573: {
				final TabManager mgr = TabManager.getInstance();
				final boolean isCurrent = tabId == mgr.getInt(11);
				final WebContainer con = this.containers.get(tabId);
				if (mgr.getBool(8, tabId)) {
					if (isCurrent && mgr.getInt(15, tabId) == 3) {
						notifyTabShown(con);
						return true;
					}
				} else if (con.canGoForward()) {
					con.goForward();
					return true;
				}
				return false;
			}
			case 578:
				this.containers.get(tabId).reload();
				break;
			case 583:
				this.containers.get(tabId).pauseWeb();
				break;
			case 588: {
				this.containers.get(tabId).apply(msg);
				break;
			}
			// ret must be non-null. Key 108 true forces the home page; otherwise the container
			// goes to key 72 unless getBool(8, tabId) holds.
			case 617: {
				final boolean forceHomePage = (Boolean) Message2.getOrDefault(msg, 108, false);
				int targetId = tabId;
				if (forceHomePage) {
					targetId = -1;
				}
				if (!forceHomePage && !TabManager.getInstance().getBool(8, targetId)) {
					ret.put(72, this.containers.get(targetId));
					break;
				}
				ensureHomePage();
				ret.put(72, homePage);
				break;
			}
			// Width and height come from keys 74 and 75; a negative tab id or getBool(8, tabId)
			// renders the home page, otherwise the container, into an RGB_565 bitmap returned
			// under 73.
			case 626: {
				final int width = (Integer) msg.getObject(74, true);
				final int height = (Integer) msg.getObject(75, true);
				Bitmap bitmap;
				if (tabId < 0 || TabManager.getInstance().getBool(8, tabId)) {
					ensureHomePage();
					bitmap = BitmapUtil.drawViewToBitmap(homePage, new Rect(0, 0, width, height), Bitmap.Config.RGB_565);
				} else {
					// render WebContainer into bitmap
					bitmap = BitmapUtil.drawViewToBitmap(this.containers.get(tabId), new Rect(0, 0, width, height), Bitmap.Config.RGB_565);
				}
				ret.put(73, bitmap);
				break;
			}

			case 639: {
				final WebContainer container = this.containers.get(tabId);
				if (ret != null) {
					ret.put(62, container.getWebScrollX());
					ret.put(63, container.getWebScrollY());
				}
				break;
			}

			case 644: {
				// As with 639, nothing is written when ret is null.
				final WebContainer container = this.containers.get(tabId);
				if (ret != null) {
					ret.put(75, container.getContentHeight());
				}
				break;
			}

			// A missing coordinate keeps the current scroll on that axis: a message with only 62 =
			// 100 scrolls to (100, current Y).
			case 651: {
				final WebContainer container = this.containers.get(tabId);
				container.scrollWebTo((Integer) Message2.getOrDefault(msg, 62, container.getWebScrollX()),
						(Integer) Message2.getOrDefault(msg, 63, container.getWebScrollY()));
				break;
			}

			case 1456: {
				ret.put(405, this.containers.get(tabId).canGoForward());
				break;
			}
			case 1457: {
				ret.put(406, this.containers.get(tabId).canGoBack());
				break;
			}
			case 1465: {
				// Uses activeTabId directly, ignoring any key 104.
				ret.put(72, this.containers.get(this.activeTabId));
				break;
			}
			case 1466: {
				// Nothing is captured when either size is zero or negative, and no result goes
				// into ret; key 403 must hold a Boolean because it is cast without a default.
				final WebContainer container = this.containers.get(this.activeTabId);
				final int width = (Integer) msg.getObject(74, true);
				final int height = (Integer) msg.getObject(75, true);
				if (width > 0 && height > 0) {
					final boolean draw = (Boolean) msg.get(403);
					final Bitmap image = BitmapUtil.createBitmapWithDensity(width, height, Bitmap.Config.RGB_565);
					container.captureBitmap(draw, new Rect(0, 0, width, height), new Rect(0, 0, width, height), image);
				}
				break;
			}

			case 1558:
			case 1559:
			case 1560: {
				// Routed to the active tab's container whatever tab id the message names.
				this.containers.get(this.activeTabId).processCommand(command, msg, ret);
				break;
			}
			default:
				return false;
		}
		return true;
	}
    
    @Override
    public boolean handleMessage(int what, Message2 msg, Message2 ret) {
        boolean done = false;
        final Integer tabIdInteger = (Integer) Message2.getOrDefault(msg, 116, null);
        if (tabIdInteger != null) {
        	if(tabIdInteger.intValue() == -1){
        		done |= !isHomePageShown() & 280 == what;
			} else {
	            msg.put(104, tabIdInteger);
	            final int tabId = (Integer) msg.getObject(104, true);
	            if (activeTabId != tabId || !isHomePageShown()) {
	                switch (what) {
						case 252: {
							messageHandler.handleMessage(201, msg, ret);
							done = true;
							break;
						}
	
	                	case 247: {
							final WebContainer container1 = this.containers.get(tabId);
							msg.put(150, container1.canGoBack());
							msg.put(151, container1.canGoForward());

	                    String t= container1.getTitle();
	                 
	                    // Key 106 must hold an Integer. When it is 0 the title is cleared and 189
	                    // sent; otherwise 189 goes out only for a non-empty title. 197 and 205
	                    // follow with the back and forward flags set above.
	                    if(((Integer) msg.get(106)).intValue()==0){
	                    	msg.put(60, "");
	                    	messageHandler.handleMessage(189, msg, null);
	                    }else{
	                    	if(!TextUtils.isEmpty(t)){
		                    	msg.put(60, t);
		                    	messageHandler.handleMessage(189, msg, null);
	                    	}	
	                    }
	                    messageHandler.handleMessage(197, msg, null);
            	        messageHandler.handleMessage(205, msg, null);
						done = true;
						break;
	                	}
	                	
	                    case 268: {
	                        messageHandler.handleMessage(218, msg, ret);
	                        done = true;
	                        break;
	                    }
	                    case 272: {
	                        messageHandler.handleMessage(222, msg, ret);
	                        done = true;
	                        break;
	                    }
	                    case 273: {
	                        messageHandler.handleMessage(223, msg, ret);
	                        done = true;
	                        break;
	                    }
	                    case 236: {
	                        messageHandler.handleMessage(232, msg, null);
	                        done = true;
	                        break;
	                    }
	                    case 241: {
	                        messageHandler.handleMessage(242, msg, ret);
	                        done = true;
	                        break;
	                    }
	                    case 865: {
	                    	containers.get(tabId).handleMessage(what, msg, ret);
	                    	done = true;
	                    	break;
	                    }
	                    case 866: {
	                    	containers.get(tabId).handleMessage(what, msg, ret);
	                    	done = true;
	                    	break;
	                    }
	                    case 828: {
	                        messageHandler.handleMessage(826, msg, ret);
	                        done = true;
	                        break;
	                        
	                    }
	                    case 829: {
	                        messageHandler.handleMessage(827, msg, ret);
	                        done = true;
	                        break;
	                        
	                    }
	                    
	                    case 1077: {
	                        messageHandler.handleMessage(1078, msg, ret);
	                        done = true;
	                        break;
	                    }
	                    case 254: {
							messageHandler.handleMessage(254, msg, ret);
							done = true;
							break;
						}
	                    case 228: {
	                    	// 193 is sent before the back and forward flags are set, then 205
	                    	// carries them.
	                    	messageHandler.handleMessage(193, msg, null);
							final WebContainer container1 = this.containers.get(tabId);
							msg.put(150, container1.canGoBack());
							msg.put(151, container1.canGoForward());
	                    	messageHandler.handleMessage(205, msg, null);
	                    	done = true;
	                    	break;
	                    }
	                    case 255: {
	                        // Only the active tab's 255 reaches the outer handler as 209; for
	                        // other tabs it is consumed silently.
	                        if (activeTabId == tabId) {
	                            messageHandler.handleMessage(209, msg, ret);
	                        }
	                        done = true;
	                        break;
	                    }
	                    case 226: {
	                    	messageHandler.handleMessage(185, msg, null);
	                    	done = true;
	                        break;
	                    }
	                    case 227: {
	                    	messageHandler.handleMessage(189, msg, null);
	                    	done = true;
	                    	break;
	                    }	                    	
	                 }
	            }
			}
        }
        // Unconsumed messages are forwarded with their original code, and the outer handler's
        // result is returned.
        return !done ? done | messageHandler.handleMessage(what, msg, ret) : done;
    }

}
