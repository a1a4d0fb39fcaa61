/*
 * Backs a ListView of reward income records, appending pages as they arrive. Each row shows an
 * order number, income, description and time. A record's type picks between a masked and a full
 * form of the order number and time. Views are recycled through a holder kept in each row's tag,
 * and the selection index and load-more flag are stored for callers.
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
import com.welrotra.datatype.commerce.DeliverRewardIncome;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RewardAdapter extends BaseAdapter {

    List<DeliverRewardIncome> rewards = new ArrayList<>();
    int selectedIndex = 0;
    boolean loadMore = true;
    private LayoutInflater inflater;

    public RewardAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Null pages are skipped; anything else is appended and the list is told to redraw.
     */
    public void addRewards(List<DeliverRewardIncome> lists) {
        if (lists != null) {
            rewards.addAll(lists);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return rewards != null ? rewards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null rather than an exception, unlike getView, which
        // indexes the list directly.
        if (position >= 0 && position < rewards.size()) {
            return rewards.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        // Every row gets id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardHolder holder = null;
        // First use inflates the row and caches its four text views; later uses read the holder
        // back from the tag.
        if (convertView == null) {
            holder = new RewardHolder();
            convertView = inflater.inflate(R.layout.adapter_reward_income, null);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.incomeView = (TextView) convertView.findViewById(R.id.tv_reward_income);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_reward_type);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_create_time);
            convertView.setTag(holder);
        } else {
            holder = (RewardHolder) convertView.getTag();
        }

        DeliverRewardIncome reward = rewards.get(position);

        // A null type takes the same path as any type other than 5.
        Integer type = reward.getType();
        // Type 5 hides the order number and shows only the date
        if (type != null && type == 5) {
            holder.orderIdView.setText("订单号：*******");
            // Income is converted to float and shown with two decimals in both branches.
            holder.incomeView.setText(AppUtils.formatTwoDecimals(reward.getIncome().floatValue()));
            holder.createTimeView.setText(AppUtils.formatDate(new Date(reward.getCreateTime2())));


        } else {
            holder.orderIdView.setText("订单号：" + reward.getOrderId());
            holder.incomeView.setText(AppUtils.formatTwoDecimals(reward.getIncome().floatValue()));
            holder.createTimeView.setText(AppUtils.formatDateTimeMinutes(new Date(reward.getCreateTime2())));
        }

        // Set outside the branch so that every row, masked or not, shows its description.
        holder.typeView.setText(reward.getDescription());

        return convertView;
    }

    class RewardHolder {
        TextView orderIdView;
        TextView incomeView;
        TextView typeView;
        TextView createTimeView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

}
