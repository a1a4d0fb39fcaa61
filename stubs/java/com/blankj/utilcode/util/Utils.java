// Part of the blankj AndroidUtilCode stand-in (com.blankj.utilcode.util): the application and its
// activities, found through the framework's ActivityThread (the app never calls Utils.init).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

final class Utils {
    private Utils() {
    }

    static Application getApp() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            Application app = (Application) currentApplication.invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception e) {
            // falls through
        }
        // This stub throws IllegalStateException; the library throws NullPointerException when it
        // finds no application.
        throw new IllegalStateException("no application is running");
    }

    /**
     * The resumed activity, else (unless resumedOnly) any live one not finishing; null when the process has
     * none.
     */
    static Activity getTopActivity(boolean resumedOnly) {
        Activity last = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            for (Object record : activities.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    continue;
                }
                if (activity.isResumed()) {
                    return activity;
                }
                last = activity;
            }
        } catch (Exception e) {
            return null;
        }
        return resumedOnly ? null : last;
    }
}
