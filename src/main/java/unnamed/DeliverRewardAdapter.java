/*
 * Feeds a list widget with delivery invite reward rows. addRewards appends a batch and asks for a
 * refresh. getView inflates a row or reuses one, then fills it with the description, the
 * two-decimal amount and the formatted creation time of the record at that position. This class
 * offers no way to remove or replace records, so the list only grows. selectedIndex and enabled
 * are plain state kept for callers.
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
import com.welrotra.datatype.commerce.DeliverInviteReward;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeliverRewardAdapter extends BaseAdapter {
    /**
     * Backing list in display order; addRewards appends to its end.
     */
    List<DeliverInviteReward> rewards = new ArrayList<DeliverInviteReward>();
    int selectedIndex = 0;
    boolean enabled = true;

    public DeliverRewardAdapter(Activity mContext) {
        super();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addRewards(List<DeliverInviteReward> more) {

        // A null batch is ignored without a refresh, while an empty batch still triggers
        // notifyDataSetChanged.
        if (more != null) {
            rewards.addAll(more);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return rewards != null ? rewards.size() : 0;
    }

    public Object getItem(int position) {
        return rewards.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DeliverRewardHolder holder = null;

        // Lookups run once per inflated row, and the holder is stored as the view's tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new DeliverRewardHolder();
            // With a null parent, the layout parameters of the row layout's root are not applied
            // by the list.
            convertView = inflater.inflate(R.layout.adapter_invite_reward, null);

            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.incomeView = (TextView) convertView.findViewById(R.id.tv_reward_income);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_create_time);
            convertView.setTag(holder);
        } else {
            holder = (DeliverRewardHolder) convertView.getTag();
        }

        DeliverInviteReward reward = rewards.get(position);
        // The reward is converted to float before two-decimal formatting, so getReward must not
        // return null.
        holder.incomeView.setText(AppUtils.formatTwoDecimals(reward.getReward().floatValue()));
        // The Date constructor reads getCreateTime2 as milliseconds since the epoch.
        holder.createTimeView.setText(AppUtils.formatDateTimeMinutes(new Date(reward.getCreateTime2())));
        holder.descView.setText(reward.getDesc());

        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selected) {
        this.selectedIndex = selected;
    }

    /**
     * This no-argument flag is separate from the per-row isEnabled(int) that lists query.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Caches the three text views of one row and rides on the row view as its tag.
     */
    class DeliverRewardHolder {
        TextView descView;
        TextView incomeView;
        TextView createTimeView;
    }

    private LayoutInflater inflater;

}
