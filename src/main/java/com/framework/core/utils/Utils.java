package com.framework.core.utils;

import java.io.File;

/**
 * 通用工具
 */
public class Utils {

	private Utils() {
	}

	/**
	 * 创建目录（含上级目录），已存在时什么也不做
	 *
	 * @return 目录是否存在
	 */
	public static boolean createFolder(String path) {
		File folder = new File(path);
		if (folder.exists()) {
			return folder.isDirectory();
		}
		return folder.mkdirs();
	}
}
