// Stands in for the courier app's backend (the real server cannot be had): the courier's money —
// the overview computed from the ledger, withdrawals, income and outcome lists, recharge and payment
// orders (which stay unpaid until a test marks them paid), and the deposit records.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.Api.*;

final class MoneyHandlers {

    private MoneyHandlers() {
    }

    /** DeliverWithdraw types and statuses. */
    static final int TYPE_NORMAL = 0, TYPE_SALARY = 2, TYPE_OUTCOME = 3;
    static final int W_PROCESSING = 0, W_COMPLETED = 1, W_FAILED = 3;

    static void register(Map<String, Handler> m) {
        m.put("AccountOverview", MoneyHandlers::overview);
        m.put("DeliverWithdrawMoney", MoneyHandlers::withdraw);
        m.put("QuickDeliverWithdrawMoney", MoneyHandlers::quickWithdraw);
        m.put("DeliverWithdrawToQuick", MoneyHandlers::withdrawToQuick);
        m.put("DeliverWithdrawAgain", MoneyHandlers::withdrawAgain);
        m.put("DeliverWithdrawList", c -> list(c, "withdraws", "withdraws", "createTime2"));
        m.put("DeliverFeeIncomeList", c -> list(c, "feeIncomes", "incomes", "createTime2"));
        m.put("DeliverRewardIncomeList", c -> list(c, "rewardIncomes", "incomes", "createTime2"));
        m.put("DeliverOutcomeList", c -> list(c, "outcomes", "outcomes", "createTime2"));
        m.put("DeliverInviteRewardList", c -> list(c, "inviteRewards", "rewards", "createTime2"));
        m.put("GetInviteRewardHistory", c -> list(c, "inviteRewards", "inviteRewards", "createTime2"));
        m.put("MonthWithdrawStatusChange", MoneyHandlers::monthWithdraw);
        m.put("RechargeOrder", MoneyHandlers::rechargeOrder);
        m.put("WXPayResultQuery", c -> payResult(c, o("outTradeNumber", c.need("outTradeNo"))));
        m.put("UnionPayResultQuery", c -> payResult(c, o("unionPayTradeNumber", c.need("unionPayTradeNumber"))));
        m.put("CommercePay", MoneyHandlers::commercePay);
        m.put("QRPay", MoneyHandlers::qrPay);
        m.put("H5Purchase", MoneyHandlers::h5Purchase);
        m.put("GetDeliverDepositHandle", c -> o("csDeliverDepositHandleList", pubList(deposits(c))));
        m.put("DeliverDepositHandle", MoneyHandlers::depositHandle);
    }

    // ---- the ledger ---------------------------------------------------------------------------

    private static double sum(Store s, String table, int id, String key, java.util.function.Predicate<JsonObject> p) {
        double total = 0;
        for (JsonObject r : s.where(table, r -> sameId(r, "deliverId", id) && p.test(r))) {
            total += dbl(r, key, 0);
        }
        return total;
    }

    private static boolean counts(JsonObject w) {
        return lng(w, "status", 0) != W_FAILED;
    }

    /** Money the courier may withdraw now: online fees + rewards + paid recharges - outcomes - withdrawals. */
    static double remain(Store s, int id) {
        double in = sum(s, "feeIncomes", id, "income", r -> lng(r, "type", 1) == 1)
                + sum(s, "rewardIncomes", id, "income", r -> true)
                + sum(s, "inviteRewards", id, "reward", r -> true)
                + sum(s, "payments", id, "money", r -> lng(r, "status", 0) == 1 && "recharge".equals(str(r, "kind")));
        double out = sum(s, "outcomes", id, "outcome", r -> true)
                + sum(s, "withdraws", id, "money", r -> lng(r, "type", 0) == TYPE_NORMAL && counts(r))
                + sum(s, "withdraws", id, "quickWithdrawServiceFee", r -> lng(r, "type", 0) == TYPE_NORMAL && counts(r));
        return round2(in - out);
    }

    static double remainOf(Store s, JsonObject me, int type) {
        int id = me.get("id").getAsInt();
        if (type == TYPE_NORMAL) {
            return remain(s, id);
        }
        String key = type == TYPE_SALARY ? "_salary" : "_outcomeRefund";
        return round2(dbl(me, key, 0) - sum(s, "withdraws", id, "money", r -> lng(r, "type", 0) == type && counts(r)));
    }

    private static double quickFee(Store s, double amount) {
        return round2(Math.max(dbl(s.config, "quickWithdrawMinFee", 0), amount * dbl(s.config, "quickWithdrawFeeRate", 0)));
    }

    private static JsonObject overview(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        Store s = c.store;
        JsonObject r = new JsonObject();
        merge(r, obj(s.config, "accountOverview"));
        double remain = remain(s, id);
        r.addProperty("deliverFeeIncomeOnline", round2(sum(s, "feeIncomes", id, "income", x -> lng(x, "type", 1) == 1)));
        r.addProperty("deliverFeeIncomeOffline", round2(sum(s, "feeIncomes", id, "income", x -> lng(x, "type", 1) == 0)));
        r.addProperty("deliverRewardIncome", round2(sum(s, "rewardIncomes", id, "income", x -> true)));
        r.addProperty("paidanReward", round2(sum(s, "rewardIncomes", id, "income", x -> lng(x, "type", 0) == 1)));
        r.addProperty("productCorrectReward", round2(sum(s, "rewardIncomes", id, "income", x -> lng(x, "type", 0) == 2)));
        r.addProperty("orderCorrectReward", round2(sum(s, "rewardIncomes", id, "income", x -> lng(x, "type", 0) == 3)));
        r.addProperty("deliverInviteReward", round2(sum(s, "inviteRewards", id, "reward", x -> true)));
        r.addProperty("deliverOutcome", round2(sum(s, "outcomes", id, "outcome", x -> true)));
        r.addProperty("deliverWithdrawMoney", round2(sum(s, "withdraws", id, "money", x -> lng(x, "type", 0) == TYPE_NORMAL && counts(x))));
        r.addProperty("deliverRemainMoney", remain);
        r.addProperty("money", remain);
        r.addProperty("deliverRemainSalary", remainOf(s, me, TYPE_SALARY));
        r.addProperty("deliverRemainOutcome", remainOf(s, me, TYPE_OUTCOME));
        r.addProperty("quickWithdrawMoney", Math.max(0, round2(remain - quickFee(s, remain))));
        r.addProperty("quickWithdrawServiceFee", quickFee(s, remain));
        r.addProperty("isMonthWithdrawDeliver", bool(me, "isMonthWithdrawDeliver"));
        return r;
    }

    // ---- withdrawals --------------------------------------------------------------------------

    private static JsonObject newWithdraw(Store s, JsonObject me, double money, int type, int accountType) {
        return s.insert("withdraws", o("deliverId", me.get("id").getAsInt(), "money", money, "type", type,
                "accountType", accountType, "status", W_PROCESSING, "createTime2", now(), "initialProcessTime", now(),
                "isSupportWithdrawToQuick", type == TYPE_NORMAL && bool(s.config, "isSupportQuickWithdraw")));
    }

    /** Pays a withdrawal into the courier's Minsheng e-account at once. */
    private static void toCmbc(Store s, JsonObject me, JsonObject w) {
        JsonObject acc = CmbcHandlers.accountOf(s, me);
        if (lng(acc, "status", -1) != CmbcHandlers.SIGNED) {
            throw fail(55, "请先开通民生电子账户");
        }
        CmbcHandlers.journal(acc, "配送费提现", true, dbl(w, "money", 0), "提现转入");
        w.addProperty("status", W_COMPLETED);
        w.addProperty("endTime2", now());
    }

    private static JsonObject withdraw(Call c) {
        JsonObject me = c.me();
        Store s = c.store;
        int type = (int) lng(c.req, "type", TYPE_NORMAL);
        int accountType = (int) lng(c.req, "accountType", 0);
        double amount = remainOf(s, me, type);
        if (bool(c.req, "isTryFirst")) {
            boolean cmbcOpen = lng(CmbcHandlers.accountOf(s, me), "status", -1) == CmbcHandlers.SIGNED;
            return o("tipMessage", String.format(str(s.config, "withdrawTryTip"), money(amount)),
                    "showLqAccountNotic", accountType == 0 && !cmbcOpen && bool(obj(s.config, "cmbc"), "isSupportCmbcAccount"));
        }
        if (amount <= 0) {
            throw fail(70, "没有可提现的余额");
        }
        if (type == TYPE_NORMAL && amount < dbl(s.config, "minWithdrawMoney", 0)) {
            throw fail(71, "余额不足 " + money(dbl(s.config, "minWithdrawMoney", 0)) + " 元，暂不能提现");
        }
        if (type == TYPE_NORMAL && !has(me, "bankAccount") && accountType == 0) {
            throw fail(72, "请先绑定银行卡");
        }
        JsonObject w = newWithdraw(s, me, amount, type, accountType);
        if (accountType == 1) {
            toCmbc(s, me, w);
            return o("tipMessage", "已转入民生电子账户 " + money(amount) + " 元");
        }
        return o("tipMessage", "提现申请已提交，" + money(amount) + " 元将在1-3个工作日内到账");
    }

    private static JsonObject quickWithdraw(Call c) {
        JsonObject me = c.me();
        Store s = c.store;
        if (!bool(s.config, "isSupportQuickWithdraw")) {
            throw fail(73, "暂不支持快速提现");
        }
        double remain = remain(s, me.get("id").getAsInt());
        double fee = quickFee(s, remain);
        double amount = round2(remain - fee);
        if (amount <= 0) {
            throw fail(70, "没有可提现的余额");
        }
        JsonObject w = newWithdraw(s, me, amount, TYPE_NORMAL, (int) lng(c.req, "accountType", 0));
        w.addProperty("quickWithdrawServiceFee", fee);
        w.addProperty("isSupportWithdrawToQuick", false);
        if (lng(c.req, "accountType", 0) == 1) {
            toCmbc(s, me, w);
        } else {
            w.addProperty("status", W_COMPLETED);
            w.addProperty("endTime2", now());
        }
        return new JsonObject();
    }

    private static JsonObject myWithdraw(Call c, JsonObject me, String key) {
        JsonObject w = c.store.need("withdraws", c.l(key), "提现记录");
        if (!sameId(w, "deliverId", me.get("id").getAsInt())) {
            throw fail(20, "这不是您的提现记录");
        }
        return w;
    }

    private static JsonObject withdrawToQuick(Call c) {
        JsonObject me = c.me();
        JsonObject w = myWithdraw(c, me, "withdrawId");
        if (lng(w, "status", 0) != W_PROCESSING || !bool(w, "isSupportWithdrawToQuick")) {
            throw fail(74, "该提现不能转为快速提现");
        }
        double money = dbl(w, "money", 0);
        double fee = quickFee(c.store, money);
        if (fee >= money) {
            throw fail(75, "金额太小，不能转为快速提现");
        }
        // the service fee comes out of the withdrawal itself
        w.addProperty("money", round2(money - fee));
        w.addProperty("quickWithdrawServiceFee", fee);
        w.addProperty("isSupportWithdrawToQuick", false);
        w.addProperty("status", W_COMPLETED);
        w.addProperty("endTime2", now());
        return new JsonObject();
    }

    private static JsonObject withdrawAgain(Call c) {
        JsonObject me = c.me();
        JsonObject w = myWithdraw(c, me, "deliverWithdrawId");
        if (lng(w, "status", 0) != W_FAILED) {
            throw fail(76, "只有失败的提现可以重新提交");
        }
        int type = (int) lng(w, "type", 0);
        if (remainOf(c.store, me, type) < dbl(w, "money", 0)) {
            throw fail(70, "余额不足");
        }
        w.addProperty("status", W_PROCESSING);
        w.remove("failReason");
        w.remove("failTip");
        w.addProperty("initialProcessTime", now());
        return new JsonObject();
    }

    private static JsonObject monthWithdraw(Call c) {
        JsonObject me = c.me();
        long action = lng(c.req, "actionType", 0);
        if (action != 1 && action != -1) {
            throw fail(400, "actionType 只能是 1 或 -1");
        }
        me.addProperty("isMonthWithdrawDeliver", action == 1);
        return new JsonObject();
    }

    private static JsonObject list(Call c, String table, String key, String timeKey) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        List<JsonObject> rows = c.store.where(table, r -> sameId(r, "deliverId", id));
        rows.sort(Comparator.comparingLong((JsonObject r) -> lng(r, timeKey, 0)).reversed());
        JsonObject r = page(new JsonObject(), rows, c.l("startIndex"), c.l("pageSize"), 20, key, "startIndex");
        if (table.equals("inviteRewards")) {
            // CsDeliverInviteReward.createTime is a Date (ISO-8601 on the wire); createTime2 is the same in ms
            for (JsonElement e : r.getAsJsonArray(key)) {
                JsonObject x = e.getAsJsonObject();
                x.addProperty("createTime", Instant.ofEpochMilli(lng(x, "createTime2", 0)).toString());
            }
        }
        return r;
    }

    // ---- recharge and payments ----------------------------------------------------------------

    /** A payment order and the channel fields the app hands to WeChat / UnionPay; it starts unpaid. */
    private static JsonObject newPayment(Call c, String kind, double money, Long payWay) {
        JsonObject me = c.meOrNull();
        Store s = c.store;
        JsonObject p = s.insert("payments", o("kind", kind, "deliverId", me == null ? null : me.get("id"),
                "money", money, "payWay", payWay, "status", 0, "createTime", now()));
        long id = p.get("id").getAsLong();
        p.addProperty("outTradeNumber", "P" + now() + id);
        p.addProperty("unionPayTradeNumber", "TN" + now() + id);
        JsonObject wx = obj(s.config, "wxPay");
        String nonce = digits(16);
        String ts = String.valueOf(now() / 1000);
        String prepay = "wx" + now() + id;
        JsonObject r = o("id", id, "wxAppKey", str(wx, "appKey"), "wxPackage", "Sign=WXPay", "wxAppSecret", str(wx, "appSecret"),
                "wxNoncestr", nonce, "wxPartnerid", str(wx, "partnerId"), "wxPrepayid", prepay, "wxTimestamp", ts,
                "wxOutTradeNumber", str(p, "outTradeNumber"), "unionPayPackage", "00",
                "unionPayTradeNumber", str(p, "unionPayTradeNumber"));
        r.addProperty("wxSign", StubServer.sign(str(wx, "appKey") + prepay + nonce + ts));
        if (str(s.config, "cmbPayUrl") != null) {
            r.addProperty("cmbPayUrl", str(s.config, "cmbPayUrl") + "?tradeNo=" + str(p, "outTradeNumber"));
        }
        return r;
    }

    private static JsonObject rechargeOrder(Call c) {
        Double money = c.d("rechargeMoney");
        Long item = c.l("rechargeItemId");
        if ((money == null || money <= 0) && item != null) {
            for (JsonObject i : objects(c.store.config.getAsJsonArray("rechargeItems"))) {
                if (sameId(i, "id", item)) {
                    money = dbl(i, "money", 0);
                }
            }
        }
        if (money == null || money <= 0) {
            throw fail(77, "请选择充值金额");
        }
        return newPayment(c, "recharge", round2(money), c.l("payWay"));
    }

    /** The payment matching the keys given (id, outTradeNumber or unionPayTradeNumber); marks it paid. */
    static JsonObject markPaid(Store s, JsonObject keys) {
        JsonObject p = s.first("payments", x -> (has(keys, "id") && sameId(x, "id", lng(keys, "id")))
                || (has(keys, "outTradeNumber") && str(keys, "outTradeNumber").equals(str(x, "outTradeNumber")))
                || (has(keys, "unionPayTradeNumber") && str(keys, "unionPayTradeNumber").equals(str(x, "unionPayTradeNumber"))));
        if (p == null) {
            return null;
        }
        if (lng(p, "status", 0) != 1) {
            p.addProperty("status", 1);
            p.addProperty("payTime", now());
            Long orderId = lng(p, "orderId");
            JsonObject order = orderId == null ? null : s.get("orders", orderId);
            if (order != null && "qrpay".equals(str(p, "kind"))) {
                // the courier paid the merchant by its QR: the order shows the voucher (its bill)
                order.addProperty("hasQrPay", true);
                String way = null;
                for (JsonObject t : objects(s.config.getAsJsonArray("payTypes"))) {
                    if (sameId(t, "payWay", lng(p, "payWay", -1))) {
                        way = str(t, "title");
                    }
                }
                arrOf(order, "orderBills").add(o("itemName", "扫码付款", "itemPrice", dbl(p, "money", 0),
                        "payWay", way, "createTime", now()));
                OrderHandlers.history(order, "配送员已扫码付款", money(dbl(p, "money", 0)) + " 元");
            } else if (order != null) {
                order.addProperty("hasPaid", true);
                OrderHandlers.history(order, "顾客已付款", money(dbl(p, "money", 0)) + " 元");
            }
        }
        return p;
    }

    private static JsonObject payResult(Call c, JsonObject keys) {
        JsonObject p = c.store.first("payments", x -> keys.entrySet().stream()
                .allMatch(e -> e.getValue().getAsString().equals(str(x, e.getKey()))));
        if (p == null) {
            throw fail(404, "支付订单不存在");
        }
        if (lng(p, "status", 0) != 1) {
            throw fail(78, "支付尚未完成");
        }
        return new JsonObject();
    }

    private static JsonObject commercePay(Call c) {
        JsonObject me = c.me();
        double remain = remain(c.store, me.get("id").getAsInt());
        return o("payTypes", c.store.config.get("payTypes"), "money", remain, "isUseMoney", remain > 0,
                "useMoneyDesc", "账户余额 " + money(remain) + " 元");
    }

    private static JsonObject qrPay(Call c) {
        c.me();
        Double money = c.d("money");
        if (money == null || money <= 0) {
            throw fail(77, "金额不正确");
        }
        JsonObject order = obj(c.req, "order");
        Long orderId = order == null ? null : lng(order, "id");
        JsonObject r = newPayment(c, "qrpay", round2(money), c.l("payWay"));
        JsonObject p = c.store.get("payments", r.get("id").getAsLong());
        put(p, "orderId", orderId);
        put(p, "merchantId", c.l("merchantId"));
        put(p, "scanResult", c.s("scanResult"));
        return r;
    }

    private static JsonObject h5Purchase(Call c) {
        JsonObject detail = obj(c.req, "payOrderDetail");
        double fee = dbl(detail, "totalFee", 0);
        if (fee <= 0) {
            throw fail(77, "金额不正确");
        }
        JsonObject r = newPayment(c, "h5", round2(fee), null);
        JsonObject p = c.store.get("payments", r.get("id").getAsLong());
        put(p, "body", str(detail, "body"));
        r.add("payOrderDetail", o("body", str(detail, "body"), "totalFee", fee, "outTradeNumber", str(p, "outTradeNumber")));
        return r;
    }

    // ---- deposit ------------------------------------------------------------------------------

    private static List<JsonObject> deposits(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        return new ArrayList<>(c.store.where("deposits", d -> sameId(d, "deliverId", id)));
    }

    private static JsonObject depositHandle(Call c) {
        JsonObject me = c.me();
        JsonObject d = c.store.need("deposits", c.l("id"), "押金记录");
        if (!sameId(d, "deliverId", me.get("id").getAsInt())) {
            throw fail(20, "这不是您的押金记录");
        }
        Long from = c.l("fromStatus"), to = c.l("toStatus");
        if (to == null) {
            throw fail(400, "缺少参数 toStatus");
        }
        if (from != null && from != lng(d, "status", 0)) {
            throw fail(80, "押金状态已变化，请刷新");
        }
        d.addProperty("status", to);
        d.addProperty("updateTime", now());
        return o("csDeliverDepositHandleList", pubList(deposits(c)));
    }
}
