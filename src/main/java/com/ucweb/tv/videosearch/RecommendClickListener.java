/*
 * On a click, passes the recommended video's link under key 37 as message 41 to the owning
 * widget's callback. A null or empty link sends nothing.
 */
package com.ucweb.tv.videosearch;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.core.Message2;

final class RecommendClickListener implements View.OnClickListener {
	final RecommendVideoWidget.RecommendVideoView itemView;

	RecommendClickListener(RecommendVideoWidget.RecommendVideoView view) {
		itemView = view;
	}

	@Override
	public final void onClick(View view) {
		if (!TextUtils.isEmpty(itemView.link)) {
			Message2 args0 = Message2.obtain();
			args0.put(37, (itemView.link));
			this.itemView.owner.callback.handleMessage(41, args0, null);
			args0.recycle();
		}
	}
}
