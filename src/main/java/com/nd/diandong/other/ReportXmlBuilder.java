/*
 * Turns the stored ad operations into the XML body of a statistics upload. Operations are grouped
 * by tid into views (flag 0) and clicks (any other flag). Each tid with views gets one item
 * holding its view count, its view entries and, if present, its click entries. As a side effect,
 * the tids whose ad has reached its show limit are stored in ReportManager for ReportSender to
 * delete.
 */
package com.nd.diandong.other;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告统计信息上传字符串生成类
 * 
 */
public class ReportXmlBuilder {

	private static final String TAG = "reportInfoModule";

	/**
	 * 构造上传数据包
	 * 
	 * @return 统计信息上传所需的情报
	 * @param operations
	 *            广告显示信息历史数据集合
	 */
	public String buildRequestXml(List<AdOperation> operations) {
		StringBuilder requestBuffer = new StringBuilder();

		AdDetail detail = AdSettings.getInstance().getDetail();

		requestBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<request><device><did>").append(detail.getDeviceId())
				.append("</did><sec>").append(detail.getSecretKey()).append(
										"</sec></device><report>");
		String tmpXmlStr = buildReportItems(operations);
		// An empty item string makes the whole result empty, which ReportSender takes as nothing
		// to send.
		if (tmpXmlStr.equals("")) {
			return "";
		}
		requestBuffer.append(tmpXmlStr).append("</report></request>");

		return requestBuffer.toString();

	}

	/**
	 * 构造上传数据包中的report字段
	 * 
	 * @return 返回上传情报中的report字段
	 * @param operations
	 *            广告显示信息历史数据集合
	 */
	private String buildReportItems(List<AdOperation> operations) {
		StringBuilder reportBuffer = new StringBuilder();

		ConcurrentHashMap<String, List<AdOperation>> needReportData = new ConcurrentHashMap<String, List<AdOperation>>(100);
		try {

			HashMap<String, Object> needViewReportData = new HashMap<String, Object>();
			HashMap<String, Object> needClickReportData = new HashMap<String, Object>();

			// 统计分组
			for (AdOperation adOperation : operations) {
				if (adOperation.getFlag() == 0) {
					if (needViewReportData.get(adOperation.getAdTid()) == null) {
						List<AdOperation> adlist = new ArrayList<AdOperation>();
						adlist.add(adOperation);
						needViewReportData.put(adOperation.getAdTid(), adlist);
					} else {

						List<AdOperation> adlist = (List<AdOperation>) needViewReportData
								.get(adOperation.getAdTid());
						adlist.add(adOperation);
						needViewReportData.put(adOperation.getAdTid(), adlist);
					}

				} else {
					if (needClickReportData.get(adOperation.getAdTid()) == null) {
						List<AdOperation> adlist = new ArrayList<AdOperation>();
						adlist.add(adOperation);
						needClickReportData.put(adOperation.getAdTid(), adlist);
					} else {

						List<AdOperation> adlist = (List<AdOperation>) needClickReportData
								.get(adOperation.getAdTid());
						adlist.add(adOperation);
						needClickReportData.put(adOperation.getAdTid(), adlist);
					}
				}

			}

			Set<Map.Entry<String, Object>> adViewSet = needViewReportData
					.entrySet();
			Iterator<Map.Entry<String, Object>> it = adViewSet.iterator();
			// 把每条显示记录对应的click记录合并进来,放到待上传数据里面
			String needReportTid = "";
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				String adTid = entry.getKey();
				List<AdOperation> adOps = (List<AdOperation>) entry.getValue();

				// Clicks are joined only to tids that also have views; a tid with clicks but no
				// views is left out of the report.
				if (needClickReportData.get(adTid) != null) {
					adOps.addAll((List<AdOperation>) needClickReportData
							.get(adTid));
				}

				needReportData.put(adTid, adOps);

				// 如果显示次数达到上限,则记下此tid以便删除
				AdItem adItem = AdDatabase.getInstance().getTask(adTid);
				// A show count at or above getPosition marks the ad as used up; for example, tids
				// a then b both used up give needReportTid "'b','a',".
				if (adItem.getShowCount() >= adItem.getPosition()) {
					needReportTid = "'" + adTid + "'," + needReportTid;
				}
			}

			Logger.debug(TAG, "===needReportData zise===" + needReportData.size());
			Set<Map.Entry<String, List<AdOperation>>> reportDataSet = needReportData
					.entrySet();
			// 构造上传数据包
			Iterator<Map.Entry<String, List<AdOperation>>> it3 = reportDataSet
					.iterator();
			while (it3.hasNext()) {
				Map.Entry<String, List<AdOperation>> entry = it3.next();
				List<AdOperation> adOps = entry.getValue();
				// 新TID初始标志
				boolean initTag = true;
				reportBuffer.append("<item>");
				StringBuilder viewXml = new StringBuilder();
				StringBuilder clickXml = new StringBuilder();
				int ccount = 0;
				int vcount = 0;
				for (AdOperation adOperation : adOps) {
					if (initTag == true) {

						reportBuffer.append("<tid>").append(
								adOperation.getAdTid()).append("</tid>")
								.append("<view>");
						initTag = false;
					}
					// Every operation, whether view or click, adds its show number to the view
					// count.
					vcount += adOperation.getShowNum();
					
					if (adOperation.getFlag() != 0) {
						clickXml.append("<citem>").append("<time>").append(
								adOperation.getClickTime()).append(
								"</time><showtype>").append(
								adOperation.getOpType()).append("</showtype>")
								.append("</citem>");
						// ccount adds the flag value rather than one per click, so a flag above 1
						// counts as several clicks.
						ccount = ccount + adOperation.getFlag();
					} else {
						viewXml.append("<vitem>").append("<showtype>").append(
								adOperation.getOpType())
								.append("</showtype><time>").append(
										adOperation.getShowTime())
								.append("</time></vitem>");

					}

				}
				// The count must come before the entries, which is why view entries were first
				// gathered in their own buffer.
				reportBuffer.append("<count>").append(vcount).append("</count>")
				.append(viewXml.toString()).append("</view>");

				if (!"".equals(clickXml.toString())) {
					reportBuffer.append("<click>").append("<ccount>").append(
							ccount).append("</ccount>").append(
							clickXml.toString()).append("</click>");
				}
				reportBuffer.append("</item>");
			}
			// The trailing comma is cut, leaving "'b','a'" for the example above; when no ad is
			// used up, the earlier reportData stays as it was.
			if (!"".equals(needReportTid)) {
				ReportManager.getInstance().setReportData(
						needReportTid.substring(0, needReportTid.length() - 1));
			}
		} catch (Exception e) {
			// An exception stops the loop, and any items already written are still returned.
			Logger.info(TAG, "report xml Error:", e);
		}
		return reportBuffer.toString();
	}
}
