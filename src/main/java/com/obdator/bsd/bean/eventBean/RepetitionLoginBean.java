/*
 * Wraps one public, mutable content string given at construction.
 */
package com.obdator.bsd.bean.eventBean;

public class RepetitionLoginBean {
    public String content;

    public RepetitionLoginBean(String content) {
        this.content = content;
    }
}
