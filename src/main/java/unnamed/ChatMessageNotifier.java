/*
 * Registers one Hyphenate message listener in the constructor and reacts to batches of incoming
 * chat messages. Each batch first loses any messages from the user whose ChatActivity is open. The
 * rest are stored as records linked to pending orders. If the app is unlocked and in the
 * foreground, the newest message opens ChatMsgNoticeActivity, unless that chat is already on top.
 * In the background or on a locked screen, each message becomes a system notification through
 * ChatManager. Four order screens are then sent event 1002.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.framework.core.event.recever.EventBus;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatlinqu.DemoHelper;
import com.hyphenate.chatlinqu.ui.ChatActivity;
import com.hyphenate.easeui.LQHXMessageFilter;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.chatlist.ChatMsgNoticeActivity;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.fragment.OrderDetailFragment;
import com.welrotra.fragment.OrderHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理环信消息监听。
 */
public class ChatMessageNotifier {

    private static ChatMessageNotifier instance;
    private Context context = null;
    /**
     * Runs for every batch the chat SDK delivers; only onMessageReceived has a body.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (messages == null || messages.size() == 0) {
                return;
            }
            // 当前正在与该用户聊天时不处理
            boolean is = unnamed.AppUtils.getTopActivityName().contains(ChatActivity.class.getSimpleName());
            // Messages are dropped only while ChatActivity is on top and only those from
            // ChatActivity.toChatUsername. For example, a batch from A and B while chatting with A
            // keeps only B's message.
            List<EMMessage> others = new ArrayList<>();
            for (EMMessage m : messages) {
                if (!(is && m.getFrom().equals(ChatActivity.toChatUsername))) {
                    others.add(m);
                }
            }
            // If every message was filtered out, nothing is stored or notified and no events are
            // sent.
            if (others.isEmpty()) {
                return;
            }
            messages = others;
            // The newest message drives the popup and order matching, and its sender is used.
            EMMessage message = messages.get(messages.size() - 1);
            String username = message.getFrom();

            // 保存消息记录
            storeMessages(messages);

            // There are three branches: unlocked and foreground shows a popup for the newest
            // message; unlocked and background, or locked, posts a notification for every message.
            if (!ScreenUtils.isScreenLock()) {
                if (AppUtils.isAppForeground()) {
                    // Foreground detection compares the top activity's simple class name, so a
                    // subclass with another name would not match.
                    Activity activity = ActivityUtils.getTopActivity();
                    boolean locationForeground = false;
                    if (activity != null) {
                        locationForeground = activity.getClass().getSimpleName().equals("ChatActivity");
                    }
                    // lq_orderId is a custom attribute on the message; it may be absent, which
                    // leaves orderId empty.
                    String orderId = LQHXMessageFilter.getMessageString(message, "lq_orderId");

                    String currentChatHxId = DemoHelper.getInstance().getChatingHxId();
                    String chatingOrderId = DemoHelper.getInstance().getChatingOrderId();

                    // 应用在前台，且在与该用户的聊天界面
                    boolean isTopChat = false;
                    // A message counts as the current chat when ChatActivity is on top and the
                    // sender equals the active chat id, and when either order id is empty or both
                    // match. Order "12" against chat order "12" suppresses the popup; "12" against
                    // "15" still shows it.
                    if (locationForeground && username.equals(currentChatHxId)) {
                        // 订单号为空或与当前聊天订单一致时，视为当前聊天
                        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(chatingOrderId) || orderId.equals(chatingOrderId)) {
                            isTopChat = true;
                        }
                    }

                    if (!isTopChat) {
                        // 消息聊天界面
                        boolean locationMsgNotice = false;
                        if (activity != null) {
                            locationMsgNotice = activity.getClass().getSimpleName().equals("ChatMsgNoticeActivity");
                        }
                        // An open notice page is finished first, so the new page for this message
                        // replaces it.
                        if (locationMsgNotice) {
                            // 如果当前页面为消息通知页面，则关闭当前页面
                            try {
                                activity.finish();
                            } catch (Exception e) {
                                ErrorLogger.log(e);
                            }
                        }
                        // 新开通知界面
                        Intent intent = new Intent(context, ChatMsgNoticeActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("message", message);
                        intent.putExtra("isSingle", true);
                        FenneTorApp.getInstance().startActivity(intent);
                    }
                } else {
                    for (EMMessage msg : messages) {
                        ChatManager.getInstance().notifyMessage(context, msg);
                    }
                }
            } else {
                // 屏幕被锁屏时显示通知
                for (EMMessage msg : messages) {
                    ChatManager.getInstance().notifyMessage(context, msg);
                }
            }
            // 通知相关页面
            EventBus.createtInstance().sendEvent(HomeActivity.class, 1002, 0);
            EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1002, 0);
            EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 1002, 0);
            EventBus.createtInstance().sendEvent(OrderHomeFragment.class, 1002, 0);
        }

        // Commands, read receipts, deliveries, recalls and changes are ignored.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            // nothing to do
        }
    };

    /**
     * Only the first caller's context is kept; later arguments are ignored. The public constructor
     * registers its own listener, so building instances directly adds further listeners.
     */
    public static ChatMessageNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ChatMessageNotifier(context);
        }

        return instance;
    }

    public ChatMessageNotifier(Context context) {
        this.context = context;
        // 注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * For each message, the raw message is saved unless it comes from customer_support. An
     * OrderRecord's priority is the int stored under the sender id plus one; a stored 2 gives 3,
     * and the sum is not written back here. The record is attached to the first pending order
     * whose customer id equals the sender. A sender who matches no order and is not
     * customer_support gets no record.
     */
    private void storeMessages(List<EMMessage> messages) {
        for (EMMessage msg : messages) {
            // 留言相关存储
            if (!"customer_support".equals(msg.getFrom())) {
                StorageManager.saveEmMessage(msg);
            }
            OrderRecord record = new OrderRecord();
            record.setName(msg.getFrom());
            record.setPriority(StorageManager.loadInt(msg.getFrom()) + 1);
            List<Order> orders = StorageManager.loadPendingOrders();
            if (orders != null) {
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).getCustomerHxId() != null && orders.get(i).getCustomerHxId().equals(msg.getFrom())) {
                        record.setOrder(orders.get(i));
                        StorageManager.addHxMessage(record);
                        break;
                    }
                }
            }
            // customer_support has no real order, so a synthetic order with that id and a display
            // name is built to hold the record.
            if ("customer_support".equals(msg.getFrom())) {
                Order order = new Order();
                order.setCustomerHxId("customer_support");
                order.setCustomerName("客服MM");
                record.setOrder(order);
                StorageManager.addHxMessage(record);
            }
        }
    }
}
