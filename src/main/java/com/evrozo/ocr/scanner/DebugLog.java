/*
 * Thin wrappers over android.util.Log that put every scanner message under the one tag OcrScanner,
 * so a single logcat filter shows them all.
 */
package com.evrozo.ocr.scanner;

import android.util.Log;

/**
 * Log output of the scanner, all under one tag.
 */
public final class DebugLog {

    private static final String TAG = "OcrScanner";

    private DebugLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String msg, Throwable tr) {
        Log.w(TAG, msg, tr);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
