/*
 * After the base layout and title are set, a new MyProfileFragment is put into content_frame to
 * show the profile.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.MyProfileFragment;

/**
 * 个人信息界面，内容由 MyProfileFragment 提供
 */
public class ProfileActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("个人信息", true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new MyProfileFragment());
        // Tolerates commits after state saving. onCreate always replaces, so a recreated screen
        // gets a fresh fragment.
        ft.commitAllowingStateLoss();
    }
}
