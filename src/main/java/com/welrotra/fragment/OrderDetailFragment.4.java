package com.welrotra.fragment;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.EmptyUtils;
import com.framework.core.event.recever.EventReceiver;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.ImgShowActivity;
import com.fennetor.merchant.activity.OfferPriceActivity;
import com.fennetor.merchant.activity.ProductAddressActivity;
import com.fennetor.protocol.CsOrder;
import com.fennetor.ptr.Entry;
import com.welrotra.datatype.commerce.ActionButton;
import com.welrotra.datatype.commerce.DaisongOrderItem;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.SuiyigouOrderItem;
import com.welrotra.datatype.converter.CommerceDataConverter;
import java.util.List;
import java.util.Locale;
import permissions.dispatcher.RuntimePermissions;
import unnamed.DateFormatUtil;
import unnamed.DeepLinkHandler;
import unnamed.StorageManager;
import unnamed.CommonUtil;
import unnamed.BaseUiHelper;
import unnamed.DialogUtils2;
import unnamed.GpsHelper;
import unnamed.ImageLoader3;
import unnamed.Event;
import unnamed.MessageRouter;
import unnamed.ItemCheckListener;

@RuntimePermissions
public class OrderDetailFragment extends Fragment implements BDLocationListener, EventReceiver, GpsHelper.GpsFixListener, ItemCheckListener<Entry> {
    private Activity hostActivity;

    View rootView;
    protected BaseUiHelper toaster;
    final String TAG;
    Order order;
    private TextView paiduiTimeView;
    private double latitude;
    private double latitude2;
    final int cameraRequestCode;
    final int statusCompleted;
    final int statusCancel;
    private boolean acceptPending;
    String photoPath;
    LinearLayout contentLayout;
    private TextView codeView;
    private EditText priceEditText;
    private byte pendingAction;
    private OrderDetailHelper helper;
    public Double currentValue;
    private int state;
    private boolean dataLoaded;
    private boolean needRefresh;
    private String pendingMessage;
    private boolean isRejecting;
    private boolean viewCreated;

    /**
     * The positive button calls dismissProgress() rather than dismissing the dialog itself; the
     * negative button only closes this dialog and leaves any progress indicator as it is.
     */
    private void showConfirmDialog2(String message) {
        new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissProgress();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Shows the arrival line only when the order carries an arrival timestamp; otherwise the view
     * is hidden, so a refresh with a cleared timestamp hides a line shown earlier.
     */
    private void showArriveTime() {
        TextView tvArriveTime= (TextView) rootView.findViewById(R.id.tv_arrive_time);
        if (order.getArrivedTime() != null) {
            tvArriveTime.setVisibility(View.VISIBLE);
            tvArriveTime.setText("到店状态：您于"+ DateFormatUtil.formatShortTime(order.getArrivedTime().longValue())+"已到店");
        }else{
            tvArriveTime.setVisibility(View.GONE);
        }

    }
    /**
     * The prompt text comes from storage under a fixed key, falling back to a built-in question
     * when nothing is stored or the stored value is empty.
     */
    private void showRejectDialog() {
        String rejectMsg= StorageManager.loadString("KEY_REJECT_PAI_DAN_ORDER_TIP");
        if (TextUtils.isEmpty(rejectMsg)){
            rejectMsg="请确认是否拒绝派单?";
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("提醒")
                .setMessage(rejectMsg)
                .setPositiveButton(R.string.alert_dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The event is routed and acceptPending is set before openRejectPage()
                        // runs, so that page and any later handling see the flag already raised.
                        MessageRouter.route(new Event("reject_paidan"));
                        acceptPending = true;
                        openRejectPage();
                    }
                })
                .setNegativeButton(R.string.alert_dialog_no, null)
                .create().show();
    }

    /**
     * The tag view is only ever made visible here, never hidden, so an empty tag leaves it in
     * whatever state the layout or an earlier call left it.
     */
    private void showDeliveryTag() {
        if (!TextUtils.isEmpty(order.getDeliveryTag())) {
            rootView.findViewById(R.id.tv_zhuan_xiang).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_zhuan_xiang)).setText(order.getDeliveryTag());
        }
    }

    /**
     * Only runs for daisong-type orders (type 2 or 6); other types leave these views untouched.
     */
    private void showDeliveryInfo() {
        if (isDaisongType()) {
            rootView.findViewById(R.id.rl_deliver_time).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.tv_pickup_time)).setText(order.getDeliverTime());
            List<DaisongOrderItem> daisongOrderItems = order.getDaisongOrderItems();
            if (daisongOrderItems != null && !daisongOrderItems.isEmpty()) {
                String weightString = "用户未填";
                // Weight comes from the first item only. A null weight keeps the "not filled in"
                // text; a value of 5 or less reads as "within N kg", for example 3 gives "3公斤以内"
                // and 8 gives "8公斤".
                if (daisongOrderItems.get(0).getProductWeight() != null) {
                    if(daisongOrderItems.get(0).getProductWeight()<=5){
                       weightString=daisongOrderItems.get(0).getProductWeight()+"公斤以内";
                    }else {
                       weightString=daisongOrderItems.get(0).getProductWeight()+"公斤";
                    }
                }
                ((TextView) rootView.findViewById(R.id.tv_product_weight)).setText(weightString);
            }
            ((TextView) rootView.findViewById(R.id.tv_product_img_title)).setText("下单图片：");
            // For type 2, orders for a specific courier or collect-server orders hide the
            // take-product, weight, customer name and customer phone rows; other type 2 orders
            // show the first two rows again, and the name and phone rows keep their previous
            // visibility.
            if (order.getType().byteValue() == 2) {
                boolean isDaisongVisibleForSpecificCourier = CommonUtil.isDaisongVisibleForSpecificCourier(order);
                boolean isCollectServerOrder = CommonUtil.isCollectServerOrder(order);
                if (isDaisongVisibleForSpecificCourier|| isCollectServerOrder) {
                    rootView.findViewById(R.id.ll_take_product).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_product_weight).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_take_product).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_product_weight).setVisibility(View.VISIBLE);
                }
                if (isDaisongVisibleForSpecificCourier || isCollectServerOrder) {
                    rootView.findViewById(R.id.ll_customer_name).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_customer_phone).setVisibility(View.GONE);
                }
            }if (order.getType().byteValue() == 6) {
                rootView.findViewById(R.id.ll_product_weight).setVisibility(View.GONE);
            }
        }
    }
    /**
     * getStatus() and getType() are unboxed with byteValue(), so a null status here throws; type
     * is null-checked only in the modify-money condition.
     */
    private void showProductPrice() {
        if (order.getProductPrice() != null) {
            rootView.findViewById(R.id.ll_product_price).setVisibility(View.VISIBLE);
            View tvModifyMoneyBtn=rootView.findViewById(R.id.tv_modify_money);
            tvModifyMoneyBtn.setVisibility(View.GONE);
            // A zero price on a status 4 order is treated as "not yet entered": the field is
            // cleared and made editable so the courier can fill it in. Any other price is shown
            // read-only.
            if (order.getProductPrice() == 0d && order.getStatus().byteValue() == 4) {
                ((EditText) rootView.findViewById(R.id.et_product_price)).setText("");
                rootView.findViewById(R.id.et_product_price).setEnabled(true);
            } else {
                ((EditText) rootView.findViewById(R.id.et_product_price)).setText("" + order.getProductPrice());
                rootView.findViewById(R.id.et_product_price).setEnabled(false);
                // The modify-money button appears only for status 5, type 3 orders flagged
                // isMTPTOrder(); it was hidden just above, so every other case leaves it gone.
                if (order.getStatus().byteValue() == 5&&
                        order.getType()!=null&& order.getType().byteValue() == 3&& order.isMTPTOrder()) {
                    tvModifyMoneyBtn.setVisibility(View.VISIBLE);
                    tvModifyMoneyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPriceInputDialog();
                        }
                    });
                }
            }
            TextView tvCustomerPaidTip = (TextView) rootView.findViewById(R.id.tv_customer_paid_tip);
            String payOrderTip=order.getPayOrderTip();
            if (payOrderTip != null) {
                tvCustomerPaidTip.setVisibility(View.VISIBLE);
                tvCustomerPaidTip.setText(payOrderTip);
            }else{
                tvCustomerPaidTip.setVisibility(View.GONE);
            }
            final ActionButton payRemindBtn=order.getPayRemindBtn();
            final ActionButton receiveMoneyBtn=order.getReceiveMoneyBtn();

            final TextView tvPressForMoney = (TextView) rootView.findViewById(R.id.tv_press_for_money);
            //催收款
            if (payRemindBtn!=null&& !TextUtils.isEmpty(payRemindBtn.getText())) {
                tvPressForMoney.setVisibility(View.VISIBLE);
                tvPressForMoney.setText(payRemindBtn.getText());
                tvPressForMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageRouter.route(new Event("press_for_money"));
                        // A null enable flag counts as enabled; only an explicit false blocks the
                        // click, showing the tip when one is given.
                        if (payRemindBtn.getEnable() != null && !payRemindBtn.getEnable()) {
                            if (!TextUtils.isEmpty(payRemindBtn.getTip())) {
                                Toast.makeText(getActivity(), payRemindBtn.getTip(), Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                        String url = payRemindBtn.getLinkUrl();
                        // A null or whitespace-only link makes the click do nothing beyond routing
                        // the event above.
                        if (url == null || url.trim().length() == 0) {
                            return;
                        }
                        // Links containing "feedback" are not opened; their "action" query
                        // parameter is submitted as an order status instead. Any other link goes
                        // to the deep-link handler.
                        if (url.contains("feedback")) {
                            Uri uri = Uri.parse(url);
                            final String action = uri.getQueryParameter("action");
                            submitOrderStatus(action);
                        } else {
                            DeepLinkHandler.handleUrl(hostActivity, payRemindBtn.getLinkUrl());
                        }
                    }
                });
            } else {
                tvPressForMoney.setVisibility(View.GONE);
            }
            //确认已收款
            final TextView tvHaveCollectMoney = (TextView) rootView.findViewById(R.id.tv_have_collect_money);
            if (receiveMoneyBtn!=null&& !TextUtils.isEmpty(receiveMoneyBtn.getText())) {
                tvHaveCollectMoney.setVisibility(View.VISIBLE);
                tvHaveCollectMoney.setText(receiveMoneyBtn.getText());
                tvHaveCollectMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageRouter.route(new Event("have_collect_money"));
                        // Same enable rule as the payment reminder: only an explicit false blocks
                        // the click.
                        if (receiveMoneyBtn.getEnable() != null && !receiveMoneyBtn.getEnable()) {
                            if (!TextUtils.isEmpty(receiveMoneyBtn.getTip())) {
                                Toast.makeText(getActivity(), receiveMoneyBtn.getTip(), Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                        String url = receiveMoneyBtn.getLinkUrl();
                        if (url == null || url.trim().length() == 0) {
                            return;
                        }
                        if (url.contains("feedback")) {
                            Uri uri = Uri.parse(url);
                            final String action = uri.getQueryParameter("action");
                            // Only this one feedback action is handled, and only after the courier
                            // confirms having collected the product money; any other feedback
                            // action does nothing on click.
                            if (action != null && action.equals("DeliverConfirmPayOrderFeedback")) {
                                DialogUtils2.showConfirmDialog(getContext(), "请确认您已向用户收取商品费用", "确定", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                submitOrderStatus(action);
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }, false);
                            }
                        } else {
                            DeepLinkHandler.handleUrl(hostActivity, receiveMoneyBtn.getLinkUrl());
                        }
                    }
                });

            } else {
                tvHaveCollectMoney.setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.ll_product_price).setVisibility(View.GONE);
        }
    }
    /**
     * At most the first 3 items are read. Each item's photos start again at child 0 of
     * contentLayout, so the layout needs at least as many ImageView children as any single item
     * has photos, or getChildAt returns null. An item without a photo list is skipped and does not
     * make the image area visible.
     */
    private void showDaisongPhotos(List<DaisongOrderItem> daisongOrderItems) {
        int len = Math.min(daisongOrderItems.size(), 3);
        for (int i = 0; i < len; i++) {
            if (daisongOrderItems.get(i).getPhotoUrls() == null){
                continue;
            }
            contentLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageArea).setVisibility(View.VISIBLE);
            for (int m = 0; m < daisongOrderItems.get(i).getPhotoUrls().size(); m++) {
                ImageView img = (ImageView) contentLayout.getChildAt(m);
                img.setVisibility(View.VISIBLE);
                // The URL is kept in the view tag so the click listener opens the photo tied to
                // that view.
                img.setTag(daisongOrderItems.get(i).getPhotoUrls().get(m));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ImgShowActivity.class);
                        intent.putExtra("IMG_URL", "" + v.getTag());
                        startActivity(intent);
                    }
                });
                CommonUtil.displayImage(daisongOrderItems.get(i).getPhotoUrls().get(m), img);
            }
        }
    }

    /**
     * Same rules as showDaisongPhotos: up to 3 items, photos placed from child 0 of contentLayout,
     * items without photos skipped.
     */
    private void showSuiyigouPhotos(List<SuiyigouOrderItem> suiyigouOrderItems) {
        int len = Math.min(suiyigouOrderItems.size(), 3);
        for (int i = 0; i < len; i++) {
            if (suiyigouOrderItems.get(i).getPhotoUrls() == null){
                continue;
            }
            contentLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageArea).setVisibility(View.VISIBLE);
            for (int m = 0; m < suiyigouOrderItems.get(i).getPhotoUrls().size(); m++) {
                ImageView img = (ImageView) contentLayout.getChildAt(m);
                img.setVisibility(View.VISIBLE);
                img.setTag(suiyigouOrderItems.get(i).getPhotoUrls().get(m));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ImgShowActivity.class);
                        intent.putExtra("IMG_URL", "" + v.getTag());
                        startActivity(intent);
                    }
                });
                CommonUtil.displayImage(suiyigouOrderItems.get(i).getPhotoUrls().get(m), img);
            }
        }
    }

    /**
     * The contact area is hidden for status 0; when the order has no customer HxId, status 2 hides
     * it as well. Other statuses leave its visibility unchanged.
     */
    private void showDaisongArea() {
        if (isDaisongType()) {
            rootView.findViewById(R.id.daisongArea).setVisibility(View.VISIBLE);
            if (order.getCustomerHxId() != null) {
                if (order.getStatus().byteValue() == 0) {
                    rootView.findViewById(R.id.daisong_take_phone_area).setVisibility(View.GONE);
                }
            } else {
                if (order.getStatus().byteValue() == 0 || order.getStatus().byteValue() == 2) {
                    rootView.findViewById(R.id.daisong_take_phone_area).setVisibility(View.GONE);
                }
            }

            if (order.getCustomerName() != null) {
                ((TextView) rootView.findViewById(R.id.takeName)).setText(order.getCustomerName());
            }
            // The phone number itself is not shown; the text only tells the courier to tap to
            // contact the customer.
            if (order.getCustomerPhone() != null) {
                ((TextView) rootView.findViewById(R.id.tv_take_phone)).setText("请直接点击联系用户");
            }
            if (order.getCustomerAddress() != null) {
                ((TextView) rootView.findViewById(R.id.tv_take_address)).setText(order.getCustomerAddress());
            }
            if (order.getDaisongOrderItems() != null && !order.getDaisongOrderItems().isEmpty()) {
                DaisongOrderItem daisongOrderItem = order.getDaisongOrderItems().get(0);
                if (daisongOrderItem.getProductName() != null) {
                    ((TextView) rootView.findViewById(R.id.tv_take_product)).setText(daisongOrderItem.getProductName());
                }
                // The distance stays 0 when the device location or the order's coordinates are
                // missing, so the view then shows the formatted zero, not a blank.
                double me2qu = 0;
                Double[] latLng = getLatLng();
                if (latLng != null) {
                    if (order.getLatitude() != null && order.getLongitude() != null) {
                        me2qu = CommonUtil.getDistance(latLng[0],latLng[1],order.getLatitude(),order.getLongitude());
                    }else{
                        Log.e("DEBUG","getLatitude = "+order.getLatitude()+" getLongitude"+order.getLongitude());
                    }
                }
                String me2quStr = CommonUtil.formatDistance(me2qu);
                ((TextView) rootView.findViewById(R.id.daisong_me2qu)).setText(me2quStr + "km");
                // Type 6 orders show no pickup-to-delivery distance; other daisong orders use the
                // server-provided deliver distance.
                if (order.getType().byteValue() == 6) {
                    ((TextView) rootView.findViewById(R.id.daisong_qu2shou)).setText("");
                } else {
                    ((TextView) rootView.findViewById(R.id.daisong_qu2shou)).setText(CommonUtil.formatDistance(order.getDeliverDistance()) + "km");
                }


            }
            rootView.findViewById(R.id.tv_contact_take_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String customerPhone = order.getCustomerPhone();
                    // For type 2 orders flagged isMTPTOrder(), isRejecting is set before
                    // contactClient() runs; other orders call contactClient() without touching the
                    // flag.
                    if (order.getType() != null && order.getType().byteValue() == 2) {
                        if (order.isMTPTOrder()) {
                            isRejecting = true;
                        }
                    }
                    contactClient(customerPhone);
                }
            });
        }
    }

    /**
     * Only type 3 orders fill this area, and only from the first suiyigou item.
     */
    private void showSuiyigouArea() {
        if (order.getType().byteValue() == 3) {
            rootView.findViewById(R.id.suiyigouArea).setVisibility(View.VISIBLE);
            if (order.getSuiyigouOrderItems() != null && !order.getSuiyigouOrderItems().isEmpty()) {
                SuiyigouOrderItem suiyigouOrderItem = order.getSuiyigouOrderItems().get(0);
                if (suiyigouOrderItem.getPurchaseAddress() != null) {
                    ((TextView) rootView.findViewById(R.id.tv_buy_address)).setText(suiyigouOrderItem.getPurchaseAddress());
                    // With a purchase address, "me to pickup" is the distance to the purchase
                    // point and "pickup to delivery" comes from the server; each falls back to 0
                    // when coordinates or the device location are missing.
                    double me2qu = 0;
                    Double[] latLng = getLatLng();
                    if (latLng != null && suiyigouOrderItem.getPurchaseLatitude() != null && suiyigouOrderItem.getPurchaseLongitude() != null) {
                        me2qu = CommonUtil.getDistance(latLng[0],latLng[1],suiyigouOrderItem.getPurchaseLatitude(),suiyigouOrderItem.getPurchaseLongitude());
                    }
                    String me2quStr = CommonUtil.formatDistance(me2qu);
                    //需要根据purchaseLatitude和purchaseLongitude 重新计算(当前位置到购买地点的距离)
                    ((TextView) rootView.findViewById(R.id.suiyigou_me2qu)).setText(me2quStr + "km");
                    ((TextView) rootView.findViewById(R.id.suiyigou_qu2shou)).setText(CommonUtil.formatDistance(order.getDeliverDistance()) + "km");
                } else {
                    ((TextView) rootView.findViewById(R.id.tv_buy_address)).setText("用户没有指定购买地址，你可灵活选择商家购买");
                    // Without a purchase address there is no pickup distance, so that row is
                    // hidden and the delivery-distance view shows the distance from the device to
                    // the order's own coordinates instead.
                    rootView.findViewById(R.id.suiyigou_hide_area).setVisibility(View.GONE);
                    // The product-address link is offered only for statuses 1, 2, 4 and 5, and
                    // only when a tip text is present; other statuses hide it.
                    if (order.getStatus().byteValue() == 4
                            || order.getStatus().byteValue() == 2
                            || order.getStatus().byteValue() == 5
                            || order.getStatus().byteValue() == 1) {
                        if (!TextUtils.isEmpty(order.getProductAddressTip())) {
                            rootView.findViewById(R.id.ll_go_to_product_address).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.ll_go_to_product_address).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), ProductAddressActivity.class);
                                    intent.putExtra("order", order);
                                    startActivity(intent);
                                }
                            });
                            ((TextView) rootView.findViewById(R.id.tv_go_to_product_address)).setText(order.getProductAddressTip());

                        }
                    }else{
                        rootView.findViewById(R.id.ll_go_to_product_address).setVisibility(View.GONE);
                    }
                    double me2qu = 0;
                    Double[] latLng = getLatLng();
                    if (latLng != null && order.getLatitude() != null && order.getLongitude() != null) {
                        me2qu = CommonUtil.getDistance(latLng[0],latLng[1],order.getLatitude(),order.getLongitude());
                    }
                    String me2quStr = CommonUtil.formatDistance(me2qu);
                    ((TextView) rootView.findViewById(R.id.suiyigou_qu2shou)).setText(me2quStr + "km");

                }
                if (suiyigouOrderItem.getProductName() != null) {
                    ((TextView) rootView.findViewById(R.id.tv_buy_product)).setText(suiyigouOrderItem.getProductName());
                }
                if (!TextUtils.isEmpty(order.getRecordUrl())) {
                    rootView.findViewById(R.id.ll_user_voice).setVisibility(View.VISIBLE);
                    // When a voice recording exists and no product name was typed, the product
                    // line says the order was placed by voice.
                    if (suiyigouOrderItem.getProductName() == null || suiyigouOrderItem.getProductName().equals("")) {
                        ((TextView) rootView.findViewById(R.id.tv_buy_product)).setText("用户语音下单");
                    }
                    final ImageView voiceView = ((ImageView) rootView.findViewById(R.id.iv_user_voice));
                    voiceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleVoicePlayback(voiceView);
                        }
                    });
                    ((TextView) rootView.findViewById(R.id.tv_record_second)).setText(order.getRecordSeconds() + "\"");
                }
            }
        }
    }

    /**
     * Daisong means type 2 or 6. getType() must not be null here, since it is unboxed.
     */
    private boolean isDaisongType() {
        return order.getType().byteValue() == 2 ||
                order.getType().byteValue() == 6;
    }

    private void bindOfferPriceButton(final CsOrder csOrder, TextView btnAccept) {
        btnAccept.setText("报价");
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The max price is passed through intValue(), so any fraction is dropped, e.g.
                // 12.9 is sent as 12; a null max price throws here.
                OfferPriceActivity.launch(getActivity(), csOrder.getId(), csOrder.getMaxPrice().intValue(), csOrder.getDeliverMoney(), csOrder.getDefaultAddOfferItemMessage());
            }
        });
    }

    /**
     * Runs only for media orders, checked on the converted form of the order. The customer photo
     * always goes into child 0 of contentLayout, the same slot the item photo methods fill first.
     */
    private void showOrderMedia() {
        if (CommonUtil.isMediaOrder(CommerceDataConverter.convert(order))) {
            if (!TextUtils.isEmpty(order.getRecordUrl())) {
                rootView.findViewById(R.id.ll_user_voice_all).setVisibility(View.VISIBLE);
                final ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_user_voice_all);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleVoicePlayback(imageView);
                    }
                });
                TextView tvRecordSecond = (TextView) rootView.findViewById(R.id.tv_record_second_all);
                tvRecordSecond.setText(String.format(Locale.CHINA,"%d\"",order.getRecordSeconds()));
            }
            final String photoUrl = order.getCustomerPhotoUrl();
            if (!EmptyUtils.isEmpty(photoUrl)) {
                contentLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.imageArea).setVisibility(View.VISIBLE);
                final ImageView imageView = (ImageView) contentLayout.getChildAt(0);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImgShowActivity.launch(getActivity(), "" + photoUrl);
                    }
                });
                ImageLoader3.loadImage(getContext().getApplicationContext(), imageView, photoUrl);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

        }
    }

}
