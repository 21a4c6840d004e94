/*
 * Serves as the distance-study contract's model and holds no state or methods.
 */
package com.obdator.bsd.mvp.frags.model.device.checkDistance;

import com.obdator.bsd.mvp.frags.contract.device.checkDistance.CheckDistanceStudyContract;

public class CheckDistanceStudyModel implements CheckDistanceStudyContract.Model {
}
