/*
 * Stand-in for Umeng analytics' MobclickAgent: the analytics service can't be had here, so the calls the app
 * makes are kept in memory, in order, as the sink a run or test can read.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> RECORDED = new ArrayList<String>();

    /** What the app reported so far, e.g. "event:contact_cs", "pageStart:AccountOverviewFragment". */
    public static synchronized List<String> recorded() {
        return new ArrayList<String>(RECORDED);
    }

    private static synchronized void record(String entry) {
        RECORDED.add(entry);
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String name) {
        record("event:" + name);
    }

    public static void onEvent(Context context, String name, String label) {
        record("event:" + name + ":" + label);
    }

    public static void onEvent(Context context, String name, Map<String, String> params) {
        record("event:" + name + ":" + params);
    }

    public static void onPageStart(String page) {
        record("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd:" + page);
    }
}
