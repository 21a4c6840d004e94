// Stand-in for the lock backend (test only), mounted at /web/ of StandInServer; it replaces the host
// behind the app's base URL "http://server.example/web/" (tests set lock.server.url). Written from
// the app's callers (net/ApiService, net/Network's interceptor, NetManager, LaunchPresenter and the
// request/response beans), not from any real server. It keeps all state in memory and answers each
// endpoint from that state and the request. Devices it "commands" (locks, gateways, cameras) are not
// rebuilt: where the real server would hand out lock ciphertext it hands out a documented plain
// format (see lockText) that a stand-in lock can read back.
//
// Protocol: POST, JSON bodies. Header encode_flag=1: the body is AES(session key) Base64 text;
// header sessionId names the session (consult/launch creates it). Replies: plain JSON RspBean
// {code, msg, data, token} with a new rolling token each time, response header encode_flag 0, no
// compress_flag. Codes: 0 ok, 1 failure, 4 unknown session, 5 undecryptable body, 6 not logged in,
// 8/9 SMS limits, 10 wrong or unknown verification code, 11 account exists, 12 no such account,
// 13 wrong password, 14 not found / not allowed, 61 clock out of sync, 103 lock user gone,
// 105 logged in elsewhere.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves the lock app's POST API from in-memory maps. handle strips the /web/ prefix, sends qiniu/
 * paths to the upload handler, and hands other POST requests to process. process decrypts an
 * encoded body with the session key, applies any one-shot injected error code and the clock-skew
 * check, then calls dispatch. dispatch answers start and account paths without a login; every
 * other path first goes through me, which maps the session to a User or throws, and paths it does
 * not match fall through to LockDevices.dispatch. An ApiError becomes its code in the reply, and
 * replies built through withToken give a known session a freshly rotated token.
 */
final class LockBackend {
    static volatile long codeIntervalMillis = 60_000L;
    static final int MAX_CODES_PER_DAY = 10;
    static final long MAX_CLOCK_SKEW = 5 * 60_000L;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final String base;
    final AtomicLong ids = new AtomicLong(1000);
    volatile int injectedCode;

    // ------------------------------------------------------------------ state
    static final class Session {
        String id;
        String key;
        String token;
        String phone;          // logged-in account, or null
        long clockOffset;      // set by consult/syncTime
    }

    static final class User {
        long userId;
        String phone;
        String pwd;            // MD5 hex as the app sends it
        String name;
        int sex;
        String head = "";
        String gesture = "";
        String wxOpenId;
        String wxUnionId;
        String wxNickname = "";
        int serviceAgreement;
        String sessionId;      // the session that logged in last
        String pendingAvatarKey;
        String uploadToken;
    }

    static final class CodeRecord {
        String code;
        long sentAt;
    }

    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, CodeRecord> codes = new ConcurrentHashMap<>();          // phone|type
    final Map<String, List<Long>> codeHistory = new ConcurrentHashMap<>();   // phone -> send times
    final Map<String, String> lastCodeByPhone = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> homes = new ConcurrentHashMap<>();           // + "members": [phone]
    final Map<Long, JsonObject> locks = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> lockUsers = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> gateways = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> fingerprints = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> cards = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> keypadPwds = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> remotePwds = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> blueKeys = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> controllers = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> magnets = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> messages = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> notifications = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> sysNotifications = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> orders = new ConcurrentHashMap<>();
    final Map<String, String> firmwares = new ConcurrentHashMap<>();         // kinds -> published lock firmware
    final Map<Long, JsonObject> cloudRecords = new ConcurrentHashMap<>();
    final Map<String, String> lastRequests = new ConcurrentHashMap<>();
    final Map<String, String> redeemCodes = new ConcurrentHashMap<>();      // code -> meal name (tests add)
    long agreementContentId = 1;
    String agreementContent = "User agreement (stand-in text).";
    int latestVersionCode = 1;
    String latestVersionName = "0.0.1";
    int latestMinVersion = 1;
    int latestUpdateType = 0;

    LockBackend(String base) {
        this.base = base;
    }

    String pictureDomain() {
        return base + "files/";
    }

    // ------------------------------------------------------------------ accessors for StandInServer
    String lastCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    String lastCode(String phone, int type) {
        CodeRecord r = codes.get(phone + "|" + type);
        return r == null ? null : r.code;
    }

    String lastRequest(String path) {
        return lastRequests.get(path);
    }

    boolean markOrderPaid(long id) {
        JsonObject o = orders.get(id);
        if (o == null) {
            return false;
        }
        o.addProperty("tradeState", 1);
        o.addProperty("paidAt", System.currentTimeMillis());
        JsonObject lock = locks.get(o.get("lockId").getAsLong());
        if (lock != null) {
            JsonObject meal = o.getAsJsonObject("meal");
            long days = meal.get("days").getAsLong();
            long now = System.currentTimeMillis();
            long start = Math.max(now, lock.has("spaceExpire") ? lock.get("spaceExpire").getAsLong() : 0);
            lock.addProperty("spaceExpire", start + days * 86_400_000L);
            lock.addProperty("spaceMealName", meal.get("name").getAsString());
        }
        return true;
    }

    // ------------------------------------------------------------------ HTTP entry
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/web/".length());
        if (path.startsWith("qiniu/")) {
            handleQiniu(ex);
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            StandInServer.send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(StandInServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String sessionId = ex.getRequestHeaders().getFirst("sessionId");
        Session s = sessionId == null ? null : sessions.get(sessionId);
        JsonObject reply;
        try {
            reply = process(path, body, "1".equals(ex.getRequestHeaders().getFirst("encode_flag")), s,
                    ex.getRequestHeaders().getFirst("signature"));
        } catch (Exception e) {
            reply = rsp(1, "stand-in error: " + e, null);
        }
        ex.getResponseHeaders().set("encode_flag", "0");
        StandInServer.sendJson(ex, gson.toJson(reply));
    }

    private JsonObject process(String path, String body, boolean encoded, Session s, String signature) throws Exception {
        String json = body;
        if (encoded) {
            if (s == null) {
                return rsp(4, "会话过期", null);
            }
            try {
                json = StandInCrypto.aesDecrypt(body.trim(), s.key);
            } catch (Exception e) {
                return withToken(s, rsp(5, "会话过期", null));
            }
            // signature = SHA hex of (ciphertext + token). Checked leniently: HexUtil.getSHA's exact
            // digest is not in the project, so a missing or differing signature is only counted.
            if (signature == null || !(signature.equalsIgnoreCase(StandInCrypto.digestHex("SHA-1", body + s.token))
                    || signature.equalsIgnoreCase(StandInCrypto.digestHex("SHA-256", body + s.token)))) {
                signatureMismatches++;
            }
        }
        JsonObject req = json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        lastRequests.put(path, json);
        if (injectedCode != 0 && !path.equals("consult/syncTime") && !path.equals("consult/launch")) {
            int c = injectedCode;
            injectedCode = 0;
            return withToken(s, rsp(c, "injected", null));
        }
        if (s != null && req.has("clientTs") && !path.equals("consult/syncTime")) {
            long ts = req.get("clientTs").getAsLong();
            if (ts > 0 && Math.abs(ts + s.clockOffset - System.currentTimeMillis()) > MAX_CLOCK_SKEW) {
                return withToken(s, rsp(61, "时间不同步", null));
            }
        }
        Object data;
        try {
            data = dispatch(path, req, s);
        } catch (ApiError e) {
            return withToken(s, rsp(e.code, e.getMessage(), null));
        }
        if (data instanceof LaunchResult) {
            LaunchResult lr = (LaunchResult) data;
            JsonObject r = rsp(0, "success", lr.data);
            r.addProperty("token", lr.session.token);
            return r;
        }
        return withToken(s, rsp(0, "success", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data)));
    }

    int signatureMismatches;

    private JsonObject withToken(Session s, JsonObject r) {
        if (s != null) {
            s.token = StandInCrypto.b64(StandInCrypto.randomBytes(16));
            r.addProperty("token", s.token);
        } else {
            r.addProperty("token", "");
        }
        return r;
    }

    private JsonObject rsp(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class LaunchResult {
        Session session;
        JsonObject data;
    }

    // ------------------------------------------------------------------ request helpers
    static String str(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    static long lng(JsonObject o, String... names) {
        String v = str(o, names);
        try {
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String... names) {
        return (int) lng(o, names);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.add(k, JsonNull.INSTANCE);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    long newId() {
        return ids.incrementAndGet();
    }

    private User me(Session s) throws ApiError {
        if (s == null) {
            throw new ApiError(4, "会话过期");
        }
        if (s.phone == null) {
            throw new ApiError(6, "未登录");
        }
        User u = users.get(s.phone);
        if (u == null) {
            s.phone = null;
            throw new ApiError(6, "未登录");
        }
        if (!s.id.equals(u.sessionId)) {
            throw new ApiError(105, "账号被重复登录,请确认账号安全!");
        }
        return u;
    }

    private void checkCode(String phone, int type, String code) throws ApiError {
        CodeRecord r = codes.get(phone + "|" + type);
        if (r == null || code == null || !r.code.equals(code)) {
            throw new ApiError(10, "验证码错误");
        }
        if (System.currentTimeMillis() - r.sentAt > 10 * 60_000L) {
            codes.remove(phone + "|" + type);
            throw new ApiError(10, "验证码已过期");
        }
        codes.remove(phone + "|" + type);
    }

    /**
     * The text the stand-in hands out wherever the real server would hand out ciphertext for the
     * lock: lowercase hex of the UTF-8 string "op|lockMac|k1=v1|k2=v2..." (see the report).
     */
    static String lockText(String op, JsonObject lock, Object... kv) {
        StringBuilder sb = new StringBuilder(op).append('|').append(lock == null ? "" : str(lock, "lockBluetoothMac"));
        for (int i = 0; i < kv.length; i += 2) {
            sb.append('|').append(kv[i]).append('=').append(kv[i + 1]);
        }
        return StandInCrypto.hex(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Reads back a lockText: returns op, mac and the key/values in order (for stand-in locks and tests). */
    static Map<String, String> readLockText(String hex) {
        String[] parts = new String(StandInCrypto.unhex(hex), StandardCharsets.UTF_8).split("\\|", -1);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("op", parts[0]);
        m.put("mac", parts.length > 1 ? parts[1] : "");
        for (int i = 2; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                m.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
        }
        return m;
    }

    // ------------------------------------------------------------------ dispatch
    private Object dispatch(String p, JsonObject q, Session s) throws Exception {
        switch (p) {
            // ---- start
            case "agreement/getAgreement":
                return obj("agreementContentId", agreementContentId, "content", agreementContent);
            case "consult/launch":
                return launch(q);
            case "consult/syncTime":
                if (s == null) {
                    throw new ApiError(4, "会话过期");
                }
                if (q.has("clientTs") && lng(q, "clientTs") > 0) {
                    s.clockOffset = System.currentTimeMillis() - lng(q, "clientTs");
                }
                return obj("serverTs", System.currentTimeMillis());
            case "user/v3/revive":
                return revive(q, s);
            case "app/versionNoEncryption":
            case "app/version":
                return version();
            case "app/errorReporting":
            case "user/restoreDeviceId":
                return new JsonObject();
            case "sysNotification/getNotification":
                return sysNotification(q);
            case "usinghelp/list":
                return helpList(q);
            // ---- account
            case "code/verification":
                return sendCode(q);
            case "user/v2/login":
                return login(q, s);
            case "user/register":
                return register(q);
            case "user/resetPwd":
                return resetPwd(q);
            case "user/wxBindCheck":
                return wxBindCheck(q);
            case "user/v2/wxLogin":
                return wxLogin(q, s);
            case "user/wxBindAccount":
                return wxBindAccount(q, s);
            default:
                break;
        }
        User u = me(s);
        switch (p) {
            case "user/serviceAgreement":
                u.serviceAgreement = num(q, "serviceAgreement");
                return new JsonObject();
            case "user/logout":
                s.phone = null;
                if (s.id.equals(u.sessionId)) {
                    u.sessionId = null;
                }
                return new JsonObject();
            case "user/getUser":
                return userJson(u);
            case "user/updateUserName":
                u.name = str(q, "userName", "name");
                return new JsonObject();
            case "user/updateUserSex":
                u.sex = num(q, "sex", "userSex");
                return new JsonObject();
            case "user/updateLoginPwd":
                return updateLoginPwd(u, q);
            case "user/addGesturePwd":
                return addGesture(u, q);
            case "user/isExistGesturePwd":
                return obj("exist", u.gesture.isEmpty() ? 0 : 1);
            case "user/isPwdEqual":
                return isPwdEqual(u, q);
            case "user/wxUnBindAccount":
                if (u.wxOpenId == null) {
                    throw new ApiError(14, "未绑定微信");
                }
                u.wxOpenId = null;
                u.wxUnionId = null;
                u.wxNickname = "";
                return new JsonObject();
            case "user/checkCancelCondition":
                return cancelCondition(u);
            case "user/doCancel":
                return doCancel(u, q, s);
            case "upload/getToken":
                return uploadToken(u);
            // ---- homes, devices, messages
            case "home/list":
                return homeList(u);
            case "home/add":
                return addHome(u, q);
            case "home/updateHomeName":
                home(u, lng(q, "homeId")).addProperty("homeName", str(q, "name", "homeName"));
                return new JsonObject();
            case "home/delete":
                return deleteHome(u, q);
            case "userdevice/list":
                return deviceList(u, lng(q, "homeId"));
            case "userdevice/pictures":
                return obj("pictureList", pictures());
            case "userdevice/syncMac":
                return new JsonObject();
            case "lock/lockKindsFunSwitcher":
                return funSwitcher();
            case "notification/getNotifications":
                return getNotifications(u, q);
            case "notification/handleNotification":
                return handleNotification(u, q);
            case "msg/list":
                return msgList(u, q);
            case "lock/list":
                return lockListForMedia(u, q);
            case "ossController/ossUrl":
                return obj("url", mediaUrl(str(q, "mediaName")));
            default:
                return LockDevices.dispatch(this, p, q, u);
        }
    }

    // ------------------------------------------------------------------ start
    private Object launch(JsonObject q) throws Exception {
        String pub = str(q, "pubKey");
        if (pub == null || pub.isEmpty()) {
            throw new ApiError(1, "pubKey missing");
        }
        Session s = new Session();
        s.id = StandInCrypto.hex(StandInCrypto.randomBytes(12));
        byte[] key = StandInCrypto.randomBytes(16);
        byte[] token = StandInCrypto.randomBytes(16);
        s.key = StandInCrypto.b64(key);
        s.token = StandInCrypto.b64(token);
        sessions.put(s.id, s);
        JsonObject data = obj(
                "secKey", StandInCrypto.rsaEncrypt(key, pub),
                "sessionId", s.id,
                "secToken", StandInCrypto.rsaEncrypt(token, pub),
                "sysConfig", StandInCrypto.aesEncrypt(gson.toJson(sysConfig()), s.key));
        LaunchResult r = new LaunchResult();
        r.session = s;
        r.data = data;
        return r;
    }

    private JsonObject sysConfig() {
        return obj("msgInterval", 30_000, "notificationInterval", 30_000,
                "pictureDomain", pictureDomain(), "lockUserHeadDomain", pictureDomain(),
                "appUserHeadDomain", pictureDomain());
    }

    private Object revive(JsonObject q, Session s) throws Exception {
        if (s == null) {
            return obj("toLogin", 1);
        }
        String plain;
        try {
            plain = StandInCrypto.aesDecrypt(str(q, "ctext"), s.key);
        } catch (Exception e) {
            return obj("toLogin", 1);
        }
        User u = s.phone == null ? null : users.get(s.phone);
        if (!plain.startsWith(s.id) || u == null || !s.id.equals(u.sessionId)) {
            return obj("toLogin", 1);
        }
        // the new token goes inside the data (AES) and, as usual, in the envelope
        s.token = StandInCrypto.b64(StandInCrypto.randomBytes(16));
        LaunchResult r = new LaunchResult();
        r.session = s;
        r.data = obj("toLogin", 0, "secToken", StandInCrypto.aesEncrypt(s.token, s.key),
                "sysConfig", StandInCrypto.aesEncrypt(gson.toJson(sysConfig()), s.key));
        return r;
    }

    private Object version() {
        return obj("minVersion", latestMinVersion, "targetVersion", latestVersionCode, "versionName", latestVersionName,
                "updateType", latestUpdateType, "size", "1M", "showType", 1, "description", "stand-in release",
                "downloadPath", base + "files/app/latest.apk", "signType", 0, "applicationName", "app", "signature", "");
    }

    private Object sysNotification(JsonObject q) {
        JsonObject last = null;
        for (JsonObject n : sysNotifications.values()) {
            if (last == null || n.get("sysNotificationId").getAsLong() > last.get("sysNotificationId").getAsLong()) {
                last = n;
            }
        }
        return last == null ? JsonNull.INSTANCE : last;
    }

    /** Adds a system announcement (tests). */
    long addSysNotification(String title, String content) {
        long id = newId();
        sysNotifications.put(id, obj("sysNotificationId", id, "showConfirmBtn", 1, "showHideCheckbox", 1,
                "title", title, "contentType", 0, "content", content, "clientOpt", 0));
        return id;
    }

    private Object helpList(JsonObject q) {
        JsonArray a = new JsonArray();
        int type = num(q, "helpType");
        for (int i = 1; i <= 2; i++) {
            a.add(obj("title", "help " + type + "-" + i, "preview", pictureDomain() + "help/" + i + ".jpg",
                    "helpUrl", base + "files/help/" + i + ".mp4"));
        }
        return a;
    }

    // ------------------------------------------------------------------ account
    private Object sendCode(JsonObject q) throws ApiError {
        String phone = str(q, "phone");
        int type = num(q, "type");
        if (phone == null || phone.isEmpty()) {
            throw new ApiError(1, "手机号为空");
        }
        if ((type == 1) && users.containsKey(phone)) {
            throw new ApiError(11, "账号已注册");
        }
        if ((type == 2 || type == 8 || type == 9) && !users.containsKey(phone)) {
            throw new ApiError(12, "账号不存在");
        }
        long now = System.currentTimeMillis();
        CodeRecord prev = codes.get(phone + "|" + type);
        if (prev != null && now - prev.sentAt < codeIntervalMillis) {
            throw new ApiError(8, "获取验证码过于频繁");
        }
        List<Long> hist = codeHistory.computeIfAbsent(phone, k -> new ArrayList<>());
        synchronized (hist) {
            hist.removeIf(t -> now - t > 86_400_000L);
            if (hist.size() >= MAX_CODES_PER_DAY) {
                throw new ApiError(9, "获取验证码次数到达上限");
            }
            hist.add(now);
        }
        CodeRecord r = new CodeRecord();
        r.code = String.format("%06d", (int) (Math.random() * 1_000_000));
        r.sentAt = now;
        codes.put(phone + "|" + type, r);
        lastCodeByPhone.put(phone, r.code);
        return new JsonObject();
    }

    private void bindSession(User u, Session s) throws ApiError {
        if (s == null) {
            throw new ApiError(4, "会话过期");
        }
        s.phone = u.phone;
        u.sessionId = s.id; // an older session of this account now gets 105
    }

    private Object login(JsonObject q, Session s) throws ApiError {
        String phone = str(q, "phone");
        User u = phone == null ? null : users.get(phone);
        if (u == null) {
            throw new ApiError(12, "账号不存在");
        }
        if (num(q, "type") == 1) {
            checkCode(phone, 8, str(q, "pwd"));
        } else if (u.pwd == null || !u.pwd.equalsIgnoreCase(str(q, "pwd"))) {
            throw new ApiError(13, "密码错误");
        }
        bindSession(u, s);
        return obj("serviceAgreement", u.serviceAgreement);
    }

    private Object register(JsonObject q) throws ApiError {
        String phone = str(q, "phone");
        if (phone == null || phone.isEmpty()) {
            throw new ApiError(1, "手机号为空");
        }
        if (users.containsKey(phone)) {
            throw new ApiError(11, "账号已注册");
        }
        checkCode(phone, 1, str(q, "code"));
        User u = newUser(phone);
        u.pwd = str(q, "pwd");
        String name = str(q, "userName");
        if (name != null && !name.isEmpty()) {
            u.name = name;
        }
        u.serviceAgreement = num(q, "serviceAgreement");
        return new JsonObject();
    }

    User newUser(String phone) {
        User u = new User();
        u.userId = newId();
        u.phone = phone;
        u.name = phone;
        users.put(phone, u);
        long homeId = newId();
        JsonArray members = new JsonArray();
        members.add(phone);
        homes.put(homeId, obj("homeId", homeId, "homeName", "我的家", "owner", phone, "members", members,
                "ctime", System.currentTimeMillis()));
        return u;
    }

    private Object resetPwd(JsonObject q) throws ApiError {
        String phone = str(q, "phone");
        User u = phone == null ? null : users.get(phone);
        if (u == null) {
            throw new ApiError(12, "账号不存在");
        }
        checkCode(phone, 2, str(q, "code"));
        u.pwd = str(q, "pwd");
        u.sessionId = null; // other sessions must log in again
        return new JsonObject();
    }

    private Object updateLoginPwd(User u, JsonObject q) throws ApiError {
        String old = str(q, "oldPwd", "oldLoginPwd", "pwd");
        String np = str(q, "newPwd", "newLoginPwd");
        String confirm = str(q, "confirmNewPwd", "confirmNewLoginPwd", "confirmPwd");
        if (u.pwd == null || !u.pwd.equalsIgnoreCase(old)) {
            throw new ApiError(13, "原密码错误");
        }
        if (np == null || np.isEmpty() || (confirm != null && !np.equals(confirm))) {
            throw new ApiError(1, "两次密码不一致");
        }
        u.pwd = np;
        return new JsonObject();
    }

    private Object addGesture(User u, JsonObject q) throws ApiError {
        String np = str(q, "newGesturePwd");
        String confirm = str(q, "confirmNewGesturePwd");
        if (np == null) {
            np = "";
        }
        if (confirm != null && !np.equals(confirm)) {
            throw new ApiError(1, "两次手势密码不一致");
        }
        u.gesture = np;
        return new JsonObject();
    }

    private Object isPwdEqual(User u, JsonObject q) {
        String pwd = str(q, "pwd");
        boolean eq;
        if (num(q, "type") == 1) {
            eq = pwd != null && pwd.equals(u.gesture) && !u.gesture.isEmpty();
        } else {
            eq = pwd != null && u.pwd != null
                    && (u.pwd.equalsIgnoreCase(pwd) || u.pwd.equalsIgnoreCase(StandInCrypto.md5(pwd)));
        }
        return obj("equal", eq ? 1 : 0);
    }

    /** The stand-in WeChat exchange: a login code maps to a stable openId/unionId. */
    private static String openIdFor(String wxCode) {
        // A real WeChat OAuth code is single-use and short-lived, and is exchanged for an openId
        // through WeChat's API. In this stub the openId is derived from the code alone, with no
        // network call, so the same code gives the same openId on every call and never expires.
        return "o" + StandInCrypto.md5("openid:" + wxCode).substring(0, 20);
    }

    private User userByOpenId(String openId) {
        for (User u : users.values()) {
            if (openId != null && openId.equals(u.wxOpenId)) {
                return u;
            }
        }
        return null;
    }

    private Object wxBindCheck(JsonObject q) throws ApiError {
        String openId = str(q, "openId");
        String wxCode = str(q, "wxCode", "code");
        if ((openId == null || openId.isEmpty()) && wxCode != null) {
            openId = openIdFor(wxCode);
        }
        if (openId == null || openId.isEmpty()) {
            throw new ApiError(1, "微信授权失败");
        }
        User u = userByOpenId(openId);
        return obj("isBinded", u == null ? 0 : 1, "openId", openId, "unionId", "u" + openId.substring(1),
                "sex", 0, "nickname", u == null ? "wx-" + openId.substring(1, 7) : u.wxNickname);
    }

    private Object wxLogin(JsonObject q, Session s) throws ApiError {
        String openId = str(q, "openId");
        if ((openId == null || openId.isEmpty()) && str(q, "wxCode") != null) {
            openId = openIdFor(str(q, "wxCode"));
        }
        User u = userByOpenId(openId);
        if (u == null) {
            throw new ApiError(12, "微信未绑定账号");
        }
        bindSession(u, s);
        return obj("serviceAgreement", u.serviceAgreement);
    }

    private Object wxBindAccount(JsonObject q, Session s) throws ApiError {
        String phone = str(q, "phone");
        String openId = str(q, "openId");
        if (phone == null || openId == null || openId.isEmpty()) {
            throw new ApiError(1, "参数错误");
        }
        checkCode(phone, 6, str(q, "code"));
        User other = userByOpenId(openId);
        if (other != null && !other.phone.equals(phone)) {
            throw new ApiError(11, "微信已绑定其他账号");
        }
        User u = users.get(phone);
        if (u == null) {
            u = newUser(phone);
            u.sex = num(q, "sex");
        }
        if (u.wxOpenId != null && !u.wxOpenId.equals(openId)) {
            throw new ApiError(11, "账号已绑定其他微信");
        }
        u.wxOpenId = openId;
        u.wxUnionId = str(q, "unionId");
        u.wxNickname = str(q, "nickname") == null ? "" : str(q, "nickname");
        return new JsonObject();
    }

    JsonObject userJson(User u) {
        return obj("code", 0, "msg", "success", "userId", u.userId, "userName", u.name, "phoneNum", u.phone,
                "sex", u.sex, "headPortraits", u.head, "wxNickname", u.wxNickname,
                "wxBind", u.wxOpenId == null ? 0 : 1, "serviceAgreement", u.serviceAgreement);
    }

    private Object cancelCondition(User u) {
        // an account that administers locks shared with others cannot be deleted
        for (JsonObject lu : lockUsers.values()) {
            if (u.phone.equals(str(lu, "phone")) && num(lu, "groupType") == 1
                    && countLockUsers(lng(lu, "lockId")) > 1) {
                return obj("result", 0, "msg", "请先移交或删除您管理的门锁用户");
            }
        }
        return obj("result", 1, "msg", "");
    }

    private Object doCancel(User u, JsonObject q, Session s) throws ApiError {
        checkCode(u.phone, 9, str(q, "code"));
        JsonObject cond = (JsonObject) cancelCondition(u);
        if (num(cond, "result") != 1) {
            return cond;
        }
        lockUsers.values().removeIf(lu -> u.phone.equals(str(lu, "phone")));
        homes.values().removeIf(h -> u.phone.equals(str(h, "owner")));
        users.remove(u.phone);
        s.phone = null;
        return obj("result", 1, "msg", "");
    }

    private Object uploadToken(User u) {
        u.pendingAvatarKey = "avatar/" + u.userId + "-" + newId() + ".jpg";
        u.uploadToken = StandInCrypto.hex(StandInCrypto.randomBytes(16));
        return obj("code", 0, "msg", "success", "uploadToken", u.uploadToken, "key", u.pendingAvatarKey,
                "uploadUrl", base + "qiniu/upload");
    }

    /** The Qiniu stand-in: form/multipart POST with key, token and file; stores the file under /files/. */
    void handleQiniu(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StandInServer.send(ex, 405, "text/plain", null);
            return;
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = StandInServer.readAll(ex.getRequestBody());
        Map<String, byte[]> form = Multipart.parse(ct, body);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
        byte[] file = form.get("file");
        User owner = null;
        for (User u : users.values()) {
            if (token != null && token.equals(u.uploadToken)) {
                owner = u;
            }
        }
        // Qiniu checks an upload token by its signature and lets it be reused until its deadline.
        // This stub accepts only the token that upload/getToken last handed to some user, and
        // clears it after a single successful upload.
        if (owner == null || file == null || (key != null && !key.equals(owner.pendingAvatarKey))) {
            StandInServer.send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Qiniu stores the file under the form's key when one is sent. This stub always stores it
        // under the owner's pendingAvatarKey, and also accepts a request that sends no key at all.
        StandInServer.FILES.put("files/" + owner.pendingAvatarKey, file);
        owner.head = owner.pendingAvatarKey;
        owner.uploadToken = null;
        // Qiniu's default upload reply gives as hash its own SHA-1-based, URL-safe Base64 etag of
        // the file. This stub returns the lowercase MD5 hex of the bytes instead, so a client that
        // recomputes Qiniu's etag would not match it.
        String hash = StandInCrypto.md5(new String(file, StandardCharsets.ISO_8859_1));
        StandInServer.sendJson(ex, gson.toJson(obj("hash", hash, "key", owner.head)));
    }

    // ------------------------------------------------------------------ homes, devices, messages
    boolean isMember(JsonObject home, String phone) {
        for (JsonElement m : home.getAsJsonArray("members")) {
            if (m.getAsString().equals(phone)) {
                return true;
            }
        }
        return false;
    }

    JsonObject home(User u, long homeId) throws ApiError {
        JsonObject h = homes.get(homeId);
        if (h == null || !isMember(h, u.phone)) {
            throw new ApiError(14, "户号不存在");
        }
        return h;
    }

    List<JsonObject> homesOf(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : homes.values()) {
            if (isMember(h, u.phone)) {
                list.add(h);
            }
        }
        list.sort((a, b) -> Long.compare(lng(a, "homeId"), lng(b, "homeId")));
        return list;
    }

    private Object homeList(User u) {
        JsonArray a = new JsonArray();
        for (JsonObject h : homesOf(u)) {
            int count = 0;
            for (JsonObject lu : lockUsers.values()) {
                if (u.phone.equals(str(lu, "phone")) && lng(lu, "homeId") == lng(h, "homeId")) {
                    count++;
                }
            }
            a.add(obj("homeId", lng(h, "homeId"), "homeName", str(h, "homeName"), "name", str(h, "homeName"),
                    "deviceNum", count, "owner", u.phone.equals(str(h, "owner")) ? 1 : 0));
        }
        return a;
    }

    Object addHome(User u, JsonObject q) throws ApiError {
        String name = str(q, "name", "homeName");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(1, "户号名称为空");
        }
        for (JsonObject h : homesOf(u)) {
            if (name.equals(str(h, "homeName"))) {
                throw new ApiError(11, "户号名称已存在");
            }
        }
        long id = newId();
        JsonArray members = new JsonArray();
        members.add(u.phone);
        homes.put(id, obj("homeId", id, "homeName", name, "address", str(q, "address"), "owner", u.phone,
                "members", members, "ctime", System.currentTimeMillis()));
        return obj("homeId", id);
    }

    private Object deleteHome(User u, JsonObject q) throws ApiError {
        JsonObject h = home(u, lng(q, "homeId"));
        if (homesOf(u).size() <= 1) {
            throw new ApiError(14, "至少保留一个户号");
        }
        for (JsonObject lu : lockUsers.values()) {
            if (u.phone.equals(str(lu, "phone")) && lng(lu, "homeId") == lng(h, "homeId")) {
                throw new ApiError(14, "户号下还有设备");
            }
        }
        homes.remove(lng(h, "homeId"));
        return new JsonObject();
    }

    int countLockUsers(long lockId) {
        int n = 0;
        for (JsonObject lu : lockUsers.values()) {
            if (lng(lu, "lockId") == lockId) {
                n++;
            }
        }
        return n;
    }

    JsonObject lockDto(JsonObject lock) {
        JsonObject d = lock.getAsJsonObject("dto").deepCopy();
        d.addProperty("name", str(lock, "name"));
        d.addProperty("hasGateway", lng(lock, "gatewayId") > 0 ? 1 : 0);
        JsonObject set = lock.getAsJsonObject("settings");
        copy(set, d, "receiveVideo", "faceRecognition", "humanDetection", "stayPhoto", "energySaving");
        d.addProperty("lockMagnetId", lng(lock, "lockMagnetId"));
        return d;
    }

    /** The fields of ResDeviceBean / RspGetUserLockInfoBean for one lock user. */
    JsonObject deviceJson(JsonObject lock, JsonObject lu) {
        JsonObject st = lock.getAsJsonObject("state");
        JsonObject set = lock.getAsJsonObject("settings");
        JsonObject d = obj("lockId", lng(lock, "lockId"), "gatewayId", lng(lock, "gatewayId"),
                "homeId", lng(lu, "homeId"), "lockUserId", lng(lu, "lockUserId"), "name", str(lock, "name"),
                "type", 2, "picture", str(lock, "picture"), "groupType", num(lu, "groupType"),
                "lockBluetoothMac", str(lock, "lockBluetoothMac"), "firmwareRevision", str(lock.getAsJsonObject("dto"), "firmwareRevision"),
                "openConfine", num(lu, "openConfine"), "kinds", str(lock, "kinds"), "haveGateway", lng(lock, "gatewayId") > 0 || num(st, "online") == 1 ? 1 : 0,
                "lockDto", lockDto(lock), "layoutType", 0);
        copy(st, d, "electricity", "shutDoor", "locked", "insurance", "onlineProtection", "online");
        copy(set, d, "electronicLocked", "shutDoorDetect");
        return d;
    }

    private Object deviceList(User u, long homeId) {
        JsonArray a = new JsonArray();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject lu : lockUsers.values()) {
            if (u.phone.equals(str(lu, "phone")) && lng(lu, "homeId") == 0 && !homesOf(u).isEmpty()) {
                // an invited user sees the lock in his first home until he moves it (lockuser/updateHome)
                lu.addProperty("homeId", lng(homesOf(u).get(0), "homeId"));
            }
            if (u.phone.equals(str(lu, "phone")) && (homeId == 0 || lng(lu, "homeId") == homeId)) {
                mine.add(lu);
            }
        }
        mine.sort((x, y) -> Long.compare(lng(x, "lockUserId"), lng(y, "lockUserId")));
        for (JsonObject lu : mine) {
            JsonObject lock = locks.get(lng(lu, "lockId"));
            if (lock != null && num(lock, "bound") == 1 && num(lu, "issued") == 1) {
                a.add(deviceJson(lock, lu));
            }
        }
        for (JsonObject g : gateways.values()) {
            if (u.phone.equals(str(g, "owner")) && (homeId == 0 || lng(g, "homeId") == homeId)) {
                a.add(obj("gatewayId", lng(g, "gatewayId"), "homeId", lng(g, "homeId"), "name", str(g, "name"),
                        "type", 1, "online", num(g, "online"), "picture", str(g, "picture"), "kinds", str(g, "kinds"),
                        "gatewayDto", LockDevices.gatewayDto(g)));
            }
        }
        return a;
    }

    private JsonArray pictures() {
        JsonArray a = new JsonArray();
        for (JsonObject k : LockDevices.KINDS) {
            a.add(pictureDomain() + str(k, "picture"));
        }
        return a;
    }

    private Object funSwitcher() {
        JsonArray model = new JsonArray();
        for (JsonObject k : LockDevices.KINDS) {
            JsonObject m = k.getAsJsonObject("functions").deepCopy();
            m.addProperty("kinds", str(k, "kinds"));
            model.add(m);
        }
        return obj("model", model);
    }

    /** Adds an invitation/notification for an account (used when a lock user is added for a phone). */
    long addNotification(String phone, int type, String content, JsonObject payload) {
        long id = newId();
        JsonObject n = obj("notificationId", id, "phone", phone, "type", type, "content", content,
                "state", 0, "ctime", System.currentTimeMillis());
        n.add("payload", payload == null ? new JsonObject() : payload);
        notifications.put(id, n);
        return id;
    }

    private Object getNotifications(User u, JsonObject q) {
        JsonArray a = new JsonArray();
        for (JsonObject n : notifications.values()) {
            if (u.phone.equals(str(n, "phone")) && num(n, "state") == 0) {
                a.add(obj("notificationId", lng(n, "notificationId"), "type", num(n, "type"),
                        "content", str(n, "content"), "ctime", lng(n, "ctime")));
            }
        }
        return obj("notifications", a);
    }

    private Object handleNotification(User u, JsonObject q) throws ApiError {
        JsonObject n = notifications.get(lng(q, "notificationId"));
        if (n == null || !u.phone.equals(str(n, "phone"))) {
            throw new ApiError(14, "通知不存在");
        }
        int action = num(q, "action");
        n.addProperty("state", action == 1 ? 1 : 2);
        JsonObject p = n.getAsJsonObject("payload");
        if (p.has("lockUserId")) {
            JsonObject lu = lockUsers.get(lng(p, "lockUserId"));
            if (lu != null) {
                if (action == 1) {
                    lu.addProperty("accepted", 1);
                    if (lng(lu, "homeId") == 0) {
                        lu.addProperty("homeId", lng(homesOf(u).get(0), "homeId"));
                    }
                } else {
                    lockUsers.remove(lng(lu, "lockUserId"));
                }
            }
        }
        return new JsonObject();
    }

    long addMessage(JsonObject lock, int mtype, String content, String media) {
        long id = newId();
        messages.put(id, obj("id", String.valueOf(id), "lockId", lng(lock, "lockId"), "deviceId", str(lock, "lockId"),
                "mtype", mtype, "ctime", System.currentTimeMillis() / 1000, "dname", str(lock, "name"),
                "dkinds", str(lock, "kinds"), "dtype", 2, "content", content, "picture", str(lock, "picture"),
                "mediaUrl", media == null ? "" : media, "videoUrl", media == null ? "" : media,
                "firmwareRevision", str(lock.getAsJsonObject("dto"), "firmwareRevision"),
                "hardwareRevision", str(lock.getAsJsonObject("dto"), "hardwareRevision")));
        return id;
    }

    private Object msgList(User u, JsonObject q) {
        long homeId = lng(q, "homeId");
        int type = num(q, "type", "mtype");
        long beforeId = lng(q, "id");
        int size = num(q, "size");
        if (size <= 0) {
            size = 20;
        }
        Set<Long> visible = new HashSet<>();
        for (JsonObject lu : lockUsers.values()) {
            if (u.phone.equals(str(lu, "phone")) && (homeId == 0 || lng(lu, "homeId") == homeId)) {
                visible.add(lng(lu, "lockId"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages.values()) {
            long id = lng(m, "id");
            if (visible.contains(lng(m, "lockId")) && (type == 0 || num(m, "mtype") == type)
                    && (beforeId == 0 || id < beforeId)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(lng(b, "id"), lng(a, "id")));
        JsonArray a = new JsonArray();
        for (int i = 0; i < list.size() && i < size; i++) {
            a.add(list.get(i));
        }
        return a;
    }

    private String mediaUrl(String mediaName) {
        if (mediaName == null || mediaName.isEmpty()) {
            return "";
        }
        return mediaName.startsWith("http") ? mediaName : pictureDomain() + mediaName;
    }

    private Object lockListForMedia(User u, JsonObject q) throws ApiError {
        // a doorbell push names a media file; the answer is the lock it belongs to
        String media = str(q, "mediaName");
        for (JsonObject m : messages.values()) {
            if (media != null && (media.equals(str(m, "mediaUrl")) || str(m, "mediaUrl").endsWith(media))) {
                JsonObject lu = LockDevices.lockUserOf(this, u, lng(m, "lockId"));
                if (lu != null) {
                    JsonObject lock = locks.get(lng(m, "lockId"));
                    return obj("lockUserId", lng(lu, "lockUserId"), "lockId", lng(lock, "lockId"),
                            "barCode", str(lock, "barCode"), "lockBluetoothMac", str(lock, "lockBluetoothMac"),
                            "homeId", lng(lu, "homeId"), "lockDto", lockDto(lock));
                }
            }
        }
        for (JsonObject lu : lockUsers.values()) {
            if (u.phone.equals(str(lu, "phone"))) {
                JsonObject lock = locks.get(lng(lu, "lockId"));
                if (lock != null && lock.getAsJsonObject("dto").has("cameraUid")
                        && !str(lock.getAsJsonObject("dto"), "cameraUid").isEmpty()) {
                    return obj("lockUserId", lng(lu, "lockUserId"), "lockId", lng(lock, "lockId"),
                            "barCode", str(lock, "barCode"), "lockBluetoothMac", str(lock, "lockBluetoothMac"),
                            "homeId", lng(lu, "homeId"), "lockDto", lockDto(lock));
                }
            }
        }
        throw new ApiError(14, "没有可视门锁");
    }
}
