package com.nd.diandong.other;

import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.HttpEntity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 注册控制类：向服务器注册设备，取得设备号(did)和数据密钥(sec)并保存到register表
 */
public class ModuleRegistry {

	private static final String TAG = "ModuleRegistry";
	/**
	 * One instance per process, so the registering flag and the thread are shared by every caller.
	 */
	private static ModuleRegistry INSTANCE = new ModuleRegistry();

	/**
	 * 注册线程运行中（防止并行注册）
	 */
	private boolean registering;
	/**
	 * Kept so stopRegistration can interrupt it. Each new start replaces it.
	 */
	private Thread registerThread;

	public static ModuleRegistry getInstance() {
		return INSTANCE;
	}

	public void setRegistering(boolean registering) {
		this.registering = registering;
	}

	/**
	 * 未注册、有网络且没有注册在运行时，启动注册线程
	 */
	public void startRegistration() {
		AdSettings settings = AdSettings.getInstance();
		// Returns without work if a registration is running, the device is already registered, or
		// there is no network. A later call from the scheduler tries again.
		if (registering || settings.isReady() || !NetworkStatus.getInstance().isConnected(settings.getContext())) {
			return;
		}
		// Set before the thread starts, so a second call made in between already sees it. The
		// finally below clears it however register() ends, so a failed attempt does not block
		// later ones.
		registering = true;
		registerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					register();
				} finally {
					registering = false;
				}
			}
		});
		registerThread.start();
	}

	/**
	 * 停止注册：正在运行的注册线程不再保存结果
	 */
	public void stopRegistration() {
		if (registerThread != null) {
			registerThread.interrupt();
			registerThread = null;
		}
	}

	/**
	 * 服务器要求重新注册：清除注册信息后重新注册
	 */
	public void resetRegistration() {
		// Both the ready flag and the stored row are cleared, so startRegistration no longer
		// returns early as already registered.
		AdSettings.getInstance().setReady(false);
		AdDatabase.getInstance().clearRegister();
		startRegistration();
	}

	/**
	 * 请求：压缩的xml <request><device><aid>ANDROID_ID</aid></device><register/></request>，t=0；
	 * 应答：压缩的xml，含<did>、<sec>（16字节的AES密钥），可含<distributorid>
	 */
	private void register() {
		try {
			AdSettings settings = AdSettings.getInstance();
			String androidId = Settings.Secure.getString(settings.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			StringBuilder requestBuffer = new StringBuilder();
			requestBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><request>")
					.append("<device><aid>").append(androidId).append("</aid></device>")
					.append("<register/></request>");

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DeflaterOutputStream out = new DeflaterOutputStream(bos);
			// The writer wraps the deflater. Closing it pushes the text through compression before
			// the bytes are taken.
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(out));
			writer.print(requestBuffer.toString());
			writer.close();
			out.close();
			// md5 and len describe the compressed bytes, not the xml text.
			byte[] sendData = bos.toByteArray();
			String md5 = CryptoUtil.md5(sendData);

			String registerString = AppConfig.AD_REQUEST_URL + "?md5=" + md5 + "&len=" + sendData.length
					+ "&t=0&appsec=" + settings.getAppId() + "&sv=" + 104;

			HttpEntity response = HttpSenderManager.getInstance().send(registerString, sendData);
			// With no response the device stays unregistered, and the next scheduled run retries.
			if (response == null) {
				return;
			}
			String did = null;
			String sec = null;
			String distributorId = null;
			// The reply is deflated in the same way as the request.
			InputStream is = new InflaterInputStream(response.getContent());
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(is, "UTF-8");
				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					if (event == XmlPullParser.START_TAG) {
						String tagName = parser.getName();
						if ("did".equals(tagName)) {
							// Only these three tags are read and all others are passed over. A
							// repeated tag keeps its last value.
							did = parser.nextText();
						} else if ("sec".equals(tagName)) {
							sec = parser.nextText();
						} else if ("distributorid".equals(tagName)) {
							distributorId = parser.nextText();
						}
					}
					event = parser.next();
				}
			} finally {
				is.close();
			}
			// did and sec must both be non-empty. distributorid may be absent and is then saved as
			// null.
			if (did == null || "".equals(did) || sec == null || "".equals(sec)) {
				Logger.info(TAG, "注册应答中没有did或sec");
				return;
			}
			// Set by stopRegistration. A stopped attempt still parses the reply but saves nothing.
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			AdDetail detail = new AdDetail();
			detail.setAndroidId(androidId);
			detail.setDeviceId(did);
			detail.setDistributorId(distributorId);
			detail.setSecretKey(sec);
			detail.setTimestamp(System.currentTimeMillis());
			AdDatabase adDB = AdDatabase.getInstance();
			// initRegister runs only after the row is saved.
			if (adDB.saveRegister(detail)) {
				adDB.initRegister();
			}
		} catch (Exception e) {
			// Any failure, parsing included, is only logged. The thread's finally still clears
			// registering.
			Logger.error(TAG, "register Exception:", e);
		}
	}
}
