// Stand-in for blankj AndroidUtilCode's ScreenUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import android.app.KeyguardManager;
import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isScreenLock() {
        KeyguardManager km = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}
