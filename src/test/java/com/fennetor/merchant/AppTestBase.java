package com.fennetor.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** Starts an activity through its whole create-start-resume cycle and runs what it posted. */
    protected static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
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
