/*
 * Robolectric tests run the courier app's order screens against a test server, then check both the
 * screen and the rows the server stored. Each test seeds an order as JSON through adminPost and
 * opens it as courier 1001. It then taps views by id or by text and reads the result from toasts,
 * started intents, the chat SDK's conversation store, or tables fetched with rows and order.
 * Dialog helpers are shared with MultiItemAndPayJobsTest, and private helpers lay lists out at a
 * fixed 1080×1920 size so their rows exist. Reflection reaches private fields (popupView,
 * floatView) and the protected handler of the push service.
 */
package com.fennetor.merchant.jobs;

import static com.fennetor.merchant.jobs.MultiItemAndPayJobsTest.clickInDialog;
import static com.fennetor.merchant.jobs.MultiItemAndPayJobsTest.openOrder;
import static com.fennetor.merchant.jobs.MultiItemAndPayJobsTest.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Contact the customer, bargain chat and offers, transfer an order, receive a transferred order. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest extends AppTestBase {

    /**
     * Runs before every test in the class, so each one starts from the device that
     * deviceInWangjing sets up.
     */
    @Before
    public void device() {
        deviceInWangjing();
    }

    /**
     * A privacy-number order: "联系用户" shows the day's tip, then calls the number AnonymousCall
     * hands out; "获取用户手机号" (charging rank×100 points) then shows the customer's full number.
     */
    @Test
    public void callTheCustomerByPrivacyNumberAndBuyThePhone() throws Exception {
        // Status 4 with deliverId 1001 makes this an order the signed-in courier already holds.
        // The test checks that _hidePhone and the anonymous-call flags keep the real number off
        // the screen and route the call through a privacy number.
        adminPost("orders", "{\"id\":3301,\"type\":1,\"status\":4,\"deliverId\":1001,\"deliverName\":\"张伟\",\"deliverPhone\":\"13800000001\","
                + "\"acceptTime\":" + System.currentTimeMillis() + ",\"customerName\":\"魏女士\",\"customerPhone\":\"13900000031\","
                + "\"_hidePhone\":true,\"isUseAnonymousCall\":true,\"isAnonymousCall\":true,\"customerAddress\":\"望京西园五区\","
                + "\"deliverFee\":8.0,\"latitude\":39.9958,\"longitude\":116.469}");
        Activity detail = openOrder("13800000001", 3301, "魏女士");
        // The whole visible text is the failure message, so a failing run prints what the screen
        // actually shows.
        assertFalse(visibleTexts(detail), visibleTexts(detail).contains("13900000031"));

        click(detail, R.id.tv_contact_client);
        // The tip dialog is matched by the start of its text and closed with its 好的 button; the
        // call only goes ahead after that.
        clickInDialog("开头语请说：您好，我是星速配送员", "好的");
        // One anonymousCalls row for this order, with the courier's phone as fromPhoneNumber,
        // shows the privacy-number request reached the server.
        waitFor("the privacy number asked", () -> rows("anonymousCalls", 3301).size() == 1);
        JsonObject call = rows("anonymousCalls", 3301).get(0).getAsJsonObject();
        assertEquals("13800000001", call.get("fromPhoneNumber").getAsString());
        String virtual = call.get("anonymousPhone").getAsString();
        // waitForIntent takes the next activity the detail started, which must dial the virtual
        // number rather than the customer's own.
        Intent dial = waitForIntent(detail);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + virtual, dial.getData().toString());

        // the menu's "获取用户手机号": a confirmation of the points, then the number shows in full
        click(detail, R.id.iv_more);
        // menu3 of the popup opened by iv_more is the buy-phone entry; clickMenu reaches it
        // through the activity's popupView field.
        clickMenu(detail, R.id.menu3);
        // The points charge must be quoted as 300 before anything is spent; 确定 confirms it.
        clickInDialog("获取用户手机号将扣除300积分，是否继续?", "确定");
        waitFor("获取用户电话成功", () -> "获取用户电话成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the purchase the server's order has _hidePhone false, and the detail must then
        // show the full number.
        assertFalse(order(3301).get("_hidePhone").getAsBoolean());
        waitFor("the full number shown", () -> visibleTexts(detail).contains("13900000031"));
    }

    /** The tip shows once a day; an order without privacy numbers dials the customer at once. */
    @Test
    public void secondCallDialsDirectlyWithoutTip() throws Exception {
        // No anonymous-call flags here, so the contact path must dial the customer's own number.
        adminPost("orders", "{\"id\":3302,\"type\":1,\"status\":4,\"deliverId\":1001,\"deliverPhone\":\"13800000001\",\"acceptTime\":"
                + System.currentTimeMillis() + ",\"customerName\":\"蒋先生\",\"customerPhone\":\"13900000032\","
                + "\"customerAddress\":\"望京西园六区\",\"deliverFee\":8.0,\"latitude\":39.9958,\"longitude\":116.469}");
        Activity detail = openOrder("13800000001", 3302, "蒋先生");
        click(detail, R.id.tv_contact_client);
        clickInDialog("开头语请说：您好，我是星速配送员", "好的");
        assertEquals("tel:13900000032", waitForIntent(detail).getData().toString());

        // Second tap on the same day: shownDialog must find no tip, and the dial intent follows
        // straight away.
        click(detail, R.id.tv_contact_client);
        assertNull("the tip again", shownDialog("开头语请说"));
        // waitForIntent consumes one started intent per call, so this reads the second dial and
        // not the first again.
        assertEquals("tel:13900000032", waitForIntent(detail).getData().toString());
        // Neither call asked the server for a privacy number.
        assertEquals(0, rows("anonymousCalls", 3302).size());
    }

    /** A customer with a chat account: "联系用户" shows the day's tip, then the chat with him about the order. */
    @Test
    public void contactTheCustomerByChat() throws Exception {
        // customerHxId gives the customer a chat account, which sends 联系用户 to the chat instead of
        // a dial.
        adminPost("orders", "{\"id\":3310,\"type\":1,\"status\":4,\"deliverId\":1001,\"deliverPhone\":\"13800000001\",\"acceptTime\":"
                + System.currentTimeMillis() + ",\"customerName\":\"秦先生\",\"customerPhone\":\"13900000033\",\"customerHxId\":\"c2101\","
                + "\"customerAddress\":\"望京西园七区\",\"deliverFee\":8.0,\"latitude\":39.9958,\"longitude\":116.469}");
        Activity detail = openOrder("13800000001", 3310, "秦先生");
        click(detail, R.id.tv_contact_client);
        // This tip text differs from the call tip, which shows that the chat branch was taken.
        clickInDialog("请对客户说：您好，我是星速配送员", "好的");
        // Two hops: the screen the detail started in turn starts the next one, and that second
        // screen must be ChatActivity.
        Activity chat = follow(follow(detail));
        assertEquals(com.hyphenate.chatlinqu.ui.ChatActivity.class, chat.getClass());
        // findIn returns the first EditText found depth-first in the chat window. Its text must
        // start with a greeting that names courier id 1001.
        android.widget.EditText input = (android.widget.EditText) findIn(chat.getWindow().getDecorView(), android.widget.EditText.class);
        assertTrue(input.getText().toString(), input.getText().toString().startsWith("尊敬的用户,我是id为1001的配送员张伟"));
        input.setText("我到楼下了");
        // The send button is found by its 发送 text, not by id.
        MultiItemAndPayJobsTest.withText(chat.getWindow().getDecorView(), "发送").performClick();
        idle();
        // The sent text is read back from the chat SDK's local conversation for account c2101,
        // taking the last entry of getAllMessages.
        com.hyphenate.chat.EMConversation talk = com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation("c2101");
        com.hyphenate.chat.EMMessage last = talk.getAllMessages().get(talk.getAllMessages().size() - 1);
        assertEquals("我到楼下了", ((com.hyphenate.chat.EMTextMessageBody) last.getBody()).getMessage());
        assertEquals(0, rows("anonymousCalls", 3310).size());
    }

    /**
     * The detail menu's "对话用户" opens the order's chat: the courier's message is stored and shown,
     * then he grabs the order from the chat.
     */
    @Test
    public void bargainChatThenGrabFromTheChat() throws Exception {
        // Status 0 leaves the order open for grabbing; no deliverId is set yet.
        adminPost("orders", "{\"id\":3303,\"type\":1,\"status\":0,\"deliverType\":1,\"customerName\":\"沈女士\",\"customerAddress\":\"望京花园东区\","
                + "\"deliverFee\":9.0,\"reviewDiscussPriceMessageEnable\":true,\"latitude\":39.9958,\"longitude\":116.469}");
        Activity detail = openOrder("13800000001", 3303, "沈女士");
        click(detail, R.id.iv_more);
        // menu1 is the 对话用户 entry, and the screen it starts must be ChatListActivity.
        clickMenu(detail, R.id.menu1);
        Activity chat = follow(detail);
        assertEquals(com.fennetor.merchant.chatlist.ChatListActivity.class, chat.getClass());
        // The chat counts as loaded once the server's request log holds at least one
        // GetOrderConsult call.
        waitFor("the chat loaded", () -> admin("requests?action=GetOrderConsult").getAsJsonArray().size() > 0);

        type(chat, R.id.input, "可以加两块钱吗");
        click(chat, R.id.right_action);
        // Sending stores exactly one consults row for the order, with the typed text as comment,
        // and clears the input box.
        waitFor("the message stored", () -> rows("consults", 3303).size() == 1);
        assertEquals("可以加两块钱吗", rows("consults", 3303).get(0).getAsJsonObject().get("comment").getAsString());
        assertEquals("", ((TextView) chat.findViewById(R.id.input)).getText().toString());
        // The message must also appear in the rendered list, not only on the server.
        waitFor("the message shown", () -> chatTexts(chat).contains("可以加两块钱吗"));

        // The grab button lives on the chat screen itself; for an open order it must read 抢单 and
        // be shown.
        TextView grab = chat.findViewById(R.id.btn);
        assertEquals("抢单", grab.getText().toString());
        assertTrue(grab.isShown());
        grab.performClick();
        idle();
        // Grabbing asks for confirmation before anything is sent.
        clickInDialog("请确认抢单!", "确定");
        // At most 100 rounds. Each round advances device time by one second and sleeps 50 ms of
        // real time, so about 100 device seconds and 5 real seconds can pass. The loop stops early
        // once the order reaches status 4.
        for (int i = 0; i < 100 && order(3303).get("status").getAsInt() != 4; i++) {
            // the location stand-in reports a fix every scan span: let device time pass
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        // Status 4 with deliverId 1001 means the grab gave the order to the signed-in courier.
        assertEquals(4, order(3303).get("status").getAsInt());
        assertEquals(1001, order(3303).get("deliverId").getAsInt());
    }

    /** An empty message sends nothing; on a price-offer order (type -121) the chat's "报价" sends the courier's offer. */
    @Test
    public void emptyMessageSendsNothingAndPriceOffer() throws Exception {
        // type -121 is the price-offer kind; deliverMoney 20.0 comes back below as the offer's
        // price.
        adminPost("orders", "{\"id\":3304,\"type\":-121,\"status\":0,\"deliverType\":1,\"customerName\":\"韦先生\",\"customerAddress\":\"望京花园西区\","
                + "\"deliverFee\":20.0,\"deliverMoney\":20.0,\"maxPrice\":100,\"reviewDiscussPriceMessageEnable\":true,"
                + "\"latitude\":39.9958,\"longitude\":116.469}");
        Activity detail = openOrder("13800000001", 3304, "韦先生");
        click(detail, R.id.iv_more);
        clickMenu(detail, R.id.menu1);
        Activity chat = follow(detail);
        // right_action is pressed with an empty input box. The 300 ms sleep and idle give any
        // request time to land, and no consults row may appear.
        click(chat, R.id.right_action);
        Thread.sleep(300);
        idle();
        assertEquals(0, rows("consults", 3304).size());

        // The 报价 button appears only once the chat has loaded, so the test waits for its text.
        waitFor("the offer button", () -> visibleTexts(chat).contains("报价"));
        click(chat, R.id.btn_right);
        Activity offer = follow(chat);
        assertEquals(com.fennetor.merchant.activity.OfferPriceActivity.class, offer.getClass());
        type(offer, R.id.et_describe, "二十分钟送到");
        // btn_2 submits the offer; only a description was typed, no price.
        click(offer, R.id.btn_2);
        waitFor("报价提交成功", () -> "报价提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject item = order(3304).getAsJsonArray("orderOfferItems").get(0).getAsJsonObject();
        assertEquals("二十分钟送到", item.get("info").getAsString());
        // 20.0 equals the order's deliverMoney, since no other price was entered on the offer
        // screen.
        assertEquals(20.0, item.get("price").getAsDouble(), 0.001);
        // The offer screen must close itself after a successful submit.
        assertTrue(offer.isFinishing());
    }

    /**
     * A bidding (status 3) price-offer order: the detail's "报价" → OfferPriceActivity sends the offer;
     * the reloaded detail offers "取消出价" (CancelOrderOfferItem), and then "报价" again re-sends that offer.
     */
    @Test
    public void offerCancelAndOfferAgainFromTheDetail() throws Exception {
        // Status 3 is the bidding state, in which the detail itself shows a 报价 button.
        adminPost("orders", "{\"id\":3311,\"type\":-121,\"status\":3,\"deliverType\":1,\"customerName\":\"柏先生\",\"customerAddress\":\"望京花园中区\","
                + "\"deliverFee\":30.0,\"deliverMoney\":30.0,\"maxPrice\":100,\"latitude\":39.9958,\"longitude\":116.469}");
        Activity detail = openOrder("13800000001", 3311, "望京花园中区");
        // The same tv_offer_price view switches between 报价 and 取消出价, so it is kept and its text
        // read again later.
        TextView offer = detail.findViewById(R.id.tv_offer_price);
        assertEquals("报价", offer.getText().toString());
        offer.performClick();
        idle();
        Activity price = follow(detail);
        assertEquals(com.fennetor.merchant.activity.OfferPriceActivity.class, price.getClass());
        type(price, R.id.et_describe, "半小时内送到");
        click(price, R.id.btn_2);
        waitFor("报价提交成功", () -> "报价提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // offerItem reads the first offer item; its price is the order's deliverMoney, 30.0.
        assertEquals(30.0, offerItem(3311).get("price").getAsDouble(), 0.001);

        waitFor("取消出价 offered", () -> "取消出价".equals(offer.getText().toString()));
        offer.performClick();
        waitFor("取消报价成功", () -> "取消报价成功".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled offer stays in orderOfferItems with status 2, and the detail finishes.
        assertEquals(2, offerItem(3311).get("status").getAsInt());
        assertTrue(detail.isFinishing());

        // The detail is restarted with the finished screen's own intent, so it opens the same
        // order 3311.
        Activity again = start(detail.getIntent());
        TextView reOffer = again.findViewById(R.id.tv_offer_price);
        // Both the 报价 label and the button being shown must hold before the tap.
        waitFor("报价 again", () -> "报价".equals(reOffer.getText().toString()) && reOffer.isShown());
        // This tap re-sends directly, with no offer screen in between.
        reOffer.performClick();
        waitFor("重新报价成功", () -> "重新报价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The re-offer reuses the cancelled item: there is still one item, its status is back to
        // 0, and the earlier description is kept.
        assertEquals(1, order(3311).getAsJsonArray("orderOfferItems").size());
        assertEquals(0, offerItem(3311).get("status").getAsInt());
        assertEquals("半小时内送到", offerItem(3311).get("info").getAsString());
    }

    /**
     * Returns the first entry of the order's orderOfferItems; it throws if the order has no such
     * array or the array is empty.
     */
    private static JsonObject offerItem(long orderId) throws Exception {
        return order(orderId).getAsJsonArray("orderOfferItems").get(0).getAsJsonObject();
    }

    /**
     * An order both transferable ways: the chooser "选择转派方式" → "转派骑士" → the courier's knight
     * 李娜 with a 5-yuan surcharge → LordDispachOrder hands her the order.
     */
    @Test
    public void transferAnOrderToAKnightWithSurcharge() throws Exception {
        // Seeds an order held by courier 1001 that allows both ways of transfer.
        transferableOrder(3305);
        Activity detail = openOrder("13800000001", 3305, "孔先生");
        // Option 0 of the chooser, 转派骑士, must open KnightListActivity.
        Activity knights = chooseTransfer(detail, 0);
        assertEquals(com.fennetor.merchant.activity.KnightListActivity.class, knights.getClass());
        // The row whose tv_row_1 holds the knight's name. Its cb_row_4 checkbox selects that
        // knight, and tv_row_5 starts the transfer.
        View row = knightRow(knights, "李娜");
        ((android.widget.CheckBox) row.findViewById(R.id.cb_row_4)).setChecked(true);
        row.findViewById(R.id.tv_row_5).performClick();
        idle();
        // The surcharge dialog is cast to AlertDialog so that its EditText and positive button can
        // be reached.
        android.app.AlertDialog input = (android.app.AlertDialog) shownDialog("请输入加价金额");
        ((android.widget.EditText) findIn(input.getWindow().getDecorView(), android.widget.EditText.class)).setText("5");
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor("转派成功", () -> "转派成功".equals(ShadowToast.getTextOfLatestToast()));
        // deliverId 1002 is the chosen knight, and extraDeliverMoney holds the typed 5.
        assertEquals(1002, order(3305).get("deliverId").getAsInt());
        assertEquals(5.0, order(3305).get("extraDeliverMoney").getAsDouble(), 0.001);
        assertTrue(knights.isFinishing());
    }

    /**
     * "转发代送" opens OneKeyDsActivity: the quote (Prepurchase) lists the sender addresses and the fee;
     * picking 便利蜂 marks it and asks again; with 李娜 and a 3-yuan tip, Purchase makes it her delivery order.
     */
    @Test
    public void oneKeyTransferToADeliveryOrder() throws Exception {
        transferableOrder(3312);
        Activity detail = openOrder("13800000001", 3312, "孔先生");
        // Option 1, 转发代送, must open OneKeyDsActivity.
        Activity oneKey = chooseTransfer(detail, 1);
        assertEquals(com.fennetor.merchant.activity.OneKeyDsActivity.class, oneKey.getClass());
        // The fee text 6.0元 appears only once the quote has come back, so it marks the quote as
        // loaded.
        waitFor("the quote", () -> "6.0元".equals(((TextView) oneKey.findViewById(R.id.one_key_ds_deliver_fee_tv)).getText().toString()));
        View shop = oneKeyRow(oneKey, "北京市朝阳区阜通东大街6号");
        shop.performClick();
        // The row is looked up again rather than reusing shop, so the check sees the row as the
        // list shows it now. Its end marker must be selected, while the other address row's marker
        // is not.
        waitFor("便利蜂 marked", () -> oneKeyRow(oneKey, "北京市朝阳区阜通东大街6号")
                .findViewById(R.id.item_one_key_ds_address_end_tv).isSelected());
        assertFalse(oneKeyRow(oneKey, "北京市朝阳区望京街10号").findViewById(R.id.item_one_key_ds_address_end_tv).isSelected());
        oneKeyRow(oneKey, "李娜").performClick();
        click(oneKey, R.id.one_key_ds_tip_fee_ll);
        android.app.AlertDialog input = (android.app.AlertDialog) shownDialog("请输入加价金额");
        ((android.widget.EditText) findIn(input.getWindow().getDecorView(), android.widget.EditText.class)).setText("3");
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The tip is shown as typed, 3, with no currency suffix.
        assertEquals("3", ((TextView) oneKey.findViewById(R.id.one_key_ds_tip_fee_tv)).getText().toString());
        click(oneKey, R.id.one_key_ds_trans_btn);
        // showedToast checks whether the text was shown at any point, not only in the latest
        // toast.
        waitFor("一键转单成功", () -> ShadowToast.showedToast("一键转单成功"));
        JsonObject order = order(3312);
        // After the one-key transfer the order is type 2 with a 3.0 tipFee. The picked sender
        // address is its productAddress, and it belongs to courier 1002.
        assertEquals(2, order.get("type").getAsInt());
        assertEquals(3.0, order.get("tipFee").getAsDouble(), 0.001);
        assertEquals("北京市朝阳区阜通东大街6号", order.getAsJsonObject("productAddress").get("address").getAsString());
        assertEquals(1002, order.get("deliverId").getAsInt());
        assertTrue(oneKey.isFinishing());
    }

    /** The row of the one-key screen's list that shows {@code text}. */
    private static View oneKeyRow(Activity oneKey, String text) throws Exception {
        // Takes the first RecyclerView found depth-first in the screen's window.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                findIn(oneKey.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        // A one-slot array lets the lambda, which cannot assign a local, hand the found row out.
        final View[] row = new View[1];
        waitFor("the row " + text, () -> {
            // The list is measured and laid out at 1080×1920 on every poll so it creates rows for
            // its current data; without this, getChildCount can stay 0 under Robolectric.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                // allTexts gathers all of a row's texts, so any text in the row can match, and the
                // first matching row wins.
                if (allTexts(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** A surcharge that is no number is refused on the screen; the order stays the courier's. */
    @Test
    public void malformedSurchargeIsRefused() throws Exception {
        transferableOrder(3306);
        Activity detail = openOrder("13800000001", 3306, "孔先生");
        Activity knights = chooseTransfer(detail, 0);
        View row = knightRow(knights, "李娜");
        ((android.widget.CheckBox) row.findViewById(R.id.cb_row_4)).setChecked(true);
        row.findViewById(R.id.tv_row_5).performClick();
        idle();
        android.app.AlertDialog input = (android.app.AlertDialog) shownDialog("请输入加价金额");
        ((android.widget.EditText) findIn(input.getWindow().getDecorView(), android.widget.EditText.class)).setText("5元");
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The refusal comes as a toast on the screen, and nothing reaches the server: deliverId
        // stays 1001.
        assertEquals("请检查你输入的加价金额", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, order(3306).get("deliverId").getAsInt());
    }

    /** An order only resident-transferable: the icon opens the resident couriers; 李娜 is offered it (ResidentDispachOrder). */
    @Test
    public void transferAnOrderToAResidentCourier() throws Exception {
        // Only residentDispachOrderEnable is set, so the icon opens the resident list directly,
        // with no chooser.
        adminPost("orders", "{\"id\":3309,\"type\":1,\"status\":4,\"deliverId\":1001,\"deliverName\":\"张伟\",\"acceptTime\":"
                + System.currentTimeMillis() + ",\"customerName\":\"曹先生\",\"customerAddress\":\"望京花园北区\","
                + "\"deliverFee\":9.0,\"residentDispachOrderEnable\":true,\"latitude\":39.9958,\"longitude\":116.469}");
        Activity detail = openOrder("13800000001", 3309, "曹先生");
        waitFor("the transfer icon", () -> detail.findViewById(R.id.iv_tranfer).isShown());
        click(detail, R.id.iv_tranfer);
        Activity residents = follow(detail);
        assertEquals(com.fennetor.merchant.activity.ResidentDeliversActivity.class, residents.getClass());
        final View[] dispatch = new View[1];
        // residentDispatch returns null until the list and the named row exist; the assignment
        // inside the condition keeps the button once it is found.
        waitFor("李娜 listed", () -> (dispatch[0] = residentDispatch(residents, "李娜")) != null);
        dispatch[0].performClick();
        idle();
        waitFor("转单成功", () -> "转单成功".equals(ShadowToast.getTextOfLatestToast()));
        // _residentOfferTo names courier 1002, while deliverId stays 1001.
        assertEquals(1002, order(3309).get("_residentOfferTo").getAsInt());
        assertEquals(1001, order(3309).get("deliverId").getAsInt());
        assertTrue(residents.isFinishing());
    }

    /**
     * Makes a single attempt, retried by the caller's waitFor. It returns the dispatch button of
     * the row whose name equals name, or null while the list or the row is not there yet.
     */
    private static View residentDispatch(Activity residents, String name) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                findIn(residents.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        // The list may not be inflated yet; returning null lets the caller retry.
        if (list == null) {
            return null;
        }
        // Lays the list out at a fixed size so its rows exist before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView n = row.findViewById(R.id.item_resident_deliver_name_tv);
            // Rows without a name view are skipped, and the name must match exactly.
            if (n != null && name.equals(n.getText().toString())) {
                return row.findViewById(R.id.item_resident_deliver_dispatch_tv);
            }
        }
        return null;
    }

    private static void transferableOrder(long id) throws Exception {
        // Every order made here has the customer 孔先生, which is how the tests open its detail.
        // lordDispachEnable and isSupportOneKeyChangeOrderToDs make the chooser offer both ways.
        adminPost("orders", "{\"id\":" + id + ",\"type\":1,\"status\":4,\"deliverId\":1001,\"deliverName\":\"张伟\",\"acceptTime\":"
                + System.currentTimeMillis() + ",\"customerName\":\"孔先生\",\"customerAddress\":\"望京花园南区\","
                + "\"deliverFee\":9.0,\"lordDispachEnable\":true,\"isSupportOneKeyChangeOrderToDs\":true,"
                + "\"latitude\":39.9958,\"longitude\":116.469}");
    }

    /** Taps the detail's transfer icon and picks option {@code which} of "选择转派方式". */
    private static Activity chooseTransfer(Activity detail, int which) throws Exception {
        // The test waits for the transfer icon to be shown before tapping it.
        waitFor("the transfer icon", () -> detail.findViewById(R.id.iv_tranfer).isShown());
        click(detail, R.id.iv_tranfer);
        android.app.Dialog chooser = shownDialog("选择转派方式");
        assertNotNull("no chooser", chooser);
        // The chooser's options are in the first ListView found in its window.
        android.widget.ListView options = (android.widget.ListView) findIn(chooser.getWindow().getDecorView(), android.widget.ListView.class);
        // Both labels and their order are checked, so which 0 and 1 keep their meaning.
        assertEquals("转派骑士", options.getAdapter().getItem(0));
        assertEquals("转发代送", options.getAdapter().getItem(1));
        // Position and row id are both which; no row view is passed.
        options.performItemClick(null, which, which);
        idle();
        // Returns the screen that the chosen option started from the detail.
        return follow(detail);
    }

    /**
     * Waits until the knight list's lv_consult holds a row whose tv_row_1 text equals name, then
     * returns that row. The list is laid out at 1080×1920 on every poll so its rows exist.
     */
    private static View knightRow(Activity knights, String name) throws Exception {
        android.widget.ListView list = knights.findViewById(R.id.lv_consult);
        final View[] row = new View[1];
        waitFor("the knight " + name, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View r = list.getChildAt(i);
                TextView n = r.findViewById(R.id.tv_row_1);
                if (n != null && name.equals(n.getText().toString())) {
                    row[0] = r;
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /**
     * Depth-first, pre-order search: the root itself counts, children are visited in index order,
     * and the first view of type cls wins. It returns null when nothing matches.
     */
    private static View findIn(View root, Class<?> cls) {
        if (cls.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findIn(((android.view.ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 李娜 transfers her order to 张伟 (ResidentDispachOrder); the server's push (type 52) opens the
     * transfer window with the order; 张伟 accepts and the order's detail opens, now his.
     */
    @Test
    public void receiveATransferredOrderAndAccept() throws Exception {
        // Seeds order 3307 as courier 1002's with a resident offer to 1001, before 1001 signs in.
        residentOrder(3307);
        signIn("13800000001", "123456");
        android.app.Service window = transferWindow(3307);
        View view = floatView(window);
        assertTrue(allTexts(view), allTexts(view).contains("望京北路9号"));
        view.findViewById(R.id.tv_zhuan_dan_win_accept).performClick();
        waitFor("接受转单成功", () -> "接受转单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Accepting moves the order to 1001 and removes _residentFrom from it.
        assertEquals(1001, order(3307).get("deliverId").getAsInt());
        assertFalse(order(3307).has("_residentFrom"));
        // The detail is started outside any test activity, so the next started activity is read
        // from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no detail opened", next);
        assertEquals(com.fennetor.merchant.activity.OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // ORDER_ID carries the id as a long; 0 is only the default read when the extra is missing.
        assertEquals(3307L, next.getLongExtra("ORDER_ID", 0));
    }

    /** Refusing keeps the order 李娜's; a transfer she already took back is refused with the server's word. */
    @Test
    public void rejectATransferAndAWithdrawnTransfer() throws Exception {
        residentOrder(3308);
        signIn("13800000001", "123456");
        View view = floatView(transferWindow(3308));
        // Rejecting keeps deliverId 1002 and removes the pending _residentOfferTo.
        view.findViewById(R.id.tv_zhuan_dan_win_reject).performClick();
        waitFor("拒绝转单成功", () -> "拒绝转单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1002, order(3308).get("deliverId").getAsInt());
        assertFalse(order(3308).has("_residentOfferTo"));

        // A new offer to 1001 gives the server a fresh push, from which a second window is opened.
        adminPost("residentOffer", "{\"orderId\":3308,\"deliverId\":1001}");
        View again = floatView(transferWindow(3308));
        // Before 1001 answers, the admin update moves the offer to 1003, so the accept must fail.
        adminPost("update", "{\"table\":\"orders\",\"id\":3308,\"_residentOfferTo\":1003}");
        again.findViewById(R.id.tv_zhuan_dan_win_accept).performClick();
        // The toast carries the server's refusal text, and the order stays 1002's.
        waitFor("the server's word", () -> "该转单已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1002, order(3308).get("deliverId").getAsInt());
    }

    /** An order of 李娜 (1002), transferred by her through the server's ResidentDispachOrder to 张伟. */
    private static void residentOrder(long id) throws Exception {
        // A status 4 order held by courier 1002; the residentOffer call that follows offers it to
        // 1001.
        adminPost("orders", "{\"id\":" + id + ",\"type\":1,\"status\":4,\"deliverId\":1002,\"deliverName\":\"李娜\",\"acceptTime\":"
                + System.currentTimeMillis() + ",\"customerName\":\"褚女士\",\"customerAddress\":\"望京北路9号\","
                + "\"deliverFee\":9.0,\"latitude\":39.9958,\"longitude\":116.469}");
        adminPost("residentOffer", "{\"orderId\":" + id + ",\"deliverId\":1001}");
    }

    /** Takes the server's push for 张伟 and hands it to the app's push service as Getui would; runs the window it opens. */
    private static android.app.Service transferWindow(long orderId) throws Exception {
        // Overlay drawing is allowed so the window service can show its floating view.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        // Drains the queue of started services, so the scan below sees only services started while
        // this push is handled.
        while (shadowOf(app).getNextStartedService() != null) {
            // forget services started before the push
        }
        JsonObject push = null;
        // Asks for the pushes addressed to courier 1001; when several are for this order, the loop
        // keeps the last one listed.
        for (JsonElement e : adminPost("pushes", "{\"deliverId\":1001}").getAsJsonArray()) {
            if (e.getAsJsonObject().get("orderId").getAsLong() == orderId) {
                push = e.getAsJsonObject();
            }
        }
        assertNotNull("no push sent", push);
        assertEquals(52, push.get("tp").getAsInt());
        // The payload keeps the push's tp and message under the keys tp and m and adds oid for the
        // order; the message is placed between quotes as it is.
        String payload = "{\"tp\":" + push.get("tp").getAsInt() + ",\"m\":\"" + push.get("message").getAsString()
                + "\",\"oid\":" + orderId + "}";
        // The payload is encoded as UTF-8 bytes and turned into an intent by the push SDK's
        // payloadIntent.
        Intent intent = com.igexin.sdk.PushDelivery.payloadIntent(app, payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The service is only built and created, not started, so its handler runs just once,
        // through the call below.
        com.welrotra.service.PushMessageService service = org.robolectric.Robolectric
                .buildService(com.welrotra.service.PushMessageService.class, intent).create().get();
        // onHandleIntent is protected on IntentService, so it is called by reflection, on the test
        // thread and synchronously.
        java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        idle();
        Intent start = null;
        // Reads every service started while the push was handled; the last ZhuanDanWinService
        // start wins.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(com.welrotra.service.ZhuanDanWinService.class.getName())) {
                start = i;
            }
        }
        assertNotNull("no transfer window", start);
        // The window service is created and given one start command with flags 0 and startId 1,
        // using the intent the push produced.
        android.app.Service window = org.robolectric.Robolectric
                .buildService(com.welrotra.service.ZhuanDanWinService.class, start).create().startCommand(0, 1).get();
        View view = floatView(window);
        // floatView must become visible before the window is returned.
        waitFor("the window shown", () -> view.getVisibility() == View.VISIBLE);
        return window;
    }

    /**
     * Reads the private field floatView declared on the service's own class. getDeclaredField does
     * not search superclasses, so a missing field throws NoSuchFieldException.
     */
    private static View floatView(android.app.Service window) throws Exception {
        java.lang.reflect.Field f = window.getClass().getDeclaredField("floatView");
        f.setAccessible(true);
        return (View) f.get(window);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Clicks an item of the detail's "more" popup (the popup window's own view). */
    private static void clickMenu(Activity detail, int id) throws Exception {
        // popupView is read by reflection from the detail's own class, and the assertion fails
        // when the field holds null.
        java.lang.reflect.Field f = detail.getClass().getDeclaredField("popupView");
        f.setAccessible(true);
        android.view.View popup = (android.view.View) f.get(detail);
        assertNotNull("no menu shown", popup);
        android.view.View item = popup.findViewById(id);
        // Only a visible item is clicked, so an entry hidden for this order fails the test instead
        // of firing.
        assertEquals(android.view.View.VISIBLE, item.getVisibility());
        item.performClick();
        idle();
    }

    /**
     * Waits until the activity has started another one and returns that intent; each call consumes
     * one entry from the shadow's queue.
     */
    private static Intent waitForIntent(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("an activity started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Lays the message RecyclerView out at 1080×1920 so its rows exist, then reads every visible
     * text of the chat screen.
     */
    private static String chatTexts(Activity chat) {
        android.support.v7.widget.RecyclerView list = chat.findViewById(R.id.list);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return visibleTexts(chat);
    }

    /**
     * Fetches a whole table through the admin get call and keeps the rows whose orderId equals
     * orderId, in the order the server lists them.
     */
    static JsonArray rows(String table, long orderId) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : adminPost("get", "{\"table\":\"" + table + "\"}").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            // has and isJsonNull are checked first because getAsLong on a missing member or on
            // JSON null would throw.
            if (r.has("orderId") && !r.get("orderId").isJsonNull() && r.get("orderId").getAsLong() == orderId) {
                out.add(r);
            }
        }
        return out;
    }
}
