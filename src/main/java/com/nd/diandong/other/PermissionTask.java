/*
 * Posts an empty message to PermissionChecker's handler, which moves the check onto the handler's
 * thread.
 */
package com.nd.diandong.other;

class PermissionTask implements Runnable {

	@Override
	public void run() {
		PermissionChecker.handler
				.sendMessage(PermissionChecker.handler.obtainMessage());
	}

	final PermissionChecker owner;

	PermissionTask(PermissionChecker checker) {
		owner = checker;
	}
}
