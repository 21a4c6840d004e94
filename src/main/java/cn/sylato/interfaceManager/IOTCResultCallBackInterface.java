/*
 * One-method callback: the implementer receives two ints, a type and a state, on each call.
 */
package cn.sylato.interfaceManager;

public interface IOTCResultCallBackInterface {

	public void IOTCCMDStatecallback(int type, int state);

}
