/*
 * Edits one lock user's settings: nickname, group alert, message display, open limits, gender and
 * deletion. It also fetches user lists and offline passwords. Most Model calls return an
 * Observable of RspBean. updateGender and updateShowMsg return void, and the Presenter has
 * updateGenderSucc and netUpdateShowMsgSucc named to match them. Several edits come in two steps,
 * an action followed by a Result call with its own request bean. The View covers those outcomes
 * together with Bluetooth connection, initial data and navigation to the remote password, IC,
 * fingerprint and face screens.
 */
package com.obdator.bsd.mvp.activity.contract.device.userManager;

import com.obdator.bsd.base.BaseNetPresenter;
import com.obdator.bsd.base.BaseView;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockUserResultBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGenderBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGroupBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateGroupResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateNickNameBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateOpenConfineBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateOpenConfineResultBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateShowMsgBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateGroupBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateOpenConfineBean;
import com.obdator.bsd.bean.eventBean.BleUserInfoBean;

import io.reactivex.Observable;

import java.util.List;

public interface UserSettingContract {

    /**
     * Extends BaseNetPresenter. Scalar edits take id and userId and are packed into request beans,
     * while the two-step edits take beans directly. updateGroup and updateShowMsg both name their
     * int argument openAlert. updateGroupResult takes id, userId, userId1 and settingType.
     */
    interface Presenter extends BaseNetPresenter{
        /**
         * 更新用户昵称
         *
         * @param id
         * @param userId
         * @param newName
         */
        void updateNickName(long id, long userId, String newName);

        /**
         * 更新误开预警
         *
         * @param id
         * @param userId
         * @param openAlert
         */
        void updateGroup(long id, long userId, int openAlert);

        /**
         * 误开预警操作回调
         * @param userId
         * @param settingType
         */
        void updateGroupResult(long id, long userId, int userId1, int settingType);
        /**
         * 远程操作
         *
         * @param id
         * @param userId
         * @param openAlert
         */
        void updateShowMsg(long id, long userId, int openAlert);

        /**
         * 远程回包
         */
        void netUpdateShowMsgSucc();

        /**
         * 远程操作
         *
         * @param reqUpdateOpenConfineBean
         */
        void updateOpenConfine(ReqUpdateOpenConfineBean reqUpdateOpenConfineBean);

        /**
         * 蓝牙时间上传成功回调
         */
        void updateOpenConfineResult(ReqUpdateOpenConfineResultBean reqUpdateOpenConfineResultBean);

        /**
         * The Model's updateGender returns void and takes a ReqUpdateGenderBean, so id, userId and
         * sex are packed into that bean. The new sex value reaches updateGenderSucc and then the
         * View's updateGenderSucc.
         */
        void updateGender(long id, long userId, int sex);

        /**
         * 更新性别回调
         * @param sex
         */
        void updateGenderSucc(int sex);

        /**
         * Paired with deleteLockUserResult, which takes a separate ReqDeleteLockUserResultBean.
         * Each of the two has its own Model call.
         */
        void deleteLockUser(ReqDeleteLockUserBean reqDeleteLockUserBean);

        /**
         * 更新删除结果
         */
        void deleteLockUserResult(ReqDeleteLockUserResultBean reqDeleteLockUserResultBean);

        /**
         * The Model's lockUser returns a whole RspLockUserBean, but the View's lockUserOnSuccess
         * receives only its list of LockUsersBean. The presenter extracts that list before calling
         * the View.
         */
        void lockUser(long id);

        /**
         * Unlike lockUser, the full RspGetLockUserBean is handed to the View's
         * getLockUserOnSuccess.
         */
        void getLockUser(ReqGetLockUserBean reqGetLockUserBean);

        
        /**
         * 离线密码
         *
         * @param reqEncryptForLockBean
         */
        void encryptForLock(ReqEncryptForLockBean reqEncryptForLockBean);

        /**
         * 跳转远程过程
         */
        void skipPWD();
        /**
         * 跳转远程IC
         */
        void skipIDCard();
        /**
         * 跳转远程指纹
         */
        void skipFinger();
        /**
         * 跳转远程人脸
         */
        void skipFaceId();

    }
    /**
     * Request beans here mirror the Presenter's arguments. The two-step edits have a second Result
     * method whose payload is EmptyResponse.
     */
    interface Model{
        /**
         * 更新用户昵称
         *
         * @param reqUpdateNickNameBean
         */
        Observable<RspBean<EmptyResponse>> updateNickName(ReqUpdateNickNameBean reqUpdateNickNameBean);

        /**
         * 远程操作
         *
         * @param reqUpdateOpenConfineBean
         */
        Observable<RspBean<RspUpdateOpenConfineBean>> updateOpenConfine(ReqUpdateOpenConfineBean reqUpdateOpenConfineBean);

        Observable<RspBean<EmptyResponse>> updateOpenConfineResult(ReqUpdateOpenConfineResultBean reqUpdateOpenConfineResultBean);

        /**
         * Returns nothing, unlike the neighbouring calls, so there is no Observable to subscribe
         * to for gender changes.
         */
        void updateGender(ReqUpdateGenderBean reqUpdateGenderBean);

        /**
         * 远程操作
         *
         * @param reqDeleteLockUserBean
         */
        Observable<RspBean<RspDeleteLockUserBean>> deleteLockUser(ReqDeleteLockUserBean reqDeleteLockUserBean);

        Observable<RspBean<EmptyResponse>> deleteLockUserResult(ReqDeleteLockUserResultBean reqDeleteLockUserResultBean);

        Observable<RspBean<RspLockUserBean>> lockUser(ReqLockUserBean reqLockUserBean);

        /**
         *  获取离线密码
         *
         * @param reqGetLockUserBean
         */
        Observable<RspBean<RspGetLockUserBean>> getLockUser(ReqGetLockUserBean reqGetLockUserBean);


        Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean reqEncryptForLockBean);

        /**
         * Also returns void. Its counterpart entry point on the Presenter is netUpdateShowMsgSucc.
         */
        void updateShowMsg(ReqUpdateShowMsgBean reqUpdateShowMsgBean);

        /**
         * Yields an RspUpdateGroupBean, whereas updateGroupResult below yields EmptyResponse.
         */
        Observable<RspBean<RspUpdateGroupBean>> updateGroup(ReqUpdateGroupBean reqUpdateGroupBean);

        Observable<RspBean<EmptyResponse>> updateGroupResult(ReqUpdateGroupResultBean reqUpdateGroupResultBean);
    }

    /**
     * Navigation methods skipPWD, skipIDCard, skipFinger and skipFaceId appear on both Presenter
     * and View with identical signatures. updateOpenConfineResult reports a settingType with an
     * int goldMinute.
     */
    interface View extends BaseView{
        /**
         * 更新用户成功
         */
        void updateNickNameSuccess();

        /**
         * 操作更新回调
         *
         * @param settingType
         */
        void updateOpenConfineResult(int settingType, int goldMinute);

        /**
         * 远程成功
         */
        void updateGenderSucc(int sex);

        /**
         * 远程删除成功
         */
        void deleteLockUserResultOnSuccess();

        /**
         * Takes an int despite the parameter name rspUpdateGroupBean.
         */
        void updateGroupSuccess(int rspUpdateGroupBean);

        void updateGroupSuSuccess();

        /**
         * 用户列表
         */
        void lockUserOnSuccess(List<RspLockUserBean.LockUsersBean> lockUsersBeans);

        /**
         * Receives the full response bean from getLockUser.
         */
        void getLockUserOnSuccess(RspGetLockUserBean rspGetLockUserBean);

        /**
         * 连接蓝牙
         */
        void showBleConnectPop();
        /**
         * 蓝牙连接中
         */
        void showBleConnectLoading();
        /**
         * 蓝牙隐藏加载中
         */
        void hideBleConnectLoading();

        /**
         * 蓝牙连接异常
         */
        void showBleConnectFail();

        /**
         * 连接后初始化数据
         */
        void initBleData(BleUserInfoBean bleUserInfoBean);

        /**
         * 设置离线区域
         */
        void showAreaPop();
        /**
         * 蓝牙状态回调
         *
         * @param bleState
         */
        void onBleStatusChange(int bleState);

        /**
         * 跳转远程过程
         */
        void skipPWD();
        /**
         * 跳转远程IC
         */
        void skipIDCard();
        /**
         * 跳转远程指纹
         */
        void skipFinger();
        /**
         * 跳转远程人脸
         */
        void skipFaceId();
    }

}
