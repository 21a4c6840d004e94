/*
 * Process-wide relay for door state events. getInstance lazily creates one shared instance under a
 * class lock, setmCallback stores a single listener, and DoorStatecallback passes each state on to
 * it. Events that arrive while no listener is set are dropped, and setting a new listener replaces
 * the old one.
 */
package cn.sylato.interfaceManager;

public class DoorStateCallbackInterface_Manager implements DoorCallBackInterface {
    public static boolean isLog = true;
    private static DoorStateCallbackInterface_Manager manager;
    private DoorCallBackInterface mCallback = null;



    public DoorCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    public void setmCallback(DoorCallBackInterface callback) {
        mCallback = callback;
    }

    public static DoorStateCallbackInterface_Manager getInstance() {
        // Holding the class lock keeps two threads from each creating their own instance.
        synchronized (DoorStateCallbackInterface_Manager.class) {
            if (manager == null) {
                manager = new DoorStateCallbackInterface_Manager();
            }
            return manager;
        }
    }

    @Override
    public void DoorStatecallback(int state) {
        DoorCallBackInterface call = getCallback();
        if (call != null) {
            call.DoorStatecallback(state);
        }
    }
}
