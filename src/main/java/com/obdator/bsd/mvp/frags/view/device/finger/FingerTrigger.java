package com.obdator.bsd.mvp.frags.view.device.finger;

/**
 * 触发的回调
 */
public interface FingerTrigger {
    void triggerAdding();


    /**
     * @param name  指纹名称
     * @param num   指纹序号
     */
    void triggerCtext(String ctext, String name, String num);


    /**
     * AddingFingerFragment passes its wake-up result here as num.
     */
    void triggerAddSucceed(int num, long fingerId);


}
