/*
 * Shows one multi-item delivery order and drives its status changes and per-item photo proofs. The
 * order comes from the fragment arguments or is fetched by id, and bindOrder redraws every field
 * and the action button whenever a new copy arrives in setupResponse. An order-level action
 * follows a fixed chain: onClick, an optional confirm dialog, showLoading and startLocating,
 * onReceiveLocation, performOrderAction, then a presenter request whose reply comes back through
 * setupResponse. Photos follow another chain: takePhoto, storage permission, camera permission,
 * the camera activity, then onActivityResult, which compresses the file, starts an upload service
 * and deletes it. Two event buses are registered in onCreate and unregistered in onDestroy.
 */
package com.welrotra.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.framework.core.event.recever.EventBus;
import com.framework.core.view.annotation.ViewInject;
import com.fennetor.frame.ParentFragment;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.BigPhotoActivity;
import com.fennetor.merchant.activity.ImageListActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.protocol.AbstractActionResponse;
import com.fennetor.protocol.CsCommerceOrderUpdateRequest;
import com.fennetor.protocol.CsCommerceOrderUpdateResponse;
import com.fennetor.protocol.CsDaisongOrderItem;
import com.fennetor.protocol.CsGetOrderDetailResponse;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsUpdateDaiSongOrderItemRequest;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.converter.CommerceDataConverter;
import com.welrotra.service.UploadDaisongOrderItemFinishOrderPhotoService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.OrderItemAdapter;
import unnamed.StorageManager;
import unnamed.AppUtils;
import unnamed.CustomDialog;
import unnamed.ErrorLogger;
import unnamed.ValueHolders;
import unnamed.OrderItemEntry;
import unnamed.DialogUtils2;
import unnamed.AppUtils;
import unnamed.Event;
import unnamed.MessageRouter;
import unnamed.DeliverApi;
import unnamed.ListSpacingItemDecoration;

/**
 * The fragment receives location fixes itself through BDLocationListener, and receives clicks on
 * the buttons inside adapter rows through OnItemChildClickListener.
 */
public class OrderDetailMultiItemFragment extends ParentFragment implements BDLocationListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Comes from the ORDER argument's id, or else from ORDER_ID; 0 means no order was given, and
     * sendRequest then only shows a toast.
     */
    private long orderId;
    /**
     * Latest known copy of the order; bindOrder replaces it, and the click handlers,
     * performOrderAction and the photo upload all read it.
     */
    private CsOrder currentOrder;
    /**
     * Created in sendRequest; every request goes through it, and its replies arrive in
     * setupResponse.
     */
    private DeliverApi orderPresenter;

    @ViewInject(R.id.tv_order_id)
    TextView orderIdText; // 订单号
    @ViewInject(R.id.tv_type_flag)
    TextView typeFlagText;
    @ViewInject(R.id.tv_deliver_time)
    TextView deliverTimeText; // 配送时间
    @ViewInject(R.id.tv_end_time)
    TextView endTimeText; // 完成时间
    @ViewInject(R.id.ll_end_time)
    LinearLayout endTimeLayout;
    @ViewInject(R.id.tv_contact_name)
    TextView contactNameText; // 收货人姓名
    @ViewInject(R.id.tv_contact_phone)
    TextView contactPhoneText; // 收货人电话
    @ViewInject(R.id.tv_contact_address)
    TextView contactAddressText; // 收货人地址
    @ViewInject(R.id.tv_deliver_description)
    TextView deliverDescriptionText; // 备注信息
    @ViewInject(R.id.ll_deliver_description)
    LinearLayout deliverDescriptionLayout;

    @ViewInject(R.id.rv)
    RecyclerView itemRecyclerView; // 物品列表
    /**
     * Built in setupView with no data; bindOrder fills it for order types 5 and 7 only.
     */
    private OrderItemAdapter itemAdapter;

    @ViewInject(R.id.deliverFee)
    TextView deliverFeeText; // 配送费
    @ViewInject(R.id.tv_extraDeliverMoney)
    TextView extraDeliverMoneyText; // 小费
    @ViewInject(R.id.ll_extraDeliverMoney)
    LinearLayout extraDeliverMoneyLayout;

    /**
     * Hidden for statuses -1 and 2 and for unknown statuses; bindOrder never makes it visible
     * again.
     */
    @ViewInject(R.id.ll_reject_or_pickup)
    LinearLayout rejectOrPickupLayout;

    @ViewInject(R.id.tv_btn_left)
    TextView leftButton; // 左侧按钮：抢单、取货、完成订单
    /**
     * Set once any update request is sent or the camera is opened, and never reset; onDestroyView
     * then asks OrderListFragment to refresh.
     */
    private boolean actionTaken = false;

    /**
     * Bundle key that onCreate reads photoPath back from.
     */
    final String photoUrlKey = "PHOTOURL";
    /**
     * -1 means no position is saved; an item button stores the current scroll here so the redraw
     * after the request can return to the same spot.
     */
    private int savedScrollY = -1;
    /**
     * Index into currentOrder's daisong item list; onActivityResult attaches that item's id to the
     * uploaded photo. It stays -1 until a row chooses an item.
     */
    private int selectedItemIndex = -1;
    @ViewInject(R.id.nsv)
    NestedScrollView scrollView;

    public OrderDetailMultiItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Order orderEntity = (Order) getArguments().getSerializable("ORDER");
            long orderId = getArguments().getLong("ORDER_ID");
            if (orderEntity != null) {
                currentOrder = CommerceDataConverter.convert(orderEntity);
            }
            if (orderEntity != null) {
                this.orderId = orderEntity.getId();
            } else if (orderId != 0) {
                this.orderId = orderId;
            }
        }
        // The custom bus delivers onEvent and the greenrobot bus delivers onTimeChange; both
        // registrations must be undone in onDestroy.
        EventBus.createtInstance().register(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(photoUrlKey);
        }
    }

    /**
     * File the camera writes to and onActivityResult reads back; its name depends only on the
     * order id.
     */
    private String photoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For orderId 42 this gives imagesDir + "/goods_42.jpg", so each capture for the same
        // order overwrites the last one.
        photoPath = StorageManager.imagesDir + "/goods_" + orderId +".jpg";
        return init(R.layout.fragment_order_detail_multi_item, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.createtInstance().unregister(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Only ORDER is set, so onCreate takes the order id from that object.
     */
    public static OrderDetailMultiItemFragment newInstance(Order order) {
        OrderDetailMultiItemFragment fragment = new OrderDetailMultiItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ORDER", order);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The CsOrder is converted to Order, so both factories give the same argument shape; onCreate
     * converts it back.
     */
    public static OrderDetailMultiItemFragment newInstance(CsOrder order) {
        OrderDetailMultiItemFragment fragment = new OrderDetailMultiItemFragment();
        Bundle bundle = new Bundle();
        Order order1 = CommerceDataConverter.convert(order);
        bundle.putSerializable("ORDER", order1);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Nested scrolling is turned off so the list scrolls together with the enclosing
     * NestedScrollView instead of on its own.
     */
    @Override
    protected void setupView(View rootView) {

        itemAdapter = new OrderItemAdapter(null);
        itemAdapter.setOnItemChildClickListener(this);
        itemRecyclerView.setAdapter(itemAdapter);
        itemRecyclerView.addItemDecoration(new ListSpacingItemDecoration(getContext(), 10));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        itemRecyclerView.setLayoutManager(manager);
        itemRecyclerView.setNestedScrollingEnabled(false);
        // Sends event type 1 with false to the hosting OrderDetailActivity, then passes the
        // current order to it as event 0.
        EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
        sendOrderToActivity(currentOrder);
    }

    /**
     * Converts to the serializable Order and posts it as event 0 to OrderDetailActivity.
     */
    private void sendOrderToActivity(CsOrder updatedOrder) {
        EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 0, CommerceDataConverter.convert(updatedOrder));
    }

    /**
     * An order passed in the arguments is drawn straight away without a request; when only an id
     * is known, the result comes back in setupResponse case 30.
     */
    @Override
    protected void sendRequest() {
        orderPresenter = new DeliverApi(getActivity(), this, this);
        if (currentOrder != null) {
            bindOrder(currentOrder);
        } else if (this.orderId!=0){
            orderPresenter.getOrderDetail(orderId);
        }else {
            messageHelper.showToast("订单信息无效");
        }
    }

    /**
     * The reply object is stored under "PARA_RESPONSE" and is cast to the response type each
     * method code expects.
     */
    @Override
    public void setupResponse(int method, int subMethod, HashMap response) {
        AbstractActionResponse actionResponse = (AbstractActionResponse) response.get("PARA_RESPONSE");
        switch (method) {
            // A fresh detail reply replaces currentOrder and redraws everything.
            case 30:
                currentOrder = ((CsGetOrderDetailResponse) actionResponse).getOrder();
                bindOrder(currentOrder);
                break;
            case 31: // 平台订单状态变更
                CsCommerceOrderUpdateResponse updateResponse = (CsCommerceOrderUpdateResponse) actionResponse;
                CsOrder updatedOrder = updateResponse.getOrder();
                // After redrawing, a reply whose new status is 2 and which carries a non-empty
                // notice also shows that notice in a dialog.
                bindOrder(updatedOrder);
                if (updatedOrder.getStatus().byteValue() == 2) {
                    String notice = updateResponse.getNotice();
                    if (!EmptyUtils.isEmpty(notice)) {
                        new CustomDialog.DialogBuilder(getActivity())
                                .setMessage(notice)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
                break;
            // Here the reply body is ignored; the order is fetched again, and that reply redraws
            // through case 30.
            case 32:
                orderPresenter.getOrderDetail(orderId);
                break;
            // 1031 is the code passed with the ZhuanXiangAccept update in performOrderAction. This
            // branch does not redraw directly: it forwards the order to the activity and fetches
            // it again. Its notice dialog cannot be cancelled, and its button sends event 1 to
            // OrderDetailFragment.
            case 1031:
                updateResponse = (CsCommerceOrderUpdateResponse) actionResponse;
                updatedOrder = updateResponse.getOrder();
                sendOrderToActivity(updatedOrder);
                orderPresenter.getOrderDetail(updatedOrder.getId());
                String notice = updateResponse.getNotice();
                if (!EmptyUtils.isEmpty(notice)) {
                    new CustomDialog.DialogBuilder(getContext())
                            .setTitle("提交成功")
                            .setMessage(notice)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 1, null);
                                }
                            })
                            .setCancelable(false).create().show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissLoading() {
        // Closing the base loading state also closes the progress dialog that showLoading opened,
        // so the two always close together.
        super.dismissLoading();
        dismissProgressDialog();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        showProgressDialog("加载中");
    }

    /**
     * One dialog is created and then reused. Its message is set only when it is created, so a
     * later call with another message still shows the first one. It cannot be cancelled, so the
     * user waits until the location reply or the request finishes.
     */
    @Override
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * currentOrder is set first because the type 7 branch below reads currentOrder rather than the
     * parameter.
     */
    private void bindOrder(CsOrder order) {
        currentOrder = order;
        orderIdText.setText(String.valueOf(order.getId()));
        deliverTimeText.setText(order.getDeliverTime());
        Long endTime = order.getEndTime();
        // A null end time hides the end-time row; among the status cases below, only status 2
        // shows it again.
        if (endTime != null) {
            endTimeText.setText(AppUtils.formatDateTimeSeconds(new Date(endTime)));
        } else {
            endTimeLayout.setVisibility(View.GONE);
        }
        contactNameText.setText(order.getCustomerName());
        contactPhoneText.setText(order.getCustomerPhone());
        contactAddressText.setText(order.getCustomerAddress());

        String description = order.getDescription();
        if (TextUtils.isEmpty(description)) {
            deliverDescriptionLayout.setVisibility(View.GONE);
        } else {
            deliverDescriptionLayout.setVisibility(View.VISIBLE);
            deliverDescriptionText.setText(description);
        }

        String tag = order.getTag();
        if(!TextUtils.isEmpty(tag)) {
            typeFlagText.setText(tag);
            typeFlagText.setVisibility(View.VISIBLE);
        } else {
            typeFlagText.setVisibility(View.GONE);
        }

        // A missing delivery fee is shown as a zero amount rather than left blank.
        Double deliverMoney = order.getDeliverMoney();
        if(null == deliverMoney) {
            deliverMoney = 0.0;
        }
        deliverFeeText.setText(String.format("￥%s", AppUtils.formatTwoDecimals(deliverMoney)));

        Double extraDeliverMoney = order.getExtraDeliverMoney();
        // The tip row is hidden when the tip is null or exactly 0.0, and its text is reset.
        if (extraDeliverMoney == null || extraDeliverMoney == 0.0) {
            extraDeliverMoneyLayout.setVisibility(View.GONE);
            extraDeliverMoneyText.setText("￥0");
        } else {
            extraDeliverMoneyLayout.setVisibility(View.VISIBLE);
            extraDeliverMoneyText.setText(String.format("￥%s", AppUtils.formatTwoDecimals(extraDeliverMoney)));
        }

        // Only types 5 and 7 refill the adapter; for any other type the list keeps whatever it
        // showed before.
        switch (order.getType()) {
            case 5:
                List<CsDaisongOrderItem> items = order.getDaisongOrderItems();
                // With no daisong items the list is hidden, and the adapter keeps its old entries.
                if (items == null || items.size() == 0) {
                    itemRecyclerView.setVisibility(View.GONE);
                } else {
                    itemAdapter.setNewData(OrderItemEntry.createItems(1, order));
                    itemRecyclerView.setVisibility(View.VISIBLE);
                    // The post runs after bindOrder returns, so it overrides the scrollTo(0, 0) at
                    // the end and puts back the position saved before an item action.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(savedScrollY != -1) {
                                scrollView.scrollTo(0, savedScrollY);
                            }
                        }
                    });
                }
                break;
            case 7:
                // For type 7, statuses 0 and 4 hide the list; any other status shows entries built
                // by countCompleted.
                if (currentOrder.getStatus().byteValue() == 0
                        || currentOrder.getStatus().byteValue() == 4) {
                    itemRecyclerView.setVisibility(View.GONE);
                } else {
                    itemRecyclerView.setVisibility(View.VISIBLE);
                    itemAdapter.setNewData(OrderItemEntry.countCompleted(order));
                }
                break;
        }

        leftButton.setOnClickListener(this);
        switch (order.getStatus()) {
            case 0:
                // Countdown example: an opening time 3725500 ms away gives t = 3725, which is 1 h,
                // 2 min and 5 s, shown as "1:02:05 后可抢". Under an hour, t = 65 shows "01:05 后可抢".
                // Less than 1000 ms left counts as open and shows the red grab button.
                long current = System.currentTimeMillis();
                if (order.getEnableAcceptOrderTime() != null && (order.getEnableAcceptOrderTime() - current) >= 1000) {
                    long t = (order.getEnableAcceptOrderTime() - current) / 1000;
                    long hour = t / 3600;
                    long min = t % 3600 / 60;
                    long second = t % 60;
                    StringBuffer stringBuffer = new StringBuffer();
                    if (hour > 0) {
                        stringBuffer.append(hour + ":");
                    } //不足一小时只显示分秒
                    if (min < 10) {
                        stringBuffer.append("0");
                    }
                    stringBuffer.append(min + ":");
                    if (second < 10) {
                        stringBuffer.append("0");
                    }
                    stringBuffer.append(second + " 后可抢");
                    leftButton.setText(stringBuffer);
                    leftButton.setBackgroundResource(R.drawable.btn_enable_bg);
                } else {
                    leftButton.setBackgroundResource(R.drawable.btn_red);
                    leftButton.setText("立即抢单");
                }
                endTimeLayout.setVisibility(View.GONE);
                break;
            // For status -1 the action row is hidden and a cancellation toast is shown.
            case -1:
                rejectOrPickupLayout.setVisibility(View.GONE);
                endTimeLayout.setVisibility(View.GONE);
                messageHelper.showToast("订单已取消");
                break;
            // For status 2 the end-time row is shown and the action row is hidden.
            case 2:
                deliverTimeText.setText(order.getDeliverTime());
                endTimeLayout.setVisibility(View.VISIBLE);
                rejectOrPickupLayout.setVisibility(View.GONE);
                break;
            // In status 4, a type 7 order with a pending ZhuanXiang acceptance shows a
            // start-processing label; the others show a pickup label.
            case 4:
                if (order.getType().byteValue() == 7) {
                    if (isZhuanXiangPending(order))
                        leftButton.setText("开始处理派单");
                    else
                        leftButton.setText("取货");
                } else {
                    leftButton.setText("完成取货");
                }
                endTimeLayout.setVisibility(View.GONE);
                break;
            case 5:
                leftButton.setText("完成订单");
                endTimeLayout.setVisibility(View.GONE);
                break;
            default:
                rejectOrPickupLayout.setVisibility(View.GONE);
                endTimeLayout.setVisibility(View.GONE);
                break;
        }

        // Each redraw starts at the top of the page, unless the type 5 posted scroll moves it
        // afterwards.
        scrollView.scrollTo(0, 0);
    }

    /**
     * True only when the flag is explicitly false; both null and true give false.
     */
    private boolean isZhuanXiangPending(CsOrder order) {
        if (order.getZhuanXiangAccepted() == null)
            return false;
        if (order.getZhuanXiangAccepted() == false)
            return true;
        else return false;
    }

    /**
     * Every path that sends an order update first gets a location fix. In status 0, if the grab
     * time is still at least a second away, only a DialogUtils2 dialog appears and nothing is
     * sent. Otherwise a confirmation dialog is shown first. Statuses other than 0 start locating
     * straight away.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_left:
                if (currentOrder != null && currentOrder.getStatus().byteValue() == 0) {
                    long current = System.currentTimeMillis();
                    if (currentOrder.getEnableAcceptOrderTime() != null && (currentOrder.getEnableAcceptOrderTime() - current) >= 1000) {
                        DialogUtils2.showTwoTextDialog(getContext());
                    } else {
                        StringBuffer sb = new StringBuffer();
                        sb.append("请确认抢单!");
                        // The score note appears only for a non-zero score. For example, 3 gives
                        // "抢单分+3分。" and -2 gives "抢单分-2分。", because a negative number prints its
                        // own sign.
                        if (currentOrder.getAcceptOrderScore() != null && currentOrder.getAcceptOrderScore() != 0) {
                            sb.append("此单完成后，抢单分");
                            if (currentOrder.getAcceptOrderScore() > 0) {
                                sb.append("+");
                            }
                            sb.append(currentOrder.getAcceptOrderScore());
                            sb.append("分。");
                        }
                        new CustomDialog.DialogBuilder(v.getContext()).setMessage(sb.toString()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The loading dialog opened here is closed in onReceiveLocation.
                                showLoading();
                                startLocating();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
                    }
                } else {
                    showLoading();
                    startLocating();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the current status to a request: 0 accepts, 4 accepts the ZhuanXiang or picks up, and 5
     * asks for confirmation before Done. actionTaken is set for every status, including when the
     * Done dialog is later cancelled.
     */
    private void performOrderAction(double latitude, double longitude) {
        switch (currentOrder.getStatus()) {
            case 0:
                orderPresenter.updateCommerceOrder(currentOrder.getId(), CsCommerceOrderUpdateRequest.Operation.Accept,
                        latitude, longitude);
                break;
            case 4:
                if (isZhuanXiangPending(currentOrder))
                    orderPresenter.updateCommerceOrder(currentOrder.getId(), CsCommerceOrderUpdateRequest.Operation.ZhuanXiangAccept, latitude, longitude, 1031);
                else
                    orderPresenter.updateCommerceOrder(currentOrder.getId(), CsCommerceOrderUpdateRequest.Operation.Pickup,
                            latitude, longitude);
                break;
            case 5:
                String message = currentOrder.getPreDoneOrderTips();
                if (EmptyUtils.isEmpty(message)) message = "订单已经完成了吗？";
                confirmDoneOrder(message, latitude, longitude);
                break;
            default:
                break;
        }
        actionTaken = true;
    }


    /**
     * The coordinates are final so the dialog listener can capture them; Done is sent only when
     * the positive button is pressed.
     */
    private void confirmDoneOrder(String message, final double latitude, final double longitude) {
        new CustomDialog.DialogBuilder(getContext())
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderPresenter.updateCommerceOrder(currentOrder.getId(), CsCommerceOrderUpdateRequest.Operation.Done, latitude, longitude);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Event 0 from the custom bus fetches the order again, and setupResponse redraws it.
     */
    @Override
    public void onEvent(int eventType, Object object) {
        switch (eventType) {
            case 0: // 重新获取最新订单
                orderPresenter.getOrderDetail(orderId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_take_photo: // 拍照
                // Chooses the first item whose status is null or not 2. If every item is 2,
                // selectedItemIndex keeps its previous value.
                List<CsDaisongOrderItem> items = currentOrder.getDaisongOrderItems();
                if (!EmptyUtils.isEmpty(items)) {
                    for (CsDaisongOrderItem item : items) {
                        Byte status = item.getStatus();
                        if (EmptyUtils.isEmpty(status) || status.byteValue() != 2) {
                            selectedItemIndex = items.indexOf(item);
                            break;
                        }
                    }
                }
                OrderItemEntry parentEntry = itemAdapter.getData().get(0);
                // The upload limit is checked against the first adapter entry; when it is reached,
                // only a notice dialog opens and the camera does not start.
                if (itemAdapter.isAllUploaded(items, parentEntry)) {
                    new CustomDialog.DialogBuilder(getActivity())
                            .setMessage("该快递拼单件数已达上限，无法继续上传面单，如有疑问请联系商家补发订单")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    takePhoto();
                }
                break;
            case R.id.ll_all_photo: // 查看所有图片
                ImageListActivity.start(getContext(), CommerceDataConverter.convert(currentOrder));
                break;
            case R.id.iv_photo_url: // 查看大图
                // Opens the first photo URL of the item in the tapped row.
                CsDaisongOrderItem item = ((OrderItemEntry) baseQuickAdapter.getData().get(position)).getItem();
                BigPhotoActivity.launch(getActivity(), item.getPhotoUrls().get(0));
                break;
            case R.id.tv_btn: // 取货or完成
                // Saved before the request so that, for type 5 orders, the redraw returns to this
                // scroll position.
                savedScrollY = scrollView.getScrollY();
                CsDaisongOrderItem orderItem = ((OrderItemEntry) baseQuickAdapter.getData().get(position)).getItem();
                // Status 4 sends Pickup at once. Status 5 either goes through the photo flow
                // (showing the finish tip first when there is one) or sends Done directly.
                switch (orderItem.getStatus()) {
                    case 4: // 取货
                        updateItemStatus(orderItem, CsUpdateDaiSongOrderItemRequest.Operation.Pickup);
                        break;
                    case 5: // 完成
                        // The adapter position is stored as the item index, and onActivityResult
                        // uses it on currentOrder.getDaisongOrderItems().
                        selectedItemIndex = position;
                        if (orderItem.getNeedTakePhoto() != null && orderItem.getNeedTakePhoto()) {
                            if (TextUtils.isEmpty(orderItem.getFinishTip())) {
                                takePhoto();
                            } else {
                                DialogUtils2.showMessage(getActivity(), orderItem.getFinishTip(), "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        takePhoto();
                                    }
                                });
                                return;
                            }
                        } else {
                            updateItemStatus(orderItem, CsUpdateDaiSongOrderItemRequest.Operation.Done);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void updateItemStatus(CsDaisongOrderItem item, CsUpdateDaiSongOrderItemRequest.Operation operation) {
        // Passes the order id, the item id and the operation, plus null as the fourth argument.
        orderPresenter.updateDaiSongOrderItem(currentOrder.getId(), item.getId(), operation, null);
        actionTaken = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the list screen to refresh only if something may have changed here.
        if (actionTaken) {
            EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
        }
    }

    /**
     * One client per location request; startLocating replaces it each time.
     */
    private LocationClient locationClient2;

    private void startLocating() {
        // The old client is stopped and unregistered first, so a stale request cannot deliver a
        // second fix and trigger a second action.
        if (locationClient2 != null) {
            locationClient2.unRegisterLocationListener(this);
            locationClient2.stop();
        }
        locationClient2 = AppUtils.createLocationClient(OrderDetailMultiItemFragment.this);
        locationClient2.start();
        locationClient2.requestLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Unregistering and stopping first means each request yields at most one fix, and
        // therefore at most one action.
        locationClient2.unRegisterLocationListener(this);
        locationClient2.stop();
        // When the fragment is detached, the fix is dropped without any further handling.
        if (getActivity() != null) {
            dismissLoading();
            if (location == null) {
                messageHelper.showToast("定位失败，无法完成订单，请检查GPS设置，到开阔位置重试");
            } else {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                // Any fix with |longitude| < 10 or |latitude| < 10 is rejected as a failed fix,
                // including a 0,0 result. The client has already been stopped, so the user must
                // tap again.
                if (Math.abs(longitude) < 10 || Math.abs(latitude) < 10) {
                    messageHelper.showToast("定位失败，无法完成订单，请检查GPS设置，到开阔位置重试");
                } else {
                    // The fix is stored with its time, parsed using dateTimePattern, before the
                    // action is sent.
                    StorageManager.saveLocation(latitude, longitude, AppUtils.parseDateToMillis(location.getTime(), AppUtils.dateTimePattern));
                    performOrderAction(location.getLatitude(), location.getLongitude());
                }
            }
        }
    }

    /**
     * Starts the permission chain only while the fragment is attached: startStorageAction, then
     * onStoragePermissionResult, checkCameraPermission and onCameraPermissionResult.
     */
    private void takePhoto() {
        if (isAdded()) {
            startStorageAction();
        }
    }

    /**
     * Handles only RESULT_OK for photoRequestCode. The photo is loaded through loadScaledBitmap
     * with the limit 150000L. A null bitmap is reported as full storage and the method returns,
     * leaving the file in place. Otherwise the image is written back as JPEG over the same path,
     * read as bytes, and sent to the upload service.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == photoRequestCode) {

                Log.d("photoImagePath after:", photoPath);
                Bitmap bitmap = AppUtils.loadScaledBitmap(photoPath, 150000L);
                if (bitmap == null) {
                    Toast.makeText(getActivity(), "存储已满，获取照片失败，请清理空间后重试", Toast.LENGTH_LONG).show();
                    return;
                }
                saveBitmap(bitmap, photoPath);
                bitmap.recycle();

                if (photoPath != null) {
                    byte[] jpegBytes = AppUtils.readFileBytes(photoPath);
                    if (jpegBytes != null) {
                        // For order 42 and current time T in milliseconds, the name is "42/T.jpg".
                        String photoName = this.orderId + "/" + System.currentTimeMillis() + ".jpg";

                        Intent uploadIntent = new Intent(getActivity(), UploadDaisongOrderItemFinishOrderPhotoService.class);
                        uploadIntent.putExtra("INTENT_KEY_PRODUCT_PHOTO_NAME", photoName);
                        uploadIntent.putExtra("INTENT_KEY_PRODUCT_PHOTO_DATA", jpegBytes);
                        uploadIntent.putExtra("INTENT_KEY_PRODUCT_ORDER_ID", this.orderId);
                        uploadIntent.putExtra("INTENT_KEY_PRODUCT_ORDER_ITEM_ID", currentOrder.getDaisongOrderItems().get(selectedItemIndex).getId());
                        getActivity().startService(uploadIntent);
                    }
                    // The local file is deleted whether or not its bytes could be read.
                    deletePhoto(photoPath);
                }
            }
        }
        // The base handler runs for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overwrites the file (append is false) with a JPEG at quality 60; errors are logged, not
     * thrown.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path, false));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * File.delete reports failure by returning false rather than throwing, and that result is not
     * checked.
     */
    private void deletePhoto(String path) {
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Runs on the main thread for each LongWrapper posted to the greenrobot bus; the payload
     * itself is not read. While the status is 0 it redraws the same countdown as bindOrder, and
     * switches to the red grab button once less than a second remains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(ValueHolders.LongWrapper longWrapper) {
        if (currentOrder != null && currentOrder.getStatus().byteValue() == 0) {
            long current = System.currentTimeMillis();
            if (currentOrder.getEnableAcceptOrderTime() != null && (currentOrder.getEnableAcceptOrderTime() - current) >= 1000) {
                long t = (currentOrder.getEnableAcceptOrderTime() - current) / 1000;
                long hour = t / 3600;
                long min = t % 3600 / 60;
                long second = t % 60;
                StringBuffer stringBuffer = new StringBuffer();
                if (hour > 0) {
                    stringBuffer.append(hour + ":");
                } //不足一小时只显示分秒
                if (min < 10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(min + ":");
                if (second < 10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(second + " 后可抢");
                leftButton.setText(stringBuffer);
                leftButton.setBackgroundResource(R.drawable.btn_enable_bg);
            } else {
                leftButton.setBackgroundResource(R.drawable.btn_red);
                leftButton.setText("立即抢单");
            }
        }
    }

    /**
     * Matched in onActivityResult to recognise the camera result.
     */
    final int photoRequestCode = 100;

    /**
     * The granted flag is ignored; the camera permission check always follows.
     */
    @Override
    public void onStoragePermissionResult(boolean granted) {
        checkCameraPermission();
    }

    /**
     * When permission is denied, nothing happens. EXTRA_OUTPUT makes the camera write the full
     * image to photoPath rather than return it in the result intent.
     */
    @Override
    public void onCameraPermissionResult(boolean granted) {
        super.onCameraPermissionResult(granted);
        if (granted) {
            MessageRouter.route(new Event("pickup_order_take_photo"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri fileUri = Uri.fromFile(new File(photoPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            Log.d("photoImagePath before:", photoPath);
            startActivityForResult(intent, photoRequestCode);
            actionTaken = true;
        }
    }
}
