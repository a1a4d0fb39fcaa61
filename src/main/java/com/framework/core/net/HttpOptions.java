/*
 * Holds immutable per-request settings: method, database caching, cache priority and cycle,
 * loading display, UI Handler, DES flag and exception reporting. Each Builder setter overwrites
 * one value and returns the builder, so calls chain and the last call wins. build copies every
 * value into final fields of a new HttpOptions, so later changes to the builder don't affect
 * options already built. createDefault gives POST, showException true and every other flag off,
 * with no handler or loading entity and a cache cycle of 0.
 */
package com.framework.core.net;

import android.os.Handler;

public class HttpOptions {

	public static final int REQUEST_SUCCESS = 0;
	// request fail by reason
	public static final int ERROR_REQUEST_FAIL = 1;
	// request timeout by reason
	public static final int ERROR_REQUEST_TIMEOUT = 2;
	// request HostException
	public static final int ERROR_REQUEST_HOST_EXCEPTION = 3;

	/**
	 * The Builder defaults to HTTP_POST, so a GET must be asked for with requestMethod(HTTP_GET).
	 */
	public static final int HTTP_POST = 1;
	public static final int HTTP_GET = 0;

	public static final int HTTP_FROM_REQUEST = 0;
	public static final int HTTP_FROM_CACHE = 1;

	/**
	 * A builder can be reused: each build call takes a separate snapshot of its current values.
	 */
	public static class Builder {

		// post or get
		private int method = HTTP_POST;

		// 请求结果是否放入数据库
		private boolean cahceInDatabase = false;
		// 是否显示滚动 默认不显示
		private boolean showLoading = false;

		// 是否优先使用cache
		private boolean cachePriority = false;

		// 是否根据更新时间点获取缓存
		private boolean cacheByUpdate = false;

		// 缓存时间周期
		private long cacheCycle = 0;

		// handler
		private Handler uiHandler = null;

		/**
		 * Null means no loading entity was set.
		 */
		private HttpLoadingInterface loadingEntity = null;

		private boolean encryptByDes = false;

		/**
		 * This is the only flag that defaults to true.
		 */
		private boolean showException = true;
		private boolean returnExceptionCode = false;

		/**
		 * The value isn't checked, so any int is stored as given.
		 */
		public Builder requestMethod(int method) {
			this.method = method;
			return this;
		}

		public Builder cahceInDatabase(boolean cacheInDb) {
			this.cahceInDatabase = cacheInDb;
			return this;
		}

		public Builder showLoading(boolean showLoading) {
			this.showLoading = showLoading;
			return this;
		}

		public Builder cachePriority(boolean cachePriority) {
			this.cachePriority = cachePriority;
			return this;
		}

		public Builder cacheByUpdate(boolean cacheByUpdate) {
			this.cacheByUpdate = cacheByUpdate;
			return this;
		}

		public Builder uiHandler(Handler handler) {
			this.uiHandler = handler;
			return this;
		}

		/**
		 * Stored as given, with no unit check; the default is 0.
		 */
		public Builder requestCacheCycle(long cacheCycle) {
			this.cacheCycle = cacheCycle;
			return this;
		}

		public Builder loadingEntity(HttpLoadingInterface loadingEntity) {
			this.loadingEntity = loadingEntity;
			return this;
		}

		public Builder encryptByDes(boolean des) {
			this.encryptByDes = des;
			return this;
		}

		public Builder showException(boolean showException) {
			this.showException = showException;
			return this;
		}

		public Builder returnExceptionCode(boolean returnExceptionCode) {
			this.returnExceptionCode = returnExceptionCode;
			return this;
		}

		public HttpOptions build() {
			return new HttpOptions(this);
		}
	}

	private final int method;
	private final boolean cahceInDatabase;
	private final boolean showLoading;
	private final boolean cachePriority;
	private final boolean cacheByUpdate;
	private final long cacheCycle;
	private final Handler uiHandler;
	private final HttpLoadingInterface loadingEntity;
	private final boolean encryptByDes;
	private final boolean showException;
	private final boolean returnExceptionCode;

	/**
	 * Reads the Builder's private fields directly, which a nested class allows.
	 */
	public HttpOptions(Builder builder) {
		this.method = builder.method;
		this.cahceInDatabase = builder.cahceInDatabase;
		this.showLoading = builder.showLoading;
		this.cachePriority = builder.cachePriority;
		this.cacheByUpdate = builder.cacheByUpdate;
		this.cacheCycle = builder.cacheCycle;
		this.uiHandler = builder.uiHandler;
		this.loadingEntity = builder.loadingEntity;
		this.encryptByDes = builder.encryptByDes;
		this.showException = builder.showException;
		this.returnExceptionCode = builder.returnExceptionCode;
	}

	public static HttpOptions createDefault() {
		return new Builder().build();
	}

	public int getMethod() {
		return method;
	}

	public boolean isCahceInDatabase() {
		return cahceInDatabase;
	}

	public boolean isShowLoading() {
		return showLoading;
	}

	public boolean isCachePriority() {
		return cachePriority;
	}

	public boolean isCacheByUpdate() {
		return cacheByUpdate;
	}

	public long getCacheCycle() {
		return cacheCycle;
	}

	/**
	 * Handler and loading entity are held by reference, so the built options share them with the
	 * caller.
	 */
	public Handler getUiHandler() {
		return uiHandler;
	}

	public HttpLoadingInterface getLoadingEntity() {
		return loadingEntity;
	}

	public boolean isEncryptByDes() {
		return encryptByDes;
	}

	public boolean isShowException() {
		return showException;
	}

	public boolean isReturnExceptionCode() {
		return returnExceptionCode;
	}

}
