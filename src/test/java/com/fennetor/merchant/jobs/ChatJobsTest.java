/*
 * Drives the signed-in courier app under Robolectric through its chat features. It covers opening
 * the customer-service chat from Home or from an order, a refused chat sign-in, and an incoming
 * message turning into a popup notice, a bubble count, a Home badge or a locked-screen
 * notification. It also covers the server report of texts that carry a phone number, and stored
 * conversation lists being merged. Incoming messages come from receive(), which builds a text
 * addressed to courier d1001, hands it to the shared chat manager so the app's registered
 * listeners react, and then idles. Server data is reset before each case, and the process-wide
 * chat state is torn down after it.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatlinqu.MessageNumHelper;
import com.hyphenate.chatlinqu.ui.ChatActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.chatlist.ChatMsgNoticeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrotra.service.MsgWindowService;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.ChatMessageNotifier;
import unnamed.StorageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Customer-service chat, incoming chat messages, scalper reports. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTestBase {

    /**
     * The chat stand-in and the notifier are process-wide singletons, while each test runs a new app: drop the
     * listeners of this test's screens and notifier so a later test's app registers its own.
     */
    @After
    public void dropChatListeners() throws Exception {
        // The listener list is private, so reflection reaches it; clearing it stops screens of a
        // finished test from reacting to the next test's messages.
        Field listeners = EMChatManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(EMClient.getInstance().chatManager())).clear();
        // With the static instance nulled, the next test's app creates its own notifier instead of
        // reusing one tied to this test's app.
        Field notifier = ChatMessageNotifier.class.getDeclaredField("instance");
        notifier.setAccessible(true);
        notifier.set(null, null);
        // Logging out means the next test's sign-in goes through the chat sign-in again.
        EMClient.getInstance().logout(true);
    }

    /** Each case starts from the server's seed data. */
    @Before
    public void resetServer() {
        // Inserts and updates made by one case would otherwise still be on the server in the next.
        server.reset();
    }

    /** Home's chat icon opens the customer-service chat; a message sent shows and is stored. */
    @Test
    public void customerServiceChatSendsMessage() throws Exception {
        Activity home = signIn("13800000001", "123456");
        click(home, R.id.btn_message);
        // Home's message button opens an intermediate chat sign-in screen, and that screen then
        // opens the chat, so two hops are followed.
        Activity login = follow(home);
        Activity chat = follow(login);
        assertTrue("chat screen expected, got " + chat, chat instanceof ChatActivity);
        // With a null text, find returns the first EditText met in a depth-first walk of the
        // window.
        EditText input = find(chat.getWindow().getDecorView(), EditText.class, null);
        assertNotNull(input);
        // the pre-message names the courier
        assertTrue(input.getText().toString(), input.getText().toString().contains("我是id为1001的配送员张伟"));
        input.setText("请问订单怎么取消");
        find(chat.getWindow().getDecorView(), Button.class, "发送").performClick();
        idle();
        assertTrue(visibleTexts(chat), visibleTexts(chat).contains("请问订单怎么取消"));
        // The customer-service conversation is keyed by the first name in
        // AppConfig2.SERVICE_USER_NAMES.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(unnamed.AppConfig2.SERVICE_USER_NAMES[0]);
        assertNotNull("no conversation with customer service", conversation);
        // The newest message is last in the list; the sent text must carry the courier's chat id
        // d1001 as its sender.
        EMMessage last = conversation.getAllMessages().get(conversation.getAllMessages().size() - 1);
        assertEquals("请问订单怎么取消", ((EMTextMessageBody) last.getBody()).getMessage());
        assertEquals("d1001", last.getFrom());
    }

    /** The order detail's CS icon opens the chat about that order, named in the pre-message. */
    @Test
    public void orderDetailCsChat() throws Exception {
        signIn("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // ORDER_ID is read as a long, so it is put as 3008L; the detail screen loads that order
        // from the server's seed data.
        open.putExtra("ORDER_ID", 3008L);
        Activity detail = start(open);
        detail.getWindow().getDecorView().findViewById(R.id.iv_chat_with_cs).performClick();
        idle();
        // As from Home, the path runs detail, then chat sign-in, then chat.
        Activity chat = follow(follow(detail));
        assertTrue("chat expected, got " + chat, chat instanceof ChatActivity);
        EditText input = find(chat.getWindow().getDecorView(), EditText.class, null);
        // The pre-message ends with the order number, e.g. "；订单号3008" for order 3008.
        assertTrue(input.getText().toString(), input.getText().toString().endsWith("；订单号3008"));
    }

    /** A courier whose chat account the chat service refuses is told so and gets no chat. */
    @Test
    public void chatSignInFailure() throws Exception {
        // An empty chat password for courier 1002 makes the chat sign-in fail, and the toast shows
        // the service's error text after the fixed prefix.
        adminPost("update", "{\"table\":\"couriers\",\"row\":{\"id\":1002,\"hxPassword\":\"\"}}");
        Activity home = signIn("13800000002", "123456");
        click(home, R.id.btn_message);
        Activity login = follow(home);
        assertEquals("登录聊天失败：invalid password", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // Every activity the sign-in screen started is drained; any start aimed at ChatActivity
        // fails the test, while an intent with no component compares as null and passes.
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertFalse("chat opened without signing in", ChatActivity.class.getName().equals(
                    next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }

    /** A customer's message pops up the notice, lists in the bubble, opens the chat; CS messages badge Home. */
    @Test
    public void incomingMessageNoticeBubbleAndBadge() throws Exception {
        Activity home = signIn("13800000001", "123456");
        // The overlay permission lets the app show the popup notice and the floating bubble.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        // Starts recorded earlier are dropped, so the next recorded start is the one caused by the
        // message.
        shadowOf(app).clearNextStartedActivities();
        // A name and an order id (5001) mark this as a customer's order chat rather than a
        // customer-service message.
        receive("c2001", "师傅到哪了", "李女士", "5001");

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no chat notice opened", next);
        Activity notice = start(next);
        assertTrue(notice instanceof ChatMsgNoticeActivity);
        String texts = visibleTexts(notice);
        assertTrue(texts, texts.contains("李女士") && texts.contains("师傅到哪了"));

        // the floating bubble counts the order's conversation
        Intent bubbleIntent = startedService(app, MsgWindowService.class);
        assertNotNull("bubble service not started", bubbleIntent);
        // Robolectric records a service start without running it, so the service is built from the
        // recorded intent; startCommand(0, 1) calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(MsgWindowService.class, bubbleIntent).create().startCommand(0, 1);
        View bubble = overlay(R.id.tv_msg_count);
        assertNotNull("no bubble window", bubble);
        // Only order 5001 has an unread conversation, so the count reads "1".
        assertEquals("1", ((TextView) bubble.findViewById(R.id.tv_msg_count)).getText().toString());

        // reply opens the chat with that customer on the order
        click(notice, R.id.chat_notice_bottom_1_tv);
        Activity chat = follow(follow(notice));
        assertTrue("chat expected, got " + chat, chat instanceof ChatActivity);
        assertTrue(visibleTexts(chat), visibleTexts(chat).contains("师傅到哪了"));

        // the chat screen's "read" broadcast clears the order from the bubble's list
        Intent read = new Intent("com.fennetor.deliver.hxmsg");
        read.putExtra("num", 0);
        read.putExtra("orderId", "5001");
        app.sendBroadcast(read);
        idle();
        assertTrue(StorageManager.loadEmMessageMap().isEmpty());

        // a customer-service message raises Home's badge
        TextView badge = (TextView) home.findViewById(R.id.tv_message_count);
        // Without a name or order id the message counts as customer service, and Home's badge
        // shows its unread count of 1.
        receive(AppConfig2.SERVICE_USER_NAMES[0], "您好，请问有什么可以帮您", null, null);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // on a locked screen the message comes as a notification, counted unread for its order
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // With the keyguard locked, no notice screen may open; a notification is expected instead.
        shadowOf(keyguard).setKeyguardLocked(true);
        shadowOf(app).clearNextStartedActivities();
        receive("c2002", "在吗", "赵先生", "5003");
        assertNull("popup on a locked screen", shadowOf(app).getNextStartedActivity());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the order id plus 10000000, so order 5003 gives 10005003.
        Notification n = shadowOf(nm).getNotification(5003 + 10000000);
        assertNotNull("no message notification", n);
        assertEquals("在吗", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Unread counts are kept per order, so 5003 has exactly this one message.
        assertEquals(1, MessageNumHelper.getInstance().getUnreadHXMsg(5003L));
    }

    /** A chat text carrying a phone number is reported to the server; other texts are not. */
    @Test
    public void scalperMessagesReported() throws Exception {
        signIn("13800000001", "123456");
        // The number is written with a dash and a space; the reported phone 13912345678 shows that
        // the separators are dropped.
        receive("c2001", "加我微信 139-1234 5678 有好单", "王先生", "5002");
        // Five digits in an address are not taken for a phone number, so this text must not
        // produce a second report.
        receive("c2001", "门牌号是12345", "王先生", "5002");
        // The report is sent in the background; once the first row appears, the short sleep leaves
        // time for a wrong second report to land before the row count is checked.
        waitFor("scalper report", () -> server(ADMIN_SCALPERS).size() > 0);
        Thread.sleep(300);
        JsonArray rows = server(ADMIN_SCALPERS);
        assertEquals(rows.toString(), 1, rows.size());
        JsonObject row = rows.get(0).getAsJsonObject();
        assertEquals("13912345678", row.get("phone").getAsString());
        assertEquals("加我微信 139-1234 5678 有好单", row.get("message").getAsString());
        assertEquals(1001, row.get("deliverId").getAsInt());
    }

    /** A customer-service message joins the chat records stored before this process began. */
    @Test
    public void customerServiceMessageJoinsStoredRecords() throws Exception {
        signIn("13800000001", "123456");
        // Nulling the private static cache forces the next load to read the stored string, as a
        // fresh process would.
        Field cache = StorageManager.class.getDeclaredField("cachedMessages");
        cache.setAccessible(true);
        cache.set(null, null);
        // The saved list holds one earlier conversation, with c2001.
        StorageManager.saveString("KEY_HX_MESSAGE_LIST", "[{\"name\":\"c2001\",\"priority\":1}]");
        receive("customer_support", "您好", null, null);
        String stored = StorageManager.loadString("KEY_HX_MESSAGE_LIST");
        // The stored list must contain both the old entry and the new sender; replacing it would
        // drop c2001.
        assertTrue(stored, stored.contains("c2001") && stored.contains("customer_support"));
    }

    /**
     * The admin query selects every row of the scalperMessages table.
     */
    private static final String ADMIN_SCALPERS = "{\"table\":\"scalperMessages\"}";

    private static JsonArray server(String query) throws Exception {
        return adminPost("get", query).getAsJsonArray();
    }

    /** Plays another chat user: the chat stand-in hands the courier (HX id d1001) a text message. */
    private static void receive(String from, String text, String name, String orderId) {
        // A send-type message with recipient d1001 is given another user as its sender, so it
        // arrives as if that user had sent it to the courier.
        EMMessage message = EMMessage.createTxtSendMessage(text, "d1001");
        message.setFrom(from);
        if (name != null) {
            message.setAttribute("lq_name", name);
        }
        // The order attributes, including the sender's chat id, are set only for order chats.
        if (orderId != null) {
            message.setAttribute("lq_orderId", orderId);
            message.setAttribute("lq_hxUserId", from);
        }
        // The test relies on the chat manager passing this message to the app's listeners; idle()
        // then runs the main-looper work they post.
        EMClient.getInstance().chatManager().sendMessage(message);
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A non-null text is compared exactly, and the view is cast to TextView, so text may be
        // given only for TextView types such as Button.
        if (type.isInstance(view) && (text == null
                || text.equals(((android.widget.TextView) view).getText().toString()))) {
            return (T) view;
        }
        // The walk is depth-first in child order: the first match wins, and null comes back when
        // nothing matches.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
