/*
 * Declares a Presenter with an init call and a setter that takes one int, and a View that receives
 * a String response or six ints; the Model declares no methods.
 */
package com.obdator.bsd.mvp.frags.contract.device.normallyOpen;

import com.obdator.bsd.base.BaseView;

public interface NormallyOpenContract {

    interface View extends BaseView{
        void setOpenRes(String respond);

        void getDataSucc(int firstMonday, int first_value, int smallest, int largest, int start, int end);
    }
    interface Presenter{

        void initData();

        void setOpen(int first_value);
    }
    interface Model {

    }
}
