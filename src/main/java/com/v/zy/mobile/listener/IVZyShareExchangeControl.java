/*
 * Handles the WeChat button click and supplies the user's current coin count as an int.
 */
package com.v.zy.mobile.listener;

public interface IVZyShareExchangeControl {

	public void onBtnWechatClick();

	int getUserHaveCoin();
}
