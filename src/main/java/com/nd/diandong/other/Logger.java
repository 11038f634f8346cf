package com.nd.diandong.other;

import android.util.Log;

/**
 * 日志输出类
 */
public class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable tr) {
		Log.d(tag, msg, tr);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String tag, String msg, Throwable tr) {
		Log.i(tag, msg, tr);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	/**
	 * Same as error(tag, msg).
	 */
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * Same as error(tag, msg, tr).
	 */
	public static void logException(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
