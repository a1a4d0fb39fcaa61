/*
 * Backs a ListView of orders whose rows are built in code rather than inflated. Callers append
 * pages with addOrders and keep their paging cursor in startIndex and hasMore, which this class
 * only stores and puts back to their first-page values in reset(). Each row shows the address, an
 * info line joining the distance from the user's position and the delivery fee, and the order
 * time; both setLatitude and setLongitude must be called before distances appear.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrotra.datatype.commerce.Order;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单列表（ListView）：一页页追加订单，记录下一页的起始位置和是否还有更多。
 * 每行显示收货地址、距离和配送费、下单时间。
 */
public class OrderListViewAdapter extends BaseAdapter {
    private final Activity activity;
    private final byte orderStatus;
    private final List<Order> orders = new ArrayList<>();
    /**
     * The user's current position; null until set, and while either one is null no row shows a
     * distance.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Paging cursor owned by the caller; within this class only reset() changes it, back to 0.
     */
    private Integer startIndex = 0;
    /**
     * Starts true so the first page can load; reset() sets it true again.
     */
    private boolean hasMore = true;

    public OrderListViewAdapter(Activity activity, byte orderStatus) {
        this.activity = activity;
        this.orderStatus = orderStatus;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Appends without removing duplicates, so loading the same page twice lists those orders
     * twice.
     */
    public void addOrders(List<Order> newOrders) {
        orders.addAll(newOrders);
        notifyDataSetChanged();
    }

    /**
     * 清空订单，从第一页重新加载
     */
    public void reset() {
        orders.clear();
        startIndex = 0;
        hasMore = true;
        notifyDataSetChanged();
    }

    public List<Order> getOrders() {
        // Returns the live list, so changes made through it are not followed by
        // notifyDataSetChanged.
        return orders;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 页面暂停时调用；列表行没有需要停止的播放或计时
     */
    public void pause() {
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = orders.get(position).getId();
        // An order without an id falls back to its position, so its id changes when rows before it
        // are added or removed.
        return id == null ? position : id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A new row gets its three TextViews stored in a RowHolder tag; recycled rows reuse them
        // instead of building views again.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = AppUtils.dpToPx(activity, 12);
            row.setPadding(padding, padding, padding, padding);
            holder = new RowHolder();
            holder.addressView = createText(16, 0xff333333);
            holder.infoView = createText(14, 0xff666666);
            holder.timeView = createText(12, 0xff999999);
            row.addView(holder.addressView);
            row.addView(holder.infoView);
            row.addView(holder.timeView);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        Order order = orders.get(position);
        holder.addressView.setText(order.getCustomerAddress());

        StringBuilder info = new StringBuilder();
        // The distance needs all four coordinates, the user's and the order's.
        if (latitude != null && longitude != null && order.getLatitude() != null && order.getLongitude() != null) {
            double distance = AppUtils.distanceKm(latitude, longitude, order.getLatitude(), order.getLongitude());
            info.append("距您").append(AppUtils.formatDistance(distance)).append("km");
        }
        if (order.getDeliverFee() != null) {
            // Two spaces separate distance and fee only when both are present; with the fee alone
            // the line starts directly with 配送费.
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append("配送费").append(AppUtils.formatTwoDecimals(order.getDeliverFee())).append("元");
        }
        // An order with neither coordinates nor fee gets an empty info line, which also clears
        // text left on a recycled row.
        holder.infoView.setText(info);
        // getCreateTime is read as epoch milliseconds; a null time sets empty text so a recycled
        // row does not keep an older time.
        holder.timeView.setText(order.getCreateTime() == null ? "" : AppUtils.formatDateTimeMinutes(new Date(order.getCreateTime())));
        return convertView;
    }

    private TextView createText(int sizeSp, int color) {
        TextView view = new TextView(activity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    /**
     * Holds one row's three views so getView can fill a recycled row without looking them up
     * again.
     */
    static class RowHolder {
        TextView addressView;
        TextView infoView;
        TextView timeView;
    }
}
