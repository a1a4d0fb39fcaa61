/*
 * Drives the courier app's settings screens under Robolectric against the test server: the lord
 * settings screen (dispatch switch, merchant binding, knight list), the dispatch and grab order
 * preferences, and the app settings page. Each test reaches a screen either by tapping through
 * from Home or by launching it after signing in. It then waits on the screen or on the server's
 * recorded state, and checks both what is shown and what the server stored. Many tests relaunch a
 * screen to show that a choice is read back. The helpers at the end locate screens, order-type
 * cells and dialog fields, and count the server's logged requests by action.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.CastellanSettingActivity;
import com.fennetor.merchant.activity.DispachOrderSettingActivity;
import com.fennetor.merchant.activity.KnightListActivity;
import com.fennetor.merchant.activity.MessageListActivity;
import com.fennetor.merchant.activity.OrderSettingActivity;
import com.fennetor.merchant.activity.PrintSettingActivity;
import com.fennetor.merchant.activity.ProfileActivity;
import com.fennetor.merchant.activity.RushOrderSettingActivity;
import com.fennetor.merchant.activity.SettingActivity;
import com.fennetor.merchant.activity.WebViewActivity;
import com.fennetor.merchant.activity.WhiteListGuideActivity;
import com.google.gson.JsonObject;

import unnamed.DeliverLogger;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Lord settings, dispatch preferences, grab preferences and app settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestBase {

    /** Each test starts from the server's seed data. */
    @Before
    public void resetServer() {
        server.reset();
    }

    /** A lord opens 堡主设置 from the profile, turns lord dispatch on, binds a merchant and lists the knights. */
    @Test
    public void lordSettingsFromProfile() throws Exception {
        // openFromHome signs the courier in and taps the Home menu entry tagged with this link, so
        // the screen comes from the app's own navigation rather than a direct launch.
        Activity profile = openFromHome("linqu://deliver/profile");
        assertTrue(profile instanceof ProfileActivity);
        click(profile, R.id.rl_my_knight);
        // Home may start other screens first, so opened skips started intents until one targets
        // the lord settings screen.
        final Activity lord = opened(CastellanSettingActivity.class);
        final Switch open = (Switch) lord.findViewById(R.id.sw_open);
        // the courier (for the bind row) and the dispatch setting answer first, or they would undo the tap
        waitFor("the dispatch setting", () -> requested("GetDeliverSetting") > 0 && requestsAnswered());
        idle();
        // The seed courier starts with lord dispatch off; this reads the switch only after the
        // loads have landed on the main looper.
        assertFalse(open.isChecked());

        click(lord, R.id.sw_open);
        // The server record is the proof here: the key must exist before get() is used, because
        // the flag is absent until the switch has been saved once.
        waitFor("lord dispatch on the server", () -> courier("13800000001").has("_lordDispachEnable")
                && courier("13800000001").get("_lordDispachEnable").getAsBoolean());
        assertTrue(open.isChecked());

        click(lord, R.id.ll_bind_merchant);
        final Dialog bind = ShadowDialog.getLatestDialog();
        // The phone field identifies the latest dialog as the bind form rather than some other
        // dialog that happens to be showing.
        assertTrue(bind.isShowing() && bind.findViewById(R.id.et_bind_merchant_telephone) != null);
        bindMerchant(bind, "xgf2001", "888888");
        waitFor("the merchant row", () -> lord.findViewById(R.id.ll_merchant_info).getVisibility() == View.VISIBLE);
        // The bound id is read from the server's courier record, so this shows the bind request
        // reached the server and not only the screen.
        assertEquals(2001, courier("13800000001").get("boundMerchantId").getAsInt());
        // The balance label carries the merchant account name, so it shows that the row was filled
        // from the bind answer.
        assertTrue(visibleTexts(lord).contains("商家(xgf2001)余额:"));
        assertFalse(bind.isShowing());

        click(lord, R.id.ll_my_knight);
        final Activity knights = opened(KnightListActivity.class);
        // A knight from the seed data appearing in the list shows that the list loaded from the
        // server.
        waitFor("the knight list", () -> visibleTexts(knights).contains("李娜"));
    }

    /** The bind form needs both fields, a wrong merchant password is refused, the dispatch switch is kept and turns off again. */
    @Test
    public void lordSettingsRules() throws Exception {
        signIn("13800000001", "123456");
        // Launching directly after sign-in skips the profile path, so the screen's own loads may
        // still be running when the first tap arrives.
        final Activity lord = launch(CastellanSettingActivity.class);
        // the row answers once the courier has loaded
        waitFor("the bind dialog", () -> {
            // The click sits inside the poll so that it is repeated until the row reacts; a single
            // early tap would leave no dialog and fail the wait.
            lord.findViewById(R.id.ll_bind_merchant).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog bind = ShadowDialog.getLatestDialog();
        // Each empty field is refused on the device with a toast, before any request is made.
        bindMerchant(bind, "", "888888");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        bindMerchant(bind, "xgf2001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        bindMerchant(bind, "xgf2001", "000000");
        // A wrong password goes to the server; the refusal arrives as a toast, the dialog stays
        // open and no merchant id is recorded.
        waitFor("the server's refusal", () -> "商户账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bind.isShowing());
        assertFalse(courier("13800000001").has("boundMerchantId"));

        // Tapping the row container, not the switch itself, also toggles dispatch; the wait only
        // needs the flag to appear on the server.
        click(lord, R.id.ll_sw_open);
        waitFor("lord dispatch on the server", () -> courier("13800000001").has("_lordDispachEnable"));
        // A fresh screen has no local state from the first one, so its switch turning on shows
        // that the value was read back from the server.
        final Activity again = launch(CastellanSettingActivity.class);
        final Switch open = (Switch) again.findViewById(R.id.sw_open);
        waitFor("the kept switch", () -> open.isChecked());
        click(again, R.id.sw_open);
        // Turning the switch off again flips the stored flag to false rather than removing it,
        // since get() is called without a has() check.
        waitFor("lord dispatch off on the server", () -> !courier("13800000001").get("_lordDispachEnable").getAsBoolean());
        assertFalse(open.isChecked());
    }

    /** 设置 → 订单设置 → 派单设置 shows the server's choices; a new distance, types and call flag are saved. */
    @Test
    public void dispatchPreferencesFromSettings() throws Exception {
        // Position 0 in the order settings list is the dispatch screen; position 1 is the grab
        // screen.
        final Activity dispatch = openOrderSetting(0);
        assertTrue(dispatch instanceof DispachOrderSettingActivity);
        // The seed data gives a distance of "5", a dispatch distance of 3.0 and the call flag on,
        // with type 3 marked and type -1 unmarked.
        waitFor("the dispatch setting", () -> "5".equals(text(dispatch, R.id.selectDistance)));
        assertEquals("3.0", text(dispatch, R.id.selectPaiDanDistance));
        assertTrue(((CheckBox) dispatch.findViewById(R.id.paidan_call_enable_cb)).isChecked());
        assertTrue(marked(dispatch, "3"));
        assertFalse(marked(dispatch, "-1"));

        click(dispatch, R.id.selectDistance);
        // Item 1 of the distance dialog yields "2" on screen, and item 3 of the dispatch distance
        // dialog is saved as 10.0, as the server checks below show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("2", text(dispatch, R.id.selectDistance));
        click(dispatch, R.id.selectPaiDanDistance);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // Tapping a cell toggles its mark: 3 goes off and -1 goes on, leaving 1, 2 and -1 as the
        // saved types.
        typeCell(dispatch, "3").performClick();
        typeCell(dispatch, "-1").performClick();
        dispatch.findViewById(R.id.paidan_call_enable_cb).performClick();
        click(dispatch, R.id.save);
        // A successful save closes the screen, so isFinishing is the signal that the server's
        // answer has been handled.
        waitFor("the screen to close", () -> dispatch.isFinishing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // The server keeps settings under _settings keyed by kind: "0" for dispatch and, in the
        // grab test, "1" for grab.
        JsonObject saved = courier("13800000001").getAsJsonObject("_settings").getAsJsonObject("0");
        assertEquals(2, saved.get("selectedDeliverDistance").getAsInt());
        assertEquals(10.0, saved.get("selectedPaidanDistanceToMerchant").getAsDouble(), 0);
        // The types are compared as JSON text, so the order 1, 2, -1 is part of what is checked.
        assertEquals("[1,2,-1]", saved.get("selectedOrderType").toString());
        assertFalse(saved.get("paidanCallEnable").getAsBoolean());

        // Relaunching shows that the distance, the marks and the call flag all come back from the
        // saved setting.
        final Activity again = launch(DispachOrderSettingActivity.class);
        waitFor("the saved setting", () -> "2".equals(text(again, R.id.selectDistance)));
        assertFalse(marked(again, "3"));
        assertTrue(marked(again, "-1"));
        assertFalse(((CheckBox) again.findViewById(R.id.paidan_call_enable_cb)).isChecked());
    }

    /** Select-all marks and clears every type, and a save without a type is refused before any request. */
    @Test
    public void dispatchPreferencesRules() throws Exception {
        signIn("13800000001", "123456");
        final Activity dispatch = launch(DispachOrderSettingActivity.class);
        waitFor("the dispatch setting", () -> "5".equals(text(dispatch, R.id.selectDistance)));
        // The select-all box follows the cells: it is checked only while every type is marked.
        CheckBox all = (CheckBox) dispatch.findViewById(R.id.checkType);
        assertFalse(all.isChecked());
        // With 1, 2 and 3 already marked by the seed, marking -1 completes the set and checks the
        // box; unmarking 1 clears it again.
        typeCell(dispatch, "-1").performClick();
        assertTrue(all.isChecked());
        typeCell(dispatch, "1").performClick();
        assertFalse(all.isChecked());
        // Tapping select-all marks every cell, and tapping it a second time clears them all.
        all.performClick();
        assertTrue(marked(dispatch, "1") && marked(dispatch, "2") && marked(dispatch, "3") && marked(dispatch, "-1"));
        all.performClick();
        assertFalse(marked(dispatch, "1") || marked(dispatch, "2") || marked(dispatch, "3") || marked(dispatch, "-1"));

        // With no type marked the save is refused on the device: a toast, the screen stays open,
        // and no UpdateDeliverSetting request reaches the server.
        click(dispatch, R.id.save);
        assertEquals("请选择订单类型", ShadowToast.getTextOfLatestToast());
        assertFalse(dispatch.isFinishing());
        assertEquals(0, requested("UpdateDeliverSetting"));
    }

    /** 设置 → 订单设置 → 抢单设置 shows the allowed range and order types; new choices are saved and shown again. */
    @Test
    public void grabPreferencesFromSettings() throws Exception {
        final Activity rush = openOrderSetting(1);
        assertTrue(rush instanceof RushOrderSettingActivity);
        waitFor("the grab setting", () -> "5".equals(text(rush, R.id.selectDistance)));
        // The tip shows the allowed distance range of 1 to 10 kilometres.
        assertEquals("请在1-10公里之间进行选择", text(rush, R.id.tip));
        // The first child of orderType holds the type cells in display order; within each cell,
        // child 1 is the mark and is visible when that type is chosen.
        ViewGroup types = (ViewGroup) ((ViewGroup) rush.findViewById(R.id.orderType)).getChildAt(0);
        assertEquals(View.VISIBLE, ((ViewGroup) types.getChildAt(0)).getChildAt(1).getVisibility());   // 代购 chosen
        assertTrue(visibleTexts(rush), visibleTexts(rush).contains("万能排队"));
        types.getChildAt(1).performClick();                                                         // 代送 off
        types.getChildAt(3).performClick();                                                         // 万能排队 on

        click(rush, R.id.selectDistance);
        // Item 3 of the grab distance dialog is 10, as the stored selectedDistance confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        click(rush, R.id.save);
        waitFor("the screen to close", () -> rush.isFinishing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Only the distance is checked on the server here; the type choices are checked after the
        // relaunch.
        assertEquals(10, courier("13800000001").getAsJsonObject("_settings").getAsJsonObject("1").get("selectedDistance").getAsInt());

        final Activity again = launch(RushOrderSettingActivity.class);
        waitFor("the saved setting", () -> "10".equals(text(again, R.id.selectDistance)));
        ViewGroup kept = (ViewGroup) ((ViewGroup) again.findViewById(R.id.orderType)).getChildAt(0);  // the types stay on the device
        // Cell 1 (代送) stays off and cell 3 (万能排队) stays on after the relaunch.
        assertEquals(View.GONE, ((ViewGroup) kept.getChildAt(1)).getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) kept.getChildAt(3)).getChildAt(1).getVisibility());
    }

    /** Home's 设置 opens the settings; sound and notice choices are stored, terms open, update check and log upload run. */
    @Test
    public void appSettingsFromHome() throws Exception {
        Activity settings = openFromHome("linqu://deliver/setting");
        assertTrue(settings instanceof SettingActivity);

        // The sound and notice choices are checked only by relaunching, through the drawable each
        // row was given: bg_ring_s for the chosen option and bg_ring_n for the other.
        click(settings, R.id.tv_long_alarm);
        click(settings, R.id.tv_not_play);
        Activity again = launch(SettingActivity.class);
        assertEquals(R.drawable.bg_ring_s, backgroundOf(again, R.id.tv_long_alarm));
        assertEquals(R.drawable.bg_ring_n, backgroundOf(again, R.id.tv_short_alarm));
        assertEquals(R.drawable.bg_ring_s, backgroundOf(again, R.id.tv_not_play));
        assertEquals(R.drawable.bg_ring_n, backgroundOf(again, R.id.tv_play));

        click(again, R.id.rl_term);
        // The terms row starts WebViewActivity, with the page address in the WEB_URL extra;
        // starting that intent shows the page title.
        Intent term = nextScreen(again);
        assertEquals(WebViewActivity.class.getName(), term.getComponent().getClassName());
        assertEquals("https://www.app.example/deliver_term", term.getStringExtra("WEB_URL"));
        assertTrue(visibleTexts(start(term)).contains("服务条款"));

        click(again, R.id.rl_update);
        waitFor("the update check", () -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Sign-in already sent one Startup request, so a count above one shows that the update
        // check asked the server again.
        assertTrue(requested("Startup") > 1);

        click(again, R.id.log_upload);
        // Before storage is marked mounted, the upload is refused with a toast that asks for
        // storage permission.
        waitFor("the refused log upload", () -> "上传日志失败: SD卡没有挂载, 请到设置页开启外部储存读写权限"
                .equals(ShadowToast.getTextOfLatestToast()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // After mounting, a log line is written so the upload has content to send.
        DeliverLogger.logInfo("onReceiveClientId -> clientid:    cid-1001"); // a line as the push service writes it
        // The pause and the idle give the log write time to finish before the next upload reads
        // the log.
        Thread.sleep(200);
        idle();
        click(again, R.id.log_upload);
        waitFor("the log upload", () -> "上传日志成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded object's key contains the courier's user id 1001, as listed by the server's
        // stored objects.
        assertTrue(admin("objects").toString(), admin("objects").toString().contains("lj-deliver/log/deliver/1001/"));
    }

    /** Support calls the server's number, messages and printer screens and the privacy page open, and an offered update is shown. */
    @Test
    public void appSettingsRows() throws Exception {
        // Posting an empty body returns the current config; its startup block is edited and posted
        // back, so the other fields are kept.
        JsonObject config = adminPost("config", "{}").getAsJsonObject();
        JsonObject startup = config.getAsJsonObject("startup");
        startup.addProperty("updateAppUrl", "https://download.example/deliver-2.0.apk");
        startup.addProperty("updateInfo", "修复问题;提升速度");
        startup.addProperty("isForceUpdate", false);
        // Update type 1 sends the positive button to the browser rather than the download manager,
        // as the end of the test shows.
        startup.addProperty("updateAppType", 1);
        JsonObject change = new JsonObject();
        change.add("startup", startup);
        adminPost("config", change.toString());

        signIn("13800000001", "123456");
        // CALL_PHONE is granted so that the support row fires a direct ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity settings = launch(SettingActivity.class);
        assertEquals("400-000-0000", text(settings, R.id.tv_support_phone));
        click(settings, R.id.rl_support);
        Intent call = nextScreen(settings);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dashes in the shown number become commas in the dialled tel: data.
        assertEquals("tel:400,000,0000", call.getDataString());
        click(settings, R.id.rl_notification_center);
        assertEquals(MessageListActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
        click(settings, R.id.rl_setting_print);
        assertEquals(PrintSettingActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
        click(settings, R.id.rl_user_info);
        assertEquals("https://wordpress.app.example/?page_id=11820", nextScreen(settings).getStringExtra("WEB_URL"));

        click(settings, R.id.ll_white_list);
        // With no activity registered for the battery-optimization settings intent, the white-list
        // row refuses with a toast; once a ResolveInfo is added, the same tap opens the guide.
        assertEquals("暂不支持该机型", ShadowToast.getTextOfLatestToast());
        ResolveInfo battery = new ResolveInfo();
        battery.activityInfo = new ActivityInfo();
        battery.activityInfo.packageName = "com.android.settings";
        battery.activityInfo.name = "com.android.settings.BatteryOptimizationSettings";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), battery);
        click(settings, R.id.ll_white_list);
        assertEquals(WhiteListGuideActivity.class.getName(), nextScreen(settings).getComponent().getClassName());

        click(settings, R.id.rl_update);
        waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "升级提示".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // The semicolon-separated updateInfo is shown with a line break between its items.
        assertEquals("修复问题\n提升速度", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Pressing the positive button with update type 1 opens the update URL with ACTION_VIEW.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = nextScreen(settings);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://download.example/deliver-2.0.apk", browser.getDataString());
    }

    /** With no grab distance set on the server the screen shows 未设置 and refuses to save. */
    @Test
    public void grabPreferencesNeedADistance() throws Exception {
        // selectedDistance is removed and byType "1" is replaced with an empty object, so the grab
        // kind has no distance at either level.
        JsonObject setting = adminPost("config", "{}").getAsJsonObject().getAsJsonObject("deliverSetting");
        setting.remove("selectedDistance");
        setting.getAsJsonObject("byType").add("1", new JsonObject());
        JsonObject change = new JsonObject();
        change.add("deliverSetting", setting);
        adminPost("config", change.toString());

        signIn("13800000001", "123456");
        final Activity rush = launch(RushOrderSettingActivity.class);
        // With no distance, the screen shows 未设置 in place of a number.
        waitFor("the grab setting", () -> "未设置".equals(text(rush, R.id.selectDistance)));
        click(rush, R.id.save);
        // The save is refused on the device; the screen stays open and no UpdateDeliverSetting
        // request is sent.
        assertEquals("请选择配送距离", ShadowToast.getTextOfLatestToast());
        assertFalse(rush.isFinishing());
        assertEquals(0, requested("UpdateDeliverSetting"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Signs 13800000001 in and taps the Home menu entry that links to {@code link}. */
    private Activity openFromHome(final String link) throws Exception {
        // signIn returns the Home activity, whose window is searched for the menu entry.
        final Activity home = signIn("13800000001", "123456");
        // Menu entries carry their link as a view tag; the wait covers the menu being built after
        // sign-in.
        waitFor("the home menu", () -> findByTag(home.getWindow().getDecorView(), link) != null);
        findByTag(home.getWindow().getDecorView(), link).performClick();
        idle();
        // The tap only fires an intent; startNextScreen starts the screen that Home asked for and
        // returns it.
        return startNextScreen(home);
    }

    /** Home → 设置 → 订单设置 → the list row at {@code position} (0 派单设置, 1 抢单设置). */
    private Activity openOrderSetting(int position) throws Exception {
        Activity settings = openFromHome("linqu://deliver/setting");
        click(settings, R.id.rl_setting_order);
        Activity order = startNextScreen(settings);
        assertTrue(order instanceof OrderSettingActivity);
        // The list is the first child of content_frame; performItemClick passes the position as
        // both position and id.
        ListView list = (ListView) ((ViewGroup) order.findViewById(R.id.content_frame)).getChildAt(0);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
        return startNextScreen(order);
    }


    /** Waits for the app to start the screen {@code cls} (passing over others Home starts meanwhile) and starts it. */
    private static Activity opened(final Class<? extends Activity> cls) throws Exception {
        // The one-element array lets the lambda keep the match between polls.
        final Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            // Each poll drains started intents until one names cls; intents with no component, or
            // for other screens, are dropped, and found stays null until a match.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // A non-match assigns null, so found becomes non-null only for the intent that
                // ends the loop.
                found[0] = i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return start(found[0]);
    }

    /** The app's requests (AsyncTasks) have all answered: their answers wait on the main looper. */
    private static boolean requestsAnswered() {
        // Requests run as AsyncTasks on this shared pool; no active thread and an empty queue mean
        // every request has finished, while its result may still be waiting on the main looper.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    private static int backgroundOf(Activity activity, int id) {
        // This returns the resource id that the background drawable was created from, so callers
        // compare it with R.drawable values.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The order-type cell whose tag is {@code code}. */
    private static ViewGroup typeCell(Activity activity, String code) {
        // The search covers the orderType container, where each cell carries its type code as its
        // tag.
        return (ViewGroup) findByTag(activity.findViewById(R.id.orderType), code);
    }

    private static boolean marked(Activity activity, String code) {
        // A cell counts as marked when its second child, the mark, is visible.
        return typeCell(activity, code).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** Fills the bind-merchant dialog and taps its button. */
    private static void bindMerchant(Dialog dialog, String phone, String password) {
        ((EditText) dialog.findViewById(R.id.et_bind_merchant_telephone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.et_bind_merchant_password)).setText(password);
        dialog.findViewById(R.id.btn_bind_merchant).performClick();
        // Idling runs the click's main-thread work, so a local refusal toast can be read straight
        // after.
        idle();
    }

    private static int requested(String action) throws Exception {
        // The server logs each request by action; this counts those for one action over the whole
        // test.
        return admin("requests?action=" + action).getAsJsonArray().size();
    }
}
