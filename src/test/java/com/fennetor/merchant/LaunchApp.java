package com.fennetor.merchant;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennetor.merchant.activity.LoginActivity;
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
            LoginActivity login = (LoginActivity) launch(LoginActivity.class);
            ((EditText) login.findViewById(R.id.phone)).setText(phone);
            ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("launch.password", ""));
            login.findViewById(R.id.btn_login).performClick();
            screen = waitForStarted(login);
            print(login);
        }
        print(screen);
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("Screen: ").append(activity.getClass().getName()).append('\n');
        collect(activity.getWindow().getDecorView(), out);
        System.out.print(out);
        System.out.flush();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
