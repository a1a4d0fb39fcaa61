/*
 * Two-tab host screen that keeps an order fragment and a "mine" fragment in R.id.content_frame and
 * swaps between them with hide and show instead of replacing them. Fragments are looked up by tag
 * first, so ones the FragmentManager restored are reused, and each one is created and added only
 * when its tab is first chosen. EventBus IntHolder events drive the order badge. Delivering a new
 * intent to the activity returns it to the order tab and posts a reopen event.
 */
package com.fennetor.hema;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.hema.fragment.HemaMinefragment;
import com.fennetor.hema.fragment.HemaOrderMainFragment;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ValueHolders;
import org.greenrobot.eventbus.EventBus;
import unnamed.ItemCheckListener;

public class HeMaMainActivity extends HemaBaseActivity implements ItemCheckListener<Entry> {


    private RelativeLayout orderLayout;
    private RelativeLayout mineLayout;

    private TextView orderText;
    private TextView orderCountText;
    private TextView mineText;

    private HemaBaseFragment orderFragment;
    private HemaBaseFragment mineFragment;

    private HemaBaseFragment currentFragment;
    /**
     * The tags let findFragmentByTag recover the fragments after the activity is recreated.
     */
    private static final String ORDER_TAG = "hema_order";
    private static final String MINE_TAG = "hema_mine";
    /**
     * 0 matches neither tab, so the first switchTab call from setupView is never skipped.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(R.layout.hema_main);

        getSupportActionBar().hide();
        disableSwipeBack();

        // Registered here and unregistered in onDestroy, so onEvent receives count updates only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void setupView() {

        super.setupView();

        orderLayout = (RelativeLayout) findViewById(R.id.hema_main_order_rl);
        orderText = (TextView) findViewById(R.id.hema_main_order_tv);

        mineLayout = (RelativeLayout) findViewById(R.id.hema_main_mine_rl);
        mineText = (TextView) findViewById(R.id.hema_main_mine_tv);

        orderCountText = (TextView) findViewById(R.id.hema_order_num_tv);

        orderFragment = (HemaBaseFragment) getSupportFragmentManager().findFragmentByTag(ORDER_TAG);
        mineFragment = (HemaBaseFragment) getSupportFragmentManager().findFragmentByTag(MINE_TAG);
        // currentFragment starts as the restored mine fragment, if there is one, so switchTab(1)
        // hides it before showing orders. On a fresh start it is null and nothing is hidden.
        currentFragment = mineFragment;
        switchTab(1);

        orderLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
    }


    private void switchTab(int index) {

        // Choosing the tab already shown returns early, so repeated clicks build no transaction.
        if (index == currentTab) return;

        currentTab = index;

        android.support.v4.app.FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        //判断已经显示的tab并隐藏
        if (currentFragment != null) {
            mTransaction.hide(currentFragment);
        }

        // Tab 1 is orders and tab 2 is mine. Any other index matches no case, so the fragment just
        // hidden is shown again.
        switch (index) {
            case 1:
                mineText.setSelected(false);
                orderText.setSelected(true);
                if (orderFragment == null) {
                    orderFragment = new HemaOrderMainFragment();
                    // add runs only for a fragment not yet known; a restored fragment is already
                    // attached and needs only show.
                    mTransaction.add(R.id.content_frame, orderFragment, ORDER_TAG);
                }
                currentFragment = orderFragment;
                break;
            case 2:
                mineText.setSelected(true);
                orderText.setSelected(false);
                if (mineFragment == null) {
                    mineFragment = new HemaMinefragment();
                    mTransaction.add(R.id.content_frame, mineFragment, MINE_TAG);
                }
                currentFragment = mineFragment;
                break;
        }

        mTransaction.show(currentFragment);
        // commitAllowingStateLoss lets the switch commit even after the state has been saved, at
        // the cost that the change may not survive a restore.
        mTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.hema_main_order_rl) {
            switchTab(1);
        } else if (v.getId() == R.id.hema_main_mine_rl) {
            switchTab(2);
        }
    }

    @Override
    public void onItemChecked(Entry presenter, boolean isParent) {
        super.onItemChecked(presenter, isParent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent returns to the order tab before the reopen event is posted.
        switchTab(1);
        EventBus.getDefault().post(new ValueHolders.HemaMainReopenedEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.IntHolder event){
        if(event != null) {
            int num = event.getValue();
            // For example, a value of 3 shows the badge with the text 3, while 0 or a negative
            // value hides it completely.
            if(num > 0) {
                orderCountText.setVisibility(View.VISIBLE);
                orderCountText.setText(num+"");
            } else {
                orderCountText.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
