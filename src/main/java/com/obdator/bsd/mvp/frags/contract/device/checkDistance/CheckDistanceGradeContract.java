/*
 * Declares a View and a Presenter that exchange a plain int grade without any request or response
 * beans; the Model interface declares no methods.
 */
package com.obdator.bsd.mvp.frags.contract.device.checkDistance;

import com.obdator.bsd.base.BaseView;

public interface CheckDistanceGradeContract {

    interface View extends BaseView{

        void setGradeSucc();
        void setGradeFail();

        void getGrade(int grade);
    }
    interface Presenter{
        void initCheckDistance();

        void setGrade(int grade);
    }
    interface Model {

    }
}
