/*
 * Web view carrying one ad's data for AdView: display time in ms, tid, show type, and a last flag
 * checked in showNext.
 */
package com.nd.diandong;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView{
	
	static final String TAG = "AdvWebView";
	
	/**
	 * addAdView sets this true right after adding.
	 */
	private boolean last;
	private long time;
	private String tid;
	private int showType;
	
	public AdWebView(Context context) {
		super(context);
	}

    public boolean isLast() {
		return last;
	}
	public void setLast(boolean last) {
		this.last = last;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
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
