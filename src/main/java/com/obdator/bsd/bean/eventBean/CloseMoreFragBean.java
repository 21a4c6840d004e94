/*
 * Holds nothing: no fields, no methods, just its type.
 */
package com.obdator.bsd.bean.eventBean;

public class CloseMoreFragBean {
}
