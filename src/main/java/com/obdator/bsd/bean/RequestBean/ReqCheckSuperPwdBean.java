/*
 * Sends a lock ID, a super password to check and newBindStep, which marks the step of the gateway
 * flow the check belongs to.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqCheckSuperPwdBean extends BaseReqBean {

    private Long lockId;
    private String password;

    /**
     * 当前填写流程
     * 1：修改网关密码
     * 2. 修改网关名字
     * 3. 判断网关是否绑定连接
     * 4. 网关添加设备流程
     */
    private int newBindStep;

    public Long getLockId() {
        return lockId;
    }

    /**
     * lockId is a boxed Long, unlike the primitive IDs in the sibling beans, so it stays null
     * until set and getLockId then returns null.
     */
    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getNewBindStep() {
        return newBindStep;
    }

    /**
     * Any int is stored. Only 1 to 4 carry a meaning per the field note, and a bean that was never
     * set sends 0, which matches none of those steps.
     */
    public void setNewBindStep(int newBindStep) {
        this.newBindStep = newBindStep;
    }

    @Override
    public String toString() {
        return "ReqCheckSuperPwdBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", lockId=" + lockId +
                ", password='" + password + '\'' +
                ", newBindStep=" + newBindStep +
                '}';
    }
}
