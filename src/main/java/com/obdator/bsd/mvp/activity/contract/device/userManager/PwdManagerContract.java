/*
 * Manages lock passwords. The Presenter fetches the user list, adds, deletes and encrypts
 * passwords, and the Model returns each answer as an Observable of RspBean with a specific payload
 * bean. Only the user list has a result callback on the View. The other View methods clear the
 * input, toggle the delete control and start Bluetooth with an int tag.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqAddLockPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspAddLockPwdBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteLockPwdBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockUserBean;

import io.reactivex.Observable;

public interface PwdManagerContract {
    /**
     * addLockPwd takes boxed Long ids, so null can be passed in. Unboxing such a value into a
     * primitive throws NullPointerException. Its password is a plain String that has to be packed
     * into ReqAddLockPwdBean for the Model.
     */
    interface Presenter {
        /**
         * 获取用户列表
         *
         * @param reqGetLockUserBean
         */
        void getLockUser(ReqGetLockUserBean reqGetLockUserBean);

        /**
         * 添加锁密码
         *
         * @param deviceId
         * @param userId
         * @param password
         */
        void addLockPwd(Long deviceId, Long userId, String password);

        /**
         * 删除操作
         *
         * @param reqDeleteLockPwdBean
         */
        void deleteLockPwd(ReqDeleteLockPwdBean reqDeleteLockPwdBean);

        /**
         * 门锁类型
         *
         * @param reqEncryptForLockBean
         */
        void encryptForLock(ReqEncryptForLockBean reqEncryptForLockBean);
    }

    interface Model {
        Observable<RspBean<RspGetLockUserBean>> getLockUser(ReqGetLockUserBean reqGetLockUserBean);

        /**
         * Add and delete return distinct payload beans, RspAddLockPwdBean and
         * RspDeleteLockPwdBean, rather than a shared empty response.
         */
        Observable<RspBean<RspAddLockPwdBean>> addLockPwd(ReqAddLockPwdBean reqAddLockPwdBean);

        Observable<RspBean<RspDeleteLockPwdBean>> deleteLockPwd(ReqDeleteLockPwdBean reqDeleteLockPwdBean);

        Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean reqEncryptForLockBean);
    }


    /**
     * Carries no per-operation success callback for add, delete or encrypt.
     */
    interface View extends BaseView {
        /**
         * 获取用户列表
         *
         * @param rspGetLockUserBean
         */
        void getLockUserOnSuccess(RspGetLockUserBean rspGetLockUserBean);

        /**
         * 清空
         */
        void clearPwd();

        /**
         * 隐藏 “- ”
         */
        void hideBtnDel();

        /**
         * 显示 “- ”
         */
        void showBtnDel();

        /**
         * 蓝牙初始化
         */
        void initBle(int tag);

    }

}
