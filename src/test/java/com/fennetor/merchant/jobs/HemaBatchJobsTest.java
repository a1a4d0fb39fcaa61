/*
 * Drives accepting a batch by its code on the work list and checks what the test server stored.
 * Courier 13800000001 reaches the scanner from the start-queue page's top bar, then either feeds a
 * code to QRCodeView or types one on HemaCodeInputActivity. The row helper then reads the batch
 * and waybill rows back.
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
public class HemaBatchJobsTest extends HemaJobsTest {

    @Test
    public void scanABatchCodeToAcceptIt() throws Exception {
        Activity hema = openHema("13800000001");
        waitFor("the start-queue page", () -> visibleTexts(hema).contains("开始排队"));
        tap(hema, R.id.hema_top_bar_right_iv);
        Activity scanner = PrintAndMapJobsTest.next(hema);
        assertTrue(scanner instanceof HeMaScanActivity);
        // The code is handed to QRCodeView directly, so no camera frame is decoded; accepting it
        // brings HeMaMainActivity back.
        QRCodeView.showCode("HM0001");
        Activity main = PrintAndMapJobsTest.next(scanner);
        assertTrue(main instanceof HeMaMainActivity);
        waitFor("the accepted batch", () -> visibleTexts(main).contains("望京西区"));

        // Acceptance assigns batch 6001 to courier 1001 and sets both of its waybills to status 4,
        // the same state giveBatch writes by hand.
        JsonObject batch = row("hemaBatches", 6001);
        assertEquals(1001, batch.get("_deliverId").getAsInt());
        assertEquals(4, row("hemaWaybills", 7001).get("status").getAsInt());
        assertEquals(4, row("hemaWaybills", 7002).get("status").getAsInt());
    }

    @Test
    public void typedCodeMustBeGivenAndKnownAndFree() throws Exception {
        Activity hema = openHema("13800000001");
        waitFor("the start-queue page", () -> visibleTexts(hema).contains("开始排队"));
        tap(hema, R.id.hema_top_bar_right_iv);
        Activity scanner = PrintAndMapJobsTest.next(hema);
        tap(scanner, R.id.hema_top_bar_right_tv);                       // "输入"
        Activity input = PrintAndMapJobsTest.next(scanner);
        assertTrue(input instanceof HemaCodeInputActivity);

        // An empty code is refused on the device: the error string is toasted and no
        // HemaOrderUpdate request is recorded.
        click(input, R.id.hema_code_input_ok_btn);
        assertEquals(input.getString(R.string.error_hema_input), ShadowToast.getTextOfLatestToast());
        assertEquals(0, admin("requests?action=HemaOrderUpdate").getAsJsonArray().size());
        // Each pair is a code and the server's refusal text: first an unknown code, then a batch
        // already held by another courier. String.valueOf turns a missing toast into "null", so
        // the wait never throws.
        for (String[] c : new String[][]{{"HM9999", "批次码无效"}, {"HM0002", "该批次已被其他骑手领取"}}) {
            type(input, R.id.hema_code_input_edt, c[0]);
            click(input, R.id.hema_code_input_ok_btn);
            waitFor("the server's message " + c[1], () -> c[1].equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
        // Neither refusal moved ownership: 6002 stays with courier 1003 and 6001 stays unassigned.
        assertEquals(1003, row("hemaBatches", 6002).get("_deliverId").getAsInt());
        assertTrue(!row("hemaBatches", 6001).has("_deliverId"));
    }
}
