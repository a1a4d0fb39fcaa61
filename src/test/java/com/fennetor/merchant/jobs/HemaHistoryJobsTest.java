/*
 * Walks the delivery history of courier 13800000003, from the main screen's mine tab to
 * HemaHistoryOrderActivity and then into HemaHistoryOrderDetailActivity for a delivered and a
 * rejected waybill. The list check counts text occurrences across both tabs. The detail check
 * confirms which waybill id the app asked for. The second detail is started directly with a
 * changed id extra instead of going back through the list.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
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

/** The Hema delivery history. */
@RunWith(RobolectricTestRunner.class)
public class HemaHistoryJobsTest extends HemaJobsTest {

    @Test
    public void historyListsDoneAndRejectedWaybills() throws Exception {
        Activity hema = openHema("13800000003");
        click(hema, R.id.hema_main_mine_rl);                                // 我的
        clickText(hema, "历史订单");
        Activity history = PrintAndMapJobsTest.next(hema);
        assertTrue(history instanceof HemaHistoryOrderActivity);
        // tab 全部: 钱六's delivered and 孙七's rejected waybill; tab 拒收: only 孙七's
        waitFor("both tabs", () -> visibleTexts(history).split("望京花园东区").length == 3
                && visibleTexts(history).split("望京西园三区306号楼").length == 2);
        assertTrue(visibleTexts(history).contains("已妥投"));

        clickText(history, "北京市朝阳区望京西园三区306号楼");
        Activity detail = PrintAndMapJobsTest.next(history);
        assertTrue(detail instanceof HemaHistoryOrderDetailActivity);
        waitFor("the done waybill", () -> visibleTexts(detail).contains("钱六") && visibleTexts(detail).contains("酸奶"));
        // The first recorded GetHemaWaybillDetail request must carry waybill id 7006, the one
        // opened from the list.
        JsonObject asked = admin("requests?action=GetHemaWaybillDetail").getAsJsonArray().get(0).getAsJsonObject();
        assertTrue(asked.toString(), asked.toString().contains("7006"));
        assertEquals("妥投", ((TextView) detail.findViewById(R.id.item_hema_history_sku_status_tv)).getText().toString());

        // The detail's own intent is copied so every other extra stays as the app set it, and only
        // the id is swapped to 7007.
        Activity rejected = start(new Intent(detail.getIntent()).putExtra("id", 7007L));
        waitFor("the rejected waybill", () -> visibleTexts(rejected).contains("鸡蛋30枚"));
        assertEquals("拒收", ((TextView) rejected.findViewById(R.id.item_hema_history_sku_status_tv)).getText().toString());
    }
}
