/*
 * Single shared entry point for uploads. Each send is handed to a new HttpSender, and any
 * exception becomes a null return.
 */
package com.nd.diandong.other;

import org.apache.http.HttpEntity;

public class HttpSenderManager {

	static String TAG = "ConnectionModuleInstance";
	private static HttpSenderManager INSTANCE = new HttpSenderManager();

	public static HttpSenderManager getInstance() {
		return INSTANCE;
	}

	public HttpEntity send(String url, byte[] postData) {
		HttpEntity responseEntity = null;
		try {

			responseEntity = new HttpSender().send(url, postData);

		} catch (Exception e) {
			Logger.logException(TAG, "EXCEPTION:", e);
		}

		return responseEntity;
	}
}
