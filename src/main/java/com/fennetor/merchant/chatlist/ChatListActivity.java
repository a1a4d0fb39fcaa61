/*
 * Hosts one order's comment thread in CoreFragment and lets a courier grab the order or re-offer
 * on it. onCreate reads either the full order or only its id from the intent, adds the fragment
 * with its listener and callback, and starts the first message load. The presenter comes in
 * through setPresenter and runs between onResume and onPause. Server replies arrive in
 * setupResponse and doError, keyed by request code. A grab goes from the confirm dialog to a
 * cached or freshly located position and then to OrderActionTask, and the activity stays on the
 * greenrobot EventBus from onCreate to onDestroy.
 */
package com.fennetor.merchant.chatlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.EmptyUtils;
import com.framework.core.event.recever.EventBus;
import com.hyphenate.chatlinqu.MessageNumHelper;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OfferPriceActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.protocol.CsAddOrderConsultResponse;
import com.fennetor.protocol.CsCommerceOrderUpdateResponse;
import com.fennetor.protocol.CsGetOrderConsultResponse;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsOrderOfferItem;
import com.fennetor.widget.AlwaysMarqueeTextView;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderOfferItem;
import com.welrotra.datatype.converter.CommerceDataConverter;
import com.welrotra.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.ChatConstants;
import unnamed.ChatContract;
import unnamed.ChatFragmentListener;
import unnamed.ChatListenerFactory;
import unnamed.ChatMessage;
import unnamed.ChatMessageConverter;
import unnamed.Checks;
import unnamed.CountdownManager;
import unnamed.CustomDialog;
import unnamed.Event;
import unnamed.MessageRouter;
import unnamed.OrderActionTask;
import unnamed.StorageManager;
import unnamed.TextMessage;
import unnamed.ValueHolders;

/**
 * 功能：包含CoreFragment，下单可跳转到OrderDetailActivity
 */

public class ChatListActivity extends ParentActivity implements ChatContract.Host, BDLocationListener {

    /**
     * Returned by getMessages as the same instance on every call; this class never replaces it.
     */
    private List<ChatMessage> items = new ArrayList<>(100);

    /**
     * Set only through setPresenter. onCreate, onResume, onPause and the reply handlers call it
     * without a null check, so it must be set by the time they run.
     */
    protected ChatContract.Presenter presenter;

    Order order;
    /**
     * Last usable fix as {latitude, longitude}, taken from the cache or from onReceiveLocation.
     */
    private Double[] location;
    /**
     * Taken from the intent_key_order_id extra, which defaults to 0 when absent, and overridden by
     * the order's id when a full order was passed.
     */
    private Long orderId;
    /**
     * Converted copy of order; it stays null when the intent carried only an id.
     */
    private CsOrder csOrder;
    private AsyncTask<Void, Void, Map<String, Object>> offerTask;
    private AsyncTask<Void, Void, Map<String, Object>> messageTask;
    private ProgressDialog progressDialog2;

    private AlwaysMarqueeTextView marqueeTitle;
    /**
     * True until the first thread reply is handled. While it is true, loads show the blocking
     * progress dialog and the once-per-order tip dialog is allowed.
     */
    private boolean firstLoad = true;

    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, ChatListActivity.class);
        intent.putExtra("intent_key_order", order);
        context.startActivity(intent);
    }

    /**
     * Converts the protocol order to the Order type that onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, CsOrder order) {
        start(context, CommerceDataConverter.convert(order));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ChatConstants.setUserInfo(AppUtils.getDeliverUser().getName(), String.valueOf(AppUtils.getDeliverUserId()));
        orderId = getIntent().getLongExtra("intent_key_order_id", 0);
        order = (Order) getIntent().getSerializableExtra("intent_key_order");
        if (!EmptyUtils.isEmpty(order)) {
            orderId = order.getId();
        }
        init(R.layout.activity_chat_list);
        showTitleBarWithText("评论列表", "订单详情");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CoreFragment coreFragment = CoreFragment.newInstance(order);
        bindFragment(coreFragment);
        coreFragment.bindView(this);
        // commitNow adds the fragment synchronously, before the first message load and the
        // new-order check below.
        transaction.add(R.id.core_container, coreFragment).commitNow();
        reloadMessages();
        // Opening the thread marks it read and notifies OrderListFragment; onDestroy does the same
        // again.
        MessageNumHelper.getInstance().putHaveUnreadMsg(orderId, false);
        EventBus.createtInstance().sendEvent(OrderListFragment.class, 1, 0);
        if (!EmptyUtils.isEmpty(order)) {
            csOrder = CommerceDataConverter.convert(order);
            // The new-order call happens only for an order with status 0 that is none of the three
            // special kinds checked here. With only an id there is no csOrder, and this step is
            // skipped.
            if (!AppUtils.isType121Order(csOrder) && !AppUtils.isDirectDeliver(csOrder) && !AppUtils.isZhuanXiangAccepted(csOrder) && order.getStatus().byteValue() == 0) {
                presenter.onNewOrder();
            }
        }
        // Registered under this instance's hashCode; onDestroy unregisters the same key.
        CountdownManager.getInstance().registerIdOnly(Integer.valueOf(hashCode()));
    }

    @Override
    protected void setupView() {
        marqueeTitle = (AlwaysMarqueeTextView) findViewById(R.id.amtv);
    }

    protected void bindFragment(@NonNull CoreFragment coreFragment) {
        coreFragment.setListener(new ChatFragmentListener(this));
        coreFragment.setCallback(ChatListenerFactory.create(this));
    }

    protected void reloadMessages() {
        loadMessages();
    }

    @Override
    public void setPresenter(@NonNull ChatContract.Presenter p) {
        presenter = Checks.checkNotNull(p);
    }

    @Override
    public boolean interceptBack() {
        // Each back press opens the grab confirmation; the caller receives false.
        showGrabConfirm();
        return false;
    }

    private void checkLocationThenGrab() {
        showDefaultLoading();
        // A cached recent location lets the grab be submitted at once. Without one, the flow goes
        // through startPhoneStateAction, and the grab is sent later from onReceiveLocation.
        Double[] pair = StorageManager.getRecentLocation();
        if (!EmptyUtils.isEmpty(pair)) {
            location = pair;
            submitGrab(location);
        } else {
            startPhoneStateAction();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            double lng = bdLocation.getLongitude();
            double lat = bdLocation.getLatitude();
            // Fixes with either coordinate within 10 of zero are dropped, e.g. a 0.0/0.0 fix. The
            // client is not stopped, so the next callback gets another try.
            if (Math.abs(lng) < 10.0 || Math.abs(lat) < 10.0) {
                return;
            }
            // The accepted fix is cached together with the time of the fix.
            StorageManager.saveLocation(lat, lng, AppUtils.parseDateToMillis(bdLocation.getTime(), AppUtils.dateTimePattern));
            location = new Double[]{lat, lng};
            if (locationClient != null) {
                // Stopping the client here means only the first usable fix submits the grab.
                locationClient.stop();
            }
            submitGrab(location);
        }
    }

    private void showGrabConfirm() {
        StringBuffer sb = new StringBuffer();
        sb.append("请确认抢单!");
        if(order != null){
            // The score clause is added only for a non-null, nonzero score. A positive score gets
            // an explicit plus, e.g. 5 gives "+5分。", while -3 prints as "-3分。".
            if(order.getAcceptOrderScore() != null && order.getAcceptOrderScore() != 0){
                sb.append("此单完成后，抢单分");
                if(order.getAcceptOrderScore() > 0){
                    sb.append("+");
                }
                sb.append(order.getAcceptOrderScore() + "分。");
            }
        }
        new CustomDialog.DialogBuilder(this).setMessage(sb.toString())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkLocationThenGrab();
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

    private void submitGrab(Double[] location) {
        Event event = new Event("chat_list_take_order");
        if(!EmptyUtils.isEmpty(order)){
            // The payload is city and type joined by a dash; without an order the event is routed
            // with no payload.
            event.setPayload((Object) (order.getCity() + "-" + order.getType()));
        }
        MessageRouter.route(event);
        // location is {latitude, longitude}
        new OrderActionTask(ChatListActivity.this, orderId, (byte) 0, null, null, location[1], location[0]).execute();
    }

    @NonNull
    @Override
    public List<ChatMessage> getMessages() {
        return items;
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Presenter work follows the visible lifetime: it is started on resume and stopped on
        // pause.
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {// 第二个按钮
            // For type-121 orders the right button drives offers. With no offer of mine it opens
            // the offer screen, a cancelled offer is re-submitted, and any other offer state does
            // nothing; other orders open the detail screen.
            if (AppUtils.isType121Order(csOrder)) {
                CsOrderOfferItem item = AppUtils.findMyOfferItem(csOrder.getOrderOfferItems());
                if (EmptyUtils.isEmpty(item)) {// 首次报价
                    OfferPriceActivity.launch(this, csOrder.getId(), csOrder.getMaxPrice(), csOrder.getDeliverMoney(), csOrder.getDefaultAddOfferItemMessage());
                } else if (item.getStatus() == OrderOfferItem.TYPE_CANCEL) {//已放弃:重新报价
                    offerTask = serviceHelper.addOrderOfferItem(item);
                }
            } else {//打开订单详情
                Intent it = new Intent(ChatListActivity.this, OrderDetailActivity.class);
                it.putExtra("ORDER_ID", orderId);
                startActivity(it);
            }
        }
    }

    @Override
    public void setupResponse(int requestCode, int resultCode, HashMap para) {
        super.setupResponse(requestCode, resultCode, para);
        // Request codes: 15 answers a posted comment, 16 the thread load, 31 an order update and
        // 35 a re-offer. For 15, 16 and 31 a null errorCode means success. errorCode 0 closes this
        // screen, and for 15 and 16 also OrderDetailActivity; other error codes are ignored.
        if (requestCode == 15) {
            CsAddOrderConsultResponse response = (CsAddOrderConsultResponse) para.get("PARA_RESPONSE");
            if (response != null) {
                if (response.getErrorCode() == null) {
                    loadMessages();
                } else if (response.getErrorCode() == 0) {
                    toaster.showToast(response.getErrorMessage());
                    mController.finishActivity(OrderDetailActivity.class);
                    finish();
                }
            }
        } else if (requestCode == 16) {
            CsGetOrderConsultResponse response = (CsGetOrderConsultResponse) para.get("PARA_RESPONSE");
            if (response != null) {
                if (response.getErrorCode() == null) {
                    String title = response.getTitle();
                    if (!EmptyUtils.isEmpty(title)) {
                        // The title bar depends on the order. A type-121 order with no offer of
                        // mine, or a cancelled one, gets an offer button; one with any other offer
                        // gets a plain title with back; any other order gets an order-details
                        // button. An empty title keeps the current bar.
                        if (!EmptyUtils.isEmpty(csOrder) && AppUtils.isType121Order(csOrder)) {
                            CsOrderOfferItem item = AppUtils.findMyOfferItem(csOrder.getOrderOfferItems());
                            if (EmptyUtils.isEmpty(item) || item.getStatus() == OrderOfferItem.TYPE_CANCEL) {
                                showTitleBarWithText(title, "报价");
                            } else {
                                showTitleBar(title, true);
                            }
                        } else {
                            showTitleBarWithText(title, "订单详情");
                        }
                    }
                    ArrayList<ChatMessage> chatMessages = ChatMessageConverter.convert(response.getOrderConsults());
                    if (!EmptyUtils.isEmpty(chatMessages)) {
                        presenter.addMessages(chatMessages);
                    }
                    marqueeTitle.setText(response.getTipMessage());
                    // wasFirstLoad is read before firstLoad is cleared, so the tip dialog below
                    // can still tell that this is the first reply.
                    boolean wasFirstLoad = firstLoad;
                    if (firstLoad) {
                        hideProgress2();
                    }
                    firstLoad = false;

                    boolean isShow = MessageNumHelper.getInstance().isShowDialog(orderId);
                    // The tip dialog appears at most once per order id, because the flag is stored
                    // through MessageNumHelper before showing. For example, opening order 42 again
                    // skips it while that stored flag stays true.
                    if (wasFirstLoad && !isShow) {
                        MessageNumHelper.getInstance().putIsShowDialog(orderId, true);
                        new CustomDialog.DialogBuilder(this).setTitle("提醒")
                                .setMessage(response.getTipMessage())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                    }
                } else if (response.getErrorCode() == 0) {
                    toaster.showToast(response.getErrorMessage());
                    mController.finishActivity(OrderDetailActivity.class);
                    finish();
                }
            }
        } else if (requestCode == 31) {
            hideProgress();
            CsCommerceOrderUpdateResponse response = (CsCommerceOrderUpdateResponse) para.get("PARA_RESPONSE");
            // This local csOrder is the order from the reply and shadows the field, which stays
            // unchanged.
            CsOrder csOrder = response.getOrder();
            if (response.getErrorCode() == null) {
                // Only status 4 closes the screen on success; other statuses leave it open. With a
                // notice the screen closes after the user confirms; without one it closes at once
                // and posts IntBox(1) to subscribers.
                if (csOrder.getStatus().byteValue() == 4) {
                    String notice = response.getNotice();
                    if (!EmptyUtils.isEmpty(notice)) {
                        new CustomDialog.DialogBuilder(this).setMessage(notice)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                        mController.finishActivity(OrderDetailActivity.class);
                                    }
                                }).create().show();
                    } else {
                        toaster.showToast("你已接单成功");
                        finish();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolders.IntBox(1));
                        mController.finishActivity(OrderDetailActivity.class);
                    }
                }
            } else if (response.getErrorCode() == 0) {
                toaster.showToast(response.getErrorMessage());
                finish();
            }
        } else if (requestCode == 35) {
            toaster.showToast("重新报价成功");
            OrderListFragment.refreshAllOrderList();
            // This activity is registered as well, so it receives the event itself and clears its
            // right button through onEvent(OfferSubmittedEvent).
            org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolders.OfferSubmittedEvent());
        }
    }

    @Override
    public void doError(int requestCode) {
        // A failed comment only shows a toast; a failed thread load also closes the screen.
        if (requestCode == 15) {
            toaster.showToast("提交评论失败");
        } else if (requestCode == 16) {
            toaster.showToast("获取评论列表失败");
            finish();
        }
    }

    /**
     * These host loading callbacks do nothing; first-load progress uses showProgress2 instead.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    public void showProgress2(String text) {
        // The dialog is built once per show/hide cycle, so its text is fixed at creation. A second
        // call with other text while the dialog exists keeps the first message.
        if (progressDialog2 == null) {
            progressDialog2 = new ProgressDialog(this);
            progressDialog2.setMessage(text);
            progressDialog2.setCancelable(false);
            progressDialog2.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog2.isShowing() && !isFinishing()) {
            progressDialog2.show();
        }
    }

    public void hideProgress2() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            // While the activity is finishing, the dialog is neither dismissed nor cleared, so the
            // next showProgress2 reuses it.
            if (!isFinishing()) {
                progressDialog2.dismiss();
                progressDialog2 = null;
            }
        }
    }

    @Override
    public void onEvent(int event, Object extra) {
        if (event == 0) {//发送文本评论
            // Event 0 expects a ChatMessage whose content is a TextMessage; any other extra fails
            // the casts.
            sendMessage(((TextMessage) ((ChatMessage) extra).content).text);
        } else if (event == 1) {
            loadMessages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.OfferSubmittedEvent l) {
        setRightButtonText("");
    }

    private void sendMessage(String text) {
        Event event = new Event("chat_list_send_msg");
        if(!EmptyUtils.isEmpty(order)){
            event.setPayload((Object) (order.getCity() + "-" + order.getType()));
        }
        MessageRouter.route(event);
        serviceHelper.addOrderConsult(orderId, text);
    }

    private void loadMessages() {
        if (firstLoad) {
            showProgress2("加载聊天消息中，请稍后...");
        }
        // A fetch that has not finished is cancelled before a new one starts, so messageTask
        // tracks at most one running fetch.
        if (!EmptyUtils.isEmpty(messageTask) && messageTask.getStatus() != AsyncTask.Status.FINISHED) {
            messageTask.cancel(true);
        }
        messageTask = serviceHelper.getOrderConsult(orderId, 0, 6000);
    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate: unregisters from EventBus and CountdownManager, marks the thread read,
        // notifies OrderListFragment and cancels both tasks.
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        MessageNumHelper.getInstance().putHaveUnreadMsg(orderId, false);
        EventBus.createtInstance().sendEvent(OrderListFragment.class, 1, 0);
        if (offerTask != null) {
            offerTask.cancel(true);
        }
        if (messageTask != null) {
            messageTask.cancel(true);
        }

        CountdownManager.getInstance().unregister(hashCode());
    }

    @Override
    public void onPhoneStateChanged(boolean back) {
        // Reached after the phone-state step that checkLocationThenGrab starts. Location starts
        // whatever the flag says, and its result arrives in onReceiveLocation.
        super.onPhoneStateChanged(back);
        startLocation();
    }
}
