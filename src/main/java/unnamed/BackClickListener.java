/*
 * Click handler for the finance page's back button. Each click finishes the activity that hosts
 * the given AccountOverviewFragment, so the whole screen closes rather than just the fragment.
 */
package unnamed;

import android.view.View;

import com.welrotra.fragment.AccountOverviewFragment;

/**
 * 财务页的返回按钮：关闭所在的页面
 */
public class BackClickListener implements View.OnClickListener {
    private final AccountOverviewFragment fragment;

    public BackClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
