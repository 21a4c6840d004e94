// Stand-in server (test only): one loopback HTTP server (127.0.0.1, ephemeral port) that hosts
// the stand-ins for the app's remote hosts, each written from the app's own callers:
//   /web/     the lock backend (LockBackend; replaces the host behind "http://server.example/web/")
//   /camera/  the camera backend: LITE and NEW APIs and the pay server (CameraBackend)
//   /files/   files uploaded through the Qiniu stand-in (avatars) and pictures the lock backend hands out
//   /oss/     the cloud-video objects the camera backend lists (path style /oss/<bucket>/<key>)
//   /clips/   the clips locks upload to their cloud space, sent slowly as over a phone's link (putCloudClip)
//   /qiniu/upload and /web/qiniu/upload   the form upload the avatar screen uses (Qiniu stand-in)
// All state lives in memory. Tests:  StandInServer.start(); System.setProperty("lock.server.url",
// StandInServer.lockUrl()); System.setProperty("camera.server.url", StandInServer.cameraUrl());
// System.setProperty("oss.server.url", StandInServer.ossUrl()); ... StandInServer.stop().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static HttpServer server;
    private static String base;
    private static LockBackend lock;
    private static CameraBackend camera;
    /** Stored files by path below /files/ or /oss/ (e.g. "files/avatar/1-1.jpg"). */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private StandInServer() {
    }

    /** Starts the server on 127.0.0.1 with an ephemeral port; returns the base URL "http://127.0.0.1:PORT/". */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return base;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        lock = new LockBackend(base);
        camera = new CameraBackend(base);
        server.createContext("/web/", lock::handle);
        server.createContext("/qiniu/", lock::handleQiniu);
        server.createContext("/camera/", camera::handle);
        server.createContext("/files/", StandInServer::serveFile);
        server.createContext("/oss/", StandInServer::serveFile);
        server.createContext("/clips/", StandInServer::serveSlowly);
        // the IP geolocation service the camera part asks for the phone's country (NewApiHttpClient.getCountry)
        server.createContext("/geo/", ex -> send(ex, 200, "application/json",
                "{\"status\":\"success\",\"country\":\"China\",\"countryCode\":\"CN\",\"regionName\":\"Guangdong\"}".getBytes(StandardCharsets.UTF_8)));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            lock = null;
            camera = null;
            FILES.clear();
        }
    }

    /** Base URL of the IP geolocation stand-in (setting geo.server.url). */
    public static String geoUrl() {
        return base + "geo/";
    }

    /** Base URL of the server, e.g. "http://127.0.0.1:PORT/". */
    public static String baseUrl() {
        return base;
    }

    /** Value for the system property lock.server.url. */
    public static String lockUrl() {
        return base + "web/";
    }

    /** Value for the system property camera.server.url (and the pay server). */
    public static String cameraUrl() {
        return base + "camera/";
    }

    /**
     * Value for the system property oss.server.url: cn.sylato.oss.OssService then reads every
     * object path-style as ossUrl() + bucket + "/" + key, which this server serves from /oss/.
     */
    public static String ossUrl() {
        return base + "oss/";
    }

    /** Puts an object in a bucket of the OSS stand-in (e.g. a doorbell picture); returns its URL. */
    public static String putOssObject(String bucket, String key, byte[] data) {
        return putFile("oss/" + bucket + "/" + (key.startsWith("/") ? key.substring(1) : key), data);
    }

    /** The last SMS verification code sent to a phone (any type), or null: the stand-in SMS gateway. */
    /** Seeds an account as if it had registered (with its first home): phone and the MD5 hex of its password. */
    public static void addUser(String phone, String passwordMd5) {
        if (!lock.users.containsKey(phone)) {
            lock.newUser(phone).pwd = passwordMd5;
        }
    }

    /**
     * Seeds a lock of a kind (e.g. "0120") bound to a user's first home with the user as its admin, as
     * lock/bindLock + lock/bindLockResult would leave it; returns {lockId, lockUserId}.
     */
    public static long[] addLock(String phone, String mac, String kind) {
        LockBackend.User u = lock.users.get(phone);
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < 34; i++) {
            info.append('0');
        }
        info.append(kind.toUpperCase()).append("12");
        com.google.gson.JsonObject q = LockBackend.obj("deviceInfo", info.toString(), "lockBluetoothMac", mac);
        try {
            com.google.gson.JsonObject r = (com.google.gson.JsonObject) LockDevices.dispatch(lock, "lock/bindLock", q, u);
            long lockId = r.get("lockId").getAsLong();
            lock.locks.get(lockId).addProperty("bound", 1);
            return new long[]{lockId, r.get("lockUserId").getAsLong()};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seeds a lock user (issued to the lock, no phone) as lockuser/addLockUser + issueLockUserResult would; returns its id. */
    public static long addLockUser(long lockId, String name, int groupType) {
        long id = lock.newId();
        lock.lockUsers.put(id, LockBackend.obj("lockUserId", id, "lockId", lockId, "phone", "", "name", name,
                "groupType", groupType, "gender", 1, "openConfine", 1, "showMsg", 1, "homeId", 0, "accepted", 0,
                "issued", 1, "shareMsg", 1, "receiveVideo", 1, "emergencyContact", ""));
        return id;
    }

    /** The backend's record of a lock user as JSON, or null when it has none. */
    public static String lockUser(long lockUserId) {
        com.google.gson.JsonObject lu = lock == null ? null : lock.lockUsers.get(lockUserId);
        return lu == null ? null : lu.toString();
    }

    /** The backend's record of a lock as JSON (name, settings, state ...), or null when it has none. */
    public static String lockRecord(long lockId) {
        com.google.gson.JsonObject l = lock == null ? null : lock.locks.get(lockId);
        return l == null ? null : l.toString();
    }

    /** Seeds a home of an account as home/add would; returns its id. */
    public static long addHome(String phone, String name) {
        try {
            return ((com.google.gson.JsonObject) lock.addHome(lock.users.get(phone), LockBackend.obj("name", name)))
                    .get("homeId").getAsLong();
        } catch (LockBackend.ApiError e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Seeds a gateway bound to the account's first home as gateway/bindGateway would, with these locks
     * joined to it as a finished remote networking leaves them; returns the gateway's id.
     */
    public static long addGateway(String phone, String sn, long... lockIds) {
        LockBackend.User u = lock.users.get(phone);
        long homeId = LockBackend.lng(lock.homesOf(u).get(0), "homeId");
        try {
            com.google.gson.JsonObject r = (com.google.gson.JsonObject) LockCredentials.dispatch(lock, "gateway/bindGateway",
                    LockBackend.obj("sn", sn, "homeId", homeId), u);
            long id = r.get("gatewayId").getAsLong();
            for (long lockId : lockIds) {
                lock.locks.get(lockId).addProperty("gatewayId", id);
            }
            return id;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend's record of the gateway with this serial number as JSON (owner, homeId, name ...), or null. */
    public static String gatewayRecord(String sn) {
        if (lock != null) {
            for (com.google.gson.JsonObject g : lock.gateways.values()) {
                if (sn.equals(LockBackend.str(g, "sn"))) {
                    return g.toString();
                }
            }
        }
        return null;
    }

    /** Seeds one of a lock's settings (lock/getSetting's names) as the lock options would leave it. */
    public static void setLockSetting(long lockId, String key, int value) {
        lock.locks.get(lockId).getAsJsonObject("settings").addProperty(key, value);
    }

    /** The backend's Bluetooth e-keys (table "blueKeys"), fingerprints ("fingerprints") or remote passwords ("remotePwds") of a lock, as a JSON array. */
    public static String lockItems(String table, long lockId) {
        java.util.Map<Long, com.google.gson.JsonObject> m = "blueKeys".equals(table) ? lock.blueKeys
                : "fingerprints".equals(table) ? lock.fingerprints : lock.remotePwds;
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (com.google.gson.JsonObject o : m.values()) {
            if (o.get("lockId").getAsLong() == lockId) {
                a.add(o);
            }
        }
        return a.toString();
    }

    /** The lock joins Wi-Fi as lock/wifiSetting leaves it: online, camera id and password kept. */
    public static void lockJoinsWifi(String phone, long lockId) {
        try {
            LockDevices.dispatch(lock, "lock/wifiSetting", LockBackend.obj("lockId", lockId), lock.users.get(phone));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seller marks a lock as a demonstration unit: its LockDto's usageType becomes 2. */
    public static void lockIsDemo(long lockId) {
        lock.locks.get(lockId).getAsJsonObject("dto").addProperty("usageType", 2);
    }

    /** The lock's Wi-Fi module reports its firmware revision: its LockDto's wifiModuleRevision (wifi/getFirmwareRevision's). */
    public static void lockWifiModuleRevision(long lockId, String revision) {
        lock.locks.get(lockId).getAsJsonObject("dto").addProperty("wifiModuleRevision", revision);
    }

    /** The user's gateway sn (bound to his first home as gateway/bindGateway would) networks the lock. */
    public static long lockOnGateway(String phone, long lockId, String sn) {
        try {
            LockBackend.User u = lock.users.get(phone);
            long homeId = LockBackend.lng(lock.homesOf(u).get(0), "homeId");
            com.google.gson.JsonObject g = (com.google.gson.JsonObject) LockCredentials.dispatch(lock, "gateway/bindGateway",
                    LockBackend.obj("sn", sn, "homeId", homeId), u);
            LockCredentials.dispatch(lock, "gateway/remoteNetworkingResult",
                    LockBackend.obj("lockId", lockId, "gatewayId", g.get("gatewayId").getAsLong()), u);
            return g.get("gatewayId").getAsLong();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stand-in gateway sn: a lock joined it (the lock took command 0x08), so it tells the backend, which keeps
     * the lock on that gateway (binding from the lock's settings reports nothing from the app).
     */
    public static void gatewayJoined(String sn, String lockMac) {
        if (lock == null) {
            return;
        }
        for (com.google.gson.JsonObject g : lock.gateways.values()) {
            for (com.google.gson.JsonObject l : lock.locks.values()) {
                if (sn.equals(LockBackend.str(g, "sn")) && lockMac.equalsIgnoreCase(LockBackend.str(l, "lockBluetoothMac"))) {
                    l.addProperty("gatewayId", LockBackend.lng(g, "gatewayId"));
                }
            }
        }
    }

    public static String lastCode(String phone) {
        return lock == null ? null : lock.lastCode(phone);
    }

    /** The last code sent to a phone for one code/verification type (1 register, 2 reset, 8 login ...). */
    public static String lastCode(String phone, int type) {
        return lock == null ? null : lock.lastCode(phone, type);
    }

    /** Minimum time between two codes for the same phone and type (code 8 when shorter); default 60 s. */
    public static void setCodeInterval(long millis) {
        LockBackend.codeIntervalMillis = millis;
    }

    /** Marks a cloud-storage order of the lock backend (space/createOrder) as paid. */
    public static boolean markLockOrderPaid(long lockSpaceOrderId) {
        return lock != null && lock.markOrderPaid(lockSpaceOrderId);
    }

    /** The trade state of a cloud-storage order of the lock backend (0 unpaid, 1 paid), or -1 when there is none. */
    public static int lockOrderTradeState(long lockSpaceOrderId) {
        com.google.gson.JsonObject o = lock == null ? null : lock.orders.get(lockSpaceOrderId);
        return o == null ? -1 : o.get("tradeState").getAsInt();
    }

    /** Marks an order of the camera pay server (trade_no from order/add) as paid; extends the device's service. */
    public static boolean markCameraOrderPaid(String orderId) {
        return camera != null && camera.markOrderPaid(orderId);
    }

    /** Forces the next requests of every session to be answered with this code once (e.g. 61, 105); 0 clears. */
    public static void injectCodeOnce(int code) {
        if (lock != null) {
            lock.injectedCode = code;
        }
    }

    /** The last JSON body (decrypted) the lock backend received on a path like "lock/openLockResult", or null. */
    public static String lastLockRequest(String path) {
        return lock == null ? null : lock.lastRequest(path);
    }

    /** The last JSON body the camera backend received on a path like "device/add", or null. */
    public static String lastCameraRequest(String path) {
        return camera == null ? null : camera.lastRequest(path);
    }

    /** How many requests the camera backend received on a path like "client/info". */
    public static int cameraRequests(String path) {
        return camera == null ? 0 : camera.requestCounts.getOrDefault(path, 0);
    }

    /** The camera backend answers every request on a path with this code instead (a server that refuses them); 0 serves it again. */
    public static void refuseCameraPath(String path, int code) {
        if (camera != null) {
            if (code == 0) {
                camera.refusedPaths.remove(path);
            } else {
                camera.refusedPaths.put(path, code);
            }
        }
    }

    /** The registration (client/info, client/update) the camera backend keeps under the uuid it issued (JSON), or null. */
    public static String cameraClient(long uuid) {
        com.google.gson.JsonObject c = camera == null ? null : camera.clients.get(String.valueOf(uuid));
        return c == null ? null : c.toString();
    }

    /** The camera backend's record of a camera (JSON), or null when it has none. */
    public static String cameraDevice(String uid) {
        CameraBackend c = camera;
        if (c == null) {
            return null;
        }
        synchronized (c) {
            com.google.gson.JsonObject d = c.devices.get(uid);
            return d == null ? null : d.toString();
        }
    }

    /** A device reports itself to the camera server with the token device/add gave it (the camera SDK stand-in calls it). */
    public static void cameraDeviceCheckIn(String uid, String token, String name, String password, int type) {
        CameraBackend c = camera;
        if (c != null) {
            c.checkIn(uid, token, name, password, type);
        }
    }

    /** The camera id a bound lock's LockDto carries, decoded from the hex the app sends and reads; or null. */
    public static String lockCameraUid(long lockId) {
        com.google.gson.JsonObject l = lock == null ? null : lock.locks.get(lockId);
        return l == null ? null : LockDevices.textOfHex(LockBackend.str(l.getAsJsonObject("dto"), "cameraUid"));
    }

    /** Puts a file the camera cloud list or a message can point at; returns its URL. */
    public static String putFile(String path, byte[] data) {
        FILES.put(path, data);
        return base + path;
    }

    /**
     * Puts a clip a lock uploaded to its cloud space (e.g. for addCloudVideo); returns its URL. /clips/ sends it in 4 KB
     * pieces 200 ms apart (20 KB/s), so a download of it lasts a while.
     */
    public static String putCloudClip(String name, byte[] data) {
        return putFile("clips/" + name, data);
    }

    /** The avatar file a user's record points at (its headPortraits key, stored under /files/), or null. */
    public static byte[] userAvatar(String phone) {
        LockBackend.User u = lock.users.get(phone);
        return u == null || u.head.isEmpty() ? null : FILES.get("files/" + u.head);
    }

    /** Publishes a newer app version (app/version, app/versionNoEncryption); updateType 2 = forced. */
    public static void setLatestVersion(int versionCode, String versionName, int minSdk, int updateType) {
        lock.latestVersionCode = versionCode;
        lock.latestVersionName = versionName;
        lock.latestMinVersion = minSdk;
        lock.latestUpdateType = updateType;
    }

    /** Publishes a new user agreement (agreement/getAgreement): a changed id makes the app ask again. */
    public static void setAgreement(long agreementContentId, String content) {
        lock.agreementContentId = agreementContentId;
        lock.agreementContent = content;
    }

    /** Publishes a system announcement (sysNotification/getNotification); returns its id. */
    public static long addSysNotification(String title, String content) {
        return lock.addSysNotification(title, content);
    }

    /** Publishes a system announcement shown without a confirm button (showConfirmBtn 0); returns its id. */
    public static long addSysNotificationWithoutButton(String title, String content) {
        long id = lock.addSysNotification(title, content);
        lock.sysNotifications.get(id).addProperty("showConfirmBtn", 0);
        return id;
    }

    /**
     * The lock's admin adds a user for another phone and the lock takes it (lockuser/addLockUser +
     * issueLockUserResult): the phone gets an invitation; returns the new lock user's id.
     */
    public static long inviteToLock(String adminPhone, long lockId, String phone, String name) {
        LockBackend.User u = lock.users.get(adminPhone);
        try {
            com.google.gson.JsonObject r = (com.google.gson.JsonObject) LockDevices.dispatch(lock, "lockuser/addLockUser",
                    LockBackend.obj("lockId", lockId, "phone", phone, "name", name, "groupType", 2), u);
            long id = r.get("lockUserId").getAsLong();
            LockDevices.dispatch(lock, "lockuser/issueLockUserResult",
                    LockBackend.obj("lockId", lockId, "lockUserId", id, "result", 1), u);
            return id;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A lock event the backend records as a message (msg/list) of a type (1 unlock, 2 alarm, 3 system, 4 doorbell). */
    public static long addMessage(long lockId, int mtype, String content, String media) {
        return lock.addMessage(lock.locks.get(lockId), mtype, content, media);
    }

    /** A lock event whose clip the lock uploaded to its cloud space: the message addMessage makes, also listed by space/records. */
    public static long addCloudVideo(long lockId, int mtype, String content, String media) {
        long id = addMessage(lockId, mtype, content, media);
        lock.cloudRecords.put(id, lock.messages.get(id));
        return id;
    }

    /** Publishes a lock firmware revision for a lock kind (lock/getFirmwareRevision offers it; download, upgrade). */
    public static void publishLockFirmware(String kinds, String version) {
        lock.firmwares.put(kinds, version);
    }

    /** Makes a cloud-space redeem code valid once (space/redeem). */
    public static void addRedeemCode(String code, String mealName) {
        lock.redeemCodes.put(code, mealName);
    }

    /** Seeds a camera bound to an account (uuid/token or "default"), online 0/1, battery %, Wi-Fi level 0-4. */
    public static void addCamera(String uid, String owner, String name, int online, int battery, int signal) {
        camera.addCamera(uid, owner, name, online, battery, signal);
    }

    /** Another account (friendUuid, user name friendName) shares the camera uid (device/shares lists it). */
    public static void addCameraShare(String uid, String friendUuid, String friendName) {
        camera.addShare(uid, friendUuid, friendName);
    }

    /** The camera uid has a share tag (name, permission "1" cloud / "2" messages, joined by ","), as device_tag/update adds it. */
    public static void addCameraShareTag(String uid, String name, String permission) {
        camera.shareTags.computeIfAbsent(uid, k -> new com.google.gson.JsonArray()).add(LockBackend.obj("name", name, "permission", permission));
    }

    /** The camera server's shares of a camera ([{uuid, friend_name}]) and its share tags ([{name, permission}]), as JSON. */
    public static String cameraShares(String uid) {
        return String.valueOf(camera.shares.get(uid));
    }

    public static String cameraShareTags(String uid) {
        return String.valueOf(camera.shareTags.get(uid));
    }

    /** Publishes camera firmware ("a.b.c.d", the model number first) for a model: device/firmware offers it. */
    public static void publishCameraFirmware(int modelNum, String version) {
        camera.firmwares.put(String.valueOf(modelNum), version);
    }

    /** A base station ("box") bound to an account on the camera server. */
    public static void addBox(String uid, String owner, String name) {
        camera.addBox(uid, owner, name);
    }

    /** The status of a camera pay-server order (0 unpaid, 1 paid), or -1 if there is no such order. */
    public static int cameraOrderStatus(String tradeNo) {
        com.google.gson.JsonObject o = camera.orders.get(tradeNo);
        return o == null ? -1 : LockBackend.num(o, "status");
    }

    /** Grants a camera service ("Ucloud", "Alexa", "FaceID") for some days, as a paid order would. */
    public static void grantCameraService(String uid, String ident, int days) {
        camera.grantService(uid, ident, days);
    }

    /** Adds a camera cloud event (picture and clip served under /oss/cloud/...); returns its id. */
    public static long addCloudEvent(String uid, byte[] jpg, byte[] mp4, int durationSec) {
        return camera.addCloudEvent(uid, jpg, mp4, durationSec);
    }

    /** Whether the camera backend still lists a cloud event. */
    public static boolean hasCloudEvent(long id) {
        return camera.cloudEvents.containsKey(id);
    }

    /** Number of encoded lock requests whose signature matched neither SHA-1 nor SHA-256 of ciphertext+token. */
    public static int lockSignatureMismatches() {
        return lock.signatureMismatches;
    }

    /** Reads back lock ciphertext handed out by the lock backend: op, mac and key/values in order. */
    public static Map<String, String> readLockText(String hex) {
        return LockBackend.readLockText(hex);
    }

    // ------------------------------------------------------------------ shared HTTP helpers

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (body == null || body.length == 0 || "HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            FILES.put(path, readAll(ex.getRequestBody()));
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        if ("DELETE".equals(method)) {
            FILES.remove(path);
            send(ex, 204, "text/plain", null);
            return;
        }
        byte[] data = FILES.get(path);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        send(ex, 200, type, data);
    }

    /** A stored clip, whole (a Range asked for is not honoured), in 4 KB pieces 200 ms apart. */
    private static void serveSlowly(HttpExchange ex) throws IOException {
        byte[] data = FILES.get(ex.getRequestURI().getPath().substring(1));
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            for (int at = 0; at < data.length; at += 4096) {
                os.write(data, at, Math.min(4096, data.length - at));
                os.flush();
                Thread.sleep(200);
            }
        } catch (IOException e) {
            // the client hung up (a length request reads only the headers)
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ex.close();
    }
}
