package com.nd.diandong.other;

/**
 * 广告类
 */
public class AdRecord {
	// 记录的KEY
	private String key;
	// 记录的点击时间
	private long time;
	// 请求广告的标号
	private int tid;
	// 记录中操作的次数
	private int count;
	// 记录中最后一次修改的时间
	private String showTime;
	// 操作的类型
	private int showType;
	// 点击之后的URL地址
	private String clickUrl;
	// 备注
	private String remark;
	
	/**
	 * Argument order differs from the field order: showType is taken last.
	 */
	public AdRecord(String key,long time, int tid,int count,String showTime,String clickUrl,String remark,int showType){
		this.key = key;
		this.time = time;
		this.tid = tid;
		this.count = count;
		this.showTime = showTime;
		this.clickUrl = clickUrl;
		this.remark = remark;
		this.showType = showType;
	}
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getShowTime() {
		return showTime;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
	
	
}
