/*
 * A single callback invoked when the OK button of a prompt is pressed.
 */
package com.v.zy.mobile.listener;

/**
 * 系统提示框
 *
 */
public interface IVZyConfirmListener {

	public void onBtnOKClick();
}
