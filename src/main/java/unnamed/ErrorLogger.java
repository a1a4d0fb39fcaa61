/*
 * Sends caught throwables to logcat at error level under one tag, using the throwable's string
 * form as the message and attaching its stack trace. logError and logException just call log.
 */
package unnamed;

import android.util.Log;

import java.io.PrintWriter;

/**
 * 异常日志：捕获到的异常统一写到 logcat
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logError(Throwable e) {
        log(e);
    }

    public static void logException(Throwable e) {
        log(e);
    }

    /**
     * 把异常堆栈写入 writer（崩溃日志用）
     */
    public static void printStackTrace(Throwable e, PrintWriter writer) {
        e.printStackTrace(writer);
    }
}
