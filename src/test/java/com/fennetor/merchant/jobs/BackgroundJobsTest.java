/*
 * Drives the app's background services under Robolectric: push payloads go straight into
 * PushMessageService, and the services it starts are then created and run by hand. Those services
 * are the order window, the call window, the time-out alert and the tone and notice player. The
 * photo uploads, the crash handler and the courier logger are called directly. The results are
 * checked against the stub server's rows, its object list and its request log, and against
 * overlays, dialogs, toasts and notifications. Started-service intents are pulled into the static
 * `seen` buffer, so one helper can look for a class without losing the starts of other classes.
 * `freshState` empties that buffer and reseeds the server before each case, and `drainServices`
 * must run before a push so that only that push's starts are found.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.google.gson.JsonArray;
import com.igexin.sdk.PushDelivery;
import com.umeng.analytics.MobclickAgent;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.service.CallOrderService;
import com.welrotra.service.OrderWindowService;
import com.welrotra.service.PlayAndNotificationService;
import com.welrotra.service.PushMessageService;
import com.welrotra.service.TimeOutAlertService;
import com.welrotra.service.UploadDaisongOrderItemFinishOrderPhotoService;
import com.welrotra.service.UploadProductPhotoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CrashHandler;
import unnamed.DeliverLogger;
import unnamed.StorageManager;

/** Order windows, time-out alert, alert sound and status notice, photo uploads, logs. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends AppTestBase {

    /** A new-order push opens the window with the order; accepting it takes the order and opens its detail. */
    @Test
    public void orderWindowAccepts() throws Exception {
        // The window's root view is returned, so its text check only covers that overlay and not
        // the home screen behind it.
        View window = openOrderWindow(3001, 4);
        String texts = visibleTexts(window);
        assertTrue(texts, texts.contains("订单:3001"));

        // Tapping cpv only opens a confirmation dialog; the accept request goes out after its
        // positive button is pressed.
        window.findViewById(R.id.cpv).performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定接受此订单吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The accept runs off the test thread, so the server row is polled. 1001 is the courier id
        // this test expects for 13800000001, the same id `appOrder` sends and the log path holds.
        waitFor("accepted on the server", () -> order(3001).has("deliverId")
                && order(3001).get("deliverId").getAsInt() == 1001);
        assertEquals(4, order(3001).get("status").getAsInt());

        // Dialogs are compared by reference, so this waits for any newer dialog than the
        // confirmation, which is taken to be the success dialog.
        waitFor("success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, window.getVisibility());
        // The detail is started from the application context and not from an activity, so the
        // intent is read from the application's shadow.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A missing extra would read as the default 0 and fail here.
        assertEquals(3001L, detail.getLongExtra("ORDER_ID", 0));
    }

    /** An order another courier took meanwhile: the server's message shows and the window closes. */
    @Test
    public void orderWindowAcceptRefused() throws Exception {
        View window = openOrderWindow(3002, 4);
        // The order is given to courier 1002 after the window is up but before the accept, so the
        // server must refuse it.
        adminPost("update", "{\"table\":\"orders\",\"row\":{\"id\":3002,\"deliverId\":1002,\"status\":4}}");
        window.findViewById(R.id.cpv).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("refusal shown", () -> "订单已被其他配送员接走".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, window.getVisibility());
        // The refused accept must leave the other courier's claim on the server row.
        assertEquals(1002, order(3002).get("deliverId").getAsInt());
    }

    /** An order-changed push opens the call window; accepting takes the order and opens its detail. */
    @Test
    public void callOrderWindowAccepts() throws Exception {
        signInWithWindows();
        // Sets enableHandlePaotuiOrderTime to a time 90 000 ms after now, in epoch milliseconds
        // like `System.currentTimeMillis`.
        adminPost("update", "{\"table\":\"orders\",\"row\":{\"id\":3009,\"enableHandlePaotuiOrderTime\":"
                + (System.currentTimeMillis() + 90000) + "}}");
        // Payload type 36 carries both the order id and the courier id.
        deliver("{\"tp\":36,\"m\":\"用户呼叫您接单\",\"oid\":3009,\"did\":1001}");
        Intent start = startedService(CallOrderService.class);
        assertNotNull("call window not started", start);
        // Robolectric only records a service start, so the window service is built and its start
        // command is run here by hand.
        Robolectric.buildService(CallOrderService.class, start).create().startCommand(0, 1);
        // The overlay is looked up again on each poll, because the service may add its window
        // after the start command returns.
        waitFor("call window", () -> overlay(R.id.call_order_cpv) != null
                && overlay(R.id.call_order_cpv).getVisibility() == View.VISIBLE);
        View window = overlay(R.id.call_order_cpv);
        assertTrue(((TextView) window.findViewById(R.id.call_jiedan_price_tv)).getText().length() > 0);

        // On this window the tap accepts at once. No confirmation dialog is pressed before the
        // detail is awaited.
        window.findViewById(R.id.call_order_cpv).performClick();
        waitFor("detail opened", () -> {
            // Each poll drains the activities started so far and skips other classes. The first
            // OrderDetailActivity start decides the result, and it is true only when its ORDER_ID
            // is 3009.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null
                        && next.getComponent().getClassName().equals(OrderDetailActivity.class.getName())) {
                    return next.getLongExtra("ORDER_ID", 0) == 3009L;
                }
            }
            return false;
        });
        assertEquals(1001, order(3009).get("deliverId").getAsInt());
        // The accept must also set zhuanXiangAccepted on the server row, not just the deliverId.
        assertTrue(order(3009).get("zhuanXiangAccepted").getAsBoolean());
    }

    /** Accepting an order taken meanwhile shows the server's refusal instead of crashing the app. */
    @Test
    public void callOrderAcceptRefused() throws Exception {
        signInWithWindows();
        adminPost("update", "{\"table\":\"orders\",\"row\":{\"id\":3009,\"enableHandlePaotuiOrderTime\":"
                + (System.currentTimeMillis() + 90000) + "}}");
        deliver("{\"tp\":36,\"m\":\"用户呼叫您接单\",\"oid\":3009,\"did\":1001}");
        Robolectric.buildService(CallOrderService.class, startedService(CallOrderService.class)).create().startCommand(0, 1);
        waitFor("call window", () -> overlay(R.id.call_order_cpv) != null
                && overlay(R.id.call_order_cpv).getVisibility() == View.VISIBLE);
        // The order is taken by 1002 after the call window shows, so the refusal comes from the
        // accept request itself.
        adminPost("update", "{\"table\":\"orders\",\"row\":{\"id\":3009,\"deliverId\":1002,\"status\":4}}");
        overlay(R.id.call_order_cpv).findViewById(R.id.call_order_cpv).performClick();
        waitFor("refusal shown", () -> "订单已被其他配送员接走".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1002, order(3009).get("deliverId").getAsInt());
    }

    /** An accept with a reply time limit starts the alert, which shows when a minute is left. */
    @Test
    public void timeOutAlertShows() throws Exception {
        // _replyTimeout is set to 62 on the server row. The alert's timeOut extra below carries
        // the same 62, and with a minute left to run the alert falls due about 2 s after it
        // starts.
        adminPost("update", "{\"table\":\"orders\",\"row\":{\"id\":3001,\"_replyTimeout\":62}}");
        View window = openOrderWindow(3001, 4);
        window.findViewById(R.id.cpv).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // `peekService` leaves the intent in `seen`, so `startedService` on the next line can
        // still take it.
        waitFor("alert service started", () -> peekService(TimeOutAlertService.class) != null);
        Intent start = startedService(TimeOutAlertService.class);
        assertEquals(62, start.getIntExtra("timeOut", 0));
        assertEquals(3001L, (long) ((Order) start.getSerializableExtra("order")).getId());

        final List<String> alerts = new ArrayList<>();
        // The receiver is registered before the alert service starts, so its broadcast cannot be
        // missed.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                alerts.add(intent.getStringExtra("timeout.alert.broadcast.content.extra"));
            }
        }, new IntentFilter("timeout.alert.broadcast"));
        Robolectric.buildService(TimeOutAlertService.class, start).create().startCommand(0, 1);
        // The alert's overlay exists as soon as the service is created, but it stays hidden until
        // its time.
        View alert = overlay(R.id.timeout_alert_price_tv);
        idle();
        // Right after the start there are still 62 s left, which is more than a minute, so the
        // alert must not show yet.
        assertEquals("shown before the last minute", View.GONE, alert.getVisibility());
        // Polling runs in real time for up to 30 s, which covers the roughly 2 s before the alert
        // is due.
        waitFor("time-out alert", () -> alert.getVisibility() == View.VISIBLE);
        // Exactly one broadcast is expected; a second would show the alert firing twice.
        waitFor("alert broadcast", () -> alerts.size() == 1);
        assertEquals("您的订单3001即将超时，请及时处理", alerts.get(0));
        // Tapping the alert's accept view must hide the alert at once, without running the looper.
        alert.findViewById(R.id.tv_timeout_alert_accept).performClick();
        assertEquals(View.GONE, alert.getVisibility());
    }

    /** A grab sent from a screen (as the order list sends it) with a reply time limit starts the alert too. */
    @Test
    public void timeOutAlertAfterAcceptFromScreen() throws Exception {
        adminPost("update", "{\"table\":\"orders\",\"row\":{\"id\":3002,\"_replyTimeout\":300}}");
        Activity home = signInWithWindows();
        // The coordinates passed are the same longitude and latitude that `signInWithWindows` sets
        // as the device location.
        new unnamed.OrderActionTask(home, 3002L, (byte) 0, null, null, 116.4705, 39.9965, true).execute();
        // The grab runs as an async task, so the server row is polled until it shows status 4.
        waitFor("accepted", () -> order(3002).get("status").getAsInt() == 4);
        waitFor("alert service started", () -> peekService(TimeOutAlertService.class) != null);
        Intent start = startedService(TimeOutAlertService.class);
        assertEquals(300, start.getIntExtra("timeOut", 0));
        assertEquals(3002L, (long) ((Order) start.getSerializableExtra("order")).getId());
    }

    /** Home posts the online status notice; order tones play as often as the sound setting says. */
    @Test
    public void statusNoticeAndAlertSound() throws Exception {
        signInWithWindows();
        // Home starts the notice service after sign-in; `statusNoticeStart` picks out that start
        // by its refresh extra.
        Intent refresh = statusNoticeStart();
        Robolectric.buildService(PlayAndNotificationService.class, refresh).create().startCommand(0, 1);
        // 10011 is the notification id the service posts the notice under.
        Notification status = notification(10011);
        assertNotNull(status);
        assertEquals("你当前处于在线状态，将接受派单抢单通知",
                status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Starts from sign-in and home are dropped, so the next start of the player class found
        // comes from this push.
        drainServices();
        deliver("{\"tp\":4,\"m\":\"新订单\",\"oid\":3001}");
        Intent tone = startedService(PlayAndNotificationService.class);
        assertNotNull("no tone", tone);
        assertEquals(R.raw.qiangdan, tone.getIntExtra("raw", 0));
        // With no sound setting saved, the tone plays once.
        assertEquals(1, tone.getIntExtra("playCount", 0));

        // The key is written with its spelling as stored; setting 1 makes the next push ask for
        // five plays.
        StorageManager.saveInt("NOTIFICAITON_AUDIO_SETTING", 1);
        drainServices();
        deliver("{\"tp\":4,\"m\":\"新订单\",\"oid\":3001}");
        Intent repeat = startedService(PlayAndNotificationService.class);
        assertEquals(5, repeat.getIntExtra("playCount", 0));
        // the device's player: every tone lasts a second; the service plays it five times, then stops
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<PlayAndNotificationService> player =
                Robolectric.buildService(PlayAndNotificationService.class, repeat).create().startCommand(0, 1);
        // Each tone lasts 1000 ms, so five plays take 5000 ms. At 4500 ms the fifth play is still
        // running, and 1000 ms more reaches 5500 ms, past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertFalse("stopped before the fifth play", shadowOf(player.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("still playing after five plays", shadowOf(player.get()).isStoppedBySelf());

        // With setting 2 a push starts no tone service at all.
        StorageManager.saveInt("NOTIFICAITON_AUDIO_SETTING", 2);
        drainServices();
        deliver("{\"tp\":4,\"m\":\"新订单\",\"oid\":3001}");
        assertNull("tone played with sound off", startedService(PlayAndNotificationService.class));
    }

    /** A tone played by the service that shows the status notice leaves the notice up and ends the vibration. */
    @Test
    public void toneKeepsTheStatusNotice() throws Exception {
        signInWithWindows();
        Intent refresh = statusNoticeStart();
        // The controller is kept, so the tone can be sent to this same instance of the service
        // that posted the notice.
        ServiceController<PlayAndNotificationService> service =
                Robolectric.buildService(PlayAndNotificationService.class, refresh).create().startCommand(0, 1);
        drainServices();
        deliver("{\"tp\":4,\"m\":\"新订单\",\"oid\":3001}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // `withIntent` reuses the created instance; start id 2 follows the notice's start id 1.
        service.withIntent(startedService(PlayAndNotificationService.class)).startCommand(0, 2);
        // 1500 ms outlasts the single 1000 ms tone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse("the status notice's service stopped", shadowOf(service.get()).isStoppedBySelf());
        assertFalse("still vibrating", shadowOf((Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** A pickup photo is uploaded to object storage, then sent with a Pickup that stores it on the picked-up order; the notice says so. */
    @Test
    public void pickupPhotoUploaded() throws Exception {
        signIn("13800000001", "123456");
        // The order is read through the app's own request path, so the service gets the Order in
        // the form the app builds.
        Order order = appOrder(3010);
        adminPost("update", "{\"table\":\"orders\",\"id\":3010,\"status\":5}");   // the detail's own Pickup went first
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadProductPhotoService.class);
        // The photo name must become the object's key and the order's photoUrl, as the checks
        // below expect.
        intent.putExtra("INTENT_KEY_PRODUCT_PHOTO_NAME", "3010/1700000000000.jpg");
        intent.putExtra("INTENT_KEY_PRODUCT_PHOTO_DATA", new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        intent.putExtra("INTENT_KEY_PRODUCT_ORDER_ID", 3010L);
        intent.putExtra("ORDER", order);
        intent.putExtra("INTENT_KEY_IS_TAKE_PHOTO_FOR_PICK_UP", true);
        intent.putExtra("INTENT_KEY_PAI_DUI_PHOTO_TYPE", (byte) 0);
        // The upload runs off the test thread, so the lines below poll the server.
        Robolectric.buildService(UploadProductPhotoService.class, intent).create().startCommand(0, 1);
        waitFor("the photo stored", () -> order(3010).has("photoUrl"));
        assertEquals("3010/1700000000000.jpg", order(3010).get("photoUrl").getAsString());
        assertTrue(objects().toString(), objects().toString().contains("3010/1700000000000.jpg"));
        // The notification id is the order id, 3010.
        waitFor("success notice", () -> notification(3010) != null && "商品图片上传成功".equals(
                notification(3010).extras.getCharSequence(Notification.EXTRA_TEXT).toString()));

        // a finish photo of a daisong item: uploaded, then the item is updated
        Intent item = new Intent(RuntimeEnvironment.getApplication(), UploadDaisongOrderItemFinishOrderPhotoService.class);
        item.putExtra("INTENT_KEY_PRODUCT_PHOTO_NAME", "3008/1/1700000000001.jpg");
        item.putExtra("INTENT_KEY_PRODUCT_PHOTO_DATA", new byte[]{(byte) 0xff, (byte) 0xd8, 4, 5});
        item.putExtra("INTENT_KEY_PRODUCT_ORDER_ID", 3008L);
        item.putExtra("INTENT_KEY_PRODUCT_ORDER_ITEM_ID", 1L);
        // The order-type extra is set to 2 for this item.
        item.putExtra("INTENT_KEY_ORDER_TYPE", (byte) 2);
        Robolectric.buildService(UploadDaisongOrderItemFinishOrderPhotoService.class, item).create().startCommand(0, 1);
        // The server's request log filtered by action shows that the item update was sent, since
        // no row is checked for it.
        waitFor("item updated", () -> admin("requests?action=UpdateDaiSongOrderItem").getAsJsonArray().size() > 0);
        assertTrue(objects().toString(), objects().toString().contains("3008/1/1700000000001.jpg"));
    }

    /**
     * The crash handler writes the crash file; the courier log is written and uploaded hourly, or asks for storage;
     * events reach analytics.
     */
    @Test
    public void crashLogAndAnalytics() throws Exception {
        Activity home = signIn("13800000001", "123456");

        // handleException is private, so it is called through reflection to test the write path
        // without ending the process.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        assertTrue((Boolean) handle.invoke(CrashHandler.getInstance(),
                new IllegalStateException("outer", new RuntimeException("root cause"))));
        // old crash files beyond the newest ten are removed
        for (int i = 0; i < 12; i++) {
            // Twelve old files are dated an hour back and spaced one second apart, so crash-old-0
            // is the oldest.
            File old = new File(CrashHandler.LOG_DIR, "crash-old-" + i + ".log");
            java.nio.file.Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
            old.setLastModified(System.currentTimeMillis() - 3600000L + i * 1000L);
        }
        Thread.sleep(1100); // crash files are named by the second
        // Twelve old files plus two crash files make 14; keeping the newest ten removes
        // crash-old-0 to crash-old-3 and keeps both crash files.
        handle.invoke(CrashHandler.getInstance(), new IllegalStateException("second"));
        File[] crashes = new File(CrashHandler.LOG_DIR).listFiles();
        assertEquals(10, crashes.length);
        // The files are sorted by modification time in ascending order, so the last one is the
        // newest, the second crash.
        java.util.Arrays.sort(crashes, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        assertFalse(new File(CrashHandler.LOG_DIR, "crash-old-0.log").exists());
        String crash = new String(java.nio.file.Files.readAllBytes(crashes[crashes.length - 1].toPath()),
                StandardCharsets.UTF_8);
        assertTrue(crash, crash.contains("second") && crash.contains("versionName="));
        String first = null;
        // Both crash files survive, and the one that mentions "outer" must also hold the cause
        // chain.
        for (File f : crashes) {
            String text = new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            if (text.contains("outer")) {
                first = text;
            }
        }
        assertNotNull("first crash file removed", first);
        assertTrue(first, first.contains("root cause"));

        // the courier log: appended within the hour; once the hour is up the file goes to object storage and starts afresh
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A logTime of now means the hour has not passed, so entries are only appended.
        StorageManager.saveLong("logTime", System.currentTimeMillis());
        DeliverLogger.logInfo("第一条日志");
        assertFalse(objects().toString().contains("log/deliver/"));
        // A logTime of 0 means the hour has passed, so the next entry uploads the file before it
        // is written.
        StorageManager.saveLong("logTime", 0L);
        DeliverLogger.logInfo("第二条日志");
        // The upload goes under the courier id, 1001.
        waitFor("log uploaded", () -> objects().toString().contains("log/deliver/1001/"));
        DeliverLogger.logInfo("第三条日志");
        // The third entry lands in the fresh file and must not cause a second upload.
        assertEquals(1, count(objects().toString(), "log/deliver/1001/"));
        String key = null;
        // The last key that matches wins; the count above already shows there is only one.
        for (int i = 0; i < objects().size(); i++) {
            if (objects().get(i).getAsString().contains("log/deliver/1001/")) {
                key = objects().get(i).getAsString();
            }
        }
        // The uploaded file holds the first entry. The local file is restarted with a head line,
        // then holds the second and third entries and not the first.
        assertTrue(object(key).contains("第一条日志"));
        String log = new String(java.nio.file.Files.readAllBytes(
                new File(android.os.Environment.getExternalStorageDirectory(), "linqu_deliver_log.txt").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("Location Log Head") && log.contains("第二条日志") && log.contains("第三条日志"));
        assertFalse(log, log.contains("第一条日志"));

        // Tapping the location button must record its analytics event.
        click(home, R.id.btn_location);
        assertTrue(MobclickAgent.recorded().toString(), MobclickAgent.recorded().contains("event:my_loc"));

        // with no storage the log asks for the storage permissions, and a refusal is told
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
        DeliverLogger.logInfo("第四条日志");
        // The logger asks for permissions through the home activity, so that activity's last
        // request is answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Every requested permission is refused in the answer.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle();
        // The toast names the first permission that was refused.
        assertTrue(ShadowToast.showedToast("授权" + asked.requestedPermissions[0] + "失败，请到设置页开启该权限"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static Activity signInWithWindows() throws Exception {
        // These are the same coordinates the base class uses for the device location.
        System.setProperty("location.lat", "39.9965");
        System.setProperty("location.lng", "116.4705");
        // Overlay permission is granted so the services can add their windows.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Activity home = signIn("13800000001", "123456");
        // Runs what sign-in left posted before a push arrives.
        idle();
        return home;
    }

    /** Signs in, delivers an order push and runs the order window the push service started, until it shows. */
    private static View openOrderWindow(long orderId, int type) throws Exception {
        signInWithWindows();
        // Earlier starts are forgotten, so the start found below belongs to this push.
        drainServices();
        deliver("{\"tp\":" + type + ",\"m\":\"新订单\",\"oid\":" + orderId + "}");
        Intent start = startedService(OrderWindowService.class);
        assertNotNull("order window not started", start);
        Robolectric.buildService(OrderWindowService.class, start).create().startCommand(0, 1);
        // The window may be added only after the start command returns, so it is polled for.
        waitFor("order window", () -> overlay(R.id.cpv) != null && overlay(R.id.cpv).getVisibility() == View.VISIBLE);
        return overlay(R.id.cpv);
    }

    /** Hands the payload to the app's push service the way the Getui SDK does. */
    private static void deliver(String payload) throws Exception {
        // Builds the intent that carries the payload bytes the way the push SDK hands them to the
        // app.
        Intent intent = PushDelivery.payloadIntent(RuntimeEnvironment.getApplication(),
                payload.getBytes(StandardCharsets.UTF_8));
        // Only onCreate runs; the handler is called directly below.
        PushMessageService service = Robolectric.buildService(PushMessageService.class, intent).create().get();
        // onHandleIntent is protected and would normally run on the IntentService's worker thread.
        // Calling it through reflection runs it at once on the test thread.
        Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        // Runs what the handler posted, such as service starts and toasts.
        idle();
    }

    /** The order as the app reads it from the server (GetOrderDetail through its own request). */
    private static Order appOrder(long id) {
        Map<String, Object> request = new HashMap<>();
        request.put("ORDER_ID", id);
        request.put("DELIVER_USER_ID", 1001);
        request.put("SEARCH_DETAIL_TYPE", com.fennetor.protocol.CsGetOrderDetailRequest.Type.Deliver);
        // The request is sent synchronously, and the Order is taken from the "ORDER" entry of the
        // result map.
        return (Order) unnamed.OrderDetailTask.getInstance().sendRequest(request).get("ORDER");
    }

    private static JsonArray objects() throws Exception {
        // Lists the keys the server's object storage holds.
        return admin("objects").getAsJsonArray();
    }

    /** An object the app stored in the server's object storage. */
    private static String object(String key) throws Exception {
        // Objects are read back from the server's /oss/ path, by key.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + server.getPort() + "/oss/" + key).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until `read` returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }


    /** Each case starts from the server's seed data and no started services. */
    @Before
    public void freshState() {
        // Reseeds the server's rows before each case, so orders changed by one case start fresh in
        // the next.
        server.reset();
        // `seen` is static and outlives a case, so starts left from earlier cases are dropped.
        seen.clear();
    }

    private static void drainServices() {
        // Clears both the buffer and the shadow's queue of recorded starts.
        seen.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Each call removes one recorded start; the loop ends when none is left.
        while (shadowOf(app).getNextStartedService() != null) {
            // forget services started before
        }
    }

    /**
     * Holds started-service intents in the order they were started. Lookups remove or read entries
     * here, and starts of other classes stay for later lookups.
     */
    private static final List<Intent> seen = new ArrayList<>();

    /** The status notice's start, which home sends once the courier's data is in (a tone left over from the case before is passed over). */
    private static Intent statusNoticeStart() throws Exception {
        // A one-element array lets the lambda set the result, since it cannot assign a local
        // variable.
        final Intent[] refresh = new Intent[1];
        waitFor("status notice service started", () -> {
            // Takes the player's starts one at a time and drops any that lack the refresh extra,
            // such as a leftover tone. It stops at the first start that has the extra.
            for (Intent i; refresh[0] == null && (i = startedService(PlayAndNotificationService.class)) != null; ) {
                refresh[0] = i.hasExtra("key_intent_refresh_notification") ? i : null;
            }
            return refresh[0] != null;
        });
        return refresh[0];
    }

    /** The next started service of that class (earlier ones of other classes are kept for later calls). */
    private static Intent startedService(Class<?> type) {
        // Moves every recorded start into `seen` first, so the search covers all starts so far.
        pull();
        for (Intent i : seen) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                // Removes the intent and returns at once, before the iterator can go on over the
                // changed list.
                seen.remove(i);
                return i;
            }
        }
        return null;
    }

    /**
     * The same search as `startedService`, but the match is left in `seen`.
     */
    private static Intent peekService(Class<?> type) {
        pull();
        for (Intent i : seen) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    private static void pull() {
        // Drains the shadow's queue, since each call to getNextStartedService removes one recorded
        // start.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            seen.add(i);
        }
    }
}
