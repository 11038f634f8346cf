/*
 * Fetches new ads from the server on a background thread when fewer than ten ads are stored. It
 * builds a small XML request holding the device id, deflates it, encrypts it through CryptoUtil
 * with an AES key spec made from the detail's secret key, and posts it to AppConfig.AD_SHOW_URL
 * with the MD5 and length of the body in the query. The reply is decrypted with the same key,
 * inflated and saved as a timestamped XML file whose path goes to AdDatabase, and then the
 * download module is started. When a request was attempted, the finally block clears the
 * requesting flag that RequestModule.requestAdv set before starting this task.
 */
package com.nd.diandong.other;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;

/**
 * 广告请求信息上传类
 */
public class AdvRequestTask implements Runnable {

	private static final String TAG = "RequestAdv";

	@Override
	public void run() {
		// 本地数据库
		AdDatabase dao = AdDatabase.getInstance();
		// 初始化系统参数
		AdSettings advSettins = AdSettings.getInstance();
		// 本地广告个数上限
		int maxNum = 10;
		// 获取本地数据库中广告的个数
		int adCount = dao.countTasks();
		// 如果广告个数不足,请求新的广告
		if (adCount < maxNum) {
			// 构造请求字符串
			StringBuilder requestBuffer = new StringBuilder();
			String did = advSettins.getDetail().getDeviceId();
			// The empty acquire element asks for ads, and the did is the only device data sent.
			requestBuffer
					.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><request>")
					.append("<device><did>").append(did).append(
							"</did></device>").append("<acquire/>")
					.append("</request>");

			// Declared outside the try so that the finally block can close the writer if writing
			// the file throws.
			BufferedWriter bw = null;
			try {
				// 获取广告请求秘钥
				SecretKeySpec xyKey = new SecretKeySpec(advSettins.getDetail()
						.getSecretKey().getBytes(), "AES");

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(
						byteArrayOutputStream);

				final PrintWriter printWriter = new PrintWriter(
						new OutputStreamWriter(deflaterOutputStream));

				printWriter.print(requestBuffer.toString());

				// Closing the writer pushes its text through the deflater and ends the compressed
				// stream; toByteArray is read only after this, or the last deflate block would be
				// missing.
				printWriter.close();

				deflaterOutputStream.close();

				byte[] adrvisingBytes = byteArrayOutputStream.toByteArray();

				// 数据加密
				byte[] xmlData = CryptoUtil.encrypt(adrvisingBytes, xyKey);
				// The MD5 and the len parameter both describe the encrypted bytes exactly as they
				// are sent.
				String md5 = CryptoUtil.md5(xmlData);

				StringBuilder dataBuffer = new StringBuilder(
						AppConfig.AD_SHOW_URL);
				dataBuffer.append("?md5=").append(md5).append("&len=").append(
						xmlData.length).append("&t=2&did=").append(
						advSettins.getDetail().getDeviceId()).append("&appsec=")
						.append(advSettins.getAppId()).append("&sv=").append(
								104);

				String urlStr = dataBuffer.toString();

				urlStr += "&s=2101";
				HttpEntity hrs = null;
				// 获取返回信息
				if (!"".equals(urlStr)) {
					// 返回报文字符串
					StringBuilder xmlString = new StringBuilder();
					// 将数据发送到服务器
					hrs = HttpSenderManager.getInstance().send(urlStr, xmlData);
					// A null entity from HttpSenderManager means no reply; it is only logged, and
					// nothing is saved or downloaded.
					if (hrs != null) {

						InputStream inputStream = hrs.getContent();

						BufferedInputStream bufferedInputStream = new BufferedInputStream(
								inputStream);

						// 构造返回信息字节数组
						ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
						// The whole body is read into memory in 4096-byte chunks, because
						// decryption works on the complete byte array.
						byte[] readBuffer = new byte[4096];
						int readLen;
						while ((readLen = bufferedInputStream.read(readBuffer)) != -1) {
							responseStream.write(readBuffer, 0, readLen);
						}

						byte[] incomingBytes = responseStream.toByteArray();

						// 解码
						byte[] adrRdsvisingBytes = CryptoUtil.decrypt(
								incomingBytes, xyKey);

						// The reply is undone in the reverse order of the request: decrypt first,
						// then inflate.
						ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
								adrRdsvisingBytes);

						// 解压
						InflaterInputStream inflaterInputStream = new InflaterInputStream(
								byteArrayInputStream);

						BufferedReader br = new BufferedReader(
								new InputStreamReader(inflaterInputStream));

						String line = "";
						// readLine drops line breaks, so the saved XML is the reply joined into a
						// single line.
						while ((line = br.readLine()) != null) {
							xmlString.append(new String(line.getBytes()));
						}

						bufferedInputStream.close();
						inputStream.close();

						inflaterInputStream.close();

						// 保存文件到本地xml目录下
						if (!"".equals(xmlString.toString())) {
							// 生成请求保存路径
							String adxmlPath = "/data/data/"
									+ advSettins.getContext().getPackageName()
									+ "/xml/"
									+ System.currentTimeMillis()
									+ ".xml";
							String xmlDir = "/data/data/"
									+ advSettins.getContext().getPackageName()
									+ "/xml/";

							// createDir runs first so that the xml directory exists; createFile
							// returns false when a file with this timestamp name already exists,
							// and then nothing is written or recorded, though the download module
							// is still started.
							if (FileUtils.createDir(xmlDir)
									&& FileUtils.createFile(adxmlPath)) {
								
								// 保存xml报文
								File fobj = new File(adxmlPath);
								// The writer is closed before the path is saved and the download
								// starts, so the file is complete when it is read.
								bw = new BufferedWriter(new FileWriter(fobj));
								bw.write(xmlString.toString());
								bw.close();

								dao.saveXmlPath(adxmlPath);

							}

							// 启动资源文件下载模块

							DownloadModule.getInstance().startDownloadIfReady();
						}

					} else {

						Logger.info(TAG, "=== RequestAdv is null!");

					}

				}
			} catch (Exception e) {
				// Any failure in building, sending, decoding or saving ends the task here with a
				// debug log; no retry is scheduled.
				Logger.debug(TAG, "Exception:", e);
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (Exception e) {
						Logger.debug(TAG, "Exception:", e);
					}
				}

				// Clearing the flag lets RequestModule.requestAdv start another task.
				RequestModule.getInstance().setRequesting(false);

			}
		}
	}

}
