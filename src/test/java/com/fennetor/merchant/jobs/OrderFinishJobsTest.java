/*
 * Plays the courier's order screens through arrival at the merchant, pickup, finishing, release
 * and queueing, checking the test server after each step. Each test first shapes an order with
 * adminPost, then signs courier 13800000001 in through openMyOrders and taps through the app as a
 * courier would. Dialogs are found by their message text, and waitForAsTimePasses polls the server
 * until the order's status or fields change. In these tests an accepted order stands at status 4,
 * a picked-up one at 5, a finished one at 2 and a released one at 0. Setup and the row, button and
 * dialog helpers come from OrderListJobsTest.
 */
package com.fennetor.merchant.jobs;

import static com.fennetor.merchant.jobs.MultiItemAndPayJobsTest.clickInDialog;
import static com.fennetor.merchant.jobs.MultiItemAndPayJobsTest.shownDialog;
import static com.fennetor.merchant.jobs.OrderListJobsTest.find;
import static com.fennetor.merchant.jobs.OrderListJobsTest.status;
import static com.fennetor.merchant.jobs.OrderListJobsTest.waitForAsTimePasses;
import static com.fennetor.merchant.jobs.OrderListJobsTest.waitForRowButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/** Arrive at the merchant, pick up, finish, release and queue-up orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OrderFinishJobsTest extends AppTestBase {

    /**
     * Reuses OrderListJobsTest's setup by calling it on a fresh instance, so these tests get the
     * same server reset, courier position and granted permissions.
     */
    @Before
    public void placeCourier() throws Exception {
        new OrderListJobsTest().placeCourier();
        // Registers MultiItemAndPayJobsTest.MediaScanner under the MediaStore authority, so the
        // app's media queries during the photo tests reach that provider.
        Robolectric.setupContentProvider(MultiItemAndPayJobsTest.MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** 到店 on a type-2 order 650 m off asks twice, then ArrivedMerchant; the button turns to 取货. */
    @Test
    public void arriveAtTheMerchant() throws Exception {
        // Turns on the arrival step for order 3008 with a 300 m limit. The limit is what makes the
        // second, distance warning dialog appear below.
        adminPost("update", "{\"table\":\"orders\",\"id\":3008,\"arrivedMerchantEnable\":true,"
                + "\"maxArrivalPickUpLocationDistance\":300}");
        // Moves the courier away from the position placeCourier set, so the app's distance check
        // exceeds the 300 m limit and asks a second time.
        courierAt(39.9900, 116.4700);
        Activity detail = openMyOrder("望京SOHO T2 1501");
        assertEquals("到店", text(detail, R.id.tv_pickup));
        click(detail, R.id.tv_pickup);
        clickInDialog("是否已到店？", "已到店");
        clickInDialog("距离超过300米，请谨慎操作，是否已到店？", "已到店");
        // The arrival is proven on the server side by the new arrivedTime field, not by the
        // screen.
        waitForAsTimePasses("the arrival on the server", () -> order(3008).has("arrivedTime"));
        waitForAsTimePasses("the button turns to 取货", () -> "取货".equals(text(detail, R.id.tv_pickup)));
        // The arrival time view is expected to end with 已到店 once the arrival is recorded. The
        // view's full text is passed as the failure message.
        assertTrue(text(detail, R.id.tv_arrive_time), text(detail, R.id.tv_arrive_time).endsWith("已到店"));
    }

    /** "未到店" sends nothing; beyond the server's own radius the server refuses and says why. */
    @Test
    public void arrivalNotConfirmedOrTooFarAway() throws Exception {
        // Same 300 m setting as the arrival test. The server's own radius is what refuses the
        // second attempt below.
        adminPost("update", "{\"table\":\"orders\",\"id\":3008,\"arrivedMerchantEnable\":true,"
                + "\"maxArrivalPickUpLocationDistance\":300}");
        courierAt(39.9600, 116.4700); // 3.6 km south
        Activity detail = openMyOrder("望京SOHO T2 1501");
        click(detail, R.id.tv_pickup);
        clickInDialog("是否已到店？", "已到店");
        clickInDialog("距离超过300米", "未到店");
        // Absence of a request cannot be polled for, so the test waits a fixed 300 ms and drains
        // the main looper before counting ArrivedMerchant requests. Without this, a late request
        // could slip past the check.
        Thread.sleep(300);
        idle();
        assertEquals(0, admin("requests?action=ArrivedMerchant").getAsJsonArray().size());

        // The second attempt confirms both dialogs. The server then refuses, so arrivedTime stays
        // absent and the button keeps 到店.
        click(detail, R.id.tv_pickup);
        clickInDialog("是否已到店？", "已到店");
        clickInDialog("距离超过300米", "已到店");
        waitForAsTimePasses("the server's refusal", () -> "您还没有到达商户附近".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order(3008).has("arrivedTime"));
        assertEquals("到店", text(detail, R.id.tv_pickup));
    }

    /** 取货 asks for the price, then the customer's pickup code; Pickup moves the order on. */
    @Test
    public void pickUpWithPickupCodeAndPrice() throws Exception {
        // A zero product price makes the detail ask for a price before pickup.
        adminPost("update", "{\"table\":\"orders\",\"id\":3004,\"productPrice\":0}");
        Activity detail = openMyOrder("老北京炸酱面");
        click(detail, R.id.tv_pickup);
        // With the price field empty, the first tap is stopped at once by a toast and no dialog
        // opens.
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.et_product_price, ".");
        click(detail, R.id.tv_pickup);
        clickInDialog("请注意用户备注或需求", "知道了");
        typeInDialog("请向用户索取取货码后输入", "8899", "确认");
        assertEquals("请输入正确的商品价格", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.et_product_price, "25.5");
        click(detail, R.id.tv_pickup);
        clickInDialog("请注意用户备注或需求", "知道了");
        typeInDialog("请向用户索取取货码后输入", "1111", "确认");
        // A wrong pickup code is refused by the server, and the order stays at status 4.
        waitForAsTimePasses("the server's refusal", () -> "取货码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, status(3004));

        click(detail, R.id.tv_pickup);
        clickInDialog("请注意用户备注或需求", "知道了");
        typeInDialog("请向用户索取取货码后输入", "8899", "确认");
        waitForAsTimePasses("the pickup on the server", () -> status(3004) == 5);
        // The valid pickup also stores the typed price: 25.5 is checked to within 0.001.
        assertEquals(25.5, order(3004).get("productPrice").getAsDouble(), 0.001);
        clickInDialog("接单成功", "确定");
        // Confirming the success dialog closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    /** A 美团跑腿 type-3 order is picked up with three photos put to the object storage, then its price corrected. */
    @Test
    public void pickUpWithThreePhotosThenCorrectThePrice() throws Exception {
        // Puts order 3009 in the accepted state for courier 1001, marks it mtptOrderType, and
        // clears its price. This is what routes 取货 to the photo screen instead of the pickup code.
        adminPost("update", "{\"table\":\"orders\",\"id\":3009,\"status\":4,\"deliverId\":1001,\"mtptOrderType\":true,"
                + "\"productPrice\":0,\"acceptTime\":" + System.currentTimeMillis() + "}");
        Activity detail = openMyOrder(3009, "望京西园三区9号楼");
        type(detail, R.id.et_product_price, "30");
        click(detail, R.id.tv_pickup);
        clickInDialog("请注意用户的要求：感冒灵颗粒两盒", "知道了");
        // The note dialog leads to a separate screen. follow picks it up, and its class name is
        // checked.
        Activity pick = follow(detail);
        assertEquals("PickUpWithPhotoActivity", pick.getClass().getSimpleName());
        click(pick, R.id.pick_btn);
        // Tapping pick_btn before any photo only shows a toast.
        assertEquals("请完成拍照后完成取货", ShadowToast.getTextOfLatestToast());
        // One pass per photo slot. The object count is taken before each shot, and the wait
        // requires exactly one more stored object and the upload dialog gone before the next slot
        // is tapped.
        for (int slot : new int[]{R.id.pick_product_iv, R.id.pick_list_iv, R.id.pick_merchant_iv}) {
            int stored = admin("objects").getAsJsonArray().size();
            click(pick, slot);
            MultiItemAndPayJobsTest.takePhoto(pick);
            waitForAsTimePasses("the photo uploaded", () -> admin("objects").getAsJsonArray().size() == stored + 1
                    && shownDialog("上传图片中") == null);
        }
        click(pick, R.id.pick_btn);
        waitForAsTimePasses("the pickup on the server", () -> status(3009) == 5);
        // photoUrl holds the uploaded names joined by ";". Three slots give three names, each
        // stored under the "order/" prefix.
        String[] urls = order(3009).get("photoUrl").getAsString().split(";");
        assertEquals(3, urls.length);
        for (String url : urls) {
            assertTrue(url + " stored", admin("objects").toString().contains("order/" + url));
        }
        assertEquals(30.0, order(3009).get("productPrice").getAsDouble(), 0.001);
        clickInDialog("接单成功", "确定");

        // The price can be changed only after pickup, once 修改价格 is shown.
        waitForAsTimePasses("修改价格 shown", () -> detail.findViewById(R.id.tv_modify_money).isShown());
        click(detail, R.id.tv_modify_money);
        // The price dialog reuses the et_order_code input, which typeInDialog requires.
        typeInDialog("请输入商品价格", "28", "确认");
        waitForAsTimePasses("the price on the server", () -> order(3009).get("productPrice").getAsDouble() == 28.0);
    }

    /** A locker order: 扫码取货 reads the terminal's code and VingooPickScan records it. */
    @Test
    public void scanTheLockerToTakeTheGoods() throws Exception {
        // isPickUpNeedQrCode makes the detail offer 扫码取货.
        adminPost("update", "{\"table\":\"orders\",\"id\":3004,\"isPickUpNeedQrCode\":true}");
        Activity detail = openMyOrder("老北京炸酱面");
        click(detail, R.id.tv_scan_qrCode_pick);
        // The scan screen is started for a result, so the test runs it itself from the recorded
        // intent.
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        Activity scanner = start(scan.intent);
        // The scanned text carries terminal_num T100 and take_code C200. These are checked below
        // as _terminalNum and _takeCode on the order.
        QRCodeView.showCode("https://vingoo.example/pick?terminal_num=T100&take_code=C200");
        waitForAsTimePasses("the scanner to answer", scanner::isFinishing);
        // Hands the scanner's result code and intent back to the detail by hand, as the return
        // from a started-for-result screen would.
        shadowOf(detail).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitForAsTimePasses("取杯成功 shown", () -> "取杯成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("T100", order(3004).get("_terminalNum").getAsString());
        assertEquals("C200", order(3004).get("_takeCode").getAsString());
    }

    /** From the list: 取货 opens the pickup dialog, which wants the price and a photo; then 完成 from the list. */
    @Test
    public void pickUpAndFinishFromTheList() throws Exception {
        // Inserts a fresh accepted order 3302 that needs a photo and the customer code 5678. This
        // lets the list's own 取货 and 完成 buttons be tested.
        adminPost("orders", "{\"id\":3302,\"type\":1,\"status\":4,\"deliverId\":1001,\"acceptTime\":" + System.currentTimeMillis()
                + ",\"customerAddress\":\"望京西园三区2号楼\",\"latitude\":39.9958,\"longitude\":116.469,\"deliverFee\":8.0,"
                + "\"productPrice\":0,\"isTakePhotoRequired\":true,\"code\":\"5678\",\"isNeedSendCode\":true,\"payWay\":2}");
        Activity orders = openMyOrders();
        click(waitForRowButton(orders, "望京西园三区2号楼", "取货"));
        Dialog pickup = waitForDialog("请注意用户备注或需求");
        click(find(pickup.getWindow().getDecorView(), "确认取货"));
        // The pickup dialog checks the price first. With no price, it stops before asking for a
        // photo.
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        ((EditText) pickup.findViewById(R.id.et_price)).setText("12");
        click(find(pickup.getWindow().getDecorView(), "确认取货"));
        assertEquals("请拍摄照片", ShadowToast.getTextOfLatestToast());
        click(pickup.findViewById(R.id.fl_photo));
        // The object count is taken after the photo slot is tapped but before the camera answers.
        // This way the wait below sees exactly the one new upload.
        int stored = admin("objects").getAsJsonArray().size();
        // The camera answer goes to the list screen, which hosts the pickup dialog.
        MultiItemAndPayJobsTest.takePhoto(orders);
        waitForAsTimePasses("the photo uploaded", () -> admin("objects").getAsJsonArray().size() == stored + 1
                && shownDialog("上传照片中") == null);
        click(find(pickup.getWindow().getDecorView(), "确认取货"));
        waitForAsTimePasses("the pickup on the server", () -> status(3302) == 5);
        assertEquals(12.0, order(3302).get("productPrice").getAsDouble(), 0.001);
        // The single photo's name from photoUrl must be among the stored objects under "order/".
        assertTrue(admin("objects").toString().contains("order/" + order(3302).get("photoUrl").getAsString()));

        click(waitForRowButton(orders, "望京西园三区2号楼", "完成"));
        // The code 5678 inserted with the order finishes it, moving it to status 2.
        typeInDialog("请输入收货码", "5678", "确认");
        waitForAsTimePasses("the order done on the server", () -> status(3302) == 2);
    }

    /** 完成 asks for the customer's code: a wrong one shows the server's word, the right one finishes. */
    @Test
    public void finishWithTheCustomersCode() throws Exception {
        Activity detail = openMyOrder(3005, "望京西园三区5号楼");
        // Resending the code is expected to put 6688 as the last code sent to the customer's
        // phone. The same code finishes the order below.
        click(detail, R.id.tv_resend_order_code);
        waitForAsTimePasses("the code sent again", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6688", admin("lastCode?phone=13900000005").getAsJsonObject().get("code").getAsString());

        assertEquals("完成", text(detail, R.id.tv_complete_order));
        click(detail, R.id.tv_complete_order);
        typeInDialog("请输入收货码", "1111", "确认");
        waitForAsTimePasses("the server's refusal", () -> "收货码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the order picked up at status 5.
        assertEquals(5, status(3005));

        click(detail, R.id.tv_complete_order);
        typeInDialog("请输入收货码", "6688", "确认");
        waitForAsTimePasses("the order done on the server", () -> status(3005) == 2);
        clickInDialog("订单已完成", "确定");
        assertTrue(detail.isFinishing());
        // A coded finish leaves no _doneWithoutCode mark, unlike finishWithoutACodeAsksFirst.
        assertFalse(order(3005).has("_doneWithoutCode"));
    }

    /** An order with a pre-done tip shows it first; 确定 goes on to the customer's code. */
    @Test
    public void finishAfterThePreDoneTip() throws Exception {
        // A preDoneOrderTips text puts its own dialog ahead of the code dialog.
        adminPost("update", "{\"table\":\"orders\",\"id\":3005,\"preDoneOrderTips\":\"请当面核对商品\"}");
        Activity detail = openMyOrder(3005, "望京西园三区5号楼");
        click(detail, R.id.tv_complete_order);
        clickInDialog("请当面核对商品", "确定");
        typeInDialog("请输入收货码", "6688", "确认");
        waitForAsTimePasses("the order done on the server", () -> status(3005) == 2);
    }

    /** "无确认码" asks first; cancelling sends nothing, confirming finishes and the server notes it. */
    @Test
    public void finishWithoutACodeAsksFirst() throws Exception {
        Activity detail = openMyOrder(3005, "望京西园三区5号楼");
        click(detail, R.id.tv_complete_order);
        clickInDialog("请输入收货码", "无确认码");
        clickInDialog("用户未收货通过无确认码完成将视作投诉处理！", "取消");
        // As in the arrival test: a fixed wait and a drained looper, then no CommerceOrderUpdate
        // request may have been sent after 取消.
        Thread.sleep(300);
        idle();
        assertEquals(0, admin("requests?action=CommerceOrderUpdate").getAsJsonArray().size());

        click(detail, R.id.tv_complete_order);
        clickInDialog("请输入收货码", "无确认码");
        clickInDialog("用户未收货通过无确认码完成将视作投诉处理！", "确认");
        waitForAsTimePasses("the order done on the server", () -> status(3005) == 2);
        assertTrue(order(3005).get("_doneWithoutCode").getAsBoolean());
    }

    /** A pay-way 7 order finishes on the map: PreDone with the position shows the server's notice, then Done. */
    @Test
    public void finishAPayWaySevenOrderOnTheMap() throws Exception {
        // Puts order 3008 at status 5 with destPayway 7 and no code. With these settings, 完成 opens
        // the map screen instead of the code dialog.
        adminPost("update", "{\"table\":\"orders\",\"id\":3008,\"status\":5,\"destPayway\":7,\"isNeedSendCode\":false}");
        Activity detail = openMyOrder("望京SOHO T2 1501");
        click(detail, R.id.tv_complete_order);
        Activity map = follow(detail);
        assertEquals("OrderDoneMapActivity", map.getClass().getSimpleName());
        waitForAsTimePasses("the server's notice", () -> "请确认已将物品交给顾客".equals(text(map, R.id.tv_content)));
        // The first CommerceOrderUpdate request must be PreDone. Its latitude 39.9965 is the one
        // placeCourier set, and the status stays 5 until Done.
        com.google.gson.JsonObject preDone = admin("requests?action=CommerceOrderUpdate").getAsJsonArray().get(0)
                .getAsJsonObject().getAsJsonObject("request");
        assertEquals("PreDone", preDone.get("operation").getAsString());
        assertEquals(39.9965, preDone.get("latitude").getAsDouble(), 0.0001);
        assertEquals(5, status(3008));
        click(map, R.id.tv_order_done);
        waitForAsTimePasses("the order done on the server", () -> status(3008) == 2);
        waitForAsTimePasses("the map closed", map::isFinishing);
        // 我要申诉 on the finished dialog leads to the ExHXLoginActivity screen, checked through the
        // next started intent.
        clickInDialog("订单已完成", "我要申诉");
        assertTrue(nextScreen(map).getComponent().getClassName().endsWith(".ExHXLoginActivity"));
    }

    /** 放单 shows the server's deduction; 取消放单 keeps it, 继续放单 releases it and it leaves the list. */
    @Test
    public void releaseAnOrder() throws Exception {
        // Order 3005 gets a unique address so openDetail can tell its row apart.
        readdress(3005, "望京西园三区5号楼");
        Activity orders = openMyOrders();
        Activity detail = openDetail(orders, "望京西园三区5号楼");
        click(detail, R.id.tv_reject_order);
        // The deduction shown is 5.00 元. 取消放单 keeps the order at status 5.
        clickInDialog("放弃该订单将扣除 5.00 元，确定继续放单吗？", "取消放单");
        assertEquals(5, status(3005));

        click(detail, R.id.tv_reject_order);
        clickInDialog("放弃该订单将扣除 5.00 元，确定继续放单吗？", "继续放单");
        // A release puts the order back to status 0 with no deliverId. The detail then closes, and
        // the row leaves the list.
        waitForAsTimePasses("the release on the server", () -> status(3005) == 0);
        assertFalse(order(3005).has("deliverId"));
        waitForAsTimePasses("the detail closed", detail::isFinishing);
        waitForAsTimePasses("the order gone from the list", () -> !visibleTexts(orders)
                .contains("望京西园三区5号楼"));
    }

    /** 开始排队 → StartQueueUp, "去拍照" puts the start photo, the countdown runs; 拍照 adds the next one. */
    @Test
    public void queueUpWithTimedPhotos() throws Exception {
        // Inserts accepted order 3303 with destPayway 101 and no queue started. These make the
        // pickup button read 开始排队.
        adminPost("orders", "{\"id\":3303,\"type\":1,\"destPayway\":101,\"status\":4,\"deliverId\":1001,\"isStartedPaidui\":false,"
                + "\"acceptTime\":" + System.currentTimeMillis() + ",\"customerAddress\":\"望京西园三区3号楼\","
                + "\"latitude\":39.9958,\"longitude\":116.469,\"deliverFee\":20.0}");
        Activity detail = openMyOrder("望京西园三区3号楼");
        assertEquals("开始排队", text(detail, R.id.tv_pickup));
        click(detail, R.id.tv_pickup);
        clickInDialog("确认到达商家地址并开始排队?", "确定");
        // isStartedPaidui may be missing at first, so it is checked with has before being read.
        waitForAsTimePasses("the queue started on the server", () -> order(3303).has("isStartedPaidui")
                && order(3303).get("isStartedPaidui").getAsBoolean());
        clickInDialog("已开始排队计时", "去拍照");
        queuePhoto(detail, 1);
        // Right after the first photo, about 20 minutes are left until the next one. The regex
        // accepts 00:19:ss or 00:20:ss, allowing for a second passing.
        waitForAsTimePasses("the countdown", () -> text(detail, R.id.tv_release_time).matches("距离下次拍照还剩:00:(19|20):\\d\\d"));
        assertEquals("结束排队并取货", text(detail, R.id.tv_pickup));

        // While queueing, the reject button turns into 拍照. Its dialog reports 0 minutes since the
        // last photo because the photo was just taken.
        assertEquals("拍照", text(detail, R.id.tv_reject_order));
        click(detail, R.id.tv_reject_order);
        clickInDialog("请每隔20分钟内拍摄排队照片，距离上次拍照已过去0分钟", "去拍照");
        queuePhoto(detail, 2);
    }

    /** A 万能排队 order starts queueing with its pickup photo; 结束排队 → FinishPaidui books the time, then 完成订单. */
    @Test
    public void queueAndFinishTheQueue() throws Exception {
        Activity detail = openMyOrder(3012, "望京西园三区12号楼");
        click(detail, R.id.tv_pickup);
        clickInDialog("确认到达排队地点并开始排队？", "确定");
        clickInDialog("请注意用户备注", "知道了");
        clickInDialog("拍照上传照片将有助获取好评", "取货拍照");
        MultiItemAndPayJobsTest.takePhoto(detail);
        // The upload runs in UploadProductPhotoService, which the test starts by hand so the photo
        // reaches the server.
        MultiItemAndPayJobsTest.runStartedService(com.welrotra.service.UploadProductPhotoService.class);
        waitForAsTimePasses("picked up and queueing", () -> status(3012) == 5 && order(3012).has("isStartedPaidui")
                && order(3012).get("isStartedPaidui").getAsBoolean());
        // Backdates _paiduiStart by 1,800,000 ms, which is 30 minutes. That is why FinishPaidui is
        // expected to book paiduiTimeLength 30 and, from the server, a paiduiFee of 15.0.
        adminPost("update", "{\"table\":\"orders\",\"id\":3012,\"_paiduiStart\":" + (System.currentTimeMillis() - 1800000) + "}");

        // the pickup went on in the background: the courier opens the order again, as its notification does
        Activity again = start(new Intent(detail, OrderDetailActivity.class).putExtra("ORDER_ID", 3012L));
        waitForAsTimePasses("结束排队 shown", () -> "结束排队".equals(text(again, R.id.tv_paidui_complete)));
        click(again, R.id.tv_paidui_complete);
        clickInDialog("确定结束排队？", "确定");
        waitForAsTimePasses("the queue time booked", () -> order(3012).has("paiduiTimeLength"));
        assertEquals(30, order(3012).get("paiduiTimeLength").getAsInt());
        assertEquals(15.0, order(3012).get("paiduiFee").getAsDouble(), 0.001);
        waitForAsTimePasses("完成订单 shown", () -> "完成订单".equals(text(again, R.id.tv_paidui_complete)));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Signs courier 13800000001 in, opens 今日订单 → 正在处理 from Home and taps the row holding {@code rowText}. */
    private static Activity openMyOrder(String rowText) throws Exception {
        // Each call signs in again from Home, so one test can open several orders only through the
        // returned screens.
        return openDetail(openMyOrders(), rowText);
    }

    /** Gives order {@code id} the customer address {@code address}, so its row can be told apart, and opens it. */
    private static Activity openMyOrder(long id, String address) throws Exception {
        // Readdressing comes before the list opens, so the list already shows the new address.
        readdress(id, address);
        return openMyOrder(address);
    }

    /**
     * Sets only customerAddress on the order. The address is placed into the JSON text unescaped,
     * so callers pass plain text.
     */
    private static void readdress(long id, String address) throws Exception {
        adminPost("update", "{\"table\":\"orders\",\"id\":" + id + ",\"customerAddress\":\"" + address + "\"}");
    }

    /**
     * Unlike OrderListJobsTest.openDetail, this also waits until the detail shows rowText. The
     * detail fills in its views only after the order loads.
     */
    private static Activity openDetail(Activity orders, String rowText) throws Exception {
        click(waitForRowButton(orders, rowText, null));
        Activity detail = waitForStarted(orders);
        assertEquals("OrderDetailActivity", detail.getClass().getSimpleName());
        waitForAsTimePasses("the detail of " + rowText, () -> visibleTexts(detail).contains(rowText));
        return detail;
    }

    /** Signs courier 13800000001 in and opens 今日订单 → 正在处理 from Home. */
    private static Activity openMyOrders() throws Exception {
        // Signs in with password 123456.
        Activity home = signIn("13800000001", "123456");
        click(home, R.id.ll_pai_dan);
        Activity orders = waitForStarted(home);
        // Switches the list to the 正在处理 tab, where orders taken by this courier stand.
        click(find(orders.getWindow().getDecorView(), "正在处理"));
        return orders;
    }

    /** Plays the camera for a queue photo, runs the upload service and waits for the photo of {@code type} on the server. */
    private static void queuePhoto(Activity detail, int type) throws Exception {
        // The camera and the upload service are both played by hand, in that order. The poll then
        // matches "type":N in the paiduiPhotos table's text.
        MultiItemAndPayJobsTest.takePhoto(detail);
        MultiItemAndPayJobsTest.runStartedService(com.welrotra.service.UploadProductPhotoService.class);
        waitForAsTimePasses("the queue photo " + type, () -> adminPost("get", "{\"table\":\"paiduiPhotos\"}").toString()
                .contains("\"type\":" + type));
    }

    /**
     * A one-element array carries the found dialog out of the lambda, which may only capture
     * effectively final locals.
     */
    private static Dialog waitForDialog(String message) throws Exception {
        Dialog[] dialog = new Dialog[1];
        waitForAsTimePasses("a dialog showing " + message, () -> (dialog[0] = shownDialog(message)) != null);
        return dialog[0];
    }

    /**
     * Overrides the position set by placeCourier through the same location.lat and location.lng
     * properties.
     */
    private static void courierAt(double lat, double lng) {
        System.setProperty("location.lat", String.valueOf(lat));
        System.setProperty("location.lng", String.valueOf(lng));
    }

    /** Types {@code text} into the input of the dialog showing {@code message} and clicks {@code button}. */
    private static void typeInDialog(String message, String text, String button) throws Exception {
        // Both the code and the price dialogs are expected to hold an et_order_code input. The
        // assertion fails for a dialog that has none.
        EditText input = waitForDialog(message).findViewById(R.id.et_order_code);
        assertNotNull(input);
        input.setText(text);
        clickInDialog(message, button);
    }

    /** The text of view {@code id}, or "" while the screen has none (the detail adds its fragment once the order loaded). */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Delegates to OrderListJobsTest.click, so taps in this class also climb to the nearest
     * clickable view and drain the looper.
     */
    static void click(View view) {
        OrderListJobsTest.click(view);
    }
}
