/*
 * Sets up content_frame and the title, then swaps a new RewardIncomeListFragment into the frame,
 * which loads and shows the records.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.RewardIncomeListFragment;

/**
 * 奖励收入明细，列表由 RewardIncomeListFragment 提供
 */
public class RewardIncomeListActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("奖励收入", true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new RewardIncomeListFragment());
        // Commits even after state has been saved instead of throwing, at the risk of losing the
        // change.
        ft.commitAllowingStateLoss();
    }
}
