// Stand-in helper (test only): the frame layer shared by the stand-in lock, key fob and door sensor.
// It replaces the radio side of those devices (no firmware is rebuilt). Written from the app's side
// of the protocol (ble/BleSendManager, ble/BleSendDataUtil, ble/BleReceiveManager and the fob and
// sensor managers):
//   app -> device  short: AF cmd len data chk BB   (chk = 8-bit sum of AF, cmd, len and data)
//                  long:  AB cmd len sum chk BB    (sum = 8-bit sum of the data), which the device
//                         echoes unchanged; then the raw data follows in pieces of up to 20 bytes.
//   device -> app  short: FA cmd len data chk BB   (data <= 15 bytes)
//                  long:  BA cmd 01 len; the app echoes these 4 bytes, the device sends the raw data
//                         in pieces, the app acknowledges with BA cmd 01 sum chk BB.
// While a long answer is on its way, other answers wait in a queue (the app treats every notify
// as payload then). Two identical consecutive notifies are dropped by the app, so no piece is sent
// that equals the notify before it.
// The payloads the backend makes for a device are read with text(): the backend stand-in writes
// them as the hex of "op|lockMac|key=value|..." (standin/LockBackend.lockText).
package standin.devices;

import com.inuker.bluetooth.library.StandInDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

abstract class FrameDevice implements StandInDevice {
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTER = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    /** Real-time delays (finger steps, answers the app can only take after its sender thread ends). */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-device-timer");
        t.setDaemon(true);
        return t;
    });

    private final String mac;
    private Notifier back;
    private byte[] lastNotify;

    // A long command from the app that is being reassembled.
    private int inCmd;
    private int inLen;
    private byte inSum;
    private ByteArrayOutputStream inBuf;
    private long lastWrite;

    // A long answer waiting for the app's echo (outEchoed false) or acknowledgement (true).
    private int outCmd;
    private byte[] outData;
    private boolean outEchoed;
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();

    private final List<String> received = new ArrayList<>();

    FrameDevice(String mac) {
        this.mac = mac.toUpperCase();
    }

    @Override
    public String mac() {
        return mac;
    }

    @Override
    public UUID serviceUuid() {
        return SERVICE;
    }

    @Override
    public UUID characterUuid() {
        return CHARACTER;
    }

    /** Commands received so far, as "cmd:data" in hex (for tests). */
    public synchronized List<String> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** Handles one complete command from the app. */
    protected abstract void handle(int cmd, byte[] data);

    @Override
    public synchronized void onWrite(byte[] d, Notifier back) {
        this.back = back;
        if (d.length == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastWrite > 3000) {
            inBuf = null; // the app gave up on a long command (as its own 3 s timeouts do)
        }
        lastWrite = now;
        if (inBuf != null) {
            inBuf.write(d, 0, d.length);
            if (inBuf.size() >= inLen) {
                byte[] data = inBuf.toByteArray();
                inBuf = null;
                if (data.length == inLen && sum(data, 0, data.length) == inSum) {
                    dispatch(inCmd, data);
                }
            }
            return;
        }
        int head = d[0] & 0xFF;
        if (head == 0xAF || head == 0xAB) {
            // A new command ends any long answer the app stopped taking.
            outData = null;
            queue.clear();
        }
        if (head == 0xAF && d.length >= 5) {
            int len = d[2] & 0xFF;
            if (d.length >= len + 5 && d[len + 3] == sum(d, 0, len + 3) && (d[len + 4] & 0xFF) == 0xBB) {
                byte[] data = new byte[len];
                System.arraycopy(d, 3, data, 0, len);
                dispatch(d[1] & 0xFF, data);
            }
        } else if (head == 0xAB && d.length >= 6 && d[4] == sum(d, 0, 4) && (d[5] & 0xFF) == 0xBB) {
            notifyRaw(d.clone());
            inCmd = d[1] & 0xFF;
            inLen = d[2] & 0xFF;
            inSum = d[3];
            inBuf = new ByteArrayOutputStream();
            if (inLen == 0) {
                inBuf = null;
                dispatch(inCmd, new byte[0]);
            }
        } else if (head == 0xBA && outData != null && d.length >= 2 && (d[1] & 0xFF) == outCmd) {
            if (!outEchoed && d.length == 4) {
                outEchoed = true;
                sendPieces(outData);
            } else if (outEchoed && d.length >= 6) {
                outData = null;
                flush();
            }
        }
    }

    private void dispatch(int cmd, byte[] data) {
        received.add(String.format("%02X:%s", cmd, hex(data)));
        handle(cmd, data);
    }

    /** Answers with FA (data up to 15 bytes) or, when longer, with the BA exchange. */
    protected synchronized void answer(int cmd, byte... data) {
        queue.add(new Object[]{cmd, data, data.length > 15});
        flush();
    }

    /** Same, with the data given as small ints (each one byte). */
    protected void answer(int cmd, int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        answer(cmd, data);
    }

    /** Answers with the BA exchange whatever the length. */
    protected synchronized void answerLong(int cmd, byte... data) {
        queue.add(new Object[]{cmd, data, true});
        flush();
    }

    /** Runs the task after ms of real time, holding this device's lock. */
    protected void later(long ms, Runnable task) {
        TIMER.schedule(() -> {
            synchronized (FrameDevice.this) {
                task.run();
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    private void flush() {
        while (outData == null && !queue.isEmpty() && back != null) {
            Object[] next = queue.poll();
            int cmd = (Integer) next[0];
            byte[] data = (byte[]) next[1];
            if ((Boolean) next[2]) {
                outCmd = cmd;
                outData = data;
                outEchoed = false;
                notifyRaw(new byte[]{(byte) 0xBA, (byte) cmd, 0x01, (byte) data.length});
            } else {
                notifyRaw(frame(0xFA, cmd, data));
            }
        }
    }

    private void sendPieces(byte[] data) {
        int at = 0;
        while (at < data.length) {
            int n = Math.min(20, data.length - at);
            byte[] piece = new byte[n];
            System.arraycopy(data, at, piece, 0, n);
            if (n > 1 && java.util.Arrays.equals(piece, lastNotify)) {
                piece = new byte[--n];
                System.arraycopy(data, at, piece, 0, n);
            }
            notifyRaw(piece);
            at += n;
        }
    }

    private void notifyRaw(byte[] value) {
        lastNotify = value;
        if (back != null) {
            back.notify(value);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** head cmd len data chk BB, with chk the 8-bit sum of everything before it. */
    static byte[] frame(int head, int cmd, byte[] data) {
        byte[] f = new byte[data.length + 5];
        f[0] = (byte) head;
        f[1] = (byte) cmd;
        f[2] = (byte) data.length;
        System.arraycopy(data, 0, f, 3, data.length);
        f[data.length + 3] = sum(f, 0, data.length + 3);
        f[data.length + 4] = (byte) 0xBB;
        return f;
    }

    static byte sum(byte[] b, int from, int to) {
        byte s = 0;
        for (int i = from; i < to; i++) {
            s += b[i];
        }
        return s;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        if (s == null || s.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int v = Character.digit(s.charAt(2 * i), 16) << 4 | Character.digit(s.charAt(2 * i + 1), 16);
            if (v < 0) {
                return new byte[0];
            }
            b[i] = (byte) v;
        }
        return b;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /** Big-endian long from the first 8 bytes (the app's HexUtil.longToBytes layout). */
    static long readLong(byte[] b, int at) {
        long v = 0;
        for (int i = at; i < at + 8 && i < b.length; i++) {
            v = v << 8 | (b[i] & 0xFF);
        }
        return v;
    }

    static byte[] macBytes(String mac) {
        return unhex(mac.replace(":", ""));
    }

    /**
     * Reads the backend's payload format: UTF-8 text "op|lockMac|key=value|...". The last
     * trailing bytes are left out (the handshake appends three plain bytes). Returns an empty map
     * when the payload is not in that format; "hexStr" values (from lock/encryptForLock) stay hex.
     */
    static Map<String, String> text(byte[] data, int trailing) {
        Map<String, String> m = new LinkedHashMap<>();
        int n = Math.max(0, data.length - trailing);
        String s = new String(data, 0, n, StandardCharsets.UTF_8);
        String[] parts = s.split("\\|", -1);
        if (parts.length < 2) {
            return m;
        }
        m.put("op", parts[0]);
        m.put("mac", parts[1]);
        for (int i = 2; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                m.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
        }
        return m;
    }

    static long num(Map<String, String> t, String key) {
        try {
            return Long.parseLong(t.get(key));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
