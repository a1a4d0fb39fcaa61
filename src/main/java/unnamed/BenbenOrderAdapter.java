/*
 * Renders the middle and bottom parts of an order list row from the order's CsDaisongOrderItem
 * entries. The base OrderListAdapter asks for holders through createCenterView and createOtherView
 * and later passes them back to bindCenterView and bindOtherView, which cast them to AddressHolder
 * and OthersHolder, so each create method must return the type its bind method casts to. The
 * middle part shows the distance from the coordinates in wrapper.getAmounts() to the order's own
 * location, plus a destination address list that can collapse to its first entry. The bottom part
 * shows a note with a thumbnail of the first item's first photo. The wrapper's selected flag is
 * the only expand state, and it lives on the wrapper rather than the holder, so a recycled row
 * shows the state of the order it is bound to.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.BigPhotoActivity;
import com.fennetor.protocol.CsDaisongOrderItem;
import com.fennetor.protocol.CsOrder;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.ArrayList;
import java.util.List;

public class BenbenOrderAdapter extends OrderListAdapter<OrderWrapper, BaseViewHolder, BaseViewHolder> {

    @Override
    protected void bindOtherView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper wrapper) {

        // The cast holds because createOtherView in this class returns an OthersHolder.
        renderOthers((OthersHolder) holder, wrapper);
    }

    @Override
    protected void bindCenterView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper wrapper) {

        bind((AddressHolder) holder, wrapper);
    }

    @Override
    protected BaseViewHolder createCenterView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_order_list_center_benben, parent, false);
        return new AddressHolder(view);
    }

    /**
     * Binds the pickup line, the expand toggle and the address text. The click listener is
     * replaced on every bind, so it captures the wrapper and order currently shown by this holder.
     * It flips the wrapper's selected flag and redraws only the arrow and the address text in
     * place, without another full bind.
     */
    protected void bind(@NonNull final AddressHolder holder, @NonNull final OrderWrapper wrapper) {
        // Bind view data
        final CsOrder csOrder = wrapper.getOrder();
        CommerceDataConverter.convert(csOrder);
        // bindPickupInfo reads index 0 as a latitude and index 1 as a longitude, so the array
        // needs at least two elements; either element may be null.
        Double[] userMerchant = wrapper.getAmounts();

        // This adapter never fills the send distance view, so it is hidden on every bind.
        holder.hideSendTip();
        bindPickupInfo(csOrder, userMerchant, holder.pickupView, holder.pickupTipView, holder.pickupNameView, holder.pickupDetailView);
        // The selected flag doubles as the expanded state: true shows the collapse hint and every
        // address, false shows the expand hint and only the first address.
        final boolean isExpand = wrapper.isSelected();
        if (isExpand) {
            holder.moreHintView.setText("收起地址");
        } else {
            holder.moreHintView.setText("展开地址");
        }
        setAddressText(holder.sendDetailView, isExpand, csOrder);
        setArrowIcon(holder.moreIcon, isExpand);

        // The list is always built in full so its size counts every delivery item. The toggle is
        // hidden only when there is exactly one address; with several, or with none, it stays
        // visible.
        List<AddressEntity> addresses = buildAddressItems(csOrder, true);
        if (addresses.size() == 1) {
            holder.moreLayout.setVisibility(View.GONE);
        } else {
            holder.moreLayout.setVisibility(View.VISIBLE);
        }

        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is kept on the wrapper, so it survives recycling and the next bind of
                // this order starts from it.
                wrapper.setSelected(!wrapper.isSelected());

                setArrowIcon(holder.moreIcon, wrapper.isSelected());
                setAddressText(holder.sendDetailView, wrapper.isSelected(), csOrder);
            }
        });
    }

    /**
     * The full list is built and joinAddresses cuts it down, so collapsing never relies on the
     * isExpand branch in buildAddressItems.
     */
    private void setAddressText(TextView tv, boolean isExpand, CsOrder o) {
        List<AddressEntity> addresses = buildAddressItems(o, true);
        tv.setText(joinAddresses(addresses, isExpand));
    }

    private void setArrowIcon(ImageView v, boolean isExpand) {
        if (isExpand) {
            v.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.icon_double_arrow_up));
        } else {
            v.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.icon_double_arrow_down));
        }
    }

    @Override
    protected BaseViewHolder createOtherView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_order_list_others, parent, false);
        return new OthersHolder(view);
    }

    /**
     * The row starts fully hidden, since a recycled holder may still show the previous order's
     * note. It is revealed only when the order is not in status 2, has at least one delivery item,
     * and the first item has a photo URL. Only the first URL of the first item is used, for both
     * the thumbnail and the full-size view.
     */
    protected void renderOthers(@NonNull OthersHolder holder, @NonNull OrderWrapper wrapper) {
        // Bind view data
        final CsOrder o = wrapper.getOrder();
        final Context context = holder.itemView.getContext();

        holder.hideViews();
        // Orders with status 2 show no extra info
        if (o.getStatus().byteValue() == 2) {
            return;
        }

        List<CsDaisongOrderItem> daisongOrderItems = o.getDaisongOrderItems();
        if (EmptyUtils.isEmpty(daisongOrderItems)) {
            return;
        }

        List<String> urls = daisongOrderItems.get(0).getPhotoUrls();
        if (!EmptyUtils.isEmpty(urls)) {
            final String bigUrl = urls.get(0);

            holder.itemView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.commentView.setVisibility(View.VISIBLE);
            holder.titleView.setText("送货地址说明");
            holder.commentView.setText("收货地址请查看面单或快件照片");
            holder.commentIcon.setVisibility(View.VISIBLE);
            ImageLoader3.loadRoundedImage(context,holder.commentIcon, bigUrl, 3);
            // The listener captures the same URL the thumbnail loads, so a tap opens
            // BigPhotoActivity on that image.
            holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigPhotoActivity.launch(context, bigUrl);
                }
            });
        } else {
            // This keeps the row gone when the first item has no photos; the title, note and icon
            // are already hidden by hideViews.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns one AddressEntity per delivery item when isExpand is true, or only the first item's
     * entry when it is false. A null or empty delivery list gives an empty list. A null or empty
     * destination address is replaced by the text telling the user to check the waybill or parcel
     * photo, so every entry has printable text. Distance, label and name are left null, and each
     * entry carries the converted Order.
     */
    private List<AddressEntity> buildAddressItems(CsOrder o, boolean isExpand) {
        final Order order = CommerceDataConverter.convert(o);
        ArrayList<AddressEntity> items = new ArrayList<>();
        List<CsDaisongOrderItem> daisongOrderItems = o.getDaisongOrderItems();

        if (daisongOrderItems == null || daisongOrderItems.isEmpty()) {
            return items;
        }

        if (!isExpand) {
            String s = daisongOrderItems.get(0).getDestAddress();
            s = EmptyUtils.isEmpty(s) ? "收货地址请查看面单或快件照片" : s;
            items.add(new AddressEntity(null, null, null, s, order));
        } else {
            for (int i = 0; i < daisongOrderItems.size(); i++) {
                String s = daisongOrderItems.get(i).getDestAddress();
                s = EmptyUtils.isEmpty(s) ? "收货地址请查看面单或快件照片" : s;
                items.add(new AddressEntity(null, null, null, s, order));
            }
        }


        return items;
    }

    private String joinAddresses(List<AddressEntity> elements, boolean isExpand) {
        StringBuffer stringBuffer = new StringBuffer();

        if (elements != null) {

            // Collapsed mode prints at most one line. For example, addresses A, B and C give
            // "A\nB\nC" when expanded and "A" when collapsed; an empty or null list gives an empty
            // string.
            int size = isExpand ? elements.size() : Math.min(1, elements.size());
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    stringBuffer.append("\n");
                }
                stringBuffer.append(elements.get(i).getAddress());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Shows the straight-line distance from AppUtils.distanceKm, measured from the wrapper's
     * coordinates to the order's own coordinates, together with the pickup label and the customer
     * address. If any of the four coordinates is null, the distance stays 0.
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
            // The negated comparison also catches NaN, which fails every comparison, so negative,
            // zero and NaN results all display as 0.
            if (!(0d < distance)) {
                distance = 0d;
            }
        }

        AppUtils.setKmText(pickupView, AppUtils.formatDistance(distance));

        pickupTipView.setText("取货");
        pickupDetailView.setText(o.getCustomerAddress());
    }


    /**
     * Caches the note row's child views once per holder; this adapter only ever hides the voice
     * views.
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

        /**
         * Hides the whole row and each child, so every bind starts from the same state.
         */
        private void hideViews() {
            itemView.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the middle-part views once, so binding does no view lookups.
     */
    static class AddressHolder extends BaseViewHolder {
        View rootView;

        TextView pickupView;
        TextView pickupTipView;
        LinearLayout pickupNumLayout;
        TextView pickupNameView;
        TextView pickupDetailView;
        LinearLayout pickupLayout;
        TextView sendView;
        TextView sendTipView;
        LinearLayout sendNumLayout;
        TextView sendDetailView;
        TextView moreHintView;
        ImageView moreIcon;
        LinearLayout moreLayout;

        AddressHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            pickupView = rootView.findViewById(R.id.tv_pickup);
            pickupTipView = rootView.findViewById(R.id.tv_pickup_tip);
            pickupNumLayout = rootView.findViewById(R.id.ll_pickup_num);
            pickupNameView = rootView.findViewById(R.id.tv_address_pickup_name);
            pickupDetailView = rootView.findViewById(R.id.tv_address_pickup_detail);
            pickupLayout = rootView.findViewById(R.id.ll_address_pickup);
            sendView = rootView.findViewById(R.id.tv_send);
            sendTipView = rootView.findViewById(R.id.tv_send_tip);
            sendNumLayout = rootView.findViewById(R.id.ll_send_num);
            sendDetailView = rootView.findViewById(R.id.tv_address_send_detail);
            moreHintView = rootView.findViewById(R.id.tv_more_hint);
            moreIcon = rootView.findViewById(R.id.iv_more_hint);
            moreLayout = rootView.findViewById(R.id.ll_more);
        }

        private void hideSendTip() {
            sendView.setVisibility(View.GONE);
        }
    }
}
