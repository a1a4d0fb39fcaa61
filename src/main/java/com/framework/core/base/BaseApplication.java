/*
 * Prepares app-wide settings when a subclass calls init(rootPath) from its own onCreate. init
 * stores the storage paths in ConstantStore and creates the folders. It then records the screen
 * size and version name, and configures the ImageLoader singleton. Finally it calls the subclass's
 * initSharePreference.
 */
package com.framework.core.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.framework.core.log.MyLogger;
import com.framework.core.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import unnamed.ErrorLogger;

/**
 * application基类，子类必须实现initSharePreference()
 */
public abstract class BaseApplication extends Application {
	protected MyLogger logger = MyLogger.getLogger();

	@Override
	public void onCreate() {
		logger.e("=======BaseApplication onCreate======");
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		logger.e("=======BaseApplication onTerminate======");
		super.onTerminate();
	}

	/**
	 * 在新建的Application(MyApplication.java)中的onCreate()中调用
	 * @param rootPath 存储相关的rootPath
	 */
	protected void init(String rootPath) {
		// initStore must run first, because initImageLoader reads the image cache path it writes
		// into ConstantStore.
		initStore(rootPath);
		initDeviceInfo();

		initImageLoader(getApplicationContext());
		
		initSharePreference();
	}
	
	/**
	 * Runs last in init, after paths, device info and the image loader are set up.
	 */
	protected abstract void initSharePreference();


	private void initImageLoader(Context context) {

		StorageUtils
				.getOwnCacheDirectory(context, ConstantStore.getInstance()
						.getImageCachePath());

		// Loader threads run two steps below normal priority, memory keeps one size per image,
		// disk cache files are named by MD5, and the newest queued task is processed first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Images cannot be displayed through ImageLoader until this init has run.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 获取手机基本信息
	 */
	private void initDeviceInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		// The new DisplayMetrics is replaced at once by the resources' metrics, whose pixel sizes
		// follow the current orientation.
		dm = getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		logger.d("screenWidth = " + screenWidth);
		logger.d("screenHeight = " + screenHeight);
		ConstantStore.getInstance().setScreenWidth(screenWidth);
		ConstantStore.getInstance().setScreenHeight(screenHeight);

		Context context = getApplicationContext();
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo;
		try {
			// On NameNotFoundException the version in ConstantStore is left unset and the error is
			// only logged.
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			String version = packInfo.versionName;
			ConstantStore.getInstance().setVersion(version);
			logger.d("versionName = " + version);
		} catch (PackageManager.NameNotFoundException e) {
			ErrorLogger.log(e);
		}

	}

	/**
	 * 初始化存储
	 * 
	 * @param rootPath
	 */
	private void initStore(String rootPath) {
		// For a rootPath of "/sdcard/app", the image cache is "/sdcard/app/.cache_pic/" and
		// downloads go to "/sdcard/app/.mydownload/"; the dot prefix hides both folders.
		ConstantStore.getInstance().setRootPath(rootPath);
		ConstantStore.getInstance().setImageCachePath(rootPath + "/.cache_pic/");
		ConstantStore.getInstance().setFileDownloadPath(rootPath + "/.mydownload/");

		Utils.createFolder(rootPath);// 创建根目录
		Utils.createFolder(rootPath + "/.cache_pic/");// 创建图片缓存目录
		Utils.createFolder(rootPath + "/.mydownload/");//创建数据目录
		
	}
	
}
