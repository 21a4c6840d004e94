/*
 * Supplies the user-settings presenter with server calls in two styles. Most methods hand their
 * request bean to Network.api() and return the resulting Observable unchanged, so subscribing and
 * handling the result stay with the caller. updateShowMsg and updateGender instead start the
 * request themselves through NetManager.doHttpPostRequest and report the outcome to the presenter
 * given to the constructor. For that reason, only these two need the stored context and presenter.
 * Replies are wrapped in RspBean, and EmptyResponse marks calls whose reply carries no payload.
 */
package com.obdator.bsd.mvp.activity.model.device.userManager;

import android.content.Context;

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
import com.obdator.bsd.mvp.activity.contract.device.userManager.UserSettingContract;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.ralnolor.common.utils.StaticUtils;

import io.reactivex.Observable;

public class UserSettingModel implements UserSettingContract.Model {

    /**
     * Read only by the connectivity check that runs at the start of updateShowMsg and
     * updateGender.
     */
    private Context mContext;
    /**
     * Receives the outcome of the two callback-style calls: a success hook, backFail with the
     * server's failure text, or netFail with a message. The Observable-returning methods never
     * touch it.
     */
    private UserSettingContract.Presenter mPresenter;

    /**
     * Both arguments are only stored here; nothing else is prepared, so the Observable methods can
     * be used straight after construction.
     */
    public UserSettingModel(Context context, UserSettingContract.Presenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * As with the other Observable methods in this class, nothing is subscribed here, so no result
     * reaches mPresenter along this path.
     */
    @Override
    public Observable<RspBean<RspGetLockUserBean>> getLockUser(ReqGetLockUserBean getLockUserBean) {
        return Network.api().getLockUser(getLockUserBean);
    }

    @Override
    public Observable<RspBean<RspDeleteLockUserBean>> deleteLockUser(ReqDeleteLockUserBean deleteLockUserBean) {
        return Network.api().deleteLockUser(deleteLockUserBean);
    }

    /**
     * With an EmptyResponse body, the caller can tell success or failure only from the RspBean
     * wrapper.
     */
    @Override
    public Observable<RspBean<EmptyResponse>> deleteLockUserResult(ReqDeleteLockUserResultBean deleteLockUserResultBean) {
        return Network.api().deleteLockUserResult(deleteLockUserResultBean);
    }

    @Override
    public Observable<RspBean<RspUpdateOpenConfineBean>> updateOpenConfine(ReqUpdateOpenConfineBean updateOpenConfineBean) {
        return Network.api().updateOpenConfine(updateOpenConfineBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateOpenConfineResult(ReqUpdateOpenConfineResultBean updateOpenConfineResultBean) {
        return Network.api().updateOpenConfineResult(updateOpenConfineResultBean);
    }

    @Override
    public Observable<RspBean<RspEncryptForLockBean>> encryptForLock(ReqEncryptForLockBean encryptForLockBean) {
        return Network.api().encryptForLock(encryptForLockBean);
    }

    @Override
    public Observable<RspBean<RspLockUserBean>> lockUser(ReqLockUserBean lockUserBean) {
        return Network.api().lockUser(lockUserBean);
    }

    /**
     * Returns a RspUpdateGroupBean payload, whereas updateGroupResult below returns only an
     * EmptyResponse status.
     */
    @Override
    public Observable<RspBean<RspUpdateGroupBean>> updateGroup(ReqUpdateGroupBean updateGroupBean) {
        return Network.api().updateGroup(updateGroupBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateGroupResult(ReqUpdateGroupResultBean updateGroupResultBean) {
        return Network.api().updateGroupResult(updateGroupResultBean);
    }

    @Override
    public Observable<RspBean<EmptyResponse>> updateNickName(ReqUpdateNickNameBean updateNickNameBean) {
        return Network.api().updateNickName(updateNickNameBean);
    }

    /**
     * Posts the request itself rather than returning an Observable. The reply is routed to
     * mPresenter along three paths: success, backFail when the server answers with a failure, and
     * fail when an error is thrown.
     */
    @Override
    public void updateShowMsg(ReqUpdateShowMsgBean showMsgBean) {
        // Reports a fixed connectivity message through netFail when StaticUtils.hasNetwork finds
        // no network.
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
        }
        NetManager.doHttpPostRequest(Network.api().updateShowMsg(showMsgBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse rspSpBean) throws Exception {
                // The EmptyResponse body is ignored, so success is signalled without any data.
                if (mPresenter != null) {
                    mPresenter.netUpdateShowMsgSucc();
                }
            }

            @Override
            public void backFail(RspBean backInfo, String failInfo) throws Exception {
                // backInfo is dropped; only the failure text is forwarded to the presenter.
                mPresenter.backFail(failInfo);
            }

            @Override
            public void fail(Throwable arg) {
                // Throwable.toString() gives the class name, followed by the message when there is
                // one, and that becomes the reported text.
                mPresenter.netFail(arg.toString());
            }
        });
    }

    /**
     * Follows the same flow as updateShowMsg. On success, however, it reports a value taken from
     * the request bean rather than from the reply, since the reply is an EmptyResponse.
     */
    @Override
    public void updateGender(ReqUpdateGenderBean genderBean) {
        if (!StaticUtils.hasNetwork(mContext)) {
            mPresenter.netFail("网络异常,请检查网络");
        }

        NetManager.doHttpPostRequest(Network.api().updateGender(genderBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse rspSpBean) throws Exception {
                if (mPresenter != null) {
                    // genderBean is captured by the anonymous callback, so the value that was sent
                    // is echoed back. For example, a request carrying gender g ends in
                    // updateGenderSucc(g).
                    mPresenter.updateGenderSucc(genderBean.getGender());
                }
            }

            @Override
            public void backFail(RspBean backInfo, String failInfo) throws Exception {
                mPresenter.backFail(failInfo);
            }

            @Override
            public void fail(Throwable arg) {
                mPresenter.netFail(arg.toString());
            }
        });
    }
}
