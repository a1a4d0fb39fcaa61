/*
 * Lists invitation rewards. addRewards appends a batch and refreshes. getView builds each row from
 * one record: the amount and date always, and the description, the invited person's name and the
 * id only when present, each behind its own label. Every bind sets both visibility and text on the
 * optional fields, because a recycled row may still carry the previous record's state. Row views
 * are inflated once and reused through a tagged holder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennetor.merchant.R;
import com.fennetor.protocol.CsDeliverInviteReward;

import java.util.ArrayList;
import java.util.List;

public class InviteRewardAdapter extends BaseAdapter {
    /**
     * Backing list in display order; this class only appends to it.
     */
    List<CsDeliverInviteReward> rewards = new ArrayList<>();
    int selectedIndex = 0;
    boolean enabled = true;

    public InviteRewardAdapter(Activity mContext) {
        super();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addRewards(List<CsDeliverInviteReward> more) {

        // A null batch is ignored, while an empty one still triggers a refresh.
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
        InviteRewardHolder holder ;

        // The five lookups run once per inflated row; the holder is stored as the tag so recycled
        // rows reuse it.
        if (convertView == null) {
            holder = new InviteRewardHolder();
            // With a null parent, the list does not apply the layout parameters of the row
            // layout's root.
            convertView = inflater.inflate(R.layout.invite_history_item, null);
            holder.rewardView = (TextView) convertView.findViewById(R.id.tv_reward);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_reward_time);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_reward_desc);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_reward_name);
            holder.idView = (TextView) convertView.findViewById(R.id.tv_reward_id);
            convertView.setTag(holder);
        } else {
            holder = (InviteRewardHolder) convertView.getTag();
        }

        CsDeliverInviteReward reward = rewards.get(position);
        // The amount is joined unformatted between a fixed prefix and suffix, so it shows in the
        // value's own string form.
        holder.rewardView.setText("奖励金额：" + reward.getReward() + "元");
        holder.timeView.setText("时间：" + AppUtils.formatDateYmd(reward.getCreateTime()));
        // Both branches set visibility: setting GONE alone would keep a recycled row hidden for a
        // later record that has a description.
        if (TextUtils.isEmpty(reward.getDesc())) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText("奖励描述：" + reward.getDesc());
        }
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the name
        // line.
        if (TextUtils.isEmpty(reward.getInvitedDeliverName())) {
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText("被邀请人姓名：" + reward.getInvitedDeliverName());
        }
        // Only null hides the id; any non-null id is shown.
        if (reward.getInvitedDeliverId() == null) {
            holder.idView.setVisibility(View.GONE);
        } else {
            holder.idView.setVisibility(View.VISIBLE);
            holder.idView.setText("ID：" + reward.getInvitedDeliverId());
        }

        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selected) {
        selectedIndex = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Separate from the per-row isEnabled(int) that lists query.
     */
    public void setEnabled(boolean e) {
        enabled = e;
    }

    /**
     * Caches the row's five text views.
     */
    class InviteRewardHolder {
        TextView rewardView;
        TextView timeView;
        TextView descView;
        TextView nameView;
        TextView idView;
    }

    private LayoutInflater inflater;
}
