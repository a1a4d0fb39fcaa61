/*
 * Loads the content_frame layout, sets the title, and places a new OutcomeListFragment in the
 * frame, which does the rest.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.OutcomeListFragment;

/**
 * 支出明细，列表由 OutcomeListFragment 提供
 */
public class OutcomeListActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("支出明细", true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new OutcomeListFragment());
        // This does not throw if state is already saved, but the commit may then be lost.
        ft.commitAllowingStateLoss();
    }
}
