/*
 * Collects app usage events through one process-wide instance and uploads them. A start writes
 * rows for launch, open time, screen brightness, network type and orientation, and a pause or exit
 * updates those rows in place. Updates find their rows by start time plus event type, so openTime
 * and internetStartTime must still hold the values the rows were saved with, and onAppStart must
 * run before onAppPause or onAppExit. An upload builds text lines, deflates them, encrypts them
 * with AES keyed from the settings secret key and posts them through HttpSenderManager. In
 * sendAppInfo the stored rows are deleted only after a non-null response.
 */
package com.nd.diandong.other;

import android.content.ContentValues;
import android.content.res.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;

public class AppInfoTracker {
	/**
	 * Created eagerly. Every lifecycle call and every helper that calls getInstance() works on
	 * this one object's fields.
	 */
	private static AppInfoTracker INSTANCE = new AppInfoTracker();
	private static final String TAG = "AppInfoInstance";
	private long openTime;// 启动时间
	private int brightness;// 背景亮度
	/**
	 * Start of the current network session. It is also the stime the type 2 or 3 row was saved
	 * with, which lets updateInternetTime find that row again. It is reset to 0 when the network
	 * drops.
	 */
	private long internetStartTime = 0L;// 联网开始时间
	/**
	 * -1 matches no Configuration orientation value, so the first saveScreenInfo call writes a
	 * row.
	 */
	private int lastOrientation = -1;
	private static final int STATE_PORTRAIT = 1;
	private static final int STATE_LANDSCAPE = 0;
	private int launchCount;
	/**
	 * Event type of the current network, 3 for wifi or 2 for mobile, and 0 before any connection
	 * or after a drop. updateInternetTime compares against it to detect a switch.
	 */
	private int networkType;
	/**
	 * Count for the current network session's row. It starts at 1 and goes up on each pause or
	 * exit while the network type stays the same.
	 */
	private int internetCount;

	public static AppInfoTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * openTime is set first because the saved rows and the later updates take their stime from it.
	 * sendAppInfo runs before the remaining saves, so rows written after it in this call wait for
	 * the next start's upload. The counters reset to 1 on every start, but networkType and
	 * lastOrientation keep their values.
	 */
	public void onAppStart() {
		this.openTime = System.currentTimeMillis();
		this.launchCount = 1;
		this.internetCount = 1;
		saveOpenApp();
		sendAppInfo();
		saveOpenAppTime();
		saveBackgroundLight();// 保存当前的背景灯亮度
		saveInternetTime();// 保存当前的联网状态
		saveScreenInfo();// 保存当前的横竖屏幕状态

	}

	/**
	 * Updates the rows tied to the current start. Unlike exit, it also adds an orientation row if
	 * the orientation changed since the last check.
	 */
	public void onAppPause() {
		updateAppLastTime();
		updateAppBackground();
		updateInternetTime();
		saveScreenInfo();
	}

	public void onAppExit() {
		updateAppLastTime();
		updateAppBackground();
		updateInternetTime();
	}

	/**
	 * 获取时间
	 */
	public long getOpenTime() {
		return openTime;
	}

	/**
	 * 保存应用的打开次数
	 */

	private void saveOpenApp() {

		// When online and settings are ready, the launch is sent at once and no row is stored.
		// Otherwise a type 5 row is kept so a later sendAppInfo can upload it. Any exception is
		// logged and dropped.
		try {
			final AdSettings settings = AdSettings.getInstance();
			final NetworkStatus network = NetworkStatus.getInstance();

			if (network.isConnected(settings.getContext()) && settings.isReady()) {
				// 发送启动应用数据到服务器
				sendOpenNum();
			} else {
				// 保存应用打开次数到本地
				DbRecord records = new DbRecord();
				// Event types: 2 mobile, 3 wifi, 4 brightness, 5 open, 6 open time, 7 orientation.
				// sendAppInfo branches on these same codes.
				records.setEventType(5);// 事件类型 5：应用打开次数
				records.setCount(1);
				records.setStartTime(getOpenTime());
				AdDatabase database = AdDatabase.getInstance();
				database.saveAppInfo(records);

			}
		} catch (Exception e) {
			Logger.logException(TAG, "saveOpenApp Exception:", e);
		}

	}

	/**
	 * 保存每次打开应用的时间
	 */
	private void saveOpenAppTime() {
		try {
			DbRecord record = new DbRecord();
			record.setEventType(6);// 客户端操作类型
			record.setStartTime(getOpenTime());
			// Count holds the launch counter, 1 at start. updateAppLastTime raises it on every
			// pause or exit.
			record.setCount(launchCount);
			AdDatabase database = AdDatabase.getInstance();
			database.saveAppInfo(record);
		} catch (Exception e) {
			Logger.logException(TAG, "openAppTime Exception:", e);
		}

	}

	/**
	 * 更新最后一次关闭时间
	 */
	private void updateAppLastTime() {
		// Each call adds one before storing. For example, a start followed by two pauses leaves
		// the type 6 row with count 3.
		try {
			AdDatabase database = AdDatabase.getInstance();
			ContentValues values = new ContentValues();
			values.put("lasttime", System.currentTimeMillis());// 最新时间
			++launchCount;
			values.put("count", launchCount);
			DbRecord record = new DbRecord();
			record.setValues(values);
			// The where clause and its arguments match the type 6 row whose stime equals this
			// start's openTime.
			record.setWhereClause("stime=? and eventtype=?");
			record.setWhereArgs(new String[] { String.valueOf(getInstance().getOpenTime()), "6" });

			database.updateAppInfo(record);
		} catch (Exception e) {
			Logger.logException(TAG, "updateAppLastTime:", e);
		}
	}

	/**
	 * 背景亮度的数据去保存
	 */
	private void saveBackgroundLight() {
		try {
			final int screenBrightness = DeviceUtils.getScreenBrightness();
			// A reading of -1 is treated as unavailable, and no brightness row is written for this
			// start.
			if (screenBrightness != -1) {
				AppInfoTracker appInfoInstance = AppInfoTracker.getInstance();
				// Remembered so that updateAppBackground can skip an unchanged reading.
				brightness = screenBrightness;
				DbRecord record = new DbRecord();
				record.setEventType(4);// 事件类型 4：背景亮度
				record.setStartTime(appInfoInstance.getOpenTime());
				record.setCount(screenBrightness);
				AdDatabase database = AdDatabase.getInstance();
				database.saveAppInfo(record);
			}
		} catch (Exception e) {
			Logger.logException(TAG, "saveBackgroundLight:", e);
		}

	}

	/**
	 * 更新屏幕背景数据
	 */
	private void updateAppBackground() {
		try {
			AppInfoTracker appInfoInstance = AppInfoTracker.getInstance();
			int screenBrightness = DeviceUtils.getScreenBrightness();

			// For example, if 120 was stored and 120 is read, nothing is written. If 90 is read,
			// the row's count becomes 90 and 90 is remembered.
			if (screenBrightness == -1 || screenBrightness == brightness) {
				return;
			}

			AdDatabase database = AdDatabase.getInstance();
			brightness = screenBrightness;
			ContentValues values = new ContentValues();
			values.put("count", screenBrightness);// 记录亮度
			DbRecord record = new DbRecord();
			record.setValues(values);
			record.setWhereClause("stime=? and eventtype=?");
			record.setWhereArgs(new String[] { String.valueOf(appInfoInstance.getOpenTime()), "4" });
			database.updateAppInfo(record);
		} catch (Exception e) {
			Logger.logException(TAG, "updateAppBackground Exception:", e);
		}

	}

	/**
	 * 保存当前网络状态
	 */
	private void saveInternetTime() {
		try {
			AdSettings settings = AdSettings.getInstance();
			NetworkStatus network = NetworkStatus.getInstance();

			// When offline, no row is written and networkType keeps its old value.
			if (!network.isConnected(settings.getContext())) {
				return;
			}
			DbRecord record = new DbRecord();
			// 事件类型 3：wifi，2：gprs
			if (network.isWifi(settings.getContext())) {
				record.setEventType(3);
				networkType = 3;
			} else if (network.isMobile(settings.getContext())) {
				record.setEventType(2);
				networkType = 2;
			}
			// The same value serves as the row's stime and as the key updateInternetTime matches
			// later.
			internetStartTime = System.currentTimeMillis();
			record.setStartTime(internetStartTime);
			record.setLastTime(System.currentTimeMillis());
			record.setCount(internetCount);
			AdDatabase database = AdDatabase.getInstance();
			database.saveAppInfo(record);
		} catch (Exception e) {
			Logger.logException(TAG, "saveInternetTime:", e);
		}

	}

	/**
	 * 保存当前网络状态
	 */
	private void updateInternetTime() {
		try {
			// Stays true unless the current type equals networkType.
			boolean networkChanged = true;
			AdSettings settings = AdSettings.getInstance();
			NetworkStatus network = NetworkStatus.getInstance();
			if (network.isConnected(settings.getContext())) {
				if (network.isWifi(settings.getContext())) {
					// A switch starts a new session with a new start time and a count of 1, and a
					// new row is inserted below. A first connection after a drop counts as a
					// switch because the drop set networkType to 0.
					if (3 != networkType) {
						networkType = 3;
						internetStartTime = System.currentTimeMillis();
						internetCount = 1;
					} else {
						networkChanged = false;
					}
				} else if (network.isMobile(settings.getContext())) {

					if (2 != networkType) {
						networkType = 2;
						internetStartTime = System.currentTimeMillis();
						internetCount = 1;
					} else {
						networkChanged = false;
					}
				}

				if (networkChanged) {
					DbRecord record = new DbRecord();
					record.setEventType(networkType);
					record.setStartTime(internetStartTime);
					record.setLastTime(System.currentTimeMillis());
					record.setCount(internetCount);
					AdDatabase database = AdDatabase.getInstance();
					database.saveAppInfo(record);
				} else {
					// Same network as before: internetCount is raised and lasttime is refreshed in
					// the row keyed by this session's start and type. For example, wifi seen at
					// start (count 1) and then at two pauses gives counts 2 and 3.
					AdDatabase database = AdDatabase.getInstance();
					ContentValues values = new ContentValues();
					values.put("lasttime", System.currentTimeMillis());
					++internetCount;
					values.put("count", internetCount);
					DbRecord record = new DbRecord();
					record.setValues(values);
					record.setWhereClause("stime=? and eventtype=?");
					record.setWhereArgs(new String[] { String.valueOf(internetStartTime), String.valueOf(networkType) });
					database.updateRecord("appinfo", values, "stime=? and eventtype=?", new String[] {
							String.valueOf(internetStartTime), String.valueOf(networkType) });
				}
			} else {
				// Clearing the session makes the next connection, of either type, count as a
				// change, so it inserts a fresh row.
				if (networkType != 0) {
					networkType = 0;
					internetCount = 0;
					internetStartTime = 0L;
				}
			}

		} catch (Exception e) {
			Logger.logException(TAG, "updateInternetTime:", e);
		}
	}

	/**
	 * 保存横竖屏幕的状态
	 */
	private void saveScreenInfo() {
		try {
			AdSettings settings = AdSettings.getInstance();
			Configuration configuration = settings.getContext().getResources().getConfiguration();
			int orientation = configuration.orientation;
			// A row is written only when the orientation differs from the last recorded one, so
			// repeated pauses in the same orientation add nothing.
			if (orientation == lastOrientation) {
				return;
			}
			DbRecord record = new DbRecord();
			record.setEventType(7);// 事件类型 7：横竖屏
			// The stime here is the current time, not openTime, so each orientation change gets
			// its own row and is never updated later.
			record.setStartTime(System.currentTimeMillis());
			record.setLastTime(0L);
			lastOrientation = orientation;
			// Orientations other than portrait or landscape leave the count unset.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				record.setCount(STATE_PORTRAIT);// 1表示竖屏
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				record.setCount(STATE_LANDSCAPE);// 0表示横屏
			}
			AdDatabase database = AdDatabase.getInstance();
			database.saveAppInfo(record);
		} catch (Exception e) {
			Logger.logException(TAG, "saveScreeInfo Exception:", e);
		}

	}

	/**
	 * 数据上传服务器
	 */
	private void sendAppInfo() {
		try {
			AdSettings settings = AdSettings.getInstance();
			NetworkStatus network = NetworkStatus.getInstance();

			// Skipped when offline or when settings are not ready. The stored rows then remain for
			// a later attempt.
			if (!network.isConnected(settings.getContext()) || !settings.isReady()) {
				return;
			}
			AdDatabase adDatabase = AdDatabase.getInstance();
			List<DbRecord> records = adDatabase.getAllAppInfos();

			StringBuilder rawData = new StringBuilder();
			DbRecord record;
			for (Iterator<DbRecord> iterator = records.iterator(); iterator.hasNext();) {

				record = iterator.next();
				StringBuilder appinfoData = new StringBuilder();
				// Each line is made of fields joined by the two characters backslash and f,
				// followed by a SHA digest of those fields. Times are in seconds. For example, a
				// timestamp of 1500000000123 ms is sent as 1500000000. Types 6, 3 and 2 carry
				// start, count and last time. Type 5 carries only start. Types 4 and 7 carry
				// start and count.
				if ((record.getEventType() == 6)
						|| (record.getEventType() == 3)
						|| (record.getEventType() == 2)) {
					// 应用信息 wifi信息 Gprs信息
					appinfoData.append(settings.getAppId()).append("\\f").append(record.getEventType()).append("\\f")
							.append(record.getStartTime() / 1000L).append("\\f").append(record.getCount()).append("\\f")
							.append(record.getLastTime() / 1000L);
					// The digest covers only the joined fields. It is appended after one more
					// separator, and a newline ends the line.
					String sha2 = FileUtils.hexDigest("SHA", appinfoData.toString());
					rawData.append(appinfoData.toString()).append("\\f").append(sha2).append("\n");
				} else if (record.getEventType() == 5) {
					// 打开应用数据和服务器交互
					appinfoData.append(settings.getAppId()).append("\\f").append(record.getEventType()).append("\\f")
							.append(record.getStartTime() / 1000L);
					String sha2 = FileUtils.hexDigest("SHA", appinfoData.toString());
					rawData.append(appinfoData.toString()).append("\\f").append(sha2).append("\n");
				} else if (record.getEventType() == 4) {
					// 背景灯亮度
					appinfoData.append(settings.getAppId()).append("\\f").append(record.getEventType()).append("\\f")
							.append(record.getStartTime() / 1000L).append("\\f").append(record.getCount());
					String sha2 = FileUtils.hexDigest("SHA", appinfoData.toString());
					rawData.append(appinfoData.toString()).append("\\f").append(sha2).append("\n");
				} else if (record.getEventType() == 7) {
					// 横竖屏
					appinfoData.append(settings.getAppId()).append("\\f").append(record.getEventType()).append("\\f")
							.append(record.getStartTime() / 1000L).append("\\f").append(record.getCount());
					String sha2 = FileUtils.hexDigest("SHA", appinfoData.toString());
					rawData.append(appinfoData.toString()).append("\\f").append(sha2).append("\n");
				}

			}
			// Nothing is posted when there were no rows, or when no row had one of the handled
			// types.
			if (!"".equals(rawData.toString())) {
				// The AES key is the secret key string's bytes in the platform default charset.
				SecretKeySpec seckeyAes = new SecretKeySpec(settings.getDetail().getSecretKey().getBytes(), "AES");
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DeflaterOutputStream out = new DeflaterOutputStream(bos);
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(out));
				writer.print(rawData.toString());
				// Closing the writer flushes the data through the deflater and finishes the
				// stream, so bos holds the complete compressed data before it is encrypted.
				writer.close();
				out.close();
				byte[] sendData = CryptoUtil.encrypt(bos.toByteArray(), seckeyAes);
				String md5Data = CryptoUtil.md5(sendData);

				// The query carries the MD5 and the length of the encrypted body, plus the device
				// and app identifiers.
				String urlString = AppConfig.CONFIG_URL + "?md5=" + md5Data + "&len=" + sendData.length
						+ "&t=6&did=" + settings.getDetail().getDeviceId() + "&appsec="
						+ settings.getAppId() + "&sv=" + 104;

				HttpEntity response = HttpSenderManager.getInstance().send(urlString, sendData);
				if (response != null) {
					// HttpSender returns an entity only for status 200, so the rows read above are
					// removed only after an accepted upload.
					adDatabase.deleteAppInfos(records);
					response.getContent().close();
				}
			}

		} catch (Exception e) {
			Logger.logException(TAG, "sendAppInfo===", e);
		}

	}

	/**
	 * 数据上传服务器发送启动应用次数
	 */
	private void sendOpenNum() {
		// Sends one type 5 line for the current openTime, using the same line format, compression,
		// encryption and URL as sendAppInfo. The response is not inspected, and nothing is stored
		// if the send fails.
		try {
			StringBuilder appinfoData = new StringBuilder();
			AdSettings adSettings = AdSettings.getInstance();
			StringBuilder rawData = new StringBuilder();
			AppInfoTracker appInfoInstance = AppInfoTracker.getInstance();
			appinfoData.append(adSettings.getAppId()).append("\\f").append(5).append("\\f")
					.append(appInfoInstance.getOpenTime() / 1000L);
			String sha2 = FileUtils.hexDigest("SHA", appinfoData.toString());
			rawData.append(appinfoData.toString()).append("\\f").append(sha2).append("\n");

			SecretKeySpec seckeyAes = new SecretKeySpec(adSettings.getDetail().getSecretKey().getBytes(), "AES");
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DeflaterOutputStream out = new DeflaterOutputStream(bos);
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(out));
			writer.print(rawData.toString());
			writer.close();
			out.close();
			byte[] sendData = CryptoUtil.encrypt(bos.toByteArray(), seckeyAes);
			String md5Data = CryptoUtil.md5(sendData);

			String urlString = AppConfig.CONFIG_URL + "?md5=" + md5Data + "&len=" + sendData.length
					+ "&t=6&did=" + adSettings.getDetail().getDeviceId() + "&appsec="
					+ adSettings.getAppId() + "&sv=" + 104;

			HttpEntity response = HttpSenderManager.getInstance().send(urlString, sendData);
			if (response != null) {
				response.getContent().close();
			}

		} catch (Exception e) {
			Logger.logException(TAG, "sendOpenNum Exception:", e);
		}
	}
}
