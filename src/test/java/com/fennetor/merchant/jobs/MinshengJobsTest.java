/*
 * Drives the courier app's Minsheng e-account screens end to end under Robolectric against a test
 * server, and checks both what each screen shows and what the server stored afterwards. Tests
 * reach their screens through shared helpers: openAccount signs a courier in and opens the account
 * screen, and openDetail goes one step further to the account detail of courier 13800000003.
 * Server state is read back through admin calls: cmbc finds one cmbcAccounts row by deliverId,
 * requests counts logged calls, and lastCode and hasCode read each phone's SMS log. The exact
 * counts the tests wait for, starting with one keyboard-random request per test, rely on the reset
 * before each test.
 */
package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.AccountActivity;
import com.fennetor.merchant.activity.CmbcPassportActivity;
import com.fennetor.merchant.activity.minsheng.IDCardScanActivity;
import com.fennetor.merchant.activity.minsheng.MsAccHistory;
import com.fennetor.merchant.activity.minsheng.MsAccountDetailActivity;
import com.fennetor.merchant.activity.minsheng.MsAccountSetActivity;
import com.fennetor.merchant.activity.minsheng.MsUnlockPwdActivity;
import com.fennetor.merchant.activity.minsheng.MsResetPwdActivity;
import com.fennetor.merchant.activity.minsheng.MsResetPwdRequestActivity;
import com.fennetor.merchant.activity.minsheng.MsRollInActivity;
import com.fennetor.merchant.activity.minsheng.MsRollOutActivity;
import com.fennetor.merchant.activity.minsheng.MsOpenAccResultActivity;
import com.fennetor.merchant.activity.minsheng.MsOpenAccountActivity;
import com.fennetor.merchant.activity.minsheng.MsOpenAccountTwoActivity;
import com.fennetor.merchant.activity.minsheng.MsQuesFirstActivity;
import com.fennetor.merchant.activity.minsheng.MsQuestionsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Minsheng (CMBC) e-account: opening, roll in/out, history, password, passport. */
@RunWith(RobolectricTestRunner.class)
public class MinshengJobsTest extends AppTestBase {

    /** Each test starts from the server's seed data. */
    @Before
    public void resetServer() {
        // Without this reset, fund figures would carry over between tests: rollMoneyInAndOut
        // expects 1000 + 100 = 1100, then 1100 − 300 = 800, which holds only from the seed
        // balance.
        server.reset();
    }

    /**
     * The account's "立即开户" → ID photos (scanner stand-in), area and address → risk questions →
     * personal questions → card, phone, SMS code and password → the result screen shows the new
     * e-account number, and the server holds the signed account.
     */
    @Test
    public void openAccountFromAccountScreen() throws Exception {
        // deliverId 1001 is the cmbcAccounts row this courier's answers land in, as the cmbc(1001)
        // reads below show.
        Activity account = openAccount("13800000001");
        // This is a fixed pause before the tap, and no condition is polled. openDetail uses the
        // same 600 ms wait.
        Thread.sleep(600);
        click(account, R.id.acc_now_open_acc_btn);
        final Activity form = follow(account);
        assertTrue(form instanceof MsOpenAccountActivity);
        // The name and ID number are not typed by the test, so it polls until they appear instead
        // of asserting at once.
        waitFor("name and ID from the server", () -> visibleTexts(form).contains("110105198801011111"));
        assertTrue(visibleTexts(form).contains("张伟"));
        waitFor("the server's default occupation", () -> visibleTexts(form).contains("快递、配送人员"));

        // Each call hands the scanner's own result code and intent back to the form. Both sides
        // are filled before submitting.
        scanIdCard(form, R.id.iv_ic_card_front);
        scanIdCard(form, R.id.iv_ic_card_back);
        // The area picker is two nested list dialogs, province then district. The field shows both
        // picks joined with no separator.
        click(form, R.id.ms_open_acc_area_tv);
        pickItem("北京市");
        pickItem("朝阳区");
        assertEquals("北京市朝阳区", ((TextView) form.findViewById(R.id.ms_open_acc_area_tv)).getText().toString());
        // The occupation picker also has two levels, but unlike the area field it keeps only the
        // second pick.
        click(form, R.id.ms_open_acc_work_tv);
        pickItem("专业技术人员");
        pickItem("工程技术人员");
        assertEquals("工程技术人员", ((TextView) form.findViewById(R.id.ms_open_acc_work_tv)).getText().toString());
        type(form, R.id.ms_open_acc_address_edt, "望京西园三区301号");
        click(form, R.id.next_step_btn);
        // The risk screen is awaited rather than taken at once, because step one is saved on the
        // server first.
        final Activity risk = waitForStarted(form);
        assertTrue(risk.getClass().getName(), risk instanceof MsQuesFirstActivity);
        // After step one the row still has status 0, and the picks are stored as codes: 110105 for
        // the district and 2-01 for the occupation.
        assertEquals(0, cmbc(1001).get("status").getAsInt());
        assertEquals("110105", cmbc(1001).get("DistrictCode").getAsString());
        assertEquals("2-01", cmbc(1001).get("Occupation").getAsString());

        waitFor("the risk questions", () -> visibleTexts(risk).contains("您的投资经验？"));
        assertTrue("answer texts shown", visibleTexts(risk).contains("31-50岁"));
        // The test picks no answer before tapping, and the server records the shown defaults as
        // the pipe-joined string B|A.
        click(risk, R.id.btn_right);
        final Activity info = waitForStarted(risk);
        assertTrue(info.getClass().getName(), info instanceof MsQuestionsActivity);
        assertEquals("B|A", cmbc(1001).get("_riskResult").getAsString());

        waitFor("the personal questions", () -> visibleTexts(info).contains("开户是否为本人意愿？"));
        click(info, R.id.btn_right);
        final Activity two = follow(info);
        assertTrue(two instanceof MsOpenAccountTwoActivity);
        // Each password-keyboard screen asks the server for one random value. Waiting for exactly
        // one such request shows this screen has made its call.
        waitFor("the keyboard random", () -> requests("CmbcAccount", "MELEGenerateRand") == 1);
        drainRequests();
        // The agreement link is found by position, as the second child of the agreement
        // container's first row. A layout change there breaks this lookup.
        TextView agreement = (TextView) ((ViewGroup) ((ViewGroup) two.findViewById(R.id.ms_open_acc_agreement_all_ll)).getChildAt(0)).getChildAt(1);
        assertEquals("《电子账户服务协议》", agreement.getText().toString());
        agreement.performClick();
        // The link opens a web screen whose WEB_URL extra carries the agreement address.
        assertEquals("https://h5.example/cmbc/agreement1", nextScreen(two).getStringExtra("WEB_URL"));

        // The number is typed with spaces, and the server stores it without them as
        // 6222020200119998, along with a bank name.
        type(two, R.id.ms_bank_card_num_edt, "6222 0202 0011 9998");
        type(two, R.id.ms_phone_num_edt, "13800000001");
        click(two, R.id.send_code_btn);
        waitFor("the SMS code", () -> hasCode("13800000001"));
        drainRequests();
        // The code is taken from the server's admin endpoint, so the test follows whatever code
        // the server generated.
        type(two, R.id.ms_code_edt, admin("lastCode?phone=13800000001").getAsJsonObject().get("code").getAsString());
        type(two, R.id.ms_open_acc_work_place_edt, "望京配送站");
        type(two, R.id.editTextpassword, "135790");
        type(two, R.id.editTextpasswordT, "135790");
        click(two, R.id.ms_acc_open_btn);
        Activity result = waitForStarted(two);
        assertTrue(result.getClass().getName(), result instanceof MsOpenAccResultActivity);

        JsonObject acc = cmbc(1001);
        // Status goes from 0 after step one to 3 once the account is signed.
        assertEquals(3, acc.get("status").getAsInt());
        assertEquals("6222020200119998", acc.get("bankCardNo").getAsString());
        assertEquals("中国工商银行", acc.get("bankName").getAsString());
        String no = acc.get("EAcNo").getAsString();
        String shown = ((TextView) result.findViewById(R.id.ms_acc_result_num_tv)).getText().toString();
        // The shown number is grouped in fours, and the last group takes everything from index 12.
        // For a 19-digit number that last group holds seven digits.
        assertEquals(no.substring(0, 4) + " " + no.substring(4, 8) + " " + no.substring(8, 12) + " " + no.substring(12), shown);
    }

    /**
     * The account's Minsheng balance opens the account detail; "转入" moves money from the bound card
     * into the fund, "转出" back out; the server's balances change and the detail shows them; the
     * server's refusal of a roll-out over the fund is shown.
     */
    @Test
    public void rollMoneyInAndOut() throws Exception {
        // Courier 13800000003 already has a signed e-account, deliverId 1003, whose fund stands at
        // 1000 before the roll-in.
        final Activity detail = openDetail();
        waitFor("the balances", () -> visibleTexts(detail).contains("6226 0000 1111 2222"));

        click(detail, R.id.ms_acc_detail_roll_in_tv);
        final Activity in = follow(detail);
        assertTrue(in instanceof MsRollInActivity);
        waitFor("the keyboard random", () -> requests("CmbcAccount", "MELEGenerateRand") == 1);
        drainRequests();
        // Roll-in checks the amount before the password. Each failed check only shows a toast, and
        // the screen stays open.
        click(in, R.id.ms_roll_in_btn);
        assertEquals("转入金额不能为空！", ShadowToast.getTextOfLatestToast());
        type(in, R.id.ms_roll_in_money_edt, "100");
        click(in, R.id.ms_roll_in_btn);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(in, R.id.editTextpassword, "135790");
        click(in, R.id.ms_roll_in_btn);
        // Success shows a toast and finishes the roll-in screen, which leaves the detail ready for
        // the roll-out tap below.
        waitFor("转入成功", () -> "转入成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(in.isFinishing());
        assertEquals(1100.0, cmbc(1003).get("fund").getAsDouble(), 0.001);

        click(detail, R.id.ms_acc_detail_roll_out_tv);
        final Activity out = follow(detail);
        assertTrue(out instanceof MsRollOutActivity);
        // The count adds up across screens within one test: one request from roll-in, and now two.
        waitFor("the keyboard random", () -> requests("CmbcAccount", "MELEGenerateRand") == 2);
        drainRequests();
        type(out, R.id.ms_roll_out_money_edt, "5000");
        type(out, R.id.editTextpassword, "135790");
        click(out, R.id.ms_roll_out_btn);
        // 5000 is more than the 1100 in the fund, so the server refuses it. The screen stays open
        // and fetches a new random, which brings the count to three before the retry.
        waitFor("the server's refusal", () -> "可转出金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(out.isFinishing());
        waitFor("a fresh keyboard random", () -> requests("CmbcAccount", "MELEGenerateRand") == 3);
        drainRequests();
        type(out, R.id.ms_roll_out_money_edt, "300");
        type(out, R.id.editTextpassword, "135790");
        click(out, R.id.ms_roll_out_btn);
        waitFor("转出成功", () -> "转出成功".equals(ShadowToast.getTextOfLatestToast()));
        // 1100 − 300 leaves 800 in the fund.
        assertEquals(800.0, cmbc(1003).get("fund").getAsDouble(), 0.001);
    }

    /** The detail's "交易记录" shows the account journal in one tab and the fund journal in the other. */
    @Test
    public void historyTabsShowJournals() throws Exception {
        Activity detail = openDetail();
        // On the detail screen, the right title button opens the transaction history.
        click(detail, R.id.btn_right);
        final Activity history = follow(detail);
        assertTrue(history instanceof MsAccHistory);
        waitFor("the account journal", () -> visibleTexts(history).contains("申购如意宝"));
        // This tab switch loads the fund journal with its own query, separate from the account
        // journal.
        click(history, R.id.ms_history_ryb_tv);
        waitFor("the fund journal", () -> visibleTexts(history).contains("申购1000.00元"));
        assertTrue(visibleTexts(history).contains("成功"));
        // Query counts are checked as at least one, so loading a tab again does not fail the test.
        assertTrue(requests("CmbcAccount", "MELERybProdJnlQuery") >= 1);
        assertTrue(requests("CmbcAccount", "MEEAcnoTrsJnlQuery") >= 1);
    }

    /**
     * With the trade password locked, the detail's settings → "解锁" takes an SMS code and the
     * password; the server unlocks it. An empty code is refused on the screen.
     */
    @Test
    public void unlockLockedPassword() throws Exception {
        // Sets the lock flag straight on the seeded row before any screen loads. The last
        // assertion reads this same _locked field back.
        adminPost("update", "{\"table\":\"cmbcAccounts\",\"deliverId\":1003,\"_locked\":true}");
        Activity detail = openDetail();
        click(detail, R.id.ms_acc_detail_set_vw);
        Activity set = follow(detail);
        assertTrue(set instanceof MsAccountSetActivity);
        click(set, R.id.ms_acc_set_unlock_tv);
        final Activity unlock = follow(set);
        assertTrue(unlock instanceof MsUnlockPwdActivity);
        waitFor("the keyboard random", () -> requests("CmbcAccount", "MELEGenerateRand") == 1);
        drainRequests();
        type(unlock, R.id.ms_unlock_phone_num_edt, "13800000003");
        type(unlock, R.id.editTextpassword, "135790");
        // The phone and password are already filled, so the missing SMS code is what gets refused
        // here.
        click(unlock, R.id.ms_unlock_pwd_btn);
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        click(unlock, R.id.ms_unlock_send_code_btn);
        waitFor("the SMS code", () -> hasCode("13800000003"));
        drainRequests();
        type(unlock, R.id.ms_unlock_code_edt, admin("lastCode?phone=13800000003").getAsJsonObject().get("code").getAsString());
        click(unlock, R.id.ms_unlock_pwd_btn);
        waitFor("解锁成功", () -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cmbc(1003).get("_locked").getAsBoolean());
    }

    /**
     * The settings' "重置密码" asks whether the bank approved a reset; "暂未通过" opens the request
     * (SMS code, ID photos from the scanner stand-in, a held-ID photo from the camera), which the bank
     * approves by SMS; "已通过" opens the reset, which takes that approval code, a fresh SMS code and the new
     * password. A missing photo is refused on the screen.
     */
    @Test
    public void resetPasswordAfterRequest() throws Exception {
        Activity detail = openDetail();
        click(detail, R.id.ms_acc_detail_set_vw);
        Activity set = follow(detail);
        click(set, R.id.ms_acc_pwd_reset_tv);
        // dialogButton checks the label before tapping. The sure button must read 暂未通过 and the
        // cancel button 已通过, or the test fails.
        dialogButton(R.id.dialog_normal_sure_tv, "暂未通过");
        final Activity request = follow(set);
        assertTrue(request instanceof MsResetPwdRequestActivity);
        type(request, R.id.ms_reset_pwd_request_phone_num_edt, "13800000003");
        click(request, R.id.ms_reset_pwd_request_send_code_btn);
        waitFor("the SMS code", () -> hasCode("13800000003"));
        drainRequests();
        // lastCode reads the server's latest code for this phone, which at this point is the
        // request code.
        type(request, R.id.ms_reset_pwd_request_code_edt, lastCode("13800000003"));
        scanIdCard(request, R.id.ms_reset_pwd_request_card_front_iv);
        click(request, R.id.ms_reset_pwd_request_btn);
        // Only the front photo is set, so the missing back photo is the one refused.
        assertEquals("身份证反面不能为空！", ShadowToast.getTextOfLatestToast());
        scanIdCard(request, R.id.ms_reset_pwd_request_card_back_iv);
        // Registers MultiItemAndPayJobsTest's MediaScanner as the MediaStore provider before the
        // camera photo is taken.
        Robolectric.setupContentProvider(MultiItemAndPayJobsTest.MediaScanner.class, MediaStore.AUTHORITY);
        click(request, R.id.ms_reset_pwd_request_card_hand_iv);
        MultiItemAndPayJobsTest.takePhoto(request);
        click(request, R.id.ms_reset_pwd_request_btn);
        // The approval arrives as a second SMS to the same phone, after the request code. From
        // here on, lastCode returns that approval.
        waitFor("the approval SMS", () -> admin("sms?phone=13800000003").getAsJsonArray().size() == 2);
        MultiItemAndPayJobsTest.clickInDialog("重置密码申请成功", "确定");
        assertTrue(request.isFinishing());
        // Saved now because the reset screen's own SMS code will replace it as the phone's last
        // code.
        String approval = lastCode("13800000003");

        click(set, R.id.ms_acc_pwd_reset_tv);
        dialogButton(R.id.dialog_normal_cancle_tv, "已通过");
        final Activity reset = follow(set);
        assertTrue(reset instanceof MsResetPwdActivity);
        waitFor("the keyboard random", () -> requests("CmbcAccount", "MELEGenerateRand") == 1);
        drainRequests();
        type(reset, R.id.ms_reset_pwd_msg_code_edt, approval);
        type(reset, R.id.ms_reset_pwd_phone_num_edt, "13800000003");
        click(reset, R.id.ms_reset_pwd_send_code_btn);
        // This is the third SMS to the phone, after the request code and the approval, so waiting
        // on the count tells them apart.
        waitFor("the SMS code", () -> admin("sms?phone=13800000003").getAsJsonArray().size() == 3);
        drainRequests();
        type(reset, R.id.ms_reset_pwd_code_edt, lastCode("13800000003"));
        type(reset, R.id.editTextpassword, "246810");
        type(reset, R.id.editTextpasswordT, "246810");
        click(reset, R.id.ms_reset_pwd_btn);
        waitFor("重置密码成功", () -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reset.isFinishing());
        // The new password is read back from the row's _pwd field.
        assertEquals("246810", cmbc(1003).get("_pwd").getAsString());
    }

    /**
     * Home prompts a courier without the Minsheng passport; "果断开通" opens the passport screen,
     * which sends an SMS code (CmbcGetSms) and opens it with the code (CmbcCreatUser); a wrong code
     * shows the server's message.
     */
    @Test
    public void passportFromHomePrompt() throws Exception {
        Activity home = signIn("13800000001", "123456");
        // The check makes sure a dialog exists before reading its positive button, since the
        // prompt may not be built yet when polling starts.
        waitFor("the passport prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "果断开通".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        final Activity passport = follow(home);
        assertTrue(passport.getClass().getName(), passport instanceof CmbcPassportActivity);

        // With the code still empty, the tap is refused on the screen with a toast.
        button(passport, "开通").performClick();
        idle();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        button(passport, "获取验证码").performClick();
        waitFor("验证码已发送", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The passport screen's controls are found by type and text instead of ids. The first
        // EditText in layout order is taken as the code field.
        EditText code = (EditText) find(passport.getWindow().getDecorView(), EditText.class, null);
        code.setText("000000");
        button(passport, "开通").performClick();
        // A wrong code, 000000, brings back the server's message, and the same screen is reused
        // for the retry.
        waitFor("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(admin("lastCode?phone=13800000001").getAsJsonObject().get("code").getAsString());
        button(passport, "开通").performClick();
        waitFor("开通成功", () -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(passport.isFinishing());
        JsonObject c = courier("13800000001");
        // The courier record's cmbcPassport turns to 1 once the passport is opened.
        assertEquals(1, c.get("cmbcPassport").getAsInt());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Signs the courier in and taps Home's "今日已赚". */
    private static Activity openAccount(String phone) throws Exception {
        // Every test signs in with the password 123456. Tapping today's earnings on Home leads to
        // the account screen.
        Activity home = signIn(phone, "123456");
        click(home, R.id.ll_today_money);
        Activity account = follow(home);
        assertTrue(account.getClass().getName(), account instanceof AccountActivity);
        return account;
    }

    /** Signs in 13800000003 (signed e-account) and opens the Minsheng account detail from the account screen. */
    private static Activity openDetail() throws Exception {
        final Activity account = openAccount("13800000003");
        // The balance card must be visible and show the seeded 1120.50 before it is tapped.
        // Otherwise the tap could land before the server data arrives.
        waitFor("the Minsheng balance", () -> account.findViewById(R.id.acc_ms_balance_cv).getVisibility() == View.VISIBLE);
        waitFor("the Minsheng balance text", () -> visibleTexts(account).contains("余额：1120.50元"));
        // The same fixed pause as in openAccountFromAccountScreen, taken before the tap.
        Thread.sleep(600);
        click(account, R.id.acc_ms_balance_ll);
        Activity detail = follow(account);
        assertTrue(detail instanceof MsAccountDetailActivity);
        return detail;
    }

    /**
     * Returns the first Button under the window's decor view whose text matches, or null when none
     * does.
     */
    private static Button button(Activity activity, String text) {
        return (Button) find(activity.getWindow().getDecorView(), Button.class, text);
    }

    /**
     * Searches depth first: a view is checked before its children, and children are checked in
     * index order, so the first match in layout order wins. A null text matches any view of the
     * given type.
     */
    private static View find(View view, Class<?> type, String text) {
        // When text is given, the matched view is cast to TextView for the comparison, so the type
        // passed in must be TextView or a subclass of it.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps an ID-card picture; the scanner stand-in answers with a photo, handed back to the form. */
    private static void scanIdCard(Activity form, int id) throws Exception {
        // The permissions are granted before the tap, so the tap reaches the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, id);
        // The first started activity is the scanner intent. Everything after it is drained, so
        // later follow calls do not pick up these leftovers.
        Intent asked = shadowOf(form).getNextStartedActivity();
        while (shadowOf(form).getNextStartedActivity() != null) {
            // the permission requests the screen made on the way
        }
        assertEquals(IDCardScanActivity.class.getName(), asked.getComponent().getClassName());
        // The scanner really runs, so its result code and intent are real, and they are then
        // delivered to the form as if the scanner had returned.
        Activity scanner = start(asked);
        shadowOf(form).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /** Picks the item named {@code name} from the list dialog showing now. */
    private static void pickItem(String name) {
        // Only the latest alert dialog is searched, so an earlier dialog still open is ignored. A
        // missing name fails the test with that name.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (name.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    private static JsonObject cmbc(int deliverId) throws Exception {
        // Each call reads the whole table again, so values always reflect the server at that
        // moment. A missing row fails as an assertion.
        for (JsonElement e : adminPost("get", "{\"table\":\"cmbcAccounts\"}").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("deliverId").getAsInt() == deliverId) {
                return a;
            }
        }
        throw new AssertionError("no e-account for " + deliverId);
    }

    /** How many requests of the action (and CMBC operation) the server got. */
    private static int requests(String action, String operation) throws Exception {
        int n = 0;
        for (JsonElement e : admin("requests?action=" + action).getAsJsonArray()) {
            JsonObject req = e.getAsJsonObject().getAsJsonObject("request");
            // With a null operation every logged request counts. Otherwise only entries whose
            // request body has a matching operation field count, and entries without a body or an
            // operation are skipped.
            if (operation == null || (req != null && req.has("operation") && operation.equals(req.get("operation").getAsString()))) {
                n++;
            }
        }
        return n;
    }

    private static String lastCode(String phone) throws Exception {
        // This is the same admin read used inline elsewhere in the file. It fails if the server
        // holds no code for the phone.
        return admin("lastCode?phone=" + phone).getAsJsonObject().get("code").getAsString();
    }

    /** Taps the button {@code id} of the dialog on top, which must read {@code label}. */
    private static void dialogButton(int id, String label) {
        // Uses ShadowDialog rather than ShadowAlertDialog, because these buttons are views found
        // by id in a dialog layout.
        TextView button = (TextView) ShadowDialog.getLatestDialog().findViewById(id);
        assertEquals(label, button.getText().toString());
        button.performClick();
        idle();
    }

    private static boolean hasCode(String phone) throws Exception {
        // True once any SMS is logged for the phone. It cannot tell which message arrived, so
        // tests waiting for a later message compare the count instead.
        JsonArray sms = admin("sms?phone=" + phone).getAsJsonArray();
        return sms.size() > 0;
    }
}
