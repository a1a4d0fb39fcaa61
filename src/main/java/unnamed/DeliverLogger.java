/*
 * Keeps a plain-text activity log in a file at the root of external storage and ships it through
 * OssUploader. Each logInfo entry is timestamped, sent to logcat and appended to the file. Once
 * more than an hour has passed since the stored logTime, a connected device uploads the current
 * file on a background thread, and the file is restarted with a device and app header.
 * uploadLogFile performs the same upload synchronously on demand. When external storage is not
 * mounted, nothing is written, and a storage permission request may be raised on the top activity.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chatlinqu.runtimepermissions.PermissionsManager;
import com.hyphenate.chatlinqu.runtimepermissions.PermissionsResultAction;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.DeliverUser;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeliverLogger {

    private static final String TAG = DeliverLogger.class.getName();
    /**
     * One file name shared by the writer, the hourly upload and uploadLogFile.
     */
    private static String fileName = "linqu_deliver_log.txt";

    public static void logInfo(final String info) {
        try {
            LogUtils.d(TAG, info);
            // Each entry is one line: the formatted time, a ----: separator, the message and a
            // newline.
            String state = DateFormatUtil.formatDateTime(System.currentTimeMillis()) + "----:" + info + "\n";
            writeLog(state, fileName);
        } catch (Exception e) {
            // Any failure is only logged, so callers of logInfo never see an exception.
            LogUtils.e(e);
        }
    }

    /**
     * 写入日志到本地
     */
    private static void writeLog(final String content, final String fileName) {

        if (!isStorageMounted()) {
            LogUtils.d("deliverFile", "SD card is not Mounted.");
        } else {
            boolean saveToLocal = false;
            long lastLogTime = StorageManager.loadLong("logTime");
            // 1000*60*60 is 3,600,000 ms. Example: 1,800,000 ms since logTime means the entry is
            // appended; 3,600,001 ms with a connection triggers an upload and a rewrite.
            if (System.currentTimeMillis() - lastLogTime > 1000 * 60 * 60) {
                if (NetworkUtils.isConnected()) {
                    LogUtils.d(TimeUtils.getNowString() + "=开始上传日志");
                    // The bytes are read before appendLog rewrites the file, so the upload carries
                    // the earlier content while the file starts over.
                    final byte[] bytes = FileIOUtils.readFile2BytesByStream(getLogDirectory() + fileName);
                    DeliverUser deliverUser = AppUtils.getDeliverUser();
                    // Without a user id no upload starts, yet saveToLocal stays false, so the file
                    // is still rewritten with a fresh header and logTime is reset.
                    if(deliverUser != null && deliverUser.getId() != null) {
                        // The upload runs on its own thread so logInfo does not wait on it, and
                        // its result is not checked on this path.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String timeString = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())) + ".txt";
                                OssUploader.uploadDeliverLog(bytes, timeString);
                            }
                        }).start();
                    }
                } else {
                    saveToLocal = true;
                }
            } else {
                saveToLocal = true;
            }
            // With saveToLocal true the entry is appended; with false the file is truncated, the
            // header is prepended and a new logTime is recorded.
            appendLog(getLogDirectory() + fileName, content, saveToLocal);
        }
    }

    /**
     * 获得日志存储路径
     */
    private static String getLogDirectory() {
        // Left empty when storage is unavailable, which leaves a bare relative file name.
        String logDirectory = "";
        if (isStorageMounted()) {
            logDirectory = Environment.getExternalStorageDirectory() + "/";
        }
        return logDirectory;
    }

    private static boolean isStorageMounted() {
        // 获取SdCard状态
        String state = Environment.getExternalStorageState();
        // 判断SdCard是否存在并且是可用的
        String[] storagePermissionFC = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Permissions are requested only in the unmounted case. If external read or write access
        // is missing, the request is shown on the current top activity; the grant callback does
        // nothing, and a denial shows a toast naming the permission. The method returns false
        // either way, so each later call checks the state again.
        if (!state.equals(Environment.MEDIA_MOUNTED) ) {
            try {
                if (!PermissionsManager.getInstance().hasAllPermissions(FenneTorApp.getInstance(), storagePermissionFC)) {
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(ActivityUtils.getTopActivity(),
                            storagePermissionFC,
                            new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                        }
                        @Override
                        public void onDenied(String permission) {
                            ToastUtils.showShort(String.format("授权%s失败，请到设置页开启该权限", permission));
                        }
                    });
                }
            } catch (Exception e){
                LogUtils.e("error", e);
            }
            return false;
        }
        return true;
    }

    /**
     * 将日志字符串写入到特定的日志文件中
     */
    private static void appendLog(String fileName, String content, boolean append) {
        // append also acts as the timer flag: any non-append write restarts the hourly window.
        if (!append) {
            StorageManager.saveLong("logTime",System.currentTimeMillis());
        }
        try {
            // Opening with append false truncates an existing file or creates a new one.
            FileWriter writer = new FileWriter(fileName, append);
            if (!append) {
                content = buildLogHeader() + content;
            }
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * 获取Log相关的信息
     */
    private static String buildLogHeader() {
        Context context = FenneTorApp.getInstance();
        PackageManager manager = context.getPackageManager();
        // If the package lookup fails, the header shows null and 0 for the version fields.
        String versionName = null;
        int versionCode = 0;

        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(e);
        }

        return "\n************* Location Log Head ****************\n" +
                "Save Time    : " + DateFormatUtil.formatDateTime(System.currentTimeMillis()) + "\n" +
                "Device Manufacturer: " + Build.MANUFACTURER + "\n" +
                "Device Model       : " + Build.MODEL + "\n" +
                "Android Version    : " + Build.VERSION.RELEASE + "\n" +
                "Android SDK        : " + Build.VERSION.SDK_INT + "\n" +
                "App VersionName    : " + versionName + "\n" +
                "App VersionCode    : " + versionCode + "\n" +
                "************* Location Log Head ****************\n\n";
    }

    /**
     * 上传日志文件
     */
    public static boolean uploadLogFile() {
        // Unlike writeLog, this path tells the user with a long toast when storage is unavailable.
        if (!isStorageMounted()) {
            ToastUtils.showLong("上传日志失败: SD卡没有挂载, 请到设置页开启外部储存读写权限");
            LogUtils.d("mtOrderFile", "SD card is not Mounted.");
            return false;
        } else {
            byte[] bytes = FileIOUtils.readFile2BytesByStream(getLogDirectory() + fileName);
            String timeString = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())) + ".txt";
            // Synchronous here, unlike the threaded upload in writeLog, so the caller waits for
            // the result.
            boolean uploadSuccess = OssUploader.uploadDeliverLog(bytes, timeString);
            if (uploadSuccess) {
                // After a successful upload, the file is rewritten to hold only the header, and
                // logTime restarts.
                appendLog(getLogDirectory() + fileName, "", false);
            }
            return uploadSuccess;
        }
    }
}
