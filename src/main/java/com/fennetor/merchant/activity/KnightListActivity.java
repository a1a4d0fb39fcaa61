/*
 * Shows a paged list of delivery knights in one of two modes, chosen by whether the launching
 * intent carries an "order" extra. With an order it is a reassignment screen where each row can
 * dispatch that order to a knight, optionally with a surcharge. Without one it lists the user's
 * knights with their stats. loadNextKnightPage requests a page starting at the adapter's loaded
 * count, and setupResponse handles list replies (task 20) and dispatch replies (task 21),
 * appending rows or closing the screen. The loading flag and the adapter's hasMore keep the scroll
 * listener from asking for a page while one is pending or after the last.
 */
package com.fennetor.merchant.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.core.event.recever.EventBus;
import com.framework.core.view.annotation.ViewInject;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsDeliverUser;
import com.fennetor.protocol.CsGetKnightListResponse;
import com.fennetor.protocol.CsLordDispachOrderResponse;
import com.welrotra.datatype.Merchant;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.datatype.commerce.Product;
import com.welrotra.datatype.commerce.SuiyigouOrderItem;
import com.welrotra.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DialogUtils2;

public class KnightListActivity extends ParentActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.lv_consult)
    private ListView listView;
    /**
     * Set once in onCreate from the intent. Null selects the management layout and non-null the
     * reassignment layout; dispatchWithSurcharge and distanceText require it non-null.
     */
    private Order order;
    private KnightAdapter adapter;
    /**
     * Pending list and dispatch requests, held only so onDestroy can cancel them.
     */
    private AsyncTask<Void, Void, Map<String, Object>> loadTask;
    private AsyncTask<Void, Void, Map<String, Object>> dispatchTask;
    /**
     * Number of knights asked for per request; the offset comes from the adapter's loaded count
     * instead.
     */
    private int pageSize = 10;
    /**
     * True from the moment a page is requested until a task-20 reply arrives, successful or not;
     * stops the scroll listener from sending duplicate requests.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_knight_list);

        // The extra is optional, and its presence decides the mode for the rest of the screen.
        order = (Order) getIntent().getSerializableExtra("order");
        if (order != null) {
            showTitleBar("订单" + order.getId() + "转派", true);
        } else {
            showTitleBar("我的骑士", true);
        }
        adapter = new KnightAdapter();
        listView.setAdapter(adapter);
        // Loads the next page when scrolling stops with the final row in view. lastVisible counts
        // positions, so it equals getCount only when the last row is on screen: with 10 knights
        // loaded getCount is 11, and positions 3 to 10 visible give 3 + 8 = 11, which triggers a
        // request at offset 10.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisible = 0;
            private int visibleCount = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lastVisible == adapter.getCount() && adapter.hasMore() && !loading) {
                        loadNextKnightPage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisible = firstVisibleItem + visibleItemCount;
                visibleCount = visibleItemCount;
            }

        });
        // First page, at offset 0, is requested at once; later pages come from the scroll
        // listener.
        loadNextKnightPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:

                break;

            default:
                break;
        }
    }

    @Override
    public void setupResponse(int taskID, int status, HashMap data) {
        super.setupResponse(taskID, status, data);
        // Dispatch reply. A null error code means success. Error code 0 carries a server message
        // and also closes the screens. Any other code falls through with nothing done.
        if (taskID == 21) {
            if ((Integer) data.get("STATUS") == 0) {
                CsLordDispachOrderResponse response = (CsLordDispachOrderResponse) data
                        .get("PARA_RESPONSE");
                if (response != null) {
                    if (response.getErrorCode() == null) {//网络请求发送成功
                        toaster.showToast("转派成功");
                        // Clearing also sets hasMore false, so no page load starts while the
                        // screen closes.
                        adapter.clearItems();
                        //刷新详情页
                        mController.finishActivity(OrderDetailActivity.class);
                        //刷新列表
                        EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
                        KnightListActivity.this.finish();
                    } else {//网络请求返回报错
                        if (response.getErrorCode() == 0) {
                            toaster.showToast(response.getErrorMessage());
                            //刷新详情页
                            mController.finishActivity(OrderDetailActivity.class);
                            //刷新列表
                            EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
                            KnightListActivity.this.finish();
                        }
                    }
                }
            } else {
                // A non-zero STATUS means the request itself failed; the screen stays open so
                // another knight can be tried.
                toaster.showToast("转派失败,请稍后再试");
            }
        } else if (taskID == 20) {
            // Cleared before the status checks so any reply, including a failed one, lets the next
            // scroll-triggered load run.
            loading = false;
            if ((Integer) data.get("STATUS") == 0) {
                CsGetKnightListResponse response = (CsGetKnightListResponse) data
                        .get("PARA_RESPONSE");
                if (response != null) {
                    if (response.getErrorCode() == null) {//网络请求发送成功
                        // A null list ends paging. An empty non-null list appends nothing, and
                        // paging then follows the server's hasMore.
                        if (response.getKnightList() == null) {
                            adapter.setHasMore(false);
                            toaster.showToast("您还没有绑定骑士");
                        } else {
                            adapter.setHasMore(response.getHasMore());
                            // The offset advances by the count actually returned, not by pageSize:
                            // a short page of 7 after 10 leaves the next request at offset 17.
                            adapter.setLoadedCount(adapter.getLoadedCount() + response.getKnightList().size());
                            adapter.appendItems(response.getKnightList());
                        }

                    } else {//网络请求返回报错
                        // Error code 0 here shows the server's message, then closes both this
                        // screen and the order detail screen.
                        if (response.getErrorCode() == 0) {
                            toaster.showToast(response.getErrorMessage());
                            //刷新详情页
                            mController.finishActivity(OrderDetailActivity.class);
                            KnightListActivity.this.finish();
                        }
                    }
                }
            } else {
                toaster.showToast("获取骑士列表失败,请稍后再试");
            }
        }

    }

    /**
     * Parses the surcharge text and starts dispatching this activity's order to the given knight.
     * The unchecked-box path passes "0"; the dialog path passes whatever was typed. So "5.5" sends
     * 5.5, while "abc" or an empty entry throws NumberFormatException and only shows the
     * check-your-amount toast.
     */
    private void dispatchWithSurcharge(Integer deliverId, String deliverSurcharge) {
        try {
            double surcharge = Double.parseDouble(deliverSurcharge);

            dispatchTask = serviceHelper.lordDispachOrder(deliverId, order.getId(), surcharge);
        } catch (Exception e) {
            toaster.showToast("请检查你输入的加价金额");
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Sets loading before sending so the scroll listener cannot queue a second request; the
     * task-20 reply clears it. The order id is sent only in reassignment mode and is null
     * otherwise.
     */
    private void loadNextKnightPage() {
        loading = true;
        loadTask = serviceHelper.getKnightList(Long.valueOf(AppUtils.getSession().getUser()
                        .getId().intValue()), adapter.getLoadedCount(),
                pageSize, order == null ? null : order.getId());
    }

    @Override
    protected void onDestroy() {
        // Cancels, with interruption, whichever list or dispatch request is still pending.
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (dispatchTask != null) {
            dispatchTask.cancel(true);
        }
    }

    /**
     * Puts one header row at position 0 followed by the loaded knights, so data position p shows
     * deliverUsers[p - 1]. Also holds the paging state: loadedCount is the offset for the next
     * request, and hasMore records whether the server reported more.
     */
    class KnightAdapter extends BaseAdapter {

        List<CsDeliverUser> deliverUsers = new ArrayList<CsDeliverUser>();
        int loadedCount = 0;
        boolean hasMore = true;

        public void clearItems() {
            if (deliverUsers != null) {
                deliverUsers.clear();
                loadedCount = 0;
                // hasMore false keeps the scroll listener from reloading a list that was emptied
                // on purpose.
                hasMore = false;
                notifyDataSetChanged();
            }
        }

        public void appendItems(List<CsDeliverUser> items) {
            if (items != null) {
                deliverUsers.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Plus one for the header row, so an empty list still shows the header.
            return deliverUsers != null ? deliverUsers.size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            return deliverUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled between header and data positions, which is why the branches below
            // reset visibility, text and the action listener.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.adapter_my_knight,
                        null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_row_1);
                holder.orderCountView = (TextView) convertView
                        .findViewById(R.id.tv_row_2);
                holder.distanceView = (TextView) convertView
                        .findViewById(R.id.tv_row_3);
                holder.rankView = (TextView) convertView.findViewById(R.id.tv_row_4);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_row_4);
                holder.actionView = (TextView) convertView
                        .findViewById(R.id.tv_row_5);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Position 0 is the column header, and its labels follow the column order of the
            // current mode's data rows.
            if (position == 0) {
                if (order != null) {// 转派用的列表标题
                    holder.nameView.setText("姓名");
                    holder.orderCountView.setText("处理中");
                    holder.distanceView.setText("取货距离");
                    holder.rankView.setText("是否加价");
                    holder.rankView.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.actionView.setText("操作");
                    holder.actionView.setTextColor(Color.BLACK);
                    holder.actionView.setBackgroundResource(R.drawable.item_white_no_diver);
                    // Removes any dispatch listener that a recycled data row left on the action
                    // cell.
                    holder.actionView.setOnClickListener(null);
                } else {// 管理骑士用的列表标题
                    holder.nameView.setText("ID");
                    holder.orderCountView.setText("姓名");
                    holder.distanceView.setText("完成订单");
                    holder.rankView.setText("等级");
                    holder.rankView.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.rankView.setFocusableInTouchMode(false);
                    holder.actionView.setText("配送速度");
                }
            } else {
                // Shifted by one because position 0 is the header.
                final CsDeliverUser deliverUser = deliverUsers.get(position - 1);
                if (order != null) {
                    holder.nameView.setText(deliverUser.getName());
                    holder.orderCountView
                            .setText((deliverUser.getOnHandOrderCount() == null ? 0
                                    : deliverUser.getOnHandOrderCount()) + "");
                    holder.distanceView.setText(distanceText(deliverUser));
                    holder.rankView.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    // Unchecked on each bind so a recycled row never carries another knight's
                    // surcharge choice.
                    holder.checkBox.setChecked(false);
                    holder.actionView.setText("转派");
                    holder.actionView.setTextColor(Color.WHITE);
                    holder.actionView.setBackgroundResource(R.drawable.shape_circle_4dc4ff_bg);
                    // Final copy of the holder so the click listener reads this row's checkbox at
                    // click time.
                    final ViewHolder rowHolder = holder;
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked means the knight gets a surcharge, so the amount is asked
                            // for first; otherwise the order is dispatched at once with zero.
                            if (rowHolder.checkBox.isChecked()) {
                                showPriceDialog(deliverUser.getId());
                            } else {
                                dispatchWithSurcharge(deliverUser.getId(), "0");
                            }
                        }
                    });
                } else {
                    // Management columns: id, name, completed orders (0 when null), rank, and
                    // delivery speed.
                    holder.nameView.setText(deliverUser.getId() + "");
                    holder.orderCountView.setText(deliverUser.getName());
                    holder.distanceView
                            .setText((deliverUser.getOrderNumber() == null ? 0
                                    : deliverUser.getOrderNumber()) + "");
                    holder.rankView.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.rankView.setText(deliverUser.getRank() + "");
                    holder.actionView.setText(deliverUser.getDeliverSpeed() + "");
                }
            }
            return convertView;
        }

        /**
         * Opens an input dialog and hands the entered text to dispatchWithSurcharge, which parses
         * it, so invalid text only produces a toast.
         */
        private void showPriceDialog(final Integer deliverUserId) {
            DialogUtils2.showInputDialog(mContext, "请输入加价金额", "确定", "取消",
                    new DialogUtils2.InputCallback() {

                        @Override
                        public void onInput(String result) {
                            dispatchWithSurcharge(deliverUserId, result);
                        }
                    }, false);
        }

        class ViewHolder {
            TextView nameView;
            TextView orderCountView;
            TextView distanceView;
            TextView rankView;
            CheckBox checkBox;
            TextView actionView;
        }

        public int getLoadedCount() {
            return loadedCount;
        }

        public void setLoadedCount(int loadedCount) {
            this.loadedCount = loadedCount;
        }

        public boolean hasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

    }

    /**
     * Distance from the knight's current position to the order's pickup point, chosen by order
     * type. Type 1 uses the first merchant of the order items, type 2 the order's own coordinates,
     * and type 3 the first suiyigou item's purchase point. A knight without a position, any other
     * type, an empty item list, or missing merchant coordinates gives the unknown text. For types
     * 2 and 3, missing target coordinates give a formatted 0 instead, and negative distances are
     * clamped to 0.
     */
    private String distanceText(CsDeliverUser user) {
        if (user.getCurLatitude() == null || user.getCurLongitude() == null) {
            return "未知";
        } else {
            if (order.getType() == 1) {
                List<Merchant> merchants = new ArrayList<Merchant>();
                // Builds merchants in item order, skipping ones already present according to
                // Merchant.equals; only the first is used below.
                for (OrderItem orderItem : order.getOrderItems()) {
                    Product product = orderItem.getProduct();
                    Merchant merchant = new Merchant();
                    merchant.setId(product.getMerchantId());
                    merchant.setName(product.getMerchantName());
                    merchant.setAddress(product.getMerchantAddress());
                    merchant.setLatitude(product.getMerchantLatitude());
                    merchant.setLongitude(product.getMerchantLongitude());
                    if (!merchants.contains(merchant)) {
                        merchants.add(merchant);
                    }
                }
                if (merchants.size() > 0) {
                    if (merchants.get(0).getLatitude() == null
                            || merchants.get(0).getLongitude() == null) {
                        return "未知";
                    }
                    return AppUtils.formatDistance(AppUtils.distanceKm(
                            user.getCurLatitude(),
                            user.getCurLongitude(),
                            merchants.get(0).getLatitude(),
                            merchants.get(0).getLongitude()));
                }
            } else if (order.getType() == 2) {
                double distance;
                if (user.getCurLatitude() == null || user.getCurLongitude() == null || order.getLatitude() == null || order.getLongitude() == null) {
                    distance = 0;
                } else {
                    distance = AppUtils.distanceKm(user.getCurLatitude(), user.getCurLongitude(), order.getLatitude(),
                            order.getLongitude());
                    distance = (distance > 0 ? distance : 0);
                }
                return AppUtils.formatDistance(distance);
            } else if (order.getType() == 3) {
                // The first item must have a purchase address; without one the method falls
                // through to the unknown text.
                if (!order.getSuiyigouOrderItems().isEmpty()
                        && !TextUtils.isEmpty(order.getSuiyigouOrderItems().get(0).getPurchaseAddress())) {
                    SuiyigouOrderItem suiyigouOrderItem = order.getSuiyigouOrderItems().get(0);
                    double distance = 0f;
                    if (suiyigouOrderItem.getPurchaseLatitude() != null
                            && suiyigouOrderItem.getPurchaseLongitude() != null) {
                        if (user.getCurLatitude() == null || user.getCurLongitude() == null) {
                            distance = 0;
                        } else {
                            distance = AppUtils.distanceKm(user.getCurLatitude(), user.getCurLongitude(),
                                    suiyigouOrderItem.getPurchaseLatitude(),
                                    suiyigouOrderItem.getPurchaseLongitude());
                            distance = (distance > 0 ? distance : 0);
                        }
                    }
                    return AppUtils.formatDistance(distance);
                }
            }

        }
        return "未知";
    }
}
