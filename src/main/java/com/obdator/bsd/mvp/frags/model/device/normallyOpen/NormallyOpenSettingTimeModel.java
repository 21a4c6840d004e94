/*
 * Model for the normally-open time-setting contract; it defines no members.
 */
package com.obdator.bsd.mvp.frags.model.device.normallyOpen;

import com.obdator.bsd.mvp.frags.contract.device.normallyOpen.NormallyOpenSettingTimeContract;

public class NormallyOpenSettingTimeModel implements NormallyOpenSettingTimeContract.Model {
}
