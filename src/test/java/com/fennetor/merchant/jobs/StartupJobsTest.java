/*
 * Covers the courier app's start-up path under Robolectric: the Startup request after sign-in and
 * what its config writes to local storage, restoring a saved session on restart, log out, the
 * back-key exit prompt, and forced and optional update offers. Tests edit the server's startup
 * config through the admin endpoints before signing in, then check StorageManager, shown dialogs,
 * started intents and services. The helpers find a clickable view by its visible text, pick the
 * latest alert with a given title, and count login requests.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.LoginActivity;
import com.fennetor.merchant.activity.RegisterActivity;
import com.fennetor.merchant.activity.SettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrotra.service.SendLocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import unnamed.AppUtils;
import unnamed.StorageManager;

/** Start-up and config sync, log out and exit, update check. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest extends AppTestBase {

    /**
     * Each test begins from the server's seed data.
     */
    @Before
    public void freshServer() {
        server.reset();
    }

    /** Clicks the clickable view holding the text a person sees, e.g. a Home menu item. */
    private static void clickText(Activity a, String text) throws Exception {
        // The wait covers screens still being filled; the click goes to the clickable view around
        // the text, not to the text view.
        waitFor("'" + text + "' on screen", () -> findText(a.getWindow().getDecorView(), text) != null);
        findText(a.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** The first shown view with a clickable view around the text. */
    private static View findText(View v, String text) {
        // An invisible view and its whole subtree are skipped, so hidden copies of the text never
        // match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // The walk goes up from the text view through its parents and stops at the first
            // parent that is not a View; with no clickable ancestor, the search goes on in other
            // subtrees.
            for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
                if (((View) p).isClickable()) {
                    return (View) p;
                }
            }
        }
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Activity openSettings(Activity home) throws Exception {
        clickText(home, "设置");
        // follow starts the screen that Home asked for after the tap.
        Activity settings = follow(home);
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /** The last shown alert with this title (Home also shows other prompts, e.g. the CMBC one). */
    private static AlertDialog alert(String title) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first; null lets callers check that no alert with this title
        // is up.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && shadowOf(d).getTitle() != null
                    && title.equals(shadowOf(d).getTitle().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static int logins() throws Exception {
        int n = 0;
        for (JsonElement e : admin("requests?action=UserService").getAsJsonArray()) {
            // Only UserService requests whose subAction is DeliverLogin count as logins.
            if ("DeliverLogin".equals(e.getAsJsonObject().getAsJsonObject("request").get("subAction").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** The server's Startup answer with update fields (the other fields kept). */
    private static void serverOffersUpdate(boolean force, int type, String url) throws Exception {
        // The current startup block is read from the server state so that its other fields survive
        // the post.
        JsonObject startup = startupConfig();
        startup.addProperty("latestAppVersion", "9.9.9");
        startup.addProperty("updateInfo", "修复问题;提升速度");
        startup.addProperty("isForceUpdate", force);
        startup.addProperty("updateAppType", type);
        startup.addProperty("updateAppUrl", url);
        postStartup(startup);
    }

    private static JsonObject startupConfig() throws Exception {
        // The admin state exposes the live config, whose startup block is the body of the server's
        // Startup answer.
        return admin("state").getAsJsonObject().getAsJsonObject("config").getAsJsonObject("startup");
    }

    private static void postStartup(JsonObject startup) throws Exception {
        JsonObject body = new JsonObject();
        body.add("startup", startup);
        adminPost("config", body.toString());
    }

    /** First start shows Register; signing in runs Startup, whose config the screens read; a restart syncs again and goes Home. */
    @Test
    public void startupSyncsConfigAndRestoresSession() throws Exception {
        // With no stored session, the first screen is Register.
        Activity first = launchApp();
        assertTrue(first instanceof RegisterActivity);

        Activity home = signIn("13800000001", "123456");
        assertTrue(home instanceof HomeActivity);
        // The Startup answer is stored asynchronously, so the support phone appearing in storage
        // is the signal that it has arrived.
        waitFor("Startup stored", () -> "400-000-0000".equals(StorageManager.loadString("PHONE")));

        JsonArray startups = admin("requests?action=Startup").getAsJsonArray();
        // The first Startup request identifies the client as a Deliver client and carries the
        // courier's user id 1001.
        JsonObject req = startups.get(0).getAsJsonObject().getAsJsonObject("request");
        assertEquals("Deliver", req.get("type").getAsString());
        assertEquals(1001, req.get("deliverUserId").getAsInt());

        assertEquals(30000, StorageManager.loadInt("GPS_INTERVAL"));
        assertEquals("电动车,自行车,摩托车,汽车,步行", StorageManager.loadString("KEY_VEHICLE_LIST"));
        assertEquals("1:代购,2:代送,3:随意购,-1:万能排队", StorageManager.loadString("KEY_ORDER_TYPES_STRING"));
        assertEquals("北京", AppUtils.getCityList().get(0).getName());
        assertEquals("kefu_deliver", StorageManager.loadString("hx_d_cs"));
        // The login screen shows the support phone that Startup stored.
        assertTrue(visibleTexts(launch(LoginActivity.class)).contains("400-000-0000"));

        // These counts taken before the restart show that a restart sends no new login but exactly
        // one more Startup request.
        int loginsBefore = logins();
        int startupsBefore = admin("requests?action=Startup").getAsJsonArray().size();
        JsonObject startup = startupConfig();
        startup.addProperty("deliverPhoneNumber", "400-111-1111");
        postStartup(startup);
        // The phone was changed on the server before the restart, so its new value in storage
        // proves a fresh sync.
        Activity again = launchApp();
        assertTrue(again.getClass().getName(), again instanceof HomeActivity);
        assertEquals(loginsBefore, logins());
        waitFor("a signed-in start syncs the config", () -> "400-111-1111".equals(StorageManager.loadString("PHONE")));
        assertEquals(startupsBefore + 1, admin("requests?action=Startup").getAsJsonArray().size());
    }

    /** Settings' "退出登录" asks, then wipes the stored session and ends the app; the next start is Register. */
    @Test
    public void logoutWipesSessionAndEndsApp() throws Exception {
        Activity home = signIn("13800000001", "123456");
        Activity settings = openSettings(home);
        click(settings, R.id.bt_log_off);
        AlertDialog ask = alert("确认退出登录?");
        // The negative button cancels, so the signed-in user is still there.
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(AppUtils.getDeliverUser());

        click(settings, R.id.bt_log_off);
        press(alert("确认退出登录?"), AlertDialog.BUTTON_POSITIVE);
        assertNull(AppUtils.getDeliverUser());
        assertNull(StorageManager.loadDeliverUser());
        // After the wipe, loadString returns "" for the removed phone key.
        assertEquals("stored config wiped too", "", StorageManager.loadString("PHONE"));
        assertTrue(settings.isFinishing());
        // Both screens finish, so the app ends rather than returning to Home.
        assertTrue(home.isFinishing());
        assertTrue(launchApp() instanceof RegisterActivity);
    }

    /** A config text item with no value is stored empty, and the items after it still apply. */
    @Test
    public void configTextItemWithoutAValue() throws Exception {
        JsonObject startup = startupConfig();
        // The text item holds comma-separated key:value pairs; INSURANCE has an empty value, and
        // the pair after it must still be stored.
        startup.addProperty("text", "hx_d_cs:kefu_deliver,INSURANCE:,hx_d_c:kefu_other");
        postStartup(startup);
        signIn("13800000001", "123456");
        waitFor("the item after the empty one stored", () -> "kefu_other".equals(StorageManager.loadString("hx_d_c")));
    }

    /** Back on Home asks; "否" stays, "是" ends the app but keeps the session; offline with no alarm it stops location upload. */
    @Test
    public void backOnHomeAsksAndExits() throws Exception {
        // This courier (id 1003) starts offline, which the location-stop check at the end relies
        // on.
        Activity home = signIn("13800000003", "123456");
        Activity settings = openSettings(home);
        // No-alarm is chosen in settings, one of the two conditions for the location upload being
        // stopped on exit.
        click(settings, R.id.tv_no_alarm);
        settings.finish();

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog ask = alert(home.getString(R.string.confirm_exit));
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        // The empty loop drains services started so far, so the search after the exit sees only
        // what the exit started.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the services started so far
        }
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        press(alert(home.getString(R.string.confirm_exit)), AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        boolean stopped = false;
        // The exit must start SendLocationService with stopService set and the courier's id; that
        // intent is then run through create, startCommand and destroy.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            if (SendLocationService.class.getName().equals(s.getComponent().getClassName())
                    && s.getBooleanExtra("stopService", false)) {
                stopped = true;
                assertEquals(1003, s.getIntExtra("deliverUserId", 0));
                Robolectric.buildService(SendLocationService.class, s).create().startCommand(0, 1).destroy();
            }
        }
        assertTrue("offline courier with no alarm stops the location upload", stopped);
        // The exit keeps the session, so the next start goes straight to Home.
        assertTrue(launchApp() instanceof HomeActivity);
    }

    /** Update info from Startup makes Home's resume offer the update; "暂不升级" is remembered; "立即升级" downloads. */
    @Test
    public void optionalUpdateOfferedIgnoredAndDownloaded() throws Exception {
        // Not forced, and type 0: the positive button goes to the download manager rather than the
        // browser.
        serverOffersUpdate(false, 0, "http://dl.example/deliver-9.9.9.apk");
        signIn("13800000001", "123456");
        waitFor("update info stored", () -> "http://dl.example/deliver-9.9.9.apk".equals(StorageManager.loadString("KEY_UPDATE_APP_URL")));

        Activity home = launchApp();
        AlertDialog offer = alert("升级提示");
        assertEquals("升级提示", shadowOf(offer).getTitle().toString());
        assertEquals("修复问题\n提升速度", shadowOf(offer).getMessage().toString());
        assertTrue(offer.isShowing());
        press(offer, AlertDialog.BUTTON_NEGATIVE);
        // Resetting clears the shown dialogs, so the next alert() can only find an offer shown
        // after the relaunch.
        ShadowDialog.reset();
        launchApp();
        assertNull("ignored for this run", alert("升级提示"));

        // Settings' "检查更新" asks again and hands the URL to the download manager
        Activity settings = openSettings(home);
        click(settings, R.id.rl_update);
        waitFor("update dialog", () -> alert("升级提示") != null);
        // Robolectric's DownloadManager applies API 29's scoped-storage rule ("Download" only) whatever the
        // targetSdk; a device gives this targetSdk-25 app legacy storage, where "download" is fine
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            press(alert("升级提示"), AlertDialog.BUTTON_POSITIVE);
        } finally {
            // The finally block puts the real SDK_INT back even if the press throws, so later
            // tests see the normal value.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        // The app saves the download id in the "downloadlinjia" preferences under "fennetor"; the
        // default of -1 is returned when no id has been saved.
        ShadowDownloadManager.ShadowRequest req = shadowOf(shadowOf(dm).getRequest(
                settings.getSharedPreferences("downloadlinjia", 0).getLong("fennetor", -1)));
        assertEquals("http://dl.example/deliver-9.9.9.apk", req.getUri().toString());
    }

    /** A forced update can't be dismissed and its "立即升级" keeps it up; type 1 goes to the browser; no URL means none. */
    @Test
    public void forcedUpdateOpensBrowserAndNoUpdateSaysSo() throws Exception {
        serverOffersUpdate(true, 1, "https://dl.example/deliver");
        signIn("13800000001", "123456");
        // The force flag reaching storage shows that the Startup answer has been applied.
        waitFor("update info stored", () -> StorageManager.loadBoolean("KEY_IS_FORCE_UPDATE"));

        Activity home = launchApp();
        AlertDialog forced = alert("升级提示");
        // A forced offer can't be cancelled, and its negative button exits the app instead of
        // dismissing the offer.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals("退出应用", forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // With type 1, the positive button opens the URL in the browser and leaves the dialog
        // showing.
        press(forced, AlertDialog.BUTTON_POSITIVE);
        assertTrue("a forced update stays up", forced.isShowing());
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://dl.example/deliver", browser.getDataString());

        press(forced, AlertDialog.BUTTON_NEGATIVE);
        assertTrue("退出应用 ends the app", home.isFinishing());
    }

    /** With no update URL from the server, Settings' "检查更新" says the app is current. */
    @Test
    public void noUpdateSaysCurrent() throws Exception {
        Activity home = signIn("13800000001", "123456");
        Activity settings = openSettings(home);
        // Resetting toasts means that an earlier toast can't satisfy the wait below.
        ShadowToast.reset();
        click(settings, R.id.rl_update);
        waitFor("toast", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
