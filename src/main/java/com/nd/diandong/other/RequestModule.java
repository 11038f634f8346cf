/*
 * Holds the one shared RequestModule that starts ad requests. requestAdv starts an AdvRequestTask
 * thread only when AdSettings is ready, no request is running and the network is connected,
 * setting the requesting flag first; the task clears the flag once its request is done.
 */
package com.nd.diandong.other;

/**
 * 广告请求信息上传控制类
 * 
 */
public class RequestModule {
	static final String TAG = "RequestModuleInstance";

	private boolean requesting;

	private static RequestModule INSTANCE = new RequestModule();

	public boolean isRequesting() {
		return requesting;
	}

	public void setRequesting(boolean requesting) {
		this.requesting = requesting;
	}

	public static RequestModule getInstance() {
		return INSTANCE;
	}

	public void requestAdv() {
		// 开启新线程来处理广告的更新请求

		try {
			// 实例化系统参数对象
			AdSettings advSettins = AdSettings.getInstance();
			NetworkStatus networkStatus = NetworkStatus.getInstance();
			if (advSettins.isReady() == true && this.isRequesting() == false
					&& networkStatus.isConnected(advSettins.getContext())) {
				// 重置请求状态
				this.setRequesting(true);
				// 启动请求线程

				new Thread(new AdvRequestTask()).start();
			}

		} catch (Exception e) {
			Logger.debug(TAG, "request adv Exception:", e);
		}
	}

}
