package com.fennetor.merchant;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource APK that aapt builds is the one Robolectric loads: the app's package and strings resolve. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.fennetor.merchant", app.getPackageName());
        // The app name resolves only if Robolectric loaded the built resource APK, so a missing or
        // stale build fails here.
        assertEquals("骑士", app.getString(R.string.app_name));
    }
}
