/*
 * Checks joining and leaving the store queue from the start-queue page, and the refusal when the
 * device is far from the store. Each step waits on on-screen text. It then reads the store row's
 * _queue list and the courier's _hema status from the server.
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
public class HemaQueueJobsTest extends HemaJobsTest {

    @Test
    public void startAndLeaveTheStoreQueue() throws Exception {
        Activity hema = openHema("13800000001");
        waitFor("the start-queue page", () -> visibleTexts(hema).contains("开始排队"));
        assertTrue(visibleTexts(hema).contains("盒马鲜生(望京店)"));

        clickText(hema, "开始排队");
        waitFor("the queue page", () -> visibleTexts(hema).contains("离开排队"));
        // After joining, the store's queue holds only courier 1001 and his _hema status is 2;
        // leaving empties the queue and sets the status back to 1.
        JsonObject store = row("hemaStores", 5001);
        assertEquals("[1001]", store.get("_queue").toString());
        assertEquals(2, row("couriers", 1001).getAsJsonObject("_hema").get("status").getAsInt());

        clickText(hema, "离开排队");
        waitFor("the start-queue page again", () -> visibleTexts(hema).contains("开始排队"));
        assertEquals("[]", row("hemaStores", 5001).get("_queue").toString());
        assertEquals(1, row("couriers", 1001).getAsJsonObject("_hema").get("status").getAsInt());
    }

    @Test
    public void queueingAwayFromTheStoreRetriesThenShowsTheServerMessage() throws Exception {
        System.setProperty("location.lat", "31.2304");      // Shanghai, far from any Hema store here
        System.setProperty("location.lng", "121.4737");
        Activity hema = openHema("13800000001");
        waitFor("the start-queue page", () -> visibleTexts(hema).contains("开始排队"));
        clickText(hema, "开始排队");
        // The refusal counts as final only once three HemaOrderUpdate requests are recorded and
        // the server's message is the latest toast. String.valueOf keeps a missing toast from
        // throwing.
        waitFor("the final refusal", () -> admin("requests?action=HemaOrderUpdate").getAsJsonArray().size() == 3
                && "您不在门店范围内，请到店后再排队".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(visibleTexts(hema).contains("开始排队"));
        // Nothing was queued: the row either lacks a _queue field or holds an empty one.
        assertTrue(!row("hemaStores", 5001).has("_queue") || row("hemaStores", 5001).getAsJsonArray("_queue").size() == 0);
    }
}
