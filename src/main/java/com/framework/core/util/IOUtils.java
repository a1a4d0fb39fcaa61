package com.framework.core.util;

import java.io.Closeable;

/**
 * IO 工具
 */
public class IOUtils {

	private IOUtils() {
	}

	/**
	 * 关闭流，忽略异常，null 时什么也不做
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
	}
}
