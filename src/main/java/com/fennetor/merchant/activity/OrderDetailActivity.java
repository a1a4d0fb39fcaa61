/*
 * Shows one delivery order's details inside a fragment and adds a header bar with back, transfer,
 * map, customer-service chat and a "more" popup menu. The order comes either as a serialized
 * extra, which is shown at once, or as an id, which is fetched through serviceHelper and handled
 * when setupResponse gets response type 30. Events from two buses keep the screen current: the
 * framework bus updates transfer options and customer-call rights, and the greenrobot bus closes
 * the screen for a matching order id. The popup's visibility rules read the shared order field and
 * the customerCallable flag, so they are re-run whenever either changes.
 */
package com.fennetor.merchant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennetor.frame.ParentActivity;
import com.framework.core.event.recever.EventBus;
import com.framework.core.event.recever.EventReceiver;
import com.fennetor.merchant.R;
import com.fennetor.merchant.chatlist.ChatListActivity;
import com.fennetor.protocol.CsGetCustomerPhoneResponse;
import com.fennetor.protocol.CsGetOrderDetailResponse;
import com.fennetor.protocol.CsOrder;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.converter.CommerceDataConverter;
import com.welrotra.fragment.OrderDetailFragment;
import com.welrotra.fragment.OrderDetailMultiItemFragment;
import com.welrotra.service.BLTService;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfig2;
import unnamed.AppUtils;
import unnamed.ChatManager;
import unnamed.CountdownManager;
import unnamed.CustomDialog;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.Event;
import unnamed.IntentNavigator;
import unnamed.JsonUtils;
import unnamed.MessageRouter;
import unnamed.PopupMenuWindow;
import unnamed.ReceiverRegistry;
import unnamed.StorageManager;
import unnamed.ValueHolders;

/**
 * Listens for Baidu location fixes (used by the feedback menu item) and for framework bus events
 * through onEvent(int, Object).
 */
public class OrderDetailActivity extends ParentActivity implements
        BDLocationListener, EventReceiver {

    /**
     * Holds either an OrderDetailFragment or an OrderDetailMultiItemFragment, chosen by order
     * type; activity results are passed on to it.
     */
    Fragment detailFragment = null;
    /**
     * The id used to open the customer-service chat; set together with orderId on both start
     * paths.
     */
    long currentOrderId = 0;
    /**
     * Compared against LongValueHolder events to close this screen, and added to the feedback URL
     * and to the fragment event for menu2.
     */
    private long orderId;
    private View mapButton;
    private ImageButton transferButton;
    /**
     * Set only in onEvent for event id 0; together with isLordDispatchable it decides what the
     * transfer button opens.
     */
    private boolean isOneKeyDispatchable = false;
    private boolean isLordDispatchable = false;
    /**
     * Starts false and changes only through framework event id 1, so the call-customer menu item
     * stays hidden until that event arrives.
     */
    private boolean customerCallable;

    private PopupMenuWindow popupWindow;
    private View moreButton;

    private View popupView;
    private View menuConsult;
    private TextView consultCountView;
    private View menuCallCustomer;
    private View menuCallPhone;
    private View menuPrint;
    private View menuLocate;
    TextView csMessageCount;
    /**
     * Index 0 opens the knight list and any other index opens the one-key forwarding screen,
     * matching the dialog handler below.
     */
    private String[] transferOptions = new String[] { "转派骑士", "转发代送" };
    /**
     * Stays null on the ORDER_ID path until the detail response arrives, so every reader here
     * checks it for null first.
     */
    Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);

        // The title bar is a custom action bar view, so all header buttons are looked up in
        // headView and not in the content layout.
        View headView = getLayoutInflater().inflate(
                R.layout.order_detail_title_view, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(headView);

        headView.findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeActivity();
                    }
                });

        csMessageCount = (TextView) headView.findViewById(R.id.tv_message_count_cs);
        transferButton = (ImageButton) headView.findViewById(R.id.iv_tranfer);
        moreButton = headView.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopup();
            }
        });

        mapButton = headView.findViewById(R.id.iv_map);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailActivity.this,
                        OrderMapActivity.class);
                intent.putExtra("ORDER", order);
                startActivity(intent);
            }
        });
        View iv_chat_with_cs = headView.findViewById(R.id.iv_chat_with_cs);
        iv_chat_with_cs.setVisibility(View.VISIBLE);
        iv_chat_with_cs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes a tracking event before opening the chat; the chat itself uses
                // currentOrderId.
                MessageRouter.route(new Event(" contact_cs"));
                openCsChat();
            }
        });

        // If both extras are present, ORDER wins; if neither is present, no fragment is ever
        // placed.
        Intent intent = getIntent();
        if (intent.hasExtra("ORDER")) {
            order = (Order) intent.getSerializableExtra("ORDER");
            if (isMultiItemType(order.getType())) {
                detailFragment = OrderDetailMultiItemFragment
                        .newInstance(order);
            } else {
                detailFragment = OrderDetailFragment.withOrder(order);
                Bundle bundle = intent.getExtras();
                // getDouble gives 0.0 when the key is missing, so the fragment then gets courier
                // coordinates of zero.
                Double lat = bundle.getDouble("Lat");
                Double lon = bundle.getDouble("Lon");
                OrderDetailFragment fragment = (OrderDetailFragment) detailFragment;
                fragment.courierLatitude = lat;
                fragment.courierLongitude = lon;
            }
            // A null id maps to 0, which then keys the chat and the feedback URL.
            currentOrderId = order.getId() == null ? 0 : order.getId();
            orderId = currentOrderId;
            refreshFragment();
            // initPopupMenu must run before refreshMenuVisibility, because the latter sets
            // visibility on the menu views the former creates.
            initPopupMenu();
            refreshMenuVisibility();

        } else if (intent.hasExtra("ORDER_ID")) {
            // The map is hidden until the order is loaded; setupResponse shows it again only for
            // multi-item types.
            mapButton.setVisibility(View.GONE);
            orderId = intent.getLongExtra("ORDER_ID", 0);
            currentOrderId = orderId;
            serviceHelper.getOrderDetail(orderId);
        }

        // Registration on the framework bus is what delivers onEvent(int, Object); any failure is
        // only logged so the screen still opens.
        try {
            EventBus.createtInstance().register(this);
        } catch (Exception e){
            ErrorLogger.log(e);
        }

        // Registered under this instance's hashCode and released with the same key in onDestroy.
        CountdownManager.getInstance().registerIdOnly(hashCode());

        // Needed for the @Subscribe handler that closes this screen when its order id is posted.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * commitAllowingStateLoss lets the swap run even after the activity state is saved, as can
     * happen when the detail response arrives late.
     */
    private void refreshFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.content_frame, detailFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        // The stored server index (default 0) picks the entry whose unread count is shown; e.g.
        // index 1 reads the second entry of SERVICE_USER_NAMES.
        String apiHost = AppConfig2.SERVICE_USER_NAMES[StorageManager.loadIntOrDefault("KEY_CURRENT_SERVER_INDEX", 0)];
        int unreadcount = ChatManager.getInstance().getUnreadCount(apiHost);
        if (unreadcount > 0) {
            csMessageCount.setVisibility(View.VISIBLE);
            csMessageCount.setText(unreadcount + "");
        } else {
            csMessageCount.setVisibility(View.INVISIBLE);
        }

        // The badge is updated before super.onResume, and onEvent re-runs this method for event
        // 1002 to refresh the count.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both buses and the countdown registration from onCreate are released here, so no events
        // reach a destroyed activity.
        EventBus.createtInstance().unregister(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        CountdownManager.getInstance().unregister(hashCode());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    /**
     * Finishes this screen through the framework controller and not by calling finish() directly.
     */
    private void closeActivity() {
        mController.finishActivity(OrderDetailActivity.class);
    }

    @Override
    public void onEvent(int eventId, Object paras) {
        super.onEvent(eventId, paras);
        if (eventId == 0) {
            Order receivedOrder = (Order) paras;
            // Updates are applied only when the ids match; this.order must also have a non-null
            // id, or unboxing it throws.
            if (receivedOrder != null && this.order != null && receivedOrder.getId().longValue() == this.order.getId()
                    .longValue()) {
                this.order = receivedOrder;
                // Both flags are cleared first so each update reflects only the new order's
                // values; a null Boolean counts as false.
                isLordDispatchable = false;
                isOneKeyDispatchable = false;
                if (this.order.getLordDispachEnable() != null
                        && this.order.getLordDispachEnable()) {
                    isLordDispatchable = true;
                }
                if (this.order.getSupportOneKeyChangeOrderToDs() != null
                        && this.order.getSupportOneKeyChangeOrderToDs()) {
                    isOneKeyDispatchable = true;
                }

                // With neither dispatch mode allowed, the resident-dispatch flag alone decides
                // whether the button appears; otherwise it shows the transfer icon.
                if (!isLordDispatchable && !isOneKeyDispatchable) {
                    if (this.order.getResidentDispachOrderEnable() != null
                            && this.order.getResidentDispachOrderEnable()) {
                        transferButton.setImageResource(R.drawable.zhuandan_icon);
                        transferButton.setVisibility(View.VISIBLE);
                        transferButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startResidentDelivers(order);
                            }
                        });
                    } else {
                        transferButton.setVisibility(View.GONE);
                    }
                } else {
                    transferButton.setImageResource(R.drawable.icon_transfer_order);
                    transferButton.setVisibility(View.VISIBLE);
                    transferButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One flag set opens that flow directly; both set shows a chooser; the
                            // listener reads the fields on each click, so later updates apply.
                            if (!isOneKeyDispatchable && isLordDispatchable) {
                                startKnightList(order);
                            } else if (isOneKeyDispatchable && !isLordDispatchable) {
                                startOneKeyDs(order);
                            } else if (isOneKeyDispatchable && isLordDispatchable) {
                                CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(
                                        OrderDetailActivity.this);
                                builder.setTitle("选择转派方式");
                                builder.setItems(transferOptions, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            startKnightList(order);
                                        } else {
                                            startOneKeyDs(order);
                                        }
                                    }
                                });
                                builder.show();
                            }
                        }
                    });
                }
            }
        } else if (eventId == 1) {
            // The cast assumes a non-null Boolean payload; the menu is refreshed at once so the
            // call item follows the new value.
            customerCallable = (Boolean) paras;
            refreshMenuVisibility();
        } else if (eventId == 1002) {
            onResume();
        }
    }

    /**
     * True only for a non-null order whose review-discuss-price flag is true; a null flag counts
     * as false.
     */
    private boolean isDiscussPriceEnabled() {
        if (!EmptyUtils.isEmpty(order) && order.getReviewDiscussPriceMessageEnable() != null
                && order.getReviewDiscussPriceMessageEnable()) {
            return true;
        }
        return false;
    }

    private void openChatList(Order order) {
        ChatListActivity.start(OrderDetailActivity.this,order);
    }

    private void startKnightList(Order order) {
        Intent knightList = new Intent(this, KnightListActivity.class);
        knightList.putExtra("order", order);
        startActivity(knightList);
    }

    private void startOneKeyDs(Order order) {
        Intent oneKeyDs = new Intent(this, OneKeyDsActivity.class);
        oneKeyDs.putExtra("order", order);
        startActivity(oneKeyDs);
    }

    private void startResidentDelivers(Order order) {
        Intent oneKeyDs = new Intent(this, ResidentDeliversActivity.class);
        oneKeyDs.putExtra("order", order);
        startActivity(oneKeyDs);
    }

    /**
     * The popup view is rebuilt on every open so labels and visibility reflect the current order
     * before it drops down under moreButton.
     */
    private void showMorePopup() {
        initPopupMenu();
        refreshMenuVisibility();
        popupWindow = new PopupMenuWindow.Builder(this).setView(popupView).create().showAsDropDown(moreButton, 0, 20);
    }

    /**
     * Inflates a fresh menu view each call and rebinds every item to one shared listener that
     * branches on the view id.
     */
    private void initPopupMenu() {
        popupView = LayoutInflater.from(this).inflate(
                R.layout.pop_menu_order_detail, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The popup is dismissed before any action so it does not stay over the screen
                // that the action opens.
                if (popupWindow != null)
                    popupWindow.dismiss();
                switch (view.getId()) {
                    case R.id.menu1:// 对话用户
                        openChatList(order);
                        break;
                    case R.id.menu2:// 交给详情页处理
                        // The activity does not handle menu2 itself; it sends event 4 with orderId
                        // to the detail fragment.
                        EventBus.createtInstance().sendEvent(OrderDetailFragment.class,
                                4,
                                orderId);
                        break;
                    case R.id.menu3:
                        showRequestPhoneDialog();
                        break;
                    case R.id.menu4:// 异常反馈
                        // A stored recent location skips the fix; otherwise a progress dialog
                        // shows and the phone-state check leads on to onPhoneStateChanged, then
                        // startLocation and onReceiveLocation.
                        Double[] loc = StorageManager.getRecentLocation();
                        if (loc != null) {
                            showFeedback(loc);
                            return;
                        }
                        showProgressCancelable("正在获取定位信息", false);
                        startPhoneStateAction();
                        break;
                    case R.id.menu5:// 打印小票
                        // Printing starts only when a printer is available, by handing the order
                        // to BLTService with the print action.
                        if (ReceiverRegistry.isPrinterAvailable(
                                OrderDetailActivity.this)) {
                            Intent intent = new Intent(OrderDetailActivity.this,
                                    BLTService.class);
                            intent.setAction("action_print_one_order");
                            intent.putExtra("ONE_ORDER", order);
                            startService(intent);
                        }
                        break;
                }
            }
        };
        menuConsult = popupView.findViewById(R.id.menu1);
        menuConsult.setOnClickListener(onClickListener);
        menuLocate = popupView.findViewById(R.id.menu4);
        menuLocate.setOnClickListener(onClickListener);
        menuPrint = popupView.findViewById(R.id.menu5);
        menuPrint.setOnClickListener(onClickListener);

        // The consult label uses the order's own button text when set, else a fixed default;
        // consultCountView is looked up only in this branch.
        if (isDiscussPriceEnabled()) {
            ((TextView) popupView.findViewById(R.id.tv_menu1))
                    .setText(EmptyUtils.isEmpty(order.getDeliverDiscussPriceBtnText())
                            ? "对话用户" : order.getDeliverDiscussPriceBtnText());
            consultCountView = (TextView) popupView.findViewById(R.id.tv_order_consult_count);
        } else {
            menuConsult.setVisibility(View.GONE);
        }
        menuCallCustomer = popupView.findViewById(R.id.menu2);
        menuCallCustomer.setOnClickListener(onClickListener);
        menuCallPhone = popupView.findViewById(R.id.menu3);
        menuCallPhone.setOnClickListener(onClickListener);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        hideProgress();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }

        if (location == null) {
            Toast.makeText(this, "定位失败，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
            return;
        }

        double longitude = location.getLongitude();
        double latitude = location.getLatitude();

        // In debug builds a configured fake location replaces the real one and is shown in a
        // toast; fakedGps[0] is longitude, [1] latitude.
        if (AppConfig2.DEBUG) {
            Log.e("TAG", "Config isdebug");
            double[] fakedGps = AppConfig2.getFakeLocation();
            Log.e("TAG", "fakeGps = " + fakedGps);
            if (fakedGps != null) {
                Log.e("TAG", "fakedGps != null");
                longitude = fakedGps[0];
                latitude = fakedGps[1];
                ToastUtils.showLong("测试经纬度=="
                        + JsonUtils
                        .toJson(new Double[]{fakedGps[0], fakedGps[1]}));
            }
        }
        // Any coordinate below 10 in absolute value counts as a failed fix; e.g. 0.0 / 0.0 shows
        // the failure toast and no feedback page opens.
        if (Math.abs(longitude) < 10 || Math.abs(latitude) < 10) {
            Toast.makeText(this, "定位失败，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
        } else {
            showFeedback(new Double[]{latitude, longitude});
        }
    }

    /**
     * Builds the feedback page URL from the stored server index (0 picks one host, any other value
     * the other), the deliverer id and orderId; para[0] is used as latitude and para[1] as
     * longitude.
     */
    private void showFeedback(Double[] para) {
        int serverId = StorageManager.loadIntOrDefault("KEY_CURRENT_SERVER_INDEX", 0);
        String url = (serverId == 0 ? "https://h5" : "http://wx-staging") + ".delivery.example/modules/orderProblemFeedback?";

        long knightId = AppUtils.getDeliverUserId();
        url += "deliverId=" + knightId + "&orderId=" + orderId;
        if (para != null)
            url += "&latitude=" + para[0] + "&longitude=" + para[1];
        IntentNavigator.openWebView(this, url, "异常反馈", false);
    }

    /**
     * Creates the popup views if needed, then shows or hides each item; moreButton is hidden when
     * no item would be visible.
     */
    private void refreshMenuVisibility() {
        if (popupView == null) {
            initPopupMenu();
        }
        // Printing applies to type 1, or type 3 with source 81; e.g. type 3 with source 88 gives
        // false, and a null type always gives false.
        boolean showBluetoothPrint = order != null && order.getType() != null
                && (order.getType().byteValue() == 1
                || (order.getType().byteValue() == 3 && order.getSource() != null
                && order.getSource().byteValue() == 81));
        // These five checks match the five item rules below, so the button is hidden only when
        // every item is hidden.
        if (!isDiscussPriceEnabled()
                && !customerCallable
                && !isAnonymousCall()
                && !isSpecialSourceOrder()
                && !showBluetoothPrint) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
        if (!isDiscussPriceEnabled()) {
            menuConsult.setVisibility(View.GONE);
        } else {
            menuConsult.setVisibility(View.VISIBLE);
            if (order != null && order.getConsultNum() != null) {
                consultCountView.setText(order.getConsultNum() + "");
            }
        }

        if (!customerCallable) {
            menuCallCustomer.setVisibility(View.GONE);
        } else {
            menuCallCustomer.setVisibility(View.VISIBLE);
        }

        // The null checks guard menuCallPhone, though initPopupMenu sets it whenever this method
        // runs.
        if (isAnonymousCall()) {
            //隐私号码
            if(menuCallPhone!=null) {
                menuCallPhone.setVisibility(View.VISIBLE);
            }
        } else {
            if(menuCallPhone!=null) {
                menuCallPhone.setVisibility(View.GONE);
            }
        }

        if (isSpecialSourceOrder()) {
            menuLocate.setVisibility(View.VISIBLE);
        } else {
            menuLocate.setVisibility(View.GONE);
        }

        if (showBluetoothPrint){
            menuPrint.setVisibility(View.VISIBLE);
        } else {
            menuPrint.setVisibility(View.GONE);
        }
    }

    private boolean isAnonymousCall() {
        return order != null && order.getIsAnonymousCall() != null && order.getIsAnonymousCall();
    }

    /**
     * True only for type 2 with source 88; this alone controls the location-feedback item.
     */
    private boolean isSpecialSourceOrder() {
        return order != null && order.getSource() != null && order.getType() != null
                && order.getType().byteValue() == 2
                && order.getSource().byteValue() == 88;
    }

    /**
     * The cost shown is the deliverer's rank times 100; e.g. rank 3 shows 300. The cancel handler
     * does nothing.
     */
    private void showRequestPhoneDialog() {
        String message = "获取用户手机号将扣除"
                + AppUtils.getDeliverUser().getRank() * 100 + "积分，是否继续?";

        DialogUtils2.showConfirmDialog(this, message, "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result comes back through setupResponse type 29, or doError with
                        // request id 29.
                        serviceHelper.getCustomerPhone(order.getId());
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, false);
    }

    @Override
    public void setupResponse(int type, int requestId, HashMap response) {
        super.setupResponse(type, requestId, response);
        switch (type) {
            case 29:
                int status = (Integer) response.get("STATUS");
                if (status == 0) {
                    CsGetCustomerPhoneResponse result = (CsGetCustomerPhoneResponse) response
                            .get("PARA_RESPONSE");
                    if (result != null) {
                        toaster.showToast("获取用户电话成功");
                        // On success the detail fragment gets event 1 so it can reload the phone
                        // data itself.
                        EventBus.createtInstance().sendEvent(
                                OrderDetailFragment.class, 1, null);
                    }
                }
                break;
            case 30:
                status = (Integer) response.get("STATUS");
                if (status == 0) {
                    // The converted Order is kept for the menus and map, while the multi-item
                    // fragment is built from the raw CsOrder.
                    CsOrder order = ((CsGetOrderDetailResponse) response
                            .get("PARA_RESPONSE")).getOrder();
                    this.order = CommerceDataConverter.convert(order);
                    if (isMultiItemType(order.getType())) {
                        detailFragment = OrderDetailMultiItemFragment
                                .newInstance(order);
                        mapButton.setVisibility(View.VISIBLE);
                    } else {
                        // The single-item fragment gets only the id here, unlike the ORDER path,
                        // which passes the full order.
                        detailFragment = OrderDetailFragment.withOrderId(orderId);
                    }
                    // isDestroyed exists only from API 17, so older devices replace the fragment
                    // without the check.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (!isDestroyed())
                            refreshFragment();
                    } else {
                        refreshFragment();
                    }
                    // The popup is rebuilt now that order is set, since its labels depend on it.
                    initPopupMenu();
                    refreshMenuVisibility();
                }
                break;
        }
    }

    /**
     * Types 5 and 7 use the multi-item layout; the Byte is unboxed, so a null type throws.
     */
    private boolean isMultiItemType(Byte type) {
        return type.byteValue() == 5 || type.byteValue() == 7;
    }

    @Override
    public void doError(int requestId) {
        super.doError(requestId);
        if (requestId == 29) {
            toaster.showToast("获取用户电话失败");
        } else if (requestId == 30) {
            toaster.showToast("获取订单详情失败");
            finish();
        }
    }

    /**
     * Public entry to the customer-service chat for this order, keyed by currentOrderId, which is
     * 0 when the order had no id.
     */
    public void openCsChat() {
        ChatManager.getInstance().openChat(OrderDetailActivity.this, currentOrderId);
    }

    /**
     * Runs on the main thread; a posted id equal to orderId closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.LongValueHolder event) {
        if (event != null && event.getValue() == orderId) {
            finish();
        }
    }

    @Override
    public void onPhoneStateChanged(boolean idlePhone) {
        super.onPhoneStateChanged(idlePhone);
        startLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (detailFragment != null)
            detailFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLocationStateChanged(boolean isEnabled) {
        super.onLocationStateChanged(isEnabled);
    }
}
