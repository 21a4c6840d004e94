/*
 * Declares a View, a Presenter that extends BaseNetPresenter, and a Model whose one method returns
 * void rather than an Observable. The finger_code value is a String in bleAddFinger but a long in
 * both addFinish methods.
 */
package com.obdator.bsd.mvp.frags.contract.device.finger;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqAddFingerBean;

public interface AddFingerContract {

    interface View extends BaseView{
        void changeFingerGif(int index);

        void addFinish(int status, long finger_code);
    }
    interface Presenter extends BaseNetPresenter{
        void bleAddFinger(String finger_code);

        void addFinish(long finger_code);
    }
    interface Model{
        void addFingerprintNoResult(ReqAddFingerBean addFingerBean);
    }

}
