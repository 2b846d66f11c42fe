/*
 * Receives the error-correction text as a String when the user submits it.
 */
package com.v.zy.mobile.listener;

/**
 * 纠错 提交按钮回调事件
 * 
 */
public interface IVZyErrorCorrectionListener {

	public void onErrorCorrectionCommitClick(String errorInfo);
}
