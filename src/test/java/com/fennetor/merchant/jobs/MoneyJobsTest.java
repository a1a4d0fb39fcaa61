package com.fennetor.merchant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennetor.merchant.AppTestBase;
import com.alipay.sdk.app.PayTask;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.AccountActivity;
import com.fennetor.merchant.activity.DepositRefundHistoryActivity;
import com.fennetor.merchant.activity.FeeIncomeListActivity;
import com.fennetor.merchant.activity.GetMoneyDetailActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.activity.RewardIncomeListActivity;
import com.fennetor.merchant.activity.SalaryListActivity;
import com.fennetor.merchant.activity.WithdrawListActivity;
import com.fennetor.merchant.activity.RechargeActivity;
import com.fennetor.merchant.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeepLinkHandler;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and withdraw, recharge, deposit refunds, statements. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends AppTestBase {

    /** Each test starts from the server's seed data. */
    @Before
    public void resetServer() {
        server.reset();
    }

    /**
     * Home's "今日已赚" opens the account with the server's balances; "工资提现" asks the server for a
     * trial first, shows its tip with "继续提现", and only then books the withdrawal.
     */
    @Test
    public void accountFromHomeWithdrawsSalaryAfterTrial() throws Exception {
        final Activity account = openAccount("13800000001");
        String texts = visibleTexts(account);
        assertTrue(texts, texts.contains("300  "));      // 工资余额 (_salary 300)
        assertTrue(texts, texts.contains("98.5元"));     // 137.5 fees + 8 rewards + 5 invite - 2 outcome - 50 withdrawn
        assertTrue(texts, texts.contains("50元"));       // 已提现: the failed withdrawal does not count
        waitFor("the bank cards for a courier with no e-account", () ->
                account.findViewById(R.id.acc_open_acc_cv).getVisibility() == View.VISIBLE
                        && account.findViewById(R.id.acc_ms_balance_cv).getVisibility() == View.GONE);

        int before = withdraws(1001).size();
        clickLater(account, R.id.tv_withdraw_salary);
        final Dialog trial = waitForDialog(null, R.id.dialog_normal_title_tv);
        assertEquals("本次可提现 300.00 元，预计1-3个工作日到账", text(trial, R.id.dialog_normal_title_tv));
        assertEquals("继续提现", text(trial, R.id.dialog_normal_sure_tv));
        assertEquals("the trial books nothing", before, withdraws(1001).size());

        trial.findViewById(R.id.dialog_normal_sure_tv).performClick();
        waitFor("the withdrawal", () -> withdraws(1001).size() == before + 1);
        JsonObject w = last(withdraws(1001));
        assertEquals(300.0, w.get("money").getAsDouble(), 0.001);
        assertEquals(2, w.get("type").getAsInt());
        assertEquals(0, w.get("accountType").getAsInt());
        waitFor("the success toast", () -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        Dialog done = waitForDialog(trial, R.id.dialog_normal_title_tv);
        assertEquals("提现申请已提交，300.00 元将在1-3个工作日内到账", text(done, R.id.dialog_normal_title_tv));
        waitFor("the salary balance to drop", () -> visibleTexts(account).contains("0  "));
    }

    /** A withdrawal the balance does not cover shows the server's message and books nothing. */
    @Test
    public void withdrawOverBalanceShowsServerMessage() throws Exception {
        Activity account = openAccount("13800000004");
        clickLater(account, R.id.tv_withdraw_salary);
        Dialog trial = waitForDialog(null, R.id.dialog_normal_title_tv);
        assertEquals("本次可提现 0.00 元，预计1-3个工作日到账", text(trial, R.id.dialog_normal_title_tv));
        trial.findViewById(R.id.dialog_normal_sure_tv).performClick();
        waitFor("the server's message", () -> "没有可提现的余额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, withdraws(1004).size());
    }

    /** Quick withdraw pays the balance less the service fee at once; the account shows 0 left. */
    @Test
    public void quickWithdrawPaysBalanceLessFee() throws Exception {
        final Activity account = openAccount("13800000001");
        clickLater(account, R.id.acc_fast_withdraw_cv);
        Dialog dialog = waitForDialog(null, R.id.dialog_quick_withdraw_sure_tv);
        assertEquals("提现金额：97.5元", text(dialog, R.id.dialog_quick_withdraw_money_tv));
        assertEquals("服务费：1.0元", text(dialog, R.id.dialog_quick_withdraw_service_fee_tv));
        int before = withdraws(1001).size();
        dialog.findViewById(R.id.dialog_quick_withdraw_sure_tv).performClick();
        waitFor("the quick withdrawal", () -> withdraws(1001).size() == before + 1);
        JsonObject w = last(withdraws(1001));
        assertEquals(97.5, w.get("money").getAsDouble(), 0.001);
        assertEquals(1, w.get("status").getAsInt());
        waitFor("the balance to show 0", () -> ((TextView) account.findViewById(R.id.tv_equipment_costs)).getText().toString().equals("0元"));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
    }

    /**
     * When the server asks, "工资提现" first offers monthly withdrawal; accepting switches it on (the
     * salary button gives way to "更换提现方式"), and "更换提现方式" switches it off again.
     */
    @Test
    public void monthlyWithdrawSwitchesOnAndOff() throws Exception {
        JsonObject overview = adminPost("config", "{}").getAsJsonObject().getAsJsonObject("accountOverview");
        overview.addProperty("isNeedPopMonthWithdrawDialog", true);
        adminPost("config", "{\"accountOverview\":" + overview + "}");
        final Activity account = openAccount("13800000001");
        clickLater(account, R.id.tv_withdraw_salary);
        Dialog open = waitForDialog(null, R.id.dialog_normal_title_tv);
        assertEquals("开通每月提现后，余额将于每月1日自动提现", text(open, R.id.dialog_normal_title_tv));
        open.findViewById(R.id.dialog_normal_sure_tv).performClick();
        waitFor("monthly withdrawal on", () -> monthly("13800000001"));
        waitFor("the change button", () -> account.findViewById(R.id.tv_change_withdraw).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, account.findViewById(R.id.tv_withdraw_salary).getVisibility());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        clickLater(account, R.id.tv_change_withdraw);
        Dialog cancel = waitForDialog(open, R.id.dialog_normal_title_tv);
        assertEquals("取消后需要手动提现", text(cancel, R.id.dialog_normal_title_tv));
        cancel.findViewById(R.id.dialog_normal_sure_tv).performClick();
        waitFor("monthly withdrawal off", () -> !monthly("13800000001"));
        waitFor("the salary button", () -> account.findViewById(R.id.tv_withdraw_salary).getVisibility() == View.VISIBLE);
    }

    /**
     * The account's "装备费用" opens the recharge screen with the balance; a 云闪付 recharge makes an
     * order on the server; the UnionPay stand-in answers unpaid and the balance stays. Once the test marks
     * the order paid and UnionPay reports success, the app asks the server (UnionPayResultQuery), shows
     * "充值成功", and the account shows the new balance.
     */
    @Test
    public void rechargeByUnionPayStaysUnpaidUntilPaid() throws Exception {
        final Activity account = openAccount("13800000001");
        clickLater(account, R.id.ll_equipment_costs);
        final Activity recharge = follow(account);
        assertTrue(recharge instanceof RechargeActivity);
        waitFor("the balance", () -> visibleTexts(recharge).contains("￥98.5"));

        type(recharge, R.id.money, "100");
        LinearLayout ways = (LinearLayout) recharge.findViewById(R.id.recharge_container_ll);
        assertEquals("云闪付", ((TextView) ways.getChildAt(2).findViewById(R.id.tv_payway_title)).getText().toString());
        ways.getChildAt(2).performClick();
        click(recharge, R.id.confirm);
        waitFor("the recharge order", () -> rows("payments", 1001).size() == 1);
        JsonObject order = last(rows("payments", 1001));
        assertEquals(100.0, order.get("money").getAsDouble(), 0.001);
        assertEquals(7, order.get("payWay").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        drainRequests();
        assertFalse("unpaid: no success", recharge.isFinishing());
        assertTrue(visibleTexts(recharge).contains("￥98.5"));

        adminPost("paid", "{\"unionPayTradeNumber\":\"" + order.get("unionPayTradeNumber").getAsString() + "\"}");
        payResult(recharge, "success");
        waitFor("充值成功", () -> alertShown("充值成功"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(recharge.isFinishing());
        waitFor("the new balance", () -> ((TextView) account.findViewById(R.id.tv_equipment_costs)).getText().toString().equals("198.5元"));
    }

    /**
     * The default 支付宝支付 hands the server's recharge order and the typed amount to the Alipay SDK:
     * its unpaid answer shows "充值失败"; set paid by the test, it shows "充值成功" and, once the server has
     * the order paid, the account shows the new balance.
     */
    @Test
    public void rechargeByAlipay() throws Exception {
        final Activity account = openAccount("13800000001");
        clickLater(account, R.id.ll_equipment_costs);
        final Activity recharge = follow(account);
        waitFor("the balance", () -> visibleTexts(recharge).contains("￥98.5"));
        type(recharge, R.id.money, "45");
        click(recharge, R.id.confirm);
        waitFor("充值失败", () -> alertShown("充值失败"));
        JsonObject order = last(rows("payments", 1001));
        assertEquals(1, order.get("payWay").getAsInt());
        String info = PayTask.lastOrderInfo();
        assertTrue(info, info.contains("out_trade_no=\"" + order.get("id").getAsLong() + "\"") && info.contains("total_fee=\"45.00\""));
        assertFalse(recharge.isFinishing());
        assertTrue("balance unchanged", visibleTexts(recharge).contains("￥98.5"));

        PayTask.answerNextPaid();
        click(recharge, R.id.confirm);
        waitFor("充值成功", () -> alertShown("充值成功"));
        adminPost("paid", "{\"id\":" + last(rows("payments", 1001)).get("id").getAsLong() + "}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(recharge.isFinishing());
        waitFor("the new balance", () -> ((TextView) account.findViewById(R.id.tv_equipment_costs)).getText().toString().equals("143.5元"));
    }

    private static boolean alertShown(String title) {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString());
    }

    /**
     * A 微信支付 recharge hands the server's prepay order to WeChat. WeChat's "paid" answer reaches
     * WXPayEntryActivity, which asks the server (WXPayResultQuery): while the order is unpaid the server's
     * answer shows and the recharge stays; once the test marks it paid, WeChat's answer closes the
     * recharge and the account shows the new balance.
     */
    @Test
    public void rechargeByWeChatIsCheckedWithTheServer() throws Exception {
        installWeChat();
        final Activity account = openAccount("13800000001");
        clickLater(account, R.id.ll_equipment_costs);
        final Activity recharge = follow(account);
        waitFor("the balance", () -> visibleTexts(recharge).contains("￥98.5"));
        type(recharge, R.id.money, "100");
        ((LinearLayout) recharge.findViewById(R.id.recharge_container_ll)).getChildAt(1).performClick();
        click(recharge, R.id.confirm);
        final Intent[] pay = new Intent[1];
        waitFor("WeChat asked to pay", () -> (pay[0] = startedIn("com.tencent.mm")) != null);
        JsonObject order = last(rows("payments", 1001));
        assertEquals(2, order.get("payWay").getAsInt());
        assertEquals(order.get("outTradeNumber").getAsString(), WXPayEntryActivity.outTradeNumber);

        weChatAnswers(pay[0]);
        waitFor("the server's answer", () -> "支付尚未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());

        adminPost("paid", "{\"outTradeNumber\":\"" + order.get("outTradeNumber").getAsString() + "\"}");
        weChatAnswers(pay[0]);
        waitFor("the recharge to close", recharge::isFinishing);
        waitFor("the new balance", () -> ((TextView) account.findViewById(R.id.tv_equipment_costs)).getText().toString().equals("198.5元"));
    }

    /**
     * The amount rules: an empty or zero amount is refused and counts as 0 for "-" and "+", "-" stops at
     * 100 (or at the amount a "/recharge?amount=" link presets); UnionPay reporting success for an order
     * the server holds unpaid shows the server's answer and no success.
     */
    @Test
    public void rechargeAmountRulesAndUnpaidSuccessClaim() throws Exception {
        Activity home = signIn("13800000001", "123456");
        DeepLinkHandler.handleUrl(home, "linqu://deliver/recharge?amount=300");
        final Activity recharge = follow(home);
        assertEquals("300.0", ((TextView) recharge.findViewById(R.id.money)).getText().toString());
        click(recharge, R.id.minus);
        assertEquals("最低不能小于300.0元", ShadowToast.getTextOfLatestToast());
        click(recharge, R.id.add);
        click(recharge, R.id.minus);
        assertEquals("300.0", ((TextView) recharge.findViewById(R.id.money)).getText().toString());

        type(recharge, R.id.money, "");
        click(recharge, R.id.minus);
        assertEquals("最低不能小于300.0元", ShadowToast.getTextOfLatestToast());
        click(recharge, R.id.add);
        assertEquals("10.0", ((TextView) recharge.findViewById(R.id.money)).getText().toString());
        type(recharge, R.id.money, "");
        click(recharge, R.id.confirm);
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.money, "0");
        click(recharge, R.id.confirm);
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("payments", 1001).size());

        Activity plain = start(new Intent(recharge, RechargeActivity.class).putExtra("money", 98.5));
        type(plain, R.id.money, "100");
        click(plain, R.id.minus);
        assertEquals("最低不能小于100元", ShadowToast.getTextOfLatestToast());

        LinearLayout ways = (LinearLayout) plain.findViewById(R.id.recharge_container_ll);
        ways.getChildAt(2).performClick();
        click(plain, R.id.confirm);
        waitFor("the recharge order", () -> rows("payments", 1001).size() == 1);
        drainRequests();
        payResult(plain, "success");
        waitFor("the server's answer", () -> "支付尚未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(plain.isFinishing());
        assertEquals(0, last(rows("payments", 1001)).get("status").getAsInt());
    }

    /**
     * The recharge screen's "押金退款记录" lists the courier's deposit refunds; a pending one can be
     * withdrawn ("撤销退款"), which the server records as cancelled and the row then shows.
     */
    @Test
    public void depositRefundHistoryCancelsPendingRefund() throws Exception {
        Activity account = openAccount("13800000004");
        clickLater(account, R.id.ll_equipment_costs);
        Activity recharge = follow(account);
        click(recharge, R.id.btn_right);
        final Activity history = follow(recharge);
        assertTrue(history instanceof DepositRefundHistoryActivity);
        waitFor("the refund row", () -> visibleTexts(history).contains("状态：待审核"));
        String texts = visibleTexts(history);
        assertTrue(texts, texts.contains("编号：2"));
        assertTrue(texts, texts.contains("300.0元"));

        click(history, R.id.item_deposit_cancel_tv);
        waitFor("the cancelled row", () -> visibleTexts(history).contains("状态：取消退款"));
        assertEquals("已撤销退款", ShadowToast.getTextOfLatestToast());
        assertEquals(-2, deposit(2).get("status").getAsInt());
        assertEquals(View.GONE, history.findViewById(R.id.item_deposit_cancel_tv).getVisibility());
    }

    /** A refund already under way has no "撤销退款"; another courier's refunds are not listed. */
    @Test
    public void depositRefundInProgressCannotBeCancelled() throws Exception {
        signIn("13800000001", "123456");
        final Activity history = start(new Intent(RuntimeEnvironment.getApplication(), DepositRefundHistoryActivity.class));
        waitFor("the refund row", () -> visibleTexts(history).contains("状态：退款中"));
        String texts = visibleTexts(history);
        assertTrue(texts, texts.contains("编号：1"));
        assertFalse(texts, texts.contains("编号：2"));
        assertFalse(texts, texts.contains("撤销退款"));
        assertEquals(1, deposit(1).get("status").getAsInt());
    }

    /**
     * "工资提现" opens the income summary with the server's totals; "配送费收入" lists the fee incomes,
     * newest first, and a row opens its order; the account's "已提现" lists withdrawals and a row opens
     * its detail with the failure reason.
     */
    @Test
    public void statementsListIncomeAndWithdrawals() throws Exception {
        final Activity account = openAccount("13800000001");
        clickLater(account, R.id.rl_withdraw_salary);
        Activity salary = follow(account);
        assertTrue(salary instanceof SalaryListActivity);
        String texts = visibleTexts(salary);
        assertTrue(texts, texts.contains("144元"));   // 137.5 online + 6.5 offline fees
        assertTrue(texts, texts.contains("8元"));     // rewards
        assertTrue(texts, texts.contains("5元"));     // invite reward

        click(salary, R.id.ll_delivery);
        final Activity fees = follow(salary);
        assertTrue(fees instanceof FeeIncomeListActivity);
        final ListView feeList = list(fees);
        waitFor("the fee rows", () -> feeList.getAdapter() != null && feeList.getAdapter().getCount() == 4);
        texts = visibleTexts(fees);
        assertTrue(texts, texts.indexOf("订单号：3006") >= 0 && texts.indexOf("订单号：3006") < texts.indexOf("订单号：2990"));
        assertFalse(texts, texts.contains("订单号：2993"));   // another courier's income
        shadowOf(feeList).performItemClick(0);
        Intent order = shadowOf(fees).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(3006L, order.getLongExtra("ORDER_ID", 0));

        clickLater(account, R.id.ll_already_withdraw);
        final Activity withdrawals = follow(account);
        assertTrue(withdrawals instanceof WithdrawListActivity);
        final ListView withdrawList = list(withdrawals);
        waitFor("the withdrawal rows", () -> visibleTexts(withdrawals).contains("提现号：2"));
        texts = visibleTexts(withdrawals);
        assertTrue(texts, texts.contains("提现状态：打款失败"));
        assertTrue(texts, texts.contains("提现状态：已打款"));
        withdrawList.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Activity detail = follow(withdrawals);
        assertTrue(detail instanceof GetMoneyDetailActivity);
        texts = visibleTexts(detail);
        assertTrue(texts, texts.contains("提现号：2") && texts.contains("失败原因：银行卡信息有误"));
    }

    /** Lists page by 10 from where the last page ended; a courier with none sees the empty text. */
    @Test
    public void statementsPageAndShowEmpty() throws Exception {
        for (int i = 1; i <= 12; i++) {
            adminPost("insert", "{\"table\":\"rewardIncomes\",\"deliverId\":1004,\"orderId\":" + (5000 + i)
                    + ",\"income\":1.0,\"type\":0,\"description\":\"奖励" + i + "\",\"createTime2\":" + (-i * 60000L) + "}");
        }
        signIn("13800000004", "123456");
        final Activity rewards = start(new Intent(RuntimeEnvironment.getApplication(), RewardIncomeListActivity.class));
        final ListView rewardList = list(rewards);
        waitFor("the first page", () -> rewardList.getAdapter() != null && rewardList.getAdapter().getCount() == 10);
        scrollToEnd(rewardList);
        waitFor("the second page", () -> rewardList.getAdapter().getCount() >= 12);
        assertEquals(12, rewardList.getAdapter().getCount() - rewardList.getFooterViewsCount());
        JsonArray pages = admin("requests?action=DeliverRewardIncomeList").getAsJsonArray();
        assertEquals(2, pages.size());

        final Activity fees = start(new Intent(RuntimeEnvironment.getApplication(), FeeIncomeListActivity.class));
        waitFor("the empty text", () -> fees.findViewById(R.id.tv_no_reward_income).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(fees).getVisibility());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The account screen ignores taps within 500 ms of the last one. */
    private static void clickLater(Activity activity, int id) throws Exception {
        Thread.sleep(600);
        // the account's buttons act only once AccountOverview has answered, which fills 设备费用
        waitFor("the account overview", () -> ((TextView) activity.findViewById(R.id.tv_equipment_costs)).length() > 0);
        click(activity, id);
    }

    /** Waits for a dialog other than {@code previous} to show the view {@code id} (loading dialogs come and go too). */
    private static Dialog waitForDialog(final Dialog previous, final int id) throws Exception {
        waitFor("a dialog", () -> showing(previous, id) != null);
        return showing(previous, id);
    }

    private static Dialog showing(Dialog previous, int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d != previous && d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static JsonArray withdraws(int deliverId) throws Exception {
        return rows("withdraws", deliverId);
    }

    private static JsonArray rows(String table, int deliverId) throws Exception {
        JsonArray mine = new JsonArray();
        for (com.google.gson.JsonElement e : adminPost("get", "{\"table\":\"" + table + "\"}").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("deliverId") && !r.get("deliverId").isJsonNull() && r.get("deliverId").getAsInt() == deliverId) {
                mine.add(r);
            }
        }
        return mine;
    }

    /** Plays the UnionPay screen returning its result to the activity that started the payment. */
    private static void payResult(Activity activity, String result) throws Exception {
        java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(activity, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
        idle();
    }

    /** The device has WeChat: its package signed with the certificate the SDK checks, and its pay screen. */
    private static void installWeChat() throws Exception {
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The next screen the app started in the package {@code pkg}, passing over others. */
    private static Intent startedIn(String pkg) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && pkg.equals(i.getComponent().getPackageName())) {
                return i;
            }
        }
        return null;
    }

    /** Plays WeChat answering the pay request {@code req} "paid": its message to the app's pay entry screen. */
    private static void weChatAnswers(Intent req) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = req.getStringExtra("_wxapi_payreq_prepayid");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.launchMode = 0;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        start(startedIn(args.targetPkgName));
    }

    private static JsonObject deposit(int id) throws Exception {
        return adminPost("get", "{\"table\":\"deposits\",\"id\":" + id + "}").getAsJsonObject();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** Plays the courier scrolling the list to its end and letting go. */
    private static void scrollToEnd(ListView list) throws Exception {
        java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        android.widget.AbsListView.OnScrollListener l = (android.widget.AbsListView.OnScrollListener) f.get(list);
        int count = list.getAdapter().getCount();
        list.setSelection(count - 1);
        l.onScroll(list, Math.max(0, count - 5), Math.min(5, count), count);
        l.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    private static JsonObject last(JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private static boolean monthly(String phone) throws Exception {
        JsonObject c = courier(phone);
        return c.has("isMonthWithdrawDeliver") && c.get("isMonthWithdrawDeliver").getAsBoolean();
    }

    /** Signs the courier in and taps Home's "今日已赚". */
    private Activity openAccount(String phone) throws Exception {
        Activity home = signIn(phone, "123456");
        click(home, R.id.ll_today_money);
        Activity account = follow(home);
        assertTrue(account.getClass().getName(), account instanceof AccountActivity);
        return account;
    }
}
