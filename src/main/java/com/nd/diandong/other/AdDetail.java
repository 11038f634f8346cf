/*
 * Holds six registration values (an int id, four strings and a long timestamp) behind getter and
 * setter pairs, with no validation, copying or derived state, so what a caller sets is exactly
 * what it reads back.
 */
package com.nd.diandong.other;

/**
 * Plain holder for the device's registration (a row of register); AdSettings keeps one instance
 * through setDetail.
 */
public class AdDetail {

	private int adId;
	private String deviceId;
	private String androidId;
	private String distributorId;
	private String secretKey;
	/**
	 * Unset fields keep Java defaults: zero for adId and timestamp, null for the strings.
	 */
	private long timestamp;
	public int getAdId() {
		return adId;
	}
	public void setAdId(int adId) {
		this.adId = adId;
	}
	public String getAndroidId() {
		return androidId;
	}
	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getDistributorId() {
		return distributorId;
	}
	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}
	public String getSecretKey() {
		return secretKey;
	}
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
}
