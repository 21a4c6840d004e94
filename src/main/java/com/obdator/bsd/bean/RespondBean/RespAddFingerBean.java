/*
 * Holds a lock id, a lock user id, an int type, a fingerprint number kept as a String and a name,
 * each set through a void setter.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespAddFingerBean {

		private long lockId;
		private long lockUserId;
		private int type;
		private String fingerprintNum;
		private String name;

		public long getLockId() {
			return lockId;
		}

		public void setLockId(long lockId) {
			this.lockId = lockId;
		}

		public long getLockUserId() {
			return lockUserId;
		}

		public void setLockUserId(long lockUserId) {
			this.lockUserId = lockUserId;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getFingerprintNum() {
			return fingerprintNum;
		}

		public void setFingerprintNum(String fingerprintNum) {
			this.fingerprintNum = fingerprintNum;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			// Prints the two ids and the type bare and quotes the strings, so lockId 5 with
			// nothing else set gives RespAddFingerBean{lockId=5, lockUserId=0, type=0,
			// fingerprintNum='null', name='null'}.
			return "RespAddFingerBean{" +
					"lockId=" + lockId +
					", lockUserId=" + lockUserId +
					", type=" + type +
					", fingerprintNum='" + fingerprintNum + '\'' +
					", name='" + name + '\'' +
					'}';
		}
}
