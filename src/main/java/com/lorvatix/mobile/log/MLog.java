package com.lorvatix.mobile.log;

import android.util.Log;

/**
 * Debug trace output of the mobile widgets.
 */
public final class MLog
{
    private static final String TAG = "MLog";

    private MLog()
    {
    }

    public static void traceInfo(final String message)
    {
        // Every message is logged at info level under the tag MLog.
        Log.i(TAG, message);
    }
}
