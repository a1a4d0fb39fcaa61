/*
 * Binds delivery orders into two parts of an order row. The center part shows the pickup distance
 * and, for some order types, the delivery distance and destination. The others part shows a note,
 * up to two photos, or a product name. Each bind first resets its recycled holder to hidden
 * defaults (hideSendViews, hideOptionalViews), then shows only what the order's type, status,
 * destPayway and source select, so the reset must run before any view is made visible. Pickup
 * distance is computed from the wrapper's amounts pair and the order's coordinates; delivery
 * distance is the order's stored deliver distance.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.BigPhotoActivity;
import com.fennetor.protocol.CsDaisongOrderItem;
import com.fennetor.protocol.CsOrder;

import java.util.List;

/**
 * Each bind method casts its holder back to the type that the matching create method returned, so
 * the create and bind overrides must stay in pairs.
 */
public class DeliveryOrderAdapter extends OrderListAdapter<OrderWrapper, BaseViewHolder, BaseViewHolder> {
    @Override
    protected void bindOtherView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper order) {
        // The cast assumes the holder came from createOtherView; any other BaseViewHolder subclass
        // throws ClassCastException here.
        bindOthersOrder((DeliveryOthersHolder)holder, order);
    }

    @Override
    protected void bindCenterView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper order) {
        // The cast assumes the holder came from createCenterView, just as bindOtherView relies on
        // createOtherView.
        bind((DeliveryCenterHolder) holder,order);
    }

    @Override
    protected BaseViewHolder createCenterView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the list adds the row itself. VoiceOrderAdapter inflates the
        // same center layout with the same ids.
        View root = inflater.inflate(R.layout.item_order_list_center, parent, false);
        return new DeliveryCenterHolder(root);
    }

    /**
     * Fills the center part. The pickup block is always filled; the send block only when type is
     * -19 or 2 and destPayway is not 8. Example: type 2 with destPayway 7 shows sendLayout and the
     * divider, and fills the send title, which stays hidden. Type 2 with destPayway 3 shows all
     * three views. Any other type keeps the send block hidden.
     */
    protected void bind(@NonNull DeliveryCenterHolder holder, @NonNull OrderWrapper wrapper) {
        CsOrder order = wrapper.getOrder();
        Double[] amounts = wrapper.getAmounts();
        // type and destPayway are unboxed by the switch and the byteValue calls below, so both
        // must be non-null for every order bound here.
        Byte type = order.getType();
        Byte destPayway = order.getDestPayway();

        // Must come first: a recycled holder may still show the send block from the previous order
        // it displayed.
        holder.hideSendViews();
        // 取货距离
        bindPickupDistance(order, amounts, holder.pickupTitle, holder.pickupTip,
                holder.pickupAddressName, holder.pickupAddressDetail);
        // 配送距离
        switch (type) {
            case -19:
            case 2:
                if (destPayway.byteValue() == 7) {
                    holder.sendLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    bindDeliveryDistance(order, holder.send, holder.sendTip,
                            holder.sendAddressName, holder.sendAddressDetail);
                } else if (destPayway.byteValue() != 8) {
                    holder.sendLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.send.setVisibility(View.VISIBLE);
                    bindDeliveryDistance(order, holder.send, holder.sendTip,
                            holder.sendAddressName, holder.sendAddressDetail);
                }
                break;
        }
    }

    /**
     * Looks up every view of the center layout once per row, so later binds reuse the references
     * instead of searching the tree again.
     */
    static class DeliveryCenterHolder extends BaseViewHolder {
        View view;
        TextView pickupTitle;
        TextView pickupTip;
        LinearLayout pickupNumLayout;
        TextView pickupAddressName;
        TextView pickupAddressDetail;
        LinearLayout pickupAddressLayout;

        FrameLayout divider;
        LinearLayout sendLayout;
        TextView send;
        TextView sendTip;
        LinearLayout sendNumLayout;
        TextView sendAddressName;
        TextView sendAddressDetail;
        LinearLayout sendAddressLayout;

        DeliveryCenterHolder(@NonNull View root) {
            super(root);
            view = root;
            pickupTitle = (TextView) view.findViewById(R.id.tv_pickup);
            pickupTip = (TextView) view.findViewById(R.id.tv_pickup_tip);
            pickupNumLayout = (LinearLayout) view.findViewById(R.id.ll_pickup_num);
            pickupAddressName = (TextView) view.findViewById(R.id.tv_address_pickup_name);
            pickupAddressDetail = (TextView) view.findViewById(R.id.tv_address_pickup_detail);
            pickupAddressLayout = (LinearLayout) view.findViewById(R.id.ll_address_pickup);
            divider = (FrameLayout) view.findViewById(R.id.fl_divider);
            sendLayout = (LinearLayout) view.findViewById(R.id.ll_send);
            send = (TextView) view.findViewById(R.id.tv_send);
            sendTip = (TextView) view.findViewById(R.id.tv_send_tip);
            sendNumLayout = (LinearLayout) view.findViewById(R.id.ll_send_num);
            sendAddressName = (TextView) view.findViewById(R.id.tv_address_send_name);
            sendAddressDetail = (TextView) view.findViewById(R.id.tv_address_send_detail);
            sendAddressLayout = (LinearLayout) view.findViewById(R.id.ll_address_send);
        }

        /**
         * Only send-side views are reset, because bind shows them conditionally. The pickup views
         * are rewritten on every bind and need no reset.
         */
        private void hideSendViews() {
            divider.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseViewHolder createOtherView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The others layout is shared with VoiceOrderAdapter, which reads the same ids except the
        // second image.
        View root = inflater.inflate(R.layout.item_order_list_others, parent, false);
        return new DeliveryOthersHolder(root);
    }

    /**
     * Only type 2 can make this part visible; every other type leaves it hidden by the reset. With
     * status other than 2, destPayway 7 or 9 shows the note and up to two photos from the first
     * daisong item, and destPayway 8 shows the note alone. Any remaining type 2 order with source
     * 88 shows the first item's product name under a replaced title.
     */
    protected void bindOthersOrder(@NonNull DeliveryOthersHolder holder, @NonNull OrderWrapper orderWrapper) {
        CsOrder order = orderWrapper.getOrder();
        Byte type = order.getType();
        Byte destPayway = order.getDestPayway();
        // Final so the photo click listeners below can capture it.
        final Context context = holder.view.getContext();

        holder.hideOptionalViews();

        // Unboxed in every branch condition, so status must be non-null for type 2 orders.
        Byte status = order.getStatus();
        switch (type) {
            case 2:
                if (status.byteValue() != 2
                        && (destPayway.byteValue() == 7 ||
                        destPayway.byteValue() == 9)) {
                    // The row is shown before its content is known and is hidden again at the end
                    // if neither a note nor a first photo was set.
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.commentTitle.setVisibility(View.VISIBLE);

                    String comment = order.getComment();
                    if (!EmptyUtils.isEmpty(comment)) {
                        holder.comment.setVisibility(View.VISIBLE);
                        holder.comment.setText(comment);
                    }

                    // Kept as a flag because the row stays visible when either the note or the
                    // first image exists.
                    boolean commentTexts = !EmptyUtils.isEmpty(comment);
                    boolean commentImages = false;
                    if (null != order.getDaisongOrderItems() && order.getDaisongOrderItems().size() > 0) {
                        // Only the first item is read, and its photo list must be non-null for
                        // size() to be called.
                        if ((order.getDaisongOrderItems().get(0)).getPhotoUrls().size() > 0) {
                            final String photoUrl = order.getDaisongOrderItems().get(0).getPhotoUrls().get(0);
                            if (!EmptyUtils.isEmpty(photoUrl)) {
                                commentImages = true;
                                holder.commentImage.setVisibility(View.VISIBLE);
                                ImageLoader3.loadRoundedImage(context, holder.commentImage, photoUrl, 3);
                                // The listener is replaced on every bind, so a recycled image
                                // opens the URL of the order currently bound, captured as the
                                // final photoUrl.
                                holder.commentImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        BigPhotoActivity.launch(context, photoUrl);
                                    }
                                });
                            }
                        }
                        // The second photo does not set commentImages. Example: no note, an empty
                        // first URL and a valid second URL show commentImage2, but the final check
                        // then hides the whole row.
                        if ((order.getDaisongOrderItems().get(0)).getPhotoUrls().size() > 1) {
                            final String photoUrl2 = order.getDaisongOrderItems().get(0).getPhotoUrls().get(1);
                            if (!EmptyUtils.isEmpty(photoUrl2)) {
                                holder.commentImage2.setVisibility(View.VISIBLE);
                                ImageLoader3.loadRoundedImage(context, holder.commentImage2, photoUrl2, 3);
                                holder.commentImage2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        BigPhotoActivity.launch(context, photoUrl2);
                                    }
                                });
                            }
                        }
                    }
                    if (!commentTexts && !commentImages) {
                        holder.itemView.setVisibility(View.GONE);
                    }
                } else if (status.byteValue() != 2
                        && destPayway.byteValue() == 8) {
                    // No photos are read for destPayway 8. The row and title depend on the note
                    // alone, and an empty note hides the row again.
                    holder.itemView.setVisibility(View.VISIBLE);
                    String comment = order.getComment();
                    if (!EmptyUtils.isEmpty(comment)) {
                        holder.commentTitle.setVisibility(View.VISIBLE);
                        holder.comment.setVisibility(View.VISIBLE);
                        holder.comment.setText(comment);
                    } else {
                        holder.itemView.setVisibility(View.GONE);
                    }
                } else if(order.getSource()!=null&&order.getSource().byteValue()== 88) {
                        if (order.getDaisongOrderItems() != null && order.getDaisongOrderItems().size() > 0 && !TextUtils.isEmpty(order.getDaisongOrderItems().get(0).getProductName())) {
                            holder.itemView.setVisibility(View.VISIBLE);
                            holder.commentTitle.setVisibility(View.VISIBLE);
                            holder.comment.setVisibility(View.VISIBLE);
                            // This text is set on a recycled view. hideOptionalViews restores the
                            // layout's title, so a holder reused for the comment branches does
                            // not keep it.
                            holder.commentTitle.setText("配送商品：");
                            holder.comment.setText(order.getDaisongOrderItems().get(0).getProductName());
                        } else {
                            // With no items or an empty product name, the row stays hidden even
                            // though source is 88.
                            holder.itemView.setVisibility(View.GONE);
                        }
                }
                break;
        }
    }

    /**
     * Besides the view references, keeps the title text the layout was inflated with, so the reset
     * can undo the product-name title.
     */
    static class DeliveryOthersHolder extends BaseViewHolder {
        View view;
        TextView commentTitle;
        TextView comment;
        ImageView voiceIcon;
        TextView voiceTime;
        LinearLayout voiceLayout;
        ImageView commentImage;
        ImageView commentImage2;
        private final CharSequence commentTitleText;

        DeliveryOthersHolder(@NonNull View root) {
            super(root);
            view = root;
            commentTitle = (TextView) view.findViewById(R.id.tv_comment_title);
            // Read right after lookup, before any bind replaces the title, so it holds the
            // layout's own text.
            commentTitleText = commentTitle.getText();
            comment = (TextView) view.findViewById(R.id.tv_comment);
            voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
            voiceTime = (TextView) view.findViewById(R.id.tv_voice_time);
            voiceLayout = (LinearLayout) view.findViewById(R.id.ll_voice);
            commentImage = (ImageView) view.findViewById(R.id.iv_comment);
            commentImage2 = (ImageView) view.findViewById(R.id.iv_comment_2);
        }

        /**
         * Hides itemView itself, so an order with nothing to show collapses the row. Every branch
         * that shows content must set itemView VISIBLE again.
         */
        private void hideOptionalViews() {
            itemView.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
            commentImage2.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
            commentTitle.setVisibility(View.GONE);
            commentTitle.setText(commentTitleText);
        }
    }

    /**
     * Computes km from the wrapper's amounts pair (index 0 latitude, index 1 longitude) to the
     * order's coordinates; amounts needs at least two elements. Any null coordinate leaves the
     * distance at 0. Example: distanceKm returns 2.5, so formatDistance(2.5) is shown in bold
     * followed by km.
     */
    private void bindPickupDistance(CsOrder order, Double[] amounts, TextView title, TextView label,
                                    TextView address, TextView detail) {
        double kilo = 0;
        Double latitude = order.getLatitude();
        Double longitude = order.getLongitude();
        Double pickupLat = amounts[0];
        Double pickupLng = amounts[1];
        if (pickupLat != null && pickupLng != null && latitude != null && longitude != null) {
            double gpsDistance = AppUtils.distanceKm(pickupLat, pickupLng, latitude, longitude);
            // A zero or negative result, such as from identical points, keeps kilo at 0 and shows
            // the formatted zero.
            if (0 < gpsDistance) {
                kilo = gpsDistance;
            }
        }
        String distanceStr = AppUtils.formatDistance(kilo);
        // SpanUtils applies setBold to the most recently appended text, so only the number is bold
        // and the unit stays plain.
        title.setText(new SpanUtils().append(distanceStr).setBold().append("km").create());
        label.setText("取货");
        // The detail line shows the customer address, not a pickup address from the wrapper.
        detail.setText(order.getCustomerAddress());
    }

    /**
     * Uses the order's stored deliver distance instead of GPS coordinates. For type 6 the number
     * is blanked, so only km is shown.
     */
    private void bindDeliveryDistance(CsOrder order, TextView title, TextView label,
                                      TextView address, TextView detail) {
        String distanceStr = AppUtils.formatDistance(order.getDeliverDistance());
        switch (order.getType()) {
            case 6:
                distanceStr = "";
                break;
        }
        title.setText(new SpanUtils().append(distanceStr).setBold().append("km").create());
        label.setText("送货");
        List<CsDaisongOrderItem> itemList=order.getDaisongOrderItems();
        // With no items the detail text is not rewritten and keeps whatever the recycled view last
        // held.
        if(itemList != null && !itemList.isEmpty())
        {
            detail.setText(itemList.get(0).getDestAddress());
        }
    }
}
