/*
 * Click handler for the finance page's help button. Each click asks IntentNavigator to open
 * ApiConfig.helpUrl in a web view titled 帮助, with the final flag passed as false.
 */
package unnamed;

import android.view.View;

import com.welrotra.fragment.AccountOverviewFragment;

/**
 * 财务页的帮助按钮：打开帮助页面
 */
public class BalanceHelpClickListener implements View.OnClickListener {
    private final AccountOverviewFragment fragment;

    public BalanceHelpClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openWebView(fragment, ApiConfig.helpUrl, "帮助", false);
    }
}
