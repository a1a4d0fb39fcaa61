package com.fennetor.merchant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.framework.core.event.recever.EventReceiver;
import com.fennetor.merchant.activity.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrotra.FenneTorApp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;
import unnamed.RequestManager;

/**
 * Starts the replacement server (stubs/) once on a loopback port and points the app's host settings at it,
 * before Robolectric creates the Application; helpers to start screens, sign in, wait for the app's background
 * work and play the server's other side through its /admin calls.
 */
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            server.start();
            System.setProperty("api.host", "127.0.0.1:" + server.getPort());
        }
        server.reset();
    }

    /** The app's CrashHandler ends the process on a crash: print the cause first, so a run shows it. */
    @Before
    public void printCrashes() {
        final Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                if (app != null) {
                    app.uncaughtException(thread, ex);
                }
            }
        });
    }

    /**
     * Each test runs a new app, but the event buses, the request queue and the main looper outlive it: let queued
     * requests finish and hand their answers (and the loads those start) to this test's screens, then take the
     * screens off both buses, so a later test's app gets neither their answers nor their events.
     */
    @After
    public void dropScreens() throws Exception {
        drainRequests();
        idle();
        drainRequests();
        idle();
        for (Activity a : FenneTorApp.getInstance().getActivityStack()) {
            unsubscribe(a);
            if (a instanceof FragmentActivity) {
                unsubscribe(((FragmentActivity) a).getSupportFragmentManager());
            }
        }
    }

    private static void unsubscribe(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments() == null ? new ArrayList<Fragment>() : fragments.getFragments()) {
            if (f != null) {
                unsubscribe(f);
                unsubscribe(f.getChildFragmentManager());
            }
        }
    }

    private static void unsubscribe(Object screen) {
        if (screen instanceof EventReceiver) {
            com.framework.core.event.recever.EventBus.createtInstance().unregister((EventReceiver) screen);
        }
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(screen)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(screen);
        }
    }

    /** The courier stands in Wangjing, Beijing, where the server's orders are, with the app's permissions granted. */
    protected static void deviceInWangjing() {
        System.setProperty("location.lat", "39.9965");
        System.setProperty("location.lng", "116.4705");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
    }

    /** Starts an activity through its whole create-start-resume cycle and runs what it posted. */
    protected static Activity start(Intent intent) throws ClassNotFoundException {
        assertNotNull("not declared in the manifest: " + intent.getComponent().getClassName(),
                intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0));
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        showOnTop(intent);
        Activity activity = controller.setup().get();
        idle();
        return activity;
    }

    /** A device lists the app's own task with the activity on top: so does the host here. */
    private static void showOnTop(Intent intent) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        task.baseActivity = intent.getComponent();
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    protected static Activity launch(Class<? extends Activity> cls) throws ClassNotFoundException {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity that {@code from} started next, or {@code from} itself if it started none. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = nextScreen(from);
        return next == null ? from : start(next);
    }

    /** Starts the activity that {@code from} started, which it must have, passing over permission prompts. */
    protected static Activity startNextScreen(Activity from) throws Exception {
        Intent intent = nextScreen(from);
        assertTrue("no screen started", intent != null);
        return start(intent);
    }

    /** Starts the app the way the launcher does: its MAIN/LAUNCHER activity, and the screen that one opens. */
    protected static Activity launchApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        return follow(start(intent));
    }

    /** The next screen {@code from} started, passing over the system's permission prompts. */
    protected static Intent nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Waits (up to 30 s) for {@code from} to start another activity, e.g. after a server answer, and starts it. */
    protected static Activity waitForStarted(Activity from) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = nextScreen(from);
            if (next != null) {
                return start(next);
            }
            Thread.sleep(20);
        }
        return from;
    }

    /** Runs the main looper until {@code condition} holds (up to 30 s): the app's requests run on background threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** Lets the requests sent so far (queued tasks and the Volley queue's) finish and hands their answers to the screens. */
    protected static void drainRequests() throws Exception {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(30, TimeUnit.SECONDS);
        Field queue = RequestManager.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        waitFor("the server's answers", () -> queue.get(null) == null || ((Set<?>) current.get(queue.get(null))).isEmpty());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a courier of the server's data in through the login screen; returns the screen it opens (Home). */
    protected static Activity signIn(String phone, String password) throws Exception {
        Activity login = launch(LoginActivity.class);
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        click(login, R.id.btn_login);
        return waitForStarted(login);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Every text a person sees on the activity's window, one per line. */
    protected static String visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Every text shown in {@code view}, one per line. */
    protected static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** Every text in {@code v}, shown or not (rows of a list that isn't laid out), one per line. */
    protected static String allTexts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(allTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** GET an /admin call of the replacement server, e.g. admin("lastCode?phone=13800000009"). */
    protected static JsonElement admin(String pathAndQuery) throws Exception {
        return adminCall("GET", pathAndQuery, null);
    }

    /** POST an /admin call with a JSON body, e.g. adminPost("paid", "{\"id\":3}"). */
    protected static JsonElement adminPost(String path, String json) throws Exception {
        return adminCall("POST", path, json);
    }

    /** The server's row of the courier who signs in as {@code phone}, or null if it has none. */
    protected static JsonObject courier(String phone) throws Exception {
        for (JsonElement e : adminPost("get", "{\"table\":\"couriers\"}").getAsJsonArray()) {
            if (phone.equals(e.getAsJsonObject().get("loginName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The server's row of order {@code id}. */
    protected static JsonObject order(long id) throws Exception {
        return adminPost("get", "{\"table\":\"orders\",\"id\":" + id + "}").getAsJsonObject();
    }

    private static JsonElement adminCall(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/admin/" + path)
                .openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String text = body.toString("UTF-8");
        if (code >= 400) {
            throw new AssertionError("admin " + path + " answered " + code + ": " + text);
        }
        return new JsonParser().parse(text);
    }

    protected static View findByTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByTag(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest overlay window holding a view with the given id. */
    protected static View overlay(int id) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) {
                return windows.get(i);
            }
        }
        return null;
    }

    protected static void clickExpectToast(Activity a, int id, String toast) throws Exception {
        ShadowToast.reset();
        click(a, id);
        waitFor("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    protected static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    protected static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    protected static Intent startedService(Application app, Class<?> type) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }
}
