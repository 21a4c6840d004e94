/*
 * Callbacks a lock-adding host implements so its fragments can report progress, success with the
 * new lock's details and errors, or ask for password entry.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.os.Bundle;

import com.obdator.bsd.bean.RespondBean.LockDtoBean;

public interface AddLockTrigger {
    void addNeting();

    void addSucceed(long lockId, long cardId, String mac,String module, LockDtoBean lockDto, String userLoginUrl,boolean isOffLine);

    void addError(Bundle bundle);

    void adding();

    void inputPwd(int type);
}
