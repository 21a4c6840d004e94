/*
 * Callbacks that report a float brightness change, an int volume change, and a stop.
 */
package cn.sylato.interfaceManager;

public interface LiveViewTouchMoveCallBackInterface {

	public void OnSetBrightness(float change);

	public void OnSetVolume(int change);

	public void OnStop();

}
