/*
 * Declares a class with no members and no supertype in the device-adding package.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

public class AddLockSuccessToScanGatewayCodeActivity {
}
