// Stand-in for the lock backend (test only), part 2: the lock, lock-user, credential, setting,
// gateway, firmware and cloud-space endpoints. Written from the app's
// request beans and the getters its presenters call on the answers; state lives in LockBackend's
// maps. Ciphertext for the lock is LockBackend.lockText (hex of "op|lockMac|k=v|..."); a "...Result"
// call with result 1 applies the pending change, any other result drops it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static standin.LockBackend.copy;
import static standin.LockBackend.lng;
import static standin.LockBackend.lockText;
import static standin.LockBackend.num;
import static standin.LockBackend.obj;
import static standin.LockBackend.str;

final class LockDevices {
    /** Kinds with their own Wi-Fi (network mode 2); "11xx" reach the server through a gateway (1); others BLE only (0). */
    private static final List<String> WIFI_KINDS = Arrays.asList("010C", "010D", "010E", "011A",
            "0115", "0116", "0117", "0118", "0119", "0120", "0121", "0122", "0123", "0124", "0125");
    /** Kinds with a camera: Q1Pro, Q1Pro Jiaxing, Q5Pro. */
    private static final List<String> CAMERA_KINDS = Arrays.asList("010C", "010D", "011A",
            "0120", "0121", "0122", "0123", "0124", "0125");
    /**
     * The stand-in catalogue of lock kinds, keyed on the app's kind codes (Common.DeviceInfo.Kind,
     * ProjectLockComparisonUtil): Q1Pro 010C; Q1Pro Jiaxing 010D, 011A; Q3F 0115-0119; Q5Pro
     * 0120-0125 (0122, 0123, 0125 with video); 010E a Wi-Fi lock of no named group; 1101 a lock that
     * reaches the server through a gateway. deviceInfo
     * chars 34-37 carry the code; a code not listed here binds as its own kind (kindFor).
     */
    static final List<JsonObject> KINDS = Arrays.asList(
            kind(1, "010C", "Q1Pro"), kind(2, "010D", "Q1Pro Jiaxing"), kind(3, "011A", "Q1Pro Jiaxing"),
            kind(4, "010E", "Wi-Fi lock"),
            kind(5, "0115", "Q3F"), kind(6, "0116", "Q3F"), kind(7, "0117", "Q3F"), kind(8, "0118", "Q3F"),
            kind(9, "0119", "Q3F"),
            kind(10, "0120", "Q5Pro"), kind(11, "0121", "Q5Pro"), kind(12, "0122", "Q5Pro video"),
            kind(13, "0123", "Q5Pro video"), kind(14, "0124", "Q5Pro"), kind(15, "0125", "Q5Pro video"),
            kind(16, "1101", "Gateway lock"));
    static final List<JsonObject> GATEWAY_KINDS = Arrays.asList(
            obj("gatewayKindsId", 1, "kinds", "G1", "name", "Gateway G1", "picture", "kinds/G1.png"));

    private LockDevices() {
    }

    static int netMode(String code) {
        return WIFI_KINDS.contains(code) ? 2 : code.startsWith("11") ? 1 : 0;
    }

    private static JsonObject kind(long id, String code, String name) {
        boolean camera = CAMERA_KINDS.contains(code);
        int online = netMode(code) != 0 ? 1 : 0;
        JsonObject f = obj("network", online, "online", online, "locked", 1, "insurance", 1, "shutDoor", 1,
                "onlineProtection", online, "electricity", 1, "keyOpen", 1, "shutBtn", 1, "stress", 1,
                "camera", camera ? 1 : 0, "unlockedDetect", 1, "faceRecognition", camera ? 1 : 0,
                "humanDetection", camera ? 1 : 0, "stayPhoto", camera ? 1 : 0);
        return obj("lockKindsId", id, "kinds", code, "kindsName", name, "name", name,
                "picture", "kinds/" + code + ".png", "bindPicture", "kinds/" + code + "-bind.png",
                "bindHint", "Hold the lock's set key until it beeps.", "camera", camera, "functions", f);
    }

    /** The catalogue entry for a kind code; an unlisted code is a kind of its own. */
    static JsonObject kindFor(String code) {
        for (JsonObject k : KINDS) {
            if (code.equalsIgnoreCase(str(k, "kinds"))) {
                return k;
            }
        }
        return kind(0, code, "Lock " + code);
    }

    static JsonObject gatewayDto(JsonObject g) {
        return obj("gatewayId", lng(g, "gatewayId"), "name", str(g, "name"), "sn", str(g, "sn"),
                "serialNum", str(g, "sn"), "online", num(g, "online"), "kinds", str(g, "kinds"),
                "kindsName", str(g, "kinds"), "picture", str(g, "picture"),
                "firmwareRevision", "1.0.0", "hardwareRevision", "1");
    }

    static JsonObject lockUserOf(LockBackend b, LockBackend.User u, long lockId) {
        for (JsonObject lu : b.lockUsers.values()) {
            if (lng(lu, "lockId") == lockId && u.phone.equals(str(lu, "phone"))) {
                return lu;
            }
        }
        return null;
    }

    private static JsonObject myLock(LockBackend b, LockBackend.User u, JsonObject q) throws LockBackend.ApiError {
        JsonObject lock = b.locks.get(lng(q, "lockId"));
        if (lock == null) {
            throw new LockBackend.ApiError(14, "门锁不存在");
        }
        if (lockUserOf(b, u, lng(lock, "lockId")) == null) {
            throw new LockBackend.ApiError(103, "锁用户不存在");
        }
        return lock;
    }

    private static boolean isAdmin(LockBackend b, LockBackend.User u, JsonObject lock) {
        JsonObject lu = lockUserOf(b, u, lng(lock, "lockId"));
        return lu != null && num(lu, "groupType") == 1;
    }

    private static void requireAdmin(LockBackend b, LockBackend.User u, JsonObject lock) throws LockBackend.ApiError {
        if (!isAdmin(b, u, lock)) {
            throw new LockBackend.ApiError(14, "无权限,仅管理员可操作");
        }
    }

    private static JsonObject target(LockBackend b, JsonObject lock, JsonObject q) throws LockBackend.ApiError {
        JsonObject lu = b.lockUsers.get(lng(q, "lockUserId"));
        if (lu == null || lng(lu, "lockId") != lng(lock, "lockId")) {
            throw new LockBackend.ApiError(103, "锁用户不存在");
        }
        return lu;
    }

    private static JsonObject inLock(Map<Long, JsonObject> m, long id, JsonObject lock) throws LockBackend.ApiError {
        JsonObject o = m.get(id);
        if (o == null || lng(o, "lockId") != lng(lock, "lockId")) {
            throw new LockBackend.ApiError(14, "记录不存在");
        }
        return o;
    }

    private static boolean ok(JsonObject q) {
        return num(q, "result") == 1;
    }

    /** Settings fields the app reads, keyed by the updateSetting type the app sends. */
    private static String settingName(int type) {
        switch (type) {
            case 16: return "voiceVolume";
            case 17: return "bellVolume";
            case 18: return "shutDoorDetect";
            case 19: return "pwdOpenDoor";
            case 20: return "idCard";
            case 21: return "electronicLocked";
            case 24: return "combineOpen";
            case 27: return "faceRecognition";
            case 28: return "humanDetection";
            case 29: return "stayPhoto";
            case 35: return "keyOpen";
            case 85: return "wanderAlarm";
            case 86: return "wanderDistance";
            case 87: return "wanderTime";
            default: return "setting" + type;
        }
    }

    private static JsonObject lockUserJson(LockBackend b, JsonObject lu) {
        long id = lng(lu, "lockUserId");
        int fp = 0;
        int pw = 0;
        int cd = 0;
        for (JsonObject f : b.fingerprints.values()) {
            fp += lng(f, "lockUserId") == id ? 1 : 0;
        }
        for (JsonObject f : b.keypadPwds.values()) {
            pw += lng(f, "lockUserId") == id ? 1 : 0;
        }
        for (JsonObject f : b.cards.values()) {
            cd += lng(f, "lockUserId") == id ? 1 : 0;
        }
        JsonObject o = obj("lockUserId", id, "name", str(lu, "name"), "nickName", str(lu, "name"),
                "phone", str(lu, "phone"), "groupType", num(lu, "groupType"), "gender", num(lu, "gender"),
                "head", "", "fingerprintSum", fp, "fingerprintOpen", fp > 0 ? 1 : 0, "pwdOpen", pw > 0 ? 1 : 0,
                "cardOpen", cd > 0 ? 1 : 0, "cardName", cd > 0 ? "card" : "", "openConfine", num(lu, "openConfine"),
                "showMsg", num(lu, "showMsg"), "addedAction", num(lu, "issued"), "isDiff", 0,
                "serviceCycleDesc", lu.has("cycle") ? "limited" : "permanent");
        return o;
    }

    static Object dispatch(LockBackend b, String p, JsonObject q, LockBackend.User u) throws Exception {
        switch (p) {
            // ------------------------------------------------ adding locks
            case "lock/v2/lockKinds": {
                JsonArray list = new JsonArray();
                for (JsonObject k : KINDS) {
                    list.add(obj("lockKindsId", lng(k, "lockKindsId"), "kinds", str(k, "kinds"), "name", str(k, "name"),
                            "picture", b.pictureDomain() + str(k, "picture"), "bindPicture", b.pictureDomain() + str(k, "bindPicture"),
                            "bindHint", str(k, "bindHint")));
                }
                boolean gw = false;
                for (JsonObject g : b.gateways.values()) {
                    gw |= u.phone.equals(str(g, "owner")) && (lng(q, "homeId") == 0 || lng(g, "homeId") == lng(q, "homeId"));
                }
                return obj("gatewayExist", gw ? 1 : 0, "list", list);
            }
            case "lock/bindLock":
                return bindLock(b, u, q);
            case "lock/checkSuperPwd": {
                JsonObject lock = myLock(b, u, q);
                requireAdmin(b, u, lock);
                String pwd = str(q, "password");
                if (pwd == null || pwd.length() < 6) {
                    throw new LockBackend.ApiError(1, "管理密码至少6位");
                }
                lock.addProperty("pendingSuperPwd", pwd);
                return obj("ctext", lockText("SUPER_PWD", lock, "lockId", lng(lock, "lockId"), "password", pwd));
            }
            case "lock/bindLockResult": {
                JsonObject lock = myLock(b, u, q);
                JsonObject lu = lockUserOf(b, u, lng(lock, "lockId"));
                if (!ok(q)) {
                    if (num(lock, "bound") == 0) {
                        b.lockUsers.remove(lng(lu, "lockUserId"));
                        b.locks.remove(lng(lock, "lockId"));
                    }
                    return new JsonObject();
                }
                lock.addProperty("bound", 1);
                if (lock.has("pendingSuperPwd")) {
                    lock.add("superPwd", lock.remove("pendingSuperPwd"));
                }
                if (lng(q, "gatewayId") > 0) {
                    lock.addProperty("gatewayId", lng(q, "gatewayId"));
                }
                if (str(q, "lockMac") != null && !str(q, "lockMac").isEmpty()) {
                    lock.getAsJsonObject("dto").addProperty("wifiMac", str(q, "lockMac"));
                }
                return obj("kinds", str(lock, "kinds"), "gatewayExist", lng(lock, "gatewayId") > 0 ? 1 : 0,
                        "picture", str(lock, "picture"), "lockId", lng(lock, "lockId"), "barCode", str(lock, "barCode"),
                        "lockDto", b.lockDto(lock), "lockBluetoothMac", str(lock, "lockBluetoothMac"),
                        "homeId", lng(lu, "homeId"), "lockUserId", lng(lu, "lockUserId"));
            }
            // ------------------------------------------------ lock info and status
            case "lock/lockInfo":
            case "lock/onceLockInfo":
            case "lock/lockInfoForPopUp": {
                JsonObject lock = myLock(b, u, q);
                JsonObject lu = lockUserOf(b, u, lng(lock, "lockId"));
                JsonObject d = b.deviceJson(lock, lu);
                JsonObject h = b.homes.get(lng(lu, "homeId"));
                d.addProperty("homeName", h == null ? "" : str(h, "homeName"));
                return d;
            }
            case "lock/getLockInformation": {
                JsonObject lock = myLock(b, u, q);
                return obj("lockUserCount", b.countLockUsers(lng(lock, "lockId")), "barCode", str(lock, "barCode"),
                        "lockDto", b.lockDto(lock));
            }
            case "lockuser/lockUserVerification":
            case "lockuser/diffLockUser":
            case "activation/checkDistrict": {
                JsonObject lock = myLock(b, u, q);
                JsonObject lu = lockUserOf(b, u, lng(lock, "lockId"));
                recordRevisions(lock, q);
                String op = p.equals("lockuser/diffLockUser") ? "DIFF_USERS" : p.startsWith("activation") ? "DISTRICT" : "VERIFY";
                return obj("ctext", lockText(op, lock, "lockUserId", lng(lu, "lockUserId"), "groupType", num(lu, "groupType"),
                        "ts", System.currentTimeMillis()), "check", num(lu, "groupType"),
                        "lockUserCount", b.countLockUsers(lng(lock, "lockId")), "hasGateway", lng(lock, "gatewayId") > 0 ? 1 : 0);
            }
            case "lock/updateLockStatus":
            case "lock/uploadLockInfo":
            case "lock/uploadFirmwareRevision":
            case "lock/uploadLockBluetoothMacRevision":
            case "lock/uploadCameraRevision": {
                JsonObject lock = myLock(b, u, q);
                recordRevisions(lock, q);
                if (q.has("electricity")) {
                    lock.getAsJsonObject("state").addProperty("electricity", num(q, "electricity"));
                }
                if (q.has("cameraRevision")) {
                    lock.getAsJsonObject("dto").addProperty("cameraRevision", str(q, "cameraRevision"));
                }
                return new JsonObject();
            }
            case "lock/updateLockMac": {
                JsonObject lock = myLock(b, u, q);
                copyIf(q, lock, "lockBluetoothMac");
                return new JsonObject();
            }
            case "lock/wifiSetting": {
                JsonObject lock = myLock(b, u, q);
                JsonObject dto = lock.getAsJsonObject("dto");
                // The app passes the lock's 0x24 answer on unchanged: cameraUid and uidPwd are hex of
                // the camera's id and password text. They are kept as sent (LockDto readers hex-decode
                // them); a value that is not hex text is refused.
                String uidHex = str(q, "cameraUid");
                String pwdHex = str(q, "uidPwd");
                if (uidHex != null && !uidHex.isEmpty()) {
                    String uid = textOfHex(uidHex);
                    if (uid == null || uid.isEmpty()) {
                        throw new LockBackend.ApiError(1, "摄像头UID错误");
                    }
                    dto.addProperty("cameraUid", uidHex.toUpperCase());
                }
                if (pwdHex != null && !pwdHex.isEmpty()) {
                    if (textOfHex(pwdHex) == null) {
                        throw new LockBackend.ApiError(1, "摄像头密码错误");
                    }
                    dto.addProperty("uidPwd", pwdHex.toUpperCase());
                }
                recordRevisions(lock, q);
                // value 1: the lock joined Wi-Fi; 0: it left it (0x32)
                lock.getAsJsonObject("state").addProperty("online", num(q, "value") == 0 && q.has("value") ? 0 : 1);
                return new JsonObject();
            }
            case "lock/encryptForLock": {
                JsonObject lock = myLock(b, u, q);
                List<Object> kv = new ArrayList<>();
                for (String k : new String[]{"forWhat", "value", "lockUserId", "password", "num", "hexStr", "name", "groupType", "openConfine"}) {
                    if (q.has(k) && !q.get(k).isJsonNull()) {
                        kv.add(k);
                        kv.add(str(q, k));
                    }
                }
                return obj("ctext", lockText("ENC", lock, kv.toArray()), "result", 1, "type", num(q, "forWhat"));
            }
            // ------------------------------------------------ opening
            case "lockuser/getBluetoothOpenKeys": {
                JsonObject lock = myLock(b, u, q);
                JsonObject lu = lockUserOf(b, u, lng(lock, "lockId"));
                checkMayOpen(lu);
                JsonArray keys = new JsonArray();
                keys.add(lockText("OPEN", lock, "lockUserId", lng(lu, "lockUserId"), "ts", System.currentTimeMillis()));
                return obj("keys", keys, "openState", 0, "code", 0);
            }
            case "lock/openLockResult": {
                JsonObject lock = myLock(b, u, q);
                int state = num(q, "openState", "state", "result");
                if (state == 1) {
                    lock.getAsJsonObject("state").addProperty("locked", 0);
                    b.addMessage(lock, 1, u.name + " opened the door (Bluetooth)", null);
                }
                return new JsonObject();
            }
            case "lockuser/remoteOpenDoor":
            case "lockuser/remoteCloseDoor": {
                JsonObject lock = myLock(b, u, q);
                JsonObject lu = lockUserOf(b, u, lng(lock, "lockId"));
                checkMayOpen(lu);
                if (lng(lock, "gatewayId") == 0 && num(lock.getAsJsonObject("state"), "online") != 1) {
                    throw new LockBackend.ApiError(14, "门锁不在线");
                }
                boolean open = p.endsWith("OpenDoor");
                if (open) {
                    String pwd = str(q, "password");
                    String expect = lock.has("adminPwd") ? str(lock, "adminPwd") : str(lock, "superPwd");
                    if (expect == null || pwd == null || !(pwd.equals(expect) || pwd.equalsIgnoreCase(StandInCrypto.md5(expect)))) {
                        throw new LockBackend.ApiError(13, "密码错误");
                    }
                }
                lock.getAsJsonObject("state").addProperty("locked", open ? 0 : 1);
                b.addMessage(lock, 1, u.name + (open ? " opened" : " locked") + " the door remotely", null);
                return obj("msgId", String.valueOf(b.newId()));
            }
            // ------------------------------------------------ camera wake-up
            case "lock/openCamera":
            case "lock/connectState":
            case "lock/cameraState":
            case "lock/closeCamera": {
                JsonObject lock = myLock(b, u, q);
                JsonObject dto = lock.getAsJsonObject("dto");
                if (!dto.has("cameraUid") || str(dto, "cameraUid").isEmpty()) {
                    throw new LockBackend.ApiError(14, "门锁没有摄像头");
                }
                lock.getAsJsonObject("state").addProperty("camera", p.equals("lock/closeCamera") ? 0 : 1);
                return new JsonObject();
            }
            // ------------------------------------------------ settings
            case "lock/getSetting":
                return settingJson(b, u, myLock(b, u, q));
            case "lock/updateSetting": {
                JsonObject lock = myLock(b, u, q);
                requireAdmin(b, u, lock);
                int type = num(q, "type");
                if (q.has("hasBluetooth") && num(q, "hasBluetooth") == 0) {
                    // not through the phone's Bluetooth: the server sets it on the lock over the lock's own network
                    lock.getAsJsonObject("settings").addProperty(settingName(type), num(q, "value"));
                } else {
                    lock.getAsJsonObject("pending").addProperty("setting" + type, num(q, "value"));
                }
                JsonObject r = settingJson(b, u, lock);
                r.addProperty("ctext", lockText("SET", lock, "type", type, "value", num(q, "value")));
                return r;
            }
            case "lock/updateSettingResult": {
                JsonObject lock = myLock(b, u, q);
                int type = num(q, "type");
                JsonElement v = lock.getAsJsonObject("pending").remove("setting" + type);
                if (ok(q)) {
                    lock.getAsJsonObject("settings").addProperty(settingName(type), v != null ? v.getAsInt() : num(q, "value"));
                }
                return new JsonObject();
            }
            case "lock/updateInstallSetting": {
                JsonObject lock = myLock(b, u, q);
                requireAdmin(b, u, lock);
                lock.getAsJsonObject("settings").addProperty(settingName(num(q, "type")), num(q, "value"));
                return new JsonObject();
            }
            case "lock/resetSetting": {
                JsonObject lock = myLock(b, u, q);
                requireAdmin(b, u, lock);
                JsonObject s = lock.getAsJsonObject("settings");
                s.addProperty("combineOpen", 0);
                s.addProperty("keyOpen", 0);
                return obj("combineOpen", 0, "keyOpen", 0, "lockModel", num(lock.getAsJsonObject("dto"), "lockModel"),
                        "remoteOpen", num(lock.getAsJsonObject("dto"), "remoteOpen"));
            }
            case "lock/syncSetting": {
                JsonObject lock = myLock(b, u, q);
                return obj("ctext", lockText("SYNC_SETTING", lock), "result", 1, "type", num(q, "type"));
            }
            case "lock/syncSettingResult":
                myLock(b, u, q);
                return obj("result", 1);
            case "lock/lockHistory": {
                JsonObject lock = myLock(b, u, q);
                // keeps the lock's unlock records: 13 bytes each as the stand-in lock writes them
                if (!lock.has("history")) {
                    lock.add("history", new JsonArray());
                }
                String records = str(q, "ctext");
                for (int i = 0; i + 26 <= records.length(); i += 26) {
                    lock.getAsJsonArray("history").add(records.substring(i, i + 26));
                }
                return obj("result", 1);
            }
            case "lock/updateName": {
                JsonObject lock = myLock(b, u, q);
                requireAdmin(b, u, lock);
                String name = str(q, "name");
                if (name == null || name.trim().isEmpty()) {
                    throw new LockBackend.ApiError(1, "名称为空");
                }
                lock.addProperty("name", name);
                return new JsonObject();
            }
            case "lockuser/updateEmergencyContact":
            case "lockuser/updateShareMsg":
            case "lockuser/updateReceiveVideo":
            case "lockuser/updateShowMsg": {
                JsonObject lock = myLock(b, u, q);
                JsonObject lu = lockUserOf(b, u, lng(lock, "lockId"));
                if (p.endsWith("EmergencyContact")) {
                    lu.addProperty("emergencyContact", str(q, "emergencyContact"));
                } else if (p.endsWith("ShareMsg")) {
                    lu.addProperty("shareMsg", num(q, "value"));
                } else if (p.endsWith("ReceiveVideo")) {
                    lu.addProperty("receiveVideo", num(q, "value"));
                } else {
                    JsonObject t = q.has("lockUserId") ? target(b, lock, q) : lu;
                    t.addProperty("showMsg", num(q, "value"));
                }
                return new JsonObject();
            }
            case "lockuser/updateHome": {
                JsonObject lock = myLock(b, u, q);
                b.home(u, lng(q, "homeId"));
                lockUserOf(b, u, lng(lock, "lockId")).addProperty("homeId", lng(q, "homeId"));
                return new JsonObject();
            }
            case "lock/deleteLock": {
                JsonObject lock = myLock(b, u, q);
                long lockId = lng(lock, "lockId");
                if (isAdmin(b, u, lock)) {
                    b.lockUsers.values().removeIf(x -> lng(x, "lockId") == lockId);
                    for (Map<Long, JsonObject> m : Arrays.asList(b.fingerprints, b.cards, b.keypadPwds, b.remotePwds,
                            b.blueKeys, b.controllers, b.magnets)) {
                        m.values().removeIf(x -> lng(x, "lockId") == lockId);
                    }
                    b.locks.remove(lockId);
                } else {
                    b.lockUsers.remove(lng(lockUserOf(b, u, lockId), "lockUserId"));
                }
                return new JsonObject();
            }
            case "lock/cloudPassword": {
                JsonObject lock = myLock(b, u, q);
                checkMayOpen(lockUserOf(b, u, lng(lock, "lockId")));
                String seed = str(lock, "lockBluetoothMac") + "|" + str(q, "dateTime") + "|" + lng(q, "lockUserId");
                String hex = StandInCrypto.md5(seed);
                String pwd = String.format("%08d", Long.parseLong(hex.substring(0, 12), 16) % 100_000_000L);
                return obj("password", pwd, "showTextFormat", pwd.substring(0, 4) + " " + pwd.substring(4));
            }
            default:
                return LockCredentials.dispatch(b, p, q, u);
        }
    }

    static void copyIf(JsonObject from, JsonObject to, String k) {
        if (str(from, k) != null && !str(from, k).isEmpty()) {
            to.addProperty(k, str(from, k));
        }
    }

    private static void recordRevisions(JsonObject lock, JsonObject q) {
        JsonObject dto = lock.getAsJsonObject("dto");
        int forWhat = num(q, "forWhat");
        String fw = str(q, "firmwareRevision");
        String hw = str(q, "hardwareRevision");
        if (fw != null && !fw.isEmpty()) {
            dto.addProperty(forWhat == 2 ? "wifiModuleRevision" : forWhat == 3 ? "faceModuleRevision" : "firmwareRevision", fw);
        }
        if (hw != null && !hw.isEmpty() && forWhat <= 1) {
            dto.addProperty("hardwareRevision", hw);
        }
    }

    /** A disabled user, or one outside his usage period, gets no key. */
    static void checkMayOpen(JsonObject lu) throws LockBackend.ApiError {
        if (num(lu, "openConfine") == 0) {
            throw new LockBackend.ApiError(14, "该用户已被禁用");
        }
        if (lu.has("cycle")) {
            JsonObject c = lu.getAsJsonObject("cycle");
            long now = System.currentTimeMillis();
            long from = lng(c, "sMillis");
            long to = lng(c, "eMillis");
            if ((from > 0 && now < from) || (to > 0 && now > to)) {
                throw new LockBackend.ApiError(14, "不在使用时间内");
            }
        }
    }

    private static Object bindLock(LockBackend b, LockBackend.User u, JsonObject q) throws LockBackend.ApiError {
        String info = str(q, "deviceInfo");
        String mac = str(q, "lockBluetoothMac");
        if (info == null || info.length() < 40 || mac == null || mac.isEmpty()) {
            throw new LockBackend.ApiError(1, "设备信息错误");
        }
        for (JsonObject l : b.locks.values()) {
            if (mac.equalsIgnoreCase(str(l, "lockBluetoothMac"))) {
                if (num(l, "bound") == 1) {
                    throw new LockBackend.ApiError(14, "门锁已被绑定,请先在门锁上恢复出厂设置");
                }
                b.locks.remove(lng(l, "lockId"));
                b.lockUsers.values().removeIf(x -> lng(x, "lockId") == lng(l, "lockId"));
            }
        }
        long homeId = lng(q, "homeId");
        if (homeId == 0) {
            homeId = lng(b.homesOf(u).get(0), "homeId");
        }
        b.home(u, homeId);
        JsonObject kind = kindFor(info.substring(34, 38).toUpperCase());
        long lockId = b.newId();
        JsonObject dto = obj("picture", b.pictureDomain() + str(kind, "picture"), "kinds", str(kind, "kinds"),
                "kindsName", str(kind, "kindsName"), "firmwareRevision", "", "hardwareRevision", info.substring(38, 40),
                "bluetoothRevision", "", "usageType", 0, "lockModel", 0, "remoteOpen", netMode(str(kind, "kinds")) != 0 ? 1 : 0, "lockBodyType", 0,
                "insuranceDetect", 1, "wifiModuleRevision", "", "faceModuleRevision", "", "cameraRevision", "");
        if (kind.get("camera").getAsBoolean()) {
            // Hex of the camera's id and password, as the lock reports them (0x24) and the app sends
            // them to lock/wifiSetting; the app's readers of LockDto hex-decode both.
            dto.addProperty("cameraUid", hexText("CAM" + StandInCrypto.md5(mac).substring(0, 17).toUpperCase()));
            dto.addProperty("uidPwd", hexText(StandInCrypto.md5("pwd" + mac).substring(0, 8)));
        }
        JsonObject settings = obj("powerMode", 0, "idCard", 1, "receiveVideo", 1, "pwdOpenDoor", 1, "shutDoorDetect", 0,
                "voiceVolume", 2, "bellVolume", 2, "electronicLocked", 0, "combineOpen", 0, "keyOpen", 0, "appPush", 1,
                "bellPush", 1, "unlockedDetect", 0, "faceRecognition", 0, "humanDetection", 0, "stayPhoto", 0,
                "infraredSensitivity", 1, "stayPush", 0, "wanderAlarm", 0, "wanderDistance", 1, "wanderTime", 10,
                "wanderPush", 0, "energySaving", 0, "uploadVideo", 1);
        JsonObject state = obj("electricity", 100, "shutDoor", 1, "locked", 1, "insurance", 0, "onlineProtection", 0,
                "online", 0, "camera", 0);
        JsonObject lock = obj("lockId", lockId, "name", str(kind, "name"), "kinds", str(kind, "kinds"),
                "lockBluetoothMac", mac, "deviceInfo", info, "barCode", "BC" + lockId, "picture", b.pictureDomain() + str(kind, "picture"),
                "gatewayId", lng(q, "gatewayId"), "bound", 0, "lockMagnetId", 0,
                "dto", dto, "settings", settings, "state", state, "pending", new JsonObject());
        b.locks.put(lockId, lock);
        long luId = b.newId();
        b.lockUsers.put(luId, obj("lockUserId", luId, "lockId", lockId, "phone", u.phone, "name", u.name,
                "groupType", 1, "gender", u.sex, "openConfine", 1, "showMsg", 1, "homeId", homeId, "accepted", 1,
                "issued", 1, "shareMsg", 1, "receiveVideo", 1, "emergencyContact", ""));
        return obj("ctext", lockText("BIND", lock, "lockId", lockId, "lockUserId", luId), "lockId", lockId,
                "lockUserId", luId, "kinds", str(kind, "kinds"), "deviceNum", "BC" + lockId,
                "minVersion", 0, "targetVersion", 0, "updateType", 0);
    }

    /** Upper-case hex of a text's UTF-8 bytes (HexUtil.bytes2HexStr). */
    static String hexText(String text) {
        return StandInCrypto.hex(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toUpperCase();
    }

    /** The text a hex string stands for (HexUtil.hexStr2Bytes), or null when it is not even-length hex. */
    static String textOfHex(String hex) {
        if (hex == null || hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]*")) {
            return null;
        }
        return new String(StandInCrypto.unhex(hex), java.nio.charset.StandardCharsets.UTF_8);
    }

    static JsonObject settingJson(LockBackend b, LockBackend.User u, JsonObject lock) {
        JsonObject lu = lockUserOf(b, u, lng(lock, "lockId"));
        JsonObject r = lock.getAsJsonObject("settings").deepCopy();
        r.addProperty("lockId", lng(lock, "lockId"));
        r.addProperty("lockUserId", lng(lu, "lockUserId"));
        r.addProperty("homeId", lng(lu, "homeId"));
        r.addProperty("groupType", num(lu, "groupType"));
        r.addProperty("hasGateway", lng(lock, "gatewayId") > 0 ? 1 : 0);
        r.addProperty("kindsName", str(lock, "kinds"));
        copy(lu, r, "emergencyContact", "shareMsg", "receiveVideo");
        r.add("lockDto", b.lockDto(lock));
        r.add("lockDiffDto", obj("homeId", lng(lu, "homeId"), "homeName", str(b.homes.get(lng(lu, "homeId")), "homeName"),
                "idCard", num(r, "idCard"), "pwdOpenDoor", num(r, "pwdOpenDoor"), "shutDoorDetect", num(r, "shutDoorDetect"),
                "voiceVolume", num(r, "voiceVolume"), "bellVolume", num(r, "bellVolume"),
                "combineOpen", num(r, "combineOpen"), "keyOpen", num(r, "keyOpen")));
        JsonArray homes = new JsonArray();
        for (JsonObject h : b.homesOf(u)) {
            homes.add(obj("homeId", lng(h, "homeId"), "homeName", str(h, "homeName")));
        }
        r.add("homes", homes);
        return r;
    }

    static JsonObject lockUsersJson(LockBackend b, LockBackend.User u, JsonObject lock) {
        JsonObject me = lockUserOf(b, u, lng(lock, "lockId"));
        JsonArray list = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject lu : b.lockUsers.values()) {
            if (lng(lu, "lockId") == lng(lock, "lockId")) {
                all.add(lu);
            }
        }
        all.sort((x, y) -> Long.compare(lng(x, "lockUserId"), lng(y, "lockUserId")));
        JsonObject s = lock.getAsJsonObject("settings");
        for (JsonObject lu : all) {
            JsonObject row = lockUserJson(b, lu);
            row.addProperty("idCard", num(s, "idCard")); // each row carries the lock's card-open switch
            list.add(row);
        }
        return obj("groupType", num(me, "groupType"), "hasGateway", lng(lock, "gatewayId") > 0 ? 1 : 0,
                "lockKinds", str(lock, "kinds"), "lockUsers", list, "lockDto", b.lockDto(lock),
                "idCard", num(s, "idCard"), "electronicLocked", num(s, "electronicLocked"));
    }

    static JsonObject lockUserDetail(LockBackend b, JsonObject lock, JsonObject lu) {
        JsonObject o = lockUserJson(b, lu);
        o.addProperty("lockKinds", str(lock, "kinds"));
        o.add("lockDto", b.lockDto(lock));
        return o;
    }
}
