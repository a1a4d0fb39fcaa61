// Stand-in for blankj AndroidUtilCode's AppUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

public final class AppUtils {
    private AppUtils() {
    }

    /** True while one of the app's activities is resumed. */
    public static boolean isAppForeground() {
        return Utils.getTopActivity(true) != null;
    }
}
