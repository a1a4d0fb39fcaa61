/*
 * Drives the courier app's order detail screen under Robolectric, seeding orders through adminPost
 * and reading the results back through order() and admin() while waitFor polls for the app's
 * requests to land. Multi-item orders cover item pickup, order pickup, and per-item finishing with
 * a camera photo and the upload service. Merchant QR payment runs from 扫码取货 through the scanner
 * and the pay-way dialog to the UnionPay or Alipay answer and the server's result query. Cash
 * orders use buttons the server describes, whose link actions are stored as feedbacks. The static
 * helpers play the camera, the scanner, started services, the media scanner provider and dialog
 * clicks for the app.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.alipay.sdk.app.PayTask;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.google.gson.JsonObject;
import com.welrotra.service.UploadDaisongOrderItemFinishOrderPhotoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;


/** Multi-item orders, paying the merchant by QR, the server's pay buttons, a customer's cancel request. */
@RunWith(RobolectricTestRunner.class)
public class MultiItemAndPayJobsTest extends AppTestBase {

    @Before
    public void device() {
        deviceInWangjing();
        // Registers MediaScanner under the media store's authority, so the media store calls made
        // around the camera flow reach its call() instead of failing.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** A type-5 order of two items: pick one up, finish it with its photo, finish the other. */
    @Test
    public void multiItemOrderPickupAndFinishItemsWithPhoto() throws Exception {
        // Both items start at status 4 inside an accepted order of status 4, accepted ten minutes
        // earlier (600000 ms); only item 1 asks for a photo and carries the finish tip that later
        // becomes the dialog message.
        adminPost("orders", "{\"id\":3101,\"type\":5,\"status\":4,\"deliverId\":1001,\"deliverName\":\"张伟\",\"acceptTime\":" + (System.currentTimeMillis() - 600000) + ","
                + "\"customerName\":\"公司前台\",\"customerAddress\":\"望京SOHO T1 多件\",\"deliverFee\":15.0,"
                + "\"latitude\":39.9958,\"longitude\":116.469,\"orderNumber\":\"D3101\",\"daisongOrderItems\":["
                + "{\"id\":1,\"orderId\":3101,\"productName\":\"合同文件\",\"destName\":\"陈先生\",\"destPhone\":\"13900000011\","
                + "\"destAddress\":\"望京SOHO T2 1501\",\"status\":4,\"packageNo\":\"P1\",\"needTakePhoto\":true,\"finishTip\":\"请拍照留存\"},"
                + "{\"id\":2,\"orderId\":3101,\"productName\":\"样品一箱\",\"destName\":\"黄女士\",\"destAddress\":\"望京东路8号\","
                + "\"status\":4,\"packageNo\":\"P2\",\"needTakePhoto\":false}]}");
        // openOrder returns only once the seeded address is visible, so the item list has been
        // loaded from the server.
        Activity detail = openOrder("13800000001", 3101, "望京SOHO T1 多件");
        // itemRow lays out the RecyclerView before looking up the row; the row's texts double as
        // the failure message.
        assertTrue(allTexts(itemRow(detail, 0)), allTexts(itemRow(detail, 0)).contains("合同文件"));
        assertTrue(allTexts(itemRow(detail, 1)), allTexts(itemRow(detail, 1)).contains("样品一箱"));

        // Each item's 取货 moves only that item from 4 to 5 on the server.
        clickItemButton(detail, 0, "取货");
        waitFor("item 1 picked up", () -> itemStatus(3101, 0) == 5);
        clickItemButton(detail, 1, "取货");
        waitFor("item 2 picked up", () -> itemStatus(3101, 1) == 5);
        // The row's label changes only after the server answer is applied, so it is polled rather
        // than read at once.
        waitFor("item 1 shows 已取货", () -> itemButtonText(detail, 0).equals("已取货"));
        // Picking up every item leaves the order itself at 4; the order needs its own pickup step.
        assertEquals(4, order(3101).get("status").getAsInt());

        TextView left = detail.findViewById(R.id.tv_btn_left);
        assertEquals("完成取货", left.getText().toString());
        // The order-level 完成取货 moves the order to 5, and the same left button then reads 完成订单.
        left.performClick();
        waitFor("the order picked up", () -> order(3101).get("status").getAsInt() == 5);
        waitFor("the screen shows 完成订单", () -> left.getText().toString().equals("完成订单"));

        // item 1 needs a photo: its tip first, then the camera, then the upload service
        clickItemButton(detail, 0, "完成");
        // The dialog is found by the item's finishTip text, and confirming it is what starts the
        // camera.
        clickInDialog("请拍照留存", "确定");
        takePhoto(detail);
        // The app only starts the upload service, so the test runs it itself; the item reaches
        // status 2 only after this upload.
        runStartedService(UploadDaisongOrderItemFinishOrderPhotoService.class);
        waitFor("item 1 done with its photo", () -> itemStatus(3101, 0) == 2);
        JsonObject item = order(3101).getAsJsonArray("daisongOrderItems").get(0).getAsJsonObject();
        // The stored photo URL is prefixed with the order id, e.g. "3101/".
        assertTrue(item.toString(), item.get("finishOrderPhotoUrl").getAsString().startsWith("3101/"));
        waitFor("item 1 shows 已完成", () -> itemButtonText(detail, 0).equals("已完成"));

        // item 2 needs none: done at once, and with every item done the order is finished
        clickItemButton(detail, 1, "完成");
        // With item 1 already at 2, finishing item 2 (which asks for no photo) brings the order to
        // status 2 without a dialog or camera.
        waitFor("the order finished", () -> order(3101).get("status").getAsInt() == 2);
        // A finished order hides its action buttons and shows its end time instead.
        waitFor("the order's buttons gone", () -> !left.isShown());
        assertTrue(detail.findViewById(R.id.tv_end_time).isShown());
    }

    /**
     * A picked-up express order (type 7): its photo row takes the next waybill photo, then "点击查看"
     * opens ImageListActivity with every uploaded photo; a photo opens large.
     */
    @Test
    public void expressOrderPhotoThenImageList() throws Exception {
        // A picked-up type-7 order whose first item is done with one stored photo and whose second
        // item is still at 5.
        adminPost("orders", "{\"id\":3102,\"type\":7,\"status\":5,\"deliverId\":1001,\"acceptTime\":" + System.currentTimeMillis()
                + ",\"customerName\":\"快递驿站\",\"customerAddress\":\"望京SOHO T3 快递\",\"deliverMoney\":6.0,\"latitude\":39.9958,"
                + "\"longitude\":116.469,\"daisongOrderItems\":[{\"id\":1,\"orderId\":3102,\"status\":2,\"photoUrls\":[\"3102/1.jpg\"]},"
                + "{\"id\":2,\"orderId\":3102,\"status\":5}]}");
        Activity detail = openOrder("13800000001", 3102, "望京SOHO T3 快递");
        // deliverMoney 6.0 is expected as "￥6" followed by a line break, with no decimals.
        assertTrue(visibleTexts(detail), visibleTexts(detail).contains("￥6\n"));
        waitFor("one photo counted", () -> allTexts(itemRow(detail, 0)).contains("成功上传1图片"));
        // The photo row of row 0 starts the camera; the resulting upload finishes item index 1 and
        // raises row 0's count from 1 to 2.
        itemRow(detail, 0).findViewById(R.id.ll_take_photo).performClick();
        idle();
        takePhoto(detail);
        runStartedService(UploadDaisongOrderItemFinishOrderPhotoService.class);
        waitFor("item 2 done with its photo", () -> itemStatus(3102, 1) == 2);
        waitFor("two photos counted", () -> allTexts(itemRow(detail, 0)).contains("成功上传2图片"));

        itemRow(detail, 0).findViewById(R.id.ll_all_photo).performClick();
        idle();
        // Checks that the intent about to be followed resolves to a declared activity, so a
        // missing manifest entry fails here with a clear message.
        assertNotNull("ImageListActivity not declared", RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shadowOf(detail).peekNextStartedActivity(), 0));
        Activity images = follow(detail);
        assertEquals(com.fennetor.merchant.activity.ImageListActivity.class, images.getClass());
        // The grid is taken as the first child of content_frame; its adapter items are the stored
        // URL strings, the seeded one first.
        android.widget.GridView grid = (android.widget.GridView) ((ViewGroup) images.findViewById(R.id.content_frame)).getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("3102/1.jpg", grid.getAdapter().getItem(0));
        // Position 1 is the photo just uploaded, so the large view gets a "3102/" URL.
        grid.performItemClick(null, 1, 1);
        Intent big = shadowOf(images).getNextStartedActivity();
        assertEquals(com.fennetor.merchant.activity.BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("NETWORK_PHOTO_URL").startsWith("3102/"));
    }

    /** The customer asked to cancel order 3010; the courier agrees and the order is cancelled. */
    @Test
    public void agreeToTheCustomersCancelRequest() throws Exception {
        // Order 3010 is not posted in this test; it must already carry a pending cancel request
        // for this dialog to appear on opening.
        openOrder("13800000001", 3010, "北京市朝阳区望京西园三区301号楼2单元502");
        clickInDialog("用户发起了取消,是否同意取消？", "同意取消");
        // Agreeing cancels the order (status -1) and clears courierConfirmCancel.
        waitFor("the order cancelled", () -> order(3010).get("status").getAsInt() == -1);
        assertFalse(order(3010).get("courierConfirmCancel").getAsBoolean());
        waitFor("操作成功 shown", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Refusing keeps the order the courier's; a request the customer already withdrew shows the server's word. */
    @Test
    public void refuseTheCancelRequestAndAWithdrawnRequest() throws Exception {
        adminPost("orders", "{\"id\":3104,\"type\":1,\"status\":4,\"deliverId\":1001,\"deliverName\":\"张伟\",\"acceptTime\":"
                + System.currentTimeMillis() + ",\"customerName\":\"冯先生\",\"customerPhone\":\"13900000020\","
                + "\"customerAddress\":\"望京西园四区\",\"deliverFee\":8.0,\"latitude\":39.9958,\"longitude\":116.469}");
        // A cancel request with a reason raises the order's pending request, so the detail opens
        // with the agree/refuse dialog.
        adminPost("cancelRequest", "{\"orderId\":3104,\"reason\":\"不想要了\"}");
        Activity detail = openOrder("13800000001", 3104, "冯先生");
        clickInDialog("用户发起了取消,是否同意取消？", "拒绝取消");
        // The request counts as answered once courierConfirmCancel turns false; refusing keeps
        // status 4 and records 配送员拒绝取消 on the order.
        waitFor("the request answered", () -> !order(3104).get("courierConfirmCancel").getAsBoolean());
        assertEquals(4, order(3104).get("status").getAsInt());
        assertTrue(order(3104).toString(), order(3104).toString().contains("配送员拒绝取消"));

        // the customer withdraws while the dialog is up: the courier's answer is refused by the server
        adminPost("cancelRequest", "{\"orderId\":3104}");
        // Starts a fresh detail with the same ORDER_ID intent, which shows the dialog for the new
        // request.
        start(detail.getIntent());
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Clears the flag straight in the table while the dialog is up, so the courier answers a
        // request the server no longer holds.
        adminPost("update", "{\"table\":\"orders\",\"id\":3104,\"courierConfirmCancel\":false}");
        clickInDialog("用户发起了取消,是否同意取消？", "同意取消");
        // The server refuses the answer, and its message is shown as the toast while the order
        // stays at 4.
        waitFor("the server's message shown", () -> "顾客没有申请取消订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, order(3104).get("status").getAsInt());
    }

    /** The server's "催款" and "已收款" buttons send OrderStatusFeedback with their link's action. */
    @Test
    public void remindToPayAndConfirmMoneyReceived() throws Exception {
        // Both buttons are enabled (no enable field), and each link's action query parameter is
        // what ends up stored as a feedback.
        cashOrder(3105, "{\"text\":\"提醒用户付款\",\"linkUrl\":\"linqu://deliver/feedback?action=DeliverPayReminder\"}",
                "{\"text\":\"我已收款\",\"linkUrl\":\"linqu://deliver/feedback?action=DeliverConfirmPayOrderFeedback\"}");
        // The button text doubles as the marker that the detail has drawn the server's buttons.
        Activity detail = openOrder("13800000001", 3105, "提醒用户付款");
        // The reminder is sent without a confirmation dialog, unlike the receipt below.
        click(detail, R.id.tv_press_for_money);
        waitFor("the reminder stored", () -> feedbacks(3105).contains("DeliverPayReminder"));

        click(detail, R.id.tv_have_collect_money);
        // Confirming the receipt stores the action and adds 配送员确认已收取商品费用 to the order.
        clickInDialog("请确认您已向用户收取商品费用", "确定");
        waitFor("the receipt stored", () -> feedbacks(3105).contains("DeliverConfirmPayOrderFeedback"));
        assertTrue(order(3105).toString().contains("配送员确认已收取商品费用"));
    }

    /** A disabled button only shows its tip; cancelling the confirmation sends nothing. */
    @Test
    public void disabledButtonShowsItsTipAndCancelSendsNothing() throws Exception {
        // enable false with a tip: the reminder button should only show the tip.
        cashOrder(3106, "{\"text\":\"提醒用户付款\",\"enable\":false,\"tip\":\"10分钟后才能再次提醒\","
                + "\"linkUrl\":\"linqu://deliver/feedback?action=DeliverPayReminder\"}",
                "{\"text\":\"我已收款\",\"linkUrl\":\"linqu://deliver/feedback?action=DeliverConfirmPayOrderFeedback\"}");
        Activity detail = openOrder("13800000001", 3106, "提醒用户付款");
        click(detail, R.id.tv_press_for_money);
        assertEquals("10分钟后才能再次提醒", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.tv_have_collect_money);
        clickInDialog("请确认您已向用户收取商品费用", "取消");
        // Gives any stray request time to land before asserting none was stored; feedbacks returns
        // "[]" when the order has none.
        Thread.sleep(500);
        idle();
        assertEquals("[]", feedbacks(3106));
    }

    /**
     * "扫码取货" → the scanner reads the merchant's QR → pay-way dialog → UnionPay → QRPay; UnionPay
     * answers unpaid, the query then finds it unpaid; once the server has it paid the voucher shows.
     */
    @Test
    public void payTheMerchantByQrAndShowTheVoucher() throws Exception {
        Activity detail = openQrOrder(3201, "秦女士");
        TextView pickup = detail.findViewById(R.id.tv_pickup);
        // Before paying, the pickup button reads 扫码取货 and the voucher row is hidden.
        assertEquals("扫码取货", pickup.getText().toString());
        assertFalse(detail.findViewById(R.id.ll_qr_pay_info).isShown());
        pickup.performClick();
        idle();
        scanMerchantCode(detail, "MERCHANT-2003");
        waitFor("the pay-way dialog", () -> shownDialog("确认支付") != null);
        String ways = allTexts(shownDialog("确认支付").findViewById(R.id.dia_payway_container_ll));
        // The dialog must offer Alipay and must not offer 余额支付.
        assertTrue("only the ways the app handles: " + ways, ways.contains("支付宝支付") && !ways.contains("余额支付"));

        clickPayWay("银联支付");
        waitFor("the QR payment asked", () -> qrPayment(3201) != null);
        JsonObject pay = qrPayment(3201);
        // The amount is the order's single line, 2 × 11.0 = 22.0; 银联支付 is recorded as payWay 7 and
        // scanResult echoes the scanned code.
        assertEquals(22.0, pay.get("money").getAsDouble(), 0.001);
        assertEquals(7, pay.get("payWay").getAsInt());
        assertEquals("MERCHANT-2003", pay.get("scanResult").getAsString());
        // Lets the answer to the pay request arrive before the payment's status is checked.
        Thread.sleep(300);
        idle();
        // the UnionPay stand-in answered unpaid: nothing is paid, no success shown
        assertEquals(0, qrPayment(3201).get("status").getAsInt());
        assertTrue(shownDialog("付款成功") == null);

        // the courier backs out of UnionPay: the failure shows
        unionPayAnswers(detail, "cancel");
        waitFor("付款失败 shown", () -> dialogTitled("付款失败"));

        // UnionPay says success, yet the server has no payment: no success, the order has no voucher
        int queries = admin("requests?action=UnionPayResultQuery").getAsJsonArray().size();
        unionPayAnswers(detail, "success");
        waitFor("the result queried", () -> admin("requests?action=UnionPayResultQuery").getAsJsonArray().size() == queries + 1);
        Thread.sleep(300);
        idle();
        assertFalse(dialogTitled("付款成功"));
        // Without a paid payment the order gets no voucher: hasQrPay is absent or false.
        assertFalse(order(3201).has("hasQrPay") && order(3201).get("hasQrPay").getAsBoolean());

        // the server has it paid (the test's own call): the query succeeds and the voucher shows
        adminPost("paid", "{\"id\":" + pay.get("id").getAsLong() + "}");
        unionPayAnswers(detail, "success");
        waitFor("付款成功 shown", () -> dialogTitled("付款成功"));
        waitFor("the voucher row shown", () -> detail.findViewById(R.id.ll_qr_pay_info).isShown());
        click(detail, R.id.ll_qr_pay_info);
        Activity voucher = follow(detail);
        String shown = visibleTexts(voucher);
        // The voucher screen shows the product, the 22.0 amount, the pay way and the order id.
        assertTrue(shown, shown.contains("付款凭证") && shown.contains("炸酱面") && shown.contains("22.0")
                && shown.contains("银联支付") && shown.contains("3201"));
    }

    /** Alipay gets the QR payment's id and amount; its unpaid answer shows 付款失败, a paid one (set by the test) 付款成功. */
    @Test
    public void payTheMerchantByAlipay() throws Exception {
        Activity detail = openQrOrder(3203, "冯先生");
        click(detail, R.id.tv_pickup);
        scanMerchantCode(detail, "MERCHANT-2003");
        clickPayWay("支付宝支付");
        // With no paid answer queued, the Alipay call reports unpaid and the failure dialog shows.
        waitFor("付款失败 shown", () -> dialogTitled("付款失败"));
        String info = PayTask.lastOrderInfo();
        // PayTask.lastOrderInfo returns the order string the app handed to PayTask: out_trade_no
        // is the QR payment's id and total_fee is 22 with two decimals.
        assertTrue(info, info.contains("out_trade_no=\"" + qrPayment(3203).get("id").getAsLong() + "\"")
                && info.contains("total_fee=\"22.00\""));

        // Only the next pay call answers paid; the whole scan and pay-way flow is then repeated
        // from 扫码取货.
        PayTask.answerNextPaid();
        click(detail, R.id.tv_pickup);
        scanMerchantCode(detail, "MERCHANT-2003");
        clickPayWay("支付宝支付");
        waitFor("付款成功 shown", () -> dialogTitled("付款成功"));
    }

    /** The courier's accepted order with 22 yuan of goods from merchant 2003, opened in its detail. */
    private static Activity openQrOrder(long id, String customer) throws Exception {
        // One order line of 2 × 11.0 = 22.0 from merchant 2003, with hasQrPay false so the pickup
        // button offers scanning.
        adminPost("orders", "{\"id\":" + id + ",\"type\":1,\"status\":4,\"deliverId\":1001,\"deliverName\":\"张伟\",\"acceptTime\":"
                + System.currentTimeMillis() + ",\"customerName\":\"" + customer + "\",\"customerAddress\":\"望京西园二区\","
                + "\"deliverFee\":8.0,\"hasQrPay\":false,\"latitude\":39.9958,\"longitude\":116.469,\"merchantId\":2003,"
                + "\"orderItems\":[{\"id\":31,\"orderId\":" + id + ",\"count\":2,\"price\":22.0,\"unitPrice\":11.0,\"product\":"
                + "{\"id\":601,\"name\":\"炸酱面\",\"price\":11.0,\"realOriginPrice\":11.0,\"merchantId\":2003,"
                + "\"merchantName\":\"老北京炸酱面\"}}]}");
        return openOrder("13800000001", id, customer);
    }

    /** A scanner answer without a code asks for a retry and sends nothing. */
    @Test
    public void emptyMerchantCodeAsksToRetry() throws Exception {
        // This order has no order items and no merchant.
        adminPost("orders", "{\"id\":3202,\"type\":1,\"status\":4,\"deliverId\":1001,\"acceptTime\":"
                + System.currentTimeMillis() + ",\"customerName\":\"钱先生\",\"customerAddress\":\"望京西园一区\","
                + "\"deliverFee\":8.0,\"hasQrPay\":false,\"latitude\":39.9958,\"longitude\":116.469}");
        Activity detail = openOrder("13800000001", 3202, "钱先生");
        // Counts CommercePay requests before the scan, so the test can tell that none is added.
        int asked = admin("requests?action=CommercePay").getAsJsonArray().size();
        click(detail, R.id.tv_pickup);
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull("no scanner started", scan);
        // Answers the scanner directly with an empty "result" extra instead of running the scanner
        // screen.
        shadowOf(detail).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", ""));
        assertEquals("商家信息获取失败，请重试！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        idle();
        // The empty code stops the flow before any CommercePay request reaches the server.
        assertEquals(asked, admin("requests?action=CommercePay").getAsJsonArray().size());
    }

    private static void scanMerchantCode(Activity detail, String code) throws Exception {
        // Takes the scanner the detail started for a result, checks it is HeMaScanActivity, and
        // runs it as its own activity.
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull("no scanner started", scan);
        assertEquals(com.fennetor.hema.HeMaScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        Activity scanner = start(scan.intent);
        // Feeds the code to the scanner's QRCodeView, which makes the scanner set its result and
        // finish.
        cn.bingoogolapple.qrcode.core.QRCodeView.showCode(code);
        waitFor("the scanner to answer", scanner::isFinishing);
        // Hands the scanner's own result code and intent back to the detail, as the system would
        // on its return.
        shadowOf(detail).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Picks {@code title} in the pay-way dialog and confirms. */
    private static void clickPayWay(String title) throws Exception {
        // A one-element array lets the polling lambda keep the dialog it found.
        final Dialog[] dialog = new Dialog[1];
        waitFor("the pay-way dialog", () -> (dialog[0] = shownDialog("确认支付")) != null);
        ViewGroup rows = dialog[0].findViewById(R.id.dia_payway_container_ll);
        View row = null;
        // The loop keeps the last row whose texts contain the title.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (allTexts(rows.getChildAt(i)).contains(title)) {
                row = rows.getChildAt(i);
            }
        }
        assertNotNull("no pay way " + title + " in\n" + allTexts(rows), row);
        row.performClick();
        // Choosing a row only selects the way; the pay button sends the request.
        dialog[0].findViewById(R.id.dia_payway_pay_tv).performClick();
        idle();
    }

    /**
     * Returns the first stored payment of kind "qrpay" for the order, or null if none; orderId is
     * checked with has() because a payment may lack one.
     */
    private static JsonObject qrPayment(long orderId) throws Exception {
        for (com.google.gson.JsonElement e : adminPost("get", "{\"table\":\"payments\"}").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if ("qrpay".equals(p.get("kind").getAsString()) && p.has("orderId") && p.get("orderId").getAsLong() == orderId) {
                return p;
            }
        }
        return null;
    }

    /** Plays the UnionPay screen handing its result back to the detail (request code 10 of the SDK). */
    private static void unionPayAnswers(Activity detail, String result) throws Exception {
        // onActivityResult is protected, so reflection calls it directly with request code 10 and
        // the pay_result extra, e.g. "cancel" or "success".
        java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(detail, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
        idle();
    }

    /**
     * Only AlertDialogs are checked; String.valueOf turns a missing title into "null", which
     * matches no title.
     */
    private static boolean dialogTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof android.app.AlertDialog
                    && title.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unpaid cash order of 36.5 in goods; the two button JSON objects are inserted into the
     * order text as given.
     */
    private static void cashOrder(long id, String payRemindBtn, String receiveMoneyBtn) throws Exception {
        adminPost("orders", "{\"id\":" + id + ",\"type\":1,\"status\":4,\"deliverId\":1001,\"deliverName\":\"张伟\","
                + "\"acceptTime\":" + System.currentTimeMillis() + ",\"customerName\":\"韩女士\",\"customerPhone\":\"13900000021\","
                + "\"customerAddress\":\"望京西园四区\",\"deliverFee\":8.0,\"productPrice\":36.5,\"hasPaid\":false,"
                + "\"latitude\":39.9958,\"longitude\":116.469,\"payRemindBtn\":" + payRemindBtn
                + ",\"receiveMoneyBtn\":" + receiveMoneyBtn + "}");
    }

    /**
     * Builds "[A,B]" from the order's stored feedback actions in the server's order, or "[]" when
     * there are none.
     */
    private static String feedbacks(long orderId) throws Exception {
        StringBuilder actions = new StringBuilder("[");
        for (com.google.gson.JsonElement f : adminPost("get", "{\"table\":\"orderFeedbacks\"}").getAsJsonArray()) {
            if (f.getAsJsonObject().get("orderId").getAsLong() == orderId) {
                // A comma is added only once something follows the opening bracket.
                actions.append(actions.length() > 1 ? "," : "").append(f.getAsJsonObject().get("action").getAsString());
            }
        }
        return actions.append("]").toString();
    }

    // ---- helpers -------------------------------------------------------------------------------

    /**
     * The device's media store: an app of the old target SDK hands the camera a file:// Uri, which Android
     * registers with the media scanner first ("scan_file"); it answers with the file's own Uri here.
     */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, arg != null ? android.net.Uri.fromFile(new File(arg))
                    : extras.getParcelable(Intent.EXTRA_STREAM));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /** Plays the camera: writes a picture where the app asked for it and answers its request. */
    static void takePhoto(Activity activity) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no camera started", camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app chooses the output file; its path is written to directly.
        android.net.Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 64×48 picture saved as JPEG at quality 90 gives the upload a real image file.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream file = new FileOutputStream(new File(out.getPath()))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The answer carries no data, since the picture is already in the file the app named.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Runs the service of class {@code cls} that the app started, as the system would. */
    static void runStartedService(Class<? extends Service> cls) throws Exception {
        Intent intent;
        do {
            // Pops started services until one of the wanted class comes up, discarding those
            // before it; the queue running out fails the assertion.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(cls.getSimpleName() + " not started", intent);
        } while (!intent.getComponent().getClassName().equals(cls.getName()));
        // Creates the service with the app's own intent and delivers one start command (flags 0,
        // start id 1).
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        idle();
    }

    /** Clicks the button {@code button} of the dialog on top, which must show {@code message}. */
    static void clickInDialog(String message, String button) throws Exception {
        final Dialog[] dialog = new Dialog[1];
        waitFor("a dialog showing " + message, () -> (dialog[0] = shownDialog(message)) != null);
        // Dialog buttons are TextViews, so withText finds them by their exact label among shown
        // views.
        View b = withText(dialog[0].getWindow().getDecorView(), button);
        assertNotNull("no button " + button + " in\n" + allTexts(dialog[0].getWindow().getDecorView()), b);
        b.performClick();
        idle();
    }

    /** The showing dialog (of any on screen, a progress dialog may lie on top) whose texts contain {@code message}. */
    static Dialog shownDialog(String message) {
        // Returns the first match in the order ShadowDialog lists shown dialogs, so an unrelated
        // dialog on top does not hide the one wanted.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && allTexts(d.getWindow().getDecorView()).contains(message)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text exactly; returns
     * null if there is none.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static int itemStatus(long orderId, int index) throws Exception {
        // Reads the item's status from the server's copy of the order, not from the screen.
        return order(orderId).getAsJsonArray("daisongOrderItems").get(index).getAsJsonObject().get("status").getAsInt();
    }

    /**
     * Signs the courier in, then opens the order the way the app's order notifications do (ToastUtils2 and
     * the push receiver start OrderDetailActivity with ORDER_ID); the detail loads it from the server.
     */
    static Activity openOrder(String phone, long orderId, String marker) throws Exception {
        // The courier signs in first; the detail then loads the order by ORDER_ID and waits until
        // the marker text is visible.
        signIn(phone, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        Activity detail = start(intent);
        waitFor("the detail showing " + marker, () -> visibleTexts(detail).contains(marker));
        return detail;
    }

    private static void layout(View v) {
        // Exactly 1080 wide and up to 6000 tall, so the list lays out its rows and
        // findViewByPosition can return them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static View itemRow(Activity detail, int index) {
        RecyclerView rv = detail.findViewById(R.id.rv);
        layout(rv);
        // May return null when the row is not laid out; itemButtonText turns that into "".
        return rv.getLayoutManager().findViewByPosition(index);
    }

    private static String itemButtonText(Activity detail, int index) {
        View row = itemRow(detail, index);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_btn)).getText().toString();
    }

    private static void clickItemButton(Activity detail, int index, String expected) {
        TextView button = itemRow(detail, index).findViewById(R.id.tv_btn);
        // Asserts the label, and that the button is enabled and shown, before clicking, so a wrong
        // state fails here rather than in a later wait.
        assertEquals(expected, button.getText().toString());
        assertTrue(expected + " enabled", button.isEnabled() && button.isShown());
        button.performClick();
        idle();
    }
}
