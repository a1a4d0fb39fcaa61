// Stands in for the courier app's backend (the real server cannot be had): log in, register,
// verification codes, passwords, start-up configuration, profile and settings.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import static stubs.server.Api.*;

/**
 * Serves the account actions by putting one handler per action name into the map that register
 * receives; each handler reads its Call and either returns a payload or throws Fail. Couriers are
 * JsonObjects in the store's "couriers" table, changed in place. userView adds figures derived
 * from the orders (status 2 counts as done, 1, 4 and 5 as on hand) and from today's income rows. A
 * login or register ends in session, which issues a token. checkCode accepts only the newest
 * non-password message for the phone, once and within codeValidMillis, 300000 by default. Settings
 * live per type under "_settings", laid over config defaults.
 */
final class AccountHandlers {

    private AccountHandlers() {
    }

    /** Members of a courier the app may not change through DeliverEdit. */
    private static final String[] SERVER_OWNED = {"id", "loginName", "password", "createTime", "updateTime",
            "inviteCode", "hxUserId", "hxPassword", "organizationRole", "boundMerchantId", "merchantLoginName",
            "credit", "rank", "orderNumber", "quality", "dailyOrderNumber", "dailyIncome", "processingOrderNumber",
            "onHandOrderCount", "merchantAccountBalance", "acceptOrderScore", "isMonthWithdrawDeliver"};

    static void register(Map<String, Handler> m) {
        m.put("UserService", AccountHandlers::userService);
        m.put("RequestVerificationCode", AccountHandlers::requestVerificationCode);
        m.put("ForgotPassword", AccountHandlers::forgotPassword);
        m.put("UpdateDeliverPassword", AccountHandlers::updateDeliverPassword);
        m.put("GetUserProfile", AccountHandlers::getUserProfile);
        m.put("AddInviteCode", AccountHandlers::addInviteCode);
        m.put("BindMerchant", AccountHandlers::bindMerchant);
        m.put("Startup", AccountHandlers::startup);
        m.put("Topic", c -> c.store.config.has("topic") ? c.store.config.getAsJsonObject("topic").deepCopy() : new JsonObject());
        m.put("GetDeliverSetting", AccountHandlers::getDeliverSetting);
        m.put("UpdateDeliverSetting", AccountHandlers::updateDeliverSetting);
    }

    // ---- views --------------------------------------------------------------------------------

    static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The courier as the app sees it: stored members plus the figures the server derives. */
    static JsonObject userView(Store s, JsonObject c) {
        JsonObject v = pub(c);
        int id = c.get("id").getAsInt();
        long today = startOfToday();
        int done = 0, doneToday = 0, onHand = 0;
        for (JsonObject o : s.where("orders", o -> sameId(o, "deliverId", id))) {
            long st = lng(o, "status", 0);
            if (st == 2) {
                done++;
                if (lng(o, "endTime", 0) >= today) {
                    doneToday++;
                }
            } else if (st == 1 || st == 4 || st == 5) {
                onHand++;
            }
        }
        double income = 0;
        for (String t : new String[]{"feeIncomes", "rewardIncomes"}) {
            for (JsonObject r : s.where(t, r -> sameId(r, "deliverId", id) && lng(r, "createTime2", 0) >= today)) {
                income += dbl(r, "income", 0);
            }
        }
        v.addProperty("orderNumber", lng(c, "orderNumber", 0) + done);
        v.addProperty("dailyOrderNumber", doneToday);
        v.addProperty("dailyIncome", round2(income));
        v.addProperty("processingOrderNumber", onHand);
        v.addProperty("onHandOrderCount", onHand);
        v.addProperty("canPrintMerchantCode", bool(c, "canPrintMerchantCode"));
        return v;
    }

    static String isoNow() {
        return Instant.ofEpochMilli(now()).toString();
    }

    // ---- UserService --------------------------------------------------------------------------

    private static JsonObject userService(Call c) {
        String sub = c.s("subAction");
        JsonObject du = obj(c.req, "deliverUser");
        if (sub == null) {
            throw fail(400, "缺少参数 subAction");
        }
        switch (sub) {
            case "DeliverLogin":
                return login(c, du);
            case "DeliverRegister":
                return registerCourier(c, du);
            case "DeliverEdit":
                return edit(c, du);
            case "VerificationCodeLogin": {
                String phone = c.need("accountPhone");
                checkCode(c.store, phone, c.s("verificationCode"));
                JsonObject courier = byPhone(c.store, phone);
                if (courier == null) {
                    throw fail(2, "该手机号未注册");
                }
                return session(c.store, courier);
            }
            case "Logout": {
                String token = str(c.mandatory, "accessToken");
                if (token != null) {
                    c.store.tokens.remove(token);
                }
                return new JsonObject();
            }
            default:
                throw fail(400, "配送员客户端不支持 " + sub);
        }
    }

    static JsonObject byPhone(Store s, String phone) {
        return s.first("couriers", x -> phone.equals(str(x, "loginName")));
    }

    private static JsonObject session(Store s, JsonObject courier) {
        String token = s.issueToken(courier.get("id").getAsInt());
        return o("deliverUser", userView(s, courier), "accessToken", token);
    }

    private static JsonObject login(Call c, JsonObject du) {
        String name = str(du, "loginName");
        String password = str(du, "password");
        if (name == null || password == null) {
            throw fail(400, "请输入手机号和密码");
        }
        JsonObject courier = byPhone(c.store, name);
        if (courier == null || !password.equals(str(courier, "password"))) {
            throw fail(1, "手机号或密码错误");
        }
        if (has(du, "clientId")) {
            courier.add("clientId", du.get("clientId"));
        }
        return session(c.store, courier);
    }

    private static JsonObject registerCourier(Call c, JsonObject du) {
        String phone = str(du, "loginName");
        String password = str(du, "password");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            throw fail(400, "请输入手机号和密码");
        }
        checkCode(c.store, phone, c.s("verificationCode"));
        if (byPhone(c.store, phone) != null) {
            throw fail(3, "该手机号已注册");
        }
        JsonObject inviter = null;
        String invited = c.s("invitedCode");
        if (invited != null && !invited.isEmpty()) {
            inviter = c.store.first("couriers", x -> invited.equalsIgnoreCase(str(x, "inviteCode")));
            if (inviter == null) {
                throw fail(4, "邀请码不存在");
            }
        }
        JsonObject courier = new JsonObject();
        merge(courier, c.store.config.getAsJsonObject("newCourier"));
        merge(courier, du, SERVER_OWNED);
        courier.addProperty("loginName", phone);
        courier.addProperty("password", password);
        c.store.insert("couriers", courier);
        int id = courier.get("id").getAsInt();
        courier.addProperty("inviteCode", "D" + id + digits(3));
        courier.addProperty("hxUserId", "d" + id);
        courier.addProperty("hxPassword", digits(8));
        courier.addProperty("createTime", isoNow());
        courier.addProperty("updateTime", isoNow());
        if (inviter != null) {
            courier.addProperty("inviteDeliverName", str(inviter, "name"));
            courier.addProperty("_invitedBy", inviter.get("id").getAsInt());
            double reward = dbl(c.store.config, "inviteReward", 0);
            c.store.insert("inviteRewards", o("deliverId", inviter.get("id").getAsInt(), "invitedDeliverId", id,
                    "invitedDeliverName", str(courier, "name") != null ? str(courier, "name") : phone,
                    "reward", reward, "desc", "邀请新配送员注册", "createTime2", now()));
        }
        return session(c.store, courier);
    }

    private static JsonObject edit(Call c, JsonObject du) {
        JsonObject courier = c.meOrNull();
        if (courier == null && du != null && has(du, "id")) {
            courier = c.store.get("couriers", lng(du, "id"));
        }
        if (courier == null) {
            throw fail(401, "请先登录");
        }
        merge(courier, du, SERVER_OWNED);
        courier.addProperty("updateTime", isoNow());
        return o("deliverUser", userView(c.store, courier));
    }

    // ---- codes and passwords ------------------------------------------------------------------

    /** A fresh 6-digit code for the phone; the last one issued is the valid one. */
    static String issueCode(Store s, String phone, String kind) {
        String code = digits(6);
        s.sms(phone, kind, code, "您的验证码是 " + code + "，5分钟内有效。");
        return code;
    }

    static void checkCode(Store s, String phone, String code) {
        JsonObject last = null;
        for (JsonObject m : s.t("sms")) {
            if (phone.equals(str(m, "phone")) && has(m, "code") && !"password".equals(str(m, "kind"))) {
                last = m;
            }
        }
        if (last == null || code == null || !code.equals(str(last, "code"))) {
            throw fail(5, "验证码错误");
        }
        if (now() - lng(last, "time", 0) > lng(s.config, "codeValidMillis", 300000)) {
            throw fail(6, "验证码已过期");
        }
        if (bool(last, "_used")) {
            throw fail(5, "验证码已使用");
        }
        last.addProperty("_used", true);
    }

    private static JsonObject requestVerificationCode(Call c) {
        String phone = c.need("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            throw fail(7, "手机号格式不正确");
        }
        issueCode(c.store, phone, "Voice".equals(c.s("verifyWay")) ? "voice" : "sms");
        return new JsonObject();
    }

    private static JsonObject forgotPassword(Call c) {
        String phone = c.need("phoneNumber");
        JsonObject courier = byPhone(c.store, phone);
        if (courier == null) {
            throw fail(2, "该手机号未注册");
        }
        String password = digits(6);
        courier.addProperty("password", password);
        c.store.sms(phone, "password", password, "您的新密码是 " + password + "，请登录后修改。");
        return new JsonObject();
    }

    private static JsonObject updateDeliverPassword(Call c) {
        JsonObject courier = c.me();
        String old = c.s("oldPassword");
        String neu = c.need("newPassword");
        if (old == null || !old.equals(str(courier, "password"))) {
            throw fail(8, "原密码错误");
        }
        courier.addProperty("password", neu);
        return new JsonObject();
    }

    // ---- profile ------------------------------------------------------------------------------

    private static JsonObject getUserProfile(Call c) {
        Long id = c.l("deliverUserId");
        JsonObject courier = id != null ? c.store.need("couriers", id, "配送员") : c.me();
        JsonObject r = new JsonObject();
        merge(r, c.store.config.getAsJsonObject("profile"));
        r.add("deliverUser", userView(c.store, courier));
        return r;
    }

    private static JsonObject addInviteCode(Call c) {
        JsonObject me = c.me();
        String code = c.need("inviteCode");
        JsonObject inviter = c.store.first("couriers", x -> code.equalsIgnoreCase(str(x, "inviteCode")));
        if (inviter == null || inviter == me) {
            throw fail(4, "邀请码不存在");
        }
        if (has(me, "_invitedBy")) {
            throw fail(9, "已填写过邀请码");
        }
        me.addProperty("_invitedBy", inviter.get("id").getAsInt());
        me.addProperty("inviteDeliverName", str(inviter, "name"));
        return o("deliverUser", userView(c.store, me));
    }

    private static JsonObject bindMerchant(Call c) {
        JsonObject me = c.me();
        String name = c.need("merchantLoginName");
        String pass = c.s("merchantLoginPass");
        JsonObject m = c.store.first("merchants", x -> name.equals(str(x, "loginName")));
        if (m == null || pass == null || !pass.equals(str(m, "password"))) {
            throw fail(10, "商户账号或密码错误");
        }
        me.add("boundMerchantId", m.get("id"));
        me.add("merchantId", m.get("id"));
        me.addProperty("merchantLoginName", name);
        return o("deliverUser", userView(c.store, me));
    }

    private static JsonObject startup(Call c) {
        JsonObject r = new JsonObject();
        merge(r, c.store.config.getAsJsonObject("startup"));
        Long id = c.l("deliverUserId");
        JsonObject courier = id != null ? c.store.get("couriers", id) : c.meOrNull();
        if (courier != null) {
            JsonObject view = userView(c.store, courier);
            r.add("deliverUser", view);
            String token = str(c.mandatory, "accessToken");
            Integer owner = token == null ? null : c.store.tokens.get(token);
            r.addProperty("accessToken", owner != null && owner == courier.get("id").getAsInt()
                    ? token : c.store.issueToken(courier.get("id").getAsInt()));
            r.add("todayOrderNumber", view.get("dailyOrderNumber"));
            double out = 0;
            long today = startOfToday();
            int cid = courier.get("id").getAsInt();
            for (JsonObject x : c.store.where("outcomes", x -> sameId(x, "deliverId", cid) && lng(x, "createTime2", 0) >= today)) {
                out += dbl(x, "outcome", 0);
            }
            r.addProperty("todayOutcome", round2(out));
        }
        return r;
    }

    // ---- settings -----------------------------------------------------------------------------

    private static JsonObject settingsOf(JsonObject courier, String type) {
        JsonObject all = obj(courier, "_settings");
        if (all == null) {
            all = new JsonObject();
            courier.add("_settings", all);
        }
        JsonObject t = obj(all, type);
        if (t == null) {
            t = new JsonObject();
            all.add(type, t);
        }
        return t;
    }

    private static JsonObject getDeliverSetting(Call c) {
        JsonObject me = c.me();
        String type = String.valueOf(lng(c.req, "type", 0));
        JsonObject r = new JsonObject();
        JsonObject cfg = c.store.config.getAsJsonObject("deliverSetting");
        merge(r, cfg, "byType");
        merge(r, obj(obj(cfg, "byType"), type));
        merge(r, settingsOf(me, type));
        if (me.has("_lordDispachEnable")) {
            r.add("lordDispachEnable", me.get("_lordDispachEnable"));
        }
        return r;
    }

    private static JsonObject updateDeliverSetting(Call c) {
        JsonObject me = c.me();
        String type = String.valueOf(lng(c.req, "type", 0));
        JsonObject t = settingsOf(me, type);
        merge(t, c.req, "deliverId", "type");
        JsonArray types = arr(c.req, "selectedOrderType");
        if (types != null) {
            me.add("orderTypes", types.deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
            if (e.getKey().equals("lordDispachEnable") && !e.getValue().isJsonNull()) {
                me.add("_lordDispachEnable", e.getValue());
            }
        }
        return new JsonObject();
    }
}
