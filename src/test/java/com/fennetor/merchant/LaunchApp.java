package com.fennetor.merchant;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fennetor.merchant.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a unit test (its name keeps Surefire away): starts the app the way the launcher would and prints every
 * text a person sees. With -Dlaunch.phone and -Dlaunch.password it signs in through the login screen first.
 * Run by {@link AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        Activity screen = follow(start(intent));
        String phone = System.getProperty("launch.phone");
        if (phone != null && !phone.isEmpty() && screen instanceof RegisterActivity) {
            screen = signIn(phone, System.getProperty("launch.password", ""));
        }
        System.out.print("Screen: " + screen.getClass().getName() + "\n" + visibleTexts(screen).replaceAll("(?m)^", "  "));
        System.out.flush();
    }
}
