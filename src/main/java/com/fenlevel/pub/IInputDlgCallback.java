/*
 * Receives the input dialog's text when confirm is pressed.
 */
package com.fenlevel.pub;

public interface IInputDlgCallback {
   public void onSureClick(String msg);
}
