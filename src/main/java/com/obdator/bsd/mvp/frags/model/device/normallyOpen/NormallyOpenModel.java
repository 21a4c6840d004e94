/*
 * Model for the normally-open contract, with no fields or methods.
 */
package com.obdator.bsd.mvp.frags.model.device.normallyOpen;

import com.obdator.bsd.mvp.frags.contract.device.normallyOpen.NormallyOpenContract;

public class NormallyOpenModel implements NormallyOpenContract.Model {
}
