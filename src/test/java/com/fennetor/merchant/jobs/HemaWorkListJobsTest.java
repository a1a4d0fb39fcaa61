/*
 * Follows a batch that giveBatch hands to courier 1001 through collection and departure on the
 * work list. It also checks the server's refusal when the batch was already collected elsewhere.
 * Each tap is followed by a wait on screen text, and then the batch and waybill statuses are read
 * back from the server.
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
public class HemaWorkListJobsTest extends HemaJobsTest {

    @Test
    public void collectABatchThenLeaveToDeliverIt() throws Exception {
        // This sets up the state a scan would leave: batch 6001 owned by courier 1001 and its
        // waybills at status 4.
        giveBatch(6001, 1001);
        Activity hema = openHema("13800000001");
        waitFor("the waiting batch", () -> visibleTexts(hema).contains("确认揽收"));
        assertTrue(visibleTexts(hema).contains("望京西区"));

        clickText(hema, "望京西区");                                         // the batch's goods
        Activity batch = PrintAndMapJobsTest.next(hema);
        assertTrue(batch instanceof HemaBatchDetailActivity);
        waitFor("the batch's waybills", () -> visibleTexts(batch).contains("北京市朝阳区望京西园一区101号楼")
                && visibleTexts(batch).contains("北京市朝阳区望京西园二区202号楼"));
        // Closing the batch detail brings the work list back to the front for the taps that
        // follow.
        batch.finish();

        Thread.sleep(600);                                  // the list ignores taps closer than 500 ms
        clickText(hema, "确认揽收");
        waitFor("collected", () -> visibleTexts(hema).contains("离站配送 (3箱)"));
        assertEquals(hema.getString(R.string.msg_collect_success), ShadowToast.getTextOfLatestToast());
        // Collecting moves the batch and waybill 7001 to status 5.
        assertEquals(5, row("hemaBatches", 6001).get("status").getAsInt());
        assertEquals(5, row("hemaWaybills", 7001).get("status").getAsInt());

        Thread.sleep(600);
        clickText(hema, "离站配送 (3箱)");
        // The departure button asks for confirmation in a dialog, and its confirm button sends the
        // request.
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.dialog_normal_sure_tv).performClick();
        waitFor("the waybills to deliver", () -> visibleTexts(hema).contains("陈一") && !visibleTexts(hema).contains("离站配送 (3箱)"));
        // After leaving, the batch stores status 0 and its waybills 10, the to-deliver state the
        // waybill tests start from.
        assertEquals(0, row("hemaBatches", 6001).get("status").getAsInt());
        assertEquals(10, row("hemaWaybills", 7001).get("status").getAsInt());
        assertEquals(10, row("hemaWaybills", 7002).get("status").getAsInt());
    }

    @Test
    public void collectingABatchAlreadyCollectedShowsTheServerMessage() throws Exception {
        giveBatch(6001, 1001);
        Activity hema = openHema("13800000001");
        waitFor("the waiting batch", () -> visibleTexts(hema).contains("确认揽收"));
        // meanwhile the batch was collected on another phone of the courier's
        adminPost("update", "{\"table\":\"hemaBatches\",\"orderId\":6001,\"status\":5}");
        clickText(hema, "确认揽收");
        waitFor("the server's message", () -> "该批次已收货".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refusal leaves the status the server already had.
        assertEquals(5, row("hemaBatches", 6001).get("status").getAsInt());
    }
}
