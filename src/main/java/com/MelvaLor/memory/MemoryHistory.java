/*
 * Bounded list of integer samples, newest first, loaded from a file by Java serialization at
 * construction and written back by SaveTask through a Handler. The three record methods write to
 * the head of the list. Average, max and min are cached and reset on record. The samples list is
 * also the lock that SaveTask holds while writing.
 */
package com.MelvaLor.memory;

import android.os.Handler;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.LinkedList;

public final class MemoryHistory {
	LinkedList<Integer> samples = null;
	String filePath = "";
	/**
	 * new Handler() takes the constructing thread's Looper, so construction needs a Looper thread;
	 * setHandler can swap in another handler later.
	 */
	private Handler handler = new Handler();
	private long lastSaveTime = 0L;
	private boolean dirty = false;
	private int cachedAverage = -1;
	private int cachedMax = -1;
	private int cachedMin = 2147483647;
	private int capacity = 10;
	private Runnable saveTask = new SaveTask(this);

	public MemoryHistory(String path, int capacity) {
		this.filePath = path;
		this.capacity = capacity;
		String str = this.filePath;
		FileInputStream fileStream = null;
		try {
			// A missing or unreadable file raises an exception that is swallowed; samples stays
			// null and becomes an empty list below.
			fileStream = new FileInputStream(str);
			ObjectInputStream objectStream = new ObjectInputStream(
					fileStream);
			this.samples = ((LinkedList) objectStream.readObject());
			objectStream.close();
		} catch (Exception ignored) {
		} finally {
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (Exception ignored) {
				}
			}
		}
		if (this.samples == null)
			this.samples = new LinkedList<>();
	}

	public final boolean isEmpty() {
		if (this.samples == null)
			return true;
		synchronized (this.samples) {
			return this.samples.isEmpty();
		}
	}

	@Override
	public final String toString() {
		String str = "";
		synchronized (this.samples) {
			Iterator<Integer> iterator = this.samples.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					return str;
				}
				Integer sample = iterator.next();
				if (str.length() > 0)
					str = str + " | ";
				str = str + sample.toString();
			}
		}
	}

	public final int getAverage() {
		int k;
		// The cache counts only when above 0, so an average of 0 or less is recomputed on every
		// call.
		if (this.cachedAverage > 0) {
			k = this.cachedAverage;
			return k;
		}
		int j;
		synchronized (this.samples) {
			if (this.samples.isEmpty()) {
				return -1;
			}
			Iterator<Integer> iterator = this.samples.iterator();
			// The loop sums through its update clause, then divides with integers; for samples 3,
			// 4 and 6 the sum is 13 and the result is 4.
			for (j = 0;; j = iterator.next().intValue() + j) {
				if (!iterator.hasNext()) {
					j /= this.samples.size();
					break;
				}
			}
		}
		this.cachedAverage = j;
		k = this.cachedAverage;
		return k;
	}

	public final int getMax() {
		int i = -1;
		int j;
		// Same cache rule as getAverage; an empty list gives -1.
		if (this.cachedMax > 0) {
			j = this.cachedMax;
			return j;
		}
		this.cachedMax = -1;
		synchronized (this.samples) {
			if (this.samples.isEmpty()) {
				return i;
			}
			Iterator<Integer> iterator = this.samples.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				int value = iterator.next().intValue();
				this.cachedMax = Math.max(this.cachedMax, value);
			}
		}
		j = this.cachedMax;
		return j;
	}

	public final int getMin() {
		int i = -1;
		int j;
		// Integer.MAX_VALUE marks that no min is cached; an empty list gives -1.
		if (this.cachedMin != 2147483647) {
			j = this.cachedMin;
			return j;
		}
		this.cachedMin = 2147483647;
		synchronized (this.samples) {
			if (this.samples.isEmpty()) {
				return i;
			}
			Iterator<Integer> iterator = this.samples.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				int value = iterator.next().intValue();
				this.cachedMin = Math.min(this.cachedMin, value);
			}
		}
		j = this.cachedMin;
		return j;
	}

	private void insertFirst(int val) {
		// The oldest sample sits at the tail; with capacity 2 and [5, 7], inserting 9 gives [9,
		// 5].
		if (this.samples.size() >= this.capacity) {
			this.samples.removeLast();
		}
		this.samples.addFirst(Integer.valueOf(val));
		this.dirty = true;
	}

	public final boolean record(int val) {
		synchronized (this.samples) {
			// dirty is set on the first insert and never cleared in this class, so only the first
			// record on an instance adds an entry; later calls overwrite index 0.
			if (!this.dirty)
				insertFirst(val);
			else {
				this.samples.set(0, Integer.valueOf(val));
			}
		}
		this.cachedAverage = -1;
		this.cachedMin = 2147483647;
		this.cachedMax = -1;
		scheduleSave();
		return true;
	}

	public final boolean recordIfHigher(int val) {
		synchronized (this.samples) {
			if (!this.dirty)
				insertFirst(val);
			else {
				int i = this.samples.get(0).intValue();
				// If the new value does not beat the head (for example, head 50 and value 40),
				// nothing changes, no save is scheduled, and false is returned.
				if (val <= i)
					return false;
				Integer boxed = Integer.valueOf(val);
				this.samples.set(0, boxed);
			}
		}
		this.cachedAverage = -1;
		this.cachedMax = Math.max(this.cachedMax, val);
		scheduleSave();
		return true;
	}

	public final boolean recordIfLower(int val) {
		synchronized (this.samples) {
			if (!this.dirty)
				insertFirst(val);
			else {
				int i = this.samples.get(0).intValue();
				if (val >= i)
					return false;
				Integer boxed = Integer.valueOf(val);
				this.samples.set(0, boxed);
			}
		}
		this.cachedAverage = -1;
		this.cachedMin = Math.min(this.cachedMin, val);
		scheduleSave();
		return true;
	}

	public final void setHandler(Handler h) {
		this.handler = h;
	}

	private void scheduleSave() {
		long l = System.currentTimeMillis();
		this.handler.removeCallbacks(this.saveTask);
		// Any pending save is cancelled and rescheduled for 5000 ms after the previous call. The
		// first call has a negative delay and runs as soon as possible. A call 2000 ms after the
		// last one waits 3000 ms, so bursts collapse into one write.
		this.handler.postDelayed(this.saveTask, this.lastSaveTime - l);
		this.lastSaveTime = (l + 5000L);
	}
}
