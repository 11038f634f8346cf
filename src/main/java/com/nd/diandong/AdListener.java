package com.nd.diandong;

/**
 * 广告接收监听器
 */
public interface AdListener {

	/**
	 * 轮播中已有两个及以上广告时调用
	 */
	void receiveSucceed();
}
