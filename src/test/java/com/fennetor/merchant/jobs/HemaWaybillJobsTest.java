/*
 * Covers the two ends of a waybill on its detail screen: a delivery signed by the customer, and a
 * rejection of a single item and then of the rest. Both tests open the waybill as courier 1003
 * through openWaybill. Each step is checked against the waybill and item rows the server keeps.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.fennetor.hema.HeMaMainActivity;
import com.fennetor.hema.HeMaScanActivity;
import com.fennetor.hema.HemaBatchDetailActivity;
import com.fennetor.hema.HemaOrderDetailActivity;
import com.fennetor.hema.HemaOrderRejectActivity;
import com.fennetor.hema.HemaHistoryOrderActivity;
import com.fennetor.hema.HemaHistoryOrderDetailActivity;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import com.fennetor.hema.HemaCodeInputActivity;
import com.fennetor.merchant.R;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import com.fennetor.merchant.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Hema part. */
@RunWith(RobolectricTestRunner.class)
public class HemaWaybillJobsTest extends HemaJobsTest {

    @Test
    public void deliverAWaybillSignedByTheCustomer() throws Exception {
        // At the address, the delivery goes through without the force-done choice that
        // HemaForceDoneJobsTest meets far away.
        System.setProperty("location.lat", "39.9901");        // at 王四's door
        System.setProperty("location.lng", "116.4701");
        Activity detail = openWaybill("王四");
        tap(detail, R.id.hema_order_detail_finish_tv);                      // 妥投
        ((View) PrintAndMapJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本人签收")).performClick();
        Activity main = PrintAndMapJobsTest.next(detail);
        assertTrue(main instanceof HeMaMainActivity);
        JsonObject waybill = row("hemaWaybills", 7004);
        // A delivered waybill stores status 2 and deliverStatusValue "21", and the server records
        // a fee income row carrying order id 7004.
        assertEquals(2, waybill.get("status").getAsInt());
        assertEquals("21", waybill.get("deliverStatusValue").getAsString());
        assertTrue(adminPost("get", "{\"table\":\"feeIncomes\"}").toString().contains("\"orderId\":7004"));
        // The other waybill of the batch stays in the list while the delivered one drops out.
        waitFor("the list without it", () -> visibleTexts(main).contains("赵五") && !visibleTexts(main).contains("王四"));
    }

    @Test
    public void rejectOneItemThenTheWholeWaybill() throws Exception {
        Activity detail = openWaybill("王四");
        tap(detail, R.id.hema_order_detail_reject_tv);                      // 拒收
        Activity reject = PrintAndMapJobsTest.next(detail);
        assertTrue(reject instanceof HemaOrderRejectActivity);
        waitFor("the waybill's goods", () -> visibleTexts(reject).contains("帝王蟹") && visibleTexts(reject).contains("柠檬"));

        // tap clicks the first shown clickable view with this id in depth-first order, which is
        // the first item's row.
        tap(reject, R.id.heam_waybill_reject_reject_rl);                    // the first item, 帝王蟹
        pickReason(0);                                                      // 商品破损
        waitFor("the item rejected (1)", () -> row("hemaSkus", 80041).get("status").getAsInt() == 1);
        // Only the picked item changes: item 80042 keeps status 0 and the waybill keeps status 10.
        assertEquals(0, row("hemaSkus", 80042).get("status").getAsInt());
        assertEquals(10, row("hemaWaybills", 7004).get("status").getAsInt());   // still to deliver

        tap(reject, R.id.hema_top_bar_right_tv);                            // the whole waybill
        pickReason(2);                                                      // 顾客不想要了
        waitFor("the waybill rejected", () -> row("hemaWaybills", 7004).get("status").getAsInt() == 8);
        // Rejecting the whole waybill also marks the remaining item 80042 as rejected and stores
        // deliverStatusValue "83".
        assertEquals(1, row("hemaSkus", 80042).get("status").getAsInt());
        assertEquals("83", row("hemaWaybills", 7004).get("deliverStatusValue").getAsString());
    }
}
