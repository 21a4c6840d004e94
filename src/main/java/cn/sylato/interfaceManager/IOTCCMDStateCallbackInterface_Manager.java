/*
 * Relays IOTC command results, each a type plus a state, from any caller of IOTCCMDStatecallback
 * to one registered listener. The shared instance is created on first getInstance under a class
 * lock, and setmCallback replaces the listener or clears it with null. When no listener is set,
 * results are discarded.
 */
package cn.sylato.interfaceManager;

public class IOTCCMDStateCallbackInterface_Manager implements IOTCResultCallBackInterface{
    public static boolean isLog = true;
    private static IOTCCMDStateCallbackInterface_Manager manager;
    private IOTCResultCallBackInterface mCallback = null;



    public IOTCResultCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    public void setmCallback(IOTCResultCallBackInterface callback) {
        mCallback = callback;
    }

    public static IOTCCMDStateCallbackInterface_Manager getInstance() {
        synchronized (IOTCCMDStateCallbackInterface_Manager.class) {
            if (manager == null) {
                manager = new IOTCCMDStateCallbackInterface_Manager();
            }
            return manager;
        }
    }

    @Override
    public void IOTCCMDStatecallback(int type,int state) {
        IOTCResultCallBackInterface call = getCallback();
        // The listener is read at call time, so a listener swapped in between events receives the
        // later events.
        if (call != null) {
            call.IOTCCMDStatecallback(type,state);
        }
    }
}
