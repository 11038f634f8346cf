/*
 * Posts a byte array to a URL with Apache HttpClient and returns the buffered response body, but
 * only for a 200 reply. Each post builds a fresh client with 30-second connect and read timeouts
 * and shuts it down at the end, so no connection is reused. Failures are logged and become a null
 * return. A protocol error while settings are ready, or a 303 reply, asks ModuleRegistry to reset
 * registration.
 */
package com.nd.diandong.other;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;

public class HttpSender {
	static String TAG = "ConnectionModule";
	static HttpSender INSTANCE = new HttpSender();

	public static HttpSender getInstance() {
		return INSTANCE;
	}

	/**
	 * Each call creates a new HttpSender instead of using this instance. Any exception from
	 * postData is logged and yields null.
	 */
	public HttpEntity send(String url, byte[] postData) {
		HttpSender sender = new HttpSender();
		HttpEntity responseEntity = null;
		try {
			responseEntity = sender.postData(url,postData);
		} catch (Exception e) {
			Logger.logException(TAG, "sendRegisterDataException:", e);
		}

		return responseEntity;
	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 *            链接
	 * @param data
	 *            参数
	 */
	private HttpEntity postData(String url, byte[] data) throws IOException {

		HttpResponse response = null;
		HttpPost httpPost = null;
		HttpClient httpClient = null;
		// Extra attempts are made only after a socket timeout. With 3, that allows up to four
		// executions in all.
		int count = 3;
		// 基本的Http参数等都是在HttpParams中设置的
		BasicHttpParams basicParams = new BasicHttpParams();
		// 参数ConnectionTimeout : 链接超时,单位毫秒milliseconds
		HttpConnectionParams.setConnectionTimeout(basicParams, 30 * 1000);
		// 参数SoTimeout 读取Response超时
		HttpConnectionParams.setSoTimeout(basicParams, 30 * 1000);
		httpClient = new DefaultHttpClient(basicParams);
		httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);

		httpPost = new HttpPost(url);
		// With Expect: 100-continue off, the body is sent together with the headers, without
		// waiting for an interim reply.
		httpPost.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		httpPost.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
		HttpEntity httpEntity = new ByteArrayEntity(data);

		httpPost.setEntity(httpEntity);

		try {
			response = httpClient.execute(httpPost);

		} catch (ClientProtocolException e) {
			Logger.logException(TAG, "ClientProtocolException:", e);
			if (AdSettings.getInstance().isReady()) {
				ModuleRegistry.getInstance().resetRegistration();
			}

		} catch (SocketTimeoutException e) {

			// The retries stop at the first success. If every retry fails, response stays null and
			// null is returned.
			for (int i = 0; i < count; i++) {
				try {
					response = httpClient.execute(httpPost);
					break;
				} catch (Exception ex) {
					Logger.logException(TAG, "SocketTimeoutException Data(try again):", ex);
				}
			}
			Logger.logException(TAG, "SocketTimeoutException", e);
		} catch (Exception e) {
			Logger.logException(TAG, "send Data", e);

		}
		HttpEntity responseEntity = null;
		if (response != null) {
			// Only status 200 yields an entity, read into memory. Status 303 resets registration, and
			// every other status returns null.
			if (response.getStatusLine().getStatusCode() == AppConfig.CODE_HTTP_OK) {
				// The body is read into memory so it remains readable after the connection manager
				// is shut down below.
				responseEntity = new BufferedHttpEntity(response.getEntity());

			} else if (response.getStatusLine().getStatusCode() == 303) {
				// 重新注册
				ModuleRegistry.getInstance().resetRegistration();
			}
		} else {
			Logger.e(TAG, "++++++ response is null.");

		}
		httpClient.getConnectionManager().shutdown();
		return responseEntity;
	}

}
