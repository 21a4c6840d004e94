/*
 * Forwards brightness, volume and stop events to one registered listener. The shared instance
 * comes from getInstance and is created on first use under a class lock. setmCallback replaces any
 * earlier listener, and passing null clears it. Each of the three forwarding methods reads the
 * listener at call time and drops the event when none is set, so events can be fired before any
 * listener registers.
 */
package cn.sylato.interfaceManager;

public class LiveViewTouchMoveCallBackInterface_Manager implements LiveViewTouchMoveCallBackInterface  {
    
    private static LiveViewTouchMoveCallBackInterface_Manager manager;
    private LiveViewTouchMoveCallBackInterface mCallback = null;

    public LiveViewTouchMoveCallBackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    public void setmCallback(LiveViewTouchMoveCallBackInterface callback) {
        mCallback = callback;
    }

    /**
     * The class lock around the null check means concurrent first calls all get the same instance.
     */
    public static LiveViewTouchMoveCallBackInterface_Manager getInstance() {
        synchronized (LiveViewTouchMoveCallBackInterface_Manager.class) {
            if (manager == null) {
                manager = new LiveViewTouchMoveCallBackInterface_Manager();
            }
            return manager;
        }
    }

    @Override
    public void OnSetBrightness(float change) {
        LiveViewTouchMoveCallBackInterface call = getCallback();
        if (call != null) {
            call.OnSetBrightness(change);
        }
    }

    @Override
    public void OnSetVolume(int change) {
        LiveViewTouchMoveCallBackInterface call = getCallback();
        if (call != null) {
            call.OnSetVolume(change);
        }
    }

    @Override
    public void OnStop() {
        LiveViewTouchMoveCallBackInterface call = getCallback();
        if (call != null) {
            call.OnStop();
        }
    }

}
