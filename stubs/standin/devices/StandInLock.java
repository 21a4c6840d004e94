// Stand-in device (test only): a smart lock on Bluetooth LE. It replaces the physical lock the app
// talks to through ble/BleManager (no firmware is rebuilt). Written from the app's side of the
// protocol: the frames ble/BleSendManager sends and the answers ble/BleReceiveManager and the
// presenters parse (see FrameDevice for the framing). It keeps its own state (bound or not, users,
// fingerprints, passwords, cards, faces, fobs, door sensor, settings, install options, door
// open/locked, Wi-Fi, gateway, unsynced records) and answers from that state and the request.
// Payloads made by the backend stand-in are read as "op|lockMac|key=value|..." (FrameDevice.text);
// a payload for another lock MAC, or one that does not parse, gets a failure answer.
// Unbound (pairing mode) it advertises "Boray-Join"; bound, "BSD-0J" + the last 4 MAC digits.
package standin.devices;

import com.inuker.bluetooth.library.BluetoothClient;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StandInLock extends FrameDevice {

    /** One lock per MAC. */
    private static final Map<String, StandInLock> LOCKS = new HashMap<>();

    /** Real time between the fingerprint enrolment steps (FA25 01..04) and the result (FA05). */
    public static volatile long fingerStepMs = 300;

    /** While true the lock answers every setting command (0x10-0x57) with a failure (00). */
    public volatile boolean refusesSettings;

    /** A lock user as the lock knows him. */
    public static class User {
        public int groupType;
        /** 1 = enabled, 0 = disabled (the backend's openConfine, as the app sends it). */
        public int openConfine = 1;
        public String sDate;
        public String eDate;

        User(int groupType) {
            this.groupType = groupType;
        }
    }

    /** Creates (or replaces) the lock for this MAC and makes it visible to the BLE client stand-in. */
    public static synchronized StandInLock register(String mac, boolean bound) {
        StandInLock lock = new StandInLock(mac);
        lock.bound = bound;
        LOCKS.put(lock.mac(), lock);
        BluetoothClient.registerDevice(lock);
        return lock;
    }

    public static synchronized StandInLock find(String mac) {
        return mac == null ? null : LOCKS.get(mac.toUpperCase());
    }

    public static synchronized void unregister(String mac) {
        LOCKS.remove(mac.toUpperCase());
        BluetoothClient.unregisterDevice(mac.toUpperCase());
    }

    // ------------------------------------------------------------------ state
    private String kind = "010C";
    private int hardwareRevision = 0x12;
    private String firmwareRevision = "1.0.25";
    private int battery = 90;

    private boolean bound;
    private long lockId;
    private String adminPassword;
    private long pendingAdmin = -1;

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Integer, Long> fingerprints = new TreeMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<Long, String> cards = new HashMap<>();
    private final Set<Long> faces = new LinkedHashSet<>();
    private final Set<Long> fobs = new LinkedHashSet<>();
    private final Set<Long> sensors = new LinkedHashSet<>();
    private final Map<Integer, Integer> settings = new TreeMap<>();
    private final byte[] install = new byte[11];
    private final byte[] normallyOpen = {0, 0, 0, 0, 23, 59};
    private int distanceGrade = 2;
    private int fingerRun;

    private boolean doorOpen;
    private boolean locked = true;

    private String wifiSsid;
    private String wifiPassword;
    private boolean wifiConnected;
    private long gatewayId;
    private String gatewaySn;

    private final List<byte[]> records = new ArrayList<>();

    protected StandInLock(String mac) {
        super(mac);
        defaultInstall();
    }

    // ------------------------------------------------------------------ for tests
    @Override
    public synchronized String name() {
        String tail = mac().replace(":", "");
        tail = tail.substring(Math.max(0, tail.length() - 4));
        return bound ? "BSD-0J" + tail : "Boray-Join"; // the add flow connects only to exactly "Boray-Join"
    }

    /** Model code sent at bind (deviceInfo chars 34-37), e.g. 010C (camera, Wi-Fi) or 0120 (battery in FA00). */
    public synchronized StandInLock setKind(String kind) {
        this.kind = kind.toUpperCase();
        return this;
    }

    public synchronized String kind() {
        return kind;
    }

    public synchronized StandInLock setBattery(int percent) {
        battery = percent;
        return this;
    }

    public synchronized StandInLock setAdminPassword(String password) {
        adminPassword = password;
        return this;
    }

    public synchronized String adminPassword() {
        return adminPassword;
    }

    /** Puts a user on the lock (as a sync would); a bound lock needs its users for the handshake. */
    public synchronized StandInLock addUser(long lockUserId, int groupType) {
        users.put(lockUserId, new User(groupType));
        return this;
    }

    public synchronized boolean isBound() {
        return bound;
    }

    public synchronized long lockId() {
        return lockId;
    }

    public synchronized Map<Long, User> users() {
        return new LinkedHashMap<>(users);
    }

    public synchronized Map<Integer, Long> fingerprints() {
        return new TreeMap<>(fingerprints);
    }

    public synchronized Map<Long, String> passwords() {
        return new HashMap<>(passwords);
    }

    public synchronized Map<Long, String> cards() {
        return new HashMap<>(cards);
    }

    public synchronized Set<Long> faces() {
        return new LinkedHashSet<>(faces);
    }

    public synchronized Set<Long> fobs() {
        return new LinkedHashSet<>(fobs);
    }

    public synchronized Set<Long> sensors() {
        return new LinkedHashSet<>(sensors);
    }

    /** Setting values by the app's setting type (16 voice volume ... 87 detection delay). */
    public synchronized Map<Integer, Integer> settings() {
        return new TreeMap<>(settings);
    }

    /** Anti-pry, remote open, demo, direction, auto lock, intensity, body type, stop timer, video, turns check, insurance. */
    public synchronized byte[] installOptions() {
        return install.clone();
    }

    /** open, allDay, startHour, startMin, endHour, endMin. */
    public synchronized byte[] normallyOpen() {
        return normallyOpen.clone();
    }

    public synchronized int distanceGrade() {
        return distanceGrade;
    }

    public synchronized boolean isDoorOpen() {
        return doorOpen;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    /** Someone shuts the door by hand: it is closed and locked again. */
    public synchronized void shutDoor() {
        doorOpen = false;
        locked = true;
        record(2, 0);
    }

    public synchronized String wifiSsid() {
        return wifiSsid;
    }

    public synchronized String wifiPassword() {
        return wifiPassword;
    }

    public synchronized boolean isWifiConnected() {
        return wifiConnected;
    }

    public synchronized long gatewayId() {
        return gatewayId;
    }

    public synchronized String gatewaySn() {
        return gatewaySn;
    }

    public synchronized int unsyncedRecords() {
        return records.size();
    }

    /** Camera id the lock reports after Wi-Fi setup (same rule as the backend stand-in's cameraUid). */
    public String cameraUid() {
        return "CAM" + md5(mac()).substring(0, 17).toUpperCase();
    }

    public String cameraPassword() {
        return md5("pwd" + mac()).substring(0, 8);
    }

    /** Fob and door sensor stand-ins call these when they are bound to this lock. */
    synchronized void linkFob(long id) {
        fobs.add(id);
    }

    synchronized void linkSensor(long id) {
        sensors.add(id);
    }

    /** Factory reset (also command 0x40): unbound, no users, credentials, Wi-Fi or gateway. */
    public synchronized void factoryReset() {
        bound = false;
        lockId = 0;
        adminPassword = null;
        pendingAdmin = -1;
        users.clear();
        fingerprints.clear();
        passwords.clear();
        cards.clear();
        faces.clear();
        fobs.clear();
        sensors.clear();
        settings.clear();
        defaultInstall();
        wifiSsid = null;
        wifiPassword = null;
        wifiConnected = false;
        gatewayId = 0;
        gatewaySn = null;
        records.clear();
        doorOpen = false;
        locked = true;
    }

    // ------------------------------------------------------------------ commands
    @Override
    protected void handle(int cmd, byte[] data) {
        switch (cmd) {
            case 0x00: handshake(data); break;
            case 0x30: userList(); break;
            case 0x31: answer(0x31, ok(text(data, 0))); break;
            case 0x01: bindStart(); break;
            case 0x02: bindUser(data); break;
            case 0x0A: superPassword(data); break;
            case 0x26: answer(0x26, concat(macBytes(mac()), ascii("1.0"))); break;
            case 0x2A: answer(0x2A, concat(new byte[]{0x01, 0x24, 0x12, 0x01}, ascii(firmwareRevision))); break;
            case 0x2F: answer(0x2F, concat(unhex(kind), new byte[]{(byte) hardwareRevision, (byte) battery})); break;
            case 0x80: open(data); break;
            case 0x84: close(); break;
            case 0x03: addUser(data); break;
            case 0x04: deleteUser(data); break;
            case 0x07: case 0x20: updateUser(cmd, data); break;
            case 0x22: useTime(data); break;
            case 0x29: syncUser(data); break;
            case 0x17: userInfo(data); break;
            case 0x16: fingerNums(data); break;
            case 0x05: addFinger(data); break;
            case 0x35: fingerRun++; answer(0x35, 0x01); break;
            case 0x06: deleteFinger(data); break;
            case 0x0B: case 0x0D: addSecret(cmd, data); break;
            case 0x0C: case 0x0E: deleteSecret(cmd, data); break;
            case 0x1E: case 0x1F: face(cmd, data); break;
            case 0x43: case 0x52: deleteLinked(cmd, data); break;
            case 0x10: case 0x11: case 0x12: case 0x13: case 0x14: case 0x15: case 0x18: case 0x19:
            case 0x1B: case 0x1C: case 0x1D: case 0x23: case 0x2E: case 0x55: case 0x56: case 0x57:
                setting(cmd, data);
                break;
            case 0x28: answer(0x28, ok(text(data, 0))); break;
            case 0x24: case 0x27: wifi(cmd, data); break;
            case 0x34: wifiStatus(); break;
            case 0x2B: answer(0x2B, (byte) (wifiConnected ? -48 : 0)); break;
            case 0x2C:
                wifiConnected = wifiSsid != null;
                answer(0x2C, (byte) (wifiConnected ? 1 : 0));
                break;
            case 0x32:
                wifiSsid = null;
                wifiPassword = null;
                wifiConnected = false;
                answer(0x32, 0x01);
                break;
            case 0x2D: answer(0x2D, 0x01); break;
            case 0x3C: answer(0x3C, (byte) distanceGrade); break;
            case 0x3B:
                if (data.length == 1 && data[0] >= 0 && data[0] <= 9) {
                    distanceGrade = data[0];
                    answer(0x3B, 0x01);
                } else {
                    answer(0x3B, 0x00);
                }
                break;
            case 0x3A: answer(0x3A, normallyOpen.clone()); break;
            case 0x39: setNormallyOpen(data); break;
            case 0x48: checkAdmin(data); break;
            case 0x49: setInstall(data); break;
            case 0x41: installByte(0x41, 10, data); break;
            case 0x4B: installByte(0x4B, 8, data); break;
            case 0x4F: installByte(0x4F, 9, data); break;
            case 0x4A: answer(0x4A, 0x01); break;
            case 0x4C: defaultInstall(); answer(0x4C, 0x01); break;
            case 0x4D: defaultInstall(); answer(0x4D, install.clone()); break;
            case 0x83: answer(0x83, (byte) Math.min(255, records.size())); break;
            case 0x81:
                if (records.isEmpty()) {
                    answer(0x81, 0x00);
                } else {
                    // as many records as the app reads from one reply (ten, DeviceInfoPresenter.handleSyncSum)
                    List<byte[]> batch = records.subList(0, Math.min(10, records.size()));
                    byte[] out = concat(batch.toArray(new byte[0][]));
                    batch.clear();
                    answer(0x81, out);
                }
                break;
            case 0x08: gateway(data); break;
            case 0x62: answer(0x62, concat(new byte[]{0x01}, macBytes(mac()))); break;
            case 0x63: answer(0x63, ok(text(data, 0))); break;
            case 0x40: factoryReset(); answer(0x40, 0x01); break;
            default:
                // 0x88 (app disconnects) and unknown commands get no answer.
                break;
        }
    }

    /** 1 when the payload is the backend's and for this lock, else 0. */
    private byte ok(Map<String, String> t) {
        return (byte) (forMe(t) ? 1 : 0);
    }

    private boolean forMe(Map<String, String> t) {
        return t.containsKey("op") && mac().equalsIgnoreCase(t.get("mac"));
    }

    /** The lock user a payload names: lockUserId, or the first 8 bytes of hexStr (lock/encryptForLock). */
    private long subject(Map<String, String> t) {
        if (t.containsKey("lockUserId")) {
            return num(t, "lockUserId");
        }
        byte[] h = unhex(t.get("hexStr"));
        return h.length >= 8 ? readLong(h, 0) : -1;
    }

    private void handshake(byte[] data) {
        // ctext + check + userCount + hasGateway (three plain bytes the app appends).
        Map<String, String> t = text(data, 3);
        User u = forMe(t) && bound ? users.get(subject(t)) : null;
        byte[] fw = ascii(firmwareRevision);
        byte[] head = {(byte) (u == null ? 0 : u.groupType), (byte) users.size(),
                (byte) (adminPassword == null ? 0 : 1), (byte) hardwareRevision};
        byte[] power = ProjectLockComparisonUtil.isHaveQ5Pro(kind)
                ? new byte[]{0x01, (byte) battery, 0x02} : new byte[0];
        answer(0x00, concat(head, fw, power));
    }

    private void userList() {
        byte[] list = new byte[1 + 4 * users.size()];
        list[0] = (byte) users.size();
        int at = 1;
        for (long id : users.keySet()) {
            for (int i = 3; i >= 0; i--) {
                list[at + 3 - i] = (byte) (id >>> (8 * i));
            }
            at += 4;
        }
        answer(0x30, list);
    }

    private void bindStart() {
        if (bound) {
            return; // a bound lock is not in pairing mode
        }
        // deviceInfo: 20 bytes; hex chars 34-37 the model, 38-39 the hardware revision.
        byte[] info = new byte[20];
        byte[] m = macBytes(mac());
        System.arraycopy(m, 0, info, 0, Math.min(6, m.length));
        byte[] serial = ascii("SI-STANDIN1");
        System.arraycopy(serial, 0, info, 6, serial.length);
        byte[] k = unhex(kind);
        info[17] = k.length > 0 ? k[0] : 0;
        info[18] = k.length > 1 ? k[1] : 0;
        info[19] = (byte) hardwareRevision;
        answer(0x01, info);
    }

    private void bindUser(byte[] data) {
        Map<String, String> t = text(data, 0);
        if (bound || !forMe(t) || !"BIND".equals(t.get("op")) || num(t, "lockUserId") <= 0) {
            answer(0x02, 0x00);
            return;
        }
        pendingAdmin = num(t, "lockUserId");
        lockId = num(t, "lockId");
        // 01: no admin password yet (the app asks for a new one), 02: the lock has one.
        answer(0x02, concat(new byte[]{(byte) (adminPassword == null ? 1 : 2)}, wifiMac()));
    }

    private void superPassword(byte[] data) {
        Map<String, String> t = text(data, 0);
        String pwd = t.get("password");
        int result;
        if (!forMe(t) || pendingAdmin < 0 || pwd == null) {
            result = 0;
        } else if (adminPassword == null) {
            adminPassword = pwd;
            result = 1;
        } else {
            result = adminPassword.equals(pwd) ? 2 : 0;
        }
        if (result != 0) {
            bound = true;
            users.put(pendingAdmin, new User(1));
            pendingAdmin = -1;
        }
        answer(0x0A, (byte) result);
    }

    private void open(byte[] data) {
        Map<String, String> t = text(data, 0);
        long id = subject(t);
        User u = forMe(t) && bound && "OPEN".equals(t.get("op")) ? users.get(id) : null;
        if (u == null || u.openConfine == 0) {
            answer(0x80, 0x00);
            return;
        }
        doorOpen = true;
        locked = false;
        record(1, id);
        answer(0x80, 0x01);
    }

    private void close() {
        if (!bound) {
            answer(0x84, 0x00);
            return;
        }
        doorOpen = false;
        locked = true;
        record(2, 0);
        answer(0x84, 0x01);
    }

    /** type(1 open, 2 lock), lockUserId(8), seconds since 1970(4). */
    private void record(int type, long userId) {
        byte[] r = new byte[13];
        r[0] = (byte) type;
        for (int i = 0; i < 8; i++) {
            r[1 + i] = (byte) (userId >>> (8 * (7 - i)));
        }
        long s = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 4; i++) {
            r[9 + i] = (byte) (s >>> (8 * (3 - i)));
        }
        records.add(r);
    }

    private void addUser(byte[] data) {
        Map<String, String> t = text(data, 0);
        long id = subject(t);
        if (!forMe(t) || !bound || id <= 0) {
            answer(0x03, 0x00);
            return;
        }
        long g = num(t, "groupType");
        users.put(id, new User(g > 0 ? (int) g : 3));
        answer(0x03, 0x01);
    }

    private void deleteUser(byte[] data) {
        Map<String, String> t = text(data, 0);
        long id = subject(t);
        if (!forMe(t) || id <= 0) {
            answer(0x04, 0x00);
            return;
        }
        users.remove(id);
        fingerprints.values().removeIf(v -> v == id);
        passwords.remove(id);
        cards.remove(id);
        faces.remove(id);
        answer(0x04, 0x01);
    }

    /** 0x07 enable/disable (CONFINE), 0x20 role (GROUP); value in "value" (or openConfine/groupType). */
    private void updateUser(int cmd, byte[] data) {
        Map<String, String> t = text(data, 0);
        User u = forMe(t) ? users.get(subject(t)) : null;
        long v = num(t, "value");
        if (v < 0) {
            v = num(t, cmd == 0x07 ? "openConfine" : "groupType");
        }
        if (u == null || v < 0) {
            answer(cmd, 0x00);
            return;
        }
        if (cmd == 0x07) {
            u.openConfine = (int) v;
        } else {
            u.groupType = (int) v;
        }
        answer(cmd, 0x01);
    }

    private void useTime(byte[] data) {
        Map<String, String> t = text(data, 0);
        User u = forMe(t) ? users.get(subject(t)) : null;
        if (u == null) {
            answer(0x22, 0x00);
            return;
        }
        u.sDate = t.get("sDate");
        u.eDate = t.get("eDate");
        answer(0x22, 0x01);
    }

    private void syncUser(byte[] data) {
        Map<String, String> t = text(data, 0);
        long id = subject(t);
        if (!forMe(t) || !bound || id <= 0) {
            answer(0x29, 0x00);
            return;
        }
        User u = users.get(id);
        if (u == null) {
            u = new User(3);
            users.put(id, u);
        }
        if (num(t, "groupType") > 0) {
            u.groupType = (int) num(t, "groupType");
        }
        if (num(t, "openConfine") >= 0) {
            u.openConfine = (int) num(t, "openConfine");
        }
        answer(0x29, 0x01);
    }

    /** Fingerprints, password, card, face of one user, each as two decimal digits (the app reads them as decimal). */
    private void userInfo(byte[] data) {
        Map<String, String> t = text(data, 0);
        long id = forMe(t) ? subject(t) : -1;
        int fingers = 0;
        for (long v : fingerprints.values()) {
            if (v == id) {
                fingers++;
            }
        }
        answer(0x17, bcd(fingers), bcd(passwords.containsKey(id) ? 1 : 0), bcd(cards.containsKey(id) ? 1 : 0),
                bcd(faces.contains(id) ? 1 : 0));
    }

    private static byte bcd(int v) {
        v = Math.min(99, Math.max(0, v));
        return (byte) ((v / 10) << 4 | (v % 10));
    }

    /** The used fingerprint slots: count, then one byte per slot. */
    private void fingerNums(byte[] data) {
        if (!forMe(text(data, 0))) {
            answer(0x16, 0x00);
            return;
        }
        byte[] out = new byte[1 + fingerprints.size()];
        out[0] = (byte) fingerprints.size();
        int i = 1;
        for (int slot : fingerprints.keySet()) {
            out[i++] = (byte) slot;
        }
        answer(0x16, out);
    }

    /** hexStr = lockUserId(8) + slot + type. Steps FA25 01..04, then FA05 01 (00 if refused). */
    private void addFinger(byte[] data) {
        Map<String, String> t = text(data, 0);
        byte[] h = unhex(t.get("hexStr"));
        long id = h.length >= 10 ? readLong(h, 0) : -1;
        int slot = h.length >= 10 ? h[8] & 0xFF : -1;
        if (!forMe(t) || !users.containsKey(id) || fingerprints.containsKey(slot)) {
            answer(0x05, 0x00);
            return;
        }
        int run = ++fingerRun;
        for (int step = 1; step <= 4; step++) {
            final int s = step;
            later(fingerStepMs * step, () -> {
                if (run == fingerRun) {
                    answer(0x25, (byte) s);
                }
            });
        }
        later(fingerStepMs * 5, () -> {
            if (run == fingerRun && users.containsKey(id)) {
                fingerprints.put(slot, id);
                answer(0x05, 0x01);
            }
        });
    }

    /** hexStr = lockUserId(8) + slot, or the backend's DELETE_FINGER with fingerprintNum. */
    private void deleteFinger(byte[] data) {
        Map<String, String> t = text(data, 0);
        if (!forMe(t)) {
            answer(0x06, 0x00);
            return;
        }
        if (t.containsKey("fingerprintNum")) {
            fingerprints.remove((int) num(t, "fingerprintNum"));
        } else {
            byte[] h = unhex(t.get("hexStr"));
            if (h.length < 9) {
                answer(0x06, 0x00);
                return;
            }
            Long owner = fingerprints.get(h[8] & 0xFF);
            if (owner != null && owner == readLong(h, 0)) {
                fingerprints.remove(h[8] & 0xFF);
            }
        }
        answer(0x06, 0x01);
    }

    /** 0x0B keypad password (ADD_PWD), 0x0D card (ADD_CARD): 01 stored, 02 already there, 00 refused. */
    private void addSecret(int cmd, byte[] data) {
        Map<String, String> t = text(data, 0);
        long id = subject(t);
        if (!forMe(t) || !users.containsKey(id)) {
            answer(cmd, 0x00);
            return;
        }
        if (cmd == 0x0B) {
            String pwd = t.get("password");
            if (pwd == null || pwd.isEmpty()) {
                answer(cmd, 0x00);
            } else if (passwords.containsValue(pwd) && !pwd.equals(passwords.get(id))) {
                answer(cmd, 0x02);
            } else {
                passwords.put(id, pwd);
                answer(cmd, 0x01);
            }
        } else if (cards.containsKey(id)) {
            answer(cmd, 0x02);
        } else {
            cards.put(id, "CARD" + id);
            answer(cmd, 0x01);
        }
    }

    private void deleteSecret(int cmd, byte[] data) {
        Map<String, String> t = text(data, 0);
        if (!forMe(t)) {
            answer(cmd, 0x00);
            return;
        }
        (cmd == 0x0C ? passwords : cards).remove(subject(t));
        answer(cmd, 0x01);
    }

    private void face(int cmd, byte[] data) {
        Map<String, String> t = text(data, 0);
        long id = subject(t);
        if (!forMe(t) || (cmd == 0x1E && !users.containsKey(id))) {
            answer(cmd, 0x00);
            return;
        }
        if (cmd == 0x1E) {
            faces.add(id);
        } else {
            faces.remove(id);
        }
        answer(cmd, 0x01);
    }

    /** 0x43 DELETE_FOB, 0x52 DELETE_SENSOR, both with "id". */
    private void deleteLinked(int cmd, byte[] data) {
        Map<String, String> t = text(data, 0);
        if (!forMe(t)) {
            answer(cmd, 0x00);
            return;
        }
        (cmd == 0x43 ? fobs : sensors).remove(num(t, "id"));
        answer(cmd, 0x01);
    }

    /** Setting commands: the command byte is the setting type; SET payload with "value". */
    private void setting(int cmd, byte[] data) {
        Map<String, String> t = text(data, 0);
        long v = num(t, "value");
        if (!forMe(t) || v < 0 || refusesSettings) {
            answer(cmd, 0x00);
            return;
        }
        settings.put(cmd, (int) v);
        answer(cmd, 0x01);
    }

    /** hexStr = nameLen, pwdLen, name, password, then IP+port or "ff:ff:ff:ff:ff:ff". */
    private void wifi(int cmd, byte[] data) {
        Map<String, String> t = text(data, 0);
        byte[] h = unhex(t.get("hexStr"));
        if (!forMe(t) || h.length < 2 || h.length < 2 + (h[0] & 0xFF) + (h[1] & 0xFF)) {
            answer(cmd, 0x00);
            return;
        }
        int n = h[0] & 0xFF;
        int p = h[1] & 0xFF;
        if (n == 0) {
            answer(cmd, 0x04); // no such network
            return;
        }
        wifiSsid = new String(h, 2, n, StandardCharsets.UTF_8);
        wifiPassword = new String(h, 2 + n, p, StandardCharsets.UTF_8);
        wifiConnected = true;
        if (cmd == 0x24) {
            byte[] pwd = ascii(cameraPassword());
            answer(cmd, concat(new byte[]{0x01}, ascii(cameraUid()), new byte[]{(byte) pwd.length}, pwd));
        } else {
            answer(cmd, 0x01);
        }
        // Then the lock reports that it reached the server, and its network state.
        answer(0x37, 0x01);
        answer(0x38, 0x01, 0x01, 0x01);
    }

    private void wifiStatus() {
        byte[] name = wifiConnected ? wifiSsid.getBytes(StandardCharsets.UTF_8) : new byte[0];
        answer(0x34, concat(new byte[]{(byte) (wifiConnected ? 1 : 0), (byte) name.length}, name));
    }

    /** 0x39: open, allDay, startHour, startMin, endHour, endMin; answers 01 + the stored six. */
    private void setNormallyOpen(byte[] data) {
        if (data.length != 6) {
            answer(0x39, 0x00, normallyOpen[0], normallyOpen[1], normallyOpen[2], normallyOpen[3],
                    normallyOpen[4], normallyOpen[5]);
            return;
        }
        System.arraycopy(data, 0, normallyOpen, 0, 6);
        answer(0x39, concat(new byte[]{0x01}, normallyOpen));
    }

    /** hexStr = the admin password as text; answers the install options, or 00 when wrong. */
    private void checkAdmin(byte[] data) {
        Map<String, String> t = text(data, 0);
        String pwd = new String(unhex(t.get("hexStr")), StandardCharsets.UTF_8);
        if (!forMe(t) || adminPassword == null || !adminPassword.equals(pwd)) {
            answer(0x48, 0x00);
            return;
        }
        answer(0x48, install.clone());
    }

    /** hexStr = the first eight install options. */
    private void setInstall(byte[] data) {
        Map<String, String> t = text(data, 0);
        byte[] h = unhex(t.get("hexStr"));
        if (!forMe(t) || h.length < 8) {
            answer(0x49, 0x00);
            return;
        }
        System.arraycopy(h, 0, install, 0, 8);
        answer(0x49, 0x01);
    }

    private void installByte(int cmd, int index, byte[] data) {
        if (data.length != 1) {
            answer(cmd, 0x00);
            return;
        }
        install[index] = data[0];
        answer(cmd, 0x01);
    }

    private void defaultInstall() {
        byte[] d = {1, 1, 0, 0, 1, 1, 0, 5, 1, 0, 1};
        System.arraycopy(d, 0, install, 0, d.length);
    }

    private void gateway(byte[] data) {
        Map<String, String> t = text(data, 0);
        if (!forMe(t) || !bound || num(t, "gatewayId") <= 0) {
            answer(0x08, 0x00);
            return;
        }
        gatewayId = num(t, "gatewayId");
        gatewaySn = t.get("sn");
        standin.StandInServer.gatewayJoined(gatewaySn, mac());
        answer(0x08, 0x01);
    }

    private byte[] wifiMac() {
        byte[] m = Arrays.copyOf(macBytes(mac()), 6);
        m[5]++;
        return m;
    }

    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
