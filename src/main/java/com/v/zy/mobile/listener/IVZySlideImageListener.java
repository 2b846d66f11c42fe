package com.v.zy.mobile.listener;

/**
 * @ClassName IVZySlideImageListener
 * @Description 滑动引导界面回调事件
 */
public interface IVZySlideImageListener {

	/**
	 * Start and skip are reported through separate callbacks.
	 */
	public void onStartClick();

	/**
	 * 跳过
	 */
	public void onCancelClick();
}
