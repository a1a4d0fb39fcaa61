/*
 * Drives the correction and feedback screens reached from an order's detail: an item out of stock,
 * a merchant closed, a wrong price, rating and adding purchase addresses, and the feedback pages.
 * Each test seeds its own order on the test server with adminPost, opens it as courier 1001
 * through openOrder, and steps through menus and list dialogs. It then reads the stored
 * productCorrects or productAddresses rows. Screens the detail starts are opened from the intents
 * Robolectric records, and a result is fed back by hand where the detail must react to it.
 */
package com.fennetor.merchant.jobs;

import static com.fennetor.merchant.jobs.MultiItemAndPayJobsTest.clickInDialog;
import static com.fennetor.merchant.jobs.MultiItemAndPayJobsTest.openOrder;
import static com.fennetor.merchant.jobs.MultiItemAndPayJobsTest.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Merchant closed / out of stock / wrong price, purchase addresses, reporting an order problem. */
@RunWith(RobolectricTestRunner.class)
public class MerchantReportJobsTest extends AppTestBase {

    @Before
    public void device() {
        deviceInWangjing();
    }

    /**
     * "商家纠错" → "商品暂时缺货" → the item → OutOfStockActivity: the deduction is confirmed, the
     * correction stored (type 4), and the screen's result makes the detail reload the order.
     */
    @Test
    public void reportAnItemTemporarilyOutOfStock() throws Exception {
        // Seeds an order with one line of two items at 11.0 each, so the deduction shown later is
        // 2 × 11 = 22.
        itemOrder(3401);
        Activity detail = openOrder("13800000001", 3401, "萧女士");
        pickCorrection(detail, "商品暂时缺货");
        pickFromList("炸酱面");
        // The out-of-stock screen is started for a result, so it is taken from the recorded result
        // starts and started here; Robolectric records started activities rather than launching
        // them.
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull("no out-of-stock screen", next);
        Activity screen = start(next.intent);
        assertTrue(visibleTexts(screen), visibleTexts(screen).contains("商品名称：炸酱面"));
        click(screen, R.id.bt_submit);
        assertNotNull("the deduction of 2 × 11 yuan", shownDialog("点击确定，您的垫付款将自动扣除22"));
        clickInDialog("同时该钱款将自动打入客户现金账户", "确定");
        clickInDialog("缺货货款已经退还给客户", "联系客户");
        // orderItemId 31 is the id itemOrder gives the order's line.
        JsonObject correct = corrections(3401).get(0).getAsJsonObject();
        assertEquals(4, correct.get("type").getAsInt());
        assertEquals(3401, correct.get("orderId").getAsInt());
        assertEquals(31, correct.get("orderItemId").getAsInt());
        assertEquals("炸酱面", correct.get("productName").getAsString());
        // Confirming the refund dialogs finishes the screen with RESULT_OK, the result the detail
        // then receives.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Counting detail loads before the result is delivered lets the wait tell a reload apart
        // from the loads already made.
        int loads = admin("requests?action=GetOrderDetail").getAsJsonArray().size();
        // Hands the screen's own result code and data to the detail as its activity result.
        shadowOf(detail).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor("the detail reloaded", () -> admin("requests?action=GetOrderDetail").getAsJsonArray().size() > loads);
    }

    /** "商家暂停营业" sends a merchant-closed correction (type 3); cancelling its confirmation sends nothing. */
    @Test
    public void reportTheMerchantTemporarilyClosed() throws Exception {
        itemOrder(3402);
        Activity detail = openOrder("13800000001", 3402, "萧女士");
        pickCorrection(detail, "商家暂停营业");
        Activity screen = follow(detail);
        assertEquals(com.fennetor.merchant.activity.MerchantCloseActivity.class, screen.getClass());
        click(screen, R.id.bt_submit);
        clickInDialog("确定此商家已经临时关门吗?", "取消");
        // A request that never comes cannot be waited for, so the test gives any request a short
        // time and runs pending work before checking that none arrived.
        Thread.sleep(300);
        idle();
        assertEquals(0, corrections(3402).size());

        click(screen, R.id.bt_submit);
        clickInDialog("确定此商家已经临时关门吗?", "确定");
        waitFor("the correction stored", () -> corrections(3402).size() == 1);
        JsonObject correct = corrections(3402).get(0).getAsJsonObject();
        assertEquals(3, correct.get("type").getAsInt());
        assertEquals("商家临时关门", correct.get("comment").getAsString());
        // The correction carries merchant 2003, the merchant of the seeded item.
        assertEquals(2003, correct.get("merchantId").getAsInt());
    }

    /**
     * "价格纠错" → the item → ProductCorrectActivity: a photo from the camera goes to the object storage,
     * the correction is stored (type 2); "纠错记录" lists it and opens it again, now under review.
     */
    @Test
    public void correctAPriceWithPhotoAndSeeItInMyCorrections() throws Exception {
        itemOrder(3406);
        Activity detail = openOrder("13800000001", 3406, "萧女士");
        pickCorrection(detail, "价格纠错");
        pickFromList("炸酱面");
        Activity screen = follow(detail);
        assertEquals(com.fennetor.merchant.activity.ProductCorrectActivity.class, screen.getClass());
        waitFor("the item shown", () -> visibleTexts(screen).contains("11.0元"));
        // Registers the media content provider from MultiItemAndPayJobsTest under the MediaStore
        // authority before the camera flow runs.
        org.robolectric.Robolectric.setupContentProvider(MultiItemAndPayJobsTest.MediaScanner.class, android.provider.MediaStore.AUTHORITY);
        click(screen, R.id.iv_photo);
        pickFromList("拍照");
        MultiItemAndPayJobsTest.takePhoto(screen);
        // A lone dot is not a usable price: the screen toasts the prompt and stores nothing.
        type(screen, R.id.et_right_price, ".");
        click(screen, R.id.bt_correct_commit);
        assertEquals("请输入商品的正确价格", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, corrections(3406).size());
        type(screen, R.id.et_right_price, "9.5");
        type(screen, R.id.et_comment, "店内价目表9.5元");
        click(screen, R.id.bt_correct_commit);
        clickInDialog("我们将尽快对纠错信息进行处理。", "确定");
        JsonObject correct = corrections(3406).get(0).getAsJsonObject();
        assertEquals(2, correct.get("type").getAsInt());
        assertEquals(9.5, correct.get("rightPrice").getAsDouble(), 0.001);
        assertEquals(31, correct.get("orderItemId").getAsInt());
        String photo = correct.get("photoUrl").getAsString();
        // The stored photo key starts with the order id. Fetching it from the test server's
        // object-storage path with status 200 shows the upload arrived.
        assertTrue(photo, photo.startsWith("3406/"));
        java.net.HttpURLConnection stored = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                + server.getPort() + "/oss/lj-feedback/" + photo).openConnection();
        assertEquals(200, stored.getResponseCode());
        assertTrue(screen.isFinishing());

        Activity salary = launch(com.fennetor.merchant.activity.SalaryListActivity.class);
        click(salary, R.id.ll_error_correction);
        Activity mine = follow(salary);
        ListView list = mine.findViewById(R.id.lv_my_correct);
        // getCount includes footer rows, so the list counts as loaded only once it has more
        // entries than footers; then its first entry must be the new correction.
        waitFor("the correction listed first", () -> list.getAdapter().getCount() > list.getFooterViewsCount()
                && correct.get("id").getAsLong() == ((com.welrotra.datatype.ProductCorrect) list.getAdapter().getItem(0)).getId());
        shadowOf(list).performItemClick(0);
        Activity again = follow(mine);
        waitFor("under review", () -> visibleTexts(again).contains("审核中"));
        assertTrue(visibleTexts(again), visibleTexts(again).contains("炸酱面"));
        // Opened from the list, the correction is read-only: the price field is disabled and the
        // commit button is hidden.
        assertTrue(!again.findViewById(R.id.et_right_price).isEnabled() && !again.findViewById(R.id.bt_correct_commit).isShown());
    }

    /**
     * A 随意购 order with no purchase address: the detail's address list opens on the first key (茅台),
     * the courier marks 名酒汇's address right; then he adds an address from the detail's link.
     */
    @Test
    public void rateAPurchaseAddressAndAddOne() throws Exception {
        suiyigouOrder(3403);
        // Address 1 starts at 3 praises with no voters, so courier 1001 may vote and the count
        // should rise to 4.
        adminPost("update", "{\"table\":\"productAddresses\",\"id\":1,\"praiseCount\":3,\"_voters\":[]}");
        Activity detail = openOrder("13800000001", 3403, "尤先生");
        // The address link appears only after the detail has loaded, so the test waits for it
        // before clicking.
        waitFor("the address list link", () -> detail.findViewById(R.id.tv_product_address_list).isShown());
        click(detail, R.id.tv_product_address_list);
        Activity list = follow(detail);
        assertEquals(com.fennetor.merchant.activity.ProductAddressListActivity.class, list.getClass());
        View row = addressRow(list, "北京市朝阳区酒仙桥路12号");
        assertTrue(rowTexts(row), rowTexts(row).contains("名酒汇") && rowTexts(row).contains("正确地址 (3)"));
        row.findViewById(R.id.tv_praise).performClick();
        idle();
        waitFor("感谢您的评价", () -> "感谢您的评价".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The server count is checked once, while the row label is polled with a fresh addressRow
        // lookup on each try.
        assertEquals(4, address(1).get("praiseCount").getAsInt());
        waitFor("the count raised", () -> rowTexts(addressRow(list, "北京市朝阳区酒仙桥路12号")).contains("正确地址 (4)"));

        // the detail's "添加地址" link: ProductAddressActivity → AddProductAddress
        click(detail, R.id.ll_go_to_product_address);
        Activity add = follow(detail);
        assertEquals(com.fennetor.merchant.activity.ProductAddressActivity.class, add.getClass());
        type(add, R.id.et_prodcut_name, "飞天茅台");
        type(add, R.id.et_merchant_name, "望京烟酒行");
        type(add, R.id.et_merchant_address, "北京市朝阳区望京街20号");
        click(add, R.id.btn_right);
        waitFor("添加商品地址成功", () -> "添加商品地址成功,感谢您的反馈".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Scans all addresses for the new merchant name; the last match wins, and null means
        // nothing was stored.
        JsonObject added = null;
        for (JsonElement e : adminPost("get", "{\"table\":\"productAddresses\"}").getAsJsonArray()) {
            if ("望京烟酒行".equals(e.getAsJsonObject().get("merchantName").getAsString())) {
                added = e.getAsJsonObject();
            }
        }
        assertNotNull("the address not stored", added);
        assertEquals(3403, added.get("orderId").getAsInt());
        // The new address records the order it was added from and the signed-in courier 1001.
        assertEquals(1001, added.get("deliverId").getAsInt());
        assertEquals("飞天茅台", added.get("productName").getAsString());
    }

    /** An empty field is named before anything is sent; a second vote on the same address is refused. */
    @Test
    public void addressRulesAndSecondVote() throws Exception {
        suiyigouOrder(3404);
        Activity detail = openOrder("13800000001", 3404, "尤先生");
        waitFor("the link", () -> detail.findViewById(R.id.ll_go_to_product_address).isShown());
        click(detail, R.id.ll_go_to_product_address);
        Activity add = follow(detail);
        int before = adminPost("get", "{\"table\":\"productAddresses\"}").getAsJsonArray().size();
        // Empty fields are reported one at a time in form order (product name, merchant name,
        // merchant address), and no address row is added.
        click(add, R.id.btn_right);
        assertEquals("请输入商品名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_prodcut_name, "飞天茅台");
        click(add, R.id.btn_right);
        assertEquals("请输入商家名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_merchant_name, "望京烟酒行");
        click(add, R.id.btn_right);
        assertEquals("请输入商家地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, adminPost("get", "{\"table\":\"productAddresses\"}").getAsJsonArray().size());

        // Marks courier 1001 as having already voted on address 1, so his degradation vote must be
        // refused.
        adminPost("update", "{\"table\":\"productAddresses\",\"id\":1,\"_voters\":[1001]}");
        click(detail, R.id.tv_product_address_list);
        Activity list = follow(detail);
        addressRow(list, "北京市朝阳区酒仙桥路12号").findViewById(R.id.tv_degradation).performClick();
        idle();
        // A refusal leaves nothing to wait for, so the test pauses and runs pending work twice
        // before reading the counts.
        Thread.sleep(500);
        idle();
        assertEquals(0, address(1).get("degradationCount").getAsInt());
        assertTrue(rowTexts(addressRow(list, "北京市朝阳区酒仙桥路12号")).contains("错误地址 (0)"));
    }

    /**
     * Seeds a type 3 order accepted now for courier 1001, with one free-text item and no photos.
     */
    private static void suiyigouOrder(long id) throws Exception {
        adminPost("orders", "{\"id\":" + id + ",\"type\":3,\"status\":4,\"deliverType\":1,\"deliverId\":1001,\"deliverName\":\"张伟\","
                + "\"acceptTime\":" + System.currentTimeMillis() + ",\"customerName\":\"尤先生\",\"customerPhone\":\"13900000042\","
                + "\"customerAddress\":\"望京西园八区\",\"deliverFee\":9.0,\"latitude\":39.9958,\"longitude\":116.469,"
                + "\"productAddressTip\":\"知道哪里有卖？添加地址\",\"suiyigouOrderItems\":[{\"id\":1,\"orderId\":" + id
                + ",\"productName\":\"飞天茅台一瓶\",\"photoUrls\":[]}]}");
    }

    private static JsonObject address(long id) throws Exception {
        return adminPost("get", "{\"table\":\"productAddresses\",\"id\":" + id + "}").getAsJsonObject();
    }

    private static View addressRow(Activity list, String address) throws Exception {
        // A ListView creates row views only when laid out, so each poll measures it and lays it
        // out at 1080 × 1920; only rows that fit that height exist to be found.
        ListView lv = list.findViewById(R.id.lv_product_address);
        // The one-slot array carries the found row out of the lambda.
        final View[] row = new View[1];
        waitFor("the address " + address, () -> {
            lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            lv.layout(0, 0, 1080, 1920);
            for (int i = 0; i < lv.getChildCount(); i++) {
                if (rowTexts(lv.getChildAt(i)).contains(address)) {
                    row[0] = lv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    private static String rowTexts(View v) {
        // Appends each TextView's text followed by a newline, depth first; buttons and edit fields
        // count because they are TextView subclasses. A row with labels A and B yields "A\nB\n".
        StringBuilder out = new StringBuilder();
        if (v instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(rowTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * On a type-2 order of source 88 the detail menu's "异常反馈" opens the feedback page for this
     * order, courier and position; the detail's "反馈" link opens the delivery feedback page of the order.
     */
    @Test
    public void reportAnOrderProblem() throws Exception {
        // A type 2 order of source 88 with one document item, the case in which the menu's
        // feedback entry is shown.
        adminPost("orders", "{\"id\":3405,\"type\":2,\"source\":88,\"status\":4,\"deliverType\":1,\"deliverId\":1001,"
                + "\"deliverName\":\"张伟\",\"acceptTime\":" + System.currentTimeMillis() + ",\"customerName\":\"施女士\","
                + "\"customerAddress\":\"望京西园九区\",\"deliverFee\":12.0,\"latitude\":39.9958,\"longitude\":116.469,"
                + "\"daisongOrderItems\":[{\"id\":1,\"orderId\":3405,\"productName\":\"合同文件\",\"destName\":\"施女士\","
                + "\"destAddress\":\"望京西园九区\",\"status\":4}]}");
        // For this order, the text expected on the detail is the order id itself.
        Activity detail = openOrder("13800000001", 3405, "3405");
        click(detail, R.id.iv_more);
        // The popup's view is read from the detail's popupView field by reflection, after the more
        // button has shown it.
        java.lang.reflect.Field f = detail.getClass().getDeclaredField("popupView");
        f.setAccessible(true);
        View menu = ((View) f.get(detail)).findViewById(R.id.menu4);
        assertTrue(menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        final android.content.Intent[] web = new android.content.Intent[1];
        // The assignment inside the condition keeps the recorded intent for the checks below.
        waitFor("the feedback page", () -> (web[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(com.fennetor.merchant.activity.WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        assertEquals("异常反馈", web[0].getStringExtra("TITLE"));
        String url = web[0].getStringExtra("WEB_URL");
        // Only the leading digits of the position are checked, so small changes in the device
        // position still pass.
        assertTrue(url, url.startsWith("https://h5.delivery.example/modules/orderProblemFeedback?deliverId=1001&orderId=3405&latitude=39.99"));
        assertTrue(url, url.contains("&longitude=116.47"));
        Activity page = start(web[0]);
        assertTrue(visibleTexts(page), visibleTexts(page).contains("异常反馈"));

        // The second feedback link is checked only by the end of its page address.
        click(detail, R.id.tv_feedback);
        android.content.Intent feedback = shadowOf(detail).getNextStartedActivity();
        assertNotNull("no feedback page", feedback);
        String link = feedback.getStringExtra("WEB_URL");
        assertTrue(String.valueOf(feedback), link != null && link.endsWith("/h5app//peisong_feedback.html?orderId=3405"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** An order of 张伟 with two bowls of 炸酱面 from 老北京炸酱面 (merchant 2003). */
    private static void itemOrder(long id) throws Exception {
        // price 22.0 is count 2 × unitPrice 11.0; item id 31 and merchant 2003 are the values the
        // correction tests expect back.
        adminPost("orders", "{\"id\":" + id + ",\"type\":1,\"status\":4,\"deliverId\":1001,\"deliverName\":\"张伟\",\"acceptTime\":"
                + System.currentTimeMillis() + ",\"customerName\":\"萧女士\",\"customerPhone\":\"13900000041\","
                + "\"customerAddress\":\"望京西园七区\",\"deliverFee\":8.0,\"latitude\":39.9958,\"longitude\":116.469,"
                + "\"merchantId\":2003,\"orderItems\":[{\"id\":31,\"orderId\":" + id + ",\"count\":2,\"price\":22.0,"
                + "\"unitPrice\":11.0,\"product\":{\"id\":601,\"name\":\"炸酱面\",\"price\":11.0,\"realOriginPrice\":11.0,"
                + "\"merchantId\":2003,\"merchantName\":\"老北京炸酱面\"}}]}");
    }

    /** Taps the merchant's "商家纠错" on the detail and picks {@code kind}. */
    private static void pickCorrection(Activity detail, String kind) throws Exception {
        // Matches the whole text exactly, then requires the view to be shown so that a hidden copy
        // is not clicked.
        View correct = withTextIn(detail.getWindow().getDecorView(), "商家纠错");
        assertNotNull("no 商家纠错", correct);
        assertTrue(correct.isShown());
        correct.performClick();
        idle();
        pickFromList(kind);
    }

    /** Picks the row {@code text} of the list dialog on top. */
    private static void pickFromList(String text) throws Exception {
        final Dialog[] dialog = new Dialog[1];
        // Accepts either the dialog shownDialog finds for the text or any showing AlertDialog
        // whose list has that row; the assignments inside the condition keep the dialog found.
        waitFor("a list with " + text, () -> (dialog[0] = shownDialog(text)) != null
                || (dialog[0] = listDialog(text)) != null);
        ListView list = ((android.app.AlertDialog) dialog[0]).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared by String.valueOf of the adapter item, and the click passes no
            // view, with position and id both i. If no row matches, the AssertionError names the
            // text.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static Dialog listDialog(String text) {
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Only showing AlertDialogs that have a list are searched; a null adapter ends the
            // inner loop at once.
            if (d.isShowing() && d instanceof android.app.AlertDialog && ((android.app.AlertDialog) d).getListView() != null) {
                android.widget.ListAdapter a = ((android.app.AlertDialog) d).getListView().getAdapter();
                for (int i = 0; a != null && i < a.getCount(); i++) {
                    if (text.equals(String.valueOf(a.getItem(i)))) {
                        return d;
                    }
                }
            }
        }
        return null;
    }

    private static View withTextIn(View root, String text) {
        // The search is depth first and takes the first match in child order. The full text must
        // be equal, so a label with extra characters is not found.
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withTextIn(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonArray corrections(long orderId) throws Exception {
        JsonArray mine = new JsonArray();
        for (JsonElement e : adminPost("get", "{\"table\":\"productCorrects\"}").getAsJsonArray()) {
            // Rows without an orderId are skipped; the result keeps the server's order and is
            // empty when the order has no corrections.
            if (e.getAsJsonObject().has("orderId") && e.getAsJsonObject().get("orderId").getAsLong() == orderId) {
                mine.add(e);
            }
        }
        return mine;
    }
}
