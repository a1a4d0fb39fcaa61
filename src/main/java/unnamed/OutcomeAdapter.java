/*
 * Backs a ListView of delivery outcome records that only grows. Pages are appended, and each row
 * shows the order number, the amount to two decimals, the time to the minute and an optional
 * comment. Rows reuse inflated views through a holder stored in the view's tag. The selected index
 * and load-more flag are kept for callers; the adapter itself never reads them.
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
import com.welrotra.datatype.commerce.DeliverOutcome;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OutcomeAdapter extends BaseAdapter {
    /**
     * Append-only here; no method removes entries.
     */
    List<DeliverOutcome> outcomes = new ArrayList<>();
    int selectedIndex = 0;
    boolean loadMore = true;
    private LayoutInflater inflater;

    public OutcomeAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null page is ignored and triggers no refresh. Otherwise the rows are appended after the
     * existing ones and the list redraws.
     */
    public void addOutcomes(List<DeliverOutcome> lists) {
        if (lists != null) {
            outcomes.addAll(lists);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return outcomes != null ? outcomes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Not bounds-checked, so the position must lie within the count.
        return outcomes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OutcomeHolder holder = null;

        // A new row inflates the layout and caches its four text views in a holder. A recycled row
        // takes the holder from its tag and skips the lookups.
        if (convertView == null) {
            holder = new OutcomeHolder();

            convertView = inflater.inflate(R.layout.adapter_outcome,
                    null);
            holder.orderIdView = (TextView) convertView
                    .findViewById(R.id.tv_order_id);
            holder.outcomeView = (TextView) convertView
                    .findViewById(R.id.tv_outcome);
            holder.createTimeView = (TextView) convertView
                    .findViewById(R.id.tv_create_time);
            holder.commentView = (TextView) convertView.findViewById(R.id.tv_comment);
            convertView.setTag(holder);
        } else {
            holder = (OutcomeHolder) convertView.getTag();
        }
        DeliverOutcome outcome  = outcomes.get(position);
        holder.orderIdView.setText("订单号：" + outcome.getOrderId());
        // The amount is narrowed to float before it is formatted to two decimals.
        holder.outcomeView.setText(AppUtils.formatTwoDecimals(outcome.getOutcome().floatValue()));
        // The Date constructor reads the stored time as epoch milliseconds.
        holder.createTimeView.setText(AppUtils.formatDateTimeMinutes(new Date(outcome.getCreateTime2())));
        // The comment view is set visible or gone on every bind, so a recycled row never keeps a
        // previous record's comment.
        if (TextUtils.isEmpty(outcome.getComment())){
            holder.commentView.setVisibility(View.GONE);
        } else {
            holder.commentView.setVisibility(View.VISIBLE);
            holder.commentView.setText(outcome.getComment());
        }


        return convertView;
    }

    class OutcomeHolder {
        TextView orderIdView;
        TextView outcomeView;
        TextView createTimeView;
        TextView commentView;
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
