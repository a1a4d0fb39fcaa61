package com.fennetor.merchant;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.fennetor.merchant.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a unit test (its name keeps Surefire away): starts the app the way the launcher would and prints every
 * text a person sees. With -Dlaunch.phone and -Dlaunch.password it signs in through the login screen first.
 * Run by {@link AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Activity screen = launchApp();
        String phone = System.getProperty("launch.phone");
        // Sign-in runs only from the logged-out start screen. A stored session opens another
        // screen, which is printed as it is.
        if (phone != null && !phone.isEmpty() && screen instanceof RegisterActivity) {
            screen = signIn(phone, System.getProperty("launch.password", ""));
        }
        // The screen's texts are indented two spaces under its class name so the output reads as
        // one block per screen.
        System.out.print("Screen: " + screen.getClass().getName() + "\n" + visibleTexts(screen).replaceAll("(?m)^", "  "));
        System.out.flush();
    }
}
