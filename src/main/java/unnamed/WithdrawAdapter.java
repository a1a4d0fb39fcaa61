/*
 * Backs a ListView of withdrawal records that can be appended to page by page or cleared. Each
 * bound row shows the withdrawal id, the amount, the request time, an optional payout time, a type
 * tag from a fixed label table and a colored status line. Tapping a row opens the detail screen
 * for that record through the fragment. The status and payout views are hidden at the start of
 * every bind and shown again only when there is something to show, so recycled rows never carry
 * over another record's values.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.GetMoneyDetailActivity;
import com.welrotra.datatype.commerce.DeliverWithdraw;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WithdrawAdapter extends BaseAdapter {
    List<DeliverWithdraw> withdraws = new ArrayList<>();
    /**
     * Indexed directly by the withdrawal type, so only types 0 to 4 have a label; a null type uses
     * entry 0.
     */
    private String[] typeNames = new String[]{"普通", "推广费", "收入余额提现", "垫付余额提现", "极速提现"};
    int selectedIndex = 0;
    boolean loadMore = true;
    /**
     * Passed to the detail screen launcher on each row click.
     */
    Fragment fragment;
    Activity activity;
    private LayoutInflater inflater;

    public WithdrawAdapter(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
        // The activity is used here only to obtain the layout inflater.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addWithdraws(List<DeliverWithdraw> lists) {
        if (lists != null) {
            withdraws.addAll(lists);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list, resets the selection to 0 and turns load-more off before redrawing, so
     * load-more stays off until a caller sets it again.
     */
    public void clearWithdraws() {
        if (withdraws != null) {
            withdraws.clear();
            selectedIndex = 0;
            loadMore = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return withdraws != null ? withdraws.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        // Not bounds-checked; the position must be below the count.
        return withdraws.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WithdrawHolder holder = null;

        // New rows inflate the layout and cache seven views in a holder; recycled rows read the
        // holder from their tag.
        if (convertView == null) {
            holder = new WithdrawHolder();

            convertView = inflater.inflate(R.layout.adapter_withdraw,
                    null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.idView = (TextView) convertView
                    .findViewById(R.id.tv_withdraw_id);
            holder.moneyView = (TextView) convertView
                    .findViewById(R.id.tv_money);
            holder.endTimeView = (TextView) convertView
                    .findViewById(R.id.tv_end_time);
            holder.createTimeView = (TextView) convertView
                    .findViewById(R.id.tv_create_time);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.tv_status);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_withdraw_tag);
            convertView.setTag(holder);
        } else {
            holder = (WithdrawHolder) convertView.getTag();
        }
        final DeliverWithdraw withdraw = withdraws.get(position);
        // The listener is replaced on every bind and captures this position's record, so a
        // recycled row opens the record it currently shows. The final argument 1 is passed through
        // unchanged.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMoneyDetailActivity.start(fragment, withdraw, 1);
            }
        });
        SpannableString spannableString = null;
        // Both optional lines start hidden on each bind. The code below shows them only when a
        // status label or a payout time exists.
        holder.statusView.setVisibility(View.GONE);
        holder.endTimeView.setVisibility(View.GONE);

        holder.moneyView.setText("" + AppUtils.formatTwoDecimals(withdraw.getMoney().floatValue()));
        holder.idView.setText("提现号：" + withdraw.getId());
        Byte status = withdraw.getStatus();
        // A null status leaves the status line hidden. Some codes share a label: 0 and 15 share
        // one, 2, 10 and 11 share another, and 1, 3 and 4 each have their own.
        if (status != null) {
            switch (status) {
                case 0:
                case 15:
                    spannableString = new SpannableString("提现状态：待处理");
                    break;
                case 1:
                    spannableString = new SpannableString("提现状态：已打款");
                    break;
                case 2:
                case 10:
                case 11:
                    spannableString = new SpannableString("提现状态：处理中");
                    break;
                case 3:
                    spannableString = new SpannableString("提现状态：打款失败");
                    break;
                case 4:
                    spannableString = new SpannableString("提现状态：冻结");
                    break;
            }
            // Any code outside the listed cases leaves the string null, and the status line stays
            // hidden.
            if (spannableString != null) {
                applyStatusStyle(spannableString, holder);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
        }


        holder.createTimeView.setText("申请时间：" + AppUtils.formatDateTimeMinutes(new Date(withdraw.getCreateTime2())));
        // The payout line appears only when an end time is present, read as epoch milliseconds.
        if (withdraw.getEndTime2() != null) {
            holder.endTimeView.setText("打款时间：" + AppUtils.formatDateTimeMinutes(new Date(withdraw.getEndTime2())));
            holder.endTimeView.setVisibility(View.VISIBLE);
        } else {
            holder.endTimeView.setVisibility(View.GONE);
        }

        // For example, type 2 selects the third label and a null type selects the first.
        holder.tagView.setText(typeNames[withdraw.getType() == null ? 0 : withdraw.getType()]);
        return convertView;
    }

    // Colors the status value after the five-character label prefix
    private void applyStatusStyle(SpannableString spannableString,
                                  WithdrawHolder holder) {
        // The span runs from index 5 to the end with exclusive bounds, painting only the value in
        // opaque green. The color does not spread to text later inserted at either edge.
        spannableString
                .setSpan(new ForegroundColorSpan(Color.argb(0xff, 0x6a, 0xd6, 0x57)), 5,
                        spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.statusView.setText(spannableString);
        holder.statusView.setVisibility(View.VISIBLE);
    }

    class WithdrawHolder {
        LinearLayout itemLayout;
        TextView idView;
        TextView moneyView;
        TextView endTimeView;
        TextView createTimeView;
        TextView statusView;
        TextView tagView;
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
