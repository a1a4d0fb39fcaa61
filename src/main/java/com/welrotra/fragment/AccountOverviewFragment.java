/*
 * Shows a merchant's account summary. onCreateView inflates the layout and wires each list item
 * and both withdraw buttons to this fragment's onClick, while the help, back and account-status
 * views get their own listener objects. onActivityCreated starts a task that loads the account
 * figures into accountOverview, and the withdraw and recharge branches of onClick depend on that
 * field. The other items open list activities or a web page, and onResume and onPause report page
 * start and end to analytics.
 */
package com.welrotra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.AccountSettingsActivity;
import com.fennetor.merchant.activity.FeeIncomeListActivity;
import com.fennetor.merchant.activity.InviteRewardListActivity;
import com.fennetor.merchant.activity.MyCorrectActivity;
import com.fennetor.merchant.activity.OutcomeListActivity;
import com.fennetor.merchant.activity.RechargeActivity;
import com.fennetor.merchant.activity.RewardIncomeListActivity;
import com.fennetor.merchant.activity.WithdrawListActivity;
import com.welrotra.datatype.commerce.AccountOverview;
import com.umeng.analytics.MobclickAgent;

import unnamed.IntentNavigator;
import unnamed.AppUtils;
import unnamed.ApiConfig;
import unnamed.BalanceHelpClickListener;
import unnamed.BackClickListener;
import unnamed.SectionClickListener;
import unnamed.LoadAccountOverviewTask;
import unnamed.WithdrawTask;

/**
 * 财务信息Fragment
 *
 */
public class AccountOverviewFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts null and is filled by the load task started in onActivityCreated; the withdraw and
     * recharge branches check it for null before reading it.
     */
    public AccountOverview accountOverview = null;
    /**
     * Null until onCreateView assigns it from the inflated layout.
     */
    public View balanceView;
    public View itemsPanel;
    public View actionPanel;
    /**
     * Time in milliseconds of the last accepted tap on either withdraw button. Both buttons share
     * it, so a tap on one within 1000 ms of an accepted tap on the other is ignored. It starts at
     * 0, so the first tap always passes.
     */
    long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.fragment_account_overview, container, false);
        TextView section = (TextView) result.findViewById(R.id.section);
        View helpButton = result.findViewById(R.id.help_button);
        helpButton.setOnClickListener(new BalanceHelpClickListener(this));

        View back = result.findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(this));

        section.setText(AppUtils.getResString(R.string.account));

        balanceView = result.findViewById(R.id.balance);

        itemsPanel = result.findViewById(R.id.data_panel);
        itemsPanel.findViewById(R.id.item_last_month_income).setOnClickListener(this);
        itemsPanel.findViewById(R.id.item_last_month_outcome).setOnClickListener(this);
        itemsPanel.findViewById(R.id.item_order_fee).setOnClickListener(this);
        itemsPanel.findViewById(R.id.item_history_withdraw).setOnClickListener(this);
        itemsPanel.findViewById(R.id.item_sign_real_name).setOnClickListener(this);
        itemsPanel.findViewById(R.id.item_recharge).setOnClickListener(this);
        itemsPanel.findViewById(R.id.item_deliver_status).setOnClickListener(this);
        itemsPanel.findViewById(R.id.item_correct_amount).setOnClickListener(this);

        actionPanel = result.findViewById(R.id.action_panel);
        // The account-status item uses its own listener, so onClick has no branch for it.
        actionPanel.findViewById(R.id.item_account_status).setOnClickListener(new SectionClickListener(this));
        result.findViewById(R.id.ali_pay_withdraw).setOnClickListener(this);
        result.findViewById(R.id.bank_pay_withdraw).setOnClickListener(this);
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Started each time the host activity is created, before the super call, and given this
        // fragment.
        new LoadAccountOverviewTask(this).execute();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ali_pay_withdraw) {
            // The timestamp is stored before any check below, so even a tap that only opens
            // account settings or shows the toast starts a new 1000 ms window. For example, with a
            // tap accepted at t=5000, taps up to t=5999 return here.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // With no withdraw way set, the tap opens account settings instead of withdrawing.
            if (AppUtils.getDeliverUser().getWithdrawWay() == null) {
                Intent intent = new Intent(getActivity(), AccountSettingsActivity.class);
                startActivity(intent);
            } else if (this.accountOverview != null && this.accountOverview.getRemainMoney() > 0.009) {
                // The ali-pay button passes 3 to the task and the bank button below passes 2.
                // Otherwise the two branches match.
                new WithdrawTask(this, 3).execute();
            } else {
                Toast.makeText(getActivity(), R.string.no_more_money, Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.bank_pay_withdraw) {
            // Same shared debounce and checks as the branch above.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (AppUtils.getDeliverUser().getWithdrawWay() == null) {
                Intent intent = new Intent(getActivity(), AccountSettingsActivity.class);
                startActivity(intent);
            } else if (this.accountOverview != null && this.accountOverview.getRemainMoney() > 0.009) {
                new WithdrawTask(this, 2).execute();
            } else {
                Toast.makeText(getActivity(), R.string.no_more_money, Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.item_last_month_income) {
            Intent intent = new Intent(getActivity(), RewardIncomeListActivity.class);
            getActivity().startActivity(intent);
        } else if (viewId == R.id.item_last_month_outcome) {
            Intent intent = new Intent(getActivity(), OutcomeListActivity.class);
            getActivity().startActivity(intent);
        } else if (viewId == R.id.item_order_fee) {
            Intent intent = new Intent(getActivity(), FeeIncomeListActivity.class);
            getActivity().startActivity(intent);
        } else if (viewId == R.id.item_history_withdraw) {
            Intent intent = new Intent(getActivity(), WithdrawListActivity.class);
            getActivity().startActivity(intent);
        } else if (viewId == R.id.item_sign_real_name) {
            Intent intent = new Intent(getActivity(), InviteRewardListActivity.class);
            getActivity().startActivity(intent);
        } else if (viewId == R.id.item_deliver_status) {
            // Opens a page under ApiConfig.host over plain http in the in-app web view, with the
            // given title and false as the last argument.
            IntentNavigator.openWebView(this, "http://" + ApiConfig.host + "/h5app/deliver_status.html", "派单奖励", false);
        } else if (viewId == R.id.item_correct_amount) {
            Intent intent = new Intent(getActivity(), MyCorrectActivity.class);
            getActivity().startActivity(intent);
        } else if (viewId == R.id.item_recharge) {
            // Taps before the overview loads are ignored silently, whereas the withdraw buttons
            // show a toast.
            if (this.accountOverview == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            // Passes getMoney, not the getRemainMoney figure that the withdraw checks use, as the
            // money extra.
            intent.putExtra("money", this.accountOverview.getMoney());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("AccountOverviewFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AccountOverviewFragment");
    }
}
