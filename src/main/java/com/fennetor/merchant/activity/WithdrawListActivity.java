/*
 * Sets up content_frame and the title, then places a new WithdrawListFragment in the frame to show
 * the records.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.WithdrawListFragment;

/**
 * 提现记录，列表由 WithdrawListFragment 提供
 */
public class WithdrawListActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("提现记录", true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new WithdrawListFragment());
        // Commit allowing state loss: no exception after state saving, though the change may be
        // lost.
        ft.commitAllowingStateLoss();
    }
}
