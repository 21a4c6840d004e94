// Stand-in device (test only): the door sensor ("MC12") that ble/doorsensor/BleDoorSensorManager
// pairs with a lock: 0x50 info, 0x51 bind to a lock, 0x48 end of session. It replaces the physical
// sensor; see PairingDevice for the exchange. Written from the app's side of the protocol.
package standin.devices;

import com.inuker.bluetooth.library.BluetoothClient;

public class StandInDoorSensor extends PairingDevice {

    public StandInDoorSensor(String mac) {
        super(mac, 0x50, 0x51, "BIND_SENSOR");
    }

    /** Creates a door sensor with this MAC and makes it visible to the BLE client stand-in. */
    public static StandInDoorSensor register(String mac) {
        StandInDoorSensor sensor = new StandInDoorSensor(mac);
        BluetoothClient.registerDevice(sensor);
        return sensor;
    }

    @Override
    public String name() {
        return "MC12";
    }

    @Override
    protected String model() {
        return "MC";
    }

    @Override
    protected void link(StandInLock lock, long id) {
        lock.linkSensor(id);
    }
}
