/*
 * Holds the display data of one ad: the path of its HTML page, how long it shows, its size, title,
 * content, tid and show type. The constructor sets every field, each can be read or replaced
 * through its getter and setter, and no value is checked.
 */
package com.nd.diandong.other;

/**
 * 广告类
 */
public class AdRecord {
	// 广告页面(html)的路径
	private String htmlPath;
	// 广告的显示时长(毫秒)
	private long time;
	// 广告的宽度
	private int width;
	// 广告的高度
	private int height;
	// 广告的标题
	private String title;
	// 广告的展示类型
	private int showType;
	// 广告的内容
	private String content;
	// 广告的TID
	private String tid;
	
	/**
	 * The argument order differs from the field order: content and tid come after title, and
	 * showType comes last, so positional callers must follow this signature.
	 */
	public AdRecord(String htmlPath,long time, int width,int height,String title,String content,String tid,int showType){
		this.htmlPath = htmlPath;
		this.time = time;
		this.width = width;
		this.height = height;
		this.title = title;
		this.content = content;
		this.tid = tid;
		this.showType = showType;
	}
	
	public String getHtmlPath() {
		return htmlPath;
	}
	public void setHtmlPath(String htmlPath) {
		this.htmlPath = htmlPath;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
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
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	
	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
	
	
}
