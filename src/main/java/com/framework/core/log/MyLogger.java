package com.framework.core.log;

import android.util.Log;

import com.framework.core.base.ConstantStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 日志工具：带调用位置的 Log 输出，可关闭(logFlag)，可同时写入 Sdcard(logWriteToFile)
 */
public class MyLogger {
	/**
	 * 日志开关，Controller.closeDebugMode() 会关闭
	 */
	public static boolean logFlag = true;
	/**
	 * 是否写入日志文件（rootPath/log/log.txt）
	 */
	public static boolean logWriteToFile = false;

	private static final String DEFAULT_TAG = "MyLogger";
	private static final HashMap<String, MyLogger> loggers = new HashMap<String, MyLogger>();

	private String tag;

	private MyLogger(String tag) {
		this.tag = tag;
	}

	/**
	 * 获取默认 tag 的 logger
	 */
	public static MyLogger getLogger() {
		return getLogger(DEFAULT_TAG);
	}

	/**
	 * 获取指定 tag 的 logger，同一 tag 共用一个实例
	 */
	public static synchronized MyLogger getLogger(String tag) {
		MyLogger logger = loggers.get(tag);
		if (logger == null) {
			logger = new MyLogger(tag);
			loggers.put(tag, logger);
		}
		return logger;
	}

	public void d(Object msg) {
		print(Log.DEBUG, msg);
	}

	public void i(Object msg) {
		print(Log.INFO, msg);
	}

	public void w(Object msg) {
		print(Log.WARN, msg);
	}

	public void e(Object msg) {
		print(Log.ERROR, msg);
	}

	private void print(int priority, Object msg) {
		if (!logFlag) {
			return;
		}
		String text;
		if (msg instanceof Throwable) {
			text = Log.getStackTraceString((Throwable) msg);
		} else {
			text = String.valueOf(msg);
		}
		text = getCallerInfo() + " - " + text;
		Log.println(priority, tag, text);
		if (logWriteToFile) {
			writeToFile(priority, text);
		}
	}

	/**
	 * 调用者的类名、方法名和行号
	 */
	private String getCallerInfo() {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		for (StackTraceElement element : stack) {
			String className = element.getClassName();
			if (className.equals(MyLogger.class.getName()) || className.equals(Thread.class.getName())
					|| className.startsWith("dalvik.") || className.startsWith("java.")) {
				continue;
			}
			return "[" + Thread.currentThread().getName() + "][" + element.getFileName() + ":"
					+ element.getLineNumber() + " " + element.getMethodName() + "]";
		}
		return "[" + Thread.currentThread().getName() + "]";
	}

	private synchronized void writeToFile(int priority, String text) {
		String rootPath = ConstantStore.getInstance().getRootPath();
		if (rootPath == null) {
			return;
		}
		File dir = new File(rootPath, "log");
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, "log.txt"), true);
			writer.write(time + " " + priority + "/" + tag + ": " + text + "\n");
		} catch (IOException e) {
			Log.e(tag, "write log file failed", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
