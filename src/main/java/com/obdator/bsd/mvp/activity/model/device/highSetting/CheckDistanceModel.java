/*
 * Declares no members, so the contract's Model requires nothing here.
 */
package com.obdator.bsd.mvp.activity.model.device.highSetting;

import com.obdator.bsd.mvp.activity.contract.device.highSetting.CheckDistanceContract;

public class CheckDistanceModel implements CheckDistanceContract.Model {
}
