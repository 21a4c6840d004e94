// Stand-in device (test only): the key fob ("SmartKey_S") that ble/remotecontrol/BleRemoteManager
// pairs with a lock: 0x44 info, 0x45 bind to a lock, 0x48 end of session. It replaces the physical
// fob; see PairingDevice for the exchange. Written from the app's side of the protocol.
package standin.devices;

import com.inuker.bluetooth.library.BluetoothClient;

public class StandInFob extends PairingDevice {

    public StandInFob(String mac) {
        super(mac, 0x44, 0x45, "BIND_FOB");
    }

    /** Creates a fob with this MAC and makes it visible to the BLE client stand-in. */
    public static StandInFob register(String mac) {
        StandInFob fob = new StandInFob(mac);
        BluetoothClient.registerDevice(fob);
        return fob;
    }

    @Override
    public String name() {
        return "SmartKey_S";
    }

    @Override
    protected String model() {
        return "SK";
    }

    @Override
    protected void link(StandInLock lock, long id) {
        lock.linkFob(id);
    }
}
