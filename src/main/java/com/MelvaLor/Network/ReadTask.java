/*
 * Base class for tasks that read data through a TaskHost, either in a blocking loop or as a chain
 * of Handler messages. Both paths call openSource, then sendRequest, then readChunk until it
 * returns true or the host is cancelled, and then finish. sendRequest builds a RequestContext,
 * lets the subclass configure it and hands it to the host. finish closes input, tells the host the
 * read is done, and adds the elapsed time to the cache stats.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

abstract class ReadTask implements Handler.Callback
{

	protected final TaskHost connection;
	private Handler handler;
	private long startTime;
	protected InputStream input;
	protected byte[] buffer;
	protected long resumeOffset;

	ReadTask(TaskHost connection)
	{
		this.connection = connection;
		startTime = System.currentTimeMillis();
	}

	public final void execute()
	{
		// The Handler binds to the calling thread's Looper, so in async mode execute needs a
		// thread with a Looper, and every later message is handled on that thread.
		synchronized (this) {
			if (handler == null) {
				handler = new Handler(this);
			}
		}
		if (!connection.isSyncMode()) {
			handler.sendEmptyMessage(100);
		} else {
			openSource();
			buffer = new byte[16 * 1024];
			sendRequest();
			boolean end = false;
			while (!end) {
				end = readChunk();
				// Cancellation is checked after each chunk, and finish and notifyDone still run
				// afterwards.
				if (connection.isCancelled()) {
					break;
				}
			}
			finish();
			connection.notifyDone();
		}
	}

	// Message 100 starts the task, message 102 reads the next chunk
	@Override
	public boolean handleMessage(Message msg)
	{
		if (connection.isSyncMode()) {
			throw new AssertionError();
		}
		// A cancelled task finishes on its next message and posts no more messages.
		if (connection.isCancelled()) {
			finish();
			return true;
		}
		switch (msg.what) {
		case 100:
			openSource();
			sendRequest();
			buffer = new byte[16 * 1024];
			handler.sendEmptyMessage(102);
			return true;

		case 102:
			boolean end = readChunk();
			if (end) {
				finish();
				return true;
			} else {
				handler.sendEmptyMessage(102);
				return true;
			}

		default:
			return false;
		}
	}

	protected abstract boolean openSource();

	protected abstract void configureRequest(RequestContext ctx);

	protected abstract boolean readChunk();

	private void sendRequest()
	{
		RequestContext ctx = new RequestContext();
		// Only a positive resumeOffset is passed to setRange; at zero the context is left without
		// a range.
		if (resumeOffset > 0) {
			ctx.setRange(resumeOffset);
		}
		configureRequest(ctx);
		connection.setRequestContext(ctx);
	}

	private void finish()
	{
		if (input != null) {
			try {
				input.close();
				input = null;
			} catch (IOException exception) {

			}
		}
		connection.onReadFinished();

		long endTime = System.currentTimeMillis();
		CacheStats stats = CacheManager.getStats();
		// The time added is measured from construction, not from execute.
		stats.clearTime += (endTime - startTime);
	}

}
