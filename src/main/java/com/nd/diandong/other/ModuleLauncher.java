/*
 * Starts and stops the ad module. start runs the permission check on the given context before
 * AdModule.init and AdModule.start, in that order; shutdown only calls AdModule.destroy.
 */
package com.nd.diandong.other;

import android.content.Context;

/**
 * 模块启动控制类
 * 
 */
public class ModuleLauncher {

	/**
	 * 初始化所有模块
	 * @param context 
	 */
	private static void initModules( Context context) {

		// 初始化权限检测模块
		PermissionChecker permissionChecker = new PermissionChecker();
		permissionChecker.setAppContext(context);
		permissionChecker.startCheck();
	}

	/**
	 * 初始化广告控制面板
	 * 
	 * @param context
	 * @param appid
	 */
	public static void start(Context context ,String appid) {

		initModules(context);

		AdModule.getInstance().init(context ,appid);

		AdModule.getInstance().start();

	}

	/**
	 * 功能：关闭广告模块。
	 */
	public static void shutdown() {
		// 关闭广告模块
		AdModule.getInstance().destroy();
	}

}
