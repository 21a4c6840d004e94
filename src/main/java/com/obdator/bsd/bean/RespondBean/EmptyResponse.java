package com.obdator.bsd.bean.RespondBean;

/**
 * Declares no fields, so a reply mapped to it keeps nothing beyond the object itself.
 */
public class EmptyResponse {
}
