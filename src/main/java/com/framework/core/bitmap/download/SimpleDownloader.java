/*
 * Copies bytes from a local file path, an "assets/" entry or a URL into the caller's stream,
 * reporting progress to the load task after each chunk. It returns an expiry time in epoch
 * milliseconds, or -1 when the task is cancelled, its container is gone or any error occurs. Local
 * files expire after the default period from now, assets get Long.MAX_VALUE, and network data
 * keeps the server's expiration unless that is already past.
 */
package com.framework.core.bitmap.download;

import com.framework.core.BitmapUtils;
import com.framework.core.util.IOUtils;
import com.framework.core.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Description: 简单的下载器实现类. 使用 URLConnection 完成下载和计算缓存过期时间.
 */
public class SimpleDownloader extends Downloader {

	@Override
	public long downloadToStream(String uri, OutputStream outputStream, BitmapUtils.BitmapLoadTask<?> task) {
		// Bails out before opening any source, so a dead task costs no I/O.
		if (task == null || task.isCancelled() || task.getTargetContainer() == null) return -1;
		BufferedInputStream bis = null;
		try {
			URLConnection urlConnection;
			long expiry = -1;
			long total = 0;
			if (uri.startsWith("/")) {
				FileInputStream fs = new FileInputStream(uri);
				// available() serves only as the size estimate passed to updateProgress as the
				// total.
				total = fs.available();
				bis = new BufferedInputStream(fs);
				expiry = System.currentTimeMillis() + getDefaultExpiry();
			} else if (uri.startsWith("assets/")) {
				// substring(7) drops the "assets/" prefix, e.g. "assets/img/a.png" opens
				// "img/a.png".
				InputStream in = getContext().getAssets().open(uri.substring(7, uri.length()));
				total = in.available();
				bis = new BufferedInputStream(in);
				expiry = Long.MAX_VALUE;
			} else {
				urlConnection = new URL(uri).openConnection();
				urlConnection.setConnectTimeout(getDefaultConnectTimeout());
				urlConnection.setReadTimeout(getDefaultReadTimeout());
				// getContentLength gives -1 when the length is unknown, so progress may be
				// reported against a total of -1.
				total = urlConnection.getContentLength();
				bis = new BufferedInputStream(urlConnection.getInputStream());
				expiry = urlConnection.getExpiration();
				// getExpiration returns 0 when the response has no expiry, which is in the past,
				// so the default period from now is used instead.
				if (expiry < System.currentTimeMillis()) {
					expiry = System.currentTimeMillis() + getDefaultExpiry();
				}
			}

			// Checked again because opening the source may have taken long enough for the task to
			// be cancelled.
			if (task == null || task.isCancelled() || task.getTargetContainer() == null) return -1;

			byte[] buffer = new byte[4096];
			long current = 0;
			int len = 0;
			while ((len = bis.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
				current += len;
				// Checked after every chunk of at most 4096 bytes; bytes already written stay in
				// outputStream when -1 is returned.
				if (task == null || task.isCancelled() || task.getTargetContainer() == null) return -1;
				task.updateProgress(total, current);
			}
			outputStream.flush();
			return expiry;
		} catch (Throwable e) {
			LogUtils.e(e.getMessage(), e);
		} finally {
			// Only the input side is closed here; outputStream is left open for the caller.
			IOUtils.closeQuietly(bis);
		}
		return -1;
	}
}
