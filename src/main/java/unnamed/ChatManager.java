/*
 * Wraps the Hyphenate chat SDK (EMClient) for this app. init picks an app key by server index and
 * initializes the client, and loginInBackground signs the session user in on a worker thread. The
 * notify and open methods turn incoming messages or order data into Intents for ExHXLoginActivity.
 * Every chat Intent goes through buildIntent, which packs a DefPreMessage with the session user's
 * chat credentials, both parties' names, phones and photos, a greeting and a stored template.
 * Customer-service and order chats differ only in the isCS flag and the peer details passed in.
 * The client must be initialized by init before login or any conversation lookup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatlinqu.DemoApplication;
import com.hyphenate.chatlinqu.DemoHelper;
import com.hyphenate.chatlinqu.MessageNumHelper;
import com.hyphenate.chatlinqu.db.DemoDBManager;
import com.hyphenate.chatlinqu.ui.ExHXLoginActivity;
import com.hyphenate.easeui.LQHXMessageFilter;
import com.hyphenate.easeui.domain.DefPreMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderActivity;

public class ChatManager {

    /**
     * Single shared instance, created lazily by getInstance and not replaced afterwards.
     */
    private static ChatManager instance = null;

    private ChatManager() {

    }

    public static ChatManager getInstance() {
        if (null == instance) { // 多线程调用可能有问题
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Set by init and kept for the life of the singleton.
     */
    Context context;
    /**
     * Overwritten by init with the key for the selected server.
     */
    String appKey = "YOUR_HX_APP_KEY";


    /**
     * currentServerIndex must be a valid index into AppConfig2.APP_KEYS. For example, 1 selects
     * APP_KEYS[1], and an index past the end throws ArrayIndexOutOfBoundsException before the
     * client is touched.
     */
    public void init(Context context, int currentServerIndex) {
        this.context = context;
        appKey = AppConfig2.APP_KEYS[currentServerIndex];
        EMOptions options = new EMOptions();
        options.setAppKey(appKey);
        EMClient.getInstance().init(context, options);
        DemoApplication.init(context);

        SharedPreferences sp = context.getSharedPreferences("customerappkey", Context.MODE_PRIVATE);
        sp.getString("customerappkey", "YOUR_HX_APP_KEY");

    }

    public void loginInBackground(final Activity activity) {
        // The credentials are read from the session when the thread runs, not when this method is
        // called.
        new Thread(new Runnable() {
            public void run() {
                login(activity,
                        AppUtils.getSession().getUser().getHxUserId(),
                        AppUtils.getSession().getUser().getHxPassword()
                );
            }
        }).start();
    }

    private void login(final Activity activity, String username, String password) {
        // A Looper is prepared because Toast needs one on a non-main thread. Each rejection branch
        // calls Looper.loop so its toast can show; loop blocks this worker thread, so the return
        // after it is reached only once the looper quits.
        Looper.prepare();

        // Checks run in the order network, user name, password. The first failure shows its
        // message and finishes the calling activity, so an offline device with no password reports
        // only the network.
        if (!EaseCommonUtils.isNetWorkConnected(activity)) {
            Toast.makeText(activity, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            activity.finish();
            Looper.loop();
            return;
        }
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            activity.finish();
            Looper.loop();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            activity.finish();
            Looper.loop();
            return;
        }

        // When the SDK already holds a session, local conversations and groups are reloaded and
        // the nickname is refreshed without calling login again.
        if (DemoHelper.getInstance().isLoggedIn()) {
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().updateCurrentUserNick("小递哥" + AppUtils.getSession().getUser().getName());
            return;
        }


        //清理上次登录过的本地数据库
        DemoDBManager.getInstance().closeDB();
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(username);

        // call login method
        EMClient.getInstance().login(username, password, new EMCallBack() {
            // Runs asynchronously after the SDK accepts the credentials, which is after this
            // method has already returned.
            @Override
            public void onSuccess() {

                // ** manually load all local groups and
                // conversations
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // update current user's display name for push
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        DemoApplication.currentUserNick.trim());
                // A failed push-nickname update is only logged. Login still counts as successful,
                // and the display nickname below is still set.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                // Uses the same prefixed display nickname as the already-logged-in branch, so both
                // paths leave the client with the session user's name.
                EMClient.getInstance().updateCurrentUserNick("小递哥" + AppUtils.getSession().getUser().getName());
                // get user's info
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {


            }
        });

    }

    /**
     * 接收到新消息，弹出Notification
     */
    public void notifyMessage(Context context, EMMessage message) {
        // Text messages use their body as the notification text, and an empty body produces no
        // notification at all. Every other message type gets a fixed fallback text.
        if (message.getType() == EMMessage.Type.TXT) {
            String message_body = ((EMTextMessageBody) message.getBody()).getMessage();
            if (!TextUtils.isEmpty(message_body)) {
                getInstance().showNotification(context, message, message_body);
            }
        } else {
            getInstance().showNotification(context, message, "您有一条新消息");
        }

    }

    /**
     * Peer and order come from the message's lq_* extension attributes, falling back to the
     * sender's user name and order 0. For example, a message from user u1 without lq_orderId
     * yields peer u1 and orderID 0.
     */
    private void showNotification(Context context, EMMessage message, String messageText) {
        String fromName = LQHXMessageFilter.getMessageString(message, "lq_name");
        Long orderID;
        String fromUsername, fromPhone, fromPhoto;
        String from_orderId = LQHXMessageFilter.getMessageString(message, "lq_orderId");


        fromPhoto = LQHXMessageFilter.getMessageString(message, "lq_photoUrl");
        fromUsername = LQHXMessageFilter.getMessageString(message, "lq_hxUserId");
        fromPhone = LQHXMessageFilter.getMessageString(message, "lq_phoneNumber");

        Intent intent = new Intent(context, OrderActivity.class);
        if (EmptyUtils.isEmpty(fromUsername)) {
            fromUsername = message.getFrom();
        }
        // An absent order id is replaced by "0" so that Long.valueOf has a number to parse.
        if (EmptyUtils.isEmpty(from_orderId)) {
            from_orderId = "0";
        }
        orderID = Long.valueOf(from_orderId);

        intent = buildChatIntent(context, fromUsername,
                fromPhone,
                fromPhoto,
                orderID, null,
                true, false);

        // The unread mark is stored against the order before the notification is posted, so
        // messages without an order all count under order 0.
        MessageNumHelper.getInstance().putUnreadHXMsg(orderID);
        ToastUtils2.showMessageNotification(intent, messageText, orderID);


    }

    /**
     * 方式1：打开订单聊天（对客、对站点）
     */
    public void openChatFromMessage(Context context, EMMessage message) {
        // Derives the peer and order exactly as showNotification does, but opens the chat at once
        // instead of posting a notification. No new-task flag is set because history is false.
        String fromName = LQHXMessageFilter.getMessageString(message, "lq_name");
        String fromUsername, fromPhone, fromPhoto;
        Long orderID;
        String from_orderId = LQHXMessageFilter.getMessageString(message, "lq_orderId");
        fromPhoto = LQHXMessageFilter.getMessageString(message, "lq_photoUrl");
        fromUsername = LQHXMessageFilter.getMessageString(message, "lq_hxUserId");
        fromPhone = LQHXMessageFilter.getMessageString(message, "lq_phoneNumber");

        Intent intent = new Intent(context, OrderActivity.class);
        if (EmptyUtils.isEmpty(fromUsername)) {
            fromUsername = message.getFrom();
        }
        if (EmptyUtils.isEmpty(from_orderId)) {
            from_orderId = "0";
        }
        orderID = Long.valueOf(from_orderId);
        intent = buildChatIntent(context, fromUsername,
                fromPhone,
                fromPhoto,
                orderID,
                null,
                true,
                false);
        context.startActivity(intent);

    }

    /**
     * 方式2：打开客服界面
     */
    public void openCustomerService(Context context, boolean history) {

        // history is passed through to buildIntent, where true adds FLAG_ACTIVITY_NEW_TASK.
        Intent intent = buildCustomerServiceIntent(context, null,
                true, history);
        context.startActivity(intent);
    }

    /**
     * 方式3：打开客服界面（带订单号）
     *
     * @param oId     没有订单号oid 传null
     */
    public void openChat(Activity context, Long oId) {


        // A null oId leaves the order out of the greeting and template, and the chat opens in the
        // caller's task.
        Intent intent = buildCustomerServiceIntent(context, oId,
                true, false);
        context.startActivity(intent);
    }

    /**
     * 方式4：从订单界面打开聊天
     */
    public void openChatWithOrder(Activity context, Long orderId, String mSexchangeUsername, String mExchangePhone, String photo, String cancelCode, Boolean showCustomerPhoen) {
        // A null showCustomerPhoen is treated as true, so callers may leave it unset.
        Intent intent = buildChatIntent(context, mSexchangeUsername, mExchangePhone, photo,
                orderId, cancelCode,
                showCustomerPhoen == null ? true : showCustomerPhoen, false);
        context.startActivity(intent);
    }

    /**
     * 方式5：在新任务中打开订单聊天
     */
    public void openChatNotify(Context context, Long oId, String mSexchangeUsername, String tel, String mFromPhoto) {

        // history is true, so the Intent carries FLAG_ACTIVITY_NEW_TASK and can be started from a
        // context that is not an Activity, such as a service or receiver.
        Intent intent = buildChatIntent(context, mSexchangeUsername,
                tel,
                mFromPhoto,
                oId,
                null,
                true,
                true);
        context.startActivity(intent);


    }

    private Intent buildCustomerServiceIntent(Context context, Long oId,
                                              boolean showCustomerPhoen, boolean history) {
        // The stored server index, defaulting to 0, picks the customer-service account, so it must
        // stay within AppConfig2.SERVICE_USER_NAMES.
        int currentServerIndex = StorageManager.loadIntOrDefault("KEY_CURRENT_SERVER_INDEX", 0);

        String mSexchangeUsername = AppConfig2.SERVICE_USER_NAMES[currentServerIndex];
        String mExchangeName = "客服MM";
        String mExchangePhone = AppUtils.getSession().getServicePhone(false);
        String mFromPhoto = "";
        // Customer-service chats have an empty peer photo and never a cancel code.
        return buildIntent(context, true, mSexchangeUsername, mExchangeName,
                mExchangePhone, mFromPhoto, oId, null, showCustomerPhoen, history);
    }

    private Intent buildChatIntent(Context context, String mSexchangeUsername, String mExchangePhone,
                                   String mFromPhoto, Long oId, String cancelCode,
                                   boolean showCustomerPhoen, boolean history) {
        // Order chats use a fixed peer display name; the actual peer is identified by
        // mSexchangeUsername.
        String mExchangeName = "速递用户";
        return buildIntent(context, false, mSexchangeUsername, mExchangeName, mExchangePhone,
                mFromPhoto, oId, cancelCode, showCustomerPhoen, history);
    }

    /**
     * @param mFromPhoto         可以为null
     * @param oId                可以为null 或0
     * @param history            为true时以新任务启动
     */
    private Intent buildIntent(Context context, boolean isCS, String mSexchangeUsername, String mExchangeName,
                               String mExchangePhone, String mFromPhoto, Long oId, String cancelCode,
                               boolean showCustomerPhoen, boolean history) {

        Intent intent = new Intent();

        // The greeting depends on the chat kind. Customer service gets the user id, the name only
        // when it is non-empty, and an order suffix whenever oId is non-null, including 0. Order
        // chats always append the name, even an empty one.
        String extraPremsg = "";
        if (isCS) {
            if (!TextUtils.isEmpty(AppUtils.getSession().getUser().getName())) {
                extraPremsg = "我是id为" + AppUtils.getSession().getUser().getId() + "的配送员" + AppUtils.getSession().getUser().getName();
            } else {
                extraPremsg = "我是id为" + AppUtils.getSession().getUser().getId() + "的配送员";
            }

            if (oId != null) {
                extraPremsg += "；订单号" + oId;
            }
        } else {
            extraPremsg = "尊敬的用户,我是id为" + AppUtils.getSession().getUser().getId() + "的配送员" + AppUtils.getSession().getUser().getName();
        }
        // The first argument is a type code chosen by isCS.
        DefPreMessage d = new DefPreMessage(isCS ? (byte) 2 : (byte) 3,
                AppUtils.getSession().getUser().getHxUserId(),
                AppUtils.getSession().getUser().getHxPassword(),
                mSexchangeUsername);


        d.setFromName("小递哥" + AppUtils.getSession().getUser().getName());
        // The user's own phone number is taken from the deliver user's login name, not from the
        // session user.
        d.setFromPhoneNum(AppUtils.getDeliverUser().getLoginName());
        d.setFromPhoto(AppUtils.getSession().getUser().getSmallPhotoUrl());
        d.setToName(mExchangeName);
        d.setToPhoneNum(mExchangePhone);
        d.setToPhoto(mFromPhoto);
        d.setOrderID(oId);
        d.setShowCustomerPhone(showCustomerPhoen);
        d.setExtraPreMessage(extraPremsg);
        d.setExtraTemplateMessage(buildExtraTemplate(isCS, oId, cancelCode));
        // The whole configuration travels as one def_bean extra, so DefPreMessage must be storable
        // in an Intent.
        intent.putExtra("def_bean", d);
        intent.setClass(context, ExHXLoginActivity.class);

        // setFlags replaces rather than adds flags, which leaves only FLAG_ACTIVITY_NEW_TASK on
        // this new Intent.
        if (history) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Stores 0 under the peer's user name each time a chat Intent is built, whether or not the
        // Intent is later started.
        StorageManager.saveInt(mSexchangeUsername, 0);
        return intent;
    }

    /**
     * Reads the stored template for the chat kind and appends an order or cancel-code suffix. A
     * missing or empty template is returned as is, with no suffix.
     */
    private String buildExtraTemplate(boolean isCS, Long orderId, String cancelCode) {
        String key = isCS ? "hx_d_cs" : "hx_d_c";
        String extraTemplate = StorageManager.loadString(key);
        if (isCS) {
            // For example, template T with orderId 42 gets the order label and 42 appended after a
            // #, while a null or 0 orderId leaves T unchanged. The non-CS branch likewise appends
            // the cancel code only when both the template and the code are non-empty.
            if (!EmptyUtils.isEmpty(extraTemplate) && !EmptyUtils.isEmpty(orderId) && orderId != 0) {
                extraTemplate += "#订单号" + orderId;
            }
        } else {
            if (!EmptyUtils.isEmpty(extraTemplate) && !EmptyUtils.isEmpty(cancelCode)) {
                extraTemplate += "#取消码" + cancelCode;
            }
        }
        return extraTemplate;
    }

    /**
     * 获取未读消息数
     */
    public int getUnreadCount(String from) {
        // A missing conversation for that user name counts as zero unread messages.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(from);
        if (!EmptyUtils.isEmpty(conversation)) {
            return conversation.getUnreadMsgCount();
        }
        return 0;
    }


}
