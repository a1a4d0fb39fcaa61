/*
 * Creates a new AccountFragment in every onCreate and keeps a reference to it, so onEvent can pass
 * events on to it.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.AccountFragment;

/**
 * 我的账户，内容由 AccountFragment 提供。
 * 充值完成后 RechargeActivity 发给本界面的事件 0 转给 AccountFragment，让它刷新账户。
 */
public class AccountActivity extends ParentActivity {

    private AccountFragment accountFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("我的账户", true);

        accountFragment = new AccountFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, accountFragment);
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // though the transaction may then be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onEvent(int what, Object event) {
        // The null check covers events that arrive before onCreate has created the fragment.
        if (what == 0 && accountFragment != null) {
            accountFragment.onEvent(what, event);
        }
    }
}
