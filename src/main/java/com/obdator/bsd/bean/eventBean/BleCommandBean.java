/*
 * Pairs two ints, command and state, each set through its own setter after the implicit
 * constructor; both read 0 until set, and nothing links their values.
 */
package com.obdator.bsd.bean.eventBean;

public class BleCommandBean {
    private int command;
    private int state;

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "BleCommandBean{" +
                "command=" + command +
                ", state=" + state +
                '}';
    }
}
