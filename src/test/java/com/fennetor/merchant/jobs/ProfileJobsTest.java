/*
 * Robolectric tests that drive the courier's profile and password screens by tapping views, then
 * check both what the screens show and what the test server stored, read back through the
 * inherited courier(phone) lookup. Every test starts by signing in (mostly as 13800000001) against
 * seed data that is restored before each test. Screens are opened by waiting for the activity the
 * previous one started. The private helpers below find views by label, read TextView text, fill
 * the three password fields and read the latest dialog's title.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.AccountSettingsActivity;
import com.fennetor.merchant.activity.AreaSelectActivity;
import com.fennetor.merchant.activity.ChangePasswordActivity;
import com.fennetor.merchant.activity.CitySelectActivity;
import com.fennetor.merchant.activity.EditContactInfoActivity;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.IdentityHealthCertificateActivity;
import com.fennetor.merchant.activity.IdentityVerificationActivity;
import com.fennetor.merchant.activity.LoginActivity;
import com.fennetor.merchant.activity.PersonalInformationActivity;
import com.fennetor.merchant.activity.ProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Viewing and editing my profile; changing my password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestBase {

    /** Each test starts from the server's seed data. */
    @Before
    public void resetServer() {
        // Tests here rewrite server rows such as the reserve phone, vehicle, city and password, so
        // without this reset a later test could find the password no longer 123456 and fail at
        // sign-in.
        server.reset();
        // EventBus hands sticky events to subscribers when they register, so an event left over
        // from an earlier test could reach screens opened in this one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Home's "个人资料" menu opens the profile; the backup contact is saved and shows when it is opened again. */
    @Test
    public void profileFromHomeEditsBackupContact() throws Exception {
        Activity profile = openProfile();
        String texts = visibleTexts(profile);
        assertTrue(texts, texts.contains("张伟(ID:1001)"));
        assertTrue(texts, texts.contains("13800000001"));
        // City, area and street are shown joined with slashes, here as they appear in the seed
        // data.
        assertTrue(texts, texts.contains("北京/朝阳区/望京街道"));

        click(profile, R.id.rl_bak_contact_info);
        final Activity edit = startNextScreen(profile);
        assertTrue(edit instanceof EditContactInfoActivity);
        type(edit, R.id.et_bak_contact_info, "13911112222");
        click(edit, R.id.btn_right);
        // Saving goes through the server, so the toast and the stored value are only checked once
        // the edit screen has started finishing.
        waitFor("the edit screen to close", () -> edit.isFinishing());
        assertEquals("更新备用联系方式成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13911112222", courier("13800000001").get("reservePhone").getAsString());

        // A freshly launched profile must show the new number, which shows it was stored and not
        // only kept on the edit screen.
        Activity again = launch(ProfileActivity.class);
        assertTrue(visibleTexts(again).contains("13911112222"));
    }

    /** Vehicle, distance, city/area and personal information are saved on the server and shown on the profile. */
    @Test
    public void profileChoicesAreSaved() throws Exception {
        final Activity profile = openProfile();

        click(profile, R.id.rl_deliver_vehicle);
        // Item index 1 of the vehicle dialog is expected to be 自行车; the server value is polled
        // because the update is sent asynchronously.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("the vehicle on the server", () -> "自行车".equals(courier("13800000001").get("trafficTool").getAsString()));
        assertEquals("自行车", text(profile, R.id.tv_deliver_vehicle));

        click(profile, R.id.rl_deliver_distance);
        // Index 3 of the distance dialog is expected to read 10公里 on screen and be stored as the
        // number 10 on the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        waitFor("the distance on the screen", () -> "10公里".equals(text(profile, R.id.tv_deliver_distance)));
        assertEquals(10, courier("13800000001").get("deliverDistance").getAsInt());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(profile, R.id.rl_deliver_city);
        Activity cities = startNextScreen(profile);
        assertTrue(cities instanceof CitySelectActivity);
        // This is the class's own clickText, which returns nothing; the city screen opens the area
        // screen itself, and startNextScreen picks that up.
        clickText(cities, "上海");
        Activity areas = startNextScreen(cities);
        assertTrue(areas instanceof AreaSelectActivity);
        // The area list is the first child of the content frame; row 0 is expected to be 浦东新区, and
        // choosing it saves both city and area.
        ListView list = (ListView) ((ViewGroup) areas.findViewById(R.id.content_frame)).getChildAt(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("the city on the server", () -> "上海".equals(courier("13800000001").get("city").getAsString()));
        assertEquals("浦东新区", courier("13800000001").get("area").getAsString());
        // startsWith leaves room for further text after city and area on that row.
        waitFor("the city on the screen", () -> text(profile, R.id.tv_deliver_city).startsWith("上海/浦东新区"));

        click(profile, R.id.rl_personal_information);
        final Activity info = startNextScreen(profile);
        assertTrue(info instanceof PersonalInformationActivity);
        type(info, R.id.et_work_experience, "三年同城配送");
        type(info, R.id.et_describe, "搬运 跑腿");
        click(info, R.id.btn_1);
        waitFor("the form to close", () -> info.isFinishing());
        assertEquals("三年同城配送", courier("13800000001").get("work").getAsString());
        assertEquals("搬运 跑腿", courier("13800000001").get("skillTags").getAsString());
        // Reopening the form shows the saved work experience, read back rather than left over from
        // the closed screen.
        Activity infoAgain = launch(PersonalInformationActivity.class);
        assertEquals("三年同城配送", text(infoAgain, R.id.et_work_experience));
    }

    /** Rows open their screens; an unverified courier is stopped at photos; only a lord sees 我的骑士; an empty form is refused. */
    @Test
    public void profileRowsAndRules() throws Exception {
        Activity profile = openProfile();
        // The seed courier 13800000001 gets the 我的骑士 row; courier 1004 below does not.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_my_knight).getVisibility());
        click(profile, R.id.rl_my_photos);
        Intent photos = nextScreen(profile);
        // The photos row opens identity verification with UPDATE_PHOTO set, so the screen is used
        // for updating photos.
        assertTrue(photos.getBooleanExtra("UPDATE_PHOTO", false));
        assertTrue(start(photos) instanceof IdentityVerificationActivity);
        click(profile, R.id.rl_health_certificate);
        assertTrue(start(nextScreen(profile)) instanceof IdentityHealthCertificateActivity);
        click(profile, R.id.rl_account);
        Activity account = start(nextScreen(profile));
        assertTrue(account instanceof AccountSettingsActivity);
        assertTrue(visibleTexts(account).contains("6222020200110000001"));

        Activity info = launch(PersonalInformationActivity.class);
        // Counting UserService requests before and after the empty submit shows that the refusal
        // happened on the phone and nothing reached the server.
        int edits = admin("requests?action=UserService").getAsJsonArray().size();
        click(info, R.id.btn_1);
        assertEquals("请完善有效的个人信息", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to arrive before the count is compared.
        Thread.sleep(300);
        assertEquals(edits, admin("requests?action=UserService").getAsJsonArray().size());
        assertFalse(info.isFinishing());

        // Role -1 makes courier 1004 unverified; signing in as it makes it the current user for
        // the profile launched next.
        adminPost("update", "{\"table\":\"couriers\",\"row\":{\"id\":1004,\"role\":-1}}");
        signIn("13800000004", "123456");
        Activity unverified = launch(ProfileActivity.class);
        assertEquals(View.GONE, unverified.findViewById(R.id.rl_my_knight).getVisibility());
        click(unverified, R.id.rl_my_photos);
        assertEquals("请先进行身份验证", ShadowToast.getTextOfLatestToast());
        click(unverified, R.id.rl_health_certificate);
        assertEquals("请先进行身份验证", ShadowToast.getTextOfLatestToast());
        // Neither refused tap may start a screen, so nothing is queued.
        assertEquals(null, nextScreen(unverified));
    }

    /** The profile's "修改密码" row changes the password on the server; the new one signs in, the old one no more. */
    @Test
    public void changePasswordThenSignInWithTheNewOne() throws Exception {
        Activity profile = openProfile();
        click(profile, R.id.rl_change_password);
        final Activity change = startNextScreen(profile);
        assertTrue(change instanceof ChangePasswordActivity);
        savePassword(change, "123456", "new_pw2024", "new_pw2024");
        // The success dialog appears only after the server replies, so its title is polled.
        waitFor("the success dialog", () -> "密码修改成功!".equals(latestDialogTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(change.isFinishing());
        // The server keeps the new password as the exact string typed.
        assertEquals("new_pw2024", courier("13800000001").get("password").getAsString());

        // The new password must reach Home, and the old one must then be refused by the server
        // with 手机号或密码错误.
        assertTrue(signIn("13800000001", "new_pw2024") instanceof HomeActivity);
        Activity login = launch(LoginActivity.class);
        type(login, R.id.phone, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.btn_login);
        waitFor("the refusal", () -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Empty fields, bad characters, wrong length, mismatch and a wrong old password are refused. */
    @Test
    public void changePasswordRefusals() throws Exception {
        signIn("13800000001", "123456");
        Activity change = launch(ChangePasswordActivity.class);

        // Each refusal shows either a dialog title or a toast, and the assertions read whichever
        // one that check uses.
        savePassword(change, "123456", "", "");
        assertEquals("请输入正确密码!", latestDialogTitle());
        savePassword(change, "123456", "abc-123", "abc-123");
        assertEquals("密码仅支持字母和数字和下划线", ShadowToast.getTextOfLatestToast());
        // 5 and 18 characters both fall outside the 6 to 16 range and get the same message.
        savePassword(change, "123456", "abc12", "abc12");
        assertEquals("请输入6-16位密码!", latestDialogTitle());
        savePassword(change, "123456", "abcdefghijk1234567", "abcdefghijk1234567");
        assertEquals("请输入6-16位密码!", latestDialogTitle());
        savePassword(change, "123456", "abc123", "abc124");
        assertEquals("两次密码输入不一致!", latestDialogTitle());
        // Only the server knows the old password, so this refusal arrives asynchronously as a
        // toast.
        savePassword(change, "654321", "abc123", "abc123");
        waitFor("the server's refusal", () -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // None of the refused attempts changed the stored password, and the screen stays open.
        assertEquals("123456", courier("13800000001").get("password").getAsString());
        assertFalse(change.isFinishing());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Signs 13800000001 in and taps Home's "个人资料" menu entry. */
    private Activity openProfile() throws Exception {
        final Activity home = signIn("13800000001", "123456");
        // The menu entry is found by its tag, polling until Home has added it to the view tree.
        waitFor("the home menu", () -> findByTag(home.getWindow().getDecorView(), "linqu://deliver/profile") != null);
        findByTag(home.getWindow().getDecorView(), "linqu://deliver/profile").performClick();
        idle();
        Activity profile = startNextScreen(home);
        // The failure message names the activity that actually opened.
        assertTrue(profile.getClass().getName(), profile instanceof ProfileActivity);
        return profile;
    }

    /** Taps the row that shows {@code label}. */
    private static void clickText(Activity activity, String label) {
        // Labels are usually plain TextViews without listeners, so the search walks up to the
        // nearest ancestor that has one, normally the whole row.
        View view = findByText(activity.getWindow().getDecorView(), label);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View findByText(View view, String label) {
        // Matches the full text exactly, without trimming, and also looks inside views that are
        // not visible; PrintAndMapJobsTest.find trims and skips hidden subtrees.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass such as EditText, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    private static void savePassword(Activity change, String old, String neu, String confirm) {
        type(change, R.id.et_old_password, old);
        type(change, R.id.et_new_password, neu);
        type(change, R.id.et_password_confirm, confirm);
        // Tapping save runs the checks on all three fields at once.
        click(change, R.id.tv_save);
    }

    private static String latestDialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown yet; String.valueOf turns a missing title
        // into the text "null" rather than throwing.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }
}
