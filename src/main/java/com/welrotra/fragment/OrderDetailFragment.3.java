package com.welrotra.fragment;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.framework.core.base.ResponseHandler;
import com.framework.core.event.recever.EventBus;
import com.framework.core.event.recever.EventReceiver;
import com.framework.core.json.JsonParser;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.fennetor.entity.NormalDiaEntry;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.BigPhotoActivity;
import com.fennetor.merchant.activity.MerchantCloseActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.activity.OrderDoneMapActivity;
import com.fennetor.merchant.activity.PickUpWithPhotoActivity;
import com.fennetor.merchant.activity.QrPayResultActivity;
import com.fennetor.merchant.activity.WebViewActivity;
import com.fennetor.merchant.deprecated.ProductDetailActivity;
import com.fennetor.protocol.AbstractActionResponse;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsOrderOfferItem;
import com.fennetor.protocol.CsPaiduiPhoto;
import com.fennetor.protocol.CsPayType;
import com.fennetor.ptr.Entry;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.datatype.Merchant;
import com.welrotra.datatype.commerce.DaisongOrderItem;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.datatype.commerce.Product;
import com.welrotra.datatype.commerce.SuiyigouOrderItem;
import com.welrotra.datatype.converter.CommerceDataConverter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import permissions.dispatcher.RuntimePermissions;
import unnamed.AppConfig3;
import unnamed.AppUtils;
import unnamed.BaseUiHelper;
import unnamed.DeliverApi;
import unnamed.DialogUtils2;
import unnamed.Event;
import unnamed.GpsHelper;
import unnamed.IntentNavigator;
import unnamed.ItemCheckListener;
import unnamed.MessageRouter;
import unnamed.StorageManager;

@RuntimePermissions
public class OrderDetailFragment extends Fragment implements BDLocationListener,
        EventReceiver, GpsHelper.GpsFixListener, ItemCheckListener<Entry> {

    private Activity hostActivity;

    private boolean acceptPending;
    private byte pendingAction;
    private double latitude, longitude;

    private String className = this.getClass().getSimpleName();

    final String fragmentTag;
    final int cameraRequestCode;
    final int scanRequestCode;
    final int photoRequestCode;
    final int pickRequestCode;

    LayoutInflater inflater;
    HashSet<OrderItem> orderItems;
    TextView messageCountView;
    private View actionBar;
    View rootView;
    private LocationClient locationClient;
    private TextView nameView;
    private TextView hintView;
    private EditText inputView;
    private OrderDetailLoadTask loadTask;

    private boolean hasLoaded;

    protected BaseUiHelper toaster;
    private TextView gpsStatusView;

    private int pageMode;
    Order order;
    View deliverTipFeeLayout;
    LinearLayout contentLayout;
    boolean isPhotoProof; // 服务类
    private int actionType;
    private boolean callOrderAccepted;
    private GpsHelper dialogHelper;
    public Double courierLatitude;
    public Double courierLongitude;

    String photoPath;
    private String extraInfoTwo;
    // 各商家代付金额之和
    private double orderAmount;

    /**
     * The courier coordinates set on this fragment win over the stored recent location, but only
     * when both are non-null. The result can be null when neither source has a value.
     */
    public Double[] getLatLng() {
        if (null != courierLatitude && null != courierLongitude) {
            return new Double[]{courierLatitude, courierLongitude};
        }
        return StorageManager.getRecentLocation();
    }
    public void refreshDetail() {
        Double[] latLng = getLatLng();
        // Daisong orders need a usable courier position. A missing fix, or either coordinate
        // exactly 0, starts the location flow instead of binding the views now.
        if (isDaisongType() && (latLng == null || latLng[0] == 0d || latLng[1] == 0d)) {
            startLocationFlow();
        } else {
            bindOrderViews();
        }
    }

    public void bindOrderViews() {
        // Once an order has left status 0 and carries another deliverer's id, this user may not
        // act on it. The page closes, and the return stops binding on a finishing activity.
        if (order.getStatus() != 0 && order.getDeliverId() != null && order.getDeliverId().intValue() != AppUtils.getDeliverUserId()) {
            Toast.makeText(getActivity(), "订单已被他人处理", Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        }
        // The destination payway check runs before the paidui check, so a type-101 order always
        // gets pageMode 20, whatever its add-photo gap.
        if (AppUtils.isType101(order.getDestPayway())) {
            pageMode = 20;
        } else if (AppUtils.isPaiDuiOrder(order.getType())) {
            pageMode = order.getAddPhotoGap();
        }
        EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 0, order);

        if (isDaisongType()) {
            messageCountView = (TextView) rootView
                    .findViewById(R.id.tv_message_count_take);
        }
        // Binding can run more than once on the same fragment. The set is emptied here and then
        // refilled in the shop loop with only the items this courier may correct.
        orderItems.clear();

        TextView resendCodeView = (TextView) rootView.findViewById(R.id.tv_resend_order_code);
        resendCodeView.setVisibility(View.GONE);
        // 订单编号控件
        TextView orderIdView = (TextView) rootView.findViewById(R.id.tv_order_id);
        orderIdView.setText(order.getId() + "");
        TextView orderDisplayIdView = (TextView) rootView.findViewById(R.id.tv_order_display_id);
        if (TextUtils.isEmpty(order.getDisplayOrderId())) {
            orderDisplayIdView.setVisibility(View.GONE);
        } else {
            orderDisplayIdView.setVisibility(View.VISIBLE);
            orderDisplayIdView.setText(order.getDisplayOrderId());
        }

        if (order.getType().byteValue() == 3) {
            List<SuiyigouOrderItem> suiyigouOrderItems = order.getSuiyigouOrderItems();
            if (suiyigouOrderItems.size() > 0) {
                showSuiyigouPhotos(suiyigouOrderItems);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

        } else if (isDaisongType()) {
            List<DaisongOrderItem> daisongOrderItems = order.getDaisongOrderItems();
            if (daisongOrderItems.size() > 0) {
                showDaisongPhotos(daisongOrderItems);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

        } else {
            List<SuiyigouOrderItem> suiyigouOrderItems = order.getSuiyigouOrderItems();
            List<DaisongOrderItem> daisongOrderItems = order.getDaisongOrderItems();
            if (suiyigouOrderItems != null && suiyigouOrderItems.size() > 0) {
                showSuiyigouPhotos(suiyigouOrderItems);
            } else if (daisongOrderItems != null && daisongOrderItems.size() > 0) {
                showDaisongPhotos(daisongOrderItems);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }

        // 派单类型标示
        TextView paidanFlagView = (TextView) rootView.findViewById(R.id.tv_paidan_flag);
        if (order.getDeliverType() != null
                && order.getDeliverType().byteValue() == (byte) 2) {
            paidanFlagView.setVisibility(View.VISIBLE);
        }
        // 下单时间
        String orderDateTime = AppUtils.formatDateTimeMinutes(new Date(order.getCreateTime()));
        TextView orderDateView = (TextView) rootView.findViewById(R.id.tv_order_time);
        orderDateView.setText(orderDateTime);
        // 顾客姓名
        TextView customerNameView = (TextView) rootView.findViewById(R.id.tv_customer_name);
        TextView customerPhoneView = (TextView) rootView.findViewById(R.id.tv_customer_phone);
        if (order.getType() != null && order.getType().byteValue() != 1) {
            if (isDaisongType()) {
                customerNameView.setText(order.getDaisongOrderItems().get(0).getDestName());
                customerPhoneView.setText(order.getDaisongOrderItems().get(0)
                        .getDestPhone());
            } else if (order.getType().byteValue() == 3) {
                customerNameView.setText(order.getCustomerName());
                customerPhoneView.setText(order.getCustomerPhone());
            } else if (order.getType().byteValue() < 0) {
                customerNameView.setText(order.getCustomerName());
                customerPhoneView.setText(order.getCustomerPhone());
            }
        } else {
            customerNameView.setText(order.getCustomerName());
            customerPhoneView.setText(order.getCustomerPhone());
        }
        if (TextUtils.isEmpty(customerPhoneView.getText().toString())) {
            customerPhoneView.setVisibility(View.GONE);
        } else {
            customerPhoneView.setVisibility(View.VISIBLE);
        }
        /**
         * 显示更多订单标识
         */
        TextView tagTxt = (TextView) rootView.findViewById(R.id.tv_type_flag);
        if (!TextUtils.isEmpty(order.getTag())) {
            tagTxt.setText(order.getTag());
            tagTxt.setVisibility(View.VISIBLE);
        }
        isPhotoProof = AppUtils.isNegativeType(order.getType());
        ((TextView) rootView.findViewById(R.id.tv_deliver_time_label)).setText(isPhotoProof ? "服务时间: " : "收货时间: ");
        ((TextView) rootView.findViewById(R.id.tv_deliver_distance_label)).setText(isPhotoProof ? "距离:" : "配送距离: ");
        ((TextView) rootView.findViewById(R.id.tv_deliver_address_label)).setText(isPhotoProof ? "地址: " : "收货地址: ");
        ((TextView) rootView.findViewById(R.id.tv_customer_name_label)).setText(isPhotoProof ? "联系人: " : "收货人: ");
        ((TextView) rootView.findViewById(R.id.tv_deliver_fee_label)).setText(isPhotoProof ? "服务费：" : "基本配送费：");

        TextView deliverAddrView = (TextView) rootView
                .findViewById(R.id.tv_deliver_address);
        String deliverAddress = order.getCustomerAddress();
        if (order.getType() != null && isDaisongType()) {
            deliverAddress = order.getDaisongOrderItems().get(0).getDestAddress();
        }
        if (deliverAddress == null) deliverAddress = "";
        // The address is split on single spaces. Only an address with exactly two parts gets its
        // second part in red: "A B" colours "B", while "A B C" or "AB" is shown plain.
        String address[] = deliverAddress.split(" "); // 收货地址-高亮第二段
        if (address.length == 2) {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    address[0] + " ");
            builder.append(address[1]);
            builder.setSpan(new ForegroundColorSpan(Color.RED),
                    builder.length() - address[1].length(), builder.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            deliverAddrView.setText(builder);
        } else {
            deliverAddrView.setText(deliverAddress);
        }
        // 收货时间
        TextView deliverTimeView = (TextView) rootView.findViewById(R.id.tv_deliver_time);
        deliverTimeView.setText(order.getDeliverTime());

        TextView commentView = (TextView) rootView.findViewById(R.id.tv_comment);
        String comments = order.getComment();
        if (comments != null && comments.length() > 0) {
            commentView.setText(order.getComment());
        } else {
            commentView.setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_comment_title).setVisibility(View.GONE);
        }

        // 配送距离
        if (order.getDeliverDistance() != null) {
            String deliverDistance = AppUtils.formatOneDecimal(order.getDeliverDistance());
            TextView deliverDistanceView = (TextView) rootView.findViewById(R.id.tv_deliver_distance);
            deliverDistanceView.setText(deliverDistance);
        }

        TextView deliverDescriptionLabel = (TextView) rootView.findViewById(R.id.tv_deliver_description_label);
        TextView deliverDescription = (TextView) rootView.findViewById(R.id.tv_deliver_description);
        deliverDescriptionLabel
                .setText(isPhotoProof ? "服务说明" : "配送说明");
        String deliverDes = order.getDescription();
        if (deliverDes != null && deliverDes.trim().length() > 0) {
            if (AppUtils.containsHtmlTag(deliverDes)) {
                deliverDescription.setText(Html.fromHtml(deliverDes));
            } else {
                deliverDescription.setText(deliverDes);
            }
            rootView.findViewById(R.id.tv_deliver_description_area).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tv_deliver_description_area).setVisibility(View.GONE);
        }

        // 基本配送费
        View baseDeliveryFeeView = rootView.findViewById(R.id.ll_deliver_fee);
        TextView baseDeliveryFee = (TextView) baseDeliveryFeeView.findViewById(R.id.tv_deliver_fee);
        // The shown base fee includes any price change. For example, deliverMoney 5.00 plus
        // extraDeliverMoney 2.50 shows 7.50. A missing base fee counts as 0, and the same total is
        // reused as the earned fee for finished orders.
        double deliverMoney = order.getDeliverMoney() != null ? order.getDeliverMoney() : 0d;
        if (order.getExtraDeliverMoney() != null) {
            deliverMoney += order.getExtraDeliverMoney();
        }

        String baseDeliveryFeeStr = AppUtils.formatTwoDecimals(deliverMoney);
        baseDeliveryFee.setText(baseDeliveryFeeStr);

        if (order.getDeliverMoney() != null) {
            ((TextView) rootView.findViewById(R.id.deliverFee)).setText("￥" + AppUtils.formatTwoDecimals(order.getDeliverMoney()));
        }
        // 改价
        TextView extraDeliverFee = (TextView) rootView.findViewById(R.id.extraDeliverMoney);
        // 显示改价
        if (order.getExtraDeliverMoney() != null && order.getExtraDeliverMoney() != 0D) {
            rootView.findViewById(R.id.extraDeliverMoneyArea).setVisibility(View.VISIBLE);
            extraDeliverFee.setText("￥" + AppUtils.formatTwoDecimals(order.getExtraDeliverMoney()));
        } else {
            rootView.findViewById(R.id.extraDeliverMoneyArea).setVisibility(View.GONE);
            extraDeliverFee.setText("￥0");
        }
        /**
         * 服务费
         */
        TextView serviceMoney = (TextView) rootView.findViewById(R.id.tv_service_money);
        // 显示服务费
        if (order.getServiceMoney() != null && order.getServiceMoney() != 0D) {
            rootView.findViewById(R.id.ll_service_money).setVisibility(View.VISIBLE);
            serviceMoney.setText("￥" + AppUtils.formatTwoDecimals(order.getServiceMoney()));
            // 显示服务费描述
            if (!TextUtils.isEmpty(order.getServiceMoneyDesc())) {
                ((TextView) rootView.findViewById(R.id.tv_service_money_desc)).setText(order.getServiceMoneyDesc() + "：");
            }
        } else {
            rootView.findViewById(R.id.ll_service_money).setVisibility(View.GONE);
            serviceMoney.setText("￥0");
        }
        /**
         * 骑手获得小费
         */
        TextView courierTipFee = (TextView) rootView.findViewById(R.id.tipFee);
        // 显示小费
        if (order.getTipFee() != null && order.getTipFee() != 0D) {
            rootView.findViewById(R.id.tipFeeArea).setVisibility(View.VISIBLE);
            courierTipFee.setText("￥" + AppUtils.formatTwoDecimals(order.getTipFee()));
        } else {
            rootView.findViewById(R.id.tipFeeArea).setVisibility(View.GONE);
            courierTipFee.setText("￥0");
        }


        if (!AppUtils.isBlank(order.getRewardTime())) {
            // Angle brackets are stripped so the reward text shows plain, with no markup
            // characters.
            String subReward = order.getRewardTime().replace("<", "").replace(">", "");
            ((TextView) rootView.findViewById(R.id.rewardTime)).setText(subReward);
            if (!TextUtils.isEmpty(order.getTimeRewardInfo())) {
                rootView.findViewById(R.id.tv_time_reward_info).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_time_reward_info)).setText(order.getTimeRewardInfo());
            } else {
                rootView.findViewById(R.id.tv_time_reward_info).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.rewardTimeArea).setVisibility(View.GONE);
        }

        // For finished orders the reward rows are set again. A non-zero time reward replaces the
        // reward-time text with its amount, and a zero one hides the area even if it was just
        // shown.
        if (order.getStatus() == 2) {
            if (order.getTimeReward() != null && order.getTimeReward() != 0D) {
                rootView.findViewById(R.id.rewardTimeArea).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.rewardTime)).setText("￥" + AppUtils.formatTwoDecimals(order.getTimeReward()));
            } else {
                rootView.findViewById(R.id.rewardTimeArea).setVisibility(View.GONE);
            }

            if (order.getHaopingReward() != null && order.getHaopingReward() != 0D) {
                rootView.findViewById(R.id.haopingRewardArea).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.haopingReward)).setText("￥" + AppUtils.formatTwoDecimals(order.getHaopingReward()));
            }

            if (order.getPhotoReward() != null && order.getPhotoReward() != 0D) {
                rootView.findViewById(R.id.photoRewardArea).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.photoReward)).setText("￥" + AppUtils.formatTwoDecimals(order.getPhotoReward()));
            }

            if (order.getMiscReward() != null && order.getMiscReward() != 0D) {
                rootView.findViewById(R.id.miscRewardArea).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.miscReward)).setText("￥" + AppUtils.formatTwoDecimals(order.getMiscReward()));
            }
        }

        // 小费
        if (order.getTipFee() != null && order.getTipFee() > 0) {
            TextView tipFeeView = (TextView) deliverTipFeeLayout.findViewById(R.id.tv_deliver_tip_fee);
            String tipFee = AppUtils.formatTwoDecimals(order.getTipFee());
            tipFeeView.setText(tipFee);
        } else {
            deliverTipFeeLayout.setVisibility(View.INVISIBLE);
        }

        // 店铺订单信息
        LinearLayout shopInfoView = (LinearLayout) rootView.findViewById(R.id.ll_order_merchants);
        shopInfoView.removeAllViews();
        // map of order list
        Map<Long, List<OrderItem>> productMap = new HashMap<Long, List<OrderItem>>();
        List<Merchant> shopsList = new ArrayList<Merchant>();
        for (OrderItem item : order.getOrderItems()) {
            Product product = item.getProduct();
            Merchant shop = new Merchant();
            shop.setId(product.getMerchantId());
            shop.setName(product.getMerchantName());
            shop.setAddress(product.getMerchantAddress());
            shop.setPhoneNumber(product.getMerchantPhone());
            shop.setLatitude(product.getMerchantLatitude());
            shop.setLongitude(product.getMerchantLongitude());
            List<OrderItem> itemList = productMap.get(shop.getId());
            if (itemList == null) {
                itemList = new ArrayList<OrderItem>();
                itemList.add(item);
                productMap.put(shop.getId(), itemList);
                shopsList.add(shop);
            } else {
                itemList.add(item);
            }
        }
        for (int number = 0; number < shopsList.size(); number++) {
            final Merchant currentShop = shopsList.get(number);
            // The courier-to-shop distance stays 0 when there is no courier position or the shop
            // has no coordinates.
            Double[] latLngArray = getLatLng();
            double shopDistance = 0;
            if (null != latLngArray) {
                double latitude1 = latLngArray[0];
                double longitude1 = latLngArray[1];
                if (shopsList.get(number).getLatitude() != null
                        && shopsList.get(number).getLongitude() != null) {
                    shopDistance = AppUtils.distanceKm(latitude1, longitude1,
                            shopsList.get(number).getLatitude(), shopsList
                                    .get(number).getLongitude());
                } else {
                    LogUtils.d("getLatitude = "
                            + shopsList.get(number).getLatitude()
                            + "getLongitude = "
                            + shopsList.get(number).getLongitude());
                }
            }
            String meToQuDistanceStr = AppUtils
                    .formatOneDecimal(shopDistance);
            View shopView = inflater.inflate(R.layout.my_order_merchant_item,
                    null);
            if (order.getStatus() == 2){
                shopView.findViewById(R.id.distance_area).setVisibility(View.GONE);
            }
            TextView me2quDistanceView = (TextView) shopView
                    .findViewById(R.id.me2qu);

            me2quDistanceView.setText(meToQuDistanceStr + "km");
            // Only the first two shops get a shop-to-destination distance. The first uses the
            // order's delivery distance. The second is computed from its own coordinates to the
            // order's, and is 0 if any of them is missing. Later shops leave that field untouched.
            if (number == 0) {
                TextView qu2shouDistanceView = (TextView) shopView
                        .findViewById(R.id.qu2shou);
                String qu2shouDistanceStr = AppUtils.formatOneDecimal(order
                        .getDeliverDistance());
                qu2shouDistanceView.setText(qu2shouDistanceStr + "km");
            } else if (number == 1) {
                TextView qu2shouDistanceView = (TextView) shopView
                        .findViewById(R.id.qu2shou);
                double distance = 0;
                if (shopsList.get(number).getLatitude() != null
                        && shopsList.get(number).getLongitude() != null
                        && order.getLatitude() != null
                        && order.getLongitude() != null) {
                    distance = AppUtils.distanceKm(shopsList.get(number)
                            .getLatitude(), shopsList.get(number).getLongitude(),
                            order.getLatitude(), order.getLongitude());
                } else {
                    Log.e("DEBUG", "getLatitude = "
                            + shopsList.get(number).getLatitude()
                            + "getLongitude = "
                            + shopsList.get(number).getLongitude());
                }

                qu2shouDistanceView.setText(AppUtils.formatOneDecimal(distance) + "km");
            }
            TextView indexView = (TextView) shopView
                    .findViewById(R.id.tv_index);
            indexView.setText((number + 1) + "");

            TextView shopNameView = (TextView) shopView.findViewById(R.id.tv_merchant_name);
            shopNameView.setText(currentShop.getName() + "\n"
                    + currentShop.getAddress());
            /**
             * 商家电话
             */
            LinearLayout phoneLayout = (LinearLayout) shopView.findViewById(R.id.ll_order_phone_and_correct);
            final TextView shopPhoneView = (TextView) phoneLayout
                    .findViewById(R.id.tv_call_merchant);
            shopPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageRouter.route(new Event("contact_merchant"));
                    callWithTip(order.getDeliverPhone(), currentShop.getPhoneNumber());
                }
            });

            /**
             * 商家订单纠错
             */
            TextView merchantNewCorrect = (TextView) phoneLayout
                    .findViewById(R.id.tv_merchant_new_correct);
            merchantNewCorrect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.alert_title_merchat_corret_type)
                            .setItems(R.array.tag_merchant_correct,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which) {
                                                case 0:
                                                    showMerchantItemsDialog(
                                                            currentShop.getId(), 0);
                                                    break;
                                                case 1:
                                                    showMerchantItemsDialog(
                                                            currentShop.getId(), 4);
                                                    break;
                                                case 2:
                                                    showMerchantItemsDialog(
                                                            currentShop.getId(), 1);
                                                    break;
                                                case 3:
                                                    openMerchantClose(
                                                            currentShop.getId(), true);
                                                    break;
                                                case 4:
                                                    openMerchantClose(
                                                            currentShop.getId(), false);
                                                    break;
                                            }
                                        }
                                    }).create().show();
                }
            });
            LinearLayout itemView = (LinearLayout) shopView
                    .findViewById(R.id.ll_order_item);
            // The amount is reset for each shop, so each shop's tv_dianfu shows only that shop's
            // items.
            orderAmount = 0;
            int numberCount = 0;
            for (final OrderItem item : productMap.get(currentShop.getId())) {
                View orderView = inflater.inflate(
                        R.layout.my_orderitem_listitem, null);
                final TextView productNameView = (TextView) orderView.findViewById(R.id.tv_product);
                TextView countView = (TextView) orderView.findViewById(R.id.tv_count);
                TextView priceView = (TextView) orderView.findViewById(R.id.tv_price);
                TextView priceUnitView = (TextView) orderView.findViewById(R.id.tv_price_unit);

                TextView packageFeeView = (TextView) orderView.findViewById(R.id.tv_package_fee);
                if (order.getStatus() == 0) {
                    shopPhoneView.setVisibility(View.GONE);
                } else {
                    shopPhoneView.setVisibility(View.VISIBLE);
                }
                final Product itemProduct = item.getProduct();
                // An item is correctable only in statuses 1, 2, 4 or 5, when it is not pending and
                // the current user is the order's deliverer. Only such items join orderItems and
                // open the product detail; all others are greyed out.
                if ((order.getStatus() == 2
                        || order.getStatus() == 1 || order.getStatus() == 4 || order
                        .getStatus() == 5) && !isItemPending(item) && null != order.getDeliverId() && order.getDeliverId().intValue() == AppUtils.getDeliverUser().getId()) {
                    merchantNewCorrect.setVisibility(View.VISIBLE);
                    if (!isItemPending(item)) {
                        orderItems.add(item);
                    }
                    productNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),
                                    ProductDetailActivity.class);
                            intent.putExtra("PRODUCT_PRICE", item.getPrice());
                            intent.putExtra("PRODUCT_NAME",
                                    itemProduct.getName());
                            intent.putExtra("MERCHANT_ID",
                                    itemProduct.getMerchantId());
                            intent.putExtra("PRODUCT_ID", itemProduct.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                } else {
                    productNameView.setTextColor(Color.parseColor("#808080"));
                }
                String name = itemProduct.getName();
                SpannableStringBuilder nameBuilder = new SpannableStringBuilder(name);
                Byte payway = item.getPaywayType();
                double origoItemPrice = 0;
                // 如果是团购单 显示团购券类型
                if (payway != null && payway == 2) {
                    if (order.getStatus() == 0 || order.getStatus() == 1 || order.getStatus() == 4 || order.getStatus() == 5 || order.getStatus() == 2) {
                        nameBuilder.append("【团购券】");
                        nameBuilder.setSpan(new ForegroundColorSpan(Color.RED), nameBuilder.length() - "【团购券】".length(), nameBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        if (item.getGroupbuyNumber() != null && order.getStatus() != 0) {
                            String groupbuyNumber = "(" + item.getGroupbuyNumber() + ")";
                            int left = itemProduct.getName().length();
                            int right = "【团购券】".length() + itemProduct.getName().length() + groupbuyNumber.length();
                            nameBuilder.append(groupbuyNumber);
                            nameBuilder.setSpan(new ForegroundColorSpan(Color.RED), left, right,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                            nameBuilder.setSpan(new StyleSpan(Typeface.BOLD), left, right, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // The item price is the real origin price times the count. For example,
                        // 12.50 x 2 = 25.00.
                        origoItemPrice = itemProduct.getRealOriginPrice() * item.getCount();
                    }
                } else {
                    origoItemPrice = itemProduct.getRealOriginPrice() * item.getCount();
                }
                // 打包费
                if (itemProduct.getPackageFee() != null) {
                    // The package fee is per unit and is added to the item price. For example, a
                    // 1.00 fee x 2 adds 2.00 and shows "(含2.00元打包费)".
                    origoItemPrice += itemProduct.getPackageFee() * item.getCount();
                    String per = AppUtils.formatTwoDecimals(itemProduct.getPackageFee() * item.getCount());
                    packageFeeView.setText("(含" + per + "元打包费)");
                }

                String priceStr = "￥"
                        + AppUtils.formatTwoDecimals(origoItemPrice);
                // Pending items show 缺货 and are left out of the shop's amount.
                if (isItemPending(item)) {
                    priceView.setText("缺货");
                } else {
                    orderAmount += origoItemPrice;
                    priceView.setText(priceStr);
                }
                productNameView.setText(nameBuilder);
                countView.setText("x" + item.getCount());
                numberCount = numberCount + item.getCount();
                priceUnitView.setText(itemProduct.getUnit());
                itemView.addView(orderView);
            }

            TextView countTotal = (TextView) shopView.findViewById(R.id.tv_total_count);
            countTotal.setText(numberCount + "");
            countTotal.setVisibility(View.VISIBLE);
            shopInfoView.addView(shopView);
            // Dividers go only between shops, never after the last one.
            if (number != shopsList.size() - 1) {
                ImageView orderLImageView = new ImageView(getActivity());
                orderLImageView
                        .setImageResource(R.drawable.order_list_divider);
                shopInfoView.addView(orderLImageView);
            }
            TextView paymentView = (TextView) shopView
                    .findViewById(R.id.tv_dianfu);
            paymentView.setText("￥" + AppUtils.formatTwoDecimals(orderAmount));
        }
        View totalDianfuView = rootView.findViewById(R.id.rl_total_dianfu);
        // The total dianfu row is hidden for types 2, 6 and 3 and for any negative type. Type 1
        // and a null type keep it.
        if (order.getType() != null && order.getType().byteValue() != 1) {
            if (order.getType().byteValue() == 2
                    || order.getType().byteValue() == 6
                    || order.getType().byteValue() == 3 || order
                    .getType().byteValue() < 0) {
                totalDianfuView.setVisibility(View.GONE);
            }
        }

        final TextView takeView = (TextView) rootView.findViewById(R.id.tv_complete_order);
        final LinearLayout completeArea = (LinearLayout) rootView.findViewById(R.id.ll_complete);
        takeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complete button acts only in status 4 or 5. In status 5, payway-seven and
                // payway-eight orders open the map screen instead of the finish dialog. A
                // non-empty pre-done tip goes through its own confirm dialog first.
                switch (order.getStatus()) {
                    case 4:
                        handleOrderAction();
                        break;
                    case 5:
                        if (AppUtils.isPaywaySevenOrder(order) || AppUtils.isPaywayEightOrder(order)) {
                            OrderDoneMapActivity.start(getActivity(), order);
                            return;
                        }
                        String orderDoneHint = order.getPreDoneOrderTips();
                        if (EmptyUtils.isEmpty(orderDoneHint)) {
                            showFinishOrderDialog();
                        } else {
                            showConfirmDialog2(orderDoneHint);
                        }
                        break;
                }
            }
        });

        /** 到店 取货 */
        final TextView pickup = (TextView) rootView.findViewById(R.id.tv_pickup);
        pickup.setVisibility(View.VISIBLE);

        final TextView acceptNoticeView = (TextView) rootView.findViewById(R.id.tv_accept_notice);
        acceptNoticeView.setVisibility(View.GONE);
        // The accept notice appears only in status 4 when hasQrPay is explicitly false. A null
        // hasQrPay hides it.
        if (order.getStatus() == 4 && order.getHasQrPay() != null && !order.getHasQrPay() && !TextUtils.isEmpty(order.getAcceptNotice())) {
            acceptNoticeView.setVisibility(View.VISIBLE);
            acceptNoticeView.setText(order.getAcceptNotice());
        }

        // A server-given pickup label wins over the defaults. Otherwise a service order, then
        // arrived-merchant, then an explicit "no QR pay", then plain pickup decide the label.
        if (TextUtils.isEmpty(order.getPickupBtnText())) {
            if (isPhotoProof) {
                pickup.setText("开始服务");
            } else {
                if (order.getArrivedMerchantEnable() != null && order.getArrivedMerchantEnable()) {
                    pickup.setText("到店");
                } else if (order.getHasQrPay() != null && !order.getHasQrPay()) {
                    pickup.setText("扫码取货");
                } else {
                    pickup.setText("取货");
                }
            }
        } else {
            pickup.setText(order.getPickupBtnText());
            if (AppUtils.isPaiDuiOrder(order.getType())) {
                rootView.findViewById(R.id.tv_take_order).setVisibility(View.GONE);
            }
        }
        pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderAction();
            }
        });
        final TextView scanQrCodePick = (TextView) rootView.findViewById(R.id.tv_scan_qrCode_pick);
        final TextView scanQrCodeComplete = (TextView) rootView.findViewById(R.id.tv_scan_qrCode_complete);
        if (order.getIsPickUpNeedQrCode() != null && order.getIsPickUpNeedQrCode()) {
            scanQrCodePick.setVisibility(View.VISIBLE);
            scanQrCodeComplete.setVisibility(View.VISIBLE);
            scanQrCodePick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionType = 4;
                    scanQrCode();
                }
            });
            scanQrCodeComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionType = 4;
                    scanQrCode();
                }
            });
        } else {
            scanQrCodePick.setVisibility(View.GONE);
            scanQrCodeComplete.setVisibility(View.GONE);
        }

        // 拍照
        final TextView takePhoto = (TextView) rootView.findViewById(R.id.tv_reject_order);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRejectOrder();
            }
        });

        // For type-101 payways the queue state sets the pickup label. The event to the activity
        // tells it whether to enable its own action, which is off when status is 0.
        if (AppUtils.isType101(order.getDestPayway()) && !order.getIsStartedPaidui()) {
            pickup.setText("开始排队");
            takePhoto.setVisibility(View.GONE);

            if (order.getStatus() == 0) {
                EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
            } else {
                EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, true);
            }
        } else if (AppUtils.isType101(order.getDestPayway())) {
            pickup.setText("结束排队并取货");
            takePhoto.setText("拍照");
            takePhoto.setVisibility(View.VISIBLE);
            EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
        }

        /**
         * 显示骑手电话信息
         */
        final DeliverUser deliverUser = order.getDeliverUser();
        if (null != deliverUser && deliverUser.getRole() == 2) {
            View dispatchInfo = rootView.findViewById(R.id.rl_deliver);
            dispatchInfo.setVisibility(View.VISIBLE);
            TextView courierNameView = (TextView) dispatchInfo.findViewById(R.id.tv_deliver_name);
            courierNameView.setText(deliverUser.getName());
            final TextView courierPhoneView = (TextView) dispatchInfo.findViewById(R.id.tv_deliver_phone);
            courierPhoneView.setText(deliverUser.getLoginName());
            courierPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ParentActivity) getActivity()).setCallNumber(deliverUser.getLoginName());
                }
            });
        }

        /** 订单评分 */
        View qualityView = rootView.findViewById(R.id.ll_quality);
        if (order.getQuality() != null) {
            TextView scoreTextView = ((TextView) qualityView.findViewById(R.id.tv_quality));
            scoreTextView.setText(order.getQuality() + "分");
        }
        /**
         * 评论
         */
        View qualityCommentArea = qualityView.findViewById(R.id.rl_quality_comment);
        final String content = order.getQualityComment();
        if (!TextUtils.isEmpty(content)) {
            qualityCommentArea.setVisibility(View.VISIBLE);
            TextView commentTextView = ((TextView) qualityView.findViewById(R.id.tv_quality_comment));
            commentTextView.setText(content);
        } else {
            qualityCommentArea.setVisibility(View.GONE);
        }

        LinearLayout rejectOrCompleteLayout = (LinearLayout) rootView.findViewById(R.id.ll_reject_or_pickup);
        rejectOrCompleteLayout.setVisibility(View.GONE);

        LinearLayout callOrderLayout = (LinearLayout) rootView.findViewById(R.id.ll_call_order_action);
        callOrderLayout.setVisibility(View.GONE);

        LinearLayout paiduiLayout = (LinearLayout) rootView.findViewById(R.id.ll_paidui_pickuped_action);
        paiduiLayout.setVisibility(View.GONE);

        View callView = rootView.findViewById(R.id.ll_more_info);
        View endTimeView = rootView.findViewById(R.id.rl_end_time);
        View usedTimeView = rootView.findViewById(R.id.rl_deliver_used_time);
        View getFeeView = callView.findViewById(R.id.rl_earned_deliver_fee);
        // Only status 3 with a type-121 order gets the offer button, and customer contact is
        // hidden for it.
        if (order.getStatus() == 3) {
            final CsOrder csOrder = CommerceDataConverter.convert(order);
            final TextView priceButton = (TextView) rootView.findViewById(R.id.tv_offer_price);
            final View customerNameContainer = rootView.findViewById(R.id.ll_customer_name);
            final View customerPhoneContainer = rootView.findViewById(R.id.ll_customer_phone);

            if (AppUtils.isType121Order(csOrder)) {
                customerNameContainer.setVisibility(View.GONE);
                customerPhoneContainer.setVisibility(View.GONE);

                final DeliverApi deliverApi = new DeliverApi(getActivity(),
                        new ResponseHandler() {
                            @Override
                            public void preprocResponse(int type, int count, String json) {
                                // Any rescode other than "0" ends handling here, so setupResponse
                                // only sees successful replies.
                                HashMap<String, String> map = (HashMap<String, String>) JsonParser.decode(json);
                                if (null != map) {
                                    String rescode = map.get("rescode");
                                    if (!"0".equals(rescode)) {
                                        String resdes = map.get("resdes");
                                        if (TextUtils.isEmpty(resdes)) {
                                        }
                                        return;
                                    }
                                    setupResponse(type, count, map);
                                }
                            }

                            @Override
                            public void setupResponse(int type, int count, HashMap map) {
                                AbstractActionResponse response = (AbstractActionResponse) map
                                        .get("PARA_RESPONSE");
                                // Response type 35 is a re-offer and 36 is a cancelled offer. Both
                                // refresh every order list and close the page.
                                switch (type) {
                                    case 35:
                                        toaster.showToast("重新报价成功");
                                        OrderListFragment.refreshAllOrderList();
                                        getActivity().finish();
                                        break;
                                    case 36:
                                        toaster.showToast("取消报价成功");
                                        OrderListFragment.refreshAllOrderList();
                                        getActivity().finish();
                                        break;
                                }

                            }

                            @Override
                            public void doError(int retCode) {
                                toaster.showToast("报价请求失败");
                            }
                        }, new HttpLoadingInterface() {

                    @Override
                    public void showLoading() {
                        showProgress("请求中,请稍后");
                    }

                    @Override
                    public void dismissLoading() {
                        dismissProgress();
                    }

                    @Override
                    public void setTask(HttpAsyncTask task) {
                    }
                });
                deliverApi.setResultListener(new DeliverApi.ResultListener() {
                    @Override
                    public void onResult(int flag, HashMap map) {
                        AbstractActionResponse response = (AbstractActionResponse) map.get("PARA_RESPONSE");
                        if (EmptyUtils.isEmpty(response) || EmptyUtils.isEmpty(response.getErrorMessage())) {
                            toaster.showToast("报价请求失败");
                        } else {
                            toaster.showToast(response.getErrorMessage());
                        }

                    }
                });

                // With no offer from this courier, the default offer button is bound. A cancelled
                // offer can be re-sent, and any other state offers cancellation.
                final List<CsOrderOfferItem> orderOfferItems = csOrder.getOrderOfferItems();
                if (EmptyUtils.isEmpty(orderOfferItems)) {
                    bindOfferPriceButton(csOrder, priceButton);
                } else {
                    final CsOrderOfferItem offerItem = AppUtils.findMyOfferItem(orderOfferItems);
                    if (EmptyUtils.isEmpty(offerItem)) {
                        bindOfferPriceButton(csOrder, priceButton);
                    } else {
                        if (offerItem.getStatus().byteValue() == CsOrderOfferItem.TYPE_CANCEL) {
                            priceButton.setText("报价");
                            priceButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deliverApi.addOrderOfferItem(offerItem);
                                }
                            });
                        } else {
                            priceButton.setText("取消出价");
                            priceButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deliverApi.cancelOrderOfferItem(offerItem.getId(), csOrder.getId());
                                }
                            });
                        }
                    }
                }
                priceButton.setVisibility(View.VISIBLE);
            }
        } else if (order.getStatus() == 0) {
            View customerNameContainer = rootView.findViewById(R.id.ll_customer_name);
            View customerPhoneContainer = rootView.findViewById(R.id.ll_customer_phone);
            // Empty name or phone text hides its whole row, so no empty label pairs are shown.
            if (TextUtils.isEmpty(customerNameView.getText())){
                customerNameContainer.setVisibility(View.GONE);
            } else {
                customerNameContainer.setVisibility(View.VISIBLE);
            }
            if (order.getType() != null && isDaisongType()) {
                if (TextUtils.isEmpty(customerPhoneView.getText())) {
                    customerPhoneContainer.setVisibility(View.GONE);
                } else {
                    customerPhoneContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (order.getCustomerHxId() != null) {
                    if (order.getStatus() != 2) {
                        if (TextUtils.isEmpty(customerPhoneView.getText())) {
                            customerPhoneContainer.setVisibility(View.GONE);
                        } else {
                            customerPhoneContainer.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(customerPhoneView.getText())) {
                        customerPhoneContainer.setVisibility(View.GONE);
                    } else {
                        customerPhoneContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Delivery types 1 and 4 are grab orders, and type 2 is assigned. Other delivery types
            // show no accept control.
            if (order.getDeliverType().byteValue() == 1 || order.getDeliverType().byteValue() == 4) {
                final TextView acceptOrderView = (TextView) rootView.findViewById(R.id.tv_take_order);
                final long nows = System.currentTimeMillis();
                // The countdown shows only when at least one second is left. It is formatted as
                // [h:]mm:ss: for example, 3725 s gives "1:02:05 后可抢", while 65 s gives "01:05
                // 后可抢".
                if (order.getEnableAcceptOrderTime() != null && order.getEnableAcceptOrderTime() - nows >= 1 * 1000) {
                    long leftTime = (order.getEnableAcceptOrderTime() - nows) / 1000;
                    long hour = leftTime / 3600;
                    long min = leftTime % 3600 / 60;
                    long seconds = leftTime % 60;
                    StringBuffer sb = new StringBuffer();
                    if (hour > 0) sb.append(hour + ":");
                    if (min < 10) {
                        sb.append("0");
                    }
                    sb.append(min + ":");
                    if (seconds < 10) {
                        sb.append("0");
                    }
                    sb.append(seconds).append(" 后可抢");
                    acceptOrderView.setText(sb);
                    acceptOrderView.setBackgroundResource(R.drawable.btn_enable_bg);
                } else {
                    acceptOrderView.setBackgroundResource(R.drawable.btn_red);
                    acceptOrderView.setText("立即抢单");
                }
                acceptOrderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        long nows2 = System.currentTimeMillis();
                        // The time is checked again on click, because the label was fixed at bind
                        // time and may be stale.
                        if (order.getEnableAcceptOrderTime() != null && order.getEnableAcceptOrderTime() - nows2 >= 1 * 1000) {
                            DialogUtils2.showTwoTextDialog(getContext());
                            return;
                        }
                        MessageRouter.route(new Event("order_detail_take_order", order.getCity() + "-" + order.getType()));
                        // 每天只提示一次购买保险
                        String insuranceOpenTime = StorageManager.loadString("KEY_YMD");
                        String insuranceInfo = StorageManager.loadString("INSURANCE");
                        final String currentTimeStr = AppUtils.getTodayDate();
                        if (!currentTimeStr.equals(insuranceOpenTime) && !(AppUtils.isBlank(insuranceInfo))) {
                            new AlertDialog.Builder(OrderDetailFragment.this.getActivity())
                                    .setTitle("需要购买保险才能接单")
                                    .setMessage(insuranceInfo)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    StorageManager.saveString("KEY_YMD", currentTimeStr);
                                                    pendingAction = 0;
                                                    // Each accept path records which action to send and
                                                    // sets acceptPending, then asks for a fresh
                                                    // location. The request is sent once the location
                                                    // arrives, not here.
                                                    acceptPending = true;
                                                    requestLocationUpdate();
                                                }
                                            }
                                    ).setNegativeButton("查看保险说明", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String url = "https://" + AppConfig3.H5_HOST + "/h5app/heibanca_regist.html";
                                    IntentNavigator.openWebView(OrderDetailFragment.this, url, "", false);
                                }
                            }).create().show();
                        } else {
                            StringBuilder scoreNotice = new StringBuilder();
                            scoreNotice.append("请确认抢单!");
                            // A non-zero score is appended with its sign. Positive values get an
                            // explicit "+", and negative ones already carry "-". A non-empty
                            // accept notice replaces the whole message.
                            if (order.getAcceptOrderScore() != null
                                    && order.getAcceptOrderScore() != 0) {
                                scoreNotice.append("此单完成后，抢单分");
                                if (order.getAcceptOrderScore() > 0) {
                                    scoreNotice.append("+");
                                }
                                scoreNotice.append(order.getAcceptOrderScore())
                                        .append("分。");
                            }

                            StringBuilder noticeBuilder = scoreNotice;
                            if (!TextUtils.isEmpty(order.getAcceptNotice())) {
                                noticeBuilder = new StringBuilder(order.getAcceptNotice());
                            }
                            new AlertDialog.Builder(v.getContext()).setMessage(noticeBuilder.toString())
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            pendingAction = 0;
                                            acceptPending = true;
                                            requestLocationUpdate();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                    }
                });
                acceptOrderView.setVisibility(View.VISIBLE);
            } else if (order.getDeliverType().byteValue() == 2) {
                // 派单的接单状态
                LinearLayout paidanLayout = (LinearLayout) rootView.findViewById(R.id.ll_paidan_action);
                paidanLayout.setVisibility(View.VISIBLE);
                TextView acceptPaidan = (TextView) paidanLayout.findViewById(R.id.tv_accept_paidan);
                acceptPaidan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageRouter.route(new Event("accept_paidan"));
                        pendingAction = 3;
                        acceptPending = true;
                        requestLocationUpdate();
                    }
                });
                TextView rejectPaidan = (TextView) paidanLayout.findViewById(R.id.tv_reject_paidan);
                rejectPaidan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRejectDialog();
                    }
                });
            }

        } else if (order.getStatus() == 4) {

            if (order != null && order.getIsCustomerDeliverOrder() != null && order.getIsCustomerDeliverOrder()) { // 顾客发起的配送需求
                callOrderLayout.setVisibility(View.VISIBLE);
                TextView acceptCallOrder = (TextView) rootView.findViewById(R.id.tv_call_order_accept);
                TextView rejectCallOrder = (TextView) rootView.findViewById(R.id.tv_call_order_reject);

                acceptCallOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Call-order accept uses action 10 and reject uses action 6. Both clear
                        // callOrderAccepted before the location request.
                        acceptPending = true;
                        callOrderAccepted = false;
                        pendingAction = 10;
                        requestLocationUpdate();
                    }
                });
                rejectCallOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        acceptPending = true;
                        callOrderAccepted = false;
                        pendingAction = 6;
                        requestLocationUpdate();
                    }
                });
                rejectCallOrder.setText("拒绝");
            } else if (order.getDeliverId().longValue() == AppUtils.getDeliverUser().getId().intValue()) {
                rejectOrCompleteLayout.setVisibility(View.VISIBLE);
                if (AppUtils.isCommerceSpecialOrder(order)) {
                    takePhoto.setVisibility(View.GONE);
                    EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
                } else {
                    if (!AppUtils.isType101(order.getDestPayway())) {
                        takePhoto.setVisibility(View.GONE);
                        EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, true);
                    } else {
                        if (order.getIsStartedPaidui() != null && order.getIsStartedPaidui()) {
                            EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
                        } else {
                            EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, true);
                        }
                    }
                }
            } else {
                rejectOrCompleteLayout.setVisibility(View.GONE);
                EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
            }
            callView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.GONE);
            usedTimeView.setVisibility(View.GONE);
            getFeeView.setVisibility(View.GONE);
            showCancelCode();
        } else if (order.getStatus() == 5) {

            if (order.getDeliverId().longValue() == AppUtils.getDeliverUser().getId().intValue()) {
                // Paidui orders swap the normal complete area for the queue layout. While
                // finishing the queue is still needed, the button sends action 12 after a
                // confirmation.
                if (order != null && order.isPaiDuiOrder()) {

                    completeArea.setVisibility(View.GONE);

                    paiduiLayout.setVisibility(View.VISIBLE);
                    TextView paiduiComplete = (TextView) paiduiLayout.findViewById(R.id.tv_paidui_complete);
                    if (order.getIsNeedFinishPaidui() != null && order.getIsNeedFinishPaidui()) {
                        paiduiComplete.setText("结束排队");
                    } else {
                        paiduiComplete.setText("完成订单");
                    }
                    paiduiComplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (order.getIsNeedFinishPaidui() != null && order.getIsNeedFinishPaidui()) {
                                new AlertDialog.Builder(getContext()).setMessage("确定结束排队？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        pendingAction = 12;
                                        requestLocationUpdate();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            } else {
                                String orderDoneHint = order.getPreDoneOrderTips();
                                if (EmptyUtils.isEmpty(orderDoneHint)) {
                                    showFinishOrderDialog();
                                } else {
                                    showConfirmDialog2(orderDoneHint);
                                }
                            }
                        }
                    });
                    TextView takePhotoPaidui = (TextView) paiduiLayout.findViewById(R.id.tv_paidui_paizhao);
                    takePhotoPaidui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The photo type is set before refreshing, so the refreshed flow knows
                            // the photo is taken during queueing.
                            paiduiPhotoType = CsPaiduiPhoto.TYPE_ING; // 进行时
                            refreshOrderStatus();
                        }
                    });
                } else {
                    completeArea.setVisibility(View.VISIBLE);
                    takeView.setText("完成");
                }
                // A resend-code button is offered except for types 6 and 5 and for type 2 orders
                // from source 88.
                if (order.getType().byteValue() != 6 && order.getType().byteValue() != 5
                        && !(order.getType().byteValue() == 2 && order.getSource() != null && order.getSource().byteValue() == 88)) {
                    resendCodeView.setVisibility(View.VISIBLE);
                    resendCodeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ResendCodeTask().execute(new Void[0]);
                        }
                    });
                }
            } else {
                completeArea.setVisibility(View.GONE);
            }

            callView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.GONE);
            usedTimeView.setVisibility(View.GONE);
            getFeeView.setVisibility(View.GONE);
            showCancelCode();
        } else if (order.getStatus() == 2) { // 已完成的订单
            callView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_end_time_label)).setText(isPhotoProof ? "完成时间：" : "送达时间：");
            usedTimeView.setVisibility(isPhotoProof ? View.GONE : View.VISIBLE);
            if (order.getQuality() != null) {
                qualityView.setVisibility(View.VISIBLE);
            }
            if (order.getEndTime() != null && order.getAcceptTime() != null) {
                TextView endTimeTextView = ((TextView) rootView.findViewById(R.id.tv_end_time));
                endTimeTextView.setText(AppUtils.formatDateTimeSeconds(new Date(order.getEndTime())));

                TextView usedTimeTextView = ((TextView) rootView.findViewById(R.id.tv_deliver_used_time));
                // Time used is in whole minutes, rounded down. For example, 1,530,000 ms gives 25.
                // For type 2 source 88 orders it counts from creation instead of acceptance.
                long usedTime = (order.getEndTime() - order.getAcceptTime()) / 1000 / 60;
                if (order.getSource() != null && order.getType().byteValue() == 2
                        && order.getSource().byteValue() == 88 && order.getCreateTime() != null) {
                    usedTime = (order.getEndTime() - order.getCreateTime()) / 1000 / 60;
                }
                usedTimeTextView.setText(usedTime + "分钟");
            }

            // 赚取配送费
            TextView earnedFeeTextView = ((TextView) rootView.findViewById(R.id.tv_earned_deliver_fee));
            String earnedFee = AppUtils.formatTwoDecimals(deliverMoney);
            earnedFeeTextView.setText(earnedFee + AppUtils.getResString(R.string.yuan));
            // 赚取配送费标题
            TextView earnedDeliverFeeLabel = (TextView) rootView.findViewById(R.id.tv_earned_deliver_fee_label);
            earnedDeliverFeeLabel.setText(isPhotoProof ? "赚取服务费：" : "赚取配送费：");
            // 获得奖励
            double reward = order.getReward() == null ? 0.0 : order.getReward().floatValue();
            String rewardStr = AppUtils.formatTwoDecimals(reward);
            TextView earnedRewardView = (TextView) rootView.findViewById(R.id.tv_earned_reward);
            earnedRewardView.setText(rewardStr + "元");

            // 赚取小费
            TextView earnedTipLabel = (TextView) rootView.findViewById(R.id.tv_earned_tip_label);
            TextView earnedTipFeeView = (TextView) rootView.findViewById(R.id.tv_earned_tip);
            Double tipFee = order.getTipFee();
            if (tipFee != null && tipFee > 0) {
                earnedTipLabel.setVisibility(View.VISIBLE);
                earnedTipFeeView.setVisibility(View.VISIBLE);
                earnedTipFeeView.setText(AppUtils.formatTwoDecimals(tipFee) + "元");
            } else {
                earnedTipLabel.setVisibility(View.GONE);
                earnedTipFeeView.setVisibility(View.GONE);
            }
            completeArea.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("WEB_URL", AppConfig3.HELP_URL);
                intent.putExtra("TITLE", "帮助");
                startActivity(intent);
            }
        });
        if (null != order && (!TextUtils.isEmpty(order.getPhotoUrl()) || !TextUtils.isEmpty(order.getPaiduiUrl()))) {
            View takePhotoView = rootView.findViewById(R.id.tv_photo);
            takePhotoView.setVisibility(View.VISIBLE);
            takePhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order.getType() != null && order.getType().byteValue() == 3 && order.isMTPTOrder() && !TextUtils.isEmpty(order.getPhotoUrl())) {
                        Intent pickWithPhotoIntent = new Intent(getContext(), PickUpWithPhotoActivity.class);
                        pickWithPhotoIntent.putExtra("photoUrl", order.getPhotoUrl());
                        startActivity(pickWithPhotoIntent);
                    } else if (!TextUtils.isEmpty(order.getPaiduiUrl())) {
                        IntentNavigator.openWebView(OrderDetailFragment.this, order.getPaiduiUrl(), "", false);
                    } else {
                        BigPhotoActivity.launch(getActivity(), order.getPhotoUrl());
                    }

                }
            });
        }

        View qrPayInfoLayout = rootView.findViewById(R.id.ll_qr_pay_info);
        if (null != order && (order.getHasQrPay() != null && order.getHasQrPay())) {
            qrPayInfoLayout.setVisibility(View.VISIBLE);
            qrPayInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), QrPayResultActivity.class);
                    intent.putExtra("money", orderAmount);
                    intent.putExtra("order", order);
                    startActivity(intent);
                }
            });
        } else {
            qrPayInfoLayout.setVisibility(View.GONE);
        }
        TextView phoneNumber = (TextView) rootView.findViewById(R.id.tv_call);
        phoneNumber.setText("或点击拨打客服电话" + AppUtils.getSession().getServicePhone());

        showDaisongArea();
        showSuiyigouArea();

        if (order.getStatus() == 2){
            rootView.findViewById(R.id.suiyigou_distance_area).setVisibility(View.GONE);
            rootView.findViewById(R.id.daisong_distance_area).setVisibility(View.GONE);
        }
        //非当天订单显示预约日期
        String orderDate = "";
        // The first ten characters of the deliver time are taken as yyyy/MM/dd. The string
        // comparison with today in the same zero-padded format marks later days. A shorter or
        // missing time leaves an empty string, which never counts as later.
        if (order.getDeliverTime() != null && order.getDeliverTime().length() >= 10) {
            orderDate = order.getDeliverTime().substring(0, 10);
        }
        String nowDate = (new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)).format(new Date());
        TextView tomorrwTip = (TextView) rootView.findViewById(R.id.tv_tomorrow_flag);
        if (orderDate.compareTo(nowDate) > 0) {
            tomorrwTip.setVisibility(View.VISIBLE);
            // Month and day come from the slash-separated parts of that date prefix.
            tomorrwTip.setText(String.format(Locale.CHINA, "%s月%s日", orderDate.split("/")[1], orderDate.split("/")[2]));
            showNotTodayOrderDialog();
        } else {
            tomorrwTip.setVisibility(View.GONE);
        }
        // An unaccepted dedicated assignment overrides every earlier pickup label.
        if (order.getZhuanXiangAccepted() != null && !order.getZhuanXiangAccepted()) {
            pickup.setText("开始处理派单");
        }

        initReassignView();

        initPaiduiFee();

        initPaiduiTimeLength();

        initFeedbackButton();

        showProductPrice();

        showDeliveryInfo();

        showDeliveryTag();

        showArriveTime();

        showOrderMedia();

        // When the courier must confirm a customer cancel, a centered dialog asks for it, and this
        // fragment receives its result.
        if (order.getCourierConfirmCancel() != null && order.getCourierConfirmCancel()) {
            NormalDiaEntry normalDiaEntry = new NormalDiaEntry();
            normalDiaEntry.setTitle3("用户发起了取消,是否同意取消？");
            normalDiaEntry.setMessage("拒绝取消");
            normalDiaEntry.setButtonText("同意取消");
            cancelDialog = DialogUtils2.showCenterDialog(getContext(), normalDiaEntry, R.layout.dialog_normal, this);
        }
    }

    private DeliverApi deliverApi;
    private List<CsPayType> payTypes;

    private byte paiduiPhotoType;

    private Dialog cancelDialog;

    private boolean isReadOnly;

    private boolean isRejecting;

    private String extraInfoOne;
    private String completeMessage;

    /**
     * This passes the first correctable item of the merchant. It is null when none of that
     * merchant's items are correctable, because orderItems holds only those.
     */
    public void openMerchantClose(Long merchantId, boolean type) {
        OrderItem orderItem = null;
        for (OrderItem item : orderItems) {
            // The order of a HashSet is undefined, so with several matching items any one of them
            // may be chosen.
            if (merchantId.equals(item.getProduct().getMerchantId())) {
                orderItem = item;
                break;
            }
        }
        Intent intent = new Intent(getActivity(), MerchantCloseActivity.class);
        intent.putExtra("ORDER_ITEM", orderItem);
        intent.putExtra("MERCHANT_TEMP_CLOSE", type);
        startActivity(intent);
    }
}
