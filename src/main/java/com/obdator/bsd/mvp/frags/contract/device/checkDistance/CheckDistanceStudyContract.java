/*
 * Pairs a no-argument Presenter start call with a no-argument View success callback; the Model
 * declares no methods.
 */
package com.obdator.bsd.mvp.frags.contract.device.checkDistance;

import com.obdator.bsd.base.BaseView;

public interface CheckDistanceStudyContract {

    interface View extends BaseView{
        void checkDistanceSucc();
    }
    interface Presenter{
        void startCheckDistance();
    }
    interface Model {

    }
}
