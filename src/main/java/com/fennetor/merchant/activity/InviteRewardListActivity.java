/*
 * Sets up the shared content_frame layout and the title, then fills the frame with a new
 * InviteRewardListFragment, which owns the list.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.InviteRewardListFragment;

/**
 * 邀请奖励明细，列表由 InviteRewardListFragment 提供
 */
public class InviteRewardListActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("邀请奖励", true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new InviteRewardListFragment());
        // Allowing state loss avoids an exception if state was already saved, but the commit may
        // then be lost.
        ft.commitAllowingStateLoss();
    }
}
