/*
 * Backs a list of delivery fee income records. addFees appends a batch and requests a refresh.
 * getView fills each row with the order id behind a fixed label, the income formatted to two
 * decimals, and the formatted creation time. Rows are inflated once and reused through a tagged
 * holder. selectedIndex and enabled are plain state kept for callers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennetor.merchant.R;
import com.welrotra.datatype.commerce.DeliverFeeIncome;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeeIncomeAdapter extends BaseAdapter {
    List<DeliverFeeIncome> fees = new ArrayList<DeliverFeeIncome>();
    int selectedIndex = 0;
    boolean enabled = true;

    public FeeIncomeAdapter(Activity mContext) {
        super();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 添加 收入记录 到list
     */
    public void addFees(List<DeliverFeeIncome> more) {

        // A null batch is ignored without a refresh; records accumulate across calls and this
        // class never removes them.
        if (more != null) {
            fees.addAll(more);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return fees != null ? fees.size() : 0;
    }

    public Object getItem(int position) {
        return fees.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FeeIncomeHolder holder = null;

        // The three lookups run once per inflated row, and the holder is kept as the view's tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new FeeIncomeHolder();
            // With a null parent, the list does not apply the layout parameters of the row
            // layout's root.
            convertView = inflater.inflate(R.layout.adapter_fee_income, null);

            holder.orderIdView = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.incomeView = (TextView) convertView.findViewById(R.id.tv_reward_income);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_create_time);
            convertView.setTag(holder);
        } else {
            holder = (FeeIncomeHolder) convertView.getTag();
        }

        DeliverFeeIncome f = fees.get(position);
        holder.orderIdView.setText("订单号：" + f.getOrderId());
        // getIncome is converted to float before formatting, so it must not be null.
        holder.incomeView.setText("" + AppUtils.formatTwoDecimals(f.getIncome().floatValue()));
        // The Date constructor reads getCreateTime2 as milliseconds since the epoch.
        holder.createTimeView.setText(AppUtils.formatDateTimeMinutes(new Date(f.getCreateTime2())));

        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selected) {
        this.selectedIndex = selected;
    }

    /**
     * Separate from the per-row isEnabled(int) that lists query.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Caches the row's three text views.
     */
    class FeeIncomeHolder {
        TextView orderIdView;
        TextView incomeView;
        TextView createTimeView;
    }

    private LayoutInflater inflater;
}
