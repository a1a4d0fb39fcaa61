/*
 * Holds the state of one image load. A weak reference points at the target so the task does not
 * keep it alive, and a volatile cancel flag and volatile progress counters let another thread
 * observe changes.
 */
package com.framework.core;

import java.lang.ref.WeakReference;

/**
 * 图片加载相关
 */
public class BitmapUtils {

	/**
	 * 一次图片加载任务：持有目标控件（弱引用）、取消标记和下载进度
	 */
	public static class BitmapLoadTask<T> {
		private final WeakReference<T> containerReference;
		private volatile boolean cancelled = false;
		private volatile long total;
		private volatile long current;

		public BitmapLoadTask(T container) {
			this.containerReference = new WeakReference<T>(container);
		}

		/**
		 * 目标控件，已被回收时返回 null
		 */
		public T getTargetContainer() {
			// Returns null once the target has been garbage-collected, so callers must check
			// before using it.
			return containerReference.get();
		}

		public boolean isCancelled() {
			return cancelled;
		}

		public void cancel() {
			// This only sets the flag; the running work has to poll isCancelled to stop.
			cancelled = true;
		}

		/**
		 * 记录下载进度
		 */
		public void updateProgress(long total, long current) {
			this.total = total;
			this.current = current;
		}
	}
}
