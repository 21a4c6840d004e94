/*
 * Declares a Presenter setter that takes five ints, four of them named like the getDataSucc
 * parameters in NormallyOpenContract, and a View callback that takes a String.
 */
package com.obdator.bsd.mvp.frags.contract.device.normallyOpen;

import com.obdator.bsd.base.BaseView;

public interface NormallyOpenSettingTimeContract {

    interface View extends BaseView{
        void setTimeSucc(String respond);
    }
    interface Presenter{

        void setTime(int firstMonday, int first_value, int smallest, int largest, int clickIndex);
    }
    interface Model {

    }
}
