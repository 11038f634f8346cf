package com.fenlevel.pub;

import android.content.Context;
import android.content.Intent;

import java.io.InputStream;

/**
 * Android公用函数
 */
public class AndPub {
	
	/**
	 * assets中是否有文件name
	 */
	public static boolean ifExistAssetFile(Context context, String name) {
		try {
			// Opening the asset is the existence test; any failure, a missing name included,
			// reports false.
			InputStream is = context.getAssets().open(name);
			is.close();
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * 是否是SD卡上的文件路径（否则是assets中的文件）
	 */
	public static boolean ifSDCardFile(String path) {
		// Only the "/sdcard" prefix counts; every other path is taken as a name inside assets.
		return path.startsWith("/sdcard");
	}
	
	/**
	 * 用系统的分享功能分享文本
	 */
	public static void textShare(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
