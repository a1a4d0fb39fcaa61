package com.fennetor.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubs.server.StubServer;

/**
 * Starts the replacement server (stubs/) once on a loopback port and points the app's host settings at it,
 * before Robolectric creates the Application; helpers to start screens and wait for the app's background work.
 */
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            server.start();
            String host = "127.0.0.1:" + server.getPort();
            System.setProperty("api.host", host);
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

    /** Starts an activity through its whole create-start-resume cycle and runs what it posted. */
    protected static Activity start(Intent intent) throws ClassNotFoundException {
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
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? from : start(next);
    }

    /** Waits (up to 10 s) for {@code from} to start another activity, e.g. after a server answer, and starts it. */
    protected static Activity waitForStarted(Activity from) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return start(next);
            }
            Thread.sleep(20);
        }
        return from;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
