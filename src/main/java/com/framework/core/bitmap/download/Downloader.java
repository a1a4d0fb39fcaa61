/*
 * The base for downloaders. A subclass implements downloadToStream, writing the content of a uri
 * into the given stream and reporting an expiry. This class supplies a settable Context and fixed
 * default timeouts and expiry.
 */
package com.framework.core.bitmap.download;

import android.content.Context;

import com.framework.core.BitmapUtils;

import java.io.OutputStream;

/**
 * Description: 下载器基类，子类把 uri 的内容写入输出流并返回缓存过期时间.
 */
public abstract class Downloader {

	private Context context;
	/**
	 * 1000 × 60 × 60 × 24 × 30 = 2,592,000,000 ms. This exceeds the largest int, so the leading
	 * long literal 1000L keeps the multiplication from overflowing.
	 */
	private long defaultExpiry = 1000L * 60 * 60 * 24 * 30; // 默认缓存 30 天
	/**
	 * Both timeouts are 15,000 ms and have getters but no setters here.
	 */
	private int defaultConnectTimeout = 1000 * 15; // 15 秒
	private int defaultReadTimeout = 1000 * 15; // 15 秒

	/**
	 * 下载 uri 的内容到输出流
	 *
	 * @return 过期时间（毫秒时间戳），失败时返回 -1
	 */
	public abstract long downloadToStream(String uri, OutputStream outputStream, BitmapUtils.BitmapLoadTask<?> task);

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public long getDefaultExpiry() {
		return defaultExpiry;
	}

	public int getDefaultConnectTimeout() {
		return defaultConnectTimeout;
	}

	public int getDefaultReadTimeout() {
		return defaultReadTimeout;
	}
}
