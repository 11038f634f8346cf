/*
 * Uploads the stored ad view and click statistics on a background thread. It reads the stats from
 * AdDatabase, has ReportXmlBuilder turn them into XML, deflates and encrypts that, and posts it to
 * AppConfig.AD_DOWNLOAD_URL with a rising seq number. Any reply clears the stats and, when tids
 * were recorded and more than five ads are stored, deletes those ads. The finally block clears
 * ReportManager's started flag in every outcome.
 */
package com.nd.diandong.other;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;

/**
 * 普通广告统计信息上传
 */
public class ReportSender implements Runnable {

	private static final String TAG = "ReportInfo";
	/**
	 * Shared by all runs and never reset, so seq counts uploads since the class was loaded; the
	 * increment comes before use, so the first value is 1.
	 */
	private static int requestSeq = 0;

	@Override
	public void run() {
		try {
			// 实例化系统参数对象
			AdSettings advSettins = AdSettings.getInstance();
			AdDatabase dao = AdDatabase.getInstance();

			List<?> statData = dao.getStatDataList();
			if(statData.size() > 0){
			ReportXmlBuilder xmlBuilder = new ReportXmlBuilder();
			String requestXml = xmlBuilder.buildRequestXml((List<AdOperation>) statData);
			if(!requestXml.equals("")){
				// The key bytes come from the same secret key that is embedded in the XML as sec.
				SecretKeySpec key = new SecretKeySpec(advSettins.getDetail()
						.getSecretKey().getBytes(), "AES");
				
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(
						byteArrayOutputStream);

				PrintWriter printWriter = new PrintWriter(
						new OutputStreamWriter(deflaterOutputStream));

				printWriter.print(requestXml);
				printWriter.close();

				deflaterOutputStream.close();

				// 加密
				byte[] compressedBytes = byteArrayOutputStream.toByteArray();

				byte[] xmlData = CryptoUtil.encrypt(compressedBytes,
						key);

				String md5 = CryptoUtil.md5(xmlData);
				StringBuilder requestStr = new StringBuilder(
						AppConfig.AD_DOWNLOAD_URL);
				requestStr.append("?seq=").append(++requestSeq).append("&md5=")
						.append(md5).append("&len=").append(xmlData.length)
						.append("&t=1&did=").append(
								advSettins.getDetail().getDeviceId()).append(
								"&appsec=").append(advSettins.getAppId()).append(
								"&sv=").append(104);

				// 将数据发送到服务器
				HttpEntity response = HttpSenderManager.getInstance().send(requestStr.toString(), xmlData);

				// Any non-null entity counts as success; its content is not read.
				if (response != null) {
					// 请求返回正常
					// 清空缓存中的统计数据
					dao.clearStatData();

					
					// 删除广告的策略
						String tid = ReportManager.getInstance().getReportData();
						// The tid string is the comma-joined list of quoted tids that
						// ReportXmlBuilder built, and it goes whole to deleteTasksByTid.
						if(tid != null && tid.equals("") == false){
							int count = dao.countTasks();
							if(count > 5){
								dao.deleteTasksByTid(tid);
							}
						}
					
									
				}
			}
			}
		} catch (Exception e) {
			Logger.debug(TAG, "Exception:", e);
		} finally {
			// 重置可以获取标记
			ReportManager.getInstance().setStarted(false);
		}

	}

}
