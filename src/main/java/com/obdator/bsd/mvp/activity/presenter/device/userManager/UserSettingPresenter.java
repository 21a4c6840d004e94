/*
 * Runs the lock-user settings screen: each view request is checked for an attached view and a
 * network, sent as an HTTP POST built by the model, and its outcome is passed back to the view.
 * When the server answers with a non-empty ctext, that text is queued as a single pending BLE
 * command, sent once the lock is connected, and the lock's reply comes back on the EventBus. That
 * reply is then posted to the server through the matching *Result method. The lock and user ids,
 * the requested open-confine value and the requested group type are kept in fields between the
 * request and the lock's reply, because the reply carries only a result. getLockUser or
 * updateGroup must run before a delete or open-confine reply arrives, or it is reported with stale
 * or zero ids. The skip* methods use the same connect events to postpone navigation until the lock
 * is connected.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;
import android.text.TextUtils;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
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
import com.obdator.bsd.bean.ble.BleAppConnectBean;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleDelUserBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleUpdateGroupBean;
import com.obdator.bsd.bean.ble.BleUpdateOpenConfineBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.bean.eventBean.BleUserInfoBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.UserSettingContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.UserSettingModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every callback checks mView for null before use, because network and BLE replies can arrive
 * after the view has gone.
 */
@BindEventBus
public class UserSettingPresenter extends BasePresenter<UserSettingContract.View> implements UserSettingContract.Presenter {

    /**
     * Used only for the network check and the toasts shown when it fails.
     */
    private Context mContext;
    private UserSettingContract.Model mModel;
    /**
     * Gates the loading indicator in getLockUser; no shown code sets it to false.
     */
    private boolean isFirst = true;

    /**
     * Fixed at construction; when it is 1, every BLE_UPDATE_GROUP reply is posted with group type
     * 1 instead of mUpdateGroupType.
     */
    private int mGroupType = -1;
    /**
     * The one pending BLE command; a new one replaces any older one, and it is set to null when
     * sent, when dropped on a failed connect, or when the view stops.
     */
    private BleSendCmdBean mBleSendCmdBean;
    private String mFirmwareRevision;
    /**
     * Kept so that lock replies, which carry only a result code, can be reported for the right
     * lock and user; set by getLockUser, updateGroup and updateGroupResult.
     */
    private long mLockId, mLockUserId;
    private BleManager mBleManager;

    /**
     * Group type requested by the latest updateGroup; reset to -1 by updateGroupResult so a later
     * reply does not reuse it.
     */
    private int mUpdateGroupType = -1;


    /**
     * Connect timeout for a pending command; at most one runs, since a new one disposes the
     * previous.
     */
    private Disposable mBleConnectOutTime;
    /**
     * Navigation waiting for a BLE connection, one of the SKIP_TYPE_* values, or 0 when none is
     * pending.
     */
    private int skipType;
    private static final int SKIP_TYPE_FINGER = 1;
    private static final int SKIP_TYPE_PWD = 2;
    private static final int SKIP_TYPE_IDCARD = 3;
    private static final int SKIP_TYPE_FACEID = 4;

    /**
     * Open-confine value from the latest updateOpenConfine, sent back to the server with the
     * lock's result.
     */
    private int mOpenConfine = 0;

    public UserSettingPresenter(Context context, int groupType, String firmwareRevision) {
        // The model is built with this presenter as well as the context.
        mModel = new UserSettingModel(context, this);
        mContext = context;
        mGroupType = groupType;
        mBleManager = BleManager.getManager();
        mFirmwareRevision = firmwareRevision;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Dropping the pending command stops a later connect event from sending it for a screen
        // that is no longer shown.
        mBleSendCmdBean = null;
    }

    @Override
    public void getLockUser(ReqGetLockUserBean reqGetLockUserBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // The success path does not hide the loading indicator here; only the failure paths do.
        if (isFirst && mView != null) {
            mView.showLoading();
        }
        // Saved before the request so later lock replies (delete, open confine) are reported for
        // this user.
        mLockId = reqGetLockUserBean.getLockId();
        mLockUserId = reqGetLockUserBean.getLockUserId();
        NetManager.doHttpPostRequest(mModel.getLockUser(reqGetLockUserBean), new NetCallBack<RspGetLockUserBean>() {
            @Override
            public void success(RspGetLockUserBean rspBean) {
                if (mView != null) {
                    ((UserSettingContract.View) mView).getLockUserOnSuccess(rspBean);
                }
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {
                if (mView != null) {
                    ((UserSettingContract.View) mView).showMsg(message);
                    ((UserSettingContract.View) mView).hideLoading();
                }

            }

            @Override
            public void fail(Throwable e) {
                if(mView != null){
                    ((UserSettingContract.View) mView).onError(e);
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }
        });
    }

    @Override
    public void deleteLockUser(ReqDeleteLockUserBean reqDeleteLockUserBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // Loading stays visible through the BLE step when the lock has to act, and is hidden only
        // by the final result or a failure.
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.deleteLockUser(reqDeleteLockUserBean), new NetCallBack<RspDeleteLockUserBean>() {
            @Override
            public void success(RspDeleteLockUserBean rspBean) {
                String ctext = rspBean.getCtext();
                // An empty ctext means the server finished the delete alone and the view is told
                // at once; otherwise the text goes to the lock as command 4, and its BLE_DEL_USER
                // reply leads to deleteLockUserResult.
                if(TextUtils.isEmpty(ctext)){
                    if (mView != null) {
                        ((UserSettingContract.View) mView).deleteLockUserResultOnSuccess();
                        ((UserSettingContract.View) mView).hideLoading();
                    }
                }else{
                    sendBleCmd((byte) 4, ctext);
                }
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {
                if (mView != null) {
                    ((UserSettingContract.View) mView).showMsg(message);
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if(mView != null){
                    ((UserSettingContract.View) mView).onError(e);
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }
        });
    }
    @Override
    public void deleteLockUserResult(ReqDeleteLockUserResultBean reqDeleteLockUserBean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        // Reports the lock's delete result to the server; the view is told the delete succeeded
        // once the server accepts it, whatever result code was sent.
        NetManager.doHttpPostRequest(mModel.deleteLockUserResult(reqDeleteLockUserBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse rspBean) {
                if (mView != null) {
                    ((UserSettingContract.View) mView).deleteLockUserResultOnSuccess();
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {
                if (mView != null) {
                    ((UserSettingContract.View) mView).showMsg(message);
                    ((UserSettingContract.View) mView).hideLoading();
                }

            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    ((UserSettingContract.View) mView).onError(e);
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }
        });
    }
    @Override
    public void updateOpenConfine(ReqUpdateOpenConfineBean body) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        if (mView != null) {
            mView.showLoading();
        }
        // Stored before the request so the BLE_UPDATE_OPEN_CONFINE handler can report the value
        // that was asked for.
        mOpenConfine = body.getOpenConfine();
        LogUtil.d("L-WL", "updateOpenConfine:"+ body.toString());
        NetManager.doHttpPostRequest(mModel.updateOpenConfine(body), new NetCallBack<RspUpdateOpenConfineBean>() {
            @Override
            public void success(RspUpdateOpenConfineBean rspBean) throws Exception {
                LogUtil.d("L-WL", "updateOpenConfine:"+ rspBean.toString());
                String ctext = rspBean.getCtext();
                // A non-empty ctext is sent to the lock as command 7 and the lock's reply finishes
                // the flow; an empty one is reported as result 1 with the requested value.
                if(!TextUtils.isEmpty(ctext)){
                    sendBleCmd((byte) 7, ctext);
                }else{
                    if (mView != null) {
                        ((UserSettingContract.View) mView).updateOpenConfineResult(1, body.getOpenConfine());
                    }
                }
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {
                if (mView != null) {
                    // On failure the view gets result 0 and the opposite of the requested value,
                    // so it can reset its switch: a request for 1 gives (0, 0), any other request
                    // gives (0, 1).
                    if(body.getOpenConfine() == 1){
                        ((UserSettingContract.View) mView).updateOpenConfineResult(0, 0);
                    }else{
                        ((UserSettingContract.View) mView).updateOpenConfineResult(0, 1);
                    }
                    ((UserSettingContract.View) mView).showMsg(message);
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    // Same reset as the server-error path: a request for 1 gives (0, 0), anything
                    // else gives (0, 1).
                    if(body.getOpenConfine() == 1){
                        ((UserSettingContract.View) mView).updateOpenConfineResult(0, 0);
                    }else{
                        ((UserSettingContract.View) mView).updateOpenConfineResult(0, 1);
                    }
                    ((UserSettingContract.View) mView).onError(e);
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }
        });
    }

    @Override
    public void updateOpenConfineResult(ReqUpdateOpenConfineResultBean body) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        if (mView != null) {
            mView.showLoading();
        }
        // Read into locals before the request so the success callback reports exactly what was
        // posted.
        int result = body.getResult();
        int openConfine = body.getOpenConfine();
        NetManager.doHttpPostRequest(mModel.updateOpenConfineResult(body), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse rspBean) throws Exception {
                // Success passes the posted result and value to the view without hiding loading
                // here.
                if (mView != null) {
                    ((UserSettingContract.View) mView).updateOpenConfineResult(result, openConfine);
                }
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {
                if (mView != null) {
                    ((UserSettingContract.View) mView).showMsg(message);
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    ((UserSettingContract.View) mView).onError(e);
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }
        });
    }


    @Override
    public void encryptForLock(ReqEncryptForLockBean body) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // No loading indicator is shown, and server or network failures give no feedback.
        NetManager.doHttpPostRequest(mModel.encryptForLock(body), new NetCallBack<RspEncryptForLockBean>() {

            @Override
            public void success(RspEncryptForLockBean rspBean) throws Exception {
                    if (mView != null) {
                        // The returned ctext is queued as command 23, but only while a view is
                        // attached.
                        sendBleCmd((byte) 23, rspBean.getCtext());
                    }
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {

            }

            @Override
            public void fail(Throwable e) {
            }
        });
    }


    @Override
    public void lockUser(long lockId) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        ReqLockUserBean body = new ReqLockUserBean();
        body.setLockId(lockId);
        NetManager.doHttpPostRequest(mModel.lockUser(body), new NetCallBack<RspLockUserBean>() {
            @Override
            public void success(RspLockUserBean rspBean) throws Exception {
                LogUtil.d("L-WL", "转移权限：" + rspBean.toString());
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                    // Only users whose group type is 2 or 3 are handed to the view; for types [1,
                    // 2, 3, 4] the list keeps the entries of type 2 and 3.
                    List<RspLockUserBean.LockUsersBean> lockUsers = new ArrayList<>();
                    for (int i = 0; i < rspBean.getLockUsers().size(); i++) {
                        if(rspBean.getLockUsers().get(i).getGroupType() == 2 || rspBean.getLockUsers().get(i).getGroupType() == 3) {
                            lockUsers.add(rspBean.getLockUsers().get(i));
                        }
                    }
                    LogUtil.d("L-WL", "转移权限B：" + lockUsers.size());
                    ((UserSettingContract.View) mView).lockUserOnSuccess(lockUsers);
                }
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                    ((UserSettingContract.View) mView).showMsg(message);
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }
        });
    }


    @Override
    public void updateGroup(long lockId, long lockeUserId, int groupType) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        // Ids and group type are saved so the lock's BLE_UPDATE_GROUP reply can be posted through
        // updateGroupResult.
        mLockId = lockId;
        mLockUserId = lockeUserId;
        mUpdateGroupType = groupType;
        ReqUpdateGroupBean body = new ReqUpdateGroupBean();
        body.setLockId(lockId);
        body.setLockUserId(lockeUserId);
        body.setGroupType(mUpdateGroupType);
        LogUtil.d("L-WL", "用户权限修改：" + body.toString());
        NetManager.doHttpPostRequest(mModel.updateGroup(body), new NetCallBack<RspUpdateGroupBean>() {
            @Override
            public void success(RspUpdateGroupBean rspBean) throws Exception {
                String ctext = rspBean.getCtext();
                // The ctext is forwarded as command 32 without an emptiness check, and loading
                // stays visible until the lock's reply is reported.
                sendBleCmd((byte) 32, ctext);
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                    ((UserSettingContract.View) mView).showMsg(message);
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                }


            }
        });
    }


    @Override
    public void updateGroupResult(long lockId, long lockeUserId, final int result, final int groupType) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        mLockId = lockId;
        mLockUserId = lockeUserId;
        ReqUpdateGroupResultBean body = new ReqUpdateGroupResultBean();
        body.setLockId(lockId);
        body.setLockUserId(lockeUserId);
        body.setGroupType(groupType);
        body.setResult(result);
        LogUtil.d("L-WL", "当前用户信息BLE updateGroupResult：" + body.toString());
        // Cleared before the request, so a second lock reply for the same change would be posted
        // with -1 unless mGroupType is 1.
        mUpdateGroupType = -1;
        NetManager.doHttpPostRequest(mModel.updateGroupResult(body), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse rspBean) throws Exception {
                if (mView != null) {
                    // Result 1 with group type 1 calls updateGroupSuSuccess and disconnects BLE
                    // without hiding loading here; result 1 with any other type calls
                    // updateGroupSuccess(groupType); any other result shows a failure message,
                    // with a different text for group type 1.
                    if (result == 1) {
                        if (groupType == 1) {
                            ((UserSettingContract.View) mView).updateGroupSuSuccess();
                            // Disconnects after the view has been told, so the view callback runs
                            // while the link is still up.
                            mBleManager.disconnect();
                        } else {
                            ((UserSettingContract.View) mView).updateGroupSuccess(groupType);
                            ((UserSettingContract.View) mView).hideLoading();
                        }

                    } else {
                        if (groupType == 1) {
                            ((UserSettingContract.View) mView).hideLoading();
                            ((UserSettingContract.View) mView).showMsg("转移失败");
                        } else {
                            ((UserSettingContract.View) mView).hideLoading();
                            ((UserSettingContract.View) mView).showMsg("修改失败");
                        }
                    }
                }
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                    ((UserSettingContract.View) mView).showMsg(message);
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }
        });
    }


    @Override
    public void updateNickName(long lockId, long lockeUserId, String name) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        ReqUpdateNickNameBean body = new ReqUpdateNickNameBean();
        body.setLockId(lockId);
        body.setLockUserId(lockeUserId);
        body.setName(name);
        NetManager.doHttpPostRequest(mModel.updateNickName(body), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse rspBean) throws Exception {
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                    ((UserSettingContract.View) mView).updateNickNameSuccess();
                }
            }

            @Override
            public void backFail(RspBean baseRsp, String message) throws Exception {
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                    ((UserSettingContract.View) mView).showMsg(message);
                }
            }

            // Network errors only hide loading; no message or onError call is made here.
            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    ((UserSettingContract.View) mView).hideLoading();
                }
            }
        });
    }

    @Override
    public void skipFinger() {
        // Navigates at once when isConnected() returns 1; otherwise it records the target and
        // starts a connection, and the BLE_CMD_ONCE_APP_CONNECT_STATUS handler calls realSkip,
        // which calls this method again once status 1 arrives.
        if (mBleManager.isConnected() == 1) {
            if (mView != null) {
                mView.skipFinger();
            }
        } else {
            if (mView != null) {
                mView.showBleConnectLoading();
            }
            // A later skip request before the connect finishes overwrites this, so only the last
            // target is opened.
            skipType = SKIP_TYPE_FINGER;
            mBleManager.connect(1);
        }
    }

    @Override
    public void skipPWD() {
        // Same connect-then-navigate flow as skipFinger, with SKIP_TYPE_PWD as the target.
        if (mBleManager.isConnected() == 1) {
            if (mView != null) {
                mView.skipPWD();
            }
        } else {
            if (mView != null) {
                mView.showBleConnectLoading();
            }
            skipType = SKIP_TYPE_PWD;
            mBleManager.connect(1);
        }
    }

    @Override
    public void skipIDCard() {
        // Same connect-then-navigate flow as skipFinger, with SKIP_TYPE_IDCARD as the target.
        if (mBleManager.isConnected() == 1) {
            if (mView != null) {
                mView.skipIDCard();
            }
        } else {
            if (mView != null) {
                mView.showBleConnectLoading();
            }
            skipType = SKIP_TYPE_IDCARD;
            mBleManager.connect(1);
        }
    }

    @Override
    public void skipFaceId() {
        // Same connect-then-navigate flow as skipFinger, with SKIP_TYPE_FACEID as the target.
        if (mBleManager.isConnected() == 1) {
            if (mView != null) {
                mView.skipFaceId();
            }
        } else {
            if (mView != null) {
                mView.showBleConnectLoading();
            }
            skipType = SKIP_TYPE_FACEID;
            mBleManager.connect(1);
        }
    }

    @Override
    public void updateShowMsg(long lockId, long lockeUserId, int value) {
        // Unlike the HTTP methods above, there is no view-attached or network check; the model
        // sends the request itself, with no callback passed from here.
        if (mModel != null) {
            if (mView != null) {
                mView.showLoading();
            }
            ReqUpdateShowMsgBean updateShowMsgBean = new ReqUpdateShowMsgBean();
            updateShowMsgBean.setLockId(lockId);
            updateShowMsgBean.setLockUserId(lockeUserId);
            updateShowMsgBean.setValue(value);
            mModel.updateShowMsg(updateShowMsgBean);
        }
    }

    @Override
    public void netUpdateShowMsgSucc() {
        // Ends the updateShowMsg flow: hides loading and shows a fixed confirmation text.
        if (mView != null) {
            mView.hideLoading();
            mView.showMsg("设置成功");
        }
    }

    @Override
    public void updateGender(long lockId, long lockeUserId, int gender) {
        // Same model-driven pattern as updateShowMsg; the outcome comes back through
        // updateGenderSucc, which shows confirmation and passes the gender on.
        if (mModel != null) {
            if (mView != null) {
                mView.showLoading();
            }
            ReqUpdateGenderBean body = new ReqUpdateGenderBean();
            body.setLockId(lockId);
            body.setLockUserId(lockeUserId);
            body.setGender(gender);
            mModel.updateGender(body);
        }
    }


    @Override
    public void updateGenderSucc(int gender) {
        if (mView != null) {
            mView.hideLoading();
            mView.showMsg("设置成功");
            mView.updateGenderSucc(gender);
        }
    }


    private void sendBleCmd(byte cmd, String data) {
        // Replaces any command still pending, so only the most recent server ctext is sent to the
        // lock.
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    private void sendBleCmd() {
        // With Bluetooth off, the adapter is asked to open and loading is hidden, but the command
        // stays pending; a BleStateBean event reporting it open calls this method again.
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            if (mView != null) {
                mView.hideLoading();
            }
            return;
        }
        if (mBleSendCmdBean == null) {
            return;
        }
        if (BleManager.getManager().isConnected() == 1) {
            // The field is cleared before sending, so a connect event that arrives during or after
            // the send cannot send the same command again.
            final BleSendCmdBean permisionBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(permisionBean.getCmd(), permisionBean.getData());
        } else {
            // Not connected yet: a connect is started, and the BLE_CMD_ONCE_APP_CONNECT_STATUS
            // handler sends the command on status 1.
            BleManager.getManager().connect(1);
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            //连接超时定时器
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (BleManager.getManager().isConnected() != 1) {
                        dropPendingCmd();
                    }
                }
            });
        }
    }


    /******************************************事件订阅******************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object object) {


        // Events are dispatched by payload type or cmd string, in order; the BleStateBean and
        // BleAppConnectBean checks come before the cmd string checks, so those payloads are
        // handled that way whatever their cmd.
        if (object instanceof BleBean) {
            final BleBean bleBean = (BleBean) object;
            if (bleBean.getT() instanceof BleStateBean) {
                // Only a switch to open resends; a switch to closed leaves the pending command in
                // place.
                if (((BleStateBean) bleBean.getT()).isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if ("BLE_UPDATE_GROUP".equals(bleBean.getCmd())) {
                final BleUpdateGroupBean rspBean = (BleUpdateGroupBean) bleBean.getT();
                LogUtil.d("L-WL", "当前用户信息BLE：" + rspBean.toString());
                // When this presenter was created with group type 1, every lock result is posted
                // with group type 1. Otherwise every lock result is posted, using the
                // group type saved by updateGroup.
                if (mGroupType == 1) {
                    updateGroupResult(mLockId, mLockUserId, rspBean.getResult(), 1);
                } else {
                    updateGroupResult(mLockId, mLockUserId, rspBean.getResult(), mUpdateGroupType);
                }
            } else if (bleBean.getT() instanceof BleAppConnectBean) {
                BleAppConnectBean bleAppConnectBean = (BleAppConnectBean) bleBean.getT();
                if (mView != null) {
                    // Passes the raw connect status to the view; it neither changes pending state
                    // nor sends.
                    mView.onBleStatusChange(bleAppConnectBean.getConnectStatus());
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) bleBean.getT();
                // Statuses 0 and 3 end the connection attempt: a pending skip is cancelled, the
                // view shows the failure and any pending command is dropped with a failure message.
                if (bleOnceAppConnectBean.getConnectStatus() == 3 || bleOnceAppConnectBean.getConnectStatus() == 0) {
                    if (mView != null) {
                        skipType = 0;
                        mView.showBleConnectFail();
                    }
                    dropPendingCmd();
                } else if (bleOnceAppConnectBean.getConnectStatus() == 1) {
                    // One successful connect both completes a waiting navigation and sends the
                    // waiting command, in that order.
                    realSkip();
                    sendBleCmd();
                }

            } else if ("BLE_USER_INFO".equals(bleBean.getCmd())) {
                LogUtil.d("L-WL", getClass().getName() + " 蓝牙数据");
                BleUserInfoBean bleUserInfoBean = (BleUserInfoBean) bleBean.getT();
                // Lock data for the current user fills the view and ends the loading started by
                // getLockUser.
                mView.initBleData(bleUserInfoBean);
                mView.hideLoading();
            } else if ("BLE_DEL_USER".equals(bleBean.getCmd())) {
                BleDelUserBean bleDelUserBean = (BleDelUserBean) bleBean.getT();
                // The lock reply carries only a result, so the ids saved earlier by getLockUser or
                // updateGroup complete the report.
                ReqDeleteLockUserResultBean body = new ReqDeleteLockUserResultBean();
                body.setLockId(mLockId);
                body.setLockUserId(mLockUserId);
                body.setResult(bleDelUserBean.getResult());
                deleteLockUserResult(body);
            } else if ("BLE_UPDATE_OPEN_CONFINE".equals(bleBean.getCmd())) {
                BleUpdateOpenConfineBean rspBean = (BleUpdateOpenConfineBean) bleBean.getT();
                ReqUpdateOpenConfineResultBean body = new ReqUpdateOpenConfineResultBean();
                body.setLockId(mLockId);
                body.setLockUserId(mLockUserId);
                // Sends mOpenConfine, the value last requested in updateOpenConfine, together with
                // the lock's result code.
                body.setOpenConfine(mOpenConfine);
                body.setResult(rspBean.getResult());
                updateOpenConfineResult(body);
            } else if ("BLE_CMD_BASE_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleBaseConnectBean bleBaseConnectBean = (BleBaseConnectBean) bleBean.getT();
                // Statuses 0 and 3 drop the pending command, 1 hides and 2 shows the connect
                // indicator; other values are ignored.
                switch (bleBaseConnectBean.getConnectStatus()) {
                    case 0:
                    case 3:
                        dropPendingCmd();
                        break;
                    case 1:
                        if (mView != null) {
                            mView.hideBleConnectLoading();
                        }
                        break;
                    case 2:
                        if (mView != null) {
                            mView.showBleConnectLoading();
                        }
                        break;
                }
            }  else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) bleBean.getT();
                if (bleOnceAppConnectBean.getConnectStatus() == 3 || bleOnceAppConnectBean.getConnectStatus() == 0) {
                    if (mView != null) {
                        skipType = 0;
                        mView.showBleConnectFail();
                    }
                    dropPendingCmd();
                } else if (bleOnceAppConnectBean.getConnectStatus() == 1) {
                    realSkip();
                    sendBleCmd();
                }
            }
        }
    }

    /**
     * Drops the pending command, with a failure message for commands 32, 4 and 7.
     */
    private void dropPendingCmd() {
        if (mBleSendCmdBean != null) {
            // The message is chosen by command byte; command 23, or any other, is dropped with no
            // message.
            if (mBleSendCmdBean.getCmd() == 32) {
                if (mView != null) {
                    mView.showMsg("设置失败");
                }
            } else if (mBleSendCmdBean.getCmd() == 4) {
                if (mView != null) {
                    mView.showMsg("删除失败");
                }
            } else if (mBleSendCmdBean.getCmd() == 7) {
                if (mView != null) {
                    mView.showMsg("设置失败");
                }
            }
        }
        // Cleared in every case, including when no view is attached to show the message.
        mBleSendCmdBean = null;
    }

    private void realSkip() {
        if (mView != null) {
            // Loading is hidden before navigating; with no view attached nothing happens and
            // skipType is left as it is.
            mView.hideLoading();
            switch (skipType) {
                case SKIP_TYPE_FINGER:
                    // The skip method is called again rather than opening the screen directly, so
                    // it checks the connection once more and connects again if the link has
                    // dropped.
                    skipFinger();
                    break;
                case SKIP_TYPE_PWD:
                    skipPWD();
                    break;
                case SKIP_TYPE_IDCARD:
                    skipIDCard();
                    break;
                case SKIP_TYPE_FACEID:
                    skipFaceId();
                    break;
            }
            // Reset after dispatch; 0 matches no case, so a repeated connect event does not
            // navigate twice.
            skipType = 0;
        }
    }

    @Override
    public void netFail(String msg) {
        // Failure path for the model-driven requests (updateShowMsg, updateGender): hides loading
        // and shows the message.
        if (mView != null) {
            mView.hideLoading();
            mView.showMsg(msg);
        }
    }

    @Override
    public void backFail(String msg) {
        // Same handling as netFail, for an error reported by the server rather than the network.
        if (mView != null) {
            mView.hideLoading();
            mView.showMsg(msg);
        }
    }
}
