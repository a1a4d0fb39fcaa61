// Stands in for the courier app's backend (the real server cannot be had): the /admin calls that let
// a test play "the other side" — read the codes the server sent, create and dispatch orders, mark
// payments paid, settle withdrawals, queue pushes, and read or change any table.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.Api.*;

/**
 * Gives tests direct access to the Store through the path after /admin/: it reads sent messages,
 * logged requests and tables, creates and dispatches orders, marks payments paid, settles
 * withdrawals, and queues or drains pushes. Rows come back as live objects or copies, depending on
 * the path. "pushes" removes the rows it returns, so each push is read once. "update" copies every
 * given member onto the row found by the table's id key. A missing row, a missing table name or an
 * unknown path throws Fail with 404 or 400.
 */
final class Admin {

    private Admin() {
    }

    /** path = the part after /admin/; in = the JSON body merged with the query parameters. */
    static JsonElement handle(Store s, String path, JsonObject in) {
        switch (path) {
            case "lastCode": {
                JsonObject m = s.lastSms(str(in, "phone"));
                if (m == null) {
                    throw fail(404, "no message sent to " + str(in, "phone"));
                }
                return o("phone", str(m, "phone"), "code", str(m, "code"), "kind", str(m, "kind"), "message", str(m, "message"));
            }
            case "sms":
                return pubList(s.where("sms", m -> !has(in, "phone") || str(in, "phone").equals(str(m, "phone"))));
            case "state":
                return s.dump();
            case "requests": {
                JsonArray a = new JsonArray();
                for (JsonObject r : s.requestLog) {
                    if (!has(in, "action") || str(in, "action").equals(str(r, "action"))) {
                        a.add(r.deepCopy());
                    }
                }
                return a;
            }
            case "token": {
                JsonObject c = s.need("couriers", lng(in, "deliverId"), "courier");
                return o("accessToken", s.issueToken(c.get("id").getAsInt()), "deliverId", c.get("id"));
            }
            case "orders": {
                JsonObject order = in.deepCopy();
                if (!has(order, "status")) {
                    order.addProperty("status", OrderHandlers.WAITING);
                }
                if (!has(order, "createTime")) {
                    order.addProperty("createTime", now());
                }
                s.insert("orders", order);
                OrderHandlers.history(order, "订单已提交", null);
                return order;
            }
            case "dispatch": {
                JsonObject order = s.need("orders", lng(in, "orderId"), "order");
                JsonObject c = s.need("couriers", lng(in, "deliverId"), "courier");
                if (OrderHandlers.status(order) != OrderHandlers.WAITING || has(order, "deliverId")) {
                    throw fail(409, "order is not open");
                }
                order.add("_paidanTo", c.get("id"));
                order.remove("_paidanSent");
                order.addProperty("deliverType", 2);
                OrderHandlers.history(order, "系统派单", "派给 " + str(c, "name"));
                return order;
            }
            case "residentOffer": {
                JsonObject order = s.need("orders", lng(in, "orderId"), "order");
                JsonObject c = s.need("couriers", lng(in, "deliverId"), "courier");
                order.add("_residentOfferTo", c.get("id"));
                OrderHandlers.push(s, c.get("id").getAsInt(), 52, order, "您有一个转单");
                return order;
            }
            case "cancelRequest": {
                JsonObject order = s.need("orders", lng(in, "orderId"), "order");
                order.addProperty("courierConfirmCancel", true);
                OrderHandlers.history(order, "顾客申请取消订单", str(in, "reason"));
                Long did = lng(order, "deliverId");
                if (did != null) {
                    OrderHandlers.push(s, did.intValue(), 6, order, "顾客申请取消订单");
                }
                return order;
            }
            case "paid": {
                JsonObject p = MoneyHandlers.markPaid(s, in);
                if (p == null) {
                    throw fail(404, "no such payment");
                }
                return p;
            }
            case "withdrawResult": {
                JsonObject w = s.need("withdraws", lng(in, "id"), "withdraw");
                w.addProperty("status", lng(in, "status", MoneyHandlers.W_COMPLETED));
                w.addProperty("endTime2", now());
                put(w, "failReason", str(in, "failReason"));
                return w;
            }
            case "push": {
                JsonObject row = in.deepCopy();
                row.addProperty("time", now());
                return s.insert("pushes", row);
            }
            case "pushes": {
                Long did = lng(in, "deliverId");
                List<JsonObject> list = s.where("pushes", p -> did == null || sameId(p, "deliverId", did));
                s.t("pushes").removeAll(list);
                return pubList(list);
            }
            case "config":
                merge(s.config, in);
                return s.config;
            case "get": {
                String table = need(in, "table");
                return has(in, "id") ? s.need(table, lng(in, "id"), table) : toArray(s.t(table));
            }
            case "insert": {
                String table = need(in, "table");
                JsonObject row = in.has("row") ? in.getAsJsonObject("row") : in.deepCopy();
                row.remove("table");
                return s.insert(table, row);
            }
            case "update": {
                String table = need(in, "table");
                JsonObject row = in.has("row") ? in.getAsJsonObject("row") : in.deepCopy();
                row.remove("table");
                JsonObject target = s.need(table, lng(row, Store.idKey(table)), table);
                for (String k : row.keySet()) {
                    target.add(k, row.get(k).deepCopy());
                }
                return target;
            }
            default:
                throw fail(404, "unknown admin call " + path);
        }
    }

    private static String need(JsonObject in, String key) {
        String v = str(in, key);
        if (v == null) {
            throw fail(400, "missing " + key);
        }
        return v;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r.deepCopy());
        }
        return a;
    }
}
