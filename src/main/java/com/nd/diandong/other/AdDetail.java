package com.nd.diandong.other;

/**
 * Plain holder for the values of one ad; AdSettings keeps one instance through setDetail.
 */
public class AdDetail {

	private int adId;
	private String tid;
	private String resPath;
	private String title;
	private String content;
	/**
	 * Stored as a long, so it holds millisecond values such as those from
	 * System.currentTimeMillis.
	 */
	private long timestamp;
	public int getAdId() {
		return adId;
	}
	public void setAdId(int adId) {
		this.adId = adId;
	}
	public String getResPath() {
		return resPath;
	}
	public void setResPath(String resPath) {
		this.resPath = resPath;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
}
