/*
 * Opens an accepted order's detail by ORDER_ID alone, as a notification would, after
 * OrderListJobsTest's courier setup. It checks the shown order, the hidden accept/refuse bar and
 * the GetOrderDetail request the server recorded.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Order detail; arriving and picking up are in OrderFinishJobsTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OrderDetailJobsTest extends AppTestBase {

    @Before
    public void placeCourier() throws Exception {
        // Reuses OrderListJobsTest's courier setup by calling it on a fresh instance.
        new OrderListJobsTest().placeCourier();
    }

    @Test
    public void openAnOrderByItsIdAsANotificationDoes() throws Exception {
        signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", 3004L);
        final Activity detail = start(intent);
        // The order comes only from the server, so the test waits until the merchant's name is
        // visible.
        OrderListJobsTest.waitForAsTimePasses("the order from the server", () -> visibleTexts(detail).contains("老北京炸酱面"));
        String screen = visibleTexts(detail);
        assertTrue(screen, screen.contains("3004"));
        assertTrue(screen, screen.contains("炸酱面"));
        assertFalse("no 接受/拒绝 on an accepted order", detail.findViewById(R.id.ll_paidan_action).isShown());
        JsonArray asked = admin("requests?action=GetOrderDetail").getAsJsonArray();
        // The first recorded GetOrderDetail request must carry this order's id.
        assertEquals(3004, asked.get(0).getAsJsonObject().getAsJsonObject("request").get("orderId").getAsInt());
    }
}
