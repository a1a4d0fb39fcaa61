/*
 * Catches uncaught exceptions for the whole app after init(Context) replaces the default handler
 * and remembers the previous one. On a crash, handleException gathers package version and Build
 * fields into the shared crashInfo map. saveCrashInfo writes that map and the full cause chain to
 * a timestamped file under LOG_DIR and trims the folder to ten files. A toast is then shown on its
 * own looper thread. The process is killed after a one-second pause, and the saved handler is used
 * only for a null throwable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.framework.core.log.MyLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于捕获崩溃信息并写到日志文件中
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * 日志文件夹路径，在sd卡根目录下的linqu_log/deliver文件夹
	 */
	public static final String LOG_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/linqu_log/deliver/";

	/**
	 * 单例实例
	 */
	private static CrashHandler instance = new CrashHandler();

	/**
	 * 系统默认的UncaughtException处理类
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * 程序的Context对象
	 */
	private Context context;

	/**
	 * Logger used only by saveToFile to report folder creation and deletion.
	 */
	protected MyLogger logger = MyLogger.getLogger();

	/**
	 * 用来存储设备信息和异常信息
	 */
	private Map<String, String> crashInfo = new HashMap<String, String>();

	/**
	 * 用于格式化日期,作为日志文件名的一部分
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");


	/** 保证只有一个实例 */
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 *
	 * @param context 程序的Context对象
     */
	public void init(Context context) {
		this.context = context;
		// The previous default handler is kept before this one is installed, so uncaughtException
		// can still hand off to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当某个线程由于未捕获异常停止运行时将调用这个方法
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable. Every real crash is logged, and
		// the process then ends here rather than being passed on.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// 停1秒再进行后续的工作，让Toast有机会显示出来
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			// The process is killed by its own pid, and System.exit(1) follows as a second way to
			// end it.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * 收集设备信息
	 */
	public void collectDeviceInfo(Context ctx) {
		// 获取版本信息
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				// versionCode is stored as a decimal string; for example, 12 becomes "12".
				String versionCode = pi.versionCode + "";
				crashInfo.put("versionName", versionName);
				crashInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler",
					"an error occured when collect package info", e);
		}

		// 获取手机的系统信息
		Field[] fields = Build.class.getDeclaredFields();
		// Reads every declared static field of Build reflectively with get(null). A field whose
		// value is null throws on toString and is logged and skipped, so the remaining fields are
		// still collected.
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				crashInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				Log.e("CrashHandler",
						"an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * 保存错误信息
	 *
	 * @param ex 要保存的异常
	 * @return 固定返回1
	 */
	private int saveCrashInfo(Throwable ex) {
		// Each crashInfo entry becomes one "key=value" line, in HashMap iteration order, ahead of
		// the stack traces.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : crashInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);

		ErrorLogger.printStackTrace(ex, printWriter);

		// 循环着把所有的异常原因写入printWriter
		Throwable cause = ex.getCause();
		// Walks the cause chain, so an exception wrapped twice yields three traces in the file.
		while (cause != null) {
			ErrorLogger.printStackTrace(cause, printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		System.currentTimeMillis();
		// The name carries the crash time to the second, in the pattern crash-yyyyMMdd-HHmmss.log.
		String fileName = "crash-" + dateFormat.format(new Date()) + ".log";
		try {

			// A failed write is only logged, and pruning of old logs still runs afterwards.
			saveToFile(LOG_DIR , fileName, sb.toString());
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		deleteOldLogs(LOG_DIR);


		return 1;
	}

	/**
	 * 删除旧的日志
	 * @param fileDir 日志文件夹路径
	 * @return 固定返回1
     */
	private int deleteOldLogs(String fileDir) {
		// Keeps at most ten files. With 13 files, for example, the sort puts the oldest first and
		// the loop deletes indices 0 to 2.
		final int maxLogFileCount = 10;
		File dir = new File(fileDir);
		if(dir.isDirectory()){
			File[] files = dir.listFiles();
			int numOfFiles = files.length;
			if(numOfFiles > maxLogFileCount){
				Arrays.sort(files, fileComparator);
				for(int i = 0; i < numOfFiles - maxLogFileCount; i++){
					files[i].delete();
				}
			}
		}
		return 1;
	}

	/**
	 * Orders files by ascending last-modified time, so deleteOldLogs removes the oldest ones.
	 */
	Comparator<File> fileComparator = new Comparator<File>() {
		@Override
		public int compare(File file, File file1) {
			return compareByLastModified(file, file1);
		}

		/**
		 * 比较文件的最后编辑时间
         */
		public int compareByLastModified(File file, File file1) {
			if(file.lastModified() > file1.lastModified()){
				return 1;
			} else if (file.lastModified() < file1.lastModified()){
				return -1;
			} else {
				return 0;
			}
		}
	};

	/**
	 * 自定义错误处理,收集错误信息并保存到日志文件.
	 *
	 * @param ex 要处理的异常
	 * @return true:如果处理了该异常信息;否则返回false.
     */
	private boolean handleException(Throwable ex) {
		// A null throwable is reported as unhandled so uncaughtException can pass it to the saved
		// default handler.
		if (ex == null) {
			return false;
		}
		// 收集设备参数信息
		collectDeviceInfo(context);
		// 保存日志文件
		saveCrashInfo(ex);
		// A toast needs a thread with a Looper, so a new thread prepares one and loops.
		// uncaughtException sleeps one second so the toast can appear before the kill.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText(
						context,
						"程序出现异常，崩溃日志已存储到" + LOG_DIR,
						Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();
		return true;
	}

	/**
	 * 写文件
	 *
	 * @param folderPath 文件夹路径
	 * @param fileName 文件名
	 * @param content 文件内容
	 * @throws java.io.IOException
	 */
	public void saveToFile(String folderPath, String fileName, String content)
			throws IOException {

		// If the path exists as a plain file, it is deleted and recreated as a directory. A mkdirs
		// failure is only logged, and the FileOutputStream below then throws IOException to the
		// caller.
		File f = new File(folderPath);

		if (!f.exists()) {
			logger.d("---create folder---path ="
					+folderPath);
			if(!f.mkdirs()){
				logger.d("---create folder---failed ##########");
			}
		} else if (!f.isDirectory()) {
			logger.d("---delete file---file = " + folderPath);
			f.delete();
			logger.d("---create folder---path = "
					+ folderPath);
			if(!f.mkdirs()){
				logger.d("---create folder---failed ##########");
			}
		}

		File writeFile = new File(folderPath, fileName);
		FileOutputStream stream = new FileOutputStream(writeFile);

		// getBytes encodes the text in the platform default charset.
		stream.write(content.getBytes());
		stream.close();
	}

}
