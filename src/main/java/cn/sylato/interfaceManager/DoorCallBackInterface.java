/*
 * One-method callback: the implementer receives an int state on each call.
 */
package cn.sylato.interfaceManager;

public interface DoorCallBackInterface {

	public void DoorStatecallback(int state);

}
