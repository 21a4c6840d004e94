/*
 * Contract for loading the locks of a home: presenter and Model both take the home id, and the
 * View's onSuccess receives the single RspLoadLockListBean the Model emits.
 */
package com.obdator.bsd.mvp.activity.contract.device.addDevice;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLoadLockListBean;

/**
 * Description: 类描述：添加锁的契约类
 */
public interface AddLockContract {
    //Model层 定义接口和业务
    interface Model {
        io.reactivex.Observable<RspBean<RspLoadLockListBean>> loadLockList(long homeId);
    }
    //View层：定义刷新UI的接口
    interface View extends BaseView {

        void onSuccess(RspLoadLockListBean rspLoadLockListBean);
    }
    //Presenter：子类实现，完成Model、View的，相互交流
    interface Presenter {
        void loadLockList(long homeId);
    }
}
