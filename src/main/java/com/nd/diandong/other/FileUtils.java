/*
 * File helpers for the ad code: creating directories and files, choosing where resources are kept,
 * hex digests, zip names built from URLs, and deletion. Failures are logged and turned into false,
 * null or an empty string instead of being thrown. getResDir uses a folder on the SD card when one
 * is mounted, and otherwise an app-private res folder.
 */
package com.nd.diandong.other;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件操作类
 * 
 */
public class FileUtils {
	static String TAG = "FileUtilsSD";

	/**
	 * 创建文件夹
	 * 
	 * @param fullPath
	 * @return
	 */
	public static boolean createDir(String fullPath) {
		boolean createResult = false;
		final File dir = new File(fullPath);
		try {

			if (!dir.exists()) {
				// mkdir makes only the last path element, so the parent must already exist; an
				// existing directory counts as success.
				createResult = dir.mkdir();
			}else{
				createResult = true;
			}
		} catch (Exception ex) {
			Logger.debug(TAG, "createDireException", ex);
		}
		return createResult;

	}

	/**
	 * 创建文件
	 * 
	 * @param fullPath
	 * @return
	 */
	public static boolean createFile(String fullPath) {
		boolean createResult = false;
		final File file = new File(fullPath);
		try {
			// An existing file returns false, so callers treat a name clash as failure.
			if (!file.exists()) {
				createResult = file.createNewFile();
			}

		} catch (Exception ex) {
			Logger.debug(TAG, "createFileException", ex);
		}
		return createResult;

	}

	/**
	 * 获取资源文件的保存路径
	 * 
	 * @return 
	 */
	public static String getResDir() {
		String resurseDir = "";

		if (DeviceInfo.isSdMounted()) {
			// 判断sd卡是否被挂载
			final File sdDir = new File("/sdcard/.DIANDONG/RES/");

			if (sdDir.exists()) {
				resurseDir = "/sdcard/.DIANDONG/RES/";
			} else if (sdDir.mkdirs()) {
				resurseDir = "/sdcard/.DIANDONG/RES/";
			}

		} else {
			//获取系统配置
			AdSettings advSettins = AdSettings.getInstance();
			// The xml folder is created first, and res is tried only when that succeeds; on any
			// failure the empty string is returned.
			boolean xmlDir = FileUtils.createDir("/data/data/"+advSettins.getContext().getPackageName()+"/xml/");
			if(xmlDir == true){

				final File resDir = new File("/data/data/"+advSettins.getContext().getPackageName()+"/res/");

				if (!resDir.exists()) {
					if (resDir.mkdir()) {
						resurseDir = "/data/data/"+AdSettings.getInstance().getContext().getPackageName()+"/res/";
					}
				} else {// 已经存在
					resurseDir = "/data/data/"+AdSettings.getInstance().getContext().getPackageName()+"/res/";
				}	
			}
		}

		return resurseDir;
	}

	
	public static String hexDigest(String algorithm, String input) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// An unknown algorithm name prints the stack trace and yields null.
			result = bytesToHex(md.digest(input.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuffer buf = new StringBuffer();
		for (byte aByte : bytes) {
			buf.append(byteToHex(aByte));
		}
		return buf.toString();
	}

	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private static String byteToHex(byte b) {

		// Negative bytes are moved into 0..255, so -1 becomes 255 and gives "ff".
		int n = (int) b;
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];

	}
    
	public static boolean fileExists(File file){
		return file.exists();
	}
	
	public static String getZipName(String url){
		String name = url
				.replaceAll("http://", "")
				.replaceAll("/", "")
				.replaceAll("\\.", "");
		return (name.substring(0, name
				.length() - 3))+".zip";
	}
	
	/**
	 * 删除资源文件
	 * @param filePath
	 * @return
	 */
	public static boolean deleteFile(String filePath){
		boolean status = false;
		try {
			final File file = new File(filePath);
			status = file.delete();
		
		} catch (Exception e) {
			Logger.debug(TAG, "delFileExceptione:", e);
		}
		return status;
	}
}
