package com.v.zy.mobile.listener;

public interface IVZyLeavePhoneControl {

	/**
	 * phone is the number as typed; giftId is the gift the number is left for.
	 */
	public void onLeavePhoneCommitClick(String phone, long giftId);
}
