/*
 * Hangs up a waybill from its detail screen with a chosen reason and checks the server row. The
 * shared openWaybill helper opens the receiver's waybill, the hold button opens the reason sheet,
 * and pickReason confirms the second reason.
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
public class HemaHangUpJobsTest extends HemaJobsTest {

    @Test
    public void hangUpAWaybillWithAReason() throws Exception {
        Activity detail = openWaybill("王四");
        tap(detail, R.id.hema_order_detail_hold_tv);                        // 挂起
        pickReason(1);                                                      // 联系不上客户
        // The row is polled because the hang-up request finishes after the sheet closes; status 7
        // shows it was stored.
        waitFor("hung up", () -> row("hemaWaybills", 7004).get("status").getAsInt() == 7);
        // The reason at index 1 is stored as deliverStatusValue "72".
        assertEquals("72", row("hemaWaybills", 7004).get("deliverStatusValue").getAsString());
    }
}
