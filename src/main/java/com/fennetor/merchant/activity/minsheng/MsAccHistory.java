/*
 * Hosts two history lists as fragments in one frame and switches between them with two tab labels.
 * showTab adds each fragment only on first use, under a tag. It then hides the current fragment
 * and shows the chosen one, so a hidden list keeps its state. After recreation, onCreate finds the
 * existing fragments by tag, so they are not added a second time.
 */
package com.fennetor.merchant.activity.minsheng;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fennetor.frame.ParentFragment;
import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;

public class MsAccHistory extends ParentActivity {

    private TextView accTab;
    private TextView rybTab;
    private ParentFragment accFragment;
    private ParentFragment rybFragment;
    private ParentFragment currentFragment;
    /**
     * 0 means no tab has been shown yet, so the first showTab(1) call always passes the change
     * check.
     */
    private int currentTab = 0;
    private static final String ACC_TAG = "ms_history_acc";
    private static final String RYB_TAG = "ms_history_ryb";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_ms_history);
        showTitleBar("交易记录", true);
        // After recreation the fragment manager already holds the fragments. Pointing
        // currentFragment at the ryb one lets the following showTab(1) hide it, if found, before
        // showing the acc list.
        if (savedInstanceState != null) {
            accFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(ACC_TAG);
            rybFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(RYB_TAG);
            currentFragment = rybFragment;
        }
        // The screen always opens on the acc tab, also after recreation.
        showTab(1);
    }

    @Override
    protected void setupView() {
        super.setupView();
        accTab = (TextView) findViewById(R.id.ms_history_acc_tv);
        rybTab = (TextView) findViewById(R.id.ms_history_ryb_tv);

        accTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        rybTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2);

            }
        });
    }

    private void showTab(int tab) {
        // Tapping the tab that is already selected does nothing.
        if (tab != currentTab){
            currentTab = tab;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            switch (currentTab) {
                case 1:
                    rybTab.setSelected(false);
                    accTab.setSelected(true);
                    if (accFragment == null) {
                        accFragment = new MsAccHistoryFragment();
                        // The tag is what onCreate uses to find this fragment again after
                        // recreation.
                        fragmentTransaction.add(R.id.ms_history_content_frame, accFragment, ACC_TAG);
                    }
                    currentFragment = accFragment;
                    break;
                case 2:
                    rybTab.setSelected(true);
                    accTab.setSelected(false);
                    if (rybFragment == null) {
                        rybFragment = new MsRybHistoryFragment();
                        fragmentTransaction.add(R.id.ms_history_content_frame, rybFragment, RYB_TAG);
                    }
                    currentFragment = rybFragment;
                    break;
            }
            fragmentTransaction.show(currentFragment);
            // commitAllowingStateLoss lets a switch go through even after state was saved, though
            // that switch may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
