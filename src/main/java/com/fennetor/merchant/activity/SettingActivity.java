/*
 * Prepares the content_frame layout and the title, then hands the frame to a new SettingFragment.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.SettingFragment;

/**
 * 设置界面，内容由 SettingFragment 提供
 */
public class SettingActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("设置", true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new SettingFragment());
        // Skips the saved-state check, so a late commit does not throw but may be dropped.
        ft.commitAllowingStateLoss();
    }
}
