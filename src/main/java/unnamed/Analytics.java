/*
 * Thin lazy singleton over the MobclickAgent statistics calls, passing the application taken from
 * AppUtils' session wherever the SDK needs a context.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟统计
 */
public class Analytics {

    private static Analytics instance;

    /**
     * Created on first use and reused by every later call.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * Looked up on each call, so the session's application must be set before any tracking call.
     */
    private Context getContext() {
        return AppUtils.getSession().getApplication();
    }

    public void onResume() {
        MobclickAgent.onResume(getContext());
    }

    public void onPause() {
        MobclickAgent.onPause(getContext());
    }

    public void onEvent(String name) {
        MobclickAgent.onEvent(getContext(), name);
    }

    public void onEventWithLabel(String name, String label) {
        MobclickAgent.onEvent(getContext(), name, label);
    }

    public void onEventWithMap(String name, Map<String, String> params) {
        MobclickAgent.onEvent(getContext(), name, params);
    }

    /**
     * Page timing calls take only the page name, so they need no context.
     */
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
