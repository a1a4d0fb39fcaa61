/*
 * Shared base for the waybill and batch tests that extend it. Before each test it resets the test
 * server, clears the cached location manager instance, places the device at a fixed position and
 * grants the needed permissions; after each test it clears that position. Its static helpers sign
 * in, tap views by text or id, pick from the reason sheet, open a waybill, hand a batch to a
 * courier and read server rows, so subclasses only script steps and check stored results.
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
@Config(qualifiers = "w360dp-h1600dp")     // a tall phone: the whole work list on one screen
public abstract class HemaJobsTest extends AppTestBase {

    /** The courier stands at the Wangjing store, with location and camera allowed. */
    @Before
    public void atTheStore() throws Exception {
        server.reset();                                   // each test starts from the seed data
        // a new process: no fix cached from an earlier test, no printer link
        java.lang.reflect.Field last = unnamed.LocationManager2.class.getDeclaredField("instance");
        last.setAccessible(true);
        last.set(null, null);
        // This is the default position for every test. A test that needs another place sets these
        // properties in its own body, which runs after this method.
        System.setProperty("location.lat", "39.9968");
        System.setProperty("location.lng", "116.4731");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
    }

    @After
    public void clearLocation() {
        // System properties live for the whole JVM, so they are cleared to keep one test's
        // position from reaching the next test class.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    // ---- helpers ------------------------------------------------------------------------------

    static Activity openHema(String phone) throws Exception {
        // Every courier signs in with the same password; the activity returned after tapping the
        // entry must be HeMaMainActivity.
        Activity hema = PrintAndMapJobsTest.clickText(signIn(phone, "123456"), "盒马配送");
        assertTrue(hema instanceof HeMaMainActivity);
        return hema;
    }

    static void clickText(Activity activity, String text) {
        View v = PrintAndMapJobsTest.find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // Text usually sits in a non-clickable TextView inside a clickable row, so the walk climbs
        // to the nearest clickable ancestor. If there is none, it stops at the root view and
        // clicks that.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Taps the shown view with this id that reacts to a tap (screens and their fragments repeat ids). */
    static void tap(Activity activity, int id) {
        View v = shown(activity.getWindow().getDecorView(), id);
        assertNotNull("nothing shown to tap with id " + activity.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    static View shown(View view, int id) {
        // An invisible or gone view hides its whole subtree, so a matching id under it is never
        // returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Requiring a click listener skips same-id views that only show content; the first match
        // in depth-first child order wins.
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = shown(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }


    /** Picks a reason in the open reason sheet (a screen behind may show its loading over it) and confirms it. */
    static void pickReason(int index) throws Exception {
        // A one-slot array lets the lambda store the dialog it found; the scan keeps the last
        // showing dialog that holds the reason list.
        Dialog[] open = new Dialog[1];
        waitFor("the reasons", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.hema_select_others_receive_lv) != null) {
                    open[0] = d;
                }
            }
            return open[0] != null;
        });
        Dialog reasons = open[0];
        android.widget.ListView list = (android.widget.ListView) reasons.findViewById(R.id.hema_select_others_receive_lv);
        // The item view is built through the adapter because the list may have no laid-out
        // children; position and id are both the index.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        reasons.findViewById(R.id.hema_select_others_receive_ok_tv).performClick();
        idle();
    }

    /** Courier 1003 opens a waybill of the batch he is delivering from the Hema work list. */
    static Activity openWaybill(String receiver) throws Exception {
        Activity hema = openHema("13800000003");
        waitFor("the waybills", () -> visibleTexts(hema).contains(receiver));
        clickText(hema, receiver);
        Activity detail = PrintAndMapJobsTest.next(hema);
        assertTrue(detail instanceof HemaOrderDetailActivity);
        waitFor("the waybill", () -> visibleTexts(detail).contains("妥投"));
        return detail;
    }

    /** The store hands a waiting batch to the courier (as accepting its code does). */
    static void giveBatch(int orderId, int courier) throws Exception {
        // The batch is assigned first, then every waybill of that batch gets status 4. For
        // example, giveBatch(6001, 1001) leaves 7001 and 7002 as the scan test finds them.
        adminPost("update", "{\"table\":\"hemaBatches\",\"orderId\":" + orderId + ",\"_deliverId\":" + courier + "}");
        for (com.google.gson.JsonElement w : adminPost("get", "{\"table\":\"hemaWaybills\"}").getAsJsonArray()) {
            // Comparing as strings matches the orderId whether the row holds it as a number or as
            // a string.
            if (String.valueOf(orderId).equals(w.getAsJsonObject().get("orderId").getAsString())) {
                // The waybillId element is inserted in its JSON form, so a string id keeps its
                // quotes in the update body.
                adminPost("update", "{\"table\":\"hemaWaybills\",\"waybillId\":" + w.getAsJsonObject().get("waybillId")
                        + ",\"status\":4}");
            }
        }
    }

    static JsonObject row(String table, long id) throws Exception {
        return adminPost("get", "{\"table\":\"" + table + "\",\"id\":" + id + "}").getAsJsonObject();
    }
}
