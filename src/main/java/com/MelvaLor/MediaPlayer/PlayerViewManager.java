/*
 * Static registry of video view wrappers that allows one active wrapper at a time; activating a
 * wrapper disables every other registered wrapper sharing its View, and deactivate enables them
 * again.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

import java.util.HashSet;
import java.util.Iterator;

public final class PlayerViewManager {

	static final void activate(VideoViewWrapper wrapper) {
		// The previously active wrapper is asked to deactivate itself before it is replaced.
		if (currentView != null) {
			currentView.deactivate();
		}

		currentView = wrapper;
		View localView = wrapper.getView();
		Iterator localIterator = views.iterator();
		while (localIterator.hasNext()) {
			VideoViewWrapper localVideoViewWrapper = (VideoViewWrapper)localIterator.next();
			// Wrappers and views are matched by reference, and the active wrapper itself is never
			// disabled.
			if ((localVideoViewWrapper != currentView) && (localVideoViewWrapper.getView() == localView)) {
				localVideoViewWrapper.setEnabled(false);
			}
		}
	}

	static final void deactivate() {
		// Nothing happens when no wrapper is active.
		if (currentView != null) {
			View localView = currentView.getView();
			Iterator localIterator = views.iterator();
			while (localIterator.hasNext()) {
				VideoViewWrapper localVideoViewWrapper = (VideoViewWrapper)localIterator.next();
				if ((localVideoViewWrapper != currentView) && (localVideoViewWrapper.getView() == localView)) {
					localVideoViewWrapper.setEnabled(true);
				}				
			}
			currentView = null;
		}
	}
	
	static final void register(VideoViewWrapper wrapper) {
		views.add(wrapper);
	}

	static final void unregister(VideoViewWrapper wrapper) {
		views.remove(wrapper);
	}
	
	static final int count() {
		return views.size();
	}
	
	private static HashSet<VideoViewWrapper> views = new HashSet();
	private static VideoViewWrapper currentView;
}
