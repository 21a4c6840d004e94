/*
 * Declares a Presenter method that takes one String and a no-argument View callback; the Model
 * declares no methods.
 */
package com.obdator.bsd.mvp.frags.contract.device.finger;

import com.obdator.bsd.base.BaseView;

public interface AddFingerHintContract {

    interface View extends BaseView{

        void jump();

    }
    interface Presenter{

        void bleAddFinger(String finger_utl);

    }
    interface Model {

    }
}
