// Stands in for the courier app's backend (the real server cannot be had): its in-memory data —
// named tables of JSON rows seeded from stubs/server-data.json, id sequences, access tokens and the
// outbox of text messages (verification codes) the server "sent".
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static stubs.server.Api.*;

final class Store {

    /** The key that holds a row's id, for tables whose id is not called "id". */
    private static final Map<String, String> ID_KEYS = Map.of(
            "hemaStores", "storeId",
            "hemaBatches", "orderId",
            "hemaWaybills", "waybillId",
            "cmbcAccounts", "deliverId");

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Long> seqs = new HashMap<>();
    JsonObject config = new JsonObject();
    final List<JsonObject> requestLog = new ArrayList<>();

    static String idKey(String table) {
        return ID_KEYS.getOrDefault(table, "id");
    }

    /** Replaces everything with the seed: "config" is the configuration, every other array a table. */
    void load(JsonObject seed) {
        tables.clear();
        tokens.clear();
        seqs.clear();
        requestLog.clear();
        long now = now();
        config = seed.has("config") ? seed.getAsJsonObject("config").deepCopy() : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().equals("config") || e.getKey().startsWith("_") || !e.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = t(e.getKey());
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                if (r.isJsonObject()) {
                    JsonObject row = r.getAsJsonObject().deepCopy();
                    relativeTimes(row, now);
                    rows.add(row);
                }
            }
        }
        for (JsonObject c : t("couriers")) {
            String token = str(c, "_token");
            if (token != null) {
                tokens.put(token, c.get("id").getAsInt());
            }
        }
    }

    /**
     * A small number (under 10^11, i.e. not an epoch time) under a key ending in "Time"/"Time2" (or
     * "time") in the seed is relative: that many milliseconds after (or, negative, before) the
     * server started, so seeded orders look recent on every run.
     */
    private static void relativeTimes(JsonObject o, long now) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            String k = e.getKey();
            if (v.isJsonObject()) {
                relativeTimes(v.getAsJsonObject(), now);
            } else if (v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) {
                    if (x.isJsonObject()) {
                        relativeTimes(x.getAsJsonObject(), now);
                    }
                }
            } else if ((k.endsWith("Time") || k.endsWith("Time2") || k.equals("time") || k.endsWith("TimeStamp"))
                    && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsLong() != 0
                    && Math.abs(v.getAsLong()) < 100_000_000_000L) {
                e.setValue(new com.google.gson.JsonPrimitive(now + v.getAsLong()));
            }
        }
    }

    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject get(String table, long id) {
        String key = idKey(table);
        for (JsonObject r : t(table)) {
            if (sameId(r, key, id)) {
                return r;
            }
        }
        return null;
    }

    JsonObject need(String table, Long id, String what) {
        JsonObject r = id == null ? null : get(table, id);
        if (r == null) {
            throw fail(404, what + "不存在");
        }
        return r;
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject r : t(table)) {
            if (p.test(r)) {
                return r;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : t(table)) {
            if (p.test(x)) {
                r.add(x);
            }
        }
        return r;
    }

    long nextId(String table) {
        String key = idKey(table);
        long next = seqs.computeIfAbsent(table, k -> {
            long max = 0;
            for (JsonObject r : t(table)) {
                Long v = lng(r, key);
                if (v != null && v > max) {
                    max = v;
                }
            }
            return max + 1;
        });
        seqs.put(table, next + 1);
        return next;
    }

    /** Adds a row, giving it the next id when it has none. */
    JsonObject insert(String table, JsonObject row) {
        String key = idKey(table);
        if (!has(row, key)) {
            row.addProperty(key, nextId(table));
        } else {
            Long v = lng(row, key);
            if (v != null && seqs.containsKey(table) && seqs.get(table) <= v) {
                seqs.put(table, v + 1);
            }
        }
        t(table).add(row);
        return row;
    }

    String issueToken(int courierId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, courierId);
        return token;
    }

    /** Records a text message to a phone (the server's SMS outbox) and logs it. */
    void sms(String phone, String kind, String code, String text) {
        insert("sms", o("phone", phone, "kind", kind, "code", code, "message", text, "time", now()));
        System.out.println("[stub-server] SMS to " + phone + " (" + kind + "): " + text);
    }

    JsonObject lastSms(String phone) {
        List<JsonObject> all = t("sms");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (phone == null || phone.equals(str(all.get(i), "phone"))) {
                return all.get(i);
            }
        }
        return null;
    }

    void log(String action, Integer caller, JsonObject req, String result) {
        JsonObject copy = req.deepCopy();
        for (String k : new String[]{"password", "oldPassword", "newPassword", "PwdResult", "PwdResultConfirm", "merchantLoginPass"}) {
            if (copy.has(k)) {
                copy.addProperty(k, "***");
            }
        }
        JsonObject du = obj(copy, "deliverUser");
        if (du != null && du.has("password")) {
            du.addProperty("password", "***");
        }
        requestLog.add(o("time", now(), "action", action, "caller", caller, "request", copy, "result", result));
        if (requestLog.size() > 1000) {
            requestLog.remove(0);
        }
    }

    JsonObject dump() {
        JsonObject d = new JsonObject();
        d.add("config", config.deepCopy());
        for (Map.Entry<String, List<JsonObject>> e : tables.entrySet()) {
            JsonArray a = new JsonArray();
            for (JsonObject r : e.getValue()) {
                a.add(r.deepCopy());
            }
            d.add(e.getKey(), a);
        }
        return d;
    }
}
