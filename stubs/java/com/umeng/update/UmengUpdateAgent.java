// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update). Umeng's update service
// can't be had (the app checks its own server for updates too), so a check always answers
// "no update" (status 1) to the listener on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    static final int STATUS_NO_UPDATE = 1;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void forceUpdate(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }

    /** Shows the update dialog for a found update; with none found there is nothing to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
