/*
 * Runs on every onCreate without a saved-state check, so a recreated activity gets a fresh
 * fragment with the same extras.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.WebViewFragment;

/**
 * 网页界面，标题取自 TITLE，网页由 WebViewFragment 按 WEB_URL 打开。
 * 启动参数整体交给 WebViewFragment（FLAG 表示是否需要分享）。
 */
public class WebViewActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar(getIntent().getStringExtra("TITLE"), true);

        WebViewFragment fragment = new WebViewFragment();
        // The extras are passed as they are, so any key the caller sets reaches the fragment. A
        // launch without extras gives null arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.commitAllowingStateLoss();
    }
}
