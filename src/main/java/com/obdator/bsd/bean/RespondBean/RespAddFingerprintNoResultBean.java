/*
 * Wraps a single long fingerprint id that reads 0 until set; toString renders an id of 7 as
 * RespAddFingerprintNoResultBean{fingerprintId=7}.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespAddFingerprintNoResultBean {

		private long fingerprintId;

		public long getFingerprintId() {
			return fingerprintId;
		}

		public void setFingerprintId(long fingerprintId) {
			this.fingerprintId = fingerprintId;
		}

		@Override
		public String toString() {
			return "RespAddFingerprintNoResultBean{" +
					"fingerprintId=" + fingerprintId +
					'}';
		}
}
