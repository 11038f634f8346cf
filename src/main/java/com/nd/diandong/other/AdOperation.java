/*
 * One click or show event, filled in by AdModule before AdDatabase.saveStatData; the class only
 * stores values. AdModule never sets adId and sets opTime only for shows, so otherwise those
 * fields read 0.
 */
package com.nd.diandong.other;

public class AdOperation {

	private int adId;
	private int opType;
	private long showTime;
	private long clickTime;
	private long opTime;
	private int showNum;
	/**
	 * AdModule sets flag to 1 for clicks and 0 for shows, while showNum is set the other way
	 * round.
	 */
	private int flag;
	private String adTid;
	

	public long getOpTime() {
		return opTime;
	}

	public void setOpTime(long opTime) {
		this.opTime = opTime;
	}

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getAdTid() {
		return adTid;
	}

	public void setAdTid(String adTid) {
		this.adTid = adTid;
	}

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public long getShowTime() {
		return showTime;
	}

	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public int getShowNum() {
		return showNum;
	}

	public void setShowNum(int showNum) {
		this.showNum = showNum;
	}

	public long getClickTime() {
		return clickTime;
	}

	public void setClickTime(long clickTime) {
		this.clickTime = clickTime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
