package com.obdator.bsd.bean;

/**
 * Has no accessors, so the private result field can only be reached from inside this class or by
 * reflection.
 */
public class FingerWakeUpBean {

    private int result;//0 is fail  1 is success
}
