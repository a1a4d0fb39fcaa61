package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.station.StationMainActivity;
import com.fennetor.merchant.activity.station.StationPrintActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrotra.service.BLTService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import unnamed.PrinterPrefs;

/** Station orders by scanning and station code printing. */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest extends AppTestBase {

    /** The printer link lives as long as the process on a device; each test here is a new process. */
    @Before
    public void dropPrinterLink() throws Exception {
        server.reset();                                   // each test starts from the seed data
        PrintAndMapJobsTest.newProcess();
    }

    @Test
    public void scanPrintedCodeAddsStationOrder() throws Exception {
        // Camera and storage permissions are granted up front here; the print tests don't call
        // this.
        grantDevicePermissions();
        Activity home = signIn("13800000001", "123456");
        Activity station = PrintAndMapJobsTest.clickText(home, "自助点");
        assertTrue(station instanceof StationMainActivity);
        // Either the station name or the courier's name in the list counts as the list having
        // loaded.
        waitFor("the station list", () -> visibleTexts(station).contains("望京自助点") || visibleTexts(station).contains("张伟"));

        click(station, R.id.station_main_scan_rl);
        ShadowActivity.IntentForResult scan = waitForStartedForResult(station);
        // The scanner is started for a result with request code 111, so the answer has to come
        // back under that code.
        assertEquals(111, scan.requestCode);
        Activity scanner = start(scan.intent);
        // showCode posts delivery to the main looper, where the code goes to the view that started
        // spotting last. If no view is spotting yet, it waits for the next startSpotAndShowRect.
        QRCodeView.showCode("800000000001");
        waitFor("the scanner to answer", scanner::isFinishing);
        // Robolectric doesn't route a finished activity's result by itself, so the scanner's
        // result code and intent are passed back to the station screen here.
        shadowOf(station).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // The title view is checked as well, so an unrelated dialog doesn't satisfy the wait.
        waitFor("the new order dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_title_tv) != null);
        // The server marks the scanned code used and records the order it created; the dialog
        // title must show that order id.
        JsonObject code = siteCode("800000000001");
        assertTrue(code.get("used").getAsBoolean());
        long orderId = code.get("orderId").getAsLong();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(orderId),
                ((TextView) dialog.findViewById(R.id.dialog_normal_title_tv)).getText().toString());
        JsonObject order = order(orderId);
        // 1001 and 2001 are the courier and merchant ids from the seed data that the new order
        // must carry.
        assertEquals(1001, order.get("deliverId").getAsInt());
        assertEquals(2001, order.get("merchantId").getAsInt());
        dialog.findViewById(R.id.dialog_normal_sure_tv).performClick();
        idle();
        waitFor("the order in the list", () -> visibleTexts(station).contains("鲜果坊(望京店)"));
    }

    @Test
    public void scanningAUsedOrUnknownCodeShowsTheServerError() throws Exception {
        grantDevicePermissions();
        // another courier scanned this parcel's code already
        adminPost("insert", "{\"table\":\"siteCodes\",\"code\":\"800000000009\",\"merchantId\":2002,\"used\":true}");
        Activity station = PrintAndMapJobsTest.clickText(signIn("13800000001", "123456"), "自助点");
        // The order count is taken before scanning and compared after the loop, so neither
        // rejected code may create an order.
        int orders = adminPost("get", "{\"table\":\"orders\"}").getAsJsonArray().size();
        for (String[] c : new String[][]{{"800000000009", "该条码已使用"}, {"899999999999", "无效的条码"}}) {
            click(station, R.id.station_main_scan_rl);
            ShadowActivity.IntentForResult scan = waitForStartedForResult(station);
            Activity scanner = start(scan.intent);
            QRCodeView.showCode(c[0]);
            waitFor("the scanner to answer", scanner::isFinishing);
            shadowOf(station).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            // String.valueOf turns a missing toast into "null" instead of failing on a null
            // comparison.
            waitFor("the server's message " + c[1], () -> c[1].equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
        assertEquals(orders, adminPost("get", "{\"table\":\"orders\"}").getAsJsonArray().size());
    }

    @Test
    public void printMerchantCodesOnTheLabelPrinter() throws Exception {
        // The printer is bound and saved in the preferences before sign-in, so the app finds it
        // already chosen.
        BluetoothDevice device = boundPrinter();
        Activity home = signIn("13800000001", "123456");
        Activity station = PrintAndMapJobsTest.clickText(home, "自助点");
        waitFor("the station list", () -> visibleTexts(station).contains("望京自助点"));
        // The screen's visible text begins with the title line "自助点".
        assertTrue(visibleTexts(station), visibleTexts(station).startsWith("自助点\n"));      // the title
        click(station, R.id.tv_print);
        Activity print = PrintAndMapJobsTest.next(station);
        assertTrue(print instanceof StationPrintActivity);
        waitFor("the merchants", () -> visibleTexts(print).contains("便利蜂(阜通店)"));
        assertTrue(visibleTexts(print), visibleTexts(print).contains("面单打印") && !visibleTexts(print).contains("盒马配送"));
        assertEquals("打印", ((TextView) print.findViewById(R.id.station_print_tv)).getText().toString());
        // New codes are appended to the table, so rows from index before onward are exactly the
        // ones this print creates.
        int before = adminPost("get", "{\"table\":\"siteCodes\"}").getAsJsonArray().size();

        clickRow(print, "便利蜂(阜通店)");
        type(print, R.id.station_print_num_edt, "2");
        String printed = PrintAndMapJobsTest.printed(() -> {
            // Clearing started services first means the wait below only sees a service started by
            // this tap.
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            click(print, R.id.station_print_tv);
            waitFor("the print service", () -> !shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().isEmpty());
            assertTrue(!print.findViewById(R.id.station_print_tv).isEnabled());   // no second tap while printing
            // Running the started service sends the labels to the device, whose received bytes
            // printed() returns.
            PrintAndMapJobsTest.runStartedPrintService();
        }, device);

        com.google.gson.JsonArray codes = adminPost("get", "{\"table\":\"siteCodes\"}").getAsJsonArray();
        // A quantity of 2 must add exactly 2 codes, each for merchant 2002 and each with its own
        // barcode line.
        assertEquals(before + 2, codes.size());
        for (int i = before; i < codes.size(); i++) {
            JsonObject c = codes.get(i).getAsJsonObject();
            assertEquals(2002, c.get("merchantId").getAsInt());
            // one TSPL label per code: size, barcode of the code, the merchant's name centred, print
            assertTrue(printed, printed.contains("BARCODE 115,45,\"128\",150,1,0,2,2,\"" + c.get("code").getAsString() + "\""));
        }
        // One merchant-name TEXT line and one PRINT 1 per label, so each appears twice for two
        // labels.
        assertEquals(2, count(printed, "TEXT 184,10,\"TSS24.BF2\",0,1,1,\"便利蜂(阜通店)\""));
        assertEquals(2, count(printed, "PRINT 1"));
    }

    @Test
    public void printNeedsAMerchantAndANumber() throws Exception {
        Activity station = PrintAndMapJobsTest.clickText(signIn("13800000001", "123456"), "自助点");
        waitFor("the station list", () -> visibleTexts(station).contains("望京自助点"));
        click(station, R.id.tv_print);
        Activity print = PrintAndMapJobsTest.next(station);
        waitFor("the merchants", () -> visibleTexts(print).contains("便利蜂(阜通店)"));
        int before = adminPost("get", "{\"table\":\"siteCodes\"}").getAsJsonArray().size();

        // The merchant is checked first: a valid number without a chosen row still gets the
        // choose-merchant toast.
        type(print, R.id.station_print_num_edt, "2");
        click(print, R.id.station_print_tv);
        assertEquals("请选择商家", ShadowToast.getTextOfLatestToast());
        clickRow(print, "鲜果坊(望京店)");
        // An empty number is refused on the device with no request.
        type(print, R.id.station_print_num_edt, "");
        click(print, R.id.station_print_tv);
        assertEquals("请输入打印数量", ShadowToast.getTextOfLatestToast());
        // Zero passes the device checks and reaches the server, which refuses it with its own
        // message.
        type(print, R.id.station_print_num_edt, "0");
        click(print, R.id.station_print_tv);
        waitFor("the server's message", () -> "打印数量不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After all three refusals no code was created, and the loop below proves the Bluetooth
        // print service never started.
        assertEquals(before, adminPost("get", "{\"table\":\"siteCodes\"}").getAsJsonArray().size());
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            assertTrue(!BLTService.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static void grantDevicePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A label printer the courier bound before in the print settings. */
    private static BluetoothDevice boundPrinter() {
        // The adapter is enabled and holds this one device as bonded, as the printer picker would
        // find it.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setName("Label-80");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        PrinterPrefs.saveAddress(RuntimeEnvironment.getApplication(), device.getAddress());
        PrinterPrefs.saveName(RuntimeEnvironment.getApplication(), device.getName());
        PrinterPrefs.saveEnabled(RuntimeEnvironment.getApplication(), true);
        return device;
    }

    private static ShadowActivity.IntentForResult waitForStartedForResult(Activity from) throws Exception {
        // The test polls for up to 10 seconds, idling the main looper each round so the click's
        // posted work can start the activity.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
            if (r != null) {
                return r;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started for a result");
    }

    /**
     * Searches siteCodes one row at a time and fails the test if the code isn't there.
     */
    private static JsonObject siteCode(String code) throws Exception {
        for (JsonElement e : adminPost("get", "{\"table\":\"siteCodes\"}").getAsJsonArray()) {
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no code " + code);
    }

    private static void clickRow(Activity activity, String text) {
        View v = PrintAndMapJobsTest.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        // Climbs from the matched text to its first clickable ancestor, such as a list row. If
        // none is clickable it stops at the top view and clicks that.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

}
