/*
 * Keeps process-wide settings in one instance, created when the class loads. AdModule.init stores
 * the Context and app id, start and destroy set debugMode, destroy clears enabled, and isPortrait
 * reads the Context back. The private constructor means getInstance is the only way to reach it.
 */
package com.nd.diandong.other;

import android.content.Context;

public class AdSettings {
	
	private static AdSettings INSTANCE = new AdSettings();
	private String appId;
	private AdDetail detail;
	private int cacheSize;
	/**
	 * This is the only setting with a non-default starting value; the rest begin as null, 0 or
	 * false.
	 */
	private int maxCount = 10;
	private boolean ready;
	private boolean debugMode = false;
	private boolean enabled = false;
	/**
	 * Stays null until init receives a non-null Context.
	 */
	private Context context;

	private AdSettings() {
	}

	public static AdSettings getInstance() {
		return INSTANCE;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public AdDetail getDetail() {
		return detail;
	}

	public void setDetail(AdDetail detail) {
		this.detail = detail;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean isReady) {
		this.ready = isReady;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
	}

	
}
