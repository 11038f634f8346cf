/*
 * Holds the one shared ReportManager that gates statistics uploads. sendReport starts a
 * ReportSender thread only when AdSettings is ready, the network is connected and no upload is
 * running. The started flag is set before the thread starts, and ReportSender clears it when it is
 * done. reportData carries a tid string that ReportXmlBuilder sets and ReportSender reads.
 */
package com.nd.diandong.other;

/**
 * 广告数据上传控制类
 * 
 */
public class ReportManager {

	private static final String TAG = "reportInfoModule";

	private String reportData;

	/**
	 * 广告统计信息上传启动标记。 （启动上传线程时 状态为true） (发送数据结束时改回false）
	 */
	private boolean started = false;

	private static ReportManager INSTANCE = new ReportManager();

	public String getReportData() {
		return reportData;
	}


	public void setReportData(String reportData) {
		this.reportData = reportData;
	}


	/**
	 * 获取ReportStarted
	 * 
	 * @return boolean get started
	 */
	public boolean isStarted() {
		return started;
	}

	/**
	 * 设置ReportStarted
	 * 
	 * @param started
	 *            set started
	 */
	public void setStarted(boolean started) {
		this.started = started;
	}

	public static ReportManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 广告数据上传接口
	 */
	public void sendReport() {
		// 实例化系统参数对象
		AdSettings advSettins = AdSettings.getInstance();
		NetworkStatus networkStatus = NetworkStatus.getInstance();
		// 取得上传启动标记，是 不启动发送线程，否则启动发送线程
		if (advSettins.isReady() == true
				&& networkStatus.isConnected(advSettins.getContext()) == true
				&& this.isStarted() == false) {
			// Set before the thread starts, so that a second call made in the meantime is refused.
			this.setStarted(true);

			new Thread(new ReportSender()).start();

		} else {
			Logger.info(TAG, "无法发送数据，code:" + advSettins.hashCode() + "==isRegisterFlag()==" + advSettins.isReady()
					+ "==isConnecting()==" + networkStatus.isConnected(advSettins.getContext())
					+ "==isStartFlag()==" + this.isStarted());
		}
	}

}
