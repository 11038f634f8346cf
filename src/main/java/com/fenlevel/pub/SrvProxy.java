package com.fenlevel.pub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络访问
 */
public class SrvProxy {
	
	/**
	 * 向Handler发送消息what
	 */
	public static void sendMsg(Handler handler, int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Asks about the Wi-Fi network alone, whatever network is active.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}
	
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	/**
	 * 下载urlStr到文件outputFile
	 */
	public static void getURLSrc(String urlStr, String outputFile) throws Exception {
		getURLSrc(urlStr, outputFile, null, 0, 0);
	}
	
	/**
	 * 下载urlStr到文件outputFile，进度按from..to换算后作为what发给handler
	 */
	public static void getURLSrc(String urlStr, String outputFile, Handler handler, int from, int to) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		// -1 when the server sends no length; progress is then never reported, though the file is
		// still written.
		int fileSize = conn.getContentLength();
		File f1 = new File(outputFile).getParentFile();
		// outputFile needs a parent folder, because getParentFile() is null for a bare file name.
		if (!f1.exists()) { f1.mkdirs(); }
		FileOutputStream fos = new FileOutputStream(outputFile);
		int bytesRead = 0;
		int total = 0;
		int lastWhat = -1;
		byte[] contentByte = new byte[1024];
		try {
			while ((bytesRead = is.read(contentByte)) > 0) {
				fos.write(contentByte, 0, bytesRead);
				total += bytesRead;
				if (handler != null && fileSize > 0) {
					// Widened to long so (to - from) * total cannot overflow. Example: from 0, to
					// 100, 512 of 2048 bytes gives 25.
					int what = from + (int)((long)(to - from) * total / fileSize);
					// Only changed values are sent, so there is at most one message per step.
					if (what != lastWhat) {
						lastWhat = what;
						sendMsg(handler, what);
					}
				}
			}
		} finally {
			fos.close();
			is.close();
			conn.disconnect();
		}
	}
	
	/**
	 * 向服务url提交请求文本，返回应答文本（GBK）
	 */
	public static String doSelect(String urlStr, String request) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/plain; charset=GBK");
		OutputStream os = conn.getOutputStream();
		// The body is encoded in GBK to match the charset header, and the answer is decoded the
		// same way.
		os.write(request.getBytes("GBK"));
		os.close();
		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "GBK"));
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[1024];
		int len;
		while ((len = reader.read(buf)) > 0) {
			sb.append(buf, 0, len);
		}
		reader.close();
		conn.disconnect();
		return sb.toString();
	}
}
