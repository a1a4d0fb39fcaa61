package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.activity.PrintSettingActivity;
import com.welrotra.service.BLTService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import unnamed.BluetoothPrinter;

/** Bluetooth printing and maps. */
@RunWith(RobolectricTestRunner.class)
public class PrintAndMapJobsTest extends AppTestBase {

    private static final String PRINTER = "00:11:22:33:44:55";
    private static final Charset GBK = Charset.forName("GBK");

    /** The printer link lives as long as the process on a device; each test here is a new process. */
    @Before
    public void dropPrinterLink() throws Exception {
        server.reset();                                   // each test starts from the seed data
        newProcess();
    }

    static void newProcess() throws Exception {
        BluetoothPrinter.getInstance(RuntimeEnvironment.getApplication(), null).stop();
        for (Class<?> c : new Class<?>[]{BluetoothPrinter.class, BLTService.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == BLTService.class ? "printer" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void bindPrinterInSettingsThenPrintOrderReceipt() throws Exception {
        BluetoothDevice device = pairedPrinter();
        Activity home = signIn("13800000001", "123456");
        Activity settings = clickText(home, "设置");
        Activity print = clickText(settings, "打印设置");
        String shown = visibleTexts(print);
        assertTrue(shown, shown.contains("Printer-58") && shown.contains("未连接"));
        assertEquals("点击后搜索蓝牙打印机", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) print.findViewById(R.id.lv_device_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("绑定Printer-58?", String.valueOf(shadowOf(bind).getTitle()));
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the printer connected", () -> visibleTexts(print).contains("已连接"));
        assertTrue(visibleTexts(print).contains("Printer-58"));

        // an order of the courier's (a fee-income row or an /orderDetail link opens it by id)
        Activity detail = start(new Intent(home, OrderDetailActivity.class).putExtra("ORDER_ID", 3004L));
        waitFor("the order detail", () -> visibleTexts(detail).contains("炸酱面"));
        click(detail, R.id.iv_more);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        String printed = printed(() -> {
            menu.findViewById(R.id.menu5).performClick();
            runStartedPrintService();
        }, device);
        assertTrue(printed.startsWith("\u001B@"));                     // ESC @ resets the printer first
        assertTrue(printed, printed.contains("\u001Ba\u0001\u001BE\u0001老北京炸酱面\n\u001BE\u0000")); // merchant centred, bold
        assertTrue(printed, printed.contains("炸酱面") && printed.contains("x2"));
        assertTrue(printed, printed.contains("联系电话："));
        assertTrue(printed, printed.endsWith("\u001Bd\u0003"));        // ESC d 3 feeds past the tear bar
    }

    @Test
    public void printNeedsBluetoothAndABoundPrinter() throws Exception {
        pairedPrinter();
        signIn("13800000001", "123456");
        Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("ORDER_ID", 3004L));
        waitFor("the order detail", () -> visibleTexts(detail).contains("炸酱面"));
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        click(detail, R.id.iv_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu5).performClick();
        assertEquals("请先在打印设置中连接蓝牙打印机", ShadowToast.getTextOfLatestToast());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(detail, R.id.iv_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu5).performClick();
        assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            assertTrue(!BLTService.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    /** On a phone without Bluetooth the print settings say so and stay open. */
    @Test
    public void printSettingsWithoutBluetooth() throws Exception {
        signIn("13800000001", "123456");
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Activity settings = launch(PrintSettingActivity.class);
        assertEquals("您的设备不支持蓝牙", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void homeLocateShowsMeAndNearbyOpenOrders() throws Exception {
        System.setProperty("location.lat", "39.9965");
        System.setProperty("location.lng", "116.4705");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            Activity home = signIn("13800000001", "123456");
            click(home, R.id.btn_location);
            Activity map = next(home);
            assertTrue(visibleTexts(map).contains("我的位置"));
            waitFor("the nearby orders", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("附近有"));
            int open = 0;
            for (com.google.gson.JsonElement o : adminPost("get", "{\"table\":\"orders\"}").getAsJsonArray()) {
                if (o.getAsJsonObject().get("status").getAsInt() == 0 && !o.getAsJsonObject().has("deliverId")) {
                    open++;
                }
            }
            assertEquals("附近有" + open + "个订单", ShadowToast.getTextOfLatestToast());
            com.google.gson.JsonObject asked = admin("requests?action=GetNearbyOrderLocations").getAsJsonArray()
                    .get(0).getAsJsonObject();
            assertTrue(asked.toString(), asked.toString().contains("39.9965"));
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")                                  // the order list's rows all on screen
    public void orderMapShowsTheOrderAndMe() throws Exception {
        System.setProperty("location.lat", "39.9965");
        System.setProperty("location.lng", "116.4705");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG);
        try {
            Activity home = signIn("13800000001", "123456");
            click(home, R.id.ll_pai_dan);                                       // 今日订单
            Activity orders = waitForStarted(home);
            OrderListJobsTest.click(OrderListJobsTest.waitForRowButton(orders, "望京SOHO T1", null));
            Activity detail = waitForStarted(orders);
            click(detail, R.id.iv_map);
            Activity map = next(detail);
            assertTrue(visibleTexts(map).contains("订单地图"));
            BaiduMap baiduMap = ((MapView) ((ViewGroup) map.findViewById(R.id.content_frame)).getChildAt(0)).getMap();
            LatLng order = new LatLng(39.9935, 116.478), me = new LatLng(39.9965, 116.4705);
            assertEquals(order.toString(), baiduMap.getMapStatus().target.toString());
            waitFor("my position", () -> baiduMap.getMarkersInBounds(new LatLngBounds.Builder().include(me).build()).size() == 1);
            assertEquals(1, baiduMap.getMarkersInBounds(new LatLngBounds.Builder().include(order).build()).size());
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
    }

    // ---- the device ---------------------------------------------------------------------------

    /** A paired 58 mm printer next to a phone with Bluetooth on. */
    private static BluetoothDevice pairedPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(PRINTER);
        shadowOf(device).setName("Printer-58");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        return device;
    }

    /** Android runs the service the app started: here the test does. */
    static void runStartedPrintService() {
        Intent print = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (BLTService.class.getName().equals(intent.getComponent().getClassName())) {
                print = intent;
            }
        }
        assertNotNull("no print service started", print);
        Robolectric.buildService(BLTService.class, print).create().startCommand(0, 1);
    }

    interface Step {
        void run() throws Exception;
    }

    /** Everything the printer receives while {@code step} runs (read as it comes: the link buffers little). */
    static String printed(Step step, BluetoothDevice device) throws Exception {
        InputStream in = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        step.run();
        long end = System.currentTimeMillis() + 10000, quietSince = System.currentTimeMillis();
        byte[] buf = new byte[512];
        while (System.currentTimeMillis() < end && (got.size() == 0 || System.currentTimeMillis() - quietSince < 1500)) {
            idle();
            int n = in.available();
            if (n > 0) {
                got.write(buf, 0, in.read(buf, 0, Math.min(n, buf.length)));
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(20);
            }
        }
        return new String(got.toByteArray(), GBK);
    }

    // ---- the screens --------------------------------------------------------------------------

    /** Clicks the view showing {@code text} (or its nearest clickable parent) and starts what it opens. */
    static Activity clickText(Activity activity, String text) throws Exception {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " on " + activity.getClass().getSimpleName(), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        shadowOf(activity).clearNextStartedActivities();
        v.performClick();
        idle();
        return next(activity);
    }

    /** Waits (up to 10 s) for {@code from} to start one of the app's own screens and starts it. */
    static Activity next(Activity from) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return start(intent);
            }
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        return from;
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
