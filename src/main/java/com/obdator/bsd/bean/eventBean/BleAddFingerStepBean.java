/*
 * Holds one int step given to the only constructor and changeable by setStep; no range is enforced
 * on it.
 */
package com.obdator.bsd.bean.eventBean;

public class BleAddFingerStepBean {
    private int step;

    public BleAddFingerStepBean(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "BleAddFingerStepBean{" +
                "step=" + step +
                '}';
    }
}
