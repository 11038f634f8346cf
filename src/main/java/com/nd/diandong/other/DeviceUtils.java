/*
 * Static device helpers for the ad code: a root check, screen brightness, the shorter screen side,
 * and a fit of a 480x800 ad frame into a given size. Brightness and screen side read the context
 * from AdSettings, which must be set first.
 */
package com.nd.diandong.other;

import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import java.io.File;

/**
 * 设备信息工具类
 * 
 */
public class DeviceUtils {

	/**
	 * A non-null value is cast to String, so any other type throws ClassCastException; null gives
	 * the default.
	 */
	public static String stringOrDefault(Object toCheck, String defaultValue) {
		String value;
		if (toCheck != null) {
			value = (String) toCheck;
		} else {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * 判断是否越狱
	 * 
	 */
	public static int isRooted() {
		File file = new File("/system/bin/su");
		// Returns 1 if the su binary is at this one path, else 0; no other location is checked.
		return file.exists() ? 1 : 0;
	}

	/**
	 * 取得屏幕亮度
	 * 
	 * @return int
	 */
	public static int getScreenBrightness() {
		// -1 is returned when the setting can't be read, because the exception is ignored.
		int brightness = -1;
		try {
			brightness = Settings.System.getInt(AdSettings.getInstance()
					.getContext().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
		}
		return brightness;
	}

	/**
	 * 屏幕尺寸
	 * 
	 * @param width
	 * @param heigh
	 * @return int[]
	 */
	public static int[] scaleSize(int width, int heigh) {
		int ad_width = 480;
		int ad_height = 800;
		int temp_width = 0;
		int temp_height = 0;
		int[] result = new int[2];

		// Portrait example 480x854: temp_height = 854*480/800 = 512, which is more than 480, so
		// the height becomes 480*800/480 = 800 and the width 480, giving 480x800.
		if (width < heigh) {
			temp_height = heigh * ad_width / ad_height;
			if (temp_height > width) {
				temp_height = width * ad_height / ad_width;
				temp_width = width;
			} else {
				temp_width = temp_height;
				temp_height = heigh;
			}
		} else {
			temp_width = width * ad_width / ad_height;
			if (temp_width > heigh) {
				temp_width = heigh * ad_height / ad_width;
				temp_height = heigh;
			} else {
				temp_height = temp_width;
				temp_width = width;
			}
		}
		result[0] = temp_width;
		result[1] = temp_height;
		return result;
	}

	/***
	 * 得到最小的一边的尺寸
	 * 
	 * @return int
	 */
	public static int getMinScreenDimension() {
		// 调用窗口管理器获得显示器信息
		final WindowManager wm = ((WindowManager) AdSettings.getInstance()
				.getContext().getSystemService(Context.WINDOW_SERVICE));
		int width = wm.getDefaultDisplay().getWidth(); // 宽度
		int height = wm.getDefaultDisplay().getHeight(); // 高度
		return width < height ? width : height;
	}

}
