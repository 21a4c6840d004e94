/*
 * Model for the add-finger hint screen; it contains no members.
 */
package com.obdator.bsd.mvp.frags.model.device.finger;

import com.obdator.bsd.mvp.frags.contract.device.finger.AddFingerHintContract;

public class AddFingerHintModel implements AddFingerHintContract.Model {
}
