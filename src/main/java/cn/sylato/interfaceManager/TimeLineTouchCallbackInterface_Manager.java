/*
 * Process-wide relay for timeline touch state. getInstance returns one lazily created instance
 * guarded by a class lock, setmCallback holds a single listener, and TimeLineTouchStatecallback
 * forwards each state to whichever listener is set at that moment. With no listener set, the state
 * is dropped; a new listener replaces the previous one.
 */
package cn.sylato.interfaceManager;

public class TimeLineTouchCallbackInterface_Manager implements TimeLineTouchCallBackInterface {
    public static boolean isLog = true;
    private static TimeLineTouchCallbackInterface_Manager manager;
    private TimeLineTouchCallBackInterface mCallback = null;



    public TimeLineTouchCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    public void setmCallback(TimeLineTouchCallBackInterface callback) {
        mCallback = callback;
    }

    public static TimeLineTouchCallbackInterface_Manager getInstance() {
        synchronized (TimeLineTouchCallbackInterface_Manager.class) {
            if (manager == null) {
                manager = new TimeLineTouchCallbackInterface_Manager();
            }
            return manager;
        }
    }

    @Override
    public void TimeLineTouchStatecallback(int state) {
        TimeLineTouchCallBackInterface call = getCallback();
        if (call != null) {
            call.TimeLineTouchStatecallback(state);
        }
    }
}
