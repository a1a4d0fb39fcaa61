/*
 * Renders list rows for orders whose items come from one or more merchants: the middle part is a
 * nested RecyclerView of route stops, and the bottom part is the order comment. bind builds one
 * stop per distinct merchant, in order of first appearance, each with a distance from the previous
 * stop, and ends with the customer's delivery stop. Tapping any stop calls openDetail with the
 * converted order and the coordinates from the wrapper. The create and bind methods are paired
 * through casts to RecyclerHolder and OthersHolder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsOrderItem;
import com.fennetor.protocol.CsProduct;
import com.welrotra.datatype.Merchant;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.ArrayList;
import java.util.List;

public class DaigouOrderAdapter extends OrderListAdapter<OrderWrapper, BaseViewHolder, BaseViewHolder> {

    @Override
    protected void bindOtherView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper wrapper) {

        renderOthers((OthersHolder) holder, wrapper);
    }

    @Override
    protected void bindCenterView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper wrapper) {

        bind((RecyclerHolder) holder, wrapper);
    }

    @Override
    protected BaseViewHolder createCenterView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_order_list_center_daigou, parent, false);
        return new RecyclerHolder(view);
    }

    /**
     * A new layout manager and a new AddressSendAdapter are attached on every bind, so nothing
     * from a previous order survives in the nested list. The click handler casts the clicked
     * view's context to Activity, so the list must sit in an Activity context or the cast throws
     * ClassCastException.
     */
    protected void bind(@NonNull final RecyclerHolder holder, @NonNull final OrderWrapper wrapper) {
        // Bind view data
        final CsOrder o = wrapper.getOrder();
        final Order order = CommerceDataConverter.convert(o);
        final Double[] userMerchant = wrapper.getAmounts();
        Context context = holder.itemView.getContext();

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AddressSendAdapter adapter = new AddressSendAdapter(R.layout.item_order_list_center_address_item, false);
        holder.recyclerView.setAdapter(adapter);

        adapter.getData().clear();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDetail((Activity) view.getContext(), order, userMerchant);
            }
        });
        adapter.addData(buildMerchantItems(o, userMerchant));
    }

    @Override
    protected BaseViewHolder createOtherView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_order_list_others, parent, false);
        return new OthersHolder(view);
    }

    /**
     * Shows the note row only for a non-empty comment on an order that is not in status 2;
     * otherwise the row stays hidden.
     */
    protected void renderOthers(@NonNull OthersHolder holder, @NonNull OrderWrapper wrapper) {
        // Bind view data
        final CsOrder o = wrapper.getOrder();

        holder.hideViews();
        // Orders with status 2 show no extra info
        if (o.getStatus().byteValue() == 2) {
            return;
        }

        String comment = o.getComment();
        if (!EmptyUtils.isEmpty(comment)) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.commentView.setVisibility(View.VISIBLE);
            holder.commentView.setText(comment);
        } else {
            holder.hideViews();
        }
    }

    /**
     * Merchants are deduplicated with List.contains, so equality follows Merchant.equals, and
     * first-seen order is kept. The first stop's distance is measured from the wrapper's
     * coordinates, or is 0 when either coordinate is null; each later stop is measured from the
     * previous merchant. For example, items from merchants A, A and B give stops A (user to A), B
     * (A to B), then the customer. With no order items, only the customer stop is added.
     */
    private ArrayList<AddressEntity> buildMerchantItems(CsOrder o, Double[] userMerchant) {
        final Order order = CommerceDataConverter.convert(o);
        ArrayList<AddressEntity> items = new ArrayList<>();

        String distance;
        Double mLatitude = userMerchant[0];
        Double mLongitude = userMerchant[1];
        // Add merchants
        List<Merchant> merchants = new ArrayList();
        List<CsOrderItem> orderItems = o.getOrderItems();
        for (CsOrderItem i : orderItems) {
            CsProduct csProduct = i.getProduct();
            Merchant merchant = new Merchant();
            merchant.setId(csProduct.getMerchantId());
            merchant.setName(csProduct.getMerchantName());
            merchant.setAddress(csProduct.getMerchantAddress());
            merchant.setLatitude(csProduct.getMerchantLatitude());
            merchant.setLongitude(csProduct.getMerchantLongitude());
            if (!merchants.contains(merchant)) {
                merchants.add(merchant);
            }
        }

        for (int i = 0; i < merchants.size(); i++) {

            if (i == 0) {
                distance = AppUtils.formatDistance(mLatitude != null && mLongitude != null
                        ? AppUtils.distanceKm(mLatitude, mLongitude,
                        merchants.get(i).getLatitude(), merchants.get(i).getLongitude()) : 0.0);
            } else {
                distance = AppUtils.formatDistance(AppUtils.distanceKm(merchants.get(i - 1).getLatitude(), merchants.get(i - 1).getLongitude(),
                        merchants.get(i).getLatitude(), merchants.get(i).getLongitude()));
            }
            items.add(new AddressEntity(distance, "取货", merchants.get(i).getName(), merchants.get(i).getAddress(), order));
        }

        // Customer infos
        distance = AppUtils.formatDistance(o.getDeliverDistance());
        items.add(new AddressEntity(distance, "送货", null, o.getCustomerAddress(), order));

        return items;
    }


    /**
     * Caches the note row's child views; this adapter only ever hides the voice and icon views.
     */
    static class OthersHolder extends BaseViewHolder {
        View rootView;

        TextView titleView;
        TextView commentView;
        ImageView voiceIcon;
        TextView voiceTime;
        LinearLayout voiceLayout;
        ImageView commentIcon;

        OthersHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            titleView = rootView.findViewById(R.id.tv_comment_title);
            commentView = rootView.findViewById(R.id.tv_comment);
            voiceIcon = rootView.findViewById(R.id.iv_voice);
            voiceTime = rootView.findViewById(R.id.tv_voice_time);
            voiceLayout = rootView.findViewById(R.id.ll_voice);
            commentIcon = rootView.findViewById(R.id.iv_comment);
        }

        private void hideViews() {
            itemView.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds only the nested list, whose adapter is replaced on each bind.
     */
    static class RecyclerHolder extends BaseViewHolder {
        View rootView;

        RecyclerView recyclerView;

        RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            recyclerView = rootView.findViewById(R.id.rv);
        }
    }
}
