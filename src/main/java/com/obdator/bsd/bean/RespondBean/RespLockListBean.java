/*
 * Describes one lock list entry: a lock user id, a lock id, a bar code, a Bluetooth MAC string, a
 * home id and a nested LockDtoBean, each set by a chaining setter.
 */
package com.obdator.bsd.bean.RespondBean;

public class RespLockListBean {

	/**
	 * The three long ids read 0 until set, so a stored 0 cannot be told apart from a missing
	 * value.
	 */
	private long lockUserId;
	private long lockId;
	private String barCode;
	private String lockBluetoothMac;
	private long homeId;
	/**
	 * Null until setLockDto is called; getLockDto hands back that same reference.
	 */
	private LockDtoBean lockDto;

	public long getLockUserId() {
		return lockUserId;
	}

	public RespLockListBean setLockUserId(long lockUserId) {
		this.lockUserId = lockUserId;
		return this;
	}

	public long getLockId() {
		return lockId;
	}

	public RespLockListBean setLockId(long lockId) {
		this.lockId = lockId;
		return this;
	}

	public String getBarCode() {
		return barCode;
	}

	public RespLockListBean setBarCode(String barCode) {
		this.barCode = barCode;
		return this;
	}

	public String getLockBluetoothMac() {
		return lockBluetoothMac;
	}

	public RespLockListBean setLockBluetoothMac(String lockBluetoothMac) {
		this.lockBluetoothMac = lockBluetoothMac;
		return this;
	}

	public long getHomeId() {
		return homeId;
	}

	public RespLockListBean setHomeId(long homeId) {
		this.homeId = homeId;
		return this;
	}

	public LockDtoBean getLockDto() {
		return lockDto;
	}

	public RespLockListBean setLockDto(LockDtoBean lockDto) {
		this.lockDto = lockDto;
		return this;
	}




}
