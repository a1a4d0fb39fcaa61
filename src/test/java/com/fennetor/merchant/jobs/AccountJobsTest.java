/*
 * Drives the register, login and forgot-password screens against the stub server, checking both
 * the toasts and what the server stored. Codes and generated passwords are read back through the
 * server's admin calls, and lastCode also checks which channel sent them. The tests rely on
 * couriers already in the server's data, such as 13800000002 with id 1002 and 13800000003.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.LoginActivity;
import com.fennetor.merchant.activity.RegisterActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.StorageManager;

/** Register, log in and forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

    @Before
    public void freshServer() {
        // Resets before every test so a courier registered in one test is not "already registered"
        // in the next.
        server.reset();
    }

    private static String lastCode(String phone, String kind) throws Exception {
        // Fails if the newest code went by another channel, for example a voice code when sms was
        // expected.
        JsonObject m = admin("lastCode?phone=" + phone).getAsJsonObject();
        assertEquals(kind, m.get("kind").getAsString());
        return m.get("code").getAsString();
    }

    /** The logged-out start screen registers a new courier with an SMS code and opens Home. */
    @Test
    public void registerNewCourierOpensHome() throws Exception {
        Activity register = launchApp();
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.phone, "13912345678");
        // Waiting for the toast gives the request time to reach the server before the code is read
        // back.
        clickExpectToast(register, R.id.sendCheckCode, "验证码已发送");
        String code = lastCode("13912345678", "sms");

        type(register, R.id.checkCode, code);
        type(register, R.id.password, "abc_123");
        ((CheckBox) register.findViewById(R.id.check)).setChecked(true);
        click(register, R.id.completeBtn);
        Activity home = waitForStarted(register);
        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
        assertTrue(ShadowToast.showedToast("注册成功"));

        JsonObject c = courier("13912345678");
        assertNotNull("server has the new courier", c);
        assertEquals("abc_123", c.get("password").getAsString());
        // The app's stored courier id must equal the id the server assigned.
        assertEquals(c.get("id").getAsInt(), AppUtils.getDeliverUser().getId().intValue());
        // The first Startup request must already carry the new courier's id.
        assertEquals(c.get("id").getAsInt(), admin("requests?action=Startup").getAsJsonArray().get(0)
                .getAsJsonObject().getAsJsonObject("request").get("deliverUserId").getAsInt());
        assertTrue(StorageManager.loadAccessToken().length() > 0);
        Activity station = PrintAndMapJobsTest.clickText(home, "自助点"); // reads the courier's print permission
        // The station header must show the server's id as (ID:n).
        waitFor("the new courier's station", () -> visibleTexts(station).contains("(ID:" + c.get("id").getAsInt() + ")"));
    }

    /** The screen's own checks, in its order, stop the request; the voice code asks for a call. */
    @Test
    public void registerRefusesBadInput() throws Exception {
        Activity r = launchApp();
        // The refusals come in the screen's order: empty phone, phone format, empty password,
        // empty code, password length, password characters, terms. Each step fixes only the field
        // just refused.
        clickExpectToast(r, R.id.completeBtn, "手机号码不能为空");
        type(r, R.id.phone, "23912345678");
        clickExpectToast(r, R.id.sendCheckCode, "请填写真实手机号码");
        type(r, R.id.phone, "1391234567");
        clickExpectToast(r, R.id.completeBtn, "请填写真实手机号码");
        type(r, R.id.phone, "13912345678");
        clickExpectToast(r, R.id.completeBtn, "密码不能为空");
        type(r, R.id.password, "abc_123");
        clickExpectToast(r, R.id.completeBtn, "验证码不能为空");
        type(r, R.id.checkCode, "000000");
        type(r, R.id.password, "ab_12");
        // ab_12 has five characters, one short of six.
        clickExpectToast(r, R.id.completeBtn, "请输入6位以上密码");
        type(r, R.id.password, "abc-123");
        clickExpectToast(r, R.id.completeBtn, "密码仅支持字母和数字和下划线");
        type(r, R.id.password, "abc_123");
        clickExpectToast(r, R.id.completeBtn, "请阅读并同意速达条款和协议");
        // No UserService request reached the server, so every refusal came from the screen itself.
        assertEquals(0, admin("requests?action=UserService").getAsJsonArray().size());

        clickExpectToast(r, R.id.voiceVerify, "电话拨打中，请稍后");
        String code = lastCode("13912345678", "voice");
        ((CheckBox) r.findViewById(R.id.check)).setChecked(true);
        // Types a code sure to differ from the real one: 111111 if the real code is 000000, else
        // 000000.
        type(r, R.id.checkCode, code.equals("000000") ? "111111" : "000000");
        clickExpectToast(r, R.id.completeBtn, "验证码错误");
        assertNull(courier("13912345678"));
        // A failed registration must open no screen.
        assertSame(r, waitForStartedQuickly(r));

        // A number already registered gets a valid code but is refused at registration.
        type(r, R.id.phone, "13800000002");
        click(r, R.id.sendCheckCode);
        // A plain click waits for no toast, so this polls the server's sms log until the code is
        // sent.
        waitFor("code", () -> admin("sms?phone=13800000002").getAsJsonArray().size() > 0);
        type(r, R.id.checkCode, lastCode("13800000002", "sms"));
        clickExpectToast(r, R.id.completeBtn, "该手机号已注册");
    }

    /**
     * Runs posted work once without polling and returns from if nothing started, or null if
     * something did, so assertSame can prove no screen opened.
     */
    private static Activity waitForStartedQuickly(Activity from) {
        idle();
        Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? from : null;
    }

    /** Register's "登录" opens the login screen, which signs the courier in and opens Home. */
    @Test
    public void loginOpensHome() throws Exception {
        Activity register = launchApp();
        click(register, R.id.btn_right);
        Activity login = follow(register);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.phone, "13800000002");
        type(login, R.id.password, "123456");
        click(login, R.id.btn_login);
        Activity home = waitForStarted(login);
        assertTrue(home instanceof HomeActivity);
        // Login closes itself after opening Home.
        assertTrue(login.isFinishing());
        assertEquals(1002, AppUtils.getDeliverUser().getId().intValue());
        assertEquals("李娜", AppUtils.getDeliverUser().getName());
        assertTrue(StorageManager.loadAccessToken().length() > 0);
        // Home's calls carry the stored token: the server knows them as the courier's
        waitFor("Home's profile call as 1002", () -> {
            for (JsonElement e : admin("requests?action=GetUserProfile").getAsJsonArray()) {
                if (e.getAsJsonObject().get("caller").getAsInt() == 1002) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Empty or malformed phone and empty password are refused; a wrong password shows the server's message. */
    @Test
    public void loginRefusesBadInputAndShowsServerMessage() throws Exception {
        Activity login = launch(LoginActivity.class);
        clickExpectToast(login, R.id.btn_login, "手机号码不能为空！");
        type(login, R.id.phone, "12345");
        clickExpectToast(login, R.id.btn_login, "请填写真实手机号码！");
        type(login, R.id.phone, "13800000001");
        clickExpectToast(login, R.id.btn_login, "密码不能为空");
        assertEquals(0, admin("requests?action=UserService").getAsJsonArray().size());

        type(login, R.id.password, "654321");
        // A wrong password reaches the server; its message shows, and no courier or token is
        // stored.
        clickExpectToast(login, R.id.btn_login, "手机号或密码错误");
        assertNull(AppUtils.getDeliverUser());
        assertTrue(StorageManager.loadAccessToken() == null || StorageManager.loadAccessToken().isEmpty());
        assertSame(login, waitForStartedQuickly(login));
    }

    /** "忘记密码" sends ForgotPassword; the server texts a new password, which then signs in. */
    @Test
    public void forgotPasswordReachesServer() throws Exception {
        Activity login = launch(LoginActivity.class);
        clickExpectToast(login, R.id.forgetPass, "手机号码不能为空！");
        type(login, R.id.phone, "13800000003");
        clickExpectToast(login, R.id.forgetPass, "找回密码请求已发送，请稍候!");
        String password = lastCode("13800000003", "password");
        // The server reports the new password as a code of kind password, and it must match the
        // courier row.
        assertEquals(password, courier("13800000003").get("password").getAsString());

        type(login, R.id.phone, "13900000009");
        clickExpectToast(login, R.id.forgetPass, "该手机号未注册");

        // Signing in with that password proves the server really changed it.
        assertTrue(signIn("13800000003", password) instanceof HomeActivity);
    }
}
