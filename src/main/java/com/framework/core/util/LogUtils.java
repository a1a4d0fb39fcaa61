package com.framework.core.util;

import android.util.Log;

/**
 * 日志工具，tag 为调用者的类名
 */
public class LogUtils {

	private LogUtils() {
	}

	public static void e(String content, Throwable tr) {
		Log.e(generateTag(), String.valueOf(content), tr);
	}

	private static String generateTag() {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		// 0: getStackTrace, 1: generateTag, 2: e, 3: 调用者
		if (stack.length > 3) {
			String className = stack[3].getClassName();
			return className.substring(className.lastIndexOf('.') + 1);
		}
		return "LogUtils";
	}
}
