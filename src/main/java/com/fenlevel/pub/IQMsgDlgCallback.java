/*
 * No-argument action for dialog buttons and the update confirm and decline steps.
 */
package com.fenlevel.pub;

public interface IQMsgDlgCallback {
	public void onSureClick();
}
