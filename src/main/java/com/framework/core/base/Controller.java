/*
 * Process-wide singleton that tracks live activities. BaseActivity.init adds each one to cxtList,
 * onDestroy removes it, and onResume records the current BaseActivity. Its methods finish tracked
 * activities by class or all at once, end the process, report whether the app is in the
 * foreground, and switch logging flags. getInstance creates the instance lazily without locking.
 */
package com.framework.core.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.framework.core.log.MyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * app运行的控制器，负责 用于主界面的切换
 */
public class Controller {
	protected static MyLogger logger = MyLogger.getLogger();
	private static Controller _controller = null;
	private BaseActivity activity = null;
	/**
	 * Holds strong references to activities; entries leave only through BaseActivity.onDestroy or
	 * the clear methods.
	 */
	private ArrayList<Context> cxtList = new ArrayList<Context>();
	private Map<String, Object> curContent;

	private Controller() {

	}

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public static Controller getInstance() {
		if (_controller == null) {
			_controller = new Controller();
		}
		return _controller;
	}

	/**
	 * Contexts that are not a BaseActivity are ignored, so the previous current activity is kept.
	 */
	public void setCurrentActivity(Context currentActivity) {
		if (currentActivity instanceof BaseActivity)
			this.activity = (BaseActivity) currentActivity;
	}

	public BaseActivity getCurrentActivity() {
		return this.activity;
	}

	public ArrayList<Context> getCxtList() {
		return cxtList;
	}

	/**
	 * 切换到手机的Launcher界面
	 */
	public void launcherBack() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		// Needs a current activity; it is null before any BaseActivity has registered and after
		// clearActivityStack.
		activity.startActivity(i);
	}

	/**
	 * 清空所有堆栈中的Activity
	 */
	public void clearActivityStack() {
		for (Context context : cxtList) {
			if (context != null) {
				((Activity) context).finish();
			}
		}
		// After finishing every tracked activity, the list, current activity and singleton are
		// reset before the process is killed.
		cxtList.clear();
		activity = null;
		_controller = null;
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	/**
	 * 关闭除指定Activity外的所有Activity
	 */
	public void clearOtherActivity(Context excluded) {
		// The excluded activity keeps running, but the list is cleared as well, so it is no longer
		// tracked and its later removal in onDestroy finds nothing.
		for (Context context : cxtList) {
			if (context != null && context != excluded) {
				((Activity) context).finish();
			}
		}
		cxtList.clear();
	}

	/**
	 * 关闭相应的Activity
	 * 
	 * @param clazz
	 */
	public void finishActivity(Class<?> clazz) {
		for (Context context : cxtList) {
			// The class must match exactly; subclasses of clazz are not finished.
			if (context != null && context.getClass() == clazz) {
				((Activity) context).finish();
			}
		}
	}

	/**
	 * 判断相应的Activity是否存活着
	 * 
	 * @param clazz
	 * @return
	 */
	public boolean isActivityAlive(Class<?> clazz) {
		// True while any tracked entry has exactly this class.
		for (Context context : cxtList) {
			if (context != null && context.getClass() == clazz) {
				return true;
			}
		}
		return false;
	}

	public void exitAppDalvik() {
		System.exit(0);
	}

	public Map<String, Object> getCurContent() {
		return curContent;
	}

	public void setCurContent(Map<String, Object> curContent) {
		this.curContent = curContent;
	}

	/**
	 * 关闭调试模式
	 */
	public void closeDebugMode() {
		// Once debug mode is off, BaseListAdapter catches and logs row-building exceptions instead
		// of letting them propagate.
		ConstantStore.getInstance().setDebugMode(false);
		MyLogger.logFlag=false;
	}

	/**
	 * 写入调试日志到Sdcard
	 * 
	 * @param flag
	 */
	public void writeDebugLogs(boolean flag) {
		MyLogger.logWriteToFile=flag;
	}
	
	/**
	 * 检查程序是否在前台
	 * @param context
	 * @return
	 */
	public boolean isAppOnForeground(Context context) {
	    // Returns a list of application processes that are running on the
	    // device
	    
	    ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
	            .getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = context.getApplicationContext().getPackageName();

	    // The list may be null. The app counts as foreground only if a process named after the
	    // package has IMPORTANCE_FOREGROUND.
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    if (appProcesses == null)
	        return false;

	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	        // The name of the process that this object is associated with.
	        if (appProcess.processName.equals(packageName)
	                && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	            return true;
	        }
	    }
	    return false;
	}

}
