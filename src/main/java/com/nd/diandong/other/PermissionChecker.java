/*
 * Checks that four permissions are granted and logs any that are missing. setAppContext stores the
 * Context in a static field. startCheck runs PermissionTask on a new thread, which posts to the
 * static handler, and PermissionHandler then calls checkPermissions with that Context on the
 * handler's thread. setAppContext must run first: with a null Context each check throws inside the
 * try and is only logged.
 */
package com.nd.diandong.other;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

public class PermissionChecker {

	/**
	 * Created with no Looper argument when the class loads, so it binds to the Looper of that
	 * thread.
	 */
	final static Handler handler = new PermissionHandler();
	private static final String TAG = "==PermissionJudge==";
	public static final int PERMISSION_PHONE_STATE = 0;
	public static final int PERMISSION_NETWORK_STATE = 1;
	public static final int PERMISSION_WIFI_STATE = 2;
	public static final int PERMISSION_INTERNET = 3;
	public static final int PERMISSION_EXTRA = 4;

	private static SparseArray permissionTable = new SparseArray();
	static {
		permissionTable.append(PERMISSION_PHONE_STATE, new String[] {
				"android.permission.READ_PHONE_STATE", "获取手机设备信息，用来标识唯一用户" });
		permissionTable.append(PERMISSION_NETWORK_STATE, new String[] {
				"android.permission.ACCESS_NETWORK_STATE", "获取网络状态" });
		permissionTable.append(PERMISSION_WIFI_STATE, new String[] {
				"android.permission.ACCESS_WIFI_STATE", "获取WIFI状态" });
		permissionTable.append(PERMISSION_INTERNET, new String[] {
				"android.permission.INTERNET", "上网获取广告" });
	}

	public void setAppContext(Context context) {
		appContext = context;
	}

	public void startCheck() {
		new Thread(new PermissionTask(this)).start();
	}

	static void checkPermissions(Context context) {
		boolean flag = true;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < permissionTable.size(); i++) {
			// get(i) treats i as a key, which works because the keys are 0 to 3 with no gaps;
			// PERMISSION_EXTRA is not in the table.
			String[] check = (String[]) permissionTable.get(i);
			String permission = check[0];
			String description = check[1];
			try {
				if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
					Logger.info(TAG, "没有配置以下权限,应用将关闭:[" + description + "]" + permission);
					sb.append("[" + description + "]:" + permission + ",\n\n");
					flag = false;
				}
			} catch (Exception ex) {
				Logger.error(TAG, "==error==", ex);
			}

		}

		if (!flag)
			Log.e("示例SDK"+"  配置错误！！！", sb.toString());
	}

	static Context appContext = null;
}
