package com.fennetor.merchant;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: `mvn -B -q test-compile exec:exec@launch` (add `-Dlaunch.phone=… -Dlaunch.password=…` to
 * sign a courier in first). Starts the replacement server from stubs/ on a loopback port, then the app under
 * Robolectric, and prints what the screen shows.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    public static void main(String[] args) {
        // Only a default: a -D value on the command line wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The exit code is 0 only when LaunchApp passed; every failure's trace is printed first.
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread is not a daemon thread
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
