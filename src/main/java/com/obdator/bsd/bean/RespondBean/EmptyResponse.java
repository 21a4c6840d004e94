package com.obdator.bsd.bean.RespondBean;

/**
 * Declares no fields of its own, so a reply mapped to it keeps nothing beyond the object itself; callbacks typed
 * on RspBean (lockuser/issueLockUserResult, fingerprint/deleteFingerprintResult) receive it.
 */
public class EmptyResponse extends RspBean {
}
