// Stands in for the courier app's backend and the Minsheng bank (CMBC) e-account host behind it (the
// real ones cannot be had): account opening (ID upload, risk questions, SMS codes, keyboard random,
// opening), transfers in and out, journals, password unlock and reset.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubs.server.Api.*;

/**
 * Keeps one e-account JSON object per courier in the store's "cmbcAccounts" table, created on
 * first access, and answers each request by its "operation" field with in-memory changes to that
 * object. Opening runs from ID upload (status 0) through the risk answers (1) to MEAccountOpen.
 * MEAccountOpen needs the code of an SMS task from MELEGetPhoneCode and the latest random from
 * MELEGenerateRand, and sets status 3. The random is cleared after one password check. Transfers
 * need status 3 and an unlocked password, move "fund", and add rows to two journals that are read
 * back 20 per page, newest first.
 */
final class CmbcHandlers {

    private CmbcHandlers() {
    }

    /** CsAccountOverviewResponse.CMBC_ACCOUNT_STATUS_*: 0 ID uploaded, 1 submitted, 2 opened, 3 signed. */
    static final int ID_UPLOADED = 0, SUBMITTED = 1, OPENED = 2, SIGNED = 3;

    static void register(Map<String, Handler> m) {
        m.put("CmbcAccount", CmbcHandlers::account);
        m.put("CmbcGetSms", c -> {
            JsonObject me = c.me();
            AccountHandlers.issueCode(c.store, str(me, "loginName"), "cmbc");
            return new JsonObject();
        });
        m.put("CmbcCreatUser", c -> {
            JsonObject me = c.me();
            AccountHandlers.checkCode(c.store, str(me, "loginName"), c.s("code"));
            JsonObject acc = accountOf(c.store, me);
            acc.addProperty("_created", true);
            me.addProperty("cmbcPassport", 1);
            return new JsonObject();
        });
    }

    private static JsonObject cfg(Store s) {
        JsonObject c = obj(s.config, "cmbc");
        return c == null ? new JsonObject() : c;
    }

    static JsonObject accountOf(Store s, JsonObject me) {
        JsonObject a = s.get("cmbcAccounts", me.get("id").getAsLong());
        if (a == null) {
            a = s.insert("cmbcAccounts", o("deliverId", me.get("id").getAsInt()));
        }
        return a;
    }

    private static double amount(Call c) {
        try {
            double v = Double.parseDouble(c.need("Amount"));
            if (v <= 0) {
                throw fail(50, "金额必须大于0");
            }
            return round2(v);
        } catch (NumberFormatException e) {
            throw fail(50, "金额格式不正确");
        }
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Books a movement of the e-account: DCFlag "1" = in, "0" = out. */
    static void journal(JsonObject acc, String payee, boolean in, double amount, String remark) {
        double balance = dbl(acc, "balance", 0) + (in ? amount : -amount);
        acc.addProperty("balance", round2(balance));
        arrOf(acc, "_acnoJournal").add(o("TransTime", today("yyyy-MM-dd HH:mm:ss"), "PayeeAc", payee,
                "DCFlag", in ? "1" : "0", "Amount", money(amount), "Remark", remark, "Balance", money(balance)));
    }

    private static void fundJournal(JsonObject acc, String code, double amount, String product) {
        arrOf(acc, "_rybJournal").add(o("TransDate", today("yyyy-MM-dd"), "ProdSubName", product, "Status", "0",
                "TransCode", code, "TransAmount", money(amount)));
    }

    /** The code sent under MessageTaskId must match; each task id is good for one use. */
    private static void checkSms(Call c, JsonObject acc) {
        String task = c.s("MessageTaskId");
        JsonObject tasks = obj(acc, "_tasks");
        JsonObject t = task == null || tasks == null ? null : obj(tasks, task);
        if (t == null || !str(t, "code").equals(c.s("MessageCode"))) {
            throw fail(51, "短信验证码错误");
        }
        if (now() - lng(t, "time", 0) > lng(c.store.config, "codeValidMillis", 300000)) {
            throw fail(52, "短信验证码已过期");
        }
        tasks.remove(task);
    }

    /** The password travels encrypted with the last random the server issued; the random must be that one. */
    private static void checkRandom(Call c, JsonObject acc) {
        String jnl = c.s("RandJnlNo");
        if (jnl == null || !jnl.equals(str(acc, "_randJnlNo")) || !String.valueOf(c.s("Random")).equals(str(acc, "_random"))) {
            throw fail(53, "密码键盘已失效，请重新输入");
        }
        if (c.s("PwdResult") == null || c.s("PwdResult").isEmpty()) {
            throw fail(54, "请输入交易密码");
        }
        acc.remove("_randJnlNo");
    }

    private static void requireSigned(JsonObject acc) {
        if (lng(acc, "status", -1) != SIGNED) {
            throw fail(55, "请先开通民生电子账户");
        }
        if (bool(acc, "_locked")) {
            throw fail(56, "交易密码已锁定，请先解锁");
        }
    }

    private static JsonObject account(Call c) {
        JsonObject me = c.me();
        JsonObject acc = accountOf(c.store, me);
        JsonObject cfg = cfg(c.store);
        String op = c.need("operation");
        JsonObject r = new JsonObject();
        switch (op) {
            case "GetAccountInfo":
                return info(c, me, acc, cfg);
            case "MEAddrListQry":
                r.add("addrList", cfg.get("addrList"));
                return r;
            case "MEOccupationListQry":
                r.add("occupationList", cfg.get("occupationList"));
                r.add("defaultOccupation", cfg.get("defaultOccupation"));
                r.add("defaultOctId", cfg.get("defaultOctId"));
                return r;
            case "MELEIdPhotoUpload": {
                String name = c.need("name");
                String idNo = c.need("idCardNo");
                if (c.s("IdPASide") == null || c.s("IdPBSide") == null) {
                    throw fail(57, "请上传身份证正反面照片");
                }
                if (lng(acc, "status", -1) >= OPENED) {
                    throw fail(58, "账户已开通");
                }
                for (String k : new String[]{"DistrictCode", "Street", "Occupation", "OccupationRemark"}) {
                    put(acc, k, c.s(k));
                }
                acc.addProperty("name", name);
                acc.addProperty("idCardNo", idNo);
                acc.addProperty("_idPhotoBytes", c.s("IdPASide").length() + c.s("IdPBSide").length());
                acc.addProperty("idPNo", "IDP" + now());
                acc.addProperty("status", ID_UPLOADED);
                r.addProperty("idPNo", str(acc, "idPNo"));
                r.addProperty("name", name);
                r.addProperty("idCardNo", idNo);
                return r;
            }
            case "MELEGetPhoneCode": {
                String phone = c.need("phoneNumber");
                String code = digits(6);
                String task = "MT" + now() + digits(3);
                JsonObject tasks = obj(acc, "_tasks");
                if (tasks == null) {
                    tasks = new JsonObject();
                    acc.add("_tasks", tasks);
                }
                tasks.add(task, o("code", code, "phone", phone, "template", c.s("TemplateId"), "time", now()));
                c.store.sms(phone, "cmbc", code, "【民生银行】您的验证码是 " + code + "（" + c.s("TemplateId") + "）");
                r.addProperty("MessageTaskId", task);
                return r;
            }
            case "MELEGenerateRand": {
                String random = digits(16);
                String jnl = "RJ" + now() + digits(3);
                acc.addProperty("_random", random);
                acc.addProperty("_randJnlNo", jnl);
                r.addProperty("Random", random);
                r.addProperty("RandJnlNo", jnl);
                return r;
            }
            case "MELECardBinQuery": {
                String card = c.need("bankCardNo");
                String bank = bankOf(cfg, card);
                r.addProperty("isCardBinSupport", bank != null);
                r.addProperty("bankName", bank);
                r.addProperty("bankCardNo", card);
                return r;
            }
            case "MEAccountOpen": {
                if (!has(acc, "status")) {
                    throw fail(57, "请先上传身份证");
                }
                if (lng(acc, "status", -1) == SIGNED) {
                    throw fail(58, "账户已开通");
                }
                if (c.s("IdPNo") != null && !c.s("IdPNo").equals(str(acc, "idPNo"))) {
                    throw fail(59, "身份信息已变化，请重新上传身份证");
                }
                checkSms(c, acc);
                checkRandom(c, acc);
                String card = c.need("bankCardNo");
                String bank = bankOf(cfg, card);
                if (bank == null) {
                    throw fail(60, "暂不支持该银行卡");
                }
                acc.addProperty("bankCardNo", card);
                acc.addProperty("bankName", bank);
                acc.addProperty("phoneNumber", c.s("phoneNumber"));
                acc.addProperty("_pwd", c.s("PwdResult"));
                acc.addProperty("EAcNo", "6226" + digits(12));
                acc.addProperty("coreAcType", "II类户");
                acc.addProperty("status", SIGNED);
                acc.addProperty("balance", dbl(acc, "balance", 0));
                acc.addProperty("fund", dbl(acc, "fund", 0));
                r.addProperty("EAcNo", str(acc, "EAcNo"));
                return r;
            }
            case "MERiskQuestionQry":
                r.add("questionList", cfg.get("riskQuestions"));
                r.addProperty("QueGuid", "Q" + now());
                return r;
            case "MEQryCustRiskPerInfoQuestion":
                r.add("questionList", cfg.get("perInfoQuestions"));
                r.addProperty("QueGuid", "P" + now());
                return r;
            case "MERiskForOpenCommit": {
                String risk = c.s("RiskResult");
                String info = c.s("PerInfoAnswer");
                if (risk == null && info == null) {
                    throw fail(61, "请回答问题");
                }
                put(acc, "_riskResult", risk != null ? risk : str(acc, "_riskResult"));
                put(acc, "_perInfoAnswer", info != null ? info : str(acc, "_perInfoAnswer"));
                if (lng(acc, "status", -1) == ID_UPLOADED) {
                    acc.addProperty("status", SUBMITTED);
                }
                return r;
            }
            case "MELEBankInnnerTransfer": {
                requireSigned(acc);
                checkRandom(c, acc);
                double amt = amount(c);
                String product = str(cfg, "fundName") == null ? "如意宝" : str(cfg, "fundName");
                acc.addProperty("fund", round2(dbl(acc, "fund", 0) + amt));
                journal(acc, str(acc, "bankCardNo"), true, amt, "绑定卡转入");
                journal(acc, product, false, amt, "申购" + product);
                fundJournal(acc, "RT04", amt, product);
                return r;
            }
            case "MELEBankRouterOutTransfer":
            case "MELERybReserveRedeemToC": {
                requireSigned(acc);
                checkRandom(c, acc);
                double amt = amount(c);
                if (amt > dbl(acc, "fund", 0) + 1e-9) {
                    throw fail(62, "可转出金额不足");
                }
                String product = str(cfg, "fundName") == null ? "如意宝" : str(cfg, "fundName");
                acc.addProperty("fund", round2(dbl(acc, "fund", 0) - amt));
                fundJournal(acc, "RT05", amt, product);
                journal(acc, product, true, amt, "赎回" + product);
                journal(acc, str(acc, "bankCardNo"), false, amt, "转出至绑定卡");
                return r;
            }
            case "MELERybProdJnlQuery":
                return history(c, r, arr(acc, "_rybJournal"), "RybProdJnlList");
            case "MEEAcnoTrsJnlQuery":
                return history(c, r, arr(acc, "_acnoJournal"), "AcnoTrsJnlList");
            case "METransPasswordUnlock":
                checkSms(c, acc);
                checkRandom(c, acc);
                acc.addProperty("_locked", false);
                return r;
            case "METransPasswordResetRequest":
                checkSms(c, acc);
                if (c.s("PhotoFront") == null || c.s("PhotoHold") == null) {
                    throw fail(57, "请上传身份证照片");
                }
                // the bank approves at once and texts the approval code the reset screen asks for
                String approval = digits(6);
                acc.addProperty("_resetCode", approval);
                c.store.sms(str(acc, "phoneNumber"), "cmbc", approval, "【民生银行】您的重置密码申请已审核通过，审核验证码 " + approval);
                return r;
            case "METransPasswordReset":
                if (!has(acc, "_resetCode")) {
                    throw fail(63, "请先提交重置密码申请");
                }
                if (!str(acc, "_resetCode").equals(c.s("RequestMessageCode"))) {
                    throw fail(65, "审核验证码错误");
                }
                checkSms(c, acc);
                checkRandom(c, acc);
                if (!String.valueOf(c.s("PwdResult")).equals(c.s("PwdResultConfirm"))) {
                    throw fail(64, "两次输入的密码不一致");
                }
                acc.addProperty("_pwd", c.s("PwdResult"));
                acc.addProperty("_locked", false);
                acc.remove("_resetCode");
                return r;
            default:
                throw fail(400, "不支持的操作 " + op);
        }
    }

    private static String bankOf(JsonObject cfg, String card) {
        JsonObject bins = obj(cfg, "cardBins");
        if (bins == null || card == null) {
            return null;
        }
        for (String prefix : bins.keySet()) {
            if (card.startsWith(prefix)) {
                return str(bins, prefix);
            }
        }
        return null;
    }

    private static JsonObject info(Call c, JsonObject me, JsonObject acc, JsonObject cfg) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"isSupportCmbcAccount", "agreementUrls", "instructionURL", "supportBanksUrl",
                "cmbcBanksAddressUrl", "noticeUrl", "AnnualReturnBy7", "ProfitPerAcc", "tipMessage"}) {
            if (cfg.has(k)) {
                r.add(k, cfg.get(k).deepCopy());
            }
        }
        Long status = lng(acc, "status");
        double balance = dbl(acc, "balance", 0), fund = dbl(acc, "fund", 0);
        if (status != null) {
            r.addProperty("cmbcAccountStatus", status);
            JsonArray tips = arr(cfg, "statusTips");
            if (tips != null && status < tips.size()) {
                r.add("cmbcTipMessage", tips.get(status.intValue()));
            }
        }
        double profit = dbl(acc, "totalProfit", 0);
        r.addProperty("totalAssets", money(balance + fund));
        r.addProperty("totalBalance", money(fund));
        r.addProperty("cmbcAccountBalance", round2(balance));
        r.addProperty("totalProfit", money(profit));
        r.addProperty("yesterdayProfit", money(dbl(acc, "yesterdayProfit", 0)));
        for (String k : new String[]{"EAcNo", "name", "coreAcType", "bankCardNo", "bankName", "idCardNo", "phoneNumber"}) {
            if (has(acc, k)) {
                r.add(k, acc.get(k));
            }
        }
        if (!has(acc, "name")) {
            r.addProperty("name", str(me, "name"));
        }
        if (!has(acc, "idCardNo") && has(me, "identityNumber")) {
            r.add("idCardNo", me.get("identityNumber"));
        }
        return r;
    }

    /** Journal pages of 20, newest first; startIndex 1 (or 0) is the first page, else it is the row offset. */
    private static JsonObject history(Call c, JsonObject r, JsonArray journal, String key) {
        List<JsonObject> rows = objects(journal);
        List<JsonObject> newest = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newest.add(rows.get(i));
        }
        long start = lng(c.req, "startIndex", 1);
        int from = (int) (start <= 1 ? 0 : start);
        int to = Math.min(newest.size(), from + 20);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(newest.get(i).deepCopy());
        }
        r.add(key, page);
        r.addProperty("startIndex", to);
        r.addProperty("hasMore", to < newest.size());
        return r;
    }
}
