/*
 * Shows the history screen with two tabs, sent orders and HemaMinefragment, both hosted in
 * content_frame. showTab creates each fragment the first time its tab is opened. It then hides the
 * current fragment and shows the chosen one in a single transaction, so a tab keeps its fragment
 * and state when the user switches back. setupView opens tab 1.
 */
package com.fennetor.hema;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.hema.fragment.HemaHistorySendOrderFragment;
import com.fennetor.hema.fragment.HemaMinefragment;
import com.fennetor.merchant.R;

/**
 * 历史订单Activity
 */

public class HemaHistoryOrderActivity extends HemaBaseActivity {

    /**
     * Starts at 0, which is neither tab, so the first showTab(1) call passes the same-tab check.
     */
    private int currentTab = 0;
    private HemaBaseFragment currentFragment;
    private HemaBaseFragment sendOrderFragment;
    private HemaBaseFragment mineFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(R.layout.hema_ac_order_history);
        getSupportActionBar().hide();

        createTopBarEntry();
    }

    @Override protected HemaTopBarEntry createTopBarEntry() {
        return super.createTopBarEntry().setTitle2("\u5386\u53f2\u8ba2\u5355");
    }

    @Override protected void setupView() {
        super.setupView();

        showTab(1);
    }

    private void showTab(int index) {
        // Tapping the tab that is already selected does nothing.
        if ( index == currentTab ) {
            return;
        }

        currentTab = index;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if ( currentFragment != null ) {
            // 隐藏第一个Tab 或 第二个Tab
            ft.hide(currentFragment);
        }

        switch ( currentTab ) {
            case 1:
                if ( sendOrderFragment == null ) {
                    sendOrderFragment = new HemaHistorySendOrderFragment();
                    // Added only once, so later switches just hide and show the existing instance.
                    ft.add(R.id.content_frame, sendOrderFragment);
                }
                currentFragment = sendOrderFragment;
                break;
            case 2:
                if ( mineFragment == null ) {
                    mineFragment = new HemaMinefragment();
                    ft.add(R.id.content_frame, mineFragment);
                }
                currentFragment = mineFragment;
                break;
        }

        ft.show(currentFragment);
        // Commits even if the activity state has already been saved; such a switch can then be
        // lost when the state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override public void onClick(View view) {

        // The send label opens tab 1 and the get label opens tab 2.
        if ( view.getId() == R.id.hema_history_order_top_send_tv ) {
            showTab(1);
        } else if ( view.getId() == R.id.hema_history_order_top_get_tv ) {
            showTab(2);
        }
    }
}
