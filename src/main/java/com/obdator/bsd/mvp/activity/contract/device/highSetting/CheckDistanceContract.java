/*
 * Declares a distance check that the Presenter starts with no arguments; the View hears only of
 * success, and the Model declares nothing.
 */
package com.obdator.bsd.mvp.activity.contract.device.highSetting;

import com.obdator.bsd.base.BaseView;

public interface CheckDistanceContract {
    interface Model{

    }
    interface Presenter{
        void startCheckDistance();
    }
    interface View extends BaseView{
        void checkDistanceSucc();


    }
}
