/*
 * Declares a View, a Presenter that extends BaseNetPresenter, and a Model whose updateName returns
 * void and takes a single ReqUpdateFingerNameBean, while the Presenter's updateName takes four
 * separate values.
 */
package com.obdator.bsd.mvp.frags.contract.device.finger;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqUpdateFingerNameBean;

public interface SucceedFingerContract {

    interface View extends BaseView{
        void saveSucceed();
    }
    interface Presenter extends BaseNetPresenter{
        void saveSucceed();

        void updateName(long user_id, long mobile_phone,long device_id, String telenum);
    }

    interface Model{
        void updateName(ReqUpdateFingerNameBean updateFingerNameBean);

    }
}
