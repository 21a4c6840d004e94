// Stand-in for the camera backend (test only), mounted at /camera/ of StandInServer; it replaces the
// hosts behind com.http.NewApiHttpClient.BASE_URL/BASE_URL_HTTP (LITE and NEW APIs), BASE_URL_PAY
// (the pay server of com.http.PayHttpClient: service/list, order/add, order/sign, order/verify,
// order/wx_check, order/history), OamHttpClient (oam/bind_info), the WeChat bind address (bind_wechat) and HttpClient (interface.php); all
// of them take camera.server.url as their base. Written from the app's callers (LiteHttpClient,
// NewApiHttpClient, PayUtil, the fragments and activities that parse the answers), not from any
// real server. State lives in memory; answers are JSON {code, msg, data} (interface.php: {reason}).
// Checks kept: only a camera's owner lists, ends its shares and edits its share tags (20004),
// cloud events need an active cloud service (10004), the free trial is granted once
// per device and service (40001), a device bound to another account cannot be added (30011),
// unknown devices give 30002, and pay orders stay unpaid (order/verify fails) unless a test calls
// StandInServer.markCameraOrderPaid(trade_no). LITE-SIGN is checked leniently.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static standin.LockBackend.lng;
import static standin.LockBackend.num;
import static standin.LockBackend.obj;
import static standin.LockBackend.str;

/**
 * Answers the camera app's HTTP calls from in-memory maps. handle strips the /camera/ prefix and
 * merges a JSON, form or multipart body with the URL query into one object. It logs that object
 * per path, and dispatch then picks the answer by path while holding the backend's lock. Tests
 * seed and read the same maps through addCamera, addShare, grantService, addCloudEvent and
 * markOrderPaid. A service record is keyed by uid plus the lower-cased ident, and extend moves its
 * expiry forward from now or from an end not yet passed. Orders stay unpaid until markOrderPaid,
 * which then extends the service of the order's product.
 */
final class CameraBackend {
    static final String BUCKET = "cloud";
    /** Service ident of cloud storage as the app's pay screens name it (ServiceListAdapter, history). */
    static final String CLOUD = "Ucloud";
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final String base;
    private final AtomicLong ids = new AtomicLong(5000);
    final Map<String, JsonObject> devices = new ConcurrentHashMap<>();        // uid -> device
    final Map<String, JsonObject> services = new ConcurrentHashMap<>();       // uid|ident -> {expire, trial}
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();         // trade_no -> order
    final Map<Long, JsonObject> cloudEvents = new ConcurrentHashMap<>();
    final Map<String, JsonObject> clients = new ConcurrentHashMap<>();        // uuid/token -> app info
    final Map<String, String> wxBindings = new ConcurrentHashMap<>();         // token -> WeChat account (bind_wechat)
    final Map<String, String> lastRequests = new ConcurrentHashMap<>();
    final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();      // path -> requests received
    final Map<String, Integer> refusedPaths = new ConcurrentHashMap<>();       // path -> the code it is answered with instead
    final Map<String, String> firmwares = new ConcurrentHashMap<>();          // model number -> published firmware "a.b.c.d"
    final Map<String, JsonArray> shares = new ConcurrentHashMap<>();          // uid -> [{uuid, friend_name}] (ShareJsonBean)
    final Map<String, JsonArray> shareTags = new ConcurrentHashMap<>();       // uid -> [{name, permission}] (ShareTagJsonBean)
    final List<JsonObject> oamReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    int signatureMismatches;

    static final JsonObject[] PRODUCTS = {
            obj("id", 1, "ident", CLOUD, "name", "Cloud storage 30 days", "days", 30, "price", "2.99", "amount_cny", 19.90, "amount_usd", 2.99),
            obj("id", 2, "ident", CLOUD, "name", "Cloud storage 365 days", "days", 365, "price", "29.99", "amount_cny", 199.00, "amount_usd", 29.99),
            obj("id", 3, "ident", "Alexa", "name", "Alexa 365 days", "days", 365, "price", "9.99", "amount_cny", 69.00, "amount_usd", 9.99),
            obj("id", 4, "ident", "FaceID", "name", "Face ID 365 days", "days", 365, "price", "9.99", "amount_cny", 69.00, "amount_usd", 9.99),
            obj("id", 5, "ident", "4G", "name", "4G data 10 GB / 30 days", "days", 30, "price", "4.99", "amount_cny", 30.00, "amount_usd", 4.99)};

    CameraBackend(String base) {
        this.base = base;
    }

    String lastRequest(String path) {
        return lastRequests.get(path);
    }

    boolean markOrderPaid(String tradeNo) {
        JsonObject o = orders.get(tradeNo);
        if (o == null) {
            return false;
        }
        if (num(o, "status") != 1) {
            o.addProperty("status", 1);
            o.addProperty("pay_time", System.currentTimeMillis() / 1000);
            JsonObject p = product(num(o, "service"));
            if (p != null && !str(o, "uid").isEmpty()) {
                extend(str(o, "uid"), str(p, "ident"), num(p, "days"), false);
            }
        }
        return true;
    }

    /** Seeds a camera bound to an account as device/add leaves it, with its reported state (signal level 0-4). */
    void addCamera(String uid, String owner, String name, int online, int battery, int signal) {
        devices.put(uid, obj("uid", uid, "owner", owner, "permission", 0, "online", online, "battery", battery,
                "battery_flag", false, "signal", signal, "zone_id", 1, "name", name, "dev_name", name,
                "create_time", System.currentTimeMillis() / 1000));
    }

    /** Another account (friendUuid, its user name) shares the camera uid, as its scan of the owner's share QR code leaves it. */
    void addShare(String uid, String friendUuid, String friendName) {
        shares.computeIfAbsent(uid, k -> new JsonArray()).add(obj("uuid", friendUuid, "friend_name", friendName));
    }

    /** A base station ("box", device type 1) on an account. */
    void addBox(String uid, String owner, String name) {
        addCamera(uid, owner, name, 1, 100, 4);
        devices.get(uid).addProperty("type", 1);
    }

    /** A device set up after device/add registers its kind, name and login password by the token that bind gave it. */
    synchronized void checkIn(String uid, String token, String name, String password, int type) {
        JsonObject d = devices.get(uid);
        if (d == null || token.isEmpty() || !token.equals(str(d, "device_token"))) {
            return;
        }
        d.addProperty("type", type);
        d.addProperty("password", password);
        if (!name.isEmpty()) {
            d.addProperty("name", name);
            d.addProperty("dev_name", name);
        }
    }

    /** Grants a service (CLOUD, "Alexa", "FaceID") for some days, as a paid order would. */
    void grantService(String uid, String ident, int days) {
        extend(uid, ident, days, false);
    }

    /** Adds a cloud event (picture + clip) for a camera; tests use it to fill the cloud list. */
    long addCloudEvent(String uid, byte[] jpg, byte[] mp4, int durationSec) {
        long id = ids.incrementAndGet();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String name = stamp + "_" + id + "_" + durationSec + "_1"; // date_time_id_seconds_type, as the cloud list splits it
        String img = uid + "/jpg/" + name + ".jpg";
        StandInServer.FILES.put("oss/" + BUCKET + "/" + img, jpg);
        StandInServer.FILES.put("oss/" + BUCKET + "/" + uid + "/video/" + name + ".mp4", mp4);
        cloudEvents.put(id, obj("id", id, "guid", "g" + id, "device_uid", uid, "type", 1, "img", img, "zoneId", 1,
                "status", 2, "cloud", 1, "bucket_name", BUCKET, "end_point", endPoint(),
                "event_time", System.currentTimeMillis() / 1000));
        return id;
    }

    /** OSS end point the cloud list hands out: objects are at http://END_POINT/BUCKET/KEY. */
    String endPoint() {
        return base.substring("http://".length()) + "oss";
    }

    // ------------------------------------------------------------------ HTTP entry
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/camera/".length());
        while (path.startsWith("/")) {
            path = path.substring(1); // the 4G firmware query joins camera.server.url and "/interface.php"
        }
        byte[] raw = StandInServer.readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        JsonObject q = new JsonObject();
        try {
            if (!body.trim().isEmpty() && body.trim().startsWith("{")) {
                q = JsonParser.parseString(body).getAsJsonObject();
            } else if (!body.trim().isEmpty()) {
                for (Map.Entry<String, byte[]> e : Multipart.parse(
                        ex.getRequestHeaders().getFirst("Content-Type") == null ? "application/x-www-form-urlencoded"
                                : ex.getRequestHeaders().getFirst("Content-Type"), raw).entrySet()) {
                    q.addProperty(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            q = new JsonObject();
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String sign = ex.getRequestHeaders().getFirst("LITE-SIGN");
        if (sign != null && !sign.equalsIgnoreCase(StandInCrypto.hmacSha1Hex("x", body))) {
            signatureMismatches++; // the app's HMAC key is not known here: counted, not refused
        }
        lastRequests.put(path, q.toString());
        requestCounts.merge(path, 1, Integer::sum);
        Integer refused = refusedPaths.get(path);
        JsonObject r;
        try {
            synchronized (this) { // a test reads the records (StandInServer.cameraDevice) while a request changes them
                r = refused != null ? result(refused, "refused", null) : dispatch(path, q);
            }
        } catch (Exception e) {
            r = result(10003, "stand-in error: " + e, null);
        }
        StandInServer.sendJson(ex, gson.toJson(r));
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject r = obj("code", code, "msg", msg);
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return result(0, "success", data == null ? new JsonObject() : data);
    }

    private static String uid(JsonObject q) {
        List<String> all = uids(q);
        return all.isEmpty() ? "" : all.get(0);
    }

    /** The device uids of a request: one string, or an array (DeviceServiceJsonBean, CloudList ...). */
    private static List<String> uids(JsonObject q) {
        List<String> out = new ArrayList<>();
        for (String n : new String[]{"uid", "device_uid", "UID", "dev_uid", "alias"}) {
            JsonElement e = q.get(n);
            if (e == null || e.isJsonNull()) {
                continue;
            }
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (x.isJsonPrimitive() && !x.getAsString().isEmpty()) {
                        out.add(x.getAsString());
                    }
                }
            } else if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                out.add(e.getAsString());
            }
            if (!out.isEmpty()) {
                break;
            }
        }
        return out;
    }

    /** The account a request acts for: the camera app sends a token or a uuid. */
    private static String owner(JsonObject q) {
        String o = str(q, "token", "uuid", "account", "Account");
        return o == null || o.isEmpty() ? "default" : o;
    }

    /**
     * interface.php of the older token API, answered as {reason, ...}: Function=device_add binds a
     * camera (201 done, 203 bound to another account, 202 no UID; AddCameraSetupActivity);
     * Function=19 is the 4G module firmware query (AdvancedSettings.check4GVersion), answered with
     * no newer firmware, as this stand-in holds none.
     */
    private JsonObject legacy(JsonObject q) {
        String f = str(q, "Function");
        if ("device_add".equals(f)) {
            String uid = uid(q);
            if (uid.isEmpty()) {
                return obj("reason", 202, "msg", "UID empty");
            }
            JsonObject d = devices.get(uid);
            if (d != null && !owner(q).equals(str(d, "owner"))) {
                return obj("reason", 203, "msg", "device bound to another account");
            }
            if (d == null) {
                d = obj("uid", uid, "owner", owner(q), "permission", 0, "online", 1, "battery", 100, "battery_flag", false,
                        "signal", 4, "zone_id", 1, "create_time", System.currentTimeMillis() / 1000);
                devices.put(uid, d);
            }
            String name = str(q, "Name");
            d.addProperty("name", name == null || name.isEmpty() ? uid : name);
            d.addProperty("dev_name", str(d, "name"));
            if (q.has("ViewPassword")) {
                d.add("password", q.get("ViewPassword"));
            }
            return obj("reason", 201, "msg", "success");
        }
        if ("19".equals(f)) {
            return obj("reason", 201, "file_url", "", "md5sum", "", "file_type", 0, "file_size", 0,
                    "lastversion", "0.0.0.0", "desc", "");
        }
        return obj("reason", 400, "msg", "unknown function " + f);
    }

    private JsonObject product(int id) {
        for (JsonObject p : PRODUCTS) {
            if (num(p, "id") == id) {
                return p;
            }
        }
        return null;
    }

    private void extend(String uid, String ident, int days, boolean trial) {
        String k = uid + "|" + ident.toLowerCase();
        JsonObject s = services.computeIfAbsent(k, x -> obj("uid", uid, "ident", ident, "expire", 0L, "trial", false));
        long start = Math.max(System.currentTimeMillis(), lng(s, "expire"));
        if (lng(s, "expire") < System.currentTimeMillis()) {
            s.addProperty("start", System.currentTimeMillis());
        }
        s.addProperty("expire", start + days * 86_400_000L);
        if (trial) {
            s.addProperty("trial", true);
        }
    }

    private boolean active(String uid, String ident) {
        JsonObject s = services.get(uid + "|" + ident.toLowerCase());
        return s != null && lng(s, "expire") > System.currentTimeMillis();
    }

    private JsonObject serviceState(String uid, String ident) {
        JsonObject s = services.get(uid + "|" + ident.toLowerCase());
        long exp = s == null ? 0 : lng(s, "expire");
        // status 1 active, 2 expired, 0 never had it; note/service_start/service_end only once bought or tried.
        JsonObject r = obj("status", exp > System.currentTimeMillis() ? 1 : s != null ? 2 : 0, "timestamp_end", exp / 1000,
                "trial", s != null && s.get("trial").getAsBoolean() ? 1 : 0);
        if (s != null) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            r.addProperty("note", s.get("trial").getAsBoolean() ? "trial" : "paid");
            r.addProperty("service_start", day.format(new Date(lng(s, "start"))));
            r.addProperty("service_end", day.format(new Date(exp)));
        }
        return r;
    }

    private JsonObject deviceJson(JsonObject d) {
        JsonObject o = d.deepCopy();
        JsonObject sv = obj("cloud", serviceState(str(d, "uid"), CLOUD), "alexa", serviceState(str(d, "uid"), "Alexa"),
                "faceid", serviceState(str(d, "uid"), "FaceID"));
        o.add("services", sv);
        return o;
    }

    private JsonObject device(JsonObject q) {
        return devices.get(uid(q));
    }

    // ------------------------------------------------------------------ dispatch
    private JsonObject dispatch(String path, JsonObject q) throws Exception {
        switch (path) {
            // ------------------------------------------------ pay server (com.http.PayHttpClient, PayUtil)
            case "service/list": {
                // ServiceListResult: service_list[{ident, products[{id, days, amount_usd, amount_cny}]}]
                JsonArray groups = new JsonArray();
                for (String ident : new String[]{CLOUD, "Alexa", "FaceID"}) {
                    JsonArray products = new JsonArray();
                    for (JsonObject p : PRODUCTS) {
                        if (ident.equals(str(p, "ident"))) {
                            products.add(p);
                        }
                    }
                    groups.add(obj("ident", ident, "name", ident, "products", products));
                }
                JsonObject r = ok(null);
                r.add("service_list", groups);
                return r;
            }
            case "order/add": {
                // Order {uuid, uid, service (1, 3 Alexa), sp_id = product id, plan_id (4G), iap}
                String pid = str(q, "sp_id", "plan_id");
                JsonObject p = pid == null || !pid.matches("\\d+") ? null : product(Integer.parseInt(pid));
                if (p == null) {
                    return result(10001, "no such product", null);
                }
                if (num(q, "service") == 3 && !"Alexa".equals(str(p, "ident"))) {
                    return result(10001, "product is not an Alexa service", null);
                }
                if (!"4G".equals(str(p, "ident")) && !devices.containsKey(uid(q))) {
                    return result(30002, "device not found", null);
                }
                String tradeNo = String.valueOf(ids.incrementAndGet());
                JsonObject o = obj("trade_no", tradeNo, "uid", uid(q), "uuid", owner(q), "service", num(p, "id"),
                        "service_ident", str(p, "ident"), "subject", str(p, "name"),
                        "amount_cny", p.get("amount_cny"), "amount_usd", p.get("amount_usd"),
                        "status", 0, "create_time", System.currentTimeMillis() / 1000);
                orders.put(tradeNo, o);
                return ok(obj("trade_no", tradeNo, "amount_usd", o.get("amount_usd"), "amount_cny", o.get("amount_cny")));
            }
            case "order/sign": {
                // PaySign {uuid, trade_no, pay_way 1 Alipay / 3 WeChat}; Alipay: data = order string
                JsonObject o = orders.get(String.valueOf(str(q, "trade_no")));
                if (o == null || !owner(q).equals(str(o, "uuid"))) {
                    return result(10010, "order not found", null);
                }
                if (num(o, "status") == 1) {
                    return result(10009, "order already paid", null);
                }
                if (num(q, "pay_way") == 3) {
                    String nonce = StandInCrypto.hex(StandInCrypto.randomBytes(8));
                    String ts = String.valueOf(System.currentTimeMillis() / 1000);
                    JsonObject r = ok(obj("appid", "standin-wx-app", "partnerid", "standin-partner",
                            "prepayid", "prepay-" + str(o, "trade_no"), "package", "Sign=WXPay", "noncestr", nonce,
                            "timestamp", ts, "sign", StandInCrypto.md5(nonce + ts).toUpperCase()));
                    r.addProperty("order_id", Long.parseLong(str(o, "trade_no")));
                    return r;
                }
                JsonObject r = ok(null);
                r.addProperty("data", "out_trade_no=" + str(o, "trade_no") + "&total_amount=" + str(o, "amount_cny")
                        + "&subject=" + str(o, "subject"));
                return r;
            }
            case "order/verify":
            case "order/wx_check": {
                // PayloadResult {trade_no, payload} / WeixinOrder {token, order_id}: the server's own
                // record decides; the client's payload proves nothing. Unpaid orders fail.
                JsonObject o = orders.get(String.valueOf(str(q, "trade_no", "order_id")));
                if (o == null) {
                    return result(10010, "order not found", null);
                }
                if (num(o, "status") != 1) {
                    return result(10002, "order not paid", null);
                }
                return ok(obj("trade_no", str(o, "trade_no"), "status", 1));
            }
            case "order/history": {
                // Order {uuid, uid, service} -> OrderList data.list[{trade_no, amounts, create_time, status, subject, service_ident}]
                JsonArray list = new JsonArray();
                for (JsonObject o : orders.values()) {
                    if (owner(q).equals(str(o, "uuid")) && (uid(q).isEmpty() || uid(q).equals(str(o, "uid")))) {
                        list.add(obj("trade_no", str(o, "trade_no"), "amount_usd", o.get("amount_usd"),
                                "amount_cny", o.get("amount_cny"), "create_time", lng(o, "create_time"),
                                "status", String.valueOf(num(o, "status")), "subject", str(o, "subject"),
                                "service_ident", str(o, "service_ident")));
                    }
                }
                return ok(obj("list", list, "count", list.size()));
            }
            // ------------------------------------------------ operations server (OamHttpClient)
            case "oam/bind_info": {
                if (str(q, "uid") == null) {
                    return result(10001, "param error", null);
                }
                oamReports.add(q);
                return ok(null);
            }
            // ------------------------------------------------ older token API (HttpClient, AdvancedSettings)
            case "interface.php":
                return legacy(q);
            default:
                break;
        }
        switch (path) {
            case "device/add": {
                String uid = uid(q);
                if (uid.isEmpty()) {
                    return result(30001, "uid empty", null);
                }
                JsonObject d = devices.get(uid);
                if (d != null && !owner(q).equals(str(d, "owner"))) {
                    return result(30011, "device exists", null);
                }
                if (d == null) {
                    d = obj("uid", uid, "owner", owner(q), "permission", 0, "online", 1, "battery", 100, "battery_flag", false,
                            "signal", 4, "zone_id", 1, "create_time", System.currentTimeMillis() / 1000);
                    devices.put(uid, d);
                }
                for (String k : new String[]{"name", "password", "pwd", "type", "dev_type", "location", "zone_id", "icc_id", "share_tag"}) {
                    if (q.has(k)) {
                        d.add(k, q.get(k));
                    }
                }
                if (q.has("dev_name") && !q.get("dev_name").isJsonNull()) {
                    d.add("name", q.get("dev_name"));
                }
                if (!d.has("name")) {
                    d.addProperty("name", uid);
                }
                d.addProperty("dev_name", str(d, "name"));
                d.addProperty("device_token", StandInCrypto.hex(StandInCrypto.randomBytes(16))); // the device checks in with it
                return ok(deviceJson(d));
            }
            case "device/update":
            case "user/device_edit": {
                JsonObject d = device(q);
                if (d == null) {
                    return result(30002, "device not found", null);
                }
                for (String k : new String[]{"name", "password", "pwd", "location", "share_tag", "icc_id"}) {
                    if (q.has(k)) {
                        d.add(k, q.get(k));
                    }
                }
                if (q.has("dev_name") && !q.get("dev_name").isJsonNull()) {
                    d.add("name", q.get("dev_name"));
                }
                d.addProperty("dev_name", str(d, "name"));
                return ok(null);
            }
            case "device/delete": {
                JsonObject d = device(q);
                if (d == null) {
                    return result(30002, "device not found", null);
                }
                // DeviceAddBean.friend_uuid (ShareListActivity): the owner ends one user's share of the device
                String friend = str(q, "friend_uuid");
                if (friend != null) {
                    if (!owner(q).equals(str(d, "owner"))) {
                        return result(20004, "no permission", null);
                    }
                    JsonArray keep = new JsonArray();
                    for (JsonElement e : shares.getOrDefault(str(d, "uid"), new JsonArray())) {
                        if (!friend.equals(str(e.getAsJsonObject(), "uuid"))) {
                            keep.add(e);
                        }
                    }
                    shares.put(str(d, "uid"), keep);
                } else {
                    devices.remove(str(d, "uid"));
                    shares.remove(str(d, "uid"));
                    shareTags.remove(str(d, "uid"));
                }
                return ok(null);
            }
            case "device/status": {
                JsonArray a = new JsonArray();
                for (JsonObject d : devices.values()) {
                    if (uids(q).isEmpty() || uids(q).contains(str(d, "uid"))) {
                        a.add(obj("uid", str(d, "uid"), "status", num(d, "online"), "online", num(d, "online"),
                                "battery", num(d, "battery"), "battery_flag", false, "signal", num(d, "signal"),
                                // the rights of the asking user as digits (PermissionUtil); the owner has them all
                                "permission", str(d, "permissions") == null ? "12345" : str(d, "permissions")));
                    }
                }
                return ok(a);
            }
            case "device/shares": {
                // ShareJsonBean {uid, uuid} -> data [{uuid, friend_name}]; only the owner sees who shares the device
                JsonObject d = device(q);
                if (d == null) {
                    return result(30002, "device not found", null);
                }
                if (!owner(q).equals(str(d, "owner"))) {
                    return result(20004, "no permission", null);
                }
                return ok(shares.getOrDefault(str(d, "uid"), new JsonArray()));
            }
            case "device_tag/list": {
                // ShareTagJsonBean {uid, uuid} -> data [{name, permission}]
                JsonObject d = device(q);
                if (d == null) {
                    return result(30002, "device not found", null);
                }
                return owner(q).equals(str(d, "owner")) ? ok(shareTags.getOrDefault(str(d, "uid"), new JsonArray()))
                        : result(20004, "no permission", null);
            }
            case "device_tag/update": {
                // ShareTagAddJsonBean {uid, uuid, name, new_name, permission, status}: status 1 without new_name adds
                // a tag, with new_name renames it (and sets its permission); status 2 removes the tag called name
                JsonObject d = device(q);
                if (d == null) {
                    return result(30002, "device not found", null);
                }
                if (!owner(q).equals(str(d, "owner"))) {
                    return result(20004, "no permission", null);
                }
                String name = str(q, "name");
                if (name == null || name.isEmpty()) {
                    return result(10001, "param error", null);
                }
                JsonArray tags = shareTags.computeIfAbsent(str(d, "uid"), k -> new JsonArray());
                JsonObject tag = null;
                for (JsonElement e : tags) {
                    if (name.equals(str(e.getAsJsonObject(), "name"))) {
                        tag = e.getAsJsonObject();
                    }
                }
                String newName = str(q, "new_name");
                if (num(q, "status") == 2) {
                    if (tag != null) {
                        tags.remove(tag);
                    }
                } else if (newName == null) {
                    if (tag != null) {
                        return result(30012, "tag exists", null);
                    }
                    tags.add(obj("name", name, "permission", str(q, "permission") == null ? "" : str(q, "permission")));
                } else {
                    if (tag == null) {
                        return result(30013, "tag not found", null);
                    }
                    tag.addProperty("name", newName);
                    if (str(q, "permission") != null) {
                        tag.addProperty("permission", str(q, "permission"));
                    }
                }
                return ok(null);
            }
            case "device/service": {
                JsonArray a = new JsonArray();
                for (JsonObject d : devices.values()) {
                    if (uids(q).isEmpty() ? owner(q).equals(str(d, "owner")) : uids(q).contains(str(d, "uid"))) {
                        a.add(deviceJson(d));
                    }
                }
                return ok(a);
            }
            case "device/cloud":
            case "device/calendar":
            case "device/cloud-calendar": {
                String uid = uid(q);
                if (!devices.containsKey(uid)) {
                    return result(20004, "no permission", null);
                }
                if (!active(uid, CLOUD)) {
                    return result(10004, "no cloud service", null);
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject e : cloudEvents.values()) {
                    if (uid.equals(str(e, "device_uid"))) {
                        list.add(e);
                    }
                }
                list.sort((x, y) -> Long.compare(lng(y, "event_time"), lng(x, "event_time")));
                JsonArray a = new JsonArray();
                list.forEach(a::add);
                return ok(obj("count", obj("total", list.size()), "dataList", a));
            }
            case "device/delete-cloud": {
                JsonElement idsEl = q.get("ids") != null ? q.get("ids") : q.get("id");
                List<String> del = new ArrayList<>();
                if (idsEl != null && idsEl.isJsonArray()) {
                    idsEl.getAsJsonArray().forEach(e -> del.add(e.getAsString()));
                } else if (idsEl != null) {
                    for (String s : idsEl.getAsString().split(",")) {
                        del.add(s.trim());
                    }
                }
                JsonElement guidEl = q.get("guid"); // a single delete names its clip by guid (its id slot stays 0)
                if (guidEl != null && guidEl.isJsonArray()) {
                    guidEl.getAsJsonArray().forEach(e -> del.add(e.isJsonNull() ? "" : e.getAsString()));
                }
                cloudEvents.values().removeIf(e -> (del.contains(str(e, "id")) || del.contains(str(e, "guid")))
                        && devices.containsKey(str(e, "device_uid")));
                return ok(null);
            }
            case "device/card-packages": {
                JsonArray a = new JsonArray();
                JsonObject p = PRODUCTS[4];
                a.add(obj("package_id", String.valueOf(num(p, "id")), "plan_id", String.valueOf(num(p, "id")), "name", str(p, "name"),
                        "price", str(p, "price"), "amount_cny", p.get("amount_cny"), "amount_usd", p.get("amount_usd")));
                return ok(obj("packages", a));
            }
            case "device/card-info":
                // Answers fixed zero SIM data for any known device; the icc_id saved by device/add
                // or device/update is not returned here.
                return device(q) == null ? result(30002, "device not found", null)
                        : ok(obj("icc_id", "", "our_sim", 0, "traffic_remain", 0, "traffic_end", 0));
            case "device/local_list": {
                // ServiceDeviceBean.Resp: data.list[{uid, dev_name, icc_id, owner, share_tag, zone_id, status}]
                JsonArray a = new JsonArray();
                for (JsonObject d : devices.values()) {
                    if (owner(q).equals(str(d, "owner"))) {
                        a.add(obj("uid", str(d, "uid"), "dev_name", str(d, "name"), "icc_id", str(d, "icc_id") == null ? "" : str(d, "icc_id"),
                                "owner", 1, "share_tag", str(d, "share_tag") == null ? "" : str(d, "share_tag"),
                                "zone_id", num(d, "zone_id"), "status", num(d, "online")));
                    }
                }
                return ok(obj("list", a));
            }
            case "device/firmware": {
                // CheckVerJsonBean {model_num, ...}: a firmware published for the model, with its file, size and checksum
                String published = firmwares.get(String.valueOf(str(q, "model_num")));
                if (published != null) {
                    String file = "firmware/" + str(q, "model_num") + "/" + published + ".bin";
                    return ok(obj("version", published, "dsc", "Firmware " + published, "filename", file, "file_type", 1,
                            "file_size", 1 << 20, "md5", StandInCrypto.digestHex("MD5", file)));
                }
                return ok(obj("version", str(q, "version"), "update", 0, "url", "", "md5", ""));
            }
            case "device/notice-setting":
            case "user/device-notice-setting":
            case "user/push_channel_update":
            case "user/device-extra-update":
            case "mobile-info":
                return ok(null);
            case "client/info":
            case "client/update": {
                // APPInfoBean.Resp: the client's account id (uuid; a new one for a client without one) and
                // the time until which the registration holds (update_time, epoch seconds)
                long uuid = lng(q, "uuid") != 0 ? lng(q, "uuid") : ids.incrementAndGet();
                clients.put(String.valueOf(uuid), q);
                return ok(obj("version", str(q, "app_version", "version"), "update", 0, "uuid", uuid,
                        "update_time", System.currentTimeMillis() / 1000 + 86_400));
            }
            case "query-zid":
                // Every country code gets zone 1; cc is only echoed back.
                return ok(obj("zone_id", 1, "cc", str(q, "cc")));
            case "user/device-alexa": {
                String uid = uid(q);
                JsonObject s = serviceState(uid, "Alexa");
                return ok(obj("uid", uid, "status", num(s, "status"), "timestamp_end", lng(s, "timestamp_end"),
                        "alexa_id", active(uid, "Alexa") ? "alexa-" + uid : ""));
            }
            case "user/device-alexa-ust":
                return active(uid(q), "Alexa") ? ok(null) : result(10004, "no alexa service", null);
            case "user/service_trial": {
                String uid = uid(q);
                if (!devices.containsKey(uid)) {
                    return result(30002, "device not found", null);
                }
                String ident = str(q, "service_ident", "ident", "service");
                if (ident == null || ident.isEmpty() || ident.matches("\\d+")) {
                    ident = CLOUD;
                }
                JsonObject s = services.get(uid + "|" + ident.toLowerCase());
                if (s != null && (s.get("trial").getAsBoolean() || lng(s, "expire") > 0)) {
                    return result(40001, "trial already used", null);
                }
                extend(uid, ident, 7, true);
                return ok(serviceState(uid, ident));
            }
            case "user/device_list": {
                JsonArray a = new JsonArray();
                for (JsonObject d : devices.values()) {
                    if ((owner(q).equals(str(d, "owner")) || "default".equals(owner(q))) && num(q, "type") == num(d, "type")) {
                        JsonObject o = deviceJson(d);
                        o.addProperty("device_uid", str(d, "uid")); // the list's item names (type 1: base stations)
                        o.addProperty("cam_user", "admin");
                        o.addProperty("cam_pwd", str(d, "password"));
                        a.add(o);
                    }
                }
                return ok(obj("list", a, "total", a.size()));
            }
            case "bind_wechat": {
                // NewApiHttpClient.bindWxAccount (WxBindBean {app, token, code, checked}; MyFragment.bindWx):
                // the login code stands for the WeChat account (no WeChat server here). 0 bound; 20009 this
                // account already has a WeChat account bound; 20010 that WeChat account is bound to another
                // account (MyFragment shows both as "already bound").
                String user = owner(q);
                String wx = str(q, "code");
                if (wx == null || wx.isEmpty()) {
                    return result(10001, "param error", null);
                }
                synchronized (wxBindings) {
                    if (wxBindings.containsKey(user)) {
                        return result(20009, "account already bound to wechat", null);
                    }
                    if (wxBindings.containsValue(wx)) {
                        return result(20010, "wechat account bound to another account", null);
                    }
                    wxBindings.put(user, wx);
                }
                return ok(null);
            }
            default:
                return result(10001, "stand-in: endpoint not implemented: " + path, null);
        }
    }
}
