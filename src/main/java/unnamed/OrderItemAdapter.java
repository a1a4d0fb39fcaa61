/*
 * Renders an order's delivery items as a two-type list. Type 1 rows show one item's package
 * number, recipient, phone, address, product, first photo and an action button. Type 2 rows show
 * photo-upload progress for the whole order. Each convert call first copies the entry's order into
 * a shared field, which the status checks of both row types then read. Type 1 visibility is set
 * twice: first from which fields are empty, then again from the item's status combined with the
 * order's status, which also decides the button text and whether it is enabled. Clicks on the
 * button, photo and upload areas are only registered here, for listeners on the adapter.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.merchant.R;
import com.fennetor.protocol.CsDaisongOrderItem;
import com.fennetor.protocol.CsOrder;

import java.text.DecimalFormat;
import java.util.List;

public class OrderItemAdapter extends MultiItemAdapter<OrderItemEntry, BaseViewHolder> {
    /**
     * Maps view type 1 to the item layout and type 2 to the photo layout; convert draws nothing
     * for any other type.
     */
    public OrderItemAdapter(List<OrderItemEntry> data) {
        super(data);
        addItemType(1, R.layout.item_orderdetail_orderitem);
        addItemType(2, R.layout.item_orderdetail_express_photoitem);
    }

    /**
     * Overwritten at the start of every convert, so it holds the order of the row bound most
     * recently.
     */
    private CsOrder order;

    @Override
    protected void convert(BaseViewHolder helper, OrderItemEntry item) {
        order = item.getOrder();
        final CsDaisongOrderItem daisongOrderItem = item.getItem();
        switch (helper.getItemViewType()) {
            case 1:
                // Row numbers are one-based: the row at layout position 0 shows "1".
                int position = helper.getLayoutPosition();
                helper.setText(R.id.tv_order_item_id, (position + 1) + "");
                String deliverNum = daisongOrderItem.getPackageNo();
                if (TextUtils.isEmpty(deliverNum)) {
                    helper.setVisible(R.id.ll_pkg_id, false);
                } else {
                    helper.setVisible(R.id.ll_pkg_id, true);
                    helper.setText(R.id.tv_pkg_id, daisongOrderItem.getPackageNo());
                }
                String consignee = daisongOrderItem.getDestName();
                if (TextUtils.isEmpty(consignee)) {
                    helper.setVisible(R.id.ll_name, false);
                } else {
                    helper.setVisible(R.id.ll_name, true);
                    helper.setText(R.id.tv_name, daisongOrderItem.getDestName());
                }

                if (TextUtils.isEmpty(daisongOrderItem.getDestPhone())) {
                    helper.setVisible(R.id.ll_phone, false);
                } else {
                    helper.setVisible(R.id.ll_phone, true);
                    helper.setText(R.id.tv_phone, daisongOrderItem.getDestPhone());
                }

                String destAddress = daisongOrderItem.getDestAddress();
                if (TextUtils.isEmpty(destAddress)) {
                    helper.setVisible(R.id.ll_address, false);
                } else {
                    helper.setVisible(R.id.ll_address, true);
                    helper.setText(R.id.tv_address, daisongOrderItem.getDestAddress());
                }

                // Read before the name check but used only when a product name exists.
                Double weight = daisongOrderItem.getProductWeight();
                // "#.0" always prints one decimal digit, so a weight of 2.46 shows as "2.5" and a
                // weight of 3 shows as "3.0".
                DecimalFormat df = new DecimalFormat("#.0");
                String productName = daisongOrderItem.getProductName();
                if (TextUtils.isEmpty(productName)) {
                    helper.setVisible(R.id.ll_msg, false);
                } else {
                    helper.setVisible(R.id.ll_msg, true);

                    // A null or zero weight leaves the line as the bare product name. Otherwise
                    // the weight in kilograms is appended after a full-width comma.
                    if (weight != null && weight != 0) {
                        helper.setText(R.id.tv_msg, daisongOrderItem.getProductName() + "，" + df.format(weight) + "公斤");
                    } else {
                        helper.setText(R.id.tv_msg, daisongOrderItem.getProductName());
                    }
                }

                // Only the first URL is loaded, and only if the list is non-null, non-empty and
                // that first entry is not empty. The photo click is registered only in that case.
                if (daisongOrderItem.getPhotoUrls() != null && !daisongOrderItem.getPhotoUrls().isEmpty()
                        && !TextUtils.isEmpty(daisongOrderItem.getPhotoUrls().get(0))) {
                    helper.setVisible(R.id.ll_photo_url, true);
                    RequestManager request = Glide.with(mContext);
                    request.load(daisongOrderItem.getPhotoUrls().get(0)).into((ImageView) helper.getView(R.id.iv_photo_url));
                    helper.addOnClickListener(R.id.iv_photo_url);
                } else {
                    helper.setVisible(R.id.ll_photo_url, false);
                }
                // The button click is registered for every item row, but the button starts
                // disabled. The branches below enable it only for item status 4 with order status
                // 4, or item status 5 with order status 5.
                helper.addOnClickListener(R.id.tv_btn);

                TextView nBtn = helper.getView(R.id.tv_btn);
                nBtn.setEnabled(false);

                // This switch overrides the visibility set above. Status 0 and unknown statuses
                // hide the package, name, phone and button rows. Statuses 2, 4 and 5 re-derive the
                // first three from whether each field is empty, then pick the button from the
                // order's status.
                switch (daisongOrderItem.getStatus()) {
                    case 0:
                        helper.setVisible(R.id.ll_pkg_id, false);
                        helper.setVisible(R.id.ll_name, false);
                        helper.setVisible(R.id.ll_phone, false);
                        helper.setVisible(R.id.ll_btn, false);
                        break;

                    case 2:
                        if (!TextUtils.isEmpty(daisongOrderItem.getPackageNo())) {
                            helper.setVisible(R.id.ll_pkg_id, true);
                        } else {
                            helper.setVisible(R.id.ll_pkg_id, false);
                        }

                        if (!TextUtils.isEmpty(daisongOrderItem.getDestName())) {
                            helper.setVisible(R.id.ll_name, true);
                        } else {
                            helper.setVisible(R.id.ll_name, false);
                        }

                        if (!TextUtils.isEmpty(daisongOrderItem.getDestPhone())) {
                            helper.setVisible(R.id.ll_phone, true);
                        } else {
                            helper.setVisible(R.id.ll_phone, false);
                        }

                        // For item status 2, the button row is hidden when the order is at 2 and
                        // shown disabled with a completed label when the order is at 5. Other
                        // order statuses do not touch the button row.
                        if (order.getStatus() == 2) {
                            helper.setVisible(R.id.ll_btn, false);
                        }
                        if (order.getStatus() == 5) {
                            helper.setVisible(R.id.ll_btn, true);
                            helper.setText(R.id.tv_btn, "已完成");
                            nBtn.setEnabled(false);
                        }
                        break;

                    case 4:
                        if (!TextUtils.isEmpty(daisongOrderItem.getPackageNo())) {
                            helper.setVisible(R.id.ll_pkg_id, true);
                        } else {
                            helper.setVisible(R.id.ll_pkg_id, false);
                        }

                        if (!TextUtils.isEmpty(daisongOrderItem.getDestName())) {
                            helper.setVisible(R.id.ll_name, true);
                        } else {
                            helper.setVisible(R.id.ll_name, false);
                        }

                        if (!TextUtils.isEmpty(daisongOrderItem.getDestPhone())) {
                            helper.setVisible(R.id.ll_phone, true);
                        } else {
                            helper.setVisible(R.id.ll_phone, false);
                        }

                        // Item status 4 shows an enabled pickup button only while the order is
                        // also at 4, and hides the button row when the order is at 0.
                        if (order.getStatus() == 4) {
                            helper.setVisible(R.id.ll_btn, true);
                            helper.setText(R.id.tv_btn, "取货");
                            nBtn.setEnabled(true);
                        }

                        if (order.getStatus() == 0) {
                            helper.setVisible(R.id.ll_btn, false);
                        }
                        break;

                    case 5:
                        if (!TextUtils.isEmpty(daisongOrderItem.getPackageNo())) {
                            helper.setVisible(R.id.ll_pkg_id, true);
                        } else {
                            helper.setVisible(R.id.ll_pkg_id, false);
                        }

                        if (!TextUtils.isEmpty(daisongOrderItem.getDestName())) {
                            helper.setVisible(R.id.ll_name, true);
                        } else {
                            helper.setVisible(R.id.ll_name, false);
                        }

                        if (!TextUtils.isEmpty(daisongOrderItem.getDestPhone())) {
                            helper.setVisible(R.id.ll_phone, true);
                        } else {
                            helper.setVisible(R.id.ll_phone, false);
                        }

                        // Item status 5 always shows the button row. Order status 5 makes it an
                        // enabled finish button; order status 4 makes it a disabled
                        // already-picked-up label.
                        helper.setVisible(R.id.ll_btn, true);

                        if (order.getStatus() == 5) {
                            helper.setText(R.id.tv_btn, "完成");
                            nBtn.setEnabled(true);
                        }

                        if (order.getStatus() == 4) {
                            helper.setText(R.id.tv_btn, "已取货");
                            nBtn.setEnabled(false);
                        }
                        break;

                    default:
                        helper.setVisible(R.id.ll_pkg_id, false);
                        helper.setVisible(R.id.ll_name, false);
                        helper.setVisible(R.id.ll_phone, false);
                        helper.setVisible(R.id.ll_btn, false);
                        break;
                }

                break;

            case 2:
                // In the photo layout, the package row is shown only when the order is at status
                // 5. Statuses 2, 4 and 0 hide it, and any other value leaves it untouched.
                switch (order.getStatus()) {
                    case 5:
                        helper.setVisible(R.id.ll_pkg_id, true);
                        break;

                    case 2:
                        helper.setVisible(R.id.ll_pkg_id, false);
                        break;

                    case 4:
                        helper.setVisible(R.id.ll_pkg_id, false);
                        break;

                    case 0:
                        helper.setVisible(R.id.ll_pkg_id, false);
                        break;
                }
                // The entry's count is compared against the order's item total to decide how the
                // counter is drawn. With 3 items and a count of 3 it shows "3" in grey; with a
                // count of 1 it shows "2" in the primary color, as the next photo to take.
                List<CsDaisongOrderItem> orderItems = order.getDaisongOrderItems();

                // Once every item has a photo the count is shown grey, otherwise the next number is highlighted
                if (isAllUploaded(orderItems, item)) {
                    helper.setText(R.id.tv_phone_num, item.getCount() + "");
                    helper.setTextColor(R.id.tv_phone_num, Color.parseColor("#666666"));
                } else {
                    helper.setText(R.id.tv_phone_num, (item.getCount() + 1) + "");
                    helper.setTextColor(R.id.tv_phone_num, mContext.getResources().getColor(R.color.primary_color));
                }
                // Always states the raw uploaded count, whatever the item total.
                helper.setText(R.id.tv_total_photo_num, String.format("成功上传%s图片 ，点击查看", item.getCount()));

                helper.addOnClickListener(R.id.ll_take_photo);
                helper.addOnClickListener(R.id.ll_all_photo);
                break;

            default:
                break;
        }
    }

    /**
     * True once the count reaches or passes the list size, so an empty item list counts as fully
     * uploaded for any count of zero or more. The list must not be null.
     */
    public boolean isAllUploaded(List<CsDaisongOrderItem> items, OrderItemEntry orderItemEntry) {
        return orderItemEntry.getCount() >= items.size();
    }

}
