/*
 * Holds shared constants: result codes, ad show types, endpoint strings and limits. AdModule
 * matches TYPE_BANNER, and recordClick stops once a click count passes CLICK_LIMIT, which is 18.
 */
package com.nd.diandong.other;

public class AppConfig {

	public static final int CODE_SUCCESS = 100;
	public static final int CODE_ERROR = 104;
    public static final int CODE_HTTP_OK = 200;
    
	/**
	 * TYPE_VIDEO and TYPE_SPLASH are both 4, so code that tests for 4, as requestAd does, cannot
	 * tell them apart.
	 */
	public static final int TYPE_VIDEO = 4;
	public static final int TYPE_SPLASH = 4;
	public static final int TYPE_NATIVE = 5;
	public static final int TYPE_FLOAT = 6;
	public static final int TYPE_INTERSTITIAL = 7;
	public static final int TYPE_BANNER = 8;
	
	public static final int TYPE_POPUP = 2;
	public static final int TYPE_FULLSCREEN = 3;
	
	
	/**
	 * Lowercase hex digits, indexed 0 to 15.
	 */
	public static final String HEX_DIGITS = "0123456789abcdef";
	public static String PLATFORM = "ANDROID";

	public static String BASE_URL = "http://api-dev.example";
	/**
	 * These strings are built once when the class loads, so reassigning BASE_URL later leaves them
	 * on the old base.
	 */
	public static String AD_REQUEST_URL = AppConfig.BASE_URL
			+ "/v2/svc/android/a2.do";
	public static String AD_STAT_URL = AppConfig.BASE_URL
			+ "/v2/svc/android/a2.do";
	public static String AD_CLICK_URL = AppConfig.BASE_URL
			+ "/v2/svc/android/a2.do";
	public static String AD_SHOW_URL = AppConfig.BASE_URL
			+ "/v2/svc/android/a2.do";
	public static String AD_DOWNLOAD_URL = AppConfig.BASE_URL
			+ "/v2/svc/android/a2.do";

	public static String CONFIG_URL = AppConfig.BASE_URL
			+ "/v2/svc/android/c.do";

	/** 点击上限 */
	public static final int CLICK_LIMIT = 18;

    public static final int RETRY_LIMIT = 10;
    
    public static final long TWO_MINUTES_MS = 120000;
    public static final long ONE_SECOND_MS = 1000;

    public static final String RES_DIR = "/sdcard/.ADSDK/RES/";

}
