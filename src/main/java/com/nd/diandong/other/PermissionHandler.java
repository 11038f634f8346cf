/*
 * Handles any message on its Looper thread by running PermissionChecker.checkPermissions with the
 * stored Context.
 */
package com.nd.diandong.other;

import android.os.Handler;
import android.os.Message;

class PermissionHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		PermissionChecker.checkPermissions(PermissionChecker.appContext);
	}
}
