/*
 * Click handler that opens the account settings screen, started through the fragment it was given,
 * so that fragment's activity is the launch context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fennetor.merchant.activity.AccountSettingsActivity;
import com.welrotra.fragment.AccountOverviewFragment;

/**
 * 财务页的账户状态：打开账户设置
 */
public class SectionClickListener implements View.OnClickListener {
    private final AccountOverviewFragment fragment;

    public SectionClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AccountSettingsActivity.class);
        fragment.startActivity(intent);
    }
}
