/*
 * Tests the courier's order list: grabbing nearby orders, being refused while an order is locked
 * or taken, and accepting or refusing an order dispatched to the courier. Each test signs in
 * through openOrderList, finds rows and buttons by their visible text with waitForRowButton, find
 * and texts, and polls the server through waitForAsTimePasses. These static helpers, with
 * placeCourier, are also used by OrderFinishJobsTest. waitForAsTimePasses advances the main
 * looper's clock along with wall time, so delayed UI work runs while the test waits.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderActivity;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order lists and grab; accepting or refusing a dispatched order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OrderListJobsTest extends AppTestBase {

    @Before
    public void placeCourier() throws Exception {
        // Resets the shared server before anything else, so state changed by an earlier test is
        // not carried over.
        server.reset();
        // the courier stands in Wangjing, next to the seed orders, and allows what the app asks for
        System.setProperty("location.lat", "39.9965");
        System.setProperty("location.lng", "116.4705");
        // Grants these permissions up front so the app's runtime checks pass and no permission
        // prompt interrupts the flow.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void grabAnOrderFromTheNearbyList() throws Exception {
        final Activity orders = openOrderList("13800000001");
        assertTrue(visibleTexts(orders), visibleTexts(orders).contains("附近订单"));
        click(waitForRowButton(orders, "鲜果坊(望京店)", "抢单"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm), texts(confirm).contains("请确认抢单"));
        click(find(confirm.getWindow().getDecorView(), "确定"));

        // The grab moves seed order 3001 from status 0 to 4. It is assigned to deliverId 1001, the
        // courier behind 13800000001.
        waitForAsTimePasses("the grab on the server", () -> status(3001) == 4);
        JsonObject order = order(3001);
        assertEquals(1001, order.get("deliverId").getAsInt());
        waitForAsTimePasses("the server's notice", () -> "接单成功，请尽快到店取货".equals(ShadowToast.getTextOfLatestToast()));
        // the list moves to the orders in progress, where the grabbed order now stands
        waitForRowButton(orders, "鲜果坊(望京店)", "联系用户");
    }

    @Test
    public void grabIsRefusedWhileLockedOrTakenByAnother() throws Exception {
        // 3001 opens for grabbing only in an hour; 3002 is taken by another courier after the list loaded
        adminPost("update", "{\"table\":\"orders\",\"id\":3001,\"enableAcceptOrderTime\":"
                + (System.currentTimeMillis() + 3600000L) + "}");
        final Activity orders = openOrderList("13800000001");
        Button locked = (Button) waitForRowButton(orders, "鲜果坊(望京店)", "后可抢");
        // The lock is one hour ahead. The first render can read exactly 1:00:00, and later ones a
        // mm:ss countdown, so both forms are accepted.
        assertTrue(locked.getText().toString(), locked.getText().toString().matches("\\d\\d:\\d\\d 后可抢|1:00:00 后可抢"));
        click(locked);
        Dialog lockedDialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(lockedDialog), texts(lockedDialog).contains("还未到接单时间，请稍后再抢"));
        // Tapping the locked button only shows the dialog, and the order stays at 0.
        assertEquals(0, status(3001));

        // The order is taken after the list loaded, so the row still offers 抢单. The server
        // refuses, and deliverId stays 1002.
        adminPost("update", "{\"table\":\"orders\",\"id\":3002,\"status\":4,\"deliverId\":1002}");
        click(waitForRowButton(orders, "望京SOHO T1", "抢单"));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitForAsTimePasses("the server's refusal", () -> "订单已被其他配送员接走".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1002, order(3002).get("deliverId").getAsInt());
    }

    @Test
    public void acceptADispatchedOrder() throws Exception {
        adminPost("dispatch", "{\"orderId\":3003,\"deliverId\":1001}");
        Activity orders = openOrderList("13800000001");
        final Activity detail = openDetail(orders, "望京东园四区8号楼");
        assertTrue(visibleTexts(detail).contains("拒绝"));
        click(detail, R.id.tv_accept_paidan);

        // Waits for both the server status and the shown success dialog, since either can come
        // first.
        waitForAsTimePasses("the accept on the server", () -> status(3003) == 4 && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains("接单成功"));
        assertEquals(1001, order(3003).get("deliverId").getAsInt());
        // A dispatched order accepted this way is expected to carry deliverType 2.
        assertEquals(2, order(3003).get("deliverType").getAsInt());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done), texts(done).contains("接单成功"));
        click(find(done.getWindow().getDecorView(), "确定"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refuseADispatchedOrderWithAReason() throws Exception {
        adminPost("dispatch", "{\"orderId\":3002,\"deliverId\":1001}");
        Activity orders = openOrderList("13800000001");
        Activity detail = openDetail(orders, "望京SOHO T1");
        click(detail, R.id.tv_reject_paidan);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask), texts(ask).contains("拒绝派单会影响您的接单分")); // the server's tip from Startup
        click(find(ask.getWindow().getDecorView(), "是"));

        final Activity reject = waitForStarted(detail);
        waitForAsTimePasses("the server's reasons", () -> visibleTexts(reject).contains("手上订单太多"));
        assertTrue(visibleTexts(reject).contains("拒绝派单会影响您的接单分，请选择拒绝原因"));
        // no reason chosen: nothing is sent
        click(reject, R.id.btn_reject);
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        // The missing reason is caught on the screen: no CommerceOrderUpdate request reaches the
        // server.
        assertEquals(0, admin("requests?action=CommerceOrderUpdate").getAsJsonArray().size());

        click(find(reject.getWindow().getDecorView(), "手上订单太多"));
        click(reject, R.id.btn_reject);
        // The refusal is complete when _paidanTo is gone and exactly one paidanRejects row exists.
        // The order then returns to status 0 with no deliverId.
        waitForAsTimePasses("the refusal on the server", () -> !order(3002).has("_paidanTo")
                && adminPost("get", "{\"table\":\"paidanRejects\"}").getAsJsonArray().size() == 1);
        JsonObject row = adminPost("get", "{\"table\":\"paidanRejects\"}").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("手上订单太多", row.get("reason").getAsString());
        assertEquals(0, status(3002));
        assertFalse(order(3002).has("deliverId"));
    }

    /** Taps the list row holding {@code rowText} and returns the detail screen it opens. */
    private static Activity openDetail(Activity orders, String rowText) throws Exception {
        click(waitForRowButton(orders, rowText, null));
        Activity detail = waitForStarted(orders);
        assertEquals("OrderDetailActivity", detail.getClass().getSimpleName());
        return detail;
    }

    // ---- helpers ------------------------------------------------------------------------------

    /**
     * As AppTestBase.waitFor, but the main looper's clock moves on with the wall clock: the screens
     * post delayed work (the list's state view holds its loading page at least 100 ms).
     */
    static void waitForAsTimePasses(String what, Callable<Boolean> condition) throws Exception {
        // The wait is capped at 10,000 ms. Each round moves the looper clock 20 ms and then sleeps
        // 20 ms of wall time, so background replies can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the deadline. If it still fails, the failure names what was
        // awaited.
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** Signs in and opens 今日订单 from Home, as the courier does. */
    private Activity openOrderList(String phone) throws Exception {
        Activity home = signIn(phone, "123456");
        click(home, R.id.ll_pai_dan);
        Activity orders = waitForStarted(home);
        assertTrue(orders.getClass().getName(), orders instanceof OrderActivity);
        return orders;
    }

    static int status(long id) throws Exception {
        return order(id).get("status").getAsInt();
    }

    /**
     * Waits for a shown list row holding {@code rowText} and returns its visible button whose text contains
     * {@code button}, or the row itself when {@code button} is null.
     */
    static View waitForRowButton(final Activity activity, final String rowText, final String button) throws Exception {
        // A one-element array carries the found view out of the lambda.
        final View[] found = new View[1];
        try {
            waitForAsTimePasses("row " + rowText + " with " + button, () -> {
                found[0] = rowButton(activity.getWindow().getDecorView(), rowText, button);
                return found[0] != null;
            });
        } catch (AssertionError e) {
            // On timeout, the message is extended with every visible text on the screen, to show
            // what was there instead.
            throw new AssertionError(e.getMessage() + "\n" + visibleTexts(activity));
        }
        return found[0];
    }

    /**
     * Depth-first over shown views only. The search stops descending at a RecyclerView and looks
     * only at its direct children as rows. If no row matches, it returns null and the search goes
     * on with the RecyclerView's siblings.
     */
    private static View rowButton(View view, String rowText, String button) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (visibleTexts(row).contains(rowText)) {
                    if (button == null) {
                        return row;
                    }
                    // Within a matching row, only the first shown view containing the button text
                    // counts. If that view is not a Button, the row is passed over.
                    View b = find(row, button);
                    if (b instanceof Button) {
                        return b;
                    }
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View b = rowButton(((ViewGroup) view).getChildAt(i), rowText, button);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The first shown view whose text contains {@code text}. */
    static View find(View view, String text) {
        // Pre-order depth-first: the view itself is tested before its children, and hidden
        // subtrees are skipped. Buttons match too, being TextViews.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static String texts(Dialog dialog) {
        // Fails at once if no dialog was shown or if it has been dismissed, before any text is
        // read.
        assertNotNull("no dialog shown", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        return visibleTexts(dialog.getWindow().getDecorView());
    }


    /** Taps a view as a finger would: the click lands on the nearest clickable view holding it. */
    static void click(View view) {
        assertNotNull("nothing to click", view);
        // Climbs parents until a clickable view is found. If none is found, it stops at the top
        // view with no View parent.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertFalse("not enabled: " + view, !view.isEnabled());
        view.performClick();
        // Drains the main looper after the click, so the screen's immediate response is visible to
        // the next assertion.
        idle();
    }
}
