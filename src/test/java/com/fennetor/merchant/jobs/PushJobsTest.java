package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.push.PushMessageReceiver;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushDelivery;
import com.igexin.sdk.PushManager;
import com.welrotra.service.CallOrderService;
import com.welrotra.service.OrderWindowService;
import com.welrotra.service.PushMessageService;
import com.welrotra.service.SendLocationService;
import com.welrotra.service.ZhuanDanWinService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import unnamed.StorageManager;

/** Getui pushes through the service and the receiver, background location upload. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends AppTestBase {

    /** Each case starts from the server's seed data. */
    @Before
    public void resetServer() {
        server.reset();
    }

    /** A new-order push notifies, opens the order window and lands in the message list. */
    @Test
    public void newOrderPushNotifiesAndOpensWindow() throws Exception {
        signIn("13800000001", "123456");
        allowWindows();
        Application app = RuntimeEnvironment.getApplication();
        // Sign-in already starts services. Forgetting them lets startedService see only what the
        // pushes start.
        drainServices(app);
        int before = messages();

        deliver("{\"tp\":4,\"m\":\"附近有新订单：鲜果坊(望京店)\",\"oid\":3001}");
        waitFor("history", () -> messages() == before + 1);
        Notification n = notification(1);
        assertNotNull("no grab notification", n);
        assertEquals("附近有新订单：鲜果坊(望京店)", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent window = startedService(app, OrderWindowService.class);
        assertNotNull("order window not started", window);
        assertEquals(3001L, window.getLongExtra("oid", 0));
        assertEquals(4, window.getIntExtra("ot", 0));
        // Index 0 is the newest message.
        assertEquals("附近有新订单：鲜果坊(望京店)", StorageManager.loadMessages().get(0).getContent());

        // order changed (36) and transfer (52) open their own windows and are spoken
        deliver("{\"tp\":36,\"m\":\"用户修改了订单\",\"oid\":3002,\"did\":1001}");
        waitFor("call window", () -> startedService(app, CallOrderService.class) != null);
        deliver("{\"tp\":52,\"m\":\"有人给您转单\",\"oid\":3003}");
        waitFor("transfer window", () -> startedService(app, ZhuanDanWinService.class) != null);
        waitFor("spoken", () -> spoken() != null && spoken().contains("有人给您转单"));
    }

    /** Notices are spoken unless the setting turns it off; a push without its order id is dropped. */
    @Test
    public void pushRulesAndMalformedPayloads() throws Exception {
        signIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        drainServices(app);
        int before = messages();

        deliver("{\"tp\":8,\"m\":\"明天下雨请注意安全\"}");
        waitFor("notice spoken", () -> "明天下雨请注意安全".equals(spoken()));
        assertEquals(before + 1, messages());

        StorageManager.saveInt("KEY_NOTICE_PLAY_SETTING", 1);
        deliver("{\"tp\":8,\"m\":\"今晚系统维护\"}");
        waitFor("notice stored", () -> messages() == before + 2);
        // The last spoken text is still the first notice, so the notice sent with the setting at 1
        // was stored but not spoken.
        assertEquals("明天下雨请注意安全", spoken());

        // without the overlay permission the order is notified but no window opens
        allowWindows();
        // This is set after allowWindows, so only the overlay permission is missing.
        ShadowSettings.setCanDrawOverlays(false);
        deliver("{\"tp\":4,\"m\":\"新订单\",\"oid\":3009}");
        waitFor("stored", () -> messages() == before + 3);
        assertNull(startedService(app, OrderWindowService.class));

        // missing order id or missing text: nothing is stored
        deliver("{\"tp\":4,\"m\":\"缺少订单号\"}");
        deliver("{\"tp\":8}");
        deliver("not json");
        // Waiting for this valid notice proves the three payloads before it were handled and
        // stored nothing, because the count rises by exactly one.
        deliver("{\"tp\":8,\"m\":\"最后一条\"}");
        waitFor("last stored", () -> messages() == before + 4);
        assertEquals("最后一条", StorageManager.loadMessages().get(0).getContent());
    }

    /** The client id Getui gives is stored and sent to the server for the signed-in courier. */
    @Test
    public void clientIdUploaded() throws Exception {
        signIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        String cid = PushManager.getInstance().getClientid(app);
        assertNotNull(cid);
        runPushService(PushDelivery.clientIdIntent(app));
        waitFor("client id on the server", () -> cid.equals(courierField("13800000001", "clientId")));
        // Besides the upload, the id is kept locally under client_id.
        assertEquals(cid, StorageManager.loadString("client_id"));
    }

    /** The legacy receiver raises notifications with the sounds of the numeric ids; a dispatch for another courier is dropped. */
    @Test
    public void receiverNotifications() throws Exception {
        signIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // Notification sounds are resource URIs built from the numeric raw id, such as this prefix
        // followed by R.raw.qiangdan.
        String sounds = "android.resource://" + app.getPackageName() + "/";

        broadcast("{\"tp\":4,\"m\":\"附近有新订单\"}");
        Notification grab = notification(1);
        assertNotNull(grab);
        assertEquals("抢单", grab.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(sounds + R.raw.qiangdan, String.valueOf(grab.sound));
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or the notification
        // shade is opened.
        assertTrue((grab.flags & Notification.FLAG_INSISTENT) != 0);

        broadcast("{\"tp\":6,\"m\":\"给您派单了\",\"oid\":3003,\"did\":1002}");
        // 1002 is not the signed-in courier 1001, so nothing is shown. Dispatch notifications use
        // the order id as their notification id.
        assertNull("dispatch for another courier shown", notification(3003));
        broadcast("{\"tp\":6,\"m\":\"给您派单了\",\"oid\":3003,\"did\":1001}");
        Notification dispatch = notification(3003);
        assertNotNull(dispatch);
        assertEquals(sounds + R.raw.paidan, String.valueOf(dispatch.sound));

        broadcast("{\"tp\":7,\"m\":\"奖励5元\"}");
        assertEquals(sounds + R.raw.reward, String.valueOf(notification(2).sound));

        // client id broadcast: uploaded when it differs from the courier's
        Intent cid = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID");
        // Action 10002 carries a client id, while 10001 carries a payload.
        cid.putExtra("action", 10002);
        cid.putExtra("clientid", "cid-legacy-77");
        new PushMessageReceiver().onReceive(app, cid);
        waitFor("client id on the server", () -> "cid-legacy-77".equals(courierField("13800000001", "clientId")));
    }

    /** Home's location service posts the position at the interval; an order dispatched to the courier raises the dispatch notice. */
    @Test
    public void locationUploadAndDispatch() throws Exception {
        // The fix the location service reports is read from these properties, and the courier's
        // position on the server must match them exactly.
        System.setProperty("location.lat", "39.9970");
        System.setProperty("location.lng", "116.4710");
        allowWindows();
        signIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // The intent Home used is reused to run the service, because Robolectric only records a
        // started service and does not run it.
        Intent start = startedService(app, SendLocationService.class);
        assertNotNull("Home did not start the location service", start);
        assertEquals(1001, start.getIntExtra("deliverUserId", 0));
        adminPost("dispatch", "{\"orderId\":3003,\"deliverId\":1001}");

        Robolectric.buildService(SendLocationService.class, start).create().startCommand(0, 1);
        // This allows at most 200 rounds, each moving device time 5 s and sleeping 20 ms. That is
        // about 1000 s of device time and 4 s of wall time for the upload threads to report back.
        for (int i = 0; i < 200 && notification(3003) == null; i++) {
            // the location stand-in reports a fix every scan span: let device time pass
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(20);
        }
        Notification dispatch = notification(3003);
        assertNotNull("no dispatch notice", dispatch);
        assertEquals("派单", dispatch.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(StorageManager.loadPaiDanIds().contains("3003"));
        JsonObject courier = courier("13800000001");
        assertEquals(39.9970, courier.get("curLatitude").getAsDouble(), 1e-6);
        assertEquals(116.4710, courier.get("curLongitude").getAsDouble(), 1e-6);
        JsonObject order = order(3003);
        assertTrue(order.get("_paidanSent").getAsBoolean());
        int sent = admin("requests?action=SendLocation").getAsJsonArray().size();
        // the next fix comes a scan span later; the service also waits 20 s of wall time between uploads
        for (int i = 0; i < 75 && admin("requests?action=SendLocation").getAsJsonArray().size() == sent; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(400);
        }
        assertTrue("no upload after the server's interval", admin("requests?action=SendLocation").getAsJsonArray().size() > sent);
    }

    /** A fix near zero is refused: the courier is told, and no position is posted. */
    @Test
    public void invalidFixNotUploaded() throws Exception {
        System.setProperty("location.lat", "0.0");
        System.setProperty("location.lng", "0.0");
        try {
            allowWindows();
            signIn("13800000001", "123456");
            Application app = RuntimeEnvironment.getApplication();
            Intent start = startedService(app, SendLocationService.class);
            assertNotNull("Home did not start the location service", start);
            Robolectric.buildService(SendLocationService.class, start).create().startCommand(0, 1);
            // 14 rounds of 5 s give 70 s of device time for the refused fix to surface.
            for (int i = 0; i < 14; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            assertTrue(ShadowToast.showedToast(app.getString(R.string.get_location_failed)));
            assertEquals(0, admin("requests?action=SendLocation").getAsJsonArray().size());
        } finally {
            // These are cleared so the zero fix does not reach later cases in the same JVM.
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static void allowWindows() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** Hands the payload to the app's push service the way the Getui SDK does. */
    private static void deliver(String payload) throws Exception {
        // The payload goes in as UTF-8 bytes, and the Chinese text assertions rely on the service
        // reading them back the same way.
        runPushService(PushDelivery.payloadIntent(RuntimeEnvironment.getApplication(),
                payload.getBytes(StandardCharsets.UTF_8)));
    }

    private static void runPushService(Intent intent) throws Exception {
        // IntentService would run onHandleIntent on its own worker thread after onStartCommand.
        // Calling it here runs the handling on the test thread, so deliver returns with the
        // payload already processed.
        PushMessageService service = Robolectric.buildService(PushMessageService.class, intent).create().get();
        // The method is looked up on IntentService, which declares it, and invoke still dispatches
        // to PushMessageService's override.
        java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        idle();
    }

    /** Sends the payload as the legacy Getui broadcast the manifest routes to PushMessageReceiver. */
    private static void broadcast(String payload) {
        Intent intent = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID");
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so idling lets the receiver run before the
        // caller checks notifications.
        idle();
    }

    private static int messages() {
        List<?> list = StorageManager.loadMessages();
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /** What the speech engine said last; the engine stand-in never reports ready on its own, so it does here. */
    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null) {
            return null;
        }
        // onInit fires on every read, so callers that poll fire it again each time. The method
        // returns null until the app has created an engine.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    private static String courierField(String phone, String field) throws Exception {
        JsonObject c = courier(phone);
        // An absent field and a JSON-null field both read as null, so waits keep polling until the
        // server sets the field.
        return c.has(field) && !c.get(field).isJsonNull() ? c.get(field).getAsString() : null;
    }

    private static void drainServices(Application app) {
        // Each call removes one recorded start, and the loop ends when none are left.
        while (shadowOf(app).getNextStartedService() != null) {
            // forget services started before the push
        }
    }

}
