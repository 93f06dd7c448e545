/*
 * Click listener that sends message 125 with an empty Message2 to the timeout view's eventSink,
 * and recycles the message once the handler returns.
 */
package com.ucweb.plugin.novel.view.reader;

import android.view.View;

import com.ucweb.core.Message2;

/**
 * 超时视图被点击后，向监听者发送重新加载的请求消息
 */
final class RetryClickListener implements View.OnClickListener {
    final NovelPageTimeOutView timeOutView;

    RetryClickListener(NovelPageTimeOutView pageTimeOutView) {
        timeOutView = pageTimeOutView;
    }

    @Override
    public final void onClick(View v) {
        Message2 prem1 = Message2.obtain();
        timeOutView.eventSink.handleMessage(125, prem1, null);//点击后手动刷新下
        prem1.recycle();
    }
}
