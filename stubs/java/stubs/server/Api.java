// Stands in for the courier app's backend (the real server cannot be had): the pieces every action
// handler shares — the call context, the business error, and small JSON helpers.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds what every action handler shares. A Handler maps a Call to a response payload, and a Fail
 * carries an error code, 1 when none is given. A Call replaces a null mandatory or req with an
 * empty object. It finds the caller first by access token, then by a positive userId, deliverId or
 * deliverUserId. The JSON helpers treat an absent member and JSON null alike and give null for a
 * number they cannot read. merge skips nulls and keys starting with '_', while pub also drops
 * passwords, and page cuts one slice out of a list.
 */
final class Api {

    private Api() {
    }

    /** One action of the envelope: reads the payload, returns the response payload. */
    interface Handler {
        JsonObject handle(Call c);
    }

    /** A business error: travels as status FAILED with errorCode/errorMessage in the payload. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    static Fail fail(String message) {
        return new Fail(1, message);
    }

    /** The decoded request of one call. */
    static final class Call {
        final String action;
        final JsonObject mandatory;
        final JsonObject req;
        final Store store;

        Call(String action, JsonObject mandatory, JsonObject req, Store store) {
            this.action = action;
            this.mandatory = mandatory == null ? new JsonObject() : mandatory;
            this.req = req == null ? new JsonObject() : req;
            this.store = store;
        }

        /** The calling courier: by access token, else mandatory userId, else the payload's deliverId. */
        JsonObject meOrNull() {
            String token = str(mandatory, "accessToken");
            if (token != null) {
                Integer id = store.tokens.get(token);
                if (id != null) {
                    JsonObject c = store.get("couriers", id);
                    if (c != null) {
                        return c;
                    }
                }
            }
            for (Object[] src : new Object[][]{{mandatory, "userId"}, {req, "deliverId"}, {req, "deliverUserId"}}) {
                Long id = lng((JsonObject) src[0], (String) src[1]);
                if (id != null && id > 0) {
                    JsonObject c = store.get("couriers", id);
                    if (c != null) {
                        return c;
                    }
                }
            }
            return null;
        }

        JsonObject me() {
            JsonObject c = meOrNull();
            if (c == null) {
                throw fail(401, "请先登录");
            }
            return c;
        }

        int meId() {
            return me().get("id").getAsInt();
        }

        String s(String key) {
            return str(req, key);
        }

        Long l(String key) {
            return lng(req, key);
        }

        Double d(String key) {
            return dbl(req, key);
        }

        String need(String key) {
            String v = str(req, key);
            if (v == null || v.isEmpty()) {
                throw fail(400, "缺少参数 " + key);
            }
            return v;
        }

        long needLong(String key) {
            Long v = lng(req, key);
            if (v == null) {
                throw fail(400, "缺少参数 " + key);
            }
            return v;
        }
    }

    // ---- JSON helpers -------------------------------------------------------------------------

    static final Random RANDOM = new Random();

    static long now() {
        return System.currentTimeMillis();
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String str(JsonObject o, String k) {
        if (!has(o, k)) {
            return null;
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Long lng(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonPrimitive()) {
            return null;
        }
        try {
            return o.get(k).getAsBigDecimal().longValue();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Integer integer(JsonObject o, String k) {
        Long v = lng(o, k);
        return v == null ? null : v.intValue();
    }

    static Double dbl(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonPrimitive()) {
            return null;
        }
        try {
            return o.get(k).getAsDouble();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double dbl(JsonObject o, String k, double def) {
        Double v = dbl(o, k);
        return v == null ? def : v;
    }

    static long lng(JsonObject o, String k, long def) {
        Long v = lng(o, k);
        return v == null ? def : v;
    }

    static boolean bool(JsonObject o, String k) {
        if (!has(o, k)) {
            return false;
        }
        JsonElement e = o.get(k);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsInt() != 0;
        }
        return "true".equalsIgnoreCase(e.getAsString());
    }

    static JsonObject obj(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static JsonArray arr(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : null;
    }

    /** The array under k, created when absent. */
    static JsonArray arrOf(JsonObject o, String k) {
        JsonArray a = arr(o, k);
        if (a == null) {
            a = new JsonArray();
            o.add(k, a);
        }
        return a;
    }

    static boolean sameId(JsonObject o, String k, Number id) {
        Long v = lng(o, k);
        return v != null && id != null && v == id.longValue();
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(json(x));
            }
            return a;
        } else if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), json(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Builds an object from key/value pairs; null values are left out, as Gson does. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], json(kv[i + 1]));
            }
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.remove(k);
        } else {
            o.add(k, json(v));
        }
    }

    /** Copies every non-null member of src into dst, except the keys named. */
    static void merge(JsonObject dst, JsonObject src, String... except) {
        if (src == null) {
            return;
        }
        outer:
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            for (String x : except) {
                if (x.equals(e.getKey())) {
                    continue outer;
                }
            }
            if (!e.getValue().isJsonNull() && !e.getKey().startsWith("_")) {
                dst.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /** A deep copy without the server's own keys (those starting with '_') and without passwords. */
    static JsonObject pub(JsonObject o) {
        if (o == null) {
            return null;
        }
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("_") || k.equals("password")) {
                continue;
            }
            r.add(k, pubElement(e.getValue()));
        }
        return r;
    }

    private static JsonElement pubElement(JsonElement e) {
        if (e.isJsonObject()) {
            return pub(e.getAsJsonObject());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(pubElement(x));
            }
            return a;
        }
        return e.deepCopy();
    }

    static JsonArray pubList(Collection<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(pub(o));
        }
        return a;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    r.add(e.getAsJsonObject());
                }
            }
        }
        return r;
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return b.toString();
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A usable position: both present and not the 0/0 of "no fix yet". */
    static boolean located(Double lat, Double lng) {
        return lat != null && lng != null && !(lat == 0 && lng == 0);
    }

    /** Distance in metres from (lat,lng) to the object's latitude/longitude; null when either is unknown. */
    static Double distanceTo(JsonObject o, Double lat, Double lng) {
        Double olat = dbl(o, "latitude"), olng = dbl(o, "longitude");
        if (!located(lat, lng) || !located(olat, olng)) {
            return null;
        }
        return distance(lat, lng, olat, olng);
    }

    /**
     * Pages a list: startIndex is the offset of the first row, pageSize the page length. Puts the
     * rows under listKey, the next offset under startKey and hasMore into resp.
     */
    static JsonObject page(JsonObject resp, List<JsonObject> all, Long startIndex, Long pageSize, int defaultSize,
                           String listKey, String startKey) {
        int start = startIndex == null || startIndex < 0 ? 0 : startIndex.intValue();
        int size = pageSize == null || pageSize <= 0 ? defaultSize : pageSize.intValue();
        int end = Math.min(all.size(), start + size);
        List<JsonObject> rows = start < all.size() ? all.subList(start, end) : new ArrayList<>();
        resp.add(listKey, pubList(rows));
        if (startKey != null) {
            resp.addProperty(startKey, Math.max(end, start));
        }
        resp.addProperty("hasMore", end < all.size());
        return resp;
    }
}
