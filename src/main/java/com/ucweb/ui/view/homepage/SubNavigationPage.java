/*
 * Full-page view for one catalog entry: a header bar with a close button, with the icon and title
 * drawn over it, above a column holding one web container per entry index. showPage creates and
 * caches a container the first time an index is shown and hides the previous one. It loads the
 * entry only if that container is marked pending. setData marks every cached container pending, so
 * new data is loaded only when a container is reached. Vertical swipes are only checked while the
 * visible page is scrolled to the top, and they are reported to the parent handler. Theme changes
 * arrive as command 406 and are passed on to every cached container.
 */
package com.ucweb.ui.view.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.service.CatalogAdapter;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.VerticalSwipeDetector;
import com.ucweb.ui.vg.VgImageView;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SubNavigationPage extends FrameLayout implements CommandHandler, MessageHandler {

	private final static int iconSize = ScreenUtil.scaleToPixels(33.9f);
	private final static int iconLeftMargin = ScreenUtil.scaleToPixels(12);
	private final static int iconTopMargin = ScreenUtil.scaleToPixels(12);
	private final static int titleLeftMargin = ScreenUtil.scaleToPixels(50);
	private final static int titleTopMargin = ScreenUtil.scaleToPixels(18);
	private final static int headerHeight = ScreenUtil.scaleToPixels(56);
	private final static int titleTextSize = ScreenUtil.scaleToPixels(16);
	private final static int closeSize = ScreenUtil.scaleToPixels(16);
	private final static int closeRightMargin = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 26 : 31);
	private SubNavigationWebContainer currentPage;
	private CatalogAdapter currentItem;
	/**
	 * An index in this list is also the key in pageCache. Replacing the list through setData keeps
	 * the cached containers.
	 */
	private List<CatalogAdapter> items = new ArrayList();
	/**
	 * Keyed by entry index. No shown code removes entries, so each container stays in
	 * contentContainer with its loaded page.
	 */
	private SparseArray<SubNavigationWebContainer> pageCache = new SparseArray();
	/**
	 * Written by SubNavigationPageListener and read once by dispatchTouchEvent, which clears it.
	 */
	boolean touchPending = false;
	private final View.OnClickListener clickListener = new SubNavigationPageClickListener(this);
	private GestureListener<VerticalSwipeDetector> pageListener = new SubNavigationPageListener(this);
	/**
	 * Receives the page's own commands (1133 for a header tap, 1134 for a swipe) and every message
	 * forwarded from the web containers through handleMessage.
	 */
	final MessageHandler parentHandler;
	private VerticalSwipeDetector gestureDetector;
	private FrameLayout headerContainer;
	private VgImageView closeButton;
	private LinearLayout contentContainer;
	private ImageView iconView;
	private TextView titleView;

	public SubNavigationPage(final Context context, final MessageHandler messageHandler) {
		super(context);
		parentHandler = messageHandler;
		gestureDetector = new VerticalSwipeDetector();
		gestureDetector.enable();
		gestureDetector.setDefaultListener(pageListener);
		setPadding(0, 0, 0, 0);
		closeButton = new VgImageView(context);
		final FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		closeLp.rightMargin = closeRightMargin;
		closeButton.setLayoutParams(closeLp);
		headerContainer = new FrameLayout(context);
		headerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
		headerContainer.setOnClickListener(clickListener);
		headerContainer.addView(closeButton);
		contentContainer = new LinearLayout(context);
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		contentContainer.addView(headerContainer);
		iconView = new ImageView(context);
		final FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.LEFT | Gravity.TOP);
		iconLp.leftMargin = iconLeftMargin;
		iconLp.topMargin = iconTopMargin;
		iconView.setLayoutParams(iconLp);
		titleView = new TextView(context);
		titleView.setSingleLine();
		titleView.setTextSize(0, titleTextSize);
		final FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		titleLp.leftMargin = titleLeftMargin;
		titleLp.topMargin = titleTopMargin;
		titleView.setLayoutParams(titleLp);
		// Icon and title are added after the content column, so they are drawn on top of the
		// header bar at its top-left.
		addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(iconView);
		addView(titleView);
		// Themed once here; later theme changes come through processCommand with 406.
		applyTheme();
	}

	public boolean dispatchTouchEvent(final MotionEvent event) {
		boolean result = true;
		if (touchPending) {
			// A swipe was consumed: send a move and a cancel so the content drops its touch
			touchPending = false;
			event.setAction(MotionEvent.ACTION_MOVE);
			// The caller's event object is changed in place and sent twice, so after dispatch it
			// is a cancel offset by +10 on x and −10 on y.
			event.setLocation(event.getX() + 10.0f, event.getY() - 10.0f);
			contentContainer.dispatchTouchEvent(event);
			event.setAction(MotionEvent.ACTION_CANCEL);
			contentContainer.dispatchTouchEvent(event);
		} else {
			// While the visible page is scrolled down, touches go straight to the children and the
			// swipe detector never sees them. At scroll position 0 the detector looks first, and
			// the event reaches the children only if the detector does not consume it.
			if (currentPage.getWebScrollY() != 0) {
				result = super.dispatchTouchEvent(event);
			} else if (!gestureDetector.onTouchEvent(event)) {
				result = super.dispatchTouchEvent(event);
			}
		}
		// True whenever a pending swipe was cleared or the detector consumed the event.
		return result;
	}

	public final View getIconView() {
		return iconView;
	}

	public static int getIconSize() {
		return iconSize;
	}

	public void setData(final List<CatalogAdapter> list) {
		items = list;
		// Only sets flags; nothing reloads until showPage or setPageResumed reaches a container.
		for (int i = pageCache.size(), j = 0; j < i; j++) {
			pageCache.valueAt(j).markPending();
		}
	}

	/**
	 * With isOpen true, the current container is shown again and given the item at itemIndex
	 * without switching containers. With false, the view switches to the container cached for
	 * itemIndex and creates one if none exists. itemIndex must be a valid index of items.
	 */
	public final void showPage(final int itemIndex, final boolean isOpen) {
		if (items != null && items.get(itemIndex) != null) {
			if (isOpen) {
				currentItem = items.get(itemIndex);
				currentPage.setVisibility(View.VISIBLE);
			} else {
				currentItem = items.get(itemIndex);
				SubNavigationWebContainer tmpCardView = pageCache.get(itemIndex);
				if (tmpCardView == null) {
					// Every new container gets the same option message, which is recycled right
					// after the constructor has it.
					final Message2 message = Message2.obtain().put(41, ComponentRegistry.getInstance().getUiComponent().resolve("iPad")).put(119, Boolean.valueOf(true)).put(108, Boolean.valueOf(true));
					tmpCardView = new SubNavigationWebContainer(getContext(), this, message);
					message.recycle();
					// Weight 1 makes the container fill the column below the header.
					tmpCardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
					pageCache.put(itemIndex, tmpCardView);
					contentContainer.addView(tmpCardView);
					// Marked pending so the check below loads it on first show.
					tmpCardView.markPending();
				}
				if (currentPage != null) {
					currentPage.setVisibility(View.GONE);
				}
				tmpCardView.setVisibility(View.VISIBLE);
				currentPage = tmpCardView;
			}
			// A cached container that is not pending keeps its page and is not reloaded when shown
			// again.
			if (currentPage != null && currentPage.isPending()) {
				currentPage.setItem(currentItem);
				currentPage.loadItem();
			}
			refreshHeader();
		}
	}

	/**
	 * Needs both currentItem and currentPage to be set, which showPage and setPageResumed ensure
	 * before calling it.
	 */
	private void refreshHeader() {
		titleView.setText(currentItem.getTitle());
		BitmapDrawable drawable = new BitmapDrawable(currentItem.getIcon());
		ThemeHolder.getTheme().clearColorFilter(drawable);
		iconView.setImageDrawable(drawable);
		currentPage.setWebBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
	}

	/**
	 * With true, the cached container for itemIndex is reloaded at once and the header refreshed.
	 * With false, it is only marked pending for the next showPage. Indices with no cached
	 * container are ignored.
	 */
	public final void setPageResumed(final int itemIndex, final boolean cardType) {
		SubNavigationWebContainer webContainer = pageCache.get(itemIndex);
		if (webContainer != null) {
			if (cardType) {
				currentItem = items.get(itemIndex);
				webContainer.setItem(currentItem);
				webContainer.loadItem();
				refreshHeader();
			} else {
				webContainer.markPending();
			}
		}
	}

	/**
	 * The containers were built with this page as their handler, so their messages pass through
	 * here unchanged to the parent.
	 */
	public boolean handleMessage(final int messageId, final Message2 message, final Message2 result) {
		return parentHandler.handleMessage(messageId, message, result);
	}

	/**
	 * Returns false for every id, including 406.
	 */
	public boolean processCommand(final int id, final Message2 message, final Message2 result) {
		switch (id) {
			case 406:
				applyTheme();
				if (pageCache.size() > 0) {
					for (int i = pageCache.size(), j = 0; j < i; ++j) {
						WebContainer webContainer = pageCache.valueAt(j);
						// Each container handles 406 itself before its web background is reset, so
						// the colour set here is the last one applied.
						webContainer.processCommand(id, message, result);
						webContainer.setWebBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
					}
				}
				break;
		}
		return false;
	}

	private void applyTheme() {
		// The null checks let this run from the constructor, before any entry or container exists.
		if (currentItem != null) {
			BitmapDrawable drawable = new BitmapDrawable(currentItem.getIcon());
			ThemeHolder.getTheme().clearColorFilter(drawable);
			iconView.setImageDrawable(drawable);
		}
		if(currentPage != null){
			currentPage.setWebBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
		}
		ViewUtil.setBackgroundKeepPadding(headerContainer, ThemeHolder.getTheme().getDrawable(490001633));
		titleView.setTextColor(ThemeHolder.getTheme().getColor(144692281));
		Drawable drawable = ThemeHolder.getTheme().getDrawable(1519452103);
		ThemeHolder.getTheme().clearColorFilter(drawable);
		closeButton.setDrawable(drawable);
		// The column, the page and the web views all use the same theme colour id.
		contentContainer.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
		setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
	}
}
