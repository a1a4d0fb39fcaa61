/*
 * Drives the courier app's Home screen, and the screens reached from it, under Robolectric against
 * a server reset before each test. It covers today's figures, notices, the ticker and notice
 * popup, the availability toggle, the certification form, the keep-alive guide, notice-center
 * paging, pushed messages and menu links. Each test seeds or changes server rows through adminPost
 * and signs in. It then drives views by id or by visible text and checks both the screens and what
 * the server holds, meaning courier rows and logged requests. Private helpers find texts and
 * dialogs, drain recorded activity and service starts while skipping permission prompts, and run
 * screens whose lifecycle a test moves by hand. Most checks poll with waitFor because server
 * replies arrive asynchronously.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.CitySelectActivity;
import com.fennetor.merchant.activity.AreaSelectActivity;
import com.fennetor.merchant.activity.FeeIncomeListActivity;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.IdentityVerificationActivity;
import com.fennetor.merchant.activity.InviteRewardListActivity;
import com.fennetor.merchant.activity.MessageListActivity;
import com.fennetor.merchant.activity.NotificationCenterActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.activity.ProfileActivity;
import com.fennetor.merchant.activity.RechargeActivity;
import com.fennetor.merchant.activity.RegisterSupplyActivity;
import com.fennetor.merchant.activity.SettingActivity;
import com.fennetor.merchant.activity.WebViewActivity;
import com.fennetor.merchant.activity.WhiteListGuideActivity;
import com.fennetor.merchant.activity.station.StationMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushDelivery;
import com.igexin.sdk.PushManager;
import com.welrotra.service.PushMessageService;
import com.welrotra.service.SendLocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.StorageManager;

/** Home dashboard, online/offline, certification, keep-alive guide, notices and messages, deep links. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestBase {

    @Before
    public void freshServer() {
        // Each test begins from the seed data, so rows changed by an earlier test do not leak into
        // it.
        server.reset();
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** The device lets the app draw windows and locate (as a courier would grant). */
    private static void grantDevice() {
        // Overlay drawing, location and phone-state permissions, and an enabled GPS provider are
        // set up for tests that go online and start the location upload.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The clickable view around the first shown text equal to {@code text}, or null. */
    private static View findText(View v, String text) {
        // A hidden view and everything under it are skipped, even when the text matches.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match must equal the whole text. The walk then goes up to the first ancestor that is
        // clickable or is a direct child of a ListView, because list rows are clicked through
        // their list.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // The loop stops once the parent is no longer a View, at the window root; if no
            // ancestor qualifies, the search goes on through the children.
            for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
                if (((View) p).isClickable() || ((View) p).getParent() instanceof ListView) {
                    return (View) p;
                }
            }
        }
        // Children are searched depth-first in order, so the first visible match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the text: a list row through its list, anything else through its clickable parent. */
    private static void clickText(Activity a, String text) throws Exception {
        // Lists and menus fill after server replies, so the text is awaited first and then looked
        // up again.
        waitFor("'" + text + "' on screen", () -> findText(a.getWindow().getDecorView(), text) != null);
        View v = findText(a.getWindow().getDecorView(), text);
        if (v.getParent() instanceof ListView) {
            ListView list = (ListView) v.getParent();
            // performItemClick makes the list call its OnItemClickListener with the row's position
            // and id, which a plain click on the row would not do.
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        idle();
    }

    private static void waitForText(Activity a, String text) throws Exception {
        waitFor("'" + text + "' on " + a.getClass().getSimpleName(), () -> visibleTexts(a).contains(text));
    }

    /** The last shown dialog with this title, or holding a view with this id. */
    private static Dialog dialog(String title, int viewId) {
        // The dialogs are scanned from newest to oldest, so the most recently shown match is
        // returned.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // A title matches only exactly, while a message matches by its opening, so a long
            // message can be found by its first words.
            if (title != null && d instanceof AlertDialog && shadowOf((AlertDialog) d).getTitle() != null
                    && title.equals(shadowOf((AlertDialog) d).getTitle().toString())) {
                return d;
            }
            if (title != null && d instanceof AlertDialog && shadowOf((AlertDialog) d).getMessage() != null
                    && shadowOf((AlertDialog) d).getMessage().toString().startsWith(title)) {
                return d;
            }
            // viewId 0 turns this test off; otherwise custom-layout dialogs are found by a view
            // they contain.
            if (viewId != 0 && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    private static AlertDialog alert(String titleOrMessage) throws Exception {
        waitFor("dialog " + titleOrMessage, () -> dialog(titleOrMessage, 0) != null);
        // With viewId 0 only the AlertDialog branches can match, so the cast holds.
        return (AlertDialog) dialog(titleOrMessage, 0);
    }

    private static void updateCourier(String json) throws Exception {
        // The row JSON must carry the courier's id, e.g. {"id":1003,"role":0}.
        adminPost("update", "{\"table\":\"couriers\",\"row\":" + json + "}");
    }

    /**
     * Counts logged UserService requests whose subAction is DeliverEdit and whose deliverUser
     * object has the key; 0 means that field was never sent.
     */
    private static int edits(String key) throws Exception {
        int n = 0;
        // The log holds requests made since the last drainRequests, which tests call to leave out
        // sign-in traffic.
        for (JsonElement e : admin("requests?action=UserService").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject().getAsJsonObject("request");
            if ("DeliverEdit".equals(r.get("subAction").getAsString()) && r.has("deliverUser")
                    && r.getAsJsonObject("deliverUser").has(key)) {
                n++;
            }
        }
        return n;
    }

    private static void drainServices() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // forget what started before
        }
    }

    /**
     * Every recorded start is consumed, so a second call returns false unless the service was
     * started again in between.
     */
    private static boolean serviceStarted(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        boolean found = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            found |= i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        }
        return found;
    }

    /** The next screen {@code from} opened (the system's permission prompts skipped), checked to be declared. */
    private static Intent openedIntent(Activity from, Class<?> expected) {
        // Permission prompts show up as started activities with no component, so they are skipped
        // before the target is checked.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(expected.getSimpleName() + " not opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // resolveActivity returns null when no manifest entry matches, which catches screens that
        // could not open on a device.
        assertNotNull(expected.getSimpleName() + " not declared in the manifest",
                from.getPackageManager().resolveActivity(next, 0));
        return next;
    }

    /** The next screen {@code from} opened, checked to be declared in the manifest, and started. */
    private static Activity opened(Activity from, Class<?> expected) throws Exception {
        return start(openedIntent(from, expected));
    }

    /** What {@code from} opened since the last look, permission prompts aside; null if nothing. */
    private static Intent nothingOpened(Activity from) {
        // Unlike openedIntent this checks only the action and asserts nothing, so tests use it
        // both to clear old starts and to expect none.
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    // ---- home dashboard --------------------------------------------------------------------------

    /** Home shows today's figures, the notices, the ticker and the server's menu, and pops the new notice. */
    @Test
    public void homeShowsTodaysFiguresNoticesAndMenu() throws Exception {
        // Both rows carry the current time, so they count toward today's order count and income.
        long now = System.currentTimeMillis();
        adminPost("insert", "{\"table\":\"feeIncomes\",\"row\":{\"deliverId\":1002,\"income\":12.5,\"type\":1,\"createTime2\":" + now + "}}");
        adminPost("insert", "{\"table\":\"orders\",\"row\":{\"deliverId\":1002,\"status\":2,\"endTime\":" + now + ",\"merchantId\":2001}}");

        Activity home = signIn("13800000002", "123456");
        assertTrue(home instanceof HomeActivity);
        // One order today and an income of 12.5 give "(今日订单:1)" and "(今日已赚:12.5元)".
        waitForText(home, "(今日订单:1)");
        assertEquals("(今日已赚:12.5元)", ((TextView) home.findViewById(R.id.tv_today_money)).getText().toString());
        waitForText(home, "关于近期雨天配送安全的提醒");
        assertTrue(visibleTexts(home).contains("春节期间配送补贴说明"));
        // This text belongs to a seeded type-0 notice, which Home's list must leave out.
        assertFalse("type-0 notices are not Home's", visibleTexts(home).contains("系统将于今晚02:00-03:00维护"));
        for (String menu : new String[]{"个人资料", "我的收入", "盒马配送", "自助点", "邀请有奖", "设置"}) {
            waitForText(home, menu);
        }
        // The ticker shows whichever of the two seeded profile texts is current, so either opening
        // is accepted.
        TextView ticker = (TextView) ((TextSwitcher) home.findViewById(R.id.ts_notice)).getCurrentView();
        assertTrue(ticker.getText().toString(), ticker.getText().toString().startsWith("今日望京片区订单较多")
                || ticker.getText().toString().startsWith("雨天路滑"));

        // the notice of the last 3 days pops up; "我已阅读并同意" comes after the 2-second count
        Dialog popup = dialog(null, R.id.wb_webview);
        assertNotNull(popup);
        assertEquals("https://h5.example/notice/4001",
                shadowOf((WebView) popup.findViewById(R.id.wb_webview)).getLastLoadedUrl());
        // Advancing the main looper by 3 seconds runs past the 2-second count, after which the
        // count view is gone.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, popup.findViewById(R.id.tv_seconds).getVisibility());
        popup.findViewById(R.id.tv_read_and_agree).performClick();
        idle();
        assertFalse(popup.isShowing());

        // the push client id reached the server; a menu item opens its link
        String cid = PushManager.getInstance().getClientid(home);
        waitFor("client id on the server", () -> cid.equals(courier("13800000002").get("clientId").getAsString()));
        clickText(home, "我的收入");
        opened(home, FeeIncomeListActivity.class);
    }

    /** A read notice does not pop again, old ones never do; with no ticker texts the ticker hides. */
    @Test
    public void noticePopsOnceAndEmptyTickerHides() throws Exception {
        // The stored profile config is read, its ticker texts are replaced with an empty array,
        // and it is posted back with its other fields kept.
        JsonObject profile = admin("state").getAsJsonObject().getAsJsonObject("config").getAsJsonObject("profile");
        profile.add("extraOrderInfos", new JsonArray());
        adminPost("config", "{\"profile\":" + profile + "}");

        Activity home = signIn("13800000002", "123456");
        waitFor("notice popup", () -> dialog(null, R.id.wb_webview) != null);
        waitFor("ticker hidden", () -> home.findViewById(R.id.rl_notice).getVisibility() == View.GONE);
        // Forgetting the shown dialogs lets the check below see only a popup that appears after
        // the refresh.
        ShadowDialog.reset();
        ((HomeActivity) home).onRefresh();
        // At least two notice requests means the sign-in load and the refresh have both run.
        waitFor("notices again", () -> admin("requests?action=GetNoticeList").getAsJsonArray().size() >= 2);
        idle();
        assertNull("a read notice pops only once", dialog(null, R.id.wb_webview));

        // a new notice pops; the 10-day-old one never does
        adminPost("insert", "{\"table\":\"notices\",\"row\":{\"type\":1,\"title\":\"新规\",\"linkUrl\":\"https://h5.example/notice/new\",\"lcreateTime\":"
                + System.currentTimeMillis() + "}}");
        ((HomeActivity) home).onRefresh();
        waitFor("new notice popup", () -> dialog(null, R.id.wb_webview) != null);
        assertEquals("https://h5.example/notice/new",
                shadowOf((WebView) dialog(null, R.id.wb_webview).findViewById(R.id.wb_webview)).getLastLoadedUrl());
    }

    // ---- online/offline --------------------------------------------------------------------------

    /** The status toggle asks, then sets available on the server; going online offers the keep-alive guide. */
    @Test
    public void statusToggleGoesOnlineAndOffline() throws Exception {
        grantDevice();
        Activity home = signIn("13800000003", "123456");
        // The profile request is awaited and the request log is then cleared, so edits() counts
        // only what the toggle sends.
        waitFor("profile", () -> admin("requests?action=GetUserProfile").getAsJsonArray().size() > 0);
        drainRequests();
        assertTrue("the location upload runs for the signed-in courier", serviceStarted(SendLocationService.class));

        click(home, R.id.btn_status);
        // Cancelling must put the toggle back and send no availability edit.
        press(alert("不能接受派单时请务必切回不派单状态"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse("取消 puts the toggle back", ((android.widget.CompoundButton) home.findViewById(R.id.btn_status)).isChecked());
        assertEquals(0, edits("available"));

        click(home, R.id.btn_status);
        // Toasts are reset so the wait below sees a new "更新成功" and not an earlier one.
        ShadowToast.reset();
        press(alert("不能接受派单时请务必切回不派单状态"), AlertDialog.BUTTON_POSITIVE);
        waitFor("更新成功", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(courier("13800000003").get("available").getAsBoolean());
        assertTrue(((android.widget.CompoundButton) home.findViewById(R.id.btn_status)).isChecked());

        // Going online offers the keep-alive guide; declining it here keeps Home in front.
        AlertDialog guide = alert("为了让派单更准确");
        press(guide, AlertDialog.BUTTON_NEGATIVE);

        click(home, R.id.btn_status);
        ShadowToast.reset();
        // Going offline asks with a different message, matched by its opening words.
        press(alert("退出派单状态后"), AlertDialog.BUTTON_POSITIVE);
        waitFor("更新成功", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(courier("13800000003").get("available").getAsBoolean());
        assertFalse(((android.widget.CompoundButton) home.findViewById(R.id.btn_status)).isChecked());
    }

    /** An uncertified courier (role 0) is refused with the screen's message and nothing is sent. */
    @Test
    public void uncertifiedCourierCannotGoOnline() throws Exception {
        grantDevice();
        // Role 0 is used here as the uncertified case the toggle refuses.
        updateCourier("{\"id\":1003,\"role\":0}");
        Activity home = signIn("13800000003", "123456");
        waitFor("profile", () -> admin("requests?action=GetUserProfile").getAsJsonArray().size() > 0);
        drainRequests();
        clickExpectToast(home, R.id.btn_status, "审核通过后才能接受派单");
        assertFalse(((android.widget.CompoundButton) home.findViewById(R.id.btn_status)).isChecked());
        assertEquals(0, edits("available"));
        assertFalse(courier("13800000003").get("available").getAsBoolean());
    }

    // ---- certification ---------------------------------------------------------------------------

    /** Starts a screen whose lifecycle the test moves, as the system does when another screen covers it. */
    private static ActivityController<? extends Activity> startControlled(Intent intent) throws Exception {
        // The class is loaded from the intent's component, and setup() brings the screen to
        // resumed and visible while keeping its controller for later lifecycle moves.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /**
     * Picks city and area through the city screens opened from the supply form, which the system stops
     * meanwhile (tests stop it at their end too: EventBus outlives a test).
     */
    private static void pickCity(ActivityController<? extends Activity> supply, String city, String area) throws Exception {
        Activity form = supply.get();
        click(form, R.id.cityAreaView);
        // The city screen's intent is taken before the form is stopped, since the form recorded it
        // on the click.
        Intent cityIntent = shadowOf(form).getNextStartedActivity();
        supply.pause().stop();
        Activity cities = start(cityIntent);
        assertTrue(cities instanceof CitySelectActivity);
        clickText(cities, city);
        Activity areas = opened(cities, AreaSelectActivity.class);
        clickText(areas, area);
        // Picking an area closes the area screen; the form only gets its result once it is
        // restarted and resumed.
        assertTrue(areas.isFinishing());
        supply.restart().resume();
        idle();
    }

    private static ActivityController<? extends Activity> openSupplyFromHome(Activity home) throws Exception {
        waitFor("start button", () -> home.findViewById(R.id.home_start_receive_order).getVisibility() == View.VISIBLE);
        click(home, R.id.home_start_receive_order);
        // The start dialog has a custom layout, so it is found by its action view and not by a
        // title.
        Dialog auth = dialog(null, R.id.home_auth_action1_tv);
        TextView start = (TextView) auth.findViewById(R.id.home_auth_action1_tv);
        assertEquals("开始认证", start.getText().toString());
        start.performClick();
        idle();
        // The form is started under a controller so that pickCity can stop and resume it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RegisterSupplyActivity.class.getName(), next.getComponent().getClassName());
        return startControlled(next);
    }

    private static void chooseItem(String title, int which) throws Exception {
        AlertDialog d = alert(title);
        // Items are picked by index; the assertions below show item 3 of the job list is "快递员" and
        // item 0 of the vehicle list is "电动车".
        shadowOf(d).clickOnItem(which);
        idle();
    }

    /**
     * A new courier with no city goes from Home's start dialog through the basic-info form and city screens to the identity
     * screen; the typed invite code names the inviter.
     */
    @Test
    public void certificationStoresBasicInfo() throws Exception {
        // Role -1 with an empty city makes the start dialog open the basic-info form rather than
        // the identity screen.
        updateCourier("{\"id\":1004,\"role\":-1,\"city\":\"\"}");
        Activity home = signIn("13800000004", "123456");
        ActivityController<? extends Activity> supply = openSupplyFromHome(home);
        Activity form = supply.get();

        pickCity(supply, "北京", "朝阳区");
        assertEquals("北京/朝阳区", ((TextView) form.findViewById(R.id.cityArea)).getText().toString());
        click(form, R.id.job);
        chooseItem("请选择原职业", 3);
        type(form, R.id.address, "望京西园1号");
        click(form, R.id.tv_vehicle);
        chooseItem("请选择您的交通工具", 0);
        type(form, R.id.inviteCode, "ZW1001");
        clickExpectToast(form, R.id.completeBtn, "完善信息成功");
        Activity identity = opened(form, IdentityVerificationActivity.class);
        assertTrue(visibleTexts(identity).contains("身份证正面照"));

        JsonObject c = courier("13800000004");
        assertEquals("北京", c.get("city").getAsString());
        assertEquals("朝阳区", c.get("area").getAsString());
        assertEquals("朝阳区", c.get("county").getAsString());
        // The stored address is the city followed by the typed address, e.g. "北京" + "望京西园1号".
        assertEquals("北京望京西园1号", c.get("address").getAsString());
        assertEquals("快递员", c.get("job").getAsString());
        assertEquals("电动车", c.get("trafficTool").getAsString());
        // The inviter's name is resolved from the invite code after the save, so it is awaited.
        waitFor("the inviter", () -> courier("13800000004").has("inviteDeliverName"));
        assertEquals("张伟", courier("13800000004").get("inviteDeliverName").getAsString());
        // Stopping the form at the end lets it drop its event subscriptions before the next test.
        supply.pause().stop();
    }

    /** The form refuses each missing field in order; "其他" needs the job typed in. */
    @Test
    public void certificationFormRefusesMissingFields() throws Exception {
        updateCourier("{\"id\":1004,\"role\":-1,\"city\":\"\"}");
        Activity home = signIn("13800000004", "123456");
        ActivityController<? extends Activity> supply = openSupplyFromHome(home);
        Activity form = supply.get();

        // Each click is refused with the first missing field's message, in form order: city, job,
        // typed job, address, vehicle.
        clickExpectToast(form, R.id.completeBtn, "请选择城市和区域");
        pickCity(supply, "上海", "浦东新区");
        clickExpectToast(form, R.id.completeBtn, "请选择你原来干什么工作");
        click(form, R.id.job);
        // Item 4 is "其他", which requires the job to be typed; it is stored as "其他-" plus the text,
        // e.g. "其他-厨师".
        chooseItem("请选择原职业", 4);
        clickExpectToast(form, R.id.completeBtn, "请输入您的工作");
        type(form, R.id.et_job, "厨师");
        clickExpectToast(form, R.id.completeBtn, "请输入现在的居住地址");
        type(form, R.id.address, "世纪大道1号");
        clickExpectToast(form, R.id.completeBtn, "请选择您的交通工具");
        // No edit carrying trafficTool was sent while the form was refused.
        assertEquals(0, edits("trafficTool"));
        click(form, R.id.tv_vehicle);
        chooseItem("请选择您的交通工具", 1);
        clickExpectToast(form, R.id.completeBtn, "完善信息成功");
        assertEquals("其他-厨师", courier("13800000004").get("job").getAsString());
        assertEquals("浦东新区", courier("13800000004").get("area").getAsString());
        supply.pause().stop();
    }

    /** A courier whose city is known goes from the start dialog straight to the identity screen. */
    @Test
    public void certificationWithKnownCityOpensIdentity() throws Exception {
        // City is left unchanged here, so the start dialog skips the basic-info form.
        updateCourier("{\"id\":1004,\"role\":-1}");
        Activity home = signIn("13800000004", "123456");
        waitFor("start button", () -> home.findViewById(R.id.home_start_receive_order).getVisibility() == View.VISIBLE);
        click(home, R.id.home_start_receive_order);
        dialog(null, R.id.home_auth_action1_tv).findViewById(R.id.home_auth_action1_tv).performClick();
        idle();
        Activity identity = opened(home, IdentityVerificationActivity.class);
        assertTrue(visibleTexts(identity).contains("身份证正面照"));
    }

    // ---- keep-alive guide ------------------------------------------------------------------------

    /** The phone's settings screens the guide points to. */
    private static void deviceHasSettingsScreens(Context context) {
        // Robolectric resolves no intent by default; registering a settings activity for these two
        // intents lets the guide find the screens it links to.
        Intent battery = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        for (Intent i : new Intent[]{battery, details}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.android.settings";
            info.activityInfo.name = "com.android.settings.Settings";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(i, info);
        }
    }

    /** Settings' "应用配置引导" shows the guide's pages one after another; each opens its settings screen. */
    @Test
    public void keepAliveGuideShowsItsPages() throws Exception {
        Activity home = signIn("13800000001", "123456");
        clickText(home, "设置");
        Activity settings = opened(home, SettingActivity.class);

        // Any starts recorded before this point are dropped.
        nothingOpened(settings);
        // Without resolvable settings screens the guide refuses with a toast and opens nothing.
        clickExpectToast(settings, R.id.ll_white_list, "暂不支持该机型");
        assertNull(nothingOpened(settings));

        deviceHasSettingsScreens(settings);
        click(settings, R.id.ll_white_list);
        Activity page1 = opened(settings, WhiteListGuideActivity.class);
        assertTrue(visibleTexts(page1).contains("为保证派单服务正常"));
        assertTrue(visibleTexts(page1).contains("请在电池优化列表中将本应用设为“不优化”"));
        click(page1, R.id.btn);
        // The first page's button opens the battery-optimization settings.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, nothingOpened(page1).getAction());
        // Moving on finishes the first page and opens the second, which is another instance of the
        // same guide activity.
        click(page1, R.id.btn1);
        assertTrue(page1.isFinishing());
        Activity page2 = opened(page1, WhiteListGuideActivity.class);
        assertTrue(visibleTexts(page2).contains("请在应用信息中允许本应用自启动和后台运行"));
        click(page2, R.id.btn);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nothingOpened(page2).getAction());
        // On the last page, moving on shows the done toast and closes the guide.
        clickExpectToast(page2, R.id.btn1, "你已经设置完成了！");
        assertTrue(page2.isFinishing());
    }

    /** Going online on Home offers the guide, whose "去设置" opens it. */
    @Test
    public void keepAliveGuideOpensFromHome() throws Exception {
        grantDevice();
        Activity home = signIn("13800000003", "123456");
        deviceHasSettingsScreens(home);
        waitFor("profile", () -> admin("requests?action=GetUserProfile").getAsJsonArray().size() > 0);
        drainRequests();
        click(home, R.id.btn_status);
        press(alert("不能接受派单时请务必切回不派单状态"), AlertDialog.BUTTON_POSITIVE);
        // Accepting the keep-alive offer opens the guide directly.
        press(alert("为了让派单更准确"), AlertDialog.BUTTON_POSITIVE);
        Activity guide = opened(home, WhiteListGuideActivity.class);
        assertTrue(visibleTexts(guide).contains("保持后台运行"));
    }

    // ---- notices, messages -----------------------------------------------------------------------

    /** Home's "更多" opens the notice center, which pages 10 notices at a time; a row opens the notice. */
    @Test
    public void noticeCenterPagesAndOpensNotice() throws Exception {
        long now = System.currentTimeMillis();
        // Eleven notices are dated four days back, each one minute older than the one before, so
        // none of them pops and together they fill more than one page.
        for (int i = 1; i <= 11; i++) {
            adminPost("insert", "{\"table\":\"notices\",\"row\":{\"type\":1,\"title\":\"通知" + i
                    + "\",\"linkUrl\":\"https://h5.example/n/" + i + "\",\"lcreateTime\":" + (now - 86400000L * 4 - i * 60000L) + "}}");
        }
        Activity home = signIn("13800000001", "123456");
        click(home, R.id.more_notice);
        Activity center = opened(home, NotificationCenterActivity.class);
        ListView list = (ListView) center.findViewById(R.id.lv_notification);
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        JsonObject first = null;
        // The first logged request with pageSize 10 is the center's first page, which must start
        // at index 0 and ask for type 1.
        for (JsonElement e : admin("requests?action=GetNoticeList").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject().getAsJsonObject("request");
            if (first == null && r.get("pageSize").getAsInt() == 10) {
                first = r;
            }
        }
        assertEquals(0, first.get("startIndex").getAsInt());
        assertEquals(1, first.get("type").getAsInt());

        // scrolled to the end, the list asks for the next page
        list.setSelection(9);
        // The list's private scroll listener is fetched by reflection; a first visible row of 0
        // with 10 visible of 10 in total, followed by the idle state, acts like reaching the end.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScroll(list, 0, 10, 10);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The list grows past the first 10 rows once the second page arrives.
        waitFor("second page", () -> list.getAdapter().getCount() >= 13);
        JsonArray reqs = admin("requests?action=GetNoticeList").getAsJsonArray();
        // The next page starts after the first 10 rows, so startIndex is 10.
        assertEquals(10, reqs.get(reqs.size() - 1).getAsJsonObject().getAsJsonObject("request").get("startIndex").getAsInt());

        list.setSelection(0);
        idle();
        clickText(center, "关于近期雨天配送安全的提醒");
        Activity web = opened(center, WebViewActivity.class);
        assertEquals("https://h5.example/notice/4001", web.getIntent().getStringExtra("WEB_URL"));
    }

    /** Pushed messages are listed in Settings' "我的消息"; "清空" clears them. */
    @Test
    public void messageListShowsPushesAndClears() throws Exception {
        Activity home = signIn("13800000001", "123456");
        // The push payload is wrapped in the intent the push library delivers to the app's
        // service.
        Intent push = PushDelivery.payloadIntent(RuntimeEnvironment.getApplication(),
                "{\"tp\":8,\"m\":\"明天有雨，注意安全\",\"tl\":\"通知\"}".getBytes(StandardCharsets.UTF_8));
        PushMessageService service = Robolectric.buildService(PushMessageService.class, push).create().get();
        // onHandleIntent is protected and building the service does not run it, so reflection
        // calls it on this thread.
        java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, push);
        idle();

        clickText(home, "设置");
        Activity settings = opened(home, SettingActivity.class);
        click(settings, R.id.rl_notification_center);
        Activity messages = opened(settings, MessageListActivity.class);
        waitForText(messages, "明天有雨，注意安全");
        click(messages, R.id.btn_right);
        // Clearing closes the list screen and empties the stored messages.
        assertTrue(messages.isFinishing());
        assertTrue(StorageManager.loadMessages() == null || StorageManager.loadMessages().isEmpty());

        click(settings, R.id.rl_notification_center);
        Activity again = opened(settings, MessageListActivity.class);
        idle();
        assertFalse(visibleTexts(again).contains("明天有雨，注意安全"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_empty).getVisibility());
    }

    // ---- deep links ------------------------------------------------------------------------------

    /** Every in-app target a Home menu link names opens its screen with the link's values. */
    @Test
    public void deepLinksOpenTheirTargets() throws Exception {
        // Each row holds a menu label and its link; the channels get ids and priorities from their
        // position.
        String[][] links = {
                {"个人资料", "linqu://deliver/profile"},
                {"设置", "linqu://deliver/setting"},
                {"充值", "linqu://deliver/recharge?amount=50"},
                {"预充值", "linqu://deliver/recharge"},
                {"收入", "linqu://deliver/feeincome"},
                {"邀请", "linqu://deliver/inviteRewardIncome"},
                {"订单", "linqu://deliver/orderDetail?oid=3001"},
                {"自助点", "linqu://deliver/siteDelivery"},
                {"盒马", "linqu://deliver/hema"},
                {"活动", "https://h5.example/act?title=春季活动"},
                {"其他应用", "other://x/y"},
                {"认证", "linqu://deliver/sfz"},
        };
        JsonArray channels = new JsonArray();
        for (int i = 0; i < links.length; i++) {
            JsonObject ch = new JsonObject();
            ch.addProperty("id", i + 1);
            ch.addProperty("displayTag", links[i][0]);
            ch.addProperty("linkUrl", links[i][1]);
            ch.addProperty("priority", i + 1);
            ch.addProperty("type", 1);
            channels.add(ch);
        }
        // The posted topic config replaces Home's menu with these links.
        adminPost("config", "{\"topic\":{\"channels\":" + channels + "}}");

        Activity home = signIn("13800000001", "123456");
        clickText(home, "个人资料");
        // openedIntent checks the target without starting it, so Home stays in front for the next
        // tap.
        openedIntent(home, ProfileActivity.class);
        clickText(home, "设置");
        opened(home, SettingActivity.class);
        clickText(home, "充值");
        // amount=50 in the link becomes a double extra of 50.0.
        assertEquals(50.0, openedIntent(home, RechargeActivity.class).getDoubleExtra("amount", 0), 0.001);
        clickText(home, "预充值");
        // A recharge link with no amount must not set the extra at all.
        assertFalse("no amount, no preset", openedIntent(home, RechargeActivity.class).hasExtra("amount"));
        clickText(home, "收入");
        openedIntent(home, FeeIncomeListActivity.class);
        clickText(home, "邀请");
        openedIntent(home, InviteRewardListActivity.class);
        clickText(home, "订单");
        // oid=3001 becomes the long ORDER_ID extra.
        assertEquals(3001L, openedIntent(home, OrderDetailActivity.class).getLongExtra("ORDER_ID", 0));
        clickText(home, "自助点");
        openedIntent(home, StationMainActivity.class);
        clickText(home, "盒马");
        openedIntent(home, com.fennetor.hema.HeMaMainActivity.class);
        clickText(home, "活动");
        Activity web = opened(home, WebViewActivity.class);
        // An https link opens the web screen, with the title taken from the link's title parameter
        // and the full link passed as the URL.
        assertEquals("春季活动", web.getIntent().getStringExtra("TITLE"));
        assertEquals("https://h5.example/act?title=春季活动", web.getIntent().getStringExtra("WEB_URL"));
        clickText(home, "其他应用");
        // A link with an unknown scheme opens nothing and leaves Home open.
        assertNull("a foreign link opens nothing", nothingOpened(home));
        assertFalse(home.isFinishing());
        clickText(home, "认证");
        opened(home, IdentityVerificationActivity.class);
        // This target alone also closes Home.
        assertTrue("/sfz closes Home", home.isFinishing());
    }

    /** /home reopens Home and closes the screen it came from. */
    @Test
    public void homeLinkReopensHome() throws Exception {
        JsonArray channels = new JsonArray();
        JsonObject ch = new JsonObject();
        ch.addProperty("id", 1);
        ch.addProperty("displayTag", "首页");
        ch.addProperty("linkUrl", "linqu://deliver/home");
        channels.add(ch);
        adminPost("config", "{\"topic\":{\"channels\":" + channels + "}}");
        Activity home = signIn("13800000001", "123456");
        clickText(home, "首页");
        // The home link finishes the current Home and starts a new one, which must show the same
        // menu again.
        assertTrue(home.isFinishing());
        Activity again = opened(home, HomeActivity.class);
        waitForText(again, "首页");
    }
}
