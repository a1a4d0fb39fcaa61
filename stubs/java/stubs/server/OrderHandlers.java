// Stands in for the courier app's backend (the real server cannot be had): the delivery orders —
// search, detail, the order state machine (accept, arrive, pick up, done, reject, queue-up,
// dispatch), offers, consult messages, customer phone, dispatch between couriers and the location
// upload that hands out newly dispatched orders.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.Api.*;

final class OrderHandlers {

    private OrderHandlers() {
    }

    /** CsOrderOfferItem.TYPE_CANCEL. */
    static final int OFFER_CANCELED = 2;
    static final int WAITING = 0, PROCESSING = 1, DONE = 2, BIDDING = 3, ACCEPTED = 4, PICKED_UP = 5, CANCELED = -1;

    static void register(Map<String, Handler> m) {
        m.put("DealSearch", OrderHandlers::dealSearch);
        m.put("GetOrderDetail", OrderHandlers::getOrderDetail);
        m.put("CommerceOrderUpdate", OrderHandlers::commerceOrderUpdate);
        m.put("ArrivedMerchant", OrderHandlers::arrivedMerchant);
        m.put("ResendOrderCode", OrderHandlers::resendOrderCode);
        m.put("UpdateDaiSongOrderItem", OrderHandlers::updateDaiSongOrderItem);
        m.put("AddOrderOfferItem", OrderHandlers::addOrderOfferItem);
        m.put("CancelOrderOfferItem", OrderHandlers::cancelOrderOfferItem);
        m.put("GetCustomerPhone", OrderHandlers::getCustomerPhone);
        m.put("AnonymousCall", OrderHandlers::anonymousCall);
        m.put("OrderStatusFeedback", OrderHandlers::orderStatusFeedback);
        m.put("CourierConfirmCancel", OrderHandlers::courierConfirmCancel);
        m.put("MTModifyGoodsPrice", OrderHandlers::modifyGoodsPrice);
        m.put("VingooPickScan", OrderHandlers::vingooPickScan);
        m.put("GetRejectPaidanReasons", OrderHandlers::getRejectPaidanReasons);
        m.put("GetNearbyOrderLocations", OrderHandlers::getNearbyOrderLocations);
        m.put("OneKeyChangeOrderToDs", OrderHandlers::oneKeyChangeOrderToDs);
        m.put("AddPaiduiPhoto", OrderHandlers::addPaiduiPhoto);
        m.put("GetKnightList", OrderHandlers::getKnightList);
        m.put("LordDispachOrder", OrderHandlers::lordDispachOrder);
        m.put("GetResidentDeliverList", OrderHandlers::getResidentDeliverList);
        m.put("ResidentDispachOrder", OrderHandlers::residentDispachOrder);
        m.put("AddOrderConsult", OrderHandlers::addOrderConsult);
        m.put("GetOrderConsult", OrderHandlers::getOrderConsult);
        m.put("SendLocation", OrderHandlers::sendLocation);
    }

    // ---- helpers ------------------------------------------------------------------------------

    static int status(JsonObject order) {
        return (int) lng(order, "status", 0);
    }

    static JsonObject order(Call c) {
        return c.store.need("orders", c.l("orderId"), "订单");
    }

    static boolean mine(JsonObject order, JsonObject me) {
        return sameId(order, "deliverId", me.get("id").getAsInt());
    }

    static JsonObject myOrder(Call c, JsonObject me) {
        JsonObject order = order(c);
        if (!mine(order, me)) {
            throw fail(20, "这不是您的订单");
        }
        return order;
    }

    /** Appends a CsOrderStatus row (its time is text) to the order's history. */
    static void history(JsonObject order, String title, String description) {
        arrOf(order, "_history").add(o("title", title, "description", description,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        order.addProperty("curStatusDes", title);
    }

    /** The order's merchant: name, phone and the pick-up address (a CsProductAddress). */
    static void setMerchant(JsonObject order, JsonObject m) {
        order.add("merchantId", m.get("id"));
        order.addProperty("merchantName", str(m, "name"));
        order.addProperty("merchantPhoneNumber", str(m, "phoneNumber"));
        order.add("productAddress", o("address", str(m, "address"), "detailAddress", str(m, "detailAddress"),
                "city", str(m, "city"), "county", str(m, "county"), "merchantName", str(m, "name"),
                "merchantPhoneNumber", str(m, "phoneNumber")));
    }

    static boolean needsSendCode(JsonObject order) {
        return bool(order, "isNeedSendCode") || bool(order, "needSendCode");
    }

    /** The order as a courier sees it. */
    static JsonObject view(Store s, JsonObject order, JsonObject me) {
        JsonObject v = pub(order);
        if (!has(v, "orderOfferItems")) {
            v.add("orderOfferItems", new JsonArray()); // the app's converter walks the list of every order
        }
        if (!has(v, "discussPriceEnable")) {
            v.addProperty("discussPriceEnable", false); // the list's grab row reads it for every open order
        }
        if (!has(v, "orderItems")) {
            v.add("orderItems", new JsonArray()); // the list's 代购 rows walk it
        }
        if (!has(v, "isTakePhotoRequired")) {
            v.addProperty("isTakePhotoRequired", false); // the pick-up dialogs unbox it
        }
        if (!has(v, "addPhotoGap")) {
            v.addProperty("addPhotoGap", lng(s.config, "addPhotoGapMinutes", 20)); // minutes between queue photos
        }
        for (JsonObject item : objects(arr(v, "daisongOrderItems"))) {
            if (!has(item, "photoUrls")) {
                item.add("photoUrls", new JsonArray()); // the list's 代送 rows read the first item's photos
            }
        }
        for (JsonObject item : objects(arr(v, "orderItems"))) {
            JsonObject p = obj(item, "product");
            JsonObject m = p == null || !has(p, "merchantId") ? null : s.get("merchants", lng(p, "merchantId"));
            if (m != null && !has(p, "merchantLatitude")) {
                p.addProperty("merchantAddress", str(m, "address"));
                p.add("merchantLatitude", m.get("latitude"));
                p.add("merchantLongitude", m.get("longitude"));
            }
        }
        if (bool(order, "_hidePhone") && has(order, "customerPhone")) {
            String p = str(order, "customerPhone");
            v.addProperty("customerPhone", p.length() > 7 ? p.substring(0, 3) + "****" + p.substring(7) : "****");
        }
        Long did = lng(order, "deliverId");
        if (did != null) {
            JsonObject courier = s.get("couriers", did);
            if (courier != null) {
                v.add("deliverUser", pub(courier));
            }
        }
        if (me != null) {
            int id = me.get("id").getAsInt();
            if (mine(order, me) && (status(order) == ACCEPTED || status(order) == PICKED_UP) && !has(v, "listBtnEnable")) {
                v.addProperty("listBtnEnable", true); // the list shows 到店/取货/完成 on the courier's own orders
            }
            for (JsonObject offer : objects(arr(order, "orderOfferItems"))) {
                if (sameId(offer, "deliverId", id) && lng(offer, "status", 0) == 0) {
                    v.add("orderOfferItemId", offer.get("id"));
                }
            }
            Double d = distanceTo(order, dbl(me, "latitude"), dbl(me, "longitude"));
            if (d != null && !has(order, "deliverDistance")) {
                v.addProperty("deliverDistance", round2(d / 1000.0));
            }
        }
        return v;
    }

    static JsonArray views(Store s, List<JsonObject> orders, JsonObject me) {
        JsonArray a = new JsonArray();
        for (JsonObject o : orders) {
            a.add(view(s, o, me));
        }
        return a;
    }

    /** Gives an open order to the courier. */
    static void assign(Store s, JsonObject order, JsonObject courier, String how) {
        order.add("deliverId", courier.get("id"));
        order.addProperty("deliverName", str(courier, "name"));
        order.addProperty("deliverPhone", str(courier, "loginName"));
        order.addProperty("deliverPhoto", str(courier, "smallPhotoUrl"));
        order.addProperty("status", ACCEPTED);
        order.addProperty("acceptTime", now());
        order.remove("_paidanTo");
        order.remove("_residentOfferTo");
        history(order, "配送员已接单", str(courier, "name") + " " + how);
    }

    private static void checkCanTake(Store s, JsonObject order, JsonObject me) {
        if (status(order) != WAITING || has(order, "deliverId")) {
            throw fail(21, "订单已被其他配送员接走");
        }
        int limit = (int) lng(s.config, "maxOnHandOrders", 20);
        int id = me.get("id").getAsInt();
        if (s.where("orders", o -> sameId(o, "deliverId", id) && (status(o) == ACCEPTED || status(o) == PICKED_UP)).size() >= limit) {
            throw fail(22, "您手上的订单太多了，请先完成一些");
        }
    }

    /** Books the courier's income for a finished order. */
    static void bookIncome(Store s, JsonObject order) {
        Long did = lng(order, "deliverId");
        double fee = dbl(order, "deliverFee", 0) + dbl(order, "tipFee", 0) + dbl(order, "deliverFeeAllowance", 0)
                + dbl(order, "extraDeliverMoney", 0);
        if (fee > 0) {
            s.insert("feeIncomes", o("deliverId", did, "orderId", order.get("id"), "income", round2(fee),
                    "type", bool(order, "hasPaid") ? 1 : 0, "createTime2", now()));
        }
        double reward = dbl(order, "reward", 0);
        if (reward > 0) {
            s.insert("rewardIncomes", o("deliverId", did, "orderId", order.get("id"), "income", round2(reward),
                    "type", 0, "description", "订单奖励", "createTime2", now()));
        }
    }

    static void finish(Store s, JsonObject order) {
        order.addProperty("status", DONE);
        order.addProperty("endTime", now());
        history(order, "订单已完成", "配送员已送达");
        bookIncome(s, order);
    }

    private static void release(JsonObject order) {
        for (String k : new String[]{"deliverId", "deliverName", "deliverPhone", "deliverPhoto", "acceptTime",
                "pickupTime", "arrivedTime", "isStartedPaidui"}) {
            order.remove(k);
        }
        order.addProperty("status", WAITING);
    }

    // ---- search and detail --------------------------------------------------------------------

    private static JsonObject dealSearch(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        int wanted = (int) lng(c.req, "orderStatus", 0);
        Set<Long> types = new HashSet<>();
        for (JsonElement e : arr(c.req, "orderTypes") == null ? new JsonArray() : arr(c.req, "orderTypes")) {
            types.add(e.getAsLong());
        }
        Double lat = c.d("latitude"), lng = c.d("longitude");
        if (!located(lat, lng)) {
            lat = dbl(me, "latitude");
            lng = dbl(me, "longitude");
        } else {
            me.addProperty("latitude", lat); // the list's distances are from where the courier searches
            me.addProperty("longitude", lng);
        }
        double radius = dbl(c.store.config, "searchRadiusMeters", 20000);
        final Double flat = lat, flng = lng;
        List<JsonObject> found = c.store.where("orders", o -> {
            if (!types.isEmpty() && !types.contains(lng(o, "type", 0))) {
                return false;
            }
            int st = status(o);
            if (wanted == WAITING) {
                if (st != WAITING || has(o, "deliverId")) {
                    return false;
                }
                if (has(o, "_paidanTo") && !sameId(o, "_paidanTo", id)) {
                    return false;
                }
                Double d = distanceTo(o, flat, flng);
                return d == null || d <= radius;
            }
            if (!sameId(o, "deliverId", id)) {
                return false;
            }
            if (wanted == PROCESSING) {
                return st == PROCESSING || st == ACCEPTED || st == PICKED_UP;
            }
            return wanted == -100 || st == wanted;
        });
        String timeKey = wanted == DONE ? "endTime" : "createTime";
        found.sort(Comparator.comparingLong((JsonObject o) -> lng(o, timeKey, 0)).reversed());
        int start = (int) lng(c.req, "startIndex", 0);
        int size = (int) lng(c.req, "pageSize", 20);
        int end = Math.min(found.size(), Math.max(start, 0) + Math.max(size, 1));
        List<JsonObject> rows = start < found.size() ? found.subList(Math.max(start, 0), end) : new ArrayList<>();
        return o("orders", views(c.store, rows, me), "startIndex", Math.max(end, start), "hasMore", end < found.size(),
                "acceptOrderScore", me.get("acceptOrderScore"));
    }

    private static JsonObject getOrderDetail(Call c) {
        JsonObject order = order(c);
        JsonObject me = c.meOrNull();
        JsonArray statuses = new JsonArray();
        JsonArray h = arr(order, "_history");
        if (h == null || h.size() == 0) {
            statuses.add(o("title", "订单已提交", "time",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(lng(order, "createTime", now())))));
        } else {
            for (JsonElement e : h) {
                statuses.add(e.deepCopy());
            }
        }
        return o("order", view(c.store, order, me), "orderStatuses", statuses,
                "merchantTipFees", c.store.config.get("merchantTipFees"));
    }

    // ---- the order state machine --------------------------------------------------------------

    private static JsonObject commerceOrderUpdate(Call c) {
        String op = c.need("operation");
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        JsonObject order = order(c);
        Store s = c.store;
        JsonObject r = new JsonObject();
        switch (op) {
            case "Accept":
                checkCanTake(s, order, me);
                assign(s, order, me, "抢单成功");
                order.addProperty("deliverType", 1);
                r.add("timeout", order.get("_replyTimeout"));
                r.addProperty("notice", str(s.config, "acceptNotice"));
                break;
            case "ZhuanXiangAccept":
                checkCanTake(s, order, me);
                assign(s, order, me, "专享接单");
                order.addProperty("zhuanXiangAccepted", true);
                r.add("timeout", order.get("_replyTimeout"));
                r.addProperty("notice", str(s.config, "acceptNotice"));
                break;
            case "AcceptPaidan":
                if (!sameId(order, "_paidanTo", id)) {
                    throw fail(23, "该派单已失效");
                }
                order.remove("_paidanTo");
                checkCanTake(s, order, me);
                assign(s, order, me, "接受派单");
                order.addProperty("deliverType", 2);
                r.add("timeout", order.get("_replyTimeout"));
                break;
            case "RejectPaidan":
                if (!sameId(order, "_paidanTo", id)) {
                    throw fail(23, "该派单已失效");
                }
                order.remove("_paidanTo");
                order.remove("_paidanSent");
                arrOf(order, "_rejectedBy").add(id);
                s.insert("paidanRejects", o("orderId", order.get("id"), "deliverId", id, "reason", c.s("rejectReason"), "createTime", now()));
                break;
            case "AcceptResidentDispatch":
                if (!sameId(order, "_residentOfferTo", id)) {
                    throw fail(24, "该转单已失效");
                }
                JsonObject from = has(order, "deliverId") ? s.get("couriers", lng(order, "deliverId")) : null;
                int keep = status(order);
                assign(s, order, me, "接受转单" + (from != null ? "（来自 " + str(from, "name") + "）" : ""));
                if (keep == PICKED_UP) {
                    order.addProperty("status", PICKED_UP);
                }
                order.remove("_residentFrom");
                break;
            case "RejectResidentDispatch":
                if (!sameId(order, "_residentOfferTo", id)) {
                    throw fail(24, "该转单已失效");
                }
                order.remove("_residentOfferTo");
                history(order, "转单被拒绝", str(me, "name") + " 拒绝了转单");
                break;
            case "Pickup": {
                requireMine(order, me);
                if (status(order) == PICKED_UP && c.s("photoUrl") != null) {
                    // the photo service's Pickup after its upload: the photo is stored
                    order.addProperty("photoUrl", c.s("photoUrl"));
                    order.addProperty("lastPhotoUploadTime", now());
                    break;
                }
                if (status(order) != ACCEPTED) {
                    throw fail(25, "订单当前状态不能取货");
                }
                String expected = str(order, "_pickupCode");
                if (bool(order, "isNeedPickupCode") && expected != null && !expected.equals(c.s("pickupCode"))) {
                    throw fail(26, "取货码不正确");
                }
                if (c.s("photoUrl") != null) {
                    order.addProperty("photoUrl", c.s("photoUrl"));
                    order.addProperty("lastPhotoUploadTime", now());
                }
                if (c.s("sendCode") != null) {
                    order.addProperty("_sendCode", c.s("sendCode"));
                }
                if (c.s("terminal_num") != null) {
                    order.addProperty("_terminalNum", c.s("terminal_num"));
                    order.addProperty("_takeCode", c.s("take_code"));
                }
                if (c.d("productPrice") != null) {
                    order.addProperty("productPrice", c.d("productPrice"));
                }
                order.addProperty("status", PICKED_UP);
                order.addProperty("pickupTime", now());
                history(order, "配送员已取货", "正在配送中");
                break;
            }
            case "PreDone":
                requireMine(order, me);
                if (status(order) != PICKED_UP && status(order) != ACCEPTED) {
                    throw fail(25, "订单当前状态不能完成");
                }
                r.addProperty("notice", needsSendCode(order) ? "请向顾客索取收货码后完成订单" : "请确认已将物品交给顾客");
                break;
            case "Done": {
                requireMine(order, me);
                if (status(order) != PICKED_UP && status(order) != ACCEPTED) {
                    throw fail(25, "订单当前状态不能完成");
                }
                String code = str(order, "code");
                String given = c.s("code");
                boolean noCode = given == null || given.isEmpty(); // "无确认码": the courier confirmed finishing without one
                if (needsSendCode(order) && code != null && !noCode && !code.equals(given)) {
                    throw fail(27, "收货码不正确");
                }
                if (needsSendCode(order) && noCode) {
                    order.addProperty("_doneWithoutCode", true);
                }
                finish(s, order);
                r.add("isCollectUserInfo", order.get("_collectUserInfo"));
                r.add("linkUrl", order.get("_doneLinkUrl"));
                break;
            }
            case "PreReject":
                requireMine(order, me);
                r.addProperty("notice", rejectNotice(s, order));
                break;
            case "Reject": {
                requireMine(order, me);
                if (status(order) != ACCEPTED && status(order) != PICKED_UP) {
                    throw fail(25, "订单当前状态不能放弃");
                }
                double penalty = penalty(s, order);
                release(order);
                order.addProperty("deliverType", 1);
                arrOf(order, "_rejectedBy").add(id);
                history(order, "配送员已放单", c.s("rejectReason"));
                if (penalty > 0) {
                    s.insert("outcomes", o("deliverId", id, "orderId", order.get("id"), "outcome", penalty,
                            "comment", "放单扣款", "createTime2", now()));
                }
                break;
            }
            case "StartQueueUp":
                requireMine(order, me);
                order.addProperty("isStartedPaidui", true);
                order.addProperty("_paiduiStart", now());
                history(order, "开始排队", null);
                r.addProperty("notice", "已开始排队计时");
                break;
            case "FinishPaidui": {
                requireMine(order, me);
                if (!bool(order, "isStartedPaidui")) {
                    throw fail(28, "尚未开始排队");
                }
                long minutes = Math.max(1, (now() - lng(order, "_paiduiStart", now())) / 60000);
                order.addProperty("isStartedPaidui", false);
                order.addProperty("isNeedFinishPaidui", false);
                order.addProperty("paiduiTimeLength", minutes);
                double fee = round2(minutes * dbl(s.config, "paiduiFeePerMinute", 0));
                order.addProperty("paiduiFee", fee);
                history(order, "排队结束", "排队 " + minutes + " 分钟");
                break;
            }
            case "Replace": {
                requireMine(order, me);
                JsonObject m = s.need("merchants", c.l("merchantId"), "商户");
                setMerchant(order, m);
                history(order, "更换商户", str(m, "name"));
                break;
            }
            case "Cancel":
                if (has(order, "deliverId") && !mine(order, me)) {
                    throw fail(20, "这不是您的订单");
                }
                if (status(order) == DONE || status(order) == CANCELED) {
                    throw fail(25, "订单已结束");
                }
                order.addProperty("status", CANCELED);
                order.addProperty("cancelTime", now());
                history(order, "订单已取消", null);
                break;
            default:
                throw fail(400, "不支持的操作 " + op);
        }
        r.add("order", view(s, order, me));
        return r;
    }

    private static void requireMine(JsonObject order, JsonObject me) {
        if (!mine(order, me)) {
            throw fail(20, "这不是您的订单");
        }
    }

    private static double penalty(Store s, JsonObject order) {
        return status(order) == PICKED_UP ? dbl(s.config, "rejectPenaltyAfterPickup", 0) : dbl(s.config, "rejectPenalty", 0);
    }

    private static String rejectNotice(Store s, JsonObject order) {
        double p = penalty(s, order);
        return p > 0 ? "放弃该订单将扣除 " + money(p) + " 元，确定继续放单吗？" : "确定放弃该订单吗？";
    }

    private static JsonObject arrivedMerchant(Call c) {
        JsonObject me = c.me();
        JsonObject order = myOrder(c, me);
        Double d = distanceTo(merchantPoint(c.store, order), c.d("latitude"), c.d("longitude"));
        // the order's maxArrivalPickUpLocationDistance only makes the app ask the courier; the server's own radius refuses
        double max = dbl(c.store.config, "arriveRadiusMeters", 0);
        if (d != null && max > 0 && d > max) {
            throw fail(29, "您还没有到达商户附近");
        }
        order.addProperty("arrivedTime", now());
        order.addProperty("arrivedMerchantEnable", false);
        history(order, "配送员已到店", null);
        return new JsonObject();
    }

    /** Where the goods are picked up: the merchant's position if known, else the order's. */
    private static JsonObject merchantPoint(Store s, JsonObject order) {
        Long mid = lng(order, "merchantId");
        JsonObject m = mid == null ? null : s.get("merchants", mid);
        return m != null && has(m, "latitude") ? m : order;
    }

    private static JsonObject resendOrderCode(Call c) {
        JsonObject order = order(c);
        String phone = str(order, "customerPhone");
        String code = str(order, "code");
        if (phone == null || code == null) {
            throw fail(30, "该订单没有收货码");
        }
        c.store.sms(phone, "orderCode", code, "您的订单 " + str(order, "id") + " 收货码为 " + code);
        return new JsonObject();
    }

    private static JsonObject updateDaiSongOrderItem(Call c) {
        JsonObject me = c.me();
        JsonObject order = myOrder(c, me);
        long itemId = c.needLong("itemId");
        JsonObject item = null;
        for (JsonObject i : objects(arr(order, "daisongOrderItems"))) {
            if (sameId(i, "id", itemId)) {
                item = i;
            }
        }
        if (item == null) {
            throw fail(404, "配送项不存在");
        }
        String op = c.need("operation");
        if (c.s("photoUrl") != null) {
            JsonArray urls = arrOf(item, "photoUrls");
            urls.add(c.s("photoUrl"));
            item.addProperty("finishOrderPhotoUrl", c.s("photoUrl"));
        }
        if (op.equals("Pickup")) {
            // the order itself moves on with its own Pickup ("完成取货"): the app offers an item's
            // "完成" only once both are picked up
            item.addProperty("status", PICKED_UP);
            history(order, "配送员已取货", str(item, "productName"));
        } else if (op.equals("Done")) {
            item.addProperty("status", DONE);
            boolean all = true;
            for (JsonObject i : objects(arr(order, "daisongOrderItems"))) {
                all &= lng(i, "status", 0) == DONE;
            }
            history(order, "送达 " + (str(item, "destName") == null ? "" : str(item, "destName")), str(item, "destAddress"));
            if (all) {
                finish(c.store, order);
            }
        } else {
            throw fail(400, "不支持的操作 " + op);
        }
        return new JsonObject();
    }

    // ---- offers, phone, feedback --------------------------------------------------------------

    private static JsonObject addOrderOfferItem(Call c) {
        JsonObject me = c.me();
        JsonObject item = obj(c.req, "csOrderOfferItem");
        if (item == null) {
            throw fail(400, "缺少报价");
        }
        JsonObject order = c.store.need("orders", lng(item, "orderId"), "订单");
        if (status(order) != WAITING && status(order) != BIDDING) {
            throw fail(21, "订单已被接走，不能报价");
        }
        int id = me.get("id").getAsInt();
        JsonArray offers = arrOf(order, "orderOfferItems");
        for (JsonObject x : objects(offers)) {
            if (has(item, "id") && sameId(x, "id", lng(item, "id")) && sameId(x, "deliverId", id)) {
                // a re-offer sends the courier's cancelled offer back: it is live again
                merge(x, item, "id", "deliverId", "createTime");
                x.addProperty("status", 0);
                x.addProperty("updateTime", now());
                return new JsonObject();
            }
        }
        for (JsonObject x : objects(offers)) {
            if (sameId(x, "deliverId", id) && lng(x, "status", 0) == 0) {
                x.addProperty("status", OFFER_CANCELED);
                x.addProperty("updateTime", now());
            }
        }
        JsonObject offer = new JsonObject();
        merge(offer, item);
        offer.addProperty("id", c.store.nextId("orderOfferItems"));
        offer.addProperty("deliverId", id);
        offer.addProperty("deliverName", str(me, "name"));
        offer.addProperty("deliverPhotoUrl", str(me, "smallPhotoUrl"));
        offer.add("deliverQuality", me.get("deliverQuality"));
        offer.addProperty("status", 0);
        offer.addProperty("createTime", now());
        offer.addProperty("updateTime", now());
        offers.add(offer);
        return new JsonObject();
    }

    private static JsonObject cancelOrderOfferItem(Call c) {
        JsonObject me = c.me();
        JsonObject order = order(c);
        long offerId = c.needLong("orderOfferItemId");
        for (JsonObject x : objects(arr(order, "orderOfferItems"))) {
            if (sameId(x, "id", offerId)) {
                if (!sameId(x, "deliverId", me.get("id").getAsInt())) {
                    throw fail(20, "这不是您的报价");
                }
                x.addProperty("status", OFFER_CANCELED);
                x.addProperty("updateTime", now());
                return new JsonObject();
            }
        }
        throw fail(404, "报价不存在");
    }

    private static JsonObject getCustomerPhone(Call c) {
        JsonObject me = c.me();
        JsonObject order = myOrder(c, me);
        order.addProperty("_hidePhone", false);
        return new JsonObject();
    }

    private static JsonObject anonymousCall(Call c) {
        JsonObject me = c.me();
        JsonObject order = order(c);
        String virtual = str(c.store.config, "anonymousPhonePrefix") + digits(4);
        c.store.insert("anonymousCalls", o("orderId", order.get("id"), "deliverId", me.get("id"),
                "fromPhoneNumber", c.s("fromPhoneNumber"), "toPhoneNumber", c.s("toPhoneNumber"),
                "anonymousPhone", virtual, "createTime", now()));
        return o("anonymousPhone", virtual, "orderUserPhone", str(order, "customerPhone"));
    }

    private static JsonObject orderStatusFeedback(Call c) {
        JsonObject me = c.me();
        JsonObject order = order(c);
        String action = c.need("action");
        c.store.insert("orderFeedbacks", o("orderId", order.get("id"), "deliverId", me.get("id"), "action", action, "createTime", now()));
        if ("DeliverConfirmPayOrderFeedback".equals(action)) {
            history(order, "配送员确认已收取商品费用", null);
        } else if ("DeliverPayReminder".equals(action)) {
            history(order, "已提醒顾客付款", null);
        }
        return new JsonObject();
    }

    /** cancel_order 1 = the courier agrees to the customer's cancel request, anything else refuses it. */
    private static JsonObject courierConfirmCancel(Call c) {
        JsonObject me = c.me();
        JsonObject order = myOrder(c, me);
        if (!bool(order, "courierConfirmCancel")) {
            throw fail(31, "顾客没有申请取消订单");
        }
        order.addProperty("courierConfirmCancel", false);
        if (lng(c.req, "cancel_order", 0) == 1) {
            order.addProperty("status", CANCELED);
            order.addProperty("cancelTime", now());
            history(order, "订单已取消", "配送员同意了顾客的取消申请");
        } else {
            history(order, "配送员拒绝取消", null);
        }
        return new JsonObject();
    }

    private static JsonObject modifyGoodsPrice(Call c) {
        JsonObject me = c.me();
        JsonObject order = myOrder(c, me);
        Double price = c.d("goodsPrice");
        if (price == null || price < 0) {
            throw fail(400, "商品价格不正确");
        }
        order.addProperty("productPrice", price);
        history(order, "修改商品价格", money(price) + " 元");
        return new JsonObject();
    }

    private static JsonObject vingooPickScan(Call c) {
        JsonObject me = c.me();
        JsonObject order = myOrder(c, me);
        order.addProperty("_terminalNum", c.need("terminal_num"));
        order.addProperty("_takeCode", c.s("take_code"));
        history(order, "扫码取件", c.s("terminal_num"));
        return new JsonObject();
    }

    private static JsonObject getRejectPaidanReasons(Call c) {
        return o("description", str(c.store.config, "rejectPaidanDescription"), "rejectReasons", c.store.config.get("rejectPaidanReasons"));
    }

    private static JsonObject getNearbyOrderLocations(Call c) {
        Double lat = c.d("latitdue"), lng = c.d("longitude");
        double radius = dbl(c.store.config, "searchRadiusMeters", 20000);
        JsonArray locs = new JsonArray();
        for (JsonObject o : c.store.where("orders", o -> status(o) == WAITING && !has(o, "deliverId"))) {
            Double d = distanceTo(o, lat, lng);
            if (d == null ? has(o, "latitude") : d <= radius) {
                locs.add(o("orderId", o.get("id"), "latitdue", o.get("latitude"), "longitude", o.get("longitude")));
            }
        }
        return o("orderLocations", locs, "totalCount", locs.size(), "zoom", 14);
    }

    private static JsonObject oneKeyChangeOrderToDs(Call c) {
        JsonObject me = c.me();
        JsonObject order = myOrder(c, me);
        double baseFee = dbl(c.store.config, "daisongDeliverFee", 5);
        if ("Purchase".equals(c.s("operation"))) {
            JsonObject addr = obj(c.req, "merchantAddress");
            if (addr == null) {
                throw fail(400, "请选择商户地址");
            }
            JsonObject knight = c.l("deliverId") == null ? null : c.store.need("couriers", c.l("deliverId"), "配送员");
            if (knight != null && !sameId(knight, "_lordId", me.get("id").getAsInt())) {
                throw fail(32, "只能转给自己的骑士");
            }
            order.addProperty("type", 2);
            JsonObject pa = obj(order, "productAddress") == null ? new JsonObject() : obj(order, "productAddress");
            merge(pa, o("address", str(addr, "address"), "city", str(addr, "city"), "county", str(addr, "county"),
                    "merchantName", str(addr, "addressTip")));
            order.add("productAddress", pa);
            order.addProperty("deliverFee", baseFee);
            order.addProperty("deliverMoney", baseFee);
            order.addProperty("tipFee", round2(dbl(order, "tipFee", 0) + dbl(c.req, "tipFee", 0)));
            history(order, "已转为代送订单", str(addr, "address"));
            if (knight != null) {
                // the courier picked one of his knights: the new delivery order is the knight's
                assign(c.store, order, knight, "由 " + str(me, "name") + " 一键转单");
                push(c.store, knight.get("id").getAsInt(), 1, order, "您有一个新的派单");
            }
            return o("deliverFee", baseFee);
        }
        JsonArray addrs = new JsonArray();
        for (JsonObject m : c.store.t("merchants")) {
            Double d = distanceTo(m, dbl(order, "latitude"), dbl(order, "longitude"));
            addrs.add(o("address", str(m, "address"), "addressTip", str(m, "name"), "city", str(m, "city"),
                    "county", str(m, "county"), "latitude", m.get("latitude"), "longitude", m.get("longitude"),
                    "navDistance", d == null ? null : Math.round(d)));
        }
        return o("merchantAddresses", addrs, "deliverFee", baseFee);
    }

    private static JsonObject addPaiduiPhoto(Call c) {
        JsonObject me = c.me();
        JsonObject photo = obj(c.req, "paiduiPhoto");
        if (photo == null) {
            throw fail(400, "缺少照片");
        }
        JsonObject order = c.store.need("orders", lng(photo, "orderId"), "订单");
        requireMine(order, me);
        JsonObject row = new JsonObject();
        merge(row, photo);
        row.add("deliverId", me.get("id"));
        row.addProperty("createTime", now());
        c.store.insert("paiduiPhotos", row);
        order.addProperty("lastPhotoUploadTime", now());
        if (lng(photo, "type", 0) == 1 && !bool(order, "isStartedPaidui")) { // CsPaiduiPhoto.TYPE_START: the queue starts with it
            order.addProperty("isStartedPaidui", true);
            order.addProperty("_paiduiStart", now());
        }
        return new JsonObject();
    }

    // ---- dispatch between couriers ------------------------------------------------------------

    private static JsonObject getKnightList(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        List<JsonObject> knights = c.store.where("couriers", x -> sameId(x, "_lordId", id));
        JsonObject r = new JsonObject();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject k : knights) {
            views.add(AccountHandlers.userView(c.store, k));
        }
        return page(r, views, c.l("startIndex"), c.l("pageSize"), 20, "knightList", "startIndex");
    }

    private static JsonObject lordDispachOrder(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        JsonObject order = order(c);
        JsonObject knight = c.store.need("couriers", c.l("deliverId"), "配送员");
        if (!sameId(knight, "_lordId", id)) {
            throw fail(32, "只能派给自己的骑士");
        }
        if (!mine(order, me) && !(status(order) == WAITING && !has(order, "deliverId"))) {
            throw fail(20, "这不是您的订单");
        }
        double money = dbl(c.req, "money", 0);
        int keep = status(order);
        assign(c.store, order, knight, "由 " + str(me, "name") + " 派单");
        if (keep == PICKED_UP) {
            order.addProperty("status", PICKED_UP);
        }
        if (money > 0) {
            order.addProperty("extraDeliverMoney", round2(money));
            c.store.insert("outcomes", o("deliverId", id, "orderId", order.get("id"), "outcome", round2(money),
                    "comment", "派单给 " + str(knight, "name"), "createTime2", now()));
        }
        push(c.store, knight.get("id").getAsInt(), 1, order, "您有一个新的派单");
        return new JsonObject();
    }

    private static JsonObject getResidentDeliverList(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        JsonObject order = c.l("orderId") == null ? null : c.store.get("orders", c.l("orderId"));
        List<JsonObject> list = c.store.where("couriers", x -> lng(x, "residentStatus", 0) == 1 && !sameId(x, "id", id));
        if (order != null) {
            list.sort(Comparator.comparingDouble(x -> {
                Double d = distanceTo(order, dbl(x, "latitude"), dbl(x, "longitude"));
                return d == null ? Double.MAX_VALUE : d;
            }));
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject k : list) {
            views.add(AccountHandlers.userView(c.store, k));
        }
        return page(new JsonObject(), views, c.l("startIndex"), c.l("pageSize"), 20, "delivers", "startIndex");
    }

    private static JsonObject residentDispachOrder(Call c) {
        JsonObject me = c.me();
        JsonObject order = myOrder(c, me);
        JsonObject target = c.store.need("couriers", c.l("deliverId"), "配送员");
        if (lng(target, "residentStatus", 0) != 1 || target == me) {
            throw fail(33, "对方不是驻点配送员");
        }
        if (status(order) != ACCEPTED && status(order) != PICKED_UP) {
            throw fail(25, "订单当前状态不能转单");
        }
        order.add("_residentOfferTo", target.get("id"));
        order.add("_residentFrom", me.get("id"));
        history(order, "转单中", "转给 " + str(target, "name"));
        push(c.store, target.get("id").getAsInt(), 52, order, str(me, "name") + " 向您转了一个订单");
        return new JsonObject();
    }

    /** Queues a push for a courier; tests read them with GET /admin/pushes. */
    static void push(Store s, int deliverId, int tp, JsonObject order, String message) {
        s.insert("pushes", o("deliverId", deliverId, "tp", tp, "orderId", order == null ? null : order.get("id"),
                "message", message, "time", now()));
    }

    // ---- consult ------------------------------------------------------------------------------

    private static JsonObject addOrderConsult(Call c) {
        JsonObject me = c.me();
        JsonObject order = order(c);
        String comment = c.need("comment");
        c.store.insert("consults", o("orderId", order.get("id"), "deliverId", me.get("id"), "userName", str(me, "name"),
                "comment", comment, "createTime", now()));
        order.addProperty("consultNum", lng(order, "consultNum", 0) + 1);
        return new JsonObject();
    }

    private static JsonObject getOrderConsult(Call c) {
        JsonObject order = order(c);
        long id = order.get("id").getAsLong();
        List<JsonObject> list = c.store.where("consults", x -> sameId(x, "orderId", id));
        JsonObject r = new JsonObject();
        merge(r, c.store.config.getAsJsonObject("consult"));
        return page(r, list, c.l("startIndex"), c.l("pageSize"), 20, "orderConsults", "startIndex");
    }

    // ---- location -----------------------------------------------------------------------------

    /**
     * Stores the position, dispatches open dispatch-type orders near an available courier to him,
     * and returns the ids of orders dispatched to him that he has not been told of yet.
     */
    private static JsonObject sendLocation(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        Double lat = c.d("latitude"), lng = c.d("longitude");
        if (located(lat, lng)) {
            for (String k : new String[]{"latitude", "longitude"}) {
                me.addProperty(k, c.d(k));
                me.addProperty(k.equals("latitude") ? "curLatitude" : "curLongitude", c.d(k));
            }
            if (c.d("magneticHeading") != null) {
                me.addProperty("magneticHeading", c.d("magneticHeading"));
            }
            c.store.insert("locations", o("deliverId", id, "latitude", lat, "longitude", lng,
                    "magneticHeading", c.d("magneticHeading"), "time", c.l("time") != null ? c.l("time") : now()));
            if (c.store.t("locations").size() > 5000) {
                c.store.t("locations").remove(0);
            }
        }
        double radius = dbl(c.store.config, "paidanRadiusMeters", 5000);
        if (me.has("available") && bool(me, "available")) {
            for (JsonObject o : c.store.t("orders")) {
                if (status(o) == WAITING && !has(o, "deliverId") && !has(o, "_paidanTo") && lng(o, "deliverType", 1) == 2
                        && !rejectedBy(o, id)) {
                    Double d = distanceTo(o, dbl(me, "latitude"), dbl(me, "longitude"));
                    if (d != null && d <= radius) {
                        o.addProperty("_paidanTo", id);
                        history(o, "系统派单", "派给 " + str(me, "name"));
                    }
                }
            }
        }
        StringBuilder ids = new StringBuilder();
        for (JsonObject o : c.store.t("orders")) {
            if (sameId(o, "_paidanTo", id) && status(o) == WAITING && !bool(o, "_paidanSent")) {
                o.addProperty("_paidanSent", true);
                ids.append(ids.length() == 0 ? "" : ",").append(str(o, "id"));
            }
        }
        return o("paidanIds", ids.length() == 0 ? null : ids.toString());
    }

    private static boolean rejectedBy(JsonObject order, int id) {
        for (JsonElement e : arr(order, "_rejectedBy") == null ? new JsonArray() : arr(order, "_rejectedBy")) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }
}
