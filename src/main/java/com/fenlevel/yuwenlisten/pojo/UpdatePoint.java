package com.fenlevel.yuwenlisten.pojo;

/**
 * 更新积分回调接口 定义了两个方法，一个是回调积分结果的成功与否，还有一个是积分失败的返回， 错误的原因是一个
 * String的字符串。
 */
public interface UpdatePoint
{
	/**
	 * 更新积分成功的回调接口
	 * 
	 * @param currencyName
	 *            返回的积分名字
	 * @param pointTotal
	 *            返回的积分数
	 */
	public abstract void getUpdatePoints(String currencyName, int pointTotal);

	/**
	 * 更新积分失败的回调接口
	 * 
	 * @param error
	 *            失败原因
	 */
	public abstract void getUpdatePointsFailed(String error);
}
