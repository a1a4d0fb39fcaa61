/*
 * Requests the delivery user's account overview in the background through AccountOverviewAction.
 * Back on the main thread, it stores the result on the fragment and shows the remaining money to
 * two decimals, or toasts the server's message on failure. The request carries only the user id.
 * The response map is read by the keys STATUS, ACCOUNT_OVERVIEW and STATUS_MESSAGE.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.welrotra.datatype.commerce.AccountOverview;
import com.welrotra.fragment.AccountOverviewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取财务概况，显示可提现余额
 */
public class LoadAccountOverviewTask extends AsyncTask<Void, Void, Map<String, Object>> {
    private final AccountOverviewFragment fragment;

    public LoadAccountOverviewTask(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        Map<String, Object> data = new HashMap<>();
        data.put("DELIVER_USER_ID", AppUtils.getDeliverUserId());
        return AccountOverviewAction.getInstance().sendRequest(data);
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        // Skips all UI work once the fragment is no longer attached to an activity, for example
        // after the user leaves the screen.
        if (fragment.getActivity() == null) {
            return;
        }
        // Requires the response to contain an Integer STATUS. A value of 0 means success.
        int status = (Integer) result.get("STATUS");
        if (status == 0) {
            AccountOverview overview = (AccountOverview) result.get("ACCOUNT_OVERVIEW");
            // The overview is stored even when null, replacing any earlier value. The balance text
            // changes only for a non-null overview.
            fragment.accountOverview = overview;
            if (overview != null) {
                ((TextView) fragment.balanceView).setText(AppUtils.formatTwoDecimals(overview.getRemainMoney()));
            }
        } else {
            String message = (String) result.get("STATUS_MESSAGE");
            // An empty or missing message shows no toast.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
