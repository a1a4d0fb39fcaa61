/*
 * Hosts FeeIncomeListFragment in the content frame under a fixed title.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.FeeIncomeListFragment;

/**
 * 配送费收入明细，列表由 FeeIncomeListFragment 提供
 */
public class FeeIncomeListActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("配送费收入", true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new FeeIncomeListFragment());
        // commitAllowingStateLoss lets the replace run even after the state has been saved.
        ft.commitAllowingStateLoss();
    }
}
