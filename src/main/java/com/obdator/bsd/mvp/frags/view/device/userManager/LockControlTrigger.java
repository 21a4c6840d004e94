/*
 * Declares one callback, triggerZ1Pro, which takes no arguments and returns nothing.
 */
package com.obdator.bsd.mvp.frags.view.device.userManager;

public interface LockControlTrigger {
    void triggerZ1Pro();

}
