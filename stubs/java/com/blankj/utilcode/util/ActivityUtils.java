// Stand-in for blankj AndroidUtilCode's ActivityUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The activity in front (the resumed one, else a live one not finishing), or null. */
    public static Activity getTopActivity() {
        return Utils.getTopActivity(false);
    }
}
