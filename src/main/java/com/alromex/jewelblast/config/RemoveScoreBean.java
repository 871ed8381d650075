/*
 * Carries counters that Utils.isAddIceActor and Utils.isAddLockActor read and update to space out
 * ice and lock pieces; every counter starts at zero.
 */
package com.alromex.jewelblast.config;

public class RemoveScoreBean {
	private int iceTimes = 0;
	private int lockTimes = 0;
	private int lockNum = 0;
	
	
	public int getIceTimes() {
		return iceTimes;
	}
	public void setIceTimes(int iceTimes) {
		this.iceTimes = iceTimes;
	}
	public int getLockTimes() {
		return lockTimes;
	}
	public void setLockTimes(int lockTimes) {
		this.lockTimes = lockTimes;
	}
	public int getLockNum() {
		return lockNum;
	}
	public void setLockNum(int lockNum) {
		this.lockNum = lockNum;
	}
	
	
	
}
