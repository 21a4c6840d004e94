/*
 * One-method callback: the implementer receives a single int state on each call.
 */
package cn.sylato.interfaceManager;

public interface TimeLineTouchCallBackInterface {

	public void TimeLineTouchStatecallback(int state);

}
