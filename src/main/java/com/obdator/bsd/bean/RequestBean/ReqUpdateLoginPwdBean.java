/*
 * Request holding an old password, a new one and its confirmation, all set at construction, plus
 * the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqUpdateLoginPwdBean extends BaseReqBean {
    private String oldPwd;
    private String newPwd;
    private String confirmNewPwd;

    /**
     * The only constructor takes all three strings, so the class has no no-argument constructor;
     * each argument is stored as given, with no check that newPwd and confirmNewPwd match.
     */
    public ReqUpdateLoginPwdBean(String oldPwd, String newPwd, String confirmNewPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.confirmNewPwd = confirmNewPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getConfirmNewPwd() {
        return confirmNewPwd;
    }

    public void setConfirmNewPwd(String confirmNewPwd) {
        this.confirmNewPwd = confirmNewPwd;
    }

    @Override
    public String toString() {
        // Strings print between single quotes, so a null value shows as 'null' rather than being
        // left out.
        return "ReqUpdateLoginPwdBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", oldPwd='" + oldPwd + '\'' +
                ", newPwd='" + newPwd + '\'' +
                ", confirmNewPwd='" + confirmNewPwd + '\'' +
                '}';
    }
}
