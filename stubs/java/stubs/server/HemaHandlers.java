// Stands in for the courier app's backend (the real server cannot be had): the Hema (盒马) store
// deliveries — the courier's state at the store, the queue, batches, waybills and their goods,
// done / hang-up / reject, history and the reason lists.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.Api.*;

/**
 * Keeps Hema batches, waybills and SKU lines in store tables, linked by orderId and waybillId,
 * plus a "_hema" object on each courier and a "_queue" array of courier ids on each store. A
 * courier joins one store's queue only within the configured radius, claims a batch by its code
 * (batch status 4), confirms collection (5) and departure (0), then completes, hangs up or rejects
 * waybills. Each waybill action refreshes the derived counts and closes the batch once none of its
 * waybills is active. The courier's state is recomputed from these batches and waybills, and the
 * stored value counts only when nothing is in hand.
 */
final class HemaHandlers {

    private HemaHandlers() {
    }

    /** Courier states: 1 not queued (start-queue page), 2 queuing, 3 has work. */
    static final int AT_STATION = 1, QUEUING = 2, WORKING = 3;
    /** Batch: 4 waiting to be collected, 5 collected, 0 left the store (delivering), 1 finished, -2 all rejected. */
    static final int BATCH_WAITING = 4, BATCH_COLLECTED = 5, BATCH_DELIVERING = 0, BATCH_FINISHED = 1, BATCH_REJECTED = -2;
    /** Waybill statuses as CsBatchWaybill names them. */
    static final int WB_WAITING = 0, WB_DONE = 2, WB_CANCEL = -1, WB_ACCEPTED = 4, WB_PICKED_UP = 5, WB_PART_DONE = 6,
            WB_HANG_UP = 7, WB_REJECT = 8, WB_LEFT_STORE = 10;

    static void register(Map<String, Handler> m) {
        m.put("GetHemaDeliverStatus", HemaHandlers::deliverStatus);
        m.put("HemaDealSearch", HemaHandlers::dealSearch);
        m.put("GetHemaBatchOrderDetail", HemaHandlers::batchDetail);
        m.put("GetHemaWaybillDetail", HemaHandlers::waybillDetail);
        m.put("HemaOrderUpdate", HemaHandlers::update);
        m.put("GetHemaWaybillStatusEnum", HemaHandlers::statusEnums);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static int st(JsonObject o) {
        return (int) lng(o, "status", 0);
    }

    private static boolean activeWaybill(JsonObject w) {
        int s = st(w);
        return s == WB_ACCEPTED || s == WB_PICKED_UP || s == WB_LEFT_STORE || s == WB_HANG_UP;
    }

    private static List<JsonObject> myBatches(Store s, int id) {
        return s.where("hemaBatches", b -> sameId(b, "_deliverId", id));
    }

    private static List<JsonObject> waybillsOf(Store s, JsonObject batch) {
        String orderId = str(batch, "orderId");
        return s.where("hemaWaybills", w -> orderId.equals(str(w, "orderId")));
    }

    private static List<JsonObject> myWaybills(Store s, int id) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : myBatches(s, id)) {
            r.addAll(waybillsOf(s, b));
        }
        return r;
    }

    private static JsonObject batchOf(Store s, JsonObject waybill) {
        String orderId = str(waybill, "orderId");
        return s.first("hemaBatches", b -> orderId.equals(str(b, "orderId")));
    }

    private static List<JsonObject> skusOf(Store s, JsonObject waybill) {
        long id = waybill.get("waybillId").getAsLong();
        return s.where("hemaSkus", k -> sameId(k, "waybillId", id));
    }

    private static int state(Store s, JsonObject me) {
        int id = me.get("id").getAsInt();
        for (JsonObject b : myBatches(s, id)) {
            if (st(b) == BATCH_WAITING || st(b) == BATCH_COLLECTED) {
                return WORKING;
            }
        }
        for (JsonObject w : myWaybills(s, id)) {
            if (activeWaybill(w) && st(w) != WB_HANG_UP) {
                return WORKING;
            }
        }
        JsonObject h = obj(me, "_hema");
        int stored = h == null ? AT_STATION : (int) lng(h, "status", AT_STATION);
        return stored == WORKING ? AT_STATION : stored;
    }

    private static JsonObject hema(JsonObject me) {
        JsonObject h = obj(me, "_hema");
        if (h == null) {
            h = o("status", AT_STATION);
            me.add("_hema", h);
        }
        return h;
    }

    private static void leaveQueues(Store s, int id) {
        for (JsonObject store : s.t("hemaStores")) {
            JsonArray q = arr(store, "_queue");
            if (q != null) {
                for (int i = q.size() - 1; i >= 0; i--) {
                    if (q.get(i).getAsInt() == id) {
                        q.remove(i);
                    }
                }
            }
        }
    }

    /** Counts, fills the batch's derived numbers and closes it when every waybill is final. */
    private static void refreshBatch(Store s, JsonObject batch) {
        List<JsonObject> wbs = waybillsOf(s, batch);
        batch.addProperty("waybillNum", wbs.size());
        if (st(batch) == BATCH_DELIVERING && !wbs.isEmpty()) {
            boolean open = false, allRejected = true;
            for (JsonObject w : wbs) {
                open |= activeWaybill(w);
                allRejected &= st(w) == WB_REJECT;
            }
            if (!open) {
                batch.addProperty("status", allRejected ? BATCH_REJECTED : BATCH_FINISHED);
            }
        }
    }

    private static void refreshWaybill(Store s, JsonObject w) {
        List<JsonObject> skus = skusOf(s, w);
        int open = 0;
        JsonArray fillible = new JsonArray();
        for (JsonObject k : skus) {
            if (st(k) != -1 && st(k) != 1) {
                open++;
            }
            if (bool(k, "fillible")) {
                fillible.add(str(k, "skuName"));
            }
        }
        w.addProperty("skuNum", skus.size());
        w.addProperty("canDoneNum", open);
        w.add("fillibleSkus", fillible);
        w.addProperty("statusName", statusName(st(w)));
    }

    private static String statusName(int s) {
        switch (s) {
            case WB_WAITING: return "待接单";
            case WB_DONE: return "已妥投";
            case WB_CANCEL: return "已取消";
            case WB_ACCEPTED: return "已接单";
            case WB_PICKED_UP: return "已取货";
            case WB_PART_DONE: return "部分妥投";
            case WB_HANG_UP: return "稍后派送";
            case WB_REJECT: return "已拒收";
            case WB_LEFT_STORE: return "配送中";
            default: return "";
        }
    }

    private static JsonObject waybillView(Store s, JsonObject w) {
        refreshWaybill(s, w);
        return pub(w);
    }

    private static JsonArray waybillViews(Store s, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject w : list) {
            a.add(waybillView(s, w));
        }
        return a;
    }

    private static JsonObject batchView(Store s, JsonObject b) {
        refreshBatch(s, b);
        return pub(b);
    }

    // ---- actions ------------------------------------------------------------------------------

    private static JsonObject deliverStatus(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        int state = state(c.store, me);
        JsonArray stores = new JsonArray();
        JsonObject queued = null;
        Integer position = null;
        String previous = null;
        for (JsonObject store : c.store.t("hemaStores")) {
            JsonArray q = arr(store, "_queue");
            for (int i = 0; q != null && i < q.size(); i++) {
                if (q.get(i).getAsInt() == id) {
                    queued = store;
                    position = i;
                    if (i > 0) {
                        JsonObject p = c.store.get("couriers", q.get(i - 1).getAsInt());
                        previous = p == null ? null : str(p, "name");
                    }
                }
            }
        }
        if (queued != null) {
            stores.add(pub(queued));
        }
        List<JsonObject> rest = new ArrayList<>(c.store.t("hemaStores"));
        Double lat = c.d("latitude"), lng = c.d("longitude");
        rest.sort(Comparator.comparingDouble(x -> {
            Double d = distanceTo(x, lat, lng);
            return d == null ? 0 : d;
        }));
        for (JsonObject store : rest) {
            if (store != queued) {
                stores.add(pub(store));
            }
        }
        return o("status", state, "stores", stores, "paiduiNum", position, "previousDeliverName", previous,
                "updateTime", lng(hema(me), "updateTime", now()));
    }

    /** CsHemaDealSearchRequest.ORDER_STATUS_*: 1 dealing (current work, also when absent), 0 all history, 2 rejected. */
    private static int listKind(Call c) {
        Long v = c.l("orderStatus");
        return v == null || v == 1 ? 1 : v == 2 ? 3 : 2;
    }

    private static JsonObject dealSearch(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        int kind = listKind(c);
        JsonObject r = new JsonObject();
        List<JsonObject> mine = myWaybills(c.store, id);
        if (kind == 1) {
            JsonArray batches = new JsonArray();
            for (JsonObject b : myBatches(c.store, id)) {
                if (st(b) == BATCH_WAITING || st(b) == BATCH_COLLECTED) {
                    batches.add(batchView(c.store, b));
                }
            }
            List<JsonObject> wbs = new ArrayList<>();
            for (JsonObject w : mine) {
                JsonObject b = batchOf(c.store, w);
                if (activeWaybill(w) && b != null && st(b) != BATCH_WAITING && st(b) != BATCH_COLLECTED) {
                    wbs.add(w);
                }
            }
            r.add("batchOrders", batches);
            r.addProperty("waitingDealNum", wbs.size());
            return pageWaybills(c, r, wbs);
        }
        List<JsonObject> wbs = new ArrayList<>();
        for (JsonObject w : mine) {
            int s = st(w);
            if (kind == 3 ? (s == WB_REJECT || s == WB_PART_DONE) : (s == WB_DONE || s == WB_PART_DONE || s == WB_REJECT || s == WB_CANCEL)) {
                wbs.add(w);
            }
        }
        wbs.sort(Comparator.comparingLong((JsonObject w) -> Math.max(lng(w, "doneTime", 0), Math.max(lng(w, "rejectTime", 0), lng(w, "cancelTime", 0)))).reversed());
        return pageWaybills(c, r, wbs);
    }

    private static JsonObject pageWaybills(Call c, JsonObject r, List<JsonObject> wbs) {
        for (JsonObject w : wbs) {
            refreshWaybill(c.store, w);
        }
        return page(r, wbs, c.l("startIndex"), c.l("pageSize"), 20, "waybills", "startIndex");
    }

    private static JsonObject batchDetail(Call c) {
        String orderId = c.need("orderId");
        JsonObject b = c.store.first("hemaBatches", x -> orderId.equals(str(x, "orderId")));
        if (b == null) {
            throw fail(404, "批次不存在");
        }
        return o("batchOrder", batchView(c.store, b), "waybills", waybillViews(c.store, waybillsOf(c.store, b)));
    }

    private static JsonObject waybillDetail(Call c) {
        JsonObject w = c.store.need("hemaWaybills", c.l("waybillId"), "运单");
        JsonObject b = batchOf(c.store, w);
        return o("waybill", waybillView(c.store, w), "batchOrder", b == null ? null : batchView(c.store, b),
                "waybillSkus", pubList(skusOf(c.store, w)));
    }

    private static JsonObject statusEnums(Call c) {
        long type = lng(c.req, "operateType", 0);
        JsonArray out = new JsonArray();
        for (JsonObject e : objects(c.store.config.getAsJsonArray("hemaStatusEnums"))) {
            if (type == 0 || sameId(e, "type", type)) {
                out.add(e.deepCopy());
            }
        }
        return o("enums", out);
    }

    private static JsonObject update(Call c) {
        JsonObject me = c.me();
        int id = me.get("id").getAsInt();
        String op = c.need("operation");
        long type = lng(c.req, "type", 0);
        Store s = c.store;
        switch (op) {
            case "Paidui":
                if (type == 1) {
                    startQueue(c, me);
                } else {
                    leaveQueues(s, id);
                    hema(me).addProperty("status", AT_STATION);
                    hema(me).addProperty("updateTime", now());
                }
                break;
            case "BatchOperate":
                batchOperate(c, me, type);
                break;
            case "HemaDone":
            case "HemaHangup":
            case "HemaReject":
                waybillOperate(c, me, op, type);
                break;
            default:
                throw fail(400, "不支持的操作 " + op);
        }
        return new JsonObject();
    }

    private static void startQueue(Call c, JsonObject me) {
        int id = me.get("id").getAsInt();
        JsonObject store = c.store.need("hemaStores", c.l("storeId"), "门店");
        Double d = distanceTo(store, c.d("latitude"), c.d("longitude"));
        double radius = dbl(c.store.config, "hemaStoreRadiusMeters", 1000);
        if (d == null || d > radius) {
            throw fail(1, d == null ? "未获取到您的位置，请重试" : "您不在门店范围内，请到店后再排队");
        }
        leaveQueues(c.store, id);
        arrOf(store, "_queue").add(id);
        hema(me).addProperty("status", QUEUING);
        hema(me).add("storeId", store.get("storeId"));
        hema(me).addProperty("updateTime", now());
    }

    private static void batchOperate(Call c, JsonObject me, long type) {
        int id = me.get("id").getAsInt();
        String key = c.need("batchId");
        Store s = c.store;
        if (type == 5) {
            JsonObject b = s.first("hemaBatches", x -> key.equals(str(x, "batchId")) || key.equals(str(x, "shortBatchId"))
                    || key.equals(str(x, "_code")) || key.equals(str(x, "orderId")));
            if (b == null) {
                throw fail(40, "批次码无效");
            }
            if (has(b, "_deliverId") && !sameId(b, "_deliverId", id)) {
                throw fail(41, "该批次已被其他骑手领取");
            }
            if (has(b, "_deliverId")) {
                return;
            }
            b.addProperty("_deliverId", id);
            b.addProperty("status", BATCH_WAITING);
            for (JsonObject w : waybillsOf(s, b)) {
                if (st(w) == WB_WAITING) {
                    w.addProperty("status", WB_ACCEPTED);
                }
            }
            leaveQueues(s, id);
            hema(me).addProperty("status", WORKING);
            hema(me).addProperty("updateTime", now());
            return;
        }
        JsonObject b = s.first("hemaBatches", x -> key.equals(str(x, "batchId")) || key.equals(str(x, "orderId")));
        if (b == null) {
            throw fail(404, "批次不存在");
        }
        if (!sameId(b, "_deliverId", id)) {
            throw fail(41, "这不是您的批次");
        }
        if (type == 3) {
            if (st(b) != BATCH_WAITING) {
                throw fail(42, "该批次已收货");
            }
            b.addProperty("status", BATCH_COLLECTED);
            b.addProperty("arriveStatus", 1);
            for (JsonObject w : waybillsOf(s, b)) {
                if (st(w) == WB_ACCEPTED) {
                    w.addProperty("status", WB_PICKED_UP);
                }
            }
        } else if (type == 4) {
            if (st(b) != BATCH_COLLECTED) {
                throw fail(43, "请先确认收货");
            }
            b.addProperty("status", BATCH_DELIVERING);
            b.addProperty("arriveStatus", 0);
            for (JsonObject w : waybillsOf(s, b)) {
                if (st(w) == WB_PICKED_UP || st(w) == WB_ACCEPTED) {
                    w.addProperty("status", WB_LEFT_STORE);
                }
            }
        } else {
            throw fail(400, "不支持的批次操作 " + type);
        }
    }

    private static void waybillOperate(Call c, JsonObject me, String op, long type) {
        int id = me.get("id").getAsInt();
        Store s = c.store;
        JsonObject w = s.need("hemaWaybills", c.l("waybillId"), "运单");
        JsonObject b = batchOf(s, w);
        if (b == null || !sameId(b, "_deliverId", id)) {
            throw fail(41, "这不是您的运单");
        }
        if (!activeWaybill(w)) {
            throw fail(44, "运单已结束");
        }
        List<JsonObject> skus = skusOf(s, w);
        if (c.s("secondStatus") != null) {
            w.addProperty("deliverStatusValue", c.s("secondStatus"));
        }
        if (c.s("desc") != null) {
            w.addProperty("deliverStatusName", c.s("desc"));
        }
        if (op.equals("HemaDone")) {
            Double d = distanceTo(w, c.d("latitude"), c.d("longitude"));
            double radius = dbl(s.config, "hemaDoneRadiusMeters", 1000);
            if (type != 6 && (d == null || d > radius)) {
                throw fail(1, "您不在收货地址附近，确定要完成吗？");
            }
            boolean rejected = false;
            for (JsonObject k : skus) {
                rejected |= st(k) == 1;
            }
            w.addProperty("status", rejected ? WB_PART_DONE : WB_DONE);
            w.addProperty("doneTime", now());
            double fee = dbl(s.config, "hemaWaybillFee", 0);
            if (fee > 0) {
                s.insert("feeIncomes", o("deliverId", id, "orderId", lng(w, "waybillId"), "income", fee, "type", 1, "createTime2", now()));
            }
        } else if (op.equals("HemaHangup")) {
            w.addProperty("status", WB_HANG_UP);
        } else {
            Long skuId = c.l("waybillSkuId");
            boolean all = true;
            for (JsonObject k : skus) {
                if (skuId == null || sameId(k, "id", skuId)) {
                    k.addProperty("status", 1);
                }
                all &= st(k) == 1;
            }
            if (all) {
                w.addProperty("status", WB_REJECT);
                w.addProperty("rejectTime", now());
            } else if (st(w) == WB_HANG_UP) {
                w.addProperty("status", WB_LEFT_STORE);
            }
        }
        refreshWaybill(s, w);
        refreshBatch(s, b);
        if (state(s, me) != WORKING) {
            hema(me).addProperty("status", AT_STATION);
        }
        hema(me).addProperty("updateTime", now());
    }
}
