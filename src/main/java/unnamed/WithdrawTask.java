/*
 * Sends a withdrawal request for the signed-in courier on a background thread and reports the
 * outcome by toast. On success it starts a new task that reloads the account overview into the
 * same fragment. Otherwise it shows the server's STATUS_MESSAGE, or a default text when that is
 * empty.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennetor.merchant.R;
import com.welrotra.fragment.AccountOverviewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现：type 为提现方式（2 银行卡，3 支付宝），成功后重新读取财务概况
 */
public class WithdrawTask extends AsyncTask<Void, Void, Map<String, Object>> {
    private final AccountOverviewFragment fragment;
    private final int type;

    public WithdrawTask(AccountOverviewFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(fragment.getActivity(), R.string.withdrawing_money, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        Map<String, Object> data = new HashMap<>();
        data.put("DELIVER_USER_ID", AppUtils.getDeliverUserId());
        // The type is sent as a byte, so values above 127 would wrap.
        data.put("TYPE", (byte) type);
        return DeliverWithdrawMoneyAction.getInstance().sendRequest(data);
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        // The fragment may have left its activity while the request ran; nothing is shown then.
        if (fragment.getActivity() == null) {
            return;
        }
        int status = (Integer) result.get("STATUS");
        if (status == 0) {
            Toast.makeText(fragment.getActivity(), R.string.withdraw_money_success, Toast.LENGTH_SHORT).show();
            new LoadAccountOverviewTask(fragment).execute();
        } else {
            String message = (String) result.get("STATUS_MESSAGE");
            Toast.makeText(fragment.getActivity(), TextUtils.isEmpty(message) ? "提现失败" : message, Toast.LENGTH_SHORT).show();
        }
    }
}
