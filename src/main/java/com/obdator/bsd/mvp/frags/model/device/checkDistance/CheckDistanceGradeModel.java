/*
 * Declares the model for the distance-grade contract; it adds no behaviour of its own.
 */
package com.obdator.bsd.mvp.frags.model.device.checkDistance;

import com.obdator.bsd.mvp.frags.contract.device.checkDistance.CheckDistanceGradeContract;

public class CheckDistanceGradeModel implements CheckDistanceGradeContract.Model {
}
