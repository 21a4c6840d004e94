/*
 * Wraps a single LockSpaceVo, which holds a space meal name, a used-days value and a used size
 * split into a value string and a unit string. Every setter returns its own object for chaining.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespCloudSpaceInfoBean {

	/**
	 * Public as well as exposed by the getter and setter, so callers can assign it directly
	 * without setLockSpaceVo; it is null until assigned.
	 */
	public LockSpaceVo lockSpaceVo;

	public LockSpaceVo getLockSpaceVo() {
		return lockSpaceVo;
	}

	public RespCloudSpaceInfoBean setLockSpaceVo(LockSpaceVo lockSpaceVo) {
		this.lockSpaceVo = lockSpaceVo;
		return this;
	}


	/**
	 * A non-static inner class, so each instance is bound to an enclosing RespCloudSpaceInfoBean
	 * and is created as outer.new LockSpaceVo().
	 */
	public class LockSpaceVo {

		private String spaceMealName;

		private String usedDays;
		private String usedSpaceSizeValue;
		private String usedSpaceSizeUnit;


		public String getSpaceMealName() {
			return spaceMealName;
		}

		public LockSpaceVo setSpaceMealName(String spaceMealName) {
			this.spaceMealName = spaceMealName;
			return this;
		}

		public String getUsedDays() {
			return usedDays;
		}

		public RespCloudSpaceInfoBean.LockSpaceVo setUsedDays(String usedDays) {
			this.usedDays = usedDays;
			return this;
		}

		public String getUsedSpaceSizeValue() {
			return usedSpaceSizeValue;
		}

		public LockSpaceVo setUsedSpaceSizeValue(String usedSpaceSizeValue) {
			this.usedSpaceSizeValue = usedSpaceSizeValue;
			return this;
		}

		public String getUsedSpaceSizeUnit() {
			return usedSpaceSizeUnit;
		}

		public LockSpaceVo setUsedSpaceSizeUnit(String usedSpaceSizeUnit) {
			this.usedSpaceSizeUnit = usedSpaceSizeUnit;
			return this;
		}
	}
}
