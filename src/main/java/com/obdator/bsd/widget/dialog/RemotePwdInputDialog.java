/*
 * Extends the password dialog so a password can be remembered per lock and user. Remembered
 * entries are kept as one JSON list of RemotePwdBean through SaveUtil; loadList reads it and
 * passwordComplete rewrites it whole. onCreate fills the field from a matching entry and ticks the
 * remember box. OK then drops every entry for this lock and user, adds the new one only when
 * remembering is on, saves the list, and finally passes the password to the listener.
 */
package com.obdator.bsd.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdator.bsd.bean.eventBean.RemotePwdBean;
import com.obdator.bsd.utils.SaveUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*******************************************************************************
 * Description: 远程开锁密码输入框，可记住每把锁每个用户的密码
 ******************************************************************************/
public class RemotePwdInputDialog extends PwdInputDialog {

    private long mLockId;
    private long mLockUserId;

    public RemotePwdInputDialog(Context context, String title, long lockId, long lockUserId, PwInputListenter listenter) {
        super(context, title, listenter);
        this.mLockId = lockId;
        this.mLockUserId = lockUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the field and checkbox are only looked up in the parent's onCreate.
        super.onCreate(savedInstanceState);
        mCbRemember.setVisibility(View.VISIBLE);
        for (RemotePwdBean bean : loadList()) {
            // The loop does not stop at a match, so if several entries match, the last one wins.
            if (bean.getLockId() == mLockId && bean.getUserId() == mLockUserId) {
                mEtPwd.setText(bean.getRotePwd());
                mCbRemember.setChecked(true);
            }
        }
    }

    /**
     * The stored password of this lock and user is replaced, or removed when remembering is off.
     */
    @Override
    protected void passwordComplete(String password) {
        List<RemotePwdBean> list = loadList();
        Iterator<RemotePwdBean> it = list.iterator();
        while (it.hasNext()) {
            RemotePwdBean bean = it.next();
            if (bean.getLockId() == mLockId && bean.getUserId() == mLockUserId) {
                it.remove();
            }
        }
        // An empty password is never stored, even with the box ticked, so OK on a blank field only
        // clears the saved entry.
        if (mCbRemember.isChecked() && !TextUtils.isEmpty(password)) {
            list.add(new RemotePwdBean().setLockId(mLockId).setUserId(mLockUserId).setRotePwd(password));
        }
        SaveUtil.saveRemotePwdList(new Gson().toJson(list));
        super.passwordComplete(password);
    }

    private List<RemotePwdBean> loadList() {
        String json = SaveUtil.getRemotePwdList();
        List<RemotePwdBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<RemotePwdBean>>() {
            }.getType());
        }
        // No saved text, or JSON that parses to null, gives an empty ArrayList that
        // passwordComplete can add to.
        return list != null ? list : new ArrayList<RemotePwdBean>();
    }
}
