/*
 * A process-wide holder of the storage paths, screen size, version and debug flag. All callers
 * share the one instance that getInstance creates lazily on first use.
 */
package com.framework.core.base;

/**
 * 全局常量存储：存储路径、屏幕尺寸、版本号、调试模式。由 BaseApplication.init 填写。
 */
public class ConstantStore {
	private static ConstantStore instance = null;

	/**
	 * Debug mode is false until setDebugMode is called.
	 */
	private boolean debugMode = false;
	private String rootPath;
	private String imageCachePath;
	private String fileDownloadPath;
	private int screenWidth;
	private int screenHeight;
	private String version;

	private ConstantStore() {
	}

	/**
	 * Being synchronized, this creates only one instance even if several threads make the first
	 * call at once.
	 */
	public static synchronized ConstantStore getInstance() {
		if (instance == null) {
			instance = new ConstantStore();
		}
		return instance;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public String getImageCachePath() {
		return imageCachePath;
	}

	public void setImageCachePath(String imageCachePath) {
		this.imageCachePath = imageCachePath;
	}

	public void setFileDownloadPath(String fileDownloadPath) {
		this.fileDownloadPath = fileDownloadPath;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
