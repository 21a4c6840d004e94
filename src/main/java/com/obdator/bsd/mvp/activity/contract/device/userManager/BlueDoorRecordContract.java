/*
 * Model.getBlueOpenRecord returns void, so the record data has no return value to travel in; the
 * matching getBlueOpenRecordSuccess on the Presenter gives a route back to the View.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqBlueDoorRecordBean;
import com.obdator.bsd.bean.RespondBean.RspBlueDoorRecordBean;

/**
 * 门锁的蓝牙开门记录
 */
public interface BlueDoorRecordContract {
    interface View extends BaseView {
        void getBlueOpenRecordSuccess(RspBlueDoorRecordBean response);
    }
    interface Presenter extends BaseNetPresenter{
        void getBlueOpenRecord(ReqBlueDoorRecordBean blueDoorRecord);

        void getBlueOpenRecordSuccess(RspBlueDoorRecordBean response);
    }
    interface Model{
        void getBlueOpenRecord(ReqBlueDoorRecordBean blueDoorRecord);
    }
}
