package com.nd.diandong.other;

import android.os.Environment;

/**
 * 设备状态
 */
public class DeviceInfo {

	/**
	 * 判断sd卡是否挂载
	 */
	public static boolean isSdMounted() {
		// Mounted read-only is a different state and counts as not mounted.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
