// Stands in for the courier app's backend (the real server cannot be had): self-service delivery
// sites (printed codes and the orders made from them), notices, reports, product corrections and
// product addresses.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.Api.*;

final class MiscHandlers {

    private MiscHandlers() {
    }

    static void register(Map<String, Handler> m) {
        m.put("AddDeliverySiteCode", MiscHandlers::addSiteCodes);
        m.put("AddDeliverySiteOrder", MiscHandlers::addSiteOrder);
        m.put("GetDeliverySiteOrders", MiscHandlers::siteOrders);
        m.put("GetDeliverySiteMerchants", c -> o("merchants", pubList(c.store.where("merchants", x -> !bool(x, "_noSite")))));
        m.put("GetNoticeList", MiscHandlers::notices);
        m.put("AddScalperMessage", MiscHandlers::addScalperMessage);
        m.put("ManageProductCorrect", MiscHandlers::manageProductCorrect);
        m.put("GetProductCorrect", MiscHandlers::getProductCorrect);
        m.put("GetProductCorrectList", MiscHandlers::productCorrectList);
        m.put("GetProductDetail", MiscHandlers::productDetail);
        m.put("AddProductAddress", MiscHandlers::addProductAddress);
        m.put("GetProductAddressList", MiscHandlers::productAddressList);
        m.put("VoteProductAddress", MiscHandlers::voteProductAddress);
    }

    // ---- delivery sites -----------------------------------------------------------------------

    private static JsonObject addSiteCodes(Call c) {
        c.me();
        JsonObject m = c.store.need("merchants", c.l("merchantId"), "商户");
        long count = lng(c.req, "count", 1);
        if (count < 1 || count > lng(c.store.config, "maxSiteCodes", 100)) {
            throw fail(90, "打印数量不正确");
        }
        JsonArray codes = new JsonArray();
        for (int i = 0; i < count; i++) {
            String code;
            do {
                code = "8" + digits(11);
            } while (siteCode(c.store, code) != null);
            c.store.insert("siteCodes", o("code", code, "merchantId", m.get("id"), "used", false, "createTime", now()));
            codes.add(code);
        }
        return o("codes", codes, "merchantName", str(m, "name"));
    }

    private static JsonObject siteCode(Store s, String code) {
        return s.first("siteCodes", x -> code.equals(str(x, "code")));
    }

    /** Scanning a printed code makes an order of its merchant for the scanning courier. */
    private static JsonObject addSiteOrder(Call c) {
        JsonObject me = c.me();
        String code = c.need("code");
        JsonObject sc = siteCode(c.store, code);
        if (sc == null) {
            throw fail(91, "无效的条码");
        }
        if (bool(sc, "used")) {
            throw fail(92, "该条码已使用");
        }
        JsonObject m = c.store.need("merchants", lng(sc, "merchantId"), "商户");
        JsonObject order = new JsonObject();
        merge(order, obj(c.store.config, "siteOrder"));
        order.addProperty("createTime", now());
        OrderHandlers.setMerchant(order, m);
        order.add("latitude", m.get("latitude"));
        order.add("longitude", m.get("longitude"));
        order.addProperty("merchantCode", code);
        order.addProperty("_site", true);
        c.store.insert("orders", order);
        order.addProperty("orderNumber", "S" + str(order, "id"));
        order.addProperty("displayOrderId", str(order, "id"));
        OrderHandlers.assign(c.store, order, me, "自助点扫码接单");
        sc.addProperty("used", true);
        sc.add("orderId", order.get("id"));
        return o("csOrder", OrderHandlers.view(c.store, order, me));
    }

    private static JsonObject siteOrders(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        List<JsonObject> orders = c.store.where("orders", o -> bool(o, "_site") && sameId(o, "deliverId", id));
        orders.sort(Comparator.comparingLong((JsonObject o) -> lng(o, "createTime", 0)).reversed());
        int start = (int) Math.max(0, lng(c.req, "startIndex", 0));
        int size = (int) lng(c.req, "pageSize", 20);
        int end = Math.min(orders.size(), start + (size > 0 ? size : 20));
        List<JsonObject> rows = start < orders.size() ? orders.subList(start, end) : new ArrayList<>();
        return o("csOrders", OrderHandlers.views(c.store, rows, me), "csDeliverUser", AccountHandlers.userView(c.store, me),
                "startIndex", Math.max(end, start), "hasMore", end < orders.size());
    }

    // ---- notices and reports ------------------------------------------------------------------

    private static JsonObject notices(Call c) {
        Long type = c.l("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : c.store.where("notices", n -> type == null || sameId(n, "type", type))) {
            // CsNotice.createTime is a Date (sent as ISO-8601); lcreateTime holds the same time in ms
            JsonObject v = pub(n);
            long t = lng(n, "lcreateTime", 0);
            v.addProperty("createTime", Instant.ofEpochMilli(t).toString());
            list.add(v);
        }
        list.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "lcreateTime", 0)).reversed());
        JsonObject r = new JsonObject();
        merge(r, obj(c.store.config, "noticeHeader"));
        page(r, list, c.l("startIndex"), c.l("pageSize"), 20, "notices", "StartIndex");
        return r;
    }

    private static JsonObject addScalperMessage(Call c) {
        JsonObject me = c.me();
        JsonObject msg = obj(c.req, "scalperMessage");
        if (msg == null || str(msg, "message") == null) {
            throw fail(400, "请填写举报内容");
        }
        JsonObject row = new JsonObject();
        merge(row, msg);
        row.add("deliverId", me.get("id"));
        row.addProperty("createTime", now());
        c.store.insert("scalperMessages", row);
        return new JsonObject();
    }

    // ---- product corrections ------------------------------------------------------------------

    private static JsonObject manageProductCorrect(Call c) {
        JsonObject me = c.me();
        JsonObject pc = obj(c.req, "productCorrect");
        if (pc == null) {
            throw fail(400, "缺少纠错内容");
        }
        String op = c.s("operation");
        if ("Update".equals(op)) {
            JsonObject old = c.store.need("productCorrects", lng(pc, "id"), "纠错记录");
            if (!sameId(old, "deliverId", me.get("id").getAsInt())) {
                throw fail(20, "这不是您的纠错记录");
            }
            merge(old, pc, "id", "deliverId", "status", "createTime", "returnMoney");
            old.addProperty("updateTime", now());
            return new JsonObject();
        }
        JsonObject row = new JsonObject();
        merge(row, pc, "id", "status", "returnMoney");
        row.add("deliverId", me.get("id"));
        row.addProperty("status", 0);
        row.addProperty("createTime", now());
        row.addProperty("updateTime", now());
        Long orderId = lng(pc, "orderId");
        JsonObject order = orderId == null ? null : c.store.get("orders", orderId);
        if (order != null && !has(row, "merchantName")) {
            row.add("merchantName", order.get("merchantName"));
        }
        c.store.insert("productCorrects", row);
        return new JsonObject();
    }

    private static JsonObject getProductCorrect(Call c) {
        JsonObject me = c.me();
        JsonObject found;
        if (c.l("id") != null) {
            found = c.store.get("productCorrects", c.l("id"));
        } else {
            Long item = c.l("orderItemId");
            found = null;
            for (JsonObject x : c.store.where("productCorrects", x -> sameId(x, "deliverId", me.get("id").getAsInt()))) {
                // "type" of the request is how to look up (ByOrderItemId); by item the app asks for its price correction (type 2)
                if ((item == null || sameId(x, "orderItemId", item)) && sameId(x, "type", 2)) {
                    found = x;
                }
            }
        }
        return o("productCorrect", pub(found));
    }

    private static JsonObject productCorrectList(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        List<JsonObject> list = c.store.where("productCorrects", x -> sameId(x, "deliverId", id));
        list.sort(Comparator.comparingLong((JsonObject x) -> lng(x, "createTime", 0)).reversed());
        return page(new JsonObject(), list, c.l("startIndex"), c.l("pageSize"), 20, "productCorrects", "startIndex");
    }

    private static JsonObject productDetail(Call c) {
        JsonObject p = c.store.need("products", c.l("productId"), "商品");
        return o("product", pub(p), "isFavorite", false);
    }

    // ---- product addresses --------------------------------------------------------------------

    private static JsonObject addProductAddress(Call c) {
        JsonObject me = c.me();
        JsonObject pa = obj(c.req, "productAddress");
        if (pa == null || str(pa, "productName") == null || str(pa, "address") == null) {
            throw fail(400, "请填写商品名称和地址");
        }
        JsonObject row = new JsonObject();
        merge(row, pa, "id", "praiseCount", "degradationCount", "status");
        row.add("deliverId", me.get("id"));
        row.addProperty("status", 0);
        row.addProperty("praiseCount", 0);
        row.addProperty("degradationCount", 0);
        row.addProperty("createTime", now());
        row.addProperty("updateTime", now());
        c.store.insert("productAddresses", row);
        return new JsonObject();
    }

    private static JsonObject productAddressList(Call c) {
        String name = c.s("productName"), city = c.s("city"), county = c.s("county");
        List<JsonObject> list = c.store.where("productAddresses", x ->
                (name == null || name.isEmpty() || String.valueOf(str(x, "productName")).contains(name))
                        && (city == null || city.isEmpty() || city.equals(str(x, "city")))
                        && (county == null || county.isEmpty() || county.equals(str(x, "county"))));
        list.sort(Comparator.comparingLong((JsonObject x) -> lng(x, "praiseCount", 0) - lng(x, "degradationCount", 0)).reversed());
        return page(new JsonObject(), new ArrayList<>(list), c.l("startIndex"), c.l("pageSize"), 20, "productAddressList", "startIndex");
    }

    private static JsonObject voteProductAddress(Call c) {
        JsonObject me = c.me();
        JsonObject pa = c.store.need("productAddresses", c.l("productAddressId"), "商品地址");
        int id = me.get("id").getAsInt();
        JsonArray voters = arrOf(pa, "_voters");
        for (int i = 0; i < voters.size(); i++) {
            if (voters.get(i).getAsInt() == id) {
                throw fail(93, "您已经评价过了");
            }
        }
        String type = c.need("type");
        String key = "PRAISE".equals(type) ? "praiseCount" : "DEGRADATION".equals(type) ? "degradationCount" : null;
        if (key == null) {
            throw fail(400, "不支持的评价 " + type);
        }
        voters.add(id);
        pa.addProperty(key, lng(pa, key, 0) + 1);
        pa.addProperty("updateTime", now());
        return o("errorMessage", "感谢您的评价"); // the app shows this word and counts the vote in
    }
}
