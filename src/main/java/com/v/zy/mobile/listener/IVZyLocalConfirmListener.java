/*
 * Prompt callbacks with two separate actions: the OK button and a choice button.
 */
package com.v.zy.mobile.listener;

/**
 * 系统提示框
 * 
 */
public interface IVZyLocalConfirmListener{

	public void onBtnOKClick();

	public void onBtnChoiceClick();
}
