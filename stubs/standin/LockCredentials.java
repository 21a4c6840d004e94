// Stand-in for the lock backend (test only), part 3: lock users, fingerprints, keypad passwords,
// cards, key fobs, door sensors, remote passwords, Bluetooth e-keys, usage periods, gateways,
// firmware and cloud video space. Written from the
// app's request beans and the getters its presenters use; state lives in LockBackend's maps.
// Changes that reach the lock are two-step: the first call stores a pending change and returns
// lockText ciphertext, the "...Result" call with result 1 applies it. Cloud-space orders stay
// unpaid unless a test calls StandInServer.markLockOrderPaid.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.LockBackend.lng;
import static standin.LockBackend.lockText;
import static standin.LockBackend.num;
import static standin.LockBackend.obj;
import static standin.LockBackend.str;

final class LockCredentials {
    private LockCredentials() {
    }

    private static LockBackend.ApiError err(int code, String msg) {
        return new LockBackend.ApiError(code, msg);
    }

    private static JsonObject lock(LockBackend b, LockBackend.User u, JsonObject q) throws LockBackend.ApiError {
        JsonObject lock = b.locks.get(lng(q, "lockId"));
        if (lock == null) {
            throw err(14, "门锁不存在");
        }
        if (LockDevices.lockUserOf(b, u, lng(lock, "lockId")) == null) {
            throw err(103, "锁用户不存在");
        }
        return lock;
    }

    private static JsonObject me(LockBackend b, LockBackend.User u, JsonObject lock) {
        return LockDevices.lockUserOf(b, u, lng(lock, "lockId"));
    }

    private static void admin(LockBackend b, LockBackend.User u, JsonObject lock) throws LockBackend.ApiError {
        if (num(me(b, u, lock), "groupType") != 1) {
            throw err(14, "无权限,仅管理员可操作");
        }
    }

    /** The lock user a request names (lockUserId), defaulting to the caller's own. */
    private static JsonObject subject(LockBackend b, LockBackend.User u, JsonObject lock, JsonObject q) throws LockBackend.ApiError {
        long id = lng(q, "lockUserId");
        if (id == 0) {
            return me(b, u, lock);
        }
        JsonObject lu = b.lockUsers.get(id);
        if (lu == null || lng(lu, "lockId") != lng(lock, "lockId")) {
            throw err(103, "锁用户不存在");
        }
        if (lu != me(b, u, lock) && num(me(b, u, lock), "groupType") != 1) {
            throw err(14, "无权限,仅管理员可操作");
        }
        return lu;
    }

    private static boolean ok(JsonObject q) {
        return num(q, "result") == 1;
    }

    private static JsonArray listOf(Map<Long, JsonObject> m, String key, long value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : m.values()) {
            if (lng(o, key) == value) {
                l.add(o);
            }
        }
        l.sort((x, y) -> Long.compare(lng(x, "id"), lng(y, "id")));
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject pending(JsonObject lock) {
        return lock.getAsJsonObject("pending");
    }

    private static long millis(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd", "yyyy/MM/dd"}) {
            try {
                return new SimpleDateFormat(f).parse(date).getTime() + (f.length() <= 10 ? 86_399_999L : 0);
            } catch (Exception ignored) {
                // next format
            }
        }
        try {
            return Long.parseLong(date);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object dispatch(LockBackend b, String p, JsonObject q, LockBackend.User u) throws Exception {
        if (p.startsWith("gateway/") || p.equals("lock/gatewayInfos") || p.equals("lock/unbindGateway")) {
            return gateway(b, p, q, u);
        }
        if (p.startsWith("space/")) {
            return space(b, p, q, u);
        }
        if (!q.has("lockId") && p.startsWith("lockController/") && b.controllers.containsKey(lng(q, "lockControllerId"))) {
            // the fob's delete requests name the controller alone: its lock is the one it is bound to
            q.addProperty("lockId", lng(b.controllers.get(lng(q, "lockControllerId")), "lockId"));
        }
        if (!q.has("lockId") && p.startsWith("lockMagnet/") && b.magnets.containsKey(lng(q, "lockMagnetId"))) {
            // so do the door sensor's unbind requests
            q.addProperty("lockId", lng(b.magnets.get(lng(q, "lockMagnetId")), "lockId"));
        }
        if (!q.has("lockId")) {
            throw err(14, "stand-in: unknown endpoint or no lockId: " + p);
        }
        JsonObject lock = lock(b, u, q);
        long lockId = lng(lock, "lockId");
        switch (p) {
            // ------------------------------------------------ lock users
            case "lockuser/list":
                return LockDevices.lockUsersJson(b, u, lock);
            case "lockuser/getLockUser":
                return LockDevices.lockUserDetail(b, lock, subject(b, u, lock, q));
            case "lockuser/syncLockUser": {
                JsonArray ctexts = new JsonArray();
                for (JsonElement e : LockDevices.lockUsersJson(b, u, lock).getAsJsonArray("lockUsers")) {
                    JsonObject lu = e.getAsJsonObject();
                    ctexts.add(lockText("USER", lock, "lockUserId", lng(lu, "lockUserId"), "groupType", num(lu, "groupType"),
                            "openConfine", num(lu, "openConfine")));
                }
                return obj("ctexts", ctexts);
            }
            case "lockuser/syncLockUserResult":
                return new JsonObject();
            case "lockuser/addLockUser": {
                admin(b, u, lock);
                String phone = str(q, "phone");
                if (phone != null && !phone.isEmpty()) {
                    for (JsonObject lu : b.lockUsers.values()) {
                        if (lng(lu, "lockId") == lockId && phone.equals(str(lu, "phone"))) {
                            throw err(11, "该用户已存在");
                        }
                    }
                }
                long id = b.newId();
                int group = num(q, "groupType") == 0 ? 2 : num(q, "groupType");
                if (group == 1) {
                    group = 2; // a second administrator only by hand-over (updateGroup)
                }
                JsonObject lu = obj("lockUserId", id, "lockId", lockId, "phone", phone == null ? "" : phone,
                        "name", str(q, "name"), "groupType", group, "gender", num(q, "gender"), "openConfine", 1,
                        "showMsg", 1, "homeId", 0, "accepted", 0, "issued", 0, "shareMsg", 1, "receiveVideo", 1,
                        "emergencyContact", "");
                b.lockUsers.put(id, lu);
                return obj("ctext", lockText("ADD_USER", lock, "lockUserId", id, "groupType", group), "lockUserId", id);
            }
            case "lockuser/issueLockUserResult": {
                JsonObject lu = subject(b, u, lock, q);
                if (!ok(q)) {
                    if (num(lu, "issued") == 0) {
                        b.lockUsers.remove(lng(lu, "lockUserId"));
                    }
                    return new JsonObject();
                }
                lu.addProperty("issued", 1);
                String phone = str(lu, "phone");
                if (phone != null && !phone.isEmpty() && num(lu, "accepted") == 0) {
                    JsonObject payload = obj("lockUserId", lng(lu, "lockUserId"), "lockId", lockId);
                    b.addNotification(phone, 1, u.name + " invites you to use the lock " + str(lock, "name"), payload);
                }
                return new JsonObject();
            }
            case "lockuser/deleteLockUser": {
                admin(b, u, lock);
                JsonObject lu = subject(b, u, lock, q);
                if (num(lu, "groupType") == 1) {
                    throw err(14, "不能删除管理员");
                }
                pending(lock).addProperty("deleteUser", lng(lu, "lockUserId"));
                return obj("ctext", lockText("DELETE_USER", lock, "lockUserId", lng(lu, "lockUserId")), "result", 1);
            }
            case "lockuser/deleteLockUserResult": {
                JsonElement id = pending(lock).remove("deleteUser");
                if (ok(q) && id != null) {
                    long luId = id.getAsLong();
                    b.lockUsers.remove(luId);
                    for (Map<Long, JsonObject> m : List.of(b.fingerprints, b.cards, b.keypadPwds)) {
                        m.values().removeIf(x -> lng(x, "lockUserId") == luId);
                    }
                }
                return new JsonObject();
            }
            case "lockuser/updateName":
                subject(b, u, lock, q).addProperty("name", str(q, "name"));
                return new JsonObject();
            case "lockuser/updateGender":
                subject(b, u, lock, q).addProperty("gender", num(q, "gender"));
                return new JsonObject();
            case "lockuser/updateGroup":
            case "lockuser/updateOpenConfine": {
                admin(b, u, lock);
                JsonObject lu = subject(b, u, lock, q);
                String field = p.endsWith("Group") ? "groupType" : "openConfine";
                if (field.equals("openConfine") && num(lu, "groupType") == 1) {
                    throw err(14, "不能禁用管理员");
                }
                pending(lock).add(field, obj("lockUserId", lng(lu, "lockUserId"), "value", num(q, field)));
                return obj("ctext", lockText(field.equals("groupType") ? "GROUP" : "CONFINE", lock,
                        "lockUserId", lng(lu, "lockUserId"), "value", num(q, field)), "result", 1);
            }
            case "lockuser/updateGroupResult":
            case "lockuser/updateOpenConfineResult": {
                String field = p.contains("Group") ? "groupType" : "openConfine";
                JsonElement pend = pending(lock).remove(field);
                if (ok(q) && pend != null) {
                    JsonObject pe = pend.getAsJsonObject();
                    JsonObject lu = b.lockUsers.get(lng(pe, "lockUserId"));
                    if (lu != null) {
                        if (field.equals("groupType") && num(pe, "value") == 1) {
                            me(b, u, lock).addProperty("groupType", 2); // hand-over: the old admin steps down
                        }
                        lu.addProperty(field, num(pe, "value"));
                    }
                }
                return new JsonObject();
            }
            case "servicecycle/getCycle": {
                JsonObject lu = subject(b, u, lock, q);
                // no period set: the whole default interval, the three day ranges switched off
                JsonArray ranges = new JsonArray();
                for (int i = 0; i < 3; i++) {
                    ranges.add(obj("state", 0, "weeks", "1111111", "time", "0000-2359"));
                }
                JsonObject c = lu.has("cycle") ? lu.getAsJsonObject("cycle") : obj("sDate", "2000-01-01", "eDate", "2099-12-31",
                        "canDate", 0, "timeRange", ranges);
                JsonObject r = c.deepCopy();
                r.addProperty("lockUserId", lng(lu, "lockUserId"));
                r.add("lockDto", b.lockDto(lock));
                return r;
            }
            case "servicecycle/updateWeekTime": {
                admin(b, u, lock);
                JsonObject lu = subject(b, u, lock, q);
                JsonObject c = obj("lockUserId", lng(lu, "lockUserId"), "sDate", str(q, "sDate"), "eDate", str(q, "eDate"),
                        "canDate", num(q, "canDate"), "sMillis", millis(str(q, "sDate")), "eMillis", millis(str(q, "eDate")));
                c.add("timeRange", q.has("timeRange") && q.get("timeRange").isJsonArray() ? q.get("timeRange") : new JsonArray());
                pending(lock).add("cycle", c);
                return obj("ctext", lockText("CYCLE", lock, "lockUserId", lng(lu, "lockUserId"), "sDate", str(q, "sDate"),
                        "eDate", str(q, "eDate")), "cmd", 0x22);
            }
            case "servicecycle/updateWeekTimeResult": {
                JsonElement c = pending(lock).remove("cycle");
                if (ok(q) && c != null) {
                    JsonObject lu = b.lockUsers.get(lng(c.getAsJsonObject(), "lockUserId"));
                    if (lu != null) {
                        lu.add("cycle", c);
                    }
                }
                return new JsonObject();
            }
            // ------------------------------------------------ fingerprints
            case "fingerprint/list":
            case "fingerprint/obtainFingerprintNums": {
                JsonObject map = new JsonObject();
                long luId = lng(q, "lockUserId");
                for (JsonObject f : b.fingerprints.values()) {
                    if (lng(f, "lockId") == lockId && (luId == 0 || lng(f, "lockUserId") == luId)) {
                        map.add(str(f, "fingerprintNum"), f);
                    }
                }
                return obj("numToFingerprintMap", map, "ctext", lockText("FINGER_NUMS", lock));
            }
            case "fingerprint/addFingerprint":
                subject(b, u, lock, q);
                return obj("ctext", lockText("ADD_FINGER", lock, "lockUserId", lng(q, "lockUserId"), "hexStr", str(q, "hexStr")));
            case "fingerprint/addFingerprintResult":
            case "fingerprint/addFingerprintNoResult": {
                if (p.endsWith("/addFingerprintResult") && !ok(q)) {
                    return new JsonObject();
                }
                JsonObject lu = subject(b, u, lock, q);
                long id = b.newId();
                String numStr = str(q, "fingerprintNum", "num");
                b.fingerprints.put(id, obj("id", id, "fingerprintId", id, "lockId", lockId, "lockUserId", lng(lu, "lockUserId"),
                        "type", num(q, "type"), "name", str(q, "name") == null ? "fingerprint" : str(q, "name"),
                        "fingerprintNum", numStr == null ? String.valueOf(id % 100) : numStr));
                return obj("fingerprintId", id);
            }
            case "fingerprint/deleteFingerprint": {
                JsonObject f = owned(b, u, lock, b.fingerprints, lng(q, "fingerprintId"));
                return obj("ctext", lockText("DELETE_FINGER", lock, "fingerprintNum", str(f, "fingerprintNum")));
            }
            case "fingerprint/deleteFingerprintResult":
            case "fingerprint/deleteFingerprintNoResult": {
                if (p.endsWith("/deleteFingerprintResult") && !ok(q)) {
                    return new JsonObject();
                }
                long id = lng(q, "fingerprintId");
                if (p.endsWith("/deleteFingerprintNoResult")) { // names the finger by lock, lock user and fingerprintNum
                    long luId = lng(subject(b, u, lock, q), "lockUserId");
                    for (JsonObject x : b.fingerprints.values()) {
                        if (lng(x, "lockId") == lockId && lng(x, "lockUserId") == luId
                                && str(x, "fingerprintNum").equals(str(q, "fingerprintNum"))) {
                            id = lng(x, "id");
                        }
                    }
                }
                JsonObject f = owned(b, u, lock, b.fingerprints, id);
                b.fingerprints.remove(lng(f, "id"));
                return new JsonObject();
            }
            case "fingerprint/updateName":
                owned(b, u, lock, b.fingerprints, lng(q, "fingerprintId")).addProperty("name", str(q, "name"));
                return new JsonObject();
            // ------------------------------------------------ keypad passwords and cards
            case "lockuser/addLockPwd":
            case "lockuser/addIDCard": {
                JsonObject lu = subject(b, u, lock, q);
                boolean pwd = p.endsWith("Pwd");
                String secret = str(q, "password");
                if (pwd && (secret == null || secret.length() < 6)) {
                    throw err(1, "密码至少6位");
                }
                pending(lock).add(pwd ? "pwd" : "card", obj("lockUserId", lng(lu, "lockUserId"), "password", secret));
                return obj("ctext", lockText(pwd ? "ADD_PWD" : "ADD_CARD", lock, "lockUserId", lng(lu, "lockUserId"),
                        "password", secret == null ? "" : secret));
            }
            case "lockuser/addLockPwdResult":
            case "lockuser/addIDCardResult": {
                boolean pwd = p.contains("Pwd");
                JsonElement pe = pending(lock).remove(pwd ? "pwd" : "card");
                if (ok(q) && pe != null) {
                    long id = b.newId();
                    JsonObject o = pe.getAsJsonObject();
                    o.addProperty("id", id);
                    o.addProperty("lockId", lockId);
                    (pwd ? b.keypadPwds : b.cards).values().removeIf(x -> lng(x, "lockUserId") == lng(o, "lockUserId"));
                    (pwd ? b.keypadPwds : b.cards).put(id, o);
                }
                return new JsonObject();
            }
            case "lockuser/deleteLockPwd":
            case "lockuser/deleteIDCard": {
                JsonObject lu = subject(b, u, lock, q);
                boolean pwd = p.endsWith("Pwd");
                pending(lock).addProperty(pwd ? "deletePwd" : "deleteCard", lng(lu, "lockUserId"));
                return obj("ctext", lockText(pwd ? "DELETE_PWD" : "DELETE_CARD", lock, "lockUserId", lng(lu, "lockUserId")));
            }
            case "lockuser/deleteLockPwdResult":
            case "lockuser/deleteIDCardResult": {
                boolean pwd = p.contains("Pwd");
                JsonElement pe = pending(lock).remove(pwd ? "deletePwd" : "deleteCard");
                if (ok(q) && pe != null) {
                    long luId = pe.getAsLong();
                    (pwd ? b.keypadPwds : b.cards).values().removeIf(x -> lng(x, "lockUserId") == luId);
                }
                return new JsonObject();
            }
            case "lockuser/getIDCard": {
                JsonObject lu = subject(b, u, lock, q);
                return obj("cards", listOf(b.cards, "lockUserId", lng(lu, "lockUserId")));
            }
            // ------------------------------------------------ key fobs and door sensors
            case "lockController/info":
            case "lockMagnet/info": {
                boolean ctl = p.startsWith("lockController");
                JsonObject dev = null;
                for (JsonObject o : (ctl ? b.controllers : b.magnets).values()) {
                    if (lng(o, "lockId") == lockId) {
                        dev = o;
                    }
                }
                JsonObject guide = obj("bindPicture", b.pictureDomain() + (ctl ? "kinds/fob.png" : "kinds/sensor.png"),
                        "bindHint", ctl ? "Press the fob's key until the light blinks." : "Press the sensor's key until the light blinks.");
                return obj(ctl ? "controllerDto" : "magnetDto", dev, "bindGuideInfo", guide);
            }
            case "lockController/bindController":
            case "lockMagnet/bindMagnet": {
                boolean ctl = p.startsWith("lockController");
                admin(b, u, lock);
                long id = b.newId();
                pending(lock).addProperty(ctl ? "controller" : "magnet", id);
                return obj("ctext", lockText(ctl ? "BIND_FOB" : "BIND_SENSOR", lock, "id", id),
                        ctl ? "lockControllerId" : "lockMagnetId", id);
            }
            case "lockController/bindControllerResult":
            case "lockMagnet/bindMagnetResult": {
                boolean ctl = p.startsWith("lockController");
                JsonElement pe = pending(lock).remove(ctl ? "controller" : "magnet");
                if (ok(q) && pe != null) {
                    long id = pe.getAsLong();
                    String idKey = ctl ? "lockControllerId" : "lockMagnetId";
                    JsonObject o = obj("id", id, idKey, id, "lockId", lockId, "kinds", ctl ? "SmartKey_S" : "MC12",
                            "kindsName", ctl ? "Key fob" : "Door sensor", "barCode", (ctl ? "FOB" : "MC") + id,
                            "firmwareRevision", "1.0", "hardwareRevision", 1, "hardwareRevisionStr", "1",
                            "picture", b.pictureDomain() + (ctl ? "kinds/fob.png" : "kinds/sensor.png"), "electricity", 100);
                    (ctl ? b.controllers : b.magnets).put(id, o);
                    if (!ctl) {
                        lock.addProperty("lockMagnetId", id);
                    }
                }
                return new JsonObject();
            }
            case "lockController/deleteLockController":
            case "lockMagnet/unbindMagnet": {
                boolean ctl = p.startsWith("lockController");
                admin(b, u, lock);
                long id = lng(q, ctl ? "lockControllerId" : "lockMagnetId");
                inLock(ctl ? b.controllers : b.magnets, id, lock);
                pending(lock).addProperty(ctl ? "deleteController" : "deleteMagnet", id);
                return obj("ctext", lockText(ctl ? "DELETE_FOB" : "DELETE_SENSOR", lock, "id", id),
                        ctl ? "ctlVar" : "magnetVar", id);
            }
            case "lockController/deleteLockControllerResult":
            case "lockMagnet/unbindMagnetResult": {
                boolean ctl = p.startsWith("lockController");
                JsonElement pe = pending(lock).remove(ctl ? "deleteController" : "deleteMagnet");
                if (ok(q) && pe != null) {
                    (ctl ? b.controllers : b.magnets).remove(pe.getAsLong());
                    if (!ctl) {
                        lock.addProperty("lockMagnetId", 0);
                    }
                }
                return new JsonObject();
            }
            // ------------------------------------------------ remote passwords
            case "remotePassword/list": {
                JsonArray list = listOf(b.remotePwds, "lockId", lockId);
                return obj("list", list, "showAdminPwdBtn", num(me(b, u, lock), "groupType") == 1 ? 1 : 0);
            }
            case "remotePassword/changeAdminPassword": {
                admin(b, u, lock);
                String pwd = str(q, "password", "passwd", "newPassword", "adminPassword");
                if (pwd == null || pwd.length() < 6) {
                    throw err(1, "密码至少6位");
                }
                lock.addProperty("adminPwd", pwd);
                return new JsonObject();
            }
            case "remotePassword/add":
            case "remotePassword/update": {
                admin(b, u, lock);
                boolean add = p.endsWith("add");
                JsonObject o;
                if (add) {
                    String check = str(q, "lockUserPaasword");
                    String expect = lock.has("adminPwd") ? str(lock, "adminPwd") : str(lock, "superPwd");
                    if (expect != null && check != null && !check.isEmpty() && !check.equals(expect)) {
                        throw err(13, "管理密码错误");
                    }
                    long id = b.newId();
                    o = obj("id", id, "remotePasswordId", id, "lockId", lockId, "lockUserId", lng(me(b, u, lock), "lockUserId"),
                            "lockUserName", u.name, "passwd", str(q, "passwd"), "times", num(q, "times"),
                            "remainTimes", String.valueOf(num(q, "times")), "passwordState", 1, "syncState", 0);
                    b.remotePwds.put(id, o);
                } else {
                    o = inLock(b.remotePwds, lng(q, "remotePasswordId"), lock);
                }
                for (String k : new String[]{"limited", "canDate", "sDate", "eDate", "remark", "passwordName"}) {
                    if (q.has(k)) {
                        o.add(k, q.get(k));
                    }
                }
                if (q.has("timeRange")) {
                    o.add("timeRange", q.get("timeRange"));
                }
                return new JsonObject();
            }
            case "remotePassword/changeState": {
                admin(b, u, lock);
                JsonObject o = inLock(b.remotePwds, lng(q, "remotePasswordId"), lock);
                o.addProperty("passwordState", num(q, "state", "passwordState"));
                return new JsonObject();
            }
            case "remotePassword/delete":
                admin(b, u, lock);
                b.remotePwds.remove(lng(inLock(b.remotePwds, lng(q, "remotePasswordId"), lock), "id"));
                return new JsonObject();
            // ------------------------------------------------ Bluetooth e-keys
            case "blueKey/list":
                return obj("list", listOf(b.blueKeys, "lockId", lockId));
            case "blueKey/detail":
                return inLock(b.blueKeys, lng(q, "blueKeyId"), lock);
            case "blueKey/addOrUpdate": {
                admin(b, u, lock);
                long id = lng(q, "blueKeyId");
                JsonObject k;
                if (id == 0) {
                    id = b.newId();
                    k = obj("id", id, "blueKeyId", id, "lockId", lockId, "usedTimes", 0, "forbidden", 0,
                            "lockUserId", lng(me(b, u, lock), "lockUserId"), "lockUserName", u.name, "groupType", 1,
                            "ctime", System.currentTimeMillis(), "path", "pages/key/key?blueKeyId=" + id);
                    b.blueKeys.put(id, k);
                } else {
                    k = inLock(b.blueKeys, id, lock);
                }
                for (String f : new String[]{"keyName", "times", "sTime", "eTime", "limited", "useScope", "remark"}) {
                    if (q.has(f)) {
                        k.add(f, q.get(f));
                    }
                }
                return k;
            }
            case "blueKey/forbid":
                admin(b, u, lock);
                inLock(b.blueKeys, lng(q, "blueKeyId"), lock).addProperty("forbidden", num(q, "forbidden"));
                return new JsonObject();
            case "blueKey/delete":
                admin(b, u, lock);
                b.blueKeys.remove(lng(inLock(b.blueKeys, lng(q, "blueKeyId"), lock), "id"));
                return new JsonObject();
            case "blueKey/records": {
                JsonObject k = inLock(b.blueKeys, lng(q, "blueKeyId"), lock);
                return obj("list", k.has("records") ? k.get("records") : new JsonArray());
            }
            // ------------------------------------------------ firmware
            case "lock/getFirmwareRevision":
            case "wifi/getFirmwareRevision": {
                JsonObject dto = lock.getAsJsonObject("dto");
                String current = str(dto, p.startsWith("wifi") ? "wifiModuleRevision" : "firmwareRevision");
                String published = p.startsWith("wifi") ? null : b.firmwares.get(str(lock, "kinds"));
                JsonObject fw = lock.has("firmware") ? lock.getAsJsonObject("firmware") : obj("progressFlag", 0, "packageIndex", 0);
                return obj("kinds", str(lock, "kinds"), "firmwareRevision", current,
                        "availableVersion", published != null ? published : current,
                        "hardwareRevision", str(dto, "hardwareRevision"), "progressFlag", num(fw, "progressFlag"),
                        "packageSum", num(fw, "packageSum"), "packageIndex", num(fw, "packageIndex"), "remainingTimeStr", "",
                        "remainingTimeMillis", 0, "hasGateway", lng(lock, "gatewayId") > 0 ? 1 : 0, "errMsg", "",
                        "lockDto", b.lockDto(lock), "description", p.startsWith("wifi") ? "Wi-Fi module " + current + " is up to date" : "up to date",
                        "historyRevisionUrl", "");
            }
            case "lock/updateFirmwareRevision": {
                // the lock fetches the published package over its Wi-Fi; the stand-in has it at once
                String published = b.firmwares.get(str(lock, "kinds"));
                if (published == null || published.equals(str(lock.getAsJsonObject("dto"), "firmwareRevision"))) {
                    throw err(14, "已是最新版本");
                }
                lock.add("firmware", obj("progressFlag", 3, "packageIndex", 8, "packageSum", 8, "version", published));
                return new JsonObject();
            }
            case "lock/startUpgradeFirmwareRevision": {
                JsonObject fw = lock.has("firmware") ? lock.getAsJsonObject("firmware") : null;
                if (fw == null || num(fw, "progressFlag") != 3) {
                    throw err(14, "固件未下载");
                }
                // the lock installs the downloaded package and reports its new revision
                lock.getAsJsonObject("dto").addProperty("firmwareRevision", str(fw, "version"));
                lock.add("firmware", obj("progressFlag", 0, "packageIndex", 0, "packageSum", 0));
                return new JsonObject();
            }
            case "wifi/updateFirmwareRevision":
                // no Wi-Fi module firmware is published by the stand-in: nothing to download
                throw err(14, "已是最新版本");
            default:
                throw err(14, "stand-in: endpoint not implemented: " + p);
        }
    }

    private static JsonObject inLock(Map<Long, JsonObject> m, long id, JsonObject lock) throws LockBackend.ApiError {
        JsonObject o = m.get(id);
        if (o == null || lng(o, "lockId") != lng(lock, "lockId")) {
            throw err(14, "记录不存在");
        }
        return o;
    }

    private static JsonObject owned(LockBackend b, LockBackend.User u, JsonObject lock, Map<Long, JsonObject> m, long id)
            throws LockBackend.ApiError {
        JsonObject o = inLock(m, id, lock);
        JsonObject mine = me(b, u, lock);
        if (lng(o, "lockUserId") != lng(mine, "lockUserId") && num(mine, "groupType") != 1) {
            throw err(14, "无权限");
        }
        return o;
    }

    // ------------------------------------------------ gateways
    private static JsonObject myGateway(LockBackend b, LockBackend.User u, long id) throws LockBackend.ApiError {
        JsonObject g = b.gateways.get(id);
        if (g == null || !u.phone.equals(str(g, "owner"))) {
            throw err(14, "网关不存在");
        }
        return g;
    }

    private static Object gateway(LockBackend b, String p, JsonObject q, LockBackend.User u) throws Exception {
        switch (p) {
            case "gateway/gatewayKinds": {
                JsonArray a = new JsonArray();
                for (JsonObject k : LockDevices.GATEWAY_KINDS) {
                    a.add(obj("kinds", str(k, "kinds"), "name", str(k, "name"), "picture", b.pictureDomain() + str(k, "picture")));
                }
                return a;
            }
            case "gateway/gatewaysOfHome": {
                JsonArray a = new JsonArray();
                for (JsonObject g : b.gateways.values()) {
                    if (u.phone.equals(str(g, "owner")) && lng(g, "homeId") == lng(q, "homeId")) {
                        a.add(LockDevices.gatewayDto(g));
                    }
                }
                return a;
            }
            case "gateway/gatewayExistToHome": {
                long homeId = lng(q, "homeId");
                b.home(u, homeId);
                long found = 0;
                for (JsonObject g : b.gateways.values()) {
                    if (lng(g, "homeId") == homeId) {
                        found = lng(g, "gatewayId");
                    }
                }
                return obj("gatewayExist", found > 0 ? 1 : 0, "gatewayId", found);
            }
            case "gateway/bindGateway": {
                String sn = str(q, "sn");
                if (sn == null || sn.isEmpty()) {
                    throw err(1, "二维码无效");
                }
                JsonObject found = null;
                for (JsonObject g : b.gateways.values()) {
                    if (sn.equals(str(g, "sn"))) {
                        found = g;
                    }
                }
                if (found != null && !u.phone.equals(str(found, "owner"))) {
                    throw err(14, "网关已被其他账号绑定");
                }
                if (found != null) {
                    return obj("gatewayExist", 1, "gatewayId", lng(found, "gatewayId"));
                }
                long homeId = lng(q, "homeId");
                b.home(u, homeId);
                long id = b.newId();
                JsonObject k = LockDevices.GATEWAY_KINDS.get(0);
                b.gateways.put(id, obj("gatewayId", id, "sn", sn, "name", str(q, "name") == null ? str(k, "name") : str(q, "name"),
                        "homeId", homeId, "owner", u.phone, "online", 1, "kinds", str(k, "kinds"),
                        "picture", b.pictureDomain() + str(k, "picture")));
                return obj("gatewayExist", 0, "gatewayId", id);
            }
            case "gateway/getInfo": {
                JsonObject g = myGateway(b, u, lng(q, "gatewayId"));
                JsonObject r = LockDevices.gatewayDto(g);
                // the locks of the gateway's home: those on this gateway, and those on none that it can take
                JsonArray locks = new JsonArray();
                for (JsonObject l : b.locks.values()) {
                    JsonObject lu = LockDevices.lockUserOf(b, u, lng(l, "lockId"));
                    boolean onIt = lng(l, "gatewayId") == lng(g, "gatewayId");
                    if (onIt || (lng(l, "gatewayId") == 0 && num(l, "bound") == 1 && lu != null
                            && lng(lu, "homeId") == lng(g, "homeId"))) {
                        locks.add(obj("name", str(l, "name"), "picture", str(l, "picture"), "lockId", lng(l, "lockId"),
                                "lockBluetoothMac", str(l, "lockBluetoothMac"), "kinds", str(l, "kinds"),
                                "lockUserId", lu == null ? 0 : lng(lu, "lockUserId"), "beBindGatewy", onIt ? 1 : 0, "lockDto", b.lockDto(l),
                                "firmwareRevision", str(l.getAsJsonObject("dto"), "firmwareRevision")));
                    }
                }
                r.add("locks", locks);
                return r;
            }
            case "gateway/updateGatewayName":
                myGateway(b, u, lng(q, "gatewayId")).addProperty("name", str(q, "name"));
                return new JsonObject();
            case "gateway/updateHome":
                b.home(u, lng(q, "homeId"));
                myGateway(b, u, lng(q, "gatewayId")).addProperty("homeId", lng(q, "homeId"));
                return new JsonObject();
            case "gateway/deleteGateway": {
                JsonObject g = myGateway(b, u, lng(q, "gatewayId"));
                for (JsonObject l : b.locks.values()) {
                    if (lng(l, "gatewayId") == lng(g, "gatewayId")) {
                        l.addProperty("gatewayId", 0);
                    }
                }
                b.gateways.remove(lng(g, "gatewayId"));
                return new JsonObject();
            }
            case "gateway/networking":
            case "gateway/remoteNetworking": {
                JsonObject lock = lock(b, u, q);
                admin(b, u, lock);
                JsonObject g = myGateway(b, u, lng(q, "gatewayId"));
                pending(lock).addProperty("gateway", lng(g, "gatewayId"));
                return obj("ctext", lockText("GATEWAY", lock, "gatewayId", lng(g, "gatewayId"), "sn", str(g, "sn")),
                        "cmd", 0x08, "result", 1);
            }
            case "gateway/remoteNetworkingResult": {
                JsonObject lock = lock(b, u, q);
                JsonElement pe = pending(lock).remove("gateway");
                long gw = pe != null ? pe.getAsLong() : lng(q, "gatewayId");
                if (q.has("result") ? ok(q) : gw > 0) {
                    lock.addProperty("gatewayId", gw);
                }
                return obj("result", lng(lock, "gatewayId") > 0 ? 1 : 0);
            }
            case "lock/gatewayInfos": {
                JsonObject lock = lock(b, u, q);
                JsonArray list = new JsonArray();
                JsonObject bound = null;
                for (JsonObject g : b.gateways.values()) {
                    if (u.phone.equals(str(g, "owner"))) {
                        list.add(LockDevices.gatewayDto(g));
                        if (lng(g, "gatewayId") == lng(lock, "gatewayId")) {
                            bound = LockDevices.gatewayDto(g);
                        }
                    }
                }
                return obj("bindedGateway", bound, "gateways", list);
            }
            case "lock/unbindGateway": {
                JsonObject lock = lock(b, u, q);
                admin(b, u, lock);
                lock.addProperty("gatewayId", 0);
                return new JsonObject();
            }
            default:
                throw err(14, "stand-in: endpoint not implemented: " + p);
        }
    }

    // ------------------------------------------------ cloud video space
    static final JsonObject[] MEALS = {
            obj("lockSpaceMealId", 1, "name", "7-day cloud video, 1 month", "days", 30, "money", "9.90"),
            obj("lockSpaceMealId", 2, "name", "30-day cloud video, 1 year", "days", 365, "money", "99.00")};

    private static boolean spaceActive(JsonObject lock) {
        return lock.has("spaceExpire") && lng(lock, "spaceExpire") > System.currentTimeMillis();
    }

    private static Object space(LockBackend b, String p, JsonObject q, LockBackend.User u) throws Exception {
        if (p.equals("space/orderState")) {
            JsonObject o = b.orders.get(lng(q, "lockSpaceOrderId"));
            if (o == null || !u.phone.equals(str(o, "phone"))) {
                throw err(14, "订单不存在");
            }
            return obj("tradeState", num(o, "tradeState"));
        }
        if (p.equals("space/deleteRecords") && !q.has("lockId")) {
            q.addProperty("lockId", lng(q, "deviceId"));
        }
        JsonObject lock = lock(b, u, q);
        long lockId = lng(lock, "lockId");
        switch (p) {
            case "space/info": {
                boolean active = spaceActive(lock);
                long used = 0;
                for (JsonObject r : b.cloudRecords.values()) {
                    used += lng(r, "lockId") == lockId ? lng(r, "spaceSize") : 0;
                }
                // the app reads the meal name, days and size from lockSpaceVo
                JsonObject vo = obj("lockId", lockId, "state", active ? 1 : 0,
                        "expirationTime", active ? lng(lock, "spaceExpire") : 0,
                        "spaceMealName", active ? str(lock, "spaceMealName") : "",
                        "usedDays", active ? String.valueOf((lng(lock, "spaceExpire") - System.currentTimeMillis()) / 86_400_000L) : "0",
                        "usedSpaceSizeValue", String.valueOf(used / 1024), "usedSpaceSizeUnit", "KB");
                return obj("lockSpaceVo", vo, "meals", mealsJson());
            }
            case "space/records": {
                if (!spaceActive(lock)) {
                    throw err(14, "未开通云存储");
                }
                JsonArray a = new JsonArray();
                // the records before the asked time (ms): a day's end, or the last row a page showed
                for (JsonObject r : b.cloudRecords.values()) {
                    if (lng(r, "lockId") == lockId && (num(q, "type") == 0 || num(r, "mtype") == num(q, "type"))
                            && lng(r, "ctime") * 1000 < lng(q, "time")) {
                        a.add(r);
                    }
                }
                return a;
            }
            case "space/deleteRecords": {
                JsonElement ids = q.get("ids");
                List<String> list = new ArrayList<>();
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement e : ids.getAsJsonArray()) {
                        list.add(e.getAsString());
                    }
                } else if (ids != null) {
                    for (String s : ids.getAsString().split(",")) {
                        list.add(s.trim());
                    }
                }
                b.cloudRecords.values().removeIf(r -> lng(r, "lockId") == lockId && list.contains(str(r, "id")));
                return new JsonObject();
            }
            case "space/redeem": {
                String code = str(q, "codeNum");
                String meal = code == null ? null : b.redeemCodes.remove(code);
                if (meal == null) {
                    throw err(10, "兑换码无效");
                }
                long start = Math.max(System.currentTimeMillis(), lock.has("spaceExpire") ? lng(lock, "spaceExpire") : 0);
                lock.addProperty("spaceExpire", start + 30 * 86_400_000L);
                lock.addProperty("spaceMealName", meal);
                return new JsonObject();
            }
            case "space/getSetting":
                return obj("uploadVideo", num(lock.getAsJsonObject("settings"), "uploadVideo"));
            case "space/updateSetting":
                lock.getAsJsonObject("settings").addProperty("uploadVideo", num(q, "value"));
                return new JsonObject();
            case "space/createOrder": {
                JsonObject meal = null;
                for (JsonObject m : MEALS) {
                    if (lng(m, "lockSpaceMealId") == lng(q, "lockSpaceMealId")) {
                        meal = m;
                    }
                }
                if (meal == null) {
                    throw err(14, "套餐不存在");
                }
                long id = b.newId();
                String orderNum = "SO" + id;
                JsonObject o = obj("lockSpaceOrderId", id, "orderNum", orderNum, "phone", u.phone, "lockId", lockId,
                        "tradeState", 0, "money", str(meal, "money"), "mealName", str(meal, "name"),
                        "orderSource", str(q, "orderSource"), "platform", "wechat", "duration", str(meal, "days"),
                        "accountingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "transactionId", "",
                        "endTime", "", "meal", meal);
                b.orders.put(id, o);
                String nonce = StandInCrypto.hex(StandInCrypto.randomBytes(8));
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                // the app builds WeChat Pay's PayReq from "order"
                return obj("order", obj("lockSpaceOrderId", id, "orderNum", orderNum, "money", str(meal, "money"),
                        "prepayId", "prepay-" + id, "partnerId", "standin-partner",
                        "appId", str(q, "appId"), "packageValue", "Sign=WXPay", "timeStamp", ts, "nonceStr", nonce,
                        "sign", StandInCrypto.md5(id + nonce + ts).toUpperCase()), "lockSpaceOrderId", id);
            }
            case "space/orders": {
                JsonArray a = new JsonArray();
                for (JsonObject o : b.orders.values()) {
                    if (lng(o, "lockId") == lockId && u.phone.equals(str(o, "phone"))) {
                        JsonObject c = o.deepCopy();
                        c.remove("meal");
                        c.addProperty("tradeState", String.valueOf(num(o, "tradeState")));
                        a.add(c);
                    }
                }
                return obj("orders", a);
            }
            default:
                throw err(14, "stand-in: endpoint not implemented: " + p);
        }
    }

    private static JsonArray mealsJson() {
        JsonArray a = new JsonArray();
        for (JsonObject m : MEALS) {
            a.add(m.deepCopy());
        }
        return a;
    }
}
