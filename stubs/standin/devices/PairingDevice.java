// Stand-in helper (test only): what the key fob and door sensor stand-ins share. They replace the
// physical accessories that ble/remotecontrol/BleRemoteManager and ble/doorsensor/BleDoorSensorManager
// talk to. Pairing as the app drives it: the app asks for the accessory's info (answered with the
// long BA exchange, the only one those managers read), sends it to the backend and writes the
// backend's payload ("BIND_FOB|lockMac|id=N" or "BIND_SENSOR|lockMac|id=N") back as a long command;
// the accessory links itself to the stand-in lock with that MAC and answers FA <cmd> 01 (00 when the
// payload is not one it can use). The answer waits 800 ms of real time: the managers ignore
// notifies until their sender thread has slept 500 ms after the last piece.
package standin.devices;

import java.util.Map;

abstract class PairingDevice extends FrameDevice {
    private final int infoCmd;
    private final int bindCmd;
    private final String bindOp;
    private String lockMac;
    private long id;

    PairingDevice(String mac, int infoCmd, int bindCmd, String bindOp) {
        super(mac);
        this.infoCmd = infoCmd;
        this.bindCmd = bindCmd;
        this.bindOp = bindOp;
    }

    /** The lock this accessory is paired with, or null. */
    public synchronized String lockMac() {
        return lockMac;
    }

    /** The backend's id for this accessory once paired (0 before). */
    public synchronized long pairedId() {
        return id;
    }

    /** Model tag in the info answer. */
    protected abstract String model();

    protected abstract void link(StandInLock lock, long id);

    @Override
    protected void handle(int cmd, byte[] data) {
        if (cmd == infoCmd) {
            answerLong(infoCmd, concat(macBytes(mac()), ascii(model()), new byte[]{0x01, 0x00}));
        } else if (cmd == bindCmd) {
            Map<String, String> t = text(data, 0);
            StandInLock lock = StandInLock.find(t.get("mac"));
            boolean ok = bindOp.equals(t.get("op")) && lock != null && lock.isBound() && num(t, "id") > 0;
            if (ok) {
                lockMac = lock.mac();
                id = num(t, "id");
                link(lock, id);
            }
            later(800, () -> answer(bindCmd, (byte) (ok ? 1 : 0)));
        }
        // 0x48: the app ends the session; no answer.
    }
}
