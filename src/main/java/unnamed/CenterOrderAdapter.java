/*
 * Renders the middle and bottom parts of list rows for orders whose type is zero or below,
 * choosing the middle layout by order type and, for type -6, by the order's dest payway. The
 * create and bind methods are paired through casts to AddressesHolder and OthersHolder. Every
 * middle bind first hides the optional send section and the extra addresses container, and only
 * the payway branches reopen what they fill, so a recycled holder does not keep sections from an
 * earlier order. Distances come from the coordinates in wrapper.getAmounts(), the order's own
 * coordinates and the first delivery item's destination.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsDaisongOrderItem;
import com.fennetor.protocol.CsOrder;

import java.util.List;

public class CenterOrderAdapter extends OrderListAdapter<OrderWrapper, BaseViewHolder, BaseViewHolder> {

    @Override
    protected void bindOtherView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper wrapper) {

        renderOthers((OthersHolder) holder, wrapper);
    }

    @Override
    protected void bindCenterView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper wrapper) {

        bind((AddressesHolder) holder, wrapper);
    }

    @Override
    protected BaseViewHolder createCenterView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_order_list_center, parent, false);
        return new AddressesHolder(view);
    }

    /**
     * Dispatches by type. Type -6 goes to the payway layout, any other non-positive type gets the
     * single pickup line, and a positive type binds nothing and shows a long toast naming the
     * unmatched type.
     */
    protected void bind(@NonNull AddressesHolder holder, @NonNull OrderWrapper wrapper) {
        CsOrder order = wrapper.getOrder();

        Double[] userMerchant = wrapper.getAmounts();
        byte type = order.getType();

        // This must run before either branch, because the branches only ever make these views
        // visible.
        holder.hideSendAddresses();
        if (type <= 0) {
            // Type -6 uses the payway based layout
            if (type == -6) {
                bindAddressByPayway(order, userMerchant, holder);
            } else {
                bindPickupInfo(order, userMerchant, holder.pickupView, holder.pickupTipView, holder.pickupNameView, holder.pickupDetailView);
            }
        } else {
            Toast.makeText(holder.itemView.getContext(), "没匹配到该订单类型:" + order.getType(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Computes three distances first, then picks the rows to show by getDestPayway(). Payway 1
     * shows one row from the user to the destination. Payway 2 shows a pickup row to the order's
     * location and a send row from there to the destination. Payway 3 shows those two rows plus
     * one extra row. Only the first delivery item's destination is used. With no delivery items,
     * or with any other payway value, this method writes no view.
     */
    private void bindAddressByPayway(CsOrder o, Double[] userMerchant, AddressesHolder holder) {

        Double userLat = userMerchant[0];
        Double userLong = userMerchant[1];

        final List<CsDaisongOrderItem> deliverOrders = o.getDaisongOrderItems();

        // Calculate distance
        double userDistanceValue = 0.0;
        // This is the user-to-first-destination distance; it stays 0 without user coordinates or
        // delivery items. Unlike the next value, it is not clamped, so it is formatted exactly as
        // returned.
        if (userLat != null && userLong != null &&
                deliverOrders != null && deliverOrders.size() > 0) {
            userDistanceValue = AppUtils.distanceKm(userLat, userLong,
                    deliverOrders.get(0).getDestLatitude(), deliverOrders.get(0).getDestLongitude());
        }
        String userDistance = AppUtils.formatDistance(userDistanceValue);

        // Calculate distance
        double distance = 0.0;
        // This is the user-to-order-location distance, clamped so negative or NaN results show as
        // 0.
        if (userLat != null && userLong != null && o.getLatitude() != null &&
                o.getLongitude() != null) {
            distance = AppUtils.distanceKm(userLat, userLong,
                    o.getLatitude(), o.getLongitude());
            if (!(0d < distance)) {
                distance = 0d;
            }
        }
        String userToMerchant = AppUtils.formatDistance(distance);

        // Calculate distance
        distance = 0.0;
        // The same variable is reused for the order-location-to-first-destination distance. The
        // earlier value is already formatted into userToMerchant, so overwriting it loses nothing.
        if (o.getLatitude() != null && o.getLongitude() != null &&
                deliverOrders != null && deliverOrders.size() > 0) {
            distance = AppUtils.distanceKm(o.getLatitude(), o.getLongitude(),
                    deliverOrders.get(0).getDestLatitude(), deliverOrders.get(0).getDestLongitude());
        }
        String merchantToUser = AppUtils.formatDistance(distance);

        if (deliverOrders != null && deliverOrders.size() > 0) {
            // Payway 1 uses only the pickup row, labelled as a service stop, with the
            // user-to-destination distance and the destination address.
            if (o.getDestPayway().byteValue() == 1) {
                // userToDest
                AppUtils.setKmText(holder.pickupView, userDistance);
                holder.pickupTipView.setText("服务");
                holder.pickupDetailView.setText(deliverOrders.get(0).getDestAddress());
            } else if (o.getDestPayway().byteValue() == 2) {
                // userToMerchant
                AppUtils.setKmText(holder.pickupView, userToMerchant);
                // The pickup row is labelled as picking up the card, with the user-to-order
                // distance and the customer address.
                holder.pickupTipView.setText("取卡");
                holder.pickupDetailView.setText(o.getCustomerAddress());

                // merchantToDest
                holder.dividerLayout.setVisibility(View.VISIBLE);
                holder.sendLayout.setVisibility(View.VISIBLE);// Send Module
                holder.sendView.setVisibility(View.VISIBLE);
                AppUtils.setKmText(holder.sendView, merchantToUser);
                holder.sendTipView.setText("服务");
                holder.sendDetailView.setText(deliverOrders.get(0).getDestAddress());
            } else if (o.getDestPayway().byteValue() == 3) {
                // userToMerchant
                AppUtils.setKmText(holder.pickupView, userToMerchant);
                holder.pickupTipView.setText("取卡");
                holder.pickupDetailView.setText(o.getCustomerAddress());

                // merchantToDest
                holder.dividerLayout.setVisibility(View.VISIBLE);
                holder.sendLayout.setVisibility(View.VISIBLE);// Send Module
                holder.sendView.setVisibility(View.VISIBLE);
                AppUtils.setKmText(holder.sendView, merchantToUser);
                holder.sendTipView.setText("服务");
                holder.sendDetailView.setText(deliverOrders.get(0).getDestAddress());

                // The container is emptied first; without that, each rebind of a recycled holder
                // would append another row. The extra row reuses the order-to-destination distance
                // with the card delivery label and the customer address.
                holder.addressesLayout.removeAllViews();
                holder.addressesLayout.setVisibility(View.VISIBLE);
                addAddressItem(holder.addressesLayout, merchantToUser, "送卡", o.getCustomerAddress());
            }
        }

    }

    @Override
    protected BaseViewHolder createOtherView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_order_list_others, parent, false);
        return new OthersHolder(view);
    }

    /**
     * The row starts hidden and is shown only when the order is not in status 2 and has a
     * non-empty comment. The title view is made visible, but its text is not set here.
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
        o.getType();

        if (EmptyUtils.isEmpty(comment)) {

            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        holder.titleView.setVisibility(View.VISIBLE);
        holder.commentView.setVisibility(View.VISIBLE);

        holder.commentView.setText(comment);
    }

    /**
     * Inflates one address row directly into parent (attachToRoot true), so inflate returns parent
     * itself rather than the new row. The lookups below therefore search the whole container and
     * resolve to the first matching ids. Because the container is emptied just before the only
     * call, that first match is the new row. Only the distance, label and address are written, and
     * the returned value is parent.
     */
    @NonNull
    private View addAddressItem(ViewGroup parent, String distance, String type, String address) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list_center_address_item, parent, true);
        FrameLayout dividerLayout = view.findViewById(R.id.fl_divider);
        LinearLayout sendLayout = view.findViewById(R.id.ll_send);
        TextView sendView = view.findViewById(R.id.tv_send);
        TextView sendTipView = view.findViewById(R.id.tv_send_tip);
        LinearLayout sendNumLayout = view.findViewById(R.id.ll_send_num);
        TextView sendNameView = view.findViewById(R.id.tv_address_send_name);
        TextView sendDetailView = view.findViewById(R.id.tv_address_send_detail);
        LinearLayout sendAddressLayout = view.findViewById(R.id.ll_address_send);

        AppUtils.setKmText(sendView, distance);
        sendTipView.setText(type);
        sendDetailView.setText(address);

        return view;
    }

    /**
     * Uses the same distance rule as the payway path: from the user to the order's location, 0
     * when any coordinate is null, and clamped to 0 when the result is not positive. This path
     * labels the row for delivering goods and shows the customer address.
     */
    private void bindPickupInfo(CsOrder o, Double[] latLongLatLng, TextView pickupView, TextView pickupTipView,
                                TextView pickupNameView, TextView pickupDetailView) {
        // Calculate distance
        double distance = 0.0;
        Double mLatitude = latLongLatLng[0];
        Double mLongitude = latLongLatLng[1];
        if (mLatitude != null && mLongitude != null && o.getLatitude() != null &&
                o.getLongitude() != null) {
            distance = AppUtils.distanceKm(mLatitude, mLongitude,
                    o.getLatitude(), o.getLongitude());
            // NaN fails the comparison too, so it is also shown as 0.
            if (!(0d < distance)) {
                distance = 0d;
            }
        }

        AppUtils.setKmText(pickupView, AppUtils.formatDistance(distance));

        pickupTipView.setText("送货");
        pickupDetailView.setText(o.getCustomerAddress());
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
     * Holds the pickup row, the optional send row with its divider, and addressesLayout, a
     * container that receives inflated rows at bind time.
     */
    static class AddressesHolder extends BaseViewHolder {
        View rootView;

        TextView pickupView;
        TextView pickupTipView;
        LinearLayout pickupNumLayout;
        TextView pickupNameView;
        TextView pickupDetailView;
        LinearLayout pickupLayout;

        FrameLayout dividerLayout;
        LinearLayout sendLayout;
        TextView sendView;
        TextView sendTipView;
        LinearLayout sendNumLayout;
        TextView sendNameView;
        TextView sendDetailView;
        LinearLayout sendAddressLayout;

        LinearLayout addressesLayout;

        AddressesHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            pickupView = rootView.findViewById(R.id.tv_pickup);
            pickupTipView = rootView.findViewById(R.id.tv_pickup_tip);
            pickupNumLayout = rootView.findViewById(R.id.ll_pickup_num);
            pickupNameView = rootView.findViewById(R.id.tv_address_pickup_name);
            pickupDetailView = rootView.findViewById(R.id.tv_address_pickup_detail);
            pickupLayout = rootView.findViewById(R.id.ll_address_pickup);
            dividerLayout = rootView.findViewById(R.id.fl_divider);
            sendLayout = rootView.findViewById(R.id.ll_send);
            sendView = rootView.findViewById(R.id.tv_send);
            sendTipView = rootView.findViewById(R.id.tv_send_tip);
            sendNumLayout = rootView.findViewById(R.id.ll_send_num);
            sendNameView = rootView.findViewById(R.id.tv_address_send_name);
            sendDetailView = rootView.findViewById(R.id.tv_address_send_detail);
            sendAddressLayout = rootView.findViewById(R.id.ll_address_send);

            addressesLayout = rootView.findViewById(R.id.ll_addresses);
        }

        /**
         * Resets every view the payway branches can turn on, so any new optional view shown in
         * bindAddressByPayway must be hidden here as well.
         */
        private void hideSendAddresses() {
            dividerLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            sendView.setVisibility(View.GONE);
            addressesLayout.setVisibility(View.GONE);
        }
    }
}
